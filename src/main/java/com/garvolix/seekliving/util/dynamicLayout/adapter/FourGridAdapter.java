/*
 * Binds a list of card details to a grid of square image tiles, each with a title and a red-point
 * badge. Each getView reuses the holder kept in the view tag and resizes the image to a
 * quarter-width square. It then loads the card's first image through Glide with a sized URL and
 * passes the card's extra data to DynamicParentOperator for the badge.
 */
package com.garvolix.seekliving.util.dynamicLayout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.util.dynamicLayout.DynamicParentOperator;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;

public class FourGridAdapter extends BaseAdapter {

	private Context context;
	private List<CardDetail> imageList;

	public FourGridAdapter(Context context, List<CardDetail> cardList) {
		this.imageList = cardList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return imageList.size();
	}

	@Override
	public CardDetail getItem(int position) {
		return imageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dynamic_layout_item_four_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (STGVImageView) convertView
					.findViewById(R.id.application_img);
			viewHolder.title_txt = (TextView) convertView
					.findViewById(R.id.title_txt);
			viewHolder.item_redpoint_tv = (TextView) convertView
					.findViewById(R.id.item_redpoint_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		int whith = Tools.getDisplayWidth(context);
		// Four columns share the screen width less 30dp of padding, and each image is shrunk by a
		// further 35dp. For example, a 1080px screen at density 3 gives (1080-90)/4-105 = 247-105
		// = 142px.
		int imgWhith = (whith - Tools.dip2px(context, 30)) / 4
				- Tools.dip2px(context, 35);
		ViewGroup.LayoutParams params = viewHolder.imageView.getLayoutParams();
		params.width = imgWhith;
		params.height = imgWhith;
		viewHolder.imageView.setLayoutParams(params);

		CardDetail card = getItem(position);
		// The load is still issued with an empty URL when the card has no images, so a recycled
		// tile's earlier Glide request is replaced.
		String url = "";
		if (card.getListimg() != null && card.getListimg().size() > 0) {
			String path = card.getListimg().get(0).getImgurl();
			// Asks for an image sized to the tile width and 240 high.
			url = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(path,
					imgWhith, 240);
		}
		Glide.with(this.context).load(url)
				.apply(RequestOptions.placeholderOf(R.drawable.default_item_bg_small))
				.into(viewHolder.imageView);

		viewHolder.title_txt.setText(card.getDataname());
		// Runs on every bind, so a recycled tile's badge always reflects the current card.
		new DynamicParentOperator().showRedPoint(context, card.getExtra(),
				viewHolder.item_redpoint_tv);
		return convertView;
	}

	/**
	 * Kept in the view's tag so the findViewById lookups run only when a tile is first inflated.
	 */
	class ViewHolder {
		STGVImageView imageView;
		TextView title_txt;
		TextView item_redpoint_tv;
	}

}
