/*
 * Binds TopicEntity models to tag_topic_item rows, using a ViewHolder kept in each row's tag.
 */
package com.garvolix.seekliving.ui.topic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.TopicEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

public class AllTopicAdapter extends DefaultAdapter<TopicEntity> {

	public AllTopicAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when there is no recycled view; a recycled view reuses the
		// holder stored in its tag, so findViewById runs once per row view.
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.tag_topic_item, parent, false);
			holder = new ViewHolder();
			holder.title_tv = (TextView)convertView.findViewById(R.id.tv_title);
			holder.image_iv = (ImageView)convertView.findViewById(R.id.image_iv);
			holder.content_tv = (TextView)convertView.findViewById(R.id.tv_content);
			holder.count_tv = (TextView)convertView.findViewById(R.id.join_content_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		TopicEntity model = getItem(position);
		String title = model.getTitle();
		String imageUrl = model.getImgurl();
		String content = model.getDescription();
		String attendContent = String.valueOf(model.getPublishCount());

		if (!StringUtil.isEmpty(title)) {
			holder.title_tv.setText(title);
		}
		if (!StringUtil.isEmpty(content)) {
			holder.content_tv.setText(content);
		}
		// The publish count is shown only when it is non-zero; for example, 0 becomes "0" and the
		// count is hidden, while 12 is formatted through publish_go_count and made visible.
		if (!StringUtil.isEmpty(attendContent) && !attendContent.equals("0")) {
			holder.count_tv.setVisibility(View.VISIBLE);
			holder.count_tv.setText(getContext().getString(R.string.publish_go_count, attendContent));
		} else {
			holder.count_tv.setVisibility(View.GONE);
		}
		// 设置标题图片
		if (!StringUtil.isEmpty(imageUrl)) {
			// Asks for a URL sized for a 65dp image, converted to pixels for this screen's
			// density, before loading it into the row.
			String url = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imageUrl, Tools.dip2px(getContext(),65));
			ImageLoaderUtil.getInstance().displayImage(getContext(), url, holder.image_iv, ImageLoaderUtil.getInstance().getOptions());
		}else{
			// Without a URL, the default drawable is set, which also replaces any image left on a
			// recycled row.
			holder.image_iv.setImageResource(R.drawable.topic_default_image);
		}
		return convertView;
	}

	class ViewHolder {
		TextView title_tv, content_tv, count_tv;
		ImageView image_iv;
	}
}
