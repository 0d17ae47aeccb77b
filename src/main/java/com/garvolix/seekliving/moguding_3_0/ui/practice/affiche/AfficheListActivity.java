/*
 * Shows a paged, pull-to-refresh list of AfficheEntity records and opens a detail screen for the
 * tapped row. The setup path builds the title, loading overlay and list listeners, then creates
 * the adapter and sends the first request. Each request picks an endpoint by the stored user type,
 * and one shared UIListener parses the reply into the adapter. Scrolling to the bottom asks for
 * the next page, while pull-to-refresh and a RESULT_OK return from the detail screen reload page
 * 1. The fields current_page, isCallBack, hasMoreData and mHasRequestedMore carry paging state
 * between the listeners and the network callback.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.affiche;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AfficheEntity;
import com.garvolix.seekliving.moguding_3_0.ui.practice.affiche.adapter.AfficheListAdapter;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.List;

public class AfficheListActivity extends TitleBarXActivity {
    /**
     * Starts this screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent mIntent = new Intent(context, AfficheListActivity.class);
        context.startActivity(mIntent);
    }

    /**
     * One-based page number sent with every request. The bottom-of-list loader increments it,
     * refresh resets it to 1, and a page-1 reply clears the adapter before rows are added.
     */
    private int current_page = 1;

    private LoadingLayout loadingLayout;
    private PullToRefreshListView dataListView;
    private AfficheListAdapter afficheListAdapter;
    /**
     * Set to false while a request is outstanding and back to true in both callbacks. The scroll
     * loader checks it so that no second page is requested mid-flight.
     */
    private boolean isCallBack = true;
    private String currentUserType;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        currentUserType = SPUtils.getInstance().getString("user_type");
        getBundleData();
        initTitleView();
        initLoadingLayout();
        initContentView();
        initData();
    }

    private void getBundleData() {
        getIntent();
    }

    private void initTitleView() {
        setBackImg(R.drawable.icon_back_black);
        setTitleName(R.string.p_affiche_manager);
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            // Wraps the content container so the loading, empty and error states can cover it. The
            // loading state stays until the first callback hides it or swaps it for an empty view.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.affiche_content_ll));
            loadingLayout.showLoading();
        }
    }

    private ImageView button_top;
    private View footerView;
    private ProgressBar foot_pb;
    private TextView foot_txt;
    /**
     * Stops repeated next-page requests while scroll events keep firing at the bottom. Any
     * non-idle scroll state clears it, and so does a non-empty page.
     */
    private boolean mHasRequestedMore;
    /**
     * Starts false, so nothing pages until the first non-empty reply. An empty page or a failure
     * sets it back to false.
     */
    private boolean hasMoreData;

    private void initContentView() {
        dataListView = (PullToRefreshListView) findViewById(R.id.list_view);

        button_top = (ImageView) findViewById(R.id.button_top);
        dataListView.getRefreshableView().setCacheColorHint(0);

        // Inflated without a parent and kept hidden until a next-page load begins. An empty page
        // hides it again.
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_loading_footer_margin, null);
        dataListView.getRefreshableView().addFooterView(footerView);
        foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
        foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);
        footerView.setVisibility(View.GONE);

        // PauseOnScrollListener pauses ImageLoader during both touch scrolling and flinging, and
        // passes every event on to the inner listener.
        dataListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        break;
                    default:
                        // Any movement re-arms the loader, so a later scroll that reaches the
                        // bottom can request again.
                        mHasRequestedMore = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int first, int count, int total) {
                if (!mHasRequestedMore) {
                    if (afficheListAdapter.getCount() > 0) {
                        // Bottom check. For example, first=5, count=8 and total=13 gives 13 >= 13,
                        // so the next page loads if hasMoreData and isCallBack both allow it.
                        int lastInScreen = first + count;
                        if (lastInScreen >= total) {
                            if (hasMoreData && isCallBack) {
                                if (footerView.getVisibility() == View.GONE) {
                                    footerView.setVisibility(View.VISIBLE);
                                }
                                foot_pb.setVisibility(View.VISIBLE);
                                foot_txt.setText(R.string.data_loading_text);
                                mHasRequestedMore = true;
                                current_page++;
                                requestHttpMsgAfficheList();
                            }
                        }
                    }
                }
                // 返回顶部按钮的显示与隐藏
                if (count + first > 10) {
                    if (button_top.getVisibility() != View.VISIBLE) {
                        button_top.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (button_top.getVisibility() != View.GONE) {
                        button_top.setVisibility(View.GONE);
                    }
                }
            }
        }));

        dataListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets paging so the reply replaces the rows instead of appending. This path
                // does not check isCallBack.
                current_page = 1;
                requestHttpMsgAfficheList();
            }
        });

        dataListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the list position to an adapter index by subtracting one. The bound check
                // ignores the footer: with 10 items the footer sits at position 11, giving index
                // 10, which is not below 10.
                int index = position - 1;
                if (index < afficheListAdapter.getCount()) {
                    AfficheEntity afficheEntity = afficheListAdapter.getItem(index);
                    //跳转到详情界面
                    Intent mIntent = new Intent(AfficheListActivity.this, AfficheDetailsActivity.class);
                    mIntent.putExtra("recordId", afficheEntity.getRecordId());
                    // Request code 1010 is the one onActivityResult checks to reload page 1.
                    startActivityForResult(mIntent, 1010);
                }
            }
        });
        button_top.setOnClickListener(onClickListener());
    }

    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.button_top:
                        // Turning stack-from-bottom on and back off, then notifying the adapter,
                        // forces a fresh layout from the first row, which returns the list to the
                        // top.
                        ListView listView = dataListView.getRefreshableView();
                        boolean stackFromBottom = listView.isStackFromBottom();
                        if (!stackFromBottom) {
                            listView.setStackFromBottom(true);
                        }
                        listView.setStackFromBottom(false);
                        afficheListAdapter.notifyDataSetChanged();
                        break;
                }
            }
        };
    }

    private void initData() {
        afficheListAdapter = new AfficheListAdapter(this);
        dataListView.getRefreshableView().setAdapter(afficheListAdapter);
        requestHttpMsgAfficheList();
    }

    /**
     * 根据ID删除公告
     *
     * @param recordId 公告ID
     */
    private void refreshDelete(String recordId) {
        for (int i = 0; i < afficheListAdapter.getCount(); i++) {
            AfficheEntity afficheEntity = afficheListAdapter.getItem(i);
            if (afficheEntity.getRecordId().equals(recordId)) {
                afficheListAdapter.removeModel(afficheEntity);
                break;
            }
        }
        afficheListAdapter.notifyDataSetChanged();
    }

    private void requestHttpMsgAfficheList() {
        isCallBack = false;
        // The user type is read again on each request. Only the STUDENT value uses the student
        // endpoint; any other value, including the empty default SPUtils returns when the key is
        // absent, uses the creator endpoint. The page size is always 10.
        String userType = SPUtils.getInstance().getString("user_type");
        if (userType.equals(RoleTypeEnum.STUDENT.getValue())) {
            GongXueYunApi.getInstance().msgAfficheList(current_page, 10, "", "", getUiListener());
        } else {
            GongXueYunApi.getInstance().msgAfficheListForCreater(current_page, 10, "", "", getUiListener());
        }
    }

    public UIListener<String> getUiListener() {
        return new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                if (success) {
                    // The clear happens only on success, so a failed refresh keeps the rows
                    // already shown.
                    if (current_page == 1) {
                        afficheListAdapter.clearModel();
                    }
                    // fastjson pulls out the "data" field as raw JSON text, and Gson then parses
                    // that text into a typed list.
                    String data = JSON.parseObject(result).getString("data");
                    Type type = new TypeToken<List<AfficheEntity>>() {
                    }.getType();
                    List<AfficheEntity> afficheEntityList = new Gson().fromJson(data, type);
                    // A non-empty page re-arms paging. An empty or null page marks the end of the
                    // data and hides the footer.
                    if (afficheEntityList != null && afficheEntityList.size() > 0) {
                        hasMoreData = true;
                        mHasRequestedMore = false;
                        afficheListAdapter.addModels(afficheEntityList);
                        afficheListAdapter.notifyDataSetChanged();
                    } else {
                        hasMoreData = false;
                        footerView.setVisibility(View.GONE);
                        afficheListAdapter.notifyDataSetChanged();
                    }
                }
                // This runs whether or not success is true. An empty adapter gets an empty view
                // whose button closes the screen; otherwise the overlay is removed.
                if (afficheListAdapter.getCount() == 0) {
                    loadingLayout.showEmptyView(R.drawable.img_noaffiche, R.string.p_affiche_empty, true, "返回首页", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                } else {
                    loadingLayout.hideLoading();
                }
                dataListView.onRefreshComplete();
                // Re-enables the scroll loader only after the pull indicator has stopped.
                isCallBack = true;
            }

            @Override
            public void callFailBack(int errorCode, String message, Throwable exception) {
                // A failure stops scroll paging until the next successful page. If nothing is
                // shown yet, an error view offers a retry.
                hasMoreData = false;
                dataListView.onRefreshComplete();
                if (afficheListAdapter.getCount() == 0) {
                    loadingLayout.showEmptyView(R.string.network_interface_error_refresh, onRefreshUIListener());
                } else {
                    loadingLayout.hideLoading();
                }
                isCallBack = true;
            }
        };
    }

    private View.OnClickListener onRefreshUIListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry sends current_page unchanged rather than resetting it to 1.
                loadingLayout.showRefreshView();
                requestHttpMsgAfficheList();
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for request 1010 reloads page 1; every other result leaves the
        // list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1010://从详情返回后刷新数据列表
                    current_page = 1;
                    requestHttpMsgAfficheList();
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_affiche_list;
    }

}
