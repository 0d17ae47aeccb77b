/*
 * Drives the teacher's review list. initData registers with EventBus, sets up the list and asks
 * PlanInterfaceCallBack for plans. doSuccessCallback picks the default plan and starts
 * loadData(1). loadData fetches one page filtered by planId and a state, replacing the list for
 * page 1 and appending for later pages. The fields audited, auditedState, page, totalCount and
 * editMode, plus each item's check flag, steer paging, the tabs and batch audit. audit sends the
 * checked ids, reloads page 1 and posts an AuditEventMsg so other screens refresh their counts.
 */
package com.garvolix.seekliving.moguding_3_0.ui.supplementsign;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.PlanHelper;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.event.AuditEventMsg;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.enumerate.EnumTodoType;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.GlideSimpleLoader;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.MessagePicturesLayout;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttendanceClockEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttendanceStateEnum;
import com.garvolix.seekliving.moguding_3_0.ui.supplementsign.adapter.SupplementSignAdapter;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanTeacherPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.customdialog.BottomPopupWindow;
import com.garvolix.seekliving.moguding_3_0.weight.customdialog.EditDialog;
import com.garvolix.seekliving.moguding_3_0.weight.loading.LoadingLayout;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.message.SupplementSignNoticeActivity;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The teacher's supplement-sign (补签) applications of a plan: the not-audited ones, or the audited
 * ones filtered by result. Rows open the details; in batch mode the checked rows are passed or
 * rejected together.
 */
