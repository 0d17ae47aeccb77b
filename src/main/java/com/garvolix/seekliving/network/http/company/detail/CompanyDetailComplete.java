/*
 * Turns a finished company-detail response into a model binding, which the success or fail
 * runnable then hands to the UI.
 */
package com.garvolix.seekliving.network.http.company.detail;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class CompanyDetailComplete extends DefaultHttpComplete {

    public CompanyDetailComplete(Context mContext, Handler handle,
                                 IRefreshUIRunnable refreshUIRunnable, IRefreshUIRunnable failRefreshRunnable) {
        super(mContext, handle, refreshUIRunnable, failRefreshRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object o) {
        // The cast depends on CompanyDetailCmd declaring CompanyDetailResult as its result class;
        // any other type here throws ClassCastException.
        CompanyDetailResult res = (CompanyDetailResult) o;
        // When isOk is false the handler still gets a binding: a DefaultFailModelBinding that
        // carries the failed result instead of the company data.
        return res.isOk() ? new CompanyDetailBinding(getContext(),
                res) : new DefaultFailModelBinding(
                getContext(), res);
    }

}
