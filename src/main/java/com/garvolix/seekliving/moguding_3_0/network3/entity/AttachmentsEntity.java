/*
 * Parcelable and Serializable, so an attachment can travel in an Intent either way. The parcel
 * form writes the four strings in a fixed order and reads them back in that same order.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** One uploaded file or picture (name, url, MIME type, size). */
public class AttachmentsEntity implements Parcelable, Serializable {
    private String name;
    private String url;
    private String type;
    private String size;

    public AttachmentsEntity() {
    }

    /**
     * Reads in the order writeToParcel writes: name, url, type, size. Changing one side without
     * the other mixes up the fields.
     */
    protected AttachmentsEntity(Parcel in) {
        name = in.readString();
        url = in.readString();
        type = in.readString();
        size = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field when unparceling; without it, reading the
     * parcel fails.
     */
    public static final Creator<AttachmentsEntity> CREATOR = new Creator<AttachmentsEntity>() {
        @Override
        public AttachmentsEntity createFromParcel(Parcel in) { return new AttachmentsEntity(in); }

        @Override
        public AttachmentsEntity[] newArray(int size) { return new AttachmentsEntity[size]; }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written and read back as null, so unset fields survive the round trip.
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(type);
        dest.writeString(size);
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() { return 0; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public void setSize(String size) { this.size = size; }
}
