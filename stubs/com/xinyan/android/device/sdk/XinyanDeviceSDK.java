// Stand-in for the Xinyan device SDK (com.xinyan.android.device.sdk), which no registry serves. The device
// check service can't be reached from here and holds no keys: execute() collects nothing and its result is the
// JSON {"success":false,...} with no token. The result goes to the listener set at the time, or, when none is
// set yet, to the next one set; each result is delivered once, on the thread that makes it ready.
package com.xinyan.android.device.sdk;

import android.content.Context;

import com.xinyan.android.device.sdk.interfaces.OnDeviceListener;

public final class XinyanDeviceSDK {
    private static XinyanDeviceSDK instance;
    private Context context;
    private boolean debug, getContacts;
    private OnDeviceListener listener;
    private String pending;

    private XinyanDeviceSDK() {
    }

    public static synchronized XinyanDeviceSDK getInstents() {
        if (instance == null) instance = new XinyanDeviceSDK();
        return instance;
    }

    public XinyanDeviceSDK init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        return this;
    }

    public void isGetContacts(boolean get) {
        getContacts = get;
    }

    public void isDebug(boolean on) {
        debug = on;
    }

    public void execute(String memberId) {
        OnDeviceListener l;
        String result = "{\"success\":false,\"errorCode\":\"S_UNAVAILABLE\",\"errorMsg\":\"设备检测服务不可用\"}";
        synchronized (this) {
            l = listener;
            listener = null;
            pending = l == null ? result : null;
        }
        if (l != null) l.callback(result);
    }

    public void setOnDeviceListener(OnDeviceListener l) {
        String result;
        synchronized (this) {
            result = l == null ? null : pending;
            if (result != null) pending = null;
            listener = result == null ? l : null;
        }
        if (result != null && l != null) l.callback(result);
    }
}
