/*
 * Passes each transformPage call unchanged to onTransform, so a subclass only writes onTransform.
 * The pager calls it for each attached page as it scrolls.
 */
package com.garvolix.seekliving.util.Transformers;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base of the pager page transformers: hands each page and its offset from the centre (0 centred,
 * -1/1 one page left/right) to {@link #onTransform}.
 */
public abstract class BaseTransformer implements ViewPager.PageTransformer {

    protected abstract void onTransform(View view, float position);

    @Override
    public void transformPage(View view, float position) {
        onTransform(view, position);
    }
}
