/*
 * Wraps a UserVisitsdResult and exposes its memo string as display data. The lists inside the
 * result are not read here, and the Context argument is not stored.
 */
package com.garvolix.seekliving.network.http.user.visited;

import android.content.Context;

import com.garvolix.seekliving.network.getModel.IModelBinding;

public class UserVisitsdBinding implements IModelBinding<String, UserVisitsdResult> {

	private UserVisitsdResult result;
	
	public UserVisitsdBinding(Context context, UserVisitsdResult result) {
		this.result = result;
	}

	@Override
	public String getDisplayData() {
		return result.getMemo();
	}

}
