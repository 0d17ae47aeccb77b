/*
 * Supplies the row for the add entry in the label list: it inflates layout_item_me_label_add and
 * adds no binding of its own, so onInitLayout keeps no view references and the row looks the same
 * for every model.
 */
package com.garvolix.seekliving.ui.main.me.label.adapter.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.label.adapter.LabelAdapter;

public class AddViewItem extends DefaultViewItem<LabelAdapter.LabelModel> {

    public AddViewItem(Context context, ViewGroup root) {
        super(context, root);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_me_label_add;
    }

    @Override
    public void onInitLayout(View contentView) {

    }
}
