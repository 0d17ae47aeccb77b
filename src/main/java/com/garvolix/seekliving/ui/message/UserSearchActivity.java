/*
 * Lets the signed-in user find other users through two panels, with viewtag recording which one is
 * showing. The main panel shows a paged, pull-to-refresh list of recommended users, with a header
 * linking to groups and to the user's own profile QR code. The search panel queries a user list by
 * phone (all-digit input) or by name as the user types, with results paged in tens, and shows a
 * per-profile search history. That history is a JSON array string stored in preferences under the
 * profile id plus "searchHaitao"; it is written by submits, result clicks and EventBus events, and
 * rendered as tappable tags. initData must find the views before initView wires listeners to them,
 * and the EventBus registration made there is undone in onDestroy.
 */
package com.garvolix.seekliving.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.moguding_3_0.activity.PersonalSpaceActivity;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserInfoEntity;
import com.garvolix.seekliving.moguding_3_0.ui.group.MyGroupActivity;
import com.garvolix.seekliving.network.BaseTextHttpResponseHandler;
import com.garvolix.seekliving.network.PracticeAsyncHttpClient;
import com.garvolix.seekliving.network.RequestParameters;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.QrCodeType;
import com.garvolix.seekliving.network.entity.UserEntity;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.qrcode.QrCodeScanActivity;
import com.garvolix.seekliving.ui.message.adapter.UserSearchAdapter;
import com.garvolix.seekliving.ui.message.adapter.UserSearchResultAdapter;
import com.garvolix.seekliving.util.dialog.ContextMenuDialog;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.util.textslider.FlowLayout;
import com.garvolix.seekliving.utils.BitmapUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.widget.ShowProfileQrCodeDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class UserSearchActivity
 */
public class UserSearchActivity extends TitleBarXActivity {

    /**
     * search_main_view and search_view are swapped by openSearch, clearView and onKeyDown, so only
     * one of them is visible at a time.
     */
    private LinearLayout search_main_view, search_view;
    private EditText edit_search_user;//用户搜索输入框
    private ImageView button_top;//返回顶部
    private TextView clane_txt, send_txt;
    /**
     * Holds "search_main" or "search" to mirror which panel is visible; onKeyDown reads it to
     * decide whether Back closes the search panel or finishes the activity.
     */
    private String viewtag = "search_main";
    private LinearLayout search_hid_layout;
    private FlowLayout history_layout;//搜索历史布局
    private TextView delete_haitao_txt;
    private PullToRefreshListView daren_listview;//推荐用户列表
    private ImageView search_view_break;
    private TextView foot_txt;
    private ProgressBar foot_pb;
    private View footerView;
    /**
     * Stops the scroll listener from firing several page loads for one reach-the-end; set when a
     * load starts, cleared when a non-empty page arrives or when scrolling moves again.
     */
    private boolean mHasRequestedMore;
    private UserSearchAdapter userSearchAdapter;//推荐用户适配器
    /**
     * 1-based page of recommended users; a response for page 1 replaces homelist, while later
     * pages append to it.
     */
    private int current_page = 1;
    /**
     * Every recommended user loaded so far; the adapter is refilled from this list after each
     * response, and item clicks index into it.
     */
    public List<UserEntity> homelist = new ArrayList<UserEntity>();
    /**
     * Turned false by an empty page, a failed request or unparsable JSON, which stops
     * scroll-triggered loading; only pull-to-refresh sets it back to true.
     */
    private boolean hasMoreData = true;

    private LinearLayout search_result_content_ll;
    private PullToRefreshListView dataListView;
    private UserSearchResultAdapter userAdapter;
    private View footerView_result;
    /**
     * Page of search results, reset to 1 on each text change and on pull-to-refresh so the next
     * response clears the old results first.
     */
    private int current_page_result = 1;

    private ShowProfileQrCodeDialog qrCodeDialog;

