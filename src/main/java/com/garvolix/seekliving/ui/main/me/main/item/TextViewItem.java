/*
 * Icon-and-title row for the me list built on BaseImageTitleViewItem. It resolves the title string
 * and icon drawable from the model's resource ids and shows or hides the icon for each model.
 */
package com.garvolix.seekliving.ui.main.me.main.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.item.BaseImageTitleViewItem;
import com.garvolix.seekliving.ui.main.me.main.MeModel;
import com.garvolix.seekliving.utils.Tools;

public class TextViewItem extends BaseImageTitleViewItem<MeModel> {

    public TextViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }
    
    @Override
    public void onInitLayout(View view) {
        // super must run first so that getImageIV() returns the looked-up view. The icon is then
        // forced to a 40dp square by converting the width once and copying it to the height. If
        // the view has no layout params, its size stays as the layout defines it.
        super.onInitLayout(view);
        ViewGroup.LayoutParams params = getImageIV().getLayoutParams();
        if (null != params) {
            params.width = Tools.dip2px(getContext(), 40);
            params.height = params.width;
        }
    }

    @Override
    public void onRefreshView(int position, MeModel model) {
        super.onRefreshView(position, model);
        if (null != model) {
            // Visibility is set both ways on every bind because a reused row may still carry the
            // previous model's choice.
            if (model.isShowIcon()) {
                getImageIV().setVisibility(View.VISIBLE);
            }else {
                getImageIV().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getTitle() {
        // Title and icon both come from getModel(), so they rely on a model whose resource ids are
        // set.
        return getString(getModel().getTitleRes());
    }

    @Override
    public Drawable getDrawable() {
        return getDrawable(getModel().getDrawableRes());
    }

}
