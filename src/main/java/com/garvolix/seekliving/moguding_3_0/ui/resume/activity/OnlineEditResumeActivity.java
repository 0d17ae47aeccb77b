/*
 * Shows the signed-in user's online resume as a stack of section views and opens an editor screen
 * for each add button or item tap. The data comes from two network loads. getFillData fills the
 * profile and most section lists, and getExpectedData fills the job expectations. Both run on
 * creation, on pull-to-refresh and after any editor screen returns, so every edit is followed by a
 * full reload from the server. Item taps look up the tapped bean in the activity's cached lists by
 * adapter position, so each list must stay the one last handed to its view. Each add button first
 * asks its view whether the section is full and shows a limit dialog instead of opening the
 * editor.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoader;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.ExpectedEditorActivity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.ExpectedEditorListActivity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.H5UrlEntity;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.BasicInfoBean;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.EducationBean;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ExpectParam;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ExperienceTypeEnum;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ManagementModuleBean;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ResumeExperienceBean;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ResumeHonorBean;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ResumeProjectExperienceBean;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ResumeWorksDisplayBean;
import com.garvolix.seekliving.moguding_3_0.ui.resume.utils.IntentUtils;
import com.garvolix.seekliving.moguding_3_0.weight.ResumeCertificateView;
import com.garvolix.seekliving.moguding_3_0.weight.ResumeEducationView;
import com.garvolix.seekliving.moguding_3_0.weight.ResumeExpectedView;
import com.garvolix.seekliving.moguding_3_0.weight.ResumeExperienceView;
import com.garvolix.seekliving.moguding_3_0.weight.ResumeHonorView;
import com.garvolix.seekliving.moguding_3_0.weight.ResumeProjectExperienceView;
import com.garvolix.seekliving.moguding_3_0.weight.ResumeSelfDescriptionView;
import com.garvolix.seekliving.moguding_3_0.weight.ResumeSpecialView;
import com.garvolix.seekliving.moguding_3_0.weight.ResumeWorksDisplayView;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.UIListenerImp;
import com.garvolix.seekliving.util.gosn.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public class OnlineEditResumeActivity extends BaseXActivity {
    @BindView(R.id.mPreviewResumeTv)
    TextView mPreviewResumeTv;
    @BindView(R.id.mUserInfoCl)
    ConstraintLayout mUserInfoCl;
    @BindView(R.id.mHeadIconIv)
    ImageView mHeadIconIv;
    @BindView(R.id.mUserNameTv)
    TextView mUserNameTv;
    @BindView(R.id.mUserAgeTv)
    TextView mUserAgeTv;
    @BindView(R.id.mPhoneEmailTv)
    TextView mPhoneEmailTv;
    @BindView(R.id.mJobNameTv)
    TextView mJobNameTv;
    @BindView(R.id.mJobCityTv)
    TextView mJobCityTv;
    @BindView(R.id.mJobIndustryTv)
    TextView mJobIndustryTv;
    @BindView(R.id.mExpectedSalaryTv)
    TextView mExpectedSalaryTv;
    @BindView(R.id.mSelfDescriptionSdv)
    ResumeSelfDescriptionView mSelfDescriptionSdv;
    @BindView(R.id.mHobbySdv)
    ResumeSelfDescriptionView mHobbySdv;
    @BindView(R.id.mExpectedRev)
    ResumeExpectedView mExpectedRev;
    @BindView(R.id.mEducationRev)
    ResumeEducationView mEducationRev;
    @BindView(R.id.mInternshipExperienceSdv)
    ResumeExperienceView mInternshipExperienceSdv;
    @BindView(R.id.mWorkExperienceSdv)
    ResumeExperienceView mWorkExperienceSdv;
    @BindView(R.id.mProjectExperienceSdv)
    ResumeProjectExperienceView mProjectExperienceSdv;
    @BindView(R.id.mHonorAwardRhv)
    ResumeHonorView mHonorAwardRhv;
    @BindView(R.id.mSkillsRcv)
    ResumeCertificateView mSkillsRcv;
    @BindView(R.id.mSpecialityRsv)
    ResumeSpecialView mSpecialityRsv;
    @BindView(R.id.mWorksDisplayRhv)
    ResumeWorksDisplayView mWorksDisplayRhv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.mTitleBar)
    TextView mTitleBar;
    @BindView(R.id.mBackImg)
    ImageView mBackImg;
    /**
     * These lists hold what getFillData last loaded, so an item tap can turn an adapter position
     * back into the bean it sends to the editor. Each list stays null until the first successful
     * load.
     */
    private List<EducationBean> mEducationDatas;
    private List<ResumeExperienceBean> mInternshipDatas;
    private List<ResumeExperienceBean> mWorkDatas;
    private List<ResumeProjectExperienceBean> mProjectDatas;
    private List<ResumeHonorBean> mHonorDatas;
    private List<ResumeHonorBean> mSkillsDatas;
    private List<ResumeHonorBean> mSpecialityDatas;
    private List<ResumeWorksDisplayBean> mWorksDisplayDatas;
    /**
     * Set to the tapped adapter position by the project, honor-type and experience item handlers
     * just before an editor opens.
     */
    private int currentPosition;
    /**
     * Reassigned to whatever Gson returns in getExpectedData, which includes null when the
     * response has no data. The expectation item handler checks for that case before indexing.
     */
    private List<ExpectParam> mExpectDatas;

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_edit_resume_layout;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // The title is set here in code rather than in the layout.
        mTitleBar.setText("在线编辑简历");
        mBackImg.setOnClickListener(v -> this.finish());
    }

    @Override
    public void bindEvent() {
        //用户信息
        mUserInfoCl.setOnClickListener(view -> IntentUtils.intentExperienceActivity(this, UserInfoEditActivity.class));
        //自我描述
        mSelfDescriptionSdv.OnSelfDescriptionListener(view -> {
            // The self-description and hobby handlers open the same editor class. They differ only
            // in the int argument (0 here, 1 in the hobby handler) and in which view's current
            // text is passed along.
            IntentUtils.intentExperienceActivity(this, ResumeSelfDescriptionEditActivity.class, 0, mSelfDescriptionSdv.getContent(), true);
        });
        //兴趣爱好
        mHobbySdv.OnSelfDescriptionListener(view -> {
            IntentUtils.intentExperienceActivity(this, ResumeSelfDescriptionEditActivity.class, 1, mHobbySdv.getContent(), true);
        });
        //求职期望
        expectedEvent();
        //教育经历
        educationEvent();
        //实习经验
        internshipEvent();
        //工作经验
        workEvent();
        //项目经验
        projectEvent();
        //荣誉奖励
        honorEvent();
        //技能证书
        skillsEvent();
        //技能特长
        specialityEvent();
        // 作品展示
        worksDisplayEvent();
        // Pull-to-refresh reissues both loads. Each success callback calls finishRefresh first, so
        // the spinner stops when the first of the two responses is handled, not when both are.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getFillData();
            getExpectedData();
        });
    }

    private void worksDisplayEvent() {
        // Works display is capped at 10 items. The view decides through isAddData whether the cap
        // is reached; this handler only shows the message and stops.
        mWorksDisplayRhv.setOnAddListener(view -> {
            if (mWorksDisplayRhv.isAddData()) {
                showMustCountDialog("作品展示", 10);
                return;
            }
            // Every editor in this screen is started with request code 1. onActivityResult ignores
            // the code, so the number only matters to the editors themselves.
            OnlineEditResumeActivity.this.startActivityForResult(new Intent(OnlineEditResumeActivity.this, ResumeWorksDisplayEditActivity.class), 1);
        });
        mWorksDisplayRhv.setOnItemClickListener((baseQuickAdapter, view, currentPosition) -> {
            // The position indexes mWorksDisplayDatas, the same list given to this view in
            // getFillData. Replacing one without the other would open the wrong item.
            ResumeWorksDisplayBean worksDisplayBean = mWorksDisplayDatas.get(currentPosition);
            // The bean's save flag is cleared before it is put in the intent. Every edit path for
            // an existing item does the same.
            worksDisplayBean.setSave(false);
            Intent intent = new Intent(OnlineEditResumeActivity.this, ResumeWorksDisplayEditActivity.class);
            // The extra key "intent_data_key" carries a different type per section: a boolean here
            // and in the experience editors, a bean for expectations, education and projects, and
            // an int type for the honor editor. Any change has to match the receiving screen.
            intent.putExtra("intent_data_key", true);
            intent.putExtra("intent_data_key2", worksDisplayBean);
            intent.putExtra("intent_data_key3", true);
            OnlineEditResumeActivity.this.startActivityForResult(intent, 1);
        });
    }

    private void expectedEvent() {
        mExpectedRev.setOnAddListener(view -> {
            // Job expectations are capped at 3 items.
            if (mExpectedRev.isAddData()) {
                showMustCountDialog("求职期望", 3);
                return;
            }
            // Adding goes through the expectation list screen via the V2 helper, not straight to
            // the single-item editor used for taps.
            IntentUtils.intentExperienceActivityV2(this, ExpectedEditorListActivity.class);
        });
        mExpectedRev.setOnItemClickListener((baseQuickAdapter, view, currentPosition) -> {
            // Unlike the other sections, this handler returns quietly when expectations have not
            // loaded yet or came back empty.
            if (mExpectDatas == null || mExpectDatas.size() <= 0) {
                return;
            }
            ExpectParam expectParam = mExpectDatas.get(currentPosition);
            expectParam.setSave(false);
            Intent intent = new Intent(OnlineEditResumeActivity.this, ExpectedEditorActivity.class);
            // Both the expectation id and the whole ExpectParam are sent, so the editor receives
            // the id as its own extra as well as inside the bean.
            intent.putExtra("jobExpectationId", expectParam.getJobExpectationId());
            intent.putExtra("intent_data_key", expectParam);
            OnlineEditResumeActivity.this.startActivityForResult(intent, 1);
        });
    }

    private void educationEvent() {
        mEducationRev.setOnAddListener(view -> {
            // Education is capped at 5 items.
            if (mEducationRev.isAddData()) {
                showMustCountDialog("教育经历", 5);
                return;
            }
            IntentUtils.intentExperienceActivity(this, UserEducationEditActivity.class, true);
        });
        mEducationRev.setOnItemClickListener((baseQuickAdapter, view, currentPosition) -> {
            // Only the bean is sent under "intent_data_key"; the education editor gets no key2 or
            // key3 extras.
            EducationBean educationBean = mEducationDatas.get(currentPosition);
            educationBean.setSave(false);
            Intent intent = new Intent(OnlineEditResumeActivity.this, UserEducationEditActivity.class);
            intent.putExtra("intent_data_key", educationBean);
            OnlineEditResumeActivity.this.startActivityForResult(intent, 1);
        });
    }

    /**
     * Builds a one-button alert from the section name and its cap. For example, the call with the
     * works-display label and 10 shows that label, then the limit text with 10 in it. The positive
     * button's listener is empty, so tapping it just closes the dialog.
     */
    private void showMustCountDialog(String tip, int count){
        Dialog dialog;
        // context comes from the base activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(tip + "最多可添加" + count +"项，不可在添加")
                .setPositiveButton("确定", (dialog1, which) -> {

                });
        dialog = builder.create();
        dialog.show();
    }

    private void specialityEvent() {
        mSpecialityRsv.setOnAddListener(view -> {
            // Specialities are capped at 10 and use honor editor type 2.
            if (mSpecialityRsv.isAddData()) {
                showMustCountDialog("技能特长", 10);
                return;
            }
            jumpHonorAwardActivity(2);
        });
        mSpecialityRsv.setOnItemClickListener((baseQuickAdapter, view, currentPosition) -> {
            honorItemClick(2, currentPosition, mSpecialityDatas);
        });
    }

    private void skillsEvent() {
        mSkillsRcv.setOnAddListener(view -> {
            // Skill certificates are capped at 10 and use honor editor type 1.
            if (mSkillsRcv.isAddData()) {
                showMustCountDialog("技能证书", 10);
                return;
            }
            jumpHonorAwardActivity(1);
        });
        mSkillsRcv.setOnItemClickListener((baseQuickAdapter, view, currentPosition) -> {
            honorItemClick(1, currentPosition, mSkillsDatas);
        });
    }

    private void honorEvent() {
        mHonorAwardRhv.setOnAddListener(view -> {
            // Honors and awards are capped at 10 and use honor editor type 0.
            if (mHonorAwardRhv.isAddData()) {
                showMustCountDialog("荣誉奖励", 10);
                return;
            }
            jumpHonorAwardActivity(0);
        });
        mHonorAwardRhv.setOnItemClickListener((baseQuickAdapter, view, currentPosition) -> {
            honorItemClick(0, currentPosition, mHonorDatas);
        });
    }

    private void workEvent() {
        mWorkExperienceSdv.setOnAddListener(view -> {
            // Work experience is capped at 10 items.
            if (mWorkExperienceSdv.isAddData()) {
                showMustCountDialog("工作经验", 10);
                return;
            }
            IntentUtils.intentExperienceActivity(this, ResumeWorkExperienceActivity.class, true);
        });
        mWorkExperienceSdv.setOnItemClickListener((baseQuickAdapter, view, currentPosition) -> {
            // Work and internship taps share experienceItemClick. Only the enum, the list and the
            // target editor class differ.
            experienceItemClick(currentPosition, ExperienceTypeEnum.WORK, mWorkDatas, ResumeWorkExperienceActivity.class);
        });
    }

    private void internshipEvent() {
        mInternshipExperienceSdv.setOnAddListener(view -> {
            // Internship experience is capped at 5 items, half the work-experience cap.
            if (mInternshipExperienceSdv.isAddData()) {
                showMustCountDialog("实习经验", 5);
                return;
            }
            IntentUtils.intentExperienceActivity(this, ResumeInternshipExperienceActivity.class, true);
        });
        mInternshipExperienceSdv.setOnItemClickListener((baseQuickAdapter, view, currentPosition) -> {
            experienceItemClick(currentPosition, ExperienceTypeEnum.INTERNSHIP, mInternshipDatas, ResumeInternshipExperienceActivity.class);
        });
    }

    private void projectEvent() {
        mProjectExperienceSdv.setOnAddListener(view -> {
            if (mProjectExperienceSdv.isAddData()) {
                showMustCountDialog("项目经验", 10);
                return;
            }
            IntentUtils.intentExperienceActivity(this, ResumeProjectExperienceActivity.class, true);
        });
        mProjectExperienceSdv.setOnItemClickListener((baseQuickAdapter, view, currentPosition) -> {
            // The lambda parameter shadows the field, so the qualified name is needed to store the
            // position on the activity.
            OnlineEditResumeActivity.this.currentPosition = currentPosition;
            ResumeProjectExperienceBean projectExperienceBean = mProjectDatas.get(currentPosition);
            projectExperienceBean.setSave(false);
            Intent intent = new Intent(OnlineEditResumeActivity.this, ResumeProjectExperienceActivity.class);
            intent.putExtra("intent_data_key", projectExperienceBean);
            // Project edits send the bean under "intent_data_key" and the flag under key3, with no
            // key2, unlike works and experiences.
            intent.putExtra("intent_data_key3", true);
            OnlineEditResumeActivity.this.startActivityForResult(intent, 1);
        });
    }

    /**
     * Opens the shared honor editor in add mode. Only the int type and the key3 flag are sent,
     * with no bean under key2; that missing bean is what separates it from honorItemClick.
     */
    private void jumpHonorAwardActivity(int type) {
        Intent intent = new Intent(this, ResumeHonorAwardActivity.class);
        intent.putExtra("intent_data_key", type);
        intent.putExtra("intent_data_key3", true);
        context.startActivityForResult(intent, 1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The first load happens here. Later reloads come only from pull-to-refresh and
        // onActivityResult.
        getFillData();
        getExpectedData();
    }

    /**
     * type 0 荣誉奖励 1 技能证书 2 技能特长
     */
    private void honorItemClick(int type, int currentPosition, List<ResumeHonorBean> datas) {
        OnlineEditResumeActivity.this.currentPosition = currentPosition;
        ResumeHonorBean honorBean = datas.get(currentPosition);
        honorBean.setSave(false);
        honorBean.setType(type);
        Intent intent = new Intent(OnlineEditResumeActivity.this, ResumeHonorAwardActivity.class);
        intent.putExtra("intent_data_key", type);
        intent.putExtra("intent_data_key2", honorBean);
        intent.putExtra("intent_data_key3", true);
        OnlineEditResumeActivity.this.startActivityForResult(intent, 1);
    }

    /**
     * The target class is passed raw, so any activity class compiles here. The caller must pair
     * WORK with the work editor and INTERNSHIP with the internship editor.
     */
    private void experienceItemClick(int currentPosition, ExperienceTypeEnum experienceTypeEnum, List<ResumeExperienceBean> datas, Class targetClass) {
        OnlineEditResumeActivity.this.currentPosition = currentPosition;
        ResumeExperienceBean experienceBean = datas.get(currentPosition);
        // The experience type is written onto the bean before it is sent, because both editors
        // receive the same bean type.
        experienceBean.setExperienceType(experienceTypeEnum);
        experienceBean.setSave(false);
        Intent intent = new Intent(OnlineEditResumeActivity.this, targetClass);
        intent.putExtra("intent_data_key", true);
        intent.putExtra("intent_data_key2", experienceBean);
        intent.putExtra("intent_data_key3", true);
        OnlineEditResumeActivity.this.startActivityForResult(intent, 1);
    }

    private void getExpectedData() {
        GongXueYunApi.getInstance().getExpectByUserId(new UIListener<String>() {

            @Override
            public void callBack(String s, boolean successful) {
                // finishRefresh runs before the success check, so the spinner stops for an
                // unsuccessful callback as well.
                mRefreshLayout.finishRefresh();
                if (successful) {
                    try {
                        // The envelope is parsed with fastjson only to pull out "data" as a
                        // string, which Gson then turns into typed beans.
                        JSONObject result = JSON.parseObject(s);
                        String data = result.getString("data");
                        // The anonymous TypeToken subclass keeps the List<ExpectParam> element
                        // type, which a plain class literal would lose to erasure.
                        Type listType = new TypeToken<List<ExpectParam>>() {
                        }.getType();
                        // If data is absent, Gson returns null. A response with an empty list
                        // clears the view and shows its hint, so deleted items are no longer shown.
                        mExpectDatas = new Gson().fromJson(data, listType);
                        if (mExpectDatas != null) {
                            if (mExpectDatas.size() > 0){
                                mExpectedRev.setDatas(mExpectDatas);
                            } else {
                                mExpectedRev.updateDatas(mExpectDatas);
                            }
                        }
                    } catch (Exception e) {
                        // The catch covers any exception, including a fastjson parse error on the
                        // envelope and a failure thrown inside the view's setDatas.
                        e.printStackTrace();
                        mRefreshLayout.finishRefresh();
                    }
                }
            }

            @Override
            public void callFailBack(int errorNo, String s, Throwable throwable) {
                // Only this load overrides callFailBack, so a transport failure here still stops
                // the spinner.
                mRefreshLayout.finishRefresh();
            }
        });
    }

    private void getFillData() {
        GongXueYunApi.getInstance().getManagementModuleData(new UIListenerImp() {
            @Override
            public void callBack(String o, boolean b) {
                // As in getExpectedData, the spinner is stopped before the success flag is
                // checked.
                mRefreshLayout.finishRefresh();
                if (b) {
                    try {
                        JSONObject result = JSON.parseObject(o);
                        String data = result.getString("data");
                        Type listType = new TypeToken<ManagementModuleBean>() {
                        }.getType();
                        // Only a JsonSyntaxException is caught here. If the data is missing,
                        // nothing is updated; if the userinfo is missing, the user fields are
                        // left as they are.
                        ManagementModuleBean insideVO = new Gson().fromJson(data, listType);
                        if (insideVO == null) {
                            return;
                        }
                        ManagementModuleBean.UserinfoBean userinfoBean = insideVO.getUserinfo();
                        // The avatar, name, age, contact line and both free-text views update only
                        // when the response has a userinfo object.
                        if (userinfoBean != null) {
                            setUserData(userinfoBean);
                            mSelfDescriptionSdv.setContent(userinfoBean.getSelfDescribtion());
                            mHobbySdv.setContent(userinfoBean.getInterest());
                        }
                        //教育经历
                        mEducationDatas = insideVO.getEducation();
                        mEducationRev.setDatas(mEducationDatas);
                        //实习经验
                        mInternshipDatas = insideVO.getInternship();
                        mInternshipExperienceSdv.setDatas(mInternshipDatas);
                        //工作经验
                        mWorkDatas = insideVO.getWorkExperienceDtos();
                        mWorkExperienceSdv.setDatas(mWorkDatas);
                        //项目经验
                        mProjectDatas = insideVO.getProject();
                        mProjectExperienceSdv.setDatas(mProjectDatas);
                        //荣誉奖励
                        mHonorDatas = insideVO.getHonor();
                        mHonorAwardRhv.setDatas(mHonorDatas);
                        //技能证书
                        mSkillsDatas = insideVO.getCertificate();
                        mSkillsRcv.setDatas(mSkillsDatas);
                        //作品展示
                        mWorksDisplayDatas = insideVO.getWorks();
                        mWorksDisplayRhv.setDatas(mWorksDisplayDatas);
                        //技能特长
                        mSpecialityDatas = insideVO.getSpecial();
                        mSpecialityRsv.setDatas(mSpecialityDatas);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        mRefreshLayout.finishRefresh();
                    }
                }
            }
        });
    }

    private void setUserData(ManagementModuleBean.UserinfoBean userinfoBean) {
        //头像
        GlideImageLoader imageLoader = new GlideImageLoader();
        // The avatar URL is the image base address followed by the server's head image path.
        // head_default is shown while loading.
        imageLoader.loadImage(HttpConstantApi.getInstance().getImageAddress() + userinfoBean.getHeadImg(), mHeadIconIv, R.drawable.head_default, 1);
        //姓名
        mUserNameTv.setText(userinfoBean.getUserName());
        //年龄
        mUserAgeTv.setText(userinfoBean.getAge() + "岁");
        //电话邮箱
        mPhoneEmailTv.setText(userinfoBean.getPhone() + "/" + userinfoBean.getEmail());
    }

    /**
     * ButterKnife binds both ids. mVisiableResumeTv has no field and is reached only through this
     * binding.
     */
    @OnClick({R.id.mPreviewResumeTv, R.id.mVisiableResumeTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mPreviewResumeTv:
                preViewResume();
                break;
            case R.id.mVisiableResumeTv:
                setResumeVisiable();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the user's basic info first so the visibility screen opens with the current
     * resumeVisible value. If the response has no data or it parses to null, nothing opens.
     */
    private void setResumeVisiable() {
        GongXueYunApi.getInstance().getUserInfo(new UIListenerImp() {
            @Override
            public void callBack(String o, boolean b) {
                if (b) {
                    // This path has no try/catch and no failure callback, so a malformed body
                    // raises its exception inside this callback.
                    JSONObject result = JSON.parseObject(o);
                    String data = result.getString("data");
                    if (data != null) {
                        Type listType = new TypeToken<BasicInfoBean>() {
                        }.getType();
                        BasicInfoBean basicInfoBean = new Gson().fromJson(data, listType);
                        if (basicInfoBean != null) {
                            Intent intent = new Intent(OnlineEditResumeActivity.this, ResumeSetVisiableActivity.class);
                            intent.putExtra("resumeVisible", basicInfoBean.getResumeVisible());
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both loads rerun after any returned activity, whatever the request or result code, so
        // even a cancelled editor causes a full reload.
        getFillData();
        getExpectedData();
    }

    private void preViewResume() {
        GongXueYunApi.getInstance().getJobExpectationH5URL(new UIListenerImp() {
            @Override
            public void callBack(String o, boolean b) {
                if (b) {
                    // The URL comes back wrapped in the "data" field and is parsed with GsonUtils
                    // rather than a new Gson instance.
                    JSONObject r = JSONObject.parseObject(o);
                    H5UrlEntity entity = GsonUtils.fromJson(r.getString("data"), H5UrlEntity.class);
                    if (entity != null) {
                        // The web view opens only when the entity parses to non-null. A failed or
                        // empty response does nothing visible.
                        HtmlWebViewActivity.start(context, entity.getH5url(), "", "", "gone");
                    }
                }
            }
        });
    }
}
