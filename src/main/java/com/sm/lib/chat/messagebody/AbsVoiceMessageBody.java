/*
 * Voice message body contract that adds an int length to the file body fields, with Parcel-writing
 * hooks left for subclasses.
 */
package com.sm.lib.chat.messagebody;

import android.os.Parcel;

import java.io.File;

public abstract class AbsVoiceMessageBody extends AbsFileMessageBody{

    public AbsVoiceMessageBody() {
    }

    public AbsVoiceMessageBody(File file, int length) {
    }

    public abstract int getLength();

    public abstract int describeContents();

    public abstract void writeToParcel(Parcel dest, int flags) ;

}
