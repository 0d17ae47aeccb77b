package com.garvolix.seekliving.ui.publish.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

/**
 * Visibility choices of a post (or banks of a form), each with an optional description; the
 * checked entry shows a tick.
 */
public class SelectVisibleAdapter extends DefaultAdapter<SelectVisibleAdapter.VisibleEntity> {
    public SelectVisibleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_select_row, parent, false);
        }
        VisibleEntity item = getItem(position);
        ((TextView) convertView.findViewById(R.id.select_title_tv)).setText(item.getTitleName());
        TextView sub = convertView.findViewById(R.id.select_sub_tv);
        sub.setVisibility(TextUtils.isEmpty(item.getDes()) ? View.GONE : View.VISIBLE);
        sub.setText(item.getDes());
        convertView.findViewById(R.id.select_check_iv).setVisibility(item.isCheck() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /** One choice: shown name and description, its order value, keyword and tag, and selection. */
    public static class VisibleEntity {
        private String titleName;
        private String des;
        private String order;
        private String keyword;
        private String tag;
        private boolean check;

        public String getTitleName() { return titleName; }
        public void setTitleName(String titleName) { this.titleName = titleName; }
        public String getDes() { return des; }
        public void setDes(String des) { this.des = des; }
        public String getOrder() { return order; }
        public void setOrder(String order) { this.order = order; }
        public String getKeyword() { return keyword; }
        public void setKeyword(String keyword) { this.keyword = keyword; }
        public String getTag() { return tag; }
        public void setTag(String tag) { this.tag = tag; }
        public boolean isCheck() { return check; }
        public void setCheck(boolean check) { this.check = check; }
    }
}
