/*
 * An edit field that keeps the caret pinned to the end of its text, while leaving ranged
 * selections alone.
 */
package com.garvolix.seekliving.moguding_3_0.weight;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class LastInputEditText extends AppCompatEditText {

    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context) {
        super(context);
    }


    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // A collapsed selection is moved to the end; for example, a tap at index 1 in 'abcd' puts
        // the caret at index 4.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }
}
