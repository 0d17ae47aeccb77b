/*
 * Callback for LoadingLayout's empty-button and error-refresh clicks.
 */
package com.garvolix.seekliving.moguding_3_0.weight.loading;

public interface OnEmptyClickListener {
    void emptyClickListener();
    void dataErrorListener(String showMode);

}
