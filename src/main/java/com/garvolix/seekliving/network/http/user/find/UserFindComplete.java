/*
 * Handles a finished user search by choosing a model binding from the parsed result. It builds
 * UserFindBinding when the server reports success and DefaultFailModelBinding otherwise.
 */
package com.garvolix.seekliving.network.http.user.find;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class UserFindComplete extends DefaultHttpComplete {

    public UserFindComplete(Context context, Handler handler, IRefreshUIRunnable onSuccess, IRefreshUIRunnable onFail) {
        super(context, handler, onSuccess, onFail);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
        // The cast throws ClassCastException if the result is of another type. If the cast
        // succeeds, isOk decides which binding is built.
        UserFindResult userFindResult = (UserFindResult) result;
        return userFindResult.isOk()
                ? new UserFindBinding(getContext(), userFindResult)
                : new DefaultFailModelBinding(getContext(), userFindResult);
    }
}
