/*
 * Wraps the whitelist member grid as one row of the privacy list. The grid adapter is built once
 * with the member list and attached to whichever grid view this row is bound to. Its callbacks
 * become PrivacyEditEvent objects posted on the default EventBus, tagged "openUserInfo" with a
 * pfid, "addMember" or "delMember", so subscribers tell them apart by tag.
 */
package com.garvolix.seekliving.ui.setting.privacy.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.PrivacyWhiteUserEntity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.setting.privacy.adapter.PrivacyWhiteUserGridViewAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.widget.NoScrollGridView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置白名单
 * 
 */
public class PrivacyWhiteUserItem extends BaseAdapterItem {
	
	private PrivacyWhiteUserGridViewAdapter privacyWhiteUserGridViewAdapter;
	
	public PrivacyWhiteUserItem(Context context, List<PrivacyWhiteUserEntity> item) {
		privacyWhiteUserGridViewAdapter = new PrivacyWhiteUserGridViewAdapter(context, item);
	}

	/**
	 * Swaps in the new list and notifies, because setMemberlist alone does not redraw the grid.
	 */
	public void setItemList(List<PrivacyWhiteUserEntity> item){
		privacyWhiteUserGridViewAdapter.setMemberlist(item);
		privacyWhiteUserGridViewAdapter.notifyDataSetChanged();
	}

	@Override
	public View getView(Context context, int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.activity_privacy_white_people, parent, false);
			holder = new ViewHolder();
			holder.gv = (NoScrollGridView) view.findViewById(R.id.base_gv);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		// Reattached on every bind, since the recycled view's grid may hold another adapter or
		// none.
		holder.gv.setAdapter(privacyWhiteUserGridViewAdapter);
		// The listener is replaced on each bind; it has no state of its own, so each replacement
		// posts the same events.
		privacyWhiteUserGridViewAdapter .setGroupActionListener(new PrivacyWhiteUserGridViewAdapter.GroupActionListener() {
			
			@Override
			public void onHeadClick(String pfid) {
				Event.PrivacyEditEvent event = new Event.PrivacyEditEvent();
				event.setTag("openUserInfo");
				event.setPfid(pfid);
				EventBus.getDefault().post(event);
			}

			@Override
			public void onAddMemberClick() {
				Event.PrivacyEditEvent event = new Event.PrivacyEditEvent();
				event.setTag("addMember");
				EventBus.getDefault().post(event);
			}

			@Override
			public void onDelMemberClick() {
				Event.PrivacyEditEvent event = new Event.PrivacyEditEvent();
				event.setTag("delMember");
				EventBus.getDefault().post(event);
			}
		});
		
		return view;
	}

	class ViewHolder {
		NoScrollGridView gv;
	}
}
