/*
 * doInBackground and onPostExecute are final, so subclasses put their work in
 * doInBackgroundSafely. An exception there is stored in mException and the result becomes null,
 * and the main-thread callback receives both.
 */
package com.garvolix.seekliving.moguding_3_0.async;

/**
 * Task whose background work may throw: the exception is caught and handed to
 * {@link #onPostExecuteSafely(Object, Exception)} on the main thread instead of crashing.
 */
public abstract class SafeTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    /**
     * Written on the background thread and read in onPostExecute, which AsyncTask runs afterwards.
     */
    private Exception mException;

    @SafeVarargs
    @Override
    protected final Result doInBackground(Params... params) {
        try {
            return doInBackgroundSafely(params);
        } catch (Exception e) {
            Log.e("async", "task failed: " + e);
            mException = e;
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Result result) {
        onPostExecuteSafely(result, mException);
    }

    protected abstract Result doInBackgroundSafely(Params... params) throws Exception;

    /** Called on the main thread with the result, or with null and the exception thrown. */
    protected void onPostExecuteSafely(Result result, Exception e) {
    }
}
