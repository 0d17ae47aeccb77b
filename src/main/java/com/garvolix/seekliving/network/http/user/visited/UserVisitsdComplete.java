/*
 * On a successful HTTP reply, picks the model binding passed on to the UI. It chooses the memo
 * binding when the result reports ok and the default failure binding otherwise.
 */
package com.garvolix.seekliving.network.http.user.visited;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class UserVisitsdComplete extends DefaultHttpComplete {

	public UserVisitsdComplete(Context context, Handler myHandler,
			IRefreshUIRunnable successRunnable,
			IRefreshUIRunnable failRunnable) {
		super(context, myHandler, successRunnable, failRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
		// The cast assumes the caller passes a UserVisitsdResult; any other type throws
		// ClassCastException, and a null result throws at isOk.
		UserVisitsdResult mResult = (UserVisitsdResult) result;
		return mResult.isOk() ? new UserVisitsdBinding(getContext(), mResult) : new DefaultFailModelBinding(getContext(), mResult);
	}

}
