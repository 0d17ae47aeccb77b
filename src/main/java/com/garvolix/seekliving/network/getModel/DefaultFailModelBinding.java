/*
 * Wraps a failed BaseHttpResult and shows its errorMsg() text, or an empty string when the result
 * is null; the Context argument is not kept.
 */
package com.garvolix.seekliving.network.getModel;

import android.content.Context;

import com.garvolix.seekliving.network.base.BaseHttpResult;

public class DefaultFailModelBinding implements IModelBinding<String, BaseHttpResult> {

    private BaseHttpResult mResult = null;

    public DefaultFailModelBinding(Context context, BaseHttpResult result) {
        mResult = result;
    }

    public BaseHttpResult getmResult() {
		return mResult;
	}

	@Override
    public String getDisplayData() {
        return mResult == null ? "" : mResult.errorMsg();
    }

}
