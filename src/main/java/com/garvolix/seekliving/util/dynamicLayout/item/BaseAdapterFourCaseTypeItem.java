/*
 * Binds one card into a fixed four-slot layout, each slot with a background image, a label, a
 * description and a clickable area. getView reuses the inflated view through the ViewHolder kept
 * in its tag, then walks the card's detail list and writes detail i into slot i + 1 for i from 0
 * to 3, ignoring any later details. Every slot's click opens its detail through
 * DynameicParentClass.openNewActivity, using the context given to the constructor rather than the
 * one passed to getView. Any exception during binding is printed, and the partly bound view is
 * still returned.
 */
package com.garvolix.seekliving.util.dynamicLayout.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.CardListImg;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.dynamicLayout.DynameicParentClass;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;

/**
 * 4种类型的卡片
 */
public class BaseAdapterFourCaseTypeItem extends BaseAdapterItem {

    /**
     * Context kept from construction; image loading, the screen-width lookup for image URLs and
     * every click handler use it, not getView's context argument.
     */
    private Context mContext;
    /**
     * Card whose configdetail list feeds the four slots; the list is read again on every getView
     * call, so changes to it appear on the next bind.
     */
    private Card card;

    /**
     * Stores references only; no views are built until getView runs.
     */
    public BaseAdapterFourCaseTypeItem(Context context, Card card) {
        this.mContext = context;
        this.card = card;

    }


