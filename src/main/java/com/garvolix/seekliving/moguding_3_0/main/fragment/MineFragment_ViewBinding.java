/*
 * Binds MineFragment's view fields to its layout and sends taps on fourteen views to the
 * fragment's single onClickEvent handler. Some views are both stored in fragment fields and
 * clickable, some are only stored, and five are only clickable and never reach a fragment field.
 * Each clickable view is also kept in a private field here so unbind can detach its listener.
 * unbind clears everything in one pass and can run only once.
 */
package com.garvolix.seekliving.moguding_3_0.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garvolix.seekliving.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Every listener captures target. These references let unbind remove each listener, so the views
   * stop holding the fragment after unbinding.
   */
  private View rlIdentityClick;
  private View changeRoleRlClick;
  private View myTaskRlClick;
  private View serviceRlClick;
  private View myResumeRlClick;
  private View myDeliveryRlClick;
  private View myEvaluationRlClick;
  private View rlInvitationSettledInClick;
  private View onlineGenerateResumeClClick;
  private View iconEdictClick;
  private View iconSettingClick;
  private View iconQrcodeClick;
  private View llPersonalSpaceClick;
  private View myCollectRlClick;

  /**
   * target is final because every anonymous listener below captures it.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused as scratch for each clickable lookup; it holds the raw view until the cast and
    // listener setup are done.
    View view;
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvRoleName = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tvRoleName'", TextView.class);
    target.tvMoguNumber = Utils.findRequiredViewAsType(source, R.id.tv_mogu_number, "field 'tvMoguNumber'", TextView.class);
    target.iconGender = Utils.findRequiredViewAsType(source, R.id.icon_gender, "field 'iconGender'", ImageView.class);
    target.tvIdentityStatus = Utils.findRequiredViewAsType(source, R.id.tv_identity_status, "field 'tvIdentityStatus'", TextView.class);
    // Looking up the raw View and then casting keeps the view for the listener, and the
    // description names both the field and the method. A missing id or wrong type therefore
    // reports which binding needed it.
    view = Utils.findRequiredView(source, R.id.rl_identity, "field 'rlIdentity' and method 'onClickEvent'");
    target.rlIdentity = Utils.castView(view, R.id.rl_identity, "field 'rlIdentity'", RelativeLayout.class);
    rlIdentityClick = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all instances. A tap
    // on any bound view is dropped if it arrives before the main thread has run once since the
    // previous accepted tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is forwarded unchanged, so onClickEvent must tell the fourteen sources
        // apart by the view it receives.
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_role_rl, "field 'change_role_rl' and method 'onClickEvent'");
    target.change_role_rl = Utils.castView(view, R.id.change_role_rl, "field 'change_role_rl'", RelativeLayout.class);
    changeRoleRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // These three are stored only and get no listener, so taps on them do not reach onClickEvent.
    target.tv_cur_role = Utils.findRequiredViewAsType(source, R.id.tv_cur_role, "field 'tv_cur_role'", TextView.class);
    target.ll_study = Utils.findRequiredViewAsType(source, R.id.ll_study, "field 'll_study'", LinearLayout.class);
    target.rl_study = Utils.findRequiredViewAsType(source, R.id.rl_study, "field 'rl_study'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.my_task_rl, "field 'my_task_rl' and method 'onClickEvent'");
    target.my_task_rl = Utils.castView(view, R.id.my_task_rl, "field 'my_task_rl'", RelativeLayout.class);
    myTaskRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_task_num = Utils.findRequiredViewAsType(source, R.id.tv_task_num, "field 'tv_task_num'", TextView.class);
    target.iconIdentityStatus = Utils.findRequiredViewAsType(source, R.id.icon_identity_status, "field 'iconIdentityStatus'", ImageView.class);
    target.clvHeadImage = Utils.findRequiredViewAsType(source, R.id.clv_headImage, "field 'clvHeadImage'", CircleImageView.class);
    // The cast target is the RefreshLayout interface, so the view with id smartRefreshLayout must
    // implement it.
    target.srlRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'srlRefreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.service_rl, "field 'service_rl' and method 'onClickEvent'");
    target.service_rl = Utils.castView(view, R.id.service_rl, "field 'service_rl'", RelativeLayout.class);
    serviceRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_resume_rl, "field 'my_resume_rl' and method 'onClickEvent'");
    target.my_resume_rl = Utils.castView(view, R.id.my_resume_rl, "field 'my_resume_rl'", RelativeLayout.class);
    myResumeRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_delivery_rl, "field 'my_delivery_rl' and method 'onClickEvent'");
    target.my_delivery_rl = Utils.castView(view, R.id.my_delivery_rl, "field 'my_delivery_rl'", RelativeLayout.class);
    myDeliveryRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_evaluation_rl, "field 'my_evaluation_rl' and method 'onClickEvent'");
    target.my_evaluation_rl = Utils.castView(view, R.id.my_evaluation_rl, "field 'my_evaluation_rl'", RelativeLayout.class);
    myEvaluationRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invitation_settled_in, "field 'rl_invitation_settled_in' and method 'onClickEvent'");
    target.rl_invitation_settled_in = Utils.castView(view, R.id.rl_invitation_settled_in, "field 'rl_invitation_settled_in'", RelativeLayout.class);
    rlInvitationSettledInClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Bound as a plain View, so only its presence is checked and no cast is made.
    target.mSpaceInvitationView = Utils.findRequiredView(source, R.id.mSpaceInvitationView, "field 'mSpaceInvitationView'");
    view = Utils.findRequiredView(source, R.id.mOnlineGenerateResumeCl, "field 'mOnlineGenerateResumeCl' and method 'onClickEvent'");
    // The cast requires a ConstraintLayout; the clickable view is the same object stored in the
    // field.
    target.mOnlineGenerateResumeCl = Utils.castView(view, R.id.mOnlineGenerateResumeCl, "field 'mOnlineGenerateResumeCl'", ConstraintLayout.class);
    onlineGenerateResumeClClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mResumeDescriptionTv = Utils.findRequiredViewAsType(source, R.id.mResumeDescriptionTv, "field 'mResumeDescriptionTv'", TextView.class);
    target.mResumeGenerateTv = Utils.findRequiredViewAsType(source, R.id.mResumeGenerateTv, "field 'mResumeGenerateTv'", TextView.class);
    target.mResumeMoreIv = Utils.findRequiredViewAsType(source, R.id.mResumeMoreIv, "field 'mResumeMoreIv'", ImageView.class);
    target.mShadowLayout = Utils.findRequiredViewAsType(source, R.id.mShadowLayout, "field 'mShadowLayout'", ShadowLayout.class);
    // From here on the views are click-only. The description names only the method, and the
    // fragment keeps no field for them.
    view = Utils.findRequiredView(source, R.id.icon_edict, "method 'onClickEvent'");
    iconEdictClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_setting, "method 'onClickEvent'");
    iconSettingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_qrcode, "method 'onClickEvent'");
    iconQrcodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_space, "method 'onClickEvent'");
    llPersonalSpaceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // This is the last of the fourteen click registrations; each one has a matching removal in
    // unbind.
    view = Utils.findRequiredView(source, R.id.my_collect_rl, "method 'onClickEvent'");
    myCollectRlClick = view;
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
    // The target is read into a local first so it can still be used after this.target is cleared
    // below.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled before the listeners are removed; the fragment must
    // not read these fields after unbind.
    target.tvUserName = null;
    target.tvRoleName = null;
    target.tvMoguNumber = null;
    target.iconGender = null;
    target.tvIdentityStatus = null;
    target.rlIdentity = null;
    target.change_role_rl = null;
    target.tv_cur_role = null;
    target.ll_study = null;
    target.rl_study = null;
    target.my_task_rl = null;
    target.tv_task_num = null;
    target.iconIdentityStatus = null;
    target.clvHeadImage = null;
    target.srlRefreshLayout = null;
    target.service_rl = null;
    target.my_resume_rl = null;
    target.my_delivery_rl = null;
    target.my_evaluation_rl = null;
    target.rl_invitation_settled_in = null;
    target.mSpaceInvitationView = null;
    target.mOnlineGenerateResumeCl = null;
    target.mResumeDescriptionTv = null;
    target.mResumeGenerateTv = null;
    target.mResumeMoreIv = null;
    target.mShadowLayout = null;

    // Passing null drops the listener that captured target, and the stored view reference is
    // released right after.
    rlIdentityClick.setOnClickListener(null);
    rlIdentityClick = null;
    changeRoleRlClick.setOnClickListener(null);
    changeRoleRlClick = null;
    myTaskRlClick.setOnClickListener(null);
    myTaskRlClick = null;
    serviceRlClick.setOnClickListener(null);
    serviceRlClick = null;
    myResumeRlClick.setOnClickListener(null);
    myResumeRlClick = null;
    myDeliveryRlClick.setOnClickListener(null);
    myDeliveryRlClick = null;
    myEvaluationRlClick.setOnClickListener(null);
    myEvaluationRlClick = null;
    rlInvitationSettledInClick.setOnClickListener(null);
    rlInvitationSettledInClick = null;
    onlineGenerateResumeClClick.setOnClickListener(null);
    onlineGenerateResumeClClick = null;
    iconEdictClick.setOnClickListener(null);
    iconEdictClick = null;
    iconSettingClick.setOnClickListener(null);
    iconSettingClick = null;
    iconQrcodeClick.setOnClickListener(null);
    iconQrcodeClick = null;
    llPersonalSpaceClick.setOnClickListener(null);
    llPersonalSpaceClick = null;
    // The fourteen removals match the fourteen click fields one to one. A listener added in the
    // constructor needs a pair here, or its view keeps the fragment reachable.
    myCollectRlClick.setOnClickListener(null);
    myCollectRlClick = null;
  }
}
