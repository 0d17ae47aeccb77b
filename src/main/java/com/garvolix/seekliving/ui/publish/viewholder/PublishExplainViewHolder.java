/*
 * A RecyclerView holder for a read-only explanation line in the publish form: an optional small
 * icon next to the property's value text. setData must come before onBindData, because it supplies
 * both the property and the image loader that binding uses. Binding fixes the icon to 20dp square,
 * greys the text at 14sp, hides the arrow from the shared text layout, and puts the row on the app
 * background.
 */
package com.garvolix.seekliving.ui.publish.viewholder;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.ui.base.adapter.item.BaseRecyclerHolder;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

public class PublishExplainViewHolder extends BaseRecyclerHolder {

	private ImageView iv_icon;
	private TextView tv_title;
	private ImageView iv_arrow;
	private FormMetaProperty formMetaAttributes;
	private Context mContext;
	/**
	 * Set in setData, so it is null until setData has been called.
	 */
	private ImageLoaderUtil imageLoaderUtil;
	
	public PublishExplainViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
		super(inflater.inflate(R.layout.layout_item_base_text, parent, false));
		mContext = context;
		iv_icon = (ImageView) getItemView().findViewById(R.id.iv_icon);
		tv_title = (TextView) getItemView().findViewById(R.id.tv_title);
		iv_arrow = (ImageView) getItemView().findViewById(R.id.iv_arrow);
	}

	public void setData(FormMetaProperty formMetaProperty) {
		formMetaAttributes =formMetaProperty;
		imageLoaderUtil = ImageLoaderUtil.getInstance();
	}

	public FormMetaProperty getFormMetaAttributes() {
		return formMetaAttributes;
	}

	public void setFormMetaAttributes(FormMetaProperty formMetaAttributes) {
		this.formMetaAttributes = formMetaAttributes;
	}

	@Override
	public void onBindData(int position) {
		ViewGroup.LayoutParams params = iv_icon.getLayoutParams();
		// Width and height are both set to 20dp converted to pixels for the current screen,
		// whatever size the layout declares.
		params.width = Tools.dip2px(mContext,20);
		params.height = Tools.dip2px(mContext,20);
		iv_icon.setLayoutParams(params);
		String formIcon = formMetaAttributes.getFormIcon();
		// With an icon address, the image is loaded with the small-image options and shown.
		// Without one, the default drawable is set and the view is made GONE, so it takes no space
		// and the text moves to the start.
		if (!StringUtil.isEmpty(formIcon)) {
			imageLoaderUtil.displayImage(mContext, formIcon, iv_icon,
					imageLoaderUtil.getSmallOptions());
			iv_icon.setVisibility(View.VISIBLE);
		} else {
			iv_icon.setImageResource(R.drawable.default_small_log);
			iv_icon.setVisibility(View.GONE);
		}
		String sigleValue = formMetaAttributes.getSigleValue();
		// The shown text is the property's stored value, not its form name.
		tv_title.setText(sigleValue);
		tv_title.setTextColor(mContext.getResources().getColor(R.color.app_black9_content_color));
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		// The shared text layout has an arrow; it is hidden because this line opens nothing.
		iv_arrow.setVisibility(View.GONE);
		getItemView().setBackgroundResource(R.color.app_bg_color);
	}
}
