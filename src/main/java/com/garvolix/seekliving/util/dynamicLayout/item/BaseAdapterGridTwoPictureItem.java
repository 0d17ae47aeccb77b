/*
 * Renders one card as an optional title bar above a grid of the card's detail entries, using
 * GridTwoPictureCardAdapter over a list that is refilled in place on each bind. getView reuses row
 * views through the ViewHolder tag and sets up the grid adapter and its click routing. It then
 * shows or hides the content area depending on whether the card has details, and fills in the
 * title. Grid taps are dispatched by each detail's forward type: "html" opens HtmlWebViewActivity,
 * and "native" goes through DynameicParentClass. Binding errors are printed, and the view is still
 * returned.
 */
package com.garvolix.seekliving.util.dynamicLayout.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.adapter.GridTwoPictureCardAdapter;
import com.garvolix.seekliving.util.dynamicLayout.DynameicParentClass;
import com.garvolix.seekliving.util.widget.NoScrollGridView;
import com.garvolix.seekliving.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态卡片--图片数量两张
 *
 */
public class BaseAdapterGridTwoPictureItem extends BaseAdapterItem {
    private Context mContext;
    private Card card;
    /**
     * Shared by the adapter created in each getView and by the click listener, so positions in
     * both refer to the same entries.
     */
    private List<CardDetail> clist = new ArrayList<CardDetail>();

    public BaseAdapterGridTwoPictureItem(Context context, Card card) {
        this.mContext = context;
        this.card = card;
    }

    @Override
    public View getView(final Context context, int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.dynamic_layout_two_picture_card, parent, false);
            holder = new ViewHolder(convertView);// 缓存
            convertView.setTag(holder);
        } else {// 重复使用
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            // A single DynameicParentClass instance per bind is captured by the item-click
            // listener below.
            final DynameicParentClass dynameicParentClass = new DynameicParentClass();
            holder.gridView_gv.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去掉点击点击后的背景色

            GridTwoPictureCardAdapter mAdapter = new GridTwoPictureCardAdapter(
                    clist, mContext);// 创建Adapter
            holder.gridView_gv.setAdapter(mAdapter);
            // 设置点击监听
            holder.gridView_gv
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            // A detail routes by forwordtype. "html" with a non-empty forward URL
                            // opens a web page, using dataname as the title and remarks as the
                            // third argument. "native" opens through openNewActivity. A null or
                            // unrecognised type, or "html" with a null or empty URL, does nothing.
                            // For example, type "html" with URL "" is ignored.
                            CardDetail detail = clist.get(position);
                            String forwordtype = detail.getForwordtype();
                            if (forwordtype != null
                                    && "html".equals(forwordtype)) {// 加载html
                                if (detail.getForwordurl() != null
                                        && !detail.getForwordurl().equals("")) {
                                    HtmlWebViewActivity
                                            .start(mContext,
                                                    detail.getForwordurl(),
                                                    detail.getDataname(),
                                                    detail.getRemarks(), "");
                                }
                            } else if (forwordtype != null
                                    && "native".equals(forwordtype)) {// 加载native
                                dynameicParentClass.openNewActivity(mContext,
                                        detail);
                            }
                        }
                    });

            List<CardDetail> configdetail = card.getConfigdetail();
            // The content area is hidden when there are no details, but clist is only cleared when
            // new details arrive, so the old entries stay in the adapter while it is hidden.
            if (configdetail != null && configdetail.size() > 0) {
                holder.content_ll.setVisibility(View.VISIBLE);
                // 加入集合
                clist.clear();
                clist.addAll(configdetail);
                // 显示到界面
                mAdapter.notifyDataSetChanged();
            } else {
                holder.content_ll.setVisibility(View.GONE);
            }

            String visname = card.getVisname();
            String forwordurl = card.getForwordurl();

            // The more label depends on the card-level forward URL, not on any detail's URL, and
            // is only considered when there is a title to show.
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
            // Unlike the title bar in the grid card, this listener is attached on every bind
            // whether or not the card has details, and it receives the getView context.
            holder.title_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new DynameicParentClass().openTitleMoreActivity(context,
                            card);
                }
            });
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so a partly bound row can still be displayed.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * 自定义ViewHold 对控件实例进行缓存
     *
     */
    class ViewHolder {
        private LinearLayout title_ll;
        private TextView title_tv, more_tv;
        private LinearLayout content_ll;
        private NoScrollGridView gridView_gv;

        /**
         * Each child is looked up once per inflated row; the casts expect these ids to have these
         * widget types in dynamic_layout_two_picture_card.
         */
        ViewHolder(View v) {
            title_ll = (LinearLayout) v.findViewById(R.id.title_ll);
            title_tv = (TextView) v.findViewById(R.id.title_tv);
            more_tv = (TextView) v.findViewById(R.id.more_tv);
            content_ll = (LinearLayout) v.findViewById(R.id.content_ll);
            gridView_gv = (NoScrollGridView) v.findViewById(R.id.gridView_gv);

        }
    }

}
