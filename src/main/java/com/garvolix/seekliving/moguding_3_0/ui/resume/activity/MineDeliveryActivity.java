/*
 * Shows two tabbed pages of ResumeDeliveryFragment, built with the arguments 0 and 1, under a
 * sliding tab strip, with a fixed title and a back button that finishes the activity. The
 * annotated fields are the views read in bindUI, bindEvent and initData, so they must be bound
 * before those methods run.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.base.BaseXFragment;
import com.garvolix.seekliving.moguding_3_0.base.adapter.BasePageAdapter;
import com.garvolix.seekliving.moguding_3_0.ui.resume.fragment.ResumeDeliveryFragment;

import java.util.ArrayList;
import java.util.List;

public class MineDeliveryActivity extends BaseXActivity {
    @BindView(R.id.mCommonTabLayout)
    SlidingTabLayout mCommonTabLayout;

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    @BindView(R.id.mTitleBar)
    TextView mTitleBar;
    @BindView(R.id.back_view)
    ImageView mBackImg;

    /**
     * Tab labels, matched to mFragments by index: the first label goes with the fragment built
     * with 0 and the second with the one built with 1, so both lists must keep the same length and
     * order.
     */
    private String[] mTitles = {"已投递", "我的offer"};

    /**
     * Filled in initData; the page adapter and the tab strip both read it, so it must be complete
     * before setAdapter is called.
     */
    private List<BaseXFragment> mFragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_delivery_layout;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mTitleBar.setText("我的投递/offer");
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Finishing the activity is the back button's only action.
        mBackImg.setOnClickListener(v -> MineDeliveryActivity.this.finish());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mFragments.add(ResumeDeliveryFragment.newInstance(0));
        mFragments.add(ResumeDeliveryFragment.newInstance(1));

        // The adapter must be set before setViewPager, which attaches the tab strip to the pager's
        // pages and labels them with mTitles.
        mViewPager.setAdapter(new BasePageAdapter(getSupportFragmentManager(), mTitles, mFragments));
        mCommonTabLayout.setViewPager(mViewPager, mTitles);
        // Starts on the first tab, which shows the fragment built with 0.
        mCommonTabLayout.setCurrentTab(0);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

}
