/*
 * Binds one team-log list row showing the author's avatar and name, a title prefixed with the
 * log's period label, and the log's start date. onCreateLayout names the row layout, and
 * onInitLayout looks up its four views once. onRefreshView then fills those views from the
 * MeTeamLogModel for each position, so onInitLayout must have run before any refresh. Nothing is
 * updated when the wrapped TeamLogModel is null.
 */
package com.garvolix.seekliving.ui.main.me.team.log.item;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.http.base.TeamLogModel;
import com.garvolix.seekliving.network.http.base.TeamLogType;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.team.log.TeamLogAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.TimesUtils;

public class TeamLogImageViewItem extends DefaultViewItem<TeamLogAdapter.MeTeamLogModel> {

	private ImageView log_image_iv;

	private TextView log_name_item_tv;

	private TextView log_title_item_tv;

	private TextView log_time_item_tv;

	public TeamLogImageViewItem(Context context, ViewGroup root) {
		super(context, root);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_team_log_image_view;
	}

	@Override
	public void onInitLayout(View root) {
		log_image_iv = (ImageView) root.findViewById(R.id.log_image_iv);
		log_name_item_tv = (TextView) root.findViewById(R.id.log_name_item_tv);
		log_title_item_tv = (TextView) root.findViewById(R.id.log_title_item_tv);
		log_time_item_tv = (TextView) root.findViewById(R.id.log_time_item_tv);
	}

	@Override
	public void onRefreshView(int position, TeamLogAdapter.MeTeamLogModel model) {
		super.onRefreshView(position, model);
		TeamLogModel teamLogModel = model.getTeamLogModel();
		// A wrapper without a TeamLogModel leaves every view as it was.
		if (teamLogModel != null) {
			String headImageUrl = teamLogModel.getUserImageUrl();
			// An empty URL sets the placeholder drawable explicitly rather than leaving the view
			// untouched, so a refreshed row does not keep an earlier avatar.
			if(!StringUtils.isEmpty(headImageUrl)){
				ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), headImageUrl, log_image_iv);
			}else{
				log_image_iv.setImageResource(R.drawable.icon_me_contact_photo);
			}
			String userName = teamLogModel.getUserName();
			// An empty name leaves the earlier text of the name view in place.
			if(!StringUtils.isEmpty(userName)){
				log_name_item_tv.setText(userName);
			}
			String logtitle = teamLogModel.getLogTitle();
			int type = teamLogModel.getLogType();
			// The period label from TeamLogType and the log title are formatted into team_log_name
			// and parsed as HTML, so markup in that resource is rendered. A type other than Day,
			// Week or Month leaves the title unchanged.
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
			// Month logs parse and print the start time at month precision. Every other type,
			// unknown ones included, goes through the day-level date parse and format.
			if (type == TeamLogType.Month.getType()) {
				log_time_item_tv.setText(TimesUtils.getDateMonthStr(TimesUtils.getDateMonth(startTime)));
			} else {
				log_time_item_tv.setText(TimesUtils.getDateStr(TimesUtils.getDate(startTime)));
			}
		}
	}
}
