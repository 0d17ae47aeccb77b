/*
 * Chooses the binding once a friend-list request finishes: an ok reply goes to
 * UserGetMyFriendsBinding, which rebuilds the local friend table and the FriendCenter list, and
 * any other reply goes to DefaultFailModelBinding. As a result the stored friends are only
 * replaced when isOk() is true.
 */
package com.garvolix.seekliving.network.http.user.getMyFriends;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;
import com.garvolix.seekliving.network.http.base.HttpUserListResult;

/**
 * 获取好友列表
 */
public class UserGetMyFriendsComplete extends DefaultHttpComplete {

    public UserGetMyFriendsComplete(Context context, Handler mHander,
                                    IRefreshUIRunnable successRunnable, IRefreshUIRunnable errorRunnable) {
        super(context, mHander, successRunnable, errorRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object data) {
        // This cast assumes the reply type that UserGetMyFriendsCmd declares in getResultClass.
        HttpUserListResult result = (HttpUserListResult) data;
        return result.isOk() ? new UserGetMyFriendsBinding(getContext(), result) : new DefaultFailModelBinding(getContext(), result);
    }
}
