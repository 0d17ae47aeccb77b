// Stand-in for the NetEase NIM UIKit: avatar view; loads pictures with Glide and falls back to the
// drawable it was created with.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NimStore;

public class HeadImageView extends ImageView {
    private final Drawable initial;

    public HeadImageView(Context context) {
        this(context, null);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initial = getDrawable();
    }

    public void resetImageView() {
        setImageDrawable(initial);
    }

    public void loadAvatar(String url) {
        if (TextUtils.isEmpty(url)) resetImageView();
        else Glide.with(this).load(url).into(this);
    }

    public void loadBuddyAvatar(String account) {
        loadAvatar(NimStore.get().user(account).getAvatar());
    }
}
