// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves. Keeps the application context
// (used to decode marker resources) and the chosen coordinate type; it checks no key and calls no network.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    private SDKInitializer() {
    }

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static CoordType getCoordType() {
        return coordType;
    }
}
