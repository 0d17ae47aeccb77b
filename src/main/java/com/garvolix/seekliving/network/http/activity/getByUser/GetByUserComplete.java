/*
 * Chooses the binding for a parsed activity feed reply. When isOk holds, the reply becomes a
 * GetByUserBinding, which builds display rows and may update local tables. Otherwise it becomes a
 * DefaultFailModelBinding. The handler and the two runnables are passed straight to
 * DefaultHttpComplete.
 */
package com.garvolix.seekliving.network.http.activity.getByUser;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class GetByUserComplete extends DefaultHttpComplete {

    public GetByUserComplete(Context context, Handler handler, IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object jsonEntity) {
        GetByUserResult obj = (GetByUserResult)jsonEntity;
        return obj.isOk() ? new GetByUserBinding(getContext(), obj) : new DefaultFailModelBinding(getContext(), obj);
    }
}
