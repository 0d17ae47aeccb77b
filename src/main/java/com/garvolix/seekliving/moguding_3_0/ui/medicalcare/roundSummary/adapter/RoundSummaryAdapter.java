/*
 * Fills each list row from one RoundSummaryEntity: author, the first 16 characters of the creation
 * time, title, office and job, body text, and a horizontally scrolling strip of image thumbnails.
 * getView reuses rows through a ViewHolder kept in the view's tag. It hands the attachment list to
 * setPicNew, which rebuilds the strip and ties each thumbnail's click to openImageGalleryView with
 * that image's index. The gallery then opens with full-size and 640x400 URLs for every attachment.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.roundSummary.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.GalleryImage;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.roundSummary.bean.RoundSummaryEntity;
import com.garvolix.seekliving.product.ProductImageGalleryActivity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.dynamic.DynamicCommonUtil;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoundSummaryAdapter extends DefaultAdapter<RoundSummaryEntity> {

    public RoundSummaryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when no recycled view is offered; the looked-up child views are
        // cached in a ViewHolder stored as the view's tag, so reused rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getInflater().inflate(R.layout.item_round_summary, parent, false);
            holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.tv_title_name = (TextView) convertView.findViewById(R.id.tv_title_name);
            holder.tv_office_name = (TextView) convertView.findViewById(R.id.tv_office_name);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.picture_content_hsv = (HorizontalScrollView) convertView
                    .findViewById(R.id.picture_content_hsv);
            holder.picture_content_ll = (LinearLayout) convertView
                    .findViewById(R.id.picture_content_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RoundSummaryEntity entity = getItem(position);
        holder.tv_user_name.setText(entity.getUsername());
        String time = entity.getCreateTime();
        // Only the first 16 characters of the creation time are shown, so a non-empty value must
        // be at least that long. An empty one clears the field so a recycled row shows no stale
        // time.
        if (StringUtil.isEmpty(time)) {
            holder.tv_create_time.setText("");
        } else {
            holder.tv_create_time.setText(time.substring(0, 16));
        }

        holder.tv_title_name.setText(entity.getTitle());
        String office = entity.getOffice();
        String job = entity.getJobName();
        // With a job name the line reads office/job, e.g. office A and job B give A/B; without one
        // only the office is shown.
        if (!StringUtil.isEmpty(job)) {
            holder.tv_office_name.setText(office + "/" + job);
        } else {
            holder.tv_office_name.setText(office);
        }
        holder.tv_content.setText(entity.getContent());
        ArrayList<AttachmentsEntity> images = entity.getImageList();
        // A null list hides the strip. A non-null list, even an empty one, makes it visible again,
        // which matters because a recycled row may have been hidden.
        if (images != null) {
            setPicNew(images, holder);
        } else {
            //隐藏空布局
            holder.picture_content_hsv.setVisibility(View.GONE);
        }

        return convertView;
    }

    //多张图片横向滑动布局
    private void setPicNew(final ArrayList<AttachmentsEntity> list, ViewHolder holder) {
        // The strip is shown and emptied first because a recycled row still holds the previous
        // row's thumbnails.
        holder.picture_content_hsv.setVisibility(View.VISIBLE);
        holder.picture_content_ll.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            String thumb = "";
            String url = list.get(i).getUrl();
            // Empty or placeholder URLs leave the thumbnail as an empty string, but an item is
            // still added, so strip positions stay equal to list indices, which the click handler
            // relies on.
            if (!StringUtil.isEmpty(url) && !url.equals("/upload/null") && !url.equals("/upload/")) {
                thumb = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(url, 640, 400);
            }
            LinearLayout ll = new DynamicCommonUtil(getContext()).getImageViewItem(holder.picture_content_ll, thumb, list.size());

            // Copied into a final local so the anonymous listener captures this iteration's index.
            final int finalI = i;
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openImageGalleryView(finalI, list);
                }
            });
            holder.picture_content_ll.addView(ll);
        }
    }

    /**
     * Builds one GalleryImage per attachment with a full-size URL and a 640x400 small path, then
     * starts the gallery with a 1-based index: tapping the third thumbnail (item 2) sends 3. Any
     * exception is printed and no gallery opens.
     */
    public void openImageGalleryView(int item, ArrayList<AttachmentsEntity> imgList) {
        try {
            List<GalleryImage> imgList2 = new ArrayList<GalleryImage>();
            for (int i = 0; i < imgList.size(); i++) {
                String originPath = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgList.get(i).getUrl());
                GalleryImage img = new GalleryImage();
                img.setUrl(originPath);
                img.setSmallPath(ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgList.get(i).getUrl(), 640, 400));
                imgList2.add(img);
            }
            Intent intent = new Intent(getContext(), ProductImageGalleryActivity.class);
            intent.putExtra("index", item + 1);
            intent.putExtra("imglist", (Serializable) imgList2);
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ViewHolder {
        TextView tv_user_name;
        TextView tv_create_time;
        TextView tv_title_name;
        TextView tv_office_name;
        TextView tv_content;
        HorizontalScrollView picture_content_hsv;
        LinearLayout picture_content_ll;
    }
}
