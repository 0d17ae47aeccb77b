/*
 * Loads the user's friends once, keeps them in memory and refreshes the list view through filter()
 * on every search keystroke. The check marks are stored on the friend objects themselves, so they
 * survive filtering. When the user taps the title bar action, submit() collects the checked
 * friends' IM accounts and makes one NIM TeamService call, depending on the "tag" extra. That call
 * either creates an advanced team or adds members to an existing one. A shared Done callback
 * closes the progress dialog, shows a toast, and on success sets the result and finishes.
 */
package com.garvolix.seekliving.moguding_3_0.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.activity.PersonalSpaceActivity;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserInfoEntity;
import com.garvolix.seekliving.moguding_3_0.ui.group.adapter.GroupMembersAddSearchAdapter;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.GroupMember;
import com.garvolix.seekliving.utils.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks friends (searchable by nickname) for a chat group. Extra "tag": "createGroup" creates a
 * new group with them (result MyGroupActivity.RESULT_CODE_GROUP_CREATE, extra success=true);
 * "addMember" adds them to group "groupId", whose current members ("groupMember") are marked.
 */
public class AddGroupMemberSearchActivity extends TitleBarXActivity {
    /**
     * Holds the full friend list from the server. The adapter only ever holds a filtered subset of
     * these same objects.
     */
    private final List<UserInfoEntity> friends = new ArrayList<>();
    /**
     * Holds the IM accounts of people already in the group, used to mark friends who cannot be
     * picked again.
     */
    private final Set<String> inGroup = new HashSet<>();
    private GroupMembersAddSearchAdapter adapter;
    private String tag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_group_member_search;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        tag = getIntent().getStringExtra("tag");
        Serializable members = getIntent().getSerializableExtra("groupMember");
        if (members instanceof List) {
            // Only non-null GroupMember entries with an account are collected. Other elements are
            // skipped, and a missing or non-list extra leaves the set empty.
            for (Object m : (List<Object>) members) {
                if (m instanceof GroupMember && ((GroupMember) m).getAccount() != null) inGroup.add(((GroupMember) m).getAccount());
            }
        }
        // Any tag other than "createGroup", including null, is treated as adding members.
        setTitleName("createGroup".equals(tag) ? "创建群聊" : "添加群成员");
        setOtherText("完成");
        setOtherImgListener(v -> submit());
        ListView lv = findViewById(R.id.lv_members);
        adapter = new GroupMembersAddSearchAdapter(this);
        // This is a separate action on a row, and it opens that friend's personal space by user
        // id.
        adapter.setGroupMembersSearchActionListener(userId -> {
            Intent intent = new Intent(this, PersonalSpaceActivity.class);
            intent.putExtra("userId", userId);
            startActivity(intent);
        });
        lv.setAdapter(adapter);
        lv.setOnItemClickListener((parent, view, position, id) -> {
            UserInfoEntity user = adapter.getItem(position);
            // Friends already in the group have ifaddgroup set to "true" and cannot be toggled.
            // Everyone else flips their check flag.
            if (!"true".equals(user.getIfaddgroup())) {
                user.setCheck(!user.isCheck());
                adapter.notifyDataSetChanged();
            }
        });
        EditText search = findViewById(R.id.et_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The list is filtered on each change with the trimmed text, so "  li " matches
                // like "li".
                filter(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        loadFriends();
    }

    private void loadFriends() {
        showProgressDialog();
        // Blank arguments are passed for both filters. On success the "data" field of the reply is
        // parsed into the friend list.
        GongXueYunApi.getInstance().userFriendAllList("", "", new UIListener<String>() {
            @Override
            public void callBack(String s, boolean ok) {
                hintProgressDialog();
                // A failed or empty reply returns silently after the dialog closes. Only
                // callFailBack shows a toast.
                if (!ok || s == null) return;
                List<UserInfoEntity> list = new Gson().fromJson(JSON.parseObject(s).getString("data"),
                        new TypeToken<List<UserInfoEntity>>() {
                        }.getType());
                friends.clear();
                if (list != null) {
                    for (UserInfoEntity u : list) {
                        // A friend is matched to an existing member by comparing neteaseImId
                        // against the group member accounts.
                        if (u.getNeteaseImId() != null && inGroup.contains(u.getNeteaseImId())) u.setIfaddgroup("true");
                        friends.add(u);
                    }
                }
                // After loading, the view shows all friends, whatever is in the search box.
                filter("");
            }

            @Override
            public void callFailBack(int code, String msg, Throwable tr) {
                hintProgressDialog();
                ToastUtil.show(AddGroupMemberSearchActivity.this, "获取好友列表失败");
            }
        });
    }

    /**
     * Matches are case-insensitive substrings of the nickname. An empty keyword shows everyone,
     * while a friend with no nickname only appears for an empty keyword.
     */
    private void filter(String keyword) {
        adapter.clearModel();
        for (UserInfoEntity u : friends) {
            String name = u.getNikeName();
            if (keyword.isEmpty() || (name != null && name.toLowerCase().contains(keyword.toLowerCase()))) adapter.addModel(u);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads from friends, not the adapter, so checked friends hidden by the current filter are
     * still submitted.
     */
    private void submit() {
        List<String> accounts = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (UserInfoEntity u : friends) {
            // A checked friend without an IM id is skipped. If every checked friend lacks one, the
            // "select members" toast is shown.
            if (u.isCheck() && !TextUtils.isEmpty(u.getNeteaseImId())) {
                accounts.add(u.getNeteaseImId());
                names.add(u.getNikeName());
            }
        }
        if (accounts.isEmpty()) {
            ToastUtil.show(this, "请选择群成员");
            return;
        }
        showProgressDialog();
        if ("createGroup".equals(tag)) {
            // The group name starts with the stored user name and appends up to two picked
            // nicknames joined by "、", then "等" if more were picked. For example, me "A" with
            // picks B, C, D gives "A、B、C等". With no stored name and picks B, C the result is
            // "B、C".
            String me = SPUtils.getInstance().getString("userName");
            StringBuilder name = new StringBuilder(TextUtils.isEmpty(me) ? "" : me);
            for (int i = 0; i < names.size() && i < 2; i++) name.append(name.length() > 0 ? "、" : "").append(names.get(i));
            if (names.size() > 2) name.append("等");
            HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
            fields.put(TeamFieldEnum.Name, name.toString());
            NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Advanced, "", accounts)
                    .setCallback(new Done<CreateTeamResult>("群聊创建成功", "群聊创建失败"));
        } else {
            // The target team comes from the "groupId" extra.
            NIMClient.getService(TeamService.class).addMembers(getIntent().getStringExtra("groupId"), accounts)
                    .setCallback(new Done<List<String>>("已添加群成员", "添加群成员失败"));
        }
    }

    /**
     * One callback class serves both calls. It differs only in the toast texts, and the result
     * type follows the call it is attached to.
     */
    private class Done<T> implements RequestCallback<T> {
        private final String okText;
        private final String failText;

        Done(String okText, String failText) {
            this.okText = okText;
            this.failText = failText;
        }

        @Override
        public void onSuccess(T result) {
            hintProgressDialog();
            ToastUtil.show(AddGroupMemberSearchActivity.this, okText);
            // Both create and add report success with the same result code and extra success=true.
            setResult(MyGroupActivity.RESULT_CODE_GROUP_CREATE, new Intent().putExtra("success", true));
            finish();
        }

        @Override
        public void onFailed(int code) {
            hintProgressDialog();
            // On failure the numeric NIM code is appended in brackets, for example "添加群成员失败(408)".
            // Exceptions show the text without a code.
            ToastUtil.show(AddGroupMemberSearchActivity.this, failText + "(" + code + ")");
        }

        @Override
        public void onException(Throwable exception) {
            hintProgressDialog();
            ToastUtil.show(AddGroupMemberSearchActivity.this, failText);
        }
    }
}
