/*
 * Shows the bitmap from a TeamCreateImageModel in a single image row.
 */
package com.garvolix.seekliving.ui.main.me.team.create.item.create;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamCreateImageAdapter;

public class TeamImageBitmapViewItem extends DefaultViewItem<TeamCreateImageAdapter.TeamCreateImageModel> {

    private ImageView imageIV;

    public TeamImageBitmapViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_team_image_bitmap;
    }

    @Override
    public void onInitLayout(View view) {
        imageIV = (ImageView) view.findViewById(R.id.iv_image);
    }

    @Override
    public void onRefreshView(int position, TeamCreateImageAdapter.TeamCreateImageModel model) {
        super.onRefreshView(position, model);
        if (model != null) {
            // A null bitmap leaves the ImageView unchanged, so a recycled row keeps the image of
            // the row it was last bound to. A null model is skipped as well.
            if (model.getBitmap() != null) {
                imageIV.setImageBitmap(model.getBitmap());
            }
        }
    }
}
