/*
 * Builds the job-show title bar on top of the base title bar fragment: a centred title view and a
 * right-hand view that carries an arrow icon. Tapping the right view turns the arrow upward and
 * builds a list of team chat models. The list starts with one entry per JobShowListType value,
 * followed by the application's team chat models, and is handed to the listener given at
 * construction. The arrow is shown and enabled only while the user config holds a non-empty key.
 * onInitView must run before setTitleArrow, setTitle or setTitleRes, because those write to views
 * created there.
 */
package com.garvolix.seekliving.ui.main.jobshow;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.SLApplication;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.db.team.TeamChatModel;
import com.garvolix.seekliving.network.http.base.JobShowListType;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.utils.StringUtils;

import java.util.ArrayList;

/**
 * 工作秀标题
 */
@SuppressLint({ "ResourceAsColor", "InflateParams" })
public class JobShowTitleBarFragment extends DefaultTitleBarFragment {
	/**
	 * 标题字段
	 */
	private TextView titleTV;
	// Receives taps on the right view; only the one-argument constructor sets it.
	private OnJobShowTitleActionListener onJobShowTitleActionListener;
	private TextView rightTV;
	private View rightView;

	public JobShowTitleBarFragment() {

	}

	public JobShowTitleBarFragment(
			OnJobShowTitleActionListener onJobShowTitleActionListener) {
		this.onJobShowTitleActionListener = onJobShowTitleActionListener;
	}

	public interface OnJobShowTitleActionListener {
		void onAction(View view, ArrayList<TeamChatModel> teamChatModels);
	}

	@Override
	public void onInitView(View v) {
		super.onInitView(v);
		// 添加View
		addTitleLayout(getLayout());
		// Builds rightTV and applies the initial arrow state, so the right-hand methods below can
		// be used only after this call.
		addRightLayout(getRightLayoutView());
	}

	private View getLayout() {
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_job_show_title_bar_layout, getTitleLayout(),
				false);
		titleTV = (TextView) view.findViewById(R.id.tv_title);
		titleTV.setText(R.string.job_show_friend_job_show_text);
		return view;
	}

	private View getRightLayoutView() {
		rightView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_title_bar_right_layout, getRightLayout(),
				false);
		rightTV = (TextView) rightView.findViewById(R.id.tv_right);
		
		// Must follow the assignment of rightTV above, since both arrow methods write to it.
		setTitleArrow(R.drawable.icon_white_bottom_arrow);
		setTitleArrowDisplay();
		rightView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setTitleArrow(R.drawable.icon_white_top_arrow);

				ArrayList<TeamChatModel> teamList = new ArrayList<TeamChatModel>();

				// Each enum value is wrapped as a TeamChatModel with only its type as the team
				// name. The listener therefore gets the fixed list types at indices 0 to n-1,
				// followed by the real teams.
				for (JobShowListType listType : JobShowListType.values()) {
					TeamChatModel teamChatModel = new TeamChatModel();
					teamChatModel.setTeamName(listType.getType());
					teamList.add(teamChatModel);
				}
				teamList.addAll(SLApplication.getApplication()
						.getTeamChatModels());
				
				onJobShowTitleActionListener.onAction(v, teamList);
			}
		});
		return rightView;
	}

	public void setTitleArrow(int drawableRes) {
		// The drawable is placed at its intrinsic size on the left of rightTV, replacing any arrow
		// set before.
		Drawable img = getActivity().getResources().getDrawable(drawableRes);
		rightTV.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
	}
	
	public void setTitleArrowDisplay() {
		String key = UserConfig.getInstance(getActivity()).getKey();
		// With an empty key the arrow is set to GONE, so it takes no room, and it is disabled as
		// well.
		if (!StringUtils.isEmpty(key)) {
			rightTV.setVisibility(View.VISIBLE);
			rightTV.setEnabled(true);
		} else {
			rightTV.setVisibility(View.GONE);
			rightTV.setEnabled(false);
		}
	}

	public void setTitleRes(int id) {
		this.titleTV.setText(id);
	}

	public void setTitle(String title) {
		this.titleTV.setText(title);
	}
}
