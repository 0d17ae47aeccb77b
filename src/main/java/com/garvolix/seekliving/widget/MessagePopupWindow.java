/*
 * Wraps a PopupWindow listing fixed strings and hands taps to the caller's listener. The
 * constructor inflates the content and fills the adapter once from the given list. Each show call
 * creates a new PopupWindow of the given width around that same content view, with a background
 * the caller chose or a default one. It then places it either as a drop-down from the parent view
 * or at a gravity-based position. dismiss closes the most recently shown one.
 */
package com.garvolix.seekliving.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.http.base.MessageListType;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class MessagePopupWindow {

	private PopupWindow popWindow;
	private View parent;
	private Context context;
	/**
	 * Null means show() falls back to the default drawable; setBackground must be called before
	 * show to take effect.
	 */
	private Drawable backGround = null;

	/**
	 * Width in pixels handed to PopupWindow; the height always wraps the content.
	 */
	private int popWidth;

	private ArrayList<String> arrays;

	private AdapterView.OnItemClickListener listener;

	private View contentView;

	public MessagePopupWindow(Context context, View parent, int popWidth, ArrayList<String> arrays, AdapterView.OnItemClickListener listener) {
		this.context = context;
		this.parent = parent;
		this.popWidth = popWidth;
		this.arrays = arrays;
		this.listener = listener;
		initView();
	}

	private void initView() {
		this.contentView = LayoutInflater.from(context).inflate(R.layout.layout_message_popup, null);
		ListView listView = (ListView) contentView.findViewById(R.id.lv_list);
		PopAdapter adapter = new PopAdapter(context);
		adapter.addModels(arrays);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
	}

	public void setBackground(int background) {
		backGround = context.getResources().getDrawable(background);
	}

	@SuppressLint("NewApi")
	public void show(int gravity, int x, int y) {
		// A new PopupWindow is built on every call, and dismiss reaches only the latest one.
		popWindow = new PopupWindow(contentView, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		if (backGround == null) {
			// Default background used when setBackground was never called.
			popWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_popup_window_job_show));
		} else {
			popWindow.setBackgroundDrawable(backGround);
		}
		// -1 shows the popup as a drop-down below the parent view
		if (-1 == gravity) {
			// With -1, x and y are offsets from the parent view's bottom-left corner.
			popWindow.showAsDropDown(parent, x, y);
		} else {
			// Otherwise x and y are offsets applied according to gravity within the window that
			// holds parent.
			popWindow.showAtLocation(parent, gravity, x, y);
		}
	}

	public void dismiss() {
		// Does nothing if show was never called.
		if (popWindow != null) {
			popWindow.dismiss();
		}
	}

	public static class PopAdapter extends DefaultAdapter<String> {

		public PopAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			ViewHolder viewHolder = null;
			if (null == viewHolder) {
				viewHolder = new ViewHolder();
				if (view == null) {
					view = getInflater().inflate(R.layout.layout_message_popup_item, null);
				}
				viewHolder.tv_text = (TextView) view.findViewById(R.id.tv_text);
				viewHolder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
				viewHolder.driver = (View) view.findViewById(R.id.driver);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			String name = getItem(position);
			viewHolder.tv_text.setText(name);
			// Only the two MessageListType names set an icon; any other name leaves the icon view
			// as it was.
			if (name.equals(MessageListType.FRIEND_LIST.getType())) {
				viewHolder.iv_icon.setImageResource(R.drawable.icon_jobshow_friend_img);
			} else if (name.equals(MessageListType.TEAM_LIST.getType())) {
				viewHolder.iv_icon.setImageResource(R.drawable.icon_jobshow_team_img);
			}

			// The divider is hidden on the last row.
			if (position == getCount() - 1) {
				viewHolder.driver.setVisibility(View.GONE);
			} else {
				viewHolder.driver.setVisibility(View.VISIBLE);
			}
			return view;
		}
	}

	/**
	 * Row view holder shared by PopAdapter; the fields cache the views found by id so each row
	 * looks them up in one place.
	 */
	public static class ViewHolder {
		public TextView tv_text = null;
		ImageView iv_icon;
		View driver;
	}

}
