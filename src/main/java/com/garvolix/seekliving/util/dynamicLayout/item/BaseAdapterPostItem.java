/*
 * Binds one feed row for a single HomeAttention post. getView inflates layout_item_home_dynamic or
 * reuses a recycled row through the ViewHolder stored as the view's tag, then fills the post text,
 * like state, pictures, files, address, author header, pin marker, forwarded source and labels.
 * Several helpers first hide or reset the views they own, because a recycled row still shows the
 * previous post. Most user actions go to the OnDynamicActionListener when one is set, while taps
 * on the row or the body open DynamicDetailsActivity directly.
 */
package com.garvolix.seekliving.util.dynamicLayout.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.network.entity.PublishTypeEnum;
import com.garvolix.seekliving.network.entity.SendPublishTypeEnum;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.dynamic.DynamicCommonUtil;
import com.garvolix.seekliving.ui.dynamic.DynamicCopyUtil;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;
import com.garvolix.seekliving.ui.dynamic.adapter.HomeAttentionAdapter;
import com.garvolix.seekliving.util.dynamicLayout.DynamicParentOperator;
import com.garvolix.seekliving.util.textslider.FlowLayout;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.TextViewClickSpan;
import com.garvolix.seekliving.views.image.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

public class BaseAdapterPostItem extends BaseAdapterItem {

	/**
	 * Used for resources, Glide, strings and starting the details screen; the context passed to
	 * getView is used only to inflate.
	 */
	private Context mContext;

	private HomeAttention homeAttention;
	private HomeAttentionAdapter.OnDynamicActionListener onDynamicActionListener;

	/**
	 * Only the value "mine" lets the pin marker appear in getView.
	 */
	private String tag = "";

	/**
	 * Replaced on every getView call; setHeadView, setPicNew and the gallery click listeners use
	 * the instance current when they run.
	 */
	private DynamicCommonUtil dynamicCommonUtil;

	/**
	 * One item wraps one post, and homeAttention stays fixed for the item's lifetime, so every
	 * listener bound here reports this post.
	 */
	public BaseAdapterPostItem(Context mContext, String tag, HomeAttention homeAttention) {
		this.mContext = mContext;
		this.homeAttention = homeAttention;
		this.tag = tag;
	}

	/**
	 * May stay null; each click handler checks it at click time, so setting it after getView still
	 * takes effect.
	 */
	public void setOnDynamicActionListener(HomeAttentionAdapter.OnDynamicActionListener onDynamicActionListener) {
		this.onDynamicActionListener = onDynamicActionListener;
	}

	public HomeAttention getHomeAttention() {
		return homeAttention;
	}

