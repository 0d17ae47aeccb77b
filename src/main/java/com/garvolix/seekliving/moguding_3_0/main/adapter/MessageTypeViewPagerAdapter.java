/*
 * Pages through a prebuilt list of views, adding a view to the container when its page is created
 * and removing it when the page is destroyed, with the view itself used as the page key.
 */
package com.garvolix.seekliving.moguding_3_0.main.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MessageTypeViewPagerAdapter extends PagerAdapter {

    private List<View> mViewList;

    public MessageTypeViewPagerAdapter(List<View> viewList) {
        this.mViewList = viewList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public int getCount() {
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the view itself, so a page matches its key only by identity.
        return arg0 == arg1;
    }

}
