/*
 * Picks the binding for a finished task detail request. The base DefaultHttpComplete passes in the
 * parsed body. An OK HttpTaskResult becomes a TaskGetDetailsBinding, and any other status becomes
 * a DefaultFailModelBinding that holds the result. The context, handler and both refresh runnables
 * go to the base constructor as given.
 */
package com.garvolix.seekliving.network.http.task.getDetails;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;
import com.garvolix.seekliving.network.http.base.HttpTaskResult;

public class TaskGetDetailsComplete extends DefaultHttpComplete {

    public TaskGetDetailsComplete(Context context,
                                  Handler mainHandler,
                                  IRefreshUIRunnable refreshSuccessRunnable,
                                  IRefreshUIRunnable refreshFailRunnable) {
        super(context, mainHandler, refreshSuccessRunnable, refreshFailRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object modelData) {
        // Expects the HttpTaskResult type named by TaskGetDetailsCmd.getResultClass; any other
        // type throws ClassCastException.
        HttpTaskResult result = (HttpTaskResult)modelData;
        if (result.isOk()) {
            TaskGetDetailsBinding binding = new TaskGetDetailsBinding(getContext(), result);
            return binding;
        } else {
            return new DefaultFailModelBinding(getContext(), result);
        }
    }

}
