/*
 * Renders a card as child rows, one per detail entry, rebuilt inside content_layout on each bind.
 * Each row shows the entry's first image, or a default drawable, at a height derived from the
 * display width. Its texts are shown or hidden according to the entry's type, forward type and
 * name. Row taps open a web view or go through DynameicParentClass.clickJump; the more label posts
 * an EventBus event, and the move row can open the card's own URL. imgviewlist is cleared and
 * refilled with the row images on each bind, and all binding runs inside one try block that prints
 * failures.
 */
package com.garvolix.seekliving.util.dynamicLayout.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.CardListImg;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.dynamicLayout.DynameicParentClass;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.textslider.TimeTextView;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaseAdapterTimeLimitSaleItem extends BaseAdapterItem {

    /**
     * Card supplying the detail entries, visname and forward type; read on every bind.
     */
    private Card    card;
    /**
     * Used for inflating child rows, image loading, sizing and navigation, in place of the context
     * passed to getView.
     */
    private Context mContext;
    /**
     * Filled with each child row's background image during a bind and emptied at the start of the
     * next one, so it only holds the views of the latest bind.
     */
    private List<ImageView> imgviewlist = new ArrayList<ImageView>();

    /**
     * Leaves card and mContext null; getView then throws at card.getConfigdetail() and only prints
     * the exception.
     */
    public BaseAdapterTimeLimitSaleItem() {}

    public BaseAdapterTimeLimitSaleItem(Context mContext, Card notice) {
        this.mContext = mContext;
        this.card = notice;
    }

    @Override
    public View getView(Context context, final int position, View view, ViewGroup parent) {
        // A recycled view comes back with its ViewHolder through the tag, and the child rows of
        // its previous bind stay attached until removeAllViews below.
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.dynamic_layout_time_sale_card_view, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        try {
            ImageLoaderUtil.getInstance().getOptions();
            final DynameicParentClass dynameicParentClass = new DynameicParentClass();

            imgviewlist.clear();
            List<CardDetail> detailList = card.getConfigdetail();
            // Without this, each rebind of a recycled view would append another full set of rows
            // after the ones already there.
            holder.content_layout.removeAllViews();
            if (detailList != null && detailList.size() > 0 ) {
                // One inflated row per entry, in list order, with no limit on the count.
                for (int i = 0; i < detailList.size(); i++) {
                    final CardDetail cd = detailList.get(i);
                    LayoutInflater  inflater    = LayoutInflater.from(mContext);
                    // Inflated without a parent, so layout_ attributes on the item layout's root
                    // are not applied; addView later gives the row content_layout's default layout
                    // parameters.
                    View view_item    = inflater.inflate(R.layout.dynamic_layout_time_sale_item, null);

                    ImageView item_bg_img = (ImageView) view_item.findViewById(R.id.item_bg_img);

                    TextView pro_name_txt = (TextView) view_item.findViewById(R.id.pro_name_txt);
                    TextView pro_info_txt = (TextView) view_item.findViewById(R.id.pro_info_txt);
                    TextView discount_txt = (TextView) view_item.findViewById(R.id.discount_txt);
                    TextView price_txt = (TextView) view_item.findViewById(R.id.price_txt);
                    TextView old_price_txt = (TextView) view_item.findViewById(R.id.old_price_txt);
                    ImageView shoping_card_img = (ImageView) view_item.findViewById(R.id.shoping_card_img);
                    RelativeLayout maiguan_rlayout = (RelativeLayout) view_item.findViewById(R.id.maiguan_rlayout);

                    imgviewlist.add(item_bg_img);
                    String listImgUrl = "";
                    if (cd.getListimg() != null && cd.getListimg().size() > 0) {
                        listImgUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(((CardListImg) cd.getListimg().get(0)).getImgurl(), 720);
                    }

                    // An entry with no image gets the default_image_bg drawable instead of a load.
                    if (!StringUtil.isEmpty(listImgUrl)) {
                        ImageLoaderUtil.getInstance().displayImage(mContext, listImgUrl, item_bg_img, ImageLoaderUtil.getInstance().getOptions());
                    } else {
                        item_bg_img.setImageResource(R.drawable.default_image_bg);
                    }

                    ViewGroup.LayoutParams vParams = item_bg_img.getLayoutParams();
                    // Half of the display width less 10dp, using integer division. On a 1080 px
                    // wide screen where dip2px gives 30 for 10dp, the image is (1080 - 30) / 2 =
                    // 525 px tall.
                    vParams.height = (Tools.getDisplayWidth(mContext) - Tools.dip2px(mContext, 10)) / 2;
                    item_bg_img.setLayoutParams(vParams);

                    if (cd.getForwordtype() != null) {
                        if (cd.getForwordtype().equals("cardpage")) {
                        }
                    }

                    // An entry with a null type throws here; the catch block then ends the bind,
                    // so this entry and all later ones never reach content_layout.
                    boolean isNative = false;
                    if (cd.getType().equals("activity")) {
                        isNative = true;
                    }
                    // Activity entries and cardpage entries show only their image, with every text
                    // and the purchase widgets hidden.
                    if (isNative || (cd.getForwordtype()!=null && cd.getForwordtype().equals("cardpage"))) {
                        pro_name_txt.setVisibility(View.GONE);
                        price_txt.setVisibility(View.GONE);
                        discount_txt.setVisibility(View.GONE);
                        old_price_txt.setVisibility(View.GONE);
                        pro_info_txt.setVisibility(View.GONE);

                        maiguan_rlayout.setVisibility(View.GONE);
                        shoping_card_img.setVisibility(View.GONE);
                    } else {
                        // With a name, only the name is set, and the other texts keep the
                        // visibility the freshly inflated layout gives them; without a name, all
                        // texts are hidden. The purchase widgets are hidden in every branch.
                        if (cd.getDataname() != null && !cd.getDataname().equals("")) {
                            pro_name_txt.setText(cd.getDataname());


                            maiguan_rlayout.setVisibility(View.GONE);
                            shoping_card_img.setVisibility(View.GONE);
                        } else {
                            pro_name_txt.setVisibility(View.GONE);
                            price_txt.setVisibility(View.GONE);
                            discount_txt.setVisibility(View.GONE);
                            old_price_txt.setVisibility(View.GONE);
                            pro_info_txt.setVisibility(View.GONE);

                            maiguan_rlayout.setVisibility(View.GONE);
                            shoping_card_img.setVisibility(View.GONE);
                        }
                    }

                    // Taps on cardpage entries do nothing. "html" entries open the web view with
                    // the entry's URL, name and remarks; other entries jump through clickJump only
                    // when they carry a non-empty data id.
                    view_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (cd.getForwordtype() == null || !cd.getForwordtype().equals("cardpage")) {
                                if (!StringUtil.isEmpty(cd.getForwordtype()) && cd.getForwordtype().equals("html")) {
                                    HtmlWebViewActivity.start(mContext, cd.getForwordurl(), cd.getDataname(), cd.getRemarks(), "");
                                } else if (cd.getDataid() != null && !cd.getDataid().equals("")) {
                                    dynameicParentClass.clickJump(cd, mContext);
                                }
                            }
                        }
                    });
                    holder.content_layout.addView(view_item);
                }
            }

            // Set on every bind; the listener does not depend on the card.
            holder.more_lable_txt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    openTeMaiTabindex();
                }
            });

            // The move row shows only for cards with a visname, and is hidden otherwise, so a
            // recycled view does not keep an earlier card's row.
            String visname = card.getVisname();
            if (!StringUtil.isEmpty(visname)) {
                holder.move_layout.setVisibility(View.VISIBLE);
                holder.move_txt.setText(visname);
                holder.move_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String type = card.getForwordtype();
                        // Does nothing when the card has no forward type; "native"
                        // has no action, and "html" opens only when a URL is present.
                        if ("native".equals(type)) {
                        } else if ("html".equals(type)) {
                            if (!StringUtil.isEmpty(card.getForwordurl())) {
                                // Opens with a fixed title string and empty remarks.
                                HtmlWebViewActivity.start(mContext, card.getForwordurl(), "热门更多", "", "");
                            }
                        }
                    }
                });
            } else {
                holder.move_layout.setVisibility(View.GONE);
            }

            // All three title rows are hidden on every bind that gets this far.
            holder.titleLab1.setVisibility(View.GONE);
            holder.titleLab2.setVisibility(View.GONE);
            holder.titleLab3.setVisibility(View.GONE);
        } catch (Exception e) {
            // A failure keeps the rows added so far and skips all setup after it, including the
            // more label, move row and title rows.
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Posts a HometClassBtnClickEvent tagged "openTableIndex" with index 1 on the default
     * EventBus; what follows depends on the subscribers that handle that event.
     */
    public void openTeMaiTabindex() {
        Event.HometClassBtnClickEvent event = new Event.HometClassBtnClickEvent();
        event.setTag("openTableIndex");
        event.setIndex(1);
        EventBus.getDefault().post(event);
    }

    /**
     * Caches the views of dynamic_layout_time_sale_card_view, looked up once per inflated view;
     * child rows are not held here because they are rebuilt on every bind.
     */
    class ViewHolder {

        private TextView    lable_txt;
        private TimeTextView time_lable_txt;
        private TextView    more_lable_txt;
        private LinearLayout content_layout;
        private LinearLayout move_layout;
        private TextView     move_txt;
        private TextView     lable_txt1;
        private TextView     lable_txt2;
        private LinearLayout titleLab1;
        private LinearLayout titleLab2;
        private LinearLayout titleLab3;

        public ViewHolder(View view) {
            lable_txt      = (TextView) view.findViewById(R.id.lable_txt);
            time_lable_txt = (TimeTextView) view.findViewById(R.id.time_lable_txt);
            more_lable_txt = (TextView) view.findViewById(R.id.more_lable_txt);
            content_layout = (LinearLayout) view.findViewById(R.id.content_layout);
            move_layout    = (LinearLayout) view.findViewById(R.id.move_layout);
            move_txt        = (TextView) view.findViewById(R.id.move_txt);

            lable_txt1    = (TextView) view.findViewById(R.id.title_txt1);
            lable_txt2    = (TextView) view.findViewById(R.id.title_txt2);
            titleLab1     = (LinearLayout) view.findViewById(R.id.titleLab1);
            titleLab2     = (LinearLayout) view.findViewById(R.id.titleLab2);
            titleLab3     = (LinearLayout) view.findViewById(R.id.titleLab3);
        }

    }
}
