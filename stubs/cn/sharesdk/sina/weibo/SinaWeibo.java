// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: the SinaWeibo platform.
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo(Context context) {
        super(context, NAME, "com.sina.weibo");
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
