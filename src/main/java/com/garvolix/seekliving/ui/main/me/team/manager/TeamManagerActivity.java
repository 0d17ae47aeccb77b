/*
 * Shows an editable settings list for one team, received as a serialized TeamModel extra, and
 * sends each change to the server. The list is built once from row models kept in fields. A tapped
 * row's result code chooses between an in-place dialog, the photo picker and a child activity
 * started for a result. Edits come back through onPhotoResult, onActivityResult or the dialog
 * listeners; each updates its row model, sometimes the TeamModel too, and then calls updateTeam,
 * which builds the full update request mostly from the row models. A leader also gets a disband
 * button that asks for confirmation, calls dissolve and broadcasts a refresh.
 */
package com.garvolix.seekliving.ui.main.me.team.manager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.garvolix.libs.location.base.LocationModel;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.SLApplication;
import com.garvolix.seekliving.ui.base.AppManager;
import com.garvolix.seekliving.db.team.TeamModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.TeamApplyType;
import com.garvolix.seekliving.network.http.base.TeamType;
import com.garvolix.seekliving.network.http.team.TeamApiClient;
import com.garvolix.seekliving.ui.base.PhotoActivity;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment;
import com.garvolix.seekliving.ui.base.UpdateBroadcastReceiver;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.edit.MultiLineEditActivity;
import com.garvolix.seekliving.ui.main.edit.SelectProvinceActivity;
import com.garvolix.seekliving.ui.main.me.team.MeTeamFragment;
import com.garvolix.seekliving.ui.main.me.team.create.MeTeamCreateActivity;
import com.garvolix.seekliving.ui.main.me.team.create.TeamLocationActivity;
import com.garvolix.seekliving.ui.main.me.team.manager.adapter.TeamManagerAdapter;
import com.garvolix.seekliving.utils.Base64;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.widget.HintDialog;
import com.garvolix.seekliving.widget.TeamApplyTypeDialog;
import com.garvolix.seekliving.widget.TeamTypeDialog;

public class TeamManagerActivity extends PhotoActivity {


