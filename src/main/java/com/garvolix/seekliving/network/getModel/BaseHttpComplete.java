/*
 * Turns a finished HttpCommand into a UI callback. complete() parses the raw response and decides
 * between success and failure. It then asks the subclass to wrap the result in an IModelBinding,
 * stores that binding on the matching runnable and posts the runnable to the Handler. Subclasses
 * must supply newIModelBinding, which receives null when parsing failed, and may override
 * isResponseSucceed.
 */
package com.garvolix.seekliving.network.getModel;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.ResponseParserException;
import com.garvolix.seekliving.network.base.BaseHttpResult;

/**
 * 网络回调的基类
 */
public abstract class BaseHttpComplete implements ICompleteListener {
    /**
     * Each runnable is reused for the whole request: setBinding overwrites its binding just before
     * every post, so run() sees the binding set last.
     */
    private IRefreshUIRunnable mSuccessRunnable = null;
    private IRefreshUIRunnable mFailedRunnable = null;
    /**
     * complete() never calls a runnable directly; every path posts it here, so run() executes on
     * the thread of this Handler's Looper.
     */
    private Handler mHandler = null;
    private Context context;

    public BaseHttpComplete(Context context,Handler handler,IRefreshUIRunnable successRunnable,
        IRefreshUIRunnable failRunnable) {
        this.context=context;
        mSuccessRunnable = successRunnable;
        mFailedRunnable = failRunnable;
        mHandler = handler;
    }

    @Override
    public void complete(HttpCommand command, HttpCommand.HttpResult result) {
        IResponse<?> resp = command.getResponse();
        // 此处有两种场景需要考虑：1. 成功访问并成功解析结果 2. 成功访问但是解析结果失败
        if (HttpCommand.HttpResult.State.HTTP_SUCCESS == result.getState()) {
            // 域名访问 成功

            try {
                // Parsing fills resp; the success check below reads resp.getResult() only after
                // this call returns normally.
                resp.parse(result.getRespData(), command.getResultClass());
            } catch (ResponseParserException e) {
                e.printStackTrace();
                // JSON解析失败
                mFailedRunnable.setBinding(newIModelBinding(null));
                mHandler.post(mFailedRunnable);
                return;
            }

            // 统一处理逻辑结果
            if(isResponseSucceed(resp)){
            	mSuccessRunnable.setBinding(newIModelBinding(resp.getResult()));
                mHandler.post(mSuccessRunnable);
            }else{
            	mFailedRunnable.setBinding(newIModelBinding(resp.getResult()));
                mHandler.post(mFailedRunnable);
            }
        } else {
            // 域名访问失败
            mFailedRunnable.setBinding(newIModelBinding(resp.getResult()));
            mHandler.post(mFailedRunnable);
        }
    }

    /**
     * 判断接口请求是否成功，结果继承自{@link BaseHttpResult} 包含是否成功的信息
     */
    protected boolean isResponseSucceed(IResponse<?> response){
    	
    	// Requires every parsed result to extend BaseHttpResult; any other type throws
    	// ClassCastException here.
    	BaseHttpResult result = (BaseHttpResult) response.getResult();
    	return result.isOk();
    }
    /**
     * 生成一个数据绑定器，并且传进去一个数据数据体
     * @param object 数据源原生的数据体，如果为空，表示解析错误
     * @return 绑定器实例
     */
    protected abstract IModelBinding<?, ?> newIModelBinding(Object object);

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
