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

public class ProfileEditContentItem extends BaseAdapterItem {
	private int titleRes;
	private int titleTipsRes;
	private String content;
	private int contentHintRes;
	private int iconRes;
	private boolean isShowIcon;
	private boolean isShowArrow;
	private String keyCode;

	/**
	 * The parameter order differs from the field order: iconRes comes first, and content comes
	 * after contentHintRes. A resource id of 0 for titleTipsRes or contentHintRes turns that part
	 * off.
	 */
	public ProfileEditContentItem(int iconRes, int titleRes, int titleTipsRes,
			int contentHintRes, String content, boolean isShowIcon,
			boolean isShowArrow, String keyCode) {
		this.titleRes = titleRes;
		this.titleTipsRes = titleTipsRes;
		this.contentHintRes = contentHintRes;
		this.content = content;
		this.iconRes = iconRes;
		this.isShowIcon = isShowIcon;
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
					R.layout.layout_item_base_content, parent, false);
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

		// The icon size is reset to wrap content on every bind, so the drawable's own size sets it
		// rather than any size left on a reused view.
		ViewGroup.LayoutParams layoutParams = holder.iv_icon.getLayoutParams();
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		holder.iv_icon.setLayoutParams(layoutParams);

		if (isShowIcon) {
			holder.iv_icon.setImageResource(iconRes);
			holder.iv_icon.setVisibility(View.VISIBLE);
		} else {
			holder.iv_icon.setVisibility(View.GONE);
		}
		holder.tv_title.setText(titleRes);
		holder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		holder.tv_title.setTextColor(Color.BLACK);

		// redstar_tv is used here as a tip label: it is hidden by default and shown at 12 sp in
		// the content colour only when titleTipsRes is non-zero.
		holder.redstar_tv.setVisibility(View.GONE);
		if (titleTipsRes != 0) {
			holder.redstar_tv.setVisibility(View.VISIBLE);
			holder.redstar_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			holder.redstar_tv.setTextColor(context.getResources().getColor(
					R.color.app_black_content_color));
			holder.redstar_tv.setText(titleTipsRes);
		}
		if (contentHintRes != 0) {
			holder.tv_content.setHint(contentHintRes);
		}
		// Empty or null content is cleared to an empty string so that the hint shows instead of a
		// previous row's text.
		if (!StringUtil.isEmpty(content)) {
			holder.tv_content.setText(content);
		} else {
			holder.tv_content.setText("");
		}
		holder.tv_content
				.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		holder.tv_content.setTextColor(Color.BLACK);
		holder.tv_content.setHintTextColor(context.getResources().getColor(
				R.color.app_black9_content_color));

		// Only rows with an arrow get the pressed-state selector background; the else branch
		// leaves the background as it is.
		if (isShowArrow) {
			holder.iv_arrow.setVisibility(View.VISIBLE);
			convertView.setBackgroundResource(R.drawable.listview_item_selector);
		}else {
			holder.iv_arrow.setVisibility(View.GONE);
		}

		// The layout was inflated with the parent passed in, so the view carries layout params
		// from that parent; here they are set to full width and wrap-content height.
		ViewGroup.LayoutParams lp = convertView.getLayoutParams();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		convertView.setLayoutParams(lp);
		// Pads 13 dp on the left and right and 15 dp on the top and bottom, with both values
		// converted to pixels by Tools.dip2px.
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
