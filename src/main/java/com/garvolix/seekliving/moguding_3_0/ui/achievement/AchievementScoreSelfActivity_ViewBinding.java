/*
 * Binds the views of AchievementScoreSelfActivity's layout into the activity's fields and routes
 * clicks on two of them to its onClickEvent, and unbind undoes all of it. The constructor calls
 * the superclass binding first, and unbind calls it last, so the title-bar bindings are set up
 * before this class's fields and torn down after them. Each lookup goes through Butter Knife's
 * Utils, which throws during construction if a required id is missing or has the wrong view type,
 * so no field is left null. The two clickable views are kept in fields so that unbind can detach
 * their listeners.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;
import com.garvolix.seekliving.moguding_3_0.weight.LastInputEditText;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;

public class AchievementScoreSelfActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
  /**
   * Activity whose fields are filled; it stays set until unbind, and null afterwards marks the
   * binding as already cleared.
   */
  private AchievementScoreSelfActivity target;

  /**
   * The tv_autoScore view, kept only so unbind can remove the click listener set on it.
   */
  private View view2131690418;

  /**
   * The submit_btn view, kept for the same reason as view2131690418.
   */
  private View view2131690223;

  @UiThread
  public AchievementScoreSelfActivity_ViewBinding(AchievementScoreSelfActivity target) {
    // The window's decor view is the search root, so ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AchievementScoreSelfActivity_ViewBinding(final AchievementScoreSelfActivity target,
          View source) {
    // The superclass binds the shared title-bar views before this class binds its own fields.
    super(target, source);

    this.target = target;

    View view;
    target.rl_office_name = Utils.findRequiredViewAsType(source, R.id.rl_office_name, "field 'rl_office_name'", RelativeLayout.class);
    target.tv_office_name = Utils.findRequiredViewAsType(source, R.id.tv_office_name, "field 'tv_office_name'", TextView.class);
    target.top_multiple_show_rl = Utils.findRequiredViewAsType(source, R.id.top_multiple_show_rl, "field 'top_multiple_show_rl'", RelativeLayout.class);
    target.top_score_total_tv = Utils.findRequiredViewAsType(source, R.id.top_score_total_tv, "field 'top_score_total_tv'", TextView.class);
    target.top_score_total_et = Utils.findRequiredViewAsType(source, R.id.top_score_total_et, "field 'top_score_total_et'", LastInputEditText.class);
    target.top_score_tv = Utils.findRequiredViewAsType(source, R.id.top_score_tv, "field 'top_score_tv'", TextView.class);
    target.top_score_progressBar = Utils.findRequiredViewAsType(source, R.id.top_score_progressBar, "field 'top_score_progressBar'", ProgressBar.class);
    target.score_detail_ll = Utils.findRequiredViewAsType(source, R.id.score_detail_ll, "field 'score_detail_ll'", LinearLayout.class);
    // The view is found first and cast separately because it serves both as a field and as the
    // host of a click listener. The description string names both the field and the method, for
    // the error message.
    view = Utils.findRequiredView(source, R.id.tv_autoScore, "field 'tv_autoScore' and method 'onClickEvent'");
    target.tv_autoScore = Utils.castView(view, R.id.tv_autoScore, "field 'tv_autoScore'", TextView.class);
    view2131690418 = view;
    // The debouncing listener ignores clicks that come in quick succession, so one tap does not
    // run onClickEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
    target.score_item_lv = Utils.findRequiredViewAsType(source, R.id.score_item_lv, "field 'score_item_lv'", ListViewForScrollView.class);
    target.upload_img_ll = Utils.findRequiredViewAsType(source, R.id.upload_img_ll, "field 'upload_img_ll'", LinearLayout.class);
    target.upload_imge_tv = Utils.findRequiredViewAsType(source, R.id.upload_imge_tv, "field 'upload_imge_tv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.bottom_multiple_show_rl = Utils.findRequiredViewAsType(source, R.id.bottom_multiple_show_rl, "field 'bottom_multiple_show_rl'", RelativeLayout.class);
    target.bottom_score_total_tv = Utils.findRequiredViewAsType(source, R.id.bottom_score_total_tv, "field 'bottom_score_total_tv'", TextView.class);
    target.bottom_score_total_et = Utils.findRequiredViewAsType(source, R.id.bottom_score_total_et, "field 'bottom_score_total_et'", LastInputEditText.class);
    target.bottom_score_tv = Utils.findRequiredViewAsType(source, R.id.bottom_score_tv, "field 'bottom_score_tv'", TextView.class);
    target.bottom_score_progressBar = Utils.findRequiredViewAsType(source, R.id.bottom_score_progressBar, "field 'bottom_score_progressBar'", ProgressBar.class);
    // The submit button uses the same onClickEvent handler, so the activity must tell the two
    // clicks apart by view id.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submit_btn' and method 'onClickEvent'");
    target.submit_btn = Utils.castView(view, R.id.submit_btn, "field 'submit_btn'", Button.class);
    view2131690223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AchievementScoreSelfActivity target = this.target;
    // A second call to unbind throws instead of silently clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call sees the cleared state.
    this.target = null;

    target.rl_office_name = null;
    target.tv_office_name = null;
    target.top_multiple_show_rl = null;
    target.top_score_total_tv = null;
    target.top_score_total_et = null;
    target.top_score_tv = null;
    target.top_score_progressBar = null;
    target.score_detail_ll = null;
    target.tv_autoScore = null;
    target.score_item_lv = null;
    target.upload_img_ll = null;
    target.upload_imge_tv = null;
    target.recyclerView = null;
    target.bottom_multiple_show_rl = null;
    target.bottom_score_total_tv = null;
    target.bottom_score_total_et = null;
    target.bottom_score_tv = null;
    target.bottom_score_progressBar = null;
    target.submit_btn = null;

    // The anonymous listeners capture target, so removing them keeps the views from holding the
    // activity after unbind.
    view2131690418.setOnClickListener(null);
    view2131690418 = null;
    view2131690223.setOnClickListener(null);
    view2131690223 = null;

    // The superclass is unbound last, which reverses the constructor's order.
    super.unbind();
  }
}
