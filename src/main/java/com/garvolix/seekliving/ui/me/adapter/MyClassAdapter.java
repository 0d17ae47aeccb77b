/*
 * Renders each UserRecommendEntity as a list row with a round avatar and the nickname, taking the
 * inflater, context and item lookup from DefaultAdapter. A row is inflated once and then only
 * rebound, because its ViewHolder is kept as the view tag.
 */
package com.garvolix.seekliving.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.UserRecommendEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

/**
 *
 * 功能：班级管理适配器类
 * 项目名称：seekliving
 */
public class MyClassAdapter extends DefaultAdapter<UserRecommendEntity> {

    public MyClassAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a new row is inflated and has its views looked up. A recycled convertView already
        // carries its holder in its tag.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_me_class, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.head_iv = (CircleImageView) convertView.findViewById(R.id.head_iv);
            viewHolder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        UserRecommendEntity entity = getItem(position);

        String headimg = entity.getHeadimg();
        // An empty path, "/upload/null" or a bare "/upload/" counts as no picture and gets the
        // default head. Setting the default explicitly also replaces an avatar left behind in a
        // recycled row. For a real path, the URL asks for an image sized to 50dp, converted to
        // pixels for this screen.
        if (!StringUtil.isEmpty(headimg) && !headimg.equals("/upload/null") && !headimg.equals("/upload/")) {
            ImageLoaderUtil.getInstance().displayImage(getContext(),
                    ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headimg, Tools.dip2px(getContext(), 50.0F)),
                    viewHolder.head_iv, ImageLoaderUtil.getInstance().getHeaderOptions());
        } else {
            viewHolder.head_iv.setImageResource(R.drawable.head_default);
        }

        String name = entity.getNickname();
        // The nickname is set on every bind, so a recycled row always shows the current entity's
        // name.
        viewHolder.name_tv.setText(name);

        return convertView;
    }

    class ViewHolder {
        private CircleImageView head_iv;
        private TextView name_tv;
    }
}
