/*
 * Builds one friend-list row from a UserInfoEntity. getView inflates the shared friend row layout
 * once and hides its chat button, sex icon, school text and selection box. On every call it then
 * fills in the name, the avatar and the teacher label. Row views are recycled, so each call resets
 * every widget it touches: it cancels a stale image load and hides the label when the row is a
 * plain friend.
 */
package com.garvolix.seekliving.moguding_3_0.main.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserInfoEntity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;

/**
 * Friend row of the 3.x friend list (twin of tab.framentTab.item.FriendItem over UserInfoEntity).
 * type "classTeacher"/"guidanceTeacher" shows a teacher label; an empty type is a plain friend.
 */
public class FriendItem extends BaseAdapterItem {
    private final UserInfoEntity userEntity;
    private final String type;

    public FriendItem(UserInfoEntity user, String type) {
        this.userEntity = user;
        this.type = type;
    }

    public UserInfoEntity getUserEntity() {
        return userEntity;
    }

    public String getType() {
        return type;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        // The four widgets are hidden only when the view is first inflated. A recycled view keeps
        // them gone, so later calls don't hide them again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_friend_view, parent, false);
            convertView.findViewById(R.id.chat_tv).setVisibility(View.GONE);
            convertView.findViewById(R.id.sex_iv).setVisibility(View.GONE);
            convertView.findViewById(R.id.school_tv).setVisibility(View.GONE);
            convertView.findViewById(R.id.select_check_ll).setVisibility(View.GONE);
        }
        TextView name = convertView.findViewById(R.id.user_name_tv);
        // A null nickname becomes an empty string, so a recycled row never keeps the previous
        // friend's name.
        name.setText(userEntity.getNikeName() == null ? "" : userEntity.getNikeName());
        ImageView head = convertView.findViewById(R.id.user_head_iv);
        String img = userEntity.getHeadImg();
        // A head path that is empty or ends in the text "null" gets the default picture. Any other
        // path is loaded: a relative one such as "a/b.png" gets the image server address in front,
        // and one starting with "http" is used as it is.
        if (!TextUtils.isEmpty(img) && !img.endsWith("null")) {
            if (!img.startsWith("http")) img = HttpConstantApi.getInstance().getImageAddress() + img;
            Glide.with(context).load(img).apply(new RequestOptions().error(R.drawable.head_default)).into(head);
        } else {
            // Clearing cancels any pending load on a recycled view, so an earlier friend's avatar
            // can't arrive after the default picture is set.
            Glide.with(context).clear(head);
            head.setImageResource(R.drawable.head_default);
        }
        TextView teacher = convertView.findViewById(R.id.teacher_type_tv);
        // Only the exact strings "classTeacher" and "guidanceTeacher" show the label. A null or
        // any other type hides it, which a recycled row needs.
        if ("classTeacher".equals(type)) {
            teacher.setVisibility(View.VISIBLE);
            teacher.setText(R.string.class_teacher);
        } else if ("guidanceTeacher".equals(type)) {
            teacher.setVisibility(View.VISIBLE);
            teacher.setText(R.string.guidance_teacher);
        } else {
            teacher.setVisibility(View.GONE);
        }
        return convertView;
    }
}
