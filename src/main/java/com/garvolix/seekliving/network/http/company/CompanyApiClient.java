/*
 * Sends the company-detail request and reports the outcome to a UIListener. companyDetail puts the
 * company ID into request parameters, builds the POST command, attaches a completion listener that
 * holds a success runnable and a fail runnable, and executes the command. Both runnables pass the
 * binding they carry to the same UIListener and differ only in the boolean flag, so the caller
 * tells success from failure by that flag alone.
 */
package com.garvolix.seekliving.network.http.company;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.company.detail.CompanyDetailCmd;
import com.garvolix.seekliving.network.http.company.detail.CompanyDetailComplete;

public class CompanyApiClient {

    /**
     * Lazily created shared instance; getInstance checks and assigns it without any locking.
     */
    private static CompanyApiClient companyApiClient;

    private CompanyApiClient() {

    }

    /**
     * Returns the shared client and creates it on the first call; the client keeps no other state.
     */
    public static CompanyApiClient getInstance() {
        if (null == companyApiClient) {
            companyApiClient = new CompanyApiClient();
        }
        return companyApiClient;
    }

    public void companyDetail(Context context, String companyID, final UIListener uiListener) {
        RequestParameters requestParameters = new RequestParameters();
        requestParameters.put(CompanyDetailCmd.KEY_COMPANYID, companyID);
        HttpCommand httpCommand = CompanyDetailCmd.create(context, requestParameters);
        // new Handler() binds to the calling thread's Looper, so companyDetail must be called on a
        // thread that has one, such as the main thread.
        ICompleteListener companyDetailComplete = new CompanyDetailComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        // Success path: the binding stored on this runnable goes to the listener
                        // with true.
                        uiListener.callBack(this.getBinding(), true);
                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
            @Override
            public void run() {
                // Fail path: the same listener gets its binding with false.
                uiListener.callBack(this.getBinding(), false);
            }
        }
        );
        httpCommand.setCompleteListener(companyDetailComplete);
        httpCommand.execute();
    }
}
