/*
 * Search bar at the top of a screen, configured by a Builder that newInstance stores before the
 * view exists. When the layout is inflated, onInitView binds four views and initData copies the
 * Builder's texts, icons, listeners and flags onto them. Where the Builder leaves a listener
 * unset, defaults fill in: the cancel text finishes the fragment, the clear icon empties the field
 * and closes the keyboard, and a text watcher shows the clear icon only while there is text. The
 * public setters let the host change the bar afterwards.
 */
package com.garvolix.seekliving.ui.main.find;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseTitleBarFragment;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.Tools;

/**
 * 搜索栏
 * 
 */

@SuppressLint("InflateParams")
public class BaseSearchBarFragment extends BaseTitleBarFragment {

	private TextView left_tv;
	private EditText search_et;
	private TextView cancel_title_tv;
	private ImageView search_cancel_iv;

	/**
	 * Stays referenced after setup, because the default clear action reads its focusable flag on
	 * each click.
	 */
	private Builder builder;

	/**
	 * The Builder is only stored here and is applied in onInitView; passing null leaves every view
	 * as the layout defines it.
	 */
	public static BaseSearchBarFragment newInstance(Builder builder) {
		BaseSearchBarFragment titleBarFragment = new BaseSearchBarFragment();
		titleBarFragment.setBuilder(builder);
		return titleBarFragment;
	}

	public void setBuilder(Builder builder) {
		this.builder = builder;
	}

	@Override
	public int onCreateLayout() {
		return R.layout.fragment_search_title_bar_layout;
	}

	@Override
	public void onInitView(View v) {
		left_tv = (TextView) v.findViewById(R.id.left_tv);
		search_et = (EditText) v.findViewById(R.id.search_et);
		cancel_title_tv = (TextView) v.findViewById(R.id.cancel_title_tv);
		search_cancel_iv = (ImageView) v.findViewById(R.id.search_cancel_iv);
		// Views must be bound before initData, which writes to all four without null checks.
		initData();
	}

