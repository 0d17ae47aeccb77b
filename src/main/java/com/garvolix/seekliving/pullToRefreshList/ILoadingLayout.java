package com.garvolix.seekliving.pullToRefreshList;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Text, icon and typeface setters for a pull-to-refresh loading header.
 */
public interface ILoadingLayout {
	
	/***刷新中的文案
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);
	
	/**设置下拉刷新的文案
	 * @param pullLabel
	 */
	public void setPullLabel(CharSequence pullLabel);
	
	/**松手即可刷新
	 */
	public void setReleaseLabel(CharSequence releaseLabel);
	
	/**
	 * 设置刷新最后更新显示
	 * @param label
	 */
	public void setLastUpdatedLabel(CharSequence label);
	
	/**
	 * 设置刷新drawable
	 * @param imageDrawable
	 */
	public void setLoadingDrawable(Drawable imageDrawable);
	
	/**设置刷新字体类型
	 * @param tf
	 */
	public void setTextTypeface(Typeface tf);
}
