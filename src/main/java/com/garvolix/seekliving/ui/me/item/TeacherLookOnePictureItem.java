/*
 * Binds one list row for a post that shows a single picture: the author header, an optional
 * location, the post text with a styled title and clickable topics, like state, comment count, the
 * first picture, a file-attachment strip and labels. The post comes from setHomeAttention before
 * getView runs. Each getView first stores the context and creates a fresh DynamicCommonUtil,
 * because setHeadView and setFiles read those fields. Taps are passed to the optional
 * OnDynamicActionListener, except the content tap and the picture tap, which start activities
 * directly.
 */
package com.garvolix.seekliving.ui.me.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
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
import com.garvolix.seekliving.ui.me.adapter.TeacherLookDynamicAdapter;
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

/**
 * One adapter item wraps exactly one HomeAttention; getView reuses a cached view holder when the
 * adapter supplies a recycled row.
 */
public class TeacherLookOnePictureItem extends BaseAdapterItem {

	/**
	 * Read throughout getView, so it must be set before the adapter asks this item for its view.
	 */
	private HomeAttention homeAttention;
	/**
	 * Overwritten at the start of every getView; setHeadView and setFiles use this field rather
	 * than taking a context parameter.
	 */
	private Context context;
	/**
	 * Recreated on each bind before setHeadView, which calls setFollowView and getFollowUser on
	 * it.
	 */
	private DynamicCommonUtil dynamicCommonUtil;
	/**
	 * Optional; every click handler that uses it checks for null and does nothing when it is
	 * absent.
	 */
	private TeacherLookDynamicAdapter.OnDynamicActionListener onDynamicActionListener;

	public void setOnDynamicActionListener(
            TeacherLookDynamicAdapter.OnDynamicActionListener onDynamicActionListener) {
		this.onDynamicActionListener = onDynamicActionListener;
	}

