/*
 * Renders a read-only row that pairs a title from a string resource with a text value. After each
 * bind the row view is handed to the inherited setListener.
 */
package com.garvolix.seekliving.ui.user.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.StringUtil;

public class UserLookContentItem extends BaseAdapterItem {

    private int titleRes; //标题
    private String content; // 内容

    public UserLookContentItem(int titleRes, String content) {
        this.titleRes = titleRes;
        this.content = content;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_userlook_content,
                                                               parent,
                                                               false);
            holder = new ViewHolder();

            holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 标题
        holder.title_tv.setText(titleRes);
        // 内容
        if (!StringUtil.isEmpty(content)) {
            holder.content_tv.setText(content);
        } else {
            holder.content_tv.setText("");
        }

        // Runs on every bind, recycled rows included, and only after both texts are set.
        setListener(convertView);

        return convertView;
    }

    class ViewHolder {
        TextView title_tv; //内容左侧标题
        TextView content_tv; // 内容右侧内容

        public ViewHolder() {}

    }
}
