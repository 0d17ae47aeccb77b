/*
 * Binds a profile detail row: title and content text go through the shared text-content base item,
 * which calls getTitle and getContent, and this class only decides whether the arrow shows, based
 * on the model's edit flag.
 */
package com.garvolix.seekliving.ui.main.me.profile.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.item.BaseTextContentViewItem;
import com.garvolix.seekliving.ui.main.me.profile.adapter.MeProfileAdapter;

/**
 * 个人信息详情中的默认布局
 *
 */

public class ContentViewItem extends BaseTextContentViewItem<MeProfileAdapter.MeProfileModel> {

    public ContentViewItem(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void onRefreshView(int position, final MeProfileAdapter.MeProfileModel model) {
        super.onRefreshView(position, model);
        // With a null model the arrow's visibility is not touched here, so it keeps whatever state
        // it had before.
        if(model!=null){
            if(model.isEidt()){
                getArrowIV().setVisibility(View.VISIBLE);
            }else{
                getArrowIV().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getTitle() {
        return getString(getModel().getTitleRes());
    }

    @Override
    public String getContent() {
        // The model's literal content wins; only when it is null or empty does the content
        // resource apply, and a resource id of 0 gives an empty string, e.g. content "" with
        // contentRes 0 shows "".
        return TextUtils.isEmpty(getModel().getContent()) ? (getModel().getContentRes() != 0 ?
                getString(getModel().getContentRes()) : "") : getModel().getContent();
    }
}
