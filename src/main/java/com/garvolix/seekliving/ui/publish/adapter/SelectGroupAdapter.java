/*
 * Binds each GroupObject to a selectable group row with a name, a grid of member avatars and a
 * checkbox taken from the object's check flag. The name falls back to the member-names string when
 * the group name is empty. The avatar grid is built from a comma-separated string of image paths
 * and is hidden when that string is empty.
 */
package com.garvolix.seekliving.ui.publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.GroupObject;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.group.NineGridImageView;
import com.garvolix.seekliving.views.group.NineGridImageViewAdapter;

import java.util.Arrays;
import java.util.List;

public class SelectGroupAdapter extends DefaultAdapter<GroupObject> {


    public SelectGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.layout_item_select_group, null);
            holder.group_head_gv = (NineGridImageView<String>) convertView.findViewById(R.id.group_head_gv);
            holder.tv_group_top = (TextView) convertView.findViewById(R.id.tv_group_top);
            holder.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
            holder.cb_set_check = (CheckBox) convertView.findViewById(R.id.cb_set_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GroupObject groupObject = getItem(position);
        String groupName = groupObject.getGroupName();
        if (!StringUtil.isEmpty(groupName)) {
            holder.tv_group_name.setText(groupName);
        } else {
            holder.tv_group_name.setText(groupObject.getUserNames());
        }
        String user_heads = groupObject.getUserHeads();
        if (!StringUtil.isEmpty(user_heads)) {
            // A value like "a.jpg,b.jpg" becomes a two-item list, one image per grid cell;
            // Arrays.asList gives a fixed-size list backed by the split array.
            List<String> headsImgList = Arrays.asList(user_heads.split(","));
            holder.group_head_gv.setVisibility(View.VISIBLE);
            holder.group_head_gv.setImagesData(headsImgList);
            // A new grid adapter is made on each bind; it loads every path through ImageLoaderUtil
            // at a size of 23dp in pixels, using the group header image options.
            NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
                @Override
                protected void onDisplayImage(Context context, ImageView imageView, String s) {
                    ImageLoaderUtil.getInstance()
                            .displayImage(context, ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(
                                                  s, Tools.dip2px(context, 23)),
                                    imageView, ImageLoaderUtil.getInstance().getGroupHeaderOptions());
                }

                // Keeps the grid's default ImageView creation.
                @Override
                protected ImageView generateImageView(Context context) {
                    return super.generateImageView(context);
                }
            };
            holder.group_head_gv.setAdapter(mAdapter);
            holder.group_head_gv.setImagesData(headsImgList);
        } else {
            // Hiding the grid keeps a recycled row from showing the previous group's avatars when
            // this group has none.
            holder.group_head_gv.setVisibility(View.GONE);
        }

        // Check state is updated on every bind, so a recycled row never keeps its last state.
        if (groupObject.isCheck()) {
            holder.cb_set_check.setChecked(true);
        } else {
            holder.cb_set_check.setChecked(false);
        }
        return convertView;
    }

    /**
     * Holds the row's views, found once at inflation, so each later bind skips the findViewById
     * lookups.
     */
    class ViewHolder {
        NineGridImageView<String> group_head_gv;

        TextView tv_group_top;

        TextView tv_group_name;

        CheckBox cb_set_check;
    }

}
