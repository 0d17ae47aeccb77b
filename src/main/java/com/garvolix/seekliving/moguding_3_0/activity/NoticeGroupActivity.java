package com.garvolix.seekliving.moguding_3_0.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.Constant;
import com.garvolix.seekliving.moguding_3_0.adapter.NoticeDoneToListAdapter;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.entity.event.AuditEventMsg;
import com.garvolix.seekliving.moguding_3_0.entity.event.RejectPostEvent;
import com.garvolix.seekliving.moguding_3_0.model.NoticeGroupListNoDoneMode;
import com.garvolix.seekliving.moguding_3_0.model.ToDoTypeListMode;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.utils.NoticeGroupUtils;
import com.garvolix.seekliving.moguding_3_0.weight.CustomFullScreenPopupView;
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

public class NoticeGroupActivity extends BaseXActivity {
    @BindView(R.id.srecyclerView)
    RecyclerView srecyclerView;
    @BindView(R.id.srl_smartRefreshLayout)
    RefreshLayout smartRefreshLayout;
    @BindView(R.id.icon_filter)
    ImageView iconFilter;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.tv_audit_type)
    TextView tvAuditType;
    @BindView(R.id.rl_filter_data)
    RelativeLayout rlFilterData;
    private String type;
    private String title_audit;
    //筛选类型的value
    private String dictValue;
    //筛选类型的key
    private String dictKey;
    /**
     * Next page to request. It starts at 1, and any page-1 fetch resets it to 1.
     */
    private int page = 1;
    private NoticeDoneToListAdapter noticeDoneToListAdapter;
    /**
     * Total item count from the response's flag field. It is compared with the adapter's item
     * count to decide whether load-more has anything left.
     */
    private long totalCount;
    /**
     * Filter types for the popup. The list object itself is passed to the popup, and
     * fetchTodoTypeList refills it in place with clear and addAll instead of assigning a new list.
     */
    private List<ToDoTypeListMode> toDoTypeListModes = new ArrayList<ToDoTypeListMode>();

    /**
     * Shows the loading, error and empty states around the list container. It is created once in
     * initLoadingLayout and must exist before any fetch, since fetchNoTodoList uses it on the
     * offline, success and error paths.
     */
    private LoadingLayout loadingLayout;
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The check stops a repeated initData from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The loading layout is set up before the first fetch because fetchNoTodoList uses it at
        // once, even when offline.
        initLoadingLayout();
        initRv();
        // The first load sends do_status "0", the current filter key (still null here) and page 1.
        fetchNoTodoList("0", dictKey, 1);
        fetchTodoTypeList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_group_layout;
    }

    private void initRv() {
        srecyclerView.setHasFixedSize(true);
        srecyclerView.setLayoutManager(new LinearLayoutManager(this));
        noticeDoneToListAdapter = new NoticeDoneToListAdapter();
        srecyclerView.setAdapter(noticeDoneToListAdapter);
        // Load-more stays available even when the first page does not fill the screen. The
        // no-more-data footer follows the last item.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        smartRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the check, so a load more that finds nothing left still
                // moves page forward; a reload of page 1 sets it back to 1.
                page++;
                // With 25 items loaded and totalCount 25 the list is complete, so the footer
                // switches to no more data. With 20 loaded, the next page is fetched.
                if (noticeDoneToListAdapter.getItemCount() == totalCount) {
                    Toast.makeText(getBaseContext(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    fetchNoTodoList("0", dictKey, page);
                    // Load-more is finished at once while the fetch is still running. The response
                    // sets the footer state again when it arrives.
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts paging and also reloads the filter types. The spinner closes
                // after a fixed two-second delay, whenever the responses arrive.
                page = 1;
                fetchNoTodoList("0", dictKey, page);
                fetchTodoTypeList();
                refreshLayout.finishRefresh(2000);
                refreshLayout.resetNoMoreData();//恢复上拉状态
            }
        });
        noticeDoneToListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NoticeGroupListNoDoneMode noticeModel = noticeDoneToListAdapter.getItem(position);
                // The null check skips positions for which the adapter returns no item.
                if (noticeModel != null) {
                    NoticeGroupUtils.jumpNotice(noticeModel, context);
                }
            }
        });
    }
    /**
     * 我的通知--待办事项列表
     */
    private void fetchNoTodoList(String do_status, final String type, int page) {
        // A page-1 request (from refresh, a filter change or a reload) also resets the page field,
        // so the next load-more asks for page 2.
        if (page == 1) {
            this.page = 1;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.network_close);
            // With no network nothing is requested, and a load more's page is stepped back so the
            // next load more asks for it again.
            loadingLayout.showLoading("network_error");
            if (page > 1) {
                this.page = page - 1;
            }
            return;
        }
        // Page size is fixed at 10. Inside the callback, page is this call's parameter, not the
        // field, so the rollbacks below use the page that was actually requested.
        GongXueYunApi.getInstance().listPolyase(do_status, type, String.valueOf(page), String.valueOf(10), new UIListener<String>() {
            @Override
            public void callBack(String responseJson, boolean isSuccess) {
                try {
                    loadingLayout.hideLoading();
                    if (isSuccess) {
                        LogUtils.json(responseJson);
                        JSONObject jsonObject = JSON.parseObject(responseJson);
                        String data = jsonObject.getString("data");
                        // The total count comes from the response's flag field. The page's items
                        // come from its data field, parsed by Gson into a list.
                        totalCount = jsonObject.getLong("flag");
                        Gson gson = new Gson();
                        List<NoticeGroupListNoDoneMode> list = gson.fromJson(data, new TypeToken<List<NoticeGroupListNoDoneMode>>() {
                        }.getType());
                        if (list != null) {
                            // Compares this page's size with the total. For example, 10 items with
                            // a total of 25 re-enables load-more, while 7 items with a total of 7
                            // marks the list finished.
                            if (list.size() < totalCount) {
                                smartRefreshLayout.resetNoMoreData();//恢复上拉状态
                            } else {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            // Later pages append. Page 1 replaces, so a new filter or a refresh
                            // discards the previous items.
                            if (page > 1) {
                                noticeDoneToListAdapter.addData(list);
                            } else {
                                noticeDoneToListAdapter.replaceData(list);
                            }
                            // The empty view is attached only when the result leaves the adapter
                            // with no items.
                            if (noticeDoneToListAdapter.getItemCount() == 0) {
                                noticeDoneToListAdapter.setEmptyView(R.layout.empty_layout, (ViewGroup) srecyclerView.getParent());
                            }
                        }
                    } else {
                        ToastUtil.show(MyApp.getContext(), responseJson);
                        // For a request the server refused, a later page steps the field back so
                        // that page is asked for again next time.
                        if (page > 1) {
                            NoticeGroupActivity.this.page = page - 1;
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the response, such as unparsable JSON, shows
                    // the load-error state instead of the list.
                    loadingLayout.showLoading("load_data_error");
                    e.printStackTrace();
                }
            }

            @Override
            public void callFailBack(int errorCode, String errorMsg, Throwable tr) {
                loadingLayout.showLoading("load_data_error");
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_error);
                if (page > 1) {
                    NoticeGroupActivity.this.page = page - 1;
                }
            }
        });
    }

    @OnClick({R.id.ll_filter, R.id.icon_cancel, R.id.back_iv})
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.ll_filter:
                //筛选条件
                initFilterPop();
                break;
            case R.id.icon_cancel:
                // Clearing the key and refetching page 1 removes the type filter.
                dictKey = "";
                rlFilterData.setVisibility(View.GONE);
                fetchNoTodoList("0", dictKey, 1);
                break;
        }

    }


    private void initFilterPop() {
        CustomFullScreenPopupView customPopupView = new CustomFullScreenPopupView(context, toDoTypeListModes);

        new XPopup.Builder(context)
                .popupAnimation(PopupAnimation.TranslateFromTop)
                .hasStatusBarShadow(true)
                .asCustom(customPopupView)
                .show();
        customPopupView.setOnItemViewClickListener(new CustomFullScreenPopupView.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(BaseQuickAdapter adapter, View view, int position) {
                List<ToDoTypeListMode> dataList = adapter.getData();
                // The size check ignores taps when the popup's adapter has no data.
                if (dataList.size() > 0) {
                    ToDoTypeListMode toDoTypeListMode = dataList.get(position);
                    dictValue = toDoTypeListMode.getDictValue();
                    dictKey = toDoTypeListMode.getDictKey();
                    setSelectorStatus();
                    toDoTypeListMode.setSelector(true);
                    adapter.notifyDataSetChanged();
                    fetchNoTodoList("0", dictKey, 1);
                    toDoLayoutTopData(dictValue);
                }
            }
        });

    }

    private void toDoLayoutTopData(String dictValue) {
        // A null or empty value leaves the filter bar as it was.
        if (!TextUtils.isEmpty(dictValue)) {
            tvAuditType.setText(String.format("筛选条件:  %s", dictValue));
            rlFilterData.setVisibility(View.VISIBLE);
        }
    }

    private void setSelectorStatus() {
        for (ToDoTypeListMode toDoTypeListModeTemp : toDoTypeListModes) {
            toDoTypeListModeTemp.setSelector(false);
        }
    }

    private void fetchTodoTypeList() {
        GongXueYunApi.getInstance().typeList(new UIListener<String>() {
            @Override
            public void callBack(String responseJson, boolean isSuccess) {
                // Only a non-empty response is handled. On success the type list is emptied before
                // the new items are added, so a refresh does not duplicate entries; a failed
                // response keeps the previous list.
                if (!TextUtils.isEmpty(responseJson)) {
                    if (isSuccess) {
                        toDoTypeListModes.clear();
                        JSONObject jsonObject = JSON.parseObject(responseJson);
                        String data = jsonObject.getString("data");
                        Gson gson = new Gson();
                        List<ToDoTypeListMode> toDoTypeList = gson.fromJson(data, new TypeToken<List<ToDoTypeListMode>>() {
                        }.getType());
                        if (toDoTypeList != null && toDoTypeList.size() > 0) {
                            toDoTypeListModes.addAll(toDoTypeList);
                        }
                    } else {
                        ToastUtil.show(MyApp.getContext(), responseJson);
                    }
                }
            }

            @Override
            public void callFailBack(int errorCode, String errorMsg, Throwable tr) {
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a SUBMIT_RESULT_OK result reloads, and only for the three listed request codes. The
        // current filter is kept.
        if (resultCode == Constant.SUBMIT_RESULT_OK) {
            switch (requestCode) {
                case Constant.FREE_QUARTERS_SAVE_CODE:
                case Constant.REQUEST_AUDIT_CODE:
                case Constant.REQUEST_VISA_FREE_CODE:
                    fetchNoTodoList("0", dictKey, 1);
                    break;
                default:
                    break;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rejectPostEvent(RejectPostEvent postEvent) {
        // Each of the five listed tags reloads page 1 with the current filter. Other tags are
        // ignored.
        String tag = postEvent.getTag();
        switch (tag) {
            case "10":
            case "20":
            case "30":
            case "40":
            case "50":
                fetchNoTodoList("0", dictKey, 1);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AuditEventMsg baseMsg) {
        String tag = baseMsg.getTag();
        // A null or empty tag is ignored. The three listed audit tags reload page 1.
        if (!TextUtils.isEmpty(tag)) {
            switch (tag) {
                case "employmentAudit":
                case "audit":
                case "auditLeave":
                    fetchNoTodoList("0", dictKey, 1);
                    break;
            }
        }
    }

    private void initLoadingLayout() {
        // The container is wrapped only once, so repeated calls keep the same loading layout.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.notice_content_ll));
            loadingLayout.setEmptyImgRes(R.drawable.img_nomessage);
            loadingLayout.setEmptyStr("暂无待办事项");
            loadingLayout.setEmptyOnClickListener(getEmptyOnClickListener());
            loadingLayout.setEmtpyGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            loadingLayout.setErrorGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            loadingLayout.setEmtpyPaddingTop(ConvertUtils.dp2px(50));
        }
    }

    @NotNull
    private OnEmptyClickListener getEmptyOnClickListener() {
        // Tapping the empty state does nothing. The data-error action reloads page 1 with the
        // current filter.
        return new OnEmptyClickListener() {
            @Override
            public void emptyClickListener() {
            }

            @Override
            public void dataErrorListener(String dataFrom) {
                fetchNoTodoList("0", dictKey, 1);
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads page 1 with the current filter, so paging restarts whenever the
        // activity returns to the foreground.
        fetchNoTodoList("0", dictKey, 1);
    }
}
