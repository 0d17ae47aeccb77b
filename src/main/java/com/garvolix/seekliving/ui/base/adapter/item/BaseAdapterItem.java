/*
 * Base for a list row that builds its own view from a context, position and recycled view, and may
 * carry one click listener. A subclass calls setListener(View) on a view to attach the stored
 * listener; nothing is attached if none was set.
 */
package com.garvolix.seekliving.ui.base.adapter.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseAdapterItem {

    public abstract View getView(Context context, int position, View convertView, ViewGroup parent);

    private View.OnClickListener listener;

    private View.OnClickListener getListener() {
        return listener;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    protected void setListener(View view) {
        if (listener != null)
            view.setOnClickListener(getListener());
    }

}
