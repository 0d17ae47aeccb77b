/*
 * Binds DoubleRecommendEntity rows for BaseQuickAdapter, and can build an empty list whose taps
 * open DoublePositionDetailWebActivity with the tapped job. convert fills the texts and turns the
 * size code into a label through SCALES. It loads the logo from the image address plus the
 * entity's path, with a default picture on error.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.DoubleRecommendEntity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.DoublePositionDetailWebActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Recommended job rows: title, salary range (K, "面议" when the top is -1), place, company with
 * trade, size and logo (same row layout as ResumeDeliveryAdapter).
 */
public class RecommendAdapter extends BaseQuickAdapter<DoubleRecommendEntity, BaseViewHolder> {
    /**
     * Indexed by the company size code; e.g. "3" shows "50-150人".
     */
    private static final String[] SCALES = {"不限", "少于15人", "15-50人", "50-150人", "150-500人", "500-2000人", "2000人以上"};

    public RecommendAdapter(int layoutResId, @Nullable List<DoubleRecommendEntity> data) {
        super(layoutResId, data);
    }

    /** An empty job list whose rows open the job's detail page. */
    public static RecommendAdapter openingDetails(final Context context) {
        final RecommendAdapter adapter = new RecommendAdapter(R.layout.double_recommend_item_layout, new ArrayList<DoubleRecommendEntity>());
        adapter.setOnItemClickListener((a, view, position) -> {
            DoubleRecommendEntity job = adapter.getItem(position);
            // A null item is skipped, so no detail page opens without a job.
            if (job != null) {
                context.startActivity(new Intent(context, DoublePositionDetailWebActivity.class).putExtra("intent_data_key", job));
            }
        });
        return adapter;
    }

    @Override
    protected void convert(BaseViewHolder helper, DoubleRecommendEntity item) {
        if (item == null) return;
        helper.setText(R.id.mRecommendNameTv, item.getJobName());
        // The position type label is always hidden in this list.
        helper.setGone(R.id.mPositionTypeTv, false);
        // A top salary of -1 shows "面议". Otherwise both ends are shown in thousands, e.g. 4500 and
        // 8000 give "4.5K-8K".
        helper.setText(R.id.mRecommendSalaryTv, item.getSalaryEnd() == -1 ? "面议"
                : k(item.getSalaryStart()) + "K-" + k(item.getSalaryEnd()) + "K");
        helper.setText(R.id.mRecommendCityTv, item.getJobCity());
        helper.setText(R.id.mRecommendAreaTv, item.getJobArea());
        helper.setText(R.id.mRecommendRoadTv, item.getJobAddress());
        helper.setText(R.id.mRecommendCompanyNameTv, item.getShortName());
        helper.setText(R.id.mRecommendIndustryTv, item.getTrade());
        String scale = item.getCompanyPeopleNumber();
        int code = -1;
        try {
            // A null or empty code counts as 0, "不限". A non-number keeps -1 and, like any code
            // outside 0 to 6, leaves the label blank.
            code = scale == null || scale.isEmpty() ? 0 : Integer.parseInt(scale);
        } catch (NumberFormatException ignored) {
            // unknown size code: left blank
        }
        helper.setText(R.id.mRecommendScaleTv, code >= 0 && code < SCALES.length ? SCALES[code] : "");
        ImageView logo = helper.getView(R.id.mRecommendCompanyLogoIv);
        Glide.with(logo.getContext()).load(HttpConstantApi.getInstance().getImageAddress() + item.getCompanyLogo())
                .apply(new RequestOptions().error(R.drawable.conpany_def_icon)).into(logo);
    }

    private static String k(double salary) {
        // Divides by 1000 and keeps at most one decimal without trailing zeros: 12000 gives "12"
        // and 4500 gives "4.5".
        return new DecimalFormat("###.#").format(salary / 1000);
    }
}
