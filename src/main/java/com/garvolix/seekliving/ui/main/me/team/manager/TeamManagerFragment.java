/*
 * Shows an editable settings list for one team, built from the TeamModel passed in the arguments.
 * Each row is a TeamManagerModel tagged with a result code. Tapping a row opens the photo picker,
 * opens a selection dialog, or starts the row's child fragment with a bundle keyed by that code.
 * Edits come back through onFragmentResult, onPhotoResult or the dialog listeners. These write
 * into the row models and httpTeamModel, then call updateTeam, which sends the full current team
 * state to the server. Leaders also get admin and change-leader rows, plus a disband button that
 * dissolves the team after confirmation.
 */
package com.garvolix.seekliving.ui.main.me.team.manager;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.team.TeamModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.TeamApplyType;
import com.garvolix.seekliving.network.http.base.TeamType;
import com.garvolix.seekliving.network.http.team.TeamApiClient;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.PhotoFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment.Builder;
import com.garvolix.seekliving.ui.main.edit.MultiLineEditFragment;
import com.garvolix.seekliving.ui.main.me.team.MeTeamFragment;
import com.garvolix.seekliving.ui.main.me.team.create.MeTeamCreateFragment;
import com.garvolix.seekliving.ui.main.me.team.create.TeamLocationFragment;
import com.garvolix.seekliving.ui.main.me.team.manager.adapter.TeamManagerAdapter;
import com.garvolix.seekliving.ui.main.me.team.manager.adapter.TeamManagerAdapter.TeamManagerModel;
import com.garvolix.seekliving.ui.main.me.team.manager.adapter.TeamManagerAdapter.ViewType;
import com.garvolix.seekliving.utils.Base64;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.widget.HintDialog;
import com.garvolix.seekliving.widget.TeamApplyTypeDialog;
import com.garvolix.seekliving.widget.TeamTypeDialog;

/***
 * 班组管理
 *
 */
public class TeamManagerFragment extends PhotoFragment {

    /**
     * Codes run in sequence from 100: icon 100, name 101, intro 102, notice 103, auth 104, admin
     * 105, identity auth 106, type 107, push 108, change leader 109, location 110. They must stay
     * distinct, because the click switch and onFragmentResult route by these values alone.
     */
    private static final int RESULT_CODE_ICON = 100; //头像
    private static final int RESULT_CODE_NAME = RESULT_CODE_ICON + 1; // 名称
    private static final int RESULT_CODE_INTRO = RESULT_CODE_NAME + 1; // 简介
    private static final int RESULT_CODE_NORTICE = RESULT_CODE_INTRO + 1; // 公告
    private static final int RESULT_CODE_AUTH = RESULT_CODE_NORTICE + 1; // 加入验证
    private static final int RESULT_CODE_ADMIN = RESULT_CODE_AUTH + 1; // 管理员
    private static final int RESULT_CODE_IDENTITY_AUTH = RESULT_CODE_ADMIN + 1; // 成员验证
    private static final int RESULT_CODE_TEAMTYPE = RESULT_CODE_IDENTITY_AUTH + 1; // 班组类型
    private static final int RESULT_CODE_PUSH = RESULT_CODE_TEAMTYPE + 1; // 消息推送
    private static final int RESULT_CODE_CHANGELEADER = RESULT_CODE_PUSH + 1; // 更换负责人
    private static final int RESULT_CODE_LOCATION = RESULT_CODE_CHANGELEADER + 1;  // 班组地点

    private Bundle bundle;
    /**
     * The team being managed. Setters update it as edits arrive, and it supplies the ID and
     * coordinates sent by updateTeam.
     */
    private TeamModel httpTeamModel;
    /**
     * Row models are created once by their lazy getters and kept in fields, so callbacks change
     * the same objects the adapter displays. updateTeam reads name, icon, description, notice,
     * location, type and apply type from these fields, so those rows must exist (built by
     * getManagerAdapter) before any edit callback runs.
     */
    private TeamManagerAdapter.TeamManagerModel teamLocationModel; //班组位置
    private TeamManagerAdapter.TeamManagerModel teamNameModel; //班组名
    private TeamManagerAdapter.TeamManagerModel teamDescriptionModel; //班组介绍
    private TeamManagerAdapter.TeamManagerModel teamAnnouncementModel; //班组公告
    private TeamManagerAdapter.TeamManagerModel teamIconModel; //班组头像
    private TeamManagerAdapter.TeamManagerModel teamApplyAuthModel; //班组加入验证
    private TeamManagerAdapter.TeamManagerModel teamIdentityAuthModel; //班组成员验证
    private TeamManagerAdapter.TeamManagerModel teamTypeModel; //班组类型
    private TeamManagerAdapter.TeamManagerModel teamPushModel; //消息推送
    private TeamManagerAdapter.TeamManagerModel teamLeaderModel; //更换负责人
    private TeamManagerAdapter.TeamManagerModel teamAdminModel; //班组管理员

