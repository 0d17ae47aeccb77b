/*
 * Shows the "Me" tab. The header is filled from values cached in SPUtils right away, then
 * refreshed from the server. lazyLoad, pull-to-refresh and onResume (when visible) call loadAll,
 * which fires independent profile, task-count and resume requests. bindRole is shared by the
 * cached user_type and the server profile; it sets the verification text and the student-only
 * rows, and tells HomeActivity whether to show its badge dot. planId, planName and resumeItems are
 * written by the loaders and read when the matching entry is tapped. Switching role rewrites the
 * cached user keys, drops the cached plan list and restarts HomeActivity.
 */
package com.garvolix.seekliving.moguding_3_0.main.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.SPUserInfoUtil;
import com.garvolix.seekliving.moguding_3_0.activity.EditPersonalDataActivity;
import com.garvolix.seekliving.moguding_3_0.activity.EvataleCompanyActivity;
import com.garvolix.seekliving.moguding_3_0.activity.IdentityAuthActivity;
import com.garvolix.seekliving.moguding_3_0.activity.MyTaskActivity;
import com.garvolix.seekliving.moguding_3_0.activity.PersonalSpaceActivity;
import com.garvolix.seekliving.moguding_3_0.activity.ResumeOptimizationActivity;
import com.garvolix.seekliving.moguding_3_0.base.BaseXFragment;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.moguding_3_0.model.EditPersonalDataModel;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.setting.SettingFeedBackActivity;
import com.garvolix.seekliving.moguding_3_0.setting.UserInfoSettingActivity;
import com.garvolix.seekliving.moguding_3_0.teachingevaluation.activity.TeachingEvaluationTabActivity;
import com.garvolix.seekliving.moguding_3_0.ui.resume.activity.BasicInformationActivity;
import com.garvolix.seekliving.moguding_3_0.ui.resume.activity.MineDeliveryActivity;
import com.garvolix.seekliving.moguding_3_0.ui.resume.activity.OnlineEditResumeActivity;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ExpectParam;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ResumeOptimizationDto;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ResumeOptimizationItemBean;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.QrCodeType;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.widget.ShowProfileQrCodeDialog;
import com.lihang.ShadowLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * "Me" tab: profile header, identity status, role switch, my tasks, resume, deliveries,
 * evaluations, settings; each entry opens the screen its id names.
 */
public class MineFragment extends BaseXFragment {
    TextView tvUserName;
    TextView tvRoleName;
    TextView tvMoguNumber;
    ImageView iconGender;
    TextView tvIdentityStatus;
    RelativeLayout rlIdentity;
    RelativeLayout change_role_rl;
    TextView tv_cur_role;
    LinearLayout ll_study;
    RelativeLayout rl_study;
    RelativeLayout my_task_rl;
    TextView tv_task_num;
    ImageView iconIdentityStatus;
    CircleImageView clvHeadImage;
    RefreshLayout srlRefreshLayout;
    RelativeLayout service_rl;
    RelativeLayout my_resume_rl;
    RelativeLayout my_delivery_rl;
    RelativeLayout my_evaluation_rl;
    RelativeLayout rl_invitation_settled_in;
    View mSpaceInvitationView;
    ConstraintLayout mOnlineGenerateResumeCl;
    TextView mResumeDescriptionTv;
    TextView mResumeGenerateTv;
    ImageView mResumeMoreIv;
    ShadowLayout mShadowLayout;

    /**
     * Set by loadTasks from the first cached plan and sent as extras when the task row is tapped.
     * It is null when no plan is cached.
     */
    private String planId;
    private String planName;
    /**
     * Starts empty. loadResume replaces it only when the server returns an array, and the
     * optimize-resume entry passes whatever it holds at tap time.
     */
    private ArrayList<ResumeOptimizationItemBean> resumeItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void lazyLoad() {
        loadAll();
    }

    @Override
    protected void stopLoad() {
    }

