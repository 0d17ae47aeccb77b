/*
 * Serves mixed rows (category titles, topic entries and spacer lines) from one list; each
 * BaseAdapterItem renders itself. The view type is chosen from the item's class, so ListView only
 * hands a recycled view to an item of the same kind.
 */
package com.garvolix.seekliving.ui.topic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.DefaultBaseAdapter;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.topic.item.TopicContentViewItem;
import com.garvolix.seekliving.ui.topic.item.TopicLineViewItem;
import com.garvolix.seekliving.ui.topic.item.TopicTextViewItem;

public class TopicTypeAdapter extends DefaultBaseAdapter<BaseAdapterItem> {

	/**
	 * Kept so it can be passed to each item's getView.
	 */
	private Context context;

	public TopicTypeAdapter(Context context) {
		super(context);
		this.context = context;
	}

	/*******************************************************************************************************
	 * 自定义分组内容数据源类型与视图,适配器类型与视图
	 *****************************************************************************************************/

	// 适配器类型,自定义数据源类型
	public enum ViewType {
		/**
		 * The type values must stay contiguous from 0, because ListView requires getItemViewType
		 * to return a value below getViewTypeCount.
		 */
		Title(0), Content(1),line(2);
		private int type;

		private ViewType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	};

	@Override
	public int getViewTypeCount() {
		/* 自定义适配器的类型 */
		return ViewType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		BaseAdapterItem item = getItem(position);
		if (item instanceof TopicContentViewItem) {
			return ViewType.Content.getType();// 1
		} else if(item instanceof TopicTextViewItem){
			return ViewType.Title.getType();// 0
		}else if(item instanceof TopicLineViewItem){
			return ViewType.line.getType();// 2
		}else{
			// Any other item class shares Title's type 0.
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseAdapterItem item = getItem(position);
		// convertView was produced by an item of the same view type, so each item class can reuse
		// its own layout.
		return item.getView(context, position, convertView, parent);
	}
}
