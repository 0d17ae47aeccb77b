package com.garvolix.seekliving.ui.resume.item;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

public class ResumeEditContentItem extends BaseAdapterItem {
	private int titleRes;
	private String content;
	private boolean isShowArrow;
	private String keyCode;
	private int hintRes;
	private boolean isShowRedStar;

	/**
	 * The empty constructor leaves titleRes and hintRes at 0 and content null.
	 */
	public ResumeEditContentItem() {}

	public ResumeEditContentItem(int titleRes, String content,
			boolean isShowArrow, String keyCode, int hintRes,
			boolean isShowRedStar) {
		this.titleRes = titleRes;
		this.content = content;
		this.isShowArrow = isShowArrow;
		this.keyCode = keyCode;
		this.hintRes = hintRes;
		this.isShowRedStar = isShowRedStar;
	}
	public String getKeyCode() {
		return keyCode;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public View getView(Context context, int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_item_base_textcontent, parent, false);
			holder = new ViewHolder();
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.redstar_tv = (TextView) convertView
					.findViewById(R.id.redstar_tv);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// This item never uses the layout's icon and hides it on every bind.
		holder.iv_icon.setVisibility(View.GONE);
		holder.tv_title.setText(titleRes);
		holder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		holder.tv_title.setTextColor(Color.BLACK);
		if (isShowRedStar){
			holder.redstar_tv.setVisibility(View.VISIBLE);
		}
		// Real content is shown in black; with empty or null content, the hint resource is set as
		// the text and coloured gray so it looks like a placeholder.
		if (!StringUtil.isEmpty(content)) {
			holder.tv_content.setText(content);
			holder.tv_content.setTextColor(Color.BLACK);
		}else {
			holder.tv_content.setText(hintRes);
			holder.tv_content.setTextColor(Color.GRAY);
		}
		// The content text is 15 sp, a little smaller than the 17 sp title.
		holder.tv_content
				.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

		if (isShowArrow) {
			holder.iv_arrow.setVisibility(View.VISIBLE);
			convertView.setBackgroundResource(R.drawable.listview_item_selector);
		}else{
			holder.iv_arrow.setVisibility(View.GONE);
		}

		// Width, height and padding (13 dp on the sides, 15 dp on the top and bottom, via
		// Tools.dip2px) are set on each call, so every row matches whatever params it was inflated
		// with.
		ViewGroup.LayoutParams lp = convertView.getLayoutParams();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		convertView.setLayoutParams(lp);
		int padding = Tools.dip2px(context, 13);
		int paddingVertical = Tools.dip2px(context, 15);
		convertView
				.setPadding(padding, paddingVertical, padding, paddingVertical);
		return convertView;
	}

	class ViewHolder {
		ImageView iv_icon, iv_arrow;
		TextView tv_title, redstar_tv, tv_content;
	}
}
