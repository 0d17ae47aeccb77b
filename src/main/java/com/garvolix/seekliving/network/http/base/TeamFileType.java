/*
 * Maps team file kinds to a lowercase extension string and a drawable icon resource, returned by
 * getValue and getImageRes.
 */
package com.garvolix.seekliving.network.http.base;

import com.garvolix.seekliving.R;

public enum TeamFileType {
    Doc("doc", R.drawable.file_icon_doc),
    Excel("xls", R.drawable.file_icon_excel),
    /**
     * Png, Bmp, Gif, Jpg and Jpeg share file_icon_picture, so several extensions map to one icon;
     * each extension is stored without a leading dot.
     */
    Png("png", R.drawable.file_icon_picture),
    Bmp("bmp", R.drawable.file_icon_picture),
    Gif("gif", R.drawable.file_icon_picture),
    Jpg("jpg", R.drawable.file_icon_picture),
    Jpeg("jpeg", R.drawable.file_icon_picture),
    Pot("pot", R.drawable.file_icon_pot),
    Psd("psd", R.drawable.file_icon_psd),
    Rar("rar", R.drawable.file_icon_rar),
    Zip("zip", R.drawable.file_icon_zip),;

    private int imageRes;
    private String value;

    private TeamFileType(String value, int imageRes) {
        this.value = value;
        this.imageRes = imageRes;
    }

    public String getValue() {
        return value;
    }

    public int getImageRes() {
        return imageRes;
    }

}
