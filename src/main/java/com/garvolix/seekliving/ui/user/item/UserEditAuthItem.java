/*
 * Renders a settings-style row with a title taken from a string resource, a content text, an icon
 * that shows whether the entry is attested, and an optional arrow. The row is inflated once and
 * its views are cached in a ViewHolder kept in the tag. Each call then sets text sizes, colours
 * and visibility again, so a reused row does not keep the look of its previous row.
 */
package com.garvolix.seekliving.ui.user.item;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.StringUtil;

public class UserEditAuthItem extends BaseAdapterItem {
    /**
     * Passed to setText(int), so it must be a valid string resource id; the no-argument
     * constructor leaves it 0.
     */
    private int titleRes;
    private String content;
    private String roleType;
    private boolean isShowArrow;

    public UserEditAuthItem() {
    }

    public UserEditAuthItem(int titleRes, String content, String roleType,boolean isShowArrow) {
        this.titleRes = titleRes;
        this.content = content;
        this.roleType = roleType;
        this.isShowArrow = isShowArrow;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_useredit_auth, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.auth_state_iv = (ImageView) convertView.findViewById(R.id.auth_state_iv);
            viewHolder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_title.setText(titleRes);
        // Sizes are given in sp and set on every bind, overriding whatever the layout declares.
        viewHolder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        viewHolder.tv_title.setTextColor(Color.BLACK);
        // Empty or null content clears the field, so a reused row shows no stale text.
        if (!StringUtil.isEmpty(content)) {
            viewHolder.tv_content.setText(content);
        } else {
            viewHolder.tv_content.setText("");
        }
        viewHolder.tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        viewHolder.tv_content.setTextColor(Color.BLACK);

        // Empty or null roleType, or the PROFILE value, shows the not-attested icon; any other
        // role shows the attested one.
        if(!StringUtil.isEmpty(roleType) && !roleType.equals(RoleTypeEnum.PROFILE.getValue())){
            viewHolder.auth_state_iv.setImageResource(R.drawable.my_icon_attest);
        }else {
            viewHolder.auth_state_iv.setImageResource(R.drawable.my_icon_disattest);
        }

        // The arrow is set visible or gone on every bind, so a reused row never keeps the previous
        // row's arrow state.
        if (isShowArrow) {
            viewHolder.iv_arrow.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_arrow.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_content;
        ImageView auth_state_iv;
        ImageView iv_arrow;
    }
}
