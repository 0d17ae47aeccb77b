// Stand-in for UMeng Share (com.umeng.socialize), which no registry serves. isInstall asks the package
// manager for the platform's app. Third-party sign-in can't be had here: doOauthVerify reports onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public final class UMShareAPI {
    public static final int ACTION_AUTH = 0;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        return isInstalled(activity, media);
    }

    static boolean isInstalled(Context context, SHARE_MEDIA media) {
        try {
            context.getPackageManager().getPackageInfo(media.packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        listener.onStart(media);
        listener.onError(media, ACTION_AUTH, new Throwable(media.label + " 授权在此版本中不可用"));
    }

    // No platform activity is ever started, so there is no result to hand on.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
