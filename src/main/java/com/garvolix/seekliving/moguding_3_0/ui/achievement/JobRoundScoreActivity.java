/*
 * Lists a student's department-rotation scores for one appraisal item and opens a per-rotation
 * screen on tap. initData reads the extras, sets up the title and a loading wrapper, builds the
 * RecyclerView and its click handler, and then fetches the list. onResume fetches again, so the
 * list reloads whenever the screen comes back into view. Each response replaces entityList, which
 * the click handler indexes by adapter position, so the list and the adapter's data have to stay
 * in step.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.view.RecycleViewDivider;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.enumerate.AchievementItemEnum;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.achievement.adapter.JobRoundScoreAdapter;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.departmentchange.bean.JobRoundEntity;
import com.garvolix.seekliving.moguding_3_0.weight.loading.LoadingLayout;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class JobRoundScoreActivity extends TitleBarXActivity {
    @BindView(R.id.rlv_view)
    RecyclerView rlv_view;
    private JobRoundScoreAdapter adapter;
    private String titleName;
    private String planId, studentId;
    private String appraiseItemId;
    /**
     * Stays null until the first successful response. Taps read it by position, so a tap before
     * any data arrives has no list to read from.
     */
    private List<JobRoundEntity> entityList;
    private String itemKey;
    private LoadingLayout loadingLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_project_exercises;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        getBundleData();
        initTitleView();
        initLoadingLayout();
        initContentView();
        initViewData();
    }

    private void getBundleData() {
        Intent intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        itemKey = intent.getStringExtra("itemKey");
        appraiseItemId = intent.getStringExtra("appraiseItemId");
        planId = intent.getStringExtra("planId");
        studentId = intent.getStringExtra("studentId");
    }

    private void initTitleView() {
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(titleName);
        showTitleLine(true);
    }

    private void initLoadingLayout() {
        // The guard makes a second call reuse the existing wrapper instead of wrapping the content
        // view again.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.project_content_ll));
            loadingLayout.setEmptyImgRes(R.drawable.img_noreport);
            loadingLayout.setEmptyStr("暂无出科考核");
            loadingLayout.setErrorBtnClickListener(onRefreshUIListener());
            // The wrapper stays in the loading state until the first response hides it or switches
            // it to the empty state.
            loadingLayout.showLoading("load_data");
        }
    }

    private View.OnClickListener onRefreshUIListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        };
    }

    private void initContentView() {
        rlv_view.setHasFixedSize(true);
        rlv_view.setLayoutManager(new LinearLayoutManager(this));
        // The divider is 10dp thick, converted to pixels through Tools.dip2px.
        rlv_view.addItemDecoration(new RecycleViewDivider(context, LinearLayout.HORIZONTAL, Tools.dip2px(context, 10.0F),
                getResources().getColor(R.color.color_fff3f3f7)));
        adapter = new JobRoundScoreAdapter(this);
        rlv_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JobRoundEntity school = entityList.get(position);
                // The score is a float here, and -1 marks a rotation with no score, as in
                // AchievementUtils.
                float score = school.getScore();
                int itemType = school.getItemType();
                String h5Url = school.getH5Url();
                Bundle bundle = new Bundle();
                bundle.putSerializable("entity", school);
                bundle.putString("titleName", titleName);
                bundle.putString("studentId", studentId);
                bundle.putString("appraiseItemId", appraiseItemId);
                // OfficeSkill and OfficeTheory open AchievementScoreSelfActivity with an explicit
                // intent that adds the job, rotation, office and job name fields.
                if (itemKey.equals(AchievementItemEnum.OfficeSkill.getType())
                        || itemKey.equals(AchievementItemEnum.OfficeTheory.getType())) {
                    Intent intent = new Intent(context, AchievementScoreSelfActivity.class);
                    intent.putExtra("jobId", school.getJobId());
                    intent.putExtra("jobRoundId", school.getJobRoundId());
                    intent.putExtra("office", school.getOffice());
                    intent.putExtra("jobName", school.getJobName());
                    intent.putExtra("studentId", studentId);
                    intent.putExtra("titleName", titleName);
                    intent.putExtra("itemKey", itemKey);
                    intent.putExtra("appraiseItemId", appraiseItemId);
                    intent.putExtra("planId", planId);
                    // A score of -1.0 gives false, while 72.5 gives true.
                    intent.putExtra("isGradeScore", score == -1 ? false : true);
                    startActivity(intent);
                } else if (itemKey.equals(AchievementItemEnum.OfficeTeacher.getType())) {
                    if (SPUtils.getInstance().getString("user_type").equals(RoleTypeEnum.TEACHER.getValue())) {
                        if (score == -1) {
                            launch(JobRoundScoreTeacherActivity.class, bundle);
                        } else {
                            launch(JobRoundScoreTeacherActivity.class, bundle);
                        }
                    } else {
                        if (score == -1) {
                            // A student with no score reaches the QR page only when itemType is 1
                            // and an h5Url exists; otherwise the tap does nothing.
                            if (itemType == 1 && !StringUtil.isEmpty(h5Url)) {
                                Intent intent = new Intent(context, CompanyMultipeActivity.class);
                                intent.putExtra("jobId", school.getJobId());
                                intent.putExtra("jobRoundId", school.getJobRoundId());
                                intent.putExtra("office", school.getOffice());
                                intent.putExtra("jobName", school.getJobName());
                                intent.putExtra("studentId", studentId);
                                intent.putExtra("titleName", titleName);
                                intent.putExtra("itemKey", itemKey);
                                intent.putExtra("appraiseItemId", appraiseItemId);
                                intent.putExtra("planId", planId);
                                // Inside this branch the score is -1, so this extra is always
                                // false.
                                intent.putExtra("isGradeScore", score == -1 ? false : true);
                                startActivity(intent);
                            }
                        } else {
                            launch(JobRoundScoreTeacherActivity.class, bundle);
                        }
                    }
                }
            }
        });
    }

    private void initViewData() {
        getJobRoundScoreListByItem();
    }

    /**
     * The "data" field is parsed as a JSON array and each element is converted with Gson. Elements
     * that convert to null are dropped.
     */
    private void getJobRoundScoreListByItem() {
        GongXueYunApi.getInstance().getListByItemScore(appraiseItemId, planId, studentId, new UIListener<String>() {
            @Override
            public void callBack(String data, boolean success) {
                if (success) {
                    JSONObject jobj = JSON.parseObject(data);
                    String schoolJsonList = jobj.getString("data");
                    String flag = jobj.getString("flag");
                    JSONArray jsonArray = JSONArray.parseArray(schoolJsonList);
                    // A fresh list is built on every response, so the click handler always indexes
                    // the data the adapter was last given.
                    entityList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JobRoundEntity school = GsonUtils.fromJson(jsonArray.getString(i), JobRoundEntity.class);
                        if (school != null) {
                            entityList.add(school);
                        }
                    }
                    // A non-empty list replaces the adapter's data and hides the loader. An empty
                    // one shows the empty state, with the "no rotation assessment" image and text
                    // set in initLoadingLayout.
                    if (entityList != null && entityList.size() > 0) {
                        adapter.replaceData(entityList);
                        adapter.notifyDataSetChanged();
                        loadingLayout.hideLoading();
                    } else if (entityList.size() == 0) {
                        loadingLayout.showLoading("empty_data");
                    }
                } else {
                    // When success is false, data carries the server's message, which is shown as
                    // a toast.
                    ToastUtils.showShort(data);
                    loadingLayout.showLoading("empty_data");
                    loadingLayout.hideLoading();
                }
            }

            @Override
            public void callFailBack(int i, String s, Throwable throwable) {
                loadingLayout.hideLoading();
                ToastUtils.showShort(s);
            }
        });
    }

    @Override
    protected void onResume() {
        // Refetching here lets scores changed on a child screen show up when the user comes back.
        super.onResume();
        getJobRoundScoreListByItem();
    }
}
