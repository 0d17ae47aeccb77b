/*
 * Supplies the success-side binding for DefaultHttpComplete after a tag request. An ok reply goes
 * to TagListBinding, whose constructor writes the tags to the database, so creating it here does
 * the storing.
 */
package com.garvolix.seekliving.network.http.position.tagList;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class TagListComplete extends DefaultHttpComplete {

    public TagListComplete(Context context, Handler handler,
                           IRefreshUIRunnable successRun, IRefreshUIRunnable failRun) {
        super(context, handler, successRun, failRun);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
        // A reply that is not a TagListResult throws ClassCastException; a null one fails on isOk.
        TagListResult returnObj = (TagListResult) result;
        if (returnObj.isOk()) {
            return new TagListBinding(getContext(), returnObj);
        }
        // When the reply is not ok, nothing is stored and the reply goes to
        // DefaultFailModelBinding.
        return new DefaultFailModelBinding(getContext(), returnObj);
    }
}
