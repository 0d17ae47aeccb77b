/*
 * Declares header and footer animations: following a finger move, moving to refresh or load, going
 * back, and hiding by velocity.
 */
package com.garvolix.seekliving.views.tkrefreshlayout.processor;

public interface IAnimRefresh {

  void scrollHeadByMove(float moveY);

  void scrollBottomByMove(float moveY);

  void animHeadToRefresh();

  void animBottomToLoad();

  void animHeadBack(boolean isFinishAnim);

  void animBottomBack(boolean isFinishAnim);

  void animHeadHideByVy(int vy);

  void animBottomHideByVy(int vy);
}
