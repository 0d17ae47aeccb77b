/*
 * Binds TeamModel entries to a team tile layout that shows each team's logo and name, reusing
 * views through a ViewHolder kept in the row's tag. A model without a team ID is drawn with the
 * cover image instead of the logo.
 */
package com.garvolix.seekliving.ui.main.find.master.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.team.TeamModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.util.image.RoundedCornersImage;

/**
 * 发现精英 发现小组适配器
 */
public class FindMasterTeamAdapter extends DefaultAdapter<TeamModel> {

    public FindMasterTeamAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = getInflater().inflate(
                    R.layout.layout_item_find_master_team_item, parent, false);
            holder = new ViewHolder();

            holder.team_image_iv = (RoundedCornersImage) convertView.findViewById(R.id.team_image_iv);
            holder.team_image_cover_iv = (RoundedCornersImage) convertView.findViewById(R.id.team_image_cover_iv);
            holder.team_name_tv = (TextView)convertView.findViewById(R.id.team_name_tv);

            // Storing the holder lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TeamModel model = getItem(position);
        /* 加载小组图像 */
        String team_logo_url = model.getTeamLogoUrl();
        // An empty logo URL falls back to the default team icon rather than leaving a recycled
        // row's previous picture in place.
        if(!StringUtils.isEmpty(team_logo_url)){
            ImageLoaderUtil.getInstance()
                    .displayMediumHeadImage(getContext(), team_logo_url,holder.team_image_iv);
        }else{
            // 加载默认小组图像
            holder.team_image_iv.setImageResource(R.drawable.icon_team_default);
        }

        /* 如果有小组ID说明是有效的小组 */
        String team_id = model.getTeamID();
        // The ID, not the logo, decides which of the two images is visible; the logo is still
        // loaded above even when it ends up hidden.
        if(!StringUtils.isEmpty(team_id)){
            // 显示小组图像
            holder.team_image_iv.setVisibility(View.VISIBLE);
            // 隐藏小组添加
            holder.team_image_cover_iv.setVisibility(View.GONE);
        }else{
            // 隐藏小组图像
            holder.team_image_iv.setVisibility(View.GONE);
            // 显示小组添加
            holder.team_image_cover_iv.setVisibility(View.VISIBLE);
        }

        /* 小组名称 */
        holder.team_name_tv.setText(model.getTeamName());
        /* 设置显示小组名称容器的宽度值 */
        ViewGroup.LayoutParams params = holder.team_name_tv.getLayoutParams();
        // Each name box is a quarter of the window width, so 1080 px gives 270 px; the cast
        // requires the adapter's context to be an Activity.
        int w = Tools.getWindowSize((Activity)getContext()).widthPixels / 4;
        params.width = w;
        holder.team_name_tv.setLayoutParams(params);

        return convertView;
    }

    class ViewHolder {
        RoundedCornersImage team_image_iv;
        RoundedCornersImage team_image_cover_iv;
        TextView team_name_tv;
    }
}
