/*
 * Sends a report about an item to the server. add puts the item ID, item type and description into
 * JSON parameters under the keys ReportAddCmd defines, builds the command, attaches a
 * DefaultHttpComplete listener and starts it. Both runnables pass the binding to the caller's
 * UIListener, with true on success and false on failure.
 */
package com.garvolix.seekliving.network.http.report;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.seekliving.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.report.add.ReportAddCmd;

public class ReportApiClient {
    private static ReportApiClient reportApiClient;
    
    /**
     * The instance is created on first call, and the check has no locking, so two threads making
     * their first call at the same time can each build an instance.
     */
    public static ReportApiClient getInstance() {
        if (reportApiClient == null) {
            reportApiClient = new ReportApiClient();
        }
        return reportApiClient;
    }
    
    private ReportApiClient() {
        
    }
    
    public void add(Context context, String itemID, String itemType, String description, final UIListener uiListener) {
        JsonRequestParameters parameters = new JsonRequestParameters();
        parameters.put(ReportAddCmd.KEY_ITEMID, itemID);
        parameters.put(ReportAddCmd.KEY_ITEMTYPE, itemType);
        parameters.put(ReportAddCmd.KEY_DESCRIPTION, description);
        
        HttpCommand httpCommand = ReportAddCmd.create(context, parameters);
        // new Handler() binds to the Looper of the calling thread, so add must run on a thread
        // that has one, such as the main thread.
        ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }
}
