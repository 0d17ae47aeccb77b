/*
 * Feeds a two-column grid of rounded picture tiles that can carry a text caption over a cover
 * layer. Every cell is half of the display width minus 10 dp wide, and half that plus 20 dp tall.
 * The first image loads through the shared image loader. An empty URL or an upload path with no
 * file name shows the default background. The cover layer's visibility is set by the image check
 * first and then overridden by whether the card has a name.
 */
package com.garvolix.seekliving.util.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.CardListImg;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.util.image.RoundedCornersImage;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;

public class GridTwoPictureCardAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<CardDetail> mUI;
    private Context mContext;

    public GridTwoPictureCardAdapter(List<CardDetail> mUI, Context mContext) {
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mUI = mUI;
        this.mContext = mContext;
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
            convertView = mLayoutInflater.inflate(R.layout.dynamic_layout_item_corners_topic, parent, false);
            holder.corners_img = (RoundedCornersImage) convertView.findViewById(R.id.corners_img);
            holder.cover_img = (RoundedCornersImage) convertView.findViewById(R.id.cover_img);
            holder.text_tv = (TextView) convertView.findViewById(R.id.text_tv);
            convertView.setTag(holder);
        } else {
            holder = (MyGridViewHolder) convertView.getTag();
        }

        // Example on a 1080 px screen at density 3: (1080 - 30) / 2 = 525 px wide, and 525 / 2 +
        // 60 = 322 px tall.
        int imageHeight = ((Tools.getDisplayWidth(mContext) - Tools.dip2px(mContext, 10)) / 2);
        // Takes the layout params the row got when it was inflated against the parent, and resizes
        // the whole row, not just the image.
        ViewGroup.LayoutParams params = convertView.getLayoutParams();
        params.width = imageHeight;
        params.height = imageHeight / 2 + Tools.dip2px(mContext, 20);
        convertView.setLayoutParams(params);

        CardDetail cardDetail = getItem(position);
        List<CardListImg> imgList = cardDetail.getListimg();
        // With no image list the default background is shown, so a recycled view does not keep its
        // previous image.
        if (imgList != null && imgList.size() > 0) {
            String imgUrl = imgList.get(0).getImgurl();
            // These upload paths have no file name after them, so they are handled like an empty
            // URL.
            if (StringUtil.isEmpty(imgUrl) || imgUrl.equals("/upload/null") || imgUrl.equals("/upload/")) {
                holder.corners_img.setImageResource(R.drawable.default_image_bg);
                holder.cover_img.setVisibility(View.GONE);
            } else {
                // Loads a URL sized to half the display width, using the loader's shared options.
                ImageLoaderUtil.getInstance().displayImage(
                        mContext,
                        ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgUrl,
                                Tools.getDisplayWidth(mContext) / 2), holder.corners_img,
                        ImageLoaderUtil.getInstance().getOptions());
                holder.cover_img.setVisibility(View.VISIBLE);
            }
        } else {
            holder.corners_img.setImageResource(R.drawable.default_image_bg);
        }

        // This check runs last, so the name decides the cover's final visibility. For example, a
        // card with a name but no image still shows the cover.
        String dataName = cardDetail.getDataname();
        if (!StringUtil.isEmpty(dataName)) {
            holder.cover_img.setVisibility(View.VISIBLE);
            holder.text_tv.setText(dataName);
            // The caption size is set again on every bind, at 16 sp.
            holder.text_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            // Clears the text so a recycled row doesn't keep the previous card's caption.
            holder.text_tv.setText("");
            holder.cover_img.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class MyGridViewHolder {
        RoundedCornersImage corners_img;
        RoundedCornersImage cover_img;
        TextView text_tv;
    }
}
