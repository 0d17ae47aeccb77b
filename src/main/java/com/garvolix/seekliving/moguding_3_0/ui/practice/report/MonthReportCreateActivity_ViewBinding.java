/*
 * Binds MonthReportCreateActivity's views into its fields and routes their clicks. Unlike a
 * subclass binding, it implements Unbinder directly, so it covers only the ids listed here. Each
 * view that needs clicks gets a DebouncingOnClickListener calling target.onClickEvent and is
 * stored privately. unbind then nulls the target's fields and detaches those listeners. The
 * constructor must come first, and a second unbind throws.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

public class MonthReportCreateActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which uses it to detect a repeated unbind.
     */
    private MonthReportCreateActivity target;

    /**
     * Seven views with listeners are kept here; month_view, clickable and iv_video_delete exist
     * only in these fields, not on the target.
     */
    private View view2131690038;
    private View view2131690051;
    private View view2131690054;
    private View view2131690044;
    private View view2131690036;
    private View view2131690921;
    private View view2131690047;

    @UiThread
    public MonthReportCreateActivity_ViewBinding(MonthReportCreateActivity target) {
        // Searches the activity's whole window by starting from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MonthReportCreateActivity_ViewBinding(final MonthReportCreateActivity target, View source) {
        // There is no super call, so nothing outside these ids is bound.
        this.target = target;

        View view;
        // A missing id or wrong view type throws at bind time with this description in the
        // message.
        view = Utils.findRequiredView(source, R.id.issue_btn, "field 'issueBtn' and method 'onClickEvent'");
        target.issueBtn = Utils.castView(view, R.id.issue_btn, "field 'issueBtn'", TextView.class);
        view2131690038 = view;
        // Debouncing drops a second click that arrives before the listener resets.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Seven views share this handler, so the activity must branch on the clicked
                // view's id.
                target.onClickEvent(p0);
            }
        });
        // These field-only lookups add no listener and are not kept for unbind.
        target.tv_main_title = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tv_main_title'", TextView.class);
        target.tv_month_content = Utils.findRequiredViewAsType(source, R.id.tv_month_content, "field 'tv_month_content'", TextView.class);
        target.tv_month_title = Utils.findRequiredViewAsType(source, R.id.tv_month_title, "field 'tv_month_title'", TextView.class);
        target.llReportReasonReject = Utils.findRequiredViewAsType(source, R.id.ll_report_reason_reject, "field 'llReportReasonReject'", LinearLayout.class);
        target.tvReportReasonReject = Utils.findRequiredViewAsType(source, R.id.tv_report_reason_reject, "field 'tvReportReasonReject'", TextView.class);
        // The image and video containers need both a field and a click handler, so they are cast
        // and stored.
        view = Utils.findRequiredView(source, R.id.ll_add_image, "field 'll_add_image' and method 'onClickEvent'");
        target.ll_add_image = Utils.castView(view, R.id.ll_add_image, "field 'll_add_image'", LinearLayout.class);
        view2131690051 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_video, "field 'll_add_video' and method 'onClickEvent'");
        target.ll_add_video = Utils.castView(view, R.id.ll_add_video, "field 'll_add_video'", LinearLayout.class);
        view2131690054 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        target.iv_add_video = Utils.findRequiredViewAsType(source, R.id.iv_add_video, "field 'iv_add_video'", ImageView.class);
        target.tv_add_video = Utils.findRequiredViewAsType(source, R.id.tv_add_video, "field 'tv_add_video'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_video, "field 'rl_video' and method 'onClickEvent'");
        target.rl_video = Utils.castView(view, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
        view2131690044 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        target.iv_video_image = Utils.findRequiredViewAsType(source, R.id.iv_video_image, "field 'iv_video_image'", ImageView.class);
        target.tv_video_title = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tv_video_title'", TextView.class);
        // Bound only for clicks; the activity keeps no field for this view.
        view = Utils.findRequiredView(source, R.id.month_view, "method 'onClickEvent'");
        view2131690921 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clickable, "method 'onClickEvent'");
        view2131690036 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_video_delete, "method 'onClickEvent'");
        view2131690047 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MonthReportCreateActivity target = this.target;
        // Clearing target first makes any later unbind call hit this guard.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field this binding assigned, including field-only views, so the activity
        // drops its view references.
        target.issueBtn = null;
        target.tv_main_title = null;
        target.tv_month_content = null;
        target.tv_month_title = null;
        target.llReportReasonReject = null;
        target.tvReportReasonReject = null;
        target.ll_add_image = null;
        target.ll_add_video = null;
        target.iv_add_video = null;
        target.tv_add_video = null;
        target.rl_video = null;
        target.iv_video_image = null;
        target.tv_video_title = null;

        // Detaching each listener removes its captured target reference before the stored view
        // itself is released.
        view2131690038.setOnClickListener(null);
        view2131690038 = null;
        view2131690051.setOnClickListener(null);
        view2131690051 = null;
        view2131690054.setOnClickListener(null);
        view2131690054 = null;
        view2131690044.setOnClickListener(null);
        view2131690044 = null;
        view2131690921.setOnClickListener(null);
        view2131690921 = null;
        view2131690036.setOnClickListener(null);
        view2131690036 = null;
        view2131690047.setOnClickListener(null);
        view2131690047 = null;
    }
}
