/*
 * Binds each searched user to a row for picking people to add to a group, reusing recycled rows
 * through a ViewHolder kept in the view tag. Users already in the group get a marker image in
 * place of a checkbox, and everyone else gets a checkbox that mirrors their check flag. Each row
 * shows the avatar, the nickname and up to three extra lines parsed from the user's label strings.
 * Tapping the avatar reports the user's pfid to the listener set with
 * setGroupMembersSearchActionListener, if one is set.
 */
package com.garvolix.seekliving.ui.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.UserEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

import java.util.ArrayList;

public class GroupMembersAddSearchAdapter extends DefaultAdapter<UserEntity>
{
    /**
     * Optional; while it is null, avatar taps do nothing.
     */
    private GroupMembersSearchActionListener groupMembersSearchActionListener;

    public void setGroupMembersSearchActionListener(
            GroupMembersSearchActionListener groupMembersSearchActionListener) {
        this.groupMembersSearchActionListener = groupMembersSearchActionListener;
    }

    public GroupMembersAddSearchAdapter(Context context)
    {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Child views are inflated and looked up only when no recycled row is passed in; otherwise
        // the holder comes from the tag, so every field below must be set on every call or the
        // previous user's data would remain.
        ViewHolder viewHolder = null;
        final UserEntity item = getItem(position);
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_group_add_member,
                    parent, false);
            viewHolder.head_iv = (CircleImageView) convertView.findViewById(R.id.head_iv);
            viewHolder.user_name_tv = (TextView) convertView.findViewById(R.id.user_name_tv);
            viewHolder.real_name_tv = (TextView) convertView.findViewById(R.id.real_name_tv);
            viewHolder.class_name_tv = (TextView) convertView.findViewById(R.id.class_name_tv);
            viewHolder.student_no_tv = (TextView) convertView.findViewById(R.id.student_no_tv);
            viewHolder.cb_set_check = (CheckBox) convertView.findViewById(R.id.cb_set_check);
            viewHolder.iv_been_in_group = (ImageView) convertView.findViewById(R.id.iv_been_in_group);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The flag is a string compared with the literal "true", so any other value, null
        // included, counts as not in the group and shows the checkbox.
        if("true".equals(item.getIfaddgroup())){
            viewHolder.cb_set_check.setVisibility(View.GONE);
            viewHolder.iv_been_in_group.setVisibility(View.VISIBLE);
        }else{
            viewHolder.cb_set_check.setVisibility(View.VISIBLE);
            viewHolder.iv_been_in_group.setVisibility(View.GONE);
        }

        if (item.isCheck()) {
            viewHolder.cb_set_check.setChecked(true);
        } else {
            viewHolder.cb_set_check.setChecked(false);
        }

        // The avatar is reset to the default before any remote image is requested, so a recycled
        // row does not keep the picture of the user it showed before.
        viewHolder.head_iv.setImageResource(R.drawable.head_default);
        viewHolder.user_name_tv.setText(item.getNickname());

        viewHolder.head_iv.setTag(position);
        String headimg = item.getHeadimg();

        // A remote avatar is loaded only when the path is non-empty and is neither "/upload/null"
        // nor "/upload/"; the URL is sized to 50dp converted to pixels.
        if (!StringUtils.isEmpty(headimg) && !headimg.equals("/upload/null")
                && !headimg.equals("/upload/"))
        {
            String qiniuImageSizeUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headimg,
                    Tools.dip2px(getContext(), 50));
            ImageLoaderUtil.getInstance().displayImage(getContext(),
                    qiniuImageSizeUrl,
                    viewHolder.head_iv, ImageLoaderUtil.getInstance().getHeaderOptions());
        }
        else
        {
            viewHolder.head_iv.setImageResource(R.drawable.head_default);
        }

        ArrayList<String> label = item.getLabel();
        // All three label lines start hidden, so a recycled row shows one only when this user's
        // labels supply a value for it.
        viewHolder.real_name_tv.setVisibility(View.GONE);
        viewHolder.class_name_tv.setVisibility(View.GONE);
        viewHolder.student_no_tv.setVisibility(View.GONE);
        if (label != null && label.size() > 0)
        {
            String real_name_temp = "";
            String class_name_temp = "";
            String student_no_temp = "";
            // Only labels matching StringUtils.schoolTag_REGEX are split on '$', with the first
            // segment as the key; if a key repeats, the later label wins. organStruct takes the
            // last segment, so "organStruct$A$B$C" shows "C", while realName and schoolNo take the
            // second segment.
            for (int i = 0; i < label.size(); i++) {
                String infolableTemp = label.get(i);
                if (StringUtils.isInputFromatCorrect(
                        infolableTemp,
                        StringUtils.schoolTag_REGEX)) {
                    String[] type = infolableTemp.split("\\$");
                    if (type[0].equals("realName")) {
                        real_name_temp = type[1];
                    }

                    if (type[0].equals("organStruct")) {
                        class_name_temp = type[type.length-1];
                    }
                    if (type[0].equals("schoolNo")) {
                        student_no_temp = type[1];
                    }
                }
            }
            if(!StringUtils.isEmpty(real_name_temp)){
                viewHolder.real_name_tv.setVisibility(View.VISIBLE);
                viewHolder.real_name_tv.setText("("+real_name_temp+")");
            }
            if(!StringUtils.isEmpty(class_name_temp)){
                viewHolder.class_name_tv.setVisibility(View.VISIBLE);
                viewHolder.class_name_tv.setText(class_name_temp);
            }
            if(!StringUtils.isEmpty(student_no_temp)){
                viewHolder.student_no_tv.setVisibility(View.VISIBLE);
                viewHolder.student_no_tv.setText(student_no_temp);
            }
        }

        // A new listener is attached on every bind so it captures this position's item rather than
        // the one the recycled row was first built for.
        viewHolder.head_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(groupMembersSearchActionListener != null) {
                    groupMembersSearchActionListener.onHeadClick(item.getPfid());
                }
            }
        });

        return convertView;
    }

    public class ViewHolder
    {
        CircleImageView head_iv;
        TextView user_name_tv;
        TextView real_name_tv;
        TextView class_name_tv;
        TextView student_no_tv;
        CheckBox cb_set_check;
        ImageView iv_been_in_group;
    }


    /**
     * Receives the pfid of the user whose avatar was tapped.
     */
    public interface GroupMembersSearchActionListener{
        public void onHeadClick(String pfid);
    }
}
