/*
 * Builds a section header row for a recommendation type: the type's value on the left and the
 * fixed "more" string on the right, both in 14sp grey. It reuses a generic text-content layout, so
 * on every bind it hides that layout's icon and arrow, forces the row to wrap its content and sets
 * its own padding. The recommendation type is kept so that callers can read it back through
 * getRecommendType, for example when the row is clicked.
 */
package com.garvolix.seekliving.ui.topic.item;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.RecommendType;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.Tools;

public class TopicTextViewItem extends BaseAdapterItem {

	private RecommendType recommendType;
    private boolean isShowArrow = false;

	public TopicTextViewItem(RecommendType recommendType, boolean isShow) {
		this.recommendType = recommendType;
		this.isShowArrow = isShow;
	}

	public RecommendType getRecommendType() {
		return recommendType;
	}

	@Override
	public View getView(Context context, final int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_item_base_textcontent, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.iv_icon = (ImageView) convertView
					.findViewById(R.id.iv_icon);
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			viewHolder.iv_arrow = (ImageView) convertView
					.findViewById(R.id.iv_arrow);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The header text comes from the type's value field, not from a title field.
		String title = recommendType.getTypevalue();

		// The shared layout has an icon slot, which this header never uses, so it is hidden on
		// every bind.
		viewHolder.iv_icon.setVisibility(View.GONE);

		//设置标题
		viewHolder.tv_title.setText(title);
        // Colour and size are applied in code rather than left to the layout, because
        // layout_item_base_textcontent is generic and its default styling does not match a header.
        viewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.app_black9_content_color));
        viewHolder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        viewHolder.tv_content.setText(R.string.more_text);
        viewHolder.tv_content.setTextColor(context.getResources().getColor(R.color.app_black9_content_color));
        viewHolder.tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

		// The arrow is hidden on every bind, whatever value was passed to the constructor.
		viewHolder.iv_arrow.setVisibility(View.GONE);

        // Inflating with a parent and attachToRoot false gives the row layout params, so
        // getLayoutParams is not null here. The height is forced to WRAP_CONTENT in place of
        // whatever the layout declares.
        ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        convertView.setLayoutParams(layoutParams);

        // The padding is 13 dp on the left and right, 15 dp on top and 5 dp at the bottom,
        // converted to pixels for the current density.
        int left = Tools.dip2px(context, 13);
        int top = Tools.dip2px(context, 15);
        convertView.setPadding(left,top,left,Tools.dip2px(context,5));

		return convertView;
	}

	class ViewHolder {
		private ImageView iv_icon, iv_arrow;
		private TextView tv_title, tv_content;
	}
}
