/*
 * Lets the user fill in a form for a new team and submit it. A grid adapter holds one image cell,
 * which starts as an upload button and is replaced by the chosen photo. A list adapter holds the
 * name, description, location, join-rule and team-type rows. Description and location are edited
 * in other activities, and their results come back through onActivityResult into the row models;
 * the join rule comes from a dialog. Tapping the right title item checks the required rows, sends
 * everything through TeamApiClient.update and, on success, either opens MeTeamCreateActivity or
 * returns result 1005 to the caller.
 */
package com.garvolix.seekliving.ui.main.me.team.create;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.garvolix.libs.location.base.LocationModel;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.SLApplication;
import com.garvolix.seekliving.db.team.TeamModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.TeamApplyType;
import com.garvolix.seekliving.network.http.base.TeamType;
import com.garvolix.seekliving.network.http.team.TeamApiClient;
import com.garvolix.seekliving.network.http.team.getDetails.TeamGetDetailsBinding;
import com.garvolix.seekliving.ui.base.PhotoActivity;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment.ProgressDialog;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.edit.MultiLineEditActivity;
import com.garvolix.seekliving.ui.main.edit.SelectProvinceActivity;
import com.garvolix.seekliving.ui.main.find.search.SearchTeamsActivity;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamCreateImageAdapter;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamCreateImageAdapter.TeamCreateImageModel;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamCreateTextAdapter;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamCreateTextAdapter.OnSelectLocationClick;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamCreateTextAdapter.TeamCreateTextModel;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamCreateTextAdapter.ViewType;
import com.garvolix.seekliving.ui.main.me.team.manager.TeamManagerActivity;
import com.garvolix.seekliving.utils.Base64;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.scroll.ScrollListView;
import com.garvolix.seekliving.widget.TeamApplyTypeDialog;
import com.garvolix.seekliving.widget.TeamApplyTypeDialog.OnTeamApplyTypeListener;

public class TeamCreateActivity extends PhotoActivity {

