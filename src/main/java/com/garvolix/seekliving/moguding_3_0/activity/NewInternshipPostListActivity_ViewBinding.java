/*
 * Connects NewInternshipPostListActivity to its layout using ButterKnife's helpers. The
 * constructor looks up each view by id and stores it in a field on the activity. Some views also
 * get a click listener that forwards every click to the activity's single onClickEvent method. The
 * views that got a listener are also kept in this object's own fields. unbind reverses all of this
 * exactly once: it clears the activity's fields, removes each listener and drops the kept views.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

/**
 * Holds the activity and every view that received a listener, so that unbind can undo what the
 * constructor set up; an instance is meant to be unbound at most once.
 */
public class NewInternshipPostListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and uses that null to reject a
   * second unbind.
   */
  private NewInternshipPostListActivity target;

  /**
   * This and each view2131… field below keep one view that received a click listener; unbind needs
   * them to remove the listener, because the activity's fields are cleared first.
   */
  private View view2131693054;

  private View view2131693055;

  private View view2131693061;

  private View view2131693059;

  private View view2131693070;

  private View view2131693096;

  private View view2131693066;

  private View view2131693067;

  private View view2131693068;

  private View view2131690514;

  private View view2131692784;

  private View view2131692791;

  private View view2131693071;

  private View view2131693082;

  private View view2131693087;

  private View view2131693093;

  private View view2131693095;

  /**
   * Convenience form for an activity: it searches the window's decor view, so the activity's
   * content view must already be set or the required lookups fail.
   */
  @UiThread
  public NewInternshipPostListActivity_ViewBinding(NewInternshipPostListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the main thread, as the annotation marks, since it reads the view tree and
   * attaches listeners; source is the root that every id is searched under.
   */
  @UiThread
  public NewInternshipPostListActivity_ViewBinding(final NewInternshipPostListActivity target,
      View source) {
    this.target = target;

    // One scratch variable reused for each view that is both stored and made clickable; after each
    // block it has been copied to its own field, so reassigning it loses nothing.
    View view;
    // findRequiredViewAsType throws an IllegalStateException if the id is absent under source or
    // the view is not the given class; the quoted text names the field in that message.
    target.tv_internshipname = Utils.findRequiredViewAsType(source, R.id.tv_internshipname, "field 'tv_internshipname'", TextView.class);
    target.ll_internshipname = Utils.findRequiredViewAsType(source, R.id.ll_internshipname, "field 'll_internshipname'", LinearLayout.class);
    target.tv_plan_dateAndTeacher = Utils.findRequiredViewAsType(source, R.id.tv_plan_dateAndTeacher, "field 'tv_plan_dateAndTeacher'", TextView.class);
    target.practice_empty = Utils.findRequiredViewAsType(source, R.id.practice_empty, "field 'practice_empty'", RelativeLayout.class);
    // These two fields are filled from ids with a titlebar_ prefix, so their names do not match
    // their ids; search by the id when changing the layout.
    target.back_img = Utils.findRequiredViewAsType(source, R.id.titlebar_back_img, "field 'back_img'", ImageView.class);
    target.title_tx = Utils.findRequiredViewAsType(source, R.id.titlebar_title_tx, "field 'title_tx'", TextView.class);
    // Clickable views use two steps: find the view once, then cast it for the field. The same
    // untyped View is then kept and given the listener, and the message names both the field and
    // onClickEvent so a failure points at both.
    view = Utils.findRequiredView(source, R.id.titlebar_other_img, "field 'other_img' and method 'onClickEvent'");
    target.other_img = Utils.castView(view, R.id.titlebar_other_img, "field 'other_img'", ImageView.class);
    // Kept so unbind can clear this view's listener later.
    view2131693054 = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the current one, so a fast double tap calls onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here passes the clicked view to the same method, so onClickEvent has to
        // tell the controls apart, for example by p0's id. Adding a clickable view means handling
        // its id there.
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_other_img2, "field 'other_img2' and method 'onClickEvent'");
    target.other_img2 = Utils.castView(view, R.id.titlebar_other_img2, "field 'other_img2'", ImageView.class);
    view2131693055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The ask and no-ask labels are only looked up, with no listener, so taps on them are not
    // routed through onClickEvent by this binding.
    target.tvAskBtn = Utils.findRequiredViewAsType(source, R.id.tv_ask, "field 'tvAskBtn'", TextView.class);
    target.tvNoaskBtn = Utils.findRequiredViewAsType(source, R.id.tv_noask, "field 'tvNoaskBtn'", TextView.class);
    target.submit_ll = Utils.findRequiredViewAsType(source, R.id.submit_ll, "field 'submit_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClickEvent'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131693061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The block pattern is the same each time (find, cast, keep, listen); the only things that
    // differ are the id, the field and the class the view is cast to.
    view = Utils.findRequiredView(source, R.id.btn_qiye_change, "field 'btn_qiye_change' and method 'onClickEvent'");
    target.btn_qiye_change = Utils.castView(view, R.id.btn_qiye_change, "field 'btn_qiye_change'", Button.class);
    view2131693059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_detail, "field 'btn_update_detail' and method 'onClickEvent'");
    target.btn_update_detail = Utils.castView(view, R.id.btn_update_detail, "field 'btn_update_detail'", Button.class);
    view2131693070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_evaluate_company, "field 'tv_evaluate_company' and method 'onClickEvent'");
    target.tv_evaluate_company = Utils.castView(view, R.id.tv_evaluate_company, "field 'tv_evaluate_company'", TextView.class);
    view2131693096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The two image views here are only display targets; a wrong view class for either id fails
    // here, while the view is being bound.
    target.iv_pratice_state = Utils.findRequiredViewAsType(source, R.id.iv_pratice_state, "field 'iv_pratice_state'", ImageView.class);
    target.iv_company_auth = Utils.findRequiredViewAsType(source, R.id.iv_company_auth, "field 'iv_company_auth'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_job_address, "field 'tvJobAddress' and method 'onClickEvent'");
    target.tvJobAddress = Utils.castView(view, R.id.tv_job_address, "field 'tvJobAddress'", TextView.class);
    view2131693066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // This field and etCompany below are cast to TextView, not EditText, so only TextView members
    // can be called on them through these fields.
    target.xetJobDetail = Utils.findRequiredViewAsType(source, R.id.xet_job_detail, "field 'xetJobDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_property, "field 'tvProperty' and method 'onClickEvent'");
    target.tvProperty = Utils.castView(view, R.id.tv_property, "field 'tvProperty'", TextView.class);
    view2131693067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trade, "field 'tvTrade' and method 'onClickEvent'");
    target.tvTrade = Utils.castView(view, R.id.tv_trade, "field 'tvTrade'", TextView.class);
    view2131693068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jobpost, "field 'tvJobpost' and method 'onClickEvent'");
    target.tvJobpost = Utils.castView(view, R.id.tv_jobpost, "field 'tvJobpost'", TextView.class);
    view2131690514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // etCompany shows the chosen company, and the clickable rlCompany row bound next routes taps
    // through onClickEvent.
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_company, "field 'rlCompany' and method 'onClickEvent'");
    target.rlCompany = Utils.castView(view, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
    view2131692784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The plain EditText fields have no listener; the activity reads their text itself.
    target.etCompanyId = Utils.findRequiredViewAsType(source, R.id.et_companyId, "field 'etCompanyId'", EditText.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_peopleCount, "field 'tv_peopleCount' and method 'onClickEvent'");
    target.tv_peopleCount = Utils.castView(view, R.id.tv_peopleCount, "field 'tv_peopleCount'", TextView.class);
    view2131692791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etZipcode = Utils.findRequiredViewAsType(source, R.id.et_zipcode, "field 'etZipcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_companyarea, "field 'tvCompanyarea' and method 'onClickEvent'");
    target.tvCompanyarea = Utils.castView(view, R.id.tv_companyarea, "field 'tvCompanyarea'", TextView.class);
    view2131693071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // This EditText is found by the id tv_companyaddress, not an et_ id, so renaming the id in the
    // layout must be matched here.
    target.etCompanyaddress = Utils.findRequiredViewAsType(source, R.id.tv_companyaddress, "field 'etCompanyaddress'", EditText.class);
    target.etCompanyoffices = Utils.findRequiredViewAsType(source, R.id.et_companyoffices, "field 'etCompanyoffices'", EditText.class);
    target.etPostName = Utils.findRequiredViewAsType(source, R.id.et_post_name, "field 'etPostName'", EditText.class);
    target.etJobcontent = Utils.findRequiredViewAsType(source, R.id.et_jobcontent, "field 'etJobcontent'", EditText.class);
    target.etCompanyteacher = Utils.findRequiredViewAsType(source, R.id.et_companyteacher, "field 'etCompanyteacher'", EditText.class);
    target.etCompanyteacherphone = Utils.findRequiredViewAsType(source, R.id.et_companyteacherphone, "field 'etCompanyteacherphone'", EditText.class);
    target.etJobintroduce = Utils.findRequiredViewAsType(source, R.id.et_jobintroduce, "field 'etJobintroduce'", EditText.class);
    // The start and end date labels are clickable views, so any date picking goes through
    // onClickEvent with these views as p0.
    view = Utils.findRequiredView(source, R.id.tv_startdate, "field 'tvStartdate' and method 'onClickEvent'");
    target.tvStartdate = Utils.castView(view, R.id.tv_startdate, "field 'tvStartdate'", TextView.class);
    view2131693082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enddate, "field 'tvEnddate' and method 'onClickEvent'");
    target.tvEnddate = Utils.castView(view, R.id.tv_enddate, "field 'tvEnddate'", TextView.class);
    view2131693087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_internshipmode, "field 'tvInternshipmode' and method 'onClickEvent'");
    target.tvInternshipmode = Utils.castView(view, R.id.tv_internshipmode, "field 'tvInternshipmode'", TextView.class);
    view2131693093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The last clickable view; it must also be kept and cleared in unbind, like the other sixteen.
    view = Utils.findRequiredView(source, R.id.tv_major, "field 'tvMajor' and method 'onClickEvent'");
    target.tvMajor = Utils.castView(view, R.id.tv_major, "field 'tvMajor'", TextView.class);
    view2131693095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Bound last; if any earlier lookup throws, this field and every field after the failing one
    // stay unset.
    target.etSalary = Utils.findRequiredViewAsType(source, R.id.et_salary, "field 'etSalary'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local first so it can be nulled right away; the rest of the method
    // then works from the local copy.
    NewInternshipPostListActivity target = this.target;
    // A second unbind, or one after the target was cleared, fails here before anything else is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing before the field resets makes any repeat call hit the check above.
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree; code in the
    // activity that runs after unbind will find these fields null.
    target.tv_internshipname = null;
    target.ll_internshipname = null;
    target.tv_plan_dateAndTeacher = null;
    target.practice_empty = null;
    target.back_img = null;
    target.title_tx = null;
    target.other_img = null;
    target.other_img2 = null;
    target.tvAskBtn = null;
    target.tvNoaskBtn = null;
    target.submit_ll = null;
    target.btnSubmit = null;
    target.btn_qiye_change = null;
    target.btn_update_detail = null;
    target.tv_evaluate_company = null;
    target.iv_pratice_state = null;
    target.iv_company_auth = null;
    target.tvJobAddress = null;
    target.xetJobDetail = null;
    target.tvProperty = null;
    target.tvTrade = null;
    target.tvJobpost = null;
    target.etCompany = null;
    target.rlCompany = null;
    target.etCompanyId = null;
    target.etContact = null;
    target.tv_peopleCount = null;
    target.etPhone = null;
    target.etEmail = null;
    target.etZipcode = null;
    target.tvCompanyarea = null;
    target.etCompanyaddress = null;
    target.etCompanyoffices = null;
    target.etPostName = null;
    target.etJobcontent = null;
    target.etCompanyteacher = null;
    target.etCompanyteacherphone = null;
    target.etJobintroduce = null;
    target.tvStartdate = null;
    target.tvEnddate = null;
    target.tvInternshipmode = null;
    target.tvMajor = null;
    target.etSalary = null;

    // Each kept view loses its listener so the debounced callbacks, which hold the activity, can
    // no longer call onClickEvent. Each reference is then dropped so this object no longer holds
    // the views.
    view2131693054.setOnClickListener(null);
    view2131693054 = null;
    view2131693055.setOnClickListener(null);
    view2131693055 = null;
    view2131693061.setOnClickListener(null);
    view2131693061 = null;
    view2131693059.setOnClickListener(null);
    view2131693059 = null;
    view2131693070.setOnClickListener(null);
    view2131693070 = null;
    view2131693096.setOnClickListener(null);
    view2131693096 = null;
    view2131693066.setOnClickListener(null);
    view2131693066 = null;
    view2131693067.setOnClickListener(null);
    view2131693067 = null;
    view2131693068.setOnClickListener(null);
    view2131693068 = null;
    view2131690514.setOnClickListener(null);
    view2131690514 = null;
    view2131692784.setOnClickListener(null);
    view2131692784 = null;
    view2131692791.setOnClickListener(null);
    view2131692791 = null;
    view2131693071.setOnClickListener(null);
    view2131693071 = null;
    view2131693082.setOnClickListener(null);
    view2131693082 = null;
    view2131693087.setOnClickListener(null);
    view2131693087 = null;
    view2131693093.setOnClickListener(null);
    view2131693093 = null;
    // Nulling the last kept view finishes the teardown; after this, the object keeps no reference
    // to the activity or to any of its views.
    view2131693095.setOnClickListener(null);
    view2131693095 = null;
  }
}
