/*
 * Binds a TrainRecordSaveActivity's layout to its fields and sends clicks on four views to the
 * activity's onClickEvent, then undoes all of it on unbind. The constructor searches a source view
 * for each required id. It assigns five text views straight onto the activity. It keeps the four
 * clickable views in its own fields so unbind can detach their listeners later. unbind may run
 * only once, because it clears target first and a second call finds it null and throws.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.trainRecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

public class TrainRecordSaveActivity_ViewBinding implements Unbinder {
    private TrainRecordSaveActivity target;

    private View view2131690036;
    private View view2131689720;
    private View view2131689974;
    private View view2131689978;

    @UiThread
    public TrainRecordSaveActivity_ViewBinding(TrainRecordSaveActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must be
        // set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrainRecordSaveActivity_ViewBinding(final TrainRecordSaveActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife raises an error when the id is missing or the view is of another class, and
        // the quoted text names the field in that error.
        target.tv_main_title = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tv_main_title'", TextView.class);
        target.et_theme = Utils.findRequiredViewAsType(source, R.id.et_theme, "field 'et_theme'", EditText.class);
        target.tv_train_shape = Utils.findRequiredViewAsType(source, R.id.tv_train_shape, "field 'tv_train_shape'", TextView.class);
        target.tv_train_time = Utils.findRequiredViewAsType(source, R.id.tv_train_time, "field 'tv_train_time'", TextView.class);
        target.et_speaker = Utils.findRequiredViewAsType(source, R.id.et_speaker, "field 'et_speaker'", EditText.class);
        // All four listeners call the same onClickEvent, so the activity tells them apart only by
        // the view passed in.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickEvent'");
        view2131690036 = view;
        // The debouncing listener drops extra clicks that arrive in quick succession, so one tap
        // does not trigger onClickEvent twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.issue_btn, "method 'onClickEvent'");
        view2131689720 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_train_shape, "method 'onClickEvent'");
        view2131689974 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_train_time, "method 'onClickEvent'");
        view2131689978 = view;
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
        TrainRecordSaveActivity target = this.target;
        // A null target doubles as the unbound flag, so calling unbind a second time throws
        // instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding views once the bindings are
        // released.
        target.tv_main_title = null;
        target.et_theme = null;
        target.tv_train_shape = null;
        target.tv_train_time = null;
        target.et_speaker = null;

        // Removing each listener releases the anonymous class, which holds a reference to target.
        view2131690036.setOnClickListener(null);
        view2131690036 = null;
        view2131689720.setOnClickListener(null);
        view2131689720 = null;
        view2131689974.setOnClickListener(null);
        view2131689974 = null;
        view2131689978.setOnClickListener(null);
        view2131689978 = null;
    }
}
