/*
 * Holds an in-memory list of models for a RecyclerView and takes its row count from that list.
 * Binding is handed to each BaseRecyclerHolder by position alone, so the holder must find its own
 * data. The add and remove methods change only the list and send no change notifications, so a
 * caller has to notify the adapter after each edit.
 */
package com.garvolix.seekliving.ui.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.item.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {

    private Context context;

    private LayoutInflater inflater;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<T>();
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    @Override
    public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        // Passes only the position, not the model stored at that position.
        holder.onBindData(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Backing store for getItemCount and every model method. It is created in the constructor and
     * never reassigned, so it is not null once construction finishes.
     */
    private List<T> list;

    public void addModel(T model) {
        list.add(model);
    }

    public void addModel(int position, T model) {
        list.add(position, model);
    }

    public void addModels(List<T> list) {
        this.list.addAll(list);
    }

    public void clearModel() {
        this.list.clear();
    }

    public void addModels(int position, List<T> list) {
        this.list.addAll(position, list);
    }

    public void removeModel(T model) {
        if (model != null) {
            list.remove(model);
        }
    }

    public void removeModel(int position) {
        // Only the upper bound is checked: an index equal to or past the size is ignored instead
        // of throwing.
        if (position < list.size()) {
            list.remove(position);
        }
    }

    public void removeModels(List<T> list) {
        if (list != null) {
            this.list.removeAll(list);
        }
    }

    /**
     * Returns the live list, not a copy, so edits made through it change the rows just as the add
     * and remove methods do.
     */
    public List<T> getModels() {
        return list;
    }

}