    /**
     * Inflates the layout only when no recycled view is given; otherwise the ViewHolder stored as
     * the view's tag is reused, which requires convertView to come from this same layout.
     */
    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dynamic_layout_four_case_card, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The whole bind is guarded: an exception in one slot stops the loop, leaving earlier
        // slots filled and later ones unchanged, and the view is still returned.
        try {
            List<CardDetail> configdetail = card.getConfigdetail();

            // Only slots with a matching detail are written in this call; for example, with two
            // details only slots 1 and 2 are set, and slots 3 and 4 keep whatever they already
            // held.
            if (configdetail != null && configdetail.size() > 0) {
                for (int i = 0; i < configdetail.size(); i++) {
                    // Declared final so each click listener captures its own detail; the listener
                    // created at i == 2 keeps opening the third detail after the loop has moved
                    // on.
                    final CardDetail cd = configdetail.get(i);
                    String dataname = cd.getDataname();
                    String remarks = cd.getRemarks();
                    // Stays empty when the detail has no images, and the empty string is then
                    // passed to displayImage.
                    String imgUrl = "";
                    if (cd.getListimg() != null && cd.getListimg().size() > 0) {
                        CardListImg listimg = cd.getListimg().get(0);
                        imgUrl = listimg.getImgurl();
                        // Only the detail's first image is used; its URL is rewritten by
                        // getQiniuImageSizeUrl with the screen width and 720 as the size
                        // arguments.
                        imgUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgUrl, Tools.getDisplayWidth(mContext), 720);

                    }
                    // 第一个位置
                    if (i == 0) {
                        ImageLoaderUtil imageLoaderUtil = ImageLoaderUtil.getInstance();
                        imageLoaderUtil.displayImage(mContext, imgUrl, holder.img_bg1, imageLoaderUtil.getOptions());

                        holder.text_lable1.setText(dataname);
                        holder.text_desc_lable1.setText(remarks);
                        // INVISIBLE rather than GONE keeps the description's space in the layout,
                        // so the slot's arrangement does not shift when remarks are missing.
                        if (remarks == null || remarks.equals("")) {
                            holder.text_desc_lable1.setVisibility(View.INVISIBLE);
                        } else {
                            holder.text_desc_lable1.setVisibility(View.VISIBLE);
                        }

                        // Setting the listener replaces any listener left on this view from an
                        // earlier bind.
                        holder.rlayout1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new DynameicParentClass().openNewActivity(mContext, cd);
                            }
                        });
                    }
                    // 第二个位置
                    else if (i == 1) {
                        // Slots two to four repeat slot one's steps, each with its own image,
                        // label, description and clickable layout.
                        ImageLoaderUtil imageLoaderUtil = ImageLoaderUtil.getInstance();
                        imageLoaderUtil.displayImage(mContext, imgUrl, holder.img_bg2, imageLoaderUtil.getOptions());

                        holder.text_lable2.setText(dataname);
                        holder.text_desc_lable2.setText(remarks);

                        if (remarks == null || remarks.equals("")) {
                            holder.text_desc_lable2.setVisibility(View.INVISIBLE);
                        } else {
                            holder.text_desc_lable2.setVisibility(View.VISIBLE);
                        }

                        holder.rlayout2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new DynameicParentClass().openNewActivity(mContext, cd);
                            }
                        });

                    }
                    // 第三个位置
                    else if (i == 2) {
                        ImageLoaderUtil imageLoaderUtil = ImageLoaderUtil.getInstance();
                        imageLoaderUtil.displayImage(mContext, imgUrl, holder.img_bg3, imageLoaderUtil.getOptions());

                        holder.text_lable3.setText(dataname);
                        holder.text_desc_lable3.setText(remarks);

                        if (remarks == null || remarks.equals("")) {
                            holder.text_desc_lable3.setVisibility(View.INVISIBLE);
                        } else {
                            holder.text_desc_lable3.setVisibility(View.VISIBLE);
                        }

                        holder.rlayout3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new DynameicParentClass().openNewActivity(mContext, cd);
                            }
                        });
                    }

                    // 第四个位置
                    else if (i == 3) {
                        ImageLoaderUtil imageLoaderUtil = ImageLoaderUtil.getInstance();
                        imageLoaderUtil.displayImage(mContext, imgUrl, holder.img_bg4, imageLoaderUtil.getOptions());

                        holder.text_lable4.setText(dataname);
                        holder.text_desc_lable4.setText(remarks);

                        if (remarks == null || remarks.equals("")) {
                            holder.text_desc_lable4.setVisibility(View.INVISIBLE);
                        } else {
                            holder.text_desc_lable4.setVisibility(View.VISIBLE);
                        }

                        holder.rlayout4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new DynameicParentClass().openNewActivity(mContext, cd);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only printed; the caller gets no signal that binding stopped early.
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Caches the sixteen child views of the four slots, found once per inflated layout; slot n
     * uses img_bgn, text_lablen, text_desc_lablen and rlayoutn.
     */
    class ViewHolder {
        private ImageView img_bg1;
        private ImageView img_bg2;
        private ImageView img_bg3;
        private ImageView img_bg4;
        private RelativeLayout rlayout1;
        private RelativeLayout rlayout2;
        private RelativeLayout rlayout3;
        private RelativeLayout rlayout4;
        private TextView text_desc_lable1;
        private TextView text_lable1; // 第一个位置
        private TextView text_desc_lable2;
        private TextView text_lable2; // 第二个位置
        private TextView text_desc_lable3;
        private TextView text_lable3; // 第三个位置
        private TextView text_desc_lable4;
        private TextView text_lable4; // 第四个位置

        ViewHolder(View view) {
            img_bg1 = (ImageView) view.findViewById(R.id.img_bg1);
            img_bg2 = (ImageView) view.findViewById(R.id.img_bg2);
            img_bg3 = (ImageView) view.findViewById(R.id.img_bg3);
            img_bg4 = (ImageView) view.findViewById(R.id.img_bg4);
            text_lable1 = (TextView) view.findViewById(R.id.text_lable1);
            text_lable2 = (TextView) view.findViewById(R.id.text_lable2);
            text_lable3 = (TextView) view.findViewById(R.id.text_lable3);
            text_lable4 = (TextView) view.findViewById(R.id.text_lable4);

            text_desc_lable1 = (TextView) view.findViewById(R.id.text_desc_lable1);
            text_desc_lable2 = (TextView) view.findViewById(R.id.text_desc_lable2);
            text_desc_lable3 = (TextView) view.findViewById(R.id.text_desc_lable3);
            text_desc_lable4 = (TextView) view.findViewById(R.id.text_desc_lable4);

            rlayout1 = (RelativeLayout) view.findViewById(R.id.rlayout1);
            rlayout2 = (RelativeLayout) view.findViewById(R.id.rlayout2);
            rlayout3 = (RelativeLayout) view.findViewById(R.id.rlayout3);
            rlayout4 = (RelativeLayout) view.findViewById(R.id.rlayout4);

        }
    }
}
