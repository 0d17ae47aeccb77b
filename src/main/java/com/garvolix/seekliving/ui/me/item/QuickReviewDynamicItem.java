/*
 * Renders one review post as a list row. getView inflates a row or reuses a recycled one, and
 * caches its child views in a ViewHolder stored as the row's tag. It then fills the row from the
 * HomeAttention given through setHomeAttention, which must be called before getView. The header,
 * pictures, files, body text and labels are each filled by helpers that share the context and
 * dynamicCommonUtil fields, which getView assigns first. Taps on the avatar, address, like,
 * comment, more, topic and file controls go to the optional OnDynamicActionListener; tapping the
 * body opens the detail screen and a long press opens a copy popup.
 */
package com.garvolix.seekliving.ui.me.item;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.dynamic.DynamicCommonUtil;
import com.garvolix.seekliving.ui.dynamic.DynamicCopyUtil;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;
import com.garvolix.seekliving.ui.me.adapter.TeacherQuickReviewAdapter;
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

public class QuickReviewDynamicItem extends BaseAdapterItem {
	/**
	 * Stored by each getView call and read later by the helpers and click handlers, including
	 * setFiles and the topic spans.
	 */
	private Context context;
	/**
	 * The post shown by this item; getView reads it with no null check, so it must be set first.
	 */
	private HomeAttention homeAttention;
	private DynamicCommonUtil dynamicCommonUtil;
	/**
	 * Optional: every handler checks it for null, so without a listener only the body tap and long
	 * press do anything.
	 */
	private TeacherQuickReviewAdapter.OnDynamicActionListener onDynamicActionListener;

	public void setOnDynamicActionListener(TeacherQuickReviewAdapter.OnDynamicActionListener onDynamicActionListener) {
		this.onDynamicActionListener = onDynamicActionListener;
	}

	public void setHomeAttention(HomeAttention homeAttention) {
		this.homeAttention = homeAttention;
	}

	public HomeAttention getHomeAttention() {
		return homeAttention;
	}

