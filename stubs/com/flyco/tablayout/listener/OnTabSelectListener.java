// Stand-in for FlycoTabLayout 2.x's OnTabSelectListener: a different tab was selected / the current one tapped.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
