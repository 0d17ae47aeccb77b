/*
 * Job detail row that shows a title from a string resource next to a content string. onInitLayout
 * caches both text views after the base class inflates the layout, and onRefreshView copies the
 * model's values into them.
 */
package com.garvolix.seekliving.ui.main.find.live.job.detail.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.find.live.job.detail.FindJobDetailAdapter;

public class TextHorizontalViewItem extends DefaultViewItem<FindJobDetailAdapter.FindJobDetailModel> {

	private TextView titleView;
	private TextView contentTV;

	public TextHorizontalViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_find_job_detail_text_horizontal;
	}

	@Override
	public void onInitLayout(View itemView) {
		titleView = (TextView) itemView.findViewById(R.id.tv_title);
		contentTV = (TextView) itemView.findViewById(R.id.tv_content);
	}

	@Override
	public void onRefreshView(int position, FindJobDetailAdapter.FindJobDetailModel model) {
		super.onRefreshView(position, model);
		if (model != null) {
			// Zero means there is no title resource, so the title text is left untouched.
			if (model.getTitleRes() != 0) {
				titleView.setText(model.getTitleRes());
			}
			// Null or empty content keeps the previous text rather than clearing it.
			if (!TextUtils.isEmpty(model.getContent())) {
				contentTV.setText(model.getContent());
			}
		}
	}

}
