/*
 * Grows each page about its centre as it slides away, using scale 1 + |position|, and fades it as
 * alpha 1 - |position|, which reaches 0 one page from centre and stays 0 beyond.
 */
package com.garvolix.seekliving.util.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class ZoomOutTransformer extends BaseTransformer {
    @Override
    protected void onTransform(View view, float position) {
        final float scale = Math.abs(position) + 1f;
        ViewHelper.setScaleX(view, scale);
        ViewHelper.setScaleY(view, scale);
        ViewHelper.setPivotX(view, view.getWidth() * 0.5f);
        ViewHelper.setPivotY(view, view.getWidth() * 0.5f);
        ViewHelper.setAlpha(view, (position < -1f || position > 1f) ? 0f : 1f - (scale - 1f));
        // Only a page almost fully off to the left is shifted, by its width times position.
        if(position < -0.9){
            ViewHelper.setTranslationX(view, view.getWidth()*position);
        }
    }
}
