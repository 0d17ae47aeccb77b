/*
 * Shows a list of team chat entries in a small popup anchored under a view. The list view and
 * adapter are made once in the constructor, with the caller's item-click listener attached
 * directly, so positions reported refer to the list last passed to showPopWindow. Each
 * showPopWindow refills the adapter and, unless a popup is already open, creates a fixed-size
 * PopupWindow centred horizontally below the anchor. hidePopWindow is the one closing path, used
 * both for toggling and for the back key. A dismiss listener must be set before showing to take
 * effect.
 */
package com.garvolix.seekliving.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.team.TeamChatModel;
import com.garvolix.seekliving.network.http.base.JobShowListType;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;

/**
 * @Description 工作秀选择弹出框
 * 
 */
@SuppressLint("InflateParams")
public class JobShowPopupWindow {

	private Context context;

	/**
	 * Holds the list last passed to showPopWindow or setTeamList; setTeamList alone does not
	 * change what the adapter shows.
	 */
	private ArrayList<TeamChatModel> teamList;

	private JobShowPopupAdapter adapter;

	private AdapterView.OnItemClickListener onItemClickListener;

	private View view;

	private PopupWindow mPopWindow;

	/**
	 * Read only when a popup is created, so setting it while one is showing affects only the next
	 * one.
	 */
	private PopupWindow.OnDismissListener onDismissListener;

	private Resources getResources() {
		return context.getResources();
	}

	public ArrayList<TeamChatModel> getTeamList() {
		return teamList;
	}

	public void setTeamList(ArrayList<TeamChatModel> teamList) {
		this.teamList = teamList;
	}

	public PopupWindow.OnDismissListener getOnDismissListener() {
		return onDismissListener;
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
		this.onDismissListener = onDismissListener;
	}

	public JobShowPopupWindow(Context context, AdapterView.OnItemClickListener onItemClickListener) {
		this.context = context;
		this.onItemClickListener = onItemClickListener;
		initView();
	}

	private void initView() {
		view = LayoutInflater.from(context).inflate(R.layout.layout_jobshow_popup, null);
		ListView listLV = (ListView) view.findViewById(R.id.lv_list);
		adapter = new JobShowPopupAdapter(context);
		listLV.setAdapter(adapter);
		// Item taps go straight to the caller's listener; the popup does not close itself, so the
		// caller calls hidePopWindow if it should.
		listLV.setOnItemClickListener(onItemClickListener);
	}

	public void showPopWindow(View v, ArrayList<TeamChatModel> list) {
		teamList = list;// 保存群列表，下次使用
		// The adapter is refilled before the toggle check, so it gets the new list even when this
		// call ends up closing an open popup.
		adapter.clearModel();// 清空数据
		adapter.addModels(list);// 添加数据
		adapter.notifyDataSetChanged();

		if (!hidePopWindow()) {
			// Fixed size of 160 by 260 dp, converted to pixels for the current screen density.
			int popWidth = Tools.dip2px(context, 160);
			int popHeight = Tools.dip2px(context, 260);
			initPopWindow(view, popWidth, popHeight);
			int[] locations = new int[2];
			v.getLocationOnScreen(locations);
			// x centres the popup on the anchor: with the anchor at x 300, 200 pixels wide, and
			// popWidth 480, x is 300 - (480 - 200) / 2 = 160. y places the popup just below the
			// anchor's bottom edge. Measured sizes are used, so the anchor must already be laid
			// out.
			mPopWindow.showAtLocation(v, Gravity.NO_GRAVITY,
			        (locations[0] - (popWidth - v.getMeasuredWidth()) / 2),
			        locations[1] + v.getMeasuredHeight());
		}
	}

	public boolean hidePopWindow() {
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
			return true;
		}
		return false;
	}

	private void initPopWindow(View view, int width, int height) {
		// Focusable so the content view receives the back key handled below.
		mPopWindow = new PopupWindow(view, width, height, true);
		mPopWindow.setAnimationStyle(R.style.JobShowPopAnimationFade);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setBackgroundDrawable(getResources().getDrawable(
		        R.drawable.photo_transparent));

		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		// Attached only if one was set before this popup was built.
		if (onDismissListener != null) {
			mPopWindow.setOnDismissListener(onDismissListener);
		}
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// Back is consumed only when a popup was actually closed.
					if (hidePopWindow()) { return true; }
				}
				return false;
			}
		});
	}

	public class JobShowPopupAdapter extends DefaultAdapter<TeamChatModel> {

		public JobShowPopupAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = getInflater().inflate(R.layout.layout_jobshow_popup_item,
				        parent, false);

				viewHolder = new ViewHolder();
				viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_text);
				viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
				viewHolder.driver = (View) convertView.findViewById(R.id.driver);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			TeamChatModel type = (TeamChatModel) getItem(position);
			String name = type.getTeamName();
			viewHolder.textView.setText(name);
			// The icon is chosen by comparing the team name to the JobShowListType strings, and
			// any other name gets the team icon. The name must not be null, since equals is called
			// on it.
			if (name.equals(JobShowListType.ALL_LIST.getType())) {
				viewHolder.iv_icon.setImageResource(R.drawable.icon_jobshow_all_img);
			} else if (name.equals(JobShowListType.FRIEND_LIST.getType())) {
				viewHolder.iv_icon.setImageResource(R.drawable.icon_jobshow_friend_img);
			} else {
				viewHolder.iv_icon.setImageResource(R.drawable.icon_jobshow_team_img);
			}

			// The divider is hidden on the last row so none shows below the final entry.
			if (position == getCount() - 1) {
				viewHolder.driver.setVisibility(View.GONE);
			} else {
				viewHolder.driver.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		class ViewHolder {

			TextView textView;
			ImageView iv_icon;
			View driver;
		}
	}
}
