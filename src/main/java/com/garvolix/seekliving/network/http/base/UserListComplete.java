/*
 * Turns the response of a user-list request into a model binding: the response object is cast to
 * HttpUserListResult, an ok result becomes a UserListBinding, and any other result becomes a
 * DefaultFailModelBinding.
 */
package com.garvolix.seekliving.network.http.base;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class UserListComplete extends DefaultHttpComplete {

	public UserListComplete(Context context, Handler handler,
                            IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
		super(context, handler, successRunnable, failRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object reObject) {
		// The cast throws ClassCastException unless the object is an HttpUserListResult, and a
		// null object fails at isOk().
		HttpUserListResult result = (HttpUserListResult) reObject;
        if (result.isOk()) {
            return new UserListBinding(getContext(), result);
        } else {
            return new DefaultFailModelBinding(getContext(), result);
        }
	}

}
