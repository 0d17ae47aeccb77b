/*
 * Chooses the binding for a finished statistics request: an ok reply becomes a
 * GetUserStatisticsBinding, which also writes the counts into UserConfig, and any other reply goes
 * to DefaultFailModelBinding.
 */
package com.garvolix.seekliving.network.http.user.getUserStatistics;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

/**
 * 获取用户统计数据
 */
public class GetUserStatisticsComplete extends DefaultHttpComplete {

	public GetUserStatisticsComplete(Context context, Handler mHander,
			IRefreshUIRunnable successRunnable, IRefreshUIRunnable errorRunnable) {
		super(context, mHander, successRunnable, errorRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object data) {
		// The cast depends on GetUserStatisticsCmd declaring this class as its result type.
		GetUserStatisticsResult m = (GetUserStatisticsResult) data;
		return m.isOk() ? new GetUserStatisticsBinding(getContext(), m)
				: new DefaultFailModelBinding(getContext(), m);
	}
}
