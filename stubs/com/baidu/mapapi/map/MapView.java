// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a plain FrameLayout that holds a
// BaiduMap, shows the current info window's view in its centre (shifted by its y offset) and reports taps.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private View infoView;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(v -> map.onTap());
    }

    public BaiduMap getMap() {
        return map;
    }

    void showInfoWindow(final InfoWindow window) {
        if (infoView != null) removeView(infoView);
        infoView = null;
        if (window == null || window.descriptor == null) return;
        View v = window.descriptor.view;
        if (v == null && window.descriptor.getBitmap() != null) {
            ImageView image = new ImageView(getContext());
            image.setImageBitmap(window.descriptor.getBitmap());
            v = image;
        }
        if (v == null) return;
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        v.setTranslationY(window.yOffset);
        if (window.listener != null) v.setOnClickListener(x -> window.listener.onInfoWindowClick());
        addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        infoView = v;
    }

    // Nothing is rendered, so there is no drawing to pause or resume.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
        infoView = null;
    }
}
