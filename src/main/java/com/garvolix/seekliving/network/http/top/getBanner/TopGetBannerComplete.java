/*
 * Picks the model binding for a finished banner request. A result whose isOk() holds gets a
 * TopGetBannerBinding, and any other result gets DefaultFailModelBinding. The context, UI handler
 * and both refresh runnables pass unchanged to the superclass.
 */
package com.garvolix.seekliving.network.http.top.getBanner;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class TopGetBannerComplete extends DefaultHttpComplete {
	public TopGetBannerComplete(Context context, Handler uiHandler,
			IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
		super(context, uiHandler, successRunnable, failRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object requestJson) {
		// The cast expects a TopGetBannerResult, so any other type throws ClassCastException, and
		// null throws at isOk().
		TopGetBannerResult result = (TopGetBannerResult) requestJson;
		return result.isOk() ? new TopGetBannerBinding(getContext(), result)
				: new DefaultFailModelBinding(getContext(), result);
	}
}
