/*
 * Renders an authentication row in the Me screen: an icon, a title resource, and a state icon
 * chosen from roleType, with a ViewHolder reused across binds.
 */
package com.garvolix.seekliving.tab.framentTab.item;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.StringUtils;

public class MeAuthItem extends BaseAdapterItem {

    private int iconRes;
    private int titleRes;

    /**
     * An empty value or "profile" means not yet authenticated; any other value shows the
     * authenticated icon.
     */
    private String roleType;

    public MeAuthItem(int icon, int title, String roleType) {
        iconRes = icon;
        titleRes = title;
        this.roleType = roleType;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        // A given convertView is reused and its holder read from the tag; only a freshly inflated
        // view is searched for its children.
        ViewHolder holder;
        View view = convertView;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_item_me_auth, parent, false);

            holder = new ViewHolder();
            holder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.auth_state_iv = (ImageView) view.findViewById(R.id.auth_state_iv);
            holder.iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Reset to wrap content on every bind so the icon takes its drawable's own size.
        ViewGroup.LayoutParams iconParams = holder.iv_icon.getLayoutParams();
        iconParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        iconParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.iv_icon.setLayoutParams(iconParams);
        holder.iv_icon.setImageResource(iconRes);

        holder.tv_title.setText(titleRes);
        holder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        holder.tv_title.setTextColor(Color.BLACK);

        // Example: a roleType of "profile" or an empty string gives profile_auth_not, while any
        // other value, such as "student", gives profile_auth_ed.
        if (StringUtils.isEmpty(roleType)
                || roleType.equals("profile")) {
            holder.auth_state_iv
                    .setImageResource(R.drawable.profile_auth_not);
        } else {
            holder.auth_state_iv
                    .setImageResource(R.drawable.profile_auth_ed);
        }
        return view;
    }

    class ViewHolder {
        ImageView auth_state_iv;
        ImageView iv_icon;
        ImageView iv_arrow;
        TextView tv_title;
    }
}
