/*
 * Renders a row with a title, a text value shown in the school field, and an icon whose state
 * comes from the role type. The row is inflated once and its views kept in a ViewHolder tag, and
 * all three values are rebound each time getView runs.
 */
package com.garvolix.seekliving.ui.user.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.StringUtil;

public class UserLookAuthItem extends BaseAdapterItem {

    private int titleRes; //标题
    private String content; //内容
    /**
     * Only compared with RoleTypeEnum.PROFILE below; any other non-empty value selects the
     * verified icon.
     */
    private String roleType;

    public UserLookAuthItem(int titleRes, String content, String roleType) {
        this.titleRes = titleRes;
        this.content = content;
        this.roleType = roleType;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_userlook_auth,
                                                               parent,
                                                               false);
            holder = new ViewHolder();

            holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.school_tv = (TextView) convertView.findViewById(R.id.school_tv);
            holder.auth_state_iv = (ImageView) convertView.findViewById(R.id.auth_state_iv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 标题
        holder.title_tv.setText(titleRes);
        // 我的学校
        if (!StringUtil.isEmpty(content)) {
            holder.school_tv.setText(content);
        } else {
            holder.school_tv.setText("");
        }
        // 认证状态
        if (StringUtil.isEmpty(roleType) || roleType.equals(RoleTypeEnum.PROFILE.getValue())) {
            holder.auth_state_iv.setImageResource(R.drawable.my_icon_disattest);
        } else {
            holder.auth_state_iv.setImageResource(R.drawable.my_icon_attest);
        }


        return convertView;
    }

    class ViewHolder {
        TextView title_tv; //标题
        TextView school_tv; // 学校
        ImageView auth_state_iv; // 认证状态
        public ViewHolder() {}

    }
}
