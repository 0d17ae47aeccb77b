/*
 * Binds the activity's views and click handlers by id. Five clickable views are looked up, cast
 * when the activity keeps a field for them, and given debouncing listeners that forward to
 * onClickEvent. Three further views are only assigned to fields. Creating the object performs the
 * binding, and unbind undoes it once; a second unbind throws IllegalStateException.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.widget.XEditText;

public class PracticalGuideSubmitActivity_ViewBinding implements Unbinder {

    /**
     * unbind sets this to null, and that null marks the bindings as already cleared.
     */
    private PracticalGuideSubmitActivity target;

    /**
     * Clickable views are kept only so unbind can remove their listeners.
     */
    private View submitPracticeGuideView;
    private View guideWayView;
    private View guideTimeView;
    private View iconNavView;
    private View selectGuideStuView;

    @UiThread
    public PracticalGuideSubmitActivity_ViewBinding(PracticalGuideSubmitActivity target) {
        // Searches from the window's decor view, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PracticalGuideSubmitActivity_ViewBinding(final PracticalGuideSubmitActivity target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent, and the description string names the
        // field and method in that error.
        View submitPracticeGuideView = Utils.findRequiredView(source, R.id.tv_submit_practice_guide, "field 'tvSubmitPracticeGuide' and method 'onClickEvent'");
        target.tvSubmitPracticeGuide = Utils.castView(submitPracticeGuideView, R.id.tv_submit_practice_guide, "field 'tvSubmitPracticeGuide'", TextView.class);
        this.submitPracticeGuideView = submitPracticeGuideView;
        // The debouncing listener drops a second click that comes before the first has been
        // handled, so a quick double tap on submit goes through once.
        submitPracticeGuideView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });

        View guideWayView = Utils.findRequiredView(source, R.id.tv_guide_way, "field 'tvGuideWay' and method 'onClickEvent'");
        target.tvGuideWay = Utils.castView(guideWayView, R.id.tv_guide_way, "field 'tvGuideWay'", TextView.class);
        this.guideWayView = guideWayView;
        guideWayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });

        // The content view has no click handler, so it is only looked up and cast.
        target.etGuideContent = Utils.findRequiredViewAsType(source, R.id.et_guide_content, "field 'etGuideContent'", TextView.class);

        View guideTimeView = Utils.findRequiredView(source, R.id.tv_guide_time, "field 'tvGuideTime' and method 'onClickEvent'");
        target.tvGuideTime = Utils.castView(guideTimeView, R.id.tv_guide_time, "field 'tvGuideTime'", TextView.class);
        this.guideTimeView = guideTimeView;
        guideTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });

        target.tvGuideName = Utils.findRequiredViewAsType(source, R.id.tv_guide_name, "field 'tvGuideName'", TextView.class);
        target.etGuideTitle = Utils.findRequiredViewAsType(source, R.id.et_guide_title, "field 'etGuideTitle'", XEditText.class);
        target.tv_Guide_count = Utils.findRequiredViewAsType(source, R.id.tv_Guide_count, "field 'tv_Guide_count'", TextView.class);

        // The activity keeps no field for icon_nav or rl_select_guide_stu, so only their listeners
        // are attached.
        View iconNavView = Utils.findRequiredView(source, R.id.icon_nav, "method 'onClickEvent'");
        this.iconNavView = iconNavView;
        iconNavView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });

        View selectGuideStuView = Utils.findRequiredView(source, R.id.rl_select_guide_stu, "method 'onClickEvent'");
        this.selectGuideStuView = selectGuideStuView;
        selectGuideStuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PracticalGuideSubmitActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSubmitPracticeGuide = null;
        target.tvGuideWay = null;
        target.etGuideContent = null;
        target.tvGuideTime = null;
        target.tvGuideName = null;
        target.etGuideTitle = null;
        target.tv_Guide_count = null;

        submitPracticeGuideView.setOnClickListener(null);
        this.submitPracticeGuideView = null;
        guideWayView.setOnClickListener(null);
        this.guideWayView = null;
        guideTimeView.setOnClickListener(null);
        this.guideTimeView = null;
        iconNavView.setOnClickListener(null);
        this.iconNavView = null;
        selectGuideStuView.setOnClickListener(null);
        this.selectGuideStuView = null;
    }
}
