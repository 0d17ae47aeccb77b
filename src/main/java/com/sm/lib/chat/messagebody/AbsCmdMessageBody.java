/*
 * Base for command message bodies identified by an action string, with describeContents and
 * writeToParcel left for subclasses to implement.
 */
package com.sm.lib.chat.messagebody;

import android.os.Parcel;

public abstract class AbsCmdMessageBody implements IMessageBody{

    public AbsCmdMessageBody(String action) {
    }

    public AbsCmdMessageBody() {
    }

    public abstract String getAction();

    public abstract int describeContents() ;


    public abstract void writeToParcel(Parcel dest, int flags) ;

}
