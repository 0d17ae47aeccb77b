/*
 * Builds the form for creating a team and submits it. A photo grid and a scrolling list of text
 * rows are backed by model objects held in fields, so the row views and the submit step read the
 * same instances. A picked photo, a chosen location and a chosen apply type are written into those
 * models, and the list is re-bound to show them. Pressing the title bar's right item checks the
 * name and location, shows a progress dialog and sends everything through TeamApiClient.update. On
 * success the screen closes and reports 1001 to MeTeamFragment.
 */
package com.garvolix.seekliving.ui.main.me.team.create;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.TeamApplyType;
import com.garvolix.seekliving.network.http.base.TeamType;
import com.garvolix.seekliving.network.http.team.TeamApiClient;
import com.garvolix.seekliving.ui.base.PhotoFragment;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.me.team.MeTeamFragment;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamCreateImageAdapter;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamCreateTextAdapter;
import com.garvolix.seekliving.utils.Base64;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.scroll.ScrollListView;
import com.garvolix.seekliving.widget.TeamApplyTypeDialog;

public class TeamCreateFragment extends PhotoFragment {

    /**
     * Camera placeholder tile shown in the grid until a photo is picked; getCamaraModel creates it
     * once.
     */
    private TeamCreateImageAdapter.TeamCreateImageModel createModel;
    /**
     * Model for the picked photo. It stays null until onPhotoResult runs, and while it is null
     * clickCarryOut sends an empty image string.
     */
    private TeamCreateImageAdapter.TeamCreateImageModel teamBitmapModel;

    /**
     * Row models are kept as fields so that clickCarryOut and the dialog and location callbacks
     * read or change the exact objects the text adapter displays.
     */
    private TeamCreateTextAdapter.TeamCreateTextModel teamNameModel;
    private TeamCreateTextAdapter.TeamCreateTextModel teamLocationModel;
    private TeamCreateTextAdapter.TeamCreateTextModel teamApplyTypeModel;
    private TeamCreateTextAdapter.TeamCreateTextModel teamTypeModel;

    private ScrollListView scrollListView;
    private TeamCreateTextAdapter textAdapter;

    private TeamCreateImageAdapter createAdapter;

    /**
     * Coordinates of the chosen location, stored as float; they stay 0 until a location result
     * arrives.
     */
    private float lat;
    private float lng;

    /**
     * Progress dialog created on the first submit and reused on later ones.
     */
    private ProgressDialogFragment dialogFragment;

    @Override
    protected void onLoadData() {

    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_team_create_layout;
    }

