/*
 * Supplies wheel item views. getItem range-checks the index, reuses or creates a view, then fills
 * its text view from getItemText. getEmptyItem returns the same kind of view with no text set.
 * Subclasses call notifyDataChangedEvent after changing their data to reach every registered
 * observer.
 */
package com.garvolix.seekliving.views.wheel.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter whose items are texts: inflates the item layout (or makes a TextView when the
 * resource is 0) and puts {@link #getItemText(int)} into the text view with id itemTextResource
 * (or the item view itself when that id is 0).
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected final Context context;
    private final int itemResourceId;
    private int itemTextResourceId;
    /**
     * Created on first registration. Until then it stays null and notifications do nothing.
     */
    private List<DataSetObserver> observers;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes give null rather than a view; when getItemsCount is 0, every index
        // is out of range.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView != null ? convertView : newView(parent);
        // With id 0 and a TextView item, the item itself gets the text. Otherwise the text view is
        // looked up by id, and a missing one leaves the item unchanged.
        TextView textView = itemTextResourceId == 0 && view instanceof TextView
                ? (TextView) view : (TextView) view.findViewById(itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // Null text becomes empty, so a reused view never keeps an earlier item's text.
            textView.setText(text == null ? "" : text);
        }
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return convertView != null ? convertView : newView(parent);
    }

    private View newView(ViewGroup parent) {
        if (itemResourceId == 0) {
            return new TextView(context);
        }
        // attachToRoot false applies the parent's layout params but leaves adding the view to the
        // caller.
        return LayoutInflater.from(context).inflate(itemResourceId, parent, false);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (observers == null) {
            observers = new ArrayList<>();
        }
        // Duplicates are kept, so an observer registered twice is told twice; unregister removes
        // one occurrence.
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }

    protected void notifyDataChangedEvent() {
        if (observers != null) {
            // The list is iterated directly, so an observer must not register or unregister from
            // inside onChanged.
            for (DataSetObserver observer : observers) {
                observer.onChanged();
            }
        }
    }
}
