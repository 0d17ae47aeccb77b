/*
 * Wraps a successful BaseHttpResult for display. getDisplayData() returns its errorMsg() text, or
 * an empty string when the result is null; the Context is ignored.
 */
package com.garvolix.seekliving.network.getModel;

import android.content.Context;

import com.garvolix.seekliving.network.base.BaseHttpResult;

/**
 * 默认的回调值绑定，当接口成功地时候被调用
 */
public class DefaultSuccessModelBinding implements IModelBinding<String, BaseHttpResult> {

    private BaseHttpResult mResult = null;

    public DefaultSuccessModelBinding(Context context, BaseHttpResult result) {
        mResult = result;
    }

    @Override
    public String getDisplayData() {
        return mResult == null ? "" : mResult.errorMsg();
    }

}
