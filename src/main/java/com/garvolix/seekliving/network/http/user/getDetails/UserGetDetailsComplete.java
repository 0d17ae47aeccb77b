package com.garvolix.seekliving.network.http.user.getDetails;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;
import com.garvolix.seekliving.network.http.base.HttpUserResult;

/**
 * Handles the user/getDetails reply and also sets the stored login flag when it succeeds.
 */
public class UserGetDetailsComplete extends DefaultHttpComplete {

    public UserGetDetailsComplete(Context context, Handler handler, IRefreshUIRunnable uiRunnable,
            IRefreshUIRunnable failUiRunnable) {
        super(context, handler, uiRunnable, failUiRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object resultObject) {
        IModelBinding<?, ?> modelBinding = null;
        // Unchecked cast: the result object must be the HttpUserResult named by
        // UserGetDetailsCmd.getResultClass().
        HttpUserResult userResponse = (HttpUserResult) resultObject;
        if (userResponse.isOk()) {

            // Any successful details reply marks the app as logged in, whichever user was looked
            // up; a failed one (such as user not found) leaves the flag as it is.
            PreferenceConfig.getInstance(getContext()).setLogin(true);
            modelBinding = new UserGetDetailsBinding(getContext(), userResponse);
        } else {
            modelBinding = new DefaultFailModelBinding(getContext(), userResponse);
        }
        return modelBinding;
    }

}
