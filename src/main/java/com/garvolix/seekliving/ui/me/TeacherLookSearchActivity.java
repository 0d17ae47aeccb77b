/*
 * Lists posts in a pull-to-refresh staggered grid, filtered by the profile id, tag and form type
 * from the launching intent and optionally by typed search text. Every list load goes through
 * requestHttpGetHomeInfomation: typing, the search key, a pull-down or a "refresh" event restarts
 * at page one, and reaching the bottom of the grid asks for the next page. Each response passes
 * through bindAdapterData into itemList, which backs TeacherLookDynamicAdapter, and requestSeq
 * makes only the newest request's answer count. The flags hasMoreData, isCallBack and
 * mHasRequestedMore together stop duplicate page loads. EventBus events change like, follow,
 * delete and comment state in place; the activity registers in onCreate and unregisters in
 * onDestroy.
 */
package com.garvolix.seekliving.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.moguding_3_0.ui.file.DynamicFilesActivity;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.network.entity.LikeResultEntity;
import com.garvolix.seekliving.network.entity.PostCommentEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.dynamic.DynamicCommonUtil;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;
import com.garvolix.seekliving.ui.dynamic.TopicPlateActivity;
import com.garvolix.seekliving.ui.me.adapter.TeacherLookDynamicAdapter;
import com.garvolix.seekliving.ui.me.item.TeacherLookOnePictureItem;
import com.garvolix.seekliving.ui.me.item.TeacherLookThreePictureItem;
import com.garvolix.seekliving.ui.publish.ShowMapActivity;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.UmengUtils;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gridlist.PullToRefreshGridListView;
import com.garvolix.seekliving.util.gridlist.StaggeredGridView;
import com.garvolix.seekliving.views.pulltorefresh.internal.PullToRefreshBase;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherLookSearchActivity extends TitleBarActivity {

    /**
     * Profile id from the intent; sent on every list request, and also used as the search value
     * while keyword is empty.
     */
    private String pfid;
    /**
     * Title text; replaced by the "dataname" extra in getBundleData, so the empty default only
     * lasts until then.
     */
    private String dataname = "";
    /**
     * Sent as the tag argument of each list request; getBundleData overwrites the "our" default
     * with the intent extra, which is null when the extra is absent.
     */
    private String tag = "our";
    /**
     * Current search text; an empty value means the request searches by pfid instead.
     */
    private String keyword = "";
    private String formtype = "";

    private LoadingLayout loadingLayout;
    private ImageView clear_btn, button_top;//输入框清除，回到顶端
    private EditText edit_search_post;
    private PullToRefreshGridListView dynamic_grid_lv;//瀑布流
    private TeacherLookDynamicAdapter dynamicAdapter;//adapter
    public List<BaseAdapterItem> itemList = new ArrayList<>();
    private View footerView;
    private ProgressBar foot_pb;
    private TextView foot_txt;

    /**
     * One-based page number for the next request; when it is 1, bindAdapterData clears itemList
     * before adding, otherwise it appends.
     */
    private int current_page = 1;// 当前页数
    /**
     * Set false by an empty page, a failed request or a list emptied by deletion, which stops
     * further page loads; pull-down, a new search, a non-empty page or a deletion that leaves
     * items set it back to true.
     */
    private boolean hasMoreData = true;
    /**
     * False while a list request is in flight and true once its callback has run, so the
     * bottom-of-list and pull-up handlers do not start a second page load meanwhile.
     */
    private boolean isCallBack = true;
    /**
     * Set when reaching the bottom starts a load, cleared when scrolling starts again or a page
     * arrives; onScroll keeps firing while the list rests at the bottom, and this flag keeps those
     * calls from each sending a request.
     */
    private boolean mHasRequestedMore;
    /**
     * Number of the latest list request. Responses from older requests are dropped.
     */
    private int requestSeq;

    /**
     * Dispatches the list-item events posted by other screens and by this activity's own like
     * handler; tags outside the four cases are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.HometItemPayClickEvent event) {
        String tag = event.getTag();
        switch (tag) {
            case "likeRefresh":
                likeRefresh(event);
                break;
            case "deleteRefresh":
                deleteRefresh(event.getPkid());
                break;
            case "followRefresh":
                String pfid = event.getPfid();
                String iffollow = event.getIffollow();
                // The id here is the author's profile id, so followRefresh updates every post by
                // that author.
                followRefresh(pfid, iffollow);
                break;
            case "refresh":
                // A "refresh" event reloads page one with the current keyword.
                smooto();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.CommentClickEvent event) {
        String tag = event.getTag();
        switch (tag) {
            case "commentRefresh":
                addCommentRefresh(event);
                break;
            case "commentDeleteRefresh":
                deleteCommentRefresh(event);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first request starts, so events posted while the first page loads
        // are not missed.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_teacher_look_search);
        // The order matters: the extras must be read before initTitle uses dataname and before
        // initViews sends the first request with pfid, tag and formtype.
        getBundleData();
        // The loading layout must exist before initViews, because the first response calls
        // showEmptyView or hideLoading on it.
        initLoadingLayout();
        initTitle();
        initViews();
    }

    private void getBundleData() {
        Intent intent = getIntent();
        pfid = intent.getStringExtra("pfid");
        dataname = intent.getStringExtra("dataname");
        tag = intent.getStringExtra("tag");
        formtype = intent.getStringExtra("formtype");
    }

    private void initLoadingLayout() {
        // The null check keeps the content container from being wrapped twice; the loading state
        // stays up until the first response is bound or fails.
        if (null == loadingLayout) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.dynamic_content_ll));
            loadingLayout.showLoading();
        }
    }

    private void initTitle() {
        showBackImage(true);
        showOtherImage(false);
        setTitleName(dataname);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initViews() {
        //清空输入
        clear_btn = (ImageView) findViewById(R.id.clear_btn);
        // Clearing the text also fires textWatcher, which runs a fresh page-one search with an
        // empty keyword.
        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_search_post.setText("");
                Tools.HideKeyboard(edit_search_post);
            }
        });

        //编辑框
        edit_search_post = (EditText) findViewById(R.id.edit_search_post);
        edit_search_post.addTextChangedListener(textWatcher);
        // The search key or Enter runs the same search the watcher already started for this text;
        // the second request gets a newer number, so only its answer is bound.
        edit_search_post.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    searchHomeInfomation(v.getText().toString());
                    // Returning true consumes the action, so the key is not handled a second time.
                    return true;
                }
                return false;
            }
        });
        //回到顶部
        button_top = (ImageView) findViewById(R.id.button_top);

        //瀑布流列表
        dynamic_grid_lv = (PullToRefreshGridListView) findViewById(R.id.dynamic_grid_lv);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The footer holds a progress bar and a text line; it shows "loading" during page loads
        // and the empty-content text once no more data comes back.
        footerView = inflater.inflate(R.layout.layout_loading_footer, null);
        foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
        foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);
        // The footer is added before the adapter is set on the grid.
        dynamic_grid_lv.getRefreshableView().addFooterView(footerView);
        dynamic_grid_lv.setPullRefreshEnabled(true);
        // Pull-up loading is off, so next pages are started from onScroll; onPullUpToRefresh below
        // only runs if pull-up is turned on again.
        dynamic_grid_lv.setPullLoadEnabled(false);//设置底部不可拉刷新，只有footerView
        // PauseOnScrollListener pauses ImageLoader while the grid scrolls and flings, and passes
        // every scroll callback on to the listener inside.
        dynamic_grid_lv.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true,
                true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Any non-idle state means the user is scrolling again, so a new arrival at the
                // bottom may start another load.
                if (scrollState != SCROLL_STATE_IDLE) {
                    mHasRequestedMore = false;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {//到底部时加载下一页，并隐藏或者显示回到顶端的按钮
                // itemList must be non-empty, so an empty grid with the footer in view does not
                // start paging on its own.
                if (!mHasRequestedMore && itemList.size() > 0) {
                    // Example: first visible 20 and 8 visible against a total of 28 gives 28 >=
                    // 28, so a load starts.
                    if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                        if (hasMoreData && isCallBack) {//还有数据的时候才进入
                            if (footerView.getVisibility() == View.GONE) {
                                footerView.setVisibility(View.VISIBLE);
                            }
                            foot_pb.setVisibility(View.VISIBLE);
                            foot_txt.setText(R.string.data_loading_text);
                            mHasRequestedMore = true;//集合滑动到底部防止多次请求
                            // The page is raised before the request, so bindAdapterData sees a
                            // page above 1 and appends instead of clearing.
                            current_page = current_page + 1;
                            getHttpOrLocalHomeinfomation(false);//请求接口下一页
                        }
                    }
                }

                // The back-to-top button shows once the last visible position passes 10: first 5
                // plus 6 visible gives 11 and shows it, first 4 plus 6 gives 10 and hides it.
                int total = firstVisibleItem + visibleItemCount;
                if (total > 10) {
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
        dynamic_grid_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StaggeredGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
                // A pull-down starts over at page one and clears the end-of-data state left by an
                // earlier empty page or failure.
                current_page = 1;
                hasMoreData = true;//重置加载标志
                getHttpOrLocalHomeinfomation(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
                // Uses the same gates as the scroll path but does not set mHasRequestedMore.
                if (hasMoreData && isCallBack) {//还有数据的时候才进入
                    footerView.setVisibility(View.VISIBLE);
                    foot_pb.setVisibility(View.VISIBLE);
                    foot_txt.setText(R.string.data_loading_text);
                    current_page = current_page + 1;
                    getHttpOrLocalHomeinfomation(false);//请求接口下一页，此处可能会出现数据为空的情况
                }
            }
        });
        dynamic_grid_lv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    // The bounds check ignores positions outside itemList, such as the footer row.
                    if (position >= 0 && position < itemList.size()) {
                        BaseAdapterItem baseAdapterItem = itemList.get(position);
                        HomeAttention homeAttention = null;
                        // Only the two known item types carry a post; rows of any other type open
                        // nothing.
                        if (baseAdapterItem instanceof TeacherLookOnePictureItem) {
                            homeAttention = ((TeacherLookOnePictureItem) baseAdapterItem).getHomeAttention();
                        } else if (baseAdapterItem instanceof TeacherLookThreePictureItem) {
                            homeAttention = ((TeacherLookThreePictureItem) baseAdapterItem).getHomeAttention();
                        }
                        if (homeAttention != null) {
                            // A row tap opens the detail screen without going straight to the
                            // comment box.
                            openDynamicDetail(homeAttention, false);
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        // The adapter gets itemList; later changes go to itemList and are followed by
        // notifyDataSetChanged.
        dynamicAdapter = new TeacherLookDynamicAdapter(this, itemList);
        dynamic_grid_lv.getRefreshableView().setAdapter(dynamicAdapter);

        //回到顶部
        button_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((StaggeredGridView) dynamic_grid_lv.getRefreshableView()).resetToTop();
                dynamicAdapter.notifyDataSetChanged();
            }
        });

        // The first load: page one, empty keyword, so the request searches by pfid.
        getHttpOrLocalHomeinfomation(false);
    }

    //搜索输入框
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            searchHomeInfomation(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Sets keyword and the clear button from the text, then resets paging and requests page one;
     * any text StringUtil.isEmpty reports as empty falls back to the pfid search and hides the
     * button.
     */
    private void searchHomeInfomation(String result) {
        if (!StringUtil.isEmpty(result)) {
            if (clear_btn.getVisibility() == View.GONE) {
                clear_btn.setVisibility(View.VISIBLE);
            }
            keyword = result;
        } else {
            if (clear_btn.getVisibility() == View.VISIBLE) {
                clear_btn.setVisibility(View.GONE);
            }
            keyword = "";
        }
        // A new search must be allowed to page again even if the previous search ran out of data.
        hasMoreData = true;
        current_page = 1;
        getHttpOrLocalHomeinfomation(false);
    }

    /**
     * isAddComment is true from an item's comment action and false from a row tap; the detail
     * screen receives the whole post object.
     */
    private void openDynamicDetail(HomeAttention homeAttention, boolean isAddComment) {
        Intent intent = new Intent(this, DynamicDetailsActivity.class);
        intent.putExtra("homeAttention", homeAttention);
        intent.putExtra("isAddComment", isAddComment);
        startActivity(intent);
    }

    private void getHttpOrLocalHomeinfomation(boolean isUpdateLocal) {
        // Marks a request as in flight before sending it, so the paging gates stay closed until
        // its callback.
        isCallBack = false;
        requestHttpGetHomeInfomation();
    }

    //从网络获取数据
    private void requestHttpGetHomeInfomation() {
        isCallBack = false;
        // Each request takes the next number; callbacks compare it with requestSeq and do nothing
        // once a newer request has started.
        final int seq = ++requestSeq;
        String sessionId = PreferenceConfig.getInstance(this).getSessionId();
        String businessid = PreferenceConfig.getInstance(this).getBusinessid();
        // The search value is keyword when set, else pfid; for example, with pfid "p1" and keyword
        // "math", "math" goes in this argument while "p1" still goes in the pfid argument.
        String s_pfid = pfid;
        if (!StringUtil.isEmpty(this.keyword)) {
            s_pfid = this.keyword;
        }

        PostHttpClient.getInstance().getHomeInfomation(sessionId, pfid, businessid,
                current_page, tag, s_pfid, formtype, "", "", "", "",
                "","",
                new UIListener<List<HomeAttention>>() {
                    @Override
                    public void callBack(List<HomeAttention> result, boolean success) {
                        // Example: typing "a" then "ab" sends requests 1 and 2; if request 1
                        // answers last it is dropped, so the grid shows the "ab" results.
                        // isCallBack stays false until the newest request answers.
                        if (seq != requestSeq) {
                            return;
                        }
                        bindAdapterData(result);
                        isCallBack = true;
                    }
                    @Override
                    public void callFailBack(final int status, String msg, Throwable error) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // A failure ends paging until a pull-down or new search resets
                        // hasMoreData, and both refresh indicators are closed.
                        hasMoreData = false;
                        dynamic_grid_lv.setHasMoreData(hasMoreData);
                        dynamic_grid_lv.onPullDownRefreshComplete();
                        dynamic_grid_lv.onPullUpRefreshComplete();
                        // With nothing listed the empty view shows; otherwise the posts already
                        // shown stay visible.
                        if(dynamicAdapter.getCount() == 0){
                            loadingLayout.showEmptyView();
                        } else {
                            loadingLayout.hideLoading();
                        }
                        isCallBack = true;
                    }
                });
    }

    private void bindAdapterData(List<HomeAttention> list) {
        // Page one replaces the list, so a new search or pull-down does not mix with old results;
        // later pages append.
        if (current_page == 1) {
            itemList.clear();
        }
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                HomeAttention homeAttention = list.get(i);
                // Each post is sorted by how many pictures StringUtil.filterDynamicList puts under
                // "pic": two or more give a three-picture item, exactly one gives a one-picture
                // item.
                Map<String, ?> filterMap = StringUtil.filterDynamicList(homeAttention.getPicmlist());
                ArrayList<Picmlist> pic = (ArrayList<Picmlist>) filterMap.get("pic");
                if(null != pic && pic.size() > 0){
                    if(pic.size() > 1){
                        itemList.add(getThreePictureItem(homeAttention));
                    } else {
                        itemList.add(getOnePictureItem(homeAttention));
                    }
                } else {
                    itemList.add(getThreePictureItem(homeAttention));
                }
            }
            hasMoreData = true;//为下拉刷新后进行设置
            // A page that brought data lets the next arrival at the bottom load again.
            mHasRequestedMore = false;
            dynamicAdapter.notifyDataSetChanged();
        } else {
            // An empty or null page means the end of the data: paging stops and the footer shows
            // the empty-content text without the progress bar; for example, page 3 coming back
            // empty leaves pages 1 and 2 listed with the end text below.
            hasMoreData = false;
            footerView.setVisibility(View.VISIBLE);
            foot_pb.setVisibility(View.GONE);
            foot_txt.setText(R.string.empty_content_text);
            dynamicAdapter.notifyDataSetChanged();
        }
        // Page one returning nothing leaves the list cleared, so the empty view shows.
        if(dynamicAdapter.getCount() == 0){
            loadingLayout.showEmptyView();
        } else {
            loadingLayout.hideLoading();
        }
        // The pull widget is told whether more data exists and both refresh indicators close,
        // whether the page was empty or not.
        dynamic_grid_lv.setHasMoreData(hasMoreData);
        dynamic_grid_lv.onPullDownRefreshComplete();
        dynamic_grid_lv.onPullUpRefreshComplete();
        isCallBack = true;

    }

    /**
     * Builds a new listener for each item; its callbacks open other screens or, for likes, call
     * onclickLike with the item's position.
     */
    private TeacherLookDynamicAdapter.OnDynamicActionListener onActionListener() {
        return new TeacherLookDynamicAdapter.OnDynamicActionListener() {
            @Override
            public void onTopicNameClick(String name) {
                Intent intent = new Intent(TeacherLookSearchActivity.this, TopicPlateActivity.class);
                intent.putExtra("dataname", name);
                // The topic name is used as both title and keyword, the tag is empty, and pfid is
                // the signed-in user's profile id from PreferenceConfig.
                intent.putExtra("tag", "");//搜索中的人为空标志
                intent.putExtra("keyword", name);//帖子名字作为关键字搜索
                intent.putExtra("pfid", PreferenceConfig.getInstance(
                        TeacherLookSearchActivity.this).getPfprofileId());
                startActivity(intent);
            }

            @Override
            public void onMoreClick(HomeAttention homeAttention) {
                new DynamicCommonUtil(TeacherLookSearchActivity.this).showOperatorDialog(homeAttention);
            }

            @Override
            public void onAddComment(HomeAttention homeAttention) {
                openDynamicDetail(homeAttention, true);
            }

            @Override
            public void onLikeClick(HomeAttention homeAttention, int position) {
                // The position reported by the item is used in onclickLike to pick the row from
                // itemList.
                onclickLike(homeAttention.getIslike(), homeAttention.getPpkid(),
                        homeAttention.getPkid(), position);
            }

            @Override
            public void onAddressClickShowMap(HomeAttention homeAttention) {
                openShowMap(homeAttention);
            }

            @Override
            public void onHeadImgClick(String pfprofileId) {
                openUserInfoDetail(pfprofileId);
            }

            @Override
            public void onLookMoreFileClick(String homePkid, ArrayList<Picmlist> fileList) {
                Intent intent = new Intent(TeacherLookSearchActivity.this, DynamicFilesActivity.class);
                intent.putExtra("homePkid", homePkid);
                intent.putExtra("fileList", fileList);
                startActivity(intent);
            }
        };
    }

    /**
     * Every listed post whose author id matches gets the new follow state, not only the first one.
     */
    private void followRefresh(String pfid, String iffollow) {
        for (int i = 0; i < dynamicAdapter.getCount(); i++) {
            BaseAdapterItem item = dynamicAdapter.getItem(i);
            if (item instanceof TeacherLookOnePictureItem) {
                HomeAttention homeAttention = ((TeacherLookOnePictureItem) item).getHomeAttention();
                if (homeAttention.getPfid().equals(pfid)) {
                    homeAttention.setIffollow(iffollow);
                }
            } else if (item instanceof TeacherLookThreePictureItem){
                HomeAttention homeAttention = ((TeacherLookThreePictureItem) item).getHomeAttention();
                if (homeAttention.getPfid().equals(pfid)) {
                    homeAttention.setIffollow(iffollow);
                }
            }
        }
        dynamicAdapter.notifyDataSetChanged();
    }

    /**
     * The item gets its own action listener before the post is set on it.
     */
    private TeacherLookOnePictureItem getOnePictureItem(HomeAttention homeAttention) {
        TeacherLookOnePictureItem item = new TeacherLookOnePictureItem();
        item.setOnDynamicActionListener(onActionListener());
        item.setHomeAttention(homeAttention);
        return item;
    }

    private TeacherLookThreePictureItem getThreePictureItem(HomeAttention homeAttention) {
        TeacherLookThreePictureItem item = new TeacherLookThreePictureItem();
        item.setOnDynamicActionListener(onActionListener());
        item.setHomeAttention(homeAttention);
        return item;
    }

    private void openUserInfoDetail(String pfid) {
        Intent intent = new Intent(this, UserDetailsActivity.class);
        intent.putExtra("pfid", pfid);
        intent.putExtra("type", "ta");
        startActivity(intent);
    }

    /**
     * Reads address and coordinates from the post's form metadata; if several entries share a
     * name, the last one wins.
     */
    private void openShowMap(HomeAttention homeAttention) {
        String address = "";
        double latitude = 0;
        double longitude = 0;
        if (null != homeAttention) {
            FormMataData formdata = homeAttention.getFormdata();
            if (null != formdata) {
                List<FormMetaProperty> metadata = formdata.getMetadata();
                if (null != metadata) {
                    for (int i = 0; i < metadata.size(); i++) {
                        FormMetaProperty formMetaProperty = metadata.get(i);
                        String formPhysicsName = formMetaProperty.getFormPhysicsName();
                        String sigleValue = formMetaProperty.getSigleValue();
                        // A null field name is switched as an empty string, which matches no case,
                        // so the entry is skipped.
                        switch (formPhysicsName == null ? "" : formPhysicsName) {
                            case "workAddress":
                            case "address":
                                address = sigleValue;
                                break;
                            case "latitude":
                                // A value that is not a number skips the map.
                                try {
                                    // An empty value counts as 0; for example, latitude "31.2"
                                    // with an empty longitude opens the map at 31.2, 0.
                                    latitude = StringUtil.isEmpty(sigleValue) ? 0 : Double.parseDouble(sigleValue);
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                break;
                            case "longitude":
                                try {
                                    longitude = StringUtil.isEmpty(sigleValue) ? 0 : Double.parseDouble(sigleValue);
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                break;
                        }
                    }
                }
            }
        }

        // Only the latitude is checked: without one, no map screen opens, whatever the longitude
        // is.
        if (latitude == 0) {
            return;
        }

        Intent intent = new Intent(this, ShowMapActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("address", address);
        startActivity(intent);
    }

    /**
     * 重新加载第一页
     */
    private void smooto() {
        // Keeps the current keyword and filters and binds the result as a fresh first page.
        current_page = 1;
        getHttpOrLocalHomeinfomation(false);
    }

    /**
     * 点赞成功刷新
     */
    private void likeRefresh(Event.HometItemPayClickEvent event) {
        // Every listed item with the post's id gets the like state and count from the event; this
        // also runs for the event this activity posts itself after a like.
        for (int i = 0; i < dynamicAdapter.getCount(); i++) {
            BaseAdapterItem item = dynamicAdapter.getItem(i);
            if (item instanceof TeacherLookOnePictureItem) {
                HomeAttention homeAttention = ((TeacherLookOnePictureItem) item).getHomeAttention();
                if (homeAttention.getPkid().equals(event.getPkid())) {
                    homeAttention.setIslike(event.getLiketag());
                    homeAttention.setLiknenum(event.getLiknenum());
                }
            } else if (item instanceof TeacherLookThreePictureItem){
                HomeAttention homeAttention = ((TeacherLookThreePictureItem) item).getHomeAttention();
                if (homeAttention.getPkid().equals(event.getPkid())) {
                    homeAttention.setIslike(event.getLiketag());
                    homeAttention.setLiknenum(event.getLiknenum());
                }
            }
        }
        dynamicAdapter.notifyDataSetChanged();
    }

    /**
     * 删除成功刷新
     */
    private void deleteRefresh(String pkid) {
        // An empty id removes nothing and leaves paging as it was.
        if (StringUtil.isEmpty(pkid)) return;
        for (int i = 0; i < itemList.size(); i++) {
            BaseAdapterItem baseAdapterItem = itemList.get(i);
            HomeAttention homeAttention = null;
            if (baseAdapterItem instanceof TeacherLookOnePictureItem) {
                homeAttention = ((TeacherLookOnePictureItem) baseAdapterItem).getHomeAttention();
            } else if (baseAdapterItem instanceof TeacherLookThreePictureItem) {
                homeAttention = ((TeacherLookThreePictureItem) baseAdapterItem).getHomeAttention();
            }
            // Only the first matching post is removed; the loop stops there.
            if (homeAttention != null && homeAttention.getPkid().equals(pkid)) {
                itemList.remove(i);
                break;
            }
        }
        dynamicAdapter.notifyDataSetChanged();
        // If the deletion empties the grid, paging stops and the footer shows the empty-content
        // text; otherwise paging is allowed again.
        if(dynamicAdapter.getCount() == 0){
            hasMoreData = false;
            footerView.setVisibility(View.VISIBLE);
            foot_pb.setVisibility(View.GONE);
            foot_txt.setText(R.string.empty_content_text);
        } else {
            hasMoreData = true;//为下拉刷新后进行设置
            mHasRequestedMore = false;//集合滑动到底部防止多次请求
        }
    }

    /**
     * 增加评论刷新
     */
    private void addCommentRefresh(Event.CommentClickEvent event) {
        PostCommentEntity postCommentEntity = event.getPostCommentEntity();
        String homePkid = event.getHomePkid();
        // Nothing changes when the event carries no comment entity.
        if (null != postCommentEntity) {
            for (int i = 0; i < dynamicAdapter.getCount(); i++) {
                BaseAdapterItem item = dynamicAdapter.getItem(i);
                HomeAttention homeAttention = null;
                if (item instanceof TeacherLookOnePictureItem) {
                    homeAttention = ((TeacherLookOnePictureItem) item).getHomeAttention();
                } else if (item instanceof TeacherLookThreePictureItem) {
                    homeAttention = ((TeacherLookThreePictureItem) item).getHomeAttention();
                }
                if (null != homeAttention && homeAttention.getPkid().equals(homePkid)) {
                    // The count is stored as text; for example "4" becomes "5".
                    String dicussnum = String.valueOf(Integer.parseInt(homeAttention.getDicussnum()) + 1);
                    homeAttention.setDicussnum(dicussnum);
                    // Only the first post with this id is updated.
                    break;
                }
            }
            dynamicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除评论刷新
     */
    private void deleteCommentRefresh(Event.CommentClickEvent event) {
        PostCommentEntity postCommentEntity = event.getPostCommentEntity();
        String homePkid = event.getHomePkid();
        if (null != postCommentEntity) {
            for (int i = 0; i < dynamicAdapter.getCount(); i++) {
                BaseAdapterItem item = dynamicAdapter.getItem(i);
                HomeAttention homeAttention = null;
                if (item instanceof TeacherLookOnePictureItem) {
                    homeAttention = ((TeacherLookOnePictureItem) item).getHomeAttention();
                } else if (item instanceof TeacherLookThreePictureItem) {
                    homeAttention = ((TeacherLookThreePictureItem) item).getHomeAttention();
                }
                if (null != homeAttention && homeAttention.getPkid().equals(homePkid)) {
                    int oldNum = 0;
                    String dicussnum = homeAttention.getDicussnum();
                    // An empty count is read as 0 and the result never drops below 0: "3" becomes
                    // "2", and "0" stays "0".
                    if (!StringUtil.isEmpty(dicussnum)) {
                        oldNum = Integer.parseInt(dicussnum);
                    }
                    int newNum = oldNum - 1;
                    homeAttention.setDicussnum(String.valueOf(newNum < 0 ? 0 : newNum));
                    break;
                }
            }
            dynamicAdapter.notifyDataSetChanged();
        }
    }

    /*
    * 点赞接口
    */
    private void onclickLike(String islike, String ppkid, String pkid, final int position) {
        // The progress dialog stays up until one of the callbacks below dismisses it.
        showProgressDialog();
        // The item is taken from itemList at the reported position when the like is sent.
        final BaseAdapterItem likedItem = itemList.get(position);
        String sessionId = PreferenceConfig.getInstance(TeacherLookSearchActivity.this).getSessionId();
        String senderId = PreferenceConfig.getInstance(TeacherLookSearchActivity.this).getPfprofileId();
        PostHttpClient.getInstance().likeService(sessionId, islike, ppkid, pkid, "publish", senderId,
                new UIListener<LikeResultEntity>() {
                    @Override
                    public void callFailBack(int status, String msg, Throwable error) {
                        ToastUtil.show(TeacherLookSearchActivity.this, R.string.msg_no_network);
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                    @Override
                    public void callBack(LikeResultEntity result, boolean success) {
                        if (success) {
                            String tag = result.getTag();
                            String number = result.getNumber();
                            HomeAttention homeAttention = null;
                            // The server tag decides the outcome: "1" means the like was added,
                            // "0" means it already existed and nothing changes, and any other
                            // value means it was removed.
                            switch (tag) {
                                case "1":
                                    ToastUtil.show(TeacherLookSearchActivity.this, "赞成功");
                                    // The row tapped is kept from the click, so a list changed in
                                    // between gets no other post updated.
                                    BaseAdapterItem baseAdapterItem = likedItem;
                                    if (baseAdapterItem instanceof TeacherLookOnePictureItem) {
                                        homeAttention = ((TeacherLookOnePictureItem) baseAdapterItem).getHomeAttention();
                                        homeAttention.setIslike("1");
                                        // The like count shown comes from the server's number, not
                                        // from adding one locally.
                                        homeAttention.setLiknenum(number);
                                    }
                                    if (baseAdapterItem instanceof TeacherLookThreePictureItem) {
                                        homeAttention = ((TeacherLookThreePictureItem) baseAdapterItem).getHomeAttention();
                                        homeAttention.setIslike("1");
                                        homeAttention.setLiknenum(number);
                                    }
                                    if (null != homeAttention) {
                                        UmengUtils.onPostLikeEvent(getApplicationContext(), "", "", "", homeAttention.getPkid());
                                        dynamicAdapter.notifyDataSetChanged();
                                        //接到点击事件后再进行刷新，同时更新各个页面
                                        Event.HometItemPayClickEvent event = new Event.HometItemPayClickEvent();
                                        event.setPkid(homeAttention.getPkid());
                                        event.setLiketag("1");
                                        event.setLiknenum(number);
                                        event.setTag("likeRefresh");
                                        // Other screens update their copy of the post from this
                                        // event; this activity also gets it through
                                        // onEventMainThread and applies the same values again.
                                        EventBus.getDefault().post(event);
                                    }
                                    break;

                                case "0":
                                    ToastUtil.show(TeacherLookSearchActivity.this, "你已经赞过该发布了");
                                    break;

                                default:
                                    ToastUtil.show(TeacherLookSearchActivity.this, "取消赞成功");
                                    baseAdapterItem = likedItem;
                                    if (baseAdapterItem instanceof TeacherLookOnePictureItem) {
                                        homeAttention = ((TeacherLookOnePictureItem) baseAdapterItem).getHomeAttention();
                                        homeAttention.setIslike("0");
                                        // The removed like stores "0" and the server's new count.
                                        homeAttention.setLiknenum(number);
                                    }
                                    if (baseAdapterItem instanceof TeacherLookThreePictureItem) {
                                        homeAttention = ((TeacherLookThreePictureItem) baseAdapterItem).getHomeAttention();
                                        homeAttention.setIslike("0");
                                        homeAttention.setLiknenum(number);
                                    }
                                    if (null != homeAttention) {
                                        UmengUtils.onPostLikeEvent(getApplicationContext(), "", "", "", homeAttention.getPkid());
                                        dynamicAdapter.notifyDataSetChanged();
                                        //接到点击事件后再进行刷新，同时更新各个页面
                                        Event.HometItemPayClickEvent event = new Event.HometItemPayClickEvent();
                                        event.setPkid(homeAttention.getPkid());
                                        event.setLiketag("0");
                                        event.setLiknenum(number);
                                        event.setTag("likeRefresh");
                                        EventBus.getDefault().post(event);
                                    }
                                    break;
                            }
                        } else {
                            // A response that is not a success changes no data and only shows an
                            // error toast.
                            ToastUtil.show(TeacherLookSearchActivity.this, R.string.network_interface_error);
                        }
                        // The dialog is dismissed after every handled response, whatever the tag.
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }
}
