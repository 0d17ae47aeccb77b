/*
 * Exposes the list of users carried in a user/getFollow reply, taken from the reply's result
 * content.
 */
package com.garvolix.seekliving.network.http.user.getFollow;

import android.content.Context;

import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.HttpUserModel;

import java.util.ArrayList;
import java.util.List;

public class UserGetFollowBinding implements IModelBinding<List<HttpUserModel>, UserGetFollowResult> {

    /**
     * Starts as an empty list, so a null reply yields an empty list rather than null.
     */
    private List<HttpUserModel> result = new ArrayList<HttpUserModel>();

    public UserGetFollowBinding(Context context, UserGetFollowResult httpResult) {
        if (null != httpResult) {
            // Keeps the reply's own list without copying it; if the content is null, the starting
            // empty list is replaced with null.
            result = httpResult.getResult().getContent();
        }
    }

    @Override
    public List<HttpUserModel> getDisplayData() {
        return result;
    }
}
