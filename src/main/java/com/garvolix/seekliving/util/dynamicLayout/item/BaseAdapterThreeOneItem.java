/*
 * Binds a card to a row of three fixed slots, each made of a background image, a label, a
 * description and a clickable container. The slots are filled in order from the card's first three
 * details. Each bind first resets all three slots with clearSlot, so a recycled row keeps nothing
 * from its previous card. It then fills slot i from detail i, using display options taken from
 * ImageLoaderUtil. Image loading and activity launches use the context given to the constructor,
 * while inflation uses the context passed to getView. Clicks open the tapped detail through one
 * DynameicParentClass created per bind.
 */
package com.garvolix.seekliving.util.dynamicLayout.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.dynamicLayout.DynameicParentClass;
import com.garvolix.seekliving.utils.ImageLoaderUtil;

import java.util.List;

public class BaseAdapterThreeOneItem extends BaseAdapterItem {

    /**
     * The context stored at construction, used for every image load and every detail launch made
     * by this item.
     */
    private Context mContext;
    private Card card;
    public BaseAdapterThreeOneItem(Context mContext, Card card) {
        this.mContext = mContext;
        this.card = card;
    }

    @Override
    public View getView(Context context, int paramInt, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.dynamic_layout_three_one_card, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            DisplayImageOptions mOptions = ImageLoaderUtil.getInstance().getOptions();
            final DynameicParentClass parent1 = new DynameicParentClass();
            List<CardDetail> cardDetails = card.getConfigdetail();
            // All three slots are reset before any are filled, because the fill code can hide a
            // description but never shows one again.
            clearSlot(viewHolder.img_bg1, viewHolder.text_lable1, viewHolder.text_desc_lable1, viewHolder.rlayout1, mOptions);
            clearSlot(viewHolder.img_bg2, viewHolder.text_lable2, viewHolder.text_desc_lable2, viewHolder.rlayout2, mOptions);
            clearSlot(viewHolder.img_bg3, viewHolder.text_lable3, viewHolder.text_desc_lable3, viewHolder.rlayout3, mOptions);
            if (cardDetails != null && cardDetails.size() > 0){
                // An index above 2 matches no branch, so details beyond the third are ignored.
                // Fewer than three details leave the remaining slots in their cleared state.
                for (int i = 0; i < cardDetails.size(); i++) {
                    final CardDetail cardDetail = cardDetails.get(i);
                    String dataname = cardDetail.getDataname();
                    String remarks = cardDetail.getRemarks();
                    // When the detail has no image, url stays empty, so the slot receives the same
                    // empty-URL display call that clearSlot makes.
                    String url = "";
                    if (cardDetail.getListimg() != null && cardDetail.getListimg().size() > 0){
                        // The first image URL is passed to ImageLoaderUtil with 720 to get the
                        // sized URL.
                        url = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(cardDetail.getListimg().get(0).getImgurl(), 720);
                    }
                    if (i == 0){
                        ImageLoaderUtil.getInstance().displayImage(mContext, url, viewHolder.img_bg1, mOptions);
                        viewHolder.text_lable1.setText(dataname);
                        viewHolder.text_desc_lable1.setText(remarks);
                        // INVISIBLE rather than GONE keeps the slot's layout height; clearSlot
                        // makes the description visible again at the start of each bind.
                        if (remarks == null || remarks.equals("")){
                            viewHolder.text_desc_lable1.setVisibility(View.INVISIBLE);
                        }
                        viewHolder.rlayout1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                parent1.openNewActivity(mContext, cardDetail);
                            }
                        });
                    } else if (i == 1){
                        ImageLoaderUtil.getInstance().displayImage(mContext, url, viewHolder.img_bg2, mOptions);
                        viewHolder.text_lable2.setText(dataname);
                        viewHolder.text_desc_lable2.setText(remarks);
                        if (remarks == null || remarks.equals("")){
                            viewHolder.text_desc_lable2.setVisibility(View.INVISIBLE);
                        }
                        viewHolder.rlayout2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                parent1.openNewActivity(mContext, cardDetail);
                            }
                        });
                    } else if (i == 2){
                        ImageLoaderUtil.getInstance().displayImage(mContext, url, viewHolder.img_bg3, mOptions);
                        viewHolder.text_lable3.setText(dataname);
                        viewHolder.text_desc_lable3.setText(remarks);
                        if (remarks == null || remarks.equals("")){
                            viewHolder.text_desc_lable3.setVisibility(View.INVISIBLE);
                        }
                        viewHolder.rlayout3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                parent1.openNewActivity(mContext, cardDetail);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Resets one slot: it calls displayImage with an empty URL, clears both texts, shows the
     * description again and removes the container's click handler. It must run before a slot is
     * filled, so that state left from an earlier bind cannot carry over.
     */
    private void clearSlot(ImageView img, TextView label, TextView desc, RelativeLayout layout, DisplayImageOptions options) {
        ImageLoaderUtil.getInstance().displayImage(mContext, "", img, options);
        label.setText("");
        desc.setText("");
        desc.setVisibility(View.VISIBLE);
        layout.setOnClickListener(null);
    }

    /**
     * Caches the three groups of image, label, description and container found in the inflated
     * card layout.
     */
    class ViewHolder {
        private ImageView img_bg1, img_bg2, img_bg3;
        private TextView text_lable1, text_lable2, text_lable3, text_desc_lable1, text_desc_lable2, text_desc_lable3;
        private RelativeLayout rlayout1, rlayout2, rlayout3;


        ViewHolder(View view) {
            img_bg1 = (ImageView) view.findViewById(R.id.img_bg1);
            img_bg2 = (ImageView) view.findViewById(R.id.img_bg2);
            img_bg3 = (ImageView) view.findViewById(R.id.img_bg3);

            text_lable1 = (TextView) view.findViewById(R.id.text_lable1);
            text_lable2 = (TextView) view.findViewById(R.id.text_lable2);
            text_lable3 = (TextView) view.findViewById(R.id.text_lable3);

            text_desc_lable1 = (TextView) view.findViewById(R.id.text_desc_lable1);
            text_desc_lable2 = (TextView) view.findViewById(R.id.text_desc_lable2);
            text_desc_lable3 = (TextView) view.findViewById(R.id.text_desc_lable3);

            rlayout1 = (RelativeLayout) view.findViewById(R.id.rlayout1);
            rlayout2 = (RelativeLayout) view.findViewById(R.id.rlayout2);
            rlayout3 = (RelativeLayout) view.findViewById(R.id.rlayout3);


        }
    }

}
