/*
 * Lets the user pick friends (and groups) to mention in a post, with the combined number of picks
 * capped at maxSize. onCreate reads the already-selected users and groups from the Intent, builds
 * the title bar and the loading cover, then sets up a pull-to-refresh list. That list has a header
 * holding a search box, a collapsible group section and a friend section toggle. It then requests
 * the friend list. Row taps mutate selectUserList and selectGroupList, which the search filter,
 * the reload callback and the confirm button all share. Confirming posts those lists on EventBus
 * under the tag "remindFriend" instead of returning an Activity result.
 */
package com.garvolix.seekliving.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserInfoEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.GroupObject;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.publish.adapter.SelectFriendAdapter;
import com.garvolix.seekliving.ui.publish.adapter.SelectGroupAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishRemindFriendActivity extends TitleBarActivity {

    private LoadingLayout loadingLayout;
    private PullToRefreshListView friend_lv;
    private View headView;
    private EditText edit_search_user;                              // 搜索好友
    private LinearLayout group_list_content, my_friend_ll,          // 群列表内容
            ll_my_groups;                                           // 我的群分组
    private ListViewForScrollView group_lv;                         // 我的群列表
    private SelectFriendAdapter selectFriendAdapter;                // 好友列表适配器
    private SelectGroupAdapter selectGroupAdapter;                  // 群列表适配器
    private ImageView group_arrow_iv, friend_arrow_iv;              // 群列表,好友列表是否展开图片
    /**
     * True while the friend section is expanded; openFriend flips it and empties or refills the
     * friend adapter to match.
     */
    private boolean isShowFriend = true;
    private LinearLayout group_content_ll;

    /**
     * glist and dlist hold the full, unfiltered data; the adapters only show a filtered copy,
     * which the search watcher rebuilds from these lists.
     */
    private List<GroupObject> glist;                                // 群列表数据
    private List<UserInfoEntity> dlist;                   // 好友列表数据
    private boolean hasMoreData;

    /**
     * Starts as the caller's list from the Intent, is changed by row taps and is sent as-is in the
     * confirm event.
     */
    private ArrayList<UserInfoEntity> selectUserList;               // 已经被选中的好友列表
    private ArrayList<GroupObject> selectGroupList;                 // 已经被选中的群列表
    /**
     * User IDs are kept apart from the entities because a reload returns new objects, and the IDs
     * are what lets the response callback re-check them.
     */
    private ArrayList<String> selectUserPfids;                      // 已经被选中的好友列表ID
    private ArrayList<String> selectGroupIds;                       // 已经被选中的群列表ID
    /**
     * Caps friends plus groups together; the "maxSize" extra overrides this default.
     */
    private int maxSize = 10;                                       // @好友最大个数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_remind_friend);
        // getBundleData must run before the rest because the click handlers and the friend
        // response callback read the selected lists. initContentView must precede initData because
        // the callback writes into selectFriendAdapter and friend_lv.
        getBundleData();
        initTitle();
        initLoadingLayout();
        initContentView();
        initData();
    }

    private void getBundleData() {
        Intent intent = getIntent();
        maxSize = intent.getIntExtra("maxSize", 10);
        // Both lists are dereferenced right below, so callers must always pass these extras, even
        // if they are empty lists.
        selectUserList = (ArrayList<UserInfoEntity>) intent.getSerializableExtra("selectUserList");
        selectGroupList = (ArrayList<GroupObject>) intent.getSerializableExtra("selectGroupList");
        selectUserPfids = new ArrayList<String>();
        selectGroupIds = new ArrayList<String>();
        // These IDs feed the re-check step in requestHttpListFriend's success callback.
        for (int i = 0; i < selectUserList.size(); i++) {
            selectUserPfids.add(selectUserList.get(i).getUserId());
        }
        for (int i = 0; i < selectGroupList.size(); i++) {
            selectGroupIds.add(selectGroupList.get(i).getGroupId());
        }
    }

    private void initTitle() {
        setBackImg(R.drawable.icon_back_black);
        setTitleName(R.string.remind_friend_text);
        setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The search box may have opened the soft keyboard, so it is closed before
                // leaving.
                Tools.HideKeyboard(edit_search_user);
                finish();
            }
        });
        setOtherText(R.string.sure_text);
        showOtherText(true);
        setOtherImgListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The confirm button is disabled at once to block repeat taps; sureRemindFriends
                // re-enables it only when validation fails, otherwise the activity finishes.
                setOtherClickable(false);
                sureRemindFriends();
            }
        });
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            // The spinner covers the content until the first friend response or failure calls
            // hideLoading.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.remind_content_ll));
            loadingLayout.showLoading();
        }
    }

    private void initContentView() {
        friend_lv = (PullToRefreshListView) findViewById(R.id.friend_lv);
        initHeadView();
        selectFriendAdapter = new SelectFriendAdapter(this);
        friend_lv.getRefreshableView().setAdapter(selectFriendAdapter);
        // Pauses ImageLoader while the list scrolls and while it flings (the two true flags) and
        // forwards events to the empty inner listener.
        friend_lv.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        }));
        // Pull-to-refresh reruns both loads; the friend request ends the refresh animation in
        // either callback.
        friend_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getMyGroup();
                requestHttpListFriend();
            }
        });
        friend_lv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
            }
        });
        friend_lv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The limit is checked before the toggle, so once the combined count of friends
                // and groups reaches maxSize only unchecking a selected row is allowed.
                if ((selectUserList.size() + selectGroupList.size()) >= maxSize
                        && !((UserInfoEntity) selectFriendAdapter.getItem(position - 2)).isCheck()) {
                    // Example: with maxSize 10, 6 friends and 4 groups already chosen (total 10),
                    // a tap on an unchecked friend stops here, while a tap on a checked friend
                    // passes and unchecks it.
                    ToastUtil.show(PublishRemindFriendActivity.this,getString(R.string.publish_remind_count, maxSize + ""));
                    return;
                }
                // 列表前有下拉刷新头和搜索头两个头部
                UserInfoEntity bean = (UserInfoEntity) selectFriendAdapter
                        .getItem(position - 2);
                // The flag lives on the entity the adapter shows, so the redraw reflects it; the
                // add or remove below keeps selectUserList in step with the flag.
                bean.setCheck(!bean.isCheck());
                selectFriendAdapter.notifyDataSetChanged();
                if (bean.isCheck()) {
                    selectUserList.add(bean);
                } else {
                    selectUserList.remove(bean);
                }
            }
        });
    }

    private void initHeadView() {
        // Inflated with no parent and added as a list header at the end of this method; together
        // with the pull-to-refresh header it shifts friend rows to position 2.
        headView = LayoutInflater.from(this).inflate(R.layout.remind_friend_head_view, null);
        edit_search_user = (EditText) headView.findViewById(R.id.edit_search_user);
        edit_search_user.addTextChangedListener(textWatcher);
        group_content_ll = (LinearLayout) headView.findViewById(R.id.group_content_ll);
        // The group section starts hidden.
        group_content_ll.setVisibility(View.GONE);
        group_list_content = (LinearLayout) headView.findViewById(R.id.group_list_content);
        ll_my_groups = (LinearLayout) headView.findViewById(R.id.ll_my_groups);
        ll_my_groups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGroupList();
            }
        });
        group_arrow_iv = (ImageView) headView.findViewById(R.id.group_arrow_iv);
        my_friend_ll = (LinearLayout) headView.findViewById(R.id.my_friend_ll);
        my_friend_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFriend();
            }
        });

        // 我的群
        friend_arrow_iv = (ImageView) headView.findViewById(R.id.friend_arrow_iv);
        // The group list lives inside the header of the outer friend list, so both scroll as one.
        group_lv = (ListViewForScrollView) headView.findViewById(R.id.group_lv);
        selectGroupAdapter = new SelectGroupAdapter(this);
        group_lv.setAdapter(selectGroupAdapter);
        group_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // This check ignores the row's current state, so at the cap every group tap is
                // refused, including one on an already checked group.
                if ((selectUserList.size() + selectGroupList.size()) >= maxSize) {
                    ToastUtil.show(PublishRemindFriendActivity.this, getString(R.string.publish_remind_count, maxSize+""));
                    return;
                }
                // group_lv has no header views, so position indexes the adapter directly.
                GroupObject bean = (GroupObject) selectGroupAdapter.getItem(position);
                bean.setCheck(!bean.isCheck());
                selectGroupAdapter.notifyDataSetChanged();
                if (bean.isCheck()) {
                    selectGroupList.add(bean);
                } else {
                    selectGroupList.remove(bean);
                }
            }
        });

        // 添加头部
        friend_lv.getRefreshableView().addHeaderView(headView);
    }

    private void initData() {
        // Both lists exist before any request returns, so search typing or openFriend before the
        // response works on empty data.
        glist = new ArrayList<GroupObject>();
        dlist = new ArrayList<UserInfoEntity>();

        getMyGroup();
        requestHttpListFriend();// 获取好友列表数据
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A non-empty query filters case-insensitively; an empty one restores the full lists.
            // Example: typing "Li" searches for "li", so the nickname "Lily" matches, and so does
            // a group whose member names contain "liam".
            if (s != null && s.length() > 0) {

                String searchInfo = s.toString().toLowerCase();
                List<UserInfoEntity> data = new ArrayList<UserInfoEntity>();
                for (int i = 0; i < dlist.size(); i++) {
                    UserInfoEntity item = dlist.get(i);
                    String name = item.getNikeName();
                    // Friends without a nickname never match a non-empty query.
                    if (!StringUtil.isEmpty(name) && name.toLowerCase().contains(searchInfo)) {
                        data.add(item);
                    }
                }
                selectFriendAdapter.clearModel();
                selectFriendAdapter.addModels(data);
                selectFriendAdapter.notifyDataSetChanged();

                List<GroupObject> groupData = new ArrayList<GroupObject>();
                for (int i = 0; i < glist.size(); i++) {
                    GroupObject item = glist.get(i);
                    String groupName = item.getGroupName();
                    String userNames = item.getUserNames();
                    // A group without a name can match only on its member names; userNames is read
                    // without a null check in both branches.
                    if (StringUtil.isEmpty(groupName)) {
                        if (userNames.toLowerCase().indexOf(searchInfo) != -1) {
                            groupData.add(item);
                        }
                    } else {
                        if (groupName.toLowerCase().indexOf(searchInfo) != -1 ||
                                userNames.toLowerCase().indexOf(searchInfo) != -1) {
                            groupData.add(item);
                        }
                    }
                }
                selectGroupAdapter.clearModel();
                selectGroupAdapter.addModels(groupData);
                selectGroupAdapter.notifyDataSetChanged();
            } else {
                // The full friend list is restored here whatever the value of isShowFriend.
                selectFriendAdapter.clearModel();
                selectFriendAdapter.addModels(dlist);
                selectFriendAdapter.notifyDataSetChanged();
                selectGroupAdapter.clearModel();
                selectGroupAdapter.addModels(glist);
                selectGroupAdapter.notifyDataSetChanged();
            }
            friend_lv.onRefreshComplete();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void openGroupList() {
        // Arrow points down when the group list is open and right when it is closed.
        if (group_list_content.getVisibility() == View.GONE) {
            group_arrow_iv.setImageResource(R.drawable.icon_arrow_gray_bottom);
            group_list_content.setVisibility(View.VISIBLE);
        } else {
            group_arrow_iv.setImageResource(R.drawable.icon_arrow_gray_right);
            group_list_content.setVisibility(View.GONE);
        }
        friend_lv.onRefreshComplete();
    }

    public void openFriend() {
        // Collapsing empties the adapter instead of hiding views; expanding appends dlist to that
        // emptied adapter, so the whole list comes back.
        if (isShowFriend) {
            friend_arrow_iv.setImageResource(R.drawable.icon_arrow_gray_right);
            isShowFriend = false;
            selectFriendAdapter.clearModel();
        } else {
            friend_arrow_iv.setImageResource(R.drawable.icon_arrow_gray_bottom);
            isShowFriend = true;
            selectFriendAdapter.addModels(dlist);
        }
        selectFriendAdapter.notifyDataSetChanged();
        friend_lv.onRefreshComplete();
    }

    /**
     * 请求网络列出好友列表
     */
    private void requestHttpListFriend() {
        // The response is JSON whose "data" member holds the friend array.
        GongXueYunApi.getInstance().userFriendAllList(
                "", "",
                new UIListener<String>() {
                    @Override
                    public void callBack(String response, boolean success) {
                        if (success) {
                            dlist.clear();
                            // fastjson extracts "data" as raw JSON text, then Gson maps it through
                            // a TypeToken, which keeps the ArrayList<UserInfoEntity> element type.
                            String data = JSON.parseObject(response).getString("data");
                            // 对象列表集合
                            Type type = new TypeToken<ArrayList<UserInfoEntity>>() {
                            }.getType();
                            // Replaces the dlist reference, so the textWatcher and openFriend,
                            // which read the field, see the new list from here on.
                            dlist = new Gson().fromJson(data, type);
                            selectFriendAdapter.clearModel();
                            // When the result is empty the adapter stays cleared, so only the
                            // header shows.
                            if (dlist.size() > 0) {
                                selectFriendAdapter.addModels(dlist);
                                hasMoreData = true;
                                selectFriendAdapter.notifyDataSetChanged();
                            } else {
                                hasMoreData = false;
                            }
                            loadingLayout.hideLoading();
                            friend_lv.onRefreshComplete();


                            //修改数据,设置选中的
                            selectUserPfids.clear();
                            for (int i = 0; i < selectUserList.size(); i++) {
                                selectUserPfids.add(selectUserList.get(i).getUserId());
                            }
                            // Example: if selectUserList holds an old entity with ID A, the fresh
                            // entity with ID A is checked and replaces it. Selected users absent
                            // from the new response drop out of the selection.
                            if (selectUserPfids != null && selectUserPfids.size() > 0) {
                                selectUserList.clear();
                                for (int i = 0; i < selectFriendAdapter.getCount(); i++) {
                                    UserInfoEntity userInfoEntity = (UserInfoEntity) selectFriendAdapter.getItem(i);
                                    if (selectUserPfids.contains(userInfoEntity.getUserId())) {
                                        userInfoEntity.setCheck(true);
                                        selectUserList.add(userInfoEntity);
                                    }
                                }
                            }

                        }
                    }

                    @Override
                    public void callFailBack(int code, String message, Throwable e) {
                        // On failure dlist and the adapter keep their previous contents; only the
                        // spinner and refresh state are ended.
                        loadingLayout.hideLoading();
                        friend_lv.onRefreshComplete();
                    }
                });
    }

    private void getMyGroup() {
        try {
            PreferenceConfig.getInstance(this).getPfprofileId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sureRemindFriends() {
        // Example of the upper check: a caller passing 12 preselected entries with maxSize 10 gets
        // the count toast until enough are unchecked.
        int sumSize = selectUserList.size() + selectGroupList.size();
        if (sumSize == 0) {
            setOtherClickable(true);
            ToastUtil.show(this, R.string.publish_remind_no_select);
            return;
        }
        if (sumSize > maxSize) {
            setOtherClickable(true);
            ToastUtil.show(this, getString(R.string.publish_remind_count, String.valueOf(maxSize)));
            return;
        }
        // The result travels over EventBus, not setResult; subscribers recognise it by the
        // "remindFriend" tag and receive the live selection lists.
        Event.PublishViewColseAddClickEvent event = new Event.PublishViewColseAddClickEvent();
        event.setTag("remindFriend");
        event.setGroupList(selectGroupList);
        event.setUserList(selectUserList);
        EventBus.getDefault().post(event);
        Tools.HideKeyboard(edit_search_user);
        finish();
    }

}
