/*
 * Unwraps ApiResponse from Retrofit's RxJava stream and routes it by response code to two abstract
 * hooks.
 */
package com.garvolix.seekliving.http;

import android.content.Intent;

import com.garvolix.seekliving.MyApp;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class SimpleObserver<T> implements Observer<ApiResponse<T>> {
    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull ApiResponse<T> response) {
        // Code 200 passes only the data on; 401 broadcasts the OffLine intent and calls neither
        // hook; any other code reaches onError with a null throwable and the full response.
        if (response.getCode() == 200) {
            onSuccess(response.getData());
        }else if(response.getCode() == 401){
            // 登录失效，通知下线
            Intent intent = new Intent("OffLine");
            MyApp.getContext().sendBroadcast(intent);
        } else {
            onError(null, response);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // Transport and parse failures arrive here, so exactly one of the two onError arguments is
        // non-null.
        onError(e, null);
    }

    @Override
    public void onComplete() {
        // RxJava calls onComplete only after a normal finish, so onFinish does not run when
        // onError fires.
        onFinish();
    }

    protected abstract void onSuccess(T value);

    protected abstract void onError(Throwable throwable, ApiResponse<T> errorResponse);

    protected void onFinish() {

    }
}
