/*
 * Backs the job-expectation form: each row opens a text box, a choice sheet, the city screen or an
 * industry list fetched on tap, and every pick is written into the shared ExpectParam field. The
 * form starts as a new record marked for saving. When a jobExpectationId is passed, the stored
 * record is fetched, replaces that field and is shown through show(). The host reads the result
 * through checkParam() and then getConfirmData(), both working on the same object the rows edit.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ToastUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.CitySelectActivity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.City;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ExpectParam;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.NatureEnum;
import com.garvolix.seekliving.moguding_3_0.weight.CommonItemView;
import com.garvolix.seekliving.network.UIListenerImp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The job-expectation form (position, city, salary, job nature, industry, job-hunting status). With
 * a jobExpectationId it edits that expectation, else it makes a new one (save = true).
 */
public class ExpectJobFragment extends ResumeFormFragment {
    /**
     * Request code of the city screen, matched again in onActivityResult.
     */
    private static final int REQUEST_CITY = 201;
    /**
     * Parallel to SALARY_RANGES: the label at index i stands for the range at the same index. For
     * example, picking index 3 stores a start of 5000 and an end of 10000, and index 0 stores -1
     * and -1.
     */
    private static final String[] SALARIES = {"面议", "3K以下", "3K-5K", "5K-10K", "10K-15K", "15K-20K", "20K以上"};
    private static final int[][] SALARY_RANGES = {{-1, -1}, {0, 3000}, {3000, 5000}, {5000, 10000}, {10000, 15000}, {15000, 20000}, {20000, 100000}};
    /**
     * Picking index i stores the string i + 1, so index 2 is kept as "3"; show() maps it back with
     * status - 1.
     */
    private static final String[] WORK_STATUS = {"离职-随时到岗", "在职-月内到岗", "在职-考虑机会", "在职-暂不考虑"};

    private CommonItemView positionCiv;
    private CommonItemView cityCiv;
    private CommonItemView salaryCiv;
    private CommonItemView natureCiv;
    private CommonItemView industryCiv;
    private CommonItemView workStatusCiv;
    /**
     * Every listener reads this field when it fires, not when it is created, so after an edit load
     * replaces it, later picks go into the loaded object.
     */
    private ExpectParam param = new ExpectParam();

