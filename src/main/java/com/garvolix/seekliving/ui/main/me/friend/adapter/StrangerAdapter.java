/*
 * Adapts a list of FriendModel in which every row has the same kind, drawn by the stranger
 * package's StrangerViewItem, which is a different class from the StrangerViewItem used in
 * MeFriendAdapter. There is one ViewType value, so the type count is 1.
 */
package com.garvolix.seekliving.ui.main.me.friend.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.me.friend.adapter.item.stranger.StrangerViewItem;

public class StrangerAdapter extends DefaultAdapter<FriendModel> {

	public StrangerAdapter(Context context) {
		super(context);
	}

	public int getViewTypeCount() {
		return ViewType.values().length;
	}

	public int getItemViewType(int position) {
		// Always 0, which is the only type within the count of 1, so any row can recycle into any
		// other.
		return ViewType.ImageTitleVertical.getType();
	}

	public IViewItemAdapter<FriendModel> getViewItemAdapter(int position) {
		// Every position uses the same factory, whatever item it holds.
		return ViewType.ImageTitleVertical;
	}

	public static enum ViewType implements IViewItemAdapter<FriendModel> {
		ImageTitleVertical(0) {
			@Override
			public IViewItem<FriendModel> getViewItem(Context context,
					ViewGroup root) {
				return new StrangerViewItem(context, root);
			}
		};

		private int type;

		private ViewType(int type) {
			this.type = type;
		}

		public int getType() {
			return this.type;
		}
	}
}
