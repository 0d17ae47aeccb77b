/*
 * Renders each hot-search keyword as a fixed-height row in a list-type view, inflating a new row
 * for every position and showing the keyword's hot name in it.
 */
package com.garvolix.seekliving.ui.main.find.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.http.base.HotKeywordInfo;

import java.util.List;

/**
 * 热门搜索适配器
 */
public class HotSearchAdapter extends ArrayAdapter<HotKeywordInfo>{

	public HotSearchAdapter(Context context, int textViewResourceId, List<HotKeywordInfo> hotKeywords){
		super(context, textViewResourceId, hotKeywords);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so no state from an
		// earlier position carries over.
		View layout = LayoutInflater.from(getContext()).inflate(
				R.layout.layout_item_find_hot_search, null);
		TextView textView = (TextView) layout.findViewById(R.id.textView_hot_search);
		textView.setText(getItem(position).getHotName());
		
		//修改绑定控件的高度
		AbsListView.LayoutParams absLays = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 70);
		// The 70 is a raw pixel height, so the row's physical size differs between screen
		// densities.
		layout.setLayoutParams(absLays);
		
		//偶数位置的item隐藏分隔线
		View marginView = layout.findViewById(R.id.hot_search_margin);
		// Positions 0, 2, 4 and so on hide the separator; odd positions keep the layout's default,
		// which needs no reset because the row is always new.
		if (position % 2 == 0) { // 隐藏marginView
			marginView.setVisibility(View.INVISIBLE);
		}
		
		textView.setText(getItem(position).getHotName());
		return layout;
	}
}
