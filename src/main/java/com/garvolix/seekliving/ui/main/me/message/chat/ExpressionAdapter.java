/*
 * Looks up a drawable in the app package by each item's name at bind time, and shows it in an
 * ImageView cell 36 dp high built in code. A name with no matching drawable shows nothing. The
 * exception is delete_expression, which falls back to the platform's delete icon.
 */
package com.garvolix.seekliving.ui.main.me.message.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Grid cells of one emoticon page: each item is a drawable name ("ee_1" ... or
 * "delete_expression") shown as its image.
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

    public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // instanceof is also false for a null convertView, so a new cell is built both when there
        // is nothing to recycle and when the recycled view is not an ImageView.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            int size = (int) (36 * getContext().getResources().getDisplayMetrics().density);
            imageView = new ImageView(getContext());
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        String filename = getItem(position);
        // getIdentifier returns 0 when no drawable has the name. The lookup by name is repeated on
        // every bind.
        int resId = getContext().getResources().getIdentifier(filename, "drawable",
                getContext().getPackageName());
        if (resId == 0 && "delete_expression".equals(filename)) {
            resId = android.R.drawable.ic_input_delete;
        }
        if (resId != 0) {
            imageView.setImageResource(resId);
        } else {
            // Clearing the image stops a recycled cell from showing the previous emoticon.
            imageView.setImageDrawable(null);
        }
        return imageView;
    }
}
