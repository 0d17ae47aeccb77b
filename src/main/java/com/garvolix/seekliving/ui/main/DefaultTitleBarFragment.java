/*
 * Configurable title bar fragment. A Builder carries text, string and image resources, a
 * background color and click listeners, and onInitView turns them into a left item, a title and a
 * right item. These pieces are inflated and handed to the inherited addLeftLayout, addTitleLayout
 * and addRightLayout. A resource id of 0 and a null or empty string mean "not set", and each
 * setDefault* method returns without adding anything when nothing is set or no activity is
 * attached. The inflated TextViews are kept in fields so the reset* and display methods can change
 * them later, which works only after the matching item was built.
 */
package com.garvolix.seekliving.ui.main;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseTitleBarFragment;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.Tools;

@SuppressLint({"InflateParams", "ResourceAsColor"})
public class DefaultTitleBarFragment extends BaseTitleBarFragment {
	// Set by the argument constructor or setBuilder and not stored in the fragment arguments. A
	// fragment recreated by the framework through the no-arg constructor therefore has a null
	// builder.
	private Builder builder;

	// No-arg constructor, which Android uses to instantiate fragments reflectively when restoring
	// them.
	public DefaultTitleBarFragment() {
	}

	public DefaultTitleBarFragment(Builder argBuilder) {
		this.builder = argBuilder;
	}

	// Default
	public static DefaultTitleBarFragment newInstance(
			Builder argBuilder) {
		DefaultTitleBarFragment titleBarFragment = new DefaultTitleBarFragment();
		titleBarFragment.setBuilder(argBuilder);
		return titleBarFragment;
	}

	// Must be called before onInitView to shape the bar. A later call only affects setDefault*
	// calls made afterwards.
	public void setBuilder(Builder argBuilder) {
		this.builder = argBuilder;
	}

	// 页面初始化
	@Override
	public void onInitView(View v) {
		super.onInitView(v);
		if (builder != null) {
			// 需要设置titleBar颜色
			if (builder.getBackgroundColor() == 0) {
				// Zero means the Builder left the color unset, so the title_bar_bg_color resource
				// is used instead. Any non-zero value is passed through unchanged.
				setTitleBarBackgroundColor(R.color.title_bar_bg_color);
			} else {
				setTitleBarBackgroundColor(builder.getBackgroundColor());
			}

			// 左侧布局
			setLeftView();
			// 中间标题布局
			setTitleView();
			// 右侧布局
			setRightView();
		} else {
			// Without a builder no items are added at all, only the default background.
			setTitleBarBackgroundColor(R.color.title_bar_bg_color);
		}
	}

	// 左侧按钮
	private void setLeftView() {
		String leftItemText = builder.getLeftItemText();

		// An explicit string wins, and the string resource is looked up only when no string was
		// set. The right item uses the opposite precedence.
		if (leftItemText == null && builder.getLeftItemTextRes() != 0) {
			leftItemText = getResources().getString(builder.getLeftItemTextRes());
		}

		// 设置左侧布局
		setDefaultLeftView(leftItemText,
				builder.leftOnClickListener);
	}

	// 标题栏
	private void setTitleView() {
		int titleRes = builder.getTitleRes();
		// A non-zero title resource wins over titleText. If both are unset, the String overload
		// returns without adding a title.
		if (titleRes != 0) {
			setDefaultTitleView(titleRes);
		} else {
			setDefaultTitleView(builder.getTitleText());
		}
	}

	// 右侧按钮
	private void setRightView() {
		String rightItemText = builder.getRightItemText();
		// Here a non-zero resource id overrides any string from setRightItemText. ProfileFragment
		// sets next_text this way, so its right item shows that string.
		if (builder.getRightItemTextRes() != 0) {
			rightItemText = getResources().getString(builder.getRightItemTextRes());
		}
		setDefaultRightView(rightItemText,
				builder.rightOnClickListener);
	}

