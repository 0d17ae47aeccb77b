/*
 * Binds each PointsEntity in the adapter's data to one row of a points history list. getView
 * inflates layout_item_score_list only when no recycled view is given, and keeps the row's four
 * TextViews in a ViewHolder stored as the view's tag. It then fills the title, the time, an
 * optional reward description and the reward shown with its sign.
 */
package com.garvolix.seekliving.ui.me.score.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.PointsEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.StringUtil;

public class ScoreListAdapter extends DefaultAdapter<PointsEntity> {

	public ScoreListAdapter(Context context) {
		super(context);
	}

	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A null convertView means there is no row to reuse, so the layout is inflated and a
		// holder is attached. Otherwise the holder is read back from the tag, which works only
		// because every row view was built by this branch.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_score_list,
					parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PointsEntity entity = (PointsEntity) getItem(position);
		String title = entity.getTitle();
		// Empty values are written as "" rather than skipped, so a recycled row never keeps the
		// previous item's title or time.
		if (!StringUtil.isEmpty(title)) {
			holder.score_title_tv.setText(title);
		} else {
			holder.score_title_tv.setText("");
		}

		String createdTime = entity.getCreatedStamp();
		if (!StringUtil.isEmpty(createdTime)) {
			holder.score_time_tv.setText(createdTime);
		} else {
			holder.score_time_tv.setText("");
		}
		
		// The description view is hidden first and shown only when this item has text, so a reused
		// row that showed a description before is reset.
		holder.score_content_tv.setVisibility(View.GONE);
		String rewardDesc = entity.getRewardDesc();
		if(!StringUtil.isEmpty(rewardDesc)) {
			holder.score_content_tv.setVisibility(View.VISIBLE);
			holder.score_content_tv.setText(rewardDesc);
		}
		
		long score = entity.getReward();
		// The "%+d" format always prints a sign: a reward of 5 shows "+5", -3 shows "-3", and 0
		// shows "+0".
		holder.score_tv.setText(String.format("%+d", score));
		return convertView;
	}

	public static class ScoreTask {

	}

	class ViewHolder {

		private TextView score_title_tv;

		private TextView score_content_tv;

		private TextView score_time_tv;

		private TextView score_tv;

		public ViewHolder(View v) {
			score_title_tv = (TextView) v.findViewById(R.id.score_title_tv);
			score_content_tv = (TextView) v.findViewById(R.id.score_content_tv);
			score_time_tv = (TextView) v.findViewById(R.id.score_time_tv);
			score_tv = (TextView) v.findViewById(R.id.score_tv);
		}
	}
}
