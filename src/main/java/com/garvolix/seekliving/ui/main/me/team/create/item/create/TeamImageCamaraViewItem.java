/*
 * Binds the camera-style entry of the image list, setting its icon and label from resource ids
 * held in the model.
 */
package com.garvolix.seekliving.ui.main.me.team.create.item.create;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamCreateImageAdapter;

public class TeamImageCamaraViewItem extends DefaultViewItem<TeamCreateImageAdapter.TeamCreateImageModel> {

    private ImageView logoIV;

    private TextView titleTV;

    public TeamImageCamaraViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_team_image_camara;
    }

    @Override
    public void onInitLayout(View view) {
        logoIV = (ImageView) view.findViewById(R.id.iv_logo);
        titleTV = (TextView) view.findViewById(R.id.tv_title);
    }

    @Override
    public void onRefreshView(int position, TeamCreateImageAdapter.TeamCreateImageModel model) {
        super.onRefreshView(position, model);
        if (model != null) {
            // Both values are Android resource ids, where 0 means unset. For 0, the icon or label
            // keeps whatever the layout or an earlier bind put there. A null model changes
            // nothing.
            if (model.getCamaraICON() != 0) {
                logoIV.setImageResource(model.getCamaraICON());
            }
            if (model.getCamaraRes() != 0) {
                titleTV.setText(model.getCamaraRes());
            }
        }
    }
}
