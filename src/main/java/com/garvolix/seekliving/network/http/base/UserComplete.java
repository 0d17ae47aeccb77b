/*
 * Turns a finished user call into a model binding: when the HttpUserResult reports ok it returns a
 * LoginBinding built from it, otherwise a DefaultFailModelBinding. The constructor passes context,
 * handler and both callbacks unchanged to DefaultHttpComplete.
 */
package com.garvolix.seekliving.network.http.base;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;
import com.garvolix.seekliving.network.http.user.login.LoginBinding;

public class UserComplete extends DefaultHttpComplete {
    public UserComplete(Context context, Handler handler,
                        IRefreshUIRunnable successCallBack,
                        IRefreshUIRunnable errorCallBack) {
        super(context, handler, successCallBack, errorCallBack);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {
        // The object must be a non-null HttpUserResult, or the cast or the isOk call throws.
        HttpUserResult result = (HttpUserResult) object;
        if (result.isOk()) {
            return new LoginBinding(getContext(), result);
        } else {
            return new DefaultFailModelBinding(getContext(), result);
        }
    }
}
