/*
 * Renders one card as an optional title bar above a non-scrolling grid of the card's detail
 * entries, with the column count fixed when the item is built. getView inflates a row view or
 * reuses one through the ViewHolder in its tag, attaches a new GridMutilCardAdapter over the
 * shared clist, and routes grid taps to DynameicParentClass.openNewActivity. It then refills clist
 * from the card's configdetail and notifies the adapter. The title bar appears only when the card
 * has a display name, and the more label only when the card also has a forward URL. Any exception
 * while binding is printed, and the row view is still returned.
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
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.adapter.GridMutilCardAdapter;
import com.garvolix.seekliving.util.dynamicLayout.DynameicParentClass;
import com.garvolix.seekliving.util.widget.NoScrollGridView;
import com.garvolix.seekliving.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态卡片 --格子
 *
 */
public class BaseAdapterGridMutilItem extends BaseAdapterItem {
    /**
     * Context captured at construction and used by the grid adapter and the click handlers, not
     * the context passed to getView.
     */
    private Context mContext;
    private Card card;
    /**
     * Column count applied with setNumColumns on every bind.
     */
    private int columnSize;
    /**
     * One list instance shared by every adapter built in getView and by the item-click listener,
     * so a tapped position indexes the same entries the adapter shows; it is refilled in place,
     * never replaced.
     */
    private List<CardDetail> clist = new ArrayList<CardDetail>();

    public BaseAdapterGridMutilItem(Context context, int size, Card card) {
        columnSize = size;
        this.mContext = context;
        this.card = card;
    }

    @Override
    public View getView(Context context, int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and the findViewById lookups run only when the list supplies no recycled view;
        // otherwise the holder cached in the tag is reused.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.dynamic_layout_grid_mutil_card, parent, false);
            holder = new ViewHolder(convertView);// 缓存
            convertView.setTag(holder);
        } else {// 重复使用
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            holder.gridView_gv.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去掉点击点击后的背景色
            holder.gridView_gv.setNumColumns(columnSize);// 设置列数量=列数

            // A fresh adapter is attached on each bind, but it wraps the same clist, so the
            // notifyDataSetChanged below reaches the adapter that was just attached.
            GridMutilCardAdapter mAdapter = new GridMutilCardAdapter(clist,
                    mContext);// 创建Adapter
            holder.gridView_gv.setAdapter(mAdapter);
            // 设置点击监听
            holder.gridView_gv
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            // The position indexes clist directly; that matches the grid because
                            // the adapter reads the same list.
                            CardDetail detail = clist.get(position);
                            new DynameicParentClass().openNewActivity(mContext,
                                    detail);
                        }
                    });

            String visname = card.getVisname();
            String forwordurl = card.getForwordurl();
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

            // Only a non-empty configdetail replaces clist; on null or empty, clist keeps whatever
            // an earlier bind put there, and no title click listener is attached in this pass.
            List<CardDetail> configdetail = card.getConfigdetail();
            if (configdetail != null && configdetail.size() > 0) {
                // 加入集合
                clist.clear();
                clist.addAll(configdetail);
                // 显示到界面
                mAdapter.notifyDataSetChanged();
                // Tapping the title bar hands the whole card to
                // DynameicParentClass.openTitleMoreActivity.
                holder.title_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new DynameicParentClass().openTitleMoreActivity(mContext,
                                card);
                    }
                });
            }
        } catch (Exception e) {
            // Any failure during binding, such as a null card, ends up here, and the partly bound
            // view is still returned.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * 自定义ViewHold 对控件实例进行缓存
     *
     */
    class ViewHolder {
        LinearLayout title_ll;
        TextView title_tv, more_tv;
        NoScrollGridView gridView_gv;

        /**
         * Each child is looked up once per inflated row; the casts expect these ids to have these
         * widget types in dynamic_layout_grid_mutil_card.
         */
        ViewHolder(View v) {
            title_ll = (LinearLayout) v.findViewById(R.id.title_ll);
            title_tv = (TextView) v.findViewById(R.id.title_tv);
            more_tv = (TextView) v.findViewById(R.id.more_tv);
            gridView_gv = (NoScrollGridView) v.findViewById(R.id.gridView_gv);
        }
    }
}
