/*
 * Default completion handler producing string-display bindings. A null object, meaning parsing
 * failed, becomes a failure binding built on a new BaseHttpHeaderResult with a fixed code. A
 * parsed BaseHttpHeaderResult becomes a success or a failure binding, depending on its own isOk().
 */
package com.garvolix.seekliving.network.getModel;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;

public class DefaultHttpComplete extends BaseHttpComplete {

    public DefaultHttpComplete(Context context,Handler handler, IRefreshUIRunnable success, IRefreshUIRunnable fail) {
        super(context,handler, success, fail);
    }

    @Override
    protected IModelBinding<?, ?> newIModelBinding(Object object) {
        return object == null ? newFailModelBinding() : newSuccessModelBinding(object);
    }

    protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {
    	// The cast requires the response class to produce a BaseHttpHeaderResult. Because isOk()
    	// is checked again here, a response the base class already judged failed also ends up as a
    	// DefaultFailModelBinding.
    	BaseHttpHeaderResult result = (BaseHttpHeaderResult) object;
    	//如果请求成功，则显示请求成功的绑定器回调，否则显示失败的绑定器回调
    	return result.isOk() ? new DefaultSuccessModelBinding(getContext(),result) : new DefaultFailModelBinding(getContext(),result);
    }

    protected IModelBinding<?, ?> newFailModelBinding() {
    	BaseHttpHeaderResult headerResult = new BaseHttpHeaderResult();
        headerResult.setCode("099999");
        headerResult.setStatus();
        return new DefaultFailModelBinding(getContext(),headerResult);
    }

}
