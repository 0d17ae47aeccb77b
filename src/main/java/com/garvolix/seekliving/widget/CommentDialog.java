/*
 * Full-width dialog at the bottom of the screen for typing a comment. The bt_voice button submits.
 * Blank text is cleared with a hint toast. Otherwise, if a listener is set, the dialog closes, the
 * field is emptied and the text goes to the listener. A hint given through setHintText is applied
 * each time the dialog is shown.
 */
package com.garvolix.seekliving.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.utils.ToastUtil;

public class CommentDialog extends Dialog {

	private EditText contentET;

	private OnCommentListener onCommentListener;

	private String hintText;

	public void setHintText(String hintText) {
		this.hintText = hintText;
	}

	public void setOnCommentListener(OnCommentListener onCommentListener) {
		this.onCommentListener = onCommentListener;
	}

	public CommentDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_comment_layout);
		initWindowParams();
		initView();
	}

	private void initWindowParams() {
		Window window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.photo_transparent);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.PhotoStyle);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	private void initView() {
		contentET = (EditText) findViewById(R.id.et_content);
		findViewById(R.id.bt_voice).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String content = contentET.getText().toString();
				// Trimming is used only for this check: "   " is rejected, but " hi " is sent with
				// its spaces intact.
				if (TextUtils.isEmpty(content.trim())) {
					contentET.setText("");
					ToastUtil.show(getContext(), R.string.comment_hint_text);
				} else {
					// With no listener, a valid submit does nothing: the dialog stays open and the
					// text is kept.
					if (onCommentListener != null) {
						dismiss();
						// The field is cleared before the callback gets the text, so the next show
						// starts empty. The content string was already copied out above.
						contentET.setText("");
						onCommentListener.onComment(content);
					}
				}
			}
		});
	}

	@Override
	public void show() {
		super.show();
		// This runs after super.show() because contentET is only found in onCreate, which runs
		// during the first show. An empty hintText leaves the current hint unchanged.
		if(!TextUtils.isEmpty(hintText)) {
			contentET.setHint(hintText);
		}
	}

	public interface OnCommentListener {
		void onComment(String content);
	}

}
