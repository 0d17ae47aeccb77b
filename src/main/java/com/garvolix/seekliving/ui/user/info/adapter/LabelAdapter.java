/*
 * Adapts LabelEntity items into rows from layout_item_label_close, each row keeping two text views
 * and an image view in a ViewHolder that is stored on the row's tag and reused when the row is
 * recycled.
 */
package com.garvolix.seekliving.ui.user.info.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.LabelEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

/**
 * 用户标签
 */
public class LabelAdapter extends DefaultAdapter<LabelEntity> {

    public LabelAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating against parent with attachToRoot false lets the row take its layout params
            // from the list without being added to it, since the list attaches the returned view
            // itself; a recycled row skips this and reuses the holder from its tag.
            convertView = getInflater().inflate(R.layout.layout_item_label_close, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    class ViewHolder {
        TextView label_tv;
        TextView label_like_tv;
        ImageView delete_label_iv;

        public ViewHolder(View view) {
            label_tv = (TextView) view.findViewById(R.id.label_like_tv);
            label_like_tv = (TextView) view.findViewById(R.id.label_like_tv);
            delete_label_iv = (ImageView) view.findViewById(R.id.delete_label_iv);
        }
    }
}
