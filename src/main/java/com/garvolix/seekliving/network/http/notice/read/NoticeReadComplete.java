/*
 * Chooses how a finished notice read becomes display data: a NoticeReadBinding, which also writes
 * the notices to the local table, when isOk reports success, otherwise a DefaultFailModelBinding
 * built from the same result.
 */
package com.garvolix.seekliving.network.http.notice.read;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class NoticeReadComplete extends DefaultHttpComplete {

    public NoticeReadComplete(Context context, Handler handler,
            IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object data) {
        // The cast needs data to be a NoticeReadResult, the class NoticeReadCmd names as its
        // result; any other type throws ClassCastException.
        NoticeReadResult result = (NoticeReadResult) data;
        IModelBinding<?, ?> bingding = result.isOk() ? new NoticeReadBinding(getContext(),
                result) : new DefaultFailModelBinding(getContext(), result);
        return bingding;
    }

}
