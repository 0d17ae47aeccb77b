// Stand-in for com.ms.banner's Banner, which no registry serves: a ViewPager-based banner view with the library's
// setPages / setOnBannerClickListener / start (one page per datum; no auto-play, indicator or loop).
package com.ms.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;
import com.ms.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

public class Banner extends ViewPager {
    private final List<Object> datas = new ArrayList<>();
    private HolderCreator<BannerViewHolder> creator;
    private OnBannerClickListener listener;

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setPages(List<?> datas, HolderCreator<BannerViewHolder> creator) {
        this.datas.clear();
        this.datas.addAll(datas);
        this.creator = creator;
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
        return this;
    }

    @SuppressWarnings("unchecked")
    public Banner start() {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return datas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                BannerViewHolder holder = creator.createViewHolder();
                View page = holder.createView(getContext());
                holder.onBind(getContext(), position, datas.get(position));
                page.setOnClickListener(v -> {
                    if (listener != null) listener.onBannerClick(position);
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }
}
