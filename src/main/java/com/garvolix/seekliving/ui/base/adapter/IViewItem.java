/*
 * Contract for a row holder: it exposes its view and is refreshed with a position and a model.
 */
package com.garvolix.seekliving.ui.base.adapter;

import android.view.View;

public interface IViewItem<T> {

    View getView();

    void onRefreshView(int position, T model);
}
