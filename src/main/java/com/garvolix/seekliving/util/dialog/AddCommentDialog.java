/*
 * Shows a bottom-anchored comment box that posts either a direct comment or, when sendpfid is
 * non-empty, a reply to that person. A button click reads the text, checks the network, shows a
 * loading dialog and sends everything to PostHttpClient.addDiscuss with the session and profile
 * ids from PreferenceConfig. On success it builds a PostCommentEntity from local profile data plus
 * the server result, posts a CommentClickEvent tagged "commentRefresh" on EventBus and calls the
 * listener. After any server answer, both the loading dialog and this dialog close; when offline,
 * only a toast appears and the box stays open.
 */
package com.garvolix.seekliving.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.PostCommentEntity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

import org.greenrobot.eventbus.EventBus;

/**
 * 包含两种添加评论：直接评论和回复他人
 */
public class AddCommentDialog extends Dialog {

	/**
	 * Looked up once in initContentView and read again on every button click.
	 */
	private EditText addCommentET;
	private MyLoadingNoBgDialog mypDialog;

	/**
	 * Both ids identify the item being commented on; they go to the server and into the posted
	 * event as the home pkid and pfid.
	 */
	private String pubpkid = "";
	private String pubpfid = "";
	/**
	 * JSON sent to the server as-is and, when non-empty, also parsed into FormMataData for the
	 * local entity.
	 */
	private String formdata = "";
	private String commentContent;

	/**
	 * Reply target: a non-empty sendpfid switches the hint to the reply text and marks the entity
	 * with ifanwser "0".
	 */
	private String sendpfname = "";
	private String sendpfid = "";

	/**
	 * Set after construction; the dialog checks it for null and calls it only on a successful
	 * post.
	 */
	private OnCommentActionListener onCommentActionListener;

	public AddCommentDialog(Context context, String pubpkid, String pubpfid,
			String formdata, String sendpfid, String sendpfname) {
		// requestWindowFeature must come before setContentView, which Android requires, and
		// initContentView must come after it so findViewById can find the layout's views.
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.alert_dialog_addcomment);

		this.pubpkid = pubpkid;
		this.pubpfid = pubpfid;
		this.formdata = formdata;

		this.sendpfid = sendpfid;
		this.sendpfname = sendpfname;

