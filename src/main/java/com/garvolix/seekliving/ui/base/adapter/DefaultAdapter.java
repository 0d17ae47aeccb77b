/*
 * Base for ListView-style adapters over an in-memory list of models, where each row's view comes
 * from an IViewItem. getView asks the subclass hook getViewItemAdapter for a factory only when no
 * recycled view is offered, and stores the created IViewItem in the view's tag. On every call it
 * pushes the position and model into that item through onRefreshView. The list methods edit the
 * data without calling notifyDataSetChanged, so callers must call it after each change.
 */
package com.garvolix.seekliving.ui.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class DefaultAdapter<T> extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<T> list;

    public DefaultAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = new ArrayList<T>();
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public View inflater(int resource, ViewGroup viewGroup, boolean attachToRoot) {
        return inflater.inflate(resource, viewGroup, attachToRoot);
    }

    public String getString(int strId) {
        // Returns null when there is no context or the id is 0, which is never a valid resource
        // id, instead of letting the lookup throw.
        if (getContext() == null || strId == 0)
            return null;
        return getContext().getResources().getString(strId);
    }

    public int getColor(int color) {
        return getContext().getResources().getColor(color);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        // An empty list yields null for any position; a non-empty list uses plain list indexing.
        return list == null || list.size() == 0 ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id, so ids shift when items are inserted or removed.
        return position;
    }

    /**
     * With this default null, getView creates no IViewItem and returns the null convertView it was
     * given. Overriding it supplies a factory for the row at the given position.
     */
    public IViewItemAdapter<T> getViewItemAdapter(int position) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IViewItem<T> viewHolder = null;
        if (convertView == null) {
            // The factory is chosen by position only when a new view is needed; a recycled view
            // keeps the IViewItem it was built with.
            IViewItemAdapter<T> itemAdapter = getViewItemAdapter(position);
            if (itemAdapter != null) {
                viewHolder = itemAdapter.getViewItem(getContext(), parent);
                convertView = viewHolder.getView();
                convertView.setTag(viewHolder);
            }
        } else {
            if (convertView != null) {
                // The tag check skips views whose tag is not an IViewItem; such a view gets no
                // refresh but is still returned.
                if (convertView.getTag() != null && convertView.getTag() instanceof IViewItem)
                    viewHolder = (IViewItem<T>) convertView.getTag();
            }
        }
        if (viewHolder != null) {
            // Runs for both new and recycled rows, so a reused IViewItem always shows the model
            // for the current position.
            viewHolder.onRefreshView(position, getItem(position));
        }
        return convertView;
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
        if (position < list.size()) {
            list.remove(position);
        }
    }

    public void removeModels(List<T> list) {
        if (list != null) {
            this.list.removeAll(list);
        }
    }

    public List<T> getModels() {
        return list;
    }

    /**
     * Row view factory; getView calls it with the adapter's context and the list's parent view.
     */
    public interface IViewItemAdapter<T> {

        IViewItem<T> getViewItem(Context context, ViewGroup parent);
    }
}
