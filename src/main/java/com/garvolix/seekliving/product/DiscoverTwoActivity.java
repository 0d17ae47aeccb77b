/*
 * Shows a second-level category screen with two parts: a four-column header grid of subcategories
 * passed in through the intent, and a pull-to-refresh staggered grid below it. When the "from"
 * extra is "recomment", the grid is filled page by page from the recommend endpoint; otherwise a
 * product adapter is used. initView picks the adapter from fromType and starts the first load, and
 * the scroll and pull listeners then move current_page and call the same loader. Like events
 * arrive over EventBus on the main thread and go through onclickLike, whose reply updates the
 * matching row by pkid. The EventBus registration in onCreate is paired with unregistration in
 * onDestroy.
 */
package com.garvolix.seekliving.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.adapter.DiscoverListAdapter;
import com.garvolix.seekliving.adapter.ProductlistAdapter;
import com.garvolix.seekliving.adapter.TripleTwoItemAdapter;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.CardSecond;
import com.garvolix.seekliving.dataobject.ProductInfo;
import com.garvolix.seekliving.network.BaseTextHttpResponseHandler;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.PracticeAsyncHttpClient;
import com.garvolix.seekliving.network.RequestParameters;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.network.entity.LikeResultEntity;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.util.UmengUtils;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.util.gridlist.PullToRefreshGridListView;
import com.garvolix.seekliving.util.gridlist.StaggeredGridView;
import com.garvolix.seekliving.views.pulltorefresh.internal.PullToRefreshBase;
import com.garvolix.seekliving.util.widget.NoScrollGridView;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverTwoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Added as the grid footer, made visible when the next page is requested and hidden again when
     * that request fails; when a page comes back empty, its text switches to the empty-content
     * message.
     */
    private View footerView;//footview界面
    private ProgressBar foot_pb;//进度条
    private TextView foot_txt;//文本
    private View hreadview;//头部布局
    /**
     * Replaced in onCreate by the intent extra; it feeds the header grid, and header clicks look
     * up their subcategory in it by position.
     */
    private List<CardSecond> clist = new ArrayList<>();
    private NoScrollGridView four_grid;//四列gridview
    //刷新
    private boolean hasMoreData = true;// 是否还有更多数据
    public List<ProductInfo> plist = new ArrayList<ProductInfo>();//下拉数据集合
    public List<HomeAttention> homelist = new ArrayList<HomeAttention>();//下拉数据集合

    private DiscoverListAdapter mHomeAdapter;//下拉陈列
    private ProductlistAdapter mProductAdapter;//下拉陈列
    private TextView head_title_txt;
    /**
     * Page 1 is special: a reply for page 1 clears homelist before adding rows, while any later
     * page appends.
     */
    private int current_page = 1;//当前页

    private PullToRefreshGridListView list_view;
    private ImageView button_top, cart_btn, search_btn;
    /**
     * Set true when scrolling triggers a load and cleared whenever the scroll state leaves idle,
     * so a scroll can trigger at most one more load until the user scrolls again.
     */
    private boolean mHasRequestedMore;

    /**
     * fromType stays null when the "from" extra is absent, and "recomment".equals(null) is false,
     * so that case takes the product branch.
     */
    private String name, categoryid, fromType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_detail_two);
        // The registration must be undone in onDestroy, or the bus keeps delivering events to a
        // finished activity.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // Overwrites the empty list the field started with; getSerializableExtra returns null when
        // the extra is missing.
        clist = (List<CardSecond>) intent.getSerializableExtra("categorytwolist");
        name = intent.getStringExtra("name");
        categoryid = intent.getStringExtra("categoryid");
        if (intent.hasExtra("from")) {
            fromType = intent.getStringExtra("from");
        }
        // Runs after name and fromType are read, because initView uses both for the title and the
        // mode choice.
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public void initView() {
        cart_btn = (ImageView) findViewById(R.id.cart_btn);
        search_btn = (ImageView) findViewById(R.id.search_btn);
        head_title_txt = (TextView) findViewById(R.id.head_title_txt);
        list_view = (PullToRefreshGridListView) findViewById(R.id.list_view);
        button_top = (ImageView) findViewById(R.id.button_top);

        head_title_txt.setText(name);
        cart_btn.setVisibility(View.VISIBLE);
        search_btn.setVisibility(View.VISIBLE);
        search_btn.setOnClickListener(this);
        cart_btn.setOnClickListener(this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.layout_loading_footer, null);
        list_view.getRefreshableView().addFooterView(footerView);
        foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
        foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);
        hreadview = View.inflate(this, R.layout.discover_gridlist_hread_view, null);
        hreadview.findViewById(R.id.hot_tv).setVisibility(View.GONE);
        list_view.getRefreshableView().addHeaderView(hreadview);
        // Only one of the two adapters is ever created, and later code tells the modes apart by
        // fromType or by which adapter is non-null.
        if ("recomment".equals(fromType)) {
            mHomeAdapter = new DiscoverListAdapter(this,
                    homelist, R.layout.discover_grid_item);
            list_view.getRefreshableView().setAdapter(mHomeAdapter);
            AddItemToContainer();
        } else {
            mProductAdapter = new ProductlistAdapter(getApplication(), plist,
                    R.layout.product_item);
            list_view.getRefreshableView().setAdapter(mProductAdapter);
            AddProductToContainer();
        }
        // Must follow the header inflation, because loadTopView finds its grid inside hreadview.
        loadTopView();
        // With both flags true, PauseOnScrollListener pauses ImageLoader during touch scrolling
        // and flinging, then forwards each event to the inner listener.
        list_view.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    mHasRequestedMore = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // A load fires when the last visible position reaches the total, e.g.
                // firstVisibleItem 12 plus visibleItemCount 6 equals totalItemCount 18, provided
                // rows exist, more data is expected and no load was already triggered in this
                // scroll.
                if ("recomment".equals(fromType)) {
                    if (!mHasRequestedMore
                            && homelist.size() > 0
                            && (firstVisibleItem + visibleItemCount >= totalItemCount)
                            && hasMoreData) {
                        if (footerView.getVisibility() == View.GONE) {
                            footerView.setVisibility(View.VISIBLE);
                        }
                        mHasRequestedMore = true;
                        // The page number advances before the request is sent and is rolled back
                        // if the request fails.
                        current_page = current_page + 1;
                        AddItemToContainer();
                    }
                } else {
                    if (!mHasRequestedMore
                            && plist.size() > 0
                            && (firstVisibleItem + visibleItemCount >= totalItemCount)
                            && hasMoreData) {
                        if (footerView.getVisibility() == View.GONE) {
                            footerView.setVisibility(View.VISIBLE);
                        }
                        mHasRequestedMore = true;
                        current_page = current_page + 1;
                        AddProductToContainer();
                    }
                }
                // The back-to-top button appears past 20 positions: 15 + 6 = 21 shows it, while 14
                // + 6 = 20 hides it.
                if (firstVisibleItem + visibleItemCount > 20) {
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
        list_view
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StaggeredGridView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<StaggeredGridView> refreshView) {
                        // Pull-down restarts at page 1 and re-enables paging, so the reply
                        // replaces the list rather than appending to it.
                        current_page = 1;
                        hasMoreData = true;
                        if ("recomment".equals(fromType)) {
                            AddItemToContainer();
                        } else {
                            AddProductToContainer();
                        }
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<StaggeredGridView> refreshView) {
                        // Pull-up advances the page without checking mHasRequestedMore or
                        // hasMoreData.
                        footerView.setVisibility(View.VISIBLE);
                        current_page = current_page + 1;
                        if ("recomment".equals(fromType)) {
                            AddItemToContainer();
                        } else {
                            AddProductToContainer();
                        }
                    }
                });
        list_view.getRefreshableView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                    }
                });
        // Scrolls the grid back to the start and then notifies whichever of the two adapters
        // exists.
        button_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StaggeredGridView) list_view.getRefreshableView())
                        .resetToTop();
                if (mProductAdapter != null) {
                    mProductAdapter.notifyDataSetChanged();
                } else if (mHomeAdapter != null) {
                    mHomeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final Event.HometItemPayClickEvent event) {
        // Only events tagged "recommentlistlike" are handled, and the like request is sent only
        // when the row at the reported index still carries the event's pkid.
        if (event.getTag().equals("recommentlistlike")) {
            int index = event.getIndex();
            if (homelist.get(index).getPkid().equals(event.getPkid())) {
                onclickLike(event.getLiketag(), event.getProductid(), event.getPkid(), event.getType(), index);
            }
        }
    }

    /**
     * 加载头部View
     */
    private void loadTopView() {
        // The header grid always uses four columns, and each click position maps directly to the
        // same index in clist.
        four_grid = (NoScrollGridView) hreadview.findViewById(R.id.two_gridview);
        four_grid.setNumColumns(4);
        TripleTwoItemAdapter two_adapter = new TripleTwoItemAdapter(clist, this);
        four_grid.setAdapter(two_adapter);
        four_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    CardSecond categoryThree = (CardSecond) clist.get(position);
                    if ("recomment".equals(fromType)) {
                        Intent it = new Intent(DiscoverTwoActivity.this, DiscoverTwoOtherActivity.class);
                        // Joins the screen name and the subcategory name with a comma, e.g. "Home"
                        // and "Lamps" give "Home,Lamps".
                        it.putExtra("tagname", name + "," + categoryThree.getCategoryname());
                        it.putExtra("name", categoryThree.getCategoryname());
                        startActivity(it);
                    } else {
                        // In product mode, the top category id comes from this screen's intent and
                        // the second-level id comes from the clicked subcategory.
                        Intent toSub = new Intent(DiscoverTwoActivity.this, CategoryThemeActivity.class);
                        toSub.putExtra("topCategory", categoryid);
                        toSub.putExtra("secondCategory", categoryThree.getSeccategory());
                        toSub.putExtra("tag", "classify");
                        toSub.putExtra("name", categoryThree.getCategoryname());
                        startActivity(toSub);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void AddProductToContainer() {
        if (mypDialog != null) {
            mypDialog.dismiss();
        }
    }

    /**
     * 按当前页加载推荐列表数据
     */
    public void AddItemToContainer() {
        // Sends the profile id, the session id, the current page as text, and the screen name as
        // the search value; the reply's "data" array supplies the rows.
        try {
            RequestParameters params = new RequestParameters();
            params.put("pfid", PreferenceConfig.getInstance(this).getPfprofileId());
            params.put("sessionId", PreferenceConfig.getInstance(this).getSessionId());
            params.put("page", String.valueOf(current_page));
            params.put("searchval", name);
            PracticeAsyncHttpClient.aliPostHttps("/v1/social/friend/recommend", params, new BaseTextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        // getJSONArray throws JSONException when "data" is absent or is not an
                        // array; the catch below logs it and skips all the list and refresh
                        // updates.
                        JSONObject object = new JSONObject(responseString);
                        JSONArray items = object.getJSONArray("data");
                        // Clearing happens inside the reply, so the old rows stay on screen until
                        // fresh page-1 data arrives.
                        if (current_page == 1) {
                            homelist.clear();
                        }
                        if (items != null && items.length() > 0) {
                            for (int i = 0; i < items.length(); i++) {
                                HomeAttention attention = GsonUtils.fromJson(items.getJSONObject(i).toString(), HomeAttention.class);
                                // Only rows whose tag is "1" or "5" are kept, so a page may add
                                // fewer rows than it returned, even none, while hasMoreData stays
                                // true because the end check uses the raw array length.
                                if ("1".equals(attention.getTag()) || "5".equals(attention.getTag())) {
                                    homelist.add(attention);
                                }
                            }
                        } else {
                            // An empty data array ends paging: the spinner hides, the footer shows
                            // the empty text, and scroll-triggered loads stop.
                            foot_pb.setVisibility(View.GONE);
                            foot_txt.setText(R.string.empty_content_text);
                            hasMoreData = false;
                        }
                        mHomeAdapter.notifyDataSetChanged();
                        // Both refresh states are completed because the load may have come from a
                        // pull-down, a pull-up or a scroll.
                        list_view.onPullDownRefreshComplete();
                        list_view.onPullUpRefreshComplete();
                        list_view.setHasMoreData(hasMoreData);
                        if (mypDialog != null) {
                            mypDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // Undoes the advance made before the request, e.g. a failed page 3 goes back
                    // to 2 so the next trigger asks for 3 again; page 1 is never decremented.
                    if (current_page > 1) {
                        current_page = current_page - 1;
                    }
                    footerView.setVisibility(View.GONE);
                    list_view.onPullDownRefreshComplete();
                    list_view.onPullUpRefreshComplete();
                    ToastUtil.show(DiscoverTwoActivity.this, R.string.msg_no_network);
                    if (mypDialog != null) {
                        mypDialog.dismiss();
                    }
                }
            }, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Linear scan that returns the first row whose pkid equals the argument; rows with a null pkid
     * are skipped, and null is returned when nothing matches, including when the argument itself
     * is null.
     */
    private HomeAttention findAttentionByPkid(String pkid) {
        for (HomeAttention attention : homelist) {
            if (attention.getPkid() != null && attention.getPkid().equals(pkid)) {
                return attention;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * 点赞、取消赞
     */
    public void onclickLike(final String liketag, String productid, final String pkid, String stylecode, final int index) {
        try {
            // Without a login, the method only shows a prompt and returns, before any dialog is
            // shown or request sent.
            if (!PreferenceConfig.isLogin()) {
                ToastUtil.show(this, "请先登录");
                return;
            }
            showProgressDialog();
            String sessionId = PreferenceConfig.getInstance(this).getSessionId();
            String pfprofileId = PreferenceConfig.getInstance(this).getPfprofileId();
            // Every reply path, success or failure, dismisses mypDialog if it is showing, so the
            // progress dialog does not stay on screen.
            PostHttpClient.getInstance().likeService(sessionId, liketag, productid, pkid, stylecode, pfprofileId,
                    new UIListener<LikeResultEntity>() {
                        @Override
                        public void callFailBack(int code, String msg, Throwable throwable) {
                            ToastUtil.show(DiscoverTwoActivity.this,
                                    R.string.msg_no_network);
                            if (mypDialog != null && mypDialog.isShowing()) {
                                mypDialog.dismiss();
                            }
                        }

                        @Override
                        public void callBack(LikeResultEntity likeResultEntity,
                                             boolean isSuccess) {
                            if (isSuccess) {
                                // number is the new like count from the server and is stored on
                                // the row as-is.
                                String tag = likeResultEntity.getTag();
                                String number = likeResultEntity.getNumber();
                                if (tag.equals("0")) {//表示喜欢过
                                    ToastUtil.show(DiscoverTwoActivity.this, "你已经喜欢过该商品了");
                                } else if (tag.equals("1")) {//表示喜欢操作成功
                                    // The row is looked up by pkid, since the list may have been
                                    // refreshed before this reply; a missing row is skipped.
                                    HomeAttention attention = findAttentionByPkid(pkid);
                                    // The update is counted and the adapter refreshed only when
                                    // the row is still present.
                                    if (attention != null) {
                                        attention.setIslike("1");
                                        attention.setLiknenum(number);
                                        UmengUtils.onPostLikeEvent(getApplicationContext(), "", "", "", attention.getPkid());
                                        mHomeAdapter.notifyDataSetChanged();
                                    }
                                } else {//表示取消喜欢操作成功
                                    // Any tag other than "0" or "1" is handled as a successful
                                    // unlike.
                                    HomeAttention attention = findAttentionByPkid(pkid);
                                    if (attention != null) {
                                        attention.setIslike("0");
                                        attention.setLiknenum(number);
                                        UmengUtils.onPostUnLikeEvent(getApplicationContext(), "", "", "", attention.getPkid());
                                        mHomeAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                // A reply with isSuccess false changes no row and only shows the
                                // interface-error message.
                                ToastUtil.show(DiscoverTwoActivity.this,
                                        R.string.network_interface_error);
                            }
                            if (mypDialog != null && mypDialog.isShowing()) {
                                mypDialog.dismiss();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
