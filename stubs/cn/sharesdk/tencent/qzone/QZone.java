// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: the QZone platform.
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone(Context context) {
        super(context, NAME, "com.tencent.mobileqq");
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
