/*
 * Abstract base for decorators that keeps the shared layout context in cp and the next IDecorator
 * in the chain in decorator.
 */
package com.garvolix.seekliving.views.tkrefreshlayout.processor;

import com.garvolix.seekliving.views.tkrefreshlayout.TwinklingRefreshLayout;

/** IDecorator的装饰器 */

public abstract class Decorator implements IDecorator {

  protected TwinklingRefreshLayout.CoContext cp;

  protected IDecorator decorator;

  public Decorator(TwinklingRefreshLayout.CoContext cp, IDecorator decorator) {
    this.cp = cp;
    this.decorator = decorator;
  }
}
