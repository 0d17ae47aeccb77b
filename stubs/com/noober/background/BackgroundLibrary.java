// Stand-in for BackgroundLibrary (com.noober.background), which no registry serves: inject() installs a
// LayoutInflater factory that lets AppCompat create its widgets as usual and gives views carrying
// bl_corners_radius / bl_solid_color attributes a rounded, filled background.
package com.noober.background;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

public class BackgroundLibrary {
    public static void inject(Context context) {
        LayoutInflater inflater = context instanceof Activity ? ((Activity) context).getLayoutInflater() : LayoutInflater.from(context);
        if (inflater.getFactory2() == null) LayoutInflaterCompat.setFactory2(inflater, new Factory(context, inflater));
    }

    private static class Factory implements LayoutInflater.Factory2 {
        private final Context host;
        private final LayoutInflater inflater;

        Factory(Context host, LayoutInflater inflater) {
            this.host = host;
            this.inflater = inflater;
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            View view = host instanceof AppCompatActivity ? ((AppCompatActivity) host).getDelegate().createView(parent, name, context, attrs) : null;
            if (view == null && hasBl(attrs)) {
                for (String prefix : name.indexOf('.') >= 0 ? new String[]{null} : new String[]{"android.widget.", "android.view.", "android.webkit."}) {
                    try {
                        view = inflater.createView(name, prefix, attrs);
                        break;
                    } catch (Exception ignored) {
                    }
                }
            }
            if (view != null) applyBackground(view, attrs);
            return view;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return onCreateView(null, name, context, attrs);
        }
    }

    private static boolean hasBl(AttributeSet attrs) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) if (attrs.getAttributeName(i).startsWith("bl_")) return true;
        return false;
    }

    /** Gives the view a GradientDrawable background from its bl_corners_radius and bl_solid_color attributes. */
    public static void applyBackground(View view, AttributeSet attrs) {
        // Only bl_solid_color and bl_corners_radius are read. The library's other bl_ attributes,
        // such as strokes, gradients and pressed-state colours, are skipped here. Any bl_ name at
        // all is still enough for a view to be handled.
        if (!hasBl(attrs)) return;
        Context c = view.getContext();
        GradientDrawable drawable = null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i), value = attrs.getAttributeValue(i);
            int res = attrs.getAttributeResourceValue(i, 0);
            try {
                if ("bl_solid_color".equals(name)) {
                    if (drawable == null) drawable = new GradientDrawable();
                    drawable.setColor(res != 0 ? ContextCompat.getColor(c, res) : Color.parseColor(value));
                } else if ("bl_corners_radius".equals(name)) {
                    if (drawable == null) drawable = new GradientDrawable();
                    drawable.setCornerRadius(res != 0 ? c.getResources().getDimension(res) : dimension(c, value));
                }
            } catch (RuntimeException ignored) {
            }
        }
        if (drawable != null) view.setBackground(drawable);
    }

    /** "4dp", "4.0dip", "4sp" or "4px" in pixels. */
    private static float dimension(Context c, String value) {
        String number = value.replaceAll("[^0-9.\\-]", "");
        int unit = value.endsWith("px") ? TypedValue.COMPLEX_UNIT_PX : value.endsWith("sp") ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_DIP;
        return TypedValue.applyDimension(unit, Float.parseFloat(number), c.getResources().getDisplayMetrics());
    }
}
