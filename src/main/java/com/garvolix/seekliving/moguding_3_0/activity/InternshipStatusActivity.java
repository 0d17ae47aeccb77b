/*
 * Shows a person's internship screen: a header with their profile, a plan picker, and four tabbed
 * pages whose fragments learn the chosen plan through sticky EventBus events. initData reads who
 * is being viewed from the Intent and the cached login, then starts two asynchronous loads. The
 * plan list load picks an initial plan and posts the first event, and the profile load fills the
 * header and sets username. Picking a plan in a popup or swiping to another tab posts a new
 * EventStatusPlant built from the shared fields planId, flag, userId, studentId, username and
 * planName.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.PlanHelper;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventStatusPlant;
import com.garvolix.seekliving.moguding_3_0.fragment.InternshipPerformanceFragment;
import com.garvolix.seekliving.moguding_3_0.fragment.InternshipPostFragment;
import com.garvolix.seekliving.moguding_3_0.fragment.InternshipProcessFragment;
import com.garvolix.seekliving.moguding_3_0.fragment.InternshipProgramFragment;
import com.garvolix.seekliving.moguding_3_0.model.EditPersonalDataModel;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanShadowPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanTeacherPopupView;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 实习首页
 */
public class InternshipStatusActivity extends BaseXActivity {


