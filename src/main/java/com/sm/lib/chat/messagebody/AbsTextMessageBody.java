/*
 * Plain text message body contract: getMessage returns the text, and subclasses supply the Parcel
 * writing.
 */
package com.sm.lib.chat.messagebody;

import android.os.Parcel;

public abstract class AbsTextMessageBody implements IMessageBody{

    public AbsTextMessageBody(String msg) {
    }

    public abstract String getMessage();

    public abstract int describeContents() ;

    public abstract void writeToParcel(Parcel dest, int flags) ;

}
