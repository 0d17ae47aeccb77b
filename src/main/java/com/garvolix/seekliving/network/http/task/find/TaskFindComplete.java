/*
 * Chooses the binding for a finished task search. DefaultHttpComplete calls newSuccessModelBinding
 * with the parsed body. This class returns a TaskFindBinding when the result is OK, or a
 * DefaultFailModelBinding otherwise. The handler and both runnables passed to the constructor go
 * to the base class unchanged.
 */
package com.garvolix.seekliving.network.http.task.find;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;
import com.garvolix.seekliving.network.http.base.HttpTaskListResult;

public class TaskFindComplete extends DefaultHttpComplete {

    public TaskFindComplete(Context context,
                                                Handler mainHandler,
                                                IRefreshUIRunnable refreshSuccessRunnable,
                                                IRefreshUIRunnable refreshFailRunnable) {
        super(context, mainHandler, refreshSuccessRunnable, refreshFailRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object modelData) {
        // The cast expects the HttpTaskListResult type that TaskFindCmd reports from
        // getResultClass; any other type throws ClassCastException.
        HttpTaskListResult result = (HttpTaskListResult) modelData;
        // A reply that reaches this point but is not OK still goes to the fail binding, which
        // receives the whole result.
        if (result.isOk()) {
            TaskFindBinding binding = new TaskFindBinding(getContext(), result);
            return binding;
        } else {
            return new DefaultFailModelBinding(getContext(), result);
        }
    }

}
