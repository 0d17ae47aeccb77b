/*
 * Lets the user pick search filters (work type, company scale, industry and a salary range) and
 * hands them back to the caller as a result intent. initData fills the work and scale tag groups
 * from string arrays and hides the salary and position type sections for company searches. It then
 * requests the industry list, and only when that arrives does it build the industry adapter and
 * restore the selections the caller passed in. The bindEvent listeners keep the shared DoubleParam
 * in step with each change. confirmData normalizes the salary bounds, rebuilds the scale and
 * industry values from the layouts' current selections, and returns everything with result code
 * 17.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.adapter.TagFlowAdapter;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.adapter.TagIndustryFlowAdapter;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.adapter.TagWorkFlowAdapter;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.DoubleParam;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.IndustryFilterBean;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.RecommendEvent;
import com.garvolix.seekliving.network.UIListenerImp;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DoubleFilterActivity extends BaseXActivity {

    @BindView(R.id.ll_position_amount)
    LinearLayout ll_position_amount;
    @BindView(R.id.ll_position_type)
    LinearLayout ll_position_type;
    @BindView(R.id.mConfirmTv)
    TextView mConfirmTv;
    @BindView(R.id.mResetTv)
    TextView mResetTv;
    @BindView(R.id.mFlowTagWorkTfl)
    TagFlowLayout mFlowTagWorkTfl;//工作类型
    @BindView(R.id.mFlowTagScaleTfl)
    TagFlowLayout mFlowTagScaleTfl;//公司规模
    @BindView(R.id.mFlowTagIndustryTfl)
    TagFlowLayout mFlowTagIndustryTfl;//行业
    @BindView(R.id.mFilterCancelTv)
    ImageView mFilterCancelTv;
    @BindView(R.id.mDoubleSeekBarDsb)
    RangeSeekBar mDoubleSeekBarDsb;//职位金额范围seekbar
    @BindView(R.id.mAmountMinTv)
    TextView mAmountMinTv;
    @BindView(R.id.mAmountMaxTv)
    TextView mAmountMaxTv;
    private TagWorkFlowAdapter mWorkAdapter;
    private TagFlowAdapter mNatureAdapter;
    private TagFlowAdapter mScaleAdapter;
    private TagIndustryFlowAdapter mIndustryAdapter;
    private String[] natureTags;
    private String[] scaleTags;
    private List<IndustryFilterBean> industryLists;
    /**
     * Accumulates the chosen filters: the listeners write into it as the user picks, and
     * confirmData completes it and returns it in the intent.
     */
    DoubleParam param = new DoubleParam();
    /**
     * dictValue strings of the chosen industries. Both the industry listener and confirmData clear
     * and refill this list.
     */
    private ArrayList<String> selectIndustryLists = new ArrayList<>();
    /**
     * Salary bounds received from the launching intent as strings. A "-1" is turned into 0 before
     * it reaches the seek bar.
     */
    private String salaryStart, salaryEnd;
    private int jobProperty;
    /**
     * Tag positions the caller passed back from an earlier result. Each is null when none was
     * sent.
     */
    private ArrayList<Integer> scaleList, industryList;
    /**
     * Chosen scale positions as strings, e.g. positions 0 and 3 give "0" and "3".
     */
    private List<String> companyPeopleNums = new ArrayList<>();
    private boolean isLastSelectZero = true;
    private boolean isCompany;

    @Override
    public int getLayoutId() {
        return R.layout.activity_double_filter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A true isCompany only hides the salary and position type sections; the listeners behind
        // them are still bound.
        isCompany = getIntent().getBooleanExtra("isCompany", false);
        if (isCompany) {
            ll_position_amount.setVisibility(View.GONE);
            ll_position_type.setVisibility(View.GONE);
        }
        String[] workTags = getResources().getStringArray(R.array.filter_work_tags);
        natureTags = getResources().getStringArray(R.array.filter_nature_tags);
        scaleTags = getResources().getStringArray(R.array.filter_scale_tags);
        mWorkAdapter = new TagWorkFlowAdapter(DoubleFilterActivity.this, workTags, mFlowTagWorkTfl);
        // Position 0 is a provisional choice until setFillterDataFromLocal applies the caller's
        // jobProperty.
        mWorkAdapter.setSelectedList(0);
        mFlowTagWorkTfl.setAdapter(mWorkAdapter);
        mScaleAdapter = new TagFlowAdapter(DoubleFilterActivity.this, scaleTags, mFlowTagScaleTfl);
        mFlowTagScaleTfl.setAdapter(mScaleAdapter);
        // The industry adapter is built in the callback, so mIndustryAdapter stays null until the
        // response arrives. The reset branch checks for that.
        getIndustryDatas();
    }

    private void getIndustryDatas() {
        GongXueYunApi.getInstance().getAllIndustryData(new UIListenerImp() {
            @Override
            public void callBack(String text, boolean isSuccess) {
                // The response is parsed whatever isSuccess says. A parse exception is printed and
                // leaves industryLists unset, and the null check below then supplies an empty
                // list.
                try {
                    String dataJson = JSON.parseObject(text).getString("data");
                    // The list sits under the response's "data" key. The TypeToken keeps the
                    // element type so Gson builds IndustryFilterBean objects.
                    Type tyep = new TypeToken<List<IndustryFilterBean>>() {
                    }.getType();
                    industryLists = new Gson().fromJson(dataJson, tyep);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (industryLists == null) {
                    industryLists = new ArrayList<>();
                }
                // Inserting the "不限" entry at position 0 shifts the server's entries up by one, so
                // tag position p maps to industryLists.get(p) everywhere in this class.
                industryLists.add(0, new IndustryFilterBean("不限"));
                mIndustryAdapter = new TagIndustryFlowAdapter(DoubleFilterActivity.this, industryLists, mFlowTagIndustryTfl);
                mFlowTagIndustryTfl.setAdapter(mIndustryAdapter);
                // Restoring runs only here because it sets the industry adapter's selection, which
                // does not exist before this point.
                setFillterDataFromLocal();
            }
        });
    }

    /**
     * Restores the previous filter state from the extras confirmData wrote, using the same key
     * names.
     */
    private void setFillterDataFromLocal() {
        salaryStart = getIntent().getStringExtra("salaryStart");
        salaryEnd = getIntent().getStringExtra("salaryEnd");
        scaleList = getIntent().getIntegerArrayListExtra("scaleList");
        industryList = getIntent().getIntegerArrayListExtra("industryList");
        // Defaults to 0 when the caller sent none. The value is both the work tag position and
        // param's jobProperty.
        jobProperty = getIntent().getIntExtra("jobProperty", 0);
        mWorkAdapter.setSelectedList(jobProperty);
        param.setJobProperty(jobProperty);
        // The seek bar is set only when both bounds arrived. -1 is the "no bound" value param
        // uses, so e.g. "-1" and "5000" give a progress of 0 to 5000. A non-numeric string makes
        // Integer.valueOf throw.
        if (!TextUtils.isEmpty(salaryStart) && !TextUtils.isEmpty(salaryEnd)) {
            if (salaryStart.equals("-1")) {
                salaryStart = "0";
            }
            if (salaryEnd.equals("-1")) {
                salaryEnd = "0";
            }
            mDoubleSeekBarDsb.setProgress(Integer.valueOf(salaryStart), Integer.valueOf(salaryEnd));
        }
        // With no earlier scale selection, position 0 is selected.
        if (scaleList != null) {
            HashSet<Integer> mIndustrySelect = new HashSet<>(scaleList);
            mScaleAdapter.setSelectedList(mIndustrySelect);
        } else {
            mScaleAdapter.setSelectedList(0);
        }
        if (industryList != null) {
            HashSet<Integer> mIndustrySelect = new HashSet<>(industryList);
            mIndustryAdapter.setSelectedList(mIndustrySelect);
        } else {
            mIndustryAdapter.setSelectedList(0);
        }
    }


    @Override
    public void bindEvent() {
        // companyPeopleNums is rebuilt from the whole selected set on each change. When 0 is in
        // the set the adapter is reset to position 0 alone, but the loop still walks every
        // position it was given.
        mFlowTagScaleTfl.setOnSelectListener(selectPosSet -> {
            companyPeopleNums.clear();
            if (selectPosSet.contains(0)) {
                mScaleAdapter.setSelectedList(0);
            }
            for (Integer selected : selectPosSet) {
                if (selected == 0) {
                    mScaleAdapter.setSelectedList(0);
                    companyPeopleNums.add("0");
                } else {
                    companyPeopleNums.add(selected + "");
                }
            }
            param.setCompanyPeopleNumbers(companyPeopleNums);
        });
        // The clicked tag position is stored directly as jobProperty.
        mFlowTagWorkTfl.setOnTagClickListener((view, position, parent) -> {
            param.setJobProperty(position);
            return false;
        });
        mFlowTagIndustryTfl.setOnSelectListener(selectPosSet -> {
            selectIndustryLists.clear();
            if (selectPosSet.contains(0)) {
                mIndustryAdapter.setSelectedList(0);
            }
            for (Integer selected : selectPosSet) {
                if (selected == 0) {
                    mIndustryAdapter.setSelectedList(0);
                    // Position 0 gives the dictValue of the inserted "不限" bean.
                    selectIndustryLists.add(industryLists.get(0).getDictValue());

                } else {
                    selectIndustryLists.add(industryLists.get(selected).getDictValue());
                }
            }
            param.setJobIndustryArray(selectIndustryLists);
        });
        mDoubleSeekBarDsb.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                mAmountMinTv.setText((int) leftValue + "元");
                mAmountMaxTv.setText((int) rightValue + "元");
                if (leftValue == 0) {
                    param.setSalaryStart(-1);
                } else {
                    param.setSalaryStart((int) leftValue);
                }
                if (rightValue == 0) {
                    param.setSalaryEnd(-1);
                } else {
                    param.setSalaryEnd((int) rightValue);
                }
            }


            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
    }

    @OnClick({R.id.mResetTv, R.id.mConfirmTv, R.id.mFilterCancelTv})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.mResetTv:
                ToastUtils.showShort("重置成功");
                // Each group is first cleared with an empty set, then reset to position 0. param
                // is set to -1/-1 salary, no industries or scales, jobProperty 0 and isExpectation
                // 1.
                HashSet<Integer> select = new HashSet<>();
                if (mIndustryAdapter != null) {
                    mIndustryAdapter.setSelectedList(select);
                }
                if (mScaleAdapter != null) {
                    mScaleAdapter.setSelectedList(select);
                }
                if (mWorkAdapter != null) {
                    mWorkAdapter.setSelectedList(select);
                }
                mWorkAdapter.setSelectedList(0);
                mScaleAdapter.setSelectedList(0);
                if (mIndustryAdapter != null) {
                    mIndustryAdapter.setSelectedList(0);
                }
                mDoubleSeekBarDsb.setProgress(0, 0);
                mAmountMinTv.setText("不限");
                mAmountMaxTv.setText("不限");
                param.setSalaryStart(-1);
                param.setSalaryEnd(-1);
                param.setJobIndustryArray(null);
                param.setJobProperty(0);
                param.setCompanyPeopleNumbers(null);
                param.setIsExpectation(1);
                break;
            case R.id.mConfirmTv:
                // Any exception from confirmData is printed and the screen stays open, because
                // finish is called only at the end of confirmData.
                try {
                    confirmData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.mFilterCancelTv:
                finish();
                break;
        }
    }

    private void confirmData() {
        Intent intent = new Intent();
        // The city comes from JSON saved under "expected_json" in shared preferences. When that
        // yields null, param's city is left as it was.
        RecommendEvent event = GsonUtils.json2Bean(SPUtils.getInstance().getString("expected_json"), RecommendEvent.class);
        if (event != null) {
            param.setCity(event.getCityName());
        }
        // Normalizes the salary bounds. 0 and 0 become -1 and -1 (no range), and a -1 start with a
        // set end becomes 0, e.g. -1 to 6000 becomes 0 to 6000.
        if (param.getSalaryStart() == 0 && param.getSalaryEnd() == 0) {
            param.setSalaryStart(-1);
            param.setSalaryEnd(-1);
        } else if (param.getSalaryStart() == -1 && param.getSalaryEnd() != -1) {
            param.setSalaryStart(0);
        }
        intent.putExtra("salaryStart", param.getSalaryStart() + "");
        intent.putExtra("salaryEnd", param.getSalaryEnd() + "");
        // Selections are read from the layouts, not from listener state. If a group has nothing
        // selected, param keeps the list it already held.
        ArrayList<Integer> scaleNums = new ArrayList<>(mFlowTagScaleTfl.getSelectedList());
        ArrayList<Integer> industrys = new ArrayList<>(mFlowTagIndustryTfl.getSelectedList());
        if (!scaleNums.isEmpty()) {
            companyPeopleNums.clear();
            for (Integer num : scaleNums) {
                companyPeopleNums.add(num + "");
            }
            param.setCompanyPeopleNumbers(companyPeopleNums);
        }
        if (!industrys.isEmpty()) {
            selectIndustryLists.clear();
            for (Integer key : industrys) {
                // key indexes industryLists directly, so position 0 is the inserted entry.
                selectIndustryLists.add(industryLists.get(key).getDictValue());
            }
            param.setJobIndustryArray(selectIndustryLists);
        }
        // isExpectation is 1 only when the salary end is unbounded, both scale and industry
        // include position 0, and the work type is position 0. Any other choice gives 2.
        if (param.getSalaryEnd() == -1 && scaleNums.contains(0) && industrys.contains(0) && param.getJobProperty() == 0) {
            param.setIsExpectation(1);
        } else {
            param.setIsExpectation(2);
        }
        // The raw positions go back under the same keys setFillterDataFromLocal reads, so the
        // caller can pass them in again to restore this screen.
        intent.putExtra("jobProperty", param.getJobProperty());
        intent.putIntegerArrayListExtra("scaleList", scaleNums);
        intent.putIntegerArrayListExtra("industryList", industrys);
        intent.putStringArrayListExtra("selectIndustryLists", selectIndustryLists);
        intent.putExtra("intent_data_key", param);
        // The caller gets this data with result code 17. The cancel button finishes without
        // setting a result.
        setResult(17, intent);
        finish();
    }
}
