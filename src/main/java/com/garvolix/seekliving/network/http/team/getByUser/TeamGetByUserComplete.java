/*
 * Picks the binding for a finished getByUser reply. The object is cast to HttpTeamListResult, and
 * isOk() selects either TeamGetByUserBinding or DefaultFailModelBinding. Among the code shown,
 * only TeamGetByUserBinding clears and refills the local team tables and the application's chat
 * list, which happens only when isOk() is true.
 */
package com.garvolix.seekliving.network.http.team.getByUser;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class TeamGetByUserComplete extends DefaultHttpComplete {

    public TeamGetByUserComplete(Context context, Handler handler, IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {
        HttpTeamListResult result = (HttpTeamListResult) object;
        if (result.isOk()) {
            // The binding's constructor runs its table deletes and chat inserts on whichever
            // thread calls this method.
            return new TeamGetByUserBinding(getContext(), result);
        }
        return new DefaultFailModelBinding(getContext(), result);
    }
}
