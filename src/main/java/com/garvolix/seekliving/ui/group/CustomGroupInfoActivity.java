/*
 * Screen for one custom group. It reads the group id and name from the launching intent, sets up a
 * member grid and a set of menu rows, and sends each tap to another screen or dialog. Member
 * screens get the group id and the full member list. A name change made elsewhere comes back as an
 * EventBus GroupInfoEvent that updates the name shown here. The QR code dialog is built on first
 * use and then reused. A long press on it goes through ContextMenuDialog and can end with the
 * dialog content saved as an image.
 */
package com.garvolix.seekliving.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.ui.group.AddGroupMemberSearchActivity;
import com.garvolix.seekliving.network.entity.FormMataType;
import com.garvolix.seekliving.network.entity.GroupMember;
import com.garvolix.seekliving.network.entity.QrCodeType;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.group.adapter.GroupInfoMemberAdapter;
import com.garvolix.seekliving.ui.me.StatisticsActivity;
import com.garvolix.seekliving.ui.me.TeacherLookDynamicActivity;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.alipay.Base64;
import com.garvolix.seekliving.util.dialog.ContextMenuDialog;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.util.widget.GridViewForScrollView;
import com.garvolix.seekliving.utils.BitmapUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.ShowGroupQrCodeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomGroupInfoActivity extends TitleBarActivity {

    private LoadingLayout loadingLayout;
    private GridViewForScrollView gv_group_member;
    private GroupInfoMemberAdapter adapter;
    /**
     * The full member list, passed to the add, delete and view-all screens. initData creates it
     * empty.
     */
    private ArrayList<GroupMember> allGroupMembers;
    /**
     * This is the list handed to GroupInfoMemberAdapter in initData.
     */
    private ArrayList<GroupMember> showGroupMembers;// 显示在群页面的成员列表

    private TextView group_count_tv, tv_group_name;
    private CheckBox all_check_cb;
    private TextView select_count_tv;

    private String groupId;
    private String groupName;
    private LinearLayout qrcode_ll;
    /**
     * Created on the first QR tap and kept, so later taps and onActivityResult use the same
     * dialog.
     */
    private ShowGroupQrCodeDialog qrCodeDialog;
    /**
     * Turned into JSON and sent as the group extra to the statistics and dynamic screens. It is
     * created empty.
     */
    private List<String> group = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_group_info);
        // Registered during creation so the name-edit event can reach this screen. onDestroy
        // unregisters it to keep the pair balanced.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // Either extra is null if the caller left it out. groupName is later shown in the name row
        // and the QR dialog.
        groupId = intent.getStringExtra("groupId");
        groupName = intent.getStringExtra("groupName");
        // The order matters. The loading wrapper goes around a view from the layout set just
        // above, and initView must find the grid before initData gives it an adapter. hideLoading
        // follows at once because the setup above runs synchronously.
        initLoadingLayout();
        initTitleView();
        initView();
        initData();
        loadingLayout.hideLoading();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.GroupInfoEvent event) {
        try {
            String tag = event.getTag();
            if (tag.equals("groupNameEditSuccess")) {
                groupName = event.getGroupname();
                tv_group_name.setText(groupName);
            } else if (tag.equals("updateGroupMember")) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the member editor in delete mode. The tag extra picks the mode in
     * UpdateGroupMemberActivity, which LookAllGroupMember also opens.
     */
    private void DelGroupMember() {
        Intent intent = new Intent(CustomGroupInfoActivity.this, UpdateGroupMemberActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupMember", allGroupMembers);
        intent.putExtra("tag", "deleteMember");
        startActivity(intent);
    }

    /**
     * Add mode opens a search screen instead, still passing the current members and the group id.
     */
    private void AddGroupMemberActivity() {
        Intent intent = new Intent(CustomGroupInfoActivity.this, AddGroupMemberSearchActivity.class);
        intent.putExtra("groupMember", allGroupMembers);
        intent.putExtra("groupId", groupId);
        intent.putExtra("tag", "addMember");
        startActivity(intent);
    }

    private void LookAllGroupMember(){
        Intent intent = new Intent(CustomGroupInfoActivity.this, UpdateGroupMemberActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupMember", allGroupMembers);
        intent.putExtra("tag", "lookAllMember");
        startActivity(intent);
    }

    private void initTitleView() {
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(R.string.group_info_title);
    }


    private void initLoadingLayout() {
        // The null check turns repeat calls into no-ops, so the view is wrapped and shown loading
        // only once.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.practice_group_ll));
            loadingLayout.showLoading();
        }
    }

    private void initView() {
        gv_group_member = (GridViewForScrollView) findViewById(R.id.gv_group_member);
        gv_group_member.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        group_count_tv = (TextView) findViewById(R.id.group_count_tv);
        // Each click target gets its own listener from onClickListener(), and all of them dispatch
        // on view id in the same switch.
        group_count_tv.setOnClickListener(onClickListener());

        LinearLayout ll_group_name_edit= (LinearLayout) findViewById(R.id.ll_group_name_edit);
        ll_group_name_edit.setOnClickListener(onClickListener());
        tv_group_name = (TextView) findViewById(R.id.tv_group_name);
        tv_group_name.setText(groupName);

        qrcode_ll = (LinearLayout) findViewById(R.id.qrcode_ll);
        qrcode_ll.setOnClickListener(onClickListener());

        LinearLayout sign_ll = (LinearLayout) findViewById(R.id.sign_ll);
        sign_ll.setOnClickListener(onClickListener());

        LinearLayout report_ll = (LinearLayout) findViewById(R.id.report_ll);
        report_ll.setOnClickListener(onClickListener());

        LinearLayout summary_ll = (LinearLayout) findViewById(R.id.summary_ll);
        summary_ll.setOnClickListener(onClickListener());

        Button group_del_btn = (Button) findViewById(R.id.group_del_btn);
        group_del_btn.setOnClickListener(onClickListener());
    }

    /**
     * Builds a new listener that switches on the clicked view's id. A view whose id is not listed
     * here does nothing when tapped.
     */
    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.group_count_tv:
                        LookAllGroupMember();
                        break;

                    case R.id.ll_group_name_edit:
                        // The name editor gets the current name. Because startActivity is used,
                        // the new name comes back through onEventMainThread, not onActivityResult.
                        Intent intent = new Intent(CustomGroupInfoActivity.this,GroupNameEditActivity.class);
                        intent.putExtra("groupId",groupId);
                        intent.putExtra("groupName",groupName);
                        startActivity(intent);
                        break;

                    case R.id.qrcode_ll:
                        showGroupQrCode();
                        break;
                    case R.id.sign_ll:
                        // The three report rows share the scope tag group and the group JSON and
                        // differ only in title and form type. Sign-in opens the statistics screen;
                        // weekly notes and summary open the teacher dynamic screen with an empty
                        // keyword.
                        openStatisticsActivity(getString(R.string.practice_sign_in), "group", FormMataType.Sign.getValue(), GsonUtils.toJson(group));
                        break;
                    case R.id.report_ll:
                        openTeacherLookDynamicActivity("", getString(R.string.practice_weekly_notes), "group", FormMataType.practiceReport.getValue(), GsonUtils.toJson(group));
                        break;
                    case R.id.summary_ll:
                        openTeacherLookDynamicActivity("", getString(R.string.practice_group_summary), "group", FormMataType.Summary.getValue(), GsonUtils.toJson(group));
                        break;

                    case R.id.group_del_btn:
                        group_signOutGroup();
                        break;
                }
            }
        };
    }

    private void initData() {
        allGroupMembers = new ArrayList<GroupMember>();
        showGroupMembers = new ArrayList<GroupMember>();
        // The adapter gets the shown-members list. Its callbacks send head taps to the user detail
        // screen and the add and remove cells to the member screens.
        adapter = new GroupInfoMemberAdapter(this, showGroupMembers);
        adapter.setGroupActionListener(new GroupInfoMemberAdapter.GroupActionListener() {
            @Override
            public void onHeadClick(String pfid) {
                openUserInfoDetail(pfid);
            }

            @Override
            public void onAddMemberClick() {
                AddGroupMemberActivity();
            }

            @Override
            public void onDelMemberClick() {
                DelGroupMember();
            }
        });
        gv_group_member.setAdapter(adapter);
    }

    /**
     * Both openers send the same set of extras: keyword, the title as dataname, the scope tag, the
     * form type, the current user's profile id from preferences, and the group JSON.
     */
    public void openStatisticsActivity(String dataName,String tag,String formType,String group) {
        Intent intent = new Intent(this, StatisticsActivity.class);
        intent.putExtra("keyword", "");
        intent.putExtra("dataname", dataName);
        intent.putExtra("tag", tag);
        intent.putExtra("formtype", formType);
        intent.putExtra("pfid", PreferenceConfig.getInstance(this).getPfprofileId());
        intent.putExtra("group", group);
        startActivity(intent);
    }

    public void openTeacherLookDynamicActivity(String keyword, String dataName,String tag, String formType,String group) {
        Intent intent = new Intent(this, TeacherLookDynamicActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("dataname", dataName);
        intent.putExtra("tag", tag);
        intent.putExtra("formtype", formType);
        intent.putExtra("pfid", PreferenceConfig.getInstance(this).getPfprofileId());
        intent.putExtra("group", group);
        startActivity(intent);
    }


    private void openUserInfoDetail(String pfid) {
        Intent intent = new Intent(CustomGroupInfoActivity.this, UserDetailsActivity.class);
        intent.putExtra("pfid", pfid);
        intent.putExtra("type", "ta");// 操作类型
        startActivity(intent);
    }



    private void group_signOutGroup() {
        showProgressDialog();
        String pfprofileId = PreferenceConfig.getInstance(CustomGroupInfoActivity.this).getPfprofileId();
    }

    private void showGroupQrCode() {
        // The first call builds the dialog with a long-press handler. Later calls reuse the dialog
        // and only refresh its content.
        if (qrCodeDialog == null) {
            qrCodeDialog = new ShowGroupQrCodeDialog(this,
                    new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // A long press opens ContextMenuDialog with request code 3 and type
                            // 100, and onActivityResult saves the image when it returns 100.
                            // Returning false leaves the long press unconsumed.
                            Intent progressintent = new Intent(CustomGroupInfoActivity.this,
                                    ContextMenuDialog.class).putExtra("imgurl", "")
                                    .putExtra("type", 100);
                            startActivityForResult(progressintent, 3);
                            return false;
                        }
                    });
        }
        // The QR link is WEBSITEURL, then the group QR type value, then the Base64 text of a JSON
        // object holding account (the current profile id) and groupId, joined with slashes.
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        Map<String, String> params = new HashMap<>();
        params.put("account", PreferenceConfig.getInstance(this).getPfprofileId());
        params.put("groupId", groupId);
        String base64 = Base64.encode(GsonUtils.toJson(params).getBytes());
        qrCodeDialog.setGroupInfo(HttpConstantApi.WEBSITEURL + "/" + QrCodeType.QrCodeGroup.getValue() + "/" + base64, groupName);
        // The isShowing check keeps the dialog from being shown again while it is already on
        // screen.
        if (!qrCodeDialog.isShowing()) {
            qrCodeDialog.showDialog();
        }

    }
     @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);
         // Request 3 with result 100 is the save choice from the context menu. qrCodeDialog
         // already exists here, because only its long-press handler starts this request.
         if(requestCode==3&&resultCode==100){
             BitmapUtil.GetandSaveCurrentImage(this, qrCodeDialog.getLl_dialog_content());
         }
    }


}
