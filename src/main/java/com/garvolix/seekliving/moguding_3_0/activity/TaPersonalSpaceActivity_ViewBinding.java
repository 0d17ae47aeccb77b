/*
 * Binds the views in TaPersonalSpaceActivity's layout to the activity's fields and click handlers,
 * and later undoes that binding. The constructor looks up each required view by id under a root
 * view, casts it and stores it on the target. It also attaches debouncing click listeners to
 * icon_nav and rl_change_mobile, and both forward to target.onClickEvent. The target and the two
 * clickable views are kept in this object's own fields, so unbind can null the target's fields and
 * detach both listeners. Each binding can be released only once; a second unbind throws
 * IllegalStateException.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class TaPersonalSpaceActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind and null afterwards, which is how unbind detects a
   * repeated call.
   */
  private TaPersonalSpaceActivity target;

  /**
   * Keeps the icon_nav view so that unbind can remove the click listener attached to it.
   */
  private View view2131296622;

  /**
   * Keeps the rl_change_mobile view, which gets a click listener but no field on the target, so
   * that unbind can still remove its listener.
   */
  private View view2131297503;

  @UiThread
  public TaPersonalSpaceActivity_ViewBinding(TaPersonalSpaceActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaPersonalSpaceActivity_ViewBinding(final TaPersonalSpaceActivity target,
                                             View source) {
    this.target = target;

    View view;
    // The description string goes into the exception raised when the id is missing. icon_nav is
    // both a stored field and a click source, so it is found once and the same view is reused for
    // both.
    view = Utils.findRequiredView(source, R.id.icon_nav, "field 'iconNav' and method 'onClickEvent'");
    target.iconNav = Utils.castView(view, R.id.icon_nav, "field 'iconNav'", ImageView.class);
    view2131296622 = view;
    // DebouncingOnClickListener suppresses repeat clicks that come in quick succession, so a rapid
    // double tap reaches onClickEvent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, which lets onClickEvent tell icon_nav apart from
        // rl_change_mobile, since both share this handler.
        target.onClickEvent(p0);
      }
    });
    // Each typed lookup fails fast with an exception naming the field if the id is absent from the
    // layout or the view is not of the given class.
    target.rlCivHead = Utils.findRequiredViewAsType(source, R.id.rl_civ_head, "field 'rlCivHead'", RelativeLayout.class);
    target.rlEditName = Utils.findRequiredViewAsType(source, R.id.rl_edit_name, "field 'rlEditName'", RelativeLayout.class);
    target.rlSelectSex = Utils.findRequiredViewAsType(source, R.id.rl_select_sex, "field 'rlSelectSex'", RelativeLayout.class);
    target.rlSelectBirth = Utils.findRequiredViewAsType(source, R.id.rl_select_birth, "field 'rlSelectBirth'", RelativeLayout.class);
    target.rlSelectAddress = Utils.findRequiredViewAsType(source, R.id.rl_select_address, "field 'rlSelectAddress'", RelativeLayout.class);
    target.tvChangeMobile = Utils.findRequiredViewAsType(source, R.id.tv_change_mobile, "field 'tvChangeMobile'", TextView.class);
    target.tvUrgencyMobile = Utils.findRequiredViewAsType(source, R.id.tv_urgency_mobile, "field 'tvUrgencyMobile'", TextView.class);
    target.rlUrgencyMobile = Utils.findRequiredViewAsType(source, R.id.rl_urgency_mobile, "field 'rlUrgencyMobile'", RelativeLayout.class);
    target.tvIdentityStatus = Utils.findRequiredViewAsType(source, R.id.tv_identity_status, "field 'tvIdentityStatus'", TextView.class);
    target.iconIdentityStatus = Utils.findRequiredViewAsType(source, R.id.icon_identity_status, "field 'iconIdentityStatus'", ImageView.class);
    target.iconMore1 = Utils.findRequiredViewAsType(source, R.id.icon_more_1, "field 'iconMore1'", ImageView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.rlEmail = Utils.findRequiredViewAsType(source, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.rlSignature = Utils.findRequiredViewAsType(source, R.id.rl_signature, "field 'rlSignature'", RelativeLayout.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvMajorName = Utils.findRequiredViewAsType(source, R.id.tv_major_name, "field 'tvMajorName'", TextView.class);
    target.civHeadImg = Utils.findRequiredViewAsType(source, R.id.civ_headImg, "field 'civHeadImg'", CircleImageView.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvMoguage = Utils.findRequiredViewAsType(source, R.id.tv_moguage, "field 'tvMoguage'", TextView.class);
    target.tvMajorTitle = Utils.findRequiredViewAsType(source, R.id.tv_major_title, "field 'tvMajorTitle'", TextView.class);
    // rl_change_mobile only routes clicks to onClickEvent and is never stored on the target, so
    // this local is its only reference besides view2131297503.
    view = Utils.findRequiredView(source, R.id.rl_change_mobile, "method 'onClickEvent'");
    view2131297503 = view;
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
    TaPersonalSpaceActivity target = this.target;
    // A repeated unbind stops here instead of touching an activity that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later unbind call sees the binding as released.
    this.target = null;

    // Nulling each field drops the activity's references to its views; these fields must not be
    // used again until a new binding is made.
    target.iconNav = null;
    target.rlCivHead = null;
    target.rlEditName = null;
    target.rlSelectSex = null;
    target.rlSelectBirth = null;
    target.rlSelectAddress = null;
    target.tvChangeMobile = null;
    target.tvUrgencyMobile = null;
    target.rlUrgencyMobile = null;
    target.tvIdentityStatus = null;
    target.iconIdentityStatus = null;
    target.iconMore1 = null;
    target.tvEmail = null;
    target.rlEmail = null;
    target.tvSignature = null;
    target.tvSex = null;
    target.rlSignature = null;
    target.tvLabel = null;
    target.tvMajorName = null;
    target.civHeadImg = null;
    target.tvBirth = null;
    target.tvAddress = null;
    target.tvUserName = null;
    target.tvMoguage = null;
    target.tvMajorTitle = null;

    // The anonymous listeners capture the target, so removing them releases the views' hold on the
    // activity.
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131297503.setOnClickListener(null);
    view2131297503 = null;
  }
}
