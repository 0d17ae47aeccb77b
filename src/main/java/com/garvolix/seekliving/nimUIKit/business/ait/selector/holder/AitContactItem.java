/*
 * Binds one team member row in the mention selector: avatar, display name and a check box. Taps on
 * the check area go to OnAitActionListener with the backing TeamMemberItem. The click does not
 * change the selection flag. The box shows whatever TeamMemberItem.isCheck holds when the row is
 * bound, so the listener must update the model and have the list redrawn before the box changes.
 */
package com.garvolix.seekliving.nimUIKit.business.ait.selector.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.nimUIKit.business.ait.selector.model.TeamMemberItem;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;

public class AitContactItem extends BaseAdapterItem {

    /**
     * Must hold a non-null TeamMember, because getView dereferences it without a check.
     */
    private TeamMemberItem teamMemberItem;
    /**
     * May be null; a tap on the check area then does nothing.
     */
    private OnAitActionListener onAitActionListener;

    public AitContactItem(TeamMemberItem teamMemberItem, OnAitActionListener onAitActionListener) {
        this.teamMemberItem = teamMemberItem;
        this.onAitActionListener = onAitActionListener;
    }

    public TeamMemberItem getTeamMemberItem() {
        return teamMemberItem;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflate and look up child views only when there is no recycled row, and keep the lookups
        // in the tag for later binds.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.nim_ait_contact_teammember_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TeamMember teamMember = teamMemberItem.getTeamMember();
        // Called on every bind before the new avatar loads, because a recycled row may still show
        // another member.
        holder.headImageView.resetImageView();
        // The name is resolved from the team id and account through TeamHelper, not taken from a
        // stored field.
        holder.nameTextView.setText(TeamHelper.getTeamMemberDisplayName(teamMember.getTid(), teamMember.getAccount()));
        holder.headImageView.loadBuddyAvatar(teamMember.getAccount());

        holder.select_check_ll.setVisibility(View.VISIBLE);
        // A fresh listener is set on each bind and replaces the one from the row's earlier item,
        // so a tap always reports the item bound now.
        holder.select_check_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onAitActionListener != null){
                    onAitActionListener.onSelectContact(teamMemberItem);
                }
            }
        });
        // Both states are set explicitly; setting only true would leave a recycled row checked for
        // an unselected member.
        if (teamMemberItem.isCheck()) {
            holder.select_check_cb.setChecked(true);
        } else {
            holder.select_check_cb.setChecked(false);
        }
        return convertView;
    }

    /**
     * Holds the child views found once per inflated row.
     */
    class ViewHolder {
        private HeadImageView headImageView;
        private TextView nameTextView;
        private LinearLayout select_check_ll;
        private CheckBox select_check_cb;

        ViewHolder(View convertView) {
            headImageView = (HeadImageView) convertView.findViewById(R.id.imageViewHeader);
            nameTextView = (TextView) convertView.findViewById(R.id.textViewName);
            select_check_ll = (LinearLayout) convertView.findViewById(R.id.select_check_ll);
            select_check_cb = (CheckBox) convertView.findViewById(R.id.select_check_cb);
        }
    }

    /**
     * Receives the TeamMemberItem whose check area was tapped.
     */
    public interface OnAitActionListener{
        void onSelectContact(TeamMemberItem teamMemberItem);
    }
}
