/*
 * Binds each Team to a selectable group row with a circular icon, a name and a checkbox. Selection
 * is not stored on the Team. A row is checked when its non-empty id is a key of the map last
 * passed to setCheck, and the map's values are ignored.
 */
package com.garvolix.seekliving.ui.publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.netease.nimlib.sdk.team.model.Team;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.views.image.CircleImageView;

import java.util.LinkedHashMap;

public class SelectTeamAdapter extends DefaultAdapter<Team> {

    /**
     * Starts empty, so every row renders unchecked until setCheck is first called.
     */
    private LinkedHashMap<String, ?> teamLinkedHashMap = new LinkedHashMap<>();

    public SelectTeamAdapter(Context context) {
        super(context);
    }

    /**
     * Keeps the caller's map itself rather than a copy, so later changes to it show on the next
     * bind; the method does not refresh any rows itself.
     */
    public void setCheck(LinkedHashMap<String, ?> teamLinkedHashMap) {
        this.teamLinkedHashMap = teamLinkedHashMap;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.layout_item_select_group, null);
            holder.group_head_gv = (CircleImageView) convertView.findViewById(R.id.group_head_gv);
            holder.tv_group_top = (TextView) convertView.findViewById(R.id.tv_group_top);
            holder.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
            holder.cb_set_check = (CheckBox) convertView.findViewById(R.id.cb_set_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Team info = getItem(position);
        String groupName = info.getName();
        if (!StringUtil.isEmpty(groupName)) {
            holder.tv_group_name.setText(groupName);
        } else {
            // An empty team name falls back to a fixed default label.
            holder.tv_group_name.setText("普通群");
        }

        // A team without an icon path gets the bundled group avatar, which also replaces a
        // recycled row's previous image.
        String headImg = info.getIcon();
        if (!StringUtil.isEmpty(headImg)) {
            ImageLoaderUtil.getInstance().displayImage(getContext(), headImg,
                    holder.group_head_gv, ImageLoaderUtil.getInstance().getOptions());
        } else {
            holder.group_head_gv.setImageResource(R.drawable.nim_avatar_group);
        }

        String teadId = info.getId();
        // An id that StringUtil.isEmpty rejects is shown unchecked without consulting the map.
        if (!StringUtil.isEmpty(teadId) && teamLinkedHashMap.containsKey(teadId))
            holder.cb_set_check.setChecked(true);
        else
            holder.cb_set_check.setChecked(false);
        return convertView;
    }

    class ViewHolder {
        CircleImageView group_head_gv;

        TextView tv_group_top;

        TextView tv_group_name;

        CheckBox cb_set_check;
    }
}
