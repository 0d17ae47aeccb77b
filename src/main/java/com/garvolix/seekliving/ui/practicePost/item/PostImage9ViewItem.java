/*
 * Renders a non-scrolling image grid row backed by one PostImageAdapter, which the item creates in
 * its constructor and keeps for its whole life. getView attaches that same adapter and the click
 * listener to the grid each time, and setItemlist swaps the image list by handing the new list to
 * the adapter.
 */
package com.garvolix.seekliving.ui.practicePost.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.practicePost.adapter.PostImageAdapter;
import com.garvolix.seekliving.util.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description 发帖9宫
 */
public class PostImage9ViewItem extends BaseAdapterItem {

	/**
	 * The initial empty list is replaced by the constructor's list before any use.
	 */
	private List<ImageItem> selImageList = new ArrayList<>();

	private AdapterView.OnItemClickListener onItemClickListener;

	private PostImageAdapter postImageAdapter;

	public PostImage9ViewItem(Context mContext, List<ImageItem> imageItemList,
			int maxImgCount, boolean isSelImage,
			AdapterView.OnItemClickListener onItemClickListener) {
		super();
		this.selImageList = imageItemList;
		this.onItemClickListener = onItemClickListener;
		// Built once here from the list, the maximum image count and the selection flag, so every
		// later getView shares this instance.
		postImageAdapter = new PostImageAdapter(selImageList, mContext,
				maxImgCount, isSelImage);
	}

	/** 修改列表数据 */
	public void setItemlist(List<ImageItem> list) {
		this.selImageList = list;
		postImageAdapter.setImages(selImageList);
	}

	@Override
	public View getView(Context context, int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_item_publish_image9, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.publish_gv = (NoScrollGridView) convertView
					.findViewById(R.id.publish_gv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Set on each call so the grid in a newly inflated or reused view always shows this item's
		// adapter.
		viewHolder.publish_gv.setAdapter(postImageAdapter);
		viewHolder.publish_gv.setOnItemClickListener(onItemClickListener);
		return convertView;
	}

	class ViewHolder {
		private NoScrollGridView publish_gv;
	}

}
