/*
 * Lists notice groups loaded from GongXueYunApi.listPolyase in pages of 10, with pull refresh,
 * loading more at the last row, an optional dictionary-key filter and swipe-to-delete. Every load
 * goes through fetchNoTodoList. It clears noticeGroups once page 1 arrives, appends the parsed
 * rows, sets hasMoreData from whether the page had any rows, and then notifies the shared adapter.
 * Filter choices arrive as EventBus AuditEventMsg events and are kept in dictKeyFilter and
 * filterType, which refresh and paging reuse and which the cancel icon resets. The state string is
 * put in the arguments by getInstance and read back in onCreate.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.Constant;
import com.garvolix.seekliving.moguding_3_0.entity.event.AuditEventMsg;
import com.garvolix.seekliving.moguding_3_0.entity.event.CancelClickEvent;
import com.garvolix.seekliving.moguding_3_0.model.NoticeGroupListNoDoneMode;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.pullToRefreshList.ILoadingLayout;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.message.adapter.NoticeDoneListAdapter;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeGroupListAlreadyDoneFragment extends BaseFragment {
    private View footerView;
    private String currentPfid;
    private String type;
    private NoticeDoneListAdapter noticeListAdapter;

    private LoadingLayout loadingLayout;
    /**
     * The page requested by refresh and load-more. fetchNoTodoList sets it back to 1 whenever page
     * 1 is requested.
     */
    private int page = 1;
    private int current_page = 1;    // 当前页码
    private boolean hasMoreData = true;
    /**
     * Backing list shared with the adapter. Loads and deletions change it in place and then call
     * notifyDataSetChanged.
     */
    private List<NoticeGroupListNoDoneMode> noticeGroups = new ArrayList<>();
    @BindView(R.id.notice_lv)
    PullToRefreshListView notice_lv;
    @BindView(R.id.rl_filter_data)
    RelativeLayout rlFilterData;
    @BindView(R.id.tv_audit_type)
    TextView tvAuditType;
    /**
     * Dictionary key of the active filter. A null or empty value means the list is unfiltered.
     */
    private String dictKeyFilter;
    private String mState;
    private String filterType;
    private int state;

    /**
     * mState is also stored in the arguments, so it is restored if the fragment is recreated by
     * the system.
     */
    public static NoticeGroupListAlreadyDoneFragment getInstance(String state) {
        NoticeGroupListAlreadyDoneFragment fragment = new NoticeGroupListAlreadyDoneFragment();
        fragment.mState = state;
        Bundle args = new Bundle();
        args.putString("state", state);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public String getFragmentName() {
        return NoticeGroupListNoDoneFragment.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mState = getArguments().getString("state");
        }
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread, so it can touch views directly. A confirm_btn tag with type "1"
     * reloads page 1 using the chosen key and shows its label. A TAB_SELECT_1 tag reloads page 1
     * with the key already kept; if no key is kept, it loads unfiltered and also posts a sticky
     * filterStatus CancelClickEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain2(AuditEventMsg msg) {
        String tag = msg.getTag();
        if (tag.equals("confirm_btn")) {
            filterType = msg.getType();
            // Any other filter type is stored in filterType but does not trigger a reload.
            if (!TextUtils.isEmpty(filterType) && filterType.equals("1")) {
                dictKeyFilter = msg.getDictKey();
                String dictValue = msg.getDictValue();
                fetchNoTodoList(mState, dictKeyFilter, 1);
                toDoLayoutTopData(dictValue);
            }
        } else if (tag.equals("TAB_SELECT_1")) {

            if (!TextUtils.isEmpty(dictKeyFilter)) {
                fetchNoTodoList(mState, dictKeyFilter, 1);
            } else {
                fetchNoTodoList(mState, "", 1);
                EventBus.getDefault().postSticky(new CancelClickEvent("filterStatus", filterType));
            }
        }
    }

    private void toDoLayoutTopData(String dictValue) {
        // An empty value leaves the filter banner as it was.
        if (!TextUtils.isEmpty(dictValue)) {
            tvAuditType.setText(String.format("筛选条件:  %s", dictValue));
            rlFilterData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onInitView(View view) {
        initLoadingLayout();
        initView();
    }

    private void initView() {
        // BOTH enables both the pull-down and the pull-up gestures. Scrolling stays enabled while
        // a refresh is running.
        notice_lv.setMode(PullToRefreshBase.Mode.BOTH);
        notice_lv.setScrollingWhileRefreshingEnabled(true);
        // The first call labels the header proxy and the second labels the footer proxy.
        setLoadingLayoutProxy(true, false, "正在下拉刷新...");
        setLoadingLayoutProxy(false, true, "正在上拉刷新...");

        /**
         * 初始化数据
         */
        noticeListAdapter = new NoticeDoneListAdapter(getActivity(), noticeGroups, mState);
        // The adapter is created first because the asynchronous callback calls
        // noticeListAdapter.notifyDataSetChanged.
        fetchNoTodoList(mState, "", 1);

        noticeListAdapter.setOnClickListener(new NoticeDoneListAdapter.onClickListener() {
            // Kept across clicks, so a tap on an empty list still sends the previous title and
            // type.
            private String title_audit;

            @Override
            public void itemOnClick(int position, View view) {
                if (noticeGroups != null && noticeGroups.size() > 0) {
                    NoticeGroupListNoDoneMode listNoDoneMode = noticeGroups.get(position);
                    NoticeGroupListAlreadyDoneFragment.this.type = listNoDoneMode.getType();
                    title_audit = listNoDoneMode.getTitle();
                }
                Intent intent = new Intent(getContext(), NoApprovalToDoActivity.class);
                intent.putExtra("title_audit", title_audit);
                intent.putExtra("state_audit", "1");
                intent.putExtra("type", type);
                // The request code TO_DO_AUDITED makes onActivityResult reload page 1 without a
                // filter when the result is OK.
                startActivityForResult(intent, Constant.TO_DO_AUDITED);
            }


            @Override
            public void rejectOnClick(int position, View view) {
                ToastUtil.show(getContext(), "驳回" + position, Toast.LENGTH_SHORT);
            }

            @Override
            public void deleteOnClick(final int position, View view, final NoticeDoneListAdapter.ViewHolder viewHolder) {
                if (noticeGroups != null && noticeGroups.size() > 0) {
                    NoticeGroupListNoDoneMode listNoDoneMode = noticeGroups.get(position);
                    String type = listNoDoneMode.getType();
                    // Deletion is sent by the row's type, not its position. On success the swipe
                    // menu closes and the row at the captured position is removed locally, without
                    // fetching the list again.
                    GongXueYunApi.getInstance().toDoDelete(type, new UIListener<String>() {
                        @Override
                        public void callBack(String s, boolean isSuccess) {
                            if (isSuccess) {
                                ToastUtil.show(MyApp.getContext(), "删除成功");
                                viewHolder.swipeDelMenuLayout.quickClose();
                                noticeGroups.remove(position);
                                noticeListAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.show(MyApp.getContext(), s);
                            }
                        }

                        @Override
                        public void callFailBack(int i, String s, Throwable throwable) {
                            ToastUtil.show(MyApp.getContext(), "删除已审批失败");
                        }
                    });
                }
            }
        });

        notice_lv.setAdapter(noticeListAdapter);
        notice_lv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), NoticeGroupDetailListsActivity.class);
                startActivity(intent);

            }
        });

        notice_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh restarts at page 1 with the current filter key.
                page = 1;
                fetchNoTodoList(mState, dictKeyFilter, page);
                // FinishRefresh ends the refresh indicator after a fixed two-second wait, however
                // long the request itself takes.
                new FinishRefresh().execute();
            }
        });
        notice_lv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // For example, if page 2 returned rows, reaching the end requests page 3. An empty
                // page sets hasMoreData to false and stops further requests until a later load
                // returns rows again.
                if (hasMoreData) {
                    page++;
                    fetchNoTodoList(mState, dictKeyFilter, page);
                    new FinishRefresh().execute();
                }
            }
        });
    }

    private void setLoadingLayoutProxy(boolean pullRefresh, boolean pullLoadingLayout, String pullLabel) {
        // pullRefresh and pullLoadingLayout choose the header or footer proxy. Each gets its own
        // pull label plus the same refreshing and release labels.
        ILoadingLayout loadingProxy = notice_lv.getLoadingLayoutProxy(pullRefresh, pullLoadingLayout);
        // 设置上下拉刷新的文字说明
        loadingProxy.setPullLabel(pullLabel);
        loadingProxy.setRefreshingLabel("正在玩命加载中...");
        loadingProxy.setReleaseLabel("放开以刷新");
    }

    private void fetchNoTodoList(String state, String dictKey, final int currPage) {
        // Resets the counter so that a later load-more continues from page 2.
        if (currPage == 1) {
            page = 1;
        }
        GongXueYunApi.getInstance().listPolyase(state, dictKey, String.valueOf(currPage), String.valueOf(10), new UIListener<String>() {
            @Override
            public void callBack(String s, boolean isSuccess) {
                // The overlay is hidden on every response, whether or not it succeeded.
                loadingLayout.hideLoading();
                try {
                    if (isSuccess) {
                        // The list is cleared only once page 1 has arrived, so the old rows stay
                        // visible until they are replaced. Later pages append.
                        if (currPage == 1) {
                            noticeGroups.clear();
                        }
                        LogUtils.json(s);
                        JSONObject jsonObject = new JSONObject(s);
                        // The response's data field must hold a JSON array of groups. A missing
                        // field throws a JSONException that is caught below, skipping both the
                        // hasMoreData update and the notify.
                        String dataJson = jsonObject.getString("data");
                        List<NoticeGroupListNoDoneMode> listNoDoneModeList = new Gson().fromJson(dataJson, new TypeToken<List<NoticeGroupListNoDoneMode>>() {
                        }.getType());
                        if (listNoDoneModeList != null && listNoDoneModeList.size() > 0) {
                            noticeGroups.addAll(listNoDoneModeList);
                            hasMoreData = true;
                        } else {
                            hasMoreData = false;
                        }
                        noticeListAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(MyApp.getContext(), s);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void callFailBack(int i, String s, Throwable throwable) {
                ToastUtil.show(MyApp.getContext(), "获取未审核列表数据失败");
                loadingLayout.hideLoading();
            }
        });
    }


    private void initLoadingLayout() {
        // The null check makes the call idempotent, so the content area is wrapped and the loading
        // state shown only once.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.notice_content_ll));
            loadingLayout.showLoading();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LogUtils.e("EventBus", "-----已审核事件解绑");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from NoApprovalToDoActivity reloads page 1 with no filter key.
        if (resultCode == Activity.RESULT_OK && requestCode == Constant.TO_DO_AUDITED) {
            fetchNoTodoList(mState, "", 1);
        }
    }

    @OnClick(R.id.icon_cancel)
    public void onClickEvent(View v) {
        // Clears the filter: it hides the banner, posts a sticky cancel event carrying the last
        // filterType, reloads page 1 unfiltered, and then empties dictKeyFilter.
        int vId = v.getId();
        if (vId == R.id.icon_cancel) {
            rlFilterData.setVisibility(View.GONE);
            EventBus.getDefault().postSticky(new CancelClickEvent("cancel", filterType));
            fetchNoTodoList(mState, "", 1);
            dictKeyFilter = "";
        }
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_notice_list;
    }


    /**
     * doInBackground waits 2000 ms off the main thread. onPostExecute then runs on the main
     * thread, where it is allowed to call onRefreshComplete on the list view.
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
            notice_lv.onRefreshComplete();
        }
    }

}
