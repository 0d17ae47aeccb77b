/*
 * Puts a file cache in front of a network call for SafeTask subclasses. The constructor fixes the
 * cache file and its lifetime, and doInBackgroundSafely reads the file first. It falls back to
 * doConnectNetwork only when the file is missing, stale or unreadable, then writes a non-null
 * fresh result back. Exceptions from doConnectNetwork propagate to SafeTask, which hands them to
 * onPostExecuteSafely.
 */
package com.garvolix.seekliving.moguding_3_0.async;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/**
 * Task that keeps its result in the app's cache directory under cacheKey: while the cached copy is
 * younger than the expiry it is returned, otherwise {@link #doConnectNetwork} runs and its result
 * is cached.
 */
public abstract class CachedTask<Params, Progress, Result extends Serializable>
        extends SafeTask<Params, Progress, Result> {
    private final File mCacheFile;
    private final long mExpireMillis;

    public CachedTask(Context context, String cacheKey, long expire, TimeUnit expireUnit) {
        File dir = new File(context.getCacheDir(), "cached_task");
        dir.mkdirs();
        // The file name is the key's hashCode plus ".ser", so a key may contain characters not
        // allowed in file names; a null key throws here.
        mCacheFile = new File(dir, String.valueOf(cacheKey.hashCode()) + ".ser");
        mExpireMillis = expireUnit.toMillis(expire);
    }

    protected abstract Result doConnectNetwork(Params... params) throws Exception;

    @SuppressWarnings("unchecked")
    @Override
    protected Result doInBackgroundSafely(Params... params) throws Exception {
        // Freshness comes from the file's modification time: with a 10-minute expiry, a file
        // written 9 minutes ago is read, and one written 11 minutes ago is fetched again.
        if (mCacheFile.exists() && System.currentTimeMillis() - mCacheFile.lastModified() < mExpireMillis) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(mCacheFile))) {
                return (Result) in.readObject();
            } catch (Exception e) {
                Log.e("async", "cache unreadable: " + e);
            }
        }
        Result result = doConnectNetwork(params);
        if (result != null) {
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(mCacheFile))) {
                out.writeObject(result);
            } catch (Exception e) {
                Log.e("async", "cache not written: " + e);
            }
        }
        return result;
    }
}
