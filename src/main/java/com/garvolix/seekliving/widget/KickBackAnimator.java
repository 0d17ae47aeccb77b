/*
 * evaluate turns the fraction back into elapsed time using mDuration, and easeOutBack divides by
 * the same duration. Any positive duration therefore gives the same curve over the fraction.
 */
package com.garvolix.seekliving.widget;

import android.animation.TypeEvaluator;

/**
 * Float evaluator that overshoots the end value and settles back on it (an elastic "kick back"),
 * used for the publish menu items flying in and out.
 */
public class KickBackAnimator implements TypeEvaluator<Float> {
    /** Length of the animation in ms; sets how many bounces the settle shows. */
    private float mDuration = 0f;

    public void setDuration(float duration) {
        mDuration = duration;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        float t = mDuration * fraction;
        float b = startValue;
        float c = endValue - startValue;
        float d = mDuration;
        return easeOutBack(t, b, c, d);
    }

    /** Back-easing out: goes past the end by a small amount, then comes back to it. */
    private static float easeOutBack(float t, float b, float c, float d) {
        // A zero or negative duration, as before setDuration is called, jumps straight to the end
        // value.
        if (d <= 0) {
            return b + c;
        }
        final float s = 1.70158f;
        // u runs from -1 to 0, so fraction 0 returns start and fraction 1 returns end. With s =
        // 1.70158 the curve first peaks about 10% of c past the end.
        t = t / d - 1;
        return c * (t * t * ((s + 1) * t + s) + 1) + b;
    }
}
