/*
 * Builds a ListView in code with one styled TextView row per entry in the list. It wraps the list
 * in a focusable PopupWindow of the given width and wrap_content height. The caller's item
 * listener receives taps, and show and dismiss drive the popup.
 */
package com.garvolix.seekliving.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Small dark menu (e.g. "复制") popped up over a long-pressed text. Rows are the given
 * {@link RightListType}s; a tap goes to the item listener with the row's position.
 */
public class ListPopupWindow {

    public enum RightListType {
        /**
         * The title is the row text. A row's position is its index in the list passed in, not the
         * enum ordinal.
         */
        Copy_Text("复制");

        private final String title;

        RightListType(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    private final PopupWindow popupWindow;

    public ListPopupWindow(final Context context, int popWidth, final ArrayList<RightListType> arrays,
                           AdapterView.OnItemClickListener listener) {
        // Scales dp sizes to pixels, so 4 dp corners and 10 dp padding become 6 px and 15 px at
        // density 1.5.
        final float density = context.getResources().getDisplayMetrics().density;
        ListView listView = new ListView(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xE6333333);
        bg.setCornerRadius(4 * density);
        listView.setBackground(bg);
        listView.setDivider(new ColorDrawable(0x33FFFFFF));
        // One pixel, not scaled by density.
        listView.setDividerHeight(1);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return arrays.size();
            }

            @Override
            public Object getItem(int position) {
                return arrays.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are restyled in full on every call, so no row carries styling over
                // from an earlier position.
                TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                tv.setText(arrays.get(position).getTitle());
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(14);
                tv.setGravity(Gravity.CENTER);
                int pad = (int) (10 * density);
                tv.setPadding(pad, pad, pad, pad);
                return tv;
            }
        });
        // The listener gets the row position, and the same value as the id. It must dismiss the
        // popup itself if a tap should close it.
        listView.setOnItemClickListener(listener);
        popupWindow = new PopupWindow(listView, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable, even an empty one, is what lets an outside tap or the back key
        // dismiss the popup on older platform versions.
        popupWindow.setBackgroundDrawable(new GradientDrawable());
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    /** Shows the menu in the parent's window at (x, y) relative to the gravity. */
    public void show(View parent, int gravity, int x, int y) {
        // parent only supplies the window token; x and y are offsets from the edges named by
        // gravity.
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }
}
