/*
 * Adds to ClearEditText one accessor that returns the current text trimmed. The three constructors
 * pass their arguments through unchanged.
 */
package com.garvolix.seekliving.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.garvolix.seekliving.moguding_3_0.weight.ClearEditText;

/**
 * Edit box with a clear icon (see {@link ClearEditText}) whose text can be read trimmed.
 */
public class XEditText extends ClearEditText {

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The text without leading and trailing blanks. */
    public String getTextEx() {
        // This never returns null: missing text gives an empty string. trim drops spaces, tabs and
        // newlines at both ends, so " 13800 " becomes "13800".
        return getText() == null ? "" : getText().toString().trim();
    }
}
