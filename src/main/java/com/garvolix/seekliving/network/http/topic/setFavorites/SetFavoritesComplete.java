/*
 * Picks the binding for a finished set-favorites request according to whether the result reports
 * ok.
 */
package com.garvolix.seekliving.network.http.topic.setFavorites;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class SetFavoritesComplete extends DefaultHttpComplete {

    public SetFavoritesComplete(Context context, Handler handler,
                                IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);

    }

    /**
     * The object must be a SetFavoritesResult, the class that SetFavoritesCmd names, or the cast
     * throws. On ok, the binding holds the merged topic list. Otherwise a DefaultFailModelBinding
     * wraps the result, so a binding is returned in both cases.
     */
    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {
        SetFavoritesResult result = (SetFavoritesResult) object;
        if (result.isOk()) {
            return new SetFavoritesBinding(getContext(), result);
        } else {
            return new DefaultFailModelBinding(getContext(), result);
        }
    }
}
