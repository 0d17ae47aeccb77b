/*
 * Runs once a tag-version request finishes and chooses the binding passed to the success handler.
 * When the reply reports ok, the handler gets a TagVersionBinding holding the version; otherwise
 * it gets a DefaultFailModelBinding built from the same reply.
 */
package com.garvolix.seekliving.network.http.position.tagVersion;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class TagVersionComplete extends DefaultHttpComplete {

    public TagVersionComplete(Context context, Handler handler,
            IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object obj) {
        // The cast assumes obj is the TagVersionResult that TagVersionCmd decodes; any other type
        // throws ClassCastException.
        TagVersionResult httpTagVersionResult = (TagVersionResult) obj;
        if (httpTagVersionResult.isOk()) {
            return new TagVersionBinding(getContext(), httpTagVersionResult);
        } else {
            return new DefaultFailModelBinding(getContext(), httpTagVersionResult);
        }
    }
}
