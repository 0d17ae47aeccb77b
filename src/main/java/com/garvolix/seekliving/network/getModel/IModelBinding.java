package com.garvolix.seekliving.network.getModel;

/**
 * 数据绑定器，
 * @param <ResultType> 数据体类型
 * @param <SrcType> 数据源类型
 */
public interface IModelBinding<ResultType, SrcType> {

	/**
	 * 获取最终使用者可以直接调用的数据类型
	 * @return 真实数据体
	 */
    public ResultType getDisplayData();
}
