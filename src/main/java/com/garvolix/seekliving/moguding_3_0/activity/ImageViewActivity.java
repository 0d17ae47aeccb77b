/*
 * Shows one of two bundled verification images in a zoomable SubsamplingScaleImageView. The image
 * is chosen by the "position" intent extra, and the nav icon closes the screen.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;

public class ImageViewActivity extends BaseXActivity {

    @BindView(R.id.iv_icon)
    SubsamplingScaleImageView iv_icon;
    @BindView(R.id.icon_nav)
    ImageView icon_nav;

    private int position;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra gives 0 and shows the first image; any value other than 0 or 1 sets no
        // image, but the zoom settings below still apply.
        position = getIntent().getIntExtra("position", 0);
        // SubsamplingScaleImageView 加载图片资源
        if (position == 0){
            iv_icon.setImage(ImageSource.resource(R.drawable.img1_verify));
        }else if (position == 1){
            iv_icon.setImage(ImageSource.resource(R.drawable.img2_verify));
        }

        //最高缩放10倍
        iv_icon.setMaxScale(10.0f);
        //可缩放
        iv_icon.setZoomEnabled(true);

        // The close listener is set by hand here rather than through @OnClick.
        icon_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
}
