/*
 * Binds one user to a friend row: nickname, avatar, gender icon, an optional teacher label and
 * school name, plus a chat button. The item keeps the UserEntity, an optional type string and a
 * listener. getView reuses a cached ViewHolder on recycled rows and rebinds the fields on each
 * call. Tapping chat passes this item's user to the listener.
 */
package com.garvolix.seekliving.tab.framentTab.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.SexEnum;
import com.garvolix.seekliving.network.entity.UserEntity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

public class FriendItem extends BaseAdapterItem {
    private UserEntity userEntity;
    /**
     * Teacher category; it is null when the two-argument constructor is used, and then no teacher
     * label is shown.
     */
    private String type;
    private OnActionChatListener onActionChatListener;

    public interface OnActionChatListener {
        void onChatClick(UserEntity userEntity);
    }

    public FriendItem(UserEntity user, OnActionChatListener onActionChatListener) {
        this.userEntity = user;
        this.onActionChatListener = onActionChatListener;
    }

    public FriendItem(UserEntity user, String type, OnActionChatListener onActionChatListener) {
        this.userEntity = user;
        this.type = type;
        this.onActionChatListener = onActionChatListener;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public String getType() {
        return type;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        // The first call for a new row inflates the layout and stores its views in a ViewHolder
        // kept as the view tag; recycled rows read the holder back instead of searching the layout
        // again.
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_friend_view, parent, false);
            holder = new ViewHolder();
            holder.headimg = (CircleImageView) convertView.findViewById(R.id.user_head_iv);
            holder.sex_iv = (ImageView) convertView.findViewById(R.id.sex_iv);
            holder.name_tv = (TextView) convertView.findViewById(R.id.user_name_tv);
            holder.teacher_type_tv = (TextView) convertView.findViewById(R.id.teacher_type_tv);
            holder.chat_tv = (TextView) convertView.findViewById(R.id.chat_tv);
            holder.school_tv = (TextView) convertView.findViewById(R.id.school_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置用户名字
        String name = userEntity.getNickname();
        if (!StringUtils.isEmpty(name)) {
            holder.name_tv.setText(name);
        } else {
            // Cleared explicitly because a recycled row would otherwise keep the previous user's
            // name.
            holder.name_tv.setText("");
        }
        // 设置头像
        String imgUrl = userEntity.getHeadimg();
        // The default avatar is used for an empty URL, one ending in "null", or the bare
        // "/upload/" path; otherwise the URL is rewritten to ask for an image sized to 50dp in
        // pixels before loading.
        if (!StringUtils.isEmpty(imgUrl) && !imgUrl.endsWith("null") && !imgUrl.equals("/upload/")) {
            imgUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgUrl, Tools.dip2px(context, 50));
            ImageLoaderUtil.getInstance().displayImage(context, imgUrl, holder.headimg, ImageLoaderUtil
                    .getInstance().getHeaderOptions());
        } else {
            holder.headimg.setImageResource(R.drawable.head_default);
        }
        // 设置性别图标
        String sex = userEntity.getGender();
        // Hidden first so a row with no gender shows no icon; a male or female value picks the
        // matching icon.
        holder.sex_iv.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(sex)) {
            holder.sex_iv.setVisibility(View.VISIBLE);
            if (sex.equals(SexEnum.MALE.getValue())) {
                holder.sex_iv.setImageResource(R.drawable.me_sex_m_icon);
            } else if (sex.equals(SexEnum.FEMALE.getValue())) {
                holder.sex_iv.setImageResource(R.drawable.me_sex_f_icon);
            }
        }

        // 设置老师分类
        holder.teacher_type_tv.setVisibility(View.GONE);
        // The label stays hidden unless type is exactly "classTeacher" or "guidanceTeacher", and
        // each of these maps to its own string resource.
        if (!StringUtils.isEmpty(type)) {
            if (type.equals("classTeacher")) {
                holder.teacher_type_tv.setVisibility(View.VISIBLE);
                holder.teacher_type_tv.setText(R.string.class_teacher);
            } else if (type.equals("guidanceTeacher")) {
                holder.teacher_type_tv.setVisibility(View.VISIBLE);
                holder.teacher_type_tv.setText(R.string.guidance_teacher);
            }
        }

        // 设置学校
        String schoolName = StringUtils.getSchoolByLabel(userEntity.getLabel());
        // The school name is taken from the user's label; the row is hidden when that gives an
        // empty result.
        if (!StringUtils.isEmpty(schoolName)) {
            holder.school_tv.setVisibility(View.VISIBLE);
            holder.school_tv.setText(schoolName);
        } else {
            holder.school_tv.setVisibility(View.GONE);
        }

        // A new listener is set on every bind so it captures this item's user, not the one shown
        // earlier in a recycled row; with a null listener the tap does nothing.
        holder.chat_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onActionChatListener != null) {
                    onActionChatListener.onChatClick(userEntity);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        CircleImageView headimg;
        ImageView sex_iv;
        TextView name_tv;
        TextView teacher_type_tv;
        TextView chat_tv;
        TextView school_tv;
    }
}