    /**
     * Launches this screen with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UserSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views must be looked up in initContentView before initView attaches listeners and
        // adapters to them, so this order must be kept.
        super.initData(savedInstanceState);
        initTitleView();
        initContentView();
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleView() {
        // The title bar's back control simply closes the screen, regardless of which panel is
        // open.
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(R.string.find_friend);
        setOtherImg(R.drawable.icon_qrcode_scan);
        // The extra title-bar icon starts the QR code scanner.
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQrcodeScan();
            }
        });
    }

    /**
     * 初始化内容视图
     */
    private void initContentView() {
        //搜索主界面
        search_main_view = (LinearLayout) findViewById(R.id.search_main_view);
        //搜索界面
        search_view = (LinearLayout) findViewById(R.id.search_view);
        //搜索文本框
        edit_search_user = (EditText) findViewById(R.id.edit_search_user);
        //取消搜索文本按钮
        clane_txt = (TextView) findViewById(R.id.clane_txt);
        //搜索文本按钮
        send_txt = (TextView) findViewById(R.id.send_txt);
        //搜索视图
        search_hid_layout = (LinearLayout) findViewById(R.id.search_hid_layout);
        //搜索历史视图
        history_layout = (FlowLayout) findViewById(R.id.history_layout);
        //清除历史搜索
        delete_haitao_txt = (TextView) findViewById(R.id.delete_haitao_txt);
        //推荐用户列表
        daren_listview = (PullToRefreshListView) findViewById(R.id.daren_listview);
        //返回顶部
        button_top = (ImageView) findViewById(R.id.button_top);

        //搜索界面返回
        search_view_break = (ImageView) findViewById(R.id.search_view_break);

        //搜索结果内容展示父布局
        search_result_content_ll = (LinearLayout) findViewById(R.id.search_result_content_ll);
        //搜索结果内容展示控件
        dataListView = (PullToRefreshListView) findViewById(R.id.list_view);
    }


    /**
     * 打开二维码扫描
     */
    private void openQrcodeScan() {
        // Starts the scanner without asking for a result, so nothing here reacts when it closes.
        startActivity(new Intent(UserSearchActivity.this, QrCodeScanActivity.class));
    }

    /**
     * Drives the search panel from the text field: any non-empty text switches to results and
     * requests page 1 for the whole current text, while empty text hides and clears the results
     * and shows the history instead.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Fires on every edit, so typing "l" and then "li" sends two separate page-1 requests,
            // one for each full string.
            if (s != null && s.length() > 0) {

                clane_txt.setVisibility(View.GONE);
                send_txt.setVisibility(View.VISIBLE);

                search_hid_layout.setVisibility(View.GONE);

                search_result_content_ll.setVisibility(View.VISIBLE);
                dataListView.setVisibility(View.VISIBLE);


                // searchstr is read later by requestHttpSearchResult to build the query and by the
                // result click handler to save history.
                searchstr = s.toString();
                // Resetting to page 1 makes the response handler clear the previous query's
                // results before adding the new ones.
                current_page_result = 1;
                requestHttpSearchResult();
            } else {

                search_result_content_ll.setVisibility(View.GONE);
                dataListView.setVisibility(View.GONE);
                // Uses userAdapter, which loadSearchResultListView creates at the end of initView.
                userAdapter.clearModel();
                userAdapter.notifyDataSetChanged();

                searchstr = "";

                clane_txt.setVisibility(View.VISIBLE);
                send_txt.setVisibility(View.GONE);

                // Rebuilds the history tags, which also decides whether the history area is shown.
                loadSearchHaitao();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Has the single-View signature that a layout onClick attribute calls, and simply finishes the
     * screen.
     */
    public void openbreak(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        // Matches the register call in initData, and closes any progress dialog still showing as
        // the activity goes away.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != mypDialog && mypDialog.isShowing())
            mypDialog.dismiss();
    }

