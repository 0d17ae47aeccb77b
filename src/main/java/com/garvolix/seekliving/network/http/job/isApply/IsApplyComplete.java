/*
 * Chooses how a finished is-applied check becomes display data: an IsApplyBinding holding the
 * Boolean when isOk reports success, otherwise a DefaultFailModelBinding built from the same
 * result.
 */
package com.garvolix.seekliving.network.http.job.isApply;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class IsApplyComplete extends DefaultHttpComplete {

    public IsApplyComplete(Context context, Handler handler, IRefreshUIRunnable successRunnable,
            IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object data) {
        // The cast needs data to be a JobIsApplyResult, the class IsApplyCmd names as its result;
        // any other type throws ClassCastException.
        JobIsApplyResult result = (JobIsApplyResult) data;
        IModelBinding<?, ?> binding = result.isOk() ? new IsApplyBinding(getContext(), result)
                : new DefaultFailModelBinding(getContext(), result);
        return binding;
    }

}
