/*
 * Shows one group's name and its members in a grid, taking groupId and groupName from the
 * launching intent. The member adapter's callbacks route avatar taps to the user details screen,
 * and add or remove taps to UpdateGroupMemberActivity, which gets the current member list and a
 * mode tag. Tapping the name row opens GroupNameEditActivity. The activity listens on EventBus
 * between onCreate and onDestroy: a "groupNameEditSuccess" event updates the shown name, and an
 * "updateGroupMember" event reloads the members.
 */
package com.garvolix.seekliving.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.entity.GroupMember;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.group.adapter.GroupInfoMemberAdapter;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.widget.GridViewForScrollView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupInfoActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_main;
    private TextView title_txt;
    private LinearLayout ll_group_name_edit;
    private TextView tv_group_name;
    private LinearLayout ll_back;
    private TextView tv_group_num;

    private GroupInfoMemberAdapter adapter;
    /**
     * Created in initView and handed to the adapter as the same instance, so it is also the list
     * passed to the member-editing screen.
     */
    private List<GroupMember> items;
    private String groupId;
    private String groupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info_layout);
        // Registration is paired with the unregister in onDestroy, so the bus stops delivering
        // events to this instance once it is destroyed.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // The extras are read before initView because initView writes groupName into
        // tv_group_name. A missing extra leaves the field null.
        groupId = intent.getStringExtra("groupId");
        groupName = intent.getStringExtra("groupName");
        initView();
        initListener();
        getGroupUserlist();
    }

    /**
     * EventBus calls onEventMainThread methods on the UI thread, which is why views can be updated
     * here directly. A null tag throws inside the try and is only logged.
     */
    public void onEventMainThread(Event.GroupInfoEvent event) {
        try {
            String tag = event.getTag();
            if (tag.equals("groupNameEditSuccess")) {
                // Storing the new name in the field as well as the view means a later tap on the
                // name row passes the renamed value on.
                groupName = event.getGroupname();
                tv_group_name.setText(groupName);
            } else if (tag.equals("updateGroupMember")) {
                getGroupUserlist();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 踢出群成员
     */
    private void DelGroupMember() {
        Intent intent = new Intent(this, UpdateGroupMemberActivity.class);
        intent.putExtra("groupId", groupId);
        // The cast holds because items is the ArrayList built in initView.
        intent.putExtra("groupMember", (Serializable) items);
        // The tag tells the shared target screen which mode to use. AddGroupMember sends
        // "addMember" with the same two other extras.
        intent.putExtra("tag", "deleteMember");
        startActivity(intent);
    }

    /**
     * 添加成员
     */
    private void AddGroupMember() {
        Intent intent = new Intent(this, UpdateGroupMemberActivity.class);
        intent.putExtra("groupMember", (Serializable) items);
        intent.putExtra("groupId", groupId);
        intent.putExtra("tag", "addMember");
        startActivity(intent);
    }

    private void initView() {
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        // The main content is shown from the start.
        ll_main.setVisibility(View.VISIBLE);
        title_txt = (TextView) findViewById(R.id.title_txt);
        title_txt.setText(R.string.group_info_title);
        title_txt.setVisibility(View.VISIBLE);
        tv_group_num = (TextView) findViewById(R.id.tv_group_num);
        // The count text starts at "0", formatted through group_member_count.
        tv_group_num.setText(getString(R.string.group_member_count, "0"));
        // The back control reuses the layout's search slot with a back icon. onClick matches
        // R.id.search_ll to close the screen.
        ll_back = (LinearLayout) findViewById(R.id.search_ll);
        ll_back.setVisibility(View.VISIBLE);
        ImageView iv = (ImageView) findViewById(R.id.search_iv);
        iv.setImageResource(R.drawable.icon_back_black);
        ll_group_name_edit = (LinearLayout) findViewById(R.id.ll_group_name_edit);
        tv_group_name = (TextView) findViewById(R.id.tv_group_name);
        tv_group_name.setText(groupName);
        GridViewForScrollView gv_group_member = (GridViewForScrollView) findViewById(R.id.gv_group_member);
        items = new ArrayList<GroupMember>();
        adapter = new GroupInfoMemberAdapter(this, items);
        // The adapter reports three actions, and each one is forwarded to the matching private
        // method here.
        adapter.setGroupActionListener(new GroupInfoMemberAdapter.GroupActionListener() {
            @Override
            public void onHeadClick(String pfid) {
                openUserInfoDetail(pfid);
            }

            @Override
            public void onAddMemberClick() {
                AddGroupMember();
            }

            @Override
            public void onDelMemberClick() {
                DelGroupMember();
            }
        });
        gv_group_member.setAdapter(adapter);
        gv_group_member.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        Button group_del_btn = (Button) findViewById(R.id.group_del_btn);
        group_del_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                group_signOutGroup();
            }
        });
    }

    private void initListener() {
        // These are the only two views wired to this activity's onClick, so the switch there
        // handles just their ids.
        ll_back.setOnClickListener(this);
        ll_group_name_edit.setOnClickListener(this);
    }

    private void openUserInfoDetail(String pfid) {
        Intent intent = new Intent(this, UserDetailsActivity.class);
        intent.putExtra("pfid", pfid);
        intent.putExtra("type", "ta");
        startActivity(intent);
    }

    /**
     * 获取群用户信息
     */
    private void getGroupUserlist() {
        try {
            showProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出群
     */
    private void group_signOutGroup() {
        showProgressDialog();
        String pfid = PreferenceConfig.getInstance(this).getPfprofileId();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ll_group_name_edit:
                Intent intent1 = new Intent(this, GroupNameEditActivity.class);
                intent1.putExtra("groupId", groupId);
                // Sends the current groupName, which reflects any rename event received so far.
                intent1.putExtra("groupName", groupName);
                startActivity(intent1);
                break;
            case R.id.search_ll:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
