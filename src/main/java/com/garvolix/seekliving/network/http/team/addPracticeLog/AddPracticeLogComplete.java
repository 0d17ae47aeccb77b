/*
 * Turns a finished add-practice-log reply into a model binding. The object is cast to
 * AddPracticeLogResult, and isOk() picks between AddPracticeLogBinding and
 * DefaultFailModelBinding. Context, handler and both runnables pass unchanged to
 * DefaultHttpComplete.
 */
package com.garvolix.seekliving.network.http.team.addPracticeLog;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class AddPracticeLogComplete extends DefaultHttpComplete {

    public AddPracticeLogComplete(Context context, Handler handler,
            IRefreshUIRunnable successRunnable,
            IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {
        // The object must be a non-null AddPracticeLogResult, or the cast or the isOk call throws.
        AddPracticeLogResult result = (AddPracticeLogResult) object;
        if (result.isOk()) {
            return new AddPracticeLogBinding(getContext(), result);
        }
        return new DefaultFailModelBinding(getContext(), result);
    }
}
