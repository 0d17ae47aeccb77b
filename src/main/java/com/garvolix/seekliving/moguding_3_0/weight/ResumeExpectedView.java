/*
 * Expected-job section of a resume. Each ExpectParam row shows a city and position line, and a
 * second line of salary, job nature and industries separated by four spaces. The add limit is
 * lowered to three items.
 */
package com.garvolix.seekliving.moguding_3_0.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ExpectParam;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.NatureEnum;

import java.text.DecimalFormat;
import java.util.List;

public class ResumeExpectedView extends ResumeBaseExperienceView {

    public ResumeExpectedView(Context context) {
        super(context);
    }

    public ResumeExpectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        adapter = new ExpectedAdapter(mDatas);
        return adapter;
    }

    @Override
    public boolean isAddData() {
        return mDatas.size() == 3;
    }

    class ExpectedAdapter extends BaseQuickAdapter<ExpectParam, BaseViewHolder> {

        public ExpectedAdapter(
                @Nullable List<ExpectParam> data) {
            super(R.layout.item_expected, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExpectParam item) {
            if (helper == null || item == null) return;
            String salaryStr;
            try {
                TextView tvCityPosition = helper.getView(R.id.tv_city_position);
                salaryStr = "";
                TextView tv_salary_indynamic = helper.getView(R.id.tv_salary_indynamic);
                // When both names are present the line reads "[city]position". A missing city
                // gives the position alone, and a missing position leaves the view's text
                // unchanged.
                if (!TextUtils.isEmpty(item.getCityName()) && !TextUtils.isEmpty(item.getJobPositionName())) {
                    tvCityPosition.setText("[" + item.getCityName() + "]" + item.getJobPositionName());
                } else if (TextUtils.isEmpty(item.getCityName()) && !TextUtils.isEmpty(item.getJobPositionName())) {
                    tvCityPosition.setText(item.getJobPositionName());
                }
                // A salary end of -1 or 0 shows a fixed label instead of a range. Otherwise both
                // ends are divided by 1000 and formatted with two decimals, with ".00" dropped, so
                // a start of 5000 and an end of 8500 give "5K-8.50K".
                if (item.getSalaryEnd() != -1 && item.getSalaryEnd() != 0) {
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    salaryStr = salaryStr + decimalFormat.format(item.getSalaryStart() / 1000.0).replace(".00", "") + "K" + "-" + decimalFormat.format(item.getSalaryEnd() / 1000.0).replace(".00", "") + "K    ";
                } else {
                    salaryStr = salaryStr + "面议    ";
                }
                // Only the three NatureEnum codes add a description; any other code adds nothing.
                if (item.getPositionNature() == NatureEnum.FULL_JOB.getCode()) {
                    salaryStr = salaryStr + NatureEnum.FULL_JOB.getDesc() + "    ";
                } else if (item.getPositionNature() == NatureEnum.PART_JOB.getCode()) {
                    salaryStr = salaryStr + NatureEnum.PART_JOB.getDesc() + "    ";
                } else if (item.getPositionNature() == NatureEnum.INTERNSHIP.getCode()) {
                    salaryStr = salaryStr + NatureEnum.INTERNSHIP.getDesc() + "    ";
                }
                // Industries are shown unless the field contains the excluded marker string.
                // Brackets and quotes are then stripped, so ["A","B"] becomes A,B.
                if (!TextUtils.isEmpty(item.getJobIndustryJson()) && !item.getJobIndustryJson().contains("不限")) {
                    salaryStr = salaryStr + item.getJobIndustryJson().replace("[", "").replace("]", "").replace("\"", "");
                }
                tv_salary_indynamic.setText(salaryStr);
            } catch (Exception e) {
                // Exceptions are only printed. A row that fails partway may keep a city line that
                // was already set while its salary line is not updated.
                e.printStackTrace();
            }

        }
    }
}
