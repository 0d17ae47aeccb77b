/*
 * Keeps a list of models for a ListView-style adapter, taking the row count from the list and
 * using each position as its id. getView returns null here. The list methods change only the data
 * and never call notifyDataSetChanged, so callers must do that after each edit.
 */
package com.garvolix.seekliving.ui.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class DefaultBaseAdapter<T> extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<T> list;

    public DefaultBaseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        // An empty list gives null for any position instead of indexing into it.
        return list == null || list.size() == 0 ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }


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
        // Positions at or past the size are ignored.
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
     * Returns the live backing list, so changes made through it show up in getCount.
     */
    public List<T> getModels() {
        return list;
    }
}
