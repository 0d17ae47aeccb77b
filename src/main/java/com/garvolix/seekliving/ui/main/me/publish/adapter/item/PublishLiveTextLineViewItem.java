/*
 * A row that shows a single line of text taken from the model's titleRes string resource; it takes
 * no input and keeps no state besides its text view.
 */
package com.garvolix.seekliving.ui.main.me.publish.adapter.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.publish.adapter.PublishLiveAdapter;

public class PublishLiveTextLineViewItem extends DefaultViewItem<PublishLiveAdapter.PublishLiveModel> {

    private TextView textView;

    public PublishLiveTextLineViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_me_publish_line_text;
    }

    @Override
    public void onInitLayout(View convertView) {
        textView = (TextView) convertView.findViewById(R.id.tv_content);
    }


    @Override
    public void onRefreshView(int position, PublishLiveAdapter.PublishLiveModel model) {
        super.onRefreshView(position, model);
        if (model != null) {

            // With titleRes 0 the text is left unchanged, so text from an earlier bind stays.
            if (model.getTitleRes() != 0) {
                textView.setText(model.getTitleRes());
            }

        }
    }
}
