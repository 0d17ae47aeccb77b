/*
 * Turns a finished friend request into a binding, storing the new friend and setting the login
 * preference when the result is ok.
 */
package com.garvolix.seekliving.network.http.user.applyFriend;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class UserApplyFriendComplete   extends DefaultHttpComplete {

	public UserApplyFriendComplete(Context context,Handler handler, IRefreshUIRunnable successRunnable,
			IRefreshUIRunnable failRunnable) {
		super(context, handler, successRunnable, failRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {
		// The object must be a UserApplyFriendResult or the cast throws, and a null object fails
		// at isOk().
		UserApplyFriendResult result = (UserApplyFriendResult) object;
		IModelBinding<?, ?> imodel;
		// Success sets the login flag; a refused request leaves it as it is.
		if (result.isOk()) {
			PreferenceConfig.getInstance(getContext()).setLogin(true);
			// Building this binding inserts the returned friend into the friend table.
			imodel = new UserApplyFriendBinding(getContext(),result);
		} else {
			// A refused request gives a DefaultFailModelBinding over the result, so a binding is
			// returned in both branches.
			imodel = new DefaultFailModelBinding(getContext(), result);
		}
		return imodel;
	}
}
