/*
 * Lets the user pick friends to invite into the team whose ID arrives in the "teamID" extra.
 * onCreate builds the title bar and loading overlay, then onLoadData reads the team ID, starts the
 * friend fetch and fills the list with a phone header and a contacts entry. When the fetch
 * succeeds, a friends section of checkbox rows is appended and each friend's phone is recorded in
 * isFriendMap. Checking or unchecking a row adds or removes its phone in phoneList, which the
 * title bar's right button sends to TeamApiClient.invite.
 */
package com.garvolix.seekliving.ui.main.me.team.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.team.TeamApiClient;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment.Builder;
import com.garvolix.seekliving.ui.main.find.master.FindMasterDetailActivity;
import com.garvolix.seekliving.ui.main.me.friend.ContactFragment;
import com.garvolix.seekliving.ui.main.me.friend.adapter.MeFriendAdapter;
import com.garvolix.seekliving.ui.main.me.friend.adapter.MeFriendAdapter.MeFriendModel;
import com.garvolix.seekliving.ui.main.me.friend.adapter.MeFriendAdapter.OnSelectFriendItemListener;
import com.garvolix.seekliving.ui.main.me.friend.adapter.MeFriendAdapter.ViewType;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.views.pinnedheaderview.PullToRefreshPinnedHeaderListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邀请好友到团队
 */
public class TeamFriendActivity extends BaseActivity {

    /**
     * Wraps the content area so it can show a spinner or a retry view; it is created once, in
     * initLoadingView.
     */
    private LoadingLayout loadingLayout;
    private MeFriendAdapter friendAdapter;

    private String teamID;
    /**
     * Phones of the currently checked friends. The adapter's select listener fills it and
     * inviteFriend sends it.
     */
    private ArrayList<String> phoneList;

