/*
 * Renders a read-only selection row: an optional icon, a title, the current value text and, unless
 * a guide-teacher id is set, a right arrow on a clickable background. For the form-type and
 * task-type fields, the constructor overwrites the property's single value with the given task
 * type, so that value is in place before the first bind. getView reads the property again on every
 * bind. For the visibility and sign fields, the stored value is a 1-based index into the
 * property's array value and is shown as that entry's label.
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

public class PublishSelectViewItem extends BaseAdapterItem {
	private FormMetaProperty formMetaAttributes;
	private ImageLoaderUtil imageLoaderUtil = null;

	/**
	 * When non-empty, the row is drawn without an arrow and with a plain white background instead
	 * of the pressed selector.
	 */
	private String guideTeacherPfid;
	/**
	 * 构造函数
	 * 
	 * @param model
	 */
	public PublishSelectViewItem(FormMetaProperty model, String taskType) {
		formMetaAttributes = model;
		// equals is called on the physics name directly, so the model must carry a non-null
		// physics name.
		if(model.getFormPhysicsName().equals("selectFormType") || model.getFormPhysicsName().equals("selectTaskType")){
			formMetaAttributes.setSigleValue(taskType);
		}
		imageLoaderUtil = ImageLoaderUtil.getInstance();
	}
	
	/**
	 * Read only inside getView, so the change shows on the next bind of this row.
	 */
	public void setGuideTeacherPfid(String guideTeacherPfid) {
		this.guideTeacherPfid = guideTeacherPfid;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_publish_select, parent, false);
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
			holder.iv_icon.setImageResource(R.drawable.default_small_log);
			holder.iv_icon.setVisibility(View.GONE);
		}
		// 设置标题
		holder.tv_title.setText(formMetaAttributes.getFormName());
		
		String sigleValue = formMetaAttributes.getSigleValue();
		// 可见类型和签到类型按序号显示对应的文字
		String physicsName = formMetaAttributes.getFormPhysicsName();
		if (!StringUtil.isEmpty(physicsName) && ("visibleType".equals(physicsName) || "signType".equals(physicsName))) {
			// 获取可见类型中的值
			String[] value_Set = formMetaAttributes.getArrayValue();
			// With a null array nothing is set, so a reused row keeps its previous content text.
			if(value_Set != null){
				try {
					// Example: value "2" with array {a, b, c} shows b. A non-numeric or null value
					// makes parseInt throw, so the raw value is shown instead. A value of 0 or
					// below throws on the array index and falls into the same catch. An empty
					// array, or a value above the array length, sets nothing.
					if (value_Set.length > 0 && Integer.parseInt(sigleValue) <= value_Set.length) {
						holder.tv_content.setText(value_Set[Integer.parseInt(sigleValue) - 1]);
					}
				} catch (Exception e) {
					holder.tv_content.setText(sigleValue);
				}
			}
		} else {
			// 设置显示值
 			holder.tv_content.setText(sigleValue);
		}

		
		String tipsValue = formMetaAttributes.getTipsValue();
		// A non-empty tip becomes the hint and the text takes the content colour. Without a tip,
		// the value is drawn in the blue colour.
		if (!StringUtil.isEmpty(tipsValue)) {
			holder.tv_content.setHint(tipsValue);
			holder.tv_content.setTextColor(context.getResources().getColor(R.color.app_black_content_color));
		}else{
			holder.tv_content.setTextColor(context.getResources().getColor(R.color.app_blue_bg_color));
		}
		// Both branches set the arrow and the background, so a recycled row never keeps the other
		// mode's look.
		if (!StringUtil.isEmpty(guideTeacherPfid)) {
			holder.iv_arrow.setVisibility(View.GONE);
			convertView.setBackgroundResource(R.color.app_white_color);
		}else {
			// 添加箭头
			holder.iv_arrow.setVisibility(View.VISIBLE);
			holder.iv_arrow.setImageResource(R.drawable.icon_arrow_gray_right);
			convertView.setBackgroundResource(R.drawable.listview_item_selector);
		}
		return convertView;
	}
	
	class ViewHolder {
		private ImageView iv_icon,iv_arrow;
		private TextView tv_title,tv_content;
	}
}