    public void initView() {
        try {
            // The footer is added before setAdapter; on older Android releases a ListView rejects
            // footers added after an adapter is set.
            LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            footerView = inflater.inflate(R.layout.layout_loading_footer, null);
            daren_listview.getRefreshableView().addFooterView(footerView);

            foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
            foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);

            // The adapter reports avatar taps and follow taps back here by user id, which open the
            // profile or send a friend request.
            userSearchAdapter = new UserSearchAdapter(UserSearchActivity.this);
            userSearchAdapter.setOnUserSearchActionListener(new UserSearchAdapter.OnUserSearchActionListener() {
                /**
                 * 头像点击
                 *
                 * @param userId
                 */
                @Override
                public void onHeadClick(String userId) {
                    openUserInfoDetail(userId);
                }

                /**
                 * 关注点击
                 *
                 * @param userId
                 */
                @Override
                public void onFollowClick(String userId) {
                    requestHttpApplyFriend(userId);
                }
            });
            daren_listview.getRefreshableView().setAdapter(userSearchAdapter);

            // This header holds the "my groups" and "my QR code" entries, whose click listeners
            // are set near the end of this method.
            View headerView = View.inflate(this, R.layout.user_search_hread_view, null);

            daren_listview.getRefreshableView().addHeaderView(headerView);

            LinearLayout myGroupsLayout = (LinearLayout) headerView.findViewById(R.id.ll_my_groups);

            TextView myQrcodeText = (TextView) headerView.findViewById(R.id.my_qrcode_tv);

            // First load: current_page is 1 and this is not a refresh, so AddItemToContainer shows
            // the progress dialog.
            AddItemToContainer(false);

            // Kept hidden until a scroll reaches the end and a further page is requested.
            footerView.setVisibility(View.GONE);

            // PauseOnScrollListener pauses image loading while scrolling and while flinging (the
            // two true flags) and passes events on to the listener given here.
            daren_listview.setOnScrollListener(new PauseOnScrollListener(
                    ImageLoader.getInstance(), true, true,
                    new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {

                            // Any scroll movement re-arms the load-more check below.
                            if (scrollState != SCROLL_STATE_IDLE) {
                                mHasRequestedMore = false;
                            }
                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem,
                                             int visibleItemCount, int totalItemCount) {

                            // Loads the next page once the last visible row reaches the total row
                            // count, which includes header and footer rows. For example, first 15
                            // plus 8 visible equals total 23, so page 2 is requested once and
                            // mHasRequestedMore blocks repeats.
                            if (!mHasRequestedMore && homelist.size() > 0
                                    && firstVisibleItem + visibleItemCount >= totalItemCount && hasMoreData) {
                                if (footerView.getVisibility() == View.GONE)
                                    footerView.setVisibility(View.VISIBLE);

                                mHasRequestedMore = true;
                                current_page += 1;
                                AddItemToContainer(false);
                            }

                            // The back-to-top button appears once the bottom visible row passes
                            // row 20, for example first 14 plus 7 visible is 21, and hides again
                            // above that.
                            if (firstVisibleItem + visibleItemCount > 20) {
                                if (button_top.getVisibility() != View.VISIBLE)
                                    button_top.setVisibility(View.VISIBLE);
                            } else {
                                if (button_top.getVisibility() != View.GONE)
                                    button_top.setVisibility(View.GONE);
                            }
                        }
                    }));