	/**
	 * Caches the row's child views so findViewById runs only once per inflated row; the holder is
	 * stored as the row's tag.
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

		TextView tv_comment_action, tv_more_action;
		LinearLayout dynamic_file_ll;
		TextView file_count_tv;
		TextView look_file_tv;

		FlowLayout dyanmic_lable_flow;
	}

	public void setHomeAttention(HomeAttention homeAttention) {
		this.homeAttention = homeAttention;
	}

	public HomeAttention getHomeAttention() {
		return homeAttention;
	}

	@SuppressLint("InflateParams")
	@SuppressWarnings("deprecation")
	@Override
	public View getView(final Context context, final int index, View convertView, ViewGroup parent) {
		this.context = context;
		OneViewHolder holder;
		// A fresh row is inflated and its holder built; a recycled row returns the holder from its
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_one_picture, parent, false);
			holder = new OneViewHolder();
			holder.user_img = (CircleImageView) convertView.findViewById(R.id.user_img);
			holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
			holder.time_text = (TextView) convertView.findViewById(R.id.time_text);
			holder.totop_tv = (TextView) convertView.findViewById(R.id.totop_tv);
			holder.look_tv = (TextView) convertView.findViewById(R.id.look_tv);
			holder.school_tv = (TextView) convertView.findViewById(R.id.school_tv);
			holder.follow_tv = (TextView) convertView.findViewById(R.id.follow_tv);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.pic_iv = (STGVImageView) convertView.findViewById(R.id.pic_iv);
			holder.local_text = (TextView) convertView.findViewById(R.id.local_text);
			holder.tv_comment_action = (TextView) convertView.findViewById(R.id.tv_comment_action);
			holder.tv_more_action = (TextView) convertView.findViewById(R.id.tv_more_action);

			holder.dynamic_file_ll = (LinearLayout) convertView.findViewById(R.id.dynamic_file_ll);
			holder.file_count_tv = (TextView) convertView.findViewById(R.id.file_count_tv);
			holder.look_file_tv = (TextView) convertView.findViewById(R.id.look_file_tv);

			holder.dyanmic_lable_flow = (FlowLayout) convertView.findViewById(R.id.dyanmic_lable_flow);

			convertView.setTag(holder);
		} else {
			holder = (OneViewHolder) convertView.getTag();
		}
		// Must come before setHeadView, which dereferences this field.
		dynamicCommonUtil = new DynamicCommonUtil(context);
		setHeadView(holder, homeAttention);
		final String position = homeAttention.getPosition();
		// 设置定位地址
		if (null != position && !position.equals("")) {
			holder.local_text.setVisibility(View.VISIBLE);
			holder.local_text.setText(position);
			holder.local_text.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != onDynamicActionListener) {
						onDynamicActionListener.onAddressClickShowMap(homeAttention);
					}
				}
			});
		} else {
			holder.local_text.setVisibility(View.GONE);
		}
		// Scans the form metadata and keeps the last entry whose physics name is "title". For
		// example, form name "Topic" with value "Hello" gives titleName "Topic:" and titleValue
		// "Hello".
		String titleName = "";
		String titleValue = "";
		FormMataData formData = homeAttention.getFormdata();
		if (null != formData) {
			List<FormMetaProperty> metaDataList = formData.getMetadata();
			if (null != metaDataList && metaDataList.size() > 0) {
				for (int m = 0; m < metaDataList.size(); m++) {
					FormMetaProperty title = metaDataList.get(m);
					String name = title.getFormPhysicsName();
					if (!StringUtil.isEmpty(name) && name.equals("title")) {
						titleValue = title.getSigleValue();
						titleName = title.getFormName() + ":";
					}
				}
			}
		}

		// Visibility is set back to VISIBLE on each bind because the empty-content branch below
		// sets it to GONE on a row that may be recycled.
		holder.content.setMaxLines(3);
		holder.content.setVisibility(View.VISIBLE);
		String contentText = homeAttention.getTitle();
		if (null != contentText && !contentText.equals("")) {
			if (!StringUtil.isEmpty(titleName + titleValue)) {
				// The label is stripped and the title styled only when the text starts with
				// "name:value". For example, "Topic:Hello world" becomes "Hello world", and the
				// span covers its first five characters. replace removes every occurrence of
				// titleName, not only the leading one.
				int length = contentText.indexOf(titleName + titleValue);
				if (length == 0) {
					String dealContentText = contentText.replace(titleName, "");
					if (!StringUtil.isEmpty(titleValue)) {
						// The title goes through the same emojiDealWith call as the content, and
						// the length of that result sets the span end.
						titleValue = StringUtil.emojiDealWith(holder.content, titleValue);
					}
					dealContentText = StringUtil.emojiDealWith(holder.content, dealContentText);
					SpannableString ss = new SpannableString(dealContentText);
					if (!StringUtil.isEmpty(titleValue)) {
						ss.setSpan(new TextAppearanceSpan(context, R.style.post_title_style), 0, titleValue.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					getContentOpeator(context, ss, holder.content);
				} else {
					// The title appears later in the text or not at all, so the text is shown
					// without styling.
					contentText = StringUtil.emojiDealWith(holder.content, contentText);
					SpannableString ss = new SpannableString(contentText);
					getContentOpeator(context, ss, holder.content);
				}
			} else {
				contentText = StringUtil.emojiDealWith(holder.content, contentText);
				SpannableString ss = new SpannableString(contentText);
				getContentOpeator(context, ss, holder.content);
			}
		} else {
			// The content view is hidden here and set back to visible before each bind, so
			// a recycled row does not keep an earlier GONE.
			holder.content.setVisibility(View.GONE);
		}

		// 是否点亮
		holder.look_tv.setVisibility(View.VISIBLE);
		// "1" means the post is already lit: grey text, normal background, not clickable. Any
		// other value gives brown text and a clickable button.
		final String islike = homeAttention.getIslike();
		if (islike.equals("1")) {
			holder.look_tv.setTextColor(context.getResources().getColor(R.color.app_black9_content_color));
			holder.look_tv.setText(R.string.look_text);
			holder.look_tv.setBackgroundResource(R.drawable.circle_normal_bg);
			holder.look_tv.setClickable(false);
		} else {
			holder.look_tv.setText(R.string.look_un_text);
			holder.look_tv.setBackgroundResource(R.drawable.circle_press_bg);
			holder.look_tv.setClickable(true);
			holder.look_tv.setTextColor(context.getResources().getColor(R.color.app_text_brown_color));
		}
		holder.look_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The captured islike is checked again, so a lit post never reports a like even if
				// a click is delivered.
				if (!islike.equals("1") && null != onDynamicActionListener) {
					onDynamicActionListener.onLikeClick(homeAttention, index);
				}
			}
		});

		// An empty or missing count is shown as "0".
		final String comment = homeAttention.getDicussnum();
		if (!StringUtil.isEmpty(comment)) {
			holder.tv_comment_action.setText(comment);
		} else {
			holder.tv_comment_action.setText("0");
		}
		holder.tv_comment_action.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != onDynamicActionListener) {
					onDynamicActionListener.onAddComment(homeAttention);
				}
			}
		});

		holder.tv_more_action.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != onDynamicActionListener) {
					onDynamicActionListener.onMoreClick(homeAttention);
				}
			}
		});
		// 将附件分为图片和文件
		HashMap<String, ArrayList<Picmlist>> filterMap = StringUtil.filterDynamicList(homeAttention.getPicmlist());
		final ArrayList<Picmlist> plist = filterMap.get("pic");
		// Only the first picture is drawn, but the whole list is kept so a tap can open every
		// picture in the gallery.
		setPicView(context, holder, plist);
		setFiles(holder, homeAttention.getPkid(), filterMap.get("file"));

		dynamicCommonUtil.getLableShow(holder.dyanmic_lable_flow, homeAttention);
		return convertView;
	}


	/**
	 * Makes every topic match in the text a click span, sets the text, then attaches a tap that
	 * opens the details screen and a long-press that opens a copy popup.
	 */
	private void getContentOpeator(final Context context, SpannableString str, TextView contentView) {
		// 话题可点击
		Matcher matcher = StringUtil.topicPattern.matcher(str);
		// The link movement method is installed only when there is at least one match. reset is
		// needed because find has already consumed the first match; without it the loop below
		// would skip that match.
		if (matcher.find()) {
			contentView.setMovementMethod(LinkMovementMethod.getInstance());
			matcher.reset();
		}
		while (matcher.find()) {
			final String key = matcher.group();
			if ("".equals(key))
				continue;
			int start = matcher.start();
			int end = matcher.end();
			str.setSpan(new TextViewClickSpan(context) {
				@Override
				public void onClick(View textView) {
					if (null != onDynamicActionListener) {
						// The first and last characters of the match are dropped, so a
						// five-character match reports its middle three as the topic name.
						onDynamicActionListener.onTopicNameClick(key.substring(1, key.length() - 1));
					}
				}
			}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// Set after all spans are attached so the TextView receives the spanned text.
		contentView.setText(str);
		DynamicParentOperator.WebHtmlTextOperator(context, contentView);
		contentView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DynamicDetailsActivity.Start(context, homeAttention, false);
			}
		});
		// Returning true consumes the long-press so the normal tap does not also open the details
		// screen. If showing the popup throws, the error is printed and the press is not consumed.
		contentView.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				try {
					v.setBackgroundResource(R.color.gray_line_color);
					DynamicCopyUtil dynamicCopyUtil = new DynamicCopyUtil(context, (TextView) v);
					dynamicCopyUtil.initPopupWindow();
					dynamicCopyUtil.showCopyListWindow(v);
					return true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		});
	}

	/**
	 * Fills avatar, name, time, school tag and follow button, and wires the avatar tap to report
	 * the author's pfid.
	 */
	private void setHeadView(OneViewHolder holder, HomeAttention homeAttention) {
		String headImgUrl = homeAttention.getHeadimg();
		final String userName = homeAttention.getPfname();
		// Empty values and the "/upload/null" and "/upload/" paths count as no image and show the
		// default head.
		if (!StringUtil.isEmpty(headImgUrl) && !headImgUrl.equals("/upload/null") && !headImgUrl.equals("/upload/")) {
			// The image URL is requested at 50dp converted to pixels, the avatar's display size.
			ImageLoaderUtil.getInstance().displayImage(context, ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headImgUrl, Tools.dip2px(context, 50)), holder.user_img,
					ImageLoaderUtil.getInstance().getHeaderOptions());
		} else {
			holder.user_img.setImageResource(R.drawable.head_default);
		}
		holder.user_name.setText(userName);
		String times = homeAttention.getPublishtime();
		if (!StringUtil.isEmpty(times)) {
			holder.time_text.setText(TimesUtils.getDateCompareCurrentDate(times));
		}
		final String toPfId = homeAttention.getPfid();
		holder.user_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != onDynamicActionListener) {
					onDynamicActionListener.onHeadImgClick(toPfId);
				}
			}
		});
		// Both views are hidden on every bind; only a matching school tag below makes school_tv
		// visible again.
		holder.totop_tv.setVisibility(View.GONE);
		holder.school_tv.setVisibility(View.GONE);
		String[] str = homeAttention.getTagarray();
		if (null != str && str.length > 0) {
			String schoolName = "";
			for (int i = 0; i < str.length; i++) {
				String value = str[i];
				// Each tag that matches the school pattern is split on "$". If the first part is
				// "realName", the second part becomes the school name, so "realName$North High"
				// yields "North High". A later matching tag overwrites an earlier one.
				if (StringUtil.isInputFromatCorrect(value, StringUtil.schoolTag_REGEX)) {
					String[] data = value.split("\\$");
					String cardType = data[0];
					if (cardType.equals("realName")) {
						schoolName = data[1];
					}
				}
			}
			if (!StringUtil.isEmpty(schoolName)) {
				holder.school_tv.setVisibility(View.VISIBLE);
				holder.school_tv.setText(schoolName);
				// When the school name is shown, any drawable around the time text is removed.
				holder.time_text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
		}

		dynamicCommonUtil.setFollowView(holder.follow_tv, homeAttention.getIffollow(), homeAttention.getPfid());
		dynamicCommonUtil.getFollowUser(holder.follow_tv, homeAttention);
	}

	/**
	 * Sizes the picture to a third of the display width plus 20dp, at a 4:3 ratio. On a 1080px
	 * display at density 3: 360 + 60 gives a width of 420 and a height of 315.
	 */
	private void setPicView(final Context context, OneViewHolder holder, final List<Picmlist> picList) {
		int width = 0;
		int height = 0;
		int reqWidth = Tools.getDisplayWidth(context) / 3;
		width = reqWidth + Tools.dip2px(context, 20);
		height = width * 3 / 4;
		ViewGroup.LayoutParams layoutParams = holder.pic_iv.getLayoutParams();
		// dip2px is applied twice, so at density 3 the inner call turns 2 into 6 and the outer
		// call turns 6 into 18, giving 402px.
		layoutParams.width = width - Tools.dip2px(context, Tools.dip2px(context, 2));
		layoutParams.height = height;
		holder.pic_iv.setLayoutParams(layoutParams);

		// The image view's own mWidth and mHeight mirror the layout params just set.
		holder.pic_iv.mWidth = width - Tools.dip2px(context, Tools.dip2px(context, 2));
		holder.pic_iv.mHeight = height;

		// Reads element 0 of the "pic" list without checking its size.
		Picmlist pic = picList.get(0);
		String imgUrl = pic.getImgurl();
		if (!StringUtil.isEmpty(imgUrl) && !imgUrl.equals("/upload/null") && !imgUrl.equals("/upload/")) {
			ImageLoaderUtil.getInstance().displayImage(context, ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgUrl, width, 400), holder.pic_iv,
					ImageLoaderUtil.getInstance().getSmallOptions());
		} else {
			holder.pic_iv.setImageResource(R.drawable.default_image_bg);
		}
		// A tap always opens the gallery at the first picture.
		holder.pic_iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openImageGalleryView(context, 0, picList);
			}
		});
	}

	/**
	 * Converts each attachment into a GalleryImage holding the URL from the one-argument sizing
	 * call and its tag list, then starts the gallery activity.
	 */
	private void openImageGalleryView(Context context, int index, List<Picmlist> list) {
		List<GalleryImage> galleryList = new ArrayList<GalleryImage>();
		for (int i = 0; i < list.size(); i++) {
			Picmlist pList = list.get(i);
			String imgUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(pList.getImgurl());
			GalleryImage gImage = new GalleryImage();
			gImage.setUrl(imgUrl);
			gImage.setTaglist(pList.getTaglisttemp());
			galleryList.add(gImage);
		}
		try {
			Intent intent = new Intent(context, ProductImageGalleryActivity.class);
			// The extra carries index + 1, so the first picture is sent as 1.
			intent.putExtra("index", index + 1);
			intent.putExtra("imglist", (Serializable) galleryList);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The strip is first hidden and its count reset to "0" so a recycled row keeps nothing from an
	 * earlier post. It is shown again only for a non-empty list, and then displays the list size.
	 */
	private void setFiles(OneViewHolder holder, String pkId, final ArrayList<Picmlist> fileList) {
		holder.dynamic_file_ll.setVisibility(View.GONE);
		holder.file_count_tv.setText(context.getString(R.string.file_count_text, "0"));
		if (null != fileList) {
			if (fileList.size() > 0) {
				holder.dynamic_file_ll.setVisibility(View.VISIBLE);
				holder.file_count_tv.setText(context.getString(R.string.file_count_text, String.valueOf(fileList.size())));
				// The tap reports the post's pkid together with the full file list.
				holder.look_file_tv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (null != onDynamicActionListener) {
							onDynamicActionListener.onLookMoreFileClick(pkId, fileList);
						}
					}
				});
			}
		}
	}
}
