package com.garvolix.seekliving.network.http;

import com.garvolix.seekliving.network.getModel.IModelBinding;

/**
 * 请求响应接口回调
 */
public interface UIListener {

    /**
     * @param obj 数据绑定器
     * @param succ 状态(true：请求成功；false：请求失败)
     */
    public void callBack(IModelBinding<?, ?> obj, boolean succ);
}
