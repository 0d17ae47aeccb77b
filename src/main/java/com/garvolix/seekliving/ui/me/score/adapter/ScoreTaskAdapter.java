/*
 * Renders PointsTaskEntity rows for a points task list and passes taps on a row's action button to
 * an optional OnActionScoreTaskListener. getView reuses row views through a ViewHolder kept in the
 * view's tag. It loads the task icon through ImageLoaderUtil at a size computed from 40 by
 * Tools.dip2px, or falls back to a default drawable, then sets the title and description.
 * forwardType and status decide the button's visibility, text, style and click handling. Each
 * click reads the listener field at tap time, so a listener set after rows were drawn still
 * receives taps.
 */
package com.garvolix.seekliving.ui.me.score.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.PointsTaskEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

public class ScoreTaskAdapter extends DefaultAdapter<PointsTaskEntity> {

	/**
	 * Null until setOnActionScoreTaskListener is called; taps made while it is null are ignored.
	 */
	private OnActionScoreTaskListener onActionscoreTaskListener;
	
	public void setOnActionScoreTaskListener(OnActionScoreTaskListener listener) {
		this.onActionscoreTaskListener = listener;
	}

	public ScoreTaskAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_score_task,
					parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PointsTaskEntity pointsTaskEntity = (PointsTaskEntity) getItem(position);
		String imgUrl = pointsTaskEntity.getImg();
		// An empty URL, or one whose text ends in "null", gets the default image. Any other URL is
		// first rewritten by getQiniuImageSizeUrl with the pixel size from Tools.dip2px. Setting
		// the default in the else branch also clears an image left over on a recycled row.
		if (!StringUtil.isEmpty(imgUrl) && !imgUrl.endsWith("null")) {
			imgUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgUrl, Tools.dip2px(getContext(), 40.0F));
			ImageLoaderUtil.getInstance().displayImage(getContext(), imgUrl,
					holder.score_task_iv, ImageLoaderUtil.getInstance().getOptions());
		} else {
			holder.score_task_iv.setImageResource(R.drawable.default_image_bg);
		}

		String title = pointsTaskEntity.getTitle();
		if (!StringUtil.isEmpty(title)) {
			holder.task_title_tv.setText(title);
		} else {
			holder.task_title_tv.setText("");
		}
		String contentTxt = pointsTaskEntity.getTaskDesc();
		if (!StringUtil.isEmpty(contentTxt)) {
			holder.task_content_tv.setText(contentTxt);
		} else {
			holder.task_content_tv.setText("");
		}

		String forwardType = pointsTaskEntity.getForwardType();
		// The action button appears only when forwardType is non-empty and not "none". Status 1
		// gets the completed look and its click listener is cleared. Any other status gets the "go
		// complete" style, and a tap passes this row's entity to the listener if one is set.
		if(!StringUtil.isEmpty(forwardType) && !forwardType.equals("none")) {
			holder.go_complete_tv.setVisibility(View.VISIBLE);
			// status 1: task already completed
			if(pointsTaskEntity.getStatus() == 1) {
				holder.go_complete_tv.setText(R.string.score_completed);
				holder.go_complete_tv.setBackgroundResource(R.drawable.btn_rounded_disable);
				holder.go_complete_tv.setTextColor(getColor(R.color.app_black9_content_color));
				// Clearing the listener matters because a recycled view may still hold the click
				// handler of an earlier, uncompleted row.
				holder.go_complete_tv.setOnClickListener(null);
			}else {
				holder.go_complete_tv.setText(R.string.score_go_complete);
				holder.go_complete_tv.setBackgroundResource(R.drawable.btn_rounded_selector);
				holder.go_complete_tv.setTextColor(getColor(R.color.app_text_brown_color));
				// The listener captures this position's final entity and is replaced on every
				// bind, so a reused view always reports the task it currently shows.
				holder.go_complete_tv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(onActionscoreTaskListener != null) {
							onActionscoreTaskListener.onGoCompleteClick(pointsTaskEntity);
						}
					}
				});
			}
		}else {
			holder.go_complete_tv.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Receives the entity of the row whose "go complete" button was tapped; only rows with a
	 * usable forwardType and a status other than 1 call it.
	 */
	public interface OnActionScoreTaskListener {
		
		public void onGoCompleteClick(PointsTaskEntity pointsTaskEntity);
	}

	/**
	 * Looks up the four child views once per inflated row, so rebinding a recycled row skips
	 * findViewById.
	 */
	class ViewHolder {

		private ImageView score_task_iv;

		private TextView task_title_tv;

		private TextView task_content_tv;

		private TextView go_complete_tv;

		public ViewHolder(View v) {
			score_task_iv = (ImageView) v.findViewById(R.id.score_task_iv);
			task_title_tv = (TextView) v.findViewById(R.id.task_title_tv);
			task_content_tv = (TextView) v.findViewById(R.id.task_content_tv);
			go_complete_tv = (TextView) v.findViewById(R.id.go_complete_tv);
		}
	}

}
