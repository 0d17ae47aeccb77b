/*
 * Caches friend records in memory under one shared, lazily created instance, keyed by each
 * record's IM user name, next to a small map of chat system users. initFriendList reads every row
 * of the friend table and passes the list to setFriendModels, which rebuilds the cached map;
 * setFriendModel inserts or overwrites a single entry. Each getter creates its map on first use,
 * so callers get an empty map rather than null.
 */
package com.garvolix.seekliving.ui.main.me.message;

import android.content.Context;

import com.garvolix.libs.db.ITable;
import com.garvolix.seekliving.db.TableFactory;
import com.garvolix.seekliving.db.friend.FriendModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendCenter {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static FriendCenter friendCenter;

    private Map<String, FriendModel> friendModels;

    private Map<String, String> chatSystemUsers;

    private FriendCenter(){}

    public static FriendCenter getInstance(){
        if(friendCenter == null){
            friendCenter = new FriendCenter();
        }
        return friendCenter;
    }

    public Map<String, FriendModel> getFriendModels() {
        if(friendModels == null){
            friendModels = new HashMap<String, FriendModel>();
        }
        return friendModels;
    }

    /**
     * A null list leaves the current map as it is. Otherwise the map is cleared and refilled, so
     * friends missing from the new list drop out, and if two records share an IM user name the
     * later one in the list wins.
     */
    public void setFriendModels(List<FriendModel> friendList) {// 将查询到的朋友数据加入到map
        if (friendList != null) {
            if (friendModels == null) {
                friendModels = new HashMap<String, FriendModel>();
            } else {
                friendModels.clear();// 首先清空集合
            }
            for (FriendModel darenModel : friendList) {
                friendModels.put(darenModel.getImUserName(), darenModel);
            }
        }
    }

    /**
     * Insert-or-replace keyed by IM user name, so no other cached friend is affected.
     */
    public void setFriendModel(FriendModel friendModel) {// 更新内存集合中的朋友数据
        if(friendModels == null){
            friendModels = new HashMap<String, FriendModel>();
        }
        friendModels.put(friendModel.getImUserName(), friendModel);

    }

    /**
     * 初始化朋友列表数据
     * @param context
     */
    public void initFriendList(Context context){
        ITable<FriendModel> friendTable = TableFactory.getInstance().getFriendTable(context);
        List<FriendModel> result = friendTable.queryByAll();
        // A null result keeps the previous cache. An empty list still reaches setFriendModels and
        // empties the map.
        if(result != null){
            setFriendModels(result);
        }
    }

    public Map<String, String> getChatSystemUsers() {
        // On first access the map is seeded with one "system" to "system" entry. If
        // setChatSystemUsers later stores null, the next call rebuilds this default.
        if(chatSystemUsers == null){
            chatSystemUsers = new HashMap<String, String>();
            chatSystemUsers.put("system", "system");
        }
        return chatSystemUsers;
    }

    public void setChatSystemUsers(Map<String, String> chatSystemUsers) {
        this.chatSystemUsers = chatSystemUsers;
    }

}