	@Override
	public View getView(final Context context, final int index, View convertView, ViewGroup parent) {
		this.context = context;
		ViewHolder holder;
		// A new row is inflated and its views looked up once; a recycled row returns the holder
		// stored in its tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_item_quick_review_dynamic, parent, false);
			holder = new ViewHolder();
			holder.user_img = (CircleImageView) convertView.findViewById(R.id.user_img);
			holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
			holder.time_text = (TextView) convertView.findViewById(R.id.time_text);
			holder.totop_tv = (TextView) convertView
					.findViewById(R.id.totop_tv);
			holder.look_tv = (TextView) convertView.findViewById(R.id.look_tv);
			holder.school_tv = (TextView) convertView
					.findViewById(R.id.school_tv);
			holder.follow_tv = (TextView) convertView
					.findViewById(R.id.follow_tv);
			holder.content = (TextView) convertView
					.findViewById(R.id.content);
			holder.picture_content_hsv = (HorizontalScrollView) convertView.findViewById(R.id.picture_content_hsv);
			holder.picture_content_ll = (LinearLayout) convertView
					.findViewById(R.id.picture_content_ll);
			holder.local_text = (TextView) convertView
					.findViewById(R.id.local_text);

			holder.tv_comment_action = (TextView) convertView.findViewById(R.id.tv_comment_action);
			holder.tv_more_action = (TextView) convertView.findViewById(R.id.tv_more_action);
			holder.dynamic_file_ll = (LinearLayout) convertView
					.findViewById(R.id.dynamic_file_ll);
			holder.file_count_tv = (TextView) convertView
					.findViewById(R.id.file_count_tv);
			holder.look_file_tv = (TextView) convertView
					.findViewById(R.id.look_file_tv);
			holder.dyanmic_lable_flow = (FlowLayout) convertView.findViewById(R.id.dyanmic_lable_flow);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A fresh helper bound to the current context is made on every call, and it must exist
		// before setHeadView and setPicNew run, because both use it.
		dynamicCommonUtil = new DynamicCommonUtil(context);
		setHeadView(holder, homeAttention);
		String dtaddress = homeAttention.getPosition();
		// A null or empty position hides the address row, so a recycled row never keeps the
		// previous post's address.
		if (dtaddress != null && !dtaddress.equals("")) {
			holder.local_text.setVisibility(View.VISIBLE);
			holder.local_text.setText(dtaddress);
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

		//获取图片和文件的列表
		HashMap<String, ArrayList<Picmlist>> fileAndPicMap = StringUtil.filterDynamicList(homeAttention.getPicmlist());

		// Pictures go into the horizontal strip; when the "pic" list is missing or empty the strip
		// is hidden.
		ArrayList<Picmlist> dynamicPicList = fileAndPicMap.get("pic");
		if (dynamicPicList != null && dynamicPicList.size() > 0) {
			setPicNew(dynamicPicList, holder);
		} else {
			holder.picture_content_hsv.setVisibility(View.GONE);
		}
		//文件
		ArrayList<Picmlist> dynamicFileList = fileAndPicMap.get("file");
		// Called even when the "file" list is null, so that setFiles can reset the file row.
		setFiles(holder, homeAttention.getPkid(), dynamicFileList);
		//标题
		String headTitle = "";
		String headTitleName = "";

		// Finds the metadata entry whose physical name is "title"; if several match, the last one
		// wins, and its form name plus ":" becomes the label.
		FormMataData formData = homeAttention.getFormdata();
		if (formData != null) {
			List<FormMetaProperty> metadataList = formData.getMetadata();
			if (metadataList != null && metadataList.size() > 0) {
				for (int i = 0; i < metadataList.size(); i++) {
					FormMetaProperty metaIterm = metadataList.get(i);
					String formPhysicsName = metaIterm.getFormPhysicsName();
					if (!StringUtil.isEmpty(formPhysicsName)) {
						if (formPhysicsName.equals("title")) {
							headTitle = metaIterm.getSigleValue();
							headTitleName = metaIterm.getFormName() + ":";
						}
					}
				}
			}
		}
		holder.content.setMaxLines(3);
		String content = homeAttention.getTitle();
		if (content != null && !content.equals("")) {
			holder.content.setVisibility(View.VISIBLE);
			// The title is styled only when the body starts with label plus title. For example,
			// label "Subject:", title "Trip" and body "Subject:Trip notes" give the main text
			// "Trip notes" with "Trip" styled. replace strips every occurrence of the label, not
			// just the first.
			if (!StringUtil.isEmpty(headTitleName + headTitle) && content.indexOf(headTitleName + headTitle) == 0) {
				String mainContent = content.replace(headTitleName, "");
				String titleContent = headTitle;
				if (!StringUtil.isEmpty(headTitle)) {
					titleContent = StringUtil.emojiDealWith(holder.content, headTitle);
				}
				mainContent = StringUtil.emojiDealWith(holder.content, mainContent);
				SpannableString ss = new SpannableString(mainContent);
				// The span covers characters 0 to the processed title's length, which is the title
				// now at the front of the main text.
				ss.setSpan(new TextAppearanceSpan(context, R.style.post_title_style), 0, titleContent.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				//设置标题的颜色的字体
				getContentOpeator(context, ss, holder.content);
			} else {
				// Any other body is shown whole, without a title span.
				content = StringUtil.emojiDealWith(holder.content, content);
				SpannableString ss = new SpannableString(content);
				getContentOpeator(context, ss, holder.content);
			}
		} else {
			holder.content.setVisibility(View.GONE);
		}
		holder.look_tv.setVisibility(View.VISIBLE);
		final String islike = homeAttention.getIslike();
		//刚开始根据是否被浏览操作来显示UI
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
		holder.look_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks the value captured at bind time, so a post already marked "1" never
				// triggers onLikeClick.
				if (!islike.equals("1")) {
					if (onDynamicActionListener != null) {
						onDynamicActionListener.onLikeClick(homeAttention, index);
					}
				}
			}
		});
		String dicussnum = homeAttention.getDicussnum();
		// A missing count is shown as "0".
		if (!StringUtil.isEmpty(dicussnum)) {
			holder.tv_comment_action.setText(dicussnum);
		} else {
			holder.tv_comment_action.setText("0");
		}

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

