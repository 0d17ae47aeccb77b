/*
 * Declares top and bottom overscroll animations from a velocity and a show distance.
 */
package com.garvolix.seekliving.views.tkrefreshlayout.processor;

public interface IAnimOverScroll {

  void animOverScrollTop(float vy, int overScrollTopShow);

  void animOverScrollBottom(float vy, int overScrollBottomShow);
}
