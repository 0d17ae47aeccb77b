/*
 * Binds one feed entry, held as a HomeAttention, into a list row that shows the author header, a
 * location, a horizontally scrolling strip of pictures, an attached-file count, body text with
 * clickable topic spans, an audit-status label, a comment count and labels. getView inflates or
 * reuses the row through a ThreeViewHolder, then fills it through setHeadView, setPicView,
 * setFiles, getContentOpeator and getLookOpeator, each writing only into the holder. Most taps are
 * forwarded to the OnDynamicActionListener when one is set, while taps on the body text or a
 * picture start an activity directly. The bound entry, context and DynamicCommonUtil live in
 * fields, so setHomeAttention must be called before getView.
 */
package com.garvolix.seekliving.ui.me.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.GalleryImage;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.product.ProductImageGalleryActivity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.dynamic.DynamicCommonUtil;
import com.garvolix.seekliving.ui.dynamic.DynamicCopyUtil;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;
import com.garvolix.seekliving.ui.me.adapter.ImageAdapter;
import com.garvolix.seekliving.ui.me.adapter.ReadTaskDetailDynamicAdapter.OnDynamicActionListener;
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
 * 三张图片的ITEM
 */
public class ReadTaskDetailThreePictureItem extends BaseAdapterItem {

	/**
	 * Reassigned at the start of every getView call. setHeadView, setFiles and getLookOpeator read
	 * this field rather than a parameter, so it must be set before they run.
	 */
	private Context context;
	/**
	 * getView dereferences this without a null check. The anonymous click handlers created in
	 * getView and getContentOpeator read the field when the tap happens, not when the row was
	 * bound.
	 */
	private HomeAttention homeAttention;
	/**
	 * Recreated on each getView call. It must exist before setHeadView runs, because that method
	 * calls setFollowView and getFollowUser on it.
	 */
	private DynamicCommonUtil dynamicCommonUtil;
	/**
	 * May stay null. Each forwarding handler checks it first, so with no listener those taps do
	 * nothing.
	 */
	private OnDynamicActionListener onDynamicActionListener;
	
	public void setOnDynamicActionListener(
			OnDynamicActionListener onDynamicActionListener) {
		this.onDynamicActionListener = onDynamicActionListener;
	}

	public void setHomeAttention(HomeAttention homeAttention) {
		this.homeAttention = homeAttention;
	}
	
	public HomeAttention getHomeAttention() {
		return homeAttention;
	}

