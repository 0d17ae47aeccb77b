/*
 * Binds MyAchievementActivity's views and click handling without a parent binding. The constructor
 * looks up nine views into fields and attaches debounced click listeners to two views,
 * tv_practice_plan and back_iv. Both listeners call the activity's onClickEvent with the clicked
 * view, so that method must tell them apart by id. unbind nulls the fields and detaches both
 * listeners, and it may run once only.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;

public class MyAchievementActivity_ViewBinding implements Unbinder {
    private MyAchievementActivity target;

    /**
     * These two hold the clicked views, tv_practice_plan and back_iv respectively, only so unbind
     * can detach their listeners.
     */
    private View view2131689862;
    private View view2131689860;

    @UiThread
    public MyAchievementActivity_ViewBinding(MyAchievementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous listeners can capture it; the one-argument overload passes
     * the window's decor view as source, which must already hold the content layout.
     */
    @UiThread
    public MyAchievementActivity_ViewBinding(final MyAchievementActivity target, View source) {
        this.target = target;

        View view;
        // Looked up as a plain View first because the same view serves both as the
        // practice_plan_tv field and as a click source; castView then checks that it is a
        // TextView.
        view = Utils.findRequiredView(source, R.id.tv_practice_plan, "field 'practice_plan_tv' and method 'onClickEvent'");
        target.practice_plan_tv = Utils.castView(view, R.id.tv_practice_plan, "field 'practice_plan_tv'", TextView.class);
        view2131689862 = view;
        // DebouncingOnClickListener forwards to doClick but ignores repeat clicks that arrive in
        // quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        target.score_wait_tv = Utils.findRequiredViewAsType(source, R.id.score_wait_tv, "field 'score_wait_tv'", TextView.class);
        target.score_total_tv = Utils.findRequiredViewAsType(source, R.id.score_total_tv, "field 'score_total_tv'", TextView.class);
        target.score_tv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'score_tv'", TextView.class);
        target.excellent_g_m_iv = Utils.findRequiredViewAsType(source, R.id.excellent_g_m_iv, "field 'excellent_g_m_iv'", ImageView.class);
        target.pass_tv = Utils.findRequiredViewAsType(source, R.id.pass_tv, "field 'pass_tv'", TextView.class);
        target.flunk_tv = Utils.findRequiredViewAsType(source, R.id.flunk_tv, "field 'flunk_tv'", TextView.class);
        target.wait_tv = Utils.findRequiredViewAsType(source, R.id.wait_tv, "field 'wait_tv'", TextView.class);
        target.examination_lv = Utils.findRequiredViewAsType(source, R.id.examination_lv, "field 'examination_lv'", ListViewForScrollView.class);

        // back_iv is bound for its click only; no field on the activity receives it.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClickEvent'");
        view2131689860 = view;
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
        MyAchievementActivity target = this.target;
        // Clearing target first makes a second unbind throw here rather than touch the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.practice_plan_tv = null;
        target.score_wait_tv = null;
        target.score_total_tv = null;
        target.score_tv = null;
        target.excellent_g_m_iv = null;
        target.pass_tv = null;
        target.flunk_tv = null;
        target.wait_tv = null;
        target.examination_lv = null;

        // Removing the listeners drops the anonymous classes, and with them their captured
        // reference to the activity, from the views.
        view2131689862.setOnClickListener(null);
        view2131689862 = null;
        view2131689860.setOnClickListener(null);
        view2131689860 = null;
    }
}
