/*
 * Shows a card as three image tiles, one large and two smaller, sized from the display width and
 * filled from the card's first three details. Tapping a tile opens that detail. A header made of a
 * title, a "more" link and a triangle marker is hidden for the card key CARD015 and shown
 * otherwise; when shown, tapping the row opens the first detail. Images load through Glide in
 * loadImage. A tile without an image has its Glide request cleared, gets the placeholder drawable
 * and loses its click handler, so a recycled row shows nothing from a previous card. The "more"
 * link opens a further list through DynameicParentClass.openTypeThreeMore.
 */
package com.garvolix.seekliving.util.dynamicLayout.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.CardListImg;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.pullToRefreshList.MyFadeInBitmapDisplayer;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.dynamicLayout.DynameicParentClass;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BaseAdapterThreeItem extends BaseAdapterItem {

    /**
     * The card that supplies the details, the visible name and the card key.
     */
    private Card card;

    public BaseAdapterThreeItem() {

    }

    public BaseAdapterThreeItem(Card card) {
        this.card = card;
    }

    public Card getCard() {
        return card;
    }

    @Override
    public View getView(final Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.dynamic_layout_three_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        try {
            List<CardDetail> configdetail = card.getConfigdetail();
            // Returns early with an empty row when there is no detail; fewer than three details
            // leave the remaining tiles showing the placeholder.
            if (configdetail == null || configdetail.size() <= 0) {
                return convertView;
            }

            // Both values come from the display width. For a 1080 px display, viewWidth is 540 and
            // viewHalfWidth is 270.
            final int viewWidth = Tools.getDisplayWidth(context) / 2;
            final int viewHalfWidth = Tools.getDisplayWidth(context) / 4;

            ViewGroup.LayoutParams one_2 = holder.one_2.getLayoutParams();
            // With a 1080 px display, the large tile becomes 540 wide by 541 tall, and each small
            // tile becomes 540 wide by 270 tall.
            one_2.height = viewWidth + 1;
            one_2.width = viewWidth;
            holder.one_2.setLayoutParams(one_2);

            ViewGroup.LayoutParams two_2 = holder.two_2.getLayoutParams();
            two_2.height = viewHalfWidth;
            two_2.width = viewWidth;
            holder.two_2.setLayoutParams(two_2);

            ViewGroup.LayoutParams three_4 = holder.three_2.getLayoutParams();
            three_4.height = viewHalfWidth;
            three_4.width = viewWidth;
            holder.three_2.setLayoutParams(three_4);

            // The first detail drives the large tile, the title text and the click on the whole
            // row.
            final CardDetail cardDetail1 = configdetail.get(0);

            // Concatenating with "" turns a null visible name into the literal text "null".
            holder.more_action.setText(""+card.getVisname());
            holder.title.setText(""+cardDetail1.getDataname());

            // Half the display width and 360 are passed to ImageLoaderUtil to build the sized
            // image URL used by all three tiles.
            int imgWidth = Tools.getDisplayWidth(context) / 2;
            List<CardListImg> listimg1 = cardDetail1.getListimg();
            // A detail without images shows the placeholder and gets no click handler.
            if (listimg1 != null && listimg1.size() > 0) {
                String qiniuImageSizeUrl = ImageLoaderUtil.getInstance()
                        .getQiniuImageSizeUrl(listimg1.get(0).getImgurl(), imgWidth, 360);
                loadImage(context, qiniuImageSizeUrl, holder.one_2);

                holder.one_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DynameicParentClass().openNewActivity(context, cardDetail1);
                    }
                });
            } else {
                // Clearing the Glide request before setting the placeholder stops a pending load
                // from an earlier bind from replacing it afterwards.
                Glide.with(context).clear(holder.one_2);
                holder.one_2.setImageResource(R.drawable.default_image_bg);
                holder.one_2.setOnClickListener(null);
            }

            // The second and third details are optional and become null when the list is shorter.
            // A null detail takes the placeholder branch.
            final CardDetail cardDetail2 = configdetail.size() > 1 ? configdetail.get(1) : null;
            List<CardListImg> listimg2 = cardDetail2 != null ? cardDetail2.getListimg() : null;
            if (listimg2 != null && listimg2.size() > 0) {
                String qiniuImageSizeUrl = ImageLoaderUtil.getInstance()
                        .getQiniuImageSizeUrl(listimg2.get(0).getImgurl(), imgWidth, 360);
                loadImage(context, qiniuImageSizeUrl, holder.two_2);

                holder.two_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DynameicParentClass().openNewActivity(context, cardDetail2);
                    }
                });
            } else {
                Glide.with(context).clear(holder.two_2);
                holder.two_2.setImageResource(R.drawable.default_image_bg);
                holder.two_2.setOnClickListener(null);
            }

            final CardDetail cardDetail3 = configdetail.size() > 2 ? configdetail.get(2) : null;
            List<CardListImg> listimg3 = cardDetail3 != null ? cardDetail3.getListimg() : null;
            if (listimg3 != null && listimg3.size() > 0) {
                String qiniuImageSizeUrl = ImageLoaderUtil.getInstance()
                        .getQiniuImageSizeUrl(listimg3.get(0).getImgurl(), imgWidth, 360);
                loadImage(context, qiniuImageSizeUrl, holder.three_2);

                holder.three_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DynameicParentClass().openNewActivity(context, cardDetail3);
                    }
                });
            } else {
                Glide.with(context).clear(holder.three_2);
                holder.three_2.setImageResource(R.drawable.default_image_bg);
                holder.three_2.setOnClickListener(null);
            }

            // CARD015 hides the header and removes the row click. Every other key shows the
            // header, positions the triangle and makes a row click open the first detail.
            if ("CARD015".equals(card.getCardkey())) {
                holder.more_action.setVisibility(View.GONE);
                holder.title.setVisibility(View.GONE);
                holder.triangle.setVisibility(View.GONE);
                convertView.setOnClickListener(null);
            } else {
                holder.more_action.setVisibility(View.VISIBLE);
                holder.title.setVisibility(View.VISIBLE);
                holder.triangle.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) holder.triangle.getLayoutParams();
                // The left margin is one_2.mWidth plus a third of three_2.mWidth. For example, if
                // both are 540, the margin is 540 + 180 = 720.
                layout.leftMargin = holder.one_2.mWidth + holder.three_2.mWidth / 3;
                layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                holder.triangle.setLayoutParams(layout);

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DynameicParentClass().openNewActivity(context, cardDetail1);
                    }
                });
            }

            // The "more" handler is set in both branches, including when the link is hidden. It
            // passes the whole card together with the value 2.
            holder.more_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DynameicParentClass().openTypeThreeMore(context, card, 2);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Loads the sized URL with centre cropping, and shows the default image drawable while the
     * request is pending.
     */
    private void loadImage(Context context, String qiniuImageSizeUrl, STGVImageView imageView) {
        Glide.with(context).load(qiniuImageSizeUrl)
            .apply(RequestOptions.placeholderOf(R.drawable.default_image_bg).centerCrop())
            .into(imageView);
    }

    /**
     * When a load finishes with a bitmap, the view is cast to STGVImageView and fades in over 100
     * ms, but only the first time that URI completes. Later completions for the same URI show
     * without the animation.
     */
    private static class AnimateFirstDisplayListener
            extends SimpleImageLoadingListener {

        /**
         * Static, so every listener instance shares it. It is synchronised for access from loader
         * callbacks, and it grows by one entry for each new URI.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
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

    /**
     * Caches the three tiles, the title, the "more" link and the triangle found in the inflated
     * row layout.
     */
    class ViewHolder {
        STGVImageView one_2, two_2, three_2;
        TextView title, more_action;
        ImageView triangle;

        ViewHolder(View view) {
            one_2 = (STGVImageView) view.findViewById(R.id.one_img);
            two_2 = (STGVImageView) view.findViewById(R.id.two_img);
            three_2 = (STGVImageView) view.findViewById(R.id.three_img);
            title = (TextView) view.findViewById(R.id.title);
            more_action = (TextView) view.findViewById(R.id.more_activity);
            triangle = (ImageView) view.findViewById(R.id.triangle);
        }
    }
}
