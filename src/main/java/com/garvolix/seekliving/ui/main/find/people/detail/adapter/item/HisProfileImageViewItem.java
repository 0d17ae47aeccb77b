/*
 * Draws a titled row listing the teams in the model's team list through a TeamImageAdapter. A tap
 * on an entry looks up the team at that position and passes it to the OnPhotoListener, which
 * HisProfileAdapter sets on each getView.
 */
package com.garvolix.seekliving.ui.main.find.people.detail.adapter.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.team.TeamChatModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.find.people.detail.adapter.HisProfileAdapter;
import com.garvolix.seekliving.ui.main.find.people.detail.adapter.TeamImageAdapter;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;

public class HisProfileImageViewItem extends DefaultViewItem<HisProfileAdapter.HisProfileModel> {

    public HisProfileAdapter.OnPhotoListener getOnPhotoListener() {
        return onPhotoListener;
    }

    public void setOnPhotoListener(HisProfileAdapter.OnPhotoListener onPhotoListener) {
        this.onPhotoListener = onPhotoListener;
    }

    /**
     * Set by HisProfileAdapter.getView; taps are ignored while it is null.
     */
    private HisProfileAdapter.OnPhotoListener onPhotoListener;

    public HisProfileImageViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_me_profile_image;
    }

    private TextView titleTV;

    private ListViewForScrollView imageGV;

    private TeamImageAdapter imageAdapter;

    @Override
    public void onInitLayout(View view) {
        titleTV = (TextView) view.findViewById(R.id.tv_title);
        imageGV = (ListViewForScrollView) view.findViewById(R.id.gv_image);

        imageGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes getTeamList() directly; this holds because the list adapter
                // was filled from that same list in onRefreshView.
                if (onPhotoListener != null) {
                    TeamChatModel teamModel = getModel().getTeamList().get(position);
                    onPhotoListener.onClickTeam(teamModel);
                }
            }
        });
    }

    @Override
    public void onRefreshView(int position, HisProfileAdapter.HisProfileModel model) {
        super.onRefreshView(position, model);
        if (null == model) return;
        // A zero resource id leaves the title untouched, so a reused row keeps its previous title.
        if (model.getTitleRes() != 0) {
            titleTV.setText(model.getTitleRes());
        }
        // A null team list leaves the list showing whatever a previous row put there.
        if (null != model.getTeamList()) {
            // One TeamImageAdapter per row item, created on first use and reused when the row is
            // recycled.
            if (null == imageAdapter) {
                imageAdapter = new TeamImageAdapter(getContext());
            }
            // Clearing before adding keeps a recycled row from appending a second team list onto
            // the first.
            imageAdapter.clearModel();
            imageAdapter.addModels(model.getTeamList());
            imageGV.setAdapter(imageAdapter);

        }
    }



}
