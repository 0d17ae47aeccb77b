/*
 * Binds the fragment's rv_program_list field to the R.id.rv_program_list view found in the given
 * root, and nulls it again on unbind. The fragment must not touch the list after unbind.
 */
package com.garvolix.seekliving.moguding_3_0.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvolix.seekliving.R;

public class InternshipProgramFragment_ViewBinding implements Unbinder {
    private InternshipProgramFragment target;

    @UiThread
    public InternshipProgramFragment_ViewBinding(InternshipProgramFragment target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a RecyclerView; the field name goes into the
        // message.
        target.rv_program_list = Utils.findRequiredViewAsType(source, R.id.rv_program_list, "field 'rv_program_list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InternshipProgramFragment target = this.target;
        // A second unbind call fails instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_program_list = null;
    }
}
