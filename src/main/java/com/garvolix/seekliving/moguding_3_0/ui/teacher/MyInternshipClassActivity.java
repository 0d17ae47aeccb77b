/*
 * Shows the students assigned to the teacher for one internship plan, grouped by class in an
 * expandable list. On start, the plan list is fetched through PlanInterfaceCallBack. bindPlanData
 * then picks a default plan, stores its id in planId, and requestHttpGetMyStu loads that plan's
 * classes into allClassList and the adapter. Picking a plan in the popup, or a sticky EventPlant
 * planChange event, reloads the list with the new planId. A LoadingLayout switches the screen
 * between loading, empty, error and content states, and each student row leads to a password reset
 * flow.
 */
package com.garvolix.seekliving.moguding_3_0.ui.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.PlanHelper;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.activity.PersonalSpaceActivity;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.InternshipStudentEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.SchoolClassEntity;
import com.garvolix.seekliving.moguding_3_0.ui.teacher.adapter.MyInternshipClassExpandableAdapter;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanTeacherPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.OperatorButtonDialog;
import com.garvolix.seekliving.moguding_3_0.weight.ResetPasswordDialog;
import com.garvolix.seekliving.moguding_3_0.weight.customdialog.EnsureDialog;
import com.garvolix.seekliving.moguding_3_0.weight.loading.LoadingLayout;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.widget.OperatorType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实习学生
 */
public class MyInternshipClassActivity extends TitleBarXActivity {

    @BindView(R.id.practice_plan_tv)
    TextView practice_plan_tv;
    @BindView(R.id.srl_smartRefreshLayout)
    RefreshLayout smartRefreshLayout;
    @BindView(R.id.student_elv)
    ExpandableListView student_elv;
    @BindView(R.id.ll_search_student)
    LinearLayout ll_search_student;
    private CustomPlanTeacherPopupView popupView;
    /**
     * Plans from the last successful plan fetch. It is null until bindPlanData runs, and the popup
     * reads it while the selection listener indexes into it.
     */
    private List<InternshipPlanDbEntity> planEntityList;

