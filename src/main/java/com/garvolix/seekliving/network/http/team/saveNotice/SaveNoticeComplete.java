/*
 * Handles a finished save-notice request. It returns a SaveNoticeBinding holding the saved notice
 * when isOk reports success, and the shared failure binding otherwise.
 */
package com.garvolix.seekliving.network.http.team.saveNotice;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class SaveNoticeComplete extends DefaultHttpComplete {

    public SaveNoticeComplete(Context context, Handler handler,
                              IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
        SaveNoticeResult notifyResult = (SaveNoticeResult) result;
        if (notifyResult.isOk()) {
            return new SaveNoticeBinding(getContext(), notifyResult);
        } else {
            return new DefaultFailModelBinding(getContext(), notifyResult);
        }
    }

}
