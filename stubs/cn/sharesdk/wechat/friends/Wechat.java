// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: the Wechat platform.
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(context, NAME, "com.tencent.mm");
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
