package com.garvolix.seekliving.utils;

import android.os.AsyncTask;

/**
 * Runs the listener's onLoading off the main thread, then its onLoaded on the main thread. T only
 * names what the caller loads; the listener keeps the data itself.
 */
public class LoadAsyncTask<T> extends AsyncTask<String, Integer, T> {

    private final OnLoadListener onLoadListener;

    public LoadAsyncTask(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    @Override
    protected T doInBackground(String... params) {
        onLoadListener.onLoading();
        return null;
    }

    @Override
    protected void onPostExecute(T result) {
        onLoadListener.onLoaded();
    }

    public interface OnLoadListener {
        void onLoading();

        void onLoaded();
    }
}
