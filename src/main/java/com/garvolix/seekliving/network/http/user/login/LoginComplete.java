/*
 * Handles the outcome of a login request. It sets the login flag from the result's isOk and picks
 * the binding that turns the result into app state.
 */
package com.garvolix.seekliving.network.http.user.login;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;
import com.garvolix.seekliving.network.http.base.HttpUserResult;

public class LoginComplete extends DefaultHttpComplete {

    public LoginComplete(Context context, Handler handler,
                         IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }

    /**
     * The object must be an HttpUserResult, or the cast throws ClassCastException. When isOk is
     * true, the login flag becomes true and LoginBinding stores the profile. Otherwise the flag
     * becomes false and DefaultFailModelBinding handles the result.
     */
    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {
        HttpUserResult httpResult = (HttpUserResult) object;
        IModelBinding iModelBinding;

        if (httpResult.isOk()) {
            // The flag is set before LoginBinding runs, and LoginBinding sets it true again.
            PreferenceConfig.getInstance(getContext()).setLogin(true);
            iModelBinding = new LoginBinding(getContext(), httpResult);
        } else {
            PreferenceConfig.getInstance(getContext()).setLogin(false);
            iModelBinding = new DefaultFailModelBinding(getContext(), httpResult);
        }

        return iModelBinding;
    }

}
