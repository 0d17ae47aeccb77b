package com.garvolix.seekliving.ui.resume.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.widget.StretchyTextView;
import com.garvolix.seekliving.utils.StringUtil;

public class ResumeContentItem extends BaseAdapterItem {
	private String content;
	private boolean isShowArrow;
	private String keyCode;

	public ResumeContentItem(String content, boolean isShowArrow,
			String keyCode) {
		this.content = content;
		this.isShowArrow = isShowArrow;
		this.keyCode = keyCode;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public String getKeyCode() {
		return keyCode;
	}

	@Override
	public View getView(Context context, int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_item_resume_resumecontent, parent, false);
			holder = new ViewHolder();
			holder.date_ll = (LinearLayout) convertView.findViewById(R.id.content_date_ll);
			holder.start_date_tv = (TextView) convertView.findViewById(R.id.start_date_tv);
			holder.date_to_tv = (TextView) convertView.findViewById(R.id.date_to_tv);
			holder.end_date_tv = (TextView) convertView.findViewById(R.id.end_date_tv);
			holder.content_first_tv = (TextView) convertView.findViewById(R.id.content_first_tv);
			holder.content_second_tv = (TextView) convertView.findViewById(R.id.content_second_tv);
			holder.content_third_tv = (StretchyTextView) convertView
					.findViewById(R.id.content_third_tv);
			holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Every section is hidden first so that a reused row starts blank; with empty content the
		// row shows no text at all.
		holder.date_ll.setVisibility(View.GONE);
		holder.content_first_tv.setVisibility(View.GONE);
		holder.content_second_tv.setVisibility(View.GONE);
		holder.content_third_tv.setVisibility(View.GONE);
		
		// Without an arrow the row gets a plain white background colour, and with one it gets the
		// pressed-state selector. The arrow's visibility is written only in the first branch.
		if (!isShowArrow) {
			holder.iv_arrow.setVisibility(View.GONE);
			convertView.setBackgroundResource(R.color.app_white_color);
		}else{
			convertView.setBackgroundResource(R.drawable.listview_item_selector);
		}
		if (!StringUtil.isEmpty(content)) {
			holder.content_third_tv.setVisibility(View.VISIBLE);
			// The StretchyTextView gets its own current getmState value along with the new text.
			holder.content_third_tv.setContent(content,
					holder.content_third_tv.getmState());
		}
		return convertView;
	}

	class ViewHolder {
		TextView start_date_tv, date_to_tv, end_date_tv, content_first_tv,
				content_second_tv;
		ImageView iv_arrow;
		StretchyTextView content_third_tv;
		LinearLayout date_ll;
	}
}
