/*
 * Shows a list of users, each with a head image, a name and an add-friend button. Each row's
 * button shows either an already-invited state or an active add-friend state, chosen from the
 * static isSelected map keyed by user ID. Taps on the head image or the button go to the
 * OnFriendItemClickListener along with that row's FriendModel.
 */
package com.garvolix.seekliving.ui.main.me.friend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;

import java.util.HashMap;

public class FriendStrangerAdapter extends DefaultAdapter<FriendModel> {

	private OnFriendItemClickListener onFriendItemClickListener;
	/**
	 * Static, so one map is shared by every instance of this adapter and outlives any single list.
	 * It maps a user ID to whether that user is shown as already invited.
	 */
	public static HashMap<String, Boolean> isSelected = new HashMap<String, Boolean>();

	public void setOnFriendItemClickListener(
			OnFriendItemClickListener onFriendItemClickListener) {
		this.onFriendItemClickListener = onFriendItemClickListener;
	}

	public FriendStrangerAdapter(Context context) {
		super(context);
	}

	public android.view.View getView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A row is inflated and its views looked up only once. When a row is recycled, its
		// ViewHolder comes back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = getInflater().inflate(
					R.layout.layout_item_friend_mayknow, parent, false);
			viewHolder.iv_photo = (ImageView) convertView
					.findViewById(R.id.iv_photo);
			viewHolder.tv_friend_name = (TextView) convertView
					.findViewById(R.id.tv_friend_name);
			viewHolder.tv_friend_invite = (TextView) convertView
					.findViewById(R.id.tv_friend_invite);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final FriendModel friendModel = getItem(position);

		String imageUrl = friendModel.getUserHeaderUrl();
		// An empty URL sets the default contact photo. This also replaces any image left in a
		// recycled row.
		if (!StringUtils.isEmpty(imageUrl)) {
			ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(),
					imageUrl, viewHolder.iv_photo);
		} else {
			viewHolder.iv_photo
					.setImageResource(R.drawable.icon_me_contact_photo);
		}

		viewHolder.tv_friend_name.setText(friendModel.getUserName());

		// Every user ID shown must have an entry in the map, because a missing key would unbox
		// null. Both branches set the background, text, text colour and clickability, so a
		// recycled row never keeps the look of the user it showed before.
		if (isSelected.get(friendModel.getUserID())) {
			viewHolder.tv_friend_invite.setBackgroundColor(getContext()
					.getResources().getColor(android.R.color.transparent));
			viewHolder.tv_friend_invite
					.setText(R.string.me_friend_invited_text);
			viewHolder.tv_friend_invite.setTextColor(getContext()
					.getResources().getColor(R.color.app_content_text_color));
			viewHolder.tv_friend_invite.setClickable(false);
		} else {
			viewHolder.tv_friend_invite.setBackgroundColor(getContext()
					.getResources().getColor(R.color.title_bar_bg_color));
			viewHolder.tv_friend_invite.setText(R.string.add_friend_btn_text);
			viewHolder.tv_friend_invite.setTextColor(getContext()
					.getResources().getColor(R.color.white));
			viewHolder.tv_friend_invite.setClickable(true);
		}

		// Listeners are set again on every bind so they capture this position's friendModel and
		// not the one a recycled row showed before. Nothing happens while no listener is set.
		viewHolder.iv_photo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (onFriendItemClickListener != null) {
					onFriendItemClickListener.onHeadClick(friendModel);
				}
			}
		});

		viewHolder.tv_friend_invite.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (onFriendItemClickListener != null) {
					onFriendItemClickListener.onInviteClick(friendModel);
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView iv_photo;
		TextView tv_friend_name;
		TextView tv_friend_invite;
	}

	/**
	 * Callbacks receive the FriendModel of the row that was tapped.
	 */
	public interface OnFriendItemClickListener {

		void onHeadClick(FriendModel friendModel);

		void onInviteClick(FriendModel friendModel);

	}
}