		initWindowParams();
		initContentView();
	}

	public interface OnCommentActionListener {

		void commentSuccess(PostCommentEntity postCommentEntity);

	}

	public void setOnCommentActionListener(
			OnCommentActionListener onCommentActionListener) {
		this.onCommentActionListener = onCommentActionListener;
	}

	/**
	 * Holds the last non-empty text submitted; it is "" from construction until a click carries
	 * text.
	 */
	public String getCommentContent() {
		return commentContent;
	}

	private void initWindowParams() {
		final Window window = getWindow();
		if (window != null) {

			// No dimming behind the dialog; it sits at the bottom, full width, wrapping its
			// height.
			window.setDimAmount(0.0f);
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.PhotoStyle);
			window.setBackgroundDrawableResource(R.color.transparent);
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
		}
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Toggles the soft keyboard, so calling it while the keyboard is already up hides it.
	 */
	public void autoFocus() {
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void initContentView() {
		addCommentET = (EditText) findViewById(R.id.addComment_et);
		// In reply mode, sendpfname is filled into the reply_text string resource to form the
		// hint.
		if (!StringUtil.isEmpty(sendpfid)) {
			addCommentET.setHint(getContext().getString(R.string.reply_text,
					sendpfname));
		}
		addCommentET.requestFocus();
		addCommentET.setFocusable(true);
		Button addCommentBtn = (Button) findViewById(R.id.addComment_btn);

		addCommentET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		addCommentET.setOnFocusChangeListener(etFocusChange);

		addCommentET.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				return false;
			}
		});

		// Back closes the dialog and consumes the key so it goes no further.
		addCommentET.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismiss();
					return true;
				} else {
					return false;
				}
			}
		});

		addCommentBtn.setEnabled(true);
		addCommentBtn.setOnClickListener(addCommentClick());
	}

	private View.OnClickListener addCommentClick() {
		// This runs once, when the listener is built, not on each click.
		commentContent = "";
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = addCommentET.getText().toString();
				// Only zero-length text is rejected; text made only of spaces is still sent.
				if (!TextUtils.isEmpty(content)) {
					commentContent = content;
					pustCommentData(content);
				} else {
					ToastUtil.show(getContext(), "评论内容不能为空");
				}
			}
		};
	}

	/**
	 * The parameter shadows the field of the same name; both hold the text from the click.
	 */
	private void pustCommentData(final String commentContent) {
		if (Tools.isNetworkConnected(getContext())) {

			// A new loading dialog is made for each submit and kept in a field so both callbacks
			// can close it.
			mypDialog = new MyLoadingNoBgDialog(getContext(), "加载中...",
					R.style.MyDialogNobg);
			mypDialog.show();

			String sessionId = PreferenceConfig
					.getInstance(getContext()).getSessionId();
			String pfprofileId = PreferenceConfig
					.getInstance(getContext()).getPfprofileId();

			PostHttpClient.getInstance().addDiscuss(sessionId, pfprofileId,
					commentContent, pubpkid, "pub", pubpfid, sendpfid,
					sendpfname, formdata, "", new UIListener<String>() {

						@Override
						public void callBack(String result, boolean isSuccess) {
							if (isSuccess) {
								ToastUtil.show(getContext(), "评论成功");
								PostCommentEntity postCommentEntity = new PostCommentEntity();
								postCommentEntity.setContenxt(commentContent);

								// "1" marks a direct comment and "0" a reply; the reply fields are
								// filled only in the reply case.
								String ifanwser = "1";

								if (!StringUtil.isEmpty(sendpfid)) {
									ifanwser = "0";
									postCommentEntity.setSendpfid(sendpfid);
									postCommentEntity.setSedname(sendpfname);
								}
								postCommentEntity.setIfanwser(ifanwser);
								// Author id, avatar and nickname come from the locally stored
								// profile, not from the server response.
								postCommentEntity
										.setPfid(PreferenceConfig
												.getInstance(getContext())
												.getPfprofileId());
								postCommentEntity.setHeadimg(PreferenceConfig
										.getInstance(getContext()).getUserimg());
								postCommentEntity.setPfname(PreferenceConfig
										.getInstance(getContext())
										.getNickname());
								// Passes the current time and the pattern "yyyy-MM-dd HH:mm" to
								// TimesUtils for the display time.
								postCommentEntity.setSendtime(TimesUtils
										.getDateLong(System.currentTimeMillis(),
												"yyyy-MM-dd HH:mm"));
								// The success result string is stored as the new comment's disid.
								postCommentEntity.setDisid(result);
								FormMataData formMataData = null;
								// With empty formdata, comentdata stays null and no parsing
								// happens.
								if (!StringUtil.isEmpty(formdata)) {
									formMataData = GsonUtils.fromJson(formdata,
											FormMataData.class);
									postCommentEntity.setComentdata(formMataData);
								} else {
									postCommentEntity.setComentdata(null);
								}
								postCommentEntity.setScore("");

								Event.CommentClickEvent commentClickEvent = new Event.CommentClickEvent();
								commentClickEvent
										.setPostCommentEntity(postCommentEntity);
								commentClickEvent.setHomePkid(pubpkid);
								commentClickEvent.setHomePfid(pubpfid);
								commentClickEvent.setTag("commentRefresh");
								// Subscribers can tell this event apart by its "commentRefresh"
								// tag and the home pkid and pfid.
								EventBus.getDefault().post(commentClickEvent);

								if (onCommentActionListener != null) {
									onCommentActionListener
											.commentSuccess(postCommentEntity);
								}

							} else {

								// On a failed call, a non-empty result is shown to the user as the
								// error text; otherwise a generic interface-error string is used.
								if (!StringUtil.isEmpty(result)) {
									ToastUtil.show(getContext(), result);
								} else {
									ToastUtil.show(getContext(),
											R.string.network_interface_error);
								}
							}
							// Runs on both the success and the failure branch, so any server reply
							// closes the comment box.
							dismiss();
							if (mypDialog != null && mypDialog.isShowing()) {
								mypDialog.dismiss();
							}
						}

						// Transport-level failure: it shows the no-network message and closes both
						// dialogs.
						@Override
						public void callFailBack(int httpStatusCode,
								String errorMessage, Throwable e) {
							ToastUtil.show(getContext(),
									R.string.msg_no_network);
							if (mypDialog != null && mypDialog.isShowing()) {
								mypDialog.dismiss();
							}
							dismiss();
						}

					});
		} else {
			// Offline: no request and no loading dialog, and the comment box stays open with its
			// text.
			ToastUtil.show(getContext(), R.string.network_close);
		}
	}

	/**
	 * Only prints the focus state to standard output.
	 */
	private View.OnFocusChangeListener etFocusChange = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			System.out.println("评论编辑框" + hasFocus);
		}
	};
}
