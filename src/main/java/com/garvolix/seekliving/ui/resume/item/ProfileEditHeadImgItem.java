package com.garvolix.seekliving.ui.resume.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

public class ProfileEditHeadImgItem extends BaseAdapterItem {
	private int titleRes;
	private String headimg;
	private Bitmap headBitmap;
	private boolean isShowArrow;

	public ProfileEditHeadImgItem(int titleRes, String headimg, boolean isShowArrow) {
		this.titleRes = titleRes;
		this.headimg = headimg;
		this.isShowArrow = isShowArrow;
	}

	/**
	 * After a non-null bitmap is set, the next getView shows it in place of headimg; passing null
	 * falls back to the URL or the default image.
	 */
	public void setHeadBitmap(Bitmap headBitmap) {
		this.headBitmap = headBitmap;
	}

	@Override
	public View getView(Context context, int position, View convertView,
						ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_item_useredit_headimg, parent, false);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.headimg_iv = (CircleImageView) convertView
					.findViewById(R.id.headimg_iv);
			holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_title.setText(titleRes);

		if (headBitmap != null) {
			holder.headimg_iv.setImageBitmap(headBitmap);
		} else if (!StringUtil.isEmpty(headimg) && !headimg.endsWith("null")) {
			// The requested size is 90 dp converted to pixels and passed to getQiniuImageSizeUrl;
			// the URL it returns is then displayed with the header display options.
			String url = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headimg, Tools.dip2px(context, 90));
			ImageLoaderUtil.getInstance().displayImage(context,
					url, holder.headimg_iv, ImageLoaderUtil.getInstance().getHeaderOptions());
		} else {
			holder.headimg_iv.setImageResource(R.drawable.head_default);
		}
		if (isShowArrow) {
			holder.iv_arrow.setVisibility(View.VISIBLE);
		}else {
			holder.iv_arrow.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		CircleImageView headimg_iv;
		ImageView iv_arrow;
	}
}
