/*
 * Shows internship audit categories with approved and pending counts, and opens the matching list
 * screen when a row is tapped. Each refresh (first load, resume, pull-to-refresh, error retry)
 * first shows the menu JSON cached in SPUtils, if there is one, then calls applyList. The response
 * callback writes counts into the shared practiceAuditModels list and posts REFRESH_NUM_CODE, and
 * the handler then swaps the adapter data. EventBus audit events fetch again for the last tapped
 * dictKeyType through a TaskExecutor. initData must build the loading layout and adapter before
 * the first refresh, because refreshing uses both.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.adapter.PracticeAuditAdapter;
import com.garvolix.seekliving.moguding_3_0.async.Log;
import com.garvolix.seekliving.moguding_3_0.async.SimpleTask;
import com.garvolix.seekliving.moguding_3_0.async.TaskExecutor;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.entity.event.AuditEventMsg;
import com.garvolix.seekliving.moguding_3_0.entity.event.RejectPostEvent;
import com.garvolix.seekliving.moguding_3_0.enumerate.EnumTodoType;
import com.garvolix.seekliving.moguding_3_0.model.PracticeAuditModel;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.supplementsign.SupplementSignListActivity;
import com.garvolix.seekliving.moguding_3_0.weight.loading.LoadingLayout;
import com.garvolix.seekliving.moguding_3_0.weight.loading.OnEmptyClickListener;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class PracticeAuditActivity extends BaseXActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.srl_smartRefreshLayout)
    RefreshLayout smartRefreshLayout;

    /**
     * Replaced with a new Bundle on each launch, so extras from an earlier tap never carry over.
     */
    private Bundle bundle;

    public static void start(Context context) {
        Intent intent = new Intent(context, PracticeAuditActivity.class);
        context.startActivity(intent);
    }

    private PracticeAuditAdapter practiceAuditAdapter;
    /**
     * Shared by the network callback, the handler, the click listener and the menu loader; after a
     * click it holds the adapter's own data list.
     */
    private List<PracticeAuditModel> practiceAuditModels;
    private String practice_audit_menu;
    private LoadingLayout loadingLayout;
    private static final int REFRESH_NUM_CODE = 1001;
    /**
     * Holds the value returned by the last put call, so it stays null until a call adds at least
     * one task.
     */
    private TaskExecutor.CyclicBarrierExecutor executor;
    private List<SimpleTask> simpleTasks = new ArrayList<>();

    /**
     * The task loop writes this and each task reads it only when it runs, so a task reports
     * whatever index was written last.
     */
    private int taskIndex;
    private final List<String> dictKeys = new ArrayList<>();
    /**
     * The dictKey of the last tapped row, even one with no matching screen; stays null until a row
     * is tapped.
     */
    private String dictKeyType;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH_NUM_CODE) {
                if (practiceAuditModels != null) {
                    practiceAuditAdapter.replaceData(practiceAuditModels);
                    LogUtils.json(practiceAuditModels);
                }
                if (practiceAuditAdapter.getItemCount() == 0) {
                    loadingLayout.showLoading("empty_data");
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_practice_audit_layout;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The loading layout and adapter must exist before refreshPracticeAudti, which calls
        // hideLoading and replaceData on them.
        initLoadingLayout();
        initRv();
        refreshPracticeAudti();
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initRv() {

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        practiceAuditAdapter = new PracticeAuditAdapter();
        recyclerView.setAdapter(practiceAuditAdapter);
        practiceAuditAdapter.setOnItemClickListener(setPracticeAudit());
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshPracticeAudti();
                // Closes the pull indicator after a fixed 2000 ms, whether or not the fetch has
                // answered by then.
                refreshLayout.finishRefresh(2000);
            }
        });
    }

    private void refreshPracticeAudti() {
        // Both branches fetch with an empty dictKey; a cached menu only adds an immediate display
        // and hides the loading state before the request.
        practice_audit_menu = SPUtils.getInstance().getString("PracticeAuditMenu");
        if (!TextUtils.isEmpty(practice_audit_menu)) {
            loadingLayout.hideLoading();
            setPracticeAuditMenu(practice_audit_menu);
            fetchApplyListDate("");
        } else {
            fetchApplyListDate("");
        }
    }

    /**
     * 审核列表条目点击监听
     */
    @NotNull
    private BaseQuickAdapter.OnItemClickListener setPracticeAudit() {
        return new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (practiceAuditAdapter != null) {
                    // Reads the adapter's current data at click time; the size check stops a tap
                    // on an empty list from indexing into it.
                    practiceAuditModels = practiceAuditAdapter.getData();
                    if (practiceAuditModels.size() > 0) {
                        setPracticeAuditDetail(position);
                    }
                }
            }
        };
    }

    /**
     * 点击到具体的审核详情列表
     */
    private void setPracticeAuditDetail(int position) {
        // Maps the row's dictKey to a screen: LEAVE, FREESIGN, JOBAPPLY, CHANGJOB, UPDATEJOB,
        // UPDATEJOBAPPLY and CHANGENTERPRISE open PracticeAuditListActivity with a title and the
        // row's dictValue. SIGNUP opens SupplementSignListActivity and FREEJOB opens
        // PracticeFreeListActivity. Unmatched or empty keys open nothing.
        PracticeAuditModel practiceAuditModel = practiceAuditModels.get(position);
        dictKeyType = practiceAuditModel.getDictKey();
        String dictValue = practiceAuditModel.getDictValue();
        if (!TextUtils.isEmpty(dictKeyType)) {
            if (dictKeyType.equals(EnumTodoType.LEAVE.getKey())) {
                toPracticeAuditDetailActivity("请假申请", dictValue, dictKeyType);
            } else if (dictKeyType.equals(EnumTodoType.SIGNUP.getKey())) {
                launch(SupplementSignListActivity.class);
            } else if (dictKeyType.equals(EnumTodoType.FREESIGN.getKey())) {
                toPracticeAuditDetailActivity("免签申请", dictValue, dictKeyType);
            } else if (dictKeyType.equals(EnumTodoType.FREEJOB.getKey())) {
                bundle = new Bundle();
                bundle.putString("audit_type", "免实习申请");
                launch(PracticeFreeListActivity.class, bundle);
            } else if (dictKeyType.equals(EnumTodoType.JOBAPPLY.getKey())) {
                toPracticeAuditDetailActivity("实习申请", dictValue, dictKeyType);
            } else if (dictKeyType.equals(EnumTodoType.CHANGJOB.getKey())) {
                toPracticeAuditDetailActivity("岗位变更申请", dictValue, dictKeyType);
            } else if (dictKeyType.equals(EnumTodoType.UPDATEJOB.getKey())) {
                toPracticeAuditDetailActivity("实习岗位修改", dictValue, dictKeyType);
            } else if (dictKeyType.equals(EnumTodoType.UPDATEJOBAPPLY.getKey())) {
                toPracticeAuditDetailActivity("实习岗位修改申请", dictValue, dictKeyType);
            } else if (dictKeyType.equals(EnumTodoType.CHANGENTERPRISE.getKey())) {
                toPracticeAuditDetailActivity("企业变更申请", dictValue, dictKeyType);
            }
        }
    }

    @OnClick(R.id.icon_nav)
    public void onClickEvent(View view) {
        if (view.getId() == R.id.icon_nav) {
            finish();
        }
    }

    private void toPracticeAuditDetailActivity(String audit_type, String audit_title, String dictKeyType) {
        // Passes the screen title, the row's dictValue and the dictKey as three string extras
        // under these keys.
        bundle = new Bundle();
        bundle.putString("audit_type", audit_type);
        bundle.putString("audit_title", audit_title);
        bundle.putString("dictKeyType", dictKeyType);
        launch(PracticeAuditListActivity.class, bundle);
    }

    /**
     * 获取审核列表数据
     */
    private void fetchApplyListDate(String dictKey) {
        // When offline it shows "network_error" and returns without calling the API, so no
        // callback runs.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.network_close);
            loadingLayout.showLoading("network_error");
            return;
        }
        GongXueYunApi.getInstance().applyList(dictKey, new UIListener<String>() {
            @Override
            public void callBack(String s, boolean isSuccess) {
                loadingLayout.hideLoading();
                if (isSuccess) {
                    // Reads the top-level "data" field of the response as a JSON array of models.
                    JSONObject jsonObject = JSON.parseObject(s);
                    String json = jsonObject.getString("data");
                    List<PracticeAuditModel> practiceAuditModels = GsonUtils.parserJsonToArrayBeans(json, PracticeAuditModel.class);
                    // The field now points at the same list the outer loop walks, so every row
                    // matches at least itself by dictKey. For example, a LEAVE row with adoptNum 2
                    // and notNum 1 gets 2/1 written back and showAuditNum set. With duplicate
                    // keys, the counts of the later row overwrite the earlier one.
                    PracticeAuditActivity.this.practiceAuditModels = practiceAuditModels;
                    if (practiceAuditModels != null) {
                        for (PracticeAuditModel practiceAuditModel : practiceAuditModels) {
                            String dictKey = practiceAuditModel.getDictKey();
                            int adoptNum = practiceAuditModel.getAdoptNum();
                            int notNum = practiceAuditModel.getNotNum();
                            if (PracticeAuditActivity.this.practiceAuditModels != null) {
                                for (PracticeAuditModel model : PracticeAuditActivity.this.practiceAuditModels) {
                                    String itemDictKey = model.getDictKey();
                                    if (!TextUtils.isEmpty(dictKey) && dictKey.equals(itemDictKey)) {
                                        model.setAdoptNum(adoptNum);
                                        model.setNotNum(notNum);
                                        model.setShowAuditNum(true);
                                        Log.i(practiceAuditModel.getDictValue() + ".....已审核-----" + adoptNum + "...未审核------" + notNum);
                                    }
                                    // Posted once per inner iteration, so n rows produce n*n
                                    // messages, each replacing the adapter data with the same
                                    // list.
                                    handler.sendEmptyMessage(REFRESH_NUM_CODE);
                                }
                            }
                        }
                    }
                } else {
                    // On an unsuccessful reply, the response text itself is shown as the toast.
                    loadingLayout.showLoading("load_data_error");
                    ToastUtil.show(context, s);
                }
            }

            @Override
            public void callFailBack(int code, String strMsg, Throwable e) {
                // A transport failure shows "load_data_error", whose tap handler calls
                // refreshPracticeAudti again.
                loadingLayout.showLoading("load_data_error");
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);

            }
        });
    }

    /**
     * 加载审核列表菜单
     */
    private void setPracticeAuditMenu(String json) {
        // Parses the cached menu JSON; an empty result shows "empty_data", and a non-empty one is
        // also redrawn with notifyDataSetChanged.
        List<PracticeAuditModel> practiceAuditModelList = GsonUtils.parserJsonToArrayBeans(json, PracticeAuditModel.class);
        this.practiceAuditModels = practiceAuditModelList;
        practiceAuditAdapter.replaceData(practiceAuditModelList);
        if (practiceAuditAdapter.getItemCount() == 0) {
            loadingLayout.showLoading("empty_data");
        }
        if (practiceAuditModelList != null && practiceAuditModelList.size() > 0) {
            practiceAuditAdapter.notifyDataSetChanged();
        }
    }

    private void initLoadingLayout() {
        // The null check wraps ll_loading only once, and the layout starts in the "load_data"
        // state.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_loading));
            loadingLayout.setEmptyImgRes(R.drawable.img_noreport);
            loadingLayout.setEmptyStr("暂无实习审核");
            loadingLayout.setEmptyOnClickListener(getEmptyOnClickListener());
            loadingLayout.showLoading("load_data");
        }
    }

    @NotNull
    private OnEmptyClickListener getEmptyOnClickListener() {
        return new OnEmptyClickListener() {

            // Tapping the empty view does nothing; only the data-error tap reloads.
            @Override
            public void emptyClickListener() {

            }

            @Override
            public void dataErrorListener(String errorTag) {
                refreshPracticeAudti();
            }
        };
    }


    private void practiceCyclicBarrierExecutor(List<String> dictKeys) {
        // Cleared first so tasks from an earlier event are not put again.
        simpleTasks.clear();
        if (dictKeys != null && dictKeys.size() > 0) {
            for (int i = 0; i < dictKeys.size(); i++) {
                taskIndex = i;
                SimpleTask<Integer> simpleTask = getTask(dictKeys.get(i));
                simpleTasks.add(simpleTask);
            }
        }
        final long startTime = System.currentTimeMillis();
        // Only logs the milliseconds elapsed since startTime together with its fixed string.
        SimpleTask destinationTask = new SimpleTask<String>() {
            protected String doInBackground() {
                return "This is the destination. You can do anything you want.";
            }

            @Override
            protected void onPostExecute(String result) {
                Log.i("CyclicBarrierExecutor use time: " + (System.currentTimeMillis() - startTime) + " , info: " + result);
            }
        };

        TaskExecutor.CyclicBarrierExecutor executor = TaskExecutor.newCyclicBarrierExecutor();
        for (int i = 0; i < simpleTasks.size(); i++) {
            this.executor = executor.put(simpleTasks.get(i));
        }
        // this.executor is assigned only inside the loop, so a call with no keys starts whatever
        // executor a previous call stored.
        if (this.executor != null) {
            this.executor.start(destinationTask);
        }
    }

    private SimpleTask<Integer> getTask(final String dictKey) {
        return new SimpleTask<Integer>() {
            // Runs fetchApplyListDate for one key inside the task; any exception is printed and
            // swallowed, and the result is taskIndex as read at run time.
            protected Integer doInBackground() {
                try {
                    fetchApplyListDate(dictKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return taskIndex;
            }

            @Override
            protected void onCancelled() {
                Log.i("SimpleTask onCancelled : " + taskIndex);
            }

            @Override
            protected void onPostExecute(Integer result) {
                Log.i("SimpleTask execute : " + result);
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AuditEventMsg event) {
        // auditLeave, refreshNumPostAudit and audit refetch the last tapped type, and other tags
        // are ignored; a null tag makes the String switch throw NullPointerException.
        String tag = event.getTag();
        switch (tag) {
            case "auditLeave":
            case "refreshNumPostAudit":
            case "audit":
                refreshTaskByType();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rejectPostEvent(RejectPostEvent event) {
        // Tags "10" through "50" trigger the same refetch; any other tag is ignored.
        String tag = event.getTag();
        switch (tag) {
            case "10":
            case "20":
            case "30":
            case "40":
            case "50":
                refreshTaskByType();
                break;
        }
    }

    private void refreshTaskByType() {
        // Builds a one-key list from dictKeyType; before any row is tapped that key is null and
        // reaches applyList as null.
        dictKeys.clear();
        dictKeys.add(dictKeyType);
        practiceCyclicBarrierExecutor(dictKeys);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, in addition to the refresh that initData starts.
        refreshPracticeAudti();
    }
}
