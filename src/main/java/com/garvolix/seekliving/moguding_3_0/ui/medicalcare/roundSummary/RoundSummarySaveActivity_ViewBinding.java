/*
 * Connects RoundSummarySaveActivity to its layout. It looks up four views into the activity's
 * fields, checking their types, and routes clicks on the publish button, the back area and the
 * department row to onClickEvent. The listener views are kept in fields so that unbind can detach
 * them and drop every reference, after which the binder cannot be used again.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.roundSummary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.noober.background.view.BLTextView;
import com.garvolix.seekliving.R;

public class RoundSummarySaveActivity_ViewBinding implements Unbinder {
    private RoundSummarySaveActivity target;

    private View view2131690038;
    private View view2131690036;
    private View view2131690005;

    @UiThread
    public RoundSummarySaveActivity_ViewBinding(RoundSummarySaveActivity target) {
        // Uses the window's decor view as the root, so the ids are looked up in the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RoundSummarySaveActivity_ViewBinding(final RoundSummarySaveActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.tv_main_title = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tv_main_title'", TextView.class);
        target.tv_office_name = Utils.findRequiredViewAsType(source, R.id.tv_office_name, "field 'tv_office_name'", TextView.class);
        target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
        // issue_btn is bound to a field and also gets a click listener; layout_back and rl_office
        // below only get listeners.
        view = Utils.findRequiredView(source, R.id.issue_btn, "field 'issue_btn' and method 'onClickEvent'");
        target.issue_btn = Utils.castView(view, R.id.issue_btn, "field 'issue_btn'", BLTextView.class);
        view2131690038 = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap triggers
        // onClickEvent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_back, "method 'onClickEvent'");
        view2131690036 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_office, "method 'onClickEvent'");
        view2131690005 = view;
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
        RoundSummarySaveActivity target = this.target;
        // A second unbind throws, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_main_title = null;
        target.tv_office_name = null;
        target.et_title = null;
        target.issue_btn = null;

        // Clearing the listeners removes the views' link back to the activity.
        view2131690038.setOnClickListener(null);
        view2131690038 = null;
        view2131690036.setOnClickListener(null);
        view2131690036 = null;
        view2131690005.setOnClickListener(null);
        view2131690005 = null;
    }
}
