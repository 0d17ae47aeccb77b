/*
 * Lets the user pick friends and advanced teams, then sends each pick a custom message carrying
 * the HomeAttention card from the Intent, and closes. Friends come from the listFriend HTTP call
 * and teams from the NIM TeamService. The two lists are kept in dlist and glist, and the search
 * box filters copies of them into the two adapters. Every pick is stored in selectAllMap, keyed by
 * pkid. That map drives the avatar strip, the team check marks and the final send loop. Friend
 * check marks are also held on the row objects themselves.
 */
package com.garvolix.seekliving.ui.group;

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
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserInfoEntity;
import com.garvolix.seekliving.network.entity.UserEntity;
import com.garvolix.seekliving.nim.session.extension.PublishAttachment;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.publish.adapter.SelectFriendAdapter;
import com.garvolix.seekliving.ui.publish.adapter.SelectTeamAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 简单转发
 */
public class ChatGroupAndFriendActivity extends TitleBarActivity {

    /**
     * Read once from the Intent. Only the value "shareFriend" loads homeAttention, so any other
     * value leaves nothing to send.
     */
    private String type;
    /**
     * Replaced by the Intent's "maxSize" extra, which falls back to the same 20 when absent.
     */
    private int maxSize = 20;// 转发上限
    private LoadingLayout loadingLayout;
    private PullToRefreshListView friend_lv;
    private LinearLayout select_friend_ll;
    private SelectFriendAdapter selectFriendAdapter;
    private SelectTeamAdapter selectTeamAdapter;
    private EditText edit_search_user;
    private HorizontalScrollView select_friend_hsv;
    /**
     * Holds every current pick, keyed by pkid: the user id for friends and the team id for teams.
     * Insertion order sets the order of avatars in the strip and of sends in sureSelectFriends.
     */
    private LinkedHashMap<String, NormalSelectFriend> selectAllMap;
    private List<UserInfoEntity> dlist;// 好友的列表 (the 2.x friends in the shared select adapter's row type)
    /**
     * The unfiltered team list that the search box filters. It is only replaced when a team query
     * returns at least one team.
     */
    private List<Team> glist;// 群的列表
    /**
     * Tracks whether the friends section is expanded. It starts true because the friend rows are
     * shown as soon as they load.
     */
    private boolean isShowFriend = true;
    private LinearLayout group_list_content;
    private ImageView group_arrow_iv;
    private ImageView friend_arrow_iv;
    private LinearLayout group_content_ll;
    /**
     * Cached once in onCreate; every avatar and strip width is derived from it.
     */
    private int screenWidth;
    /**
     * Card content copied into each outgoing attachment. It stays null unless type is
     * "shareFriend".
     */
    private HomeAttention homeAttention;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_group_friend);
        screenWidth = Tools.getDisplayWidth(this);
        // Must run before the views are built, because it creates selectAllMap, which every click
        // handler reads.
        getBundleData();
        // 初始化view
        initTitle();
        initLoadingLayout();
        initContentView();
        // Runs after initContentView, because both loads write into the adapters created there.
        initData();
    }

    /**
     * Reads the Intent extras. The string comparison throws if the "type" extra is missing.
     */
    private void getBundleData() {
        Intent intent = getIntent();
        maxSize = intent.getIntExtra("maxSize", 20);
        type = intent.getStringExtra("type");
        // type must be present in the Intent; homeAttention is only read for "shareFriend", and
        // sureSelectFriends sends only when it is present.
        if (type.equals(
                "shareFriend")) { // 简单分享
            homeAttention = (HomeAttention) intent.getSerializableExtra("homeAttention");
        }
        selectAllMap = new LinkedHashMap<>();
    }

    /**
     * Both title buttons hide the keyboard of the search box before the activity finishes.
     */
    private void initTitle() {
        setBackImg(R.drawable.icon_back_black);
        setTitleName(R.string.select_friend);
        setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Tools.HideKeyboard(edit_search_user);
                finish();
            }
        });
        setOtherText(R.string.sure_text);
        showOtherText(true);
        // The confirm button is disabled before sending to block double taps. sureSelectFriends
        // re-enables it only on its early returns, because the success path finishes the activity.
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOtherClickable(false);
                sureSelectFriends();
            }
        });
    }

    /**
     * Wraps the content area once and shows the loading state until the first friend request
     * answers, whether it succeeds or fails.
     */
    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.remind_content_ll));
            loadingLayout.showLoading();
        }
    }

    /**
     * Builds the header (search box, avatar strip, team list) before attaching the friend adapter.
     * Pulling the list down reloads both teams and friends.
     */
    private void initContentView() {
        friend_lv = (PullToRefreshListView) findViewById(R.id.friend_lv);
        initHeadView();
        selectFriendAdapter = new SelectFriendAdapter(this);
        friend_lv.getRefreshableView().setAdapter(selectFriendAdapter);

        // Wraps an empty scroll listener in PauseOnScrollListener, so image loading is paused
        // while the list is flung or dragged.
        friend_lv.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        }));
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
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The limit is checked before toggling. Once the map holds maxSize entries, even a
                // tap meant to uncheck a friend is refused with the toast.
                if (selectAllMap.size() >= maxSize) {
                    ToastUtil.show(ChatGroupAndFriendActivity.this,
                            getString(R.string.chat_forword_count, String.valueOf(maxSize)));
                    return;
                }
                // The click position counts the rows above the adapter items, one of them the
                // header view added in initHeadView. Subtracting 2 turns it into an adapter index;
                // for example, position 2 is the first friend.
                UserInfoEntity friend = selectFriendAdapter
                        .getItem(position - 2);
                String pkid = friend.getUserId();
                String chatid = friend.getNeteaseImId();
                // The check flag lives on the shared UserInfoEntity, which is also in dlist. So
                // the mark survives search filtering and collapsing of the friends section.
                friend.setCheck(!friend.isCheck());
                selectFriendAdapter.notifyDataSetChanged();
                // A checked friend gets a NormalSelectFriend keyed by user id, with the IM id as
                // send target. An unchecked friend is removed by the same key.
                if (friend.isCheck()) {
                    NormalSelectFriend newNor = new NormalSelectFriend();
                    newNor.headImg = friend.getHeadImg();
                    newNor.isTeam = false;
                    newNor.pkid = pkid;
                    newNor.chatId = chatid;
                    newNor.name = friend.getNikeName();
                    selectAllMap.put(pkid, newNor);
                } else {
                    selectAllMap.remove(pkid);
                }
                addSelectFriends();
            }
        });
    }


    /**
     * Inflates the header holding the search box, the selected-avatar strip, the collapsible teams
     * block and the friends toggle. The header is added to the friend list at the end, so all of
     * it scrolls with the friends.
     */
    private void initHeadView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.remind_friend_head_view, null);
        select_friend_hsv = (HorizontalScrollView) headView.findViewById(R.id.select_friend_hsv);
        select_friend_ll = (LinearLayout) headView.findViewById(R.id.select_friend_ll);
        edit_search_user = (EditText) headView.findViewById(R.id.edit_search_user);
        edit_search_user.addTextChangedListener(textWatcher);

        group_content_ll = (LinearLayout) headView.findViewById(R.id.group_content_ll);
        // The teams block stays hidden until a team query returns at least one team.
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
        // Team clicks toggle by map membership rather than a row flag. Then the adapter is handed
        // the whole map to redraw its marks.
        group_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Here the click is refused only once the map holds more than maxSize entries. So
                // at exactly maxSize a team can still be added or removed.
                if (selectAllMap.size() > maxSize) {
                    ToastUtil.show(ChatGroupAndFriendActivity.this,
                            getString(R.string.chat_forword_count, String.valueOf(maxSize)));
                    return;
                }
                Team group = (Team) selectTeamAdapter
                        .getItem(position);
                String pkid = group.getId();
                String headImg = group.getIcon();
                // A team uses its id both as map key and as send target.
                if (!selectAllMap.containsKey(pkid)) {
                    NormalSelectFriend newNor = new NormalSelectFriend();
                    newNor.headImg = headImg;
                    newNor.isTeam = true;
                    newNor.pkid = pkid;
                    newNor.chatId = pkid;
                    newNor.name = group.getName();
                    selectAllMap.put(pkid, newNor);
                } else {
                    selectAllMap.remove(pkid);
                }
                // The adapter's check marks are taken from the map after it is updated above.
                selectTeamAdapter.setCheck(selectAllMap);
                selectTeamAdapter.notifyDataSetChanged();
                addSelectFriends();
            }
        });
        friend_lv.getRefreshableView().addHeaderView(headView);
    }

    /**
     * Creates empty lists before the loads, so the search box can filter them even before any
     * answer arrives.
     */
    private void initData() {
        glist = new ArrayList<>();
        dlist = new ArrayList<>();
        getMyGroup();
        requestHttpListFriend();
    }

    /**
     * Toggles the team list between shown and hidden and swaps the arrow icon to match.
     * onRefreshComplete is called here, as in the other header handlers.
     */
    private void openGroupList() {
        if (group_list_content.getVisibility() == View.GONE) {
            group_arrow_iv.setImageResource(R.drawable.icon_arrow_gray_bottom);
            group_list_content.setVisibility(View.VISIBLE);
        } else {
            group_arrow_iv.setImageResource(R.drawable.icon_arrow_gray_right);
            group_list_content.setVisibility(View.GONE);
        }
        friend_lv.onRefreshComplete();
    }

    /**
     * Collapsing empties the friend adapter, and expanding refills it with the full dlist. An
     * active search filter is therefore not reapplied on expand.
     */
    public void openFriend() {
        // 展开
        if (isShowFriend) {
            friend_arrow_iv.setImageResource(R.drawable.icon_arrow_gray_right);
            isShowFriend = false;
            selectFriendAdapter.clearModel();
        } else {// 收缩
            friend_arrow_iv.setImageResource(R.drawable.icon_arrow_gray_bottom);
            isShowFriend = true;
            selectFriendAdapter.addModels(dlist);
        }
        selectFriendAdapter.notifyDataSetChanged();
        friend_lv.onRefreshComplete();
    }

    // 获取用户朋友的列表
    private void requestHttpListFriend() {
        // Requests the friend list with the arguments "1" and "all", then parses the JSON string
        // with Gson into UserEntity objects. On failure only the spinner and the refresh state are
        // cleared, and the previous friends stay.
        postHttpClient.listFriend("1", "all", new UIListener<String>() {

            @Override
            public void callBack(String result, boolean isFromCache) {
                // dlist is refilled from the parsed 2.x friends, each carried over into the
                // select adapter's row type (pfid is the user id).
                dlist.clear();
                Type listType = new TypeToken<ArrayList<UserEntity>>() {
                }.getType();
                Gson gson = new Gson();
                List<UserEntity> friends = gson.fromJson(result, listType);
                for (UserEntity friend : friends) {
                    UserInfoEntity row = new UserInfoEntity();
                    row.setUserId(friend.getPfid());
                    row.setNeteaseImId(friend.getNeteaseImId());
                    row.setHeadImg(friend.getHeadimg());
                    row.setNikeName(friend.getNickname());
                    row.setCheck(friend.isCheck());
                    dlist.add(row);
                }

                // The adapter is reset to the full list, even when text is in the search box.
                selectFriendAdapter.clearModel();
                selectFriendAdapter.addModels(dlist);
                selectFriendAdapter.notifyDataSetChanged();
                loadingLayout.hideLoading();
                friend_lv.onRefreshComplete();
            }

            @Override
            public void callFailBack(int code, String msg, Throwable t) {
                loadingLayout.hideLoading();
                friend_lv.onRefreshComplete();
            }
        });
    }

    // 获取用户的加入的群组的列表
    private void getMyGroup() {
        // Queries the advanced teams the user belongs to. An empty list, a failure code or an
        // exception hides the teams block and leaves glist as it was. The try block catches errors
        // thrown while the query is being set up.
        try {
            NIMClient.getService(TeamService.class).queryTeamListByType(TeamTypeEnum.Advanced)
                    .setCallback(new RequestCallback<List<Team>>() {
                        @Override
                        public void onSuccess(List<Team> teams) {
                            if (teams != null && teams.size() > 0) {
                                glist.clear();
                                group_content_ll.setVisibility(View.VISIBLE);
                                selectTeamAdapter.clearModel();
                                selectTeamAdapter.addModels(teams);
                                selectTeamAdapter.notifyDataSetChanged();
                                // glist is copied from the adapter after it is filled, so later
                                // searches filter the same rows the adapter shows.
                                glist.addAll(selectTeamAdapter.getModels());
                            } else {
                                group_content_ll.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailed(int i) {
                            group_content_ll.setVisibility(View.GONE);
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            group_content_ll.setVisibility(View.GONE);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加好友
     */
    private void addSelectFriends() {
        // Rebuilds the whole avatar strip from selectAllMap on every change. An empty map hides
        // it.
        if (selectAllMap == null || selectAllMap.size() <= 0) {
            select_friend_hsv.setVisibility(View.GONE);
            select_friend_ll.removeAllViews();
        } else {
            select_friend_hsv.setVisibility(View.VISIBLE);
            select_friend_ll.removeAllViews();
            // Each avatar is a fifth of two thirds of the screen, less 20dp. Example: a screen
            // width of 1080 with 20dp at 60px gives (720 - 60) / 5 = 132.
            final int w = (screenWidth * 2 / 3 - Tools.dip2px(this, 20)) / 5;
            ViewGroup.LayoutParams iconFriendHsvParams = select_friend_hsv.getLayoutParams();
            // The strip grows with the picks until it reaches two thirds of the screen, then
            // scrolls. With w = 132, three picks give 396px, while six would need 792px and are
            // capped at 720.
            if (selectAllMap.size() * w > screenWidth * 2 / 3) {
                iconFriendHsvParams.width = screenWidth * 2 / 3;
            } else {
                iconFriendHsvParams.width = w * selectAllMap.size();
            }
            select_friend_hsv.setLayoutParams(iconFriendHsvParams);

            for (String pkid : selectAllMap.keySet()) {
                final NormalSelectFriend selectFriend = selectAllMap.get(pkid);
                getSelectFriendItem(select_friend_ll, selectFriend);
            }

            // The posted fullScroll runs after the new children are laid out, so the newest pick
            // shows at the right. The scrollTo that follows uses the strip's width from before
            // those children are measured.
            select_friend_hsv.post(new Runnable() {
                @Override
                public void run() {
                    select_friend_hsv.fullScroll(View.FOCUS_RIGHT);
                }
            });
            select_friend_hsv.scrollTo(select_friend_ll.getWidth(), 0);
        }
    }


    /**
     * 获得单个item
     */
    private void getSelectFriendItem(LinearLayout ll, final NormalSelectFriend selectFriend) {
        // Same width formula as addSelectFriends, so each square item fits the strip's size. The
        // image inside is set to w minus one padding.
        final int w = (screenWidth * 2 / 3 - Tools.dip2px(ChatGroupAndFriendActivity.this, 20)) / 5;
        View item = LayoutInflater.from(this).inflate(R.layout.layout_item_image, ll, false);
        ViewGroup.LayoutParams itemLl = item.getLayoutParams();
        itemLl.width = w;
        itemLl.height = w;
        item.setLayoutParams(itemLl);
        int padding = Tools.dip2px(ChatGroupAndFriendActivity.this, 5);
        item.setPadding(padding, padding, padding, padding);
        STGVImageView imageIv = (STGVImageView) item.findViewById(R.id.image_iv);
        imageIv.mHeight = imageIv.mWidth = (w - padding);
        String headimg = selectFriend.headImg;
        // An empty path, "/upload/null" or "/upload/" counts as no image. The item then shows the
        // group avatar for teams and a default background for friends.
        if (StringUtils.isEmpty(headimg) || headimg.equals("/upload/null") || headimg.equals("/upload/")) {
            if (selectFriend.isTeam) {
                imageIv.setImageResource(R.drawable.nim_avatar_group);
            } else {
                imageIv.setImageResource(R.drawable.default_image_bg);
            }
        } else {
            if (selectFriend.isTeam) {
                ImageLoaderUtil.getInstance().displayImage(
                        ChatGroupAndFriendActivity.this,
                        headimg, imageIv, ImageLoaderUtil.getInstance().getOptions());
            } else {
                // Only friend avatars pass through getQiniuImageSizeUrl with w and 240 before
                // loading; team icons load from the path as given.
                headimg = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headimg, w, 240);
                ImageLoaderUtil.getInstance().displayImage(
                        ChatGroupAndFriendActivity.this,
                        headimg, imageIv, ImageLoaderUtil.getInstance().getOptions());
            }
        }
        ll.addView(item);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an avatar removes that pick. It clears the check on the matching row
                // among the adapter's current rows, so a friend hidden by the search filter keeps
                // its row flag. Team marks are then redrawn from the map.
                String pkid = selectFriend.pkid;
                selectAllMap.remove(pkid);
                for (UserInfoEntity friend : selectFriendAdapter.getModels()) {
                    String id = friend.getUserId();
                    if (id.equals(pkid)) {
                        friend.setCheck(false);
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

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            // An empty query restores the full friend and team lists. Otherwise both lists are
            // filtered by a case-insensitive substring match on nickname or team name, and entries
            // with an empty name are left out.
            if (arg0 == null || arg0.length() <= 0) {
                selectFriendAdapter.clearModel();
                selectFriendAdapter.addModels(dlist);
                selectFriendAdapter.notifyDataSetChanged();

                selectTeamAdapter.clearModel();
                selectTeamAdapter.addModels(glist);
                selectTeamAdapter.notifyDataSetChanged();
            } else {
                // The key is lower-cased with the default locale, the same as each name it is
                // compared with.
                String key = arg0.toString().toLowerCase();
                List<UserInfoEntity> flist = new ArrayList<>();
                for (int i = 0; i < dlist.size(); i++) {
                    UserInfoEntity friend = dlist.get(i);
                    String name = friend.getNikeName();
                    if (!StringUtils.isEmpty(name)
                            && name.toLowerCase().contains(key)) {
                        flist.add(friend);
                    }
                }
                selectFriendAdapter.clearModel();
                selectFriendAdapter.addModels(flist);
                selectFriendAdapter.notifyDataSetChanged();
                List<Team> tlist = new ArrayList<>();
                for (int i = 0; i < glist.size(); i++) {
                    Team group = glist.get(i);
                    String name = group.getName();
                    if (!StringUtils.isEmpty(name)
                            && name.toLowerCase().contains(key)) {
                        tlist.add(group);
                    }
                }
                selectTeamAdapter.clearModel();
                selectTeamAdapter.addModels(tlist);
                selectTeamAdapter.notifyDataSetChanged();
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

    // 确定选择朋友
    private void sureSelectFriends() {
        // An empty selection or more than maxSize picks re-enables the confirm button and shows a
        // toast without sending anything.
        int selectSize = selectAllMap.size();
        if (selectSize == 0) {
            setOtherClickable(true);
            ToastUtil.show(this, R.string.publish_remind_no_select);
            return;
        } else if (selectSize > maxSize) {
            setOtherClickable(true);
            ToastUtil.show(this, getString(R.string.chat_forword_count, String.valueOf(maxSize)));
            return;
        }

        for (NormalSelectFriend selectFriend : selectAllMap.values()) {
            String sendTo = selectFriend.chatId;
            // Each message is set to keep no history, raise no push notification and add nothing
            // to the unread count.
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableHistory = false;
            config.enablePush = false;
            config.enableUnreadCount = false;
            // Entries with an empty chat id, such as a friend without an IM account, or with no
            // shared card, are skipped without any notice.
            if (!TextUtils.isEmpty(sendTo) && homeAttention != null) {
                PublishAttachment attachment = new PublishAttachment();
                attachment.setHeadimg(homeAttention.getHeadimg());
                attachment.setPfid(homeAttention.getPfid());
                attachment.setTitle(homeAttention.getTitle());
                attachment.setPfname(homeAttention.getPfname());
                attachment.setPkid(homeAttention.getPkid());
                // Teams are sent as Team sessions and friends as P2P, with empty content, since
                // the payload is the attachment.
                IMMessage message = MessageBuilder.createCustomMessage(sendTo, selectFriend.isTeam ? SessionTypeEnum.Team : SessionTypeEnum.P2P, "", attachment, config);
                // Only team messages are marked with setMsgAck before sending.
                if (message.getSessionType() == SessionTypeEnum.Team) {
                    message.setMsgAck();
                }
                // Sends are not awaited, and no result is reported back. The activity finishes
                // right after the loop, even if some entries were skipped.
                NIMClient.getService(MsgService.class).sendMessage(message, false);
            }
        }
        Tools.HideKeyboard(edit_search_user);
        finish();
    }

    /**
     * One pick, as shown in the strip and used for sending. chatId is the IM target: the user's IM
     * id for a friend, or the team id for a team.
     */
    public class NormalSelectFriend {
        public String headImg;
        public boolean isTeam;
        public String pkid;
        public String chatId;
        public String name;
    }
}
