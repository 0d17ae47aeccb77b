/*
 * Binds one feed entry (a HomeAttention) into a list row that shows a single picture, a header,
 * text, an audit label, a file strip and labels. getView inflates a row or reuses a recycled one,
 * reads the entry's form metadata for the title label, the publisher id and the audit state, then
 * hands these to private helpers that fill each part of the row. Most taps are forwarded to the
 * OnDynamicActionListener when one is set. Tapping the text opens the details screen and tapping
 * the picture opens the gallery directly. setHomeAttention must be called before getView, and
 * getView stores the Context that the helpers read later.
 */
package com.garvolix.seekliving.ui.me.item;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.GalleryImage;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.product.ProductImageGalleryActivity;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.dynamic.DynamicCommonUtil;
import com.garvolix.seekliving.ui.dynamic.DynamicCopyUtil;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;
import com.garvolix.seekliving.ui.me.adapter.ReadTaskDetailDynamicAdapter;
import com.garvolix.seekliving.util.dynamicLayout.DynamicParentOperator;
import com.garvolix.seekliving.util.textslider.FlowLayout;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.TextViewClickSpan;
import com.garvolix.seekliving.views.image.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

public class ReadTaskDetailOnePictureItem extends BaseAdapterItem {
	/**
	 * Replaced on every getView call; setHeadView, getLookOpeator and setFiles read it instead of
	 * taking a Context parameter.
	 */
	private Context context;
	/**
	 * Rebuilt on every getView call and used for the follow button and the label flow.
	 */
	private DynamicCommonUtil dynamicCommonUtil;

	/**
	 * Entry this row shows; getView reads it without a null check, so it must be set first.
	 */
	private HomeAttention homeAttention;
	/**
	 * May be null; every callback site checks it before forwarding.
	 */
	private ReadTaskDetailDynamicAdapter.OnDynamicActionListener onDynamicActionListener;

	/** 点击事件监听 */
	public void setOnDynamicActionListener(
			ReadTaskDetailDynamicAdapter.OnDynamicActionListener onDynamicActionListener) {
		this.onDynamicActionListener = onDynamicActionListener;
	}

	public void setHomeAttention(HomeAttention homeAttention) {
		this.homeAttention = homeAttention;
	}

	/** 动态 */
	public HomeAttention getHomeAttention() {
		return homeAttention;
	}

