/*
 * Shows one state's list of notice groups as a pull-to-refresh list. It loads pages of 10 from
 * GongXueYunApi.listPolyase into the noticeGroups list, which the adapter also reads. Page 1
 * replaces the list and later pages append to it; pull-down reloads page 1 and pull-up asks for
 * the next page, both with the current filter key. Filter changes arrive as AuditEventMsg events
 * on EventBus, and clearing the filter here posts a sticky CancelClickEvent back so the hosting
 * screen can reset its filter button. Tapping a row opens NoApprovalToDoActivity, and a RESULT_OK
 * return reloads page 1 without a filter.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * - 通知信息
 * - 通过观察者模式来进行刷新页面
 */

public class NoticeGroupListNoDoneFragment extends BaseFragment {

    private int current_page = 1;
    private boolean hasMoreData = true;
    private List<NoticeGroupListNoDoneMode> noticeGroups = new ArrayList<NoticeGroupListNoDoneMode>();
    private NoticeDoneListAdapter noticeListAdapter;
    private View footerView;
    @BindView(R.id.notice_lv)
    PullToRefreshListView notice_lv;
    private LoadingLayout loadingLayout;
    /**
     * Page last requested: fetchNoTodoList sets it back to 1 for any page-1 request, and pull-up
     * adds one before fetching.
     */
    private int page = 1;
    private String mState;
    private int state;
    /**
     * dictKeyFilter is the key from the last confirm event with type "0". It stays null until
     * then, becomes "" after the cancel icon, and pull refreshes pass it as it is. filterType is
     * echoed back in every CancelClickEvent.
     */
    private String filterType,msgTag,dictKeyFilter;
    @BindView(R.id.rl_filter_data)
    RelativeLayout rlFilterData;
    @BindView(R.id.tv_audit_type)
    TextView tvAuditType;
    /**
     * Type and title of the most recently tapped row; they keep their old values when the list is
     * empty at tap time.
     */
    private String type,title_audit;

    /**
     * mState is also kept in arguments so it survives when the system recreates the fragment; it
     * is passed to every fetch and to the adapter.
     */
    public static NoticeGroupListNoDoneFragment getInstance(String state) {
        NoticeGroupListNoDoneFragment noticeGroupListNoDoneFragment = new NoticeGroupListNoDoneFragment();
        noticeGroupListNoDoneFragment.mState = state;
        Bundle args = new Bundle();
        args.putString("state", state);
        noticeGroupListNoDoneFragment.setArguments(args);

        return noticeGroupListNoDoneFragment;
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_notice_list;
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
    }

    @Override
    public void onInitView(View rootView) {
        initLoadingLayout();
        initView(rootView);
        EventBus.getDefault().register(this);
    }

    /**
     * Sticky, so registering also delivers the latest AuditEventMsg sent with postSticky, if any;
     * with no thread mode set it runs on the posting thread. A confirm event acts only when its
     * type is "0", and any tag other than the two checked is ignored.
     */
    @Subscribe(sticky = true)
    public void onEvent(AuditEventMsg MsgEvent){
        msgTag = MsgEvent.getTag();
        if(msgTag.equals("confirm_btn")){
            filterType = MsgEvent.getType();
            if(!TextUtils.isEmpty(filterType)){
                if(filterType.equals("0")){
                    dictKeyFilter = MsgEvent.getDictKey();
                    String dictValue = MsgEvent.getDictValue();
                    // Page 1 replaces the current rows, so the filtered result is not mixed with
                    // rows from earlier pages.
                    fetchNoTodoList(mState,dictKeyFilter,1);
                    toDoLayoutTopData(dictValue);
                }
            }
        }else if(msgTag.equals("TabSelect_0")){
            // Returning to the first tab reloads page 1, keeping an active filter key.
            if(!TextUtils.isEmpty(dictKeyFilter)){
                fetchNoTodoList(mState,dictKeyFilter,1);
            }else{
                fetchNoTodoList(mState,"",1);
                // With no filter active, this sticky CancelClickEvent tells the host to show its
                // filter button as inactive.
                EventBus.getDefault().postSticky(new CancelClickEvent("filterStatus",filterType));
            }
        }
    }

    private void toDoLayoutTopData(String dictValue) {
        // An empty value leaves the banner unchanged, so a filter without a label shows no banner.
        if(!TextUtils.isEmpty(dictValue)){
            tvAuditType.setText(String.format("筛选条件:  %s", dictValue));
            rlFilterData.setVisibility(View.VISIBLE);
        }
    }

