/*
 * Converts an HttpUserListResult into a list of FriendModel entries, one per user and in the
 * server's order, which getDisplayData returns.
 */
package com.garvolix.seekliving.network.http.base;

import android.content.Context;

import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.utils.Cn2Spell;

import java.util.ArrayList;
import java.util.List;

public class UserListBinding implements IModelBinding<List<FriendModel>, HttpUserListResult> {
    private List<FriendModel> darenModels;

    public UserListBinding(Context context, HttpUserListResult result) {
        darenModels = new ArrayList<FriendModel>();
        if (result != null) {
            for (HttpUserModel data : result.getResult()) {
                // The user name is also passed through Cn2Spell.converterToFirst1, and its output
                // fills the fifth constructor argument next to the name itself; a null result
                // leaves the list empty.
                darenModels.add(new FriendModel(data.getUserID(), data.getUserName(), data.getUserImgUrl(), data.getUserPhone(),
                        Cn2Spell.converterToFirst1(data.getUserName()), data.getImUserName()));
            }
        }
    }

    @Override
    public List<FriendModel> getDisplayData() {
        return darenModels;
    }
}
