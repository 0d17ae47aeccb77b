/*
 * Lets a task subclass implement a no-argument background method; the variadic params are ignored.
 */
package com.garvolix.seekliving.moguding_3_0.async;

public abstract class SimpleTask<T> extends AsyncTask<Object, Object, T>
{

	@Override
	protected T doInBackground(Object... params)
	{
		return doInBackground();
	}
	
	protected abstract T doInBackground();
}
