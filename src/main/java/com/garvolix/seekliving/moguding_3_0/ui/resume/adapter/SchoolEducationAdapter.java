/*
 * Binds each EducationBean to an education card showing the school logo, school name, major and
 * study period. The logo is loaded with Glide from the image base address, and the period is two
 * reformatted dates joined by a separator.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.EducationBean;
import com.garvolix.seekliving.moguding_3_0.ui.resume.utils.DateUtils;

import java.util.List;

public class SchoolEducationAdapter extends BaseQuickAdapter<EducationBean, BaseViewHolder> {


    public SchoolEducationAdapter(@Nullable List<EducationBean> data) {
        super(R.layout.adapter_school_education_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EducationBean item) {
        // A null holder or item leaves the row unbound.
        if (helper == null || item == null) {
            return;
        }



        // The full URL is the image base address followed by the relative logo path; if loading
        // fails, the default head drawable is shown.
        Glide.with(mContext).load(HttpConstantApi.getInstance().getImageAddress()+item.getSchoolLogo())
                .apply(new RequestOptions().error(R.drawable.head_default))
                .into( ((ImageView) helper.getView(R.id.mSchoolIconIv)));

        helper.setText(R.id.mSchoolNameTv, item.getSchoolName());
        helper.setText(R.id.mPrefessionNameTv, item.getMajorName());
        // Admission and graduation times are each converted from DateUtils.FORMAT_3 to FORMAT_1,
        // then joined into one range string.
        helper.setText(R.id.mTimeTv, DateUtils.stringPattern(item.getAdmissionTime(), DateUtils.FORMAT_3, DateUtils.FORMAT_1) + "至" + DateUtils.stringPattern(item.getGraduateTime(), DateUtils.FORMAT_3, DateUtils.FORMAT_1));
    }
}
