/*
 * Converts a finished IM info response into a binding; for an ok result, building that binding
 * also stores the friend and team lists.
 */
package com.garvolix.seekliving.network.http.im.getInfo;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class ImGetInfoComplete extends DefaultHttpComplete {
    public ImGetInfoComplete(Context mContext, Handler handle,
                             IRefreshUIRunnable refreshUIRunnable, IRefreshUIRunnable failRefreshRunnable) {
        super(mContext, handle, refreshUIRunnable, failRefreshRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object o) {
        ImGetInfoResult result = (ImGetInfoResult) o;
        // An ok result goes to ImGetInfoBinding, which writes the database as it is built; a
        // failed one gets only the generic fail binding, so the stored data stays as it was.
        return result.isOk() ? new ImGetInfoBinding(getContext(), result) : new DefaultFailModelBinding(getContext(), result);
    }
}
