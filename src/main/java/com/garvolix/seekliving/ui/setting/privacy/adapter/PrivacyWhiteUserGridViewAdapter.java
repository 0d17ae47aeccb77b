/*
 * Lays out a grid of whitelisted members followed by an add tile and, when there is at least one
 * member, a delete tile. Each getView binds one cell, picks which tile to show from the position,
 * and reports taps through the optional GroupActionListener. Example: with 3 members the count is
 * 5; positions 0–2 are members, 3 is add and 4 is delete. With no members the count is 1 and
 * position 0 is the add tile.
 */
package com.garvolix.seekliving.ui.setting.privacy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.PrivacyWhiteUserEntity;
import com.garvolix.seekliving.util.image.RoundedCornersImage;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;

public class PrivacyWhiteUserGridViewAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<PrivacyWhiteUserEntity> memberlist;
	private Context context;
	/**
	 * May be null; taps are then ignored.
	 */
	private GroupActionListener groupActionListener;

	public void setGroupActionListener(GroupActionListener groupActionListener) {
		this.groupActionListener = groupActionListener;
	}

	public PrivacyWhiteUserGridViewAdapter(Context context,
			List<PrivacyWhiteUserEntity> memberlist) {
		layoutInflater = LayoutInflater.from(context);
		this.memberlist = memberlist;
		this.context = context;
	}

	/**
	 * Does not refresh the grid; the caller has to call notifyDataSetChanged afterwards, as
	 * PrivacyWhiteUserItem does.
	 */
	public void setMemberlist(List<PrivacyWhiteUserEntity> memberlist) {
		this.memberlist = memberlist;
	}

	@Override
	public int getCount() {

		if (memberlist.size() >= 1) {
			return memberlist.size() + 2;
		} else {
			return memberlist.size() + 1;
		}
	}

	@Override
	public Object getItem(int position) {
		// Only member positions are valid here; the add and delete positions are past the end of
		// memberlist.
		return memberlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		View view = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			view = layoutInflater.inflate(R.layout.item_privacy_white_member,
					parent, false);
			viewHolder.iv_white_member_icon = view.findViewById(R.id.iv_white_member_icon);
			viewHolder.iv_privacy_add_member = (ImageView) view
					.findViewById(R.id.iv_privacy_add_member);
			viewHolder.iv_privacy_delete_member = (ImageView) view
					.findViewById(R.id.iv_privacy_delete_member);
			viewHolder.tv_white_member_name = (TextView) view
					.findViewById(R.id.tv_white_member_name);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		final int size = memberlist.size();
		// The position equal to the member count is always the add tile.
		if (position == size) {
			viewHolder.tv_white_member_name.setVisibility(View.INVISIBLE);
			viewHolder.iv_white_member_icon.setVisibility(View.GONE);
			viewHolder.iv_privacy_delete_member.setVisibility(View.GONE);
			viewHolder.iv_privacy_add_member.setVisibility(View.VISIBLE);
			viewHolder.iv_privacy_add_member
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (groupActionListener != null) {
								groupActionListener.onAddMemberClick();
							}
						}
					});
		} else if (position == (size + 1) && size > 0 ) {
			// The delete tile exists only when size > 0; with no members the count is 1, so
			// position 1 is never requested.
			viewHolder.tv_white_member_name.setVisibility(View.INVISIBLE);
			viewHolder.iv_white_member_icon.setVisibility(View.GONE);
			viewHolder.iv_privacy_delete_member.setVisibility(View.VISIBLE);
			viewHolder.iv_privacy_add_member.setVisibility(View.GONE);
			viewHolder.iv_privacy_delete_member
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (groupActionListener != null) {
								groupActionListener.onDelMemberClick();
							}
						}
					});
		} else {
			// Every branch sets all four visibilities, since a recycled cell may have been an add
			// or delete tile before.
			viewHolder.tv_white_member_name.setVisibility(View.VISIBLE);
			viewHolder.iv_white_member_icon.setVisibility(View.VISIBLE);
			viewHolder.iv_privacy_add_member.setVisibility(View.GONE);
			viewHolder.iv_privacy_delete_member.setVisibility(View.GONE);
			// Final so the head-click listener can capture this member's pfid.
			final PrivacyWhiteUserEntity item = memberlist.get(position);

			String headimg = item.getHeadimg();

			// When headimg is empty no image is requested and the icon is left as it is.
			if (!TextUtils.isEmpty(headimg)) {
				String url4logo = ImageLoaderUtil.getInstance()
						.getQiniuImageSizeUrl(headimg, Tools.dip2px(context, 50));
				ImageLoaderUtil.getInstance().displayImage(
						context,
						url4logo,
						viewHolder.iv_white_member_icon,
						ImageLoaderUtil.getInstance().getHeaderOptions());
			}

			viewHolder.tv_white_member_name.setText(item.getNickname());

			viewHolder.iv_white_member_icon
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (groupActionListener != null) {
								groupActionListener.onHeadClick(item.getPfid());
								
							}
						}
					});
		}

		return view;
	}

	/**
	 * Callbacks for the three kinds of tap: a member's avatar with its pfid, the add tile and the
	 * delete tile.
	 */
	public interface GroupActionListener {
		abstract void onHeadClick(String pfid);
		abstract void onAddMemberClick();
		abstract void onDelMemberClick();
	}

	class ViewHolder {
		RoundedCornersImage iv_white_member_icon;
		ImageView iv_privacy_add_member;
		ImageView iv_privacy_delete_member;
		TextView tv_white_member_name;
	}
}
