/*
 * Passes a TopRecommendResult through unchanged as display data, and keeps an empty
 * TopRecommendResult when given null, so getDisplayData never returns null.
 */
package com.garvolix.seekliving.network.http.top.recommend;

import android.content.Context;

import com.garvolix.seekliving.network.getModel.IModelBinding;

public class TopRecommendBinding implements
		IModelBinding<TopRecommendResult, TopRecommendResult>{
	
	private TopRecommendResult result = new TopRecommendResult();

	public TopRecommendBinding(Context context, TopRecommendResult result) {
		if (null != result) {
			this.result = result;
		}
	}

	@Override
	public TopRecommendResult getDisplayData() {
		return result;
	}
}
