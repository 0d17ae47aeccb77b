/*
 * Abstract click handler for message notifications: subclasses map the tapped message to the
 * Intent to launch, and the class can hold one extra object through setListener.
 */
package com.sm.lib.chat.listener;

import android.content.Intent;

import com.sm.lib.chat.IMessage;

public abstract class IOnNotificationClickListener {
    /**
     * Stays null until setListener is called; getListener returns whatever was last set.
     */
    private Object object;

    public IOnNotificationClickListener() {
    }

    public void setListener(Object listener){
        this.object = listener;
    }
    public Object getListener(){
        return object;
    }
    public abstract Intent onNotificationClick(IMessage message);
}
