/*
 * Binds the views of PersonalSpaceActivity's layout to that activity's fields and sends taps on
 * seven of those views to its onClickEvent method, then undoes the binding. The two-argument
 * constructor looks up each view by resource id under a source view, casts it to the field's type
 * and stores it on the target; each clickable view is also kept in a field of this object. unbind
 * is meant to run once after construction: it nulls the target's fields, removes every listener
 * the constructor set, and throws if the bindings were already cleared.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalSpaceActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it stays set until unbind, and null afterwards marks the
   * bindings as cleared.
   */
  private PersonalSpaceActivity target;

  /**
   * These view fields keep each view that got a click listener, so unbind can remove the listener
   * even after the target's own fields are nulled.
   */
  private View view2131298320;

  private View view2131299435;

  private View view2131296266;

  private View view2131297363;

  private View view2131297364;

  private View view2131298307;

  private View view2131297573;

  @UiThread
  public PersonalSpaceActivity_ViewBinding(PersonalSpaceActivity target) {
    // Searches the whole window decor view, so the activity's content view must already be set
    // before this constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalSpaceActivity_ViewBinding(final PersonalSpaceActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source or the view is not of the
    // given class; the quoted field text is only used to build that exception's message.
    target.clvHeadImage = Utils.findRequiredViewAsType(source, R.id.civ_headImg, "field 'clvHeadImage'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.iconIdentityStatus = Utils.findRequiredViewAsType(source, R.id.icon_identity_status, "field 'iconIdentityStatus'", ImageView.class);
    target.tvMoguNumber = Utils.findRequiredViewAsType(source, R.id.tv_mogu_number, "field 'tvMoguNumber'", TextView.class);
    target.tvIdentityStatus = Utils.findRequiredViewAsType(source, R.id.tv_identity_status, "field 'tvIdentityStatus'", TextView.class);
    target.iconGender = Utils.findRequiredViewAsType(source, R.id.icon_gender, "field 'iconGender'", ImageView.class);
    target.tvRoleName = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tvRoleName'", TextView.class);
    // Clickable views follow a fixed order: find the view once, cast it into the target field,
    // remember it here, then attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile' and method 'onClickEvent'");
    target.tvMobile = Utils.castView(view, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    view2131298320 = view;
    // The debouncing listener ignores a second click that arrives before the first one is handled,
    // so a quick double tap reaches onClickEvent once; the tapped view is passed along so
    // onClickEvent can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.tvMoguageGge = Utils.findRequiredViewAsType(source, R.id.tv_moguage_age, "field 'tvMoguageGge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_identity, "field 'rlIdentity' and method 'onClickEvent'");
    target.rlIdentity = Utils.castView(view, R.id.rl_identity, "field 'rlIdentity'", RelativeLayout.class);
    view2131299435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_3, "field 'll_3' and method 'onClickEvent'");
    target.ll_3 = Utils.castView(view, R.id.ll_3, "field 'll_3'", RelativeLayout.class);
    view2131296266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_qrcode, "field 'iconQrcode' and method 'onClickEvent'");
    target.iconQrcode = Utils.castView(view, R.id.icon_qrcode, "field 'iconQrcode'", ImageView.class);
    view2131297363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_qrcode_bar, "field 'iconQrcodeBar' and method 'onClickEvent'");
    target.iconQrcodeBar = Utils.castView(view, R.id.icon_qrcode_bar, "field 'iconQrcodeBar'", ImageView.class);
    view2131297364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_data, "field 'tvEditData' and method 'onClickEvent'");
    target.tvEditData = Utils.castView(view, R.id.tv_edit_data, "field 'tvEditData'", TextView.class);
    view2131298307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Kept as a plain View, so no cast or type check is done for this field.
    target.bottom_menu_view = Utils.findRequiredView(source, R.id.bottom_menu_view, "field 'bottom_menu_view'");
    // The back icon has no field on the activity; only this object holds it, for removing its
    // listener later.
    view = Utils.findRequiredView(source, R.id.icon_nav, "method 'onClickEvent'");
    view2131297573 = view;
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
    PersonalSpaceActivity target = this.target;
    // A second call to unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so any later unbind call hits the check above.
    this.target = null;

    target.clvHeadImage = null;
    target.tvUserName = null;
    target.iconIdentityStatus = null;
    target.tvMoguNumber = null;
    target.tvIdentityStatus = null;
    target.iconGender = null;
    target.tvRoleName = null;
    target.tvMobile = null;
    target.tvSignature = null;
    target.tvMoguageGge = null;
    target.rlIdentity = null;
    target.mFlowLayout = null;
    target.ll_3 = null;
    target.iconQrcode = null;
    target.iconQrcodeBar = null;
    target.tvEditData = null;
    target.tvTitle = null;
    target.bottom_menu_view = null;

    // Setting each listener to null removes the anonymous listeners that point back at the
    // activity, so the views no longer keep it reachable through them.
    view2131298320.setOnClickListener(null);
    view2131298320 = null;
    view2131299435.setOnClickListener(null);
    view2131299435 = null;
    view2131296266.setOnClickListener(null);
    view2131296266 = null;
    view2131297363.setOnClickListener(null);
    view2131297363 = null;
    view2131297364.setOnClickListener(null);
    view2131297364 = null;
    view2131298307.setOnClickListener(null);
    view2131298307 = null;
    view2131297573.setOnClickListener(null);
    view2131297573 = null;
  }
}
