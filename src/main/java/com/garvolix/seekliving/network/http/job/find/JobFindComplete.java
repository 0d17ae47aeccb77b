/*
 * Chooses how a finished job search becomes display data: a JobFindBinding when the result reports
 * success through isOk, otherwise a DefaultFailModelBinding carrying the same result.
 */
package com.garvolix.seekliving.network.http.job.find;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class JobFindComplete extends DefaultHttpComplete {

    public JobFindComplete(Context context, Handler handler, IRefreshUIRunnable successRunnable,
            IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object data) {
        // The cast needs data to be a JobFindResult, matching FindCmd's result class; any other
        // type throws ClassCastException here.
        JobFindResult result = (JobFindResult) data;
        IModelBinding<?, ?> bingding = result.isOk() ? new JobFindBinding(getContext(), result)
                : new DefaultFailModelBinding(getContext(), result);
        return bingding;
    }

}
