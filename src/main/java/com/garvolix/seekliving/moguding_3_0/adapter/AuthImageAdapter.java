/*
 * Two-page ViewPager adapter that shows bundled verification sample images and opens
 * ImageViewActivity at the tapped page. The constructor makes the adapter the pager's only
 * page-change listener, so onPageSelected keeps currentPosition in step with the visible page.
 * onClick reports that position to the optional ItemClickListener set through
 * setItemClickListener. Each page's image height is worked out from the screen width, so the
 * pictures keep a fixed aspect ratio.
 */
package com.garvolix.seekliving.moguding_3_0.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.activity.ImageViewActivity;
import com.garvolix.seekliving.util.UIUtils;

public class AuthImageAdapter extends PagerAdapter implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private Context mContext;
    private int currentPosition = 0;
    private int width;
    private int heigth;

    public AuthImageAdapter(Context context, ViewPager viewPager) {
        mContext = context;
        // Clearing first drops any listener added to the pager earlier, so this adapter is the
        // only one that receives page changes.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(this);
        width = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // The height keeps a 262:345 ratio to the width less 30 px, rounded down by integer
        // division and then increased by one. On a 1080 px screen the width is 1050, and
        // 1050*262/345 = 797, so the height is 798.
        width = width - 30;
        heigth = width*262/345+1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.iamge_vp_item, null);

        SubsamplingScaleImageView image = (SubsamplingScaleImageView) view.findViewById(R.id.iv_icon);

        // The cast requires the image's parent in iamge_vp_item to be a LinearLayout. Only the
        // height is overridden; the width stays as the layout sets it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image.getLayoutParams();

        layoutParams.height = heigth;
        image.setLayoutParams(layoutParams);

        // Positions 0 and 1 map to the two bundled drawables, and getCount returns 2, so no other
        // position is created.
        if (position == 0) {
            image.setImage(ImageSource.resource(R.drawable.img1_verify));
        } else if (position == 1) {
            image.setImage(ImageSource.resource(R.drawable.img2_verify));
        }

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UIUtils.getContext(), ImageViewActivity.class);
                // The context from UIUtils is used here rather than an Activity, and starting an
                // activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. The page
                // index travels as the "position" extra.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("position", position);
                UIUtils.getContext().startActivity(intent);
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the inflated view itself, which instantiateItem returns and
        // destroyItem removes, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View view) {
        // currentPosition starts at 0 and changes only in onPageSelected, so a click before any
        // swipe reports page 0.
        if (itemClickListener != null)
            itemClickListener.onItemClick(currentPosition);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    // 条目点击监听器
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /***
     * 点击监听器
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
