/*
 * Lets the user pick friends and invite them into a team. onInitView sets up the title bar and a
 * loading layout around the content. onLoadData then reads the team id, requests the friend list
 * and builds the list, whose adapter starts with a phone-contacts title and a contacts entry. Each
 * loaded friend adds a checkbox row, and checking or unchecking a row adds or removes that
 * friend's phone in phoneList. The title bar's right item sends phoneList to TeamApiClient.invite,
 * and tapping the contacts entry opens ContactFragment with the team id and the phones already
 * known as friends.
 */
package com.garvolix.seekliving.ui.main.me.team.create;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.team.TeamApiClient;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.me.friend.ContactFragment;
import com.garvolix.seekliving.ui.main.me.friend.adapter.MeFriendAdapter;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.views.pinnedheaderview.PullToRefreshPinnedHeaderListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamFriendFragment extends AnimationFragment {
    private LoadingLayout loadingLayout;
    private MeFriendAdapter friendAdapter;
    /**
     * Phones of the currently checked friends; onLoadData sets up the list and inviteFriend sends
     * it.
     */
    private ArrayList<String> phoneList;
    /**
     * Maps the phone of each friend loaded from the server to true. It is handed to
     * ContactFragment under "isFriends", and because HashMap is Serializable the cast holds.
     */
    private Map<String, Boolean> isFriendMap = new HashMap<>();
    private String teamID;

    @Override
    protected void onLoadData() {
        phoneList = new ArrayList<String>();
        teamID = getArguments().getString("teamID");
        // The friend request is started before initContentView creates friendAdapter, which the
        // request's callback fills in.
        getFriendModel();
        initContentView(getView());
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_me_friend_layout;
    }

    @Override
    public void onInitView(View view) {
        initTitleBar();
        initLoadingView();
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_me_friend_title, new DefaultTitleBarFragment(
                new DefaultTitleBarFragment.Builder()
                        .setTitleRes(R.string.team_invite_add_title_text)
                        .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                        .setRightItemTextRes(R.string.team_invite_add_text)
                        .setRightOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                inviteFriend();
                            }
                        })));
    }

    private void initLoadingView() {
        // Wraps the content view only once. The reload click hides the retry view and requests the
        // friends again.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(getView().findViewById(R.id.ll_cotent));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingLayout.hideClickView();
                    getFriendModel();
                }
            });
            loadingLayout.showLoading();
        }
    }

    private void initContentView(View view) {
        // Pull-to-load and pull-to-refresh are both turned off, so the list is filled only by the
        // friend request.
        PullToRefreshPinnedHeaderListView friendLV = (PullToRefreshPinnedHeaderListView) view.findViewById(R.id.lv_friend);
        friendLV.setPullLoadEnabled(false);
        friendLV.setPullRefreshEnabled(false);
        friendLV.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.divider_color));
        friendLV.getRefreshableView().setDividerHeight(getResources().getDimensionPixelSize(R.dimen.app_margin_1_dip));
        friendAdapter = new MeFriendAdapter(getActivity());
        friendAdapter.addModel(new MeFriendAdapter.MeFriendModel(MeFriendAdapter.ViewType.Title,
                getString(R.string.me_mobile_phone_text),
                getString(R.string.me_mobile_phone_text)));
        friendAdapter.addModel(new MeFriendAdapter.MeFriendModel(MeFriendAdapter.ViewType.Contact,
                getString(R.string.me_contact_text),
                R.drawable.icon_me_contact,
                getString(R.string.me_mobile_phone_text)));
        friendLV.getRefreshableView().setAdapter(friendAdapter);
        friendLV.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the Contact row reacts to a tap here. Title and friend checkbox rows are
                // ignored; the checkboxes report through the adapter's select listener instead.
                MeFriendAdapter.MeFriendModel meFriendModel = (MeFriendAdapter.MeFriendModel) friendAdapter.getItem(position);
                if (meFriendModel.getViewType() == MeFriendAdapter.ViewType.Contact) {
                    ContactFragment contactFragment = new ContactFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("teamID", teamID);
                    bundle.putSerializable("isFriends", (Serializable) isFriendMap);
                    contactFragment.setArguments(bundle);
                    startFragment(contactFragment);
                }
            }
        });
        friendAdapter.setOnSelectFriendItemListener(new MeFriendAdapter.OnSelectFriendItemListener() {
            @Override
            public void onFriendSelect(String phone) {
                // Adds the phone on check and removes its first match on uncheck, so phoneList
                // follows the checked rows.
                phoneList.add(phone);
            }

            @Override
            public void onFriendNotSelect(String phone) {
                phoneList.remove(phone);
            }
        });
    }

    private void getFriendModel() {
        UserApiClient.getInstance().getMyFriends(getActivity(), new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                // On success the loading view is hidden even when the list is null. A non-null
                // list appends a friends title and one checkbox row per friend, filling
                // isFriendMap as it goes; for example, three friends give 2 + 1 + 3 = 6 rows.
                if (isSuccess) {
                    loadingLayout.hideLoading();
                    List<FriendModel> userModels = (List<FriendModel>) modelBinding.getDisplayData();
                    if (userModels != null) {
                        friendAdapter.addModel(new MeFriendAdapter.MeFriendModel(MeFriendAdapter.ViewType.Title, getString(R.string.me_friend_text), getString(R.string.me_friend_text)));
                        for (int i = 0; i < userModels.size(); i++) {
                            FriendModel darenModel = userModels.get(i);
                            isFriendMap.put(darenModel.getUserPhone(), true);
                            MeFriendAdapter.MeFriendModel friendModel = new MeFriendAdapter.MeFriendModel(MeFriendAdapter.ViewType.FirendCheckBox,
                                    darenModel, getString(R.string.me_friend_text));
                            friendAdapter.addModel(friendModel);
                        }
                        friendAdapter.notifyDataSetChanged();
                    }
                } else {
                    // On failure the server's message is shown and the retry view appears.
                    ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
                    loadingLayout.showClickView();
                }
            }
        });
    }

    private void inviteFriend() {
        // Nothing is sent when no friend is checked; a toast is shown instead.
        if (phoneList == null || phoneList.size() == 0) {
            ToastUtil.show(getActivity(), R.string.team_invite_toast_text);
        } else {
            TeamApiClient.getInstance().invite(getActivity(), teamID, phoneList, new UIListener() {
                        @Override
                        public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                            // Both outcomes show the server's display data; only success closes
                            // the screen.
                            if (isSuccess) {
                                ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
                                finishFragment();
                            } else {
                                ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
                            }
                        }
                    });
        }
    }

}
