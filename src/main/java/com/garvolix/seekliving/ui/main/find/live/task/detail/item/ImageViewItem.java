/*
 * Binds one detail-list row showing a title and a grid of images from a FindLiveDetailModel.
 * onCreateLayout supplies the row layout, and onInitLayout caches the title and grid views.
 * onRefreshView reads those cached fields, so onInitLayout must run before any refresh.
 */
package com.garvolix.seekliving.ui.main.find.live.task.detail.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.find.live.task.detail.FindLiveDetailAdapter.FindLiveDetailModel;
import com.garvolix.seekliving.ui.main.find.live.task.detail.FindLiveDetailImageAdapter;
import com.garvolix.seekliving.views.GridViewForScrollView;

public class ImageViewItem extends DefaultViewItem<FindLiveDetailModel> {

    private TextView titleView;
    private GridViewForScrollView imageGV;

    public ImageViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_find_live_detail_images;
    }

    @Override
    public void onInitLayout(View itemView) {
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        imageGV = (GridViewForScrollView) itemView.findViewById(R.id.gv_image);
    }

    @Override
    public void onRefreshView(int position, FindLiveDetailModel data) {
        super.onRefreshView(position, data);
        if (null != data) {
            // A title resource id of 0 counts as unset, and the title keeps whatever text it
            // already had.
            if (data.getTitleRes() != 0) {
                titleView.setText(data.getTitleRes());
            }
            if (null != data.getImageUrls()) {
                // Each refresh builds a fresh adapter holding the model's URLs and swaps it into
                // the grid; a null URL list leaves the grid's current adapter in place.
                FindLiveDetailImageAdapter imageAdapter = new FindLiveDetailImageAdapter(getContext());
                imageAdapter.addModels(data.getImageUrls());
                imageGV.setAdapter(imageAdapter);
            }
        }
    }
}
