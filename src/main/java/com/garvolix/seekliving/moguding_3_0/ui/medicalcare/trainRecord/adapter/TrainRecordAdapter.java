/*
 * Renders a list of training records. Each row shows the author, creation time, theme, a form
 * label, training time, speaker, content and a horizontal strip of image thumbnails. getView
 * reuses rows through a ViewHolder kept in the row's tag. setPicNew rebuilds the thumbnail strip
 * on every bind. Tapping a thumbnail calls openImageGalleryView, which turns all of the record's
 * images into gallery entries and opens ProductImageGalleryActivity at the tapped position.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.trainRecord.adapter;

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
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.trainRecord.bean.TrainRecordEntity;
import com.garvolix.seekliving.product.ProductImageGalleryActivity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.dynamic.DynamicCommonUtil;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrainRecordAdapter extends DefaultAdapter<TrainRecordEntity> {

    public TrainRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Rows are inflated and looked up only when no recycled view is offered, and the holder is
        // stored as the tag so later binds skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = getInflater().inflate(R.layout.item_train_record, parent, false);

            viewHolder.tv_user_name = convertView.findViewById(R.id.tv_user_name);
            viewHolder.tv_create_time = convertView.findViewById(R.id.tv_create_time);
            viewHolder.tv_theme = convertView.findViewById(R.id.tv_theme);
            viewHolder.tv_shape = convertView.findViewById(R.id.tv_shape);
            viewHolder.tv_train_time = convertView.findViewById(R.id.tv_train_time);
            viewHolder.tv_train_speaker = convertView.findViewById(R.id.tv_train_speaker);
            viewHolder.tv_content = convertView.findViewById(R.id.tv_content);

            viewHolder.picture_content_hsv = convertView.findViewById(R.id.picture_content_hsv);
            viewHolder.picture_content_ll = convertView.findViewById(R.id.picture_content_ll);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TrainRecordEntity train = getItem(position);
        viewHolder.tv_user_name.setText(train.getUsername());

        String createTime = train.getCreateTime();
        if (!StringUtil.isEmpty(createTime)) {
            // Keeps only the first 16 characters of the creation time.
            viewHolder.tv_create_time.setText(createTime.substring(0,16));
        } else {
            // Clears the text explicitly, because a recycled row would otherwise keep the previous
            // record's time.
            viewHolder.tv_create_time.setText("");
        }

        viewHolder.tv_theme.setText("主题: "+train.getTheme());

        // Form codes 1, 2 and 3 map to the three labels, and any other value leaves the text as it
        // was.
        if (train.getShape()==1) {
            viewHolder.tv_shape.setText("形式: 讲座");
        } else if (train.getShape()==2) {
            viewHolder.tv_shape.setText("形式: 小讲课");
        } else if (train.getShape()==3) {
            viewHolder.tv_shape.setText("形式: 大讲课");
        }

        // A null train time shows as empty, and one shorter than 16 characters is shown whole.
        String trainTime = train.getTrainTime() == null ? "" : train.getTrainTime();
        // For example, a 19-character time keeps its first 16 characters.
        viewHolder.tv_train_time.setText("培训时间: "+trainTime.substring(0, Math.min(16, trainTime.length())));
        viewHolder.tv_train_speaker.setText("主讲人: "+train.getSpeaker());
        viewHolder.tv_content.setText(train.getContent());

        // 图片页面显示
        ArrayList<AttachmentsEntity> imageList = train.getImageList();
        // Only a null list hides the strip; an empty list still shows the strip, but with no
        // thumbnails.
        if (imageList!=null) {
            setPicNew(imageList, viewHolder);
        } else {
            viewHolder.picture_content_hsv.setVisibility(View.GONE);
        }

        return convertView;
    }

    // 图片页面显示 新
    private void setPicNew(ArrayList<AttachmentsEntity> picList, ViewHolder viewHolder) {
        // Held in a final local so the click listeners created in the loop can capture it.
        final ArrayList<AttachmentsEntity> images = picList;

        viewHolder.picture_content_hsv.setVisibility(View.VISIBLE);
        // A recycled row still holds the last record's thumbnails, so they must be removed or the
        // strip would keep growing.
        viewHolder.picture_content_ll.removeAllViews();
        LinearLayout imageItem = null;
        for (int j = 0; j < images.size(); j++) {
            String url = images.get(j).getUrl();

            String urlNew = "";
            // Blank or placeholder paths keep an empty URL but still get an item, so each
            // thumbnail's position matches its index in images.
            if(!StringUtil.isEmpty(url)&&!url.equals("/upload/null") && !url.equals("/upload/")){
                ImageLoaderUtil imageLoaderUtil = ImageLoaderUtil.getInstance();
                // Requests a resized 640 by 400 variant for the thumbnail.
                urlNew = imageLoaderUtil.getQiniuImageSizeUrl(url, 640, 400);
            }

            imageItem = new DynamicCommonUtil(getContext())
                    .getImageViewItem(viewHolder.picture_content_ll, urlNew, images.size());
            // The loop counter j changes on every pass, so it is copied into a final local before
            // the listener captures it.
            final int k = j;
            imageItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    openImageGalleryView(k, images);//传递图片地址列表
                }
            });
            viewHolder.picture_content_ll.addView(imageItem);
        }

    }

    // 打开图片浏览页面
    public void openImageGalleryView(int index, ArrayList<AttachmentsEntity> imgList) {
        // Any exception is only printed, and in that case no gallery opens.
        try {
            List<GalleryImage> sgallerys = new ArrayList<GalleryImage>();
            for (int i = 0; i < imgList.size(); i++) {// 图片列表
                GalleryImage simage = new GalleryImage();
                // Each image gets a full URL from the single-argument overload and a 640 by 400
                // small path, and unlike setPicNew no path is filtered here.
                String qiniuUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgList.get(i).getUrl());
                simage.setUrl(qiniuUrl);
                simage.setSmallPath(ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgList.get(i).getUrl(), 640, 400));
                sgallerys.add(simage);
            }

            Intent intent = new Intent(getContext(), ProductImageGalleryActivity.class);
            // The gallery receives a 1-based position, so tapping the first thumbnail sends 1.
            intent.putExtra("index", index + 1);
            // The list goes into the intent as a Serializable extra, which ArrayList is by itself.
            intent.putExtra("imglist", (Serializable) sgallerys);
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches one row's views and lives in that row's tag between binds.
     */
    public class ViewHolder {
        TextView tv_user_name;
        TextView tv_create_time;
        TextView tv_theme;
        TextView tv_shape;
        TextView tv_train_time;
        TextView tv_train_speaker;
        TextView tv_content;
        HorizontalScrollView picture_content_hsv;
        LinearLayout picture_content_ll;
    }

}
