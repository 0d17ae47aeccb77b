/*
 * Connects DoubleMeetingActivity's view fields to views found in a source view, and routes taps on
 * a set of them to the activity's onClickEvent. The one-argument constructor uses the window's
 * decor view as the source. Plain fields are looked up with findRequiredViewAsType. click attaches
 * a debounced listener, remembers the view and returns it cast, so a field is bound and made
 * clickable in one step. unbind nulls every field, removes each stored listener and may run only
 * once.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.garvolix.seekliving.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds DoubleMeetingActivity's @BindView fields and sends its @OnClick views to onClickEvent;
 * unbind clears both.
 */
public class DoubleMeetingActivity_ViewBinding implements Unbinder {
  private DoubleMeetingActivity target;
  private final List<View> clickViews = new ArrayList<>();

  @UiThread
  public DoubleMeetingActivity_ViewBinding(DoubleMeetingActivity target) {
    // All lookups run immediately against the decor view, so the activity's layout must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoubleMeetingActivity_ViewBinding(final DoubleMeetingActivity target, View source) {
    this.target = target;
    // A required lookup throws IllegalStateException naming the field when the id is missing or
    // the view has another type.
    target.mCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.mCommonTabLayout, "field 'mCommonTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mDoubleAreaSelectIv = Utils.findRequiredViewAsType(source, R.id.mDoubleAreaSelectIv, "field 'mDoubleAreaSelectIv'", ImageView.class);
    target.mDoubleFilterSelectIv = Utils.findRequiredViewAsType(source, R.id.mDoubleFilterSelectIv, "field 'mDoubleFilterSelectIv'", ImageView.class);
    target.mDoubleSearchIv = click(target, source, R.id.double_search_iv, ImageView.class);
    target.mDoubleAreaTv = click(target, source, R.id.mDoubleAreaTv, TextView.class);
    target.mDoubleFilterTv = click(target, source, R.id.mDoubleFilterTv, TextView.class);
    target.mExpectedEditorsTv = click(target, source, R.id.mExpectedEditorsTv, TextView.class);
    target.iv_job_back = click(target, source, R.id.iv_job_back, ImageView.class);
    target.tv_job_1 = click(target, source, R.id.tv_job_1, TextView.class);
    target.tv_job_2 = click(target, source, R.id.tv_job_2, TextView.class);
    target.tv_job_3 = click(target, source, R.id.tv_job_3, TextView.class);
    // This view gets the listener only; the returned view is discarded because no field holds it.
    click(target, source, R.id.mExpectedEditorsIv, View.class);
  }

  private <T extends View> T click(final DoubleMeetingActivity target, View source, int id, Class<T> type) {
    // The description string names onClickEvent in the error raised when the view is missing.
    View view = Utils.findRequiredView(source, id, "method 'onClickEvent'");
    // The debouncing listener ignores further taps until it re-enables itself on a later
    // main-thread post, so a quick double tap reaches onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    // Stored so unbind can detach exactly the listeners set here.
    clickViews.add(view);
    // castView throws IllegalStateException if the view is not an instance of type.
    return Utils.castView(view, id, "field", type);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleMeetingActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;
    target.mCommonTabLayout = null;
    target.mViewPager = null;
    target.mDoubleAreaSelectIv = null;
    target.mDoubleFilterSelectIv = null;
    target.mDoubleSearchIv = null;
    target.mDoubleAreaTv = null;
    target.mDoubleFilterTv = null;
    target.mExpectedEditorsTv = null;
    target.iv_job_back = null;
    target.tv_job_1 = null;
    target.tv_job_2 = null;
    target.tv_job_3 = null;
    // Removing the listeners drops the views' references to the anonymous listener, which captures
    // the activity.
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews.clear();
  }
}
