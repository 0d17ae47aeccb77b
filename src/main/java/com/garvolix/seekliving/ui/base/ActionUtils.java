/*
 * Shared helpers for the share, like and comment actions on a job show item. share reuses one
 * dialog fragment per instance. like calls the like API, then either runs the refresh callback or
 * toasts the server's display data. Both comment overloads store the target ids and listener in
 * fields, then show a single CommentDialog that is created lazily. That dialog's send listener
 * reads the fields at send time, so a later comment call redirects the same dialog to new targets.
 */
package com.garvolix.seekliving.ui.base;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.activity.ActivityApiClient;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.widget.CommentDialog;

public class ActionUtils {

	/**
	 * Created on the first share call and reused for every later one.
	 */
	private ShareDialogFragment shareDialogFragment;
	private CommentDialog       commentDialog;
	private Context             context;
	/**
	 * jobshowID, commentID and uiListener are overwritten on each comment call and read by the
	 * dialog's listener only when the user sends.
	 */
	private String              jobshowID;
	private String              commentID;
	private UIListener          uiListener;

	public void share(FragmentManager manager, ShareDialogFragment.ParamBuilder paramBuilder) {
		if (shareDialogFragment == null) {
			shareDialogFragment = new ShareDialogFragment();
		}
		shareDialogFragment.show(manager, paramBuilder);
	}

	/**
	 * On failure the toast text is modelBinding.getDisplayData().toString(). On success with a
	 * null listener nothing happens.
	 */
	public void like(final Context context,final String jobShowID,final OnUIRefreshListener onUIRefreshListener) {
		ActivityApiClient.getInstance().like(context, jobShowID,
				new UIListener() {
					@Override
					public void callBack(IModelBinding<?, ?> modelBinding,
							boolean isSuccess) {
						if (isSuccess) {
							if (onUIRefreshListener != null) {
								onUIRefreshListener.onUIRefresh();
							}
						} else {
							ToastUtil.show(context, modelBinding.getDisplayData()
									.toString());
						}
					}
				});
	}

	public interface OnUIRefreshListener {
		void onUIRefresh();
	}

	public void comment(Context ctx, String jobShowId, String commentId,
			UIListener listener) {
		this.context = ctx;
		this.jobshowID = jobShowId;
		this.commentID = commentId;
		this.uiListener = listener;
		// The listener is fixed by whichever overload first creates the dialog. Only the hint
		// overload's listener also closes the keyboard after sending.
		if (commentDialog == null) {
			commentDialog = new CommentDialog(context);
			commentDialog
					.setOnCommentListener(new CommentDialog.OnCommentListener() {
						@Override
						public void onComment(String content) {
							ActivityApiClient.getInstance().sendComment(
									context, jobshowID, commentID, content,
									uiListener);
						}
					});
		}
		commentDialog.show();
	}

	public void comment(Context ctx, String hintText, String jobShowId, String commentId,
						UIListener listener) {
		this.context = ctx;
		this.jobshowID = jobShowId;
		this.commentID = commentId;
		this.uiListener = listener;
		if (commentDialog == null) {
			commentDialog = new CommentDialog(context);
			commentDialog
					.setOnCommentListener(new CommentDialog.OnCommentListener() {
						@Override
						public void onComment(String content) {
							ActivityApiClient.getInstance().sendComment(
									context, jobshowID, commentID, content,
									uiListener);
							Tools.closeKeyBoard(context);
						}
					});
		}
		// An empty hint leaves whatever hint the dialog already shows, including one set by an
		// earlier call.
		if(!TextUtils.isEmpty(hintText)){
			commentDialog.setHintText(hintText);
		}
		commentDialog.show();
	}
}
