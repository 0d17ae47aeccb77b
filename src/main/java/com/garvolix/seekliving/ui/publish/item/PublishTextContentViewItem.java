/*
 * Renders a row whose icon, title, content text and gray right arrow are all refilled from the
 * FormMetaProperty on each bind, reusing the row view through a ViewHolder tag. The property's
 * single value is the content text. A tip, when present, is set as the content's hint and shows
 * while that value is empty.
 */
package com.garvolix.seekliving.ui.publish.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;

/**
 * 文本框内容布局item
 */
public class PublishTextContentViewItem extends BaseAdapterItem {

	private FormMetaProperty formMetaAttributes;
	private ImageLoaderUtil imageLoaderUtil = null;
	
	/**
	 * 构造函数
	 * 
	 * @param model
	 */
	public PublishTextContentViewItem(FormMetaProperty model) {
		formMetaAttributes = model;
		imageLoaderUtil = ImageLoaderUtil.getInstance();
	}

	public FormMetaProperty getFormMetaAttributes() {
		return formMetaAttributes;
	}

	public void setFormMetaAttributes(FormMetaProperty model) {
		this.formMetaAttributes = model;
	}

	@Override
	public View getView(Context context, int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated with the parent but not attached, as the list adapter adds the returned row
			// itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_base_textcontent, parent, false);
			holder = new ViewHolder();
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 设置图片
		String formIcon = formMetaAttributes.getFormIcon();
		if (!StringUtil.isEmpty(formIcon)) {
			imageLoaderUtil.displayImage(context, formIcon, holder.iv_icon, imageLoaderUtil.getSmallOptions());
			holder.iv_icon.setVisibility(View.VISIBLE);
		} else {
			// Resetting to the default drawable before hiding keeps a recycled row from showing
			// the previous row's image.
			holder.iv_icon.setImageResource(R.drawable.default_small_log);
			holder.iv_icon.setVisibility(View.GONE);
		}
		// 设置标题
		holder.tv_title.setText(formMetaAttributes.getFormName());
		// Set on every bind, so a null value clears text left by a recycled row, which lets the
		// hint show.
		holder.tv_content.setText(formMetaAttributes.getSigleValue());
		
		String tipsValue = formMetaAttributes.getTipsValue();
		// The hint is only ever set, never cleared, so an empty tip leaves whatever hint the
		// reused view last had.
		if (!StringUtil.isEmpty(tipsValue)) {
			holder.tv_content.setHint(tipsValue);
		}
		
		// 设置箭头
		holder.iv_arrow.setImageResource(R.drawable.icon_arrow_gray_right);
		
		return convertView;
	}
	
	class ViewHolder {
		private ImageView iv_icon,iv_arrow;
		private TextView tv_title,tv_content;
	}
}
