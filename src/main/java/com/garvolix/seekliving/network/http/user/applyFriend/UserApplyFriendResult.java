/*
 * Holds a friend-request response: the inherited header fields plus the FriendModel that
 * UserApplyFriendBinding stores and shows.
 */
package com.garvolix.seekliving.network.http.user.applyFriend;

import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;

public class UserApplyFriendResult extends BaseHttpHeaderResult {
	private FriendModel result;

	public FriendModel getResult() {
		return result;
	}

	public void setResult(FriendModel result) {
		this.result = result;
	}


}
