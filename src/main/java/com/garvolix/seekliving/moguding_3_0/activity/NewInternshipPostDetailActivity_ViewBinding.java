/*
 * Connects NewInternshipPostDetailActivity's text and layout fields to views by id, and routes
 * clicks on the iv_company_auth, iv_post_auth, btn_submit_reject and btn_submit_pass views to the
 * activity's single onClickEvent method. Each click view is kept in its own field so unbind can
 * detach its listener later. Binding runs in the constructor against a root view, defaulting to
 * the window's decor view. unbind reverses all of it and may be called only once.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class NewInternshipPostDetailActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  /**
   * Set in the constructor and cleared in unbind; null marks a binding that was already released.
   */
  private NewInternshipPostDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View view2131690038;

  private View view2131690036;

  private View view2131690123;

  private View view2131690124;

  @UiThread
  public NewInternshipPostDetailActivity_ViewBinding(NewInternshipPostDetailActivity target) {
    // Uses the decor view as the root, so every id must be found somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewInternshipPostDetailActivity_ViewBinding(final NewInternshipPostDetailActivity target,
      View source) {
    // The superclass binds its own fields first, from the same root.
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing id, or a view that is not of the requested type, fails
    // binding at once with the field name in the message. Fields are requested as TextView or
    // RelativeLayout, so a layout view of a subclass also passes the check.
    target.tvJobAddress = Utils.findRequiredViewAsType(source, R.id.tv_job_address, "field 'tvJobAddress'", TextView.class);
    target.tvJobDetail = Utils.findRequiredViewAsType(source, R.id.tv_job_detail, "field 'tvJobDetail'", TextView.class);
    target.rlOriginalCompany = Utils.findRequiredViewAsType(source, R.id.rl_original_company, "field 'rlOriginalCompany'", RelativeLayout.class);
    target.rlOriginalPost = Utils.findRequiredViewAsType(source, R.id.rl_original_post, "field 'rlOriginalPost'", RelativeLayout.class);
    target.tvCompanyOriginal = Utils.findRequiredViewAsType(source, R.id.tv_company_original, "field 'tvCompanyOriginal'", TextView.class);
    target.etCompanyOriginal = Utils.findRequiredViewAsType(source, R.id.et_company_original, "field 'etCompanyOriginal'", TextView.class);
    target.etCompanyIdOriginal = Utils.findRequiredViewAsType(source, R.id.et_companyId_original, "field 'etCompanyIdOriginal'", TextView.class);
    target.etContactOriginal = Utils.findRequiredViewAsType(source, R.id.et_contact_original, "field 'etContactOriginal'", TextView.class);
    target.etPhoneOriginal = Utils.findRequiredViewAsType(source, R.id.et_phone_original, "field 'etPhoneOriginal'", TextView.class);
    target.tvPropertyOriginal = Utils.findRequiredViewAsType(source, R.id.tv_property_original, "field 'tvPropertyOriginal'", TextView.class);
    target.tvTradeOriginal = Utils.findRequiredViewAsType(source, R.id.tv_trade_original, "field 'tvTradeOriginal'", TextView.class);
    target.tvCompanyareaOriginal = Utils.findRequiredViewAsType(source, R.id.tv_companyarea_original, "field 'tvCompanyareaOriginal'", TextView.class);
    target.tvOriginalPostTitle = Utils.findRequiredViewAsType(source, R.id.tv_original_post_title, "field 'tvOriginalPostTitle'", TextView.class);
    target.etCompanyofficesOriginal = Utils.findRequiredViewAsType(source, R.id.et_companyoffices_original, "field 'etCompanyofficesOriginal'", TextView.class);
    target.etPostNameOriginal = Utils.findRequiredViewAsType(source, R.id.et_post_name_original, "field 'etPostNameOriginal'", TextView.class);
    target.etCompanyteacherOriginal = Utils.findRequiredViewAsType(source, R.id.et_companyteacher_original, "field 'etCompanyteacherOriginal'", TextView.class);
    target.etCompanyteacherphoneOriginal = Utils.findRequiredViewAsType(source, R.id.et_companyteacherphone_original, "field 'etCompanyteacherphoneOriginal'", TextView.class);
    target.tvJobpostOriginal = Utils.findRequiredViewAsType(source, R.id.tv_jobpost_original, "field 'tvJobpostOriginal'", TextView.class);
    target.etJobintroduceOriginal = Utils.findRequiredViewAsType(source, R.id.et_jobintroduce_original, "field 'etJobintroduceOriginal'", TextView.class);
    target.tvJobAddressOriginal = Utils.findRequiredViewAsType(source, R.id.tv_job_address_original, "field 'tvJobAddressOriginal'", TextView.class);
    target.tvJobDetailOriginal = Utils.findRequiredViewAsType(source, R.id.tv_job_detail_original, "field 'tvJobDetailOriginal'", TextView.class);
    // Looked up without a type because only a click listener is attached. The method name in the
    // message is what gets reported if the view is missing.
    view2131690038 = Utils.findRequiredView(source, R.id.iv_company_auth, "method 'onClickEvent'");
    // DebouncingOnClickListener ignores clicks that arrive before the re-enable step it posts to
    // the view has run, so a fast double tap calls onClickEvent once. The tapped view is passed on
    // so the handler can tell the four sources apart.
    view2131690038.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter captured here, so each listener keeps the
        // activity reachable until unbind detaches it.
        target.onClickEvent(p0);
      }
    });
    view2131690036 = Utils.findRequiredView(source, R.id.iv_post_auth, "method 'onClickEvent'");
    view2131690036.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view2131690123 = Utils.findRequiredView(source, R.id.btn_submit_reject, "method 'onClickEvent'");
    view2131690123.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view2131690124 = Utils.findRequiredView(source, R.id.btn_submit_pass, "method 'onClickEvent'");
    view2131690124.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewInternshipPostDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw instead of clearing the fields
    // twice.
    this.target = null;

    target.tvJobAddress = null;
    target.tvJobDetail = null;
    target.rlOriginalCompany = null;
    target.rlOriginalPost = null;
    target.tvCompanyOriginal = null;
    target.etCompanyOriginal = null;
    target.etCompanyIdOriginal = null;
    target.etContactOriginal = null;
    target.etPhoneOriginal = null;
    target.tvPropertyOriginal = null;
    target.tvTradeOriginal = null;
    target.tvCompanyareaOriginal = null;
    target.tvOriginalPostTitle = null;
    target.etCompanyofficesOriginal = null;
    target.etPostNameOriginal = null;
    target.etCompanyteacherOriginal = null;
    target.etCompanyteacherphoneOriginal = null;
    target.tvJobpostOriginal = null;
    target.etJobintroduceOriginal = null;
    target.tvJobAddressOriginal = null;
    target.tvJobDetailOriginal = null;

    // Detaching the listeners drops their captured reference to the activity; the view fields are
    // then nulled.
    view2131690038.setOnClickListener(null);
    view2131690038 = null;
    view2131690036.setOnClickListener(null);
    view2131690036 = null;
    view2131690123.setOnClickListener(null);
    view2131690123 = null;
    view2131690124.setOnClickListener(null);
    view2131690124 = null;

    // The superclass unbind runs last, after this class has released its own bindings.
    super.unbind();
  }
}