	// 左侧文字（后面重新设置）
	private TextView leftTV;
	// 右侧文字(后面重新设置)
	private TextView rightTV;
	// 设置标题文字
	private TextView titleTV;

	/**
	 * 重新设置左侧按钮内容
	 *
	 * @param text
	 */
	public void resetLeftItemText(String text) {
		// leftTV stays null until a left item is inflated. Before that, or when the item was
		// skipped because nothing was set, this call does nothing.
		if (leftTV != null) {
			leftTV.setText(text);
		}
	}

	/**
	 * 重新设置右侧按钮内容
	 *
	 * @param text
	 */
	public void resetRightItemText(String text) {
		if (rightTV != null) {
			rightTV.setText(text);
		}
	}

	/**
	 * 重新设置右侧按钮内容
	 *
	 * @param text
	 */
	public void resetRightItemText(int text) {
		// Overload for a string resource id, which TextView.setText(int) resolves.
		if (rightTV != null) {
			rightTV.setText(text);
		}
	}

	/**
	 * 重新设置左侧按钮左侧图片
	 *
	 * @param imageRes
	 */
	public void resetLeftItemLeftImage(int imageRes) {
		if (leftTV != null) {
			// Replaces all four compound drawables, so any top, right or bottom image from the
			// Builder is cleared and only the new left image remains.
			leftTV.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(imageRes), null, null, null);
		}
	}

	/**
	 * 重新设置左侧按钮右侧图片
	 *
	 * @param imageRes
	 */
	public void resetLeftItemRightImage(int imageRes) {
		if (leftTV != null) {
			// Also replaces every compound drawable, so a left back icon, if any, is removed.
			leftTV.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(imageRes), null);
		}
	}

	/**
	 * 重新设置右侧按钮图片
	 *
	 * @param imageRes
	 */
	public void resetRightItemLeftImage(int imageRes) {
		if (rightTV != null) {
			// The other three compound drawables of the right item are cleared.
			rightTV.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(imageRes), null, null, null);
		}
	}

	/**
	 * 重新设置右侧按钮背景图片
	 *
	 * @param imageRes
	 */
	public void resetRightItemBgImage(int imageRes) {
		if (rightTV != null) {
			// Only the background changes. Text and compound drawables stay as they are.
			rightTV.setBackgroundResource(imageRes);
		}
	}

	/**
	 * 重新设置右侧按钮是否可点击
	 *
	 * @param clickable
	 */
	public void resetRightClickable(Boolean clickable) {
		if (rightTV != null) {
			// Sets both flags, so a disabled item neither gets clicks nor reports itself enabled.
			// Passing null throws a NullPointerException on unboxing.
			rightTV.setClickable(clickable);
			rightTV.setEnabled(clickable);
		}
	}

	/**
	 * 是否显示右侧按钮
	 *
	 * @param isDisplay
	 */
	public void displayRight(boolean isDisplay) {
		// Unlike the reset methods there is no null check, so call this only after a right item
		// has been built. GONE also frees the item's space in the bar.
		if (isDisplay) {
			rightTV.setVisibility(View.VISIBLE);
		} else {
			rightTV.setVisibility(View.GONE);
		}
	}

	/**
	 * 重新设置标题右侧图片
	 *
	 * @param titleRightRes
	 */
	public void resetTitleRightRes(int titleRightRes) {
		// titleTV is dereferenced directly, so a default title must already have been added. The
		// padding matches the 5 dp used when the Builder supplies the image.
		titleTV.setCompoundDrawablesWithIntrinsicBounds(null,
				null, getResources().getDrawable(titleRightRes),
				null);
		titleTV.setCompoundDrawablePadding(Tools.dip2px(getActivity(),5));
	}
	
	
	// Holder of title bar settings in which every setter returns this for chaining and nothing is
	// checked. int fields start at 0 and object fields at null, which the fragment reads as unset.
	public static class Builder {
		// 背景颜色
		private int backgroundColor;

		// 摸样2(左右结构)
		private String leftItemText, rightItemText;

		public String getLeftItemText() {
			return leftItemText;
		}

		public Builder setLeftItemText(String leftItemText) {
			this.leftItemText = leftItemText;
			return this;
		}

		public String getRightItemText() {
			return rightItemText;
		}

		public Builder setRightItemText(String rightItemText) {
			this.rightItemText = rightItemText;
			return this;
		}

		// 摸样1(左中右结构)
		private int leftItemTextRes = 0, leftItemLeftImageRes = 0,
				leftItemTopImageRes = 0, leftItemRightImageRes = 0,
				leftItemButtomImageRes = 0, titleRes = 0, titleRightRes = 0,
				rightItemTextRes = 0, rightItemLeftImageRes = 0,
				rightItemTopImageRes = 0, rightItemRightImageRes = 0,
				rightItemButtomImageRes = 0, rightItemBgImageRes = 0;
		/**
		 * Used only when titleRes is 0.
		 */
		private String titleText;

		public int getLeftItemTextRes() {
			return leftItemTextRes;
		}

		public Builder setLeftItemTextRes(int leftTextRes) {
			this.leftItemTextRes = leftTextRes;
			return this;
		}

		public int getLeftItemLeftImageRes() {
			return leftItemLeftImageRes;
		}

		public Builder setLeftItemLeftImageRes(int leftImageRes) {
			this.leftItemLeftImageRes = leftImageRes;
			return this;
		}

		public int getLeftItemTopImageRes() {
			return leftItemTopImageRes;
		}

		public Builder setLeftItemTopImageRes(int leftItemTopImageRes) {
			this.leftItemTopImageRes = leftItemTopImageRes;
			return this;
		}

		public int getLeftItemRightImageRes() {
			return leftItemRightImageRes;
		}

		public Builder setLeftItemRightImageRes(int leftItemRightImageRes) {
			this.leftItemRightImageRes = leftItemRightImageRes;
			return this;
		}

		public int getLeftItemButtomImageRes() {
			return leftItemButtomImageRes;
		}

		public Builder setLeftItemButtomImageRes(int leftItemButtomImageRes) {
			this.leftItemButtomImageRes = leftItemButtomImageRes;
			return this;
		}

		public int getTitleRes() {
			return titleRes;
		}

		public Builder setTitleRes(int titleRes) {
			this.titleRes = titleRes;
			return this;
		}

		public String getTitleText() {
			return titleText;
		}

		public Builder setTitleText(String titleText) {
			this.titleText = titleText;
			return this;
		}

		public int getTitleRightRes() {
			return titleRightRes;
		}

		/**
		 * Read directly by both setDefaultTitleView overloads to place an image to the right of
		 * the title text.
		 */
		public Builder setTitleRightRes(int titleRightRes) {
			this.titleRightRes = titleRightRes;
			return this;
		}

		public int getRightItemTextRes() {
			return rightItemTextRes;
		}

		public Builder setRightItemTextRes(int rightTextRes) {
			this.rightItemTextRes = rightTextRes;
			return this;
		}

		public int getRightItemLeftImageRes() {
			return rightItemLeftImageRes;
		}

		public Builder setRightItemLeftImageRes(int rightItemLeftImageRes) {
			this.rightItemLeftImageRes = rightItemLeftImageRes;
			return this;
		}

		public int getRightItemTopImageRes() {
			return rightItemTopImageRes;
		}

		public Builder setRightItemTopImageRes(int rightItemTopImageRes) {
			this.rightItemTopImageRes = rightItemTopImageRes;
			return this;
		}

		public int getRightItemRightImageRes() {
			return rightItemRightImageRes;
		}

		public Builder setRightItemRightImageRes(int rightItemRightImageRes) {
			this.rightItemRightImageRes = rightItemRightImageRes;
			return this;
		}

		public int getRightItemButtomImageRes() {
			return rightItemButtomImageRes;
		}

		public Builder setRightItemButtomImageRes(int rightItemButtomImageRes) {
			this.rightItemButtomImageRes = rightItemButtomImageRes;
			return this;
		}

		// On Click
		private android.view.View.OnClickListener titleOnClickListener,
				leftOnClickListener, rightOnClickListener;

		public android.view.View.OnClickListener getTitleOnClickListener() {
			return titleOnClickListener;
		}

		public Builder setTitleOnClickListener(
				android.view.View.OnClickListener titleOnClickListener) {
			this.titleOnClickListener = titleOnClickListener;
			return this;
		}

		public android.view.View.OnClickListener getLeftOnClickListener() {
			return leftOnClickListener;
		}

		/**
		 * Left listener. A non-null one replaces the default. When it is null and a left image is
		 * set, the item falls back to finishFragment.
		 */
		public Builder setLeftOnClickListener(
				android.view.View.OnClickListener leftOnClickListener) {
			this.leftOnClickListener = leftOnClickListener;
			return this;
		}

		public android.view.View.OnClickListener getRightOnClickListener() {
			return rightOnClickListener;
		}

		/**
		 * The right item has no fallback, so without a listener no click handler is attached to
		 * it.
		 */
		public Builder setRightOnClickListener(
				android.view.View.OnClickListener rightOnClickListener) {
			this.rightOnClickListener = rightOnClickListener;
			return this;
		}

		public int getBackgroundColor() {
			return backgroundColor;
		}

		// Right背景
		public int getRightItemBgImageRes() {
			return rightItemBgImageRes;
		}

		/**
		 * A background alone is enough for setDefaultRightView(String) to build the item, even
		 * with no text or icons.
		 */
		public Builder setRightItemBgImageRes(int rightItemBgImageRes) {
			this.rightItemBgImageRes = rightItemBgImageRes;
			return this;
		}

		public Builder setBackgroundColor(int backgroundColor) {
			this.backgroundColor = backgroundColor;
			return this;
		}
	}

	/**
	 * 设置默认左侧按钮（仅显示一个返回图标）
	 */
	public void setDefaultLeftView() {
		// Each of these four convenience overloads passes a listener that finishes the fragment,
		// so the full method's null-listener fallback is not reached through them.
		setDefaultLeftView(0, R.drawable.icon_back_white,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// finish current fragment
						finishFragment();
					}
				});
	}

	/**
	 * 设置默认左侧按钮（仅显示文字）
	 */
	public void setDefaultLeftViewText(int resTextId) {
		setDefaultLeftView(resTextId, 0,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// finish current fragment
						finishFragment();
					}
				});
	}

	/**
	 * 设置默认左侧按钮（仅显示图标）
	 */
	public void setDefaultLeftViewImage(int resIconId) {
		setDefaultLeftView(0, resIconId, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish current fragment
				finishFragment();
			}
		});
	}

	/**
	 * 设置默认左侧按钮（显示文字+图标）
	 */
	public void setDefaultLeftViewTextAndImage(int resTextId, int resIconId) {
		setDefaultLeftView(resTextId, resIconId,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// finish current fragment
						finishFragment();
					}
				});
	}

	/**
	 * 设置默认左侧按钮（显示文字和图标组合）
	 *
	 * @param resTextId
	 * @param resIconId
	 * @param listener
	 */
	public void setDefaultLeftView(int resTextId, int resIconId,
			View.OnClickListener listener) {
		// Inflation needs an activity context, so a detached fragment adds nothing.
		if (getActivity() == null) {
			return;
		}

		// With neither text nor icon nothing is inflated, and leftTV keeps its previous value.
		if (resTextId == 0 && resIconId == 0) {
			return;
		}

		// Inflated with a null parent, so the XML root's layout_* attributes produce no
		// LayoutParams here.
		View leftItemView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_title_bar_left_layout, null);
		leftTV = (TextView) leftItemView.findViewById(R.id.tv_title);
		// 设置文字
		if (resTextId != 0) {
			leftTV.setText(resTextId);
		}
		// 设置图标
		if (resIconId != 0) {
			leftTV.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(resIconId),
					null, null, null);
		}
		// 设置padding
		if (resTextId != 0) {
			// The padding separates icon and text, so it is applied only when text is present. An
			// icon-only item gets none.
			leftTV.setCompoundDrawablePadding(Tools.dip2px(getActivity(), 5));
		}

		// 事件监听
		if (listener != null) {
			// A caller's listener wins. The finishFragment fallback applies only to items with an
			// icon, so a text-only item with no listener gets no handler.
			leftItemView.setOnClickListener(listener);
		} else if (resIconId != 0) {
			leftItemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 默认的关闭Fragment
					finishFragment();
				}
			});
		}
		addLeftLayout(leftItemView);
	}

	/**
	 * 设置默认左侧布局
	 *
	 * @param text
	 * @param listener
	 */
	public void setDefaultLeftView(String text, View.OnClickListener listener) {
		if (getActivity() == null) {
			return;
		}

		// Builder images count as content, so the item is skipped only when the text is null or
		// empty and all four left image resources are 0. This overload dereferences builder, so a
		// builder must be set.
		if ((TextUtils.isEmpty(text)
				&& builder.getLeftItemLeftImageRes() == 0
				&& builder.getLeftItemTopImageRes() == 0
				&& builder.getLeftItemRightImageRes() == 0 && builder
				.getLeftItemButtomImageRes() == 0)) {
			return;
		}

		View leftItemView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_title_bar_left_layout, null);
		leftTV = (TextView) leftItemView.findViewById(R.id.tv_title);

		// 设置文字
		if (!TextUtils.isEmpty(text)) {
			leftTV.setText(text);
		}

		Drawable leftDrawable = null, topDrawable = null, rightDrawable = null, buttomDrawable = null;

		// Images come from the Builder, not from parameters, so up to four positions can be filled
		// at once.
		int leftItemLeftImageRes = builder.getLeftItemLeftImageRes(), leftItemTopImageRes = builder
				.getLeftItemTopImageRes(), leftItemRightImageRes = builder
				.getLeftItemRightImageRes(), leftItemButtomImageRes = builder
				.getLeftItemButtomImageRes();

		// 有文字又有图标时才设置padding
		int resIconId = 0;

		// 设置左侧图标
		if (leftItemLeftImageRes != 0) {
			leftDrawable = getResources().getDrawable(leftItemLeftImageRes);
			// resIconId only records that some image exists. Later positions overwrite it, and it
			// is used solely as a non-zero flag.
			resIconId = leftItemLeftImageRes;
		}

		// 设置上侧图标
		if (leftItemTopImageRes != 0) {
			topDrawable = getResources().getDrawable(leftItemTopImageRes);
			resIconId = leftItemTopImageRes;
		}

		// 设置右侧图标
		if (leftItemRightImageRes != 0) {
			rightDrawable = getResources().getDrawable(leftItemRightImageRes);
			resIconId = leftItemRightImageRes;
		}

		// 设置底侧图标
		if (leftItemButtomImageRes != 0) {
			buttomDrawable = getResources().getDrawable(leftItemButtomImageRes);
			resIconId = leftItemButtomImageRes;
		}

		// A position whose resource is 0 is passed as null and shows nothing.
		leftTV.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable,
				rightDrawable, buttomDrawable);
		// The text test here is only non-null, so an empty string with an icon still gets padding.
		// In ProfileFragment the text is null and only the back icon is set, so no padding is
		// added and the logout listener is attached.
		if (text != null && resIconId != 0) {
			leftTV.setCompoundDrawablePadding(Tools.dip2px(getActivity(), 5));
		}

		// 事件监听
		if (listener != null) {
			leftItemView.setOnClickListener(listener);
		} else if (resIconId != 0) {
			leftItemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 默认的关闭Fragment
					finishFragment();
				}
			});
		}
		addLeftLayout(leftItemView);
	}

	// Adds a caller-built view as the title without touching titleTV, so resetTitleRightRes still
	// targets any earlier default title.
	public void setTitleView(View titleView) {
		addTitleLayout(titleView);
	}

	/**
	 * 设置默认的标题栏(文字加按钮)
	 *
	 * @param titleId
	 */
	public void setDefaultTitleView(int titleId) {
		if (getActivity() == null) {
			return;
		}
		if (titleId == 0) {
			return;
		}
		View titleView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_title_bar_title_layout, null);
		// The inflated root itself is cast, so the title layout's root must be a TextView or this
		// throws ClassCastException.
		titleTV = (TextView) titleView;
		// 设置文字
		if (titleId != 0) {
			titleTV.setText(titleId);
		}
		// 设置标题右侧图片
		if (builder.titleRightRes != 0) {
			// Reads builder directly, so this overload also needs a builder to be set.
			titleTV.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					getResources().getDrawable(builder.titleRightRes),
					null);
			titleTV.setCompoundDrawablePadding(Tools.dip2px(getActivity(),5));
		}
		// 事件监听
		if (builder.titleOnClickListener != null) {
			// Without a title listener, this code attaches no click handler to the title.
			titleView.setOnClickListener(builder.titleOnClickListener);
		}
		addTitleLayout(titleView);
	}

	/**
	 * 设置默认的标题栏(文字加按钮)
	 *
	 * @param titleText
	 */
	public void setDefaultTitleView(String titleText) {
		if (getActivity() == null) {
			return;
		}
		// If StringUtils.isEmpty reports the title as empty, no view is added and titleTV keeps
		// its previous value.
		if (StringUtils.isEmpty(titleText)) {
			return;
		}
		View titleView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_title_bar_title_layout, null);
		titleTV = (TextView) titleView;
		// 设置文字
		if (!StringUtils.isEmpty(titleText)) {
			titleTV.setText(titleText);
		}
		// 设置标题右侧图片
		if (builder.titleRightRes != 0) {
			titleTV.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					getResources().getDrawable(builder.titleRightRes),
					null);
			titleTV.setCompoundDrawablePadding(Tools.dip2px(getActivity(),5));
		}
		// 事件监听
		if (builder.titleOnClickListener != null) {
			titleView.setOnClickListener(builder.titleOnClickListener);
		}
		addTitleLayout(titleView);
	}

	/**
	 * 设置默认的按钮右侧（仅显示文字）
	 *
	 * @param resTextId
	 * @param listener
	 */
	public void setDefaultRightViewText(int resTextId,
			View.OnClickListener listener) {
		// The text-only and image-only variants pass 0 for the unused id to the full method.
		setDefaultRightView(resTextId, 0, listener);
	}

	/**
	 * 设置默认的按钮右侧（显示文字+图标）
	 *
	 * @param resTextId
	 * @param src
	 * @param listener
	 */
	public void setDefaultRightViewTextAndImage(int resTextId, int src,
			View.OnClickListener listener) {
		setDefaultRightView(resTextId, src, listener);
	}

	/**
	 * 设置默认的按钮右侧（仅显示图标）
	 *
	 * @param src
	 * @param listener
	 */
	public void setDefaultRightViewImage(int src, View.OnClickListener listener) {
		setDefaultRightView(0, src, listener);
	}

	/**
	 * 设置默认的按钮右侧
	 *
	 * @param resTextId
	 * @param resIconId
	 * @param listener
	 */
	public void setDefaultRightView(int resTextId, int resIconId,
			View.OnClickListener listener) {
		if (getActivity() == null) {
			return;
		}

		if (resTextId == 0 && resIconId == 0) {
			return;
		}

		View rightItemView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_title_bar_right_layout, null);
		rightTV = (TextView) rightItemView.findViewById(R.id.tv_title);
		// 设置文字
		if (resTextId != 0) {
			rightTV.setText(resTextId);
		}
		// 设置图标
		if (resIconId != 0) {
			// This overload supports only a left icon, and it replaces any compound drawables the
			// layout defined.
			rightTV.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(resIconId), null, null, null);
		}
		// 事件监听
		if (listener != null) {
			// There is no fallback here, so a null listener leaves the right item without a click
			// handler.
			rightItemView.setOnClickListener(listener);
		}
		addRightLayout(rightItemView);
	}

	/**
	 * 设置默认的按钮右侧布局
	 *
	 * @param text
	 * @param listener
	 */
	public void setDefaultRightView(String text, View.OnClickListener listener) {
		if (getActivity() == null) {
			return;
		}

		// Five Builder images are checked, including the background, so a background-only item is
		// still built.
		if ((TextUtils.isEmpty(text)
				&& builder.getRightItemLeftImageRes() == 0
				&& builder.getRightItemTopImageRes() == 0
				&& builder.getRightItemRightImageRes() == 0
				&& builder.getRightItemButtomImageRes() == 0 && builder
					.getRightItemBgImageRes() == 0)) {
			return;
		}

		View rightItemView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_title_bar_right_layout, null);
		rightTV = (TextView) rightItemView.findViewById(R.id.tv_right);
		// 设置文字
		if (!TextUtils.isEmpty(text)) {
			rightTV.setText(text);
		}

		Drawable leftDrawable = null, topDrawable = null, rightDrawable = null, buttomDrawable = null;

		int rightItemLeftImageRes = builder.getRightItemLeftImageRes(), rightItemTopImageRes = builder
				.getRightItemTopImageRes(), rightItemRightImageRes = builder
				.getRightItemRightImageRes(), rightItemButtomImageRes = builder
				.getRightItemButtomImageRes(), rightItemBgImageRes = builder
				.getRightItemBgImageRes();

		// 有文字又有图标时才设置padding
		int resIconId = 0;

		// 设置左侧图标
		if (rightItemLeftImageRes != 0) {
			leftDrawable = getResources().getDrawable(rightItemLeftImageRes);
			resIconId = rightItemLeftImageRes;
		}

		// 设置上侧图标
		if (rightItemTopImageRes != 0) {
			topDrawable = getResources().getDrawable(rightItemTopImageRes);
			resIconId = rightItemTopImageRes;
		}

		// 设置右侧图标
		if (rightItemRightImageRes != 0) {
			rightDrawable = getResources().getDrawable(rightItemRightImageRes);
			resIconId = rightItemRightImageRes;
		}

		// 设置底侧图标
		if (rightItemButtomImageRes != 0) {
			buttomDrawable = getResources().getDrawable(
					rightItemButtomImageRes);
			resIconId = rightItemButtomImageRes;
		}

		// 设置背景
		if (rightItemBgImageRes != 0) {
			// The background is set on the TextView separately from the compound drawables, so
			// both can show together.
			rightTV.setBackgroundResource(rightItemBgImageRes);
		}

		rightTV.setCompoundDrawablesWithIntrinsicBounds(leftDrawable,
				topDrawable, rightDrawable, buttomDrawable);
		// Padding needs non-empty text and at least one image. With ProfileFragment's settings
		// only next_text is present, so resIconId stays 0 and no padding is added.
		if (!TextUtils.isEmpty(text) && resIconId != 0) {
			rightTV.setCompoundDrawablePadding(Tools.dip2px(getActivity(), 5));
		}

		// 事件监听
		if (listener != null) {
			rightItemView.setOnClickListener(listener);
		}
		// rightTV now points at this item, so later reset* and displayRight calls act on it.
		addRightLayout(rightItemView);
	}
}
