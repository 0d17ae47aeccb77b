/*
 * Turns a friend-list reply into FriendModel objects and replaces the app's two local copies with
 * them: the FriendCenter singleton list and the friend table. All the work is done in the
 * constructor, which wipes both stores and then refills them row by row; getDisplayData only hands
 * back the list built there.
 */
package com.garvolix.seekliving.network.http.user.getMyFriends;

import android.content.Context;

import com.garvolix.libs.db.ITable;
import com.garvolix.seekliving.db.TableFactory;
import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.HttpUserListResult;
import com.garvolix.seekliving.network.http.base.HttpUserModel;
import com.garvolix.seekliving.ui.main.me.message.FriendCenter;
import com.garvolix.seekliving.utils.Cn2Spell;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取好友列表  Binding
 */
public class UserGetMyFriendsBinding implements IModelBinding<List<FriendModel>, HttpUserListResult> {

    private List<FriendModel> darenModels;

    public UserGetMyFriendsBinding(Context context, HttpUserListResult m) {
        // Both stores are emptied before the null check, so a null reply leaves the cache and the
        // table empty, and getDisplayData returns an empty list, not null.
        FriendCenter.getInstance().getFriendModels().clear();

        ITable<FriendModel> table = TableFactory.getInstance().getFriendTable(context);
        table.deleteAll();
        darenModels = new ArrayList<FriendModel>();
        if (m != null) {
            for (HttpUserModel model : m.getResult()) {
                FriendModel darenModel = new FriendModel();
                darenModel.setUserID(model.getUserID());
                darenModel.setUserName(model.getUserName());
                darenModel.setUserHeaderUrl(model.getUserImgUrl());
                darenModel.setUserPhone(model.getUserPhone());
                // Derived from the name already set on darenModel, so this line must stay after
                // setUserName.
                darenModel.setUserNameFrist(Cn2Spell.converterToFirst1(darenModel.getUserName()));
                darenModel.setImUserName(model.getImUserName());
                darenModels.add(darenModel);
                // Each row is written to the table as it is built, while FriendCenter only
                // receives the whole list after the loop ends.
                table.insertOrUpdate(darenModel);
            }
            FriendCenter.getInstance().setFriendModels(darenModels);
        }
    }

    @Override
    public List<FriendModel> getDisplayData() {
        return darenModels;
    }


}
