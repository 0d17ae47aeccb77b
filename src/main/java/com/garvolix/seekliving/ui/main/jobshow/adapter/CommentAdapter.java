/*
 * Binds comment rows, reusing views through a ViewHolder stored in each view's tag. When a comment
 * has a commenter name, the reply target's avatar and reply label are shown if a target avatar URL
 * exists; otherwise the commenter's avatar is loaded instead. Content is shown after a ": "
 * prefix, and the time is shown as given.
 */
package com.garvolix.seekliving.ui.main.jobshow.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.jobshow.CommentModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;

/**
 * 评论内容
 * 
 */
public class CommentAdapter extends DefaultAdapter<CommentModel> {

	private ColorStateList redColors = ColorStateList.valueOf(getColor(R.color.app_description_text_color));

	private Context context;

	public CommentAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = getInflater().inflate(
					R.layout.layout_item_job_show_dynamic_comment, parent,
					false);

			viewHolder = new ViewHolder();

			viewHolder.commentHeaderIV = (ImageView) convertView
					.findViewById(R.id.iv_comment_header);
			viewHolder.beReplyHeaderIV = (ImageView) convertView
					.findViewById(R.id.iv_be_reply_header);
			viewHolder.commentReplyTV = (TextView) convertView
					.findViewById(R.id.tv_comment_reply);
			viewHolder.commentContentTV = (TextView) convertView
					.findViewById(R.id.tv_comment_content);
			viewHolder.commentTimeTV = (TextView) convertView.findViewById(R.id.tv_comment_time);
			
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CommentModel commentModel = getItem(position);

		// Hiding these on every bind stops a recycled row from keeping the reply views of an
		// earlier comment.
		viewHolder.beReplyHeaderIV.setVisibility(View.GONE);
		viewHolder.commentReplyTV.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(commentModel.getCommentUserName())) {

			// When a target avatar is shown, commentHeaderIV is not loaded on this bind and keeps
			// whatever image it already had.
			if (!TextUtils.isEmpty(commentModel.getCommentToUserImageUrl())) {
				viewHolder.beReplyHeaderIV.setVisibility(View.VISIBLE);
				viewHolder.commentReplyTV.setVisibility(View.VISIBLE);
				ImageLoaderUtil.getInstance().displaySmallHeadImage(
						context, commentModel.getCommentToUserImageUrl(), viewHolder.beReplyHeaderIV);
				
				System.out.println(commentModel.getCommentToUserImageUrl());
			} else {
				ImageLoaderUtil.getInstance().displaySmallHeadImage(context,
						commentModel.getCommentUserImageUrl(),
						viewHolder.commentHeaderIV);
			}
		}

		// For example, content "nice" is shown as ": nice". Empty content or time skips setText,
		// so a recycled row keeps its previous text.
		String commentContent = commentModel.getCommentContent();
		if (!TextUtils.isEmpty(commentContent))
			viewHolder.commentContentTV.setText(": " + commentContent);

		String commentTime = commentModel.getCreateOn();
		if (!TextUtils.isEmpty(commentTime))
			viewHolder.commentTimeTV.setText(commentTime);

		return convertView;
	}

	class ViewHolder {
		ImageView commentHeaderIV;
		ImageView beReplyHeaderIV;
		TextView commentReplyTV;
		TextView commentContentTV;
		TextView commentTimeTV;
	}
}
