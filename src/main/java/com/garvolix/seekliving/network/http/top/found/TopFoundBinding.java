/*
 * Wraps a TopFoundResult for display and never hands back null. If a null result is passed in, the
 * default empty TopFoundResult stays in place.
 */
package com.garvolix.seekliving.network.http.top.found;

import android.content.Context;

import com.garvolix.seekliving.network.getModel.IModelBinding;

public class TopFoundBinding implements IModelBinding<TopFoundResult, TopFoundResult>
{
	private TopFoundResult result = new TopFoundResult();

	public TopFoundBinding(Context context, TopFoundResult result)
	{
		if (result != null)
		{
			this.result = result;
		}
	}

	@Override
	public TopFoundResult getDisplayData()
	{
		return result;
	}
}
