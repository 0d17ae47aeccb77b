/*
 * Binds ProductInfo items to product grid cells inflated from a given layout with the application
 * context. Each bind sets the sales count, name, price, tryout badge, and a struck-through old
 * price when it differs from the price. Both picture views get half the display width as mWidth
 * and mHeight before the image loads through the shared ImageLoader. A static listener fades each
 * picture in on its first display. Views are cached per cell in a Holder stored in the view tag.
 */
package com.garvolix.seekliving.adapter;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.ProductInfo;
import com.garvolix.seekliving.pullToRefreshList.MyFadeInBitmapDisplayer;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ProductlistAdapter extends BaseAdapter {

    private int                        newPos = 5 * 3 + 4;

    private List<ProductInfo>             mItems = new ArrayList<ProductInfo>();
    /**
     * Inflation uses this application context, so layouts get the application's theme rather than
     * an activity's.
     */
    private Application                mAppContext;
    private int                        layout;
    protected ImageLoader              imageLoader;
    protected DisplayImageOptions      options;

    public ProductlistAdapter(Application context,
            List<ProductInfo> list, int layout) {
        this.mAppContext = context;
        this.mItems = list;
        this.layout = layout;
        this.imageLoader = ImageLoader.getInstance();

        // One placeholder for loading, empty and failed images, with memory and disk caching,
        // exact scaling and RGB_565 bitmaps.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_image_bg)
                .showImageForEmptyUri(R.drawable.default_image_bg)
                .showImageOnFail(R.drawable.default_image_bg).cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false)
                .build();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return null == mItems ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        Holder holder = null;
        final ProductInfo productInfo = mItems.get(position);

        String img = productInfo.getImg();
        // The picture URL at width 640 serves as the cell's tag and is passed to loadImage, which
        // builds a sized URL from it again at half the display width.
        String url = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(img,640);
        if (view == null) {
            holder = new Holder();
            // With a null parent the root's XML layout params are not applied; the list view
            // supplies its defaults.
            view = View.inflate(mAppContext, layout, null);

            holder.news_pic = (STGVImageView) view
                    .findViewById(R.id.news_pic);
            holder.img_bg = (STGVImageView) view
                    .findViewById(R.id.img_bg);
            // 标题
            holder.news_title = (TextView) view
                    .findViewById(R.id.news_title);

            // 价格
            holder.price_txt = (TextView) view
                    .findViewById(R.id.price_txt);

            holder.news_list = (LinearLayout) view.findViewById(R.id.news_list);
            holder.discount = (ImageView) view.findViewById(R.id.discount);
            holder.sales_num = (TextView) view.findViewById(R.id.sales_num);
            holder.old_price = (TextView) view.findViewById(R.id.old_price);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // A non-numeric count throws NumberFormatException; null or non-positive counts show ":0",
        // and "12" shows the sale label plus ":12".
        if( null != productInfo.getPaycount() && Integer.valueOf(productInfo.getPaycount())>0){
            holder.sales_num.setText(mAppContext.getString(R.string.sale_text)+":"+productInfo.getPaycount());
        }else{
            holder.sales_num.setText(mAppContext.getString(R.string.sale_text)+":0");
        }


        holder.news_title.setText(productInfo.getName());

        // getPrice must be non-null; the prices are compared as text, so "10" and "10.0" count as
        // different and show the old price.
        if (productInfo.getPrice().equals(productInfo.getOldPrice())) {
            holder.old_price.setVisibility(View.GONE);
        } else {
            holder.old_price.setVisibility(View.VISIBLE);
            // setFlags sets the paint's flags to strike-through alone, replacing any flags the
            // view had.
            holder.old_price.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG); // 给原价加横线
            holder.old_price.setText("￥" + productInfo.getOldPrice());
        }
        // Each branch below gives both picture views half this width, e.g. 540 on a 1080 px
        // display.
        int display_width = Tools.getDisplayWidth(mAppContext);
        // The tag holds the URL last bound to this cell: the same URL reloads without clearing, a
        // different URL clears the old bitmap first so the previous product's picture is not seen
        // while loading, and no tag means a new cell.
        if (holder.news_pic.getTag() != null) {
            if (holder.news_pic.getTag().equals(url)) {

                holder.news_pic.mWidth = display_width / 2;
                holder.news_pic.mHeight = display_width / 2;
                holder.img_bg.mWidth = display_width / 2;
                holder.img_bg.mHeight = display_width / 2;
                holder.news_pic.setTag(url);
                loadImage(url, holder.news_pic);
            } else {

                holder.news_pic.mWidth = display_width / 2;
                holder.news_pic.mHeight = display_width / 2;
                holder.img_bg.mWidth = display_width / 2;
                holder.img_bg.mHeight = display_width / 2;
                holder.news_pic.setImageBitmap(null);
                holder.news_pic.setTag(url);
                loadImage(url, holder.news_pic);
            }
        } else {

            holder.news_pic.mWidth = display_width / 2;
            holder.news_pic.mHeight = display_width / 2;
            holder.img_bg.mWidth = display_width / 2;
            holder.img_bg.mHeight = display_width / 2;

            holder.news_pic.setTag(url);
            loadImage(url, holder.news_pic);
        }
        // A price of "0" clears the text, so a recycled cell does not show an earlier
        // product's price.
        if (!productInfo.getPrice().equals("0")) {
            holder.price_txt.setText("￥" + productInfo.getPrice());
        } else {
            holder.price_txt.setText("");
        }

        // Non-numeric tryout values throw; INVISIBLE hides the badge but, unlike GONE, keeps its
        // space in the layout.
        if (productInfo.getTryout()!= null&& Integer.valueOf(productInfo.getTryout()) > 0 ) {
            holder.discount.setVisibility(View.VISIBLE);
        }  else {
            holder.discount.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * Builds the sized URL at half the display width (540 on a 1080 px display) and attaches the
     * first-display fade listener.
     */
    public void loadImage(String imgurl, STGVImageView imageView) {
        int display_width = Tools.getDisplayWidth(mAppContext);
        imageLoader.displayImage(ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgurl, display_width / 2), imageView, options,
                animateFirstListener);
    }

    /**
     * View references found once per inflated cell and reused through the cell's tag.
     */
    class Holder {
        STGVImageView  news_pic;
        STGVImageView  img_bg;
        TextView       like_txt;
        /** 标题 */
        TextView       news_title;
        /** 打折价格 */
        TextView       price_txt;
        /** 原价 */
        TextView       old_price;
        /**
         * 现货销售
         */
        TextView sales_num;
        LinearLayout   news_list;
        /** 限 |打折图片 */
        ImageView      discount;

    }

    /**
     * 图片首次显示时通过 MyFadeInBitmapDisplayer 渐显
     */
    private static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {
        /**
         * Static, so every listener instance shares one record of faded-in URIs; entries are only
         * added, never removed here.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                Bitmap loadedImage) {
            // Only the first completed load of each URI fades in, with duration argument 100;
            // later loads of that URI show at once.
            if (loadedImage != null) {
                STGVImageView imageView = (STGVImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    MyFadeInBitmapDisplayer.runAlphaAnimation(imageView, 100);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

}
