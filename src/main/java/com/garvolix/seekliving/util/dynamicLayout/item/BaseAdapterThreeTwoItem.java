/*
 * Binds one card's detail entries into six fixed slots, each an image, a title, a description and
 * a clickable container. getView inflates dynamic_layout_three_two_card only when no view is given
 * for reuse, and caches its views in a ViewHolder kept as the view tag. Each bind first resets all
 * six slots through clearSlot. It then fills slot i + 1 from entry i, loading the entry's first
 * image and wiring a tap to DynameicParentClass.openNewActivity. The card and context come from
 * the constructor, and errors during binding are printed rather than thrown.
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
import com.garvolix.seekliving.dataobject.CardListImg;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.dynamicLayout.DynameicParentClass;
import com.garvolix.seekliving.utils.ImageLoaderUtil;

import java.util.List;

public class BaseAdapterThreeTwoItem extends BaseAdapterItem {

    /**
     * Card whose detail entries fill the slots; getView reads it on every bind, so this item only
     * ever shows the card it was built with.
     */
    private Card card;
    /**
     * Context fixed at construction; image loads, slot clearing and click navigation use it rather
     * than the context passed to getView.
     */
    private Context mContext;

    /**
     * Leaves card and mContext null; getView reads both, and a null card throws at
     * card.getConfigdetail(), which the catch block prints before the view is returned.
     */
    public BaseAdapterThreeTwoItem() {}

    public BaseAdapterThreeTwoItem(Context mContext, Card notice) {
        this.mContext = mContext;
        this.card = notice;
    }

    @Override
    public View getView(Context context, final int position, View view, ViewGroup parent) {
        // A recycled view brings its ViewHolder back through the tag, so every bind must reset
        // whatever the previous bind set on these views.
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.dynamic_layout_three_two_card, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        try {
            // One instance per bind, captured by every slot listener created below.
            final DynameicParentClass dynameicParentClass = new DynameicParentClass();
            // Shared by the loads of all filled slots; clearSlot loads without these options.
            final DisplayImageOptions optionsLogo = ImageLoaderUtil.getInstance().getOptions();
            // Every slot is cleared first, so a null or empty detail list leaves all slots empty.
            clearSlot(holder.img_bg1, holder.text_lable1, holder.text_desc_lable1, holder.rlayout1);
            clearSlot(holder.img_bg2, holder.text_lable2, holder.text_desc_lable2, holder.rlayout2);
            clearSlot(holder.img_bg3, holder.text_lable3, holder.text_desc_lable3, holder.rlayout3);
            clearSlot(holder.img_bg4, holder.text_lable4, holder.text_desc_lable4, holder.rlayout4);
            clearSlot(holder.img_bg5, holder.text_lable5, holder.text_desc_lable5, holder.rlayout5);
            clearSlot(holder.img_bg6, holder.text_lable6, holder.text_desc_lable6, holder.rlayout6);
            List<CardDetail> detailList = card.getConfigdetail();
            if (detailList != null && detailList.size() > 0 ) {
                // Entry i fills slot i + 1, so only the first six entries show. With four entries,
                // slots 1 to 4 get data and listeners, while 5 and 6 stay as clearSlot left them:
                // blank and not clickable.
                for (int i = 0; i < detailList.size(); i++) {
                    // Final so that this slot's click listener captures this entry rather than a
                    // later one.
                    final CardDetail cd = detailList.get(i);
                    String dataname = cd.getDataname();
                    String remarks = cd.getRemarks();
                    // Stays empty when the entry has no images, so the slot loads the same empty
                    // URL that clearSlot used.
                    String imgUrl = "";
                    if (cd.getListimg() != null && cd.getListimg().size() > 0) {
                        // Only the entry's first image is used, passed through
                        // getQiniuImageSizeUrl with 720 before loading.
                        imgUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(((CardListImg) cd.getListimg().get(0)).getImgurl(), 720);
                    }

                    if (i == 0) {
                        ImageLoaderUtil.getInstance().displayImage(mContext, imgUrl, holder.img_bg1, optionsLogo);
                        holder.text_lable1.setText(dataname);
                        holder.text_desc_lable1.setText(remarks);
                        if (remarks == null || remarks.equals("")) {
                            // clearSlot makes the description visible again at the start of
                            // each bind.
                            holder.text_desc_lable1.setVisibility(View.INVISIBLE);
                        }

                        // Replaces the listener that clearSlot removed at the start of this bind.
                        holder.rlayout1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dynameicParentClass.openNewActivity(mContext, cd);
                            }
                        });
                    } else if (i == 1) {
                        ImageLoaderUtil.getInstance().displayImage(mContext, imgUrl, holder.img_bg2, optionsLogo);
                        holder.text_lable2.setText(dataname);
                        holder.text_desc_lable2.setText(remarks);
                        if (remarks == null || remarks.equals("")) {
                            holder.text_desc_lable2.setVisibility(View.INVISIBLE);
                        }

                        holder.rlayout2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dynameicParentClass.openNewActivity(mContext, cd);
                            }
                        });
                    } else if (i == 2) {
                        ImageLoaderUtil.getInstance().displayImage(mContext, imgUrl, holder.img_bg3, optionsLogo);
                        holder.text_lable3.setText(dataname);
                        holder.text_desc_lable3.setText(remarks);
                        if (remarks == null || remarks.equals("")) {
                            holder.text_desc_lable3.setVisibility(View.INVISIBLE);
                        }

                        holder.rlayout3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dynameicParentClass.openNewActivity(mContext, cd);
                            }
                        });
                    } else if (i == 3) {
                        ImageLoaderUtil.getInstance().displayImage(mContext, imgUrl, holder.img_bg4, optionsLogo);
                        holder.text_lable4.setText(dataname);
                        holder.text_desc_lable4.setText(remarks);
                        if (remarks == null || remarks.equals("")) {
                            holder.text_desc_lable4.setVisibility(View.INVISIBLE);
                        }

                        holder.rlayout4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dynameicParentClass.openNewActivity(mContext, cd);
                            }
                        });
                    } else if (i == 4) {
                        ImageLoaderUtil.getInstance().displayImage(mContext, imgUrl, holder.img_bg5, optionsLogo);
                        holder.text_lable5.setText(dataname);
                        holder.text_desc_lable5.setText(remarks);
                        if (remarks == null || remarks.equals("")) {
                            holder.text_desc_lable5.setVisibility(View.INVISIBLE);
                        }

                        holder.rlayout5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dynameicParentClass.openNewActivity(mContext, cd);
                            }
                        });
                    } else if (i == 5) {
                        ImageLoaderUtil.getInstance().displayImage(mContext, imgUrl, holder.img_bg6, optionsLogo);
                        holder.text_lable6.setText(dataname);
                        holder.text_desc_lable6.setText(remarks);
                        if (remarks == null || remarks.equals("")) {
                            holder.text_desc_lable6.setVisibility(View.INVISIBLE);
                        }

                        holder.rlayout6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dynameicParentClass.openNewActivity(mContext, cd);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            // A failure part way through leaves the slots before the failing entry bound and those
            // after it as cleared. For example, an exception on the third entry shows slots 1 and
            // 2 filled and slots 4 to 6 blank.
            e.printStackTrace();
        }

        // The view is returned even after a failure, so the caller always gets a row back.
        return view;
    }

    /**
     * Resets one slot to its unbound state: empty image URL, empty title and description,
     * description visible, and no click listener. getView runs this for all six slots before
     * binding, so nothing from a recycled view's previous card remains.
     */
    private void clearSlot(ImageView img, TextView lable, TextView desc, RelativeLayout layout) {
        ImageLoaderUtil.getInstance().displayImage(mContext, "", img);
        lable.setText("");
        desc.setText("");
        desc.setVisibility(View.VISIBLE);
        layout.setOnClickListener(null);
    }

    /**
     * Holds the 24 views of the six slots, looked up once per inflated view; slot n uses img_bgn,
     * text_lablen, text_desc_lablen and rlayoutn.
     */
    class ViewHolder {

        private ImageView  img_bg1;
        private ImageView  img_bg2;
        private ImageView  img_bg3;
        private ImageView  img_bg4;
        private ImageView  img_bg5;
        private ImageView  img_bg6;

        private TextView text_lable1;
        private TextView text_lable2;
        private TextView text_lable3;
        private TextView text_lable4;
        private TextView text_lable5;
        private TextView text_lable6;

        private TextView text_desc_lable1;
        private TextView text_desc_lable2;
        private TextView text_desc_lable3;
        private TextView text_desc_lable4;
        private TextView text_desc_lable5;
        private TextView text_desc_lable6;

        private RelativeLayout rlayout1;
        private RelativeLayout rlayout2;
        private RelativeLayout rlayout3;
        private RelativeLayout rlayout4;
        private RelativeLayout rlayout5;
        private RelativeLayout rlayout6;

        /**
         * Each id must exist in dynamic_layout_three_two_card; a missing one leaves its field
         * null, and the first use of that field throws inside getView's try block.
         */
        public ViewHolder(View view) {
            img_bg1     = (ImageView) view.findViewById(R.id.img_bg1);
            img_bg2     = (ImageView) view.findViewById(R.id.img_bg2);
            img_bg3     = (ImageView) view.findViewById(R.id.img_bg3);
            img_bg4     = (ImageView) view.findViewById(R.id.img_bg4);
            img_bg5     = (ImageView) view.findViewById(R.id.img_bg5);
            img_bg6     = (ImageView) view.findViewById(R.id.img_bg6);

            text_lable1     = (TextView) view.findViewById(R.id.text_lable1);
            text_lable2     = (TextView) view.findViewById(R.id.text_lable2);
            text_lable3     = (TextView) view.findViewById(R.id.text_lable3);
            text_lable4     = (TextView) view.findViewById(R.id.text_lable4);
            text_lable5     = (TextView) view.findViewById(R.id.text_lable5);
            text_lable6     = (TextView) view.findViewById(R.id.text_lable6);
            
            text_desc_lable1    = (TextView) view.findViewById(R.id.text_desc_lable1);
            text_desc_lable2    = (TextView) view.findViewById(R.id.text_desc_lable2);
            text_desc_lable3    = (TextView) view.findViewById(R.id.text_desc_lable3);
            text_desc_lable4    = (TextView) view.findViewById(R.id.text_desc_lable4);
            text_desc_lable5    = (TextView) view.findViewById(R.id.text_desc_lable5);
            text_desc_lable6    = (TextView) view.findViewById(R.id.text_desc_lable6);

            rlayout1    = (RelativeLayout) view.findViewById(R.id.rlayout1);
            rlayout2    = (RelativeLayout) view.findViewById(R.id.rlayout2);
            rlayout3    = (RelativeLayout) view.findViewById(R.id.rlayout3);
            rlayout4    = (RelativeLayout) view.findViewById(R.id.rlayout4);
            rlayout5    = (RelativeLayout) view.findViewById(R.id.rlayout5);
            rlayout6    = (RelativeLayout) view.findViewById(R.id.rlayout6);
        }
    }
}
