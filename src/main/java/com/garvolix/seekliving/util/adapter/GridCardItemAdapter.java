/*
 * Feeds a grid of card entries, each with a square image, a name and a red-point badge. The image
 * side depends on the item count. With four or fewer items it is a quarter-width share minus 42
 * dp, and with more it is a fifth of the width. Images load through Glide with a default
 * placeholder. The badge is decided per item from the card's extra data.
 */
package com.garvolix.seekliving.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.CardListImg;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.util.dynamicLayout.DynamicParentOperator;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;

public class GridCardItemAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<CardDetail> mUI;
    private Context context;

    public GridCardItemAdapter(List<CardDetail> mUI, Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mUI = mUI;
        this.context = context;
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
            convertView = mLayoutInflater.inflate(R.layout.dynamic_layout_item_gridcard, parent, false);
            holder.imageView = (STGVImageView) convertView.findViewById(R.id.product_img);
            holder.title_txt = (TextView) convertView.findViewById(R.id.title_txt);
            holder.item_redpoint_tv = (TextView) convertView.findViewById(R.id.item_redpoint_tv);
            convertView.setTag(holder);
        } else {
            holder = (MyGridViewHolder) convertView.getTag();
        }
        // With more than four items the width is split into fifths, with one 10 dp gap between
        // each pair of adjacent columns.
        int imageWidth = (Tools.getDisplayWidth(context) - Tools.dip2px(context, 10) * (5 - 1)) / 5;
        // Example on a 1080 px screen with 10 dp = 30 px and 3 items: (1080 - 30 * 2) / 4 = 255,
        // minus 42 dp (126 px), gives a 129 px image. With 6 items, the side is (1080 - 120) / 5 =
        // 192.
        if (getCount() <= 4) {
            imageWidth = (Tools.getDisplayWidth(context) - Tools.dip2px(context, 10) * (getCount() - 1)) / 4;
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            params.width = imageWidth - Tools.dip2px(context, 42);
            params.height = imageWidth - Tools.dip2px(context, 42);
            holder.imageView.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            params.width = imageWidth;
            params.height = imageWidth;
            holder.imageView.setLayoutParams(params);
        }
        CardDetail dyclassc = getItem(position);
        // Stays empty when the card has no images, and Glide is still called with it.
        String imgUrl = "";
        if (dyclassc.getListimg() != null && dyclassc.getListimg().size() > 0) {
            // Sizes the first image's URL using a third of the display width and 240.
            imgUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(
                    ((CardListImg) dyclassc.getListimg().get(0)).getImgurl(), (Tools.getDisplayWidth(context) / 3), 240);
        }

        // Glide ties the request to the view, so a new load on a recycled view replaces the
        // earlier one.
        Glide.with(context)
                .load(imgUrl)
                .apply(RequestOptions.placeholderOf(R.drawable.default_item_bg_small))
                .into(holder.imageView);
        holder.title_txt.setText(dyclassc.getDataname());

        // A new operator is built for every row, and it decides from the card's extra data what
        // the badge shows.
        new DynamicParentOperator().showRedPoint(context, dyclassc.getExtra(), holder.item_redpoint_tv);
        return convertView;
    }

    private static class MyGridViewHolder {
        STGVImageView imageView;
        TextView title_txt;
        TextView item_redpoint_tv;
    }
}
