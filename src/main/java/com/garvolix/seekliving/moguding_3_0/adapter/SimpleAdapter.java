/*
 * A DefaultAdapter of strings that reuses the guide-student row layout but binds no data. getView
 * only inflates a row or reuses one, along with an empty holder, so every row looks exactly as the
 * layout defines it, whatever the string.
 */
package com.garvolix.seekliving.moguding_3_0.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

public class SimpleAdapter extends DefaultAdapter<String> {

    /**
     * 构造方法
     */
    public SimpleAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = this.getInflater().inflate(R.layout.select_guide_stu_item, parent, false);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    class ViewHolder {


    }
}
