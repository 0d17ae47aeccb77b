/*
 * Shows the row's stranger list as a grid, followed by one extra FriendModel whose only set field
 * is the user name label. A tap on any cell is passed on with the outer row position and the cell
 * position. With three strangers, cells 0 to 2 are strangers and cell 3 is the extra entry.
 */
package com.garvolix.seekliving.ui.main.me.friend.adapter.item.friend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.ui.base.adapter.item.BaseGridViewItem;
import com.garvolix.seekliving.ui.main.me.friend.adapter.MeFriendAdapter;
import com.garvolix.seekliving.ui.main.me.friend.adapter.StrangerAdapter;

/**
 * 描述：陌生人View item
 */
public class StrangerViewItem extends BaseGridViewItem<MeFriendAdapter.MeFriendModel> {

    private MeFriendAdapter.OnFriendItemClickListener onFriendItemClickListener;

    public void setOnFriendItemClickListener(MeFriendAdapter.OnFriendItemClickListener onFriendItemClickListener) {
        this.onFriendItemClickListener = onFriendItemClickListener;
    }

    public StrangerViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public BaseAdapter getAdapter() {
        // Each call builds a new adapter and item listener. The listener reads
        // onFriendItemClickListener at tap time, so setting it later still takes effect.
        StrangerAdapter adapter = new StrangerAdapter(getContext());
        adapter.addModels(getModel().getStrangerModels());
        FriendModel model = new FriendModel();
        model.setUserName("更多");
        adapter.addModel(model);
        getGridGV().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onFriendItemClickListener != null) {
                    onFriendItemClickListener.onItemClick(getPosition(), position);
                }
            }
        });
        return adapter;
    }
}
