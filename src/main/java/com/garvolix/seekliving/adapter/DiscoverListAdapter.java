/*
 * Binds HomeAttention items to grid cells inflated from a caller-supplied layout, and keeps each
 * cell's view lookups in a Holder stored in the view tag. For a shown item it makes the product
 * image a square of about half the display width. It loads the first picture and the poster's
 * avatar through the shared ImageLoader, and sets the texts and three tap handlers. Tapping the
 * avatar opens PersonalSpaceActivity and tapping the picture opens DynamicDetailsActivity. Tapping
 * the like icon only posts an event on the default EventBus, so its effect depends on a
 * subscriber.
 */
package com.garvolix.seekliving.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.moguding_3_0.activity.PersonalSpaceActivity;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.pullToRefreshList.MyFadeInBitmapDisplayer;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.image.RoundedCornersImage;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Grid adapter for the discover feed. It fills a cell only for items whose tag is "1" or "5". For
 * any other tag the cell is cleared.
 */
public class DiscoverListAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with its argument, which may be null; getCount then
     * reports zero rows.
     */
    private List<HomeAttention>        mItems = new ArrayList<HomeAttention>();
    private Context                    mContext;
    /**
     * Layout resource inflated for each new cell; it must contain the ids looked up below, and
     * product_img must sit in a RelativeLayout because getView casts its layout params.
     */
    private int                        layout;
    protected ImageLoader              imageLoader;
    protected DisplayImageOptions      options;

    public DiscoverListAdapter(Context context,
            List<HomeAttention> list, int layout) {
        mContext = context;
        this.mItems = list;
        this.layout = layout;
        this.imageLoader = ImageLoader.getInstance();

        // Used by loadImage for product pictures: one placeholder for loading, empty URI and
        // failure, caching in memory and on disk, exact scaling to the view, and RGB_565 at two
        // bytes per pixel instead of four.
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
        return null == mItems ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int index) {
        // Positions outside 0 to getCount() - 1 throw IndexOutOfBoundsException from the list.
        return mItems.get(index);
    }

    @Override
    public long getItemId(int index) {
        // Ids follow positions, so an item's id changes when items before it are inserted or
        // removed.
        return index;
    }

    /**
     * The else branch at the end clears the images, texts and tap listeners that the shown-item
     * branch sets, so a recycled cell keeps nothing of its previous item.
     */
    @Override
    public View getView(final int index, View view, ViewGroup arg2) {
        Holder holder = null;
        final HomeAttention hotInfo = mItems.get(index);
        if (view == null) {
            holder = new Holder();

            // Passing the parent with attachToRoot false applies the layout's XML layout params
            // while leaving attachment to the list view.
            view = LayoutInflater.from(mContext).inflate(layout, arg2, false);

            holder.user_img = (RoundedCornersImage) view
                    .findViewById(R.id.user_img);
            holder.user_name = (TextView) view
                    .findViewById(R.id.user_name);
            holder.product_img = (STGVImageView) view
                    .findViewById(R.id.product_img);
            holder.like_txt = (TextView) view
                    .findViewById(R.id.like_txt);
            // 赞赏
            holder.like_img = (ImageView) view
                    .findViewById(R.id.like_img);

            holder.content = (TextView) view
                    .findViewById(R.id.content);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // Pixel width that sizes the cell, e.g. a 1080 px display gives a 528 by 528 product view
        // (1080 / 2 - 12) and a requested picture width of 540.
        int width = Tools.getDisplayWidth(mContext);
        // Captured as finals for the anonymous listeners below; each bind replaces those
        // listeners, so a recycled cell's handlers use its current item.
        final String islike = hotInfo.getIslike();
        final String ppid = hotInfo.getPpkid();
        final String pkid = hotInfo.getPkid();
        final String tag = hotInfo.getTag();
        final String pubid = hotInfo.getSourceid();
        if ("1".equals(tag) || "5".equals(tag)) {
            // 图片
            RelativeLayout.LayoutParams svp = (RelativeLayout.LayoutParams) holder.product_img
                    .getLayoutParams();
            svp.width = width / 2 - 12;
            svp.height = width / 2 - 12;
            holder.product_img.setLayoutParams(svp);
            // The "pic" entry of the filtered result is cast to a list of Picmlist, and only its
            // first picture is shown.
            List<Picmlist> piclist = (ArrayList<Picmlist>) StringUtil.filterDynamicList(hotInfo.getPicmlist()).get("pic");
            // The URL asks for width / 2 by 360, e.g. 540 by 360 on a 1080 px display, while the
            // view itself is square; EXACTLY scaling fits the decoded bitmap to the view.
            int img_w = width / 2;
            int img_h = 360;
            // With no pictures, the empty-URI image is shown.
            if (null != piclist && piclist.size() > 0) {
                String imgurl = piclist.get(0).getImgurl();
                loadImage(ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgurl, img_w, img_h),
                        holder.product_img);
            } else {
                loadImage(null, holder.product_img);
            }
            // Avatar requested at 50 dp converted to pixels, and shown with the shared header
            // options rather than this adapter's options.
            String user_img_url = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(hotInfo.getHeadimg(),Tools.dip2px(mContext, 50));
            imageLoader.displayImage(user_img_url, holder.user_img, ImageLoaderUtil.getInstance().getHeaderOptions());
            String name = hotInfo.getPfname();
            holder.user_name.setText(name);
            String title = hotInfo.getTitle();
            // With an empty source title only the title shows; otherwise the source name and
            // source title follow "//@", e.g. "Nice", "Ann", "Look" gives "Nice//@AnnLook".
            if (null == hotInfo.getSourcetitle() || "".equals(hotInfo.getSourcetitle())) {
                holder.content.setText(title);
            } else {
                holder.content.setText(title + "//@" + hotInfo.getSourcepfname() + hotInfo.getSourcetitle());
            }

            holder.user_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent details = null;
                    // 进入个人空间页面
                    details = new Intent(mContext, PersonalSpaceActivity.class);
                    Bundle extras = new Bundle();
                    // The poster's id goes under the "userId" extra.
                    details.putExtra("userId", hotInfo.getPfid());
                    details.putExtras(extras);
                    mContext.startActivity(details);
                }
            });
            // islike must be non-null for a shown item; "1" selects the liked icon and any other
            // value the unliked one.
            if (islike.equals("1")) {
                holder.like_img.setImageResource(R.drawable.icon_discover_like);
            } else {
                holder.like_img.setImageResource(R.drawable.icon_discover_unlike);
            }
            // The tap changes no state here: the event carries position, current like flag,
            // product id, item id and tag "recommentlistlike", so the icon changes only when the
            // data is updated and rebound.
            holder.like_img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    Event.HometItemPayClickEvent event = new Event.HometItemPayClickEvent();
                    event.setIndex(index);
                    event.setLiketag(islike);
                    event.setProductid(ppid);
                    event.setPkid(pkid);
                    if (tag.equals("2")) {
                        event.setType("publish");
                    } else {
                        event.setType("publish");
                    }
                    event.setTag("recommentlistlike");
                    EventBus.getDefault().post(event);

                }
            });
            holder.product_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The detail page gets the source id as "pubid", the item id as "pkid" and the
                    // list position as "index".
                    Intent intent = new Intent(mContext, DynamicDetailsActivity.class);
                    intent.putExtra("pubid", pubid);
                    intent.putExtra("pkid", pkid);
                    intent.putExtra("index", index);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // A null URI shows the empty-URI placeholder and replaces any load still pending for
            // this view.
            loadImage(null, holder.product_img);
            // Cancelling the avatar's pending load stops a request started for the previous item
            // from drawing into this cleared cell.
            imageLoader.cancelDisplayTask(holder.user_img);
            holder.user_img.setImageDrawable(null);
            holder.like_img.setImageDrawable(null);
            holder.user_name.setText("");
            holder.content.setText("");
            holder.user_img.setOnClickListener(null);
            holder.like_img.setOnClickListener(null);
            holder.product_img.setOnClickListener(null);
        }

        return view;
    }

    /**
     * Loads with this adapter's options and no listener; a null URL shows the placeholder.
     */
    public void loadImage(String imgurl, STGVImageView imageView) {
        imageLoader.displayImage(imgurl, imageView, options);
    }

    /**
     * View references found once per inflated cell and reused through the cell's tag.
     */
    class Holder {
        /**
         * 分享者头像
         */
        RoundedCornersImage user_img;
        /**
         * 分享者姓名
         */
        TextView            user_name;
        /**
         * 分享产品
         */
        STGVImageView       product_img;
        /**
         * 赞数量
         */
        TextView            like_txt;
        /**
         * 赞图片
         */
        ImageView           like_img;
        /**
         * 内容
         */
        TextView            content;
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
            // A null bitmap skips the fade; the first completed load of each URI runs the alpha
            // animation with argument 100, and later loads of that URI show at once.
            if (loadedImage != null) {
                // The cast requires the listener to be used only with STGVImageView targets.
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
