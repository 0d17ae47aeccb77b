/*
 * Shows a three-page introduction in a ViewPager with dot indicators and leads to the login screen
 * from a button on the last page. initData inflates the three pages once, and GuideAdapter
 * attaches and detaches those same views as pages come and go. The page listener swaps which dot
 * is drawn selected and hides the dot row on the last page. Tapping the start button opens
 * UserLoginActivity and closes this screen.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.login.UserLoginActivity;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GuidePageActivity extends BaseXActivity implements View.OnClickListener {


    @BindView(R.id.point1)
    ImageView point1;
    @BindView(R.id.point2)
    ImageView point2;
    @BindView(R.id.point3)
    ImageView point3;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.ll_dot)
    LinearLayout llDot;
    /**
     * Holds the three page views that the adapter adds to and removes from the pager.
     */
    private List<View> mList=new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        View pageOne = View.inflate(this, R.layout.pager_item_one, null);
        View pageTwo = View.inflate(this, R.layout.pager_item_two, null);
        View pageThree = View.inflate(this, R.layout.pager_item_three, null);
        // The start button is only on the third page, so it can only be reached by swiping to the
        // end.
        View btnStart = pageThree.findViewById(R.id.btn_start);
        btnStart.setOnClickListener(this);

        // Clearing first keeps exactly three pages if initData runs again on the same instance.
        mList.clear();
        mList.add(pageOne);
        mList.add(pageTwo);
        mList.add(pageThree);
        mViewPager.setAdapter(new GuideAdapter());
        // Marks the first dot as selected to match the page the pager starts on.
        setPointImg(true, false, false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        llDot.setVisibility(View.VISIBLE);
                        setPointImg(true, false, false);
                        break;
                    case 1:
                        llDot.setVisibility(View.VISIBLE);
                        setPointImg(false, true, false);
                        break;
                    // The last page hides the whole dot row and leaves the dots unchanged; swiping
                    // back to page 0 or 1 shows the row and sets the dots again.
                    case 2:
                        llDot.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                // finish removes the guide, so pressing back from login does not return to it.
                startActivity(new Intent(this, UserLoginActivity.class));
                this.finish();
                break;
        }
    }

    /**
     * 点的显示和隐藏
     */
    private void setPointImg(boolean oneVisiable, boolean twoVisiable, boolean threeVisiable) {
        // A selected dot is drawn 8 dp wide and 3 dp high, and an unselected one 4 dp square.
        if (oneVisiable) {
            setDotView(point1, 3, 8, R.drawable.dot_selected);
        } else {
            setDotView(point1, 4, 4, R.drawable.dot_normal);
        }
        if (twoVisiable) {
            setDotView(point2, 3, 8, R.drawable.dot_selected);
        } else {
            setDotView(point2, 4, 4, R.drawable.dot_normal);
        }
        if (threeVisiable) {
            setDotView(point3, 3, 8, R.drawable.dot_selected);
        } else {
            setDotView(point3, 4, 4, R.drawable.dot_normal);
        }
    }

    /**
     * @param dp     点的高度
     * @param w      点图标的宽度
     * @param bgtype 两种背景的资源Id
     */
    private void setDotView(View view, float dp, int w, int bgtype) {
        // The cast needs the dot's parent to be a LinearLayout; sizes are converted from dp to
        // pixels, so 8 dp is 16 px at density 2.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = ConvertUtils.dp2px(dp);
        params.width = ConvertUtils.dp2px(w);
        view.setBackgroundResource(bgtype);
    }

    /**
     * Serves the prebuilt page views instead of creating new ones, and uses each view as its own
     * page key.
     */
    class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(@NotNull View view, @NotNull Object o) {
            // Identity comparison works because instantiateItem returns the same view it adds.
            return view == o;
        }

        @NotNull
        @Override
        public Object instantiateItem(@NotNull ViewGroup container, int position) {
            container.addView(mList.get(position));
            return mList.get(position);
        }

        @Override
        public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
            // Detaches the view so it can be added again when the page comes back.
            container.removeView(mList.get(position));
        }
    }
}
