// Stand-in for com.ms.banner's OnBannerClickListener: told the position of the page tapped.
package com.ms.banner.listener;

public interface OnBannerClickListener {
    void onBannerClick(int position);
}
