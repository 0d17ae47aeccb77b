package com.garvolix.seekliving.views.viewpagerindicator;

/**
 * a {@link android.support.v4.view.PagerAdapter} which wants to supply icons
 *
 * to go with titles.
 *
 *
 * 为了支持icon方式引导，该adapter需要提供icon按照顺序，其数量应该和page数量一致
 */

public interface IconPagerAdapter {
  /**
   * Get icon representing the page at {@code index} in the adapter.
   */
  int getIconResId(int paramInt);

  // From PagerAdapter
  int getCount();
}
