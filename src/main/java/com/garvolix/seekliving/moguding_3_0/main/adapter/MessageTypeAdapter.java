/*
 * Shows one page of a shared list of message types in a grid cell layout. curIndex picks the page
 * and pageSize its length, so every position this adapter sees is a local index that getItem,
 * getItemId and getView shift onto a slice of the full list. Each cell shows the type's icon
 * resource and name, plus an unread badge that is hidden when the count is zero and filled by
 * UnreadMsgUtils otherwise.
 */
package com.garvolix.seekliving.moguding_3_0.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.entity.MessageTypeObj;
import com.garvolix.seekliving.views.image.CircleImageView;

import java.util.List;

public class MessageTypeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private int curIndex;
	private List<MessageTypeObj> mDatas;
	private int pageSize;

	protected DisplayImageOptions options;

	public MessageTypeAdapter(Context context, List<MessageTypeObj> mDatas, int curIndex, int pageSize) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.mDatas = mDatas;
		this.curIndex = curIndex;
		this.pageSize = pageSize;

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_image_bg)
				.showImageForEmptyUri(R.drawable.default_image_bg)
				.showImageOnFail(R.drawable.default_image_bg)
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(false).build();
	}

	@Override
	public int getCount() {
		// Full pages return pageSize; the last page returns what remains. With 10 items and
		// pageSize 8, page 0 gives 8 because 10 > 8, and page 1 gives 10 - 8 = 2. With exactly 16
		// items, page 1 fails the test 16 > 16 and takes the remainder 16 - 8 = 8, the same value.
		return mDatas.size() > (curIndex + 1) * pageSize ? pageSize : mDatas
				.size() - curIndex * pageSize;
	}

	@Override
	public Object getItem(int position) {
		// The local position is shifted by the page's start offset, so position 1 on page 2 with
		// pageSize 8 reads item 17.
		return mDatas.get(position + curIndex * pageSize);
	}

	@Override
	public long getItemId(int position) {
		return position + curIndex * pageSize;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are recycled: the holder is created and stored as the tag only when a row is first
		// inflated, and later calls read it back.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.messagetype_item_gridview, parent, false);
			holder = new ViewHolder();
			holder.tv = (TextView) convertView
					.findViewById(R.id.messagetypetxt);
			holder.iv = (CircleImageView) convertView
					.findViewById(R.id.messagetypeimg);
			holder.item_redpoint_tv = (MsgView) convertView
					.findViewById(R.id.item_redpoint_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		int pos = position + curIndex * pageSize;
		MessageTypeObj item = mDatas.get(pos);
		holder.iv.setImageResource(item.getMessageTypeImg());
		holder.tv.setText(item.getMessageTypeName());
		Integer count = item.getCount();
		// The Integer count is unboxed here, so it must not be null; INVISIBLE keeps the badge's
		// space in the layout, unlike GONE.
		if (count == 0) {
			holder.item_redpoint_tv.setVisibility(View.INVISIBLE);
		} else {
			holder.item_redpoint_tv.setVisibility(View.VISIBLE);
			UnreadMsgUtils.show(holder.item_redpoint_tv,count);
		}

		return convertView;
	}

	class ViewHolder {
		public TextView tv;
		public CircleImageView iv;
		public MsgView item_redpoint_tv;
	}

}
