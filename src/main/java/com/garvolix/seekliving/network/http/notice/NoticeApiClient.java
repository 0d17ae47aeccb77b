/*
 * Gives one shared entry point for reading notices. read sends a NoticeReadCmd with empty
 * parameters and routes its outcome to a UIListener. Each call wires its own NoticeReadComplete
 * and two runnables, so calls do not share listeners. The success runnable reports true and the
 * failure runnable false, each passing the binding it holds.
 */
package com.garvolix.seekliving.network.http.notice;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.notice.read.NoticeReadCmd;
import com.garvolix.seekliving.network.http.notice.read.NoticeReadComplete;

public class NoticeApiClient {
    private static NoticeApiClient NoticeApiClient;

    private NoticeApiClient() {
        
    }
    
    public static NoticeApiClient getInstance() {
        // Created on first use; later calls return the same instance.
        if (NoticeApiClient == null) {
            NoticeApiClient = new NoticeApiClient();
        }
        return NoticeApiClient;
    }
    
    public void read(Context context, final UIListener uiListener) {
        RequestParameters parameters = new RequestParameters();

        HttpCommand command = NoticeReadCmd.create(context, parameters);
        // The no-argument Handler binds to the calling thread's Looper, so read must run on a
        // thread that has one, such as the main thread.
        ICompleteListener completeListener = new NoticeReadComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(this.getBinding(), true);
                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(this.getBinding(), false);
                    }
                });
        // The listener is attached before execute so the finished request has somewhere to report.
        command.setCompleteListener(completeListener);
        command.execute();
    }
}
