/*
 * Binds a list of InviteeModel rows into list item views, reusing recycled views through a
 * ViewHolder kept in each view's tag; a fourth text view is shown only when the row's status
 * equals one exact string literal.
 */
package com.garvolix.seekliving.ui.main.me.invitation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.me.invitation.model.InviteeModel;

public class InvitationRecodeAdapter extends DefaultAdapter<InviteeModel> {
	public InvitationRecodeAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		// A null view means there is no recycled row, so the layout is inflated and its four text
		// views are looked up once and cached in the tag.
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = getInflater().inflate(
					R.layout.layout_item_invitation_recode, parent, false);
			holder.inviteeName = (TextView) contentView
					.findViewById(R.id.tv_inviteeName);
			holder.inviteeNumber = (TextView) contentView
					.findViewById(R.id.tv_inviteePhone);
			holder.inviteStatus = (TextView) contentView
					.findViewById(R.id.tv_invite_status);
			holder.isGetIntegration = (TextView) contentView
					.findViewById(R.id.tv_invite_integration_each);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		InviteeModel inviteeModel = getItem(position);
		holder.inviteeName.setText(inviteeModel.getInviteeName());
		holder.inviteeNumber.setText(inviteeModel.getInviteeNumber());
		holder.inviteStatus.setText(inviteeModel.getInviteStatus());
		// Visibility is set on both branches because a recycled row keeps whatever the previous
		// item left; INVISIBLE keeps the view's space, so rows stay aligned.
		if(inviteeModel.getInviteStatus().equals("成功邀请")){
			holder.isGetIntegration.setVisibility(View.VISIBLE);
		}else{
			holder.isGetIntegration.setVisibility(View.INVISIBLE);
		}
		return contentView;
	}

	class ViewHolder {
		TextView inviteeName;
		TextView inviteeNumber;
		TextView inviteStatus;
		TextView isGetIntegration;
	}

}
