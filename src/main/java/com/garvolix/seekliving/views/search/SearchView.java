/*
 * Search box widget built from an inflated layout holding a text field and a search icon. Pressing
 * Enter or D-pad center, or tapping the icon, runs search(). search() shows a hint toast for empty
 * text; otherwise it closes the keyboard and passes the text to the optional search listener.
 * Every edit of the field is also reported as a plain string to the optional text-change listener.
 */
package com.garvolix.seekliving.views.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

public class SearchView extends FrameLayout {

	private EditText searchET;

	private OnSearchListener onSearchListener;

	private OnTextChageedListener onTextChageedListener;

	public void setOnSearchListener(OnSearchListener onSearchListener) {
		this.onSearchListener = onSearchListener;
	}

	public void setOnTextChageedListener(
			OnTextChageedListener onTextChageedListener) {
		this.onTextChageedListener = onTextChageedListener;
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSearchLayout();
	}

	public SearchView(Context context) {
		super(context);
		initSearchLayout();
	}

	/**
	 * Both constructors call this, so the field and its listeners exist as soon as the view is
	 * built. The layout is inflated without attaching and then added as this frame's child.
	 */
	private void initSearchLayout() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.layout_search, this, false);
		addView(view);
		searchET = (EditText) view.findViewById(R.id.et_search);
		searchET.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent event) {
				boolean result = false;
				// Only key-down runs a search, so one press does not search twice on down and up.
				// Returning true consumes the Enter press in the field.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if ((keyCode == KeyEvent.KEYCODE_ENTER)
							|| (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
						search();
						result = true;
					}
				}
				return result;
			}
		});
		searchET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Fires on every edit, including programmatic setText, with the whole current
				// text.
				if (onTextChageedListener != null) {
					onTextChageedListener.onTextChanged(arg0.toString());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		view.findViewById(R.id.iv_search).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						search();
					}
				});
	}

	private void search() {
		String searchContent = searchET.getText().toString();
		// isEmpty treats null and "" alike. Whitespace-only text such as "  " counts as non-empty
		// and is still searched.
		if (TextUtils.isEmpty(searchContent)) {
			ToastUtil.show(getContext(), R.string.search_hint_text);
		} else {
			Tools.closeKeyBoard(getContext());
			if (onSearchListener != null) {
				onSearchListener.onClickSearch(searchContent);
			}
		}
	}

	public interface OnSearchListener {
		void onClickSearch(String search);
	}

	public interface OnTextChageedListener {
		void onTextChanged(String text);
	}

}
