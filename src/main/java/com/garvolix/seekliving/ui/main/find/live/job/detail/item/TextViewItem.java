/*
 * Job detail row with a title and a content text, bound the same way as TextHorizontalViewItem but
 * inflated from its own text layout. onInitLayout caches the views and onRefreshView fills them
 * from the model.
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

public class TextViewItem extends DefaultViewItem<FindJobDetailAdapter.FindJobDetailModel>{

	private TextView titleView;
	private TextView contentTV;

	public TextViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_find_job_detail_text;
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
			// A resource id of 0 skips the title, so it keeps its earlier text.
			if (model.getTitleRes() != 0) {
				titleView.setText(model.getTitleRes());
			}
			// Empty or null content is skipped in the same way, leaving the view unchanged.
			if (!TextUtils.isEmpty(model.getContent())) {
				contentTV.setText(model.getContent());
			}
		}
	}

}
