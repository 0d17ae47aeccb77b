/*
 * Shows a list of teams as rows with an icon and a name, reusing recycled rows through a
 * ViewHolder kept in the view tag. The list passed to the constructor is read directly, so changes
 * to it show after the adapter is notified.
 */
package com.garvolix.seekliving.ui.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.team.model.Team;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;

import java.util.List;

public class MyGroupAdapter extends BaseAdapter {
	private List<Team> items;
	private Context context;
	public MyGroupAdapter(List<Team> items,Context context) {
		this.items = items;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Team getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they do not stay with a team when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder=new ViewHolder();
			convertView=View.inflate(context, R.layout.item_my_group_layout, null);
			holder.group_head_gv =(HeadImageView) convertView.findViewById(R.id.group_head_gv);
			holder.tv_group_top =(TextView) convertView.findViewById(R.id.tv_group_top);
			holder.tv_group_name =(TextView) convertView.findViewById(R.id.tv_group_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Team item = items.get(position);
		String group_name = item.getName();
		// A team whose name is null or empty gets a fixed default label.
		if (!StringUtils.isEmpty(group_name)) {
			holder.tv_group_name.setText(group_name);
		} else {
			holder.tv_group_name.setText("普通群");
		}
		String group_head = item.getIcon();
		// Both branches set the icon, so a recycled row never keeps the previous team's image;
		// teams without an icon get the bundled group avatar.
		if (!StringUtils.isEmpty(group_head)) {
			ImageLoaderUtil.getInstance().displayImage(context, group_head,
					holder.group_head_gv, ImageLoaderUtil.getInstance().getOptions());
		} else {
			holder.group_head_gv
					.setImageResource(R.drawable.nim_avatar_group);
		}
		return convertView;
	}
	
	class ViewHolder{
		HeadImageView group_head_gv;
		TextView tv_group_top,tv_group_name;
	}

}
