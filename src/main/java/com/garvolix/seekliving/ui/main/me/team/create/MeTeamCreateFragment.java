/*
 * Shows one team's detail screen as a list of row models, starting from the "teamID" argument.
 * getInfoData fetches the team and adds the info and optional announcement rows, then getMembers
 * fetches the roster and adds the member preview, the member-only action rows and the bottom join
 * or chat button. Rows are only ever appended, so every full reload clears the adapter first.
 * Child fragments report back through onFragmentResult: code 100 rebuilds everything, and code
 * 1002 updates the cached member rows in place.
 */
package com.garvolix.seekliving.ui.main.me.team.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.sm.lib.chat.IMessage;
import com.garvolix.libs.db.ITable;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.SLApplication;
import com.garvolix.seekliving.db.TableFactory;
import com.garvolix.seekliving.db.team.TeamChatModel;
import com.garvolix.seekliving.db.team.TeamModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.TeamApplyType;
import com.garvolix.seekliving.network.http.base.TeamType;
import com.garvolix.seekliving.network.http.team.TeamApiClient;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.find.people.detail.FindPeopleDetailFragment;
import com.garvolix.seekliving.ui.base.UpdateBroadcastReceiver;
import com.garvolix.seekliving.ui.main.me.message.GroupCenter;
import com.garvolix.seekliving.ui.main.me.message.chat.ChatActivity;
import com.garvolix.seekliving.ui.main.me.team.MeTeamFragment;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.MeTeamCreateAdapter;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.MeTeamCreateAdapter.MeTeamAnnouncementModel;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.MeTeamCreateAdapter.MeTeamCreateModel;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.MeTeamCreateAdapter.MeTeamInfoModel;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.MeTeamCreateAdapter.OnActionListener;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.MeTeamCreateAdapter.ViewType;
import com.garvolix.seekliving.ui.main.me.team.create.model.GetTeamMemberListModel;
import com.garvolix.seekliving.ui.main.me.team.create.model.TeamMemberModel;
import com.garvolix.seekliving.ui.main.me.team.manager.TeamManagerFragment;
import com.garvolix.seekliving.utils.Cn2Spell;
import com.garvolix.seekliving.utils.CommonUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 团队详情（申请加入）
 */
