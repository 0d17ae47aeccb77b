// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: one share/sign-in platform. Sign-in
// (authorize, showUser) can't be had here and reports onError. Nothing is sent by this stand-in: share() hands
// the text/link to the platform's app as a plain-text ACTION_SEND when that app is installed (then onComplete),
// otherwise onError. Callbacks run on the calling thread.
package cn.sharesdk.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final Context context;
    private final String name;
    private final String packageName;
    private PlatformActionListener listener;
    private PlatformDb db = new PlatformDb();
    private boolean ssoDisabled;

    protected Platform(Context context, String name, String packageName) {
        this.context = context;
        this.name = name;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** True when an account is signed in; never, here. */
    public boolean isValid() {
        return db.getUserId() != null;
    }

    public void removeAccount() {
        db = new PlatformDb();
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    /**
     * The flag is stored here but never read, while in ShareSDK disabling SSO makes sign-in skip
     * the platform's app.
     */
    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    public void authorize() {
        fail(ACTION_AUTHORIZING, name + " 授权在此版本中不可用");
    }

    public void showUser(String account) {
        fail(ACTION_USER_INFOR, name + " 授权在此版本中不可用");
    }

    private void fail(int action, String message) {
        if (listener != null) listener.onError(this, action, new Throwable(message));
    }

    public boolean isClientValid() {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * imagePath, imageUrl, site and siteUrl are ignored here and only text goes out, unlike
     * ShareSDK, which also shares the image.
     */
    public void share(ShareParams sp) {
        if (!isClientValid()) {
            fail(ACTION_SHARE, name + " 客户端未安装");
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String s : new String[]{sp.title, sp.text, sp.url != null ? sp.url : sp.titleUrl}) {
            if (s != null && text.indexOf(s) < 0) text.append(s).append('\n');
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(packageName)
                .putExtra(Intent.EXTRA_SUBJECT, sp.title).putExtra(Intent.EXTRA_TEXT, text.toString().trim());
        if (!(context instanceof Activity)) send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(send);
            if (listener != null) listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        } catch (RuntimeException e) {
            if (listener != null) listener.onError(this, ACTION_SHARE, e);
        }
    }

    public static class ShareParams {
        public String title, titleUrl, text, imagePath, imageUrl, url, site, siteUrl;
    }
}