    public static ExpectJobFragment newInstance(String jobExpectationId) {
        ExpectJobFragment fragment = new ExpectJobFragment();
        Bundle args = new Bundle();
        args.putString("jobExpectationId", jobExpectationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_expect_job;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        positionCiv = (CommonItemView) findViewById(R.id.mExpectPositionCiv);
        cityCiv = (CommonItemView) findViewById(R.id.mExpectCityCiv);
        salaryCiv = (CommonItemView) findViewById(R.id.mExpectSalaryCiv);
        natureCiv = (CommonItemView) findViewById(R.id.mExpectNatureCiv);
        industryCiv = (CommonItemView) findViewById(R.id.mExpectIndustryCiv);
        workStatusCiv = (CommonItemView) findViewById(R.id.mExpectWorkStatusCiv);
        // Set before any load; a loaded record is switched to false, so only a brand-new form is
        // sent with save true.
        param.setSave(true);
        positionCiv.setOnClickListener(v -> input(positionCiv, text -> param.setJobPositionName(text)));
        cityCiv.setOnClickListener(v -> startActivityForResult(new Intent(myActivity, CitySelectActivity.class), REQUEST_CITY));
        salaryCiv.setOnClickListener(v -> choose(salaryCiv, SALARIES, i -> {
            param.setSalaryStart(SALARY_RANGES[i][0]);
            param.setSalaryEnd(SALARY_RANGES[i][1]);
        }));
        final NatureEnum[] natures = NatureEnum.values();
        final String[] natureNames = new String[natures.length];
        for (int i = 0; i < natures.length; i++) {
            natureNames[i] = natures[i].getDesc();
        }
        natureCiv.setOnClickListener(v -> choose(natureCiv, natureNames, i -> param.setPositionNature(natures[i].getCode())));
        industryCiv.setOnClickListener(v -> chooseIndustry());
        workStatusCiv.setOnClickListener(v -> choose(workStatusCiv, WORK_STATUS, i -> param.setWorkStatus(String.valueOf(i + 1))));

        // Missing arguments or an empty id leave the form blank as a new record.
        String id = getArguments() == null ? null : getArguments().getString("jobExpectationId");
        if (!TextUtils.isEmpty(id)) {
            GongXueYunApi.getInstance().getExpectById(id, new UIListenerImp() {
                @Override
                public void callBack(String result, boolean success) {
                    if (success) {
                        // The record is taken from the "data" member of the response; a null parse
                        // leaves the blank form untouched.
                        ExpectParam loaded = GsonUtils.json2Bean(JSON.parseObject(result).getString("data"), ExpectParam.class);
                        if (loaded != null) {
                            loaded.setSave(false);
                            param = loaded;
                            show();
                        }
                    }
                }
            });
        }
    }

    private void show() {
        positionCiv.setValue(param.getJobPositionName());
        cityCiv.setValue(param.getCityName());
        // Only an exact start and end pair selects a label; -1/-1 shows the first label.
        for (int i = 0; i < SALARY_RANGES.length; i++) {
            if (SALARY_RANGES[i][0] == param.getSalaryStart() && SALARY_RANGES[i][1] == param.getSalaryEnd()) {
                salaryCiv.setValue(SALARIES[i]);
            }
        }
        // Falls back to whole thousands when no label matched, by integer division: 4500 to 8000
        // shows "4K-8K". An end of 0 or -1 leaves the row blank.
        if (param.getSalaryEnd() != -1 && param.getSalaryEnd() != 0 && TextUtils.isEmpty(salaryCiv.getValue())) {
            salaryCiv.setValue(param.getSalaryStart() / 1000 + "K-" + param.getSalaryEnd() / 1000 + "K");
        }
        for (NatureEnum nature : NatureEnum.values()) {
            if (nature.getCode() == param.getPositionNature()) {
                natureCiv.setValue(nature.getDesc());
            }
        }
        List<String> industries = param.getJobIndustryArray();
        industryCiv.setValue(industries == null ? "" : TextUtils.join("、", industries));
        // A missing or non-numeric status becomes 0, and 0 or anything above the list length shows
        // an empty row.
        int status = param.getWorkStatus() == null ? 0 : parse(param.getWorkStatus());
        workStatusCiv.setValue(status >= 1 && status <= WORK_STATUS.length ? WORK_STATUS[status - 1] : "");
    }

    /**
     * Returns 0 for text that is not a whole number, which show() treats as no status.
     */
    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void chooseIndustry() {
        GongXueYunApi.getInstance().getAllIndustryData(new UIListenerImp() {
            @Override
            public void callBack(String result, boolean success) {
                // The list arrives later, so nothing is shown once the fragment has left its
                // activity.
                if (!success || !isAdded()) {
                    return;
                }
                JSONArray array = JSON.parseObject(result).getJSONArray("data");
                final List<String> names = new ArrayList<>();
                for (int i = 0; array != null && i < array.size(); i++) {
                    names.add(array.getJSONObject(i).getString("dictValue"));
                }
                // A pick replaces the whole industry list with a one-element mutable list; only
                // one industry can be kept.
                choose(industryCiv, names.toArray(new String[0]),
                        i -> param.setJobIndustryArray(new ArrayList<>(Collections.singletonList(names.get(i)))));
            }
        });
    }

    /** True (with a hint shown) when a required item is still missing. */
    public boolean checkParam() {
        // Checked in order, and only the first missing item is named; industry and work status are
        // never required. A salary end of 0 counts as unset, while the first salary choice (-1)
        // passes.
        String missing = TextUtils.isEmpty(param.getJobPositionName()) ? "期望职位"
                : TextUtils.isEmpty(param.getCityName()) ? "工作城市"
                : param.getSalaryEnd() == 0 ? "期望薪资"
                : param.getPositionNature() == 0 ? "工作性质" : null;
        if (missing != null) {
            ToastUtils.showShort("请填写" + missing);
            return true;
        }
        return false;
    }

    /**
     * Returns the live object the rows edit, not a copy.
     */
    public ExpectParam getConfirmData() {
        return param;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 18 from the city request with a non-null intent is taken.
        if (requestCode == REQUEST_CITY && resultCode == 18 && data != null) {
            City city = (City) data.getSerializableExtra("intent_data_key");
            if (city != null) {
                param.setCityName(city.getName());
                // A city code of 0 is stored as null rather than "0".
                param.setCityCode(city.getCode() == 0 ? null : String.valueOf(city.getCode()));
                cityCiv.setValue(city.getName());
            }
        }
    }
}