		//设置标签
		dynamicCommonUtil.getLableShow(holder.dyanmic_lable_flow, homeAttention);
		return convertView;
	}

	//设置内容文本，话题可点击，点击打开详情，长按复制
	private void getContentOpeator(final Context ctx, SpannableString content, final TextView tv) {
		// Matches topic markers in the text using the shared topicPattern.
		final Matcher value = StringUtil.topicPattern.matcher(content);
		// The first find only checks whether any topic exists, so that LinkMovementMethod can be
		// installed to make the click spans respond. reset rewinds the matcher; without it the
		// loop below would skip the first topic.
		if (value.find()) {
			tv.setMovementMethod(LinkMovementMethod.getInstance());
			value.reset();
		}

		while (value.find()) {
			final String key = value.group();
			// Each non-empty match gets a click span. The callback passes the match without its
			// first and last characters, so a six-character match yields its middle four.
			if (!"".equals(key)) {
				int start = value.start();
				int end = value.end();
				content.setSpan(new TextViewClickSpan(context) {
					@Override
					public void onClick(View v) {
						if (onDynamicActionListener != null) {
							onDynamicActionListener.onTopicNameClick(key.substring(1, key.length() - 1));
						}
					}
				}, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		// SPANNABLE keeps the spans. WebHtmlTextOperator then works on the text already set.
		tv.setText(content, TextView.BufferType.SPANNABLE);
		DynamicParentOperator.WebHtmlTextOperator(context, tv);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the text opens the detail screen for this item's post.
				DynamicDetailsActivity.Start(context,homeAttention,false);
			}
		});
		/**
		 * 设置长按事件
		 */
		tv.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Highlights the text and shows the copy popup anchored on the pressed view. It
				// returns true to consume the press, or false if setting up the popup throws.
				try {
					tv.setBackgroundResource(R.color.gray_line_color);
					DynamicCopyUtil copyUntil = new DynamicCopyUtil(context, tv);
					copyUntil.initPopupWindow();
					copyUntil.showCopyListWindow(v);
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}

				return true;
			}
		});

	}

	private void setHeadView(ViewHolder holder, HomeAttention homeAttention) {
		String headImg = homeAttention.getHeadimg();
		String name = homeAttention.getPfname();
		final String pfid = homeAttention.getPfid();
		// The avatar loads only for a non-empty path that is neither "/upload/null" nor
		// "/upload/", with the image URL sized to 50dp in pixels; any other path shows the default
		// head.
		if (!StringUtil.isEmpty(headImg) && !headImg.equals("/upload/null")
				&& !headImg.equals("/upload/")) {
			ImageLoaderUtil.getInstance().displayImage(context,
					ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headImg, Tools
							.dip2px(context, 50.0f)), holder.user_img, ImageLoaderUtil
							.getInstance().getHeaderOptions());
		} else {
			holder.user_img.setImageResource(R.drawable.head_default);
		}
		holder.user_name.setText(name);
		String time = homeAttention.getPublishtime();
		// Publish time is turned into a label relative to the current date.
		if (!StringUtil.isEmpty(time)) {
			holder.time_text.setText(TimesUtils.getDateCompareCurrentDate(time));
		}

		holder.user_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDynamicActionListener != null) {
					onDynamicActionListener.onHeadImgClick(pfid);
				}
			}
		});

		// The top and school labels are hidden first; school_tv reappears only when a real-name
		// tag is found.
		holder.totop_tv.setVisibility(View.GONE);
		holder.school_tv.setVisibility(View.GONE);
		String[] tagarray = homeAttention.getTagarray();
		if (tagarray != null && tagarray.length > 0) {
			String realName = "";
			for (String str : tagarray) {
				// Tags matching schoolTag_REGEX are split on "$". One whose first part is
				// "realName" supplies the name from its second part, and the last such tag wins.
				if (StringUtil.isInputFromatCorrect(str, StringUtil.schoolTag_REGEX)) {
					String[] strArray = str.split("\\$");
					String token = strArray[0];
					if (token.equals("realName")) {
						realName = strArray[1];
					}
				}
			}
			if (!StringUtil.isEmpty(realName)) {
				holder.school_tv.setVisibility(View.VISIBLE);
				holder.school_tv.setText(realName);
				// Clears time_text's compound drawables whenever a real name is shown.
				holder.time_text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
		}

		String iffollow = homeAttention.getIffollow();
		// The follow button's look and its click handling are both delegated to the helper.
		dynamicCommonUtil.setFollowView(holder.follow_tv, iffollow, homeAttention.getPfid());
		dynamicCommonUtil.getFollowUser(holder.follow_tv, homeAttention);
	}

	private void setPicNew(final List<Picmlist> picList, ViewHolder holder) {
		holder.picture_content_hsv.setVisibility(View.VISIBLE);
		// Removes the previous post's images, since the row may be recycled.
		holder.picture_content_ll.removeAllViews();
		LinearLayout itemView = null;
		int picCount = picList.size();
		for (int i = 0; i < picCount; i++) {
			final Picmlist picItem = picList.get(i);
			//强制获取640*400的图片
			String path = picItem.getImgurl();
			// A valid path is rewritten to a 640×400 sized URL and stored as the item's small
			// path; an item with any other path keeps whatever small path it already had.
			if (!StringUtil.isEmpty(path) && !path.equals("/upload/null")
					&& !path.equals("/upload/")) {
				path = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(path, 640, 400);
				picItem.setSmallPath(path);
			}

			// The total picture count is passed along with each image.
			itemView = dynamicCommonUtil.getImageViewItem(holder.picture_content_ll, picItem.getSmallPath(), picCount);
			// Captures the loop index so a tap opens the gallery at that picture.
			final int imageIndex = i;
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dynamicCommonUtil.openImageGalleryView(imageIndex, picList);
				}
			});
			holder.picture_content_ll.addView(itemView);
		}
	}

	private void setFiles(ViewHolder holder, final String pkId, final ArrayList<Picmlist> fileList) {
		// The file row is first reset to hidden with a count of "0", so a recycled row does not
		// show another post's files.
		holder.dynamic_file_ll.setVisibility(View.GONE);
		holder.file_count_tv.setText(context.getString(R.string.file_count_text, "0"));

		if (fileList != null && fileList.size() > 0) {
			holder.dynamic_file_ll.setVisibility(View.VISIBLE);
			holder.file_count_tv.setText(context.getString(R.string.file_count_text,
					String.valueOf(fileList.size())));
			holder.look_file_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onDynamicActionListener != null) {
						onDynamicActionListener.onLookMoreFileClick(pkId, fileList);
					}
				}
			});
		}
	}

	/**
	 * Caches the looked-up child views so a recycled row skips findViewById.
	 */
	private class ViewHolder {
		CircleImageView user_img;
		TextView user_name, time_text, totop_tv, look_tv, school_tv,
				follow_tv, local_text;
		TextView content;
		HorizontalScrollView picture_content_hsv;
		LinearLayout picture_content_ll;

		TextView tv_comment_action, tv_more_action;
		LinearLayout dynamic_file_ll;
		TextView file_count_tv;
		TextView look_file_tv;
		FlowLayout dyanmic_lable_flow;
	}
}
