/*
 * Looks up each of the activity's view fields by id in the source view, failing with a message
 * that names the field if a view is missing or of the wrong type. It also puts a debounced click
 * listener on tv_bottom that calls onClickEvent. unbind undoes this: it nulls the fields, detaches
 * the listener, then lets the parent binding clear its own.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;

public class PraticeInsPolicyCrateActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
    private PraticeInsPolicyCrateActivity target;

    /**
     * Kept so unbind can remove the listener attached to tv_bottom.
     */
    private View view7f0f037d;

    @UiThread
    public PraticeInsPolicyCrateActivity_ViewBinding(PraticeInsPolicyCrateActivity target) {
        // Uses the window's decor view as the search root, so ids are looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PraticeInsPolicyCrateActivity_ViewBinding(final PraticeInsPolicyCrateActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        // One lookup serves both the field and the click listener, so the message names both uses.
        view = Utils.findRequiredView(source, R.id.tv_bottom, "field 'tv_bottom' and method 'onClickEvent'");
        target.tv_bottom = Utils.castView(view, R.id.tv_bottom, "field 'tv_bottom'", TextView.class);
        view7f0f037d = view;
        // The debounced listener drops clicks that come right after an accepted one, so a quick
        // double tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.mReasionTv = Utils.findRequiredViewAsType(source, R.id.mReasionTv, "field 'mReasionTv'", TextView.class);
        target.mTemplateRv = Utils.findRequiredViewAsType(source, R.id.mTemplateRv, "field 'mTemplateRv'", RecyclerView.class);
        target.mTemplateLl = Utils.findRequiredViewAsType(source, R.id.mTemplateLl, "field 'mTemplateLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PraticeInsPolicyCrateActivity target = this.target;
        // A null target means unbind already ran; clearing it first makes any second call fail
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_bottom = null;
        target.tv_bottom = null;
        target.tv_description = null;
        target.mReasionTv = null;
        target.mTemplateRv = null;
        target.mTemplateLl = null;

        view7f0f037d.setOnClickListener(null);
        view7f0f037d = null;

        super.unbind();
    }
}