public class MeTeamCreateFragment extends AnimationFragment {
    /**
     * Bottom action button. Its text, enabled state and click handler are set in teamJoinChat
     * after each successful member load.
     */
    private Button add_team_btn;
    private DefaultTitleBarFragment titleFragment;
    private MeTeamCreateAdapter createAdapter;
    /**
     * Cached row models reused across loads. A member refresh changes teamMemberTitleModel and
     * teamMemberModel in place instead of adding new rows, so both must come from an earlier first
     * load.
     */
    private MeTeamCreateModel teamInfoModel, teamMemberModel, teamMemberTitleModel;
    private LoadingLayout loadingLayout;
    /**
     * Set by a 1002 result and cleared by the next successful member callback. It makes that
     * callback update the existing rows instead of appending new ones.
     */
    private boolean isRefreshMember;
    private String teamID;
    /**
     * Latest team details from getInfoData. Click handlers, getMembers and the row builders all
     * read it, so they assume the details have already arrived.
     */
    private TeamModel httpTeamModel;
    /**
     * Code sent back to MeTeamFragment when the user presses back. It is only assigned in
     * onFragmentResult's 100 case, so it is either the default 0 or 100.
     */
    private int resultCode;

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_me_team_create_layout;
    }

    @Override
    public void onInitView(View view) {
        initTitleBar();
        initContentView(view);
        initLoadingView();
    }

    @Override
    protected void onLoadData() {
        // Starts the details-then-members request chain that builds the whole list.
        getInfoData();
    }

    private void getBundleData() {
        // The fragment must be started with arguments containing "teamID"; every request on this
        // screen uses this value.
        teamID = getArguments().getString("teamID");
    }

    private void initTitleBar() {
        getBundleData();
        // The title bar is built only once, but it is put into its container on every call.
        if (titleFragment == null) {
            titleFragment = new DefaultTitleBarFragment(new DefaultTitleBarFragment.Builder()
                    .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                    .setTitleRes(R.string.team_detail_text)
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closes the screen and reports resultCode, keyed by MeTeamFragment's
                            // simple name.
                            finishFragment();
                            setResult(MeTeamFragment.class.getSimpleName(), null, resultCode);
                        }
                    })
                    .setRightItemBgImageRes(R.drawable.photo_transparent)
                    .setRightOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The right icon only acts for a member whose details have loaded: it
                            // signs in when not yet signed and otherwise shows the already-signed
                            // toast. For non-members setRightSign also makes it unclickable.
                            if (httpTeamModel != null && httpTeamModel.getMember()) {
                                if (!httpTeamModel.getSign()) {
                                    teamSign(teamID);
                                } else {
                                    ToastUtil.show(getActivity(), R.string.team_signed_tips_text);
                                }
                            }
                        }
                    }));
        }
        replaceFragment(R.id.fl_me_team_create_title, titleFragment);
    }

    private void setTitleBar(int rightRes) {
        titleFragment.resetRightItemBgImage(rightRes);
    }

    private void initLoadingView() {
        if (loadingLayout == null) {
            // Wraps the list container so a spinner or retry view can cover it. The retry click
            // hides the retry view and asks for the details again.
            loadingLayout = LoadingLayout.wrap(getView().findViewById(R.id.ll_team_detail_content));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    loadingLayout.hideClickView();
                    getInfoData();
                }
            });
            loadingLayout.showLoading();
        }
    }

    private void initContentView(View view) {
        add_team_btn = (Button) findViewById(R.id.add_team_btn);
        ListView listView = (ListView) view.findViewById(R.id.lv_list);
        createAdapter = new MeTeamCreateAdapter(getActivity());
        // Starts from an empty adapter, because every load appends rows to it.
        createAdapter.clearModel();
        listView.setAdapter(createAdapter);
        createAdapter.setOnActionListener(new OnActionListener() {
            @Override
            public void onAddMember() {
                TeamFriendFragment friendFragment = new TeamFriendFragment();
                Bundle bundle = new Bundle();
                bundle.putString("teamID", teamID);
                friendFragment.setArguments(bundle);
                // Stores the id returned by startFragment for the friend picker in
                // CommonUtil.fragmentID.
                CommonUtil.fragmentID = startFragment(friendFragment);
            }

            @Override
            public void onGetMember() {
                TeamMemberFragment teamMemberFragment = new TeamMemberFragment();
                Bundle bundle = new Bundle();
                bundle.putString("teamID", teamID);
                // Passes the viewer's admin and leader flags from the loaded details so the member
                // list can choose what to offer.
                bundle.putBoolean("isAdmin", httpTeamModel.getAdmin());
                bundle.putBoolean("isLeader", httpTeamModel.getLeader());
                teamMemberFragment.setArguments(bundle);
                startFragment(teamMemberFragment);
            }

            @Override
            public void onGetMemberDetail(String memberID) {
                FindPeopleDetailFragment findPeopleDetailFragment = new FindPeopleDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("userID", memberID);
                findPeopleDetailFragment.setArguments(bundle);
                startFragment(findPeopleDetailFragment);
            }

            @Override
            public void getTeamLocation(float longitude, float latitude, String address) {
                TeamLookLocationFragment locationActivity = new TeamLookLocationFragment();
                Bundle bundle = new Bundle();
                // The adapter gives float coordinates; they are widened to double for the location
                // screen.
                bundle.putDouble("lat", latitude);
                bundle.putDouble("lng", longitude);
                bundle.putString("address", address);
                locationActivity.setArguments(bundle);
                startFragment(locationActivity);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int i, long l) {
                MeTeamCreateModel teamModel = (MeTeamCreateModel) createAdapter
                        .getItem(i);
                // Only rows built with a fragment class (the show and manager rows) open a screen;
                // rows built with a null class ignore taps. Each opened fragment receives the team
                // model, its id and resultCode 100, which is the code onFragmentResult handles
                // with a full reload.
                if (teamModel.getClazz() != null) {
                    BaseFragment fragment = teamModel.getFragment();
                    if (fragment != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("TeamModel", httpTeamModel);
                        bundle.putInt("resultCode", 100);
                        bundle.putString("teamID", httpTeamModel.getTeamID());
                        fragment.setArguments(bundle);
                        startFragment(fragment);
                    }
                }

            }
        });
    }

    /**
     * Adds the info row first, then the announcement title and body only when the notice is
     * non-empty, and then chains getMembers. Because rows are appended, every caller that reloads
     * must clear the adapter first. On failure it toasts the server message, or the Chinese
     * fallback text when there is no result, and shows the retry view.
     */
    private void getInfoData() {
        TeamApiClient.getInstance().getDetails(getActivity(), teamID, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> uiResult, boolean isSuccess) {
                if (isSuccess) {
                    httpTeamModel = (TeamModel) uiResult.getDisplayData();
                    createAdapter.addModel(getTeamInfoModel(httpTeamModel));
                    if (!StringUtils.isEmpty(httpTeamModel.getTeamNotice())) {
                        createAdapter.addModel(getTeamAnnouncementTitleModel());
                        createAdapter.addModel(getTeamAnnouncementModel());
                    }
                    createAdapter.notifyDataSetChanged();
                    // Must come after httpTeamModel is assigned above, because getMembers reads
                    // the team id from it.
                    getMembers();
                } else {
                    ToastUtil.show(getActivity(),
                            uiResult != null ? uiResult.getDisplayData().toString() : "网络连接异常");
                    loadingLayout.showClickView();
                }
            }
        });
    }

    private void getMembers() {
        TeamApiClient.getInstance().getMembers(getActivity(), httpTeamModel.getTeamID(), new UIListener() {

            @Override
            public void callBack(IModelBinding<?, ?> uiResult, boolean isSuccess) {
                // The response can arrive after the fragment is detached, and getActivity and the
                // views are then unusable, so the callback returns early.
                if (!isAdded()) {
                    return;
                }
                if (isSuccess) {
                    loadingLayout.hideLoading();
                    GetTeamMemberListModel teamMembers = (GetTeamMemberListModel) uiResult
                            .getDisplayData();
                    // Flattens the roster as leader, then admins, then plain members. Any missing
                    // part is skipped, and a missing payload gives an empty list.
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

                    // First load: adds the member title with the full count and a preview of at
                    // most 4 people for members or 5 for non-members. For example, with 7 people a
                    // member sees the first 4 and a non-member the first 5, and the title shows 7
                    // in both cases. An empty roster adds no member rows, but the action rows
                    // below are still added.
                    if (!isRefreshMember) {// 不为刷新成员列表时打开

                        // 成员title
                        if (meTeamMemberList != null
                                && meTeamMemberList.size() != 0) {
                            createAdapter
                                    .addModel(getTeamMemberTitleModel(meTeamMemberList
                                            .size()));
                            // 成员列表
                            createAdapter.addModel(getTeamMemberModel(httpTeamModel
                                    .getMember() ? (meTeamMemberList.size() > 4 ? meTeamMemberList
                                    .subList(0, 4) : meTeamMemberList)
                                    : meTeamMemberList.size() > 5 ? meTeamMemberList
                                    .subList(0, 5) : meTeamMemberList));
                        }

                        setAdapterModel();
                    } else {

                        // Refresh path: clears the flag first, then updates the cached title count
                        // and preview with the same 4/5 limit as the first load. No rows are added
                        // or removed.
                        isRefreshMember = false;
                        teamMemberTitleModel.setMemberCount(meTeamMemberList.size());
                        teamMemberModel.setMeTeamMemberList(httpTeamModel
                                .getMember() ? (meTeamMemberList.size() > 4 ? meTeamMemberList
                                .subList(0, 4) : meTeamMemberList)
                                : meTeamMemberList.size() > 5 ? meTeamMemberList
                                .subList(0, 5) : meTeamMemberList);
                    }
                    // Runs after either path so the list shows the new or changed rows before the
                    // bottom button is updated.
                    createAdapter.notifyDataSetChanged();

                    // 检查是否已经加入团队
                    teamJoinChat();

                } else {
                    ToastUtil.show(getActivity(),
                            uiResult != null ? uiResult.getDisplayData().toString() : "网络连接异常");

                    loadingLayout.showClickView();
                }

            }

        });
    }

    /**
     * Members get a divider, the team show row and the share-location toggle; leaders and admins
     * also get the manager row. Every viewer gets the three trailing divider rows.
     */
    private void setAdapterModel() {
        if (httpTeamModel.getMember()) {
            createAdapter
                    .addModel(new MeTeamCreateModel(ViewType.Line));
            createAdapter
                    .addModel(getTeamShowModel());
            createAdapter
                    .addModel(getTeamShareLocationModel());

            if (httpTeamModel.getLeader() || httpTeamModel.getAdmin()) {
                createAdapter
                        .addModel(getTeamManagerModel());
            }
        }
        // 结尾分割线
        createAdapter
                .addModel(new MeTeamCreateModel(ViewType.Line));
        createAdapter
                .addModel(new MeTeamCreateModel(ViewType.Line));
        createAdapter
                .addModel(new MeTeamCreateModel(ViewType.Line));

    }

    private void teamJoinChat() {
        // 是否显示 加入团队或者聊天室
        if (httpTeamModel.getMember()) {
            // Members see the chat label. For non-members the team's apply type string is compared
            // with each TeamApplyType's numeric type as text: Default shows direct join,
            // Verification shows apply to join, and any other value disables the button and greys
            // it out.
            add_team_btn.setText(R.string.team_chat_text);
        } else {
            String createType = httpTeamModel.getTeamApplyType();
            if (String.valueOf(TeamApplyType.Default.getType()).equals(createType)) {
                add_team_btn.setText(R.string.team_default_join_text);
            } else if (String.valueOf(TeamApplyType.Verification.getType()).equals(createType)) {
                add_team_btn.setText(R.string.team_apply_join_text);
            } else {// 禁止加入团队
                add_team_btn.setClickable(false);
                add_team_btn.setEnabled(false);
                add_team_btn.setText(R.string.team_noallow_joint_text);
                add_team_btn
                        .setBackgroundColor(getColor(R.color.app_bg_gray_color));
            }
        }
        // The listener is replaced on every member load and reads httpTeamModel when clicked, so
        // it follows the latest details.
        add_team_btn
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (httpTeamModel.getMember()) {
                            teamChat();
                        } else {
                            teamApplyJoin();
                        }
                    }
                });
    }

    /**
     * Sends the join request. On success the apply type decides what happens next: Default means
     * the user has joined, while Verification only confirms that the request was sent, so only a
     * toast is shown and the page is not reloaded.
     */
    private void teamApplyJoin() {
        TeamApiClient.getInstance().apply(getActivity(), teamID, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> uiResult, boolean isSuccess) {
                if (isSuccess) {
                    String createType = httpTeamModel.getTeamApplyType();
                    if (String.valueOf(TeamApplyType.Default.getType()).equals(createType)) {
                        // Direct join: rebuilds the page so member rows and the chat button
                        // appear, stores a team chat record in the local table, reinitialises
                        // GroupCenter and broadcasts a title update.
                        createAdapter.clearModel();
                        getInfoData();
                        ToastUtil.show(getActivity(), getString(R.string.team_join_suc_text, httpTeamModel.getTeamName()));
                        ITable<TeamChatModel> table = TableFactory.getInstance().getTeamChatTable(getActivity());
                        TeamChatModel chatModel = new TeamChatModel(httpTeamModel.getTeamID(), httpTeamModel.getTeamName(), httpTeamModel.getTeamLogoUrl(), httpTeamModel.getTeamGroupID(), Cn2Spell.converterToFirst1(httpTeamModel.getTeamName()));
                        table.insertOrUpdate(chatModel);
                        GroupCenter.getInstance().init(getActivity());
                        //更新title
                        UpdateBroadcastReceiver.sendReceive(getActivity(), UpdateBroadcastReceiver.UpdateType.Title, "");
                    } else if (String.valueOf(TeamApplyType.Verification.getType()).equals(createType)) {
                        ToastUtil.show(getActivity(), R.string.team_apply_join_suc_text);
                    }
                } else {
                    ToastUtil.show(getActivity(),
                            uiResult != null ? uiResult.getDisplayData().toString() : "网络连接异常");
                }

            }

        });
    }

    private void teamChat() {
        // Opens the team's group chat using the team's group id and the group chat type name, with
        // request code 200.
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("chatID", httpTeamModel.getTeamGroupID());
        intent.putExtra("chatType", IMessage.SMChatType.CHATTYPE_GROUP.name());
        startActivityForResult(intent, 200);
    }

    private void teamSign(String teamID) {
        // Takes the timestamp from the current time and the position and address from the
        // application's current location. String.valueOf turns a null address into the text
        // "null".
        String signTimeStamp = TimesUtils.getDateTimeStr(new Date());
        String longitude = String.valueOf(SLApplication.getApplication().getLocation().getLongitude());
        String latitude = String.valueOf(SLApplication.getApplication().getLocation().getLatitude());
        String address = String.valueOf(SLApplication.getApplication().getLocation().getAddress());
        TeamApiClient.getInstance().sign(getActivity(), teamID, signTimeStamp, longitude, latitude, address, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> uiResult, boolean isSuccess) {
                if (isSuccess) {
                    ToastUtil.show(getActivity(), R.string.team_sign_tips_text);
                    // A successful sign-in reloads everything, so getTeamInfoModel calls
                    // setRightSign again and the icon switches to the signed image.
                    createAdapter.clearModel();
                    getInfoData();

                } else {
                    ToastUtil.show(getActivity(),
                            uiResult != null ? uiResult.getDisplayData().toString() : "网络连接异常");
                }
            }

        });
    }

    /**
     * Members see the signed or unsigned icon based on the loaded details; non-members get a
     * transparent icon with clicks turned off. The Boolean argument is unboxed, so it must not be
     * null.
     */
    private void setRightSign(Boolean isMember) {
        if (isMember) {
            setTitleBar(httpTeamModel.getSign() ? R.drawable.icon_team_signed_img : R.drawable.icon_team_sign_img);
        } else {
            titleFragment.resetRightItemBgImage(R.drawable.photo_transparent);
            titleFragment.resetRightClickable(false);
        }

    }

    private MeTeamCreateModel getTeamInfoModel(TeamModel httpTeamModel) {
        // Side effect: refreshes the title bar's right icon each time the info row is built.
        setRightSign(httpTeamModel.getMember());
        // The info row object is kept across reloads; only its payload is replaced with a fresh
        // MeTeamInfoModel.
        if (teamInfoModel == null) {
            teamInfoModel = new MeTeamCreateModel(ViewType.Info);
        }
        teamInfoModel.setMeTeamInfoModel(setTeamInfoModel(httpTeamModel));
        return teamInfoModel;
    }

    private MeTeamInfoModel setTeamInfoModel(TeamModel httpTeamModel) {
        MeTeamInfoModel meTeamInfoModel = new MeTeamInfoModel();
        meTeamInfoModel.setSign(httpTeamModel.getSign());
        meTeamInfoModel.setTeamID(httpTeamModel.getTeamID());
        meTeamInfoModel.setTeamImagePath(httpTeamModel.getTeamLogoUrl());
        meTeamInfoModel.setTeamName(httpTeamModel.getTeamName());
        // Only the exact Private type string is labelled private; every other value is shown as
        // public.
        if (httpTeamModel.getTeamType().equals(
                String.valueOf(TeamType.Private.getType()))) {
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

    private MeTeamCreateModel getTeamAnnouncementTitleModel() {
        return new MeTeamCreateModel(ViewType.Title,
                R.string.team_announcement_text);
    }

    /**
     * A new announcement row is created on every load from the current notice text.
     */
    private MeTeamCreateModel getTeamAnnouncementModel() {
        MeTeamAnnouncementModel meTeamAnnouncementModel = new MeTeamAnnouncementModel();
        meTeamAnnouncementModel.setContent(httpTeamModel.getTeamNotice());
        MeTeamCreateModel meTeamCreateModel = new MeTeamCreateModel(
                ViewType.Announcement, meTeamAnnouncementModel);
        return meTeamCreateModel;
    }

    private MeTeamCreateModel getTeamMemberTitleModel(int memberCount) {

        // The title model is created once, and its member count is updated on every call.
        if (teamMemberTitleModel == null) {
            // The member title row is built with the member string and the count.
            teamMemberTitleModel = new MeTeamCreateModel(ViewType.Title,
                    R.string.team_member_text, memberCount);
        }
        teamMemberTitleModel.setMemberCount(memberCount);
        return teamMemberTitleModel;
    }

    private MeTeamCreateModel getTeamMemberModel(
            List<TeamMemberModel> meTeamMemberList) {
        // Built with the no-argument constructor, so the view type is set on each call. Each call
        // also gives the row the current member preview and a fresh info model.
        if (teamMemberModel == null) {
            teamMemberModel = new MeTeamCreateModel();
        }
        teamMemberModel.setViewType(ViewType.Member);
        teamMemberModel.setMeTeamMemberList(meTeamMemberList);
        teamMemberModel.setMeTeamInfoModel(setTeamInfoModel(httpTeamModel));
        return teamMemberModel;
    }

    private MeTeamCreateModel getTeamManagerModel() {
        // The manager row carries TeamManagerFragment's class, which is what makes it tappable in
        // onItemClick.
        return new MeTeamCreateModel(ViewType.ContentText,
                R.string.team_defailt_text, TeamManagerFragment.class);
    }

    private MeTeamCreateModel getTeamShowModel() {
        // Row that opens MeTeamShowFragment when tapped, through the same class check in
        // onItemClick.
        return new MeTeamCreateModel(ViewType.ContentText,
                R.string.team_show_text, MeTeamShowFragment.class);
    }

    private MeTeamCreateModel getTeamSignModel() {
        return new MeTeamCreateModel(ViewType.ContentText,
                R.string.team_sign_title_text, null);
    }

    private MeTeamCreateModel getTeamShareLocationModel() {
        // A Check row with no fragment class, so tapping it in the list opens nothing.
        return new MeTeamCreateModel(ViewType.Check,
                R.string.team_share_location_text, null);
    }

    private MeTeamCreateModel getTeamChatRecordModel() {
        return new MeTeamCreateModel(ViewType.ContentText,
                R.string.team_chat_record_text, null);
    }

    private MeTeamCreateModel getTeamImportMemberModel() {
        return new MeTeamCreateModel(ViewType.ContentText,
                R.string.team_import_member_text, null);
    }

    @Override
    public void onFragmentResult(int resultCode, Bundle bundle) {
        super.onFragmentResult(resultCode, bundle);
        // 100 stores the code so the back button reports it, clears the list and rebuilds
        // everything. 1002 only reloads the roster and updates the cached member rows in place,
        // without clearing. Any other code is ignored.
        switch (resultCode) {
            case 100:
                this.resultCode = resultCode;
                createAdapter.clearModel();
                getInfoData();
                break;
            case 1002:
                isRefreshMember = true;
                // refresh
                getMembers();

                break;
            default:
                break;
        }

    }

}
