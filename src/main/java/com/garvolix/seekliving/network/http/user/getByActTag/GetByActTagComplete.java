/*
 * Handles the finished request by choosing a model binding from the parsed GetByActTagResult. It
 * builds GetByActTagBinding when isOk reports success and DefaultFailModelBinding otherwise.
 */
package com.garvolix.seekliving.network.http.user.getByActTag;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class GetByActTagComplete extends DefaultHttpComplete {

    public GetByActTagComplete(Context context, Handler handler, IRefreshUIRunnable onSuccess, IRefreshUIRunnable onFail) {
        super(context, handler, onSuccess, onFail);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
        // A result of any other type makes this cast throw ClassCastException before isOk is
        // checked.
        GetByActTagResult userFindResult = (GetByActTagResult) result;
        return userFindResult.isOk()
                ? new GetByActTagBinding(getContext(), userFindResult)
                : new DefaultFailModelBinding(getContext(), userFindResult);
    }
}