    /**
     * Id of the currently selected plan, sent with every student request. It is set by
     * bindPlanData, the popup selection or a planChange event.
     */
    private String planId;
    /**
     * Classes with their students from the latest response. A successful parse replaces the
     * reference, so the adapter is handed the new list explicitly, and the search screen receives
     * whichever list is current.
     */
    private ArrayList<SchoolClassEntity> allClassList;
    private MyInternshipClassExpandableAdapter internshipClassAdapter;
    /**
     * Wraps the content view. It is created once in initLoadingLayout, and every request callback
     * uses it to switch the screen state.
     */
    private LoadingLayout loadingLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_internship_class;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The subscriber is sticky, so an EventPlant that was already posted is delivered as soon
        // as this registration happens. It is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initTitleView();
        initLoadingLayout();
        initView();
        initData();
    }

    private void initTitleView() {
        showBackImage(true);
        setBackgroundRes(R.color.app_white_color);
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setTitleName(R.string.my_internship);
        setTitleSizeColor(R.color.app_black_content_color);
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            // The null check keeps the content from being wrapped twice if this method runs again.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.content_ll));
            loadingLayout.setEmptyImgRes(R.drawable.img_noreport);
            loadingLayout.setEmptyStr("暂无分配实习生");
            loadingLayout.setEmptyBtnStr1("刷新");
            loadingLayout.setEmptyBtn1ClickListener(onRefreshUIListener());
            // Both the empty-state button and the error button reload students for the current
            // planId. The failure branch of fetchPlanTea swaps the error action for a plan
            // refetch, and bindPlanData restores this one.
            loadingLayout.setErrorBtnClickListener(onRefreshUIListener());

            // The screen stays in the loading state until a request callback changes it. If the
            // plan fetch returns an empty list, nothing changes it.
            loadingLayout.showLoading("load_data");
        }
    }

    private View.OnClickListener onRefreshUIListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestHttpGetMyStu();
            }
        };
    }

    private void initView() {
        //点击学生转跳用户页面
        student_elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                InternshipStudentEntity entity =
                        internshipClassAdapter.getChild(groupPosition, childPosition);
                if (entity == null || StringUtil.isEmpty(entity.getUserId())) {
                    // Returning false for a row without a user id leaves the click to the list's
                    // default handling instead of opening a profile.
                    return false;
                }
                String userId = entity.getUserId();
                String studentId = entity.getStudentId();
                openUserDetail(userId, studentId);
                return true;
            }
        });

        //点击分组时展开或收起，展开后定位到该分组
        student_elv.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            // Toggling is done here and true is returned, so the list does not apply its own
            // expand or collapse on top. setSelectedGroup scrolls the newly expanded group into
            // view.
            if (parent.isGroupExpanded(groupPosition)) {
                parent.collapseGroup(groupPosition);
            } else {
                parent.expandGroup(groupPosition);
                student_elv.setSelectedGroup(groupPosition);
            }
            return true;
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestHttpGetMyStu();
                // The refresh indicator closes after a fixed 2000 ms delay, independent of when
                // the student request finishes.
                refreshLayout.finishRefresh(2000);
            }
        });
    }

    @Override
    @OnClick({R.id.practice_plan_tv,R.id.ll_search_student})
    public void onClickEvent(final View view) {
        switch (view.getId()) {
            case R.id.practice_plan_tv:
                pullDownPlantPop();
                break;
            case R.id.ll_search_student:
                Intent intent = new Intent(context, SearchStudentActivity.class);
                // Passes the list currently on screen, so a search opened before the first
                // response receives the empty initial list.
                intent.putExtra("studentList", allClassList);
                startActivity(intent);
                break;
        }
    }

    private void openUserDetail(String userId, String studentId) {
        Intent intent = new Intent(this, PersonalSpaceActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("studentId", studentId);
        startActivity(intent);
    }

    private void initData() {
        allClassList = new ArrayList<>();
        // The adapter starts with this empty list. Later responses are handed to it through
        // setAllTeacherList.
        internshipClassAdapter = new MyInternshipClassExpandableAdapter(this, allClassList);
        internshipClassAdapter.setOnActionInternshipClassClickListener(
                new MyInternshipClassExpandableAdapter.OnActionInternshipClassClickListener() {
                    @Override
                    public void onMoreClick(String userId, String name) {
                        showMoreDialog(userId,name);
                    }
                });
        student_elv.setAdapter(internshipClassAdapter);

        // Students are requested only once a plan id is known, so the first load goes through the
        // plan fetch.
        fetchPlanTea();
    }

    //-----------------------------------------实习计划弹框 -----------------------------------------------

    /**
     * 下拉实习计划
     */
    private void pullDownPlantPop() {
        // Ignores the tap while the popup is open. dismissCallback clears popupView, so the next
        // tap builds a fresh popup with the current plans and planId.
        if (popupView != null && popupView.isShow()) {
            return;
        }
        // The popup is anchored at top_ll. Its show and dismiss callbacks swap the arrow icon on
        // the plan label.
        popupView = (CustomPlanTeacherPopupView) new XPopup.Builder(this)
                .atView(findViewById(R.id.top_ll))
                .dismissOnTouchOutside(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        showCallback();
                    }

                    @Override
                    public void onDismiss() {
                        dismissCallback();
                    }
                })
                .asCustom(new CustomPlanTeacherPopupView(this, planEntityList, planId));
        popupView.show();
    }

    private void showCallback() {
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala2, 0);
    }

    private void dismissCallback() {
        // Clearing the reference lets pullDownPlantPop create a new popup next time instead of
        // returning early.
        popupView = null;
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala, 0);
    }

    private void ItemClickListener() {
        popupView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                InternshipPlanDbEntity planEntity = planEntityList.get(position);
                planId = planEntity.getPlanId();
                practice_plan_tv.setText(planEntity.getPlanName());
                requestHttpGetMyStu();
            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlant event) {
        // Only events flagged planChange are acted on. The label and planId come from the event,
        // and students are then reloaded.
        if (event.getFlag().equals("planChange")) {
            planId = event.getPlanId();
            String planName = event.getPlanName();
            practice_plan_tv.setText(planName);
            requestHttpGetMyStu();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void fetchPlanTea() {
        PlanInterfaceCallBack.getInstance().fetchPlanTea("1");
        // The result listener is registered on the shared PlanInterfaceCallBack instance, the same
        // one that issued the request above.
        PlanInterfaceCallBack.getInstance()
                .setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
                    @Override
                    public void doSuccessCallback(List<InternshipPlanDbEntity> internshipPlanDbEntities) {
                        // A null or empty plan list is ignored, which leaves the screen in its
                        // current state.
                        if (internshipPlanDbEntities != null && internshipPlanDbEntities.size() > 0) {
                            bindPlanData(internshipPlanDbEntities);
                        }
                    }

                    @Override
                    public void doFailCallBack(String msg) {
                        // Until a plan is known, the error button requests the plan list again.
                        loadingLayout.setErrorBtnClickListener(v -> {
                            loadingLayout.showLoading("load_data");
                            fetchPlanTea();
                        });
                        // The error state is shown only after the button action is swapped, so the
                        // first tap already refetches plans.
                        loadingLayout.showLoading("network_error");
                    }
                });
    }

    private void bindPlanData(List<InternshipPlanDbEntity> mEntityList) {
        planEntityList = mEntityList;
        if (planEntityList != null && planEntityList.size() > 0) {
            // Once plans exist, the error button goes back to reloading students for planId.
            loadingLayout.setErrorBtnClickListener(onRefreshUIListener());
            PlanHelper planHelper = new PlanHelper(context);
            // PlanHelper chooses the plan that is selected first. Its name fills the label and its
            // id drives the first student request.
            InternshipPlanDbEntity planEntity = planHelper.getDefaultPlan(planEntityList);
            practice_plan_tv.setText(planEntity.getPlanName());
            planId = planEntity.getPlanId();
            requestHttpGetMyStu();
        }
    }

    /**
     * 分配到我的实习生
     */
    private void requestHttpGetMyStu() {
        GongXueYunApi.getInstance().getMyStu(planId, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                if (success) {
                    // Clears the list the adapter holds before parsing. If the data field is empty
                    // or missing, the empty state appears instead of the previous plan's students.
                    allClassList.clear();
                    JSONObject resultJson = JSON.parseObject(result);
                    // Only the data field of the response is kept. For example, {"data":[...]}
                    // yields that array text, while a missing field yields null and parsing is
                    // skipped.
                    String data = resultJson.getString("data");
                    if (!StringUtil.isEmpty(data)) {
                        Type listType = new TypeToken<ArrayList<SchoolClassEntity>>() {
                        }.getType();
                        // Gson builds a new ArrayList of SchoolClassEntity from the array and
                        // replaces the field's reference with it.
                        allClassList = new Gson().fromJson(data, listType);
                    }
                    // A non-empty result is pushed to the adapter and shown. An empty list shows
                    // the empty-state message and its refresh button.
                    if (allClassList != null && allClassList.size() > 0) {
                        internshipClassAdapter.setAllTeacherList(allClassList);
                        internshipClassAdapter.notifyDataSetChanged();
                        loadingLayout.hideLoading();
                    } else {
                        loadingLayout.showLoading("empty_data");
                    }
                } else {
                    // A response marked unsuccessful shows the error state, even if students were
                    // on screen.
                    loadingLayout.showLoading("network_error");
                }
            }

            @Override
            public void callFailBack(int errorNo, String strMsg, Throwable throwable) {
                // On a transport failure, students already on screen stay visible. Only a screen
                // with no data switches to the error state.
                if (allClassList != null && allClassList.size() > 0) {
                    loadingLayout.hideLoading();
                } else {
                    loadingLayout.showLoading("network_error");
                }
            }
        });
    }

    private void showMoreDialog(String userId,String name) {
        ArrayList<OperatorType> list = new ArrayList<>();
        // The dialog offers a single action. Its type string "resetPassword" is what the switch
        // below matches.
        OperatorType item = new OperatorType(R.drawable.listview_item_rounded_selector,R.string.rest_password,R.color.app_blue_light_color,"resetPassword");
        list.add(item);
        OperatorButtonDialog moreDialog = new OperatorButtonDialog(this,list);
        moreDialog.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {

            @Override
            public void onButtonClick(OperatorType operatorType) {
                String type = operatorType.getType();
                switch (type){
                    case "resetPassword":
                        resetPasswordDialog(userId,name);
                        break;
                }
            }
        });
        moreDialog.setShowTitle(true);
        moreDialog.showDialog();
    }

    private void resetPasswordDialog(String userId,String name) {

        ResetPasswordDialog mDialog = new ResetPasswordDialog(this);
        // Six characters are required, matching the six-digit hint shown to the teacher.
        mDialog.setCount(6);
        mDialog.setHintContent("请输入「"+name+"」的新的6位数密码");
        mDialog.setOnResetPasswordListener(new ResetPasswordDialog.OnResetPasswordListener() {
            @Override
            public void onResetPassword(String psw) {
                fetchResetPassword(userId,psw);
            }
        });
        mDialog.show();
    }

    private void fetchResetPassword(String userId,String psw){

        // The progress dialog opened here is closed in both callbacks, so it does not stay up
        // after a failure.
        showProgressDialog();
        GongXueYunApi.getInstance().resetPassword(userId, psw, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {

                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                // Only a successful response shows the confirmation. A failure just closes the
                // progress dialog, with no message.
                if (success) {
                    resetPasswordSuccessDialog();
                }
            }

            @Override
            public void callFailBack(int errorNo, String strMsg, Throwable throwable) {

                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    // 重置密码成功
    private void resetPasswordSuccessDialog() {

        EnsureDialog successDialog = new EnsureDialog(context).builder();
        successDialog.setTitle("密码重置成功");
        // The dialog is not cancelable, so only the confirm button closes it.
        successDialog.setCancelable(false);
        successDialog.setCenterButton(getString(R.string.confirm_text), getResources().getColor(R.color.app_blue_light_text_color), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.dismiss();
            }
        });
        successDialog.show();
    }
}
