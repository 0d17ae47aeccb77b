/*
 * Binds the post-detail activity's views onto its fields and wires its clickable views to the
 * activity's onClickEvent, then undoes all of it on unbind. The parent binding is built first and
 * torn down last, so the shared title-bar setup wraps this screen's own bindings. The twenty-one
 * text and layout views become fields of the activity. The four clickable views are kept only
 * here, so that their listeners can be detached later. Construction must happen on the UI thread,
 * after the activity's content view exists.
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

public class InternshipPostDetailActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  /**
   * Holds the activity until unbind; null marks the binding as already cleared, and unbind checks
   * it to refuse a second call.
   */
  private InternshipPostDetailActivity target;

  /**
   * These four views get no field on the activity; they are kept here only so that unbind can
   * remove the listeners set on them.
   */
  private View ivCompanyAuthView;
  private View backImgView;
  private View btnSubmitRejectView;
  private View btnSubmitPassView;

  @UiThread
  public InternshipPostDetailActivity_ViewBinding(InternshipPostDetailActivity target) {
    // Searches from the window's decor view, so any view in the activity's full window hierarchy
    // can be found; the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InternshipPostDetailActivity_ViewBinding(final InternshipPostDetailActivity target,
      View source) {
    // The parent binds its views before the ones below, and unbind reverses this order by calling
    // the parent last.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing from source or the found view
    // is not the requested class; the quoted text names the field in that message.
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
    // A click-only binding: the view is fetched without a type cast because only its listener is
    // set, and onClickEvent receives the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.iv_company_auth, "method 'onClickEvent'");
    ivCompanyAuthView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier debounced click has
    // been re-enabled on the main thread, which guards against double-submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The title bar's back image is routed to the same onClickEvent as this screen's buttons,
    // alongside whatever the parent binds.
    view = Utils.findRequiredView(source, R.id.title_back_img, "method 'onClickEvent'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Reject and pass both call the same handler, so the activity has to tell the two buttons
    // apart by the view it is passed.
    view = Utils.findRequiredView(source, R.id.btn_submit_reject, "method 'onClickEvent'");
    btnSubmitRejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit_pass, "method 'onClickEvent'");
    btnSubmitPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InternshipPostDetailActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are cleared, any activity code that still reads them gets null.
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

    // Removing each listener drops the anonymous listener's reference to the activity, so the view
    // no longer keeps it reachable.
    ivCompanyAuthView.setOnClickListener(null);
    ivCompanyAuthView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    btnSubmitRejectView.setOnClickListener(null);
    btnSubmitRejectView = null;
    btnSubmitPassView.setOnClickListener(null);
    btnSubmitPassView = null;

    // The parent is cleared last, mirroring the constructor, where it is bound first.
    super.unbind();
  }
}
