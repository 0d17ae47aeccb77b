/*
 * Draws a title and text row; the title comes from the model's string resource, the content from
 * its text, and an arrow is shown only when the model asks for it.
 */
package com.garvolix.seekliving.ui.main.find.people.detail.adapter.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.item.BaseTextContentViewItem;
import com.garvolix.seekliving.ui.main.find.people.detail.adapter.HisProfileAdapter;

public class HisProfileContentViewItem extends BaseTextContentViewItem<HisProfileAdapter.HisProfileModel> {



    public HisProfileContentViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void onInitLayout(View view) {
        super.onInitLayout(view);
    }

    @Override
    public String getTitle() {
        // Resolves the row's title resource id through the base item's getString.
        return getString(getModel().getTitleRes());
    }

    @Override
    public String getContent() {
        return getModel().getText();
    }

    @Override
    public void onRefreshView(int position, HisProfileAdapter.HisProfileModel model) {
        super.onRefreshView(position, model);
        // Checks for null before unboxing, so an unset isArrow hides the arrow instead of
        // throwing.
        if (null != model.getIsArrow() && model.getIsArrow()) {
            getArrowIV().setVisibility(View.VISIBLE);
        } else {
            getArrowIV().setVisibility(View.GONE);
        }
    }
}
