/*
 * Adapter item for a contact-list section header whose text comes from either a string resource id
 * or a literal string, one per constructor. getView reuses a holder stored in the view's tag, sets
 * the title, and applies the same padding and background color on every call.
 */
package com.garvolix.seekliving.ui.user.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.StringUtil;

public class FriendContactTitleItem extends BaseAdapterItem {

    private int titleRes;
    private String titleStr;

    public FriendContactTitleItem(int titleRes) {
        this.titleRes = titleRes;
    }

    public FriendContactTitleItem(String titleStr) {
        this.titleStr = titleStr;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_base_title, parent, false);
            mHolder = new ViewHolder();
            mHolder.title_ll = (LinearLayout) convertView.findViewById(R.id.base_title_ll);
            mHolder.title_tv = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder)convertView.getTag();
        }
        // The string constructor leaves titleRes at 0, so 0 means no resource. The string check
        // runs second and would override the resource text if both were set.
        if (titleRes != 0) {
            mHolder.title_tv.setText(titleRes);
        }
        if (!StringUtil.isEmpty(titleStr)) {
            mHolder.title_tv.setText(titleStr);
        }
        // These values are raw pixels, not dp, so the visible spacing shrinks on denser screens.
        mHolder.title_ll.setPadding(30, 12, 30, 12);
        convertView.setBackgroundResource(R.color.app_bg_color);
        return convertView;
    }

    class ViewHolder {
        LinearLayout title_ll;
        TextView title_tv;
    }
}
