/*
 * Renders the first detail of a card as a large image with its name below, plus an optional "more"
 * label. getView first resets the recycled row, then sizes the image view to the display width and
 * loads a sized image URL through ImageLoaderUtil. AnimateFirstDisplayListener fades an image in
 * only the first time its URI completes loading. Tapping the row opens the first detail through
 * DynameicParentClass. Tapping the more label opens a web page when the card's forward type is
 * "html".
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

/**
 * 热门--只显示第一个
 *
 */
public class BaseAdapterImageTitleOneItem extends BaseAdapterItem {

    /**
     * Left null by the no-argument constructor; getView then fails inside the try block and
     * returns the cleared row.
     */
    private Card card;

    public BaseAdapterImageTitleOneItem() {
    }

    public BaseAdapterImageTitleOneItem(Card card) {
        this.card = card;
    }

    @Override
    public View getView(final Context context, int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder = null;

        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.dynamic_layout_img_and_title, parent, false);
            holder = new ViewHolder(convertView);// 缓存
            convertView.setTag(holder);
        } else {// 重复使用
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row still holds the previous card's image, title, label and click handler, so
        // these are reset first; a card with no details then shows a blank, inert row.
        holder.one_img.setImageDrawable(null);
        holder.title.setText("");
        holder.more_action.setVisibility(View.GONE);
        convertView.setOnClickListener(null);

        try {
            // Only entry 0 is shown; the other details are ignored.
            final List<CardDetail> configdetail = card.getConfigdetail();
            if (configdetail != null && configdetail.size() > 0) {
                final CardDetail cardDetail = configdetail.get(0);
                int screenWidth = Tools.getDisplayWidth(context);
                // The image is the display width less 20dp, and the height is computed as width /
                // 5 * 4 with integer division first. For 1020 this gives 204 * 4 = 816, and 1023
                // also gives 816.
                int imageWidth = screenWidth - Tools.dip2px(context, 20);
                holder.one_img.mWidth = imageWidth;
                holder.one_img.mHeight = imageWidth / 5 * 4;

                if (cardDetail != null && cardDetail.getListimg() != null
                        && cardDetail.getListimg().size() > 0) {
                    // The requested image size is half the display width by 360, independent of
                    // the view size set above.
                    int w = screenWidth / 2;
                    loadImage(
                            context,
                            ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(
                                    cardDetail.getListimg().get(0).getImgurl(),
                                    w, 360), holder.one_img);
                } else {
                    loadImage(context, "", holder.one_img);
                }

                // Concatenating "" turns a null name into the text "null" instead of throwing.
                holder.title.setText(cardDetail.getDataname() + "");

                String visname = card.getVisname();
                if (!StringUtil.isEmpty(visname)) {
                    // The more label reuses the card's display name as its text.
                    holder.more_action.setVisibility(View.VISIBLE);
                    holder.more_action.setText(visname);
                    holder.more_action
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The "native" branch is empty. "html" opens the card's
                                    // forward URL with a fixed title string, and any other type
                                    // does nothing.
                                    String forwordtype = card.getForwordtype();
                                    if ("native".equals(forwordtype)) {
                                    } else if ("html".equals(forwordtype)) {
                                        HtmlWebViewActivity.start(context,
                                                card.getForwordurl(),
                                                "\u70ed\u95e8\u66f4\u591a",
                                                "", "");
                                    }
                                }
                            });
                } else {
                    holder.more_action.setVisibility(View.GONE);
                }

                // The first detail is captured, so the whole row opens that entry.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DynameicParentClass dynameicParentClass = new DynameicParentClass();
                        dynameicParentClass.openNewActivity(context, cardDetail);
                    }
                });
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Every load uses ImageLoaderUtil's shared options and a new listener; the fade-in state lives
     * in the listener's static list, not in the instance.
     */
    private void loadImage(Context context, String imageUrl, STGVImageView view) {
        ImageLoaderUtil.getInstance().displayImage(context, imageUrl, view,
                ImageLoaderUtil.getInstance().getOptions(),
                new AnimateFirstDisplayListener());
    }

    private static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {

        /**
         * Static and synchronized, so every row and every loader thread shares one record of URIs
         * already shown; it only grows, with one entry per distinct URI, for the life of the
         * process.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            // A null bitmap neither animates nor records the URI, so a later successful load still
            // fades in.
            if (loadedImage != null) {
                STGVImageView imageView = (STGVImageView) view;
                // contains on a linked list scans every recorded URI, and the check and the add
                // are separate calls, so two simultaneous first loads of one URI can both animate.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    MyFadeInBitmapDisplayer.runAlphaAnimation(imageView, 100);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * 自定义ViewHold 对控件实例进行缓存
     *
     */
    class ViewHolder {
        STGVImageView one_img;
        TextView title;
        TextView more_action;

        ViewHolder(View v) {
            // The more label is looked up by the id more_activity; the casts expect these ids to
            // have these widget types in dynamic_layout_img_and_title.
            one_img = (STGVImageView) v.findViewById(R.id.one_img);
            title = (TextView) v.findViewById(R.id.title);
            more_action = (TextView) v.findViewById(R.id.more_activity);
        }
    }
}
