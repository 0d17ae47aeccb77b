/*
 * Wraps a data list in a RecyclerView adapter that can also show one header view at the top, one
 * footer view at the bottom, and an empty view while the list has no data. getItemViewType
 * reserves types 0, 1 and 2 for those views. onCreateViewHolder and onBindViewHolder route the
 * reserved types to plain holders around the stored views and send every other type to the
 * abstract hooks. Adapter positions become data indexes by subtracting one when a header is
 * present.
 */
package com.garvolix.seekliving.ui.base.adapter.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerHeadAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private View mHeaderView;
    private View mFooterView;
    private View mEmptyView;
    /**
     * Reserved types; subclass types from getBaseItemViewType are offset past them, so a base type
     * 0 becomes 3.
     */
    private int ITEM_TYPE_HEADER = 0;
    private int ITEM_TYPE_FOOTER = 1;
    private int ITEM_TYPE_EMPTY = 2;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<T> dataList;

    protected abstract RecyclerView.ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType);
    protected abstract int getBaseItemViewType(int position);
    protected abstract void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position);


    public BaseRecyclerHeadAdapter(Context context) {
        this.context = context;
        dataList=new ArrayList<>();
        inflater= LayoutInflater.from(context);
    }

    public LayoutInflater getInflater(){
        return inflater;
    }

    public Context getContext(){
        return context;
    }

    /**
     * Replaces the contents and refreshes every row. The same list object is kept, so a list
     * obtained from getItems stays the same reference.
     */
    public void setDatas(List<T> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    public void addItems(List<T> data){
        if (dataList==null){
            return;
        }
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Unlike addItems and setDatas, the single-item adds do not notify, so the caller has to.
     */
    public void addItem(T t){
        if (dataList==null){
            return;
        }
        dataList.add(t);
    }
    public void addItem(int position,T t){
        if (dataList==null){
            return;
        }
        dataList.add(position,t);
    }

    /**
     * Takes a data index, not an adapter position; when a header is present, convert with
     * getRealItemPosition first.
     */
    public T getItem(int position){
        return dataList.get(position);
    }

    public List<T> getItems(){
        return dataList;
    }

    public int getDataCount(){
        return dataList.size();
    }

    public void removeItem(int position) {
        dataList.remove(position);
        // Converts the data index to the adapter position, which is one further down with a header.
        notifyItemRemoved(mHeaderView != null ? position + 1 : position);
    }

    public void removeHeaderView() {
        mHeaderView = null;
        // The header always occupies adapter position 0 while it is set, so row 0 is reported.
        notifyItemRemoved(0);
    }

    public void addHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView(){
        return mHeaderView;
    }

    public void addFooterView(View footerView) {
        mFooterView = footerView;
        // getItemCount already counts the new footer here, so getItemCount() - 1 is its position,
        // the last row.
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView(){
        return mFooterView;
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        // A full refresh, because the empty row appears only while the data list is empty.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            return new GloriousViewHolder(mHeaderView);
        } else if (viewType == ITEM_TYPE_EMPTY) {
            return new GloriousViewHolder(mEmptyView);
        } else if (viewType == ITEM_TYPE_FOOTER) {
            return new GloriousViewHolder(mFooterView);
        }
        return onBaseCreateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reserved rows show their stored views as they are and receive no binding.
        final int type = getItemViewType(position);
        if (type == ITEM_TYPE_HEADER) {
            return;
        } else if (type == ITEM_TYPE_FOOTER) {
            return;
        } else if (type == ITEM_TYPE_EMPTY) {
            return;
        }
        // With a header, adapter position 3 binds data index 2; without one, the index is passed
        // unchanged.
        onBaseBindViewHolder(holder, getRealItemPosition(position));
    }

    @Override
    public int getItemCount() {
        // Worked example: 0 items with empty view, header and footer gives 3 rows (header, empty
        // row, footer); 5 items with only a header gives 6.
        int count = dataList.size();
        if (mEmptyView != null && count == 0) {
            count++;
        }
        if (mHeaderView != null) {
            count++;
        }
        if (mFooterView != null) {
            count++;
        }
        return count;
    }

    public int getRealItemPosition(int position) {
        return mHeaderView != null ? position - 1 : position;
    }

    @Override
    public int getItemViewType(int position) {
        // Header and footer are checked before the empty case, so with no data the rows between
        // them are the empty view.
        if (mHeaderView != null && position == 0) {
            return ITEM_TYPE_HEADER;
        }
        if (mFooterView != null && position == getItemCount() - 1) {
            return ITEM_TYPE_FOOTER;
        }
        if (mEmptyView != null && dataList.size() == 0) {
            return ITEM_TYPE_EMPTY;
        }
        // shift past the header, footer and empty view types
        return getBaseItemViewType(position)+3;
    }

    /**
     * Plain holder that only wraps a stored header, footer or empty view.
     */
    class GloriousViewHolder extends RecyclerView.ViewHolder {
        GloriousViewHolder(View itemView) {
            super(itemView);
        }
    }

}
