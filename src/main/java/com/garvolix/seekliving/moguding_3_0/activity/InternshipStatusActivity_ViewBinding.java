/*
 * Binds InternshipStatusActivity's annotated view fields and click methods to views in a layout
 * tree, and releases them in unbind. The one-argument constructor uses the window's decor view as
 * the root, so the layout must already be set. Each required lookup fails, quoting the field or
 * method name, if the view is missing or of the wrong type. The two clickable views are kept in
 * fields so unbind can detach their listeners.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.garvolix.seekliving.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class InternshipStatusActivity_ViewBinding implements Unbinder {
   private InternshipStatusActivity target;
   /**
    * Kept only so unbind can remove the click listener set on the view.
    */
   private View view2131690308;
   private View view2131690036;

   @UiThread
   public InternshipStatusActivity_ViewBinding(InternshipStatusActivity activity) {
      this(activity, activity.getWindow().getDecorView());
   }

   @UiThread
   public InternshipStatusActivity_ViewBinding(final InternshipStatusActivity target, View source) {
      this.target = target;
      target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tv_plan_name, "field 'tvPlanName'", TextView.class);
      target.rlPullDownList = Utils.findRequiredViewAsType(source, R.id.ll_pull_down, "field 'rlPullDownList'", RelativeLayout.class);
      target.stlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stlTab'", SlidingTabLayout.class);
      target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
      target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
      target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
      target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'tvMajor'", TextView.class);
      target.tvStuNo = Utils.findRequiredViewAsType(source, R.id.tv_stuNo, "field 'tvStuNo'", TextView.class);
      target.civHeadImg = Utils.findRequiredViewAsType(source, R.id.civ_headImg, "field 'civHeadImg'", CircleImageView.class);
      View view = Utils.findRequiredView(source, R.id.ll_plant_list, "method 'onClickEvent'");
      this.view2131690308 = view;
      // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
      // does not call onClickEvent twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onClickEvent(clicked);
         }
      });
      // Routes the view with this numeric id to onEventClick, which finishes only if the clicked
      // view's id equals R.id.iv_back, so both ids must refer to the same view for back to work.
      view = Utils.findRequiredView(source, 2131690036, "method 'onEventClick'");
      this.view2131690036 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onEventClick(clicked);
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      InternshipStatusActivity target = this.target;
      // A second unbind throws, since target is cleared by the first.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing the fields and listeners drops every reference to the activity held here and
         // by the bound views.
         this.target = null;
         target.tvPlanName = null;
         target.rlPullDownList = null;
         target.stlTab = null;
         target.viewPager = null;
         target.tvUserName = null;
         target.tvPhone = null;
         target.tvMajor = null;
         target.tvStuNo = null;
         target.civHeadImg = null;
         this.view2131690308.setOnClickListener(null);
         this.view2131690308 = null;
         this.view2131690036.setOnClickListener(null);
         this.view2131690036 = null;
      }
   }
}
