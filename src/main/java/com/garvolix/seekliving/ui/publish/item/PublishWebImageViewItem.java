/*
 * Shows one form row as a full-width banner image loaded from the property's form icon address.
 * The image height follows the screen width at a 5:32 ratio. A non-empty address is first resized
 * to the screen width through ImageLoaderUtil, and Glide loads it with a default placeholder.
 */
package com.garvolix.seekliving.ui.publish.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

public class PublishWebImageViewItem extends BaseAdapterItem {
	private FormMetaProperty formMetaAttributes;

	public PublishWebImageViewItem(FormMetaProperty formMetaAttributes) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_publish_webimage, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ViewGroup.LayoutParams params = holder.image_iv.getLayoutParams();
		int width = Tools.getDisplayWidth(context);
		// Integer math gives a 5:32 banner; a 1080-pixel-wide screen gives 1080 * 5 / 32 = 168
		// pixels, with the fraction dropped.
		params.height = width * 5 / 32;
		holder.image_iv.setLayoutParams(params);
		String sigleValue = formMetaAttributes.getFormIcon();
        String imageUrl = sigleValue;
		// Only a non-empty address is passed to the resizing helper; an empty one goes to Glide
		// unchanged, and the placeholder drawable is shown.
		if(!StringUtil.isEmpty(sigleValue)) {
            imageUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(sigleValue, width);
        }
		// Glide is handed the ImageView, so a reused row gets the new image in place of the old
		// one.
		Glide.with(context)
                .load(imageUrl)
                .apply(RequestOptions.placeholderOf(R.drawable.default_image_bg))
                .into(holder.image_iv);
		return convertView;
	}

	class ViewHolder {
		private ImageView image_iv;

		ViewHolder(View view) {
			this.image_iv = (ImageView) view.findViewById(R.id.image_iv);
		}
	}
}