            daren_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Restarts from page 1 and re-enables paging; passing true skips the progress
                    // dialog, since the pull-to-refresh control shows its own indicator.
                    current_page = 1;
                    hasMoreData = true;
                    AddItemToContainer(true);
                }
            });

            daren_listview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The list's positions include the rows above the first user, which the code
                    // treats as two, so tapping position 2 opens homelist[0]. The footer row then
                    // maps to homelist.size() and fails the check, and a header row gives a
                    // negative index whose exception the catch absorbs.
                    position = position - 2;
                    try {
                        if (position < homelist.size()) {
                            UserEntity userEntity = homelist.get(position);
                            if (userEntity != null) {
                                openUserInfoDetail(userEntity.getPfid());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            button_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turning stackFromBottom on and back off makes the ListView lay its rows out
                    // again from the top, which is how this button jumps to the first row.
                    ListView listView = daren_listview.getRefreshableView();
                    if (!listView.isStackFromBottom()) {
                        listView.setStackFromBottom(true);
                    }
                    listView.setStackFromBottom(false);
                    userSearchAdapter.notifyDataSetChanged();
                }
            });

            // The cancel text and the search panel's back arrow both go through clearView,
            // returning to the main panel.
            clane_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearView(v);
                }
            });

            // The send text, the keyboard search action and the Enter key all go through
            // sendValue.
            send_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendValue(v);
                }
            });

            delete_haitao_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteHaitao(v);
                }
            });

            search_view_break.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearView(v);
                }
            });

            // From here on every edit triggers textWatcher, so search requests begin as soon as
            // the user types.
            edit_search_user.addTextChangedListener(textWatcher);

            edit_search_user.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {
                    // Submits on the keyboard's search action or on an Enter key event; returning
                    // true consumes the event so the field does not handle it as well.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                            (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        sendValue(v);
                        return true;
                    }
                    return false;
                }
            });
            myGroupsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGroupList();
                }
            });
            myQrcodeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProfileQrCode();
                }
            });
            // Runs last, creating the search results adapter and list listeners that textWatcher
            // relies on.
            loadSearchResultListView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请添加好友
     *
     * @param userId
     */
    private void requestHttpApplyFriend(String userId) {
        // Each callback path dismisses this dialog, whether the request succeeded, was rejected or
        // failed.
        showProgressDialog(false);
        GongXueYunApi.getInstance().friendApply(userId, "", new UIListener<String>() {
            @Override
            public void callBack(String object, boolean isSuccess) {
                // A rejection shows the returned text when it is non-empty, otherwise a fixed
                // failure message; callFailBack only closes the dialog and shows nothing.
                if (isSuccess) {
                    ToastUtil.show(UserSearchActivity.this, "申请成功");
                } else {
                    if (!StringUtil.isEmpty(object)) {
                        ToastUtil.show(UserSearchActivity.this, object);
                    } else {
                        ToastUtil.show(UserSearchActivity.this, "申请失败");
                    }
                }

                if (null != mypDialog && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int statusCode, String message, Throwable exception) {

                if (null != mypDialog && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    /**
     * 显示我的二维码
     */
    private void showProfileQrCode() {
        // The dialog is built once and reused. A long press on it opens ContextMenuDialog for
        // result with request code 3 and type 100, which onActivityResult handles.
        if (qrCodeDialog == null) {
            qrCodeDialog = new ShowProfileQrCodeDialog(UserSearchActivity.this, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    startActivityForResult(
                            new Intent(UserSearchActivity.this, ContextMenuDialog.class)
                                    .putExtra("imgurl", "")
                                    .putExtra("type", 100), 3);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
        // The QR content is rebuilt on every show from WEBSITEURL, the profile QR type value and
        // the stored userId, joined by slashes, so it follows the current stored user id.
        qrCodeDialog.setProfileInfo(HttpConstantApi.WEBSITEURL + "/" + QrCodeType.QrCodeProfile.getValue() + "/" +
                SPUtils.getInstance().getString("userId"));
        if (!qrCodeDialog.isShowing()) {
            qrCodeDialog.showDialog();
        }
    }

    /**
     * 用户详情
     *
     * @param userId 用户id
     */
    private void openUserInfoDetail(String userId) {
        // PersonalSpaceActivity receives the user id under the "userId" extra; the bundle passed
        // to putExtras carries nothing.
        Intent intent = new Intent(this, PersonalSpaceActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("userId", userId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Handled on the main thread because it changes views. Only events tagged "loadSearch" do
     * anything; they add the event's search string to history with the same rules as
     * cacheHistorySearch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    //接收EventBus提交的数据
    public void onEventMainThread(Event.UserSearchEvent event) {
        try {
            if (event.getTag().equals("loadSearch")) {

                //取出消息内容
                String searchstr = event.getSearchstr();

                // History is stored per profile under the profile id plus "searchHaitao";
                // cacheHistorySearch, deleteHaitao and loadSearchHaitao all build the same key.
                String fliterKey = PreferenceConfig.getInstance(UserSearchActivity.this).getPfprofileId() + "searchHaitao";
                String matchTeacher = PreferenceConfig.getInstance(UserSearchActivity.this).getValue(fliterKey, "");

                // An empty stored value means there is no history, which is also what deleteHaitao
                // writes.
                if (!matchTeacher.equals("")) {

                    JSONArray matchTeacherarr = new JSONArray(matchTeacher);

                    // Exact-match duplicate check: with history ["li","wang"], "li" changes
                    // nothing and skips the reload, while "zhao" is appended to give
                    // ["li","wang","zhao"].
                    boolean isself = false;
                    for (int i = 0; i < matchTeacherarr.length(); i++) {
                        if (searchstr.equals(matchTeacherarr.getString(i))) {
                            isself = true;
                            break;
                        }
                    }

                    if (!isself) {
                        matchTeacherarr.put(searchstr);
                        PreferenceConfig.getInstance(UserSearchActivity.this).saveSharedPerferences(
                                PreferenceConfig.getInstance(UserSearchActivity.this).getPfprofileId()
                                        + "searchHaitao",
                                matchTeacherarr.toString());
                        loadSearchHaitao();
                    }

                } else {

                    // The first entry starts a new one-element array.
                    JSONArray mjsonArray = new JSONArray();

                    mjsonArray.put(searchstr);

                    PreferenceConfig.getInstance(UserSearchActivity.this).saveSharedPerferences(
                            PreferenceConfig.getInstance(UserSearchActivity.this).getPfprofileId() + "searchHaitao",
                            mjsonArray.toString());

                    loadSearchHaitao();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开群组
     */
    private void openGroupList() {
        startActivity(new Intent(this, MyGroupActivity.class));
    }


    //打开搜索视图
    public void openSearch(View view) {
        try {
            // Shows the search panel and its history; its single View parameter fits a layout
            // onClick attribute.
            viewtag = "search";
            search_main_view.setVisibility(View.GONE);
            search_view.setVisibility(View.VISIBLE);
            loadSearchHaitao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除搜索界面
     *
     * @param view
     */
    public void clearView(View view) {
        try {
            // Clearing the text fires textWatcher's empty branch, which hides and clears the
            // results and reloads history before the panels are swapped.
            viewtag = "search_main";
            edit_search_user.setText("");
            search_main_view.setVisibility(View.VISIBLE);
            search_view.setVisibility(View.GONE);

            // Closes the keyboard, since the search field it was typing into is now hidden.
            Tools.HideKeyboard(edit_search_user);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //提交搜索
    public void sendValue(View view) {
        try {
            // History keeps the text exactly as typed, while the result screen gets it trimmed, so
            // "li " and "li" are saved as separate entries but search the same way.
            String searchkeyword = edit_search_user.getText().toString();
            cacheHistorySearch(searchkeyword);
            Intent intent = new Intent(UserSearchActivity.this, UserSearchResultActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtra("searchstr", searchkeyword.trim());
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 缓存搜索历史
     *
     * @param commString
     */
    private void cacheHistorySearch(String commString) {
        // Uses the same per-profile JSON array and duplicate rules as the EventBus handler: append
        // when new, and reload the tags only when something changed.
        try {

            String fliterKey = PreferenceConfig.getInstance(UserSearchActivity.this).getPfprofileId()
                    + "searchHaitao";
            String matchTeacher = PreferenceConfig.getInstance(UserSearchActivity.this).getValue(fliterKey, "");

            if (!matchTeacher.equals("")) {

                JSONArray matchTeacherarr = new JSONArray(matchTeacher);

                boolean isself = false;
                for (int i = 0; i < matchTeacherarr.length(); i++) {
                    String match = matchTeacherarr.getString(i);
                    // An exception here, such as from unparsable stored JSON or a null argument,
                    // is caught and only printed, so the search still goes ahead.
                    if (commString.equals(match)) {
                        isself = true;
                        break;
                    }
                }

                if (!isself) {
                    matchTeacherarr.put(commString);
                    PreferenceConfig.getInstance(UserSearchActivity.this).saveSharedPerferences(
                            PreferenceConfig.getInstance(UserSearchActivity.this).getPfprofileId()
                                    + "searchHaitao",
                            matchTeacherarr.toString());
                    loadSearchHaitao();
                }

            } else {

                JSONArray mjsonArray = new JSONArray();

                mjsonArray.put(commString);

                PreferenceConfig.getInstance(UserSearchActivity.this).saveSharedPerferences(
                        PreferenceConfig.getInstance(UserSearchActivity.this).getPfprofileId() + "searchHaitao",
                        mjsonArray.toString());

                loadSearchHaitao();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //清除搜索
    public void deleteHaitao(View view) {
        try {
            // Writing an empty string clears the history; every reader treats it as no history, so
            // the reload hides the history area.
            PreferenceConfig.getInstance(UserSearchActivity.this).saveSharedPerferences(PreferenceConfig
                    .getInstance(UserSearchActivity.this).getPfprofileId() + "searchHaitao", "");

            loadSearchHaitao();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载搜索历史
     */
    public void loadSearchHaitao() {
        try {
            // Old tags are removed first so that repeated calls rebuild the list rather than
            // adding duplicates.
            history_layout.removeAllViews();

            String matchTeacher = PreferenceConfig.getInstance(UserSearchActivity.this).getValue(PreferenceConfig
                    .getInstance(UserSearchActivity.this).getPfprofileId() + "searchHaitao", "");

            if (!matchTeacher.equals("")) {

                // The history area is visible only while at least one entry is stored.
                search_hid_layout.setVisibility(View.VISIBLE);

                JSONArray matchTeacherarr = new JSONArray(matchTeacher);

                for (int i = 0; i < matchTeacherarr.length(); i++) {

                    // Each entry becomes a tappable tag in stored order, so the oldest comes
                    // first.
                    final String title = matchTeacherarr.getString(i);

                    TextView tv = new TextView(UserSearchActivity.this);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    tv.setLayoutParams(params);
                    tv.setClickable(true);
                    tv.setText(title);
                    tv.setTextColor(getResources().getColor(R.color.lable_btn_click_txt_color));
                    tv.setTextSize(12);
                    // Padding is 10dp left and right and 4dp top and bottom, converted to pixels;
                    // setTextSize(12) is in sp.
                    int pline = Tools.dip2px(UserSearchActivity.this, 4);
                    int pinit = Tools.dip2px(UserSearchActivity.this, 10);
                    tv.setPadding(pinit, pline, pinit, pline);
                    tv.setBackgroundResource(R.drawable.lable_btn_default);
                    tv.setGravity(Gravity.CENTER);

                    history_layout.addView(tv);

                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // A tag opens the result screen with its text as stored, and this path
                            // writes nothing back to history.
                            Intent intent = new Intent(UserSearchActivity.this, UserSearchResultActivity.class);
                            Bundle bundle = new Bundle();
                            intent.putExtra("searchstr", ((TextView) v).getText().toString());
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                    });
                }
            } else {
                search_hid_layout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In the search panel, Back clears the text (which runs textWatcher) and returns to the
        // main panel without finishing; otherwise it closes the screen. Returning true keeps the
        // default Back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (viewtag.equals("search")) {
                viewtag = "search_main";
                edit_search_user.setText("");
                search_main_view.setVisibility(View.VISIBLE);
                search_view.setVisibility(View.GONE);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加载推荐用户列表
     */
    private void AddItemToContainer(final boolean isrefresh) {

        try {

            // The blocking dialog is shown only for the initial page-1 load; later pages show the
            // list footer, and refreshes show the pull indicator.
            if (current_page == 1 && !isrefresh) {
                // 弹出加载对话框
                showProgressDialog();
            }

            RequestParameters params = new RequestParameters();

            params.put("userid", PreferenceConfig.getInstance(UserSearchActivity.this).getPfprofileId());
            // The page is read from current_page when the request is built, and the response
            // handler reads current_page again when it arrives.
            params.put("page", String.valueOf(current_page));

            PracticeAsyncHttpClient.aliPostHttps("/v2/social/follow/recommend", params, new BaseTextHttpResponseHandler() {

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            // A failed request stops further scroll loading until a
                            // pull-to-refresh.
                            hasMoreData = false;
                            daren_listview.onRefreshComplete();
                            if (null != mypDialog && mypDialog.isShowing()) {
                                mypDialog.dismiss();
                            }
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            try {

                                // The response must be an object with a "data" array; anything
                                // else throws JSONException and is handled as the end of data
                                // below.
                                JSONArray jsonArray = new JSONObject(responseString).getJSONArray("data");
                                if (current_page == 1) {
                                    homelist.clear();
                                }

                                if (jsonArray != null && jsonArray.length() > 0) {

                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        // Each element is turned back into a JSON string and
                                        // parsed by GsonUtils into a UserEntity.
                                        String keyword = jsonArray.getJSONObject(i).toString();

                                        UserEntity userEntity = GsonUtils.fromJson(keyword, UserEntity.class);

                                        homelist.add(userEntity);
                                    }

                                    // Load-more is re-armed only when the page brought users, so
                                    // an empty page leaves the trigger blocked.
                                    mHasRequestedMore = false;
                                } else {
                                    // On an empty page the footer stays visible with the spinner
                                    // hidden and the empty-content text, and paging stops.
                                    foot_pb.setVisibility(View.GONE);
                                    foot_txt.setText(R.string.empty_content_text);
                                    hasMoreData = false;
                                }

                                // The adapter is rebuilt from the whole homelist on every response
                                // rather than adding only the new page.
                                userSearchAdapter.clearModel();
                                userSearchAdapter.addModels(homelist);
                                userSearchAdapter.notifyDataSetChanged();

                                daren_listview.onRefreshComplete();
                                if (null != mypDialog && mypDialog.isShowing()) {
                                    mypDialog.dismiss();
                                }
                            } catch (JSONException e) {
                                hasMoreData = false;
                                daren_listview.onRefreshComplete();
                                if (null != mypDialog && mypDialog.isShowing()) {
                                    mypDialog.dismiss();
                                }
                            }
                        }
                    },
                    0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The current query, set by textWatcher. It is null before any typing; requestHttpSearchResult
     * sends a null query as a name, since isNumeric(null) is false.
     */
    private String searchstr;

    /**
     * 初始化搜索结果列表
     */
    public void loadSearchResultListView() {
        try {

            footerView_result = LayoutInflater.from(UserSearchActivity.this).inflate(R.layout.layout_loading_footer, null);

            // A cache color hint of 0 makes the list's scrolling cache transparent, so the
            // background shows through while scrolling.
            dataListView.getRefreshableView().setCacheColorHint(0);
            dataListView.getRefreshableView().addFooterView(footerView_result);
            dataListView.getRefreshableView().setFooterDividersEnabled(false);

            footerView_result.setVisibility(View.GONE);

            userAdapter = new UserSearchResultAdapter(UserSearchActivity.this);

            dataListView.getRefreshableView().setAdapter(userAdapter);

            // Only pauses image loading while scrolling; both inner callbacks are empty because
            // this list pages through the last-item listener below.
            dataListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true,
                    new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                        }
                    }));

            dataListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    current_page_result = 1;
                    requestHttpSearchResult();
                }
            });

            dataListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {

                    // A further page is requested only when the result count is a non-zero
                    // multiple of 10, the page size sent to userCenterList. For example, 20
                    // results request page 3, while 23 results mean the last page was short, so
                    // the footer is hidden.
                    if (userAdapter.getCount() > 0 && userAdapter.getCount() % 10 == 0) {
                        footerView_result.setVisibility(View.VISIBLE);
                        current_page_result += 1;
                        requestHttpSearchResult();
                    } else {
                        footerView_result.setVisibility(View.GONE);
                    }

                }
            });

            // A tap saves the current query to history and then opens the user's profile; position
            // - 1 skips the one row the code treats as coming before the first result.
            dataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        cacheHistorySearch(searchstr);

                        // 点击进入个人详情页
                        UserInfoEntity infoEntity = (UserInfoEntity) userAdapter.getItem(position - 1);
                        openUserInfoDetail(infoEntity.getUserId());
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
     * 搜索
     */
    private void requestHttpSearchResult() {

        try {

            String phone = "";
            String name = "";


            // Input made only of digits is sent as a phone number and anything else as a name, so
            // "138" searches by phone and "li3" by name; the other field stays empty.
            if (org.apache.commons.lang3.StringUtils.isNumeric(searchstr)) {
                phone = searchstr;
            } else {
                name = searchstr;
            }

            // Asks for page current_page_result with 10 results per page, the same size the
            // last-item check divides by.
            GongXueYunApi.getInstance().userCenterList(current_page_result, 10, phone, name, new UIListener<String>() {
                @Override
                public void callBack(String object, boolean isSuccess) {
                    // Only a page-1 response clears the adapter, so later pages append to what is
                    // already shown.
                    if (current_page_result == 1) {
                        userAdapter.clearModel();
                    }
                    if (isSuccess) {
                        // fastjson extracts the "data" field as a string, and Gson then parses it
                        // into a list of UserInfoEntity.
                        String dataJson = JSON.parseObject(object).getString("data");

                        Type resultType = new TypeToken<List<UserInfoEntity>>() {
                        }.getType();

                        List<UserInfoEntity> userInfoEntities = new Gson().fromJson(dataJson, resultType);

                        if (null != userInfoEntities && userInfoEntities.size() > 0) {
                            userAdapter.addModels(userInfoEntities);
                            userAdapter.notifyDataSetChanged();
                        } else {
                            // An empty or null page hides the loading footer and leaves the
                            // existing results in place.
                            footerView_result.setVisibility(View.GONE);
                            userAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // On an unsuccessful response the footer is hidden and the returned text
                        // is shown when it is non-empty.
                        footerView_result.setVisibility(View.GONE);
                        userAdapter.notifyDataSetChanged();
                        if (!StringUtils.isEmpty(object)) {
                            ToastUtil.show(UserSearchActivity.this, object);
                        }
                    }
                    dataListView.onRefreshComplete();
                }

                @Override
                public void callFailBack(int statusCode, String message, Throwable exception) {
                    // A transport failure only stops the refresh indicator; the results and footer
                    // stay as they were.
                    dataListView.onRefreshComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 comes only from the QR dialog's long press, so qrCodeDialog already
        // exists here; result code 100 makes BitmapUtil capture and save the dialog's content
        // view.
        if (requestCode == 3) {
            if (resultCode == 100) {
                BitmapUtil.GetandSaveCurrentImage(UserSearchActivity.this, qrCodeDialog.getLl_dialog_content());
            }
        }
    }

    /**
     * Returns a fixed label for this screen.
     */
    private String getActivityName() {
        return "UserSearchActivity";
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_search_view;
    }
}
