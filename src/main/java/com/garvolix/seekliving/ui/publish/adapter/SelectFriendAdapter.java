/*
 * Binds each UserInfoEntity to a selectable user row showing an avatar, a nickname and a checkbox
 * that mirrors the entity's check flag. Views are looked up once per inflated row and kept in a
 * ViewHolder tag, so recycled rows only rebind data.
 */
package com.garvolix.seekliving.ui.publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserInfoEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

public class SelectFriendAdapter extends DefaultAdapter<UserInfoEntity> {

    public SelectFriendAdapter(Context context) {
        super(context);
    }

    class ViewHolder {
        ImageView userImg;

        TextView userName;

        TextView fansTxt;

        CheckBox cb_set_check;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_select_user, parent, false);
            holder = new ViewHolder();
            holder.userImg = (ImageView) convertView.findViewById(R.id.user_img);
            holder.userName = (TextView) convertView.findViewById(R.id.user_name);
            holder.fansTxt = (TextView) convertView.findViewById(R.id.fans_txt);
            holder.cb_set_check = (CheckBox) convertView.findViewById(R.id.cb_set_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserInfoEntity entity = getItem(position);

        String profileImg = entity.getHeadImg();
        // Empty paths and the two path values shown fall back to the bundled default head image;
        // any other path is requested through ImageLoaderUtil at a size of 40dp converted to
        // pixels.
        if (StringUtil.isEmpty(profileImg) || profileImg.equals("/upload/null")
                || profileImg.equals("/upload/")) {
            holder.userImg.setImageResource(R.drawable.head_default);
        } else {
            profileImg = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(profileImg,
                    Tools.dip2px(getContext(), 40));
            ImageLoaderUtil.getInstance().displayImage(getContext(), profileImg, holder.userImg,
                    ImageLoaderUtil.getInstance().getHeaderOptions());
        }

        holder.userName.setText(entity.getNikeName());
        // The fans line is hidden on every bind, so it never shows in this list.
        holder.fansTxt.setVisibility(View.GONE);

        // Both branches set the checkbox, so a recycled row never keeps the previous user's state.
        if (entity.isCheck()) {
            holder.cb_set_check.setChecked(true);
        } else {
            holder.cb_set_check.setChecked(false);
        }

        return convertView;
    }
}
