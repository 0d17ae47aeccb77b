/*
 * Renders one publish-form row with an optional icon, a title and a two-button radio group, and
 * writes the chosen option back into the shared FormMetaProperty. The list adapter calls getView
 * on each bind and reuses rows through a ViewHolder stored as the view's tag. When the property's
 * value set has at least two entries, each bind relabels both buttons, re-checks the remembered
 * choice and stores that option's text as the property's single value. After that, the listener
 * keeps the remembered index and the property in step with the user's taps.
 */
package com.garvolix.seekliving.ui.publish.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;

public class PublishRadioViewItem extends BaseAdapterItem {

	private FormMetaProperty formMetaAttributes = null;
	private ImageLoaderUtil imageLoaderUtil = null;
	/**
	 * Index of the picked option, 0 or 1. It lives in the item rather than in the recycled row
	 * view, so the choice survives scrolling. It stays 0 until the user picks the second button.
	 */
	private int checkedIndex = 0;

	public PublishRadioViewItem(FormMetaProperty metaAttributes) {
		this.formMetaAttributes = metaAttributes;
		imageLoaderUtil = ImageLoaderUtil.getInstance();
	}

	public FormMetaProperty getFormMetaAttributes() {
		return formMetaAttributes;
	}

	public void setFormMetaAttributes(FormMetaProperty metaAttributes) {
		this.formMetaAttributes = metaAttributes;
	}

	@Override
	public View getView(Context context, final int position, View converView,
			ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no row to reuse, so the layout is inflated and its
		// child views are cached in a holder tag. Otherwise the cached holder is read back from
		// the reused view.
		if (converView == null) {
			converView = LayoutInflater.from(context).inflate(
					R.layout.layout_item_base_radio, parent, false);
			holder = new ViewHolder();
			holder.iv_icon = (ImageView) converView.findViewById(R.id.iv_icon);
			holder.tv_title = (TextView) converView
					.findViewById(R.id.tv_title);
			holder.rg_radio_manager = (RadioGroup) converView
					.findViewById(R.id.rg_radio_manager);
			holder.rb_radio_option1 = (RadioButton) converView
					.findViewById(R.id.rb_radio_option1);
			holder.rb_radio_option2 = (RadioButton) converView
					.findViewById(R.id.rb_radio_option2);
			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}
		
		// 设置图片
		String formIcon = formMetaAttributes.getFormIcon();
		if (!StringUtil.isEmpty(formIcon)) {
			imageLoaderUtil.displayImage(context, formIcon, holder.iv_icon, imageLoaderUtil.getSmallOptions());
			holder.iv_icon.setVisibility(View.VISIBLE);
		} else {
			// Resetting the image before hiding it keeps a recycled row from holding the previous
			// row's picture.
			holder.iv_icon.setImageResource(R.drawable.default_small_log);
			holder.iv_icon.setVisibility(View.GONE);
		}
		// 设置标题
		holder.tv_title.setText(formMetaAttributes.getFormName());
		
		// 设置显示值
		final String[] value_set = formMetaAttributes.getValue_set();
		//默认选中,并写入到model表单里
		if(value_set != null && value_set.length >= 2){
			// Only the first two entries are used. With fewer than two, the buttons keep the
			// labels, check state and listener the reused view last had, and the property's value
			// is left untouched.
			holder.rb_radio_option1.setText(value_set[0]);
			holder.rb_radio_option2.setText(value_set[1]);
			// Each bind restores the option picked for this row (the first one by default) into
			// both the group and the stored value.
			holder.rg_radio_manager.setOnCheckedChangeListener(null);
			// check() fires the group's listener, which is why the listener was cleared just
			// before. A listener left over from the view's previous position would otherwise write
			// into that other row's property.
			holder.rg_radio_manager.check(checkedIndex == 1 ? R.id.rb_radio_option2 : R.id.rb_radio_option1);
			formMetaAttributes.setSigleValue(value_set[checkedIndex]);
			holder.rg_radio_manager.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				 @Override
				 public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
					 // Any id other than the first button counts as the second. That includes -1,
					 // which RadioGroup passes when its selection is cleared.
					 if (checkedId == R.id.rb_radio_option1) {
						 checkedIndex = 0;
						 formMetaAttributes.setSigleValue(value_set[0]);
					 }else {
						 checkedIndex = 1;
						 formMetaAttributes.setSigleValue(value_set[1]);
					 }
				 }
			 });
		}
		return converView;
	}

	/**
	 * Caches the row's child views so rebinding skips repeated findViewById lookups.
	 */
	class ViewHolder {
		private ImageView iv_icon;
		private TextView tv_title;
		private RadioGroup rg_radio_manager;
		private RadioButton rb_radio_option1;
		private RadioButton rb_radio_option2;
	}
}
