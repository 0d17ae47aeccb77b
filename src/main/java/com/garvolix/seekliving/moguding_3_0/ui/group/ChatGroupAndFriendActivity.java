/*
 * Lets the user pick friends and advanced teams as recipients, and on confirm sends each one an IM
 * custom message carrying the shared HomeAttention card. initData reads the intent and builds the
 * title bar and the list with its header. The header holds the search box, the team list and the
 * strip of chosen avatars. It then loads teams from the NIM TeamService and friends from
 * GongXueYunApi into the full lists glist and dlist. Taps on either list, and on strip avatars,
 * add or remove entries in selectAllMap, after which addSelectFriends rebuilds the strip from that
 * map. The search watcher refills both adapters from the full lists, and sureSelectFriends sends
 * one message per map entry and then closes the page.
 */
package com.garvolix.seekliving.moguding_3_0.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserInfoEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.nim.session.extension.PublishAttachment;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.ui.publish.adapter.SelectFriendAdapter;
import com.garvolix.seekliving.ui.publish.adapter.SelectTeamAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Selection screen whose rows are friends; teams, search and the selected strip all live in one
 * list header.
 */
public class ChatGroupAndFriendActivity extends TitleBarXActivity {

    //------------------------view
    private LoadingLayout loadingLayout;
    /**
     * Outer pull-to-refresh list; its adapter holds friends, while everything else sits in the
     * header view added by initHeadView.
     */
    private PullToRefreshListView friend_lv;
    /**
     * Strip of chosen avatars; it is shown only while selectAllMap is non-empty and its width is
     * capped at two thirds of the screen.
     */
    private HorizontalScrollView select_friend_hsv;
    private LinearLayout select_friend_ll;
    private EditText edit_search_user;

    private LinearLayout group_content_ll;
    private LinearLayout group_list_content;
    private ImageView group_arrow_iv;

    private ImageView friend_arrow_iv;

    /**
     * Whether the friend section is expanded; openFriend toggles it by emptying or refilling the
     * friend adapter.
     */
    private boolean isShowFriend = true;
    /**
     * Full team list from the last non-empty team query; search results are always filtered out of
     * this list, never out of the adapter.
     */
    private List<Team> glist;
    /**
     * Full friend list, replaced on each successful fetch; search and openFriend refill the
     * adapter from it.
     */
    private List<UserInfoEntity> dlist;

    private SelectFriendAdapter selectFriendAdapter;
    private SelectTeamAdapter selectTeamAdapter;

    /**
     * Chosen recipients keyed by user id for friends and by team id for teams. Insertion order
     * keeps the strip in the order items were picked.
     */
    private LinkedHashMap<String, NormalSelectFriend> selectAllMap;
    private int screenWidth;

