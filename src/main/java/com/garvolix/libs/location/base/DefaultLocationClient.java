/*
 * Base for location clients that keeps the Context passed in so subclasses can reach it through
 * getContext.
 */
package com.garvolix.libs.location.base;

import android.content.Context;

public abstract class DefaultLocationClient implements ILocationClient {

    private Context context;

    public DefaultLocationClient(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

}
