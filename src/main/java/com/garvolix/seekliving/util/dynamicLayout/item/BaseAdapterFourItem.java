/*
 * Renders a card as a header title plus up to four image tiles with captions, tile k being shown
 * only when the card's detail list has more than k entries. getView computes one size for all four
 * tiles from the screen width, loads each tile's first image through ImageLoaderUtil, and tags
 * each tile with its detail so its click listener reads that detail back from the view and opens
 * it via DynameicParentClass. Images fade in only the first time a URI completes loading through
 * this class, tracked by a static list in AnimateFirstDisplayListener. Binding errors are caught
 * and printed.
 */
package com.garvolix.seekliving.util.dynamicLayout.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.CardListImg;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.pullToRefreshList.MyFadeInBitmapDisplayer;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.dynamicLayout.DynameicParentClass;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BaseAdapterFourItem extends BaseAdapterItem {
    /**
     * Source of the tiles and header; the no-argument constructor leaves it null, in which case
     * getView's first access throws inside the try and the inflated view is returned unbound.
     */
    private Card card;

    public BaseAdapterFourItem() {
    }

    public BaseAdapterFourItem(Card card) {
        this.card = card;
    }

    /**
     * Reuses the ViewHolder stored on a recycled view; every tile, caption and the header get
     * their visibility set in both branches, so a recycled view does not keep tiles from a longer
     * earlier list.
     */
    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dynamic_layout_four_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            List<CardDetail> list = card.getConfigdetail();
            int disPlayWidth = Tools.getDisplayWidth(context);
            // Example: on a 1080 px screen where 21 dp is 63 px, this gives (1080 - 63) / 2 = 508
            // px, the integer division dropping the half pixel.
            int imgViewWidth = (disPlayWidth - Tools.dip2px(context, 21)) / 2;//扣除间距后两列平分
            // All four tiles get the same value for mWidth and mHeight, even those that are hidden
            // below.
            holder.one.mHeight = imgViewWidth;
            holder.one.mWidth = imgViewWidth;
            holder.two.mHeight = imgViewWidth;
            holder.two.mWidth = imgViewWidth;
            holder.three.mHeight = imgViewWidth;
            holder.three.mWidth = imgViewWidth;
            holder.four.mHeight = imgViewWidth;
            holder.four.mWidth = imgViewWidth;


            // Slot 1 exists only if the list has at least one entry; the later slots repeat these
            // steps with indexes 1, 2 and 3 and size checks of > 1, > 2 and > 3.
            if (list != null && list.size() > 0) {
                holder.one.setVisibility(View.VISIBLE);
                holder.title_01.setVisibility(View.VISIBLE);
                if (list.get(0).getListimg() != null && list.get(0).getListimg().size() > 0) {
                    // The requested image width is half the screen, not the tile width computed
                    // above; on a 1080 px screen getQiniuImageSizeUrl receives 540 and 360.
                    int imgWidth = (disPlayWidth / 2);
                    String imgurl = list.get(0).getListimg().get(0).getImgurl();
                    imgurl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgurl, imgWidth, 360);
                    loadImage(context, imgurl, holder.one);

                } else {
                    // Details without images still go through loadImage, with an empty URI.
                    loadImage(context, "", holder.one);
                }
                // The detail travels on the view's tag, and the listener reads it back from v at
                // click time, so whatever the tag holds when tapped decides which detail opens.
                holder.one.setTag(list.get(0));
                holder.one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CardDetail cardDetail = (CardDetail) v.getTag();
                        new DynameicParentClass().openNewActivity(context, cardDetail);
                    }
                });

                // Captions are hidden with GONE when StringUtil.isEmpty reports the name empty,
                // which removes their space from the layout.
                String title_01 = list.get(0).getDataname();
                if (!StringUtil.isEmpty(title_01)) {
                    holder.title_01.setVisibility(View.VISIBLE);
                    holder.title_01.setText(title_01);
                } else {
                    holder.title_01.setVisibility(View.GONE);
                }
            } else {
                // With no entries, the tile and its caption are both removed from the layout.
                holder.one.setVisibility(View.GONE);
                holder.title_01.setVisibility(View.GONE);
            }

            if (list != null && list.size() > 1) {
                holder.two.setVisibility(View.VISIBLE);
                holder.title_02.setVisibility(View.VISIBLE);
                if (list.get(1).getListimg() != null && list.get(1).getListimg().size() > 0) {
                    int imgWidth = (disPlayWidth / 2);
                    String imgurl = list.get(1).getListimg().get(0).getImgurl();
                    imgurl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgurl, imgWidth, 360);
                    loadImage(context, imgurl, holder.two);
                } else {
                    loadImage(context, "", holder.two);
                }
                holder.two.setTag(list.get(1));
                holder.two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CardDetail cardDetail = (CardDetail) v.getTag();
                        new DynameicParentClass().openNewActivity(context, cardDetail);
                    }
                });

                String title_01 = list.get(1).getDataname();
                if (!StringUtil.isEmpty(title_01)) {
                    holder.title_02.setVisibility(View.VISIBLE);
                    holder.title_02.setText(title_01);
                } else {
                    holder.title_02.setVisibility(View.GONE);
                }
            } else {
                holder.two.setVisibility(View.GONE);
                holder.title_02.setVisibility(View.GONE);
            }
            if (list != null && list.size() > 2) {
                holder.three.setVisibility(View.VISIBLE);
                holder.title_03.setVisibility(View.VISIBLE);

                if (list.get(2).getListimg() != null && list.get(2).getListimg().size() > 0) {
                    int imgWidth = (disPlayWidth / 2);
                    String imgurl = list.get(2).getListimg().get(0).getImgurl();
                    imgurl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgurl, imgWidth, 360);
                    loadImage(context, imgurl, holder.three);
                } else {
                    loadImage(context, "", holder.three);
                }
                holder.three.setTag(list.get(2));
                holder.three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CardDetail cardDetail = (CardDetail) v.getTag();
                        new DynameicParentClass().openNewActivity(context, cardDetail);
                    }
                });

                String title_01 = list.get(2).getDataname();
                if (!StringUtil.isEmpty(title_01)) {
                    holder.title_03.setVisibility(View.VISIBLE);
                    holder.title_03.setText(title_01);
                } else {
                    holder.title_03.setVisibility(View.GONE);
                }
            } else {
                holder.three.setVisibility(View.GONE);
                holder.title_03.setVisibility(View.GONE);
            }
            if (list != null && list.size() > 3) {
                holder.four.setVisibility(View.VISIBLE);
                holder.title_04.setVisibility(View.VISIBLE);

                if (list.get(3).getListimg() != null && list.get(3).getListimg().size() > 0) {
                    int imgWidth = (disPlayWidth / 2);
                    String imgurl = list.get(3).getListimg().get(0).getImgurl();
                    imgurl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgurl, imgWidth, 360);
                    loadImage(context, imgurl, holder.four);
                } else {
                    loadImage(context, "", holder.four);
                }
                holder.four.setTag(list.get(3));
                holder.four.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CardDetail cardDetail = (CardDetail) v.getTag();
                        new DynameicParentClass().openNewActivity(context, cardDetail);
                    }
                });
                String title_01 = list.get(3).getDataname();
                if (!StringUtil.isEmpty(title_01)) {
                    holder.title_04.setVisibility(View.VISIBLE);
                    holder.title_04.setText(title_01);
                } else {
                    holder.title_04.setVisibility(View.GONE);
                }

            } else {
                holder.four.setVisibility(View.GONE);
                holder.title_04.setVisibility(View.GONE);
            }

            // The header text comes from the card's visname; when that is empty, the header is
            // GONE.
            String title = card.getVisname();
            if (!StringUtil.isEmpty(title)) {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(title);
                holder.title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The forward type is read at click time, so it reflects the card as it is
                        // when tapped.
                        String target = card.getForwordtype();
                        // A native target does nothing here; only html opens a page, and any other
                        // value, null included, is ignored.
                        if ("native".equals(target)) {

                        } else if ("html".equals(target)) {
                            // The URL is passed on as read; the two trailing arguments to start
                            // are empty strings.
                            String url = card.getForwordurl();
                            HtmlWebViewActivity.start(context, url, "热门更多", "", "");
                        }
                    }
                });
            } else {
                holder.title.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Errors are printed only, and the view is returned in whatever state binding reached.
            e.printStackTrace();
        }


        return convertView;
    }

    /**
     * Every tile load goes through the one animateFirstListener, so the first-display fade rule
     * below applies to all four tiles.
     */
    private void loadImage(Context context, String avatar, STGVImageView imageView) {
        ImageLoaderUtil.getInstance().displayImage(context, avatar, imageView, ImageLoaderUtil.getInstance()
                .getOptions(), animateFirstListener);
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        /**
         * Static and synchronized, so it spans every instance of this class and accepts callbacks
         * from any thread; each URI is added once, after its first fade.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A completion with no bitmap neither animates nor records the URI, so a later
            // successful load can still fade in.
            if (loadedImage != null) {
                STGVImageView imageView = (STGVImageView) view;
                // contains on a LinkedList scans every URI recorded so far.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // Only the first successful display of a URI fades; later displays of the same
                    // URI, such as when a tile is bound again, show the image without the alpha
                    // animation.
                    MyFadeInBitmapDisplayer.runAlphaAnimation(imageView, 100);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * One listener per item, but its record lives in the static list, so separate items share the
     * first-display history.
     */
    private AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Holds the nine child views found once per inflated layout: the header title and a tile and
     * caption for each of the four slots.
     */
    class ViewHolder {
        TextView title_01;
        STGVImageView one;
        TextView title_02;
        STGVImageView two;
        TextView title_03;
        STGVImageView three;
        TextView title_04;
        STGVImageView four;
        TextView title;

        ViewHolder(View view) {
            one = (STGVImageView) view.findViewById(R.id.one_img);
            two = (STGVImageView) view.findViewById(R.id.two_img);
            three = (STGVImageView) view.findViewById(R.id.three_img);
            four = (STGVImageView) view.findViewById(R.id.four_img);
            title = (TextView) view.findViewById(R.id.title);
            title_01 = (TextView) view.findViewById(R.id.title_01);
            title_02 = (TextView) view.findViewById(R.id.title_02);
            title_03 = (TextView) view.findViewById(R.id.title_03);
            title_04 = (TextView) view.findViewById(R.id.title_04);
        }
    }
}
