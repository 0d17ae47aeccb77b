/*
 * Runs a caller-supplied boolean job off the UI thread and hands its result back. onLoading runs
 * in doInBackground, and its return value reaches onLoaded through onPostExecute, which AsyncTask
 * runs on the main thread; the String parameters are not read.
 */
package com.garvolix.seekliving.utils;

import android.os.AsyncTask;

public class LoadTableAsyncTask extends AsyncTask<String, Integer, Boolean> {

    private OnLoadTableListener onLoadTableTListener;

    public LoadTableAsyncTask(OnLoadTableListener onLoadTableListener) {
        super();
        this.onLoadTableTListener = onLoadTableListener;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        boolean r = onLoadTableTListener.onLoading();
        return r;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        onLoadTableTListener.onLoaded(result);
    }

    public interface OnLoadTableListener {
        boolean onLoading();

        void onLoaded(Boolean flag);
    }
}