	@Override
	public View getView(Context context, int position, View convertView,
			ViewGroup parent) {
		this.context = context;
		// A non-null convertView is a recycled row whose holder was stored as its tag, so view
		// lookups run only when a row is inflated.
		View view = convertView;
		OneViewHolder holder;
		if (null == convertView) {
			view = LayoutInflater.from(context).inflate(
					R.layout.layout_item_one_picture, parent, false);
			holder = new OneViewHolder();
			holder.user_img = (CircleImageView) view.findViewById(R.id.user_img);
			holder.user_name = (TextView) view.findViewById(R.id.user_name);
			holder.time_text = (TextView) view.findViewById(R.id.time_text);
			holder.totop_tv = (TextView) view.findViewById(R.id.totop_tv);
			holder.look_tv = (TextView) view.findViewById(R.id.look_tv);
			holder.school_tv = (TextView) view.findViewById(R.id.school_tv);
			holder.follow_tv = (TextView) view.findViewById(R.id.follow_tv);
			holder.content = (TextView) view.findViewById(R.id.content);
			holder.pic_iv = (STGVImageView) view.findViewById(R.id.pic_iv);
			holder.local_text = (TextView) view.findViewById(R.id.local_text);
			holder.tv_comment_action = (TextView) view
					.findViewById(R.id.tv_comment_action);
			holder.tv_more_action = (TextView) view
					.findViewById(R.id.tv_more_action);
			holder.dynamic_file_ll = (LinearLayout) view
					.findViewById(R.id.dynamic_file_ll);
			holder.file_count_tv = (TextView) view
					.findViewById(R.id.file_count_tv);
			holder.look_file_tv = (TextView) view
					.findViewById(R.id.look_file_tv);
			holder.dyanmic_lable_flow = (FlowLayout) view
					.findViewById(R.id.dyanmic_lable_flow);
			view.setTag(holder);
		} else {
			holder = (OneViewHolder) view.getTag();
		}
		dynamicCommonUtil = new DynamicCommonUtil(context);
		setHeadView(holder, homeAttention);
		// Location text of the entry, not the list position; a row with no location hides the
		// address view.
		final String position2 = homeAttention.getPosition();

		if (position2 != null && !position2.equals("")) {
			holder.local_text.setVisibility(View.VISIBLE);
			holder.local_text.setText(position2);
			holder.local_text.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onDynamicActionListener != null) {
						onDynamicActionListener.onAddressClickShowMap(homeAttention);
					}
				}
			});
		} else {
			holder.local_text.setVisibility(View.GONE);
		}

		// Defaults used when the metadata has no audit entry: state "0", an empty label and an
		// empty publisher id.
		String auditState = "0";
		String auditName = "";
		String pfId = "";
		String contentLabeName = "";
		String contentLabelCode = "";
		String[] value_set = null;
		String[] arrayValue = null;
		FormMataData formdata = homeAttention.getFormdata();
		if (null != formdata) {
			try {
				formdata.getType();

				List<FormMetaProperty> metadata = formdata.getMetadata();
				if (null != metadata) {
					// Collects the "title" and "originPfId" values, then stops at the first entry
					// whose sub type is "ba"; entries after that one are never read, even if they
					// carry the title or publisher id.
					for (int i = 0; i < metadata.size(); i++) {
						FormMetaProperty formMetaProperty = metadata.get(i);
						String FormSubType = formMetaProperty.getFormSubType();
						String FormPhysicsName = formMetaProperty
								.getFormPhysicsName();
						if (!StringUtil.isEmpty(FormPhysicsName)) {
							if (FormPhysicsName.equals("title")) {
								contentLabelCode = formMetaProperty
										.getSigleValue();
								contentLabeName = formMetaProperty.getFormName()
										+ ":";
							} else if (FormPhysicsName.equals("originPfId")) {
								pfId = formMetaProperty.getSigleValue();
							}
						}

						if (!StringUtil.isEmpty(FormSubType)
								&& "ba".equals(FormSubType)) {
							String sigleValue = formMetaProperty.getSigleValue();
							// An empty audit value falls back to "0" so the parseInt call in
							// getLookOpeator gets a number.
							auditState = StringUtil.isEmpty(sigleValue) ? "0" : sigleValue;
							auditName = formMetaProperty.getFormName();
							value_set = formMetaProperty.getValue_set();
							arrayValue = formMetaProperty.getArrayValue();
							break;
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		holder.content.setMaxLines(3);
		String content2 = homeAttention.getTitle();
		if (null != content2 && !content2.equals("")) {
			holder.content.setVisibility(View.VISIBLE);
			// Takes this branch only when the title begins with the label name plus its code.
			// Example: form name "Topic" and value "Cooking" give label "Topic:", and the title
			// "Topic:Cooking rest" becomes "Cooking rest".
			if (!StringUtil.isEmpty(contentLabeName + contentLabelCode)
					&& content2.indexOf(contentLabeName + contentLabelCode) == 0) {
				String content3 = content2.replace(contentLabeName, "");

				String emojiDealWith = content3;
				// The code goes through the same emoji step as the text, so the styled length
				// below is taken from the processed code.
				if (!StringUtil.isEmpty(contentLabelCode)) {
					contentLabelCode = StringUtil.emojiDealWith(holder.content,
							contentLabelCode);
				}

				emojiDealWith = StringUtil.emojiDealWith(holder.content,
						emojiDealWith);

				SpannableString contentString = new SpannableString(
						emojiDealWith);
				// Styles the first contentLabelCode.length() characters, which is where the code
				// now sits once the label is removed; in the example above that is 7 characters.
				contentString.setSpan(new TextAppearanceSpan(context,
						R.style.post_title_style), 0, contentLabelCode.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				getContentOpeator(context, contentString, holder.content);

			} else {
				String emojiDealWith = StringUtil.emojiDealWith(holder.content,
						content2);
				SpannableString contentString = new SpannableString(
						emojiDealWith);
				getContentOpeator(context, contentString, holder.content);

			}
		} else {
			// Hides the text when the title is empty; the branch above shows it again for a
			// recycled row.
			holder.content.setVisibility(View.GONE);
		}

		String loginPfId = PreferenceConfig.getInstance(context).getPfprofileId();
		// True when the logged-in profile id equals the form's originPfId; with no such entry pfId
		// is "" and the result is false for any non-empty login id.
		boolean isDynamicPublish = loginPfId.equals(pfId);
		getLookOpeator(holder, isDynamicPublish, auditState, auditName,
				value_set, arrayValue, homeAttention);
		String dicussnum = homeAttention.getDicussnum();
		// A missing comment count shows as "0".
		if (!StringUtil.isEmpty(dicussnum)) {
			holder.tv_comment_action.setText(dicussnum);
		} else {
			holder.tv_comment_action.setText("0");
		}

		// Listeners are set on every bind, so a recycled row calls back with this item's entry
		// rather than the one it showed before.
		holder.tv_comment_action.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onDynamicActionListener != null) {
					onDynamicActionListener.onAddComment(homeAttention);
				}
			}
		});
		holder.tv_more_action.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onDynamicActionListener != null) {
					onDynamicActionListener.onMoreClick(homeAttention);
				}
			}
		});
		// Splits the attachments into a "pic" list and a "file" list; setPicView expects the pic
		// list to hold at least one entry.
		HashMap<String, ArrayList<Picmlist>> picmlist = StringUtil
				.filterDynamicList(homeAttention.getPicmlist());
		setPicView(context, holder, picmlist.get("pic"));
		setFiles(holder, homeAttention.getPkid(), picmlist.get("file"));
		dynamicCommonUtil.getLableShow(holder.dyanmic_lable_flow, homeAttention);
		return view;
	}

	/**
	 * Shows the audit label. The text is the form name, except when state 0 is viewed by someone
	 * other than the publisher; that case shows the in-review string. State 0 for the publisher
	 * looks pressable, states 1 and 2 look plain and cannot be clicked.
	 */
	private void getLookOpeator(final OneViewHolder viewHolder,
			final boolean isCurUserTask, String auditState2, String auditName,
			final String[] value_set, final String[] arrayValue,
			final HomeAttention homeAttention) {
		viewHolder.look_tv.setVisibility(View.VISIBLE);
		// A non-numeric audit value makes parseInt throw here.
		final int auditState = Integer.parseInt(auditState2);
		viewHolder.look_tv.setText(auditName);
		switch (auditState) {
		case 0:
			if (isCurUserTask) {
				viewHolder.look_tv.setBackgroundResource(R.drawable.circle_press_bg);
				viewHolder.look_tv.setClickable(true);
				viewHolder.look_tv.setTextColor(context.getResources().getColor(
						R.color.app_text_brown_color));
			} else {
				viewHolder.look_tv.setBackgroundResource(R.drawable.circle_normal_bg);
				viewHolder.look_tv.setClickable(false);
				viewHolder.look_tv.setText(R.string.publish_audit_ing);
				viewHolder.look_tv.setTextColor(context.getResources().getColor(
						R.color.app_black9_content_color));

			}
			break;
		case 1:
			viewHolder.look_tv.setBackgroundResource(R.drawable.circle_normal_bg);
			viewHolder.look_tv.setTextColor(context.getResources().getColor(
					R.color.app_black9_content_color));
			viewHolder.look_tv.setClickable(false);
			break;
		case 2:
			viewHolder.look_tv.setBackgroundResource(R.drawable.circle_normal_bg);
			viewHolder.look_tv.setTextColor(context.getResources().getColor(
					R.color.app_black9_content_color));
			viewHolder.look_tv.setClickable(false);

			break;
		default:
			break;
		}

		// The listener is set for every state but acts only in state 0 for the publisher; it
		// disables the label before calling back so a second tap cannot fire again.
		viewHolder.look_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onDynamicActionListener != null && auditState == 0 && isCurUserTask) {
					viewHolder.look_tv.setClickable(false);
					onDynamicActionListener.onAuditOpeatorClick(value_set,
							arrayValue, homeAttention);
				}
			}
		});

	}

	/**
	 * Turns each topic match in the text into a clickable span and installs tap and long-press
	 * handlers on the text view.
	 */
	private void getContentOpeator(final Context context,
			final SpannableString spanStr, final TextView contentTextView) {
		Matcher matcher = StringUtil.topicPattern.matcher(spanStr);
		// Sets LinkMovementMethod only when at least one topic exists, then resets the matcher so
		// the loop below starts again from the beginning.
		if (matcher.find()) {
			contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
			matcher.reset();
		}

		while (matcher.find()) {
			final String key = matcher.group();
			// Empty matches are skipped, because they would give no span and no name to strip.
			if ("".equals(key))
				continue;
			int start = matcher.start();
			int end = matcher.end();
			spanStr.setSpan(new TextViewClickSpan(context) {

				@Override
				public void onClick(View widget) {
					if (onDynamicActionListener != null) {
						// Drops the first and last character of the match, so a match of seven
						// characters passes its inner five as the topic name.
						onDynamicActionListener.onTopicNameClick(key.substring(
								1, key.length() - 1));
					}
				}

			}, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		contentTextView.setText(spanStr);
		DynamicParentOperator.WebHtmlTextOperator(context, contentTextView);

		contentTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DynamicDetailsActivity.Start(context, homeAttention, false);
			}
		});

		// Highlights the text and opens a copy popup. It returns true to consume the long press;
		// if the popup fails it returns false and the press is not consumed.
		contentTextView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				try {
					view.setBackgroundResource(R.color.gray_line_color);
					DynamicCopyUtil dynamicCopyUtil = new DynamicCopyUtil(
							context, (TextView) view);
					dynamicCopyUtil.initPopupWindow();
					dynamicCopyUtil.showCopyListWindow(view);
					return true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		});
	}

	/** 设置 头像 顶上box */
	private void setHeadView(OneViewHolder holder, HomeAttention homeAttention) {
		// Fills the header: avatar, name, relative publish time and an optional real-name tag. It
		// then delegates the follow button to DynamicCommonUtil.
		String headimg = homeAttention.getHeadimg();
		String userName = homeAttention.getPfname();
		final String pfid = homeAttention.getPfid();

		// Empty paths and the two bare upload paths count as "no avatar" and show the default
		// drawable rather than loading a URL.
		if (StringUtil.isEmpty(headimg) || headimg.equals("/upload/null")
				|| headimg.equals("/upload/")) {
			holder.user_img
					.setImageResource(R.drawable.head_default);
		} else {
			// Asks for an image sized to a 50 dp avatar converted to pixels.
			int headSize = Tools.dip2px(context, 50);
			ImageLoaderUtil.getInstance().displayImage(
					context,
					ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headimg,
							headSize), holder.user_img,
					ImageLoaderUtil.getInstance().getHeaderOptions());
		}
		holder.user_name.setText(userName);

		String publishtime = homeAttention.getPublishtime();
		if (!StringUtil.isEmpty(publishtime)) {
			holder.time_text.setText(TimesUtils
					.getDateCompareCurrentDate(publishtime));
		}
		holder.user_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onDynamicActionListener != null) {
					onDynamicActionListener.onHeadImgClick(pfid);
				}
			}
		});

		// Hidden first so a recycled row does not keep the top marker or a real name from its
		// previous entry.
		holder.totop_tv.setVisibility(View.GONE);
		holder.school_tv.setVisibility(View.GONE);
		String[] tagarray = homeAttention.getTagarray();
		if (null != tagarray && tagarray.length > 0) {
			String realName = "";
			for (String tag : tagarray) {

				// Only tags matching the school pattern are split on "$"; for a "realName$X" tag
				// the name X is kept, and if several match, the last one wins.
				if (StringUtil.isInputFromatCorrect(tag,
						StringUtil.schoolTag_REGEX)) {
					String[] split = tag.split("\\$");
					if (split[0].equals("realName")) {
						realName = split[1];
					}
				}
			}
			if (!StringUtil.isEmpty(realName)) {
				holder.school_tv.setVisibility(View.VISIBLE);
				holder.school_tv.setText(realName);
				// With a real name shown, the time text loses its compound drawables.
				holder.time_text.setCompoundDrawablesWithIntrinsicBounds(null,
						null, null, null);
			}
		}
		dynamicCommonUtil
				.setFollowView(holder.follow_tv, homeAttention.getIffollow(),
						homeAttention.getPfid());
		dynamicCommonUtil.getFollowUser(holder.follow_tv, homeAttention);

	}

	/**
	 * Sizes the picture view to a third of the screen width plus 20 dp, with a 4:3 height. For
	 * example, on a 1080-pixel-wide screen where 20 dp is 60 px, ivWidth is 360 + 60 = 420 and
	 * ivHeight is 420 * 3 / 4 = 315.
	 */
	private void setPicView(final Context context, OneViewHolder holder,
			final ArrayList<Picmlist> picList) {
		int widthPixels = Tools.getDisplayWidth(context);
		int dip2px = Tools.dip2px(context, 2);
		int dip2px2 = Tools.dip2px(context, 20);
		int ivWidth = widthPixels / 3 + dip2px2;
		int ivHeight = ivWidth * 3 / 4;
		ViewGroup.LayoutParams params = holder.pic_iv.getLayoutParams();
		params.width = ivWidth - Tools.dip2px(context, dip2px);
		params.height = ivHeight;
		holder.pic_iv.setLayoutParams(params);
		// The same size is also written to the view's own mWidth and mHeight fields, besides its
		// layout params.
		holder.pic_iv.mWidth = ivWidth - Tools.dip2px(context, dip2px);
		holder.pic_iv.mHeight = ivHeight;

		// Only the first picture is displayed; a tap still opens the gallery with the whole list.
		String imgurl = picList.get(0).getImgurl();
		if (StringUtil.isEmpty(imgurl) || imgurl.equals("/upload/null")
				|| imgurl.equals("/upload/")) {
			holder.pic_iv.setImageResource(R.drawable.default_image_bg);
		} else {
			// Requests an image at ivWidth with the fixed value 400 as the second size, so the
			// download matches the view's scale.
			String qiniuImageSizeUrl = ImageLoaderUtil.getInstance()
					.getQiniuImageSizeUrl(imgurl, ivWidth, 400);

			ImageLoaderUtil.getInstance().displayImage(context,
					qiniuImageSizeUrl, holder.pic_iv,
					ImageLoaderUtil.getInstance().getSmallOptions());
		}

		holder.pic_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openImageGalleryView(context, 0, picList);
			}
		});
	}

	/** 图片详情 */
	private void openImageGalleryView(Context mContext, int position,
			List<Picmlist> imglist) {
		List<GalleryImage> imgList = new ArrayList<GalleryImage>();

		for (int i = 0; i < imglist.size(); i++) {
			Picmlist picmlist = imglist.get(i);
			String originalCustomUrl = ImageLoaderUtil.getInstance()
					.getQiniuImageSizeUrl(picmlist.getImgurl());
			GalleryImage galleryImage = new GalleryImage();
			galleryImage.setUrl(originalCustomUrl);
			galleryImage.setTaglist(picmlist.getTaglisttemp());
			imgList.add(galleryImage);
		}
		try {
			Intent intent = new Intent(mContext, ProductImageGalleryActivity.class);
			// The gallery receives a one-based index, so position 0 is sent as 1.
			intent.putExtra("index", position + 1);
			// The list is sent as a Serializable extra, so GalleryImage must be serializable for
			// the intent to carry it.
			intent.putExtra("imglist", (Serializable) imgList);
			mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 处理 文件显示 */
	private void setFiles(OneViewHolder holder, final String pkid,
			final ArrayList<Picmlist> fileList) {
		// Resets the strip to hidden with a count of "0" first, so a recycled row that had files
		// does not keep them.
		holder.dynamic_file_ll.setVisibility(View.GONE);
		holder.file_count_tv.setText(context.getString(R.string.file_count_text,
				"0"));
		if (null != fileList && fileList.size() > 0) {
			holder.dynamic_file_ll.setVisibility(View.VISIBLE);
			// The count comes from the list size; three files fill the format string with "3".
			holder.file_count_tv.setText(context.getString(
					R.string.file_count_text, String.valueOf(fileList.size())));
			holder.look_file_tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onDynamicActionListener != null) {
						onDynamicActionListener.onLookMoreFileClick(pkid,
								fileList);
					}
				}
			});
		}

	};
	/**
	 * Caches the row's child views and is stored as the row's tag so getView can reuse them.
	 */
	private class OneViewHolder {

		CircleImageView user_img;
		TextView user_name;
		TextView time_text;
		TextView totop_tv;
		TextView look_tv;
		TextView school_tv;
		TextView follow_tv;
		TextView content;
		STGVImageView pic_iv;
		TextView local_text;
		TextView tv_comment_action;
		TextView tv_more_action;
		LinearLayout dynamic_file_ll;
		TextView file_count_tv;
		TextView look_file_tv;
		FlowLayout dyanmic_lable_flow;
	}
}