    /**
     * A null tvUserName means the views are not bound, so callbacks must not touch them.
     */
    private boolean alive() {
        return isAdded() && tvUserName != null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ll_study.setVisibility(View.GONE);
        // The collect row is looked up directly and hidden, since no field references it.
        findViewById(R.id.my_collect_rl).setVisibility(View.GONE);
        srlRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadAll();
            }
        });
        // Cached values show immediately, so the header is not blank while loadAll's requests are
        // pending.
        bindRole(SPUtils.getInstance().getString("user_type"));
        tvUserName.setText(SPUtils.getInstance().getString("userName"));
        tvMoguNumber.setText(SPUtils.getInstance().getString("moguNo"));
        tv_cur_role.setText(SPUtils.getInstance().getString("cur_roleName"));
        // The badge is reset to zero before loadTasks, so a count from earlier never lingers when
        // the user has no plan or is not a student.
        showTaskNum(0);
        loadTasks();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only while the tab is visible to the user, so returning from another screen
        // refreshes the data without hidden tabs making requests.
        if (getUserVisibleHint()) loadAll();
    }

    private void loadAll() {
        if (!alive()) return;
        loadProfile();
        loadTasks();
        loadResume();
    }

    private boolean isStudent(String userType) {
        return RoleTypeEnum.STUDENT.getValue().equals(userType);
    }

    private void bindRole(String userType) {
        // An empty user_type, or one equal to PROFILE, counts as unverified. Only these cases set
        // the "verify now" identity text.
        boolean bound = !TextUtils.isEmpty(userType) && !RoleTypeEnum.PROFILE.getValue().equals(userType);
        if (!bound) {
            tvRoleName.setText("未认证");
            tvIdentityStatus.setText("未认证，马上认证");
            iconIdentityStatus.setImageResource(R.drawable.my_icon_disattest);
        } else {
            // Roles other than student or teacher get an empty role name.
            tvRoleName.setText(isStudent(userType) ? "学生" : RoleTypeEnum.TEACHER.getValue().equals(userType) ? "老师" : "");
            iconIdentityStatus.setImageResource(R.drawable.my_icon_attest);
        }
        boolean student = isStudent(userType);
        my_task_rl.setVisibility(student ? View.VISIBLE : View.GONE);
        rl_invitation_settled_in.setVisibility(student ? View.VISIBLE : View.GONE);
        mSpaceInvitationView.setVisibility(student ? View.VISIBLE : View.GONE);
        // The host's badge dot appears exactly when the user is unverified.
        if (myActivity instanceof HomeActivity) ((HomeActivity) myActivity).showMineDot(!bound);
    }

    private void loadProfile() {
        GongXueYunApi.getInstance().personalInfo("", new UIListener<String>() {
            @Override
            public void callBack(String result, boolean ok) {
                if (!alive()) return;
                // Only the profile request ends the pull-to-refresh; the task and resume requests
                // never touch the spinner.
                srlRefreshLayout.finishRefresh();
                if (!ok || result == null) return;
                EditPersonalDataModel model = new Gson().fromJson(JSON.parseObject(result).getString("data"), EditPersonalDataModel.class);
                if (model == null) return;
                tvUserName.setText(model.getNikeName());
                tvMoguNumber.setText(model.getMoguNo());
                // A gender of 0 shows the female icon; any other value shows the male one.
                iconGender.setImageResource(model.getGender() == 0 ? R.drawable.my_icon_female : R.drawable.my_icon_male);
                String url = model.getHeadImg();
                if (!TextUtils.isEmpty(url)) {
                    // Relative paths get the image host prefixed; a value such as "head/a.png"
                    // becomes getImageAddress() + "head/a.png". Failed loads show head_default.
                    if (!url.startsWith("http")) url = HttpConstantApi.getInstance().getImageAddress() + url;
                    Glide.with(MineFragment.this).load(url).apply(new RequestOptions().error(R.drawable.head_default)).into(clvHeadImage);
                }
                bindRole(model.getUserType());
                String orgJson = model.getOrgJson();
                // This runs after bindRole, so a verified user with an org record sees the school
                // name as the identity status.
                if (!TextUtils.isEmpty(orgJson) && !RoleTypeEnum.PROFILE.getValue().equals(model.getUserType())) {
                    UserLoginInfoMode.OrgJsonBean org = new Gson().fromJson(orgJson, UserLoginInfoMode.OrgJsonBean.class);
                    if (org != null) tvIdentityStatus.setText(org.getSchoolName());
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable tr) {
                if (alive()) srlRefreshLayout.finishRefresh();
            }
        });
    }

    /** Pending tasks of the first cached internship plan (student only). */
    private void loadTasks() {
        // Cleared first, so a parse failure or an empty plan list leaves both null rather than
        // keeping the previous role's plan.
        planId = null;
        planName = null;
        try {
            JSONArray plans = JSON.parseArray(SPUtils.getInstance().getString("planList", ""));
            if (plans != null && !plans.isEmpty()) {
                planId = plans.getJSONObject(0).getString("planId");
                planName = plans.getJSONObject(0).getString("planName");
            }
        } catch (Exception e) {
            // Any parse error is swallowed, and the code falls through to the zero-count path.
            e.printStackTrace();
        }
        // Non-students and users without a plan show zero and make no network request.
        if (TextUtils.isEmpty(planId) || !isStudent(SPUtils.getInstance().getString("user_type"))) {
            showTaskNum(0);
            return;
        }
        GongXueYunApi.getInstance().getMyTaskList(planId, new UIListener<String>() {
            @Override
            public void callBack(String s, boolean ok) {
                if (!alive() || !ok || s == null) return;
                int pending = 0;
                JSONArray tasks = JSON.parseObject(s).getJSONArray("data");
                if (tasks != null) {
                    for (int i = 0; i < tasks.size(); i++) {
                        // fastjson's getIntValue yields 0 for a missing state, so a task without a
                        // state field is counted too. For states [0, 1, 0], pending is 2.
                        if (tasks.getJSONObject(i).getIntValue("state") == 0) pending++;
                    }
                }
                showTaskNum(pending);
            }

            @Override
            public void callFailBack(int code, String msg, Throwable tr) {
            }
        });
    }

    private void showTaskNum(int num) {
        // The text is set even when the badge is hidden, and HomeActivity receives the same count
        // for its own badge.
        tv_task_num.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        tv_task_num.setText(String.valueOf(num));
        if (myActivity instanceof HomeActivity) ((HomeActivity) myActivity).showTaskNum(num);
    }

    private void loadResume() {
        GongXueYunApi.getInstance().resumeOptimizationInfo(new UIListener<String>() {
            @Override
            public void callBack(String s, boolean ok) {
                if (!alive() || !ok || s == null) return;
                Object data = JSON.parseObject(s).get("data");
                if (data instanceof JSONArray) { // the resume's optimization items
                    resumeItems = new Gson().fromJson(data.toString(), new TypeToken<ArrayList<ResumeOptimizationItemBean>>() {
                    }.getType());
                    // An empty array leaves the previous description text unchanged.
                    if (!resumeItems.isEmpty()) mResumeDescriptionTv.setText("您的简历有" + resumeItems.size() + "个优化项");
                    return;
                }
                // For a non-array answer, the percentage is read from an object's complateExtent
                // or taken from data itself. A value of 80 shows as "简历完整度 80%".
                Object extent = data instanceof JSONObject ? ((JSONObject) data).get("complateExtent") : data;
                if (extent != null) mResumeDescriptionTv.setText("简历完整度 " + extent + "%");
            }

            @Override
            public void callFailBack(int code, String msg, Throwable tr) {
            }
        });
    }

    /**
     * Dispatches taps by view id. Ids not listed here do nothing.
     */
    public void onClickEvent(View view) {
        int id = view.getId();
        if (id == R.id.rl_identity) {
            startActivity(new Intent(myActivity, IdentityAuthActivity.class));
        } else if (id == R.id.change_role_rl) {
            switchRole();
        } else if (id == R.id.my_task_rl) {
            Intent intent = new Intent(myActivity, MyTaskActivity.class);
            // May send null extras if loadTasks found no plan.
            intent.putExtra("planId", planId);
            intent.putExtra("planName", planName);
            startActivity(intent);
        } else if (id == R.id.service_rl) {
            startActivity(new Intent(myActivity, SettingFeedBackActivity.class));
        } else if (id == R.id.my_resume_rl) {
            openResume();
        } else if (id == R.id.my_delivery_rl) {
            startActivity(new Intent(myActivity, MineDeliveryActivity.class));
        } else if (id == R.id.my_evaluation_rl) {
            startActivity(new Intent(myActivity, TeachingEvaluationTabActivity.class));
        } else if (id == R.id.rl_invitation_settled_in) {
            Intent intent = new Intent(myActivity, EvataleCompanyActivity.class);
            intent.putExtra("fromType", 2);
            startActivity(intent);
        } else if (id == R.id.mOnlineGenerateResumeCl) {
            Intent intent = new Intent(myActivity, ResumeOptimizationActivity.class);
            // The items may still be the initial empty list if loadResume has not answered yet.
            intent.putExtra("intent_data_key", new ResumeOptimizationDto(resumeItems));
            startActivity(intent);
        } else if (id == R.id.icon_edict) {
            startActivity(new Intent(myActivity, EditPersonalDataActivity.class));
        } else if (id == R.id.icon_setting) {
            startActivity(new Intent(myActivity, UserInfoSettingActivity.class));
        } else if (id == R.id.icon_qrcode) {
            ShowProfileQrCodeDialog dialog = new ShowProfileQrCodeDialog(myActivity, v -> false);
            // The profile QR payload is the website URL, the profile QR type value and the cached
            // userId, joined with slashes.
            dialog.setProfileInfo(HttpConstantApi.WEBSITEURL + "/" + QrCodeType.QrCodeProfile.getValue() + "/"
                    + SPUtils.getInstance().getString("userId"));
            dialog.showDialog();
        } else if (id == R.id.ll_personal_space) {
            Intent intent = new Intent(myActivity, PersonalSpaceActivity.class);
            intent.putExtra("userId", SPUtils.getInstance().getString("userId"));
            startActivity(intent);
        }
    }

    /** Asks the server how far the resume is, as ResumeOptimizationActivity does, then routes as the "complete your resume" task in MyTaskActivity. */
    private void openResume() {
        GongXueYunApi.getInstance().getExpectByUserId(new UIListener<String>() {
            @Override
            public void callBack(String obj, boolean success) {
                if (!alive()) return;
                if (!success) {
                    ToastUtil.show(myActivity, "获取简历失败" + obj);
                    return;
                }
                List<ExpectParam> expects = new Gson().fromJson(JSON.parseObject(obj).getString("data"), new TypeToken<List<ExpectParam>>() {
                }.getType());
                // Only the first expectation counts. Without one, complete is 0 and the id is
                // empty, which routes to the add flow.
                ExpectParam first = expects == null || expects.isEmpty() ? null : expects.get(0);
                int complete = first == null ? 0 : first.getComplete();
                // The completeness value is cached under resume_complete before navigating.
                SPUtils.getInstance().put("resume_complete", complete);
                openResume(complete, first == null ? "" : first.getJobExpectationId());
            }

            @Override
            public void callFailBack(int code, String msg, Throwable throwable) {
                ToastUtil.show(myActivity, "获取简历失败" + msg);
            }
        });
    }

    private void openResume(int complete, String expectationId) {
        // Completeness 4 opens the online editor; every other value opens the basic-information
        // form.
        if (complete == 4) {
            startActivity(new Intent(myActivity, OnlineEditResumeActivity.class));
            return;
        }
        Intent intent = new Intent(myActivity, BasicInformationActivity.class);
        // The form runs in add mode when nothing is complete or no expectation id exists;
        // otherwise it edits that expectation. The completeness value is always passed along.
        if (complete == 0 || TextUtils.isEmpty(expectationId)) {
            intent.putExtra("isAdd", true);
        } else {
            intent.putExtra("jobExpectationId", expectationId);
        }
        intent.putExtra("intent_data_key", complete);
        startActivity(intent);
    }

    /** Lists the user's roles; picking one makes it the default and reopens the home screen. */
    private void switchRole() {
        GongXueYunApi.getInstance().userRoleList(new UIListener<String>() {
            @Override
            public void callBack(String s, boolean ok) {
                if (!alive()) return;
                // A failed call, null body and empty list all end in the same "no role to switch"
                // toast.
                JSONArray roles = ok && s != null ? JSON.parseObject(s).getJSONArray("data") : null;
                if (roles == null || roles.isEmpty()) {
                    ToastUtil.show(myActivity, "暂无可切换的身份");
                    return;
                }
                String[] names = new String[roles.size()];
                for (int i = 0; i < roles.size(); i++) {
                    JSONObject role = roles.getJSONObject(i);
                    String school = role.getString("schoolName");
                    // Labels join school and role name with a space: school "A" with role "B"
                    // gives "A B", and a missing school gives just "B".
                    names[i] = (TextUtils.isEmpty(school) ? "" : school + " ") + nonNull(role.getString("roleName"));
                }
                new AlertDialog.Builder(myActivity).setTitle("切换身份")
                        .setItems(names, (d, which) -> setDefaultRole(roles.getJSONObject(which), names[which]))
                        .show();
            }

            @Override
            public void callFailBack(int code, String msg, Throwable tr) {
                if (alive()) ToastUtil.show(myActivity, "获取身份列表失败");
            }
        });
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private void setDefaultRole(JSONObject role, String name) {
        String objectId = role.getString("objectId");
        // An empty objectId falls back to the role's userId.
        if (TextUtils.isEmpty(objectId)) objectId = role.getString("userId");
        GongXueYunApi.getInstance().setRoleDefault(objectId, role.getString("type"), new UIListener<String>() {
            @Override
            public void callBack(String s, boolean ok) {
                if (!alive()) return;
                if (!ok || s == null) {
                    ToastUtil.show(myActivity, "切换失败");
                    return;
                }
                Object data = JSON.parseObject(s).get("data");
                UserLoginInfoMode info = data instanceof JSONObject ? new Gson().fromJson(data.toString(), UserLoginInfoMode.class) : null;
                // When the answer carries user info with an org record, the full info is saved and
                // its roleKey is used. Otherwise only roleKey and type from the picked list entry
                // are stored.
                if (info != null && info.getOrgJson() != null) {
                    SPUserInfoUtil.saveUserInfo(info);
                    SPUtils.getInstance().put("current_roles", info.getRoleKey());
                } else { // the answer carries no user info: the picked role becomes the current one
                    SPUtils.getInstance().put("current_roles", role.getString("roleKey"));
                    SPUtils.getInstance().put("user_type", role.getString("type"));
                }
                // The stored role name is the dialog label, school prefix included, and initData
                // shows it next time.
                SPUtils.getInstance().put("cur_roleName", name);
                // Dropping planList means the next loadTasks finds no plan until the list is
                // cached again.
                SPUtils.getInstance().remove("planList");
                Intent intent = new Intent(myActivity, HomeActivity.class);
                // The host activity is finished and a fresh HomeActivity is started on a cleared
                // task, so every tab rebuilds from the new cached role values.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                myActivity.finish();
                startActivity(intent);
            }

            @Override
            public void callFailBack(int code, String msg, Throwable tr) {
                if (alive()) ToastUtil.show(myActivity, "切换失败");
            }
        });
    }
}
