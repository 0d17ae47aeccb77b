/*
 * On a successful HTTP reply, builds a UserVisitsBinding, the sectioned user list, when the result
 * reports ok, and the default failure binding otherwise. It differs from UserVisitsdComplete only
 * in the success binding it picks.
 */
package com.garvolix.seekliving.network.http.user.visits;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;
import com.garvolix.seekliving.network.http.user.visited.UserVisitsdResult;

public class UserVisitsComplete extends DefaultHttpComplete {

	public UserVisitsComplete(Context context, Handler myHandler,
			IRefreshUIRunnable successRunnable,
			IRefreshUIRunnable failRunnable) {
		super(context, myHandler, successRunnable, failRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
		// The cast assumes a UserVisitsdResult; any other type throws ClassCastException, and a
		// null result throws at isOk.
		UserVisitsdResult mResult = (UserVisitsdResult) result;
		return mResult.isOk() ? new UserVisitsBinding(getContext(), mResult) : new DefaultFailModelBinding(getContext(), mResult);
	}

}
