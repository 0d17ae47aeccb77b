/*
 * Feeds a list of phone contacts grouped under letter headings, with a pinned header that shows
 * the letter of the current section. Each row is a ViewTypeModel whose ViewType picks both the
 * Android view type number and the view item that builds the row. getView lets the base adapter
 * build or recycle the row, then pushes the current search text and invite listener into any
 * contact row, so changes to either show up the next time rows are bound.
 */
package com.garvolix.seekliving.ui.main.me.friend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.contact.ContactModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.me.friend.adapter.item.ContactViewItem;
import com.garvolix.seekliving.ui.main.me.friend.adapter.item.LetterViewItem;
import com.garvolix.seekliving.views.pinnedheaderview.DefaultPinnedHeaderAdapter;

public class ContactAdapter extends
		DefaultPinnedHeaderAdapter<ContactAdapter.ViewTypeModel> {

	/**
	 * Held only so getView can hand it to each contact row; it stays null until setSearchContent
	 * is called.
	 */
	private String searchContent;
	private OnInviteContactListener onInviteContactListener;

	public void setSearchContent(String searchContent) {
		this.searchContent = searchContent;
	}
	
	public void setOnInviteContactListener(OnInviteContactListener onInviteContactListener) {
		this.onInviteContactListener = onInviteContactListener;
	}

	public ContactAdapter(Context context) {
		super(context);
	}

	@Override
	public int getItemViewType(int position) {
		// The number comes from the row's ViewType, so it always lies in the range 0 to
		// getViewTypeCount() minus one that Android requires.
		return getItem(position).getViewType().getType();
	}

	@Override
	public int getViewTypeCount() {
		// Two enum values with types 0 and 1 give a count of 2. A new value must take the next
		// number, 2, or the list's recycling would get a type outside its range.
		return ViewType.values().length;
	}

	@Override
	public DefaultAdapter.IViewItemAdapter<ViewTypeModel> getViewItemAdapter(int position) {
		// The ViewType enum itself builds the row, so the model's type decides the layout.
		return getItem(position).getViewType();
	}

	@Override
	public void refreshPinnedHeaderView(View headerView, int position, int alpaha) {
		TextView cityLetterTV = (TextView) headerView
				.findViewById(R.id.tv_city_letter);
		ViewTypeModel typeModel = getItem(position);
		// When the letter is empty the header keeps whatever text it showed before, rather than
		// going blank.
		if (!TextUtils.isEmpty(typeModel.getLetter())) {
			cityLetterTV.setText(typeModel.getLetter());
		}
	}

	@Override
	public int getPinnedHeaderLayout() {
		return R.layout.layout_item_city_letter;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Only contact rows need the search text and listener; letter rows are left as the base
		// adapter returns them. Both values are set again on every bind because a recycled row may
		// still hold older ones.
		if (view.getTag() instanceof ContactViewItem) {
			ContactViewItem contactViewItem = (ContactViewItem) view.getTag();
			contactViewItem.setSearchContent(searchContent);
			contactViewItem.setOnInviteContactListener(onInviteContactListener);
		}
		return view;
	}

	public static enum ViewType implements DefaultAdapter.IViewItemAdapter<ViewTypeModel> {
		/**
		 * Heading row showing a single letter.
		 */
		Letter(0) {
			@Override
			public IViewItem<ViewTypeModel> getViewItem(Context context,
					ViewGroup root) {
				return new LetterViewItem(context, root);
			}
		},
		/**
		 * Contact row.
		 */
		Text(1) {
			@Override
			public IViewItem<ViewTypeModel> getViewItem(Context context,
					ViewGroup root) {
				return new ContactViewItem(context, root);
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

	/**
	 * One list entry. Heading rows use the two-argument constructor, so their contact stays null,
	 * while contact rows carry both the contact and the letter of their section.
	 */
	public static class ViewTypeModel {
		private ViewType viewType;
		private ContactModel contact;
		private String letter;
		private boolean isSelected;
		private boolean isFriend;

		public ViewTypeModel() {
		}

		public ViewTypeModel(String letter, ViewType viewType) {
			this.letter = letter;
			this.viewType = viewType;
		}

		public ViewTypeModel(ContactModel contact, String letter,
				ViewType viewType) {
			this.contact = contact;
			this.letter = letter;
			this.viewType = viewType;
		}

		public ViewType getViewType() {
			return viewType;
		}

		public void setViewType(ViewType viewType) {
			this.viewType = viewType;
		}

		public String getLetter() {
			return letter;
		}

		public void setLetter(String letter) {
			this.letter = letter;
		}

		public ContactModel getContact() {
			return contact;
		}

		public void setContact(ContactModel contact) {
			this.contact = contact;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

		public boolean isFriend() {
			return isFriend;
		}

		public void setFriend(boolean isFriend) {
			this.isFriend = isFriend;
		}

	}

	/**
	 * Receives the list position of the row whose invite action was used.
	 */
	public interface OnInviteContactListener {
		void onInviteClick(int position);
	}

}
