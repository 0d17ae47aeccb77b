/*
 * Renders a topic card as an optional title bar above a horizontal strip of tiles, one per card
 * detail. On each bind getView clears and rebuilds the strip, and getTopicCardItem inflates,
 * sizes, fills and appends each tile. Images load through Glide with a sized URL from
 * ImageLoaderUtil, and a placeholder is used for empty or bare upload paths. Tapping a tile opens
 * that detail, and tapping the title bar opens the card's more page, both through
 * DynameicParentClass.
 */
package com.garvolix.seekliving.util.dynamicLayout.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.CardListImg;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.dynamicLayout.DynameicParentClass;
import com.garvolix.seekliving.util.image.RoundedCornersImage;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;

/**
 * 横向滑动的话题卡片
 *
 */
public class BaseAdapterHorizontalSmoothItem extends BaseAdapterItem {
    /**
     * Context used by getTopicCardItem for display metrics, inflation and Glide; it must be set
     * through the two-argument constructor before getView runs.
     */
    private Context mContext;
    private Card card;

    public BaseAdapterHorizontalSmoothItem() {
    }

    public BaseAdapterHorizontalSmoothItem(Context context, Card card) {
        mContext = context;
        this.card = card;
    }

    @Override
    public View getView(final Context context, int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.dynamic_layout_horizontalsmooth_topic_card, parent,
                    false);// 新建卡片
            holder = new ViewHolder(convertView);// 缓存
            convertView.setTag(holder);
        } else {// 重复使用卡片
            holder = (ViewHolder) convertView.getTag();
        }

        String visname = card.getVisname();
        String forwordurl = card.getForwordurl();
        // The more label depends on the card's forward URL and is only considered when a title is
        // shown.
        if (!StringUtil.isEmpty(visname)) {
            holder.title_ll.setVisibility(View.VISIBLE);
            holder.title_tv.setText(visname);
            if (!StringUtil.isEmpty(forwordurl)) {
                holder.more_tv.setVisibility(View.VISIBLE);
            } else {
                holder.more_tv.setVisibility(View.GONE);
            }
        } else {// 不显示标题
            holder.title_ll.setVisibility(View.GONE);
        }

        List<CardDetail> configdetail = card.getConfigdetail();
        // A null or empty detail list hides the strip and leaves the title bar without a click
        // listener from this bind.
        if (configdetail != null && configdetail.size() > 0) {
            holder.title_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new DynameicParentClass().openTitleMoreActivity(context,
                            card);
                }
            });

            holder.content_ll.setVisibility(View.VISIBLE);

            // Row views are recycled, so without clearing, each bind would append a second copy of
            // the tiles after the ones from the previous card.
            holder.content_ll.removeAllViews();// 先移除所有子View，再添加新View
            // 遍历集合，拼成布局
            for (int i = 0; i < configdetail.size(); i++) {
                CardDetail cardDetail = configdetail.get(i);
                getTopicCardItem(holder.content_ll, cardDetail);
            }

        } else {
            holder.content_ll.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Each tile is a third of the display less 30dp wide, with a 4:3 aspect ratio. On a 1080px
     * display where dip2px gives 90 for 30, the width is (1080 - 90) / 3 = 330 and the height is
     * 990 / 4 = 247 after integer truncation.
     */
    private void getTopicCardItem(LinearLayout content_ll,
                                  final CardDetail cardDetail) {
        int screenWidth = Tools.getDisplayWidth(mContext);
        int picWidth = (screenWidth - Tools.dip2px(mContext, 30)) / 3;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Inflating with the parent but attachToRoot false gives the view layout params that can
        // be resized before it is added.
        View view = layoutInflater.inflate(
                R.layout.dynamic_layout_item_corners_topic, content_ll, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = picWidth;
        layoutParams.height = picWidth * 3 / 4;
        view.setLayoutParams(layoutParams);
        RoundedCornersImage corners_img = (RoundedCornersImage) view
                .findViewById(R.id.corners_img);
        RoundedCornersImage cover_img = (RoundedCornersImage) view
                .findViewById(R.id.cover_img);
        TextView text_tv = (TextView) view.findViewById(R.id.text_tv);

        List<CardListImg> listimg = cardDetail.getListimg();
        // A detail with a null or empty image list leaves both image views as inflated; each tile
        // is new, so nothing carries over from another card.
        if (listimg != null && listimg.size() > 0) {
            String imgurl = listimg.get(0).getImgurl();
            // Empty URLs and the exact strings "/upload/null" and "/upload/" are treated as having
            // no image, so the placeholder is shown and the cover is hidden.
            if (!StringUtil.isEmpty(imgurl)
                    && !imgurl.equals("/upload/null")
                    && !imgurl.equals("/upload/")) {

                // The image is requested at one third of the display width and 240 through
                // getQiniuImageSizeUrl, with the placeholder shown until it loads.
                int url_w = Tools.getDisplayWidth(mContext) / 3;
                Glide.with(mContext).load(
                        ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(
                                imgurl, url_w, 240))
                        .apply(RequestOptions.placeholderOf(R.drawable.default_image_bg).fitCenter())
                        .into(corners_img);
                cover_img.setVisibility(View.VISIBLE);
            } else {
                corners_img.setImageResource(R.drawable.default_image_bg);
                cover_img.setVisibility(View.GONE);
            }
        }

        // This check runs last, so it decides the cover's final visibility: a tile with a name
        // shows the cover even when the image was missing, and a tile without one hides it even
        // when an image loaded.
        String dataname = cardDetail.getDataname();
        if (!StringUtil.isEmpty(dataname)) {
            text_tv.setText(dataname);
            cover_img.setVisibility(View.VISIBLE);
        } else {
            text_tv.setText("");
            cover_img.setVisibility(View.GONE);
        }

        content_ll.addView(view);

        // The detail is captured per tile, so each tile opens its own entry.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DynameicParentClass().openNewActivity(mContext, cardDetail);
            }
        });

    }

    /**
     * 自定义ViewHold 对控件实例进行缓存
     *
     */
    class ViewHolder {
        LinearLayout title_ll;
        TextView title_tv, more_tv;
        LinearLayout content_ll;

        ViewHolder(View v) {
            title_ll = (LinearLayout) v.findViewById(R.id.title_ll);
            title_tv = (TextView) v.findViewById(R.id.title_tv);
            more_tv = (TextView) v.findViewById(R.id.more_tv);
            content_ll = (LinearLayout) v.findViewById(R.id.content_ll);
        }
    }
}
