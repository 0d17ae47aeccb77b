/*
 * Chooses the binding for a finished apply-list reply. The object is cast to TeamApplyListResult;
 * when isOk() is true it gets a TeamApplyListBinding, and otherwise a DefaultFailModelBinding. The
 * constructor arguments pass straight to DefaultHttpComplete.
 */
package com.garvolix.seekliving.network.http.team.applylist;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class TeamApplyListComplete extends DefaultHttpComplete {

    public TeamApplyListComplete(Context context, Handler handler,
                                  IRefreshUIRunnable successRunnable,
                                  IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {
        // The object must be a non-null TeamApplyListResult, or the cast or the isOk call throws.
        TeamApplyListResult result = (TeamApplyListResult) object;
        if (result.isOk()) {
            return new TeamApplyListBinding(getContext(),result);
        }
        return new DefaultFailModelBinding(getContext(), result);
    }
}
