/*
 * Connects LookOutRecordAddActivity to its layout. The constructor looks up seven views by id and
 * stores them in the activity's fields, then attaches debouncing click listeners to four views,
 * each of which forwards to onClickEvent. unbind undoes this by nulling the fields and removing
 * the listeners, and it can run only once after binding.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

public class LookOutRecordAddActivity_ViewBinding implements Unbinder {
    private LookOutRecordAddActivity target;

    /**
     * The views that carry click listeners are kept so that unbind can detach them.
     */
    private View backView;

    private View issueBtnView;

    private View companyView;

    private View addressView;

    @UiThread
    public LookOutRecordAddActivity_ViewBinding(LookOutRecordAddActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LookOutRecordAddActivity_ViewBinding(final LookOutRecordAddActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is of another type; the string names
        // the field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.countTV = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTV'", TextView.class);
        target.tv_attribute_name = Utils.findRequiredViewAsType(source, R.id.tv_attribute_name, "field 'tv_attribute_name'", TextView.class);
        target.et_content_input = Utils.findRequiredViewAsType(source, R.id.et_attribute_input, "field 'et_content_input'", EditText.class);
        target.tvCompanyContent = Utils.findRequiredViewAsType(source, R.id.tv_company_content, "field 'tvCompanyContent'", TextView.class);
        target.tvLookoutTitle = Utils.findRequiredViewAsType(source, R.id.tv_lookout_title, "field 'tvLookoutTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onClickEvent'");
        backView = view;
        // The debouncing listener drops further clicks until the main thread has moved past the
        // current one, so a quick double tap reaches onClickEvent only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.issue_btn, "method 'onClickEvent'");
        issueBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_company, "method 'onClickEvent'");
        companyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.address_view, "method 'onClickEvent'");
        addressView = view;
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
        LookOutRecordAddActivity target = this.target;
        // A second call throws because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvAddress = null;
        target.countTV = null;
        target.tv_attribute_name = null;
        target.et_content_input = null;
        target.tvCompanyContent = null;
        target.tvLookoutTitle = null;

        // Removing the listeners drops the anonymous classes' references to the activity held
        // through these views.
        backView.setOnClickListener(null);
        backView = null;

        issueBtnView.setOnClickListener(null);
        issueBtnView = null;

        companyView.setOnClickListener(null);
        companyView = null;

        addressView.setOnClickListener(null);
        addressView = null;
    }
}
