/*
 * A Runnable that receives its binding through setBinding before it is posted.
 */
package com.garvolix.seekliving.network.getModel;

/**
 * 通过网络请求之后，对UI进行刷新，包括有两种场景：1.成功的时候；2.失败的时候
 */
public interface IRefreshUIRunnable<T extends IModelBinding<?, ?>> extends Runnable {
    public void setBinding(T modelBinding);
}
