/*
 * Requests the IM info, a friend list and a team-chat list, with no request-specific parameters,
 * and reports to a UIListener. A success runnable and a fail runnable each pass their binding with
 * true or false.
 */
package com.garvolix.seekliving.network.http.im;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.im.getInfo.ImGetInfoCmd;
import com.garvolix.seekliving.network.http.im.getInfo.ImGetInfoComplete;

public class ImApiClient {
    /**
     * Lazily created shared instance, assigned without locking.
     */
    private static ImApiClient imApiClient;

    private ImApiClient() {

    }

    public static ImApiClient getInstance() {
        if (null == imApiClient) {
            imApiClient = new ImApiClient();
        }
        return imApiClient;
    }

    public void getInfo(Context context, final UIListener uiListener) {
        RequestParameters requestParameters = new RequestParameters();
        // The parameter set stays empty because this call takes no request-specific values.
        HttpCommand httpCmd = ImGetInfoCmd.create(context, requestParameters);
        // new Handler() binds to the calling thread's Looper, so getInfo must be called on a
        // thread that has one.
        ICompleteListener getUserProfileComplete = new ImGetInfoComplete(
                context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
                    public void run() {
                        // For an ok response, ImGetInfoBinding's constructor has already stored
                        // the friends and teams by the time its binding exists.
                        uiListener.callBack(this.getBinding(), true);
                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
            public void run() {
                uiListener.callBack(this.getBinding(), false);
            }
        }
        );

        httpCmd.setCompleteListener(getUserProfileComplete);
        httpCmd.execute();
    }
}