	/**
	 * Later steps override earlier ones on the same view. setCompoundDrawablesWithIntrinsicBounds
	 * replaces all four drawables, so if both left-item images are set, only the right one stays.
	 * Likewise a non-empty leftTextStr replaces leftTextRes.
	 */
	private void initData() {
		if (builder != null) {
			if (builder.leftItemLeftImageRes != 0) {
				left_tv.setVisibility(View.VISIBLE);
				left_tv.setCompoundDrawablesWithIntrinsicBounds(getResources()
						.getDrawable(builder.leftItemLeftImageRes), null, null,
						null);
			}
			if (builder.leftItemRightImageRes != 0) {
				left_tv.setVisibility(View.VISIBLE);
				left_tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
						getResources()
								.getDrawable(builder.leftItemRightImageRes),
						null);
			}
			if (builder.leftOnClickListener != null) {
				left_tv.setVisibility(View.VISIBLE);
				left_tv.setOnClickListener(builder.leftOnClickListener);
			}
			if (builder.leftTextRes != 0) {
				left_tv.setVisibility(View.VISIBLE);
				left_tv.setText(builder.leftTextRes);
			}
			if (!StringUtils.isEmpty(builder.leftTextStr)) {
				left_tv.setVisibility(View.VISIBLE);
				left_tv.setText(builder.leftTextStr);
			}
			if (builder.rightTextRes != 0) {
				cancel_title_tv.setVisibility(View.VISIBLE);
				cancel_title_tv.setText(builder.rightTextRes);
			}
			if (builder.searchOnClickListener != null) {
				search_et.setOnClickListener(builder.searchOnClickListener);
			}
			// A custom watcher replaces the default one entirely, so the clear icon no longer
			// follows the text and the host must toggle it with setSearchCancelIVDisplay.
			if (builder.textWatcher != null) {
				search_et.addTextChangedListener(builder.textWatcher);
			} else {
				search_et.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// Example: typing "a" shows the clear icon, and deleting it back to empty
						// hides it again.
						if (!StringUtils.isEmpty(s.toString())) {
							setSearchCancelIVDisplay(true);
						} else {
							setSearchCancelIVDisplay(false);
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}

				});
			}
			if (builder.onFocusChangeListener != null) {
				search_et.setOnFocusChangeListener(builder.onFocusChangeListener);
			}

			if (builder.onEditorActionListener != null) {
				search_et.setOnEditorActionListener(builder.onEditorActionListener);
			}
			// Without a listener, the cancel text closes this fragment through finishFragment.
			if (builder.cancelOnClickListener != null) {
				cancel_title_tv.setOnClickListener(builder.cancelOnClickListener);
			}else{
				cancel_title_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finishFragment();
					}
				});
			}
			if (builder.searchCancelClickListener != null) {
				search_cancel_iv
						.setOnClickListener(builder.searchCancelClickListener);
			} else {
				search_cancel_iv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						search_et.setText("");
						// Focus is dropped so the field is not immediately active again after
						// the keyboard closes; a tap can focus it again.
						search_et.setFocusable(false);
						// In Android, setFocusableInTouchMode(true) also makes the view focusable,
						// so this restores focusability only when the Builder's focusable flag is
						// true; with false, the field stays unfocusable.
						search_et.setFocusableInTouchMode(builder.isFocusable());
						Tools.closeKeyBoard(getActivity());
					}
				});
			}
			// Runs after rightTextRes, so cancelDisplay false hides the cancel text even when a
			// title was set for it.
			if (builder.cancelDisplay) {
				cancel_title_tv.setVisibility(View.VISIBLE);
			} else {
				cancel_title_tv.setVisibility(View.GONE);
			}
			if (builder.searchCancelDisplay) {
				search_cancel_iv.setVisibility(View.VISIBLE);
			} else {
				search_cancel_iv.setVisibility(View.GONE);
			}
			// Set after the watcher and the visibility flags, so with the default watcher a
			// non-empty starting text shows the clear icon even when searchCancelDisplay is false.
			String editText = builder.getEditText();
			if (!StringUtils.isEmpty(editText)) {
				search_et.setText(editText);
			}
			if (builder.editHintRes != 0) {
				search_et.setHint(builder.editHintRes);
			}
			// Applied last; with the Builder default of false, the field cannot take focus unless
			// setFocusable(true) was called.
			search_et.setFocusable(builder.isFocusable());
		}
	}

	/**
	 * Emptying the field also fires the text watchers, so the default watcher hides the clear
	 * icon.
	 */
	public void setSearchEditClear() {
		// Unlike the clear icon's default action, this does not drop focus.
		search_et.setText("");
		Tools.closeKeyBoard(getActivity());
	}

	/**
	 * The null check makes this do nothing before onInitView has bound the views.
	 */
	public void setCancelTitleTVDisplay(boolean isDisplay) {
		if (cancel_title_tv != null) {
			if (isDisplay) {
				cancel_title_tv.setVisibility(View.VISIBLE);
			} else {
				cancel_title_tv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Also called by the default watcher on each text change; does nothing before the views are
	 * bound.
	 */
	public void setSearchCancelIVDisplay(boolean isDisplay) {
		if (search_cancel_iv != null) {
			if (isDisplay) {
				search_cancel_iv.setVisibility(View.VISIBLE);
			} else {
				search_cancel_iv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Unlike the other setters this has no null check, so it must be called only after onInitView.
	 */
	public void setLeftStr(String leftStr) {
		left_tv.setText(leftStr);
	}

	/**
	 * Collects settings for the bar; every setter returns the Builder for chaining, and 0 or null
	 * means not set. Nothing is read until onInitView except focusable, which the default clear
	 * action also reads on each click.
	 */
	public static class Builder {
		private View.OnClickListener leftOnClickListener;
		private View.OnClickListener searchOnClickListener;
		private View.OnClickListener cancelOnClickListener;
		private View.OnClickListener searchCancelClickListener;

		private View.OnFocusChangeListener onFocusChangeListener;
		private TextView.OnEditorActionListener onEditorActionListener;

		private TextWatcher textWatcher;

		private int leftItemLeftImageRes = 0;

		private int leftItemRightImageRes = 0;

		private int leftTextRes = 0;

		/**
		 * Starts as an empty string, which initData treats as unset, so leftTextRes is used if
		 * given.
		 */
		private String leftTextStr = ""; // left text

		private int rightTextRes = 0;

		private String editText;

		/**
		 * 0 leaves the layout's own hint in place.
		 */
		private int editHintRes;

		/**
		 * Both default to false, so when a Builder is used, the cancel text and the clear icon
		 * start hidden unless enabled.
		 */
		private boolean cancelDisplay;
		private boolean searchCancelDisplay;

		/**
		 * Defaults to false, so a Builder that never calls setFocusable yields a search field that
		 * cannot take focus.
		 */
		private boolean focusable;

		public boolean isFocusable() {
			return focusable;
		}

		public Builder setFocusable(boolean focusable) {
			this.focusable = focusable;
			return this;
		}

		public String getEditText() {
			return editText;
		}

		public Builder setEditText(String editText) {
			this.editText = editText;
			return this;
		}

		public TextWatcher getTextWatcher() {
			return textWatcher;
		}

		public Builder setTextWatcher(TextWatcher textWatcher) {
			this.textWatcher = textWatcher;
			return this;
		}

		public View.OnClickListener getSearchOnClickListener() {
			return searchOnClickListener;
		}

		public Builder setSearchOnClickListener(
				View.OnClickListener searchOnClickListener) {
			this.searchOnClickListener = searchOnClickListener;
			return this;
		}

		public View.OnClickListener getCancelOnClickListener() {
			return cancelOnClickListener;
		}

		public Builder setCancelOnClickListener(
				View.OnClickListener cancelOnClickListener) {
			this.cancelOnClickListener = cancelOnClickListener;
			return this;
		}

		public View.OnClickListener getSearchCancelClickListener() {
			return searchCancelClickListener;
		}

		public Builder setSearchCancelClickListener(
				View.OnClickListener searchCancelClickListener) {
			this.searchCancelClickListener = searchCancelClickListener;
			return this;
		}

		public boolean isCancelDisplay() {
			return cancelDisplay;
		}

		public Builder setCancelDisplay(boolean cancelDisplay) {
			this.cancelDisplay = cancelDisplay;
			return this;
		}

		public boolean isSearchCancelDisplay() {
			return searchCancelDisplay;
		}

		public Builder setSearchCancelDisplay(boolean searchCancelDisplay) {
			this.searchCancelDisplay = searchCancelDisplay;
			return this;
		}

		public View.OnFocusChangeListener getOnFocusChangeListener() {
			return onFocusChangeListener;
		}

		public Builder setOnFocusChangeListener(
				View.OnFocusChangeListener onFocusChangeListener) {
			this.onFocusChangeListener = onFocusChangeListener;
			return this;
		}

		public TextView.OnEditorActionListener getOnEditorActionListener() {
			return onEditorActionListener;
		}

		public Builder setOnEditorActionListener(
				TextView.OnEditorActionListener onEditorActionListener) {
			this.onEditorActionListener = onEditorActionListener;
			return this;
		}

		public int getLeftItemLeftImageRes() {
			return leftItemLeftImageRes;
		}

		public View.OnClickListener getLeftOnClickListener() {
			return leftOnClickListener;
		}

		public Builder setLeftOnClickListener(
				View.OnClickListener leftOnClickListener) {
			this.leftOnClickListener = leftOnClickListener;
			return this;
		}

		public Builder setLeftItemLeftImageRes(int leftItemLeftImageRes) {
			this.leftItemLeftImageRes = leftItemLeftImageRes;
			return this;
		}

		public int getRightTextRes() {
			return rightTextRes;
		}

		public Builder setRightTextRes(int rightTextRes) {
			this.rightTextRes = rightTextRes;
			return this;
		}

		public int getEditHintRes() {
			return editHintRes;
		}

		public Builder setEditHintRes(int editHintRes) {
			this.editHintRes = editHintRes;
			return this;
		}

		public int getLeftTextRes() {
			return leftTextRes;
		}

		public Builder setLeftTextRes(int leftTextRes) {
			this.leftTextRes = leftTextRes;
			return this;
		}

		public String getLeftTextStr() {
			return leftTextStr;
		}

		public Builder setLeftTextStr(String leftTextStr) {
			this.leftTextStr = leftTextStr;
			return this;
		}

		public int getLeftItemRightImageRes() {
			return leftItemRightImageRes;
		}

		public Builder setLeftItemRightImageRes(int leftItemRightImageRes) {
			this.leftItemRightImageRes = leftItemRightImageRes;
			return this;
		}
	}
}
