/*
 * Shows each TopicModel title wrapped in '#' signs; for example, "design" becomes "#design#". The
 * row at selectedIndex is coloured orange (RGB 236, 108, 0) and every other row black. The default
 * of -1 matches no row.
 */
package com.garvolix.seekliving.ui.main.jobshow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.http.base.TopicModel;

import java.util.List;

/**
 * 话题讨论Adapter
 * 
 */
public class TopicsAdapter extends ArrayAdapter<TopicModel> {

	private int selectedIndex = -1;

	public TopicsAdapter(Context context, int resource,
			List<TopicModel> modelsList) {
		super(context, resource, modelsList);
	}
	
	/**
	 * Only stores the index; visible rows keep their colours until they are bound again, for
	 * example after notifyDataSetChanged.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The view is inflated without a parent, so the layout's root layout params are
			// dropped, and the resource given to the constructor is not used here.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_topic, null);
		}
		
		TextView topic = (TextView) convertView.findViewById(R.id.textview_item_topic);
		if (position == selectedIndex) {
			topic.setTextColor(Color.rgb(236, 108, 0));
		} else {
			topic.setTextColor(Color.BLACK);
		}
		topic.setText("#" + getItem(position).getTopicTitle() + "#");
		return convertView;
	}
}
