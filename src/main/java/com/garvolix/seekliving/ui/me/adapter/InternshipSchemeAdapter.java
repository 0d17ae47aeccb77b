/*
 * Lists SchemeEntity rows, each with a title and a content body shown in a StretchyTextView. The
 * content is set together with the view's own current state from getmState, which is passed back
 * in on each bind.
 */
package com.garvolix.seekliving.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.SchemeEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.util.widget.StretchyTextView;
import com.garvolix.seekliving.utils.StringUtil;

public class InternshipSchemeAdapter extends DefaultAdapter<SchemeEntity> {
    public InternshipSchemeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // A new row is inflated with its ViewHolder cached as the tag. Recycled rows reuse it.
            convertView = getInflater().inflate(R.layout.layout_item_internshipscheme, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.content_tv = (StretchyTextView) convertView.findViewById(R.id.content_tv);
            viewHolder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SchemeEntity schemeEntity = getItem(position);
        String title = schemeEntity.getTitle();
        String content = schemeEntity.getContent();
        // The title is written only when it is non-empty.
        if (!StringUtil.isEmpty(title)) {
            viewHolder.title_tv.setText(title);
        }

        if (!StringUtil.isEmpty(content)) {
            // The content view's current state is handed back together with the new text, and the
            // content color is then applied.
            viewHolder.content_tv.setContent(content, viewHolder.content_tv.getmState());
            viewHolder.content_tv.setContentTextColor(getContext().getResources().getColor(R.color.app_black7_content_color));
        }

        return convertView;
    }

    class ViewHolder {
        StretchyTextView content_tv;
        TextView title_tv;
    }
}
