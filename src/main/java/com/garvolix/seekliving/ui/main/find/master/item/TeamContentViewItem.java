/*
 * Shows a horizontal list of teams taken from the model's team list and reports the tapped team to
 * the adapter's OnActionListener. Each refresh builds a new FindMasterTeamAdapter from that list
 * and attaches it. The click handler maps the tapped position back into the same list through
 * getModel(), so it relies on the adapter keeping that list's order.
 */
package com.garvolix.seekliving.ui.main.find.master.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.team.TeamModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.find.master.adapter.FindMasterAdapter.MeFindMasterModel;
import com.garvolix.seekliving.ui.main.find.master.adapter.FindMasterAdapter.OnActionListener;
import com.garvolix.seekliving.ui.main.find.master.adapter.FindMasterTeamAdapter;
import com.garvolix.seekliving.views.HorizontalListView;

/**
 * 找达人  班级列表Item
 * 
 */
public class TeamContentViewItem extends DefaultViewItem<MeFindMasterModel> {

    private HorizontalListView master_team_lv;
    /**
     * Replaced on every refresh, so teams from an earlier binding never carry over.
     */
    private FindMasterTeamAdapter teamAdapter;

    private OnActionListener onActionListener;
    
    public void setOnActionListener(OnActionListener onActionListener)
    {
        this.onActionListener = onActionListener;
    }
    
    public TeamContentViewItem(Context context, ViewGroup viewGroup)
    {
        super(context, viewGroup);
    }

    @Override
    public int onCreateLayout()
    {
        return R.layout.layout_item_find_master_team;
    }

    @Override
    public void onInitLayout(View view)
    {
        master_team_lv = (HorizontalListView) view.findViewById(R.id.master_team_lv);
        master_team_lv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (onActionListener != null) {
                    // The list position is used directly as an index into the bound model's team
                    // list, which was also the source of the adapter's items.
                    TeamModel teamModel = getModel().getTeamModels().get(position);
                    onActionListener.onTeamItemClick(teamModel);
                }
            }
        });
    }

    @Override
    public void onRefreshView(int position, MeFindMasterModel model)
    {
        // Unlike the other rows there is no null check here, so the model and its team list must
        // be present.
        super.onRefreshView(position, model);
        teamAdapter = new FindMasterTeamAdapter(getContext());
        teamAdapter.addModels(model.getTeamModels());
        master_team_lv.setAdapter(teamAdapter);
    }

}
