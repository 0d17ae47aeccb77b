/*
 * Picks the model binding for a finished recommend request. A result with isOk() true gets
 * TopRecommendBinding, and any other result gets DefaultFailModelBinding. The constructor forwards
 * every argument to the superclass.
 */
package com.garvolix.seekliving.network.http.top.recommend;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class TopRecommendComplete extends DefaultHttpComplete {
	public TopRecommendComplete(Context context, Handler uiHandler,
			IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
		super(context, uiHandler, successRunnable, failRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object requestJson) {
		// The argument must be a TopRecommendResult, otherwise ClassCastException is thrown, and
		// null throws at isOk().
		TopRecommendResult result = (TopRecommendResult) requestJson;
		return result.isOk() ? new TopRecommendBinding(getContext(), result)
				: new DefaultFailModelBinding(getContext(), result);
	}
}