  /**
   * These codes serve three roles: the request code for startActivityForResult, the "resultCode"
   * extra that tells a child which code to return, and the key each row model carries.
   * onActivityResult acts on a reply only when the request code and the result code are equal.
   */
  public static final int RESULT_CODE_INTRO = 102;
  /**
   * Besides marking the icon row, this value is the result this screen sets when it is left with
   * the title-bar back arrow or the hardware back key.
   */
  private static final int RESULT_CODE_ICON = 100;
  private static final int RESULT_CODE_NAME = 101;
  private static final int RESULT_CODE_NORTICE = 103;
  private static final int RESULT_CODE_AUTH = 104;
  private static final int RESULT_CODE_ADMIN = 105;
  private static final int RESULT_CODE_IDENTITY_AUTH = 106;
  private static final int RESULT_CODE_TEAMTYPE = 107;
  private static final int RESULT_CODE_PUSH = 108;
  private static final int RESULT_CODE_CHANGELEADER = 109;
  private static final int RESULT_CODE_LOCATION = 110;
  private static final int RESULT_CODE_AREA = 111;
  private Intent intent;
  /**
   * The team being edited, read from the "TeamModel" extra. It must be present, because
   * initContentView calls getLeader on it straight away.
   */
  private TeamModel httpTeamModel;
  private TeamManagerAdapter managerAdapter;
  /**
   * Each row model is created once by its getter and kept here, so the handlers change the same
   * object the adapter displays. updateTeam reads its current values from these models.
   */
  private TeamManagerAdapter.TeamManagerModel teamIconModel;
  private TeamManagerAdapter.TeamManagerModel teamNameModel;
  private TeamManagerAdapter.TeamManagerModel teamTypeModel;
  private TeamManagerAdapter.TeamManagerModel teamLocationModel;
  private TeamManagerAdapter.TeamManagerModel teamIdentityAuthModel;
  private TeamManagerAdapter.TeamManagerModel teamDescriptionModel;
  private TeamManagerAdapter.TeamManagerModel teamAnnouncementModel;
  private TeamManagerAdapter.TeamManagerModel teamApplyAuthModel;
  private TeamManagerAdapter.TeamManagerModel teamPushModel;
  private TeamManagerAdapter.TeamManagerModel teamLeaderModel;
  private TeamManagerAdapter.TeamManagerModel teamAdminModel;
  private ProgressDialogFragment dialogFragment;
  /**
   * The last area chosen in SelectProvinceActivity. All four values start empty and are passed
   * back in as that picker's starting values.
   */
  private String province = "";
  private String provinceCode = "";
  private String county = "";
  private String countyCode = "";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The layout must be set before onInitView looks up views, and onInitView reads the team
    // before it builds the list that depends on it.
    super.onCreate(savedInstanceState);
    setContentView(onCreateLayout());
    onInitView();
    onLoadData();
  }

  private void onLoadData() {

  }

  private int onCreateLayout() {
    return R.layout.activity_me_team_manager_layout;
  }

  private void onInitView() {
    intent = getIntent();
    // The cast needs the extra to hold a TeamModel; anything else throws ClassCastException.
    httpTeamModel = (TeamModel) intent.getSerializableExtra("TeamModel");
    initTitleBar();
    initContentView();
  }

  private void initTitleBar() {
    // The back arrow behaves the same as the hardware back key: it sets RESULT_CODE_ICON as the
    // result and finishes.
    replaceFragment(R.id.fl_me_team_manager_title, DefaultTitleBarFragment
        .newInstance(new DefaultTitleBarFragment.Builder().setLeftItemLeftImageRes(
            R.drawable.icon_back_white).setLeftOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            TeamManagerActivity.this.setResult(RESULT_CODE_ICON);
            finish();
          }
        }).setTitleRes(R.string.team_defailt_text)));
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is consumed here and super is not called, so the result set here is the one the caller
    // receives. Other keys go to the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      TeamManagerActivity.this.setResult(RESULT_CODE_ICON);
      finish();
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }

  private void initContentView() {
    ListView listLV = (ListView) findViewById(R.id.lv_list);
    listLV.setDivider(getResources().getDrawable(R.drawable.list_view_line));
    listLV.setDividerHeight(2);
    listLV.setAdapter(getManagerAdapter());
    Button teamBT = (Button) findViewById(R.id.bt_team);
    teamBT.setText(R.string.team_disband_text);
    // Only the leader sees the disband button. The listener is attached in every case, but a GONE
    // view cannot be clicked.
    if (httpTeamModel.getLeader()) {
      teamBT.setVisibility(View.VISIBLE);
    } else {
      teamBT.setVisibility(View.GONE);
    }
    teamBT.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        showHintDialog(R.string.team_disband_hint_ext);
      }
    });

    // Clicks are handled in two stages. The switch on the row's result code fills extras or opens
    // a dialog or the photo picker; then, if the row has a target class, that class is launched.
    // Example: the name row gets count 30 here, then the last branch adds title, resultCode 101,
    // tag and the current name as "value", and starts MultiLineEditActivity with request code 101.
    listLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TeamManagerAdapter.TeamManagerModel teamManagerModel =  (TeamManagerAdapter.TeamManagerModel) managerAdapter.getItem(position);
        Intent intent = new Intent();
        int resultCode = teamManagerModel.getResultCode();
        switch (resultCode) {
          case RESULT_CODE_ICON:
            showPhoto(true);
            break;
          case RESULT_CODE_NAME:
            // The editor receives count 30 for the name and 50 for the notice and the description.
            intent.putExtra("count", 30);
            break;
          case RESULT_CODE_IDENTITY_AUTH:
            showApplyTypeDialog();
            break;
          case RESULT_CODE_NORTICE:
            intent.putExtra("count", 50);
            intent.putExtra("hintRes", R.string.team_proclamation_hint_text);
            break;
          case RESULT_CODE_TEAMTYPE:
            showTypeDialog();
            break;
          case RESULT_CODE_INTRO:
            intent.putExtra("count", 50);
            intent.putExtra("hintRes", R.string.team_description_hint_text);
            break;
          case RESULT_CODE_ADMIN:
          // The admin and leader-change screens receive the same extras: the team ID and the row's
          // title resource.
          case RESULT_CODE_CHANGELEADER:
            intent.putExtra("teamID", httpTeamModel.getTeamID());
            intent.putExtra("title", teamManagerModel.getTitleRes());
            break;
        }
        Class<?> clazz = teamManagerModel.getClazz();
        if (clazz != null) {
          // Targets are matched by simple class name. The auth, admin and leader-change screens
          // are started without expecting a result, so nothing they do returns through
          // onActivityResult.
          if(clazz.getSimpleName().equals(TeamAuthActivity.class.getSimpleName())){
            intent.setClass(TeamManagerActivity.this, clazz);
            startActivity(intent);
          }else if(clazz.getSimpleName().equals(TeamAdminActivity.class.getSimpleName())){
            intent.setClass(TeamManagerActivity.this, clazz);
            startActivity(intent);
          }else if(clazz.getSimpleName().equals(TeamLeaderChangeActivity.class.getSimpleName())){
            intent.setClass(TeamManagerActivity.this, clazz);
            startActivity(intent);
          }else if(clazz.getSimpleName().equals(TeamLocationActivity.class.getSimpleName())){

            // When the application's current location has a province, the location picker opens
            // with request code 110. Otherwise the province picker opens with request code 111 and
            // is given the previous area selection.
            SLApplication slApplication = (SLApplication) getApplication();
            LocationModel locationModel = slApplication.getLocation();
            String _province = locationModel.getProvince();

            if (!StringUtils.isEmpty(_province)) {
              intent.putExtra("resultCode", RESULT_CODE_LOCATION);
              intent.setClass(TeamManagerActivity.this, TeamLocationActivity.class);
              startActivityForResult(intent, RESULT_CODE_LOCATION);
            } else {
              intent.setClass(TeamManagerActivity.this, SelectProvinceActivity.class);
              intent.putExtra("Province", province);
              intent.putExtra("ProvinceCode", provinceCode);
              intent.putExtra("County", county);
              intent.putExtra("CountyCode", countyCode);
              intent.putExtra("resultCode", RESULT_CODE_AREA);
              startActivityForResult(intent, RESULT_CODE_AREA);
            }


          }else{
            // This generic branch serves the MultiLineEditActivity rows. It passes the title, the
            // code to return, a tag naming this screen and the current content, then waits for a
            // result under the same code.
            intent.putExtra("title", teamManagerModel.getTitleRes());
            intent.putExtra("resultCode", resultCode);
            intent.putExtra("tag", TeamManagerActivity.class.getSimpleName());
            intent.putExtra("value", teamManagerModel.getContent());
            intent.setClass(TeamManagerActivity.this, clazz);
            startActivityForResult(intent, resultCode);
          }
        }

      }
    });

  }

  /**
   * 解散团队
   */
  protected void dissolveTeam() {
    // The progress dialog is created on the first call and reused after that.
    if (dialogFragment == null) {
      dialogFragment = new ProgressDialogFragment();
    }
    dialogFragment.show(getSupportFragmentManager(), R.string.please_wait_text);
    TeamApiClient.getInstance().dissolve(this, httpTeamModel.getTeamID(), new UIListener() {

      // The progress dialog is dismissed on either outcome. On success this screen and any open
      // MeTeamCreateActivity are finished, and a DISSOLVE refresh is broadcast. On failure the
      // server's display data is shown as a toast.
      @Override public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
        dialogFragment.dismiss();
        if (isSuccess) {
          ToastUtil.show(TeamManagerActivity.this, R.string.team_disband_suc_text);
          finish();
          AppManager.getAppManager().finishActivity(MeTeamCreateActivity.class);
          sendBroadcastReceiver(MeTeamFragment.REFRESH_TYPE_DISSOLVE);
        } else {
          ToastUtil.show(TeamManagerActivity.this, modelBinding.getDisplayData().toString());
        }
      }
    });
  }

  /**
   * 发送通知
   */
  private void sendBroadcastReceiver(String refresh_type) {
    // The broadcast carries the refresh type and this team's ID under the MeTeam update type.
    Intent data = new Intent();
    data.putExtra("refresh_type", refresh_type);
    data.putExtra("teamID", httpTeamModel.getTeamID());
    UpdateBroadcastReceiver.sendTeamReceive(this, UpdateBroadcastReceiver.UpdateType.MeTeam, data);
  }


  /**
   * 显示解散提示框
   */
  private void showHintDialog(int hintRes) {
    final HintDialog hintDialog = new HintDialog(this);
    // Confirming goes straight to dissolveTeam. Cancelling does nothing and leaves the team
    // unchanged.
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

  /**
   * 显示对话框
   */
  private void showApplyTypeDialog() {
    TeamApplyTypeDialog dialog = new TeamApplyTypeDialog(TeamManagerActivity.this);
    dialog.setOnTeamApplyTypeListener(new TeamApplyTypeDialog.OnTeamApplyTypeListener() {
      // The row model is updated before updateTeam runs, because updateTeam takes the apply type
      // from this row. A request is sent only when the chosen type's number, as a string, differs
      // from the stored value. The list is refreshed in every case.
      @Override public void onSelectTeamApplyType(TeamApplyType teamApplyType) {
        teamIdentityAuthModel.setTeamApplyType(teamApplyType);
        teamIdentityAuthModel.setContent(getIdentityAuthStr(teamApplyType));
        if(!String.valueOf(teamApplyType.getType()).equals(httpTeamModel.getTeamApplyType())){
          httpTeamModel.setTeamApplyType(String.valueOf(teamApplyType.getType()));
          updateTeam();
        }
        managerAdapter.notifyDataSetChanged();
      }
    });
    dialog.show();
  }

  /**
   * 显示对话框
   */
  private void showTypeDialog() {
    TeamTypeDialog dialog = new TeamTypeDialog(TeamManagerActivity.this);
    dialog.setOnTeamTypeListener(new TeamTypeDialog.OnTeamTypeListener() {
      // Works the same way as the apply-type dialog: the row is updated first, the server is
      // called only on a real change, and the list always refreshes.
      @Override public void onSelectTeamType(TeamType teamType) {
        teamTypeModel.setTeamType(teamType);
        teamTypeModel.setContent(getTeamTypeStr(teamType));
        if(!String.valueOf(teamType.getType()).equals(httpTeamModel.getTeamType())){
          httpTeamModel.setTeamType(String.valueOf(teamType.getType()));
          updateTeam();
        }
        managerAdapter.notifyDataSetChanged();
      }
    });
    dialog.show();
  }


  /**
   * Builds the rows in display order and is called once from initContentView. Line rows are
   * separators. The admin and leader rows appear only for a leader, so row positions shift with
   * leadership; click handling therefore looks at each row's result code, not its position.
   */
  private TeamManagerAdapter getManagerAdapter() {
    managerAdapter = new TeamManagerAdapter(this);

    managerAdapter.addModel(getTeamImageModel());
    managerAdapter.addModel(new TeamManagerAdapter.TeamManagerModel(TeamManagerAdapter.ViewType.Line));
    managerAdapter.addModel(getTeamNameModel());
    managerAdapter.addModel(getTeamLocationModel());
    managerAdapter.addModel(getTeamDescriptionModel());
    managerAdapter.addModel(getTeamAnnouncementModel());
    managerAdapter.addModel(new TeamManagerAdapter.TeamManagerModel(TeamManagerAdapter.ViewType.Line));
    if(httpTeamModel.getLeader()){
      managerAdapter.addModel(getTeamAdminModel());
    }
    managerAdapter.addModel(getTeamIdentityAuthModel());
    managerAdapter.addModel(getTeamTypeModel());
    if(httpTeamModel.getLeader()){
      managerAdapter.addModel(getTeamLeaderModel());
    }

    return managerAdapter;
  }

  private TeamManagerAdapter.TeamManagerModel getTeamImageModel() {
    if (teamIconModel == null) {
      // The content is the logo URL, or "" when it is empty. An image picked during this session
      // is stored as the row's bitmap instead.
      teamIconModel =
          new TeamManagerAdapter.TeamManagerModel(TeamManagerAdapter.ViewType.ImageContent, null,
              R.string.team_manager_icon_text, R.string.team_click_image_text,
              StringUtils.isEmpty(httpTeamModel.getTeamLogoUrl()) ? "" : httpTeamModel.getTeamLogoUrl(), RESULT_CODE_ICON);
    }
    return teamIconModel;
  }

  private TeamManagerAdapter.TeamManagerModel getTeamNameModel() {
    if (teamNameModel == null) {
      teamNameModel =
          new TeamManagerAdapter.TeamManagerModel(TeamManagerAdapter.ViewType.TextContent,
              MultiLineEditActivity.class, R.string.team_name_text, httpTeamModel.getTeamName(), RESULT_CODE_NAME);
    }
    return teamNameModel;
  }


  private TeamManagerAdapter.TeamManagerModel getTeamLocationModel() {
    if (teamLocationModel == null) {
      teamLocationModel =
          new TeamManagerAdapter.TeamManagerModel(TeamManagerAdapter.ViewType.TextLocation,
              TeamLocationActivity.class, R.string.team_location_text, httpTeamModel.getTeamLocation(), RESULT_CODE_LOCATION);
    }
    return teamLocationModel;
  }

  private TeamManagerAdapter.TeamManagerModel getTeamDescriptionModel() {
    if (teamDescriptionModel == null) {
      teamDescriptionModel =
          new TeamManagerAdapter.TeamManagerModel(
              TeamManagerAdapter.ViewType.TextContentVertical, MultiLineEditActivity.class,
              R.string.team_description_text, httpTeamModel.getTeamDescription(), RESULT_CODE_INTRO);
    }
    return teamDescriptionModel;
  }

  private TeamManagerAdapter.TeamManagerModel getTeamAnnouncementModel() {
    if (teamAnnouncementModel == null) {
      teamAnnouncementModel =
          new TeamManagerAdapter.TeamManagerModel(
              TeamManagerAdapter.ViewType.TextContentVertical, MultiLineEditActivity.class,
              R.string.team_notes, httpTeamModel.getTeamNotice(), RESULT_CODE_NORTICE);
    }
    return teamAnnouncementModel;
  }

  private TeamManagerAdapter.TeamManagerModel getTeamAuthModel() {
    if (teamApplyAuthModel == null) {
      teamApplyAuthModel =
          new TeamManagerAdapter.TeamManagerModel(TeamManagerAdapter.ViewType.Text,
              TeamAuthActivity.class, R.string.team_auth_text, RESULT_CODE_AUTH);
    }
    return teamApplyAuthModel;
  }

  private TeamManagerAdapter.TeamManagerModel getTeamAdminModel() {
    if (teamAdminModel == null) {
      teamAdminModel =
          new TeamManagerAdapter.TeamManagerModel(TeamManagerAdapter.ViewType.Text,
              TeamAdminActivity.class, R.string.team_admin_text, RESULT_CODE_ADMIN);
    }
    return teamAdminModel;
  }

  private TeamManagerAdapter.TeamManagerModel getTeamIdentityAuthModel() {
    if (teamIdentityAuthModel == null) {
      // The apply type is converted once from the team's stored string and kept on the row, so
      // later dialog choices replace it there.
      TeamApplyType teamApplyType = getTeamApplyType();
      teamIdentityAuthModel =
          new TeamManagerAdapter.TeamManagerModel(TeamManagerAdapter.ViewType.TextContent, null,
              R.string.team_identity_auth_text, getIdentityAuthStr(teamApplyType), RESULT_CODE_IDENTITY_AUTH);
      teamIdentityAuthModel.setTeamApplyType(teamApplyType);
    }
    return teamIdentityAuthModel;
  }

  /**
   * Returns "" for any value that is not one of the three handled types, including null.
   */
  private String getIdentityAuthStr(TeamApplyType teamApplyType) {
    String str = "";
    if(teamApplyType == TeamApplyType.Default){
      str = getString(R.string.team_applytype_default_text);
    }else if(teamApplyType == TeamApplyType.Verification){
      str = getString(R.string.team_applytype_verfication_text);
    }else if(teamApplyType == TeamApplyType.NotAllowed){
      str = getString(R.string.team_applytype_notalllow_text);
    }
    return str;
  }

  /**
   * Compares the stored string with each type's number as a string; a value that matches none of
   * them falls back to Default. A null stored value throws at the first equals.
   */
  private TeamApplyType getTeamApplyType() {
    return httpTeamModel.getTeamApplyType().equals(String.valueOf(TeamApplyType.Default.getType())) ?
        TeamApplyType.Default : httpTeamModel.getTeamApplyType().equals(String.valueOf(TeamApplyType.Verification.getType())) ?
        TeamApplyType.Verification :  httpTeamModel.getTeamApplyType().equals(String.valueOf(TeamApplyType.NotAllowed.getType())) ?
        TeamApplyType.NotAllowed : TeamApplyType.Default;
  }

  private TeamManagerAdapter.TeamManagerModel getTeamTypeModel() {
    if (teamTypeModel == null) {
      TeamType teamType = getTeamType();
      teamTypeModel =
          new TeamManagerAdapter.TeamManagerModel(TeamManagerAdapter.ViewType.Label, null,
              R.string.team_manager_type_text, getTeamTypeStr(teamType), RESULT_CODE_TEAMTYPE);
      teamTypeModel.setTeamType(teamType);
    }
    return teamTypeModel;
  }

  /**
   * Every type other than Private is shown with the public label.
   */
  private String getTeamTypeStr(TeamType teamType) {
    String teamTypeStr;
    if(teamType == TeamType.Private){
      teamTypeStr = getString(R.string.team_type_private_text);
    }else{
      teamTypeStr = getString(R.string.team_type_public_text);
    }
    return teamTypeStr;
  }

  private TeamType getTeamType() {
    // Only an exact match with Private's number counts as private; any other string counts as
    // Public. A null stored value throws.
    return httpTeamModel.getTeamType().equals(String.valueOf(TeamType.Private.getType())) ? TeamType.Private : TeamType.Public;
  }

  private TeamManagerAdapter.TeamManagerModel getTeamPushModel() {
    if (teamPushModel == null) {
      teamPushModel =
          new TeamManagerAdapter.TeamManagerModel(TeamManagerAdapter.ViewType.Text, null,
              R.string.team_push_text, "", RESULT_CODE_PUSH);
    }
    return teamPushModel;
  }

  private TeamManagerAdapter.TeamManagerModel getTeamLeaderModel() {
    if (teamLeaderModel == null) {
      teamLeaderModel =
          new TeamManagerAdapter.TeamManagerModel(TeamManagerAdapter.ViewType.Text,
              TeamLeaderChangeActivity.class, R.string.team_leader_text, RESULT_CODE_CHANGELEADER);
    }
    return teamLeaderModel;
  }

  @Override public void onPhotoResult(Bitmap bitmap, String imagePath) {
    // The picked bitmap is stored on the icon row before updateTeam runs, because updateTeam
    // encodes the image from that row.
    teamIconModel.setBitmap(bitmap);
    managerAdapter.notifyDataSetChanged();
    updateTeam();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // For text edits the row content is set first. The server is called only when the text differs
    // from the stored copy, and the stored copy is updated after that call. The order does not
    // matter because updateTeam reads the row, not the stored copy.
    if (requestCode == RESULT_CODE_NAME && resultCode == RESULT_CODE_NAME) {
      String teamName = data.getStringExtra("value");
      teamNameModel.setContent(teamName);
      if(!teamName.equals(httpTeamModel.getTeamName())){
        updateTeam();
        httpTeamModel.setTeamName(teamNameModel.getContent());
      }

    } else if (requestCode == RESULT_CODE_INTRO && resultCode == RESULT_CODE_INTRO) {
      String teamDescription = data.getStringExtra("value");
      teamDescriptionModel.setContent(teamDescription);
      if(!teamDescription.equals(httpTeamModel.getTeamDescription())){
        updateTeam();
        httpTeamModel.setTeamDescription(teamDescriptionModel.getContent());
      }

    } else if (requestCode == RESULT_CODE_NORTICE && resultCode == RESULT_CODE_NORTICE) {
      String teamNotice = data.getStringExtra("value");
      teamAnnouncementModel.setContent(teamNotice);
      if(!teamNotice.equals(httpTeamModel.getTeamNotice())){
        updateTeam();
        httpTeamModel.setTeamNotice(teamAnnouncementModel.getContent());
      }

    } else if (requestCode == RESULT_CODE_LOCATION && resultCode == RESULT_CODE_LOCATION) {
      // Coordinates arrive as doubles and are narrowed to float before they are stored on the
      // team. updateTeam sends them from there. A missing extra becomes 0.
      float lat = (float) data.getDoubleExtra("lat", 0);
      float lng = (float) data.getDoubleExtra("lng", 0);
      httpTeamModel.setLatitude(lat);
      httpTeamModel.setLongitude(lng);
      httpTeamModel.setTeamLocation(data.getStringExtra("address"));
      teamLocationModel.setContent(data.getStringExtra("address"));
      updateTeam();
    }

    // This is a separate if rather than an else-if, but its code differs from every code above, so
    // at most one branch runs. The row shows the province and county joined with no separator:
    // province "A" and county "B" show as "AB". The team's coordinates are left unchanged, so the
    // update sends this text with the previous coordinates.
    if (requestCode == RESULT_CODE_AREA && resultCode == RESULT_CODE_AREA) {
      province = data.getStringExtra("Province");
      provinceCode = data.getStringExtra("ProvinceCode");
      county = data.getStringExtra("County");
      countyCode = data.getStringExtra("CountyCode");
      teamLocationModel.setContent(province+county);
      updateTeam();
    }


    // The list is refreshed after every returned result, including unmatched or cancelled ones,
    // before the call passes on to the base class.
    managerAdapter.notifyDataSetChanged();
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  
  private void updateTeam() {
    // Sends the whole team state in one request, whatever field changed. Name, description, notice
    // and location text come from the row models; type and apply type come from their rows;
    // coordinates come from the TeamModel.
    String teamID = httpTeamModel.getTeamID();

    String teamName = teamNameModel.getContent();
    Bitmap bitmap = teamIconModel.getBitmap();
    String teamImgBase64 = "";
    // The image is sent as Base64 of the bitmap bytes only after an image has been picked in this
    // session. Until then an empty string is sent.
    if (bitmap != null) {
      teamImgBase64 =
          Base64.encodeToString(ImageLoaderUtil.getInstance().Bitmap2Bytes(teamIconModel.getBitmap()),
              0);
    }
    String teamDescription = teamDescriptionModel.getContent();
    String teamNotice = teamAnnouncementModel.getContent();
    String teamLocation = teamLocationModel.getContent();
    TeamType teamType = teamTypeModel.getTeamType();
    TeamApplyType teamApplyType = teamIdentityAuthModel.getTeamApplyType();
    TeamApiClient.getInstance().update(this, teamID, teamName, teamImgBase64, teamDescription,
        teamNotice, teamLocation, teamType, teamApplyType,
        httpTeamModel.getLongitude(), httpTeamModel.getLatitude(), new UIListener() {
          // The outcome is only shown as a toast. Nothing is reverted on failure, so the row
          // models and the TeamModel keep the edited values.
          @Override public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
            if (isSuccess) {
              ToastUtil.show(TeamManagerActivity.this, "更新成功");
            } else {
              ToastUtil.show(TeamManagerActivity.this, "更新失败");
            }
          }
        });
  }
}
