/*
 * Picks the model binding for a finished news detail request: NewsDetailBinding when isOk() holds
 * on the result, DefaultFailModelBinding otherwise. Construction simply forwards everything to the
 * superclass.
 */
package com.garvolix.seekliving.network.http.top.getNewsDetail;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class NewsDetailComplete extends DefaultHttpComplete {
	public NewsDetailComplete(Context context, Handler uiHandler,
			IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
		super(context, uiHandler, successRunnable, failRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object requestJson) {
		// The argument must be a NewsDetailResult; any other type throws ClassCastException, and
		// null throws at isOk().
		NewsDetailResult result = (NewsDetailResult) requestJson;
		return result.isOk() ? new NewsDetailBinding(getContext(), result)
				: new DefaultFailModelBinding(getContext(), result);
	}
}
