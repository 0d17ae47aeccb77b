/*
 * Shows a read-only list of group members, one row per GroupMember with its head image and
 * nickname, reusing row views through ViewHolder tags. It uses the same row layout as the
 * selection adapters but hides the checkbox on every bind, so rows here carry no selection state.
 */
package com.garvolix.seekliving.ui.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.GroupMember;
import com.garvolix.seekliving.util.image.RoundedCornersImage;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {
    private List<GroupMember> items;
    private Context mContext;

    public GroupMemberAdapter(Context mContext, List<GroupMember> items) {
        this.items = items;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public GroupMember getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Cached child views stored in each row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    class ViewHolder {
        RoundedCornersImage user_img;
        TextView user_name_txt;
        CheckBox cb_set_check;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_group_add_member, parent, false);
            holder.user_img = (RoundedCornersImage) convertView.findViewById(R.id.user_img);
            holder.user_name_txt = (TextView) convertView.findViewById(R.id.user_name_txt);
            holder.cb_set_check = (CheckBox) convertView.findViewById(R.id.cb_set_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GroupMember item = items.get(position);
        // The default head goes in first, so a recycled row shows it rather than the previous
        // member's image until the new image loads.
        holder.user_img.setImageResource(R.drawable.head_default);
        holder.user_name_txt.setText(item.getNickname());
        String qiniuImageUrl = item.getUserHead();
        // The head path is passed on without an emptiness check and rewritten to request a 40dp
        // image in device pixels.
        String qiniuUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(qiniuImageUrl,
                Tools.dip2px(mContext, 40));
        ImageLoaderUtil.getInstance().displayImage(mContext, qiniuUrl, holder.user_img, ImageLoaderUtil
                .getInstance().getHeaderOptions());
        // The shared row layout includes a checkbox, which this list never shows.
        holder.cb_set_check.setVisibility(View.GONE);
        return convertView;
    }
}
