/*
 * Feeds a grid of square card tiles from a list of card details. Each tile shows the first image
 * of its card, or a default background if the card has no images. The two constructors share one
 * setup, and the four-argument form also switches titles on. getView recycles rows through a
 * tag-stored holder, sizes each image to a third of the display width, and loads it through the
 * shared image loader using this adapter's display options.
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.CardListImg;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;

public class CardTopAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    /**
     * May be null, in which case getCount reports 0. getItem does no bounds or null check of its
     * own.
     */
    private List<CardDetail> mUI;
    protected DisplayImageOptions options;
    private Context context;
    /**
     * The key "CARD012" makes getView show titles even when showTitle is false.
     */
    private String mCardKey;

    public CardTopAdapter(List<CardDetail> mUI, Context context,String cardKey) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mUI = mUI;
        this.context = context;
        this.mCardKey = cardKey;

        // Images are cached in memory and on disk and scaled exactly to the view. RGB_565 uses two
        // bytes per pixel instead of ARGB_8888's four. With reset turned off, a recycled view
        // keeps its old bitmap until the new one arrives.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_item_bg_small)
                .showImageForEmptyUri(R.drawable.default_item_bg_small)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false)
                .build();
    }

    /** showTitle 1: every tile shows its name (used by the horizontal card row). */
    public CardTopAdapter(List<CardDetail> mUI, Context context, String cardKey, int showTitle) {
        // Runs the shared setup first, so only the title flag is added here.
        this(mUI, context, cardKey);
        this.showTitle = showTitle == 1;
    }

    /**
     * Stays false unless the four-argument constructor is given 1.
     */
    private boolean showTitle;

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
            convertView = mLayoutInflater.inflate(R.layout.recommended_brands_item, parent, false);
            holder.news_pic = (STGVImageView) convertView.findViewById(R.id.news_pic);
            holder.title_txt = (TextView) convertView.findViewById(R.id.title_txt);
            convertView.setTag(holder);
        } else {
            holder = (MyGridViewHolder) convertView.getTag();
        }
        CardDetail dyclassc = getItem(position);
        List<CardListImg> listimg = dyclassc.getListimg();

        // Each tile side is a third of the display width minus 5 px. For example, 1080 / 3 - 5 =
        // 355.
        holder.news_pic.mHeight = Tools.getDisplayWidth(context) / 3 - 5;
        holder.news_pic.mWidth = Tools.getDisplayWidth(context) / 3 - 5;
        // When a card has no images, nothing is loaded and the default tile background is shown.
        if (listimg != null && listimg.size() > 0) {
            String imgurlstr = listimg.get(0).getImgurl();
            // Asks for an image URL sized to the tile height computed above.
            imgurlstr = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgurlstr, holder.news_pic.mHeight);
            ImageLoaderUtil.getInstance().displayImage(context, imgurlstr,
                    holder.news_pic , options);
        } else {
            // Cancels any load still pending for this recycled view, so a previous card's image
            // cannot land on it after the default is set.
            ImageLoader.getInstance().cancelDisplayTask(holder.news_pic);
            holder.news_pic.setImageResource(R.drawable.default_item_bg_small);
        }
        // When neither condition holds, the title view is left untouched.
        if (showTitle || "CARD012".equals(mCardKey)) {
            // The string concatenation turns a null name into the text "null".
            holder.title_txt.setText("" + dyclassc.getDataname());
        }
        return convertView;
    }

    private static class MyGridViewHolder {
        STGVImageView news_pic;
        TextView title_txt;
    }
}
