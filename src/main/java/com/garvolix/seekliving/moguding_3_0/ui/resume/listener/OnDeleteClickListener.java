/*
 * A single callback with no arguments; what gets deleted is up to whoever implements it.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.listener;

/**
 * Called when the user confirms a delete.
 */
public interface OnDeleteClickListener {
    void onClick();
}
