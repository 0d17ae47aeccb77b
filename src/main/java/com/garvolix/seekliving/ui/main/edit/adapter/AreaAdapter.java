/*
 * Feeds a list of area rows in which each AreaModel carries its own ViewType. That enum both
 * supplies the row's integer view type and builds the matching row view item. Every type query is
 * answered from the item at the given position, so rows of the four kinds can be mixed in any
 * order. Which AreaModel fields are filled depends on the constructor used, and the rest stay null
 * or 0.
 */
package com.garvolix.seekliving.ui.main.edit.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.db.district.District;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.edit.item.AreaLetterViewItem;
import com.garvolix.seekliving.ui.main.edit.item.AreaLineViewItem;
import com.garvolix.seekliving.ui.main.edit.item.AreaSelectedViewItem;
import com.garvolix.seekliving.ui.main.edit.item.AreaTextViewItem;

public class AreaAdapter extends DefaultAdapter<AreaAdapter.AreaModel> {

	public AreaAdapter(Context context) {
		super(context);
	}

	/**
	 * Reads the number from the model's ViewType; the values 0 to 3 stay within 0 to
	 * getViewTypeCount() minus 1, the range list views need for recycling.
	 */
	@Override
	public int getItemViewType(int position) {
		return getItem(position).getViewType().getType();
	}

	/**
	 * Four, one per ViewType constant; a new constant raises this count, but its type number must
	 * stay below the count.
	 */
	@Override
	public int getViewTypeCount() {
		return ViewType.values().length;
	}

	/**
	 * The row's ViewType acts as the factory for its view item, so a row with a null ViewType
	 * fails here and in getItemViewType.
	 */
	@Override
	public IViewItemAdapter<AreaModel> getViewItemAdapter(int position) {
		return getItem(position).getViewType();
	}

	/**
	 * Each constant pairs a fixed type number, equal to its declaration position, with the view
	 * item it builds; TextContent rows use AreaSelectedViewItem.
	 */
	public enum ViewType implements IViewItemAdapter<AreaModel> {

		Letter(0) {
			@Override
			public IViewItem<AreaModel> getViewItem(Context context,
					ViewGroup viewGroup) {
				return new AreaLetterViewItem(context, viewGroup);
			}
		},
		Text(1) {
			@Override
			public IViewItem<AreaModel> getViewItem(Context context,
					ViewGroup viewGroup) {
				return new AreaTextViewItem(context, viewGroup);
			}
		},
		TextContent(2) {
			@Override
			public IViewItem<AreaModel> getViewItem(Context context,
					ViewGroup viewGrou) {
				return new AreaSelectedViewItem(context, viewGrou);
			}
		},
		Line(3) {
			@Override
			public IViewItem<AreaModel> getViewItem(Context context,
					ViewGroup viewGroup) {
				return new AreaLineViewItem(context, viewGroup);
			}
		};
		private int type;

		private ViewType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}

	/**
	 * Row data shared by the four row kinds, each item reading only what it needs; for example,
	 * Text rows read title, district and background color, and TextContent rows also read content.
	 */
	public static class AreaModel {
		private int titleRes;
		private String title;
		private String content;
		private District district;
		private ViewType viewType;
		/**
		 * Raw color value; 0 means none was given, and AreaTextViewItem then uses its selector
		 * drawable.
		 */
		private int viewItemBgColor;

		public AreaModel(ViewType viewType) {
			this.viewType = viewType;
		}

		public AreaModel(ViewType viewType, int titleRes) {
			this.viewType = viewType;
			this.titleRes = titleRes;
		}

		public AreaModel(ViewType viewType, String title, int viewItemBgColor) {
			this.viewType = viewType;
			this.title = title;
			this.viewItemBgColor = viewItemBgColor;
		}

		public AreaModel(ViewType viewType, String title) {
			this.viewType = viewType;
			this.title = title;
		}

		public AreaModel(ViewType viewType, String title, String content) {
			this.viewType = viewType;
			this.title = title;
			this.content = content;
		}

		public AreaModel(ViewType viewType, District district) {
			this.viewType = viewType;
			this.district = district;
		}

		public int getTitleRes() {
			return titleRes;
		}

		public void setTitleRes(int titleRes) {
			this.titleRes = titleRes;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public ViewType getViewType() {
			return viewType;
		}

		public void setViewType(ViewType viewType) {
			this.viewType = viewType;
		}

		public District getDistrict() {
			return district;
		}

		public void setDistrict(District district) {
			this.district = district;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public int getViewItemBgColor() {
			return viewItemBgColor;
		}

		public void setViewItemBgColor(int viewItemBgColor) {
			this.viewItemBgColor = viewItemBgColor;
		}

	}
}
