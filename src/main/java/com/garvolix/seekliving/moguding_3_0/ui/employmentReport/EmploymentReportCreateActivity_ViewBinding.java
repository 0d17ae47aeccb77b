/*
 * Binds the views of the employment report form's layout to fields of
 * EmploymentReportCreateActivity using ButterKnife, and routes clicks on eleven views to the
 * activity's single onClickEvent method. The constructor looks up each view by id, stores it in
 * the activity, and attaches a debouncing click listener where one is needed. It also keeps its
 * own reference to each clickable view so that unbind can later detach those listeners and null
 * the activity's fields. When adding a view, change both places together: the lookup in the
 * constructor and its clearing in unbind.
 */
package com.garvolix.seekliving.moguding_3_0.ui.employmentReport;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class EmploymentReportCreateActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  /**
   * Set in the constructor and nulled first in unbind; a null here means the bindings have already
   * been released.
   */
  private EmploymentReportCreateActivity target;

  /**
   * Each of these eleven fields holds a view that carries a click listener, so unbind can remove
   * that listener. Three of them also back activity fields (the submit, reject and pass buttons);
   * the other eight exist only for their listeners.
   */
  private View view2131821464;

  private View view2131821467;

  private View view2131821469;

  private View view2131821474;

  private View view2131821471;

  private View view2131821476;

  private View view2131821478;

  private View view2131821480;

  private View view2131821482;

  private View view2131821484;

  private View view2131821463;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this runs, or the required lookups will find nothing and throw.
   */
  @UiThread
  public EmploymentReportCreateActivity_ViewBinding(EmploymentReportCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Calls the base binding first so the title bar views it handles are bound before this class
   * binds the form views.
   */
  @UiThread
  public EmploymentReportCreateActivity_ViewBinding(final EmploymentReportCreateActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent from source or the
    // view is not of the given class; the quoted string names the field in that error message.
    target.employment_sector_tv = Utils.findRequiredViewAsType(source, R.id.employment_sector_tv, "field 'employment_sector_tv'", TextView.class);
    target.companyName_tv = Utils.findRequiredViewAsType(source, R.id.companyName_tv, "field 'companyName_tv'", TextView.class);
    target.social_code_tv = Utils.findRequiredViewAsType(source, R.id.social_code_tv, "field 'social_code_tv'", TextView.class);
    target.company_contact_et = Utils.findRequiredViewAsType(source, R.id.company_contact_et, "field 'company_contact_et'", EditText.class);
    target.company_scale_et = Utils.findRequiredViewAsType(source, R.id.company_scale_et, "field 'company_scale_et'", EditText.class);
    target.company_phone_et = Utils.findRequiredViewAsType(source, R.id.company_phone_et, "field 'company_phone_et'", EditText.class);
    target.company_email_et = Utils.findRequiredViewAsType(source, R.id.company_email_et, "field 'company_email_et'", EditText.class);
    target.company_zipcode_et = Utils.findRequiredViewAsType(source, R.id.company_zipcode_et, "field 'company_zipcode_et'", EditText.class);
    target.company_property_tv = Utils.findRequiredViewAsType(source, R.id.company_property_tv, "field 'company_property_tv'", TextView.class);
    target.company_trade_tv = Utils.findRequiredViewAsType(source, R.id.company_trade_tv, "field 'company_trade_tv'", TextView.class);
    target.company_area_tv = Utils.findRequiredViewAsType(source, R.id.company_area_tv, "field 'company_area_tv'", TextView.class);
    target.company_address_et = Utils.findRequiredViewAsType(source, R.id.company_address_et, "field 'company_address_et'", EditText.class);
    target.jobpost_tv = Utils.findRequiredViewAsType(source, R.id.jobpost_tv, "field 'jobpost_tv'", TextView.class);
    target.postname_et = Utils.findRequiredViewAsType(source, R.id.postname_et, "field 'postname_et'", EditText.class);
    target.isMatch_tv = Utils.findRequiredViewAsType(source, R.id.isMatch_tv, "field 'isMatch_tv'", TextView.class);
    target.salary_et = Utils.findRequiredViewAsType(source, R.id.salary_et, "field 'salary_et'", EditText.class);
    target.agreement_no_et = Utils.findRequiredViewAsType(source, R.id.agreement_no_et, "field 'agreement_no_et'", EditText.class);
    target.employment_image_ll = Utils.findRequiredViewAsType(source, R.id.employment_image_ll, "field 'employment_image_ll'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.audit_pass_ll = Utils.findRequiredViewAsType(source, R.id.audit_pass_ll, "field 'audit_pass_ll'", LinearLayout.class);
    target.audit_reject_ll = Utils.findRequiredViewAsType(source, R.id.audit_reject_ll, "field 'audit_reject_ll'", LinearLayout.class);
    target.reject_tv = Utils.findRequiredViewAsType(source, R.id.reject_tv, "field 'reject_tv'", TextView.class);
    target.submit_ll = Utils.findRequiredViewAsType(source, R.id.submit_ll, "field 'submit_ll'", LinearLayout.class);
    // Clickable views that also back a field are fetched untyped first, then cast, so the same
    // View reference can be kept for the listener; the description string names both the field and
    // the method for error reporting.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submit_btn' and method 'onClickEvent'");
    target.submit_btn = Utils.castView(view, R.id.submit_btn, "field 'submit_btn'", Button.class);
    // Kept so unbind can clear this listener; the local variable view is reused for the next
    // lookup.
    view2131821464 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on submit does not call
    // onClickEvent twice in a row. Every listener here passes the clicked view to the same method,
    // so onClickEvent must tell the sources apart by p0, typically through its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.opeator_ll = Utils.findRequiredViewAsType(source, R.id.opeator_ll, "field 'opeator_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.reject_btn, "field 'reject_btn' and method 'onClickEvent'");
    target.reject_btn = Utils.castView(view, R.id.reject_btn, "field 'reject_btn'", TextView.class);
    view2131821467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pass_btn, "field 'pass_btn' and method 'onClickEvent'");
    target.pass_btn = Utils.castView(view, R.id.pass_btn, "field 'pass_btn'", TextView.class);
    view2131821469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.audit_state_iv = Utils.findRequiredViewAsType(source, R.id.audit_state_iv, "field 'audit_state_iv'", ImageView.class);
    // From here on, the rows are looked up only to attach listeners; the activity holds no field
    // for them, so the description string mentions only the method.
    view = Utils.findRequiredView(source, R.id.sector_ll, "method 'onClickEvent'");
    view2131821474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_ll, "method 'onClickEvent'");
    view2131821471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.companycode_ll, "method 'onClickEvent'");
    view2131821476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_property_ll, "method 'onClickEvent'");
    view2131821478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_trade_ll, "method 'onClickEvent'");
    view2131821480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_area_ll, "method 'onClickEvent'");
    view2131821482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jobpost_ll, "method 'onClickEvent'");
    view2131821484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ismatch_ll, "method 'onClickEvent'");
    view2131821463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  /**
   * Releases everything the constructor bound so the views no longer point back to the activity
   * through the anonymous listeners that capture target.
   */
  @Override
  public void unbind() {
    EmploymentReportCreateActivity target = this.target;
    // A second call to unbind finds target already null and throws, so callers must unbind exactly
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so the guard above trips on any later call, even one made
    // after this method fails partway.
    this.target = null;

    // Nulls the same 28 activity fields that were assigned in the constructor; the row views that
    // have no activity field are absent from this list.
    target.employment_sector_tv = null;
    target.companyName_tv = null;
    target.social_code_tv = null;
    target.company_contact_et = null;
    target.company_scale_et = null;
    target.company_phone_et = null;
    target.company_email_et = null;
    target.company_zipcode_et = null;
    target.company_property_tv = null;
    target.company_trade_tv = null;
    target.company_area_tv = null;
    target.company_address_et = null;
    target.jobpost_tv = null;
    target.postname_et = null;
    target.isMatch_tv = null;
    target.salary_et = null;
    target.agreement_no_et = null;
    target.employment_image_ll = null;
    target.recyclerView = null;
    target.audit_pass_ll = null;
    target.audit_reject_ll = null;
    target.reject_tv = null;
    target.submit_ll = null;
    target.submit_btn = null;
    target.opeator_ll = null;
    target.reject_btn = null;
    target.pass_btn = null;
    target.audit_state_iv = null;

    // Each listener is removed before its reference is dropped. Without this, the view would keep
    // the anonymous listener, and through it the activity, reachable after unbind.
    view2131821464.setOnClickListener(null);
    view2131821464 = null;
    view2131821467.setOnClickListener(null);
    view2131821467 = null;
    view2131821469.setOnClickListener(null);
    view2131821469 = null;
    view2131821474.setOnClickListener(null);
    view2131821474 = null;
    view2131821471.setOnClickListener(null);
    view2131821471 = null;
    view2131821476.setOnClickListener(null);
    view2131821476 = null;
    view2131821478.setOnClickListener(null);
    view2131821478 = null;
    view2131821480.setOnClickListener(null);
    view2131821480 = null;
    view2131821482.setOnClickListener(null);
    view2131821482 = null;
    view2131821484.setOnClickListener(null);
    view2131821484 = null;
    view2131821463.setOnClickListener(null);
    view2131821463 = null;

    // Hands off to the base binding last, after this class has released its own views and
    // listeners.
    super.unbind();
  }
}
