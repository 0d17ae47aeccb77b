/*
 * Passes a NewsDetailResult straight through as display data, and keeps an empty NewsDetailResult
 * in its place when given null, so getDisplayData never returns null.
 */
package com.garvolix.seekliving.network.http.top.getNewsDetail;

import android.content.Context;

import com.garvolix.seekliving.network.getModel.IModelBinding;

public class NewsDetailBinding implements
		IModelBinding<NewsDetailResult, NewsDetailResult> {

	private NewsDetailResult result = new NewsDetailResult();

	public NewsDetailBinding(Context context, NewsDetailResult result) {
		if (null != result) {
			this.result = result;
		}
	}

	@Override
	public NewsDetailResult getDisplayData() {
		return result;
	}
}
