/*
 * Binds card details to news rows, using the card name as the title and a rounded thumbnail from
 * the card's first image. Data, context and inflater come from DefaultAdapter. getView reuses
 * holders kept in the view tag and falls back to a default image whenever no usable image path is
 * present.
 */
package com.garvolix.seekliving.util.dynamicLayout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.CardListImg;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.util.image.RoundedCornersImage;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;

public class NewsCardAdapter extends DefaultAdapter<CardDetail> {

	public NewsCardAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder newsViewHolder;
		if (convertView == null) {
			newsViewHolder = new NewsViewHolder();
			convertView = getInflater().inflate(
					R.layout.dynamic_layout_news_item, parent, false);
			newsViewHolder.title_text_tv = (TextView) convertView
					.findViewById(R.id.title_text_tv);
			newsViewHolder.news_time_tv = (TextView) convertView
					.findViewById(R.id.news_time_tv);
			newsViewHolder.news_img_iv = (RoundedCornersImage) convertView
					.findViewById(R.id.news_img_iv);
			convertView.setTag(newsViewHolder);
		} else {
			newsViewHolder = (NewsViewHolder) convertView.getTag();
		}
		CardDetail card = getItem(position);
		String dataname = card.getDataname();
		List<CardListImg> listimg = card.getListimg();
		newsViewHolder.title_text_tv.setText(dataname);
		// The image is loaded only when a first entry exists and its path is not empty and is
		// neither "/upload/null" nor "/upload/".
		if (listimg != null && listimg.size() > 0) {
			String imgurl = listimg.get(0).getImgurl();
			if (!StringUtil.isEmpty(imgurl) && !imgurl.equals("/upload/null")
					&& !imgurl.equals("/upload/")) {
				// The sized URL asks for a 65dp width converted to pixels, for example 195px at
				// density 3.
				String qiniuImgUrl = ImageLoaderUtil.getInstance()
						.getQiniuImageSizeUrl(imgurl,
								Tools.dip2px(getContext(), 65));
				ImageLoaderUtil
						.getInstance()
						.displayImage(getContext(), qiniuImgUrl,
								newsViewHolder.news_img_iv,
								ImageLoaderUtil.getInstance().getOptions());
			} else {
				// Every branch sets an image, so a recycled row never keeps the previous item's
				// picture.
				newsViewHolder.news_img_iv
						.setImageResource(R.drawable.default_image_bg);
			}
		} else {
			newsViewHolder.news_img_iv
					.setImageResource(R.drawable.default_image_bg);
		}

		return convertView;
	}

	private static class NewsViewHolder {
		private TextView title_text_tv;
		private TextView news_time_tv;
		private RoundedCornersImage news_img_iv;
	}

}