	@Override
	public View getView(Context context, final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means a fresh inflate; otherwise the cached holder is reused to avoid
		// findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_home_dynamic, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Must come before setHeadView, setPicNew and getLableShow, which all read this field.
		dynamicCommonUtil = new DynamicCommonUtil(mContext);
		final String dicussnum = homeAttention.getDicussnum();
		final String address = homeAttention.getPosition();
		final String title = homeAttention.getTitle();
		final String liknenum = homeAttention.getLiknenum();
		final String islike = homeAttention.getIslike();

		// Reset on each bind so a recycled row starts with the five-line limit.
		holder.content.setMaxLines(5);
		if (!StringUtil.isEmpty(title)) {
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(title);
			// Reads back the text just set, so topic spans and emoji handling apply to exactly
			// what is displayed.
			getContentOpeator(holder.content.getText().toString(), holder.content);
		} else {
			holder.content.setVisibility(View.GONE);
		}
		holder.tv_comment_action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDynamicActionListener != null) {
					onDynamicActionListener.onAddComment(homeAttention);
				}
			}
		});
		holder.like_txt.setText(liknenum);
		// Only the string "1" shows the red icon; any other value shows the black one.
		if (islike.equals("1")) {
			Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.img_like_red);
			holder.like_txt.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
		} else {
			Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.img_like_black);
			holder.like_txt.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);

		}
		holder.like_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDynamicActionListener != null) {
					onDynamicActionListener.onLikeClick(homeAttention, position);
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

		// The attachment list is split into a map keyed "pic" and "file"; either entry may be
		// missing, hence the null checks.
		HashMap<String, ArrayList<Picmlist>> hashmap = StringUtil.filterDynamicList(homeAttention.getPicmlist());
		ArrayList<Picmlist> picmlists = hashmap.get("pic");
		if (picmlists != null && picmlists.size() > 0) {
			setPicNew(picmlists, holder);
		} else {
			holder.picture_content_hsv.setVisibility(View.GONE);
		}
		// Called even without files so setFiles can hide the file block left from a recycled row.
		setFiles(holder, homeAttention.getPkid(), hashmap.get("file"));

		//动态地址地点
		if (address != null && !address.equals("")) {
			holder.local_text.setVisibility(View.VISIBLE);
			holder.local_text.setText(address);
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
		// An empty or null count shows "0" rather than leaving the previous row's number.
		if (!StringUtil.isEmpty(dicussnum)) {
			holder.tv_comment_action.setText(dicussnum);
		} else {
			holder.tv_comment_action.setText("0");
		}
		setHeadView(holder, homeAttention);
		String settoptime = homeAttention.getSettoptime();
		// The pin marker shows only when tag is "mine" and settoptime is non-empty; with any other
		// tag it is always hidden.
		if (!StringUtil.isEmpty(tag) && tag.equals("mine")) {
			if (StringUtil.isEmpty(settoptime)) {
				holder.totop_tv.setVisibility(View.GONE);
			} else {
				holder.totop_tv.setVisibility(View.VISIBLE);
			}
		} else {
			holder.totop_tv.setVisibility(View.GONE);
		}

		//获取转发源动态
		getForwordSourceDynamic(holder, homeAttention);

		//获取动态的标签
		dynamicCommonUtil.getLableShow(holder.dyanmic_lable_flow, homeAttention);
		holder.speator_line.setVisibility(View.VISIBLE);
		// Tapping anywhere else on the row opens the details screen for this post.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DynamicDetailsActivity.Start(mContext, homeAttention, false);
			}
		});

		return convertView;
	}

	//转换为emoji表情
	private void analyzeEmoji(final TextView tv, String text) {
		tv.setText(StringUtil.emojiDealWith(text));
	}

	private void getContentOpeator(String text, final TextView textView) {
		textView.setBackgroundResource(R.color.transparent);
		// Emoji conversion runs first so the span offsets below are computed on the converted text
		// that is shown.
		String emojiDealWith = StringUtil.emojiDealWith(textView, text);
		textView.setText(emojiDealWith);
		SpannableString spannableString = new SpannableString(emojiDealWith);
		Matcher matcher = StringUtil.topicPattern.matcher(spannableString);
		// After a successful first find the matcher is rewound, so the while loop below starts
		// from the beginning and visits every match.
		if (matcher.find()) {
			matcher.reset();
		}
		while (matcher.find()) {
			final String key = matcher.group();
			if (!"".equals(key)) {
				int start = matcher.start();
				int end = matcher.end();
				// Each match becomes a clickable span covering exactly its start and end offsets.
				spannableString.setSpan(new TextViewClickSpan(mContext) {
					@Override
					public void onClick(View widget) {
						textView.setHighlightColor(mContext.getResources().getColor(R.color.app_bg_color));

						if (onDynamicActionListener != null) {
							// substring drops the match's first and last characters, so a match
							// such as "[abc]" is reported as "abc".
							onDynamicActionListener.onTopicNameClick(key.substring(1, key.length() - 1));
						}
					}
				}, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			}
		}
		textView.setText(spannableString);
		// Without LinkMovementMethod the ClickableSpan clicks would not be delivered.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		// Taps outside a topic span open the details screen.
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DynamicDetailsActivity.Start(mContext, homeAttention, false);
			}
		});
		DynamicParentOperator.WebHtmlTextOperator(mContext, textView);
		textView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {

				try {
					// The grey background marks the text being copied; returning true consumes the
					// long press, and on any exception false is returned so normal handling
					// continues.
					v.setBackgroundResource(R.color.gray_line_color);
					DynamicCopyUtil popWindow = new DynamicCopyUtil(mContext, (TextView) v);
					popWindow.initPopupWindow();
					popWindow.showCopyListWindow(v);
					return true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		});

	}

	/**
	 * 文章头部头像处理部分
	 *
	 * @param holder
	 * @param dicussnumLabel
	 */
	private void setHeadView(ViewHolder holder, HomeAttention dicussnumLabel) {

		// Hidden first; it is shown only when an organStruct tag is found, so with a null or empty
		// tag array it stays hidden.
		holder.school_tv.setVisibility(View.GONE);
		//用户头像
		String headimg = dicussnumLabel.getHeadimg();
		String pfname = dicussnumLabel.getPfname();
		final String pfid = dicussnumLabel.getPfid();
		// "/upload/null" and "/upload/" count as no avatar.
		if (!StringUtil.isEmpty(headimg) && !headimg.equals("/upload/null") && !headimg.equals("/upload/")) {
			// Requests a copy sized to 50dp converted to pixels, with the default head as
			// placeholder.
			Glide.with(mContext).load(ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headimg, Tools.dip2px(mContext.getResources(), 50))).apply(RequestOptions.placeholderOf(R.drawable.head_default).centerCrop()).into(holder.user_img);

		} else {

			// Clearing cancels any pending load for this recycled view so it cannot overwrite the
			// default image.
			Glide.with(mContext).clear(holder.user_img);
			holder.user_img.setImageResource(R.drawable.head_default);
		}

		//用户昵称
		holder.user_name.setText(pfname);

		//添加发表的时间
		String publishtime = dicussnumLabel.getPublishtime();
		// The time is only replaced when publishtime is non-empty.
		if (!StringUtil.isEmpty(publishtime)) {

			holder.time_text.setText(TimesUtils.getDateCompareCurrentDate(publishtime));

		}
		//点击查看他人
		holder.user_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDynamicActionListener != null) {
					onDynamicActionListener.onHeadImgClick(pfid);
				}
			}
		});

		/** 拿到用户标签 **/
		String[] tagarray = dicussnumLabel.getTagarray();
		String schoollable = "";
		if (tagarray != null && tagarray.length > 0) {

			for (String value : tagarray) {
				// Tags matching schoolTag_REGEX are split on "$"; the first whose prefix is
				// "organStruct" wins, e.g. "organStruct$North School" gives "North School".
				if (StringUtil.isInputFromatCorrect(value, StringUtil.schoolTag_REGEX)) {
					String[] stList = value.split("\\$");
					if (stList[0].equals("organStruct")) {
						schoollable = stList[1];
						break;
					}
				}
			}


			if (!StringUtil.isEmpty(schoollable)) {
				holder.school_tv.setVisibility(View.VISIBLE);
				holder.school_tv.setText(schoollable);
			} else {
				holder.school_tv.setVisibility(View.GONE);
			}
		}
		String publishType = dicussnumLabel.getPublishType();
		if (StringUtil.isEmpty(publishType)) {
			holder.essence_iv.setVisibility(View.GONE);
		} else {
			// The essence icon shows only when publishType equals the Essence value.
			if (publishType.equals(PublishTypeEnum.Essence.getValue())) {
				holder.essence_iv.setVisibility(View.VISIBLE);
			} else {
				holder.essence_iv.setVisibility(View.GONE);
			}
		}
		// Sets the follow button's state from iffollow, then getFollowUser wires its action for
		// this author.
		dynamicCommonUtil.setFollowView(holder.follow_tv, dicussnumLabel.getIffollow(), dicussnumLabel.getPfid());
		dynamicCommonUtil.getFollowUser(holder.follow_tv, dicussnumLabel);

	}

	/**
	 * 添加的布局
	 *
	 * @param picmlist
	 * @param holder
	 */
	private void setPicNew(final List<Picmlist> picmlist, final ViewHolder holder) {

		holder.picture_content_hsv.setVisibility(View.VISIBLE);
		// Removes thumbnails from the previous bind before adding this post's pictures.
		holder.picture_content_ll.removeAllViews();

		int count = picmlist.size();
		for (int i = 0; i < count; i++) {
			// Captured per iteration so each thumbnail opens the gallery at its own index in the
			// full list.
			final int imageIndex = i;
			final Picmlist pic = picmlist.get(i);
			String imgurl = pic.getImgurl();
			// Only valid URLs get a 640x400 sized path; otherwise smallPath keeps whatever the
			// Picmlist already held.
			if (!StringUtil.isEmpty(imgurl) && !imgurl.equals("/upload/null") && !imgurl.equals("/upload/")) {
				String imageSizeUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgurl, 640, 400);
				pic.setSmallPath(imageSizeUrl);
			}
			//添加布局
			LinearLayout item = dynamicCommonUtil.getImageViewItem(holder.picture_content_ll, pic.getSmallPath(), count);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dynamicCommonUtil.openImageGalleryView(imageIndex, picmlist);
				}
			});
			holder.picture_content_ll.addView(item);
		}
	}

	/**
	 * 添加的布局
	 *
	 * @param holder
	 * @param filemlist
	 */
	private void setFiles(final ViewHolder holder, final String pkid, final ArrayList<Picmlist> filemlist) {
		// Resets to hidden with a count of "0" so a recycled row does not show the previous post's
		// files.
		holder.dynamic_file_ll.setVisibility(View.GONE);
		holder.file_count_tv.setText(mContext.getString(R.string.file_count_text, "0"));
		if (filemlist != null && filemlist.size() > 0) {
			holder.dynamic_file_ll.setVisibility(View.VISIBLE);
			// For three files the string resource is formatted with "3".
			holder.file_count_tv.setText(mContext.getString(R.string.file_count_text, String.valueOf(filemlist.size())));
			holder.look_file_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onDynamicActionListener != null) {
						onDynamicActionListener.onLookMoreFileClick(pkid, filemlist);
					}
				}
			});

		}

	}

	/**
	 * 获取转发源的信息
	 *
	 * @param holder
	 * @param dicussnumLabel
	 */
	private void getForwordSourceDynamic(ViewHolder holder, HomeAttention dicussnumLabel) {
		// Hidden by default; it is shown only for a forwarded post with a source id.
		holder.source_ll.setVisibility(View.GONE);
		String sendpublishtype = dicussnumLabel.getSendpublishtype();
		FormMataData formdata = dicussnumLabel.getFormdata();
		if (formdata != null) {
			List<FormMetaProperty> metadata = formdata.getMetadata();
			if (metadata != null && metadata.size() > 0) {
				// Every metadata entry is checked, and each qualifying one overwrites the block,
				// so the last entry with a non-empty sourcePkid is what appears.
				for (int i = 0; i < metadata.size(); i++) {
					FormMetaProperty formMetaProperty = metadata.get(i);
					final String sourcePkid = formMetaProperty.getSourcePkid();
					// The post must have the Forward send type and the entry a non-empty
					// sourcePkid.
					if (sendpublishtype != null && sendpublishtype.equals(SendPublishTypeEnum.Forward.getValue()) && !StringUtil.isEmpty(sourcePkid)) {
						holder.source_ll.setVisibility(View.VISIBLE);
						String sourceImage = formMetaProperty.getSourceImage();
						String sourceTitle = formMetaProperty.getSourceTitle();
						String sourceContent = formMetaProperty.getSourceContent();
						if (!StringUtil.isEmpty(sourceImage)) {
							holder.source_iv.setVisibility(View.VISIBLE);
							Glide.with(mContext).load(ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(sourceImage, 200)).apply(RequestOptions.placeholderOf(R.drawable.default_image_bg).centerCrop()).into(holder.source_iv);
						} else {
							holder.source_iv.setVisibility(View.GONE);
						}
						if (!StringUtil.isEmpty(sourceTitle)) {
							// The source title is shown with an "@" prefix; an empty title leaves
							// the text as it was.
							holder.source_nickname_tv.setText("@" + sourceTitle);
						}
						if (!StringUtil.isEmpty(sourceContent)) {
							// Source content goes through the same emoji conversion as the main
							// text, without topic spans.
							analyzeEmoji(holder.source_content_tv, sourceContent);
						}

						holder.source_ll.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (onDynamicActionListener != null) {
									onDynamicActionListener.onSourceClick(sourcePkid);
								}
							}
						});
					}
				}
			}
		}

	}

	/**
	 * Holds the row's child views, found once per inflated view and reused through the view's tag.
	 */
	class ViewHolder {

		CircleImageView user_img;

		TextView user_name;

		TextView time_text;

		TextView school_tv;

		TextView totop_tv;

		ImageView essence_iv;

		TextView follow_tv;

		TextView content;

		TextView like_txt;

		TextView local_text;

		TextView tv_comment_action;

		TextView tv_share_action;

		TextView tv_more_action;

		HorizontalScrollView picture_content_hsv;

		LinearLayout picture_content_ll;

		LinearLayout dynamic_file_ll;

		TextView file_count_tv;

		TextView look_file_tv;

		LinearLayout source_ll;

		ImageView source_iv;

		TextView source_content_tv;

		TextView source_nickname_tv;
		FlowLayout dyanmic_lable_flow;

		View speator_line;

		ViewHolder(View convertView) {
			user_img = (CircleImageView) convertView.findViewById(R.id.user_img);
			user_name = (TextView) convertView.findViewById(R.id.user_name);
			time_text = (TextView) convertView.findViewById(R.id.time_text);
			school_tv = (TextView) convertView.findViewById(R.id.school_tv);
			totop_tv = (TextView) convertView.findViewById(R.id.totop_tv);
			essence_iv = (ImageView) convertView.findViewById(R.id.essence_iv);
			follow_tv = (TextView) convertView.findViewById(R.id.follow_tv);
			content = (TextView) convertView.findViewById(R.id.content);
			like_txt = (TextView) convertView.findViewById(R.id.like_txt);
			local_text = (TextView) convertView.findViewById(R.id.local_text);
			tv_comment_action = (TextView) convertView.findViewById(R.id.tv_comment_action);
			tv_share_action = (TextView) convertView.findViewById(R.id.tv_share_action);
			tv_more_action = (TextView) convertView.findViewById(R.id.tv_more_action);
			picture_content_hsv = (HorizontalScrollView) convertView.findViewById(R.id.picture_content_hsv);
			picture_content_ll = (LinearLayout) convertView.findViewById(R.id.picture_content_ll);
			dynamic_file_ll = (LinearLayout) convertView.findViewById(R.id.dynamic_file_ll);
			file_count_tv = (TextView) convertView.findViewById(R.id.file_count_tv);
			look_file_tv = (TextView) convertView.findViewById(R.id.look_file_tv);
			source_ll = (LinearLayout) convertView.findViewById(R.id.source_ll);
			source_iv = (ImageView) convertView.findViewById(R.id.source_iv);
			source_content_tv = (TextView) convertView.findViewById(R.id.source_content_tv);
			source_nickname_tv = (TextView) convertView.findViewById(R.id.source_nickname_tv);
			dyanmic_lable_flow = (FlowLayout) convertView.findViewById(R.id.dyanmic_lable_flow);
			speator_line = convertView.findViewById(R.id.speator_line);
		}
	}

}
