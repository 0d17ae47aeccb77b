/*
 * Hosts an ExpectJobFragment that holds the form, and sends its data to save or delete one job
 * expectation. bindUI reads the id once, and no id means adding, which sets the title and hides
 * delete. Saving asks the fragment to check and build the parameter. On success it stores a
 * summary as JSON under "expected_json" and returns the parameter to the caller. delete sends the
 * same id read in bindUI.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.RecommendEvent;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ExpectParam;
import com.garvolix.seekliving.moguding_3_0.ui.resume.fragment.ExpectJobFragment;
import com.garvolix.seekliving.network.UIListenerImp;

/**
 * Adds or edits one job expectation (extra "jobExpectationId" to edit; "isAdd" for the first one,
 * after which the job search opens). A saved expectation goes back with result 16 under
 * "intent_data_key"; a deleted one with result 19.
 */
public class ExpectedEditorActivity extends BaseXActivity {
    private ExpectJobFragment fragment;
    private String jobExpectationId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_expected_editor;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        jobExpectationId = getIntent().getStringExtra("jobExpectationId");
        ((TextView) findViewById(R.id.mTitleBar)).setText(TextUtils.isEmpty(jobExpectationId) ? "添加求职期望" : "编辑求职期望");
        findViewById(R.id.mBackImg).setOnClickListener(v -> finish());
        // The delete button exists only when editing, so delete() is never reached with an empty
        // id.
        findViewById(R.id.mDeleteTv).setVisibility(TextUtils.isEmpty(jobExpectationId) ? View.GONE : View.VISIBLE);
        fragment = ExpectJobFragment.newInstance(jobExpectationId);
        getSupportFragmentManager().beginTransaction().replace(R.id.mContainerFl, fragment).commit();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.mConfirmTv).setOnClickListener(v -> save());
        findViewById(R.id.mDeleteTv).setOnClickListener(v -> showDeleteDialog(this::delete));
    }

    private void save() {
        // A true result from checkParam stops the save here and nothing is sent.
        if (fragment.checkParam()) {
            return;
        }
        final ExpectParam param = fragment.getConfirmData();
        GongXueYunApi.getInstance().addUpdateExpectJob(param, param.isSave(), new UIListenerImp() {
            @Override
            public void callBack(String result, boolean success) {
                if (!success) {
                    ToastUtils.showShort(result);
                    return;
                }
                ToastUtils.showShort("提交成功");
                // The save flag is cleared on success before param goes back to the caller.
                param.setSave(false);
                // The saved expectation is copied into a RecommendEvent and stored as JSON under
                // "expected_json". Salaries are turned into text with String.valueOf.
                RecommendEvent event = new RecommendEvent();
                event.setCityName(param.getCityName());
                event.setJobPositionName(param.getJobPositionName());
                event.setSalaryStart(String.valueOf(param.getSalaryStart()));
                event.setSalaryEnd(String.valueOf(param.getSalaryEnd()));
                event.setJobProperty(param.getPositionNature());
                event.setJobIndustryArray(param.getJobIndustryArray());
                SPUtils.getInstance().put("expected_json", GsonUtils.bean2json(event));
                // Only with "isAdd" does the job fair screen open, started before this editor
                // finishes.
                if (getIntent().getBooleanExtra("isAdd", false)) {
                    startActivity(new Intent(ExpectedEditorActivity.this, DoubleActivity.class));
                }
                Intent data = new Intent();
                data.putExtra("intent_data_key", param);
                setResult(16, data);
                finish();
            }
        });
    }

    private void delete() {
        GongXueYunApi.getInstance().deleteExpectById(jobExpectationId, new UIListenerImp() {
            @Override
            public void callBack(String result, boolean success) {
                if (success) {
                    ToastUtils.showShort("删除成功");
                    setResult(19);
                    finish();
                } else {
                    ToastUtils.showShort(result);
                }
            }
        });
    }
}
