/*
 * Narrows the parent cached task to subclasses that take no call arguments, passing context, cache
 * key and expiry straight to the parent constructor.
 */
package com.garvolix.seekliving.moguding_3_0.async;

import android.content.Context;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public abstract class SimpleCachedTask<T extends Serializable> extends CachedTask<Object, Object, T>
{

	public SimpleCachedTask(Context context, String cacheKey, long expire, TimeUnit expireUnit)
	{
		super(context, cacheKey, expire, expireUnit);
	}
	
	@Override
	protected T doConnectNetwork(Object... params) throws Exception
	{
		// Any params passed in are dropped here.
		return doConnectNetwork();
	}
	
	protected abstract T doConnectNetwork() throws Exception;
}
