/*
 * Binds the views of the JobRoundSaveActivity layout to the activity's fields and sends clicks on
 * seven of them to the activity's onClickEvent. The constructor first lets the superclass bind
 * against the same source view. It then finds each view by id, casts it to the field's type, and
 * attaches a DebouncingOnClickListener to each clickable view. Those clickable views are also kept
 * in private fields so that unbind can detach their listeners. unbind clears the activity's fields
 * and these references, then calls the superclass, and it may run only once per binding.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.departmentchange;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class JobRoundSaveActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  /**
   * Activity that receives the views. unbind sets this to null, and that null is how a second
   * unbind call is detected.
   */
  private JobRoundSaveActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view. The other View fields below
   * serve the same purpose for their views.
   */
  private View view7f0f01ed;

  private View view7f0f01f1;

  private View view7f0f01f4;

  private View view7f0f01f7;

  private View view7f0f0201;

  private View view7f0f01fd;

  private View view7f0f0200;

  @UiThread
  public JobRoundSaveActivity_ViewBinding(JobRoundSaveActivity target) {
    // Uses the window's decor view as the source, so every id is searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobRoundSaveActivity_ViewBinding(final JobRoundSaveActivity target, View source) {
    // The superclass binds its own views first, from the same source view.
    super(target, source);

    this.target = target;

    View view;
    // The description string is used only in the exception that Utils throws when the id is
    // missing or the cast fails.
    view = Utils.findRequiredView(source, R.id.et_company, "field 'et_company' and method 'onClickEvent'");
    target.et_company = Utils.castView(view, R.id.et_company, "field 'et_company'", TextView.class);
    view7f0f01ed = view;
    // DebouncingOnClickListener ignores clicks that arrive right after an accepted one, so a fast
    // double tap runs onClickEvent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view here calls the same onClickEvent, so the activity must tell them
        // apart by the view it receives.
        target.onClickEvent(p0);
      }
    });
    // Views with no click handler are found and cast in one call.
    target.etPostName = Utils.findRequiredViewAsType(source, R.id.et_position_name, "field 'etPostName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_startdate, "field 'tvStartdate' and method 'onClickEvent'");
    target.tvStartdate = Utils.castView(view, R.id.tv_startdate, "field 'tvStartdate'", TextView.class);
    view7f0f01f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enddate, "field 'tvEnddate' and method 'onClickEvent'");
    target.tvEnddate = Utils.castView(view, R.id.tv_enddate, "field 'tvEnddate'", TextView.class);
    view7f0f01f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_major, "field 'tvMajor' and method 'onClickEvent'");
    target.tvMajor = Utils.castView(view, R.id.tv_major, "field 'tvMajor'", TextView.class);
    view7f0f01f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.et_manager_name = Utils.findRequiredViewAsType(source, R.id.et_manager_name, "field 'et_manager_name'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.iv_arrow_1 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_1, "field 'iv_arrow_1'", ImageView.class);
    target.iv_arrow_2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_2, "field 'iv_arrow_2'", ImageView.class);
    target.iv_arrow_3 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_3, "field 'iv_arrow_3'", ImageView.class);
    target.iv_arrow_4 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_4, "field 'iv_arrow_4'", ImageView.class);
    target.submit_ll = Utils.findRequiredViewAsType(source, R.id.submit_ll, "field 'submit_ll'", LinearLayout.class);
    target.ll_update = Utils.findRequiredViewAsType(source, R.id.ll_update, "field 'll_update'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tv_update' and method 'onClickEvent'");
    target.tv_update = Utils.castView(view, R.id.tv_update, "field 'tv_update'", TextView.class);
    view7f0f0201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // btn_submit and tv_delete get only a listener. The activity has no field for them, so unbind
    // clears nothing on the target for these two.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickEvent'");
    view7f0f01fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClickEvent'");
    view7f0f0200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JobRoundSaveActivity target = this.target;
    // A second unbind on the same binding throws here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_company = null;
    target.etPostName = null;
    target.tvStartdate = null;
    target.tvEnddate = null;
    target.tvMajor = null;
    target.et_manager_name = null;
    target.etPhone = null;
    target.iv_arrow_1 = null;
    target.iv_arrow_2 = null;
    target.iv_arrow_3 = null;
    target.iv_arrow_4 = null;
    target.submit_ll = null;
    target.ll_update = null;
    target.tv_update = null;

    // Listeners are removed before the references are dropped, so the views stop holding listeners
    // that reach back to the activity.
    view7f0f01ed.setOnClickListener(null);
    view7f0f01ed = null;
    view7f0f01f1.setOnClickListener(null);
    view7f0f01f1 = null;
    view7f0f01f4.setOnClickListener(null);
    view7f0f01f4 = null;
    view7f0f01f7.setOnClickListener(null);
    view7f0f01f7 = null;
    view7f0f0201.setOnClickListener(null);
    view7f0f0201 = null;
    view7f0f01fd.setOnClickListener(null);
    view7f0f01fd = null;
    view7f0f0200.setOnClickListener(null);
    view7f0f0200 = null;

    // The superclass unbinds last, after this class has cleared its own fields.
    super.unbind();
  }
}
