/*
 * Handles a finished practice-log request by choosing the binding for its outcome: a
 * GetPracticeLogBinding when isOk reports success, otherwise the shared failure binding.
 */
package com.garvolix.seekliving.network.http.team.getPracticeLog;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class GetPracticeLogComplete extends DefaultHttpComplete {

    public GetPracticeLogComplete(Context context, Handler handler,
                                  IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
        GetPracticeLogResult logResult = (GetPracticeLogResult) result;
        if (logResult.isOk()) {
            return new GetPracticeLogBinding(getContext(), logResult);
        } else {
            return new DefaultFailModelBinding(getContext(), logResult);
        }
    }

}
