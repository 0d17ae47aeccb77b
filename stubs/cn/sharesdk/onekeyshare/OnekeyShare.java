// Stand-in for OnekeyShare (cn.sharesdk.onekeyshare), which no registry serves: collects the share fields and
// show() shares them through the chosen platform (Platform.share: handed to the platform's app, nothing is
// sent by this stand-in); with no platform chosen, Android's own share chooser is shown.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;
    private boolean silent, dialogMode, ssoDisabled;

    public void setTitle(String v) {
        params.title = v;
    }

    public void setTitleUrl(String v) {
        params.titleUrl = v;
    }

    public void setText(String v) {
        params.text = v;
    }

    public void setImagePath(String v) {
        params.imagePath = v;
    }

    public void setImageUrl(String v) {
        params.imageUrl = v;
    }

    public void setUrl(String v) {
        params.url = v;
    }

    public void setSite(String v) {
        params.site = v;
    }

    public void setSiteUrl(String v) {
        params.siteUrl = v;
    }

    public void setPlatform(String name) {
        platform = name;
    }

    public void setSilent(boolean v) {
        silent = v;
    }

    public void setDialogMode() {
        dialogMode = true;
    }

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    /**
     * The image fields and the silent, dialog and SSO settings are never read here, so only text
     * is shared, unlike OnekeyShare, which also shares the image.
     */
    public void show(Context context) {
        Platform p = platform == null ? null : ShareSDK.getPlatform(context, platform);
        if (p != null) {
            p.share(params);
            return;
        }
        String text = params.text == null ? "" : params.text;
        if (params.url != null && !text.contains(params.url)) text = text + "\n" + params.url;
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.title).putExtra(Intent.EXTRA_TEXT, text.trim());
        context.startActivity(Intent.createChooser(send, params.title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
