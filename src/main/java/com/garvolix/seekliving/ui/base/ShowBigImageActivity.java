/*
 * Full-screen image viewer that reads the image URL from the launching intent, hands it to
 * ImageLoaderUtil for display and closes on a tap.
 */
package com.garvolix.seekliving.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.utils.ImageLoaderUtil;

/**
 * Shows the picture at the "imageUrl" extra full screen; a tap closes it.
 */
public class ShowBigImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_image);
        ImageView imageView = (ImageView) findViewById(R.id.iv_big_image);
        String imageUrl = getIntent().getStringExtra("imageUrl");
        // A missing or empty extra leaves the ImageView blank, but the activity still opens and a
        // tap still closes it.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoaderUtil.getInstance().displayImage(this, imageUrl, imageView);
        }
        // Tapping the image view finishes the activity, returning to the screen that launched it.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
