/*
 * Backs a pinned-header friend list in which each MeFriendModel row carries a ViewType. That
 * ViewType supplies both the row's view type number and the factory that builds its IViewItem.
 * getView lets the base adapter build or reuse a row, then passes the current listeners to the
 * item stored in the view's tag. The pinned header takes its text from the titleLetterRes of the
 * row at the given position.
 */
package com.garvolix.seekliving.ui.main.me.friend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.me.friend.adapter.item.friend.ContactViewItem;
import com.garvolix.seekliving.ui.main.me.friend.adapter.item.friend.StrangerViewItem;
import com.garvolix.seekliving.ui.main.me.friend.adapter.item.friend.TitleViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.item.me.FriendCheckboxItem;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.views.pinnedheaderview.DefaultPinnedHeaderAdapter;

import java.util.List;

public class MeFriendAdapter extends
		DefaultPinnedHeaderAdapter<MeFriendAdapter.MeFriendModel> {

	private OnFriendItemClickListener onFriendItemClickListener;
	private OnSelectFriendItemListener onSelectFriendItemListener;

	public void setOnFriendItemClickListener(
			OnFriendItemClickListener onFriendItemClickListener) {
		this.onFriendItemClickListener = onFriendItemClickListener;
	}
	
	public void setOnSelectFriendItemListener(
			OnSelectFriendItemListener onSelectFriendItemListener) {
		this.onSelectFriendItemListener = onSelectFriendItemListener;
	}

	public MeFriendAdapter(Context context) {
		super(context);
	}

	/**
	 * The count comes from the enum's size, so it tracks the number of constants. The type numbers
	 * 0 to 4 each stay below the count of 5, which Android requires of view type numbers.
	 */
	public int getViewTypeCount() {
		return ViewType.values().length;
	}

	/**
	 * Rows that share a ViewType share one pool of recycled views.
	 */
	public int getItemViewType(int position) {
		return getItem(position).getViewType().getType();
	}

	/**
	 * The row's ViewType constant itself serves as the factory the base adapter uses to create
	 * that row's item.
	 */
	public DefaultAdapter.IViewItemAdapter<MeFriendModel> getViewItemAdapter(int position) {
		return getItem(position).getViewType();
	}

	public void refreshPinnedHeaderView(View headerView, int position,
			int alpaha) {
		TextView titleTV = (TextView) headerView.findViewById(R.id.tv_title);
		String titleLetterRes = getItem(position).getTitleLetterRes();
		// If StringUtils reports the letter empty, the header text is left unchanged and keeps the
		// letter it showed before.
		if (!StringUtils.isEmpty(titleLetterRes)) {
			titleTV.setText(getItem(position).getTitleLetterRes());
		}
	}

	public int getPinnedHeaderLayout() {
		return R.layout.layout_item_base_title;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Listeners are handed over on every bind, not only on creation, so a recycled row picks
		// up a listener set after it was first built.
		View view = super.getView(position, convertView, parent);
		// Only stranger and checkbox items receive a listener. Contact and title rows get none
		// here.
		if (view.getTag() instanceof StrangerViewItem) {
			StrangerViewItem viewTypeAdapter = (StrangerViewItem) view.getTag();
			viewTypeAdapter.setOnFriendItemClickListener(onFriendItemClickListener);
		}else if (view.getTag() instanceof FriendCheckboxItem) {
			FriendCheckboxItem viewTypeAdapter = (FriendCheckboxItem) view.getTag();
			viewTypeAdapter.setOnSelectFriendItemListener(onSelectFriendItemListener);
		}
		return view;
	}

	/**
	 * Contact and Friend both build a ContactViewItem but keep separate type numbers, so their
	 * views are recycled in separate pools.
	 */
	public static enum ViewType implements DefaultAdapter.IViewItemAdapter<MeFriendModel> {
		Contact(0) {
			@Override
			public IViewItem<MeFriendModel> getViewItem(Context context,
					ViewGroup root) {
				return new ContactViewItem(context, root);
			}
		},
		Stranger(1) {
			@Override
			public IViewItem<MeFriendModel> getViewItem(Context context,
					ViewGroup root) {
				return new StrangerViewItem(context, root);
			}
		},
		Friend(2) {
			@Override
			public IViewItem<MeFriendModel> getViewItem(Context context,
					ViewGroup root) {
				return new ContactViewItem(context, root);
			}
		},
		Title(3) {
			@Override
			public IViewItem<MeFriendModel> getViewItem(Context context,
					ViewGroup root) {
				return new TitleViewItem(context, root);
			}
		},
		FirendCheckBox(4) {
			@Override
			public IViewItem<MeFriendModel> getViewItem(Context context,
					ViewGroup root) {
				return new FriendCheckboxItem(context, root);
			}
		};

		/**
		 * The number returned by getItemViewType. It must stay unique and below getViewTypeCount.
		 */
		private int type;

		private ViewType(int type) {
			this.type = type;
		}

		public int getType() {
			return this.type;
		}
	}

	/**
	 * One list row. Which fields are filled depends on the constructor used: a list of FriendModel
	 * for a grouped row, a single FriendModel, or a title with an optional drawable resource.
	 * titleLetterRes feeds the pinned header.
	 */
	public static class MeFriendModel {
		private ViewType viewType;
		private int drawableRes;
		private String imageUrl;
		private String title;
		private String titleLetterRes;
		private List<FriendModel> strangerModels;
		private FriendModel friendModel;
		/**
		 * Starts false for every constructor. It is changed only through setChecked.
		 */
		private boolean isChecked;

		public MeFriendModel(ViewType viewType, List<FriendModel> strangerModels, String titleLetterRes) {
			this.viewType = viewType;
			this.strangerModels = strangerModels;
			this.titleLetterRes = titleLetterRes;
		}
		
		public MeFriendModel(ViewType viewType, FriendModel friendModel, String titleLetterRes) {
			this.viewType = viewType;
			this.friendModel = friendModel;
			this.titleLetterRes = titleLetterRes;
		}

		/**
		 * Sets only viewType, so titleLetterRes stays null and the pinned header keeps its earlier
		 * text for this row.
		 */
		public MeFriendModel(ViewType viewType) {
			this.viewType = viewType;
		}

		public MeFriendModel(ViewType viewType, String title, String titleLetterRes) {
			this.viewType = viewType;
			this.title = title;
			this.titleLetterRes = titleLetterRes;
		}
		
		public MeFriendModel(ViewType viewType, String title, int drawableRes, String titleLetterRes) {
			this.viewType = viewType;
			this.title = title;
			this.drawableRes = drawableRes;
			this.titleLetterRes = titleLetterRes;
		}

		public ViewType getViewType() {
			return viewType;
		}

		public void setViewType(ViewType viewType) {
			this.viewType = viewType;
		}

		public int getDrawableRes() {
			return drawableRes;
		}

		public void setDrawableRes(int drawableRes) {
			this.drawableRes = drawableRes;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public List<FriendModel> getStrangerModels() {
			return strangerModels;
		}

		public void setStrangerModels(List<FriendModel> strangerModels) {
			this.strangerModels = strangerModels;
		}

		public FriendModel getFriendModel() {
			return friendModel;
		}

		public void setFriendModel(FriendModel friendModel) {
			this.friendModel = friendModel;
		}

		public boolean isChecked() {
			return isChecked;
		}

		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitleLetterRes() {
			return titleLetterRes;
		}

		public void setTitleLetterRes(String titleLetterRes) {
			this.titleLetterRes = titleLetterRes;
		}
	}

	public interface OnSelectFriendItemListener {

		/**
		 * The listener receives only a user id, not the row position.
		 */
		void onFriendSelect(String userId);

		void onFriendNotSelect(String userId);
	}
	
	public interface OnFriendItemClickListener {

		/**
		 * The meaning of strangerPosition is set by StrangerViewItem, which is the only item given
		 * this listener.
		 */
		void onItemClick(int position, int strangerPosition);

	}
}
