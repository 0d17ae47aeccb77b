/*
 * Extension helpers that set a TextView's text color or one compound drawable from a resource id.
 * Each drawable helper clears the other three sides.
 */
package com.garvolix.seekliving.moguding_3_0.extend

import android.widget.TextView

fun TextView.setColor(resId: Int) {
    setTextColor(resources.getColor(resId))
}

fun TextView.setDrawableLeft(resId: Int) {
    val drawable = context.resources.getDrawable(resId)
    // Bounds must be set before setCompoundDrawables, which uses them as they are. Here the
    // drawable is sized to its minimum width and height.
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    this.setCompoundDrawables(drawable, null, null, null)
}

fun TextView.setDrawableRight(resId: Int) {
    val drawable = context.resources.getDrawable(resId)
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    this.setCompoundDrawables(null, null, drawable, null)
}

fun TextView.setDrawableTop(resId: Int) {
    val drawable = context.resources.getDrawable(resId)
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    this.setCompoundDrawables(null, drawable, null, null)
}

fun TextView.setDrawableBottom(resId: Int) {
    val drawable = context.resources.getDrawable(resId)
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    this.setCompoundDrawables(null, null, null, drawable)
}
