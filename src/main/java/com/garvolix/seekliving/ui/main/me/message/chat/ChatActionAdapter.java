/*
 * Feeds a list or grid with one cell for each Action constant, in declaration order, each cell
 * showing that constant's icon and text, and reuses cells through a ViewHolder kept in the view
 * tag.
 */
package com.garvolix.seekliving.ui.main.me.message.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

public class ChatActionAdapter extends DefaultAdapter<ChatActionAdapter.Action> {

	public ChatActionAdapter(Context context) {
		super(context);
	}
	
	/**
	 * Each constant pairs a drawable with a string resource, and count and items come straight
	 * from values(), so adding a constant adds a cell.
	 */
	public enum Action {

		Image(R.drawable.chat_picture, R.string.chat_action_pictrue_text),
		File(R.drawable.chat_file, R.string.chat_action_file_text);

		private int res;// 显示文本
		private int icon;// 显示图片

		/**
		 * Arguments come icon first and text second, the reverse of the field order above.
		 */
		private Action(int icon, int res) {
			this.icon = icon;
			this.res = res;
		}

		public int getIcon() {
			return icon;
		}

		public int getRes() {
			return res;
		}
	}

	@Override
	public int getCount() {
		return Action.values().length;
	}

	@Override
	public Action getItem(int position) {
		return Action.values()[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			// A cell is inflated only when no recycled one is offered; the holder caches both
			// child lookups so recycled cells skip findViewById.
			convertView = inflater(R.layout.layout_chat_action, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.iconIV = (ImageView) convertView.findViewById(R.id.iv_icon);
			viewHolder.resTV = (TextView) convertView.findViewById(R.id.tv_res);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Action action = getItem(position);

		viewHolder.iconIV.setImageResource(action.getIcon());
		viewHolder.resTV.setText(action.getRes());

		return convertView;
	}

	class ViewHolder {

		ImageView iconIV;

		TextView resTV;
	}
}
