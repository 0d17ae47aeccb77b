/*
 * Searches users by keyword and lists the matches ten per page in a pull-to-refresh list. initData
 * binds the views, takes the first keyword from the "searchstr" extra, fills the search box and
 * wires its listeners, then builds the list and fires the first fetch. AddItemToContainer is the
 * single fetch point, and it shares current_page and searchstr with every caller. A new search and
 * pull-to-refresh reset to page 1, while reaching the last row asks for the next page. A submitted
 * search also posts a UserSearchEvent so other subscribers can follow the keyword.
 */
package com.garvolix.seekliving.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.activity.PersonalSpaceActivity;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserInfoEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.message.adapter.UserSearchResultAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class UserSearchResultActivity extends BaseXActivity {

    private PullToRefreshListView dataListView;

    private UserSearchResultAdapter mAdapter;

    private View footerView;
    /**
     * A 1-based page number. It is reset to 1 for a new search or refresh, incremented for
     * load-more, and stepped back by one when a fetch fails.
     */
    private int current_page = 1;
    private EditText edit_search_user;
    private TextView send_txt;
    /**
     * The keyword used by every fetch. It is overwritten by whatever the search box holds each
     * time a search is submitted.
     */
    private String searchstr;

    private LoadingLayout loadingLayout;

    public void initData(Bundle savedInstanceState) {
        // initContentView must run before initView and loadListView, which use the views it looks
        // up. searchstr must be set before initView copies it into the box.
        super.initData(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        initContentView();
        searchstr = getIntent().getStringExtra("searchstr");
        initLoadingLayout();
        initView();
        loadListView();
    }

    private void initContentView() {
        edit_search_user = (EditText) findViewById(R.id.edit_search_user);
        dataListView = (PullToRefreshListView) findViewById(R.id.list_view);
        send_txt = (TextView) findViewById(R.id.send_txt);
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.search_result_content_ll));
            loadingLayout.showLoading();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_search_reault_view;
    }

    /**
     * Returns the simple class name, "UserSearchResultActivity".
     */
    public String getActivityName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Its View parameter fits the click-handler signature; it only finishes the screen.
     */
    public void closeView(View v) {
        finish();
    }


    public void initView() {
        try {
            edit_search_user.setText(searchstr);
            send_txt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    sendValue(arg0);
                }
            });
            edit_search_user.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
                    // Triggers on the keyboard's search action or on an Enter key event. The event
                    // argument can be null for IME actions, which is why it is null-checked.
                    if (arg1 == EditorInfo.IME_ACTION_SEARCH
                            || (arg2 != null && arg2.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        sendValue(arg0);
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void sendValue(View arg0) {
        try {
            searchstr = edit_search_user.getText().toString();
            // Empty input triggers no fetch and no event. searchstr has still been set to "" by
            // the line above.
            if (!searchstr.equals("")) {
                current_page = 1;
                AddItemToContainer();
                // Tags the event "loadSearch" and carries the keyword, so any EventBus subscriber
                // for this event type receives the new search.
                Event.UserSearchEvent userSearchEvent = new Event.UserSearchEvent();
                userSearchEvent.setTag("loadSearch");
                userSearchEvent.setSearchstr(searchstr);
                EventBus.getDefault().post(userSearchEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载用户列表
     */
    public void loadListView() {
        try {

            // A cache color hint of 0 makes the hint transparent.
            dataListView.getRefreshableView().setCacheColorHint(0);

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // The footer is inflated without a parent and hidden right away. It is shown only
            // while a load-more request is pending.
            footerView = inflater.inflate(R.layout.layout_loading_footer, null);
            dataListView.getRefreshableView().addFooterView(footerView);
            dataListView.getRefreshableView().setFooterDividersEnabled(false);
            footerView.setVisibility(View.GONE);
            AddItemToContainer();
            mAdapter = new UserSearchResultAdapter(UserSearchResultActivity.this);
            dataListView.getRefreshableView().setAdapter(mAdapter);
            // PauseOnScrollListener pauses Universal Image Loader during both scrolling and
            // flinging. The inner listener it forwards to does nothing.
            dataListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true,
                    new AbsListView.OnScrollListener() {

                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {

                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                             int totalItemCount) {

                        }
                    }));
            dataListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    current_page = 1;
                    AddItemToContainer();
                }

            });
            dataListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

                @Override
                public void onLastItemVisible() {
                    // 判断是否继续加载更多数据
                    if (mAdapter.getCount() > 0 && mAdapter.getCount() % 10 == 0) {
                        footerView.setVisibility(View.VISIBLE);
                        current_page += 1;
                        AddItemToContainer();
                    } else {
                        footerView.setVisibility(View.GONE);
                    }
                }
            });
            dataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long arg3) {
                    try {
                        // The click position is shifted by one before indexing the adapter, to
                        // match a row ahead of the items. Any exception here is caught, so a bad
                        // position just opens nothing.
                        String userId = ((UserInfoEntity) (mAdapter.getItem(pos - 1))).getUserId();
                        Intent personal_space_intent = new Intent();
                        personal_space_intent.setClass(UserSearchResultActivity.this, PersonalSpaceActivity.class);
                        personal_space_intent.putExtra("userId", userId);
                        startActivity(personal_space_intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载数据
     */
    private void AddItemToContainer() {
        try {
            String workNumber = "";
            String nameStr = "";
            // An all-digit keyword is sent as a work number and anything else as a name. For
            // example, "12345" fills workNumber and "Li" fills nameStr. An empty keyword is not
            // numeric, so it goes to nameStr.
            if (StringUtils.isNumeric(searchstr)) {
                workNumber = searchstr;
            } else {
                nameStr = searchstr;
            }
            // Requests 10 rows per page, the same number the load-more check divides by.
            GongXueYunApi.getInstance().userCenterList(current_page, 10, workNumber, nameStr, new UIListener<String>() {
                @Override
                public void callBack(String result, boolean success) {
                    // Page 1 is cleared before success is checked. A refresh the server refuses
                    // therefore leaves the list empty.
                    if (current_page == 1) {
                        mAdapter.clearModel();
                    }
                    if (success) {
                        // fastjson extracts "data" as a string, and Gson then parses it into the
                        // typed user list.
                        JSONObject jsonObject = JSON.parseObject(result);
                        String data = jsonObject.getString("data");
                        Type type = new TypeToken<List<UserInfoEntity>>() {
                        }.getType();
                        List<UserInfoEntity> userInfos = new Gson().fromJson(data, type);
                        if (userInfos != null && userInfos.size() > 0) {
                            mAdapter.addModels(userInfos);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page hides the footer so the spinner stops.
                            footerView.setVisibility(View.GONE);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    // The pull-to-refresh state is ended on every callBack path.
                    dataListView.onRefreshComplete();

                    // The empty view is shown only when no rows remain at all. On later pages with
                    // earlier rows still present, the list stays visible.
                    if (mAdapter.getCount() > 0) {
                        loadingLayout.hideLoading();
                    } else {
                        loadingLayout.showEmptyView(R.drawable.empty_default_icon,
                                "换个关键字试试吧");
                    }
                }

                @Override
                public void callFailBack(int errorCode, String object, Throwable e) {
                    // Rolls the page back so the next last-row event asks for the same page again.
                    // Page 1 is never lowered, and the existing rows are not cleared on this path.
                    if (current_page > 1) {
                        current_page -= 1;
                    }
                    footerView.setVisibility(View.GONE);
                    dataListView.onRefreshComplete();
                    if (mAdapter.getCount() > 0) {
                        loadingLayout.hideLoading();
                    } else {
                        loadingLayout.showEmptyView(R.drawable.empty_default_icon,
                                "换个关键字试试吧");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