    private void initView(View parentView) {
        // A cache color hint of 0 is fully transparent.
        notice_lv.getRefreshableView().setCacheColorHint(0);
        // The first load is page 1 with an empty filter key.
        fetchNoTodoList(mState,"",1);
        // BOTH turns on the pull-down header and the pull-up footer.
        notice_lv.setMode(PullToRefreshBase.Mode.BOTH);      //刷新模式
        notice_lv.setScrollingWhileRefreshingEnabled(true);
        // (true, false) targets the pull-down header and (false, true) the pull-up footer, so each
        // gets its own pull label.
        setLoadingLayoutProxy(true, false, "正在下拉刷新...");
        setLoadingLayoutProxy(false, true, "正在上拉刷新...");
        // The adapter holds the same noticeGroups list, so fetch callbacks only change that list
        // and call notifyDataSetChanged.
        noticeListAdapter = new NoticeDoneListAdapter(getActivity(),noticeGroups,mState);
        noticeListAdapter.setOnClickListener(new NoticeDoneListAdapter.onClickListener(){
            @Override
            public void itemOnClick(int position, View v) {
                if (noticeGroups != null && noticeGroups.size() > 0) {
                    NoticeGroupListNoDoneMode mode = noticeGroups.get(position);
                    type = mode.getType();
                    title_audit = mode.getTitle();
                }
                Intent intent = new Intent(getContext(), NoApprovalToDoActivity.class);
                intent.putExtra("state_audit", "0");
                intent.putExtra("type", type);
                intent.putExtra("title_audit",title_audit);
                startActivityForResult(intent,Constant.TO_DO_UNAUDITED);
            }

            @Override
            public void rejectOnClick(int position, View v) {
                ToastUtil.show(getContext(), "驳回" + position, Toast.LENGTH_SHORT);
            }

            @Override
            public void deleteOnClick(int position, View v,NoticeDoneListAdapter.ViewHolder holder) {
                ToastUtil.show(getContext(), "删除" + position, Toast.LENGTH_SHORT);
            }
        });
        notice_lv.setAdapter(noticeListAdapter);
        notice_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset to 1 so a pull-up after this asks for page 2.
                page = 1;
                fetchNoTodoList(mState,dictKeyFilter,page);
                // The refresh indicator ends after FinishRefresh's fixed 1 s wait, whether or not
                // the request has answered.
                new FinishRefresh().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advancing before the request means the first pull-up after a page-1 load asks
                // for page 2, which is items 11 to 20 at 10 per page.
                page = page + 1;
                fetchNoTodoList(mState,dictKeyFilter,page);
                new FinishRefresh().execute();
            }
        });
    }

    private void setLoadingLayoutProxy(boolean pullDownRefresh, boolean pullUpRefresh, String refreshLabel) {
        ILoadingLayout loadingLayout = notice_lv.getLoadingLayoutProxy(pullDownRefresh, pullUpRefresh);
        //设置标签的文本(未操作,下拉,释放)
        loadingLayout.setPullLabel(refreshLabel);
        loadingLayout.setRefreshingLabel("正在玩命加载中...");
        loadingLayout.setReleaseLabel("放开以刷新");
    }

    /**
     * Sleeps 1000 ms off the main thread, then calls onRefreshComplete in onPostExecute, which
     * runs on the main thread.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(1000);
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

    /**
     * currPage is final so the callback can tell a replace (page 1) from an append (any later
     * page).
     */
    private void fetchNoTodoList(String state,String selectType,final int currPage){
        if (currPage == 1) {
            // A page-1 request resets page even when it did not come from pull-down, so a later
            // pull-up continues from page 2.
            page = 1;
        }
        GongXueYunApi.getInstance().listPolyase(state,selectType,String.valueOf(currPage),String.valueOf(10), new UIListener<String>() {
            @Override
            public void callBack(String s, boolean success) {
                try {
                    if(success){
                        if(currPage == 1){
                            // Clearing inside the success branch keeps the old rows visible when a
                            // page-1 reply is unsuccessful.
                            noticeGroups.clear();
                        }
                        LogUtils.json(s);
                        JSONObject json = new JSONObject(s);
                        // The reply's "data" field holds the JSON array of groups; Gson converts
                        // it, and the TypeToken supplies the generic list type.
                        String data = json.getString("data");
                        Gson g = new Gson();
                        List<NoticeGroupListNoDoneMode> noticeGroupList = g.fromJson(data, new TypeToken<List<NoticeGroupListNoDoneMode>>(){}.getType());
                        noticeGroups.addAll(noticeGroupList);
                        noticeListAdapter.notifyDataSetChanged();
                    }else{
                        // On an unsuccessful reply the raw string is shown as a toast.
                        ToastUtil.show(MyApp.getContext(), s);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The loading view is hidden after every callBack, including one that hit a
                // JSONException.
                loadingLayout.hideLoading();
            }

            @Override
            public void callFailBack(int code, String msg, Throwable e) {
                // A failed request only hides the loading view; the list and page keep their
                // values.
                loadingLayout.hideLoading();
            }
        });
    }

    private void initLoadingLayout() {
        // Wrapping happens once, and the spinner shown here stays until the first request returns.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.notice_content_ll));
            loadingLayout.showLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onInitView.
        EventBus.getDefault().unregister(this);
        LogUtils.e("EventBus","-----未审核事件解绑");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the TO_DO_UNAUDITED request reloads. It loads page 1 unfiltered
        // even if dictKeyFilter is still set.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constant.TO_DO_UNAUDITED) {
                fetchNoTodoList(mState,"",1);
            }
        }
    }

    @OnClick({R.id.icon_cancel})
    public void onClickEvent(View v){
        switch (v.getId()){
            case R.id.icon_cancel:
                // Hides the banner and posts a sticky CancelClickEvent tagged "cancel" so the host
                // resets its filter button and banner. Then reloads page 1 unfiltered and clears
                // dictKeyFilter, so later pull refreshes also run unfiltered.
                rlFilterData.setVisibility(View.GONE);
                EventBus.getDefault().postSticky(new CancelClickEvent("cancel",filterType));
                fetchNoTodoList(mState,"",1);
                dictKeyFilter = "";
                break;
        }
    }

}
