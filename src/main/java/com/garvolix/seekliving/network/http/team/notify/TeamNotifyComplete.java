/*
 * Handles a finished notice request: a successful TeamNotifyResult goes to TeamNotifyBinding,
 * which also writes the notices to the local table, and any other outcome goes to the shared
 * failure binding.
 */
package com.garvolix.seekliving.network.http.team.notify;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class TeamNotifyComplete extends DefaultHttpComplete {

    public TeamNotifyComplete(Context context, Handler handler, IRefreshUIRunnable successRunnable,
            IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
        TeamNotifyResult notifyResult = (TeamNotifyResult) result;
        if (notifyResult.isOk()) {
            return new TeamNotifyBinding(getContext(), notifyResult);
        } else {
            return new DefaultFailModelBinding(getContext(), notifyResult);
        }
    }

}
