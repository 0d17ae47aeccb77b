/*
 * One screen with three modes, chosen by the "tag" extra: adding friends to a group, removing a
 * member, or listing all members. initData reads the extras and, in add and delete modes, drops
 * the logged-in user from the member list. It then calls initTitle, which sets up the confirm
 * button, and initView, which picks the adapter and row-click behaviour for the mode. In add mode,
 * LoadFollowUser fetches the user's friends, flags those already in the group and leaves out the
 * user. Confirm collects the checked rows and hands their ids to addMember or deleteMember.
 */
package com.garvolix.seekliving.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserInfoEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.GroupMember;
import com.garvolix.seekliving.ui.group.adapter.GroupMemberAdapter;
import com.garvolix.seekliving.ui.group.adapter.GroupMemberDelAdapter;
import com.garvolix.seekliving.ui.group.adapter.GroupMembersAddAdapter;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.UIUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UpdateGroupMemberActivity extends TitleBarXActivity {

    private String groupId;
    /**
     * Only "addMember", "deleteMember" and "lookAllMember" are recognised. Any other value hides
     * the confirm text and sets no adapter on the list.
     */
    private String tag;
    /**
     * Members from the "groupMember" extra. It is null when that extra is absent, yet the list
     * code of every mode reads it.
     */
    private List<GroupMember> items;
    /**
     * Friends shown in add mode. It starts empty so the adapter can be built before
     * LoadFollowUser's response arrives, and it is refilled in place when the response comes.
     */
    private List<UserInfoEntity> dlist = new ArrayList<UserInfoEntity>();
    private GroupMembersAddAdapter adapter;
    private GroupMemberDelAdapter delAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_del_member;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        tag = intent.getStringExtra("tag");
        if (intent.hasExtra("groupMember")) {
            // Unchecked cast of the Serializable extra. The sender must put a List of GroupMember
            // there.
            items = (List<GroupMember>) intent.getSerializableExtra("groupMember");
            if ("addMember".equals(tag) || "deleteMember".equals(tag)) {
                for (int i = 0; i < items.size(); i++) {
                    // A member whose account equals the logged-in profile id is removed, so the
                    // user never appears as a candidate to add or delete.
                    if (PreferenceConfig.getInstance(this).getPfprofileId().equals(items.get(i).getAccount())) {
                        items.remove(items.get(i));
                    }
                }
            }
        }
        // initTitle runs before initView; initView then sets the title text for the chosen mode.
        initTitle();
        initView();
    }

    private void initTitle() {
        showBackImage(true);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Only the editing modes get a confirm button. Its click re-checks tag to choose between
        // adding and deleting.
        if ("addMember".equals(tag) || "deleteMember".equals(tag)) {
            setOtherText(R.string.sure_text);
            setOtherImgListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("addMember".equals(tag)) {
                        addMemebers();
                    } else if ("deleteMember".equals(tag)) {
                        deleteMembers();
                    }

                }
            });
        } else {
            showOtherText(false);
        }
        showTitleLine(true);

    }

    private void initView() {
        ListView listView = (ListView) findViewById(R.id.lv_group_friend_list);
        if ("addMember".equals(tag)) {

            setTitleName(R.string.group_add_member_text);
            adapter = new GroupMembersAddAdapter(UpdateGroupMemberActivity.this, dlist);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    UserInfoEntity mFriend = dlist.get(position);
                    // LoadFollowUser sets ifaddgroup to "true" for friends already in the group.
                    // Tapping such a row only shows a toast and leaves its check state unchanged.
                    if (!"true".equals(mFriend.getIfaddgroup())) {// 群成员内的朋友选择后不可再选
                        mFriend.setCheck(!mFriend.isCheck());
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(UpdateGroupMemberActivity.this, UIUtils.getString(R.string.member_has_been_in_group));
                    }

                }
            });
            LoadFollowUser();

        } else if ("deleteMember".equals(tag)) {
            setTitleName(R.string.group_del_member_text);
            delAdapter = new GroupMemberDelAdapter(UpdateGroupMemberActivity.this, items);
            listView.setAdapter(delAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Delete mode allows only one selection. If row 2 is checked and row 4 is
                    // tapped, row 2 is cleared and row 4 toggles on; tapping row 4 again leaves
                    // nothing checked.
                    for (int i = 0; i < items.size(); i++) {
                        if (position != i) {
                            items.get(i).setCheck(false);
                        }
                    }
                    GroupMember mFriend = items.get(position);
                    mFriend.setCheck(!mFriend.isCheck());
                    delAdapter.notifyDataSetChanged();

                }
            });
        } else if ("lookAllMember".equals(tag)) {
            setTitleName(R.string.group_all_member_text);
            GroupMemberAdapter adapter = new GroupMemberAdapter(UpdateGroupMemberActivity.this, items);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only rows with a non-empty account open the detail screen, which gets that
                    // account as "pfid" and "ta" as "type".
                    if (!StringUtil.isEmpty(items.get(position).getAccount())) {
                        Intent intent = new Intent(UpdateGroupMemberActivity.this, UserDetailsActivity.class);
                        intent.putExtra("pfid", items.get(position).getAccount());
                        intent.putExtra("type", "ta");
                        startActivity(intent);
                    }
                }
            });
        }

    }

    /**
     * Collects the accounts of checked rows. Because the delete list allows only one checked row,
     * removeIds holds at most one id, and with none checked the user sees a toast.
     */
    private void deleteMembers() {
        List<String> removeIds = new ArrayList<String>();
        for (int i = 0; i < items.size(); i++) {
            GroupMember friend = items.get(i);
            if (friend.isCheck()) removeIds.add(friend.getAccount());
        }
        if (removeIds.size() == 0) {
            ToastUtil.show(this, R.string.group_no_select_member);
        } else {
            for (String removeId : removeIds) {
                deleteMember(removeId);
                return;
            }
        }
    }

    /**
     * Shows the progress dialog and reads the logged-in profile id. Exceptions are printed, not
     * passed on.
     */
    private void deleteMember(final String removeId) {
        try {
            showProgressDialog();
            String currentLoginUserId = PreferenceConfig.getInstance(UpdateGroupMemberActivity.this).getPfprofileId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flagged existing members are skipped even if checked, so only new friends' userIds reach
     * addMember. An empty selection shows a toast instead.
     */
    private void addMemebers() {
        List<String> addIds = new ArrayList<String>();
        for (int i = 0; i < dlist.size(); i++) {
            UserInfoEntity friend = dlist.get(i);
            if ("true".equals(friend.getIfaddgroup())) {
                continue;
            }
            if (friend.isCheck()) {
                addIds.add(friend.getUserId());
            }
        }
        if (addIds.size() == 0) {
            ToastUtil.show(this, R.string.group_no_select_member);
        } else {
            addMember(addIds);
        }
    }

    private void addMember(final List<String> addIds) {
        for (int i = 0; i < addIds.size(); i++) {
            String joinId = addIds.get(i);
            try {
                // The progress dialog is shown once, on the first id, not once per id.
                if(i==0)
                    showProgressDialog();
                String currentLoginUserId = PreferenceConfig.getInstance(UpdateGroupMemberActivity.this).getPfprofileId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the progress dialog, fetches the friend list and rebuilds dlist from it. Both the
     * success and failure callbacks dismiss the dialog.
     */
    private void LoadFollowUser() {
        try {
            showProgressDialog();
            GongXueYunApi.getInstance().userFriendAllList("", "", new UIListener<String>() {
                @Override
                public void callBack(String s, boolean b) {
                    if (b) {
                        dlist.clear();
                        // fastjson pulls the "data" field out as a string. Gson then parses it,
                        // using a TypeToken because the list's element type would otherwise be
                        // erased.
                        String dataStr = JSON.parseObject(s).getString("data");
                        Type myType = new TypeToken<ArrayList<UserInfoEntity>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ArrayList<UserInfoEntity> indexNameArr = gson.fromJson(dataStr, myType);
                        if (indexNameArr != null) {
                            for (int m = 0; m < indexNameArr.size(); m++) {
                                UserInfoEntity entity = indexNameArr.get(m);
                                // Compares each friend's userId with every member's account, so
                                // the cost grows as friends × members. A match flags the friend as
                                // already in the group.
                                for (int i = 0; i < items.size(); i++) {
                                    if (entity.getUserId().equals(items.get(i).getAccount())) {
                                        entity.setIfaddgroup("true");
                                    }
                                }
                                String currentLoginUserId = PreferenceConfig.getInstance(UpdateGroupMemberActivity.this).getPfprofileId();
                                // The logged-in user is left out of the candidates, though it may
                                // still be among the fetched friends.
                                if (!entity.getUserId().equals(currentLoginUserId)) {
                                    dlist.add(entity);
                                }
                            }
                            // The adapter is refreshed only when parsing gave a non-null list.
                            // Otherwise dlist stays cleared and the old rows remain on screen
                            // until the next refresh.
                            adapter.setData(dlist);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // Runs whether or not b reported success, so the dialog never stays open after
                    // a callback.
                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                }

                // On failure dlist and the adapter are left as they were; only the dialog is
                // dismissed.
                @Override
                public void callFailBack(int i, String s, Throwable throwable) {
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
