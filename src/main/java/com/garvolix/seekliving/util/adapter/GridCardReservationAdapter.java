/*
 * Feeds the course grid with one row per card, each showing an image, a name and a red-point
 * badge. getView recycles rows through a tag-stored holder and gives every image a third of the
 * screen width left after 180 dp. It loads the card's first image through the shared image loader.
 * A card with no images, or an empty first URL, shows the app icon instead. The display options
 * keep images on disk but not in memory.
 */
package com.garvolix.seekliving.util.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.CardListImg;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.util.ScreenUtils;
import com.garvolix.seekliving.util.UIUtils;
import com.garvolix.seekliving.util.dynamicLayout.DynamicParentOperator;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;

/**
 * 预约页面课程简介
 */
public class GridCardReservationAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<CardDetail> mUI;
    private Context context;
    protected DisplayImageOptions options;

    public GridCardReservationAdapter(List<CardDetail> mUI, Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mUI = mUI;
        this.context = context;
        // Unlike the other card adapters, this one turns off memory caching, so images are cached
        // only on disk. The EXACTLY scale type and RGB_565 keep the decoded bitmaps small.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_item_bg_small)
                .showImageForEmptyUri(R.drawable.default_item_bg_small)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false)
                .build();
    }

    @Override
    public int getCount() {
        return mUI == null ? 0 : mUI.size();
    }

    @Override
    public CardDetail getItem(int position) {
        return mUI.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyGridViewHolder holder;
        if (convertView == null) {
            holder = new MyGridViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_reservation_grid_card, parent, false);
            holder.imageView = (STGVImageView) convertView.findViewById(R.id.product_img);
            holder.title_txt = (TextView) convertView.findViewById(R.id.title_txt);
            holder.item_redpoint_tv = (TextView) convertView.findViewById(R.id.item_redpoint_tv);
            convertView.setTag(holder);
        } else {
            holder = (MyGridViewHolder) convertView.getTag();
        }
        // Example: a 1080 px screen at density 3 loses 540 px to the 180 dp, leaving 540 px, so
        // each side is 180 px.
        int imagewidth = ScreenUtils.getScreenWidth(context) - UIUtils.dip2px(180);
        holder.imageView.mHeight = imagewidth / 3;
        holder.imageView.mWidth = imagewidth / 3;
        CardDetail dyclassc = getItem(position);
        List<CardListImg> listimg = dyclassc.getListimg();
        if (listimg != null && listimg.size() > 0) {
            String imgtUrl = listimg.get(0).getImgurl();
            // An image entry with an empty URL gets the same app-icon fallback as a card with no
            // images.
            if (StringUtil.isEmpty(imgtUrl)) {
                holder.imageView.setImageResource(R.drawable.app_icon);
            } else {
                // The URL is sized with the full display width and 720, not with the 180 px view
                // size above.
                imgtUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgtUrl, Tools.getDisplayWidth(context),
                        720);
                ImageLoaderUtil.getInstance().displayImage(context, imgtUrl, holder.imageView, options);
            }
        } else {
            holder.imageView.setImageResource(R.drawable.app_icon);
        }
        holder.title_txt.setText(dyclassc.getDataname());

        // The badge is evaluated for every row, so a recycled row is always updated to the current
        // card's state.
        new DynamicParentOperator().showRedPoint(context, dyclassc.getExtra(), holder.item_redpoint_tv);
        return convertView;
    }

    private static class MyGridViewHolder {
        STGVImageView imageView;
        TextView title_txt;
        TextView item_redpoint_tv;
    }
}
