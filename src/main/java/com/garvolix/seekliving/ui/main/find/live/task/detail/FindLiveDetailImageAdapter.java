/*
 * Shows a grid of picture cells whose items are image URL strings. It creates an ImageView for a
 * cell on first use and hands the URL to Universal Image Loader on every bind.
 */
package com.garvolix.seekliving.ui.main.find.live.task.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

/** Grid cells of a task's pictures, each loaded from its URL. */
public class FindLiveDetailImageAdapter extends DefaultAdapter<String> {

    public FindLiveDetailImageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(getContext());
            // 96 dp is converted to pixels with the screen density: for example, 96 × 2.0 = 192 px
            // on a density-2 screen. Cells fill the column width and crop the image to that
            // height.
            int size = (int) (96 * getContext().getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Called on every bind, so a recycled cell starts loading its new URL instead of keeping
        // the old picture.
        ImageLoader.getInstance().displayImage(getItem(position), imageView);
        return imageView;
    }
}