    /**
     * Keyed by the phone number of each loaded friend, with the value always true. HashMap is
     * Serializable, so the cast when it is put in ContactFragment's arguments holds.
     */
    private Map<String, Boolean> isFriendMap = new HashMap<String, Boolean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateLayout());
        onInitView();
        // onInitView must run first because the fetch callback started in onLoadData calls
        // loadingLayout.hideLoading or showClickView.
        onLoadData();
    }

    private void onLoadData() {
        phoneList = new ArrayList<String>();
        teamID = getIntent().getStringExtra("teamID");
        // The callback appends rows to friendAdapter, which initContentView creates on the next
        // line, so the friends section lands below the phone header and contacts rows added there.
        getFriendModel();
        initContentView();
    }

    private int onCreateLayout() {
        return R.layout.fragment_me_friend_layout;
    }

    private void onInitView() {
        initTitleBar();
        initLoadingView();
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_me_friend_title, DefaultTitleBarFragment.newInstance(new Builder()
                .setTitleRes(R.string.team_invite_add_title_text)
                .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setLeftOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightItemTextRes(R.string.team_invite_add_text)
                .setRightOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        inviteFriend();
                    }
                })));
    }

    private void initLoadingView() {
        if (loadingLayout == null) {
            // The null check means the wrapper and its retry listener are set up only once per
            // activity instance.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_cotent));
            loadingLayout.setReloadOnClickViewListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Rows are added only on success, so retrying after a failure appends the
                    // friends section once.
                    loadingLayout.hideClickView();
                    getFriendModel();
                }
            });
            loadingLayout.showLoading();
        }
    }

    private void initContentView() {
        PullToRefreshPinnedHeaderListView friendLV = (PullToRefreshPinnedHeaderListView) findViewById(R.id.lv_friend);
        // Both pull gestures are off, so the list is static; the only reload is the retry view.
        friendLV.setPullLoadEnabled(false);
        friendLV.setPullRefreshEnabled(false);
        friendLV.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.divider_color));
        friendLV.getRefreshableView().setDividerHeight(getResources().getDimensionPixelSize(R.dimen.app_margin_1_dip));
        friendAdapter = new MeFriendAdapter(this);
        friendAdapter.addModel(new MeFriendModel(ViewType.Title, getString(R.string.me_mobile_phone_text),
                getString(R.string.me_mobile_phone_text)));
        friendAdapter.addModel(new MeFriendModel(ViewType.Contact, getString(R.string.me_contact_text),
                R.drawable.icon_me_contact, getString(R.string.me_mobile_phone_text)));
        friendLV.getRefreshableView().setAdapter(friendAdapter);
        friendLV.getRefreshableView().setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch by row type: Contact opens ContactFragment and Friend opens the user's
                // detail page. Title rows and the FirendCheckBox rows built in getFriendModel fall
                // through here; checkbox rows report through OnSelectFriendItemListener instead.
                MeFriendModel meFriendModel = (MeFriendModel) friendAdapter.getItem(position);
                if (meFriendModel.getViewType() == ViewType.Contact) {
                    ContactFragment contactFragment = new ContactFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("teamID", teamID);
                    // Before the friend fetch succeeds, this map is empty.
                    bundle.putSerializable("isFriends", (Serializable) isFriendMap);
                    contactFragment.setArguments(bundle);
                    startFragment(contactFragment);
                } else if (meFriendModel.getViewType() == ViewType.Friend) {
                    Intent intent = new Intent();
                    intent.setClass(TeamFriendActivity.this, FindMasterDetailActivity.class);
                    intent.putExtra("userID", meFriendModel.getFriendModel().getUserID());
                    startActivity(intent);
                }
            }
        });

        friendAdapter.setOnSelectFriendItemListener(new OnSelectFriendItemListener() {

            @Override
            public void onFriendSelect(String phone) {// 邀请好友
                // Each select appends the phone, and List.remove(Object) on deselect drops only
                // the first equal entry.
                phoneList.add(phone);
            }

            @Override
            public void onFriendNotSelect(String phone) {
                phoneList.remove(phone);
            }
        });
    }

    private void getFriendModel() {
        // On success, loading is hidden and, if the data is non-null, a friends title row plus one
        // checkbox row per friend are appended. With null data the loading is hidden but no
        // section is added. On failure the server message is toasted and the retry view is shown.
        UserApiClient.getInstance().getMyFriends(this, new UIListener() {

            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    loadingLayout.hideLoading();
                    // Unchecked cast: the display data is assumed to be a List of FriendModel.
                    List<FriendModel> userModels = (List<FriendModel>) modelBinding.getDisplayData();
                    if (userModels != null) {
                        friendAdapter.addModel(new MeFriendModel(ViewType.Title, getString(R.string.me_friend_text),
                                getString(R.string.me_friend_text)));
                        for (int i = 0; i < userModels.size(); i++) {
                            FriendModel darenModel = userModels.get(i);
                            isFriendMap.put(darenModel.getUserPhone(), true);
                            MeFriendModel friendModel = new MeFriendModel(ViewType.FirendCheckBox, darenModel,
                                    getString(R.string.me_friend_text));
                            friendAdapter.addModel(friendModel);
                        }
                        // A single notify after all rows are added redraws the list once rather
                        // than once per friend.
                        friendAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.show(TeamFriendActivity.this, modelBinding.getDisplayData().toString());
                    loadingLayout.showClickView();
                }
            }
        });
    }

    private void inviteFriend() {
        // Sends only when at least one phone is selected. On success it toasts the server text and
        // finishes. On failure it toasts and stays open with the selection kept, so pressing
        // invite again resends the same list.
        if (phoneList != null && phoneList.size() != 0) {
            TeamApiClient.getInstance().invite(this, teamID, phoneList, new UIListener() {

                @Override
                public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                    if (isSuccess) {
                        ToastUtil.show(TeamFriendActivity.this, modelBinding.getDisplayData().toString());
                        finish();
                    } else {
                        ToastUtil.show(TeamFriendActivity.this, modelBinding.getDisplayData().toString());
                    }
                }
            });
        } else {
            ToastUtil.show(this, R.string.team_invite_toast_text);
        }
    }
}
