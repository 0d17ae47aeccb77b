/*
 * Runs a four-step resume wizard in a pager: job expectation, basic data, education, and
 * management. On the first three steps, "next" checks the step's fragment and sends its data to
 * the server through GongXueYunApi. It moves forward only from the success callback. The last step
 * asks the server to mark the resume complete and then shows a success dialog. currentPage is the
 * shared state: every move updates it, then the pager, then the header through setTitleName.
 * Progress is also saved under "resume_complete" as 1 to 4.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.base.BaseXFragment;
import com.garvolix.seekliving.moguding_3_0.base.adapter.BasePageAdapter;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.H5UrlEntity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.RecommendEvent;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.BasicInfoBean;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.EducationBean;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ExpectParam;
import com.garvolix.seekliving.moguding_3_0.ui.resume.fragment.BasicDataFragment;
import com.garvolix.seekliving.moguding_3_0.ui.resume.fragment.EducationExperienceFragment;
import com.garvolix.seekliving.moguding_3_0.ui.resume.fragment.ExpectJobFragment;
import com.garvolix.seekliving.moguding_3_0.ui.resume.fragment.ManagementModuleFragment;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.UIListenerImp;
import com.garvolix.seekliving.util.UmengUtils;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.DisplayUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.NoScrollViewPager;
import com.garvolix.seekliving.widget.dialog.CommAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicInformationActivity extends BaseXActivity {
    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.mLastStepTv)
    TextView mLastStepTv;
    @BindView(R.id.mNextStepTv)
    TextView mNextStepTv;
    @BindView(R.id.mTitleBar)
    TextView mTitleBar;
    @BindView(R.id.mBackImg)
    ImageView mBackImg;
    @BindView(R.id.mLeftLl)
    LinearLayout mLeftLl;
    @BindView(R.id.mPreviewResumeTv)
    TextView mPreviewResumeTv;
    @BindView(R.id.mApplyJobIv)
    ImageView mApplyJobIv;
    @BindView(R.id.mBasicInfoIv)
    ImageView mBasicInfoIv;
    @BindView(R.id.mEduBackgroundIv)
    ImageView mEduBackgroundIv;
    @BindView(R.id.mManagementModuleIv)
    ImageView mManagementModuleIv;
    /**
     * Passed to BasePageAdapter in the same order as mFragments, so title i belongs to fragment i
     * and to case i in setTitleName.
     */
    private String[] titles = {"求职期望", "基本资料", "教育背景", "管理模块"};
    /**
     * Filled in page order in bindUI; switchPage casts entries by index 0 to 3, so that order must
     * not change.
     */
    private List<BaseXFragment> mFragments = new ArrayList<>();
    boolean isAdd;
    /**
     * Index of the visible page. After each change it must be pushed to mViewPager and
     * setTitleName, or the header falls out of step with the pager.
     */
    private int currentPage = 0;
    /**
     * Page to open on, read from the intent with -1 when the extra is absent; getCompleteCode also
     * returns it.
     */
    public int completeCode = -1;
    private String jobExpectationId;
    /**
     * One field serves both dialogs, and the one created last replaces the other. The click
     * lambdas read the field when clicked, not when created.
     */
    private CommAlertDialog resumeDialog;

    /**
     * Kept in its own field as well, so onActivityResult can forward results to it.
     */
    EducationExperienceFragment educationExperienceFragment;
    ManagementModuleFragment managementModuleFragment;

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        completeCode = getIntent().getIntExtra("intent_data_key", -1);
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        jobExpectationId = getIntent().getStringExtra("jobExpectationId");
        FragmentManager manager = getSupportFragmentManager();
        // Only the expectation fragment gets an argument, the job expectation id from the intent,
        // which may be null.
        mFragments.add(ExpectJobFragment.newInstance(jobExpectationId));
        mFragments.add(BasicDataFragment.newInstance());
        educationExperienceFragment = EducationExperienceFragment.newInstance();
        mFragments.add(educationExperienceFragment);
        managementModuleFragment = ManagementModuleFragment.newInstance();
        mFragments.add(managementModuleFragment);

        mViewPager.setAdapter(new BasePageAdapter(manager, titles, mFragments));

        // The page-0 header is set first, so the header is valid even when completeCode does not
        // move the pager.
        setTitleName(currentPage);
        // Example: a completeCode of 2 opens the education page, with basic data marked done. A
        // code of -1, or of 4 or more, stays on page 0.
        if (completeCode != -1 && completeCode < 4) {
            currentPage = completeCode;
            mViewPager.setCurrentItem(completeCode, true);
            setTitleName(currentPage);
        }

        // The add-resume dialog is shown only when the intent carries isAdd true.
        if (isAdd) {
            showAddResumeDialog();
        }
    }

    public int getCompleteCode() {
        return completeCode;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The back image just finishes, so it also goes through the finish override below.
        mBackImg.setOnClickListener(view -> finish());
    }

    /**
     * Sets the header text, the back-step and preview visibility, and the four step icons for a
     * position. Only position 3 shows preview, and position 0 hides mLeftLl. Positions outside 0
     * to 3 change nothing.
     */
    private void setTitleName(int position) {
        switch (position) {
            case 0:
                mTitleBar.setText("求职期望");
                mLeftLl.setVisibility(View.GONE);
                mPreviewResumeTv.setVisibility(View.GONE);
                mApplyJobIv.setImageResource(R.drawable.resume_expect_sel);
                mBasicInfoIv.setImageResource(R.drawable.resume_basic_info_nor);
                mEduBackgroundIv.setImageResource(R.drawable.resume_edu_nor);
                mManagementModuleIv.setImageResource(R.drawable.resume_manage_nor);
                break;
            case 1:
                mTitleBar.setText("基本资料");
                mLeftLl.setVisibility(View.VISIBLE);
                mLastStepTv.setVisibility(View.VISIBLE);
                mPreviewResumeTv.setVisibility(View.GONE);
                mApplyJobIv.setImageResource(R.drawable.resume_expect_nor);
                mBasicInfoIv.setImageResource(R.drawable.resume_basic_info_sel);
                mEduBackgroundIv.setImageResource(R.drawable.resume_edu_nor);
                mManagementModuleIv.setImageResource(R.drawable.resume_manage_nor);
                break;
            case 2:
                mTitleBar.setText("教育背景");
                mLeftLl.setVisibility(View.VISIBLE);
                mLastStepTv.setVisibility(View.VISIBLE);
                mPreviewResumeTv.setVisibility(View.GONE);
                mApplyJobIv.setImageResource(R.drawable.resume_expect_nor);
                mBasicInfoIv.setImageResource(R.drawable.resume_basic_info_done);
                mEduBackgroundIv.setImageResource(R.drawable.resume_edu_sel);
                mManagementModuleIv.setImageResource(R.drawable.resume_manage_nor);
                break;
            case 3:
                mTitleBar.setText("管理模块");
                mLeftLl.setVisibility(View.VISIBLE);
                mLastStepTv.setVisibility(View.VISIBLE);
                mPreviewResumeTv.setVisibility(View.VISIBLE);
                mApplyJobIv.setImageResource(R.drawable.resume_expect_nor);
                mBasicInfoIv.setImageResource(R.drawable.resume_basic_info_done);
                mEduBackgroundIv.setImageResource(R.drawable.resume_edu_done);
                mManagementModuleIv.setImageResource(R.drawable.resume_manage_sel);
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    /**
     * The back image is not in this list; bindEvent wires it.
     */
    @OnClick({R.id.mNextStepTv, R.id.mLastStepTv, R.id.mPreviewResumeTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mPreviewResumeTv:
                preViewResume();
                break;
            case R.id.mLastStepTv:
                switchPrePage();
                break;
            case R.id.mNextStepTv:
                switchPage();
                break;
        }
    }

    /**
     * 预览简历
     */
    private void preViewResume() {
        // If hasData is false or the entity is null, nothing happens.
        GongXueYunApi.getInstance().getJobExpectationH5URL(new UIListener<String>() {
            @Override
            public void callBack(String H5Url, boolean hasData) {
                if (hasData) {
                    // The body is parsed twice: fastjson pulls out the "data" string, then Gson
                    // maps that string to H5UrlEntity.
                    com.alibaba.fastjson.JSONObject object = JSON.parseObject(H5Url);
                    String data = object.getString("data");

                    H5UrlEntity h5UrlEntity = GsonUtils.fromJson(data, H5UrlEntity.class);
                    if (h5UrlEntity != null) {
                        HtmlWebViewActivity.start
                                (context, h5UrlEntity.getH5url(), "", "", "gone");
                    }
                }
            }

            @Override
            public void callFailBack(int errorNo, String message, Throwable throwable) {
                ToastUtil.show(context, "获取简历失败");
            }
        });
    }


    /**
     * 下一步提交表单数据
     */
    private void switchPage() {
        // This method never moves pages 0 to 2 itself; the update callbacks advance them only on
        // success. A failed check or request leaves the user on the same page.
        if (currentPage == 3) { //管理模块fragment
            requestResumeComplete();
        } else if (currentPage == 0) { //每个item的提交数据
            // Unlike pages 1 and 2, the data is read before the check runs.
            ExpectJobFragment expectFragment = (ExpectJobFragment) mFragments.get(0);
            ExpectParam param = expectFragment.getConfirmData();
            // A true result from checkParam stops the submission.
            if (!expectFragment.checkParam()) {
                // A null id marks a new expectation. With an id, the save flag is cleared only
                // when a position name is present; otherwise it stays as the fragment set it.
                if (param.getJobExpectationId() == null) {
                    param.setSave(true); //就是新建简历
                } else {
                    if (!TextUtils.isEmpty(param.getJobPositionName()))
                        // 如果不为空,就是有简历 就改为false
                        param.setSave(false);
                }

                updateExpectData(param);
            }
        } else if (currentPage == 1) {
            BasicDataFragment basicFragment = (BasicDataFragment) mFragments.get(1);
            if (!basicFragment.checkParam()) {
                BasicInfoBean basicInfoBean = basicFragment.getConfirmData();
                updateBasicInfoData(basicInfoBean);
            }
        } else if (currentPage == 2) {
            EducationExperienceFragment edFragment = (EducationExperienceFragment) mFragments.get(2);
            if (!edFragment.checkParams()) {
                EducationBean param = edFragment.getConfirmData();
                addUpdateEducation(param);
            }
        } else {
            // Reached only when currentPage is outside 0 to 3.
            currentPage++;
            mViewPager.setCurrentItem(currentPage, true);
            setTitleName(currentPage);
        }
    }

    /**
     * 请求简历完成度
     */
    private void requestResumeComplete() {
        // Only hasData is handled here; UIListenerImp supplies the rest.
        GongXueYunApi.getInstance().resumeComplete(new UIListenerImp() {
            @Override
            public void callBack(String H5Url, boolean hasData) {
                if (hasData) {
                    // 4 marks all steps done, above the values 1 to 3 that the step callbacks
                    // store.
                    SPUtils.getInstance().put("resume_complete", 4);
                    UmengUtils.onResumeCompleteEvent(BasicInformationActivity.this, SPUtils.getInstance().getString("userId"));
                    showResumeCreateDialog();
                }
            }
        });
    }

    /**
     * Decrements with no lower bound. It relies on the back-step button being reachable only on
     * pages where setTitleName shows it.
     */
    private void switchPrePage() {
        currentPage--;
        mViewPager.setCurrentItem(currentPage, true);
        setTitleName(currentPage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on whatever the request code, to the fragment created in bindUI.
        managementModuleFragment.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 显示dialog
     */
    private void showAddResumeDialog() {
        @SuppressLint("InflateParams")
        View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.resume_add_dialog, null, false);
        // Confirm only closes the dialog, and the close icon also finishes the activity. Width is
        // the screen width less 24dp.
        dialogView.findViewById(R.id.mConfirmTv).setOnClickListener(view -> resumeDialog.cancel());
        dialogView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            resumeDialog.cancel();
            finish();
        });
        resumeDialog = new CommAlertDialog.Builder(this)
                .setWidthAndHeight(ScreenUtils.getScreenWidth()
                        - DisplayUtil.dip2px(getResources(), 24), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentView(dialogView)
                .create();

        resumeDialog.show();
        // Touching outside does not close this dialog, so the user must choose one of its two
        // buttons.
        resumeDialog.setCanceledOnTouchOutside(false);

    }

    private void showResumeCreateDialog() {
        @SuppressLint("InflateParams")
        View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.resume_dialog_create_success_layout,
                        null, false);
        // Confirm opens the online editor and closes this wizard.
        dialogView.findViewById(R.id.mConfirmTv).setOnClickListener(v -> {
            launch(OnlineEditResumeActivity.class);
            finish();
        });
        resumeDialog = new CommAlertDialog.Builder(this)
                .setWidthAndHeight(ScreenUtils.getScreenWidth()
                        - DisplayUtil.dip2px(getResources(), 24), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentView(dialogView)
                .create();
        resumeDialog.show();
    }

    /**
     * 修改或是添加求职期望
     */
    private void updateExpectData(ExpectParam expectParams) {
        // Reuses expectParams from the callback, so the flag and fields it changes there are on
        // the same object that was sent.
        GongXueYunApi.getInstance().addUpdateExpectJob(expectParams, expectParams.isSave(),
                new UIListenerImp() {
                    @Override
                    public void callBack(String H5Url, boolean hasData) {
                        try {
                            // Success needs hasData and a JSON code of 200. A body that is not
                            // JSON throws JSONException, which is only printed, and the page
                            // stays.
                            if (hasData && new JSONObject(H5Url).getInt("code") == 200) {
                                currentPage++;
                                // The flag is cleared, so sending this same object again passes
                                // false to addUpdateExpectJob.
                                expectParams.setSave(false);
                                ToastUtils.showShort("提交成功");
                                SPUtils.getInstance().put("resume_complete", 1);
                                mViewPager.setCurrentItem(currentPage, true);
                                setTitleName(currentPage);

                                //保存求职者期望信息
                                RecommendEvent event = new RecommendEvent();

                                // Salaries become strings by concatenation; for example 5000
                                // becomes "5000".
                                event.setSalaryStart(expectParams.getSalaryStart() + "");
                                event.setSalaryEnd(expectParams.getSalaryEnd() + "");
                                event.setCityName(expectParams.getCityName());
                                event.setJobPositionName(expectParams.getJobPositionName());
                                event.setJobIndustryArray(expectParams.getJobIndustryArray());

                                // The expectation is also cached as JSON under "expected_json" for
                                // other screens to read.
                                SPUtils.getInstance().put("expected_json",
                                        com.garvolix.seekliving.moguding_3_0.GsonUtils.bean2json(event));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 添加个人信息
     */
    private void updateBasicInfoData(BasicInfoBean params) {
        // On success it moves to page 2 and stores 2; on failure it shows the server message.
        GongXueYunApi.getInstance().addBasicInfo(params, params.isSave(), new UIListener<String>() {
            @Override
            public void callBack(String callBack, boolean hasData) {
                if (hasData) {
                    currentPage++;
                    params.setSave(false);
                    ToastUtils.showShort("提交成功");
                    SPUtils.getInstance().put("resume_complete", 2);
                    mViewPager.setCurrentItem(currentPage, true);
                    setTitleName(currentPage);
                }
            }

            @Override
            public void callFailBack(int errorNo, String message, Throwable throwable) {
                ToastUtils.showShort(message);
            }
        });
    }

    /**
     * 添加教育经历
     */
    private void addUpdateEducation(EducationBean params) {
        // Unlike the other callbacks, hasData false shows the result string itself as the toast.
        GongXueYunApi.getInstance().addUpdateEducation(params, params.isSave(), new UIListenerImp() {
            @Override
            public void callBack(String result, boolean hasData) {
                if (hasData) {
                    currentPage++;
                    params.setSave(false);

                    ToastUtils.showShort("提交成功");
                    SPUtils.getInstance().put("resume_complete", 3);
                    mViewPager.setCurrentItem(currentPage, true);
                    setTitleName(currentPage);
                } else {
                    ToastUtils.showShort(result);
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_basic_informaiton_layout;
    }

    /**
     * Every exit, whether by back image, dialog or other finish calls, returns result code 22 with
     * an empty intent.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        setResult(22, intent);
        super.finish();
    }
}
