/*
 * Location message body contract exposing an address with latitude and longitude, plus
 * Parcel-writing hooks for subclasses.
 */
package com.sm.lib.chat.messagebody;

import android.os.Parcel;

public abstract class AbsLocationMessageBody implements IMessageBody {

    /**
     * The constructor body is empty, so subclasses must record the address and coordinates to back
     * the getters.
     */
    public AbsLocationMessageBody(String address, double latitude, double longitude) {
    }

    public abstract String getAddress() ;

    public abstract double getLatitude();

    public abstract double getLongitude();

    public abstract int describeContents();


    public abstract void writeToParcel(Parcel dest, int flags) ;

}
