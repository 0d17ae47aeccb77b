// Stand-in for the Easemob 2.x SDK: base of message bodies; parcelled as a serialized object.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public abstract class MessageBody implements Parcelable, Serializable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
