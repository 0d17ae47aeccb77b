/*
 * Binds the views of InternshipProgramSaveActivity from the window's decor view, or from a given
 * root, using ButterKnife. Clicks on eight views are routed to target.onClickEvent through
 * DebouncingOnClickListener, which collapses rapid repeat clicks. Each lookup goes through Utils,
 * which throws if a required id is missing or has the wrong type. Clickable views are kept in
 * fields so that unbind can detach their listeners. unbind nulls the activity's view fields, then
 * detaches the listeners, then calls super.unbind, and may run only once.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.intershipprogram;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class InternshipProgramSaveActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null, so a second unbind throws.
   */
  private InternshipProgramSaveActivity target;

  /**
   * These views are held only so unbind can remove their listeners; most are also assigned to
   * fields on the target.
   */
  private View tvMajorClick;
  private View tvStartdateClick;
  private View tvEnddateClick;
  private View btnSubmitClick;
  private View rlCompanyClick;
  private View tvDeleteClick;
  private View tvUpdateClick;
  private View llTasknameClick;

  @UiThread
  public InternshipProgramSaveActivity_ViewBinding(InternshipProgramSaveActivity target) {
    // Uses the activity's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InternshipProgramSaveActivity_ViewBinding(final InternshipProgramSaveActivity target,
      View source) {
    // The base binding for the title bar runs first, before any field of this activity is set.
    super(target, source);

    this.target = target;

    target.tv_companyName = Utils.findRequiredViewAsType(source, R.id.tv_companyName, "field 'tv_companyName'", TextView.class);
    // et_company is looked up and cast as a TextView, not an EditText.
    target.et_company = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'et_company'", TextView.class);
    target.tv_taskname = Utils.findRequiredViewAsType(source, R.id.tv_taskname, "field 'tv_taskname'", TextView.class);
    target.tv_times = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tv_times'", EditText.class);
    // Reused for each clickable lookup below; its current view is copied into the matching click
    // field before the next lookup.
    View view;
    // The description string is used only in the exception message when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_major, "field 'tvMajor' and method 'onClickEvent'");
    target.tvMajor = Utils.castView(view, R.id.tv_major, "field 'tvMajor'", TextView.class);
    tvMajorClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_startdate, "field 'tvStartdate' and method 'onClickEvent'");
    target.tvStartdate = Utils.castView(view, R.id.tv_startdate, "field 'tvStartdate'", TextView.class);
    tvStartdateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enddate, "field 'tvEnddate' and method 'onClickEvent'");
    target.tvEnddate = Utils.castView(view, R.id.tv_enddate, "field 'tvEnddate'", TextView.class);
    tvEnddateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.et_teacher = Utils.findRequiredViewAsType(source, R.id.et_teacher, "field 'et_teacher'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.et_teacherPost = Utils.findRequiredViewAsType(source, R.id.et_teacherPost, "field 'et_teacherPost'", EditText.class);
    target.rating_rb = Utils.findRequiredViewAsType(source, R.id.rating_rb, "field 'rating_rb'", RatingBar.class);
    target.submit_ll = Utils.findRequiredViewAsType(source, R.id.submit_ll, "field 'submit_ll'", LinearLayout.class);
    target.ll_update = Utils.findRequiredViewAsType(source, R.id.ll_update, "field 'll_update'", LinearLayout.class);
    // These views get a click listener but no field on the target, so onClickEvent must identify
    // them by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickEvent'");
    btnSubmitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_company, "method 'onClickEvent'");
    rlCompanyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClickEvent'");
    tvDeleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update, "method 'onClickEvent'");
    tvUpdateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Last click binding; the task-name row also routes to onClickEvent.
    view = Utils.findRequiredView(source, R.id.ll_taskname, "method 'onClickEvent'");
    llTasknameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  /**
   * Fields are cleared before listeners are detached; the click fields are still set at that
   * point, so the listener removal cannot hit null.
   */
  @Override
  public void unbind() {
    InternshipProgramSaveActivity target = this.target;
    // Guards against unbinding twice or after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_companyName = null;
    target.et_company = null;
    target.tv_taskname = null;
    target.tv_times = null;
    target.tvMajor = null;
    target.tvStartdate = null;
    target.tvEnddate = null;
    target.et_teacher = null;
    target.etPhone = null;
    target.et_teacherPost = null;
    target.rating_rb = null;
    target.submit_ll = null;
    target.ll_update = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    tvMajorClick.setOnClickListener(null);
    tvMajorClick = null;
    tvStartdateClick.setOnClickListener(null);
    tvStartdateClick = null;
    tvEnddateClick.setOnClickListener(null);
    tvEnddateClick = null;
    btnSubmitClick.setOnClickListener(null);
    btnSubmitClick = null;
    rlCompanyClick.setOnClickListener(null);
    rlCompanyClick = null;
    tvDeleteClick.setOnClickListener(null);
    tvDeleteClick = null;
    tvUpdateClick.setOnClickListener(null);
    tvUpdateClick = null;
    llTasknameClick.setOnClickListener(null);
    llTasknameClick = null;

    // The base class clears the title-bar bindings last.
    super.unbind();
  }
}