    @Override
    public void onInitView(View view) {
        initTitleBar();
        initContentView(view);
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_team_create_title, new DefaultTitleBarFragment(
                new DefaultTitleBarFragment.Builder()
                        .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                        .setTitleRes(R.string.team_create_title_text)
                        .setRightItemTextRes(R.string.carry_out_text)
                        .setRightOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                clickCarryOut();
                            }
                        })));
    }

    private void initContentView(View view) {
        GridView listView = (GridView) view.findViewById(R.id.gv_grid);
        createAdapter = new TeamCreateImageAdapter(getActivity());
        // The grid starts with the single camera tile.
        createAdapter.addModel(getCamaraModel());
        listView.setAdapter(createAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every tile, whether the camera tile or a picked photo, opens the photo chooser
                // again. The soft keyboard from the editable name row is first set to stay hidden.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                showPhoto(true);
            }
        });

        scrollListView = (ScrollListView) view.findViewById(R.id.sv_list);
        textAdapter = new TeamCreateTextAdapter(getActivity());
        // Rows in order: name, location, apply type and team type, with a Line separator row
        // between each pair, seven rows in all.
        textAdapter.addModel(getTeamNameModel());
        textAdapter.addModel(new TeamCreateTextAdapter.TeamCreateTextModel(TeamCreateTextAdapter.ViewType.Line));
        textAdapter.addModel(getTeamLocationModel());
        textAdapter.addModel(new TeamCreateTextAdapter.TeamCreateTextModel(TeamCreateTextAdapter.ViewType.Line));
        textAdapter.addModel(getTeamApplyTypeModel());
        textAdapter.addModel(new TeamCreateTextAdapter.TeamCreateTextModel(TeamCreateTextAdapter.ViewType.Line));
        textAdapter.addModel(getTeamTypeModel());
        textAdapter.setOnSelectLocationClick(new TeamCreateTextAdapter.OnSelectLocationClick() {
            @Override
            public void onLocationClick() {
                // Opens the location picker with resultCode 1005 and this class's simple name as
                // tag. 1005 is the code that onFragmentResult and onActivityResult check for the
                // answer.
                TeamLocationFragment locationFragment = new TeamLocationFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("resultCode", 1005);
                bundle.putString("tag",TeamCreateFragment.class.getSimpleName());
                locationFragment.setArguments(bundle);
                startFragment(locationFragment);
            }

            @Override
            public void onApplyTypeClick() {
                showApplyTypeDialog();
            }

            @Override
            public void onIntroClick() {
                // this screen adds no intro row, so the adapter never calls this
            }
        });
        scrollListView.setAdapter(textAdapter);
    }

    private TeamCreateImageAdapter.TeamCreateImageModel getCamaraModel() {
        if (createModel == null) {
            createModel = new TeamCreateImageAdapter.TeamCreateImageModel(
                    TeamCreateImageAdapter.ViewType.Camara, R.drawable.icon_photo_img, R.string.team_upload_text);
        }
        return createModel;
    }

    /**
     * Unlike the other getters, this one builds a new model on every call and replaces
     * teamBitmapModel, so the latest photo is the one submitted.
     */
    private TeamCreateImageAdapter.TeamCreateImageModel getBitmapModel(Bitmap bitmap) {
        teamBitmapModel = new TeamCreateImageAdapter.TeamCreateImageModel(
                TeamCreateImageAdapter.ViewType.Bitmap, bitmap);
        return teamBitmapModel;
    }

    /**
     * Each text-row getter creates its model on the first call and returns the same instance
     * afterwards, so a row's state lives in exactly one object.
     */
    private TeamCreateTextAdapter.TeamCreateTextModel getTeamNameModel() {
        if (teamNameModel == null) {
            teamNameModel = new TeamCreateTextAdapter.TeamCreateTextModel(
                    TeamCreateTextAdapter.ViewType.Edit,
                    R.string.team_name_text,
                    R.string.team_name_hint_text,
                    12);
        }
        return teamNameModel;
    }

    private TeamCreateTextAdapter.TeamCreateTextModel getTeamLocationModel() {
        if (teamLocationModel == null) {
            teamLocationModel = new TeamCreateTextAdapter.TeamCreateTextModel(
                    TeamCreateTextAdapter.ViewType.Text,
                    R.string.team_location_text,
                    R.string.team_location_selected_hint_text,
                    Boolean.TRUE);
        }
        return teamLocationModel;
    }

    private TeamCreateTextAdapter.TeamCreateTextModel getTeamApplyTypeModel() {
        if (teamApplyTypeModel == null) {
            teamApplyTypeModel = new TeamCreateTextAdapter.TeamCreateTextModel(
                    TeamCreateTextAdapter.ViewType.Text,
                    R.string.team_applytype_text,
                    R.string.team_applytype_hint_text,
                    Boolean.FALSE);
        }
        return teamApplyTypeModel;
    }

    private TeamCreateTextAdapter.TeamCreateTextModel getTeamTypeModel() {
        if (teamTypeModel == null) {
            teamTypeModel = new TeamCreateTextAdapter.TeamCreateTextModel(
                    TeamCreateTextAdapter.ViewType.Radio,
                    R.string.team_type_text);
        }
        return teamTypeModel;
    }

    private void showApplyTypeDialog() {
        TeamApplyTypeDialog dialog = new TeamApplyTypeDialog(getActivity());
        dialog.setOnTeamApplyTypeListener(new TeamApplyTypeDialog.OnTeamApplyTypeListener() {
            @Override
            public void onSelectTeamApplyType(TeamApplyType teamApplyType) {
                // Stores the enum for submission and its display text for the row, then
                // re-attaches the adapter so the list redraws with the new text.
                teamApplyTypeModel.setApplytype(teamApplyType);
                teamApplyTypeModel.setContent(getTeamApplyTypeStr(teamApplyType));
                scrollListView.setAdapter(textAdapter);
            }
        });
        dialog.show();
    }

    /**
     * Maps an apply type to its display string. Any value other than the three handled ones, null
     * included, gives an empty string.
     */
    private String getTeamApplyTypeStr(TeamApplyType teamApplyType) {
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

    /**
     * Validates in order: an empty name shows its toast and stops, then an empty location does the
     * same. Apply type and team type are not checked and are sent as their models hold them.
     */
    private void clickCarryOut() {
        if (StringUtils.isEmpty(teamNameModel.getContent())) {
            ToastUtil.show(getActivity(), R.string.team_name_empty_text);
        } else if (StringUtils.isEmpty(teamLocationModel.getContent())) {
            ToastUtil.show(getActivity(), R.string.team_location_selected_hint_text);
        } else {
            if (dialogFragment == null) {
                dialogFragment = new ProgressDialogFragment();
            }
            // The dialog is shown before the request starts and is dismissed first thing in the
            // callback, whatever the outcome.
            dialogFragment.show(getFragmentManager(), R.string.team_create_title_text);
            String teamName = teamNameModel.getContent();
            String teamLocation = teamLocationModel.getContent();
            TeamApplyType teamApplyType = teamApplyTypeModel.getApplytype();
            TeamType teamType = teamTypeModel.getType();
            // Without a picked photo the image goes as an empty string. With one, ImageLoaderUtil
            // turns the bitmap into bytes, which are encoded with Base64 using flag 0.
            String teamImgBase64 = "";
            if (teamBitmapModel != null) {
                teamImgBase64 = Base64.encodeToString(ImageLoaderUtil.getInstance()
                        .Bitmap2Bytes(teamBitmapModel.getBitmap()), 0);
            }
            TeamApiClient.getInstance().update(getActivity(), "", teamName,
                    teamImgBase64, "", "", teamLocation,
                    teamType, teamApplyType, lng, lat, new UIListener() {
                        @Override
                        public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                            dialogFragment.dismiss();
                            if (isSuccess) {
                                finishFragment();
                                // Closes this screen and sends result code 1001 with no bundle to
                                // the fragment tagged with MeTeamFragment's simple name.
                                setResult(MeTeamFragment.class.getSimpleName(),null,1001);
                            } else {
                                // On failure the server's display data is shown and the form stays
                                // open for another try.
                                ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
                            }
                        }
                    });
        }
    }

    @Override
    public void onPhotoResult(Bitmap bitmap, String path) {
        // Clears the grid before adding the new photo, so the camera tile is replaced and only one
        // picture is shown at a time.
        createAdapter.clearModel();
        createAdapter.addModel(getBitmapModel(bitmap));
        createAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFragmentResult(int resultCode, Bundle bundle) {
        super.onFragmentResult(resultCode, bundle);
        // Handles the answer from the location picker started with 1005. lat and lng come from the
        // bundle as doubles defaulting to 0 and are narrowed to float; for example 121.473701 is
        // kept as roughly 121.4737, since a float holds about seven significant digits.
        if (resultCode == 1005) {
            lat = (float) bundle.getDouble("lat", 0);
            lng = (float) bundle.getDouble("lng", 0);
            teamLocationModel.setContent(bundle.getString("address"));
            scrollListView.setAdapter(textAdapter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Same handling as onFragmentResult for a result delivered as an activity result. Both the
        // request and result code must be 1005, and the super call runs afterwards for every
        // result.
        if (requestCode == 1005
                && resultCode == 1005) {
            lat = (float) data.getDoubleExtra("lat", 0);
            lng = (float) data.getDoubleExtra("lng", 0);
            teamLocationModel.setContent(data.getStringExtra("address"));
            scrollListView.setAdapter(textAdapter);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