    @BindView(R.id.tv_plan_name)
    TextView tvPlanName;
    @BindView(R.id.ll_pull_down)
    RelativeLayout rlPullDownList;
    @BindView(R.id.stl_tab)
    SlidingTabLayout stlTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_major)
    TextView tvMajor;
    @BindView(R.id.tv_stuNo)
    TextView tvStuNo;
    @BindView(R.id.civ_headImg)
    CircleImageView civHeadImg;

    /**
     * Plans from the last successful load; it stays null until then, and while it is null a
     * student's tap on the plan picker does nothing.
     */
    private List<InternshipPlanDbEntity> planEntityList;
    /**
     * Page fragments in tab order; an index here must match the same index in mTitles and the flag
     * chosen for that page in onPageSelected.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab titles by page index, read by MyPagerAdapter.getPageTitle; there are four, one per
     * fragment.
     */
    private String[] mTitles = {"实习过程", "实习岗位", "实习项目", "实习成绩"};
    private String planId;
    private String planName;
    /**
     * Both ids stay empty unless the Intent supplies them, and an empty studentId is still passed
     * to the plan fetch.
     */
    private String studentId = "";
    private String userId = "";
    /**
     * Code of the current tab sent with every plan change: "10", "20", "30" and "40" for pages 0
     * to 3, starting at "10" to match the first tab.
     */
    private String flag = "10";
    /**
     * Set only when the profile request succeeds, so any event posted before that carries null
     * here.
     */
    private String username;
    /**
     * When true, the initial plan comes from PlanHelper's default and the shadow popup is told so;
     * when false, the first plan in the list is used.
     */
    private boolean isCacheSelectPlan = true;
    private String userLoginJson;
    private UserLoginInfoMode userLoginInfoMode;
    /**
     * User type from the cached login JSON, compared with RoleTypeEnum values to choose which
     * popup a tap opens.
     */
    private String roleKey;
    /**
     * The popups now open, if any; each is reset to null on dismiss so the next tap builds a new
     * one.
     */
    private CustomPlanShadowPopupView popupPlanView;
    private CustomPlanTeacherPopupView popupOnlyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_internship_status;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        // Intent extras replace the empty defaults only when present.
        if (intent.hasExtra("studentId")) {
            studentId = intent.getStringExtra("studentId");
        }

        if (intent.hasExtra("userId")) {
            userId = intent.getStringExtra("userId");
        }
        String userIdCache = SPUtils.getInstance().getString("userId");

        // Example: cached userId "u1" and Intent userId "u2" gives false; no userId extra leaves
        // "" and gives true, as does an extra equal to the cached id.
        if (!StringUtil.isEmpty(userId) && !userId.equals(userIdCache)) {
            //辅导员和老师切换选中的实习计划
            isCacheSelectPlan = false;
        } else {//学生切换
            isCacheSelectPlan = true;
        }

        userLoginJson = SPUtils.getInstance().getString("user_login_mode");
        // Gson returns null for an empty JSON string, in which case roleKey stays null.
        userLoginInfoMode = new Gson().fromJson(userLoginJson, UserLoginInfoMode.class);
        if (null != userLoginInfoMode) {
            roleKey = userLoginInfoMode.getUserType();
        }

        // Both requests are asynchronous, so plan and profile results may arrive in either order.
        fetchPlanTeaStu(studentId);

        fetchUserInfo(userId);

        mFragments.clear();
        // Adding order fixes the tab order: process, post, program, performance, matching mTitles.
        mFragments.add(new InternshipProcessFragment());
        mFragments.add(new InternshipPostFragment());
        mFragments.add(new InternshipProgramFragment());
        mFragments.add(new InternshipPerformanceFragment());
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        stlTab.setViewPager(viewPager);
        // The tab listener does nothing; page changes are handled by the ViewPager listener
        // instead.
        stlTab.setOnTabSelectListener(getTabListener());
        viewPager.addOnPageChangeListener(getViewPagerListener());
        stlTab.setCurrentTab(0);

    }

    @NotNull
    private ViewPager.OnPageChangeListener getViewPagerListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the page to its flag and reposts the sticky event so the fragment for that
                // page receives the current plan; planId is still null if the plan list has not
                // loaded.
                if (position == 0) {
                    flag = "10";
                    EventBus.getDefault().postSticky(new EventStatusPlant(planId, flag, userId, studentId, username, planName));
                } else if (position == 1) {
                    flag = "20";
                    EventBus.getDefault().postSticky(new EventStatusPlant(planId, flag, userId, studentId, username, planName));
                } else if (position == 2) {
                    flag = "30";
                    EventBus.getDefault().postSticky(new EventStatusPlant(planId, flag, userId, studentId, username, planName));
                } else if (position == 3) {
                    flag = "40";
                    EventBus.getDefault().postSticky(new EventStatusPlant(planId, flag, userId, studentId, username, planName));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

    @NotNull
    private OnTabSelectListener getTabListener() {
        return new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        };
    }

    /**
     * Students with two or more plans get the shadow popup; students with one or no plan, and
     * teachers, get the teacher popup. Other roles get nothing.
     */
    @OnClick({R.id.ll_plant_list})
    public void onClickEvent(View v) {
        if (v.getId() == R.id.ll_plant_list) {
            if (roleKey.equals(RoleTypeEnum.STUDENT.getValue())) {
                if (null != planEntityList) {
                    int pos = planEntityList.size();
                    if (pos > 1) {
                        pullDownPlanPop();
                    } else {
                        pullDownOnlyPlantPop();
                    }
                }
            } else if (roleKey.equals(RoleTypeEnum.TEACHER.getValue())) {
                pullDownOnlyPlantPop();
            }
        }
    }

    private void pullDownOnlyPlantPop() {
        // Returns while this popup is showing so a second tap does not stack another one.
        if (popupOnlyView != null && popupOnlyView.isShow())
            return;

        popupOnlyView = (CustomPlanTeacherPopupView) new XPopup.Builder(this)
                .atView(rlPullDownList)
                .dismissOnTouchOutside(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        //显示时切换下拉箭头图标
                        tvPlanName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala2, 0);
                    }

                    @Override
                    public void onDismiss() {
                        // Cleared so the guard above lets the next tap create a fresh popup.
                        popupOnlyView = null;
                        tvPlanName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala, 0);
                    }
                })
                .asCustom(new CustomPlanTeacherPopupView(this, planEntityList, planId));
        popupOnlyView.show();
        // The selected position is later used as an index into planEntityList.
        popupOnlyView.setOnSelectListener(getPlanSelectListener());

    }

    private void pullDownPlanPop() {
        if (popupPlanView != null && popupPlanView.isShow()) return;
        popupPlanView = (CustomPlanShadowPopupView) new XPopup.Builder(this)
                .atView(rlPullDownList)
                .dismissOnTouchOutside(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        //显示时切换下拉箭头图标
                        tvPlanName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala2, 0);
                    }

                    @Override
                    public void onDismiss() {
                        popupPlanView = null;
                        tvPlanName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala, 0);
                    }
                })
                .asCustom(new CustomPlanShadowPopupView(this, planEntityList, planId, isCacheSelectPlan));
        popupPlanView.show();
        popupPlanView.setOnSelectListener(getPlanSelectListener());
    }

    @NotNull
    private OnSelectListener getPlanSelectListener() {
        return new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                // The popup's position indexes the activity's own list, so the popup must list
                // plans in that same order.
                setPlantData(planEntityList, position);
            }
        };
    }


    @OnClick({R.id.iv_back})
    public void onEventClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A plan event no page took stays sticky; it goes with this screen, so the next one opened
        // (perhaps for another student) does not load this student's plan.
        EventBus.getDefault().removeStickyEvent(EventStatusPlant.class);
    }


    /**
     * 获取计划列表
     */
    private void fetchPlanTeaStu(String studentId) {
        // Results come back through the listener on the shared PlanInterfaceCallBack instance; a
        // null or empty list, or a failure, leaves the plan fields unset.
        PlanInterfaceCallBack.getInstance().fetchtTeaToStuPlan(studentId);
        PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
            @Override
            public void doSuccessCallback(List<InternshipPlanDbEntity> planEntityList) {
                if (null != planEntityList && planEntityList.size() > 0) {
                    bindPlanData(planEntityList);
                }
            }

            @Override
            public void doFailCallBack(String errorMsg) {

            }
        });
    }

    /**
     * 第一次加载的实习计划
     */
    private void bindPlanData(List<InternshipPlanDbEntity> planEntityList) {
        this.planEntityList = planEntityList;
        if (null != planEntityList && planEntityList.size() > 0) {
            InternshipPlanDbEntity entity;
            if (isCacheSelectPlan) {
                // With a cached selection the helper chooses among the list; when viewing another
                // user, index 0 is taken.
                entity = new PlanHelper(context).getDefaultPlan(planEntityList);
            } else {
                entity = planEntityList.get(0);
            }
            tvPlanName.setText(entity.getPlanName());
            planId = entity.getPlanId();
            planName = entity.getPlanName();
            // This first event always carries "10", the first tab, not the flag field.
            EventBus.getDefault().postSticky(new EventStatusPlant(planId, "10", userId, studentId, username, planName));
        }
    }

    /**
     * 切换实习计划
     */
    private void setPlantData(List<InternshipPlanDbEntity> planEntityList, int position) {
        if (null != planEntityList && planEntityList.size() > 0) {
            // The current flag is kept, so the new event names the tab now shown rather than the
            // first one.
            InternshipPlanDbEntity entity = planEntityList.get(position);
            tvPlanName.setText(entity.getPlanName());
            planId = entity.getPlanId();
            planName = entity.getPlanName();
            EventBus.getDefault().postSticky(new EventStatusPlant(planId, flag, userId, studentId, username, planName));
        }
    }


    /**
     * Count and titles come from the two parallel lists, so mFragments and mTitles must stay the
     * same length.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * 获取用户信息
     */
    private void fetchUserInfo(String userId1) {
        // Inside this callback, flag is the request's success result and hides the activity's tab
        // flag field.
        GongXueYunApi.getInstance().personalInfo(userId1, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean flag) {
                if (flag) {
                    // The payload sits under "data"; fastjson extracts it as a JSON string and
                    // Gson parses that into the model.
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                    String json = jsonObject.getString("data");
                    EditPersonalDataModel personalDataModel = new Gson().fromJson(json, EditPersonalDataModel.class);
                    if (personalDataModel != null) {
                        String headImage = personalDataModel.getHeadImg();
                        if (!TextUtils.isEmpty(headImage)) {
                            // The relative path is appended to the configured image address, e.g.
                            // base "B/" plus "a.png" gives "B/a.png"; an empty path leaves the
                            // current image, and a failed load shows the default avatar.
                            String imageURl = HttpConstantApi.getInstance().getImageAddress() + headImage;
                            Glide.with((Activity) context)
                                    .load(imageURl)
                                    .apply(new RequestOptions().error(R.drawable.my_avatar_def))
                                    .into(civHeadImg);
                        }

                        EditPersonalDataModel.OrgEntityBean orgEntityBean = personalDataModel.getOrgEntity();

                        if (orgEntityBean != null) {
                            String termEntityBeanName = orgEntityBean.getDepName();
                            String typeName = orgEntityBean.getMajorName();
                            String className = orgEntityBean.getClassName();
                            // Example: department "D", major "M" and class "C" display as "D M C".
                            tvMajor.setText(String.format("%s %s %s", termEntityBeanName, typeName, className));

                            String studentNumber = orgEntityBean.getStudentNumber();
                            tvStuNo.setText(studentNumber);

                            String work = personalDataModel.getPhone();
                            tvPhone.setText(work);
                            // username feeds every later EventStatusPlant; it, the phone and the
                            // other header texts are set only when orgEntity is present.
                            username = orgEntityBean.getUserName();
                            String uesrName = orgEntityBean.getUserName();
                            tvUserName.setText(uesrName);
                        }
                    }

                }
            }

            @Override
            public void callFailBack(int failStatus, String msg, Throwable e) {
            }

        });
    }
}
