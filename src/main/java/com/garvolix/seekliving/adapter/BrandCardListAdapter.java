/*
 * ListView adapter over a caller-owned list of Card. Each row reuses convertView, and the TextView
 * made for a row is cached in its view tag. A null list shows no rows.
 */
package com.garvolix.seekliving.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.network.entity.Card;

import java.util.List;

/**
 * Rows of a store's brand service cards (EditBrandCardListActivity): each row, inflated from the
 * given layout, shows the card's visible name.
 */
public class BrandCardListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<Card> mData;
    private final int mResource;

    /**
     * Keeps the caller's list itself, so changes to it show after notifyDataSetChanged.
     */
    public BrandCardListAdapter(Context context, List<Card> data, int resource) {
        mContext = context;
        mData = data;
        mResource = resource;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name;
        if (convertView == null) {
            convertView = View.inflate(mContext, mResource, null);
            name = new TextView(mContext);
            // 12 dp converted by density and truncated: density 2.75 gives 33 px.
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            name.setPadding(pad, pad, pad, pad);
            name.setTextSize(15);
            // A group root gets the TextView appended after its own children. Any other root is
            // replaced by the TextView, and the inflated view is discarded.
            if (convertView instanceof ViewGroup) {
                ((ViewGroup) convertView).addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                convertView = name;
            }
            // A reused row reads the TextView back from the tag instead of building another.
            convertView.setTag(name);
        } else {
            name = (TextView) convertView.getTag();
        }
        Card card = mData.get(position);
        // A null name shows empty text, so a reused row doesn't keep the previous card's name.
        name.setText(card.getVisname() == null ? "" : card.getVisname());
        return convertView;
    }
}
