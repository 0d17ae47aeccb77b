/*
 * Fills each row with an exercise card made of office, post, teacher, phone, project and score
 * lines, plus a horizontal strip of thumbnails. Only the teacher name comes from the row's String;
 * the other texts and the seven image URLs are fixed literals. convert sets visibility and text,
 * and setPicNew rebuilds the strip through getImageViewItem. Tapping a thumbnail passes its index
 * and the whole URL list to openImageGalleryView, which starts the gallery screen. The
 * constructor's Context is used for inflating, Glide loads, sizing and starting the activity.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.GalleryImage;
import com.garvolix.seekliving.product.ProductImageGalleryActivity;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectExercisesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;

    public ProjectExercisesAdapter(Context context) {
        super(R.layout.layout_item_project_exercises);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String dataSource) {
        // BaseViewHolder.setGone shows the view when passed true and makes it GONE when passed
        // false. Here the top spacer is hidden only on the first row.
        if (helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.top_space_view, true);
        } else {
            helper.setGone(R.id.top_space_view, false);
        }

        helper.setText(R.id.office_name_tv, "内科科室");
        //岗位
        helper.setGone(R.id.post_ll, true);
        helper.setText(R.id.post_name_tv, "护士");

        // 带教老师
        helper.setGone(R.id.teaacher_ll, true);
        helper.setText(R.id.teacher_name_tv, dataSource);

        // 电话
        helper.setGone(R.id.teaacher_phone_ll, true);
        helper.setText(R.id.teacher_phone_tv, "18800000000");

        // 项目
        helper.setGone(R.id.project_ll, true);
        helper.setText(R.id.project_name_tv, "心率复苏");

        // The score block is shown and the waiting text is hidden.
        helper.setGone(R.id.score_space_view, true);
        helper.setGone(R.id.office_score_ll, true);
        helper.setText(R.id.score_tv, "90");

        helper.setGone(R.id.score_wait_tv, false);


        // 图片
        List<String> imageUrlList = new ArrayList<>();
        imageUrlList.add("https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1568961661&di=ebbdb6bad98ffa5e9d9d33a9fbb8d26d&src=http://t-1.tuzhan.com/20269520b0b8/c-1/l/2012/11/04/15/3b81cebb24ef47f2aea6916d23a15435.jpg");
        imageUrlList.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1568971747106&di=18dc68a03934f9129448e46775b6b44c&imgtype=0&src=http%3A%2F%2Fwww.qqfengshang.com%2Fuploadfile%2F2014%2F06%2F1%2F20140623034110385.jpg");
        imageUrlList.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1568971747105&di=6c40fd1b7f82e2556a2e65fb9b191bae&imgtype=0&src=http%3A%2F%2Fwww.qqfengshang.com%2Fuploadfile%2F2014%2F07%2F1%2F20140730054352673.jpg");
        imageUrlList.add("https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=3578361210,542030529&fm=26&gp=0.jpg");
        imageUrlList.add("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=1439286520,3938515357&fm=26&gp=0.jpg");
        imageUrlList.add("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=3810956626,21509307&fm=26&gp=0.jpg");
        imageUrlList.add("https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=2142224771,1946614876&fm=26&gp=0.jpg");

        if (imageUrlList.size() > 0) {
            setPicNew(imageUrlList, helper);
        } else {
            helper.setGone(R.id.picture_space_view, false);
            helper.setGone(R.id.picture_content_hsv, false);
        }

    }

    /**
     * Both picture containers are made visible and the strip is emptied before refilling. A
     * recycled row still holds the thumbnails from its previous bind, which would otherwise pile
     * up.
     */
    private void setPicNew(final List<String> images, BaseViewHolder helper) {
        helper.setGone(R.id.picture_space_view, true);
        helper.setGone(R.id.picture_content_hsv, true);
        LinearLayout pictureContentLl = helper.getView(R.id.picture_content_ll);
        pictureContentLl.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            LinearLayout imageViewItem = getImageViewItem(pictureContentLl, images.get(i), images.size());
            // The loop index is copied to a final local so each anonymous listener captures its
            // own position. The URL list becomes an array only when a thumbnail is tapped.
            final int index = i;
            imageViewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openImageGalleryView(index, images.toArray(new String[images.size()]));
                }
            });
            pictureContentLl.addView(imageViewItem);
        }
    }

    public LinearLayout getImageViewItem(LinearLayout root, String url, int size) {
        // The item is inflated against root without being attached, so root supplies the layout
        // params while the caller adds the view.
        LinearLayout v = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_item_home_dynamic_image, root, false);
        v.setPadding(0, 0, Tools.dip2px(mContext, 8), 0);
        ImageView imageView = (ImageView) v.findViewById(R.id.image_iv);

        // Five thumbnails fit across the display width minus 32dp, and each is shrunk by its 8dp
        // right padding. For example, on a 1080px display where dip2px gives 96 for 32 and 24 for
        // 8: (1080 - 96) / 5 = 196, then 196 - 24 = 172px square.
        int width = (Tools.getDisplayWidth(mContext) - Tools.dip2px(mContext, 32)) / 5;
        width = width - Tools.dip2px(mContext, 8);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        imageView.setLayoutParams(layoutParams);

        // A non-empty URL loads as a bitmap with a placeholder, centre-cropped and then rounded by
        // 6px. An empty URL clears any pending Glide request on the ImageView before the default
        // image is set, so an older load cannot overwrite it.
        if (!StringUtil.isEmpty(url)) {
            Glide.with(mContext).asBitmap().load(url).apply(RequestOptions.placeholderOf(R.drawable.default_image_bg).transforms(new CenterCrop(), new RoundedCorners(6))).into(imageView);
        } else {
            Glide.with(mContext).clear(imageView);
            imageView.setImageResource(R.drawable.default_image_bg);
        }
        return v;
    }

    /**
     * 打开图片浏览器
     */
    public void openImageGalleryView(int position, String[] picItems) {
        // Each URL becomes a GalleryImage whose url comes from the one-argument
        // getQiniuImageSizeUrl and whose small path comes from the 640 by 400 variant. The list is
        // cast to Serializable to go into the intent, which ArrayList satisfies.
        try {
            List<Object> imgLst = new ArrayList<Object>();
            for (int i = 0; i < picItems.length; i++) {
                String image1 = null;
                String uri = picItems[i];
                String url = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(uri);
                image1 = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(uri, 640, 400);
                GalleryImage img = new GalleryImage();
                img.setUrl(url);
                img.setSmallPath(image1);
                imgLst.add(img);
            }
            Intent intnt = new Intent(mContext, ProductImageGalleryActivity.class);
            // The gallery receives a 1-based index, so a tap on the first thumbnail sends 1.
            intnt.putExtra("index", position + 1);

            intnt.putExtra("imglist", (Serializable) imgLst);
            mContext.startActivity(intnt);

        } catch (Exception e) {
            // Any exception while building or starting the gallery is only printed, and the list
            // screen stays as it is.
            e.printStackTrace();
        }
    }
}
