/*
 * A BaseAdapter over a list of Team objects that it shares with its caller, so changes to that
 * list appear after notifyDataSetChanged. Each row shows the team name, falling back to "普通群" when
 * the name is empty. It also shows the team icon through ImageLoaderUtil, or the default group
 * avatar when there is no icon URL.
 */
package com.garvolix.seekliving.moguding_3_0.ui.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.team.model.Team;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;

import java.util.List;

public class MyGroupAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied; getCount and getView read the caller's current contents.
	 */
	private List<Team> items;
	private Context context;

	public MyGroupAdapter(List<Team> items, Context context) {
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
		// Row ids are just positions, so they change when the list is reordered.
		return position;
	}

	class ViewHolder {
		HeadImageView group_head_gv;//头像
		TextView tv_group_top;//置顶
		TextView tv_group_name;//群组名字
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflates only when there is no view to recycle; otherwise it reuses the holder
			// stored in the tag.
			view = View.inflate(context, R.layout.item_my_group_layout, null);
			holder.group_head_gv = (HeadImageView) view.findViewById(R.id.group_head_gv);
			holder.tv_group_top = (TextView) view.findViewById(R.id.tv_group_top);
			holder.tv_group_name = (TextView) view.findViewById(R.id.tv_group_name);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		Team team = items.get(position);
		String teamName = team.getName();//获取群组名字
		if (!StringUtil.isEmpty(teamName)) {
			holder.tv_group_name.setText(teamName);
		} else {
			holder.tv_group_name.setText("普通群");
		}

		//头像
		String groupHeadUrl = team.getIcon();
		// The default avatar is set explicitly in the empty case, so a recycled row does not keep
		// another team's icon.
		if (!StringUtil.isEmpty(groupHeadUrl)) {
			ImageLoaderUtil.getInstance().displayImage(context, groupHeadUrl, holder.group_head_gv, ImageLoaderUtil.getInstance().getOptions());
		} else {
			holder.group_head_gv.setImageResource(R.drawable.nim_avatar_group);
		}
		return view;
	}
}
