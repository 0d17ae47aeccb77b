/*
 * Binds a group's member list to item views and appends action slots after the members: an add
 * slot at index items.size(), plus a delete slot at items.size() + 1 when there are more than two
 * members. getCount sizes the adapter to include those slots. getView picks which of the three
 * kinds of slot to show at each position by toggling visibility inside one shared item layout.
 * Taps on the add slot, the delete slot or a member's head go to the optional GroupActionListener,
 * which gets the tapped member's account for head taps.
 */
package com.garvolix.seekliving.ui.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.GroupMember;
import com.garvolix.seekliving.util.image.RoundedCornersImage;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;

public class GroupInfoMemberAdapter extends BaseAdapter {
	/**
	 * Callbacks for the three tappable areas; each tap is ignored while no listener is set.
	 */
	public interface GroupActionListener {
		public void onAddMemberClick();

		public void onDelMemberClick();

		public void onHeadClick(String account);
	}

	private Context context;
	/**
	 * Kept by reference, so changes a caller makes to this list show on the next redraw.
	 */
	private List<GroupMember> items;
	private GroupActionListener groupActionListener;

	public void setGroupActionListener(GroupActionListener groupActionListener) {
		this.groupActionListener = groupActionListener;
	}

	public GroupInfoMemberAdapter(Context context, List<GroupMember> items) {
		this.context = context;
		this.items = items;
	}

	// Members plus an "add" slot, and a "delete" slot once there are more than two members
	@Override
	public int getCount() {
		// With 3 members the count is 5 (members at 0 to 2, add at 3, delete at 4); with 2 members
		// it is 3 (members at 0 and 1, add at 2).
		return items.size() > 2 ? items.size() + 2 : items.size() + 1;
	}

	@Override
	public GroupMember getItem(int position) {
		// Only positions below items.size() map to a member; the add and delete slots have no list
		// entry.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_group_info_member,
					null);
			holder.iv_group_member_icon = (RoundedCornersImage) convertView
					.findViewById(R.id.iv_group_member_icon);
			holder.iv_group_add_member = (ImageView) convertView
					.findViewById(R.id.iv_group_add_member);
			holder.iv_group_delete_member = (ImageView) convertView
					.findViewById(R.id.iv_group_delete_member);
			holder.tv_group_member_name = (TextView) convertView
					.findViewById(R.id.tv_group_member_name);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		int size = items.size();
		// Every branch sets the visibility of all four views, because a recycled convertView may
		// last have shown a different kind of slot.
		if (position == size) {
			holder.tv_group_member_name.setVisibility(View.INVISIBLE);
			holder.iv_group_member_icon.setVisibility(View.GONE);
			holder.iv_group_delete_member.setVisibility(View.GONE);
			holder.iv_group_add_member.setVisibility(View.VISIBLE);

			holder.iv_group_add_member.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (groupActionListener != null) {
						groupActionListener.onAddMemberClick();
					}
				}
			});
		} else if (position == size + 1 && size > 2) {
			holder.tv_group_member_name.setVisibility(View.INVISIBLE);
			holder.iv_group_member_icon.setVisibility(View.GONE);
			holder.iv_group_delete_member.setVisibility(View.VISIBLE);
			holder.iv_group_add_member.setVisibility(View.GONE);
			holder.iv_group_delete_member
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (groupActionListener != null) {
								groupActionListener.onDelMemberClick();
							}
						}
					});
		} else {
			holder.tv_group_member_name.setVisibility(View.VISIBLE);
			holder.iv_group_member_icon.setVisibility(View.VISIBLE);
			holder.iv_group_add_member.setVisibility(View.GONE);
			holder.iv_group_delete_member.setVisibility(View.GONE);
			// Captured as final so the head-click listener reports the account of the member bound
			// here, not one bound later into the same recycled view.
			final GroupMember item = items.get(position);
			String qiniuUrl, path;
			path = item.getUserHead();
			if (!TextUtils.isEmpty(path)) {
				// ImageLoaderUtil rewrites the head path to ask for an image sized 50dp, converted
				// to this device's pixels.
				qiniuUrl = ImageLoaderUtil
						.getInstance()
						.getQiniuImageSizeUrl(path, Tools.dip2px(context, 50));
				ImageLoaderUtil
						.getInstance()
						.displayImage(
								context,
								qiniuUrl,
								holder.iv_group_member_icon,
								ImageLoaderUtil.getInstance()
										.getHeaderOptions());
			} else {
				// Without clearing it, a recycled view would keep showing the previous member's
				// head image.
				holder.iv_group_member_icon.setImageDrawable(null);
			}
			holder.tv_group_member_name.setText(item.getNickname());
			holder.iv_group_member_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (groupActionListener != null) {
						groupActionListener.onHeadClick(item.getAccount());
					}
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		public RoundedCornersImage iv_group_member_icon;
		ImageView iv_group_add_member;
		ImageView iv_group_delete_member;
		TextView tv_group_member_name;
	}
}
