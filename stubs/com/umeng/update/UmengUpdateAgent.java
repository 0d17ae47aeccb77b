// Stand-in for UMeng auto-update (com.umeng.update), which no registry serves (the service is discontinued). The update service can't be
// reached from here, so forceUpdate answers the listener (on the main thread) with status 3, time out.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class UmengUpdateAgent {
    public static final int STATUS_TIMEOUT = 3;
    private static UmengUpdateListener listener;
    // Would show the dialog by itself when an update is found; none ever is.
    private static boolean autoPopup = true;

    private UmengUpdateAgent() {
    }

    public static void setUpdateAutoPopup(boolean auto) {
        autoPopup = auto;
    }

    public static void setUpdateListener(UmengUpdateListener l) {
        listener = l;
    }

    public static void forceUpdate(Context context) {
        final UmengUpdateListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onUpdateReturned(STATUS_TIMEOUT, null));
    }

    /**
     * Shows a toast with the version and log, instead of the real agent's dialog offering to
     * download the update.
     */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
        if (response != null) Toast.makeText(context, response.version + "\n" + response.updateLog, Toast.LENGTH_LONG).show();
    }
}
