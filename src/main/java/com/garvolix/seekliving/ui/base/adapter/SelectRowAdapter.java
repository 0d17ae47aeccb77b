/*
 * Binds each item of a DefaultAdapter to a select-row view through three hooks. The title hook is
 * required, while the subtext and checked hooks are optional and default to none. getView resets
 * all three parts on every bind, so recycled rows never keep stale state.
 */
package com.garvolix.seekliving.ui.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;

/**
 * A list of item_select_row rows: a title, an optional grey line below it (hidden when empty) and
 * a tick on checked entries. Subclasses say what each item shows.
 */
public abstract class SelectRowAdapter<T> extends DefaultAdapter<T> {
    public SelectRowAdapter(Context context) {
        super(context);
    }

    protected abstract CharSequence getTitle(T item);

    /**
     * Null or empty subtext hides the grey line entirely, so override this to show one.
     */
    protected CharSequence getSubText(T item) {
        return null;
    }

    /**
     * Override this to mark selected items, since the tick stays hidden while it returns false.
     */
    protected boolean isChecked(T item) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_select_row, parent, false);
        }
        T item = getItem(position);
        ((TextView) convertView.findViewById(R.id.select_title_tv)).setText(getTitle(item));
        TextView sub = convertView.findViewById(R.id.select_sub_tv);
        CharSequence subText = getSubText(item);
        // GONE rather than INVISIBLE, so a row without subtext shrinks to the height of its title.
        sub.setVisibility(TextUtils.isEmpty(subText) ? View.GONE : View.VISIBLE);
        sub.setText(subText);
        convertView.findViewById(R.id.select_check_iv).setVisibility(isChecked(item) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
