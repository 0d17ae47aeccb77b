/*
 * Passes the server's user list straight through for display, without converting it to UserModel
 * as UserFindBinding does. A null response keeps the empty default list.
 */
package com.garvolix.seekliving.network.http.user.getByActTag;

import android.content.Context;

import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.HttpUserModel;

import java.util.ArrayList;
import java.util.List;

public class GetByActTagBinding implements IModelBinding<List<HttpUserModel>,GetByActTagResult> {
    private List<HttpUserModel> result = new ArrayList<>();

    public GetByActTagBinding(Context context, GetByActTagResult resultData){
        if (resultData != null){
            // If the content list is null, getDisplayData returns null rather than the empty
            // default.
            result = resultData.getResult().getContent();
        }
    }

    @Override
    public List<HttpUserModel> getDisplayData() {
        return result;
    }
}
