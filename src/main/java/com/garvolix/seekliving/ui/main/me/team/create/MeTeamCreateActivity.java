/*
 * Shows the detail page of one team, whose ID arrives as the "teamID" intent extra, as a list of
 * rows in MeTeamCreateAdapter behind a loading overlay. Loading is a chain: getInfoData fetches
 * the team details into httpTeamModel and adds the info and announcement rows. getMembers then
 * fetches the member list and adds the member rows, plus the menu rows through setAdapterModel,
 * and teamJoinChat sets up the bottom button. Most handlers read httpTeamModel, which is set once
 * the details request succeeds. Child screens started with request codes 1010, 1002 and 100 lead
 * onActivityResult to update the matching rows in place or reload the whole list.
 */
package com.garvolix.seekliving.ui.main.me.team.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.sm.lib.chat.IMessage;
import com.garvolix.libs.db.ITable;
import com.garvolix.libs.location.base.LocationModel;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.SLApplication;
import com.garvolix.seekliving.db.TableFactory;
import com.garvolix.seekliving.db.team.TeamChatModel;
import com.garvolix.seekliving.db.team.TeamModel;
import com.garvolix.seekliving.db.team.TeamNotifyModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.TeamApplyType;
import com.garvolix.seekliving.network.http.base.TeamType;
import com.garvolix.seekliving.network.http.team.TeamApiClient;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.find.master.FindMasterDetailActivity;
import com.garvolix.seekliving.ui.main.me.message.GroupCenter;
import com.garvolix.seekliving.ui.main.me.message.chat.ChatActivity;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.MeTeamCreateAdapter;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.MeTeamCreateAdapter.MeTeamAnnouncementModel;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.MeTeamCreateAdapter.MeTeamCreateModel;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.MeTeamCreateAdapter.MeTeamInfoModel;
import com.garvolix.seekliving.ui.main.me.team.create.model.GetTeamMemberListModel;
import com.garvolix.seekliving.ui.main.me.team.create.model.TeamMemberModel;
import com.garvolix.seekliving.ui.main.me.team.file.TeamFileActivity;
import com.garvolix.seekliving.ui.main.me.team.log.TeamLogActivity;
import com.garvolix.seekliving.ui.main.me.team.manager.TeamManagerActivity;
import com.garvolix.seekliving.utils.Cn2Spell;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Activity hosting the team detail list; its own result, sent back whenever it is closed, comes
 * from the resultCode field.
 */
public class MeTeamCreateActivity extends BaseActivity {

    /**
     * Read from the "teamID" extra in initTitleBar; used for the details, apply and sign requests
     * and handed on to child screens.
     */
    private String teamID;
    private DefaultTitleBarFragment titleFragment;
    private LoadingLayout loadingLayout;
    private MeTeamCreateAdapter createAdapter;
    private ITable<TeamNotifyModel> teamNotifyTable;
    /**
     * Latest successful team details response; replaced on every reload and changed locally after
     * signing in.
     */
    private TeamModel httpTeamModel;
    private Button add_team_btn;
    /**
     * False on the first member load after details arrive, so rows are appended; true after the
     * member screen returns 1002, so the existing rows are updated instead.
     */
    private boolean isRefreshMember;
    /**
     * Result handed back when closing through the title back button or the back key; stays 0
     * unless the management screen returned 100.
     */
    private int resultCode;
    // 刷新团队通知
    private MeTeamCreateModel meTeamNotifyModel;

