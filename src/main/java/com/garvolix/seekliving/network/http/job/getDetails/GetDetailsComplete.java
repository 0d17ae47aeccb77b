/*
 * Chooses how a finished job-details request becomes display data: a GetDetailsBinding holding the
 * job when isOk reports success, otherwise a DefaultFailModelBinding built from the same result.
 */
package com.garvolix.seekliving.network.http.job.getDetails;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class GetDetailsComplete extends DefaultHttpComplete {

    public GetDetailsComplete(Context context, Handler handler, IRefreshUIRunnable successRunnable,
            IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object data) {
        // The cast needs data to be a JobGetDetailsResult, the class GetDetailsCmd names as its
        // result; any other type throws ClassCastException.
        JobGetDetailsResult result = (JobGetDetailsResult) data;
        IModelBinding<?, ?> bingding = result.isOk() ? new GetDetailsBinding(getContext(), result)
                : new DefaultFailModelBinding(getContext(), result);
        return bingding;
    }

}
