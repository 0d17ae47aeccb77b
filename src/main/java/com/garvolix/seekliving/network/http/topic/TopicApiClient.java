/*
 * Runs the topic requests: each public method fills RequestParameters, builds a command, attaches
 * a completion listener and then executes the command. The listener's success runnable or fail
 * runnable reports to the caller's UIListener with its binding and a true or false flag. getAll
 * sends no parameters; setFavorites sends the given topic list. One shared instance of the class
 * is kept.
 */
package com.garvolix.seekliving.network.http.topic;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.TopicModel;
import com.garvolix.seekliving.network.http.topic.getAll.GetAllCmd;
import com.garvolix.seekliving.network.http.topic.getAll.GetAllComplete;
import com.garvolix.seekliving.network.http.topic.setFavorites.SetFavoritesCmd;
import com.garvolix.seekliving.network.http.topic.setFavorites.SetFavoritesComplete;

import java.util.List;

/**
 * 兴趣点接口
 */
public class TopicApiClient {
    private static TopicApiClient topicApiClient;

    private TopicApiClient() {
    }

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static TopicApiClient getInstance() {
        if (topicApiClient == null) {
            topicApiClient = new TopicApiClient();
        }
        return topicApiClient;
    }

    public void getAll(final Context context, final UIListener uiListener) {
        RequestParameters parameters = new RequestParameters();

        HttpCommand httpCmd = GetAllCmd.create(context, parameters);
        // new Handler() binds to the calling thread's Looper, so getAll must be called on a thread
        // that has one, such as the main thread. The first runnable is the success path (flag
        // true) and the second is the fail path (flag false); each passes its own binding to
        // uiListener.
        ICompleteListener completeListener = new GetAllComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

            @Override
            public void run() {
                uiListener.callBack(getBinding(), true);
            }
        }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

            @Override
            public void run() {
                uiListener.callBack(getBinding(), false);
            }
        });
        // The listener is set before execute so that it is in place when the command completes.
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();
    }

    public void setFavorites(final Context context, List<TopicModel> topicList, final UIListener uiListener) {
        RequestParameters parameters = new RequestParameters();
        // The list goes under the key that SetFavoritesCmd declares, so both sides use one name.
        parameters.put(SetFavoritesCmd.KEY_TOPICLIST, topicList);

        HttpCommand httpCmd = SetFavoritesCmd.create(context, parameters);
        // Same wiring as getAll, including the Handler bound to the calling thread's Looper and
        // the true/false flag passed to uiListener.
        ICompleteListener completeListener = new SetFavoritesComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

            @Override
            public void run() {
                uiListener.callBack(getBinding(), true);
            }
        }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

            @Override
            public void run() {
                uiListener.callBack(getBinding(), false);
            }
        });
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();
    }

}
