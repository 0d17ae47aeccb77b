/*
 * Shows the student's paged list of free-job records for one internship plan and lets them switch
 * plans, open a record or start a new one. initData restores the cached plan list or fetches
 * plans, binds a default plan, then loads page one through getFreeQuartersSaveList. That request
 * fills the shared list in place, and the adapter redraws from it. Pull gestures, the plan popup,
 * a sticky EventPlant and a successful return from a launched screen all change planId or page and
 * call the same loader again. The planId that is current when a request is sent decides which
 * plan's records are fetched.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.Constant;
import com.garvolix.seekliving.moguding_3_0.PlanHelper;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.adapter.FreeQuartersAdapter;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanShadowPopupView;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.pullToRefreshList.ILoadingLayout;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.internship.entity.FreeQuartersEntity;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class FreeQuartersListActivity extends TitleBarXActivity {
    private LoadingLayout loadingLayout;
    /**
     * Pull-to-refresh list that works from both ends: pulling down reloads page one and pulling up
     * appends the next page.
     */
    private PullToRefreshListView ilistview;
    private FreeQuartersAdapter freeQuartersAdapter;
    private Context context;
    /**
     * The same instance is handed to the adapter in initView, so it must only be cleared or
     * appended, never reassigned, or the adapter would keep drawing the old list.
     */
    private List<FreeQuartersEntity> list;
    private RelativeLayout emptyView;
    /**
     * Number of the last page requested; pull-up raises it before requesting, and every reload
     * from page one resets it to 1.
     */
    private int page = 1;
    //实习计划相关
    private String planId;
    private String planName;
    /**
     * Plans offered in the selection popup; kept in step by bindPlanData.
     */
    private List<InternshipPlanDbEntity> planEntityList;
    /**
     * Non-null only while the popup is showing; dismissCallback sets it back to null.
     */
    private CustomPlanShadowPopupView popupView;

    private TextView tv_ask;
    @BindView(R.id.practice_plan_tv)
    TextView practice_plan_tv;

    /**
     * Opens the tapped record, using startActivityForResult with the same request code on both
     * paths so that either screen can trigger a reload.
     */
    private AdapterView.OnItemClickListener OnItemClickfreeQuarters = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (list != null && list.size() > 0) {
                // One is taken from the click position before indexing list, so a row reported at
                // position 1 reads list.get(0).
                FreeQuartersEntity entiy = list.get(position - 1);
                int applyState = entiy.getApplyState();
                String jobFreeId = entiy.getJobFreeId();
                // A record with applyState 2 opens the save form with plan and record identifiers;
                // every other state opens the detail screen with only jobFreeId.
                if (applyState == 2) {
                    Intent oIntent = new Intent(context, FreeQuartersSaveActivity.class);
                    oIntent.putExtra("planName", planName);
                    oIntent.putExtra("planId", planId);
                    oIntent.putExtra("jobFreeId", jobFreeId);
                    oIntent.putExtra("applyState", applyState);
                    startActivityForResult(oIntent, Constant.FREE_QUARTERS_SAVE_CODE);
                } else {
                    Intent oIntent = new Intent(context, FreeQuartersDetailActivity.class);
                    oIntent.putExtra("jobFreeId", jobFreeId);
                    startActivityForResult(oIntent, Constant.FREE_QUARTERS_SAVE_CODE);
                }
            }
        }
    };

    private void initTilteView() {
        showBackImage(true);
        setBackgroundRes(R.color.app_white_color);
        setBackImg(R.drawable.icon_back_black);
        setBackListener(v -> FreeQuartersListActivity.this.finish());
        setTitleSizeColor(R.color.app_black_content_color);
        setTitleName(R.string.internship_noask);
        showOtherText(false);
    }

    private void initLoading() {
        if (loadingLayout == null) {
            // Wraps rl_content only on the first call and keeps the loading state until a list or
            // plan callback hides it.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.rl_content));
            loadingLayout.showLoading();
        }
    }

    /**
     * 点击计划名称打开计划选择
     */
    private void initInternship() {
        // Tapping the plan name opens the plan selection popup anchored below it.
        practice_plan_tv.setOnClickListener(v -> pullDownPlantPop());
    }

    /**
     * Finds the views, connects the adapter and click handlers, and sets up paging; it must run
     * after context is set, since both the button and the adapter use it.
     */
    private void initView() {
        ilistview = findViewById(R.id.ilistview);
        emptyView = findViewById(R.id.practice_empty);
        tv_ask = findViewById(R.id.tv_ask);
        // The ask button opens the save form with only the current plan, carrying no jobFreeId or
        // applyState, unlike the record tap.
        tv_ask.setOnClickListener(v -> {
            Intent oIntent = new Intent(context, FreeQuartersSaveActivity.class);
            oIntent.putExtra("planId", planId);
            oIntent.putExtra("planName", planName);
            startActivityForResult(oIntent, Constant.FREE_QUARTERS_SAVE_CODE);
        });
        list = new ArrayList<>();
        freeQuartersAdapter = new FreeQuartersAdapter(context, list);
        ilistview.setAdapter(freeQuartersAdapter);
        ilistview.setEmptyView(emptyView);
        ilistview.setOnItemClickListener(OnItemClickfreeQuarters);
        //下拉刷新
        setLoadingLayoutProxy(true, false, "正在下拉刷新...");
        setLoadingLayoutProxy(false, true, "正在上拉刷新...");
        ilistview.setMode(PullToRefreshBase.Mode.BOTH);
        ilistview.setScrollingWhileRefreshingEnabled(true);
        // Each gesture sends a page request and separately starts FinishRefresh, which ends the
        // spinner after two seconds whether or not the response has arrived.
        ilistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getFreeQuartersSaveList(10, 1);
                new FinishRefresh().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // After two pull-ups from a fresh load, page is 3 and the third page of 10 is
                // requested.
                page++;
                getFreeQuartersSaveList(10, page);
                new FinishRefresh().execute();
            }
        });
    }

    /**
     * 设置刷新文本
     */
    private void setLoadingLayoutProxy(boolean pullDownLabel, boolean pullUpLabel, String pullLabel) {
        ILoadingLayout mLoadImgLayout = ilistview.getLoadingLayoutProxy(pullDownLabel, pullUpLabel);
        mLoadImgLayout.setPullLabel(pullLabel);
        mLoadImgLayout.setRefreshingLabel("正在玩命加载中...");
        mLoadImgLayout.setReleaseLabel("放开以刷新");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both launched screens use FREE_QUARTERS_SAVE_CODE, so an OK result from either reloads
        // the list from page one; other results leave it unchanged.
        if (resultCode == RESULT_OK && requestCode == Constant.FREE_QUARTERS_SAVE_CODE) {
            page = 1;
            getFreeQuartersSaveList(10, 1);
        }

    }

    /**
     * Waits two seconds on a background thread, then stops the refresh indicator on the main
     * thread.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            ilistview.onRefreshComplete();

        }
    }

    /**
     * 查询自由工作保存列表
     */
    private void getFreeQuartersSaveList(int pageSize, final int currPage) {
        GongXueYunApi.getInstance().freeQuartersSaveList(String.valueOf(pageSize), String.valueOf(currPage), planId, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean isSuccess) {
                // Both the success and failure callbacks hide the loading view, so the first
                // answer ends the initial loading state either way.
                loadingLayout.hideLoading();
                if (isSuccess) {
                    try {
                        // The response must hold "flag" and "data" keys, with data a JSON array of
                        // records; a missing key or a bad array lands in the catch, which shows
                        // the raw response text.
                        JSONObject object = new JSONObject(response);
                        String flag = object.getString("flag");
                        String json = object.getString("data");
                        Type listType = new TypeToken<List<FreeQuartersEntity>>() {
                        }.getType();
                        List<FreeQuartersEntity> mList = new Gson().fromJson(json, listType);

                        int pageCount = (Integer.parseInt(flag) + pageSize - 1) / 10;

                        // Checks currPage and not the page field, so a reload of page one clears
                        // old rows even while page holds a higher value.
                        if (currPage == 1) {
                            list.clear();
                        }
                        list.addAll(mList);
                        freeQuartersAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        ToastUtil.show(context, response);
                    }
                } else {
                    ToastUtil.show(context, R.string.network_interface_error);
                }
            }

            @Override
            public void callFailBack(int errorCode, String errerMsg, Throwable throwable) {
                loadingLayout.hideLoading();
                ToastUtil.show(context, R.string.network_interface_error);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        EventBus.getDefault().register(this);
        context = this;
        initTilteView();
        initLoading();
        initView();
        // Uses the plan list cached as JSON under "planList"; when that yields no plans, they are
        // fetched instead, and the list loads only after a plan is bound.
        String planList = SPUtils.getInstance().getString("planList", "");
        Type listType = new TypeToken<List<InternshipPlanDbEntity>>() {
        }.getType();
        planEntityList = new Gson().fromJson(planList, listType);
        if (planEntityList != null && planEntityList.size() > 0) {
            bindPlanData(planEntityList);
            getFreeQuartersSaveList(10, 1);
        } else {
            loadInternship();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /*
     * 获取实习计划接口回调
     */
    private void loadInternship() {
        PlanInterfaceCallBack.getInstance().fetchPlanStu("");
        // The listener is set on a shared instance, so the last caller to register receives the
        // result.
        PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
            @Override
            public void doSuccessCallback(List<InternshipPlanDbEntity> planDbEntities) {
                loadingLayout.hideLoading();
                if (planDbEntities != null && planDbEntities.size() > 0) {
                    bindPlanData(planDbEntities);
                    page = 1;
                    getFreeQuartersSaveList(10, 1);
                }
                loadingLayout.hideLoading();
            }

            @Override
            public void doFailCallBack(String msg) {
                loadingLayout.hideLoading();
            }
        });
    }

    /**
     * 绑定计划信息
     */
    private void bindPlanData(List<InternshipPlanDbEntity> mEntityList) {
        planEntityList = mEntityList;
        if (mEntityList != null && mEntityList.size() > 0) {
            InternshipPlanDbEntity oPlan = new PlanHelper(context).getDefaultPlan(planEntityList);
            planName = oPlan.getPlanName();
            practice_plan_tv.setText(planName);
            planId = oPlan.getPlanId();
        }
    }

    /**
     * 打开计划选择
     */
    private void pullDownPlantPop() {
        if (popupView != null && popupView.isShow()) {
            return;
        }
        popupView = (CustomPlanShadowPopupView) new XPopup.Builder(this).atView(findViewById(R.id.line)).dismissOnTouchOutside(true).setPopupCallback(new XPopupCallback() {
            @Override
            public void onShow() {
                // Each time the popup opens, the arrow flips and plans are fetched again, which
                // can rebind the default plan and reload page one.
                showCallback();
                loadInternship();
            }

            @Override
            public void onDismiss() {
                dismissCallback();
            }
        }).asCustom(new CustomPlanShadowPopupView(this, planEntityList, planId));
        popupView.show();
    }

    /**
     * 下拉弹窗打开回调
     */
    private void showCallback() {
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala2, 0);
    }

    /**
     * 下拉弹窗取消回调
     */
    private void dismissCallback() {
        // Clearing the reference lets the next tap build a fresh popup with the current plan list.
        popupView = null;
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala, 0);
    }

    /**
     * 下拉列表中的item选中事件
     */
    private void ItemClickListener() {
        popupView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                // 更换数据源
                InternshipPlanDbEntity oPlan = planEntityList.get(position);
                planId = oPlan.getPlanId();
                planName = oPlan.getPlanName();
                practice_plan_tv.setText(planName);
                getFreeQuartersSaveList(10, 1);
            }
        });
    }

    /**
     * The subscription is sticky, so an EventPlant posted before this screen registered is also
     * delivered when it registers, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlant planEntity) {
        // Only the "planChange" flag switches the plan and reloads page one; other flags are
        // ignored.
        if (planEntity.getFlag().equals("planChange")) {
            planId = planEntity.getPlanId();
            planName = planEntity.getPlanName();
            practice_plan_tv.setText(planName);
            page = 1;
            getFreeQuartersSaveList(10, 1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nointernship_list;
    }
}