	@Override
	public View getView(final Context context, int position, View convertView,
			ViewGroup parent) {
		// Stored first because the helper methods called below take their colors, strings and
		// dimensions from this field.
		this.context = context;
		View view = null;
		ThreeViewHolder holder = null;
		// With no recycled view, the row is inflated without attaching it to the parent, its
		// children are looked up once, and the holder is stored as the view tag. A recycled view
		// hands its holder back through getTag instead.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.layout_item_three_picture, parent, false);
			holder = new ThreeViewHolder();
			holder.user_img = (CircleImageView) view.findViewById(R.id.user_img);
			holder.user_name = (TextView) view.findViewById(R.id.user_name);
			holder.time_text = (TextView) view.findViewById(R.id.time_text);
			holder.totop_tv = (TextView) view.findViewById(R.id.totop_tv);
			holder.look_tv = (TextView) view.findViewById(R.id.look_tv);
			holder.school_tv = (TextView) view.findViewById(R.id.school_tv);
			holder.follow_tv = (TextView) view.findViewById(R.id.follow_tv);
			holder.content = (TextView) view.findViewById(R.id.content);
			holder.picture_hsv = (HorizontalScrollView) view.findViewById(R.id.picture_hsv);
			holder.picture_gv = (GridView) view.findViewById(R.id.picture_gv);
			holder.local_text = (TextView) view.findViewById(R.id.local_text);
			holder.tv_comment_action = (TextView) view.findViewById(R.id.tv_comment_action);
			holder.tv_more_action = (TextView) view.findViewById(R.id.tv_more_action);
			holder.dynamic_file_ll = (LinearLayout) view.findViewById(R.id.dynamic_file_ll);
			holder.file_count_tv = (TextView) view.findViewById(R.id.file_count_tv);
			holder.look_file_tv = (TextView) view.findViewById(R.id.look_file_tv);
			holder.dyanmic_lable_flow = (FlowLayout) view.findViewById(R.id.dyanmic_lable_flow);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ThreeViewHolder) view.getTag();
		}
		// Must come before setHeadView, which uses it for the follow button.
		dynamicCommonUtil = new DynamicCommonUtil(context);
		setHeadView(holder, homeAttention);
		// 位置
		String position_value = homeAttention.getPosition();
		// A null or empty position hides the location. The map listener is attached only when the
		// location is shown.
		if (position_value == null || position_value.equals("")) {
			holder.local_text.setVisibility(View.GONE);
		} else {
			holder.local_text.setVisibility(View.VISIBLE);
			holder.local_text.setText(position_value);
			holder.local_text.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (onDynamicActionListener != null) {
						onDynamicActionListener.onAddressClickShowMap(homeAttention);
					}
				}
			});
		}

		// 图片
		HashMap<String, ArrayList<Picmlist>> fileMap = StringUtil.filterDynamicList(homeAttention.getPicmlist());
		// filterDynamicList splits the attachments into "pic" and "file" lists. A missing key
		// yields null, which both this check and setFiles accept.
		ArrayList<Picmlist> picList = fileMap.get("pic");
		if (picList != null && picList.size() > 0) {
			setPicView(context, holder, picList);
			holder.picture_hsv.setVisibility(View.VISIBLE);
		} else {
			holder.picture_hsv.setVisibility(View.GONE);
		}

		// 文档
		setFiles(holder, homeAttention.getPkid(), fileMap.get("file"));

		// These defaults stand when no form data is present. formarId "0" leads getLookOpeator
		// into its pending-audit branch.
		String formarId = "0";
		String formValue = "";
		String pfprofileId = "";
		String dynamicTitle = "";
		String formName = "";
		String[] value_set = null;
		String[] arrayValue = null;
		
		FormMataData formdata = homeAttention.getFormdata();
		if (formdata != null) {
			// Any exception while reading the metadata is printed and swallowed, leaving whatever
			// values were assigned before it.
			try {
				List<FormMetaProperty> metadata = formdata.getMetadata();
				if (metadata != null && metadata.size() > 0) {
					// title and originPfId are picked up only from properties before or at the
					// first "ba" property, because the break stops the scan there. For example,
					// with [title, ba, originPfId] the originator id is never read and pfprofileId
					// stays empty.
					for (int j = 0; j < metadata.size(); j++) {
						FormMetaProperty formMetaProperty = metadata.get(j);
						String formSubType = formMetaProperty.getFormSubType();
						String formPhysicsName = formMetaProperty.getFormPhysicsName();
						if (!StringUtil.isEmpty(formPhysicsName)) {
							if (formPhysicsName.equals("title")) {
								dynamicTitle = formMetaProperty.getSigleValue();
								formName = formMetaProperty.getFormName() + ":";
							} else if (formPhysicsName.equals("originPfId")) {
								pfprofileId = formMetaProperty.getSigleValue(); //原创的人员id
							}
						}
						if (!StringUtil.isEmpty(formSubType)) {
							if ("ba".equals(formSubType)) {
								formarId = formMetaProperty.getSigleValue();
								formValue = formMetaProperty.getFormName();
								value_set = formMetaProperty.getValue_set();
								arrayValue = formMetaProperty.getArrayValue();
								break;
							} 
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// 内容
		holder.content.setMaxLines(3);
		String content = homeAttention.getTitle();
		if (content == null || content.equals("")) {
			holder.content.setVisibility(View.GONE);
		} else {
			holder.content.setVisibility(View.VISIBLE);
			// If the body starts with formName followed by dynamicTitle, the "name:" label is
			// stripped and the leading title is styled. For example, formName "Title:",
			// dynamicTitle "Trip" and content "Title:Trip notes" give "Trip notes" with the
			// post_title_style span over characters 0 to 4.
			if (!StringUtil.isEmpty(formName + dynamicTitle)) {
				if (content.indexOf(formName + dynamicTitle) == 0) {
					// replace removes every occurrence of formName, not only the leading one.
					content = content.replace(formName, "");
					if (!StringUtil.isEmpty(dynamicTitle)) {
						// The title goes through the same emoji processing as the content before
						// its length sets the end of the span.
						dynamicTitle = StringUtil.emojiDealWith(holder.content, dynamicTitle);
					}
					content = StringUtil.emojiDealWith(holder.content, content);
					SpannableString name = new SpannableString(content);
					name.setSpan(new TextAppearanceSpan(context,
							R.style.post_title_style), 0, dynamicTitle.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					getContentOpeator(context, name, holder.content);
				} else {
					content = StringUtil.emojiDealWith(holder.content, content);
					SpannableString name = new SpannableString(content);
					getContentOpeator(context, name, holder.content);
				}
			} else {
				content = StringUtil.emojiDealWith(holder.content, content);
				SpannableString name = new SpannableString(content);
				getContentOpeator(context, name, holder.content);
			}
		}
		
		//是否展示审批状态
		boolean isGoneAudit = PreferenceConfig.getInstance(context).getPfprofileId().equals(pfprofileId);
		// isGoneAudit is true when the logged-in user's stored profile id equals the entry's
		// originPfId. Only then can the pending audit label be tapped.
		getLookOpeator(holder, isGoneAudit, formarId, formValue,
				value_set, arrayValue, homeAttention);
		
		//评论数
		String dicussnum = homeAttention.getDicussnum();
		// A missing or empty count shows "0".
		if (!StringUtil.isEmpty(dicussnum)) {
			holder.tv_comment_action.setText(dicussnum);
		} else {
			holder.tv_comment_action.setText("0");
		}
		holder.tv_comment_action.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onDynamicActionListener != null) {
					onDynamicActionListener.onAddComment(homeAttention);
				}
			}
		});
		holder.tv_more_action.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onDynamicActionListener != null) {
					onDynamicActionListener.onMoreClick(homeAttention);
				}
			}
		});
		
		// Fills the label flow last, from the same entry.
		dynamicCommonUtil.getLableShow(holder.dyanmic_lable_flow, homeAttention);
		return view;
	}

	/**
	 * Shows formValue as the status label. States 1 and 2 share a plain, non-clickable style.
	 * State 0 shows a brown, pressable label to the originating user, and everyone else gets the
	 * publish_audit_ing text in the plain style.
	 */
	private void getLookOpeator(final ThreeViewHolder viewHolder, final boolean isGoneLook,
			final String formarId, String formValue, final String[] value_set,
			final String[] arrayValue, final HomeAttention homeAttention) {
		viewHolder.look_tv.setVisibility(View.VISIBLE);
		// formarId stays "0" unless a "ba" form property supplies it; an empty or non-numeric
		// value from that property is treated as an unknown state. Values
		// other than 0, 1 and 2 fall through the switch and keep the background, color and
		// clickability left by the previous row bound to this recycled view.
		int parsedSate;
		try {
			parsedSate = Integer.parseInt(formarId);
		} catch (NumberFormatException e) {
			parsedSate = -1;
		}
		// A final copy lets the anonymous listener capture the parsed state.
		final int auditSate = parsedSate;
		viewHolder.look_tv.setText(formValue);
		switch (auditSate) {
		case 1:
			viewHolder.look_tv.setBackgroundResource(R.drawable.circle_normal_bg);
			viewHolder.look_tv.setTextColor(context.getResources().getColor(R.color.app_black9_content_color));
			viewHolder.look_tv.setClickable(false);
			break;
		case 2:
			viewHolder.look_tv.setBackgroundResource(R.drawable.circle_normal_bg);
			viewHolder.look_tv.setTextColor(context.getResources().getColor(R.color.app_black9_content_color));
			viewHolder.look_tv.setClickable(false);
			break;
		case 0:
			if (isGoneLook) {
				viewHolder.look_tv.setBackgroundResource(R.drawable.circle_press_bg);
				viewHolder.look_tv.setClickable(true);
				viewHolder.look_tv.setTextColor(context.getResources().getColor(R.color.app_text_brown_color));
			} else {
				viewHolder.look_tv.setBackgroundResource(R.drawable.circle_normal_bg);
				viewHolder.look_tv.setClickable(false);
				viewHolder.look_tv.setText(R.string.publish_audit_ing);
				viewHolder.look_tv.setTextColor(context.getResources().getColor(R.color.app_black9_content_color));
			}
			break;
		}
		viewHolder.look_tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is attached in every state, but it acts only for state 0 viewed by
				// the originator. In every other case a tap is ignored.
				if (onDynamicActionListener != null && auditSate == 0 && isGoneLook) {
					// Disabling the label before the callback stops repeated taps on this row. The
					// next bind in state 0 for the originator makes it clickable again.
					viewHolder.look_tv.setClickable(false);
					onDynamicActionListener.onAuditOpeatorClick(value_set, arrayValue, homeAttention);
				}
			}
		});
	}
	
	/**
	 * Marks every topicPattern match in the text as a clickable span, then installs the text along
	 * with tap (details) and long-press (copy) handlers.
	 */
	private void getContentOpeator(final Context context,
			final SpannableString spanText, final TextView contentText) {
		Matcher matcher = StringUtil.topicPattern.matcher(spanText);
		// LinkMovementMethod is needed for the spans to receive taps, and it is installed only
		// when at least one topic is present.
		if (matcher.find()) {
			// 可滑动
			contentText.setMovementMethod(LinkMovementMethod.getInstance());
			// The probe find above moved past the first match. Without this reset, the loop would
			// skip the first topic.
			matcher.reset();
		}

		while (matcher.find()) {
			final String key = matcher.group();
			if (!"".equals(key)) {
				int start = matcher.start();
				int end = matcher.end();
				TextViewClickSpan clickSpan = new TextViewClickSpan(context) {
					@Override
					public void onClick(View widget) {
						if (onDynamicActionListener != null) {
							// Reports the match with its first and last characters removed, e.g.
							// the delimiters around the topic name.
							onDynamicActionListener.onTopicNameClick(key.substring(1,key.length() - 1));
						}
					}
				};
				spanText.setSpan(clickSpan, start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		// Set as SPANNABLE so the click and style spans stay attached to the text.
		contentText.setText(spanText, BufferType.SPANNABLE);
		DynamicParentOperator.WebHtmlTextOperator(context, contentText);
		// A tap outside a topic span opens the details screen for the currently bound entry.
		contentText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DynamicDetailsActivity.Start(context, homeAttention, false);
			}
		});
		
		// A long press highlights the text and opens the copy popup, returning true so no click
		// follows. If that fails, the error is printed and false is returned.
		contentText.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				try {
					v.setBackgroundResource(R.color.gray_line_color);
					DynamicCopyUtil copyUtil = new DynamicCopyUtil(context, (TextView)v);
					copyUtil.initPopupWindow();
					copyUtil.showCopyListWindow(v);
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
		});
	}

	/**
	 * Fills the avatar, name, time, realName tag and follow button from the entry.
	 */
	private void setHeadView(ThreeViewHolder holder, HomeAttention homeAttention) {
		// 设置头像
		String headimg = homeAttention.getHeadimg();
		final String pfname = homeAttention.getPfname();
		final String pfid = homeAttention.getPfid();
		// Empty paths, and upload paths with no file name, fall back to the default avatar. Any
		// other path is loaded at a size of 50dp converted to pixels.
		if (StringUtil.isEmpty(headimg) || headimg.equals("/upload/null")
				|| headimg.equals("/upload/")) {
			holder.user_img.setImageResource(R.drawable.head_default);
		} else {
			ImageLoaderUtil.getInstance().displayImage(
					context,
					ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(
							headimg, Tools.dip2px(context, 50)),
					holder.user_img,
					ImageLoaderUtil.getInstance().getHeaderOptions());
		}
		holder.user_name.setText(pfname);

		String publishtime = homeAttention.getPublishtime();
		if (!StringUtil.isEmpty(publishtime)) {
			// The raw publish time is turned into a display string relative to the current date.
			String currentDate = TimesUtils.getDateCompareCurrentDate(publishtime);
			holder.time_text.setText(currentDate);
		} 
		holder.user_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onDynamicActionListener != null) {
					onDynamicActionListener.onHeadImgClick(pfid);
				}
			}
		});
		
		// Both views are hidden on every bind so a recycled row drops the previous entry's state.
		// school_tv reappears only if a realName tag is found.
		holder.totop_tv.setVisibility(View.GONE);	// 没有置顶
		holder.school_tv.setVisibility(View.GONE);
		String[] tagarray = homeAttention.getTagarray();
		if (tagarray != null && tagarray.length > 0) {
			String schoolName = "";
			// Each tag that matches schoolTag_REGEX is split on '$'. A tag like "realName$X" sets
			// the text to "X", and a later matching tag overrides an earlier one.
			for (int j = 0; j < tagarray.length; j++) {
				String lableInfo = tagarray[j];
				if (StringUtil.isInputFromatCorrect(lableInfo,
						StringUtil.schoolTag_REGEX)) {
					String[] split = lableInfo.split("\\$");
					if (split[0].equals("realName")) {
						// 姓名
						schoolName = split[1];
					}
				}
			}
			if (!StringUtil.isEmpty(schoolName)) {
				holder.school_tv.setVisibility(View.VISIBLE);
				holder.school_tv.setText(schoolName);
				// While the name tag is shown, any compound drawables on the time text are
				// removed.
				holder.time_text.setCompoundDrawablesWithIntrinsicBounds(null, null,
						null, null);
			}
		}
		dynamicCommonUtil.setFollowView(holder.follow_tv, homeAttention.getIffollow(), homeAttention.getPfid());
		dynamicCommonUtil.getFollowUser(holder.follow_tv, homeAttention);
	}

	/**
	 * Lays out the pictures as a single-row grid, one column per picture, inside the horizontal
	 * scroller. The column width is a third of the screen width minus 26dp, and the height is
	 * three quarters of that. For example, a 1080px screen at density 3 gives (1080 − 78) / 3 =
	 * 334px columns that are 250px tall, and four pictures make a 1336px grid that scrolls.
	 */
	private void setPicView(final Context context, ThreeViewHolder holder,
			final List<Picmlist> picList) {
		int size = picList.size();
		// A transparent selector removes the grid's press highlight.
		holder.picture_gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		int displayWidth = Tools.getDisplayWidth(context) - Tools.dip2px(context, 26);
		int width = displayWidth / 3;
		int height = width * 3/4;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width * size, height);
		holder.picture_gv.setLayoutParams(lp);
		holder.picture_gv.setColumnWidth(width);
		holder.picture_gv.setHorizontalSpacing(Tools.dip2px(context,2));
		holder.picture_gv.setStretchMode(GridView.NO_STRETCH);
		// Matching the column count to the picture count keeps every image on one row.
		holder.picture_gv.setNumColumns(size);
		ImageAdapter imageAdapter = new ImageAdapter(context);
		imageAdapter.addModels(picList);
		holder.picture_gv.setAdapter(imageAdapter);
		holder.picture_gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parentView, View itemView, int itemPosition,
					long itemId) {
				openImageGalleryView(context, itemPosition, picList);
			}
		});
	}

	/**
	 * Converts each picture to a GalleryImage carrying its sized URL and tags, then opens the
	 * gallery. The index is sent one-based, so tapping the first picture sends 1. Any exception is
	 * printed, and the gallery is not opened.
	 */
	private void openImageGalleryView(Context context, int index,List<Picmlist> picturelist) {
		try {
			List<GalleryImage> imglist = new ArrayList<GalleryImage>();
			for (int i = 0; i < picturelist.size(); i++) {
				Picmlist picmlistImpl = picturelist.get(i);
				String imgurl = picmlistImpl.getImgurl();
				imgurl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgurl);
				GalleryImage galleryImage = new GalleryImage();
				galleryImage.setUrl(imgurl);
				galleryImage.setTaglist(picmlistImpl.getTaglisttemp());
				imglist.add(galleryImage);
			}
			Intent intent = new Intent(context, ProductImageGalleryActivity.class);
			intent.putExtra("index", index + 1);
			// The list is an ArrayList, which implements Serializable, so the Serializable
			// putExtra overload can take it.
			intent.putExtra("imglist", (Serializable) imglist);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Resets the file area to hidden with a count of "0" on every bind, so a recycled row never
	 * keeps another entry's files. It is shown only for a non-empty list, for example with "3" for
	 * three files.
	 */
	private void setFiles(ThreeViewHolder holder, final String pkid, final ArrayList<Picmlist> fileList) {
		holder.dynamic_file_ll.setVisibility(View.GONE);
		holder.file_count_tv.setText(context.getString(R.string.file_count_text,"0"));
		if (fileList != null && fileList.size() > 0) {
			holder.dynamic_file_ll.setVisibility(View.VISIBLE);
			holder.file_count_tv.setText(context.getString(R.string.file_count_text,String.valueOf(fileList.size())));
			holder.look_file_tv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (onDynamicActionListener != null) {
						onDynamicActionListener.onLookMoreFileClick(pkid, fileList);
					}
				}
			});
		}
	}

	/**
	 * Caches the child views looked up once at inflation. It is stored as the row's tag so
	 * recycled rows skip findViewById.
	 */
	private class ThreeViewHolder {
		CircleImageView user_img;
		TextView user_name;
		TextView time_text;
		TextView totop_tv;
		TextView look_tv;
		TextView school_tv;
		TextView follow_tv;
		TextView content;
		HorizontalScrollView picture_hsv;
		GridView picture_gv;
		TextView local_text;
		TextView tv_comment_action;
		TextView tv_more_action;
		LinearLayout dynamic_file_ll;
		TextView file_count_tv;
		TextView look_file_tv;
		FlowLayout dyanmic_lable_flow;
	}
}
