/*
 * Binds a read-only text row of the team form whose content area acts as a button. A click calls
 * the location, apply-type or intro callback depending on flags in the bound model, and refresh
 * fills in the title, content and hint from the model.
 */
package com.garvolix.seekliving.ui.main.me.team.create.item.create;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamCreateTextAdapter;

public class TeamTextViewItem extends DefaultViewItem<TeamCreateTextAdapter.TeamCreateTextModel> {

    private TextView titleTV;

    private TextView contentTV;
    
    private TeamCreateTextAdapter.OnSelectLocationClick onSelectLocationClick;
    

    public void setOnSelectLocationClick(TeamCreateTextAdapter.OnSelectLocationClick onSelectLocationClick) {
        this.onSelectLocationClick = onSelectLocationClick;
    }

    public TeamTextViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_team_text;
    }

    @Override
    public void onInitLayout(View view) {
        titleTV = (TextView) view.findViewById(R.id.tv_title);
        contentTV = (TextView) view.findViewById(R.id.tv_content);
        contentTV.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Without a callback set, the click does nothing. The flags are checked one by
                // one, not as alternatives, so a model with several flags set fires each matching
                // callback in the order location, apply type, intro.
                if(onSelectLocationClick != null) {
                    if(getModel().isLocation()) {
                        onSelectLocationClick.onLocationClick();
                    }
                    if(getModel().isApplyType()) {
                        onSelectLocationClick.onApplyTypeClick();
                    }
                    if(getModel().isIntro()) {
                        onSelectLocationClick.onIntroClick();
                    }
                }
            }
        });

    }

    @Override
    public void onRefreshView(int position, TeamCreateTextAdapter.TeamCreateTextModel model) {
        super.onRefreshView(position, model);
        if (model != null) {
            if (model.getTitleRes() != 0) {
                titleTV.setText(model.getTitleRes());
            }
            // Null or empty content does not clear the view, so a recycled row keeps earlier text
            // and its hint stays hidden. Zero title or hint ids are skipped in the same way.
            if (!TextUtils.isEmpty(model.getContent())) {
                contentTV.setText(model.getContent());
            }
            if (model.getHintRes() != 0) {
                contentTV.setHint(model.getHintRes());
            }
        }
    }
}
