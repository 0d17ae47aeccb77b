/*
 * Binds a robot row in the mention selector, showing the robot's name and avatar from the
 * NimRobotInfo held in a TeamMemberItem. The row reuses a recycled view through a tag-held
 * ViewHolder. AitContactAdapter gives it the ROBOT view type because it is neither a title nor an
 * AitContactItem.
 */
package com.garvolix.seekliving.nimUIKit.business.ait.selector.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.robot.model.NimRobotInfo;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.nimUIKit.business.ait.selector.model.TeamMemberItem;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;

public class AitRobotItem extends BaseAdapterItem {

    /**
     * Must carry a non-null NimRobotInfo, because getView dereferences it; the TeamMember field is
     * not read here.
     */
    private TeamMemberItem teamMemberItem;
    private OnAitActionListener onAitActionListener;

    public AitRobotItem(TeamMemberItem teamMemberItem, OnAitActionListener onAitActionListener) {
        this.teamMemberItem = teamMemberItem;
        this.onAitActionListener = onAitActionListener;
    }

    public TeamMemberItem getTeamMemberItem() {
        return teamMemberItem;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.nim_ait_contact_robot_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NimRobotInfo nimRobotInfo = teamMemberItem.getNimRobotInfo();
        // Cleared on every bind before loading, since the row may be recycled from another robot.
        holder.headImageView.resetImageView();
        holder.nameTextView.setText(nimRobotInfo.getName());
        // Loads the avatar from the robot info's avatar value, whereas member rows load it by
        // account through loadBuddyAvatar.
        holder.headImageView.loadAvatar(nimRobotInfo.getAvatar());
        return convertView;
    }

    /**
     * Holds the two child views found once per inflated robot row.
     */
    class ViewHolder {
        private HeadImageView headImageView;
        private TextView nameTextView;

        ViewHolder(View convertView) {
            headImageView = (HeadImageView) convertView.findViewById(R.id.imageViewHeader);
            nameTextView = (TextView) convertView.findViewById(R.id.textViewName);
        }
    }

    /**
     * Same shape as the interface in AitContactItem but a separate type, so one listener serving
     * both row kinds must implement both.
     */
    public interface OnAitActionListener{
        void onSelectContact(TeamMemberItem teamMemberItem);
    }

}
