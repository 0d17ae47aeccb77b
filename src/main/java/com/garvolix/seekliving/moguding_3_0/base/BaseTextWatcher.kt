/*
 * Implements TextWatcher so subclasses can override only the callbacks they need.
 */
package com.garvolix.seekliving.moguding_3_0.base

import android.text.Editable
import android.text.TextWatcher

/**
 * Open for subclassing; beforeTextChanged and onTextChanged do nothing unless overridden.
 */
open class BaseTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        TODO("Not yet implemented")
    }
}
