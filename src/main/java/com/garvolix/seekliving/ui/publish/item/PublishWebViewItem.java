/*
 * Shows the property's form name as a centred, underlined, blue 14sp title on the app background,
 * styled like a link. The row reuses a generic title layout, so every style is applied in getView
 * instead of coming from the layout. No click handling is set here.
 */
package com.garvolix.seekliving.ui.publish.item;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;

public class PublishWebViewItem extends BaseAdapterItem {
	private FormMetaProperty formMetaAttributes;

	public PublishWebViewItem(FormMetaProperty formMetaAttributes) {
		super();
		this.formMetaAttributes = formMetaAttributes;
	}

	public FormMetaProperty getFormMetaAttributes() {
		return formMetaAttributes;
	}

	public void setFormMetaAttributes(FormMetaProperty formMetaAttributes) {
		this.formMetaAttributes = formMetaAttributes;
	}

	@Override
	public View getView(Context context, int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_base_title, parent, false);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Colour, gravity and size are set on every bind, not only at inflation, so a reused view
		// always gets this styling.
		holder.tv_title.setTextColor(context.getResources().getColor(R.color.app_blue_text_color));
		// The name is wrapped in underline tags and parsed as HTML, so any markup inside the form
		// name is rendered as well.
		holder.tv_title.setText(Html.fromHtml("<u>" + formMetaAttributes.getFormName() + "</u>"));
		holder.tv_title.setGravity(Gravity.CENTER);
		holder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		convertView.setBackgroundResource(R.color.app_bg_color);
		// The children are centred only when the layout root is a LinearLayout; otherwise only the
		// text's own gravity centres it.
		if (convertView instanceof LinearLayout) {
			((LinearLayout) convertView).setGravity(Gravity.CENTER);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView tv_title;
	}
}
