package com.garvolix.seekliving.moguding_3_0.async;

/** Base of the package's tasks: a platform AsyncTask that TaskExecutor can run and wait for. */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
