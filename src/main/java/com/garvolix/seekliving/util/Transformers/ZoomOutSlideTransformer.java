package com.garvolix.seekliving.util.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * Page transformer that shrinks pages toward MIN_SCALE and fades them as they slide off; position
 * is the page offset from the centre, 0 when centred and ±1 one page away.
 */
public class ZoomOutSlideTransformer extends BaseTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    protected void onTransform(View view, float position) {
        // This condition holds for every position, so the transform runs even for pages far off
        // screen.
        if (position >= -1 || position <= 1) {
            final float height = view.getHeight();
            final float width = view.getWidth();
            // Scale never drops below MIN_SCALE: at position 0.1 it is 0.9, and at 0.5 or beyond
            // it stays 0.85.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // Interpolate vertical translation to honour the Y factor.
            final float vertMargin = height * (1 - scaleFactor) / 2;
            // Interpolate horizontal translation to convert the Y factor into X motion.
            final float horzMargin = width * (1 - scaleFactor) / 2;
            ViewHelper.setPivotY(view, height * 0.5f);
            if (position < 0) {
                // Pages to the left shift right and pages to the right shift left, pulling the
                // shrunken pages in toward the centre.
                ViewHelper.setTranslationX(view, horzMargin - vertMargin / 2);
            } else {
                ViewHelper.setTranslationX(view, -horzMargin + vertMargin / 2);
            }

            // Scale the page down
            ViewHelper.setScaleX(view, scaleFactor);
            ViewHelper.setScaleY(view, scaleFactor);

            // Fade the page relative to its size.
            ViewHelper.setAlpha(view, MIN_ALPHA
                    + (scaleFactor - MIN_SCALE)
                    / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        }
    }
}
