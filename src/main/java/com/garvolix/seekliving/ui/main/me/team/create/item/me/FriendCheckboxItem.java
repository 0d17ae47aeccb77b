/*
 * Renders one selectable friend row: name, small head image and a checkbox whose checked flag is
 * stored in the adapter's row model. Binding copies the model's flag into the checkbox. A user
 * toggle writes the new flag back to the model, then reports the friend's phone to the select
 * listener as selected or unselected. onInitLayout must run before onRefreshView, because binding
 * uses the views it looks up.
 */
package com.garvolix.seekliving.ui.main.me.team.create.item.me;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.friend.adapter.MeFriendAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;

public class FriendCheckboxItem extends
		DefaultViewItem<MeFriendAdapter.MeFriendModel> {

	private CheckBox cb_select;
	private ImageView iv_image;
	private TextView tv_positiontype;
	private TextView titleTV;
    /**
     * Friend data of the row as last bound, kept so the checkbox callback can read the phone
     * number directly.
     */
    private FriendModel friendModel;

	/**
	 * Optional; when null, toggles still update the model but nothing is reported.
	 */
	private MeFriendAdapter.OnSelectFriendItemListener onSelectFriendItemListener;

	public void setOnSelectFriendItemListener(
			MeFriendAdapter.OnSelectFriendItemListener onSelectFriendItemListener) {
		this.onSelectFriendItemListener = onSelectFriendItemListener;
	}

	public FriendCheckboxItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	public int onCreateLayout() {
		return R.layout.layout_item_base_member_checkbox;
	}

	public void onInitLayout(View view) {
		titleTV = (TextView) view.findViewById(R.id.tv_title);
		iv_image = (ImageView) view.findViewById(R.id.iv_image);
		tv_positiontype = (TextView) view.findViewById(R.id.tv_positiontype);
		cb_select = (CheckBox) view.findViewById(R.id.cb_select);
		cb_select
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The listener gets the phone of the friend bound at the moment of the
						// click, so a recycled row reports its current friend, not the one it was
						// created for. The row's state is kept in its model; a change that only
						// restores that state on rebind is not reported.
						if (getModel().isChecked() == isChecked) {
							return;
						}
						getModel().setChecked(isChecked);
						if (onSelectFriendItemListener != null) {
							if (isChecked) {
								onSelectFriendItemListener.onFriendSelect(friendModel.getUserPhone());
							} else {
								onSelectFriendItemListener.onFriendNotSelect(friendModel.getUserPhone());
							}
						}
					}
				});

	}

	public void onRefreshView(int position, MeFriendAdapter.MeFriendModel model) {
		super.onRefreshView(position, model);
		// Assigned before the checkbox is set, because setChecked can fire the change callback at
		// once and that callback reads this field.
		friendModel = model.getFriendModel();
		cb_select.setChecked(model.isChecked());
		if (friendModel != null) {
			// An empty name leaves the title text unchanged.
			if (!StringUtils.isEmpty(friendModel.getUserName())) {
				titleTV.setText(friendModel.getUserName());
			}
			if (!StringUtils.isEmpty(friendModel.getUserHeaderUrl())) {
				ImageLoaderUtil.getInstance().displaySmallHeadImage(
						getContext(), friendModel.getUserHeaderUrl(), iv_image);
			} else {
				// With no head URL the default contact photo is shown, which also replaces a photo
				// left by a previously bound friend.
				iv_image.setImageResource(R.drawable.icon_me_contact_photo);
			}
            // Friend rows never show a position badge.
            tv_positiontype.setVisibility(View.GONE);
		}
	}
}
