/*
 * An IViewItem whose constructor inflates the layout id from onCreateLayout against the given
 * parent, then hands the new view to onInitLayout so a subclass can look up its children. Both
 * hooks run inside the superclass constructor, so subclass field initialisers have not run yet
 * when they are called. onRefreshView records the last bound position and model, which getPosition
 * and getModel then return.
 */
package com.garvolix.seekliving.ui.base.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class DefaultViewItem<T> implements IViewItem<T> {

    private Context context;

    private LayoutInflater inflater;

    private View view;

    private ViewGroup viewGroup;

    private int position;

    private T model;

    public DefaultViewItem(Context context, ViewGroup parent) {
        this.context = context;
        this.viewGroup = parent;
        inflater = LayoutInflater.from(context);
        // attachToRoot is false, so the parent supplies only layout params and the list attaches
        // the row itself.
        view = inflater.inflate(onCreateLayout(), parent, false);
        onInitLayout(view);
    }

    public abstract int onCreateLayout();

    public abstract void onInitLayout(View view);

    public Context getContext() {
        return context;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public int getPosition() {
        return position;
    }

    public T getModel() {
        return model;
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public String getString(int strId) {
        // An id of 0 yields null instead of a failed resource lookup.
        if (strId == 0)
            return null;
        return getContext().getResources().getString(strId);
    }

    public Drawable getDrawable(int drawable) {
        if (drawable == 0)
            return null;
        return getContext().getResources().getDrawable(drawable);
    }

    /**
     * 获取颜色
     */
    public int getColor(int color) {
        return getContext().getResources().getColor(color);
    }

    /**
     * Searches the inflated row view, which is assigned before onInitLayout runs, so this already
     * works inside onInitLayout.
     */
    public View findViewById(int id) {
        return getView().findViewById(id);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onRefreshView(int position, T model) {
        // Only stores the values; an override that does not call super leaves getPosition and
        // getModel returning older values.
        this.position = position;
        this.model = model;
    }
}
