/*
 * Input filter for text fields that rejects, as a whole, any insertion containing surrogate or
 * "other symbol" characters, and otherwise cuts the insertion down so that the field never goes
 * over mMax characters.
 */
package com.garvolix.seekliving.ui.edit;

import android.text.InputFilter;
import android.text.Spanned;

public class EmojiDisableLengthFilter implements InputFilter {

    private final int mMax;

    public EmojiDisableLengthFilter(int maxCharCount) {
        mMax = maxCharCount;
    }

    /**
     * 表情传入存在问题直接过滤过
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            if (type == Character.SURROGATE ||
                    type == Character.
                            OTHER_SYMBOL) {
                return "";
            }
        }
        // keep is the room left once the replaced range is taken away. For example, with mMax 10,
        // 8 existing characters, nothing replaced and 5 typed, keep is 2, so only the first 2
        // characters are kept.
        int keep = mMax - (dest.length()-(dend - dstart));
        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            return null;
        } else {
            keep += start;
            // Steps back one character so the cut does not end on a high surrogate. If nothing
            // would be left, the whole insertion is dropped.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }

    public int getMax() {
        return mMax;
    }
}
