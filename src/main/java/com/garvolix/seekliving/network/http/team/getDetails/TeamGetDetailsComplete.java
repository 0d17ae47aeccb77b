/*
 * Turns a finished team-details reply into a model binding. A reply whose isOk() is true becomes a
 * TeamGetDetailsBinding, and any other reply becomes a DefaultFailModelBinding. The context,
 * handler and both refresh runnables are passed unchanged to DefaultHttpComplete.
 */
package com.garvolix.seekliving.network.http.team.getDetails;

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
public class TeamGetDetailsComplete extends DefaultHttpComplete {

    public TeamGetDetailsComplete(Context container, Handler handler,
                                   IRefreshUIRunnable successRefreshUIRunnable,
                                   IRefreshUIRunnable failRefreshUIRunnable) {
        super(container, handler, successRefreshUIRunnable, failRefreshUIRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
        // The cast assumes the reply was parsed as TeamGetDetailsResult, and any other type throws
        // ClassCastException. A null result passes the cast but then throws NullPointerException
        // at isOk().
        TeamGetDetailsResult teamGetDetailsResult = (TeamGetDetailsResult) result;
        return teamGetDetailsResult.isOk() ? new TeamGetDetailsBinding(getContext(), teamGetDetailsResult) : new DefaultFailModelBinding(getContext(), teamGetDetailsResult);
    }

}
