/*
 * Renders one user in a selectable contact list as a ListView-style adapter item. The row shows
 * name, avatar, gender icon, an optional teacher badge, school name and a checkbox. getView reuses
 * convertView through a ViewHolder stored in its tag, and resets each field on every call so a
 * recycled row does not show a previous user's data. Tapping the selection area passes the entity
 * to the optional listener. The checkbox only mirrors the entity's isCheck flag at bind time, so a
 * visible change needs the flag updated and getView run again.
 */
package com.garvolix.seekliving.ui.user.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserInfoEntity;
import com.garvolix.seekliving.network.entity.SexEnum;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

import org.apache.commons.lang3.StringUtils;

public class FriendContactItem extends BaseAdapterItem {

    private UserInfoEntity userEntity;
    /**
     * Only "classTeacher" and "guidanceTeacher" produce a badge; any other value, or null, leaves
     * it hidden.
     */
    private String type;

    private OnActionFriendContactListener onActionFriendContactListener;
    /**
     * This constructor leaves type null, so rows built with it never show a teacher badge.
     */
    public FriendContactItem(UserInfoEntity userEntity, OnActionFriendContactListener onActionFriendContactListener) {
        this.userEntity = userEntity;
        this.onActionFriendContactListener = onActionFriendContactListener;
    }

    public FriendContactItem(UserInfoEntity userEntity, String type, OnActionFriendContactListener onActionFriendContactListener) {
        this.userEntity = userEntity;
        this.type = type;
        this.onActionFriendContactListener = onActionFriendContactListener;
    }

    public UserInfoEntity getUserEntity() {
        return userEntity;
    }

    public String getType() {
        return type;
    }

    @Override
    public View getView(final Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        // The first call inflates the layout and caches its children in the tag. Later calls with
        // a recycled view reuse that holder and skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_friend_view, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        String userName = userEntity.getNikeName();// 名称
        if (!StringUtil.isEmpty(userName)) {
            mHolder.name_tv.setText(userName);
        } else {
            // The text is set to empty explicitly so that a recycled row does not keep the
            // previous name.
            mHolder.name_tv.setText("");
        }

        String userHeadImg = userEntity.getHeadImg();
        // The avatar loads only when the path is non-empty, does not end in "null" and is not
        // exactly "/upload/". For example, "/upload/null" falls back to the default head image.
        if (!StringUtil.isEmpty(userHeadImg)
                && !userHeadImg.endsWith("null")
                && !userHeadImg.equals("/upload/")) {
            // The requested image size is 50dp converted to pixels for the current screen.
            String qiniuImageSize72Url = ImageLoaderUtil.getInstance()
                    .getQiniuImageSizeUrl(userHeadImg,
                            Tools.dip2px(context, 50));
            ImageLoaderUtil.getInstance().displayImage(context,
                    qiniuImageSize72Url, mHolder.headimg,
                    ImageLoaderUtil.getInstance().getHeaderOptions());
        } else {
            mHolder.headimg
                    .setImageResource(R.drawable.head_default);
        }

        String gender = userEntity.getGender();
        // The icon is hidden first and shown only for a non-empty gender. A value matching neither
        // enum keeps whatever image the view already had.
        mHolder.sex_iv.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(gender)) {
            mHolder.sex_iv.setVisibility(View.VISIBLE);
            if (gender.equals(SexEnum.MALE.getValue())) {
                mHolder.sex_iv.setImageResource(R.drawable.me_sex_m_icon);
            } else if (gender.equals(SexEnum.FEMALE.getValue())) {
                mHolder.sex_iv.setImageResource(R.drawable.me_sex_f_icon);
            }
        }

        // The badge starts hidden, so only the two recognized types turn it on.
        mHolder.teacher_type_tv.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(type)) {
            if (type.equals("classTeacher")) {
                mHolder.teacher_type_tv.setVisibility(View.VISIBLE);
                mHolder.teacher_type_tv.setText(R.string.class_teacher);
            } else if (type.equals("guidanceTeacher")) {
                mHolder.teacher_type_tv.setVisibility(View.VISIBLE);
                mHolder.teacher_type_tv.setText(R.string.guidance_teacher);
            }
        }

        UserLoginInfoMode.OrgJsonBean orgJsonBean = null;
        String orgJson = userEntity.getOrgJson();
        String schoolName = "";
        // orgJson is parsed with Gson only to read the school name. When orgJson is empty the name
        // stays "" and the school line is hidden.
        if (!StringUtils.isEmpty(orgJson)) {
            orgJsonBean = GsonUtils.fromJson(orgJson, UserLoginInfoMode.OrgJsonBean.class);
            schoolName = orgJsonBean.getSchoolName();
        }
        if (!StringUtil.isEmpty(schoolName)) {
            mHolder.school_tv.setVisibility(View.VISIBLE);
            mHolder.school_tv.setText(schoolName);
        } else {
            mHolder.school_tv.setVisibility(View.GONE);
        }

        // In this item the chat button is always hidden and the selection area is always shown.
        mHolder.chat_tv.setVisibility(View.GONE);
        mHolder.select_check_ll.setVisibility(View.VISIBLE);
        // A new listener is attached on each call so that it captures this item's entity rather
        // than that of the row the view last showed.
        mHolder.select_check_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionFriendContactListener != null) {
                    onActionFriendContactListener.onSelectClick(userEntity);
                }
            }
        });

        if (userEntity.isCheck()) {
            mHolder.select_check_cb.setChecked(true);
        } else {
            mHolder.select_check_cb.setChecked(false);
        }

        return convertView;
    }

    /**
     * Caches the row's child views so getView avoids findViewById on reused rows.
     */
    class ViewHolder {
        CircleImageView headimg;
        TextView name_tv;
        ImageView sex_iv;
        TextView teacher_type_tv;
        TextView chat_tv;
        TextView school_tv;
        LinearLayout select_check_ll;
        CheckBox select_check_cb;

        ViewHolder(View view) {
            headimg = (CircleImageView) view.findViewById(R.id.user_head_iv);
            sex_iv = (ImageView) view.findViewById(R.id.sex_iv);
            name_tv = (TextView) view.findViewById(R.id.user_name_tv);
            teacher_type_tv = (TextView) view.findViewById(R.id.teacher_type_tv);
            chat_tv = (TextView) view.findViewById(R.id.chat_tv);
            school_tv = (TextView) view.findViewById(R.id.school_tv);
            select_check_ll = (LinearLayout) view.findViewById(R.id.select_check_ll);
            select_check_cb = (CheckBox) view.findViewById(R.id.select_check_cb);
        }
    }

    /**
     * Receives the entity whose selection area was tapped.
     */
    public interface OnActionFriendContactListener {
        void onSelectClick(UserInfoEntity entity);
    }
}
