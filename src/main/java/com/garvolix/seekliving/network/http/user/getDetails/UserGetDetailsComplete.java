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
 * Handles the user/getDetails reply and also updates the stored login flag from it.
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

            // Any successful details reply marks the app as logged in, and any failed one clears
            // that flag, whichever user was looked up.
            PreferenceConfig.getInstance(getContext()).setLogin(true);
            modelBinding = new UserGetDetailsBinding(getContext(), userResponse);
        } else {
            PreferenceConfig.getInstance(getContext()).setLogin(false);
            modelBinding = new DefaultFailModelBinding(getContext(), userResponse);
        }
        return modelBinding;
    }

}
