/*
 * Education section of a resume, using SchoolEducationAdapter for its rows and keeping the base
 * limit of five items.
 */
package com.garvolix.seekliving.moguding_3_0.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvolix.seekliving.moguding_3_0.ui.resume.adapter.SchoolEducationAdapter;

public class ResumeEducationView extends ResumeBaseExperienceView {

    public ResumeEducationView(Context context) {
        super(context);
    }

    public ResumeEducationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Called from the base constructor, so the adapter starts on the base's empty list.
        adapter = new SchoolEducationAdapter(mDatas);
        return adapter;
    }

}
