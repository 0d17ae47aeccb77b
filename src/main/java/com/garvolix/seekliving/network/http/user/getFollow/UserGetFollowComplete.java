/*
 * Chooses the model binding for a finished user/getFollow call, based on whether the parsed reply
 * reports success.
 */
package com.garvolix.seekliving.network.http.user.getFollow;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class UserGetFollowComplete extends DefaultHttpComplete {

    public UserGetFollowComplete(Context context, Handler handler, IRefreshUIRunnable uiRunnable,
            IRefreshUIRunnable failUiRunnable) {
        super(context, handler, uiRunnable, failUiRunnable);
    }

    /**
     * The cast below throws ClassCastException if the parsed result is not a UserGetFollowResult.
     * An ok reply is wrapped in UserGetFollowBinding so its user list can be shown; any other
     * reply goes to DefaultFailModelBinding.
     */
    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object resultObject) {
        IModelBinding<?, ?> modelBinding = null;
        UserGetFollowResult articleResponse = (UserGetFollowResult) resultObject;
        if (articleResponse.isOk()) {
            modelBinding = new UserGetFollowBinding(getContext(), articleResponse);
        } else {
            modelBinding = new DefaultFailModelBinding(getContext(), articleResponse);
        }
        return modelBinding;
    }

}
