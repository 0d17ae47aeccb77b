/*
 * Picks the model binding for a finished hot keyword request. GetHotBinding is chosen when the
 * result's isOk() holds, and DefaultFailModelBinding otherwise. All constructor arguments go
 * straight to the superclass.
 */
package com.garvolix.seekliving.network.http.top.getHot;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class GetHotComplete extends DefaultHttpComplete {

	public GetHotComplete(Context context, Handler uiHandler,
			IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
		super(context, uiHandler, successRunnable, failRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object requestJson) {
		// The argument must be a GetHotResult: another type throws ClassCastException, and null
		// fails at isOk().
		GetHotResult result = (GetHotResult) requestJson;
		return result.isOk() ? new GetHotBinding(getContext(), result)
				: new DefaultFailModelBinding(getContext(), result);
	}
}
