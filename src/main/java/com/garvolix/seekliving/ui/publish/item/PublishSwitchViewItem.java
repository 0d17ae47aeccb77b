/*
 * Renders a publish-form row with an optional icon, a title and a toggle. A non-empty single value
 * both replaces the title text and turns the toggle on, so the toggle's state is rebuilt from the
 * property on every bind rather than kept by the view. Each bind attaches a fresh click listener
 * carrying the current position and holder. Tapping the toggle on the address field posts an event
 * on the default EventBus with the new checked state, an "address" tag and the position, for a
 * subscriber elsewhere to handle.
 */
package com.garvolix.seekliving.ui.publish.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Switch布局item
 */
public class PublishSwitchViewItem extends BaseAdapterItem {

	private FormMetaProperty formMetaAttributes;
	private ImageLoaderUtil imageLoaderUtil = null;

	/**
	 * 构造函数
	 * 
	 * @param model
	 */
	public PublishSwitchViewItem(FormMetaProperty model) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_base_switch, parent, false);
			holder = new ViewHolder();
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.toggle_btn = (ToggleButton) convertView.findViewById(R.id.toggle_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 监听是否开启弹框框
		holder.toggle_btn.setOnClickListener(new OnToggleClick(position,holder));
		// 设置图片
		String formIcon = formMetaAttributes.getFormIcon();
		if (!StringUtil.isEmpty(formIcon)) {
			imageLoaderUtil.displayImage(context, formIcon, holder.iv_icon, imageLoaderUtil.getSmallOptions());
			holder.iv_icon.setVisibility(View.VISIBLE);
		} else {
			// Hidden without clearing the image, so the view keeps its previous bitmap while gone.
			holder.iv_icon.setVisibility(View.GONE);
		}
		// 设置标题
		String msg = formMetaAttributes.getFormName();

		holder.tv_title.setText(msg);
		String sigleVal = formMetaAttributes.getSigleValue();
		// 若需将输入的内容放置到标题中
		if (!StringUtil.isEmpty(sigleVal)) {
			// The stored value is shown in place of the field name, in red. An empty value keeps
			// the name and restores the black content colour, which also undoes red left on a
			// reused view.
			holder.tv_title.setText(sigleVal);
			holder.tv_title.setTextColor(context.getResources().getColor(R.color.app_red_text_color));
		} else {
			holder.tv_title.setTextColor(context.getResources().getColor(R.color.app_black_content_color));
		}

		// setChecked does not invoke an OnClickListener, so rebinding never posts an event; only
		// user taps do.
		if (!StringUtil.isEmpty(sigleVal)) {
			holder.toggle_btn.setChecked(true);
		} else {
			holder.toggle_btn.setChecked(false);
		}
		return convertView;
	}

	/**
	 * Holds the position and holder captured at bind time so the posted event can name the row
	 * that was tapped.
	 */
	class OnToggleClick implements View.OnClickListener {

		private ViewHolder viewHolder;
		private int position;
		
		public OnToggleClick(int position ,ViewHolder viewHolder) {
			this.position = position;
			this.viewHolder = viewHolder;
		}

		@Override
		public void onClick(View v) {
			// By the time onClick runs, ToggleButton has already flipped its state, so isChecked
			// gives the new state. Only the address field posts. Other fields' toggles change
			// visually, but nothing is written to the property here. The physics name must be
			// non-null, since equals is called on it.
			if (formMetaAttributes.getFormPhysicsName().equals("address")) {
				// 通知弹出框
				Event.PublishViewColseAddClickEvent event = new Event.PublishViewColseAddClickEvent();
				event.setChecked(viewHolder.toggle_btn.isChecked());
				event.setTag("address");
				event.setIndex(position);
				EventBus.getDefault().post(event);
			}
		}

	}

	class ViewHolder {
		private ImageView iv_icon;
		private TextView tv_title;
		private ToggleButton toggle_btn;
	}

}
