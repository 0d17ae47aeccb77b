/*
 * Binds a text-only team-log row: a title prefixed with the log's period label, and the log's
 * start date, with no avatar or author. onInitLayout looks up the two views that onRefreshView
 * later fills, so it has to run first. A null TeamLogModel leaves both views untouched.
 */
package com.garvolix.seekliving.ui.main.me.team.log.item;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.http.base.TeamLogModel;
import com.garvolix.seekliving.network.http.base.TeamLogType;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.team.log.TeamLogAdapter;
import com.garvolix.seekliving.utils.TimesUtils;

public class TeamLogTextViewItem extends DefaultViewItem<TeamLogAdapter.MeTeamLogModel> {

	private TextView log_title_item_tv;

	private TextView log_time_item_tv;
	
	public TeamLogTextViewItem(Context context, ViewGroup root) {
		super(context, root);
	}
	
	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_team_log_text_view;
	}

	@Override
	public void onInitLayout(View root) {
		log_title_item_tv = (TextView) root.findViewById(R.id.log_title_item_tv);
		log_time_item_tv = (TextView) root.findViewById(R.id.log_time_item_tv);
	}
	
	@Override
	public void onRefreshView(int position, TeamLogAdapter.MeTeamLogModel model) {
		super.onRefreshView(position, model);
		TeamLogModel teamLogModel = model.getTeamLogModel();
		if (teamLogModel != null) {
			String logtitle = teamLogModel.getLogTitle();
			int type = teamLogModel.getLogType();
			// Only Day, Week and Month set the title, each formatting its TeamLogType label and
			// the log title into team_log_name and rendering the result as HTML. Any other type
			// keeps the previous text.
			if (type == TeamLogType.Day.getType()) {
				log_title_item_tv.setText(Html.fromHtml(getContext().getResources().getString(R.string.team_log_name,
						TeamLogType.Day.getValue(), logtitle)));
			} else if (type == TeamLogType.Week.getType()) {
				log_title_item_tv.setText(Html.fromHtml(getContext().getResources().getString(R.string.team_log_name,
						TeamLogType.Week.getValue(), logtitle)));
			} else if (type == TeamLogType.Month.getType()) {
				log_title_item_tv.setText(Html.fromHtml(getContext().getResources().getString(R.string.team_log_name,
						TeamLogType.Month.getValue(), logtitle)));
			}
			String startTime = teamLogModel.getLogBeginTime();
			// Month logs show the start time at month precision; all other types, unknown ones
			// included, show a full day-level date.
			if (type == TeamLogType.Month.getType()) {
				log_time_item_tv.setText(TimesUtils.getDateMonthStr(TimesUtils.getDateMonth(startTime)));
			} else {
				log_time_item_tv.setText(TimesUtils.getDateStr(TimesUtils.getDate(startTime)));
			}
		}
	}

}