    /*
    activity页面用到的所有model
     */
    private MeTeamCreateModel teamInfoModel, teamMemberModel, teamMemberTitleModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before onInitView, since view setup looks views up by ID, and
        // those views must exist before onLoadData starts the requests whose callbacks fill them.
        setContentView(onCreateLayout());
        onInitView();
        onLoadData();
    }

    private void onLoadData() {
        // The notify table has to exist before getInfoData, because getTeamNotifyModel queries it
        // when the menu rows are built.
        teamNotifyTable = TableFactory.getInstance().getTeamNotifyTable(this);
        getInfoData();
    }

    private int onCreateLayout() {
        return R.layout.activity_me_team_create_layout;
    }

    private void onInitView() {
        initTitleBar();
        initContentView();
        initLoadingView();
    }

    private void getBundleData() {
        teamID = getIntent().getStringExtra("teamID");
    }

    private void initTitleBar() {
        // teamID is read here, before the title bar and list listeners that use it are created.
        getBundleData();
        // The fragment is built once; its right item starts transparent and is changed by
        // setRightSign after the details load.
        if (null == titleFragment) {
            titleFragment = DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
                    .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                    .setTitleRes(R.string.team_detail_text)
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Hands the stored resultCode to the caller, e.g. 100 after the
                            // management screen reported a change.
                            setResult(resultCode);
                            finish();
                        }
                    })
                    .setRightItemBgImageRes(R.drawable.photo_transparent)
                    .setRightOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // httpTeamModel is null until the details request succeeds, so a tap
                            // before then is ignored. Only members who have not yet signed in send a
                            // sign request.
                            if (httpTeamModel != null && httpTeamModel.getMember()) {
                                if (!httpTeamModel.getSign()) {
                                    teamSign(teamID);
                                } else {
                                    ToastUtil.show(MeTeamCreateActivity.this, R.string.team_signed_tips_text);
                                }
                            }
                        }
                    })
            );
        }
        replaceFragment(R.id.fl_me_team_create_title, titleFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes with the same result code as the title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(resultCode);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only usable after initTitleBar has created titleFragment.
     */
    private void setRightTitleText(int titleRes) {
        titleFragment.resetRightItemText(titleRes);
    }

    private void initLoadingView() {
        if (null == loadingLayout) {
            // The overlay wraps the list container; it stays visible until the member request
            // succeeds and switches to a reload view when either request fails.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_team_detail_content));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing first keeps the info and announcement rows from being appended a
                    // second time by the reload.
                    loadingLayout.hideClickView();
                    createAdapter.clearModel();
                    getInfoData();
                }
            });
            loadingLayout.showLoading();
        }
    }

    private void initContentView() {
        add_team_btn = (Button) findViewById(R.id.add_team_btn);
        ListView forScrollView = (ListView) findViewById(R.id.lv_list);
        createAdapter = new MeTeamCreateAdapter(this);
        createAdapter.clearModel();
        forScrollView.setAdapter(createAdapter);

        // Callbacks raised by views inside the adapter's rows, separate from the whole-row clicks
        // handled below.
        createAdapter.setOnActionListener(new MeTeamCreateAdapter.OnActionListener() {
            @Override
            public void onAddMember() {
                // Adding members only needs the team ID; no result is awaited.
                Intent intent = new Intent();
                intent.putExtra("teamID", teamID);
                intent.setClass(MeTeamCreateActivity.this, TeamFriendActivity.class);
                startActivity(intent);
            }

            @Override
            public void onGetMember() {
                // The membership flags from the loaded details go along with the team ID; a 1002
                // result triggers the member refresh in onActivityResult.
                Intent bundle = new Intent();
                bundle.putExtra("teamID", teamID);
                bundle.putExtra("isAdmin", httpTeamModel.getAdmin());
                bundle.putExtra("isLeader", httpTeamModel.getLeader());
                bundle.putExtra("isMember", httpTeamModel.getMember());
                bundle.setClass(MeTeamCreateActivity.this, TeamMemberActivity.class);
                startActivityForResult(bundle, 1002);
            }

            @Override
            public void onGetMemberDetail(String userID) {
                Intent intent = new Intent();
                intent.setClass(MeTeamCreateActivity.this, FindMasterDetailActivity.class);
                intent.putExtra("userID", userID);
                startActivity(intent);
            }

            @Override
            public void getTeamLocation(float lng, float lat, String address) {
                LocationModel locationModel = ((SLApplication) getApplication()).getLocation();
                String province2 = locationModel.getProvince();
                // The location screen opens only when the team has non-zero coordinates and the
                // app's current location has a province; e.g. a team with latitude 0 is ignored
                // without any message.
                if (lat != 0 && lng != 0 && !StringUtils.isEmpty(province2)) {
                    Intent intent = new Intent();
                    intent.putExtra("lat", lat);
                    intent.putExtra("lng", lng);
                    intent.putExtra("address", address);
                    intent.setClass(MeTeamCreateActivity.this, TeamLookLocationActivity.class);
                    startActivity(intent);
                }
            }
        });
        forScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are dispatched first by the activity class stored on their model, compared
                // by simple name, and otherwise by the row's title string resource.
                MeTeamCreateModel teamModel = (MeTeamCreateModel) createAdapter.getItem(position);
                Class<?> clazz = teamModel.getClazz();

                if (clazz != null) {
                    Intent intent = new Intent();
                    if (clazz.getSimpleName().equals(TeamNotityActivity.class.getSimpleName())) {
                        intent.putExtra("teamID", httpTeamModel.getTeamID());
                        intent.putExtra("isLeader", httpTeamModel.getLeader());
                        intent.setClass(MeTeamCreateActivity.this, clazz);
                        // Request code 1010 lets onActivityResult recompute the unread notice
                        // count when this screen returns 1010.
                        startActivityForResult(intent, 1010);
                    } else if (clazz.getSimpleName().equals(MeTeamShowActivity.class.getSimpleName())) {
                        intent.putExtra("TeamModel", httpTeamModel);
                        intent.putExtra("teamID", httpTeamModel.getTeamID());
                        intent.setClass(MeTeamCreateActivity.this, clazz);
                        startActivity(intent);
                    } else if (clazz.getSimpleName().equals(TeamManagerActivity.class.getSimpleName())) {
                        intent.putExtra("TeamModel", httpTeamModel);
                        // The management screen is told to return 100, and a 100 result reloads
                        // the whole page.
                        intent.putExtra("resultCode", 100);
                        intent.putExtra("teamID", httpTeamModel.getTeamID());
                        intent.setClass(MeTeamCreateActivity.this, clazz);
                        startActivityForResult(intent,100);
                    } else if (clazz.getSimpleName().equals(TeamFileActivity.class.getSimpleName())) {
                        intent.putExtra("teamID", httpTeamModel.getTeamID());
                        intent.setClass(MeTeamCreateActivity.this, clazz);
                        startActivity(intent);
                    }
                } else {
                    // Rows whose model has no class land here and open a screen only for the file
                    // or log title; the log row, built with a null class, opens TeamLogActivity
                    // with the leader flag and team name.
                    Intent intent = new Intent();
                    intent.putExtra("teamID", httpTeamModel.getTeamID());
                    if (teamModel.getTitleRes() == R.string.team_file_text) {
                        intent.setClass(MeTeamCreateActivity.this, TeamFileActivity.class);
                        startActivity(intent);
                    }
                    if (teamModel.getTitleRes() == R.string.team_log_text) {
                        intent.setClass(MeTeamCreateActivity.this, TeamLogActivity.class);
                        intent.putExtra("isLeader", httpTeamModel.getLeader());
                        intent.putExtra("teamName", httpTeamModel.getTeamName());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 获取团队信息
     */
    private void getInfoData() {
        // First step of the load chain; the adapter should be empty when this runs, because rows
        // are only ever appended.
        TeamApiClient.getInstance().getDetails(this, teamID, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    // Stored before any row is built, since getTeamInfoModel, getMembers and the
                    // menu builders all read it.
                    httpTeamModel = (TeamModel) modelBinding.getDisplayData();
                    createAdapter.addModel(getTeamInfoModel(httpTeamModel));
                    // The announcement title and content rows appear only for a non-empty notice,
                    // so without one the member title directly follows the info row.
                    if (!StringUtils.isEmpty(httpTeamModel.getTeamNotice())) {
                        createAdapter.addModel(getTeamAnnouncementTitleModel());
                        createAdapter.addModel(getTeamAnnouncementModel());
                    }
                    createAdapter.notifyDataSetChanged();
                    // Resetting the flag makes the member request that follows append its rows
                    // into the freshly cleared list.
                    isRefreshMember = false;
                    getMembers();
                } else {
                    // On failure the returned model's text is shown, or a fixed network error
                    // message when there is no model, and the overlay offers a reload.
                    ToastUtil.show(MeTeamCreateActivity.this, modelBinding != null ? modelBinding.getDisplayData().toString() : "网络连接异常");
                    loadingLayout.showClickView();
                }
            }
        });
    }

    /**
     * 获取队员信息
     */
    private void getMembers() {
        // Depends on httpTeamModel from getInfoData for the team ID and the membership flag.
        TeamApiClient.getInstance().getMembers(this, httpTeamModel.getTeamID(), new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    // The loading overlay is hidden only here, once both requests have succeeded.
                    loadingLayout.hideLoading();
                    GetTeamMemberListModel teamMembers = (GetTeamMemberListModel) modelBinding.getDisplayData();
                    // Merged in order leader, admins, ordinary members; any null part is skipped,
                    // and a null response gives an empty list.
                    List<TeamMemberModel> meTeamMemberList = new ArrayList<TeamMemberModel>();
                    if (teamMembers != null) {
                        if (teamMembers.getTeamLeader() != null) {
                            meTeamMemberList.add(teamMembers.getTeamLeader());
                        }
                        if (teamMembers.getTeamAdmins() != null) {
                            meTeamMemberList.addAll(teamMembers.getTeamAdmins());
                        }
                        if (teamMembers.getTeamMembers() != null) {
                            meTeamMemberList.addAll(teamMembers.getTeamMembers());
                        }
                    }

                    if (!isRefreshMember) {
                        // With no members at all, neither the member title nor the member row is
                        // added, though the menu rows still are.
                        if (meTeamMemberList != null && meTeamMemberList.size() != 0) {
                            createAdapter.addModel(getTeamMemberTitleModel(meTeamMemberList.size()));
                            // The title shows the full count while the preview holds at most four
                            // people for a member viewer and five otherwise; e.g. nine members
                            // seen by a member give a count of 9 and the first four of the merged
                            // list.
                            createAdapter.addModel(getTeamMemberModel(httpTeamModel.getMember() ?
                                    (meTeamMemberList.size() > 4 ? meTeamMemberList.subList(0, 4) : meTeamMemberList) :
                                    (meTeamMemberList.size() > 5 ? meTeamMemberList.subList(0, 5) : meTeamMemberList)));
                        }
                        setAdapterModel();
                    } else {
                        // Changes the title and member models from the first load in place, so
                        // their adapter positions stay the same and no rows are added.
                        teamMemberTitleModel.setMemberCount(meTeamMemberList.size());
                        teamMemberModel.setMeTeamMemberList((httpTeamModel.getMember() ?
                                (meTeamMemberList.size() > 4 ? meTeamMemberList.subList(0, 4) : meTeamMemberList) :
                                (meTeamMemberList.size() > 5 ? meTeamMemberList.subList(0, 5) : meTeamMemberList)));
                    }
                    createAdapter.notifyDataSetChanged();
                    // The button depends on membership from the details, and running it after each
                    // member load also updates it after a direct join has rebuilt the page.
                    teamJoinChat();
                } else {
                    ToastUtil.show(MeTeamCreateActivity.this, modelBinding != null ? modelBinding.getDisplayData().toString() : "网络连接异常");
                    loadingLayout.showClickView();
                }
            }
        });
    }

    /**
     * Appends the rows below the member preview; only the first member load after each details
     * load reaches it, since refreshes take the other branch.
     */
    private void setAdapterModel() {
        // 成员才会有查看内容
        if (httpTeamModel.getMember()) {
            createAdapter.addModel(new MeTeamCreateModel(MeTeamCreateAdapter.ViewType.Line));
            // 团队风采
            createAdapter.addModel(getTeamShowModel());
            // 团队通知
            createAdapter.addModel(getTeamNotifyModel());
            // 团队管理 增加判断
            if (httpTeamModel.getLeader() || httpTeamModel.getAdmin()) {
                // The management row is added only for the leader or an admin.
                createAdapter.addModel(getTeamManagerModel());
            }
            // 团队文件
            createAdapter.addModel(getTeamFile());
            // 团队日志
            createAdapter.addModel(getTeamLog());

        }

        // Three separator rows end the list for members and non-members alike.
        createAdapter.addModel(new MeTeamCreateModel(MeTeamCreateAdapter.ViewType.Line));
        createAdapter.addModel(new MeTeamCreateModel(MeTeamCreateAdapter.ViewType.Line));
        createAdapter.addModel(new MeTeamCreateModel(MeTeamCreateAdapter.ViewType.Line));

    }

    /**
     * Members get a chat button; for non-members the text is chosen by comparing the apply type
     * string with each type's numeric value written as text.
     */
    private void teamJoinChat() {
        if (httpTeamModel.getMember()) {
            // 成员
            add_team_btn.setText(R.string.team_chat_text);
        } else {
            // 非成员，获取加入类型
            String teamApplyType = httpTeamModel.getTeamApplyType();
            if (String.valueOf(TeamApplyType.Default.getType()).equals(teamApplyType)) {
                // 直接加入
                add_team_btn.setText(R.string.team_default_join_text);
            } else if (String.valueOf(TeamApplyType.Verification.getType()).equals(teamApplyType)) {
                // 申请加入
                add_team_btn.setText(R.string.team_apply_join_text);
            } else {
                // 屏蔽
                add_team_btn.setClickable(false);
                // Any other apply type disables the button and greys it out, so its click listener
                // never runs.
                add_team_btn.setEnabled(false);
                add_team_btn.setText(R.string.team_noallow_joint_text);
                add_team_btn.setBackgroundColor(getColor(R.color.app_bg_gray_color));
            }
        }
        // The listener reads httpTeamModel again on each click, so after a reload has made the
        // user a member the same button opens the chat.
        add_team_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (httpTeamModel.getMember()) {
                    //团队聊天
                    teamChat();
                } else {
                    // 加入
                    teamApplyJoin();
                }
            }
        });
    }

    /**
     * The apply request needs only the team ID; what happens on success depends on the apply type
     * of the details already loaded.
     */
    private void teamApplyJoin() {
        TeamApiClient.getInstance().apply(this, teamID, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    String teamApplyType = httpTeamModel.getTeamApplyType();
                    // Direct-join type rebuilds the page and stores a local chat entry; the
                    // verification type only shows a toast, and any other type does nothing on
                    // success.
                    if (String.valueOf(TeamApplyType.Default.getType()).equals(teamApplyType)) {
                        // 直接加入
                        createAdapter.clearModel();
                        getInfoData();
                        // The name is read from httpTeamModel, which the reload started above
                        // replaces once its request succeeds.
                        ToastUtil.show(MeTeamCreateActivity.this, getString(R.string.team_join_suc_text, httpTeamModel.getTeamName()));
                        ITable<TeamChatModel> teamChatTable = TableFactory.getInstance().getTeamChatTable(MeTeamCreateActivity.this);
                        // The chat row holds team ID, name, logo URL, group ID and a key made from
                        // the name by Cn2Spell.converterToFirst1.
                        TeamChatModel teamChatModel = new TeamChatModel(httpTeamModel.getTeamID(),
                                httpTeamModel.getTeamName(), httpTeamModel.getTeamLogoUrl(),
                                httpTeamModel.getTeamGroupID(), Cn2Spell.converterToFirst1(httpTeamModel.getTeamName()));
                        // insertOrUpdate keeps a single row for the team even when an entry exists
                        // already; the group center is then initialised again.
                        teamChatTable.insertOrUpdate(teamChatModel);
                        // 刷新最近聊天
                        GroupCenter.getInstance().init(MeTeamCreateActivity.this);
                    } else if (String.valueOf(TeamApplyType.Verification.getType()).equals(teamApplyType)) {
                        // 申请加入
                        ToastUtil.show(MeTeamCreateActivity.this, R.string.team_apply_join_suc_text);
                    }
                } else {
                    ToastUtil.show(MeTeamCreateActivity.this, modelBinding != null ? modelBinding.getDisplayData().toString() : "网络连接异常");
                }
            }
        });
    }

    /**
     * Opens the team's group chat, keyed by the team group ID with the group chat type; request
     * code 200 has no branch in onActivityResult.
     */
    private void teamChat() {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("chatID", httpTeamModel.getTeamGroupID());
        intent.putExtra("chatType", IMessage.SMChatType.CHATTYPE_GROUP.name());
        startActivityForResult(intent, 200);
    }

    /**
     * Sends the current time formatted by TimesUtils plus the app's last known longitude, latitude
     * and address, each turned into text with String.valueOf.
     */
    private void teamSign(String teamID) {
        String signTimeStamp = TimesUtils.getDateTimeStr(new Date());
        String longitude = String.valueOf(SLApplication.getApplication().getLocation().getLongitude());
        String latitude = String.valueOf(SLApplication.getApplication().getLocation().getLatitude());
        String signLocation = String.valueOf(SLApplication.getApplication().getLocation().getAddress());
        TeamApiClient.getInstance().sign(this, teamID, signTimeStamp, longitude, latitude, signLocation, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    ToastUtil.show(MeTeamCreateActivity.this, R.string.team_sign_tips_text);
                    // 修改数据
                    httpTeamModel.setSign(!httpTeamModel.getSign());
                    setRightSign(httpTeamModel.getSign());
                } else {
                    ToastUtil.show(MeTeamCreateActivity.this, modelBinding != null ? modelBinding.getDisplayData().toString() : "网络连接异常");
                }
            }
        });
    }

    /**
     * Called with the membership flag when details load and with the sign flag after signing; true
     * sets the sign or signed text from getSign(), false hides the item and makes it unclickable.
     */
    private void setRightSign(Boolean member) {
        if (member) {
            setRightTitleText(httpTeamModel.getSign() ? R.string.team_signed_text : R.string.team_sign_text);
        } else {
            titleFragment.resetRightItemBgImage(R.drawable.photo_transparent);
            titleFragment.resetRightClickable(false);
        }
    }

    /**
     * 团队信息
     */
    private MeTeamCreateModel getTeamInfoModel(TeamModel httpTeamModel) {
        // The title bar's right item is set up here, from the membership flag, on each details
        // load.
        setRightSign(httpTeamModel.getMember());
        // One info model is reused across reloads; only its content is replaced.
        if (null == teamInfoModel) {
            teamInfoModel = new MeTeamCreateModel(MeTeamCreateAdapter.ViewType.Info);
        }
        teamInfoModel.setMeTeamInfoModel(setTeamInfoModel(httpTeamModel));
        return teamInfoModel;
    }

    /**
     * Copies the display fields into a new adapter model; the type label is private when
     * getTeamType() equals the Private type value as text and public for any other value.
     */
    private MeTeamInfoModel setTeamInfoModel(TeamModel httpTeamModel) {
        MeTeamInfoModel meTeamInfoModel = new MeTeamInfoModel();
        meTeamInfoModel.setSign(httpTeamModel.getSign());
        meTeamInfoModel.setTeamID(httpTeamModel.getTeamID());
        meTeamInfoModel.setTeamImagePath(httpTeamModel.getTeamLogoUrl());
        meTeamInfoModel.setTeamName(httpTeamModel.getTeamName());
        if (httpTeamModel.getTeamType().equals(String.valueOf(TeamType.Private.getType()))) {
            meTeamInfoModel.setTeamType(getString(R.string.team_type_private_text));
        } else {
            meTeamInfoModel.setTeamType(getString(R.string.team_type_public_text));
        }
        meTeamInfoModel.setTeamDescription(httpTeamModel.getTeamDescription());
        meTeamInfoModel.setTeamLocation(httpTeamModel.getTeamLocation());
        meTeamInfoModel.setIsCertified(httpTeamModel.getIsCertified());
        meTeamInfoModel.setMember(httpTeamModel.getMember());
        meTeamInfoModel.setLatitude(httpTeamModel.getLatitude());
        meTeamInfoModel.setLongitude(httpTeamModel.getLongitude());
        return meTeamInfoModel;
    }

    /**
     * 团队公告
     */
    private MeTeamCreateModel getTeamAnnouncementTitleModel() {
        return new MeTeamCreateModel(MeTeamCreateAdapter.ViewType.Title, R.string.team_notes);
    }

    private MeTeamCreateModel getTeamAnnouncementModel() {
        MeTeamAnnouncementModel meTeamAnnouncementModel = new MeTeamAnnouncementModel();
        meTeamAnnouncementModel.setContent(httpTeamModel.getTeamNotice());
        MeTeamCreateModel teamAnnouncementModel = new MeTeamCreateModel(MeTeamCreateAdapter.ViewType.Announcement, meTeamAnnouncementModel);
        return teamAnnouncementModel;
    }

    /**
     * 团队成员 title
     */
    private MeTeamCreateModel getTeamMemberTitleModel(int memberCount) {
        // The title model is created once, and its member count is updated on every call.
        if (null == teamMemberTitleModel) {
            teamMemberTitleModel = new MeTeamCreateModel(MeTeamCreateAdapter.ViewType.Title, R.string.team_member_text, memberCount);
        }
        teamMemberTitleModel.setMemberCount(memberCount);
        return teamMemberTitleModel;
    }

    /**
     * 团队成员 detail
     */
    private MeTeamCreateModel getTeamMemberModel(List<TeamMemberModel> meTeamCreateModelsList) {
        // Reused like the title model, so the 1002 refresh can change the list on the object the
        // adapter already holds.
        if (null == teamMemberModel) {
            teamMemberModel = new MeTeamCreateModel();
        }
        teamMemberModel.setViewType(MeTeamCreateAdapter.ViewType.Member);
        teamMemberModel.setMeTeamMemberList(meTeamCreateModelsList);
        // The member row also carries a fresh copy of the team info built from the current
        // details.
        teamMemberModel.setMeTeamInfoModel(setTeamInfoModel(httpTeamModel));
        return teamMemberModel;
    }

    /**
     * 团队管理
     */
    private MeTeamCreateModel getTeamManagerModel() {
        return new MeTeamCreateModel(MeTeamCreateAdapter.ViewType.ContentText, R.string.team_defailt_text, TeamManagerActivity.class);
    }

    /**
     * 团队风采
     */
    private MeTeamCreateModel getTeamShowModel() {
        return new MeTeamCreateModel(MeTeamCreateAdapter.ViewType.ContentText, R.string.team_show_text, MeTeamShowActivity.class);
    }

    /**
     * 团队通知
     */
    private MeTeamCreateModel getTeamNotifyModel() {
        // The unread count is the server's notice total minus the notices stored locally; e.g. 7
        // notices with 3 stored give 4.
        List<TeamNotifyModel> queryByAll = teamNotifyTable.queryByAll();
        int noticeCount = httpTeamModel.getTeamNoticeCount() - (queryByAll != null ? queryByAll.size() : 0);
        // A new model on each call, kept in meTeamNotifyModel so onActivityResult can change its
        // count without rebuilding the list.
        meTeamNotifyModel = new MeTeamCreateModel(MeTeamCreateAdapter.ViewType.Notify, R.string.team_show_notify, noticeCount, TeamNotityActivity.class);
        return meTeamNotifyModel;
    }

    /**
     * 团队签到
     */
    private MeTeamCreateModel getTeamSignModel() {
        return new MeTeamCreateModel(MeTeamCreateAdapter.ViewType.ContentText, R.string.team_sign_title_text, null);
    }

    /**
     * 团队共享位置
     */
    private MeTeamCreateModel getTeamShareLocationModel() {
        return new MeTeamCreateModel(MeTeamCreateAdapter.ViewType.Check, R.string.team_share_location_text, null);
    }

    /**
     * 聊天记录
     */
    private MeTeamCreateModel getTeamChatRecordModel() {
        return new MeTeamCreateModel(MeTeamCreateAdapter.ViewType.ContentText, R.string.team_chat_record_text, null);
    }

    /**
     * 导入成员
     */
    private MeTeamCreateModel getTeamImportMemberModel() {
        return new MeTeamCreateModel(MeTeamCreateAdapter.ViewType.ContentText, R.string.team_import_member_text, null);
    }

    /**
     * 团队文件
     */
    private MeTeamCreateModel getTeamFile() {
        return new MeTeamCreateModel(MeTeamCreateAdapter.ViewType.ContentText, R.string.team_file_text, TeamFileActivity.class);
    }

    /**
     * 团队日志
     */
    private MeTeamCreateModel getTeamLog() {
        return new MeTeamCreateModel(MeTeamCreateAdapter.ViewType.ContentText, R.string.team_log_text, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs both the request code and the child's result code to match; any other
        // pair, such as the chat's 200, is ignored.
        if (requestCode == 1010 && resultCode == 1010) {
            // 重置通知数量
            List<TeamNotifyModel> queryByAll = teamNotifyTable.queryByAll();
            // Same subtraction as getTeamNotifyModel, run after the notice screen may have stored
            // more notices locally.
            int noticeCount = httpTeamModel.getTeamNoticeCount() - (queryByAll != null ? queryByAll.size() : 0);
            meTeamNotifyModel.setNoticeCount(noticeCount);
            createAdapter.notifyDataSetChanged();
        } else if (requestCode == 1002 && resultCode == 1002) {
            // Setting this flag makes getMembers update the existing member rows instead of
            // appending new ones; it is reset when the team details are reloaded.
            isRefreshMember = true;
            getMembers();
        } else if (requestCode == 100 && resultCode == 100) {
            // Kept so that closing this page passes the change on to its own caller.
            this.resultCode = resultCode;
            // The list is emptied first, as getInfoData and getMembers only append rows.
            createAdapter.clearModel();
            getInfoData();
        }
    }
}
