/*
 * A read-only row that shows a title from titleRes and a value from the model's content, with
 * hintRes as the hint. Each field is set only when the model has a value for it.
 */
package com.garvolix.seekliving.ui.main.me.publish.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.publish.adapter.PublishLiveAdapter;

public class PublishLiveTextViewItem extends DefaultViewItem<PublishLiveAdapter.PublishLiveModel> {

    private TextView titleTV;
    private TextView contentTV;

    public PublishLiveTextViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_me_publish_text;
    }

    @Override
    public void onInitLayout(View convertView) {

        this.titleTV = (TextView) convertView.findViewById(R.id.tv_title);
        this.contentTV = (TextView) convertView.findViewById(R.id.tv_content);

    }

    @Override
    public void onRefreshView(int position, PublishLiveAdapter.PublishLiveModel model) {
        super.onRefreshView(position, model);
        if (model != null) {

            if (model.getTitleRes() != 0) {
                titleTV.setText(model.getTitleRes());
            }

            // Null or empty content leaves the previous text in place; the hint shows only while
            // the view's text is empty.
            if (!TextUtils.isEmpty(model.getContent())) {
                contentTV.setText(model.getContent());
            }

            if (model.getHintRes() != 0) {
                contentTV.setHint(model.getHintRes());
            }

        }
    }
}
