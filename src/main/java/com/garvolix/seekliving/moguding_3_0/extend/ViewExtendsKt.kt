/*
 * Shortcuts that switch a view between visible and gone, or enable and disable its clicks
 * together.
 */
package com.garvolix.seekliving.moguding_3_0.extend

import android.view.View

/**
 * 显示隐藏扩展
 */
fun View.visibleOrGone(visible: Boolean) {
    if (visible) {
        this.visibility = View.VISIBLE
    } else {
        this.visibility = View.GONE
    }
}

fun View.clickable(isClick: Boolean) {
    isEnabled = isClick
    isClickable = isClick
}
