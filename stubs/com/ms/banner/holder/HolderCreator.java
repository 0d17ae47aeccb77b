// Stand-in for com.ms.banner's HolderCreator: a new view holder for each page.
package com.ms.banner.holder;

public interface HolderCreator<VH extends BannerViewHolder> {
    VH createViewHolder();
}
