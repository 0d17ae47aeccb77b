/*
 * Implements only afterTextChanged, writing the field's current length into the counter after
 * every edit; the other two callbacks do nothing.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/** Shows the number of characters typed so far in a counter view beside an input. */
public class EditTextWatcher implements TextWatcher {
    private final TextView countView;

    public EditTextWatcher(TextView countView) {
        this.countView = countView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null counter is tolerated; the length counts chars, so typing "abc" shows 3.
        if (countView != null) {
            countView.setText(String.valueOf(s.length()));
        }
    }
}
