// Stand-in for com.ms.banner's BannerViewHolder: makes the view of one page and binds its data.
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
