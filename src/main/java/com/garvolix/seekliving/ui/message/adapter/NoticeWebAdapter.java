/*
 * Shows each notice attachment as one underlined line of text in a list, and opens the item's URL
 * in an in-app web page when that line is tapped. Rows are recycled through a ViewHolder kept in
 * the view's tag.
 */
package com.garvolix.seekliving.ui.message.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.network.entity.NoticeFileEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

public class NoticeWebAdapter extends DefaultAdapter<NoticeFileEntity> {

	public NoticeWebAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View contentView, ViewGroup vContainer) {
		ViewHolder holder;
		if (null == contentView) {
			contentView = getInflater().inflate(R.layout.layout_item_notice_web, vContainer, false);
			holder = new ViewHolder();
			holder.web_tv = (TextView) contentView.findViewById(R.id.web_tv);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		final NoticeFileEntity fileEntity = getItem(position);

		String itemName = fileEntity.getItemName();
		final String itemUrl = fileEntity.getItemUrl();
		// The name is shown when present, or else the URL itself. Both are wrapped in u tags so
		// Html.fromHtml draws them underlined like a link.
		if (!StringUtil.isEmpty(itemName)) {
			holder.web_tv.setText(Html.fromHtml("<u>" + itemName + "</u>"));
		} else {
			holder.web_tv.setText(Html.fromHtml("<u>" + itemUrl + "</u>"));
		}
		final String finalItemName = itemName;
		holder.web_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap does nothing when the URL is empty. Otherwise the page opens with the
				// name, which may be empty, as its title.
				if (!com.garvolix.seekliving.utils.StringUtil.isEmpty(itemUrl)) {
					HtmlWebViewActivity.start(getContext(), itemUrl, finalItemName, "", "");
				}
			}
		});

		return contentView;
	}

	class ViewHolder {
		TextView web_tv;
	}

}