    //------------------------other
    private int maxSize = 20;
    private String type;
    private HomeAttention homeAttention;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        screenWidth = Tools.getDisplayWidth(this);
        getBundleData();
        initTitle();
        initLoadingLayout();
        initContentView();
        initData();
    }

    private void getBundleData() {
        Intent intent = getIntent();
        maxSize = intent.getIntExtra("maxSize", 20);
        type = intent.getStringExtra("type");
        // type must be present in the intent; homeAttention is read only for "shareFriend", and
        // sureSelectFriends sends only when it is present.
        if (type.equals("shareFriend")) {
            homeAttention = (HomeAttention) intent.getSerializableExtra("homeAttention");
        }
        // Created here so every click handler can rely on a non-null map.
        selectAllMap = new LinkedHashMap<>();
    }

    private void initTitle() {
        setBackImg(R.drawable.icon_back_black);
        setTitleName(R.string.select_friend);
        // Hides the keyboard from the search box before closing, since the box may still hold
        // focus.
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.HideKeyboard(edit_search_user);
                finish();
            }
        });
        setOtherText(R.string.sure_text);
        showOtherText(true);
        // The confirm button is disabled before sending so a second tap cannot start another send.
        // sureSelectFriends re-enables it only when validation fails; otherwise the page finishes.
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交信息
                setOtherClickable(false);
                sureSelectFriends();
            }
        });
        showTitleLine(true);
    }

    private void initLoadingLayout() {
        // Guard keeps the content view from being wrapped twice; the loading state is shown until
        // the friend request returns.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.remind_content_ll));
            loadingLayout.showLoading();
        }
    }

    private void initContentView() {
        friend_lv = (PullToRefreshListView) findViewById(R.id.friend_lv);
        // initHeadView adds the header before setAdapter on the next line, which older ListView
        // versions require.
        initHeadView();
        selectFriendAdapter = new SelectFriendAdapter(this);
        friend_lv.getRefreshableView().setAdapter(selectFriendAdapter);
        // Pauses image loading while the list scrolls and while it flings; the inner listener adds
        // no behaviour of its own.
        friend_lv.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        }));
        // Pull-to-refresh reloads teams and friends together; each callback updates its own
        // section independently.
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Once selectAllMap holds maxSize entries the tap only shows the limit toast and
                // the row is left unchanged.
                if (maxSize <= selectAllMap.size()) {
                    ToastUtil.show(ChatGroupAndFriendActivity.this, getString(R.string.chat_forword_count, String.valueOf(maxSize)));
                    return;
                }
                // List positions count the header rows placed ahead of the adapter items,
                // including the head view from initHeadView; subtracting 2 maps the tap to the
                // adapter index.
                UserInfoEntity entity = selectFriendAdapter.getItem(position - 2);
                String pkid = entity.getUserId();
                String chatId = entity.getNeteaseImId();

                // Friend check state is stored on the entity itself, while the map is keyed by
                // userId; the two are kept in step here and in the strip click handler.
                entity.setCheck(!entity.isCheck());
                selectFriendAdapter.notifyDataSetChanged();
                if (entity.isCheck()) {
                    //选中
                    NormalSelectFriend selectFriend = new NormalSelectFriend();
                    selectFriend.headImg = entity.getHeadImg();
                    selectFriend.isTeam = false;
                    selectFriend.pkid = pkid;
                    selectFriend.chatId = chatId;
                    selectFriend.name = entity.getNikeName();
                    selectAllMap.put(pkid, selectFriend);
                } else {
                    //取消选中
                    selectAllMap.remove(pkid);
                }
                // The strip is rebuilt from the map after every change rather than patched item by
                // item.
                addSelectFriends();
            }
        });
    }

    private void initHeadView() {
        // Inflated without a parent because the view is handed to addHeaderView at the end of this
        // method.
        View headView = LayoutInflater.from(this).inflate(R.layout.remind_friend_head_view, null);
        select_friend_hsv = (HorizontalScrollView) headView.findViewById(R.id.select_friend_hsv);
        select_friend_ll = (LinearLayout) headView.findViewById(R.id.select_friend_ll);

        edit_search_user = (EditText) headView.findViewById(R.id.edit_search_user);
        edit_search_user.addTextChangedListener(textWatcher);

        group_content_ll = (LinearLayout) headView.findViewById(R.id.group_content_ll);
        // The team section stays hidden until getMyGroup returns at least one team.
        group_content_ll.setVisibility(View.GONE);
        group_list_content = (LinearLayout) headView.findViewById(R.id.group_list_content);
        LinearLayout ll_my_groups = (LinearLayout) headView.findViewById(R.id.ll_my_groups);
        ll_my_groups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGroupList();
            }
        });
        group_arrow_iv = (ImageView) headView.findViewById(R.id.group_arrow_iv);

        LinearLayout my_friend_ll = (LinearLayout) headView.findViewById(R.id.my_friend_ll);
        my_friend_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFriend();
            }
        });
        friend_arrow_iv = (ImageView) headView.findViewById(R.id.friend_arrow_iv);

        ListViewForScrollView group_lv = (ListViewForScrollView) headView.findViewById(R.id.group_lv);
        selectTeamAdapter = new SelectTeamAdapter(this);
        group_lv.setAdapter(selectTeamAdapter);
        group_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Team taps are refused only when the map already holds more than maxSize entries;
                // sureSelectFriends checks the total again before anything is sent.
                if (maxSize < selectAllMap.size()) {
                    ToastUtil.show(ChatGroupAndFriendActivity.this, getString(R.string.chat_forword_count, String.valueOf(maxSize)));
                    return;
                }
                // The team list is a plain list with no headers, so position indexes the adapter
                // directly.
                Team entity = selectTeamAdapter.getItem(position);
                String teamId = entity.getId();
                String teamHeadImg = entity.getIcon();

                // Check marks are refreshed from selectAllMap after the map is updated below.
                if (!selectAllMap.containsKey(teamId)) {
                    //选中
                    NormalSelectFriend selectFriend = new NormalSelectFriend();
                    selectFriend.headImg = teamHeadImg;
                    selectFriend.isTeam = true;
                    selectFriend.pkid = teamId;
                    selectFriend.chatId = teamId;
                    selectFriend.name = entity.getName();
                    selectAllMap.put(teamId, selectFriend);
                } else {
                    //取消选中
                    selectAllMap.remove(teamId);
                }
                // Team check marks are derived from the map instead of being stored on the Team,
                // so this call refreshes every row at once.
                selectTeamAdapter.setCheck(selectAllMap);
                selectTeamAdapter.notifyDataSetChanged();
                addSelectFriends();
            }
        });
        // Makes teams, search and the strip scroll together with the friend rows.
        friend_lv.getRefreshableView().addHeaderView(headView);
    }

    private void initData() {
        // Both lists must exist before the requests start, because their callbacks clear and fill
        // them.
        glist = new ArrayList<>();
        dlist = new ArrayList<>();
        getMyGroup();//请求接口，获取我的群组列表
        requestHttpListFriend();
    }


    /**
     * 打开群组列表
     */
    private void openGroupList() {
        // Visibility itself serves as the open or closed state; the arrow image follows it.
        if (group_list_content.getVisibility() == View.GONE) {
            group_arrow_iv.setImageResource(R.drawable.icon_arrow_gray_bottom);
            group_list_content.setVisibility(View.VISIBLE);
        } else {
            group_arrow_iv.setImageResource(R.drawable.icon_arrow_gray_right);
            group_list_content.setVisibility(View.GONE);
        }
        // Resets the pull-to-refresh state after the header's height changes.
        friend_lv.onRefreshComplete();
    }

    public void openFriend() {
        // Collapsing empties the adapter instead of hiding views. Expanding refills it with all of
        // dlist, so any active search filter is dropped for friends.
        if (isShowFriend) {
            friend_arrow_iv.setImageResource(R.drawable.icon_arrow_gray_right);
            isShowFriend = false;
            selectFriendAdapter.clearModel();
        } else {
            friend_arrow_iv.setImageResource(R.drawable.icon_arrow_gray_bottom);
            isShowFriend = true;
            //显示所有的朋友
            selectFriendAdapter.addModels(dlist);
        }
        selectFriendAdapter.notifyDataSetChanged();
        friend_lv.onRefreshComplete();
    }

    private void requestHttpListFriend() {
        // Both filter arguments are empty, so the full friend list is requested.
        GongXueYunApi.getInstance().userFriendAllList("", "", new UIListener<String>() {
            @Override
            public void callBack(String response, boolean success) {
                if (success) {
                    dlist.clear();
                    // fastjson extracts the data field as a string, then Gson turns it into a list
                    // of UserInfoEntity using the TypeToken's generic type.
                    String data = JSON.parseObject(response).getString("data");
                    Type userType = new TypeToken<ArrayList<UserInfoEntity>>() {
                    }.getType();
                    dlist = new Gson().fromJson(data, userType);
                    selectFriendAdapter.clearModel();
                    selectFriendAdapter.addModels(dlist);
                }
                // Runs on both success and non-success, so the spinner and refresh state always
                // end.
                selectFriendAdapter.notifyDataSetChanged();
                loadingLayout.hideLoading();
                friend_lv.onRefreshComplete();
            }

            @Override
            public void callFailBack(int code, String msg, Throwable e) {
                loadingLayout.hideLoading();
                friend_lv.onRefreshComplete();
            }
        });
    }

    /**
     * 获取我的群组列表
     */
    private void getMyGroup() {
        try {
            // Only advanced teams are queried; the try block catches exceptions thrown while
            // starting the query, while callback errors arrive in onFailed or onException.
            NIMClient.getService(TeamService.class).queryTeamListByType(TeamTypeEnum.Advanced).setCallback(new RequestCallback<List<Team>>() {
                @Override
                public void onSuccess(List<Team> param) {
                    // An empty result hides the section but leaves glist as it was.
                    if (param != null && param.size() > 0) {
                        glist.clear();//清空内存中的团队数据
                        group_content_ll.setVisibility(View.VISIBLE);
                        selectTeamAdapter.clearModel();
                        selectTeamAdapter.addModels(param);
                        selectTeamAdapter.notifyDataSetChanged();
                        // glist is refilled from the adapter's models after they are set, so
                        // search starts from what was just shown.
                        glist.addAll(selectTeamAdapter.getModels());
                    } else {
                        group_content_ll.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailed(int code) {
                    group_content_ll.setVisibility(View.GONE);
                }

                @Override
                public void onException(Throwable exception) {
                    group_content_ll.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Case-insensitive substring match on nickname and team name; for example, "li"
            // matches "Lily" and "ALI". Entries with empty names never match a non-empty query.
            if (s != null && s.length() > 0) {
                String search = s.toString().toLowerCase();
                List<UserInfoEntity> list = new ArrayList<>();
                for (int i = 0; i < dlist.size(); i++) {
                    UserInfoEntity entity = dlist.get(i);
                    String nikeName = entity.getNikeName();
                    if (!StringUtil.isEmpty(nikeName) && nikeName.toLowerCase().contains(search)) {
                        list.add(entity);
                    }
                }
                selectFriendAdapter.clearModel();
                selectFriendAdapter.addModels(list);
                selectFriendAdapter.notifyDataSetChanged();

                List<Team> teamList = new ArrayList<>();
                for (int i = 0; i < glist.size(); i++) {
                    Team team = glist.get(i);
                    String name = team.getName();
                    if (!StringUtil.isEmpty(name) && name.toLowerCase().contains(search)) {
                        teamList.add(team);
                    }
                }
                selectTeamAdapter.clearModel();
                selectTeamAdapter.addModels(teamList);
                selectTeamAdapter.notifyDataSetChanged();

            } else {
                selectFriendAdapter.clearModel();
                selectFriendAdapter.addModels(dlist);
                selectFriendAdapter.notifyDataSetChanged();

                selectTeamAdapter.clearModel();
                selectTeamAdapter.addModels(glist);
                selectTeamAdapter.notifyDataSetChanged();
            }
            // Resets pull state because the header and row count may have changed size.
            friend_lv.onRefreshComplete();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 选中朋友，显示到容器中 horizontalScrollView
     */
    private void addSelectFriends() {
        if (selectAllMap != null && selectAllMap.size() > 0) {
            select_friend_hsv.setVisibility(View.VISIBLE);
            select_friend_ll.removeAllViews();
            // Each avatar cell is one fifth of two thirds of the screen, less a 20dp margin. For
            // example, at screenWidth 1080 with 20dp giving 60px, px = (720 - 60) / 5 = 132.
            int dp = Tools.dip2px(this, 20);
            int px = (screenWidth * 2 / 3 - dp) / 5;

            ViewGroup.LayoutParams layoutParams = select_friend_hsv.getLayoutParams();
            // Width grows with the count until it reaches the cap. With px 132, three picks give
            // 396 while six would give 792, so the width is capped at 720 and the strip scrolls.
            if (selectAllMap.size() * px > screenWidth * 2 / 3) {
                layoutParams.width = screenWidth * 2 / 3;
            } else {
                layoutParams.width = px * selectAllMap.size();
            }
            select_friend_hsv.setLayoutParams(layoutParams);

            // Iterates in insertion order, so the newest pick ends up rightmost.
            Iterator<String> iterator = selectAllMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                NormalSelectFriend selectFriend = selectAllMap.get(key);
                getSelectFriendItem(select_friend_ll, selectFriend);
            }
            // scrollTo runs at once with the layout's current width, and the posted fullScroll
            // runs after the new children are laid out, so the strip ends at its right edge.
            select_friend_hsv.post(new Runnable() {
                @Override
                public void run() {
                    select_friend_hsv.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            });
            select_friend_hsv.scrollTo(select_friend_ll.getWidth(), 0);
        } else {
            select_friend_hsv.setVisibility(View.GONE);
            select_friend_ll.removeAllViews();
        }
    }

    /**
     * 加载 selectFriendView
     */
    private void getSelectFriendItem(LinearLayout ll, final NormalSelectFriend selectFriend) {
        // Same cell size as computed in addSelectFriends, so the strip width matches its children.
        int dp = Tools.dip2px(this, 20);
        int px = (screenWidth * 2 / 3 - dp) / 5;
        View convertView = LayoutInflater.from(this).inflate(R.layout.layout_item_image, ll, false);
        ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
        layoutParams.width = px;
        layoutParams.height = px;
        convertView.setLayoutParams(layoutParams);

        int distance = Tools.dip2px(this, 5);
        convertView.setPadding(distance, distance, distance, distance);
        STGVImageView image = (STGVImageView) convertView.findViewById(R.id.image_iv);
        // The image's own size fields are set to the cell size minus the 5dp padding, for example
        // 132 - 15 = 117 when 5dp is 15px.
        image.mWidth = px - distance;
        image.mHeight = px - distance;
        String headImg = selectFriend.headImg;
        // Empty paths and the two upload-path values with no file name fall back to a local
        // placeholder: the group avatar for teams, the default image for users.
        if (!StringUtil.isEmpty(headImg) && !headImg.equals("/upload/null") && !headImg.equals("/upload/")) {
            if (selectFriend.isTeam) {
                ImageLoaderUtil.getInstance().displayImage(this, headImg, image, ImageLoaderUtil.getInstance().getOptions());
            } else {
                // Only user avatars go through getQiniuImageSizeUrl with the cell size and 240;
                // team icons are loaded as given.
                ImageLoaderUtil.getInstance().displayImage(this, ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headImg, px, 240), image, ImageLoaderUtil.getInstance().getOptions());
            }
        } else {
            if (selectFriend.isTeam) {
                image.setImageResource(R.drawable.nim_avatar_group);
            } else {
                image.setImageResource(R.drawable.default_image_bg);
            }
        }
        ll.addView(convertView);
        // Tapping a strip avatar deselects it. It removes the map entry, clears the matching
        // friend's check flag among the adapter's current models, recomputes team checks from the
        // map and rebuilds the strip.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pkid = selectFriend.pkid;
                selectAllMap.remove(pkid);
                List<UserInfoEntity> list = selectFriendAdapter.getModels();
                for (UserInfoEntity data : list) {
                    String userId = data.getUserId();
                    // For a team entry no user id matches, so the loop finds nothing and team
                    // state is handled by setCheck below.
                    if (userId.equals(pkid)) {
                        data.setCheck(false);
                        break;
                    }
                }
                selectFriendAdapter.notifyDataSetChanged();
                selectTeamAdapter.setCheck(selectAllMap);
                selectTeamAdapter.notifyDataSetChanged();
                addSelectFriends();
            }
        });
    }

    /**
     * One chosen recipient; pkid is the map key, and chatId is the IM account id for users and the
     * team id for teams.
     */
    public class NormalSelectFriend {
        public String headImg;
        public String pkid;
        public String chatId;
        public String name;
        public boolean isTeam;
    }

    /**
     * Validates the selection count, then sends one custom message per entry and closes. The sends
     * are not awaited, so the page finishes whatever their outcome.
     */
    private void sureSelectFriends() {
        int size = selectAllMap.size();
        if (size == 0) {
            setOtherClickable(true);
            ToastUtil.show(this, R.string.publish_remind_no_select);
        } else if (size > maxSize) {
            setOtherClickable(true);
            ToastUtil.show(this, getString(R.string.chat_forword_count, String.valueOf(maxSize)));
        } else {
            Collection<NormalSelectFriend> values = selectAllMap.values();
            Iterator<NormalSelectFriend> iterator = values.iterator();
            while (iterator.hasNext()) {
                NormalSelectFriend friend = iterator.next();
                String chatId = friend.chatId;
                CustomMessageConfig config = new CustomMessageConfig();
                // These messages are kept out of cloud history, push notifications and unread
                // counts.
                config.enableHistory = false;
                config.enablePush = false;
                config.enableUnreadCount = false;
                // Entries with no chat id, or with no shared card, are skipped silently but the
                // page still finishes.
                if (!TextUtils.isEmpty(chatId) && homeAttention != null) {
                    PublishAttachment attachment = new PublishAttachment();
                    attachment.setHeadimg(homeAttention.getHeadimg());
                    attachment.setPfid(homeAttention.getPfid());
                    attachment.setTitle(homeAttention.getTitle());
                    attachment.setPfname(homeAttention.getPfname());
                    attachment.setPkid(homeAttention.getPkid());

                    // The content text is empty; the message body is the attachment, and the
                    // session type follows isTeam.
                    IMMessage customMessage = MessageBuilder
                            .createCustomMessage(chatId, friend.isTeam ? SessionTypeEnum.Team : SessionTypeEnum.P2P, "", attachment, config);
                    // Team messages ask recipients for read receipts; person-to-person messages do
                    // not.
                    if (customMessage.getSessionType() == SessionTypeEnum.Team) {
                        customMessage.setMsgAck();
                    }
                    // The second argument false sends it as a new message rather than a resend.
                    NIMClient.getService(MsgService.class).sendMessage(customMessage, false);
                }
            }
            Tools.HideKeyboard(edit_search_user);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_group_friend;
    }

}
