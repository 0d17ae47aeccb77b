/*
 * Row in the job detail list that shows a title from a string resource above an image loaded from
 * a URL. The base class inflates the layout named by onCreateLayout, onInitLayout caches the two
 * child views, and onRefreshView fills them from the model for each position.
 */
package com.garvolix.seekliving.ui.main.find.live.job.detail.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.find.live.job.detail.FindJobDetailAdapter;

public class ImageViewItem extends DefaultViewItem<FindJobDetailAdapter.FindJobDetailModel> {

	private TextView titleView;
	private ImageView imageIV;

	public ImageViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_find_job_detail_image;
	}

	@Override
	public void onInitLayout(View itemView) {
		titleView = (TextView) itemView.findViewById(R.id.tv_title);
		imageIV = (ImageView) itemView.findViewById(R.id.iv_image);
	}

	@Override
	public void onRefreshView(int position, FindJobDetailAdapter.FindJobDetailModel model) {
		super.onRefreshView(position, model);
		if (model != null) {
			// A title resource id of 0 means there is no title, so the text view keeps whatever it
			// showed before.
			if (model.getTitleRes() != 0) {
				titleView.setText(model.getTitleRes());
			}
			// A null or empty URL skips the loader, leaving the image view as it was.
			if (!TextUtils.isEmpty(model.getImageUrl())) {
				ImageLoader.getInstance().displayImage(model.getImageUrl(), imageIV);
			}
		}
	}

}
