/*
 * Chooses the binding for a finished file-list reply: TeamGetFileListBinding when isOk() holds,
 * otherwise DefaultFailModelBinding. Both are built with the context taken from
 * DefaultHttpComplete.
 */
package com.garvolix.seekliving.network.http.team.getFileList;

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
public class TeamGetFileListComplete extends DefaultHttpComplete {

	
	public TeamGetFileListComplete(Context container, Handler handler, 
			IRefreshUIRunnable successRefreshUIRunnable, IRefreshUIRunnable failRefreshUIRunnable) {
		super(container, handler, successRefreshUIRunnable, failRefreshUIRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
		// The cast assumes the reply was parsed as TeamGetFileListResult, which is the class
		// TeamGetFileListCmd declares. A null result throws NullPointerException at isOk().
		TeamGetFileListResult teamGetCollectionsResult = (TeamGetFileListResult) result;
		return teamGetCollectionsResult.isOk() ? new TeamGetFileListBinding(getContext(), teamGetCollectionsResult) : 
				new DefaultFailModelBinding(getContext(), teamGetCollectionsResult);
	}
	
}
