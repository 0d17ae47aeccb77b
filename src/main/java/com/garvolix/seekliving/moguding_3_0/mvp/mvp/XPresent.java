/*
 * getV returns null before attachV and after detachV, so presenter code checks it before use.
 */
package com.garvolix.seekliving.moguding_3_0.mvp.mvp;

/**
 * Presenter base: holds the view (activity or fragment) it works for while that view lives.
 */
public class XPresent<V> {
    private V v;

    public void attachV(V view) {
        v = view;
    }

    public void detachV() {
        v = null;
    }

    public V getV() {
        return v;
    }
}
