/*
 * Default HttpCallBack that ignores success and shows a toast on failure, for callers that
 * override only onSuccess.
 */
package com.garvolix.seekliving.http;

import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.utils.ToastUtil;

public class HttpCallBackIml<T> implements HttpCallBack<T> {

    @Override
    public void onSuccess(T value) {

    }

    @Override
    public void onFail(Throwable t,  ApiResponse<T> errorResponse) {

        // A server error carries its own message; a transport failure arrives with a null response
        // and falls back to the generic string resource.
        if(errorResponse!=null){
            ToastUtil.show(MyApp.getContext(),errorResponse.getMsg());
        }else{
            ToastUtil.show(MyApp.getContext(),R.string.network_interface_exception);
        }

    }
}
