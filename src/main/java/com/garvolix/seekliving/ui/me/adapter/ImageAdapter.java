/*
 * Shows Picmlist images in a three-column layout. Each STGVImageView is sized from the display
 * width, and its image comes through ImageLoaderUtil. An empty URL, or either of two "/upload"
 * placeholder paths, shows a default background instead.
 */
package com.garvolix.seekliving.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

public class ImageAdapter extends DefaultAdapter<Picmlist> {
    public ImageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // A new row is inflated with its ViewHolder cached as the tag. Recycled rows reuse it.
            convertView = getInflater().inflate(R.layout.layout_item_image, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.image_iv = (STGVImageView) convertView.findViewById(R.id.image_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        int deviceWidth = Tools.getDisplayWidth(getContext());
        int dis = Tools.dip2px(getContext(), 26);
        // The column width is (display width − dip2px(26)) / 3, and the height is (size / 3) * 2,
        // both using integer division. For example, a width of 1080 and 78 px gives size 334 and
        // height 111 * 2 = 222.
        int size = (deviceWidth - dis) / 3;
        int itemHeight = (size / 3) * 2;
        ViewGroup.LayoutParams params = viewHolder.image_iv.getLayoutParams();
        params.width = size - Tools.dip2px(getContext(), Tools.dip2px(getContext(), 2));
        params.height = itemHeight;
        viewHolder.image_iv.setLayoutParams(params);
        // mWidth and mHeight take the same values as the layout params, so the view's own size
        // fields match its laid-out size.
        viewHolder.image_iv.mWidth = size - Tools.dip2px(getContext(), Tools.dip2px(getContext(), 2));
        viewHolder.image_iv.mHeight = itemHeight;

        String pngUrl = getItem(position).getImgurl();
        // An empty URL, "/upload/null" or "/upload/" all fall through to the default background.
        if (!StringUtil.isEmpty(pngUrl) && !pngUrl.equals("/upload/null") && !pngUrl.equals("/upload/")) {
            int screenWidth = Tools.getDisplayWidth(getContext());
            int imageWidth = screenWidth / 3;
            int padding = Tools.dip2px(getContext(), 20);
            // The loader builds a sized URL with the column width size and 400 as the size
            // arguments.
            String url = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(pngUrl, size, 400);
            ImageLoaderUtil.getInstance().displayImage(getContext(), url,
                    viewHolder.image_iv, ImageLoaderUtil.getInstance().getSmallOptions());
        } else {
            viewHolder.image_iv.setImageResource(R.drawable.default_image_bg);
        }


        return convertView;
    }

    class ViewHolder {
        STGVImageView image_iv;
    }
}
