/*
 * Binds the post-save form's views onto the activity and sends every tappable field and the submit
 * button to one onClickEvent handler. Unlike the other bindings, it has no parent binding, so it
 * binds the title-bar views itself. Some views are stored on the activity and also clickable.
 * Others are click-only and are kept solely in this object's fields. Unbind nulls the activity
 * fields and detaches each listener, and a second unbind throws.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

/**
 * Implements Unbinder directly instead of extending the title-bar binding, so title views are
 * found here and nothing is bound before them.
 */
public class InternshipPostSaveActivity_ViewBinding implements Unbinder {
  private InternshipPostSaveActivity target;

  /**
   * Each of these twelve fields holds a clickable view only so that unbind can clear its listener;
   * five of them have no field on the activity at all.
   */
  private View tvJobAddressView;

  private View tvPropertyView;

  private View tvTradeView;

  private View tvJobpostView;

  private View btnSubmitView;

  private View tvMajorView;

  private View tvInternshipmodeView;

  private View tvStartdateView;

  private View tvEnddateView;

  private View tvCompanyareaView;

  private View rlCompanyView;

  private View tvPeopleCountView;

  @UiThread
  public InternshipPostSaveActivity_ViewBinding(InternshipPostSaveActivity target) {
    // Uses the decor view as the search root, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InternshipPostSaveActivity_ViewBinding(final InternshipPostSaveActivity target,
      View source) {
    // There is no super call here, so target is the only state recorded before the lookups begin.
    this.target = target;

    View view;
    // The back image is bound as a plain field with no click listener here, unlike the detail
    // screen, which routes the same id to onClickEvent.
    target.back_img = Utils.findRequiredViewAsType(source, R.id.title_back_img, "field 'back_img'", ImageView.class);
    target.title_tx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'title_tx'", TextView.class);
    target.other_img = Utils.findRequiredViewAsType(source, R.id.titlebar_other_img, "field 'other_img'", ImageView.class);
    target.other_img2 = Utils.findRequiredViewAsType(source, R.id.titlebar_other_img2, "field 'other_img2'", ImageView.class);
    // A single lookup serves both roles: findRequiredView fetches the view, then castView checks
    // that it is a TextView for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_job_address, "field 'tvJobAddress' and method 'onClickEvent'");
    target.tvJobAddress = Utils.castView(view, R.id.tv_job_address, "field 'tvJobAddress'", TextView.class);
    tvJobAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // A field-only binding, so no listener is set and unbind has nothing to detach for it.
    target.xetJobDetail = Utils.findRequiredViewAsType(source, R.id.xet_job_detail, "field 'xetJobDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_property, "field 'tvProperty' and method 'onClickEvent'");
    target.tvProperty = Utils.castView(view, R.id.tv_property, "field 'tvProperty'", TextView.class);
    tvPropertyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trade, "field 'tvTrade' and method 'onClickEvent'");
    target.tvTrade = Utils.castView(view, R.id.tv_trade, "field 'tvTrade'", TextView.class);
    tvTradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jobpost, "field 'tvJobpost' and method 'onClickEvent'");
    target.tvJobpost = Utils.castView(view, R.id.tv_jobpost, "field 'tvJobpost'", TextView.class);
    tvJobpostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Click-only views start here: the submit button and the picker fields for major, mode, dates,
    // area, company and people count are fetched untyped and never assigned to the activity.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickEvent'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_major, "method 'onClickEvent'");
    tvMajorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_internshipmode, "method 'onClickEvent'");
    tvInternshipmodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_startdate, "method 'onClickEvent'");
    tvStartdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enddate, "method 'onClickEvent'");
    tvEnddateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_companyarea, "method 'onClickEvent'");
    tvCompanyareaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_company, "method 'onClickEvent'");
    rlCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_peopleCount, "method 'onClickEvent'");
    tvPeopleCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InternshipPostSaveActivity target = this.target;
    // The null check uses target as the one marker of a finished unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_img = null;
    target.title_tx = null;
    target.other_img = null;
    target.other_img2 = null;
    target.tvJobAddress = null;
    target.xetJobDetail = null;
    target.tvProperty = null;
    target.tvTrade = null;
    target.tvJobpost = null;

    // Every listener is removed before its view reference is dropped, so none of these views keeps
    // the activity reachable through an anonymous listener.
    tvJobAddressView.setOnClickListener(null);
    tvJobAddressView = null;
    tvPropertyView.setOnClickListener(null);
    tvPropertyView = null;
    tvTradeView.setOnClickListener(null);
    tvTradeView = null;
    tvJobpostView.setOnClickListener(null);
    tvJobpostView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvMajorView.setOnClickListener(null);
    tvMajorView = null;
    tvInternshipmodeView.setOnClickListener(null);
    tvInternshipmodeView = null;
    tvStartdateView.setOnClickListener(null);
    tvStartdateView = null;
    tvEnddateView.setOnClickListener(null);
    tvEnddateView = null;
    tvCompanyareaView.setOnClickListener(null);
    tvCompanyareaView = null;
    rlCompanyView.setOnClickListener(null);
    rlCompanyView = null;
    tvPeopleCountView.setOnClickListener(null);
    tvPeopleCountView = null;
  }
}
