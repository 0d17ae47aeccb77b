package com.garvolix.seekliving.views.dragTop;

import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * All three checks treat a null view as already at the top, so a missing scroll child never blocks
 * the drag.
 */
public class AttachUtil {
	
	/** 滚动控件是否滚动到顶部 */
	public static boolean isAdapterViewAttach(AbsListView absListView) {
		// An empty list, or a first visible row at position zero whose top is at or below zero,
		// counts as scrolled to the top.
		if(absListView == null 
				|| absListView.getChildCount() <= 0 
				|| (absListView.getFirstVisiblePosition() == 0 && absListView.getChildAt(0).getTop() >= 0)) {
			return true;
		}
		return false;
	}
	
	/** 滚动控件是否滚动到顶部 */
	public static boolean isScrollViewAttach(ScrollView scrollView) {
		if(scrollView == null || scrollView.getScrollY() <= 0) {
			return true;
		}
		return false;
	}
	
	/** 滚动控件是否滚动到顶部 */
	public static boolean isWebViewAttach(WebView webView) {
		if(webView == null || webView.getScrollY() <= 0) {
			return true;
		}
		return false;
	}
	
}
