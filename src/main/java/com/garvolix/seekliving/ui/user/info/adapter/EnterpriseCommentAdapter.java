/*
 * Backs a list of comment rows drawn from layout_item_enterprise_comment, holding String items
 * through DefaultAdapter and caching each row's five text views in a ViewHolder kept on the row's
 * tag.
 */
package com.garvolix.seekliving.ui.user.info.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

public class EnterpriseCommentAdapter extends DefaultAdapter<String> {

    public EnterpriseCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row view is inflated only when the list passes no recycled view. A recycled view
        // already carries its ViewHolder on its tag, so the five findViewById lookups run once per
        // row view rather than on every getView call.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_enterprise_comment, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    class ViewHolder {
        private TextView username_tv;
        private TextView school_tv;
        private TextView roletype_tv;
        private TextView time_tv;
        private TextView content_tv;


        public ViewHolder(View view) {
            username_tv = (TextView) view.findViewById(R.id.username_tv);
            school_tv = (TextView) view.findViewById(R.id.school_tv);
            roletype_tv = (TextView) view.findViewById(R.id.roletype_tv);
            time_tv = (TextView) view.findViewById(R.id.time_tv);
            content_tv = (TextView) view.findViewById(R.id.content_tv);
        }
    }
}
