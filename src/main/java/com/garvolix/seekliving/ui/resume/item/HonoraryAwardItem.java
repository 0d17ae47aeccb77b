/*
 * Renders one honorary award of a resume as a list row with its name, award date, an optional
 * expandable description and a horizontal strip of attachment thumbnails. getView reuses a cached
 * ViewHolder, rebuilds the thumbnail strip on every bind and creates each thumbnail with
 * getImageView. Tapping a thumbnail reports its index and the entity's attachment list to the
 * listener set through setOnActionResumeListener.
 */
package com.garvolix.seekliving.ui.resume.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.HonoraryAwardEntity;
import com.garvolix.seekliving.network.entity.ResumeAttachmentEntity;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.resume.adapter.ResumeDetailAdapter;
import com.garvolix.seekliving.util.widget.StretchyTextView;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;

public class HonoraryAwardItem extends BaseAdapterItem {

	private HonoraryAwardEntity honoraryAwardEntity;
	private boolean isShowArrow;

	/**
	 * Optional and may stay null; it can be set before or after getView, because each click
	 * handler reads the field only when tapped.
	 */
	private ResumeDetailAdapter.OnActionResumeListener onActionResumeListener;

	public void setOnActionResumeListener(
			ResumeDetailAdapter.OnActionResumeListener onActionResumeListener) {
		this.onActionResumeListener = onActionResumeListener;
	}

	/**
	 * The entity must be non-null, as getView and the click handlers use it directly.
	 */
	public HonoraryAwardItem(HonoraryAwardEntity honoraryAwardEntity,
			boolean isShowArrow) {
		super();
		this.honoraryAwardEntity = honoraryAwardEntity;
		this.isShowArrow = isShowArrow;
	}

	public HonoraryAwardEntity getHonoraryAwardEntity() {
		return honoraryAwardEntity;
	}

	public void setHonoraryAwardEntity(
			HonoraryAwardEntity honoraryAwardEntity) {
		this.honoraryAwardEntity = honoraryAwardEntity;
	}

	@Override
	public View getView(final Context context, final int position,
			View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_item_resume_skillcertificate, parent, false);
			viewHolder = new ViewHolder();

			viewHolder.date_tv = (TextView) convertView
					.findViewById(R.id.date_tv);
			viewHolder.name_tv = (TextView) convertView
					.findViewById(R.id.name_tv);
			viewHolder.desp_tv = (StretchyTextView) convertView
					.findViewById(R.id.desp_tv);
			viewHolder.image_show_hsv = (HorizontalScrollView) convertView
					.findViewById(R.id.image_show_hsv);
			viewHolder.image_show_ll = (LinearLayout) convertView
					.findViewById(R.id.image_show_ll);
			viewHolder.iv_arrow = (ImageView) convertView
					.findViewById(R.id.iv_arrow);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (!isShowArrow) {
			viewHolder.iv_arrow.setVisibility(View.GONE);
			convertView.setBackgroundResource(R.color.app_white_color);
		} else {
			convertView.setBackgroundResource(R.drawable.listview_item_selector);
		}

		String name = honoraryAwardEntity.getName();
		String awardDate = honoraryAwardEntity.getAwardDate();
		// The stored date string is parsed with TimesUtils.getDate and rewritten in the yyyy.MM.dd
		// pattern before display.
		awardDate = TimesUtils.getDateStr(TimesUtils.getDate(awardDate),
				"yyyy.MM.dd");

		viewHolder.date_tv.setText(awardDate);

		String description = honoraryAwardEntity.getDescription();
		final List<ResumeAttachmentEntity> resumeAttachmentList = honoraryAwardEntity
				.getResumeAttachmentList();

		viewHolder.name_tv.setText(name);

		if (!StringUtil.isEmpty(description)) {
			viewHolder.desp_tv.setVisibility(View.VISIBLE);
			// The view's current state, read with getmState, is passed back with the new text, so
			// setContent gets whatever state the row held from its previous bind.
			viewHolder.desp_tv.setContent(description, viewHolder.desp_tv
					.getmState());
		} else {
			// a recycled row must not keep the previous item's description
			viewHolder.desp_tv.setVisibility(View.GONE);
		}

		if (resumeAttachmentList != null && resumeAttachmentList.size() > 0) {
			viewHolder.image_show_hsv.setVisibility(View.VISIBLE);
			// Clearing first is required because a recycled row still holds the thumbnails of the
			// item it showed before; adding without it would stack both sets.
			viewHolder.image_show_ll.removeAllViews();

			int resumeAttachmentListSize = resumeAttachmentList.size();
			for (int i = 0; i < resumeAttachmentListSize; i++) {
				// The loop index i becomes the position reported on tap, matching the thumbnail's
				// index in the attachment list.
				final View onlyImageView = getImageView(context,
						viewHolder.image_show_ll,
						resumeAttachmentList.get(i), i);
				viewHolder.image_show_ll.addView(onlyImageView);
			}
		} else {
			// Hiding the scroll view also hides any thumbnails a recycled row still holds from
			// before.
			viewHolder.image_show_hsv.setVisibility(View.GONE);
		}

		return convertView;
	}

	private View getImageView(Context context, ViewGroup parent,
			ResumeAttachmentEntity resumeAttachmentEntity, final int position) {
		int screenWidth = Tools.getDisplayWidth(context);
		// Five thumbnails fill the display width minus 35 dp: on a 1080 px display where 35 dp is
		// 105 px, each is (1080 - 105) / 5 = 195 px square.
		int imageWidth = (screenWidth - Tools.dip2px(context, 35)) / 5;
		View onlyImageView = LayoutInflater.from(context).inflate(
				R.layout.layout_item_image, parent, false);
		ViewGroup.LayoutParams onlyLP = onlyImageView.getLayoutParams();
		onlyLP.width = imageWidth;
		onlyLP.height = imageWidth;
		onlyImageView.setLayoutParams(onlyLP);

		// A 5 dp left padding separates the thumbnails, and the image's mWidth and mHeight are
		// reduced by it to match the space inside that padding.
		int onlyImageViewPadding = (int) (Tools.dip2px(context, 5));
		onlyImageView.setPadding(onlyImageViewPadding, 0, 0, 0);

		STGVImageView image = (STGVImageView) onlyImageView
				.findViewById(R.id.image_iv);
		image.mWidth = imageWidth - onlyImageViewPadding;
		image.mHeight = imageWidth - onlyImageViewPadding;

		String image_url = resumeAttachmentEntity.getUrl();
		// An empty URL or either of the two bare upload paths shows the default image instead of
		// starting a network load.
		if (StringUtil.isEmpty(image_url) || image_url.equals("/upload/null")
				|| image_url.equals("/upload/")) {
			image.setImageResource(R.drawable.default_image_bg);
		} else {
			// The request URL is built by getQiniuImageSizeUrl from the raw URL, the thumbnail
			// width and 240, then loaded with the shared loader options.
			ImageLoaderUtil.getInstance().displayImage(context,
					ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(image_url, imageWidth, 240),
					image, ImageLoaderUtil.getInstance().getOptions());
		}

		onlyImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The attachment list is read from the entity at tap time, so it reflects any
				// setHonoraryAwardEntity call made after binding.
				if (onActionResumeListener != null) {
					onActionResumeListener.onImageItemClick(position,
							honoraryAwardEntity.getResumeAttachmentList());
				}
			}
		});
		return onlyImageView;
	}

	class ViewHolder {
		TextView date_tv;
		TextView name_tv;
		StretchyTextView desp_tv;
		ImageView iv_arrow;
		HorizontalScrollView image_show_hsv;
		LinearLayout image_show_ll;
	}

}
