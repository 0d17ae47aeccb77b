/*
 * Job detail row with a title, a content text and a publish time, all read from the model as
 * strings. Unlike the other detail rows, the title comes from getTitle rather than from a resource
 * id. onInitLayout caches the three text views and onRefreshView fills them.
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

public class TimeViewItem extends DefaultViewItem<FindJobDetailAdapter.FindJobDetailModel> {

	private TextView titleView;
	private TextView contentTV;
	private TextView publishTime;


	public TimeViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_find_job_detail_time;
	}

	@Override
	public void onInitLayout(View itemView) {
		titleView = (TextView) itemView.findViewById(R.id.tv_title);
		contentTV = (TextView) itemView.findViewById(R.id.tv_content);
		publishTime = (TextView) itemView.findViewById(R.id.tv_time);
	}

	@Override
	public void onRefreshView(int position, FindJobDetailAdapter.FindJobDetailModel model) {
		super.onRefreshView(position, model);
		if (model != null) {
			// Each of the three fields is set only when its string is non-empty, so an empty value
			// leaves the earlier text in place.
			if (!TextUtils.isEmpty(model.getTitle())) {
				titleView.setText(model.getTitle());
			}
			if (!TextUtils.isEmpty(model.getContent())) {
				contentTV.setText(model.getContent());
			}
			if (!TextUtils.isEmpty(model.getTime())) {
				publishTime.setText(model.getTime());
			}
		}
	}

}