public class SupplementSignListActivity extends TitleBarXActivity
        implements PlanInterfaceCallBack.UniversalInterfaceListener, MessagePicturesLayout.Callback {
    /**
     * Page size sent with every list request; load-more compares the loaded count with totalCount
     * to decide whether another page exists.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Lets onActivityResult react only to results from the details screen.
     */
    private static final int REQUEST_DETAILS = 1010;

    @BindView(R.id.ll_pull_down_list)
    LinearLayout ll_pull_down_list;
    @BindView(R.id.tv_plan_name)
    TextView tv_plan_name;
    @BindView(R.id.rlv_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl_smartRefreshLayout)
    RefreshLayout smartRefreshLayout;
    @BindView(R.id.bottom_menu_ll)
    LinearLayout bottom_menu_ll;
    @BindView(R.id.all_check_cb)
    CheckBox all_check_cb;
    @BindView(R.id.ll_notMarks)
    LinearLayout ll_notMarks;
    @BindView(R.id.tv_notMarksNum)
    TextView tv_notMarksNum;
    @BindView(R.id.iv_notMarks)
    ImageView iv_notMarks;
    @BindView(R.id.ll_isMarks)
    LinearLayout ll_isMarks;
    @BindView(R.id.tv_isMarksNum)
    TextView tv_isMarksNum;
    @BindView(R.id.iv_isMarks)
    ImageView iv_isMarks;
    @BindView(R.id.rl_ismark_top)
    RelativeLayout rl_ismark_top;
    @BindView(R.id.ll_ismarksbanner)
    LinearLayout ll_ismarksbanner;
    @BindView(R.id.tv_status_type)
    TextView tv_status_type;
    @BindView(R.id.tv_ismarkstate_num)
    TextView tv_ismarkstate_num;

    private SupplementSignAdapter adapter;
    private LoadingLayout loadingLayout;
    private ImageWatcherHelper iwHelper;
    /**
     * Null until plans arrive; the plan popup stays closed while it is null or empty.
     */
    private List<InternshipPlanDbEntity> planEntityList;
    /**
     * Null until a plan is known, and sent as it is if the plan list comes back empty.
     */
    private String planId;
    /**
     * False means the not-audited tab; loadData and setEditMode both read it.
     */
    private boolean audited;
    /** State filter of the audited tab: null = all, NORMAL = passed, REJECT = rejected. */
    private String auditedState;
    /**
     * Last page loaded successfully. It is updated only in the success branch, so a failed
     * load-more retries the same page number.
     */
    private int page = 1;
    /**
     * Total reported by the server in the response's "flag" field.
     */
    private long totalCount;
    /**
     * True only while batch mode is on, which setEditMode allows only on the not-audited tab.
     */
    private boolean editMode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_supplement_sign_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Because onMessageEvent is sticky, a previously posted EventPlant is delivered during
        // this call. A later doSuccessCallback with a non-empty plan list then sets planId to the
        // default plan.
        EventBus.getDefault().register(this);
        setTitleName("补签审核");
        showOtherText(true);
        setOtherText("批量审核");
        // Toggles batch mode; setEditMode keeps it off on the audited tab.
        setOtherImgListener(v -> setEditMode(!editMode));
        iwHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader());
        loadingLayout = LoadingLayout.wrap(findViewById(R.id.fl_supplement_content));
        loadingLayout.setEmptyImgRes(R.drawable.img_noreport);
        loadingLayout.setEmptyStr("暂无补签申请");
        // Retrying always restarts from page 1.
        loadingLayout.setErrorBtnClickListener(v -> loadData(1));
        loadingLayout.showLoading(LoadingLayout.KEY_LOAD_DATA);

        adapter = new SupplementSignAdapter(mRecyclerView);
        adapter.setPictureClickCallback(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // In batch mode a row tap toggles its check instead of opening the details.
        adapter.setOnItemClickListener((a, view, position) -> {
            AttendanceClockEntity item = adapter.getItem(position);
            if (item == null) {
                return;
            }
            if (editMode) {
                toggleChecked(item);
                return;
            }
            Intent intent = new Intent(this, SupplementSignNoticeActivity.class);
            intent.putExtra("objectId", item.getAttendanceId());
            // Started for a result so a RESULT_OK from the details screen refreshes the list.
            startActivityForResult(intent, REQUEST_DETAILS);
        });
        adapter.setOnItemChildClickListener((a, view, position) -> {
            AttendanceClockEntity item = adapter.getItem(position);
            // Only taps on the check box child toggle the item; other child clicks are ignored.
            if (item != null && view.getId() == R.id.cb_set_check) {
                toggleChecked(item);
            }
        });
        // Applies the box's new state to every item loaded so far and redraws.
        all_check_cb.setOnClickListener(v -> {
            for (AttendanceClockEntity item : adapter.getData()) {
                item.setCheck(all_check_cb.isChecked());
            }
            adapter.notifyDataSetChanged();
        });
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            loadData(1);
            // The refresh indicator closes right away; the loading layout shows the outcome when
            // the response arrives.
            refreshLayout.finishRefresh();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Example: with totalCount 23 and 20 rows loaded, page 3 is requested; once 23 rows
            // are loaded, the footer switches to no-more-data.
            if (adapter.getItemCount() >= totalCount) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                loadData(page + 1);
                refreshLayout.finishLoadMore();
            }
        });
        PlanInterfaceCallBack.getInstance().setOnUniversalListener(this);
        // The answer arrives in doSuccessCallback or doFailCallBack, which in turn start the first
        // load.
        PlanInterfaceCallBack.getInstance().fetchPlanTea("");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void doSuccessCallback(List<InternshipPlanDbEntity> planEntityList) {
        // Stored even when null or empty, so the plan popup check sees the current list.
        this.planEntityList = planEntityList;
        if (planEntityList != null && !planEntityList.isEmpty()) {
            // With an empty list the plan is left unchanged and the first page is still loaded.
            InternshipPlanDbEntity plan = new PlanHelper(context).getDefaultPlan(planEntityList);
            planId = plan.getPlanId();
            tv_plan_name.setText(plan.getPlanName());
        }
        loadData(1);
    }

    @Override
    public void doFailCallBack(String strMsg) {
        // Without plans no list is requested; the error button then calls loadData(1) with
        // whatever planId is set.
        loadingLayout.showLoading(LoadingLayout.KEY_NETWORK_ERROR);
    }

    private void loadData(final int currPage) {
        // The not-audited tab always asks for the APPLYINT state. The audited tab uses
        // auditedState, where null ("全部") means no state filter.
        String state = audited ? auditedState : AttendanceStateEnum.APPLYINT.getType();
        GongXueYunApi.getInstance().attendanceReplaceList(PAGE_SIZE, currPage, null, null, planId,
                null, null, null, null, state, new UIListener<String>() {
                    @Override
                    public void callBack(String result, boolean success) {
                        if (!success) {
                            loadingLayout.showLoading(LoadingLayout.KEY_DATA_ERROR);
                            ToastUtil.show(MyApp.getContext(), result);
                            return;
                        }
                        JSONObject json = JSON.parseObject(result);
                        // A missing "flag" counts as 0, which makes the next load-more report no
                        // more data at once.
                        Long flag = json.getLong("flag");
                        totalCount = flag == null ? 0 : flag;
                        // A missing or null "data" parses to null and is treated as an empty page.
                        List<AttendanceClockEntity> list = new Gson().fromJson(json.getString("data"),
                                new TypeToken<List<AttendanceClockEntity>>() {
                                }.getType());
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        page = currPage;
                        if (currPage > 1) {
                            adapter.addData(list);
                        } else {
                            adapter.replaceData(list);
                            // Re-enables load-more after a fresh first page in case an earlier
                            // page set no-more-data.
                            smartRefreshLayout.resetNoMoreData();
                        }
                        if (audited) {
                            tv_ismarkstate_num.setText(totalCount + "条");
                        } else {
                            // The count on the not-audited tab is capped: a total of 150 is shown
                            // as "(99)".
                            tv_notMarksNum.setText("未审核(" + Math.min(totalCount, 99) + ")");
                        }
                        // The empty view is chosen from the merged adapter count, so an empty
                        // later page does not hide rows already shown.
                        if (adapter.getItemCount() == 0) {
                            loadingLayout.showLoading(LoadingLayout.KEY_EMPTY_DATA);
                        } else {
                            loadingLayout.hideLoading();
                        }
                    }

                    @Override
                    public void callFailBack(int code, String msg, Throwable error) {
                        loadingLayout.showLoading(LoadingLayout.KEY_DATA_ERROR);
                        ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
                    }
                });
    }

    private void toggleChecked(AttendanceClockEntity item) {
        item.setCheck(!item.isCheck());
        // Starts false for an empty list so select-all is never checked with nothing loaded; the
        // AND over all items clears it as soon as one item is unchecked.
        boolean all = !adapter.getData().isEmpty();
        for (AttendanceClockEntity e : adapter.getData()) {
            all &= e.isCheck();
        }
        all_check_cb.setChecked(all);
        adapter.notifyDataSetChanged();
    }

    /** Batch mode (only for not-audited applications) shows the check boxes and the pass/reject bar. */
    private void setEditMode(boolean edit) {
        // Batch mode is forced off on the audited tab whatever edit asks for.
        editMode = edit && !audited;
        setOtherText(editMode ? "取消" : "批量审核");
        bottom_menu_ll.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Checks are cleared both on entering and on leaving batch mode, so no earlier selection
        // is sent by audit.
        for (AttendanceClockEntity item : adapter.getData()) {
            item.setCheck(false);
        }
        all_check_cb.setChecked(false);
        adapter.setEdit(editMode);
        adapter.notifyDataSetChanged();
    }

    private void switchTab(boolean auditedTab) {
        // audited is set before loadData so the request uses the new tab's state filter.
        audited = auditedTab;
        rl_ismark_top.setVisibility(auditedTab ? View.VISIBLE : View.GONE);
        iv_isMarks.setVisibility(auditedTab ? View.VISIBLE : View.INVISIBLE);
        iv_notMarks.setVisibility(auditedTab ? View.INVISIBLE : View.VISIBLE);
        showOtherText(!auditedTab);
        setEditMode(false);
        loadData(1);
    }

    @OnClick({R.id.ll_notMarks, R.id.ll_isMarks, R.id.ll_ismarksbanner, R.id.ll_plant_list, R.id.all_reject_tv, R.id.all_pass_tv})
    public void onClickEvent(View view) {
        int id = view.getId();
        if (id == R.id.ll_notMarks) {
            switchTab(false);
        } else if (id == R.id.ll_isMarks) {
            switchTab(true);
        } else if (id == R.id.ll_ismarksbanner) {
            BottomPopupWindow sheet = new BottomPopupWindow(this).builder().setCanceled(true);
            final String[] labels = {"全部", "审核通过", "驳回"};
            // states runs parallel to labels; index is copied per item so each sheet entry keeps
            // its own position.
            final String[] states = {null, AttendanceStateEnum.NORMAL.getType(), AttendanceStateEnum.REJECT.getType()};
            for (int k = 0; k < labels.length; k++) {
                final int index = k;
                sheet.addSheetItem(labels[k], 0xFF333333, which -> {
                    tv_status_type.setText(labels[index]);
                    // The chosen filter stays across tab switches, since switchTab does not reset
                    // it.
                    auditedState = states[index];
                    loadData(1);
                });
            }
            sheet.show();
        } else if (id == R.id.ll_plant_list) {
            if (planEntityList != null && !planEntityList.isEmpty()) {
                new XPopup.Builder(this).atView(ll_pull_down_list)
                        .asCustom(new CustomPlanTeacherPopupView(this, planEntityList, planId)).show();
            }
        } else if (id == R.id.all_pass_tv) {
            // Pass goes straight to audit with an empty comment; audit itself refuses an empty
            // selection.
            audit(1, "");
        } else if (id == R.id.all_reject_tv) {
            // The selection is checked before the dialog so no reason is asked for when nothing is
            // chosen.
            if (checkedIds().isEmpty()) {
                ToastUtil.show(this, "请选择补签申请");
                return;
            }
            final EditDialog dialog = new EditDialog(this).builder();
            dialog.setTitle("驳回申请");
            dialog.setHint("请填写驳回理由");
            dialog.setNegativeButton("取消", null);
            dialog.setPositiveButton("确定", v -> {
                dialog.dismiss();
                // The text typed in the dialog is sent as the rejection comment.
                audit(2, dialog.getMsg());
            });
            dialog.show();
        }
    }

    /**
     * Collects ids in list order from the loaded items only, so rows not yet paged in are never
     * included.
     */
    private List<String> checkedIds() {
        List<String> ids = new ArrayList<>();
        for (AttendanceClockEntity item : adapter.getData()) {
            if (item.isCheck()) {
                ids.add(item.getAttendanceId());
            }
        }
        return ids;
    }

    /** applyState 1 passes, 2 rejects the checked applications. */
    private void audit(int applyState, String comment) {
        // Ids are read at send time, so they reflect the checks at the moment of the tap.
        List<String> ids = checkedIds();
        if (ids.isEmpty()) {
            ToastUtil.show(this, "请选择补签申请");
            return;
        }
        GongXueYunApi.getInstance().attendanceReplaceAudit(ids, comment, applyState, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                if (success) {
                    ToastUtil.show(MyApp.getContext(), "审核成功");
                    // On success batch mode is left, page 1 is reloaded and other screens are told
                    // the counts changed.
                    setEditMode(false);
                    loadData(1);
                    postAuditChanged();
                } else {
                    ToastUtil.show(MyApp.getContext(), result);
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable error) {
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
            }
        });
    }

    private void postAuditChanged() {
        AuditEventMsg msg = new AuditEventMsg();
        // Subscribers use the tag and dict key to decide which count to refresh.
        msg.setTag("refreshNumPostAudit");
        msg.setDictKey(EnumTodoType.SIGNUP.getKey());
        EventBus.getDefault().post(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the details screen finished with RESULT_OK; other results leave the
        // list as it is.
        if (requestCode == REQUEST_DETAILS && resultCode == RESULT_OK) {
            loadData(1);
            postAuditChanged();
        }
    }

    /**
     * Delivered on the main thread, so the handler can update views directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlant event) {
        // Events with any other flag are ignored.
        if ("planChange".equals(event.getFlag())) {
            planId = event.getPlanId();
            tv_plan_name.setText(event.getPlanName());
            loadData(1);
        }
    }

    @Override
    public void onThumbPictureClick(ImageView i, SparseArray<ImageView> imageGroupList, List<Uri> urlList) {
        // Hands the tapped thumbnail, its group and the image URIs to the watcher, which opens on
        // the tapped image.
        iwHelper.show(i, imageGroupList, urlList);
    }
}
