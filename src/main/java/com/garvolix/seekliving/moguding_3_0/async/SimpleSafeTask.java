/*
 * Lets subclasses of the safe task write a no-argument background body; the final override ignores
 * any params.
 */
package com.garvolix.seekliving.moguding_3_0.async;

public abstract class SimpleSafeTask<T> extends SafeTask<Object, Object, T>
{
	
	@Override
	protected final T doInBackgroundSafely(Object... params) throws Exception
	{
		return doInBackgroundSafely();
	}
	
	protected abstract T doInBackgroundSafely() throws Exception;
}
