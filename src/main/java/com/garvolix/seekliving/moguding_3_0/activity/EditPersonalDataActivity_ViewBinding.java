package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import de.hdodenhof.circleimageview.CircleImageView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

/**
 * Binds the personal-data screen's views to EditPersonalDataActivity fields and routes clicks on
 * twelve ids to its onClickEvent, all at construction. The views looked up for CLICKS are kept in
 * clickViews, index for index, so unbind can detach the listener set on each one. unbind nulls
 * every field and listener and may run only once; after it, the bound fields are null. Several
 * ids, such as rl_civ_head and rl_select_sex, are both a field and a click target, so the same
 * view is looked up twice.
 */
public class EditPersonalDataActivity_ViewBinding implements Unbinder {
  /**
   * Ids whose clicks go to onClickEvent; rl_change_mobile, rl_label and item_update_password are
   * click targets with no bound field.
   */
  private static final int[] CLICKS = {R.id.icon_nav, R.id.tv_save_info, R.id.rl_civ_head, R.id.rl_signature, R.id.rl_select_sex, R.id.rl_select_birth, R.id.rl_select_address, R.id.rl_change_mobile, R.id.rl_urgency_mobile, R.id.rl_email, R.id.rl_label, R.id.item_update_password};

  private EditPersonalDataActivity target;

  /**
   * Same length and order as CLICKS; kept only so unbind can remove the listeners.
   */
  private final View[] clickViews = new View[CLICKS.length];

  @UiThread
  public EditPersonalDataActivity_ViewBinding(EditPersonalDataActivity target) {
    // The window's decor view is the root in which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPersonalDataActivity_ViewBinding(final EditPersonalDataActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a wrong view type throws, leaving the fields set
    // so far still bound.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.rlEditName = Utils.findRequiredViewAsType(source, R.id.rl_edit_name, "field 'rlEditName'", RelativeLayout.class);
    target.civHeadImg = Utils.findRequiredViewAsType(source, R.id.civ_headImg, "field 'civHeadImg'", CircleImageView.class);
    target.rlCivHead = Utils.findRequiredViewAsType(source, R.id.rl_civ_head, "field 'rlCivHead'", RelativeLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.rlSelectSex = Utils.findRequiredViewAsType(source, R.id.rl_select_sex, "field 'rlSelectSex'", RelativeLayout.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    target.rlSelectBirth = Utils.findRequiredViewAsType(source, R.id.rl_select_birth, "field 'rlSelectBirth'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.rlSelectAddress = Utils.findRequiredViewAsType(source, R.id.rl_select_address, "field 'rlSelectAddress'", RelativeLayout.class);
    target.tvChangeMobile = Utils.findRequiredViewAsType(source, R.id.tv_change_mobile, "field 'tvChangeMobile'", TextView.class);
    target.tvUrgencyMobile = Utils.findRequiredViewAsType(source, R.id.tv_urgency_mobile, "field 'tvUrgencyMobile'", TextView.class);
    target.rlUrgencyMobile = Utils.findRequiredViewAsType(source, R.id.rl_urgency_mobile, "field 'rlUrgencyMobile'", RelativeLayout.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.rlEmail = Utils.findRequiredViewAsType(source, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
    target.rlSignature = Utils.findRequiredViewAsType(source, R.id.rl_signature, "field 'rlSignature'", RelativeLayout.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.tvMoguage = Utils.findRequiredViewAsType(source, R.id.tv_moguage, "field 'tvMoguage'", TextView.class);
    target.iconNav = Utils.findRequiredViewAsType(source, R.id.icon_nav, "field 'iconNav'", ImageView.class);
    target.tvIdentityStatus = Utils.findRequiredViewAsType(source, R.id.tv_identity_status, "field 'tvIdentityStatus'", TextView.class);
    target.iconMore1 = Utils.findRequiredViewAsType(source, R.id.icon_more_1, "field 'iconMore1'", ImageView.class);
    target.iconIdentityStatus = Utils.findRequiredViewAsType(source, R.id.icon_identity_status, "field 'iconIdentityStatus'", ImageView.class);
    target.tvMajorName = Utils.findRequiredViewAsType(source, R.id.tv_major_name, "field 'tvMajorName'", TextView.class);
    // One listener serves all twelve views. ButterKnife's debouncing drops a click that arrives
    // before the main thread has re-enabled clicks, so two quick taps run onClickEvent once.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on unchanged.
        target.onClickEvent(p0);
      }
    };
    for (int i = 0; i < CLICKS.length; i++) {
      // If an id is missing, the method name in the message shows which binding failed.
      clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'onClickEvent'");
      clickViews[i].setOnClickListener(click);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPersonalDataActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.rlEditName = null;
    target.civHeadImg = null;
    target.rlCivHead = null;
    target.tvSex = null;
    target.rlSelectSex = null;
    target.tvBirth = null;
    target.rlSelectBirth = null;
    target.tvAddress = null;
    target.rlSelectAddress = null;
    target.tvChangeMobile = null;
    target.tvUrgencyMobile = null;
    target.rlUrgencyMobile = null;
    target.tvEmail = null;
    target.rlEmail = null;
    target.rlSignature = null;
    target.tvLabel = null;
    target.tvSignature = null;
    target.tvMoguage = null;
    target.iconNav = null;
    target.tvIdentityStatus = null;
    target.iconMore1 = null;
    target.iconIdentityStatus = null;
    target.tvMajorName = null;

    // The anonymous listener holds target, so removing the listeners stops a view that outlives
    // the activity from keeping it.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
