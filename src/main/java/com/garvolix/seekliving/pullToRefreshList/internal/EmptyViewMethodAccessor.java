/*
 * Contract for views that expose both a public and an internal empty-view setter.
 */
package com.garvolix.seekliving.pullToRefreshList.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {


	void setEmptyView(View emptyView);

	void setEmptyViewInternal(View emptyView);
}
