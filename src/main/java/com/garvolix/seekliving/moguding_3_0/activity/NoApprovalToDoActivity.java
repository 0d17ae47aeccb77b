/*
 * Shows a paged list of to-do items for one audit state and type, and lets the user pass, reject
 * or delete a selection of them. initData reads the intent extras, sets up the list and
 * pull-to-refresh, and loads page 1. fetchDetailsListData fills the adapter; the refresh listener,
 * activity results and EventBus events all call it again. The select-all listener and setIsReact
 * share gxyTodoIds, index and isSelectAll to track the selection. The pass, reject and delete
 * buttons join those ids with commas and send them to the server, then close the screen with
 * RESULT_OK on success.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.adapter.NoApprovalToDoAdapter;
import com.garvolix.seekliving.moguding_3_0.Constant;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.entity.event.AuditEventMsg;
import com.garvolix.seekliving.moguding_3_0.entity.event.RejectPostEvent;
import com.garvolix.seekliving.moguding_3_0.model.NoticeGroupListNoDoneMode;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.utils.NoticeGroupUtils;
import com.garvolix.seekliving.moguding_3_0.weight.customdialog.EditDialog;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class NoApprovalToDoActivity extends BaseXActivity {
    @BindView(R.id.srl_smartRefreshLayout)
    RefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_redact)
    TextView tvRedact;
    @BindView(R.id.cb_checkBox_all)
    ImageView cbCheckBoxAll;
    @BindView(R.id.tv_all_select)
    TextView selectAll;
    private List<NoticeGroupListNoDoneMode> noApprovalToDos;
    private LoadingLayout loadingLayout;
    @BindView(R.id.title_audit)
    TextView titleAudit;
    @BindView(R.id.rl_bottom_view)
    RelativeLayout rlBottomView;
    private String title_audit;
    private String type;
    private String state_audit;
    private String fromId;
    /**
     * Server-reported total item count, read from the "flag" field of each list response;
     * onLoadMore compares the adapter size against it to stop paging.
     */
    private long totalCount;
    private NoApprovalToDoAdapter noApprovalToDoAdapter;
    private List<String> list = new ArrayList<>();
    /**
     * Next page to request, starting at 1; page size is fixed at 10 in fetchDetailsListData.
     */
    private int page = 1;
    private String objectId;
    /**
     * Ids of the selected items; the select-all listener and setIsReact update it, and the pass
     * and reject buttons rebuild it from the adapter's selector flags.
     */
    private List<String> gxyTodoIds = new ArrayList<>();
    /**
     * Comma-joined form of gxyTodoIds; the reject dialog's confirm button reads this field when it
     * fires.
     */
    private String gxyTodoIdList;
    private String content;
    @BindView(R.id.ll_audit)
    LinearLayout llAudit;
    /**
     * True while the list is not in edit mode; the edit button flips it through redactStatus.
     */
    private boolean isRedactStatus = true;
    /**
     * Count of selected items as tracked by setIsReact and select-all; when it equals the adapter
     * size, the screen shows the all-selected state.
     */
    private int index = 0;
    private boolean isSelectAll = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_no_approval_todo;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initLoadingLayout();
        // The intent must carry a type extra, because initData later calls equals on it and would
        // throw on null.
        type = getIntent().getStringExtra("type");
        fromId = getIntent().getStringExtra("fromId");
        EventBus.getDefault().register(this);
        state_audit = getIntent().getStringExtra("state_audit");
        title_audit = getIntent().getStringExtra("title_audit");
        titleAudit.setText(title_audit);
        // "0" shows the pass/reject panel and "1" shows the delete button; any other value leaves
        // the layout defaults.
        if (!TextUtils.isEmpty(state_audit)) {
            if (state_audit.equals("0")) {
                llAudit.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.GONE);
            } else if (state_audit.equals("1")) {
                tvDelete.setVisibility(View.VISIBLE);
                llAudit.setVisibility(View.GONE);
            }
        }
        list.clear();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        noApprovalToDoAdapter = new NoApprovalToDoAdapter();
        recyclerView.setAdapter(noApprovalToDoAdapter);

        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the end check, so the request below asks for the
                // next page.
                page++;
                // Example: total 25 and three pages loaded (10+10+5) gives 25 items, so paging
                // stops here instead of requesting a fourth page.
                if (noApprovalToDoAdapter.getItemCount() == totalCount) {
                    Toast.makeText(getBaseContext(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    //发网络请求
                    fetchDetailsListData(state_audit, type, page);
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                //发网络请求
                fetchDetailsListData(state_audit, type, page);
                // finishRefresh only ends the spinner after a 2000 ms delay; the actual data
                // arrives later through the fetch callback.
                refreshLayout.finishRefresh(2000);
                refreshLayout.resetNoMoreData();
            }
        });
        // The first load runs after the loading layout exists, since the callback hides it.
        fetchDetailsListData(state_audit, type, 1);
        noApprovalToDoAdapter.setOnItemClickListener(getListener());

        if (type.equals("signUp")) {//signUp 类型显示编辑按钮
            tvRedact.setVisibility(View.VISIBLE);
        }
    }

    @NotNull
    private BaseQuickAdapter.OnItemClickListener getListener() {
        return new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Reads the tapped item's type into the shared type field, so later fetches and
                // pass or delete calls use that item's type. On an empty list, the values from the
                // previous tap are reused.
                List<NoticeGroupListNoDoneMode> data = noApprovalToDoAdapter.getData();
                if (data.size() > 0) {
                    NoticeGroupListNoDoneMode noticeGroupListNoDoneMode = data.get(position);
                    objectId = noticeGroupListNoDoneMode.getObjectId();
                    type = noticeGroupListNoDoneMode.getType();
                    content = noticeGroupListNoDoneMode.getContent();
                }
                NoticeGroupUtils.toDoAudit(context, type, objectId, content);
            }
        };
    }


    private void initLoadingLayout() {
        if (loadingLayout == null) {
            // Wraps the content view once so the loading overlay shows until the first response
            // comes back.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.content_ll));
            loadingLayout.showLoading();
        }
    }


    /**
     * 分页获取待办详情列表
     *
     * @param state_audit 审核状态
     * @param type        待办类型
     * @param currentPage 当前页
     */
    private void fetchDetailsListData(String state_audit, String type, final int currentPage) {
        // A page-1 request, from refresh or an external event, also resets the paging cursor, so
        // the next load-more asks for page 2.
        if (currentPage == 1) {
            page = 1;
        }
        GongXueYunApi.getInstance().detailsList(state_audit, type, fromId, String.valueOf(10), String.valueOf(currentPage), new UIListener<String>() {

            @Override
            public void callBack(String result, boolean isSuccess) {
                loadingLayout.hideLoading();
                if (isSuccess) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String data = jsonObject.getString("data");
                    // totalCount is refreshed on every response, so later end-of-list checks use
                    // the latest server total.
                    totalCount = jsonObject.getLong("flag");
                    Type type = new TypeToken<List<NoticeGroupListNoDoneMode>>() {
                    }.getType();
                    noApprovalToDos = new Gson().fromJson(data, type);
                    if (noApprovalToDos != null) {
                        // Compares this page's size to the total. Example: total 25 and a 10-item
                        // page gives 10 < 25, so loading more stays enabled; a single page holding
                        // all items marks the end.
                        if (noApprovalToDos.size() < totalCount) {
                            //刷新加载更多--显示数据可以继续加载
                            smartRefreshLayout.resetNoMoreData();
                        } else {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // Later pages are appended, while page 1 replaces the whole list, so
                        // refreshing never duplicates rows.
                        if (currentPage > 1) {
                            noApprovalToDoAdapter.addData(noApprovalToDos);
                        } else {
                            noApprovalToDoAdapter.replaceData(noApprovalToDos);
                        }
                    }
                } else {
                    // Rolls the cursor back only if no refresh has reset it in the meantime.
                    // Example: page 3 fails with page still 3, so page becomes 2 and the next
                    // load-more asks for 3 again.
                    if (currentPage > 1 && page == currentPage) {
                        page--;
                    }
                    ToastUtil.show(MyApp.getContext(), result);
                }
            }

            @Override
            public void callFailBack(int errCode, String message, Throwable t) {
                loadingLayout.hideLoading();
                if (currentPage > 1 && page == currentPage) {
                    page--;
                }
                ToastUtil.show(context, R.string.network_interface_error);
            }
        });

    }

    /**
     * 从列表中移除所有等于 key 的元素
     */
    public static void remove(List<String> list, String key) {
        // Walks backwards so removals don't shift the indexes still to be visited. key must not be
        // null, since equals is called on it.
        for (int i = list.size() - 1; i >= 0; i--) {
            String keys = list.get(i);
            if (key.equals(keys)) {
                // remove(Object) drops the first equal element; every match equals key, so each
                // hit removes exactly one occurrence.
                list.remove(keys);
            }

        }
    }

    @OnClick({R.id.cb_checkBox_all, R.id.tv_redact, R.id.tv_delete, R.id.tv_pass, R.id.tv_reject, R.id.icon_nav, R.id.tv_all_select})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.icon_nav:
                finish();
                break;
            case R.id.tv_delete://删除
                // Delete uses the ids already gathered by select-all or setIsReact instead of
                // rescanning the adapter.
                if (gxyTodoIds != null && gxyTodoIds.size() == 0) {
                    ToastUtil.show(MyApp.getContext(), "请选择需要审核的条目");
                    return;
                }
                //拼接
                gxyTodoIdList = StringUtils.join(gxyTodoIds, ",");
                deleteTodoDetail(type, gxyTodoIdList);
                break;
            case R.id.tv_redact: //编辑按钮
                // Example: starting from isRedactStatus true, the button reads "取消", the bottom
                // bar shows, items get setAllSelector(true), the flag becomes false, and
                // setEdit(true) turns on edit mode.
                if (isRedactStatus) {
                    redactStatus("取消", View.VISIBLE, onItemClickListener, true, false);
                } else {
                    redactStatus("编辑", View.GONE, onItemClickListener, false, true);
                }
                // Must run after redactStatus, because it reads the flag that redactStatus has
                // just flipped.
                noApprovalToDoAdapter.setEdit(!isRedactStatus);
                //更新数据
                noApprovalToDoAdapter.notifyDataSetChanged();
                break;
            case R.id.cb_checkBox_all:
            case R.id.tv_all_select://全选
                // The checkbox icon and the text share one handler, so either tap toggles
                // select-all the same way.
                checkBoxAllListener.onClick(selectAll);
                break;
            case R.id.tv_reject://驳回
                // Rebuilds the id list from each item's selector flag, so the request matches what
                // the rows show right now.
                gxyTodoIds.clear();
                for (NoticeGroupListNoDoneMode group : noApprovalToDoAdapter.getData()) {
                    if (group.isSelector()) {
                        gxyTodoIds.add(group.getGxyTodoId());
                    }
                }
                if (gxyTodoIds != null && gxyTodoIds.size() == 0) {
                    ToastUtil.show(MyApp.getContext(), "请选择需要审核的条目");
                    return;
                }
                //拼接
                gxyTodoIdList = StringUtils.join(gxyTodoIds, ",");
                // Opens the reason dialog; the reject request is only sent from the dialog's
                // confirm button.
                modifyPlan(gxyTodoIdList);
                break;
            case R.id.tv_pass://通过
                gxyTodoIds.clear();
                for (NoticeGroupListNoDoneMode group : noApprovalToDoAdapter.getData()) {
                    if (group.isSelector()) {
                        gxyTodoIds.add(group.getGxyTodoId());
                    }
                }
                if (gxyTodoIds != null && gxyTodoIds.size() == 0) {
                    ToastUtil.show(MyApp.getContext(), "请选择需要审核的条目");
                    return;
                }
                //拼接
                gxyTodoIdList = StringUtils.join(gxyTodoIds, ",");
                // State 1 means pass; pass sends an empty remark.
                auditState(1, type, gxyTodoIdList, "");
                break;
        }
    }

    /**
     * A no-op listener that is passed to redactStatus and never invoked there.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }

    };
    //全选按钮
    private View.OnClickListener checkBoxAllListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Toggles on isSelectAll. Selecting sets every item's flag, fills gxyTodoIds with all
            // ids and sets index to the list size; deselecting clears both.
            List<NoticeGroupListNoDoneMode> data = noApprovalToDoAdapter.getData();
            if (!isSelectAll) {   //是否全选
                gxyTodoIds.clear();
                for (NoticeGroupListNoDoneMode todoMode : data) {
                    todoMode.setSelector(true);
                    gxyTodoIds.add(todoMode.getGxyTodoId());
                }
                index = data.size();
                selectAll.setText("取消全选");
                cbCheckBoxAll.setImageResource(R.drawable.advising_icon_sel);
                isSelectAll = true;
                Log.e("gxyTodoIds", "全选-----gxyTodoIds----" + gxyTodoIds.toString());
            } else {
                gxyTodoIds.clear();
                for (NoticeGroupListNoDoneMode todoMode : data) {
                    todoMode.setSelector(false);
                }
                index = 0;
                selectAll.setText("全选");
                cbCheckBoxAll.setImageResource(R.drawable.advising_icon_unsel);
                isSelectAll = false;
                Log.e("gxyTodoIds", "取消全选-----gxyTodoIds----" + gxyTodoIds.toString());
            }
            // 更新数据
            noApprovalToDoAdapter.notifyDataSetChanged();
        }
    };

    /**
     * gone is the visibility for the bottom action bar, isSelector is applied to every item
     * through setAllSelector, and the last argument becomes the new edit-state flag.
     */
    private void redactStatus(String redact, int gone, AdapterView.OnItemClickListener onItemClickListener, boolean isSelector, boolean isRedactStatus) {
        tvRedact.setText(redact);
        rlBottomView.setVisibility(gone);
        List<NoticeGroupListNoDoneMode> data = noApprovalToDoAdapter.getData();
        if (data.size() > 0) {
            for (NoticeGroupListNoDoneMode group : data) {
                group.setAllSelector(isSelector);
            }
        }
        this.isRedactStatus = isRedactStatus;
    }

    /**
     * Toggles one item's selection and keeps index, isSelectAll and gxyTodoIds in step with it;
     * selecting the last unselected item switches the header to the all-selected state.
     */
    private void setIsReact(NoticeGroupListNoDoneMode group) {
        boolean selector = group.isSelector();
        List<NoticeGroupListNoDoneMode> noApprovalToDoAdapters = noApprovalToDoAdapter.getData();
        if (!selector) {
            index++;
            group.setSelector(true);
            if (index == noApprovalToDoAdapters.size()) {
                isSelectAll = true;
                selectAll.setText("取消全选");
                cbCheckBoxAll.setImageResource(R.drawable.advising_icon_sel);
            }
            // The contains check keeps an id from being added twice, for example after a
            // select-all.
            if (!gxyTodoIds.contains(group.getGxyTodoId())) {
                gxyTodoIds.add(group.getGxyTodoId());
            }
        } else {
            group.setSelector(false);
            index--;
            // Any single deselection clears the all-selected state.
            isSelectAll = false;
            selectAll.setText("全选");
            cbCheckBoxAll.setImageResource(R.drawable.advising_icon_unsel);
            // Removes every copy of the id, so a duplicate cannot stay in the request list.
            if (gxyTodoIds != null && gxyTodoIds.size() > 0) {
                remove(gxyTodoIds, group.getGxyTodoId());
            }
        }
        Log.e("gxyTodoIds", "gxyTodoIds----" + gxyTodoIds);
        noApprovalToDoAdapter.notifyDataSetChanged();
    }

    /**
     * 删除审核详细数据
     */
    private void deleteTodoDetail(String type, String gxyTodoId) {
        // The shared progress dialog is dismissed in both the success and the failure callbacks.
        showProgressDialog("加载中...");
        GongXueYunApi.getInstance().deleteTodoDetails(type, gxyTodoId, new UIListener<String>() {

            @Override
            public void callBack(String result, boolean isSuccess) {
                if (mypDialog != null) {
                    mypDialog.dismiss();
                }
                if (isSuccess) {

                    ToastUtil.show(MyApp.getContext(), "删除成功");
                    noApprovalToDoAdapter.notifyDataSetChanged();
                    // On success the screen closes with RESULT_OK, so the caller can reload its
                    // own data.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(MyApp.getContext(), result);
                }
            }

            @Override
            public void callFailBack(int errCode, String message, Throwable t) {
                if (mypDialog != null) {
                    mypDialog.dismiss();
                }
                ToastUtil.show(context, R.string.network_interface_error);
            }
        });
    }

    /**
     * 审核状态
     *
     * @param state     1 通过 2 驳回
     * @param type
     * @param gxyTodoId 所有审核id
     * @param remark    通过时传 ''
     */
    private void auditState(final int state, String type, String gxyTodoId, String remark) {
        showProgressDialog("加载中...");
        // The same endpoint handles pass and reject; state is sent as text, for example "2" for
        // reject, along with the comma-joined ids.
        GongXueYunApi.getInstance().audit(String.valueOf(state), type, gxyTodoId, remark, new UIListener<String>() {

            @Override
            public void callBack(String result, boolean isSuccess) {
                if (mypDialog != null) {
                    mypDialog.dismiss();
                }
                if (isSuccess) {
                    // Only the toast differs between pass and reject; both close the screen with
                    // RESULT_OK.
                    if (state == 1) {
                        ToastUtil.show(MyApp.getContext(), "审核通过");

                    } else {
                        ToastUtil.show(MyApp.getContext(), "驳回成功");
                    }
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(MyApp.getContext(), result);
                }
            }

            @Override
            public void callFailBack(int errCode, String message, Throwable t) {
                if (mypDialog != null) {
                    mypDialog.dismiss();
                }
                ToastUtil.show(context, R.string.network_interface_error);
            }
        });
    }


    /**
     * 弹出驳回理由输入框，确定后驳回所选条目
     *
     * @param gxyTodoId 所有审核id
     */
    private void modifyPlan(final String gxyTodoId) {
        final EditDialog dialog = new EditDialog(context).builder();
        dialog.setHint("请填写驳回申请理由");
        dialog.setTitle("驳回申请");
        // Not cancelable, so the dialog can only be closed with its two buttons.
        dialog.setCancelable(false);
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = dialog.getMsg();
                // Sends state 2 with the typed reason, using gxyTodoIdList as set by the reject
                // branch before this dialog opened.
                auditState(2, type, gxyTodoIdList, msg);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only when a launched screen reports a submit and the request code is
        // one of the three audit-related codes.
        if (resultCode == Constant.SUBMIT_RESULT_OK) {
            if (requestCode == Constant.FREE_QUARTERS_SAVE_CODE
                    || requestCode == Constant.REQUEST_AUDIT_CODE
                    || requestCode == Constant.REQUEST_VISA_FREE_CODE) {
                fetchDetailsListData(state_audit, type, 1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rejectPostEvent(RejectPostEvent post) {
        String tag = post.getTag();
        // A switch on a String throws on a null tag, so events must carry one; tags "10" through
        // "50" trigger a reload from page 1, and others are ignored.
        switch (tag) {
            case "10":
            case "20":
            case "30":
            case "40":
            case "50":
                fetchDetailsListData(state_audit, type, 1);
                break;
        }
    }


    /**
     * 审核相关事件后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AuditEventMsg auditModel) {
        String tag = auditModel.getTag();
        // Empty or null tags are skipped before the switch, which would throw on null.
        if (!TextUtils.isEmpty(tag)) {
            switch (tag) {
                case "audit":
                case "employmentAudit":
                case "auditLeave":
                    // Reloads the first page so items handled on another screen disappear from the
                    // list.
                    fetchDetailsListData(state_audit, type, 1);
                    break;
            }
        }
    }

}
