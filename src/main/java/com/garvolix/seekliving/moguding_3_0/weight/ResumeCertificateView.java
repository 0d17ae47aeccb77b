/*
 * Certificate section of a resume. It fills the base list view with one row per ResumeHonorBean,
 * showing the certificate name and honor date, and raises the add limit to ten items.
 */
package com.garvolix.seekliving.moguding_3_0.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ResumeHonorBean;
import com.garvolix.seekliving.moguding_3_0.ui.resume.utils.DateUtils;

import java.util.List;

public class ResumeCertificateView extends ResumeBaseExperienceView {
    public ResumeCertificateView(Context context) {
        super(context);
    }

    public ResumeCertificateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Runs from the base constructor, so mDatas is still the base's initial empty list at this
        // point.
        adapter = new CertificateAdapter(mDatas);
        return adapter;
    }

    @Override
    public boolean isAddData() {
        return mDatas.size() == 10;
    }

    class CertificateAdapter extends BaseQuickAdapter<ResumeHonorBean, BaseViewHolder> {

        public CertificateAdapter(
                @Nullable List<ResumeHonorBean> data) {
            super(R.layout.adapter_honor_award_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ResumeHonorBean item) {
            // Null rows are skipped. The honor time is reformatted from DateUtils.FORMAT_3 to
            // FORMAT_14 before it is shown.
            if (helper == null || item == null) return;
            helper.setText(R.id.mNameTv, item.getCertificateName());
            helper.setText(R.id.mDegreeTv, DateUtils.stringPattern(
                    item.getHonorTime(), DateUtils.FORMAT_3,
                    DateUtils.FORMAT_14));
        }
    }
}
