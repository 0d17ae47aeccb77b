/*
 * Binds user search results into rows for choosing new group members. Each row shows an avatar, a
 * nickname and, when present, a real name, class and student number read from the user's orgJson.
 * A user already in the group gets a marker in place of the checkbox. The checkbox is set from the
 * entity's isCheck flag on every bind. Tapping the avatar passes the user id to an optional
 * listener.
 */
package com.garvolix.seekliving.moguding_3_0.ui.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserInfoEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

import org.apache.commons.lang3.StringUtils;

public class GroupMembersAddSearchAdapter extends DefaultAdapter<UserInfoEntity> {

    public void setGroupMembersSearchActionListener(GroupMembersSearchActionListener groupMembersSearchActionListener) {
        this.groupMembersSearchActionListener = groupMembersSearchActionListener;
    }

    /**
     * Optional; when it is null, avatar taps are ignored.
     */
    private GroupMembersSearchActionListener groupMembersSearchActionListener;

    public GroupMembersAddSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        final UserInfoEntity userInfoEntity = getItem(position);
        // Inflates and caches the child views only for a new row. A recycled row reuses the
        // ViewHolder stored in its tag, so every field below must be reset on each bind.
        if (contentView == null) {
            holder = new ViewHolder();
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_group_add_member, parent, false);
            holder.head_iv = (CircleImageView) contentView.findViewById(R.id.head_iv);
            holder.user_name_tv = (TextView) contentView.findViewById(R.id.user_name_tv);
            holder.real_name_tv = (TextView) contentView.findViewById(R.id.real_name_tv);
            holder.class_name_tv = (TextView) contentView.findViewById(R.id.class_name_tv);
            holder.student_no_tv = (TextView) contentView.findViewById(R.id.student_no_tv);
            holder.cb_set_check = (CheckBox) contentView.findViewById(R.id.cb_set_check);
            holder.iv_been_in_group = (ImageView) contentView.findViewById(R.id.iv_been_in_group);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        // Matches the exact string "true"; null or any other value shows the checkbox. The literal
        // goes first so a null value does not throw.
        if ("true".equals(userInfoEntity.getIfaddgroup())) {
            holder.cb_set_check.setVisibility(View.GONE);
            holder.iv_been_in_group.setVisibility(View.VISIBLE);
        } else {
            holder.cb_set_check.setVisibility(View.VISIBLE);
            holder.iv_been_in_group.setVisibility(View.GONE);
        }

        // Both states are set explicitly, because a recycled row would otherwise keep the previous
        // user's check state.
        if (userInfoEntity.isCheck()) {
            holder.cb_set_check.setChecked(true);
        } else {
            holder.cb_set_check.setChecked(false);
        }

        // Resets to the default avatar first, so a recycled row does not show the previous user's
        // picture while the new one loads.
        holder.head_iv.setImageResource(R.drawable.head_default);//默认头像
        holder.user_name_tv.setText(userInfoEntity.getNikeName());

        holder.head_iv.setTag(position);
        String headUrl = userInfoEntity.getHeadImg();//头像
        if (!StringUtil.isEmpty(headUrl)) {
            // Asks for an image URL sized to the 50 dp avatar, converted to pixels, and then loads
            // it with the header display options.
            int defaultWH = Tools.dip2px(getContext(), 50);
            String limageSizeUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headUrl, defaultWH);

            ImageLoaderUtil.getInstance().displayImage(getContext(), limageSizeUrl, holder.head_iv, ImageLoaderUtil.getInstance().getHeaderOptions());
        } else {
            holder.head_iv.setImageResource(R.drawable.head_default);
        }
        //orgJson
        String orgJson = userInfoEntity.getOrgJson();
        // All three extra fields start hidden, and only non-empty values are shown again, so a
        // recycled row cannot show stale organisation details.
        holder.real_name_tv.setVisibility(View.GONE);
        holder.class_name_tv.setVisibility(View.GONE);
        holder.student_no_tv.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(orgJson)) {
            // orgJson is parsed into an OrgJsonBean only when it is non-empty; each of its three
            // fields is then checked on its own.
            UserLoginInfoMode.OrgJsonBean orgJsonBean = GsonUtils.fromJson(orgJson, UserLoginInfoMode.OrgJsonBean.class);
            String userName = orgJsonBean.getUserName();
            String className = orgJsonBean.getClassName();
            String studentNumber = orgJsonBean.getStudentNumber();
            if (!StringUtil.isEmpty(userName)) {
                holder.real_name_tv.setVisibility(View.VISIBLE);
                // The real name is wrapped in parentheses, so "X" is shown as "(X)" after the
                // nickname.
                holder.real_name_tv.setText("(" + userName + ")");
            }
            if (!StringUtil.isEmpty(className)) {
                holder.class_name_tv.setVisibility(View.VISIBLE);
                holder.class_name_tv.setText(className);
            }
            if (!StringUtil.isEmpty(studentNumber)) {
                holder.student_no_tv.setVisibility(View.VISIBLE);
                holder.student_no_tv.setText(studentNumber);
            }
        }
        // A new listener is attached on each bind and captures this row's entity, so a recycled
        // avatar always reports the user currently shown.
        holder.head_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupMembersSearchActionListener != null) {
                    groupMembersSearchActionListener.onHeadClick(userInfoEntity.getUserId());
                }
            }
        });
        return contentView;
    }

    public class ViewHolder {
        CircleImageView head_iv;
        TextView user_name_tv;
        TextView real_name_tv;
        TextView class_name_tv;
        TextView student_no_tv;
        CheckBox cb_set_check;
        ImageView iv_been_in_group;
    }

    /**
     * Callback for avatar taps; it receives the tapped user's id.
     */
    public interface GroupMembersSearchActionListener {
        void onHeadClick(String userId);
    }
}
