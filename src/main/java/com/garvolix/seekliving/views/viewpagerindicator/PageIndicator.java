package com.garvolix.seekliving.views.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * A PageIndicator is responsible to show an visual indicator on the total
 *
 * views number and the current visible view. The indicator exposes also call
 *
 * backs for when the user interact with the indicator to change the current
 *
 * page.
 *
 *
 * 该PageIndicator定义了接口，由其子类实现
 *
 * setCurrentItem : 设置当前显示的page
 *
 * notifyDataSetChanged : 数据发生改变的时候回调此处，并更新其view
 *
 * setViewPager : 设定ViewPager，因为其相关changeListener需要关联ViewPager，所以提供此接口
 *
 */

public interface PageIndicator extends ViewPager.OnPageChangeListener {
  /**
   * Bind the indicator to a ViewPager.
   */
  void setViewPager(ViewPager paramViewPager);

  /**
   * Bind the indicator to a ViewPager.
   */
  void setViewPager(ViewPager paramViewPager, int paramInt);

  /**
   * Set the current page of both the ViewPager and indicator.
   *
   * This <strong>must</strong> be used if you need to set the page before
   *
   * the views are drawn on screen (e.g., default start page).
   */
  void setCurrentItem(int paramInt);

  /**
   * Set a page change listener which will receive forwarded events.
   */
  void setOnPageChangeListener(
      ViewPager.OnPageChangeListener paramOnPageChangeListener);

  /**
   * Notify the indicator that the fragment list has changed.
   */
  void notifyDataSetChanged();
}
