/*
 * Binds one label row: onInitLayout looks up the tv_label text view once, and onRefreshView fills
 * it from a LabelModel, drawing checked labels with the selected background and white text and the
 * rest with the normal background and content text color.
 */
package com.garvolix.seekliving.ui.main.me.label.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.label.adapter.LabelAdapter;

public class LabelViewItem extends DefaultViewItem<LabelAdapter.LabelModel> {

    private TextView labelTV;

    public LabelViewItem(Context context, ViewGroup root) {
        super(context, root);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_me_label;
    }

    @Override
    public void onInitLayout(View contentView) {
        labelTV = (TextView) findViewById(R.id.tv_label);
    }

    @Override
    public void onRefreshView(int position, LabelAdapter.LabelModel model) {
        super.onRefreshView(position, model);

        // Only Label-type models are bound here; a null model or one of another view type leaves
        // the text view exactly as it was.
        if (model != null && model.getViewType() == LabelAdapter.ViewType.Label) {
            // A null or empty name does not clear the text, so the view keeps whatever it last
            // showed.
            if (!TextUtils.isEmpty(model.getLabelName())) {
                labelTV.setText(model.getLabelName());
            }
            if (model.isChecked()) {
                labelTV.setBackgroundResource(R.drawable.label_bg_selected);
                labelTV.setTextColor(getColor(R.color.app_text_white_color));
            } else {
                labelTV.setBackgroundResource(R.drawable.label_bg_normal);
                labelTV.setTextColor(getColor(R.color.app_content_text_color));
            }
        }
    }
}
