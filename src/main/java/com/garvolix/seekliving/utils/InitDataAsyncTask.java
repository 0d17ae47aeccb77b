/*
 * Starts a background fetch of info through ImApiClient and shows a toast only when the call
 * reports failure. doInBackground does not call the API itself: it launches a LoadAsyncTask whose
 * onLoaded hook calls getInfo, then returns null at once without waiting. The constructor's
 * context is kept for both the request and the toast.
 */
package com.garvolix.seekliving.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.im.ImApiClient;

public class InitDataAsyncTask extends AsyncTask<Void, Integer, Integer> {

    private Context context;

    public InitDataAsyncTask(Context context) {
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
                getInfo();
            }
        }).execute("");

        return null;
    }

    private void getInfo() {
        ImApiClient.getInstance().getInfo(context, new UIListener() {

            @Override
            public void callBack(IModelBinding<?, ?> model, boolean isSuccess) {
                // On success nothing is done here, and the returned model is not read.
                if (!isSuccess) {
                    ToastUtil.show(InitDataAsyncTask.this.context, R.string.init_data_fail_text);
                }
            }
        });
    }

}
