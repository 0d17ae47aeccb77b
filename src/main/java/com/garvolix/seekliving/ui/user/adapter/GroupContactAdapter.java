/*
 * Shows teams as rows with an avatar, a name and a check box, and forwards taps on the check area
 * to a listener given at construction. Check state is read from the static selectMap, keyed by
 * team id, which the constructor empties and getView only reads. A row's box therefore shows
 * whatever that map holds for its id when the row is next bound.
 */
package com.garvolix.seekliving.ui.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.team.model.Team;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

public class GroupContactAdapter extends BaseAdapter {

    /**
     * Static, so one map is shared by every instance and is cleared whenever any new adapter is
     * built; an id with no entry or a false value shows as unchecked.
     */
    public static HashMap<String, Boolean> selectMap = new HashMap<>();
    private List<Team> items;
    private Context context;
    private OnActionGroupContactListener onActionGroupContactListener;

    public GroupContactAdapter(List<Team> items, Context context, OnActionGroupContactListener onActionGroupContactListener) {
        this.items = items;
        this.context = context;
        this.onActionGroupContactListener = onActionGroupContactListener;
        selectMap.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Team getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when rows are inserted or removed.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The first bind of a row inflates the layout and caches its child views in a ViewHolder
        // tag; recycled rows reuse that holder instead of searching the view tree again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_my_group_layout, null);
            holder.group_head_gv = (HeadImageView) convertView.findViewById(R.id.group_head_gv);
            holder.tv_group_top = (TextView) convertView.findViewById(R.id.tv_group_top);
            holder.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
            holder.select_check_ll = (LinearLayout) convertView.findViewById(R.id.select_check_ll);
            holder.select_check_cb = (CheckBox) convertView.findViewById(R.id.select_check_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Team item = items.get(position);
        String name = item.getName();
        // A team with a null or empty name gets a fixed fallback label.
        if (!StringUtil.isEmpty(name)) {
            holder.tv_group_name.setText(name);
        } else {
            holder.tv_group_name.setText("普通群");
        }
        String icon = item.getIcon();
        if(!StringUtil.isEmpty(icon)){
            ImageLoaderUtil.getInstance().displayImage(context, icon, holder.group_head_gv,
                    ImageLoaderUtil.getInstance().getOptions());
        }else{
            // Setting the default avatar here also replaces the image a recycled row kept from its
            // previous team.
            holder.group_head_gv.setImageResource(R.drawable.nim_avatar_group);
        }

        holder.select_check_ll.setVisibility(View.VISIBLE);
        // A new listener is attached on every bind, so the captured team is the one at this
        // position and not the one a recycled view showed before.
        holder.select_check_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onActionGroupContactListener != null){
                    onActionGroupContactListener.onSelectClick(item);
                }
            }
        });
        // Each branch sets the box explicitly, because a recycled row would otherwise keep the
        // previous team's check mark.
        if (selectMap.containsKey(item.getId())) {
            boolean flag = selectMap.get(item.getId());
            if (flag) {
                holder.select_check_cb.setChecked(true);
            } else {
                holder.select_check_cb.setChecked(false);
            }
        } else {
            holder.select_check_cb.setChecked(false);
        }
        return convertView;
    }

    class ViewHolder {
        HeadImageView group_head_gv;
        TextView tv_group_top;
        TextView tv_group_name;
        LinearLayout select_check_ll;
        CheckBox select_check_cb;
    }

    public interface OnActionGroupContactListener {
        void onSelectClick(Team item);
    }
}
