/*
 * Takes the friend returned by a friend request, writes it to the local friend table and exposes
 * it for display.
 */
package com.garvolix.seekliving.network.http.user.applyFriend;

import android.content.Context;

import com.garvolix.libs.db.ITable;
import com.garvolix.seekliving.db.TableFactory;
import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;

public class UserApplyFriendBinding  implements IModelBinding<FriendModel, UserApplyFriendResult> {
	private FriendModel friendModel;


	/**
	 * The insert happens in the constructor, so each binding built from a non-null result adds a
	 * row. A null result skips the insert and leaves the display data null.
	 */
	public UserApplyFriendBinding(Context context, UserApplyFriendResult result) {
			if (result != null) {
				friendModel =  result.getResult();
				ITable<FriendModel> friendTable = TableFactory.getInstance().getFriendTable(context);
				friendTable.insert(friendModel);
			}

	}

	@Override
	public FriendModel getDisplayData() {
		return friendModel;
	}

}
