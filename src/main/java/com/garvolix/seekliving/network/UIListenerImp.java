/*
 * Abstract listener: subclasses supply `callBack`, while failures show their message as a short
 * toast.
 */
package com.garvolix.seekliving.network;

import com.blankj.utilcode.util.ToastUtils;

//共用类 只有失败
public abstract class UIListenerImp implements UIListener<String> {

    @Override
    public void callFailBack(int code, String msg, Throwable err) {
        ToastUtils.showShort(msg);
    }

}
