/*
 * Binds a row in the live-setting list, switching its right-hand icon by mode. In edit mode a
 * check mark appears only for checked entries and the arrow is hidden; outside edit mode the check
 * mark is hidden and the arrow shows.
 */
package com.garvolix.seekliving.ui.main.me.profile.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.profile.adapter.MeLiveAdapter;

public class MeLiveTextViewItem extends DefaultViewItem<MeLiveAdapter.MeLiveModel> {

    private TextView titleTV;
    private ImageView checkedIV;
    private ImageView arrowIV;

    public MeLiveTextViewItem(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_me_profile_live;
    }

    @Override
    public void onInitLayout(View contentView) {
        // Views are looked up through the item's own findViewById rather than through contentView,
        // unlike the sibling items.
        titleTV = (TextView) findViewById(R.id.tv_title);
        checkedIV = (ImageView) findViewById(R.id.iv_checked);
        arrowIV = (ImageView) findViewById(R.id.iv_arrow);
    }

    @Override
    public void onRefreshView(int position, MeLiveAdapter.MeLiveModel model) {
        super.onRefreshView(position, model);
        // There is no null check, so this item needs a non-null model with a title.
        titleTV.setText(model.getTitle());
        // Each branch sets both icons explicitly, so a recycled row never keeps a stale icon from
        // another mode.
        if (model.isEdit()) {
            if (model.isChecked()) {
                checkedIV.setVisibility(View.VISIBLE);
            } else {
                checkedIV.setVisibility(View.GONE);
            }
            arrowIV.setVisibility(View.GONE);
        } else {
            checkedIV.setVisibility(View.GONE);
            arrowIV.setVisibility(View.VISIBLE);
        }
    }

}
