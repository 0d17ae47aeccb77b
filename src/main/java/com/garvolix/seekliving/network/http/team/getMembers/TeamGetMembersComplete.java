/*
 * Picks the binding for a finished members reply: TeamGetMembersBinding when isOk() is true,
 * otherwise DefaultFailModelBinding. Which refresh runnable then runs is left to
 * DefaultHttpComplete.
 */
package com.garvolix.seekliving.network.http.team.getMembers;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

/**
 * 接口方法的完成体，包含了接口回调成功以及失败的处理。
 * 
 */
public class TeamGetMembersComplete extends DefaultHttpComplete {

	
	public TeamGetMembersComplete(Context container, Handler handler, 
			IRefreshUIRunnable successRefreshUIRunnable, IRefreshUIRunnable failRefreshUIRunnable) {
		super(container, handler, successRefreshUIRunnable, failRefreshUIRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
		// A reply of another type throws ClassCastException, and a null reply throws
		// NullPointerException at isOk(), so TeamGetMembersBinding's null branch is never reached
		// from here.
		TeamGetMembersResult teamGetMembersResult = (TeamGetMembersResult) result;
		return teamGetMembersResult.isOk() ? new TeamGetMembersBinding(getContext(), teamGetMembersResult) : 
				new DefaultFailModelBinding(getContext(), teamGetMembersResult);
	}
	
}