    private TeamCreateTextAdapter textAdapter;
    private TeamCreateImageAdapter createAdapter;
    private TeamCreateImageModel createModel;
    /**
     * Each row model is built once by its getter and kept, so callbacks and onActivityResult read
     * and write the same objects the adapter displays.
     */
    private TeamCreateTextModel teamNameModel;
    private TeamCreateTextModel teamIntroModel;
    private TeamCreateTextModel teamLocationModel;
    private TeamCreateTextModel teamApplyTypeModel;
    private TeamCreateTextModel teamTypeModel;
    private ScrollListView scrollListView;
    /**
     * Holds the caller's "tag" extra. When it equals SearchTeamsActivity's simple name, a
     * successful create opens the new team's page instead of returning a result.
     */
    private String tag = "";
    /**
     * Set while a create request is pending, so the right title item ignores further taps. It is
     * cleared only on failure, because success finishes the activity.
     */
    private boolean isClickCreate = false;
    private ProgressDialog progressDialog;
    /**
     * Non-null only after a photo has been picked; the create request sends its bitmap as Base64
     * text.
     */
    private TeamCreateImageModel teamBitmapModel;
    /**
     * Set only by the map picker result (request 1005). They stay 0 when the location comes from
     * the province list.
     */
    private float lng,lat;
    /**
     * Last province and county choice. It is passed to SelectProvinceActivity on the next pick and
     * replaced by that activity's result.
     */
    private String province = "",provinceCode = "",county = "",countyCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = getIntent().getStringExtra("tag");
        setContentView(onCreateLayout());
        onInitView();
        onLoadData();
    }

    private void onLoadData() {

    }

    private int onCreateLayout() {
        return R.layout.activity_team_create_layout;
    }

    private void onInitView() {
        initTitleBar();
        initContentView();
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_team_create_title, DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment
                .Builder()
                .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setTitleRes(R.string.team_create_title_text)
                .setRightItemTextRes(R.string.carry_out_text)
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isClickCreate) {
                            clickCarryOut();
                        }
                    }
                })
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })));
    }

    private void initContentView() {
        GridView listView = (GridView) findViewById(R.id.gv_grid);
        createAdapter = new TeamCreateImageAdapter(this);
        createAdapter.addModel(getCamaraModel());
        listView.setAdapter(createAdapter);
        // Any tap on the grid, whatever the position, hides the soft keyboard and opens the photo
        // picker.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                showPhoto(true);
            }
        });
        scrollListView = (ScrollListView) findViewById(R.id.sv_list);
        textAdapter = new TeamCreateTextAdapter(this);
        // Rows appear in this order: name, description, location, join rule, team type, with a
        // Line row between each pair.
        textAdapter.addModel(getTeamNameModel());
        textAdapter.addModel(new TeamCreateTextModel(ViewType.Line));
        textAdapter.addModel(getTeamIntroModel());
        textAdapter.addModel(new TeamCreateTextModel(ViewType.Line));
        textAdapter.addModel(getTeamLocationModel());
        textAdapter.addModel(new TeamCreateTextModel(ViewType.Line));
        textAdapter.addModel(getTeamApplyTypeModel());
        textAdapter.addModel(new TeamCreateTextModel(ViewType.Line));
        textAdapter.addModel(getTeamTypeModel());
        textAdapter.setOnSelectLocationClick(new OnSelectLocationClick() {
            @Override
            public void onLocationClick() {
                SLApplication app = (SLApplication) getApplication();
                LocationModel model = app.getLocation();
                String locationProvince = model.getProvince();
                Intent intent = new Intent();
                // With a known current province pick on the map, otherwise pick province and county from a list
                if (!StringUtils.isEmpty(locationProvince)) {
                    // The request code and the "resultCode" extra are both 1005. onActivityResult
                    // accepts the map result only when the returned result code is also 1005.
                    intent.putExtra("resultCode", 1005);
                    intent.setClass(TeamCreateActivity.this, TeamLocationActivity.class);
                    startActivityForResult(intent, 1005);
                } else {
                    intent.setClass(TeamCreateActivity.this, SelectProvinceActivity.class);
                    intent.putExtra("Province", province);
                    intent.putExtra("ProvinceCode", provinceCode);
                    intent.putExtra("County", county);
                    intent.putExtra("CountyCode", countyCode);
                    // Uses the same matching-code rule as the map pick, with 107. The previous
                    // province and county go along with the request.
                    intent.putExtra("resultCode", 107);
                    startActivityForResult(intent, 107);
                }
            }

            @Override
            public void onApplyTypeClick() {
                showApplyTypeDialog();
            }

            @Override
            public void onIntroClick() {
                Intent intent = new Intent();
                // The editor receives the current description as "value", so it starts from what
                // was already entered; its reply must come back with 102/102.
                intent.putExtra("count", 50);
                intent.putExtra("hintRes", R.string.team_description_hint_text);
                intent.putExtra("title", teamIntroModel.getTitleRes());
                intent.putExtra("resultCode", 102);
                intent.putExtra("tag", TeamManagerActivity.class.getSimpleName());
                intent.putExtra("value", teamIntroModel.getContent());
                intent.setClass(TeamCreateActivity.this, MultiLineEditActivity.class);
                startActivityForResult(intent, 102);
            }
        });
        scrollListView.setAdapter(textAdapter);

    }

    private TeamCreateImageModel getCamaraModel() {
        if (createModel == null) {
            createModel = new TeamCreateImageModel(TeamCreateImageAdapter.ViewType.Camara, R.drawable.icon_photo_img, R.string
                    .team_upload_text);
        }
        return createModel;
    }

    /**
     * Unlike the row getters, this builds a new model for every photo and overwrites
     * teamBitmapModel, so only the latest photo is uploaded.
     */
    private TeamCreateImageModel getBitmapModel(Bitmap bitmap) {
        teamBitmapModel = new TeamCreateImageModel(TeamCreateImageAdapter.ViewType.Bitmap, bitmap);
        return teamBitmapModel;
    }

    private TeamCreateTextModel getTeamNameModel() {
        if (teamNameModel == null) {
            teamNameModel = new TeamCreateTextModel(ViewType.Edit, R.string.team_name_text, R.string
                    .team_name_hint_text, 12);
        }
        return teamNameModel;
    }

    private TeamCreateTextModel getTeamIntroModel() {
        if (teamIntroModel == null) {
            teamIntroModel = new TeamCreateTextModel(ViewType.Text, R.string.team_description_text, R.string
                    .team_description_hint_text2);
            teamIntroModel.setIntro(true);
        }
        return teamIntroModel;
    }

    private TeamCreateTextModel getTeamLocationModel() {
        if (teamLocationModel == null) {
            teamLocationModel = new TeamCreateTextModel(ViewType.Text, R.string.team_location_text, R.string
                    .team_location_selected_hint_text, true);
        }
        return teamLocationModel;
    }

    private TeamCreateTextModel getTeamApplyTypeModel() {
        if (teamApplyTypeModel == null) {
            teamApplyTypeModel = new TeamCreateTextModel(ViewType.Text, R.string.team_applytype_text, R.string
                    .team_applytype_hint_text, false);
            teamApplyTypeModel.setApplyType(true);
        }
        return teamApplyTypeModel;
    }

    private TeamCreateTextModel getTeamTypeModel() {
        if (teamTypeModel == null) {
            teamTypeModel = new TeamCreateTextModel(ViewType.Radio, R.string.team_type_text);
        }
        return teamTypeModel;
    }

    private void showApplyTypeDialog() {
        TeamApplyTypeDialog dialog = new TeamApplyTypeDialog(this);
        dialog.setOnTeamApplyTypeListener(new OnTeamApplyTypeListener() {
            @Override
            public void onSelectTeamApplyType(TeamApplyType teamApplyType) {
                // Stores the enum for the request and its label for display. Setting the adapter
                // again makes the list redraw with the new content.
                teamApplyTypeModel.setApplytype(teamApplyType);
                teamApplyTypeModel.setContent(getTeamApplyTypeStr(teamApplyType));
                scrollListView.setAdapter(textAdapter);
            }
        });
        dialog.show();
    }

    /**
     * Maps each of the three known types to its label; any other value, including null, yields an
     * empty string.
     */
    private String getTeamApplyTypeStr(TeamApplyType type) {
        String applyType = "";
        if (type == TeamApplyType.Default) {
            applyType = getString(R.string.team_applytype_default_text);
        } else if (type == TeamApplyType.Verification) {
            applyType = getString(R.string.team_applytype_verfication_text);
        } else if (type == TeamApplyType.NotAllowed) {
            applyType = getString(R.string.team_applytype_notalllow_text);
        }
        return applyType;
    }

    private void clickCarryOut() {
        // Checks run in the order name, description, location and stop at the first empty one,
        // showing only its message. The apply type and team type are not checked and are sent as
        // the models hold them.
        if (StringUtils.isEmpty(teamNameModel.getContent())) {
            ToastUtil.show(this, R.string.team_name_empty_text);
        } else if (StringUtils.isEmpty(teamIntroModel.getContent())) {
            ToastUtil.show(this, R.string.team_description_hint_text2);
        } else if (StringUtils.isEmpty(teamLocationModel.getContent())) {
            ToastUtil.show(this, R.string.team_location_selected_hint_text);
        } else {
            isClickCreate = true;
            // The progress dialog is created once and reused when the user retries after a
            // failure.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            progressDialog.show(R.string.team_create_title_text);
            String teamName = teamNameModel.getContent();
            String teamDescription = teamIntroModel.getContent();
            String teamLocation = teamLocationModel.getContent();
            TeamApplyType applyType = teamApplyTypeModel.getApplytype();
            TeamType teamType = teamTypeModel.getType();
            String base64 = "";
            // The picked photo is turned into bytes and then Base64 text; with no photo, an empty
            // string is sent.
            if (teamBitmapModel != null) {
                byte[] b = ImageLoaderUtil.getInstance().Bitmap2Bytes(teamBitmapModel.getBitmap());
                String bs64 = Base64.encodeToString(b, 0);
                base64 = bs64;
            }
            // The first and sixth arguments are sent as empty strings. lng and lat carry the last
            // map pick, or 0 if none was made.
            TeamApiClient.getInstance().update(this, "", teamName, base64, teamDescription, "",
                    teamLocation, teamType, applyType,lng,lat, new UIListener() {

                        @Override
                        public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                            // The dialog is closed for both outcomes before the result is handled.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            if (isSuccess) {
                                // On success the binding is cast to TeamGetDetailsBinding to read
                                // the created team's ID and name.
                                TeamGetDetailsBinding binding = (TeamGetDetailsBinding) modelBinding;
                                TeamModel tm = binding.getDisplayData();
                                // Callers from team search continue to MeTeamCreateActivity with
                                // the new ID and name. Every other caller gets result code 1005
                                // while this screen closes.
                                if (!StringUtils.isEmpty(tag) && tag.equals(SearchTeamsActivity.class.getSimpleName())) {
                                    Intent intent = new Intent();
                                    intent.putExtra("teamID", tm.getTeamID());
                                    intent.putExtra("teamName", tm.getTeamName());
                                    intent.setClass(TeamCreateActivity.this, MeTeamCreateActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    setResult(1005);
                                    finish();
                                }
                            } else {
                                // Failure clears the flag so the user can correct the form and tap
                                // again. The toast shows the binding's display data as text.
                                isClickCreate = false;
                                ToastUtil.show(TeamCreateActivity.this, modelBinding.getDisplayData().toString());
                            }
                        }
                    });
        }
    }

    @Override
    public void onPhotoResult(Bitmap bitmap, String path) {
        // The grid is cleared before the photo is added, so the camera cell disappears and the
        // grid holds one item after each pick. Tapping that item still opens the picker.
        createAdapter.clearModel();
        createAdapter.addModel(getBitmapModel(bitmap));
        createAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs matching request and result codes; for example, a description edit
        // returns 102/102, and only the second branch runs. A cancelled pick returns a different
        // result code and changes nothing.
        if (requestCode == 1005 && resultCode == 1005) {
            // Coordinates arrive as doubles and are narrowed to float; a missing extra gives 0.
            lat = (float) data.getDoubleExtra("lat", 0.0);
            lng = (float) data.getDoubleExtra("lng", 0.0);
            String address = data.getStringExtra("address");
            teamLocationModel.setContent(address);
            scrollListView.setAdapter(textAdapter);
        }
        if (requestCode == 102 && resultCode == 102) {
            String teamDescription = data.getStringExtra("value");
            teamIntroModel.setContent(teamDescription);
            scrollListView.setAdapter(textAdapter);
        }
        if (requestCode == 107 && resultCode == 107) {
            province = data.getStringExtra("Province");
            provinceCode = data.getStringExtra("ProvinceCode");
            county = data.getStringExtra("County");
            countyCode = data.getStringExtra("CountyCode");
            // Both location paths write the same row, so the last pick wins, and this path leaves
            // lat and lng unchanged. Province "A" with county "B" displays as "AB".
            teamLocationModel.setContent(province + county);
            scrollListView.setAdapter(textAdapter);
        }
    }


}
