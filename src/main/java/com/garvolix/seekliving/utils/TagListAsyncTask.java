/*
 * Fetches the position tag list in the background, passing the tag version stored in
 * PreferenceConfig to PositionApiClient.tagList. As in InitDataAsyncTask, doInBackground only
 * launches a LoadAsyncTask whose onLoaded hook calls tagList, then returns null without waiting
 * for the request.
 */
package com.garvolix.seekliving.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.position.PositionApiClient;

public class TagListAsyncTask extends AsyncTask<Void, Integer, Integer> {

    private Context context;

    public TagListAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        new LoadAsyncTask<String>(new LoadAsyncTask.OnLoadListener() {

            @Override
            public void onLoading() {
            }

            @Override
            public void onLoaded() {
                tagList();
            }
        }).execute("");

        return null;
    }

    private void tagList() {
        // The version is read when the request is made, not when the task is built, so the value
        // current at that moment is sent.
        long version = PreferenceConfig.getInstance(context).getPositionTagVersion();
        PositionApiClient.getInstance().tagList(context, version, new UIListener() {

            @Override
            public void callBack(IModelBinding<?, ?> model, boolean isSuccess) {
            }
        });
    }

}
