/*
 * Feeds a grid of small entries, each with a rounded icon, a title and an optional remarks line.
 * When a card has remarks, the remarks show and the icon grows to 50 dp. Without remarks, the
 * remarks line is hidden and the icon shrinks to 20 dp. The icon loads through Glide from a sized
 * URL, or falls back to a default image when there is no URL.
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
import com.garvolix.seekliving.util.image.RoundedCornersImage;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;

public class GridMutilCardAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<CardDetail> mUI;
    private Context context;

    public GridMutilCardAdapter(List<CardDetail> mUI, Context context) {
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
            convertView = mLayoutInflater.inflate(R.layout.layout_item_dynamic_grid_mutil_card, parent, false);
            holder.img_iv = (RoundedCornersImage) convertView.findViewById(R.id.img_iv);
            holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(holder);
        } else {
            holder = (MyGridViewHolder) convertView.getTag();
        }

        // Hides the remarks line first, so a recycled row never keeps the previous card's remarks
        // visible.
        holder.content_tv.setVisibility(View.GONE);
        CardDetail cardDetail = getItem(position);
        holder.title_tv.setText(cardDetail.getDataname());
        // Whether remarks are present sets both the text's visibility and the icon size. The icon
        // is resized on every bind because recycled rows may carry the other size.
        if (!StringUtil.isEmpty(cardDetail.getRemarks())) {
            holder.content_tv.setVisibility(View.VISIBLE);
            holder.content_tv.setText(cardDetail.getRemarks());
            ViewGroup.LayoutParams params = holder.img_iv.getLayoutParams();
            params.height = Tools.dip2px(context, 50);
            params.width = Tools.dip2px(context, 50);
            holder.img_iv.setLayoutParams(params);
        } else {
            holder.content_tv.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = holder.img_iv.getLayoutParams();
            params.height = Tools.dip2px(context, 20);
            params.width = Tools.dip2px(context, 20);
            holder.img_iv.setLayoutParams(params);
        }

        // Stays empty when there are no images, which sends the row to the default image below.
        String imageUrl = "";
        if (cardDetail.getListimg() != null && cardDetail.getListimg().size() > 0) {
            List<CardListImg> listimg = cardDetail.getListimg();
            // Requests the first image sized by 100.
            imageUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(listimg.get(0).getImgurl(), 100);
        }
        // An empty URL skips Glide and sets the default image straight on the view.
        if (StringUtil.isEmpty(imageUrl)) {
            holder.img_iv .setImageResource(R.drawable.default_image_bg);
        } else {
            // centerInside keeps the whole icon visible inside the square.
            Glide.with(context)
                    .load(imageUrl)
                    .apply(RequestOptions.placeholderOf(R.drawable.default_image_bg).centerInside())
                    .into(holder.img_iv);
        }
        return convertView;
    }

    private static class MyGridViewHolder {
        RoundedCornersImage img_iv;
        TextView title_tv;
        TextView content_tv;
    }
}
