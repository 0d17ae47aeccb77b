/*
 * Binds resume-delivery records to job cards in a list. convert fills the job name, a source
 * label, salary text chosen from the job and delivery states, the location, company details and
 * the company logo. Because rows are recycled, restoreTextColor and an empty salary text reset
 * each card before the state-dependent branches change it. formatSalary turns raw salary numbers
 * into thousands for the "K" labels.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.adapter;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoader;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ResumeDeliveryEntity;

import java.text.DecimalFormat;
import java.util.List;

public class ResumeDeliveryAdapter extends BaseQuickAdapter<ResumeDeliveryEntity, BaseViewHolder> {


    public ResumeDeliveryAdapter(@Nullable List<ResumeDeliveryEntity> data) {
        super(R.layout.double_recommend_item_layout, data);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder helper, ResumeDeliveryEntity item) {
        if (item == null || helper == null) {
            return;
        }

        // 岗位名称
        helper.setText(R.id.mRecommendNameTv, item.getJobName());

        // 职位类型
        helper.setVisible(R.id.mPositionTypeTv, true);
        // Type 1 maps to the first label, 2 to the second, and any other value, 0 included, to the
        // third.
        helper.setText(R.id.mPositionTypeTv, item.getType() == 1 ? "本校" : item.getType() == 2 ? "蘑菇丁" : "双选会");

        // 薪资区间
        int status = item.getJobState();// 1-正常 2-停用
        // The delivery state matters only for stopped jobs: a stopped job with delivery state 0
        // shows the stopped label.
        int deliverState = item.getDeliverState();
        // A row with any other job state shows no salary text.
        TextView mNameTv = helper.getView(R.id.mRecommendNameTv);
        TextView mSalaryTv = helper.getView(R.id.mRecommendSalaryTv);
        // Colours are reset before any branch greys the row, so every bind starts from the
        // layout's colours.
        restoreTextColor(mNameTv);
        restoreTextColor(mSalaryTv);
        // Clearing first keeps a recycled row from showing the previous item's salary when neither
        // branch below sets one.
        helper.setText(R.id.mRecommendSalaryTv, "");
        if (status == 1) {
            // With start 3000 and end 4500 this yields "3K-4.5K", because each value is divided by
            // 1000.
            helper.setText(R.id.mRecommendSalaryTv, formatSalary(String.valueOf(item.getSalaryStart())) + "K-"
                    + formatSalary(String.valueOf(item.getSalaryEnd())) + "K");
            // An end salary of -1 replaces the range just set with the negotiable label.
            if (item.getSalaryEnd() == -1) {
                helper.setText(R.id.mRecommendSalaryTv, "面议");
            }
        } else if (status == 2 && deliverState == 0) {
            // A stopped job with delivery state 0 gets the grey text colours and the stopped
            // label; a stopped job with any other delivery state keeps an empty salary.
            helper.setTextColor(R.id.mRecommendNameTv, R.color.app_black9_content_color);
            helper.setTextColor(R.id.mRecommendSalaryTv, R.color.app_black6_content_color);
            helper.setText(R.id.mRecommendSalaryTv, "已停招");
        }

        // 地址
        helper.setText(R.id.mRecommendCityTv, item.getJobCity());
        helper.setText(R.id.mRecommendAreaTv, item.getJobArea());

        // 路段
        helper.setText(R.id.mRecommendRoadTv, item.getJobAddress());

        // 企业信息
        helper.setText(R.id.mRecommendCompanyNameTv, item.getShortName());
        helper.setText(R.id.mRecommendIndustryTv, item.getTrade());

        //企业规模：0不限1小于15人2 15-50人3 50-150人 4 150-500人5 500-2000人6 2000人以上
        String peopleNumberStr = item.getCompanyPeopleNumber();
        String peopleNumber = "";
        // Null or empty falls back to the unlimited label; a code outside "0"–"6" leaves the scale
        // text empty.
        if (!TextUtils.isEmpty(peopleNumberStr)) {
            if (peopleNumberStr.equals("0")) {
                peopleNumber = "不限";
            } else if (peopleNumberStr.equals("1")) {
                peopleNumber = "少于15人";
            } else if (peopleNumberStr.equals("2")) {
                peopleNumber = "15-50人";
            } else if (peopleNumberStr.equals("3")) {
                peopleNumber = "50-150人";
            } else if (peopleNumberStr.equals("4")) {
                peopleNumber = "150-500人";
            } else if (peopleNumberStr.equals("5")) {
                peopleNumber = "500-2000人";
            } else if (peopleNumberStr.equals("6")) {
                peopleNumber = "2000人以上";
            }
        } else {
            peopleNumber = "不限";
        }
        //　企业公司规模
        helper.setText(R.id.mRecommendScaleTv, peopleNumber);

        TextView mType = helper.getView(R.id.mDetailTv);

        ImageView mRecommendCompanyLogoIv = helper.getView(R.id.mRecommendCompanyLogoIv);
        // The logo URL is the image base address followed by the item's relative logo path, with a
        // default company icon passed for loading.
        new GlideImageLoader().loadImage(HttpConstantApi.getInstance().getImageAddress() + item.getCompanyLogo(), mRecommendCompanyLogoIv, R.drawable.conpany_def_icon, 10);

    }

    /**
     * The first bind keeps the layout's colours in a tag; later binds put them back, so a recycled
     * row does not keep the grey of a stopped job.
     */
    private void restoreTextColor(TextView tv) {
        // The tag is keyed by the view's own id, so the two text views each keep their own saved
        // colours.
        Object def = tv.getTag(tv.getId());
        if (def instanceof ColorStateList) {
            tv.setTextColor((ColorStateList) def);
        } else {
            // Only the first bind reaches this branch, saving the colours before anything greys
            // them.
            tv.setTag(tv.getId(), tv.getTextColors());
        }
    }

    /**
     * Parses the string as a double, divides by 1000 and formats with at most one decimal place,
     * dropping trailing zeros: "5000" gives "5" and "12345" gives "12.3". Text that is not a
     * number makes Double.valueOf throw.
     */
    private String formatSalary(String salary) {
        double salary1 = Double.valueOf(salary);
        double salary2 = salary1 / 1000;
        DecimalFormat df = new DecimalFormat("###.#");
        String result = df.format(salary2);
        return result;
    }


}
