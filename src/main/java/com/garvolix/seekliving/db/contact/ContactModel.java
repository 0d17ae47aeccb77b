/*
 * Holds a phone contact's name, every phone number, photo and index letter, and getContactPhone
 * cleans up only the first number.
 */
package com.garvolix.seekliving.db.contact;

import android.graphics.Bitmap;
import java.util.List;

/**
 * A contact of the phone's address book.
 */
public class ContactModel {
    private String contactName;
    private List<String> contactPhones;
    private Bitmap contactPhotoBitmap;
    /** first letter of the name, "#" if none */
    private String letter;

    /** First phone number of the contact, without spaces and dashes; null if it has none. */
    public String getContactPhone() {
        // A null list, an empty list or a null first entry all give null instead of an exception.
        if (contactPhones == null || contactPhones.isEmpty() || contactPhones.get(0) == null) {
            return null;
        }
        // The regex removes whitespace and hyphens, e.g. "012 345-678" becomes "012345678"; other
        // characters such as + or parentheses remain.
        return contactPhones.get(0).replaceAll("[\\s-]", "");
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhones(List<String> contactPhones) {
        this.contactPhones = contactPhones;
    }

    public Bitmap getContactPhotoBitmap() {
        return contactPhotoBitmap;
    }

    public void setContactPhotoBitmap(Bitmap contactPhotoBitmap) {
        this.contactPhotoBitmap = contactPhotoBitmap;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
