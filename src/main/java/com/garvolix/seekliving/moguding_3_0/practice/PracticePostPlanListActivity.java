/*
 * Shows the internship plans of the logged-in user in a pull-to-refresh list and opens the detail
 * screen for a tapped plan. initData sets up the title bar, the loading overlay and the list in
 * that order, reads the saved login record to learn the user type, then loads data. loadingLayout
 * must exist before any fetch, since every outcome reports through it. fetchPlanData picks the
 * student or teacher request on the shared PlanInterfaceCallBack singleton, whose listener fills
 * the adapter or switches the overlay to an empty or error state. The overlay's error button and
 * the pull-to-refresh gesture both run this same fetch path.
 */
package com.garvolix.seekliving.moguding_3_0.practice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;
import com.garvolix.seekliving.moguding_3_0.practice.adapter.PracticePostPlanAdapter;
import com.garvolix.seekliving.moguding_3_0.weight.loading.LoadingLayout;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.List;

/**
 *实习计划列表
 *
 */
public class PracticePostPlanListActivity extends TitleBarXActivity {
    @BindView(R.id.srl_smartRefreshLayout)
    RefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private LoadingLayout loadingLayout;
    private String userType;
    private UserLoginInfoMode userLoginInfoMode;
    private PracticePostPlanAdapter planAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initTitleView();
        initLoadingLayout();
        initRv();

        //解析用户信息
        String user_info_SP = SPUtils.getInstance().getString("user_login_mode", null);
        userLoginInfoMode = new Gson().fromJson(user_info_SP, UserLoginInfoMode.class);
        userType = userLoginInfoMode.getUserType();

        fetchPlanData();
    }



    private void initTitleView() {
        showBackImage(true);
        setBackgroundRes(R.color.app_white_color);
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleSizeColor(R.color.app_black_content_color);
        setTitleName(R.string.internship_program);

        showOtherText(false);
    }

    private void initLoadingLayout(){
        // The guard keeps the overlay from being wrapped twice if this is called again.
        if(loadingLayout == null){
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.rl_loading));
            loadingLayout.setEmptyImgRes(R.drawable.img_noreport);
            loadingLayout.setEmptyStr("暂无实习计划");

            loadingLayout.setErrorBtnClickListener(onRefreshUIListener());
            // The overlay starts in the loading state, so the list area stays covered until the
            // first response arrives.
            loadingLayout.showLoading("load_data");
        }
    }

    private View.OnClickListener onRefreshUIListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchPlanData();
            }
        };
    }


    private void initRv(){
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        planAdapter = new PracticePostPlanAdapter();
        recyclerView.setAdapter(planAdapter);


        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                fetchPlanData();

                // The refresh indicator is closed after a fixed 2000 ms delay, whether the request
                // has finished, failed or is still running.
                refreshLayout.finishRefresh(2000);
            }
        });


        planAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<InternshipPlanDbEntity> internshipPlanDbEntityList = planAdapter.getData();
            // The entry at the tapped position is read only when the adapter holds data. Only its
            // plan id is passed to the detail screen as the "planId" extra.
            if(internshipPlanDbEntityList.size()>0){
                InternshipPlanDbEntity internshipPlanDbEntity = internshipPlanDbEntityList.get(position);

                Intent intent4 = new Intent(PracticePostPlanListActivity.this,
                        PracticePostPlanInfoActivity.class);
                intent4.putExtra("planId",internshipPlanDbEntity.getPlanId());
                startActivity(intent4);
            }
        });

    }

    private void fetchPlanData(){
        // Without a connection no request is made, and the overlay switches to its network-error
        // state.
        if(!NetworkUtils.isConnected()){
            ToastUtils.showShort(R.string.network_close);
            loadingLayout.showLoading("network_error");
        } else {
            // Only the student and teacher values of RoleTypeEnum trigger a request. An empty or
            // any other user type does nothing, so the overlay keeps its current state, which on
            // the first load is the initial loading state.
            if(!TextUtils.isEmpty(userType) ) {
                if(userType.equals(RoleTypeEnum.STUDENT.getValue())) {
                    fetchPlanStuData();
                }
                else if(userType.equals(RoleTypeEnum.TEACHER.getValue())) {
                    fetchPlanTeaData();
                }
            }
        }
    }

    /**
     * 当前学生实习计划数据
     */
    private void fetchPlanStuData() {
        // The request is issued before the listener is registered on the singleton. Both role
        // paths register their own listener on the same instance.
        PlanInterfaceCallBack.getInstance().fetchPlanStu("");
        PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener()
        {
            @Override
            public void doSuccessCallback(List<InternshipPlanDbEntity> intentData)
            {
                // Success hides the overlay and replaces the whole list. If the result is empty,
                // the overlay comes back in its empty state with the image and the "暂无实习计划" text
                // set in initLoadingLayout.
                loadingLayout.hideLoading();
                planAdapter.replaceData(intentData);
                if(planAdapter.getItemCount() == 0){
                    loadingLayout.showLoading("empty_data");
                }
            }

            @Override
            public void doFailCallBack(String errorMsg)
            {
                // Failure ignores errorMsg, shows a generic toast and switches to the load-error
                // state, whose button is wired to call fetchPlanData again.
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
                loadingLayout.showLoading("load_data_error");
            }
        });
    }

    /**
     * 当前老师的实习计划
     */
    private void fetchPlanTeaData() {
        // Same flow as the student path but through fetchPlanTea2, and the success and failure
        // handling is identical.
        PlanInterfaceCallBack.getInstance().fetchPlanTea2("");
        PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener()
        {
            @Override
            public void doSuccessCallback(List<InternshipPlanDbEntity> intentData)
            {
                loadingLayout.hideLoading();
                planAdapter.replaceData(intentData);
                if(planAdapter.getItemCount() == 0){
                    loadingLayout.showLoading("empty_data");
                }
            }

            @Override
            public void doFailCallBack(String errorMsg)
            {
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
                loadingLayout.showLoading("load_data_error");
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_practice_post_plan_list;
    }

    @Override
    public Object newP() {
        return null;
    }

}
