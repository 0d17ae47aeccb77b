/*
 * Backs a list of evaluation rows inflated from layout_item_enterprise_evaluate, holding String
 * items through DefaultAdapter and caching each row's three text views in a ViewHolder stored on
 * the row's tag.
 */
package com.garvolix.seekliving.ui.user.info.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

public class EnterpriseEvaluateAdapter extends DefaultAdapter<String> {

    public EnterpriseEvaluateAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New rows are inflated and tagged with a fresh holder, while recycled rows hand back the
        // holder from their tag. This way the three view lookups are done once per row view, not
        // once per position shown.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_enterprise_evaluate, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    class ViewHolder {
        private TextView label_tv;
        private TextView like_tv;
        private TextView tread_tv;

        public ViewHolder(View view) {
            label_tv = (TextView) view.findViewById(R.id.label_tv);
            like_tv = (TextView) view.findViewById(R.id.like_tv);
            tread_tv = (TextView) view.findViewById(R.id.tread_tv);
        }
    }
}
