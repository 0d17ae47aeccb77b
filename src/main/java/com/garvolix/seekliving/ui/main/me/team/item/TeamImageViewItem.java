/*
 * Renders one team row in the team list. onInitLayout looks up the header image, the name label
 * and the delete icon, and wires the delete click to the exit listener. onRefreshView then fills
 * those views from a MeTeamModel each time the row is bound. The exit listener lives in a field
 * that is read at click time, so it can be set before or after the layout is initialised.
 */
package com.garvolix.seekliving.ui.main.me.team.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.team.MeTeamAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;

/**
 * 我的团队 cell
 * 
 */
public class TeamImageViewItem extends DefaultViewItem<MeTeamAdapter.MeTeamModel> {
    private ImageView headerIV;
    private TextView authTV;
    /**
     * Set through setOnExitTeamItemListener and may stay null, in which case clicks on the delete
     * icon do nothing.
     */
    private MeTeamAdapter.OnExitTeamItemListener onExitTeamItemListener;
    private ImageView iv_delete;

    public TeamImageViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_me_team_image;
    }

    @Override
    public void onInitLayout(View view) {
        headerIV = (ImageView) view.findViewById(R.id.iv_header);
        authTV = (TextView) view.findViewById(R.id.tv_auth);
        iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        // The click handler reads the listener field when clicked rather than when it is created,
        // so a listener assigned after layout init still takes effect; it passes the model
        // returned by getModel().
        iv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onExitTeamItemListener != null) {
                    onExitTeamItemListener.onTeamExit(getModel());
                }
            }
        });
    }

    @Override
    public void onRefreshView(int position, MeTeamAdapter.MeTeamModel model) {
        super.onRefreshView(position, model);
        // A null or empty image path falls back to the bundled default team icon. Both branches
        // set an image, so a reused row never keeps the previous team's picture.
        if (!TextUtils.isEmpty(model.getTeamImagePath())) {
            ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), model.getTeamImagePath(), headerIV);
        } else {
            headerIV.setImageResource(R.drawable.icon_team_default);
        }

        authTV.setText(model.getTeamName());
        // Both branches set the drawable and the padding. A reused row from a certified team
        // therefore loses its badge, and its 5 dp gap, converted to pixels by Tools.dip2px, is
        // reset to 0.
        if (model.getIsCertified()) {
            Drawable createAuthDrawable = getDrawable(R.drawable.icon_me_create_auth);
            authTV.setCompoundDrawables(createAuthDrawable, null, null, null);
            authTV.setCompoundDrawablePadding(Tools.dip2px(getContext(), 5));
        } else {
            authTV.setCompoundDrawables(null, null, null, null);
            authTV.setCompoundDrawablePadding(0);
        }

        // The delete icon appears only when the model asks for it; GONE also removes the space it
        // would take in the row.
        boolean showDelete = model.isShowDelete();
        if (showDelete) {
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.GONE);
        }
    }

    public void setOnExitTeamItemListener(MeTeamAdapter.OnExitTeamItemListener onExitTeamItemListener) {
        this.onExitTeamItemListener = onExitTeamItemListener;
    }
}