    private TeamManagerAdapter managerAdapter;

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_me_team_manager_layout;
    }

    @Override
    public void onInitView(View rootView) {
        // The arguments must carry the team under the key "TeamModel". It is read before the title
        // bar and list are built because both use it.
        bundle = getArguments();
        httpTeamModel = (TeamModel) bundle.getSerializable("TeamModel");
        initTitleBar();
        initContentView(rootView);
    }

    /**
     * 头部设置
     */
    private void initTitleBar() {
        replaceFragment(R.id.fl_me_team_manager_title, new DefaultTitleBarFragment(new Builder()
                .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setLeftOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Going back passes code 100 with no bundle to setResult, addressed by
                        // MeTeamCreateFragment's simple name, before this fragment closes.
                        setResult(MeTeamCreateFragment.class.getSimpleName(), null, RESULT_CODE_ICON);
                        finishFragment();

                    }
                }).setTitleRes(R.string.team_defailt_text)));
    }

    private void initContentView(View rootView) {
        ListView listLV = (ListView) rootView.findViewById(R.id.lv_list);
        // A 2-pixel divider drawn from a drawable separates the rows.
        listLV.setDivider(getResources().getDrawable(R.drawable.list_view_line));
        listLV.setDividerHeight(2);
        listLV.setAdapter(getManagerAdapter());

        Button teamBT = (Button) rootView.findViewById(R.id.bt_team);
        teamBT.setText(R.string.team_disband_text);
        // Only the team leader sees the disband button; for anyone else it is removed from layout.
        if (httpTeamModel.getLeader()) {
            teamBT.setVisibility(View.VISIBLE);
        } else {
            teamBT.setVisibility(View.GONE);
        }
        teamBT.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showHintDialog(R.string.team_disband_hint_ext);
            }
        });

        listLV.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Separator rows are also TeamManagerModel items, so every position can be cast
                // this way.
                TeamManagerModel teamManagerModel = (TeamManagerModel) managerAdapter.getItem(position);

                // This local bundle shadows the field and holds only the arguments for the child
                // fragment.
                Bundle bundle = new Bundle();
                BaseFragment fragment = teamManagerModel.getFragment();

                int resultCode = teamManagerModel.getResultCode();
                // Text rows get a character limit (name 30, description and notice 50), and the
                // description and notice rows also get a hint. Icon, identity-auth and type rows
                // have no fragment, so their dialog or picker is the whole action. Admin and
                // change-leader rows need the team ID.
                switch (resultCode) {
                    case RESULT_CODE_INTRO:
                        bundle.putInt("count", 50);
                        bundle.putInt("hintRes", R.string.team_description_hint_text);
                        break;
                    case RESULT_CODE_ICON:
                        showPhoto(true);
                        break;
                    case RESULT_CODE_NAME:
                        bundle.putInt("count", 30);
                        break;
                    case RESULT_CODE_NORTICE:
                        bundle.putInt("count", 50);
                        bundle.putInt("hintRes", R.string.team_proclamation_hint_text);
                        break;
                    case RESULT_CODE_IDENTITY_AUTH:
                        showApplyTypeDialog();
                        break;
                    case RESULT_CODE_TEAMTYPE:
                        showTypeDialog();
                        break;
                    case RESULT_CODE_CHANGELEADER:
                    case RESULT_CODE_ADMIN:
                        bundle.putString("teamID", httpTeamModel.getTeamID());
                        // The title is put again below whenever a fragment exists, with the same
                        // value.
                        bundle.putInt("title", teamManagerModel.getTitleRes());
                        break;
                }

                // Only rows built with a fragment class start a child. The child receives the
                // title, the code to answer with, this fragment's tag and the current text as
                // "value". For example, tapping the name row starts MultiLineEditFragment with
                // count 30, resultCode 101 and the current name.
                if (fragment != null) {
                    bundle.putInt("title", teamManagerModel.getTitleRes());
                    bundle.putInt("resultCode", resultCode);
                    bundle.putString("tag", TeamManagerFragment.class.getSimpleName());
                    bundle.putString("value", teamManagerModel.getContent());

                    fragment.setArguments(bundle);
                    startFragment(fragment);
                }

            }
        });
    }

    @Override
    protected void onLoadData() {

    }

    /***
     * 解散班组
     */
    protected void dissolveTeam() {
        // On success this shows a toast, closes this fragment and the MeTeamFragment found by its
        // ID, and sends code 100 to the MeTeamFragment tag. On failure it shows the server's
        // display data.
        TeamApiClient.getInstance().dissolve(getActivity(), httpTeamModel.getTeamID(), new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    ToastUtil.show(getActivity(), R.string.team_disband_suc_text);
                    finishFragment();
                    finishFragment(MeTeamFragment.fragmentID);
                    setResult(MeTeamFragment.class.getSimpleName(), null, 100);
                } else {
                    ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
                }

            }
        });
    }

    /***
     * 解散班组的弹框
     */
    private void showHintDialog(int hintRes) {
        // Confirming runs dissolveTeam; cancelling leaves everything unchanged.
        HintDialog hintDialog = new HintDialog(getActivity());
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {

            @Override
            public void onConfirm() {
                dissolveTeam();
            }

            @Override
            public void onCancel() {

            }
        });
        hintDialog.show(hintRes, 0, false);
    }

    private void showApplyTypeDialog() {
        TeamApplyTypeDialog dialog = new TeamApplyTypeDialog(getActivity());
        dialog.setOnTeamApplyTypeListener(new TeamApplyTypeDialog.OnTeamApplyTypeListener() {
            @Override
            public void onSelectTeamApplyType(TeamApplyType teamApplyType) {
                // The row always takes the chosen value. A request is sent only when the choice's
                // type number, as a string, differs from the stored string; picking the current
                // setting just refreshes the list.
                teamIdentityAuthModel.setTeamApplyType(teamApplyType);
                teamIdentityAuthModel.setContent(getIdentityAuthStr(teamApplyType));

                if (!String.valueOf(teamApplyType.getType()).equals(httpTeamModel.getTeamApplyType())) {
                    // updateTeam reads the apply type from the row model set above, so setting
                    // httpTeamModel first is only for later comparisons.
                    httpTeamModel.setTeamApplyType(String.valueOf(teamApplyType.getType()));
                    updateTeam();
                }
                managerAdapter.notifyDataSetChanged();

            }
        });
        dialog.show();
    }

    private void showTypeDialog() {
        TeamTypeDialog dialog = new TeamTypeDialog(getActivity());
        dialog.setOnTeamTypeListener(new TeamTypeDialog.OnTeamTypeListener() {
            @Override
            public void onSelectTeamType(TeamType teamType) {
                // Same pattern as the apply-type dialog: the row is always updated, and the server
                // is contacted only when the stored type string changes.
                teamTypeModel.setTeamType(teamType);
                teamTypeModel.setContent(getTeamTypeStr(teamType));

                if (!String.valueOf(teamType.getType()).equals(httpTeamModel.getTeamType())) {
                    httpTeamModel.setTeamType(String.valueOf(teamType.getType()));
                    updateTeam();
                }
                managerAdapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    /***
     * 管理界面的Adapter
     */
    private TeamManagerAdapter getManagerAdapter() {
        // Builds a new adapter and stores it in managerAdapter, which the click, dialog and result
        // handlers all use. Line rows group the items. Admin and change-leader rows exist only for
        // the leader, so positions shift by role; that is why clicks are routed by result code
        // rather than by position.
        managerAdapter = new TeamManagerAdapter(getActivity());
        managerAdapter.addModel(getTeamImageModel());

        managerAdapter.addModel(new TeamManagerModel(ViewType.Line));
        managerAdapter.addModel(getTeamNameModel());
        managerAdapter.addModel(getTeamLocationModel());
        managerAdapter.addModel(getTeamDescriptionModel());
        managerAdapter.addModel(getTeamAnnouncementModel());
        managerAdapter.addModel(new TeamManagerModel(ViewType.Line));

        //加入班组验证
        managerAdapter.addModel(getTeamAuthModel());

        managerAdapter.addModel(new TeamManagerModel(ViewType.Line));

        //班组管理员
        if (httpTeamModel.getLeader()) {
            managerAdapter.addModel(getTeamAdminModel());
        }

        //成员验证
        managerAdapter.addModel(getTeamIdentityAuthModel());

        //班组类型
        managerAdapter.addModel(getTeamTypeModel());

        //消息推送
        managerAdapter.addModel(getTeamPushModel());

        //更换负责人
        if (httpTeamModel.getLeader()) {
            managerAdapter.addModel(getTeamLeaderModel());
        }

        return managerAdapter;
    }

    /***
     * 班组名称
     */
    private TeamManagerModel getTeamNameModel() {
        // Built once from httpTeamModel; later calls return the same object even if httpTeamModel
        // has changed since.
        if (teamNameModel == null) {
            teamNameModel = new TeamManagerModel(ViewType.TextContent, MultiLineEditFragment.class,
                    R.string.team_name_text, httpTeamModel.getTeamName(), RESULT_CODE_NAME);
        }
        return teamNameModel;
    }

    /***
     * 班组位置
     */
    private TeamManagerModel getTeamLocationModel() {
        if (teamLocationModel == null) {
            // Opens TeamLocationFragment. Its result comes back as "lat", "lng" and "address"
            // rather than "value".
            teamLocationModel = new TeamManagerModel(ViewType.TextLocation, TeamLocationFragment.class,
                    R.string.team_location_text, httpTeamModel.getTeamLocation(), RESULT_CODE_LOCATION);

        }

        return teamLocationModel;
    }

    /***
     * 班组介绍
     */
    private TeamManagerModel getTeamDescriptionModel() {
        if (teamDescriptionModel == null) {
            // Uses the vertical text layout for longer text; the 50-character limit is set in the
            // click handler.
            teamDescriptionModel = new TeamManagerModel(ViewType.TextContentVertical, MultiLineEditFragment.class,
                    R.string.team_description_text, httpTeamModel.getTeamDescription(), RESULT_CODE_INTRO);
        }
        return teamDescriptionModel;
    }

    /***
     * 班组公告
     */
    private TeamManagerModel getTeamAnnouncementModel() {
        if (teamAnnouncementModel == null) {
            teamAnnouncementModel = new TeamManagerModel(ViewType.TextContentVertical,
                    MultiLineEditFragment.class, R.string.team_proclamation_text, httpTeamModel.getTeamNotice(), RESULT_CODE_NORTICE);
        }

        return teamAnnouncementModel;
    }

    /***
     * 班组加入验证
     */
    private TeamManagerModel getTeamAuthModel() {
        if (teamApplyAuthModel == null) {

            // This constructor takes no content string. onFragmentResult has no case for code 104,
            // so returning from TeamAuthFragment only refreshes the list.
            teamApplyAuthModel = new TeamManagerModel(ViewType.Text, TeamAuthFragment.class,
                    R.string.team_auth_text, RESULT_CODE_AUTH);
        }
        return teamApplyAuthModel;
    }

    private TeamManagerModel getTeamAdminModel() {
        if (teamAdminModel == null) {
            // Added to the list only for leaders; opens TeamAdminFramgent, which receives the team
            // ID.
            teamAdminModel = new TeamManagerModel(ViewType.Text, TeamAdminFramgent.class,
                    R.string.team_admin_text, RESULT_CODE_ADMIN);
        }

        return teamAdminModel;
    }

    /***
     * 成员验证
     */
    private TeamManagerModel getTeamIdentityAuthModel() {
        if (teamIdentityAuthModel == null) {
            // The row has no fragment, so tapping it opens the apply-type dialog. The enum is kept
            // on the row because updateTeam sends it from there.
            TeamApplyType teamApplyType = getTeamApplyType();

            teamIdentityAuthModel = new TeamManagerModel(ViewType.TextContent,
                    null, R.string.team_identity_auth_text, getIdentityAuthStr(teamApplyType), RESULT_CODE_IDENTITY_AUTH);
            teamIdentityAuthModel.setTeamApplyType(teamApplyType);
        }
        return teamIdentityAuthModel;
    }

    /**
     * Maps each of the three apply types to its label; any other value, including null, gives an
     * empty string.
     */
    private String getIdentityAuthStr(TeamApplyType teamApplyType) {
        String str = "";
        if (teamApplyType == TeamApplyType.Default) {
            str = getString(R.string.team_applytype_default_text);
        } else if (teamApplyType == TeamApplyType.Verification) {
            str = getString(R.string.team_applytype_verfication_text);
        } else if (teamApplyType == TeamApplyType.NotAllowed) {
            str = getString(R.string.team_applytype_notalllow_text);
        }
        return str;
    }


    private TeamApplyType getTeamApplyType() {

        // The stored string is compared with each type's number in turn; a value matching none of
        // the three falls back to Default.
        return httpTeamModel.getTeamApplyType().equals(String.valueOf(TeamApplyType.Default.getType())) ? TeamApplyType.Default
                : httpTeamModel.getTeamApplyType().equals(String.valueOf(TeamApplyType.Verification.getType())) ? TeamApplyType.Verification
                : httpTeamModel.getTeamApplyType().equals(String.valueOf(TeamApplyType.NotAllowed.getType())) ? TeamApplyType.NotAllowed
                : TeamApplyType.Default;
    }

    /***
     * 班组类型
     */
    private TeamManagerModel getTeamTypeModel() {
        if (teamTypeModel == null) {

            TeamType teamType = getTeamType();
            teamTypeModel = new TeamManagerModel(ViewType.Label, null,
                    R.string.team_manager_type_text, getTeamTypeStr(teamType), RESULT_CODE_TEAMTYPE);
            teamTypeModel.setTeamType(teamType);
        }
        return teamTypeModel;
    }

    private String getTeamTypeStr(TeamType teamType) {

        // Any value other than Private, including null, gets the public label.
        return teamType == TeamType.Private ? getString(R.string.team_type_private_text) : getString(R.string.team_type_public_text);
    }

    private TeamType getTeamType() {
        // Only an exact match with Private's type number gives Private; every other stored string
        // counts as Public.
        return httpTeamModel.getTeamType().equals(String.valueOf(TeamType.Private.getType())) ? TeamType.Private
                : TeamType.Public;
    }

    /***
     * 消息推送
     */
    private TeamManagerModel getTeamPushModel() {
        if (teamPushModel == null) {
            // The row has no fragment and no branch in the click switch, so tapping it starts
            // nothing.
            teamPushModel = new TeamManagerModel(ViewType.Text, null,
                    R.string.team_push_text, "", RESULT_CODE_PUSH);
        }
        return teamPushModel;
    }

    /***
     * 更换班组负责人
     */
    private TeamManagerModel getTeamLeaderModel() {
        if (teamLeaderModel == null) {
            // Added only for leaders; opens TeamLeaderChangeFragment with the team ID.
            teamLeaderModel = new TeamManagerModel(ViewType.Text,
                    TeamLeaderChangeFragment.class, R.string.team_leader_text, RESULT_CODE_CHANGELEADER);
        }
        return teamLeaderModel;
    }


    /***
     * 班组头像
     */
    private TeamManagerModel getTeamImageModel() {

        if (teamIconModel == null) {
            // The content is the logo URL, or an empty string when the URL is empty. There is no
            // fragment, so a tap opens the photo picker through the click switch.
            teamIconModel = new TeamManagerModel(ViewType.ImageContent, null,
                    R.string.team_manager_icon_text, R.string.team_click_image_text,
                    StringUtils.isEmpty(httpTeamModel.getTeamLogoUrl()) ? "" : httpTeamModel.getTeamLogoUrl(),
                    RESULT_CODE_ICON);
        }

        return teamIconModel;
    }

    /***
     * 修改成功的返回图片信息
     */
    @Override
    public void onPhotoResult(Bitmap bitmap, String imagePath) {
        // The picked bitmap is stored on the icon row. From then on every updateTeam call encodes
        // and sends it, including updates triggered by other fields.
        TeamManagerFragment.this.teamIconModel.setBitmap(bitmap);
        managerAdapter.notifyDataSetChanged();
        updateTeam();
    }

    @SuppressLint("NewApi")
    @Override
    public void onFragmentResult(int resultCode, Bundle bundle) {
        super.onFragmentResult(resultCode, bundle);
        // Each text case reads "value", falling back to the row's current text if absent, and
        // stores it on the row. An update is sent only when the text differs from httpTeamModel.
        // Setting httpTeamModel after calling updateTeam still works because updateTeam reads the
        // row models. The location case always sends.
        switch (resultCode) {
            case RESULT_CODE_NORTICE: {
                String teamNotice = bundle.getString("value", teamAnnouncementModel.getContent());
                teamAnnouncementModel.setContent(teamNotice);
                if (!teamNotice.equals(httpTeamModel.getTeamNotice())) {
                    updateTeam();
                    httpTeamModel.setTeamNotice(teamAnnouncementModel.getContent());
                }
            }
            break;
            case RESULT_CODE_INTRO: {
                String teamDescription = bundle.getString("value", teamDescriptionModel.getContent());
                teamDescriptionModel.setContent(teamDescription);
                if (!teamDescription.equals(httpTeamModel.getTeamDescription())) {
                    updateTeam();
                    httpTeamModel.setTeamDescription(teamDescriptionModel.getContent());
                }

            }
            break;
            case RESULT_CODE_NAME: {
                String teamName = bundle.getString("value", teamNameModel.getContent());
                teamNameModel.setContent(teamName);
                if (!teamName.equals(httpTeamModel.getTeamName())) {
                    updateTeam();
                    httpTeamModel.setTeamName(teamNameModel.getContent());
                }

            }
            break;
            case RESULT_CODE_LOCATION: {  // 班组位置
                // Coordinates arrive as doubles and are stored as floats, defaulting to 0 when
                // missing. The address goes to both httpTeamModel and the row.
                float lat = (float) bundle.getDouble("lat", 0);
                float lng = (float) bundle.getDouble("lng", 0);
                httpTeamModel.setLatitude(lat);
                httpTeamModel.setLongitude(lng);
                httpTeamModel.setTeamLocation(bundle.getString("address"));
                teamLocationModel.setContent(bundle.getString("address"));
                updateTeam();
            }
            break;
        }

        // The list refreshes for every code, including ones with no case above.
        managerAdapter.notifyDataSetChanged();
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onBack() {

        // Back handling is left entirely to the parent class.
        return super.onBack();
    }

    /***
     * 更新班组
     */
    private void updateTeam() {

        // Every request carries all fields, not just the changed one. Text, type and apply type
        // come from the row models; ID and coordinates come from httpTeamModel.
        String teamID = httpTeamModel.getTeamID();
        String teamName = teamNameModel.getContent();
        // Stays empty unless a new photo has been picked in this session.
        String teamImgBase64 = "";
        if (teamIconModel.getBitmap() != null) {
            // The bitmap is turned into bytes by ImageLoaderUtil, then Base64-encoded with flags
            // 0.
            teamImgBase64 = Base64.encodeToString(ImageLoaderUtil.getInstance().Bitmap2Bytes(teamIconModel.getBitmap()),
                    0);
        }
        String teamDescription = teamDescriptionModel.getContent();
        String teamNotice = teamAnnouncementModel.getContent();
        String teamLocation = teamLocationModel.getContent();
        TeamType teamType = teamTypeModel.getTeamType();
        TeamApplyType teamApplyType = teamIdentityAuthModel.getTeamApplyType();

        // Longitude is passed before latitude in this call's argument order.
        TeamApiClient.getInstance().update(getActivity(), teamID, teamName, teamImgBase64, teamDescription, teamNotice, teamLocation, teamType, teamApplyType, httpTeamModel.getLongitude(), httpTeamModel.getLatitude(), new UIListener() {

            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                // Both outcomes show the server's display data as a toast.
                if (isSuccess) {

                    ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
                } else {
                    ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
                }

            }
        });
    }
}
