/*
 * Builds one list row for a single HomeAttention post that carries one picture. getView inflates
 * or reuses the row, caching its views in OneViewHolder. It then fills the header, location, body
 * text, action buttons, the single image, the file strip and the label flow, reading each from the
 * shared homeAttention field. Most taps are forwarded to onDynamicActionListener when one is set;
 * tapping the body text opens the details screen instead. setHomeAttention must be called before
 * getView, which dereferences it and also sets the context field that setHeadView and setFiles
 * read.
 */
package com.garvolix.seekliving.ui.me.item;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.garvolix.seekliving.ui.me.adapter.ReadTaskDynamicAdapter;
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
 * Row item whose state is reset on every getView call, because the adapter may hand back a
 * recycled convertView that still shows another post.
 */
public class ReadTaskOnePictureItem extends BaseAdapterItem {

	/**
	 * Assigned at the start of each getView; setHeadView and setFiles read this field instead of
	 * taking a parameter, so they only work after getView has set it.
	 */
	private Context context;
	/**
	 * Optional; every forwarding click handler checks for null, so taps do nothing until a
	 * listener is set.
	 */
	private ReadTaskDynamicAdapter.OnDynamicActionListener onDynamicActionListener;

	private HomeAttention homeAttention;
	private DynamicCommonUtil dynamicCommonUtil;

	public void setOnDynamicActionListener(
			ReadTaskDynamicAdapter.OnDynamicActionListener onDynamicActionListener) {
		this.onDynamicActionListener = onDynamicActionListener;
	}

	public void setHomeAttention(HomeAttention homeAttention) {
		this.homeAttention = homeAttention;
	}

	public HomeAttention getHomeAttention() {
		return homeAttention;
	}

	@Override
	public View getView(final Context context, int itemPosition, View convertView,
			ViewGroup parent) {
		this.context = context;

		// The holder is created and stored as the view tag only on first inflation; reused views
		// get it back from getTag, so findViewById runs once per physical row.
		final OneViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_item_one_picture, parent, false);
			holder = new OneViewHolder();
			holder.user_img = (CircleImageView) convertView
					.findViewById(R.id.user_img);
			holder.user_name = (TextView) convertView
					.findViewById(R.id.user_name);
			holder.time_text = (TextView) convertView
					.findViewById(R.id.time_text);

			holder.totop_tv = (TextView) convertView
					.findViewById(R.id.totop_tv);
			holder.look_tv = (TextView) convertView
					.findViewById(R.id.look_tv);
			holder.school_tv = (TextView) convertView
					.findViewById(R.id.school_tv);
			holder.follow_tv = (TextView) convertView
					.findViewById(R.id.follow_tv);

			holder.content = (TextView) convertView
					.findViewById(R.id.content);
			holder.pic_iv = (STGVImageView) convertView
					.findViewById(R.id.pic_iv);
			holder.local_text = (TextView) convertView
					.findViewById(R.id.local_text);
			holder.tv_comment_action = (TextView) convertView
					.findViewById(R.id.tv_comment_action);
			holder.tv_more_action = (TextView) convertView
					.findViewById(R.id.tv_more_action);
			holder.dynamic_file_ll = (LinearLayout) convertView
					.findViewById(R.id.dynamic_file_ll);
			holder.file_count_tv = (TextView) convertView
					.findViewById(R.id.file_count_tv);
			holder.look_file_tv = (TextView) convertView
					.findViewById(R.id.look_file_tv);
			holder.dyanmic_lable_flow = (FlowLayout) convertView
					.findViewById(R.id.dyanmic_lable_flow);
			convertView.setTag(holder);
		} else {
			holder = (OneViewHolder) convertView.getTag();
		}
		// Must be created before setHeadView runs, because setHeadView calls setFollowView and
		// getFollowUser on it.
		dynamicCommonUtil = new DynamicCommonUtil(context);

		// 头像相关设置
		setHeadView(holder, homeAttention);

		final String position = homeAttention.getPosition();
		// Both branches set visibility explicitly so a recycled row never keeps the location of an
		// earlier post.
		if (position != null && !position.equals("")) {
			holder.local_text.setVisibility(View.VISIBLE);
			holder.local_text.setText(position);
			holder.local_text.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onDynamicActionListener != null) {
						onDynamicActionListener
								.onAddressClickShowMap(homeAttention);
					}
				}
			});
		} else {
			holder.local_text.setVisibility(View.GONE);
		}

		// Empty defaults mean that, without form metadata, formName + title is empty and the
		// plain-content branch below is taken.
		String title = "";
		String formName = "";
		FormMataData formdata = homeAttention.getFormdata();
		// Scans the form metadata for the entry whose physical name is "title"; if several match,
		// the last one wins. Any exception is only logged, leaving title and formName empty or
		// partly set.
		if (formdata != null) {
			try {
				List<FormMetaProperty> metadata = formdata.getMetadata();
				if (metadata != null && metadata.size() > 0) {
					for (int i = 0; i < metadata.size(); i++) {
						FormMetaProperty metaProperty = metadata.get(i);
						metaProperty.getFormSubType();
						String formPhysicsName = metaProperty
								.getFormPhysicsName();
						if (!StringUtil.isEmpty(formPhysicsName)
								&& formPhysicsName.equals("title")) {
							title = metaProperty.getSigleValue();
							// The colon is appended so formName + title matches the prefix the
							// content starts with, e.g. formName "Task:" and title "Read" give the
							// prefix "Task:Read".
							formName = metaProperty.getFormName() + ":";
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 文字内容相关设置
		SpannableString spannableString;
		// Collapses the row text to at most three lines.
		holder.content.setMaxLines(3);
		String content = homeAttention.getTitle();
		if (content != null && !content.equals("")) {
			holder.content.setVisibility(View.VISIBLE);
			// Title branch: taken only when the content begins with formName + title. For content
			// "Task:Read chapter", every "Task:" is removed, leaving "Read chapter". The title
			// style then spans the first titleString.length() characters, here the 4 characters of
			// "Read".
			if (!StringUtil.isEmpty(formName + title)
					&& content.indexOf((formName + title)) == 0) {
				String other = content.replace(formName, "");
				String titleString = title;
				if (!StringUtil.isEmpty(title)) {
					titleString = StringUtil.emojiDealWith(holder.content, title);
				}
				String otherString = StringUtil.emojiDealWith(holder.content, other);
				spannableString = new SpannableString(otherString);
				spannableString.setSpan(new TextAppearanceSpan(context,
						R.style.post_title_style), 0, titleString.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				getContentOpeator(context, spannableString, holder.content);
			} else {
				// No title prefix: the whole content, after emoji handling, gets only topic and
				// link treatment.
				String contentString = StringUtil.emojiDealWith(holder.content, content);
				spannableString = new SpannableString(contentString);
				getContentOpeator(context, spannableString, holder.content);
			}
		} else {
			holder.content.setVisibility(View.GONE);
		}

		// Reset on every bind, so the button is always shown, labelled and clickable no matter
		// what a recycled view held.
		holder.look_tv.setVisibility(View.VISIBLE);
		holder.look_tv.setText(R.string.look_task);
		holder.look_tv.setBackgroundResource(R.drawable.circle_press_bg);
		holder.look_tv.setClickable(true);
		holder.look_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDynamicActionListener != null) {
					onDynamicActionListener.onItemSubList(homeAttention);
				}
			}
		});
		// 评论数
		String commentCount = homeAttention.getDicussnum();
		// Falls back to "0" when the count is empty, so a recycled row never shows another post's
		// count.
		if (!StringUtil.isEmpty(commentCount)) {
			holder.tv_comment_action.setText(commentCount);
		} else {
			holder.tv_comment_action.setText("0");
		}
		// 评论相关操作
		holder.tv_comment_action.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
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
		//图片文档分类
		HashMap<String, ArrayList<Picmlist>> filterDynamicList = 
			StringUtil.filterDynamicList(homeAttention.getPicmlist());
		//图片数据
		ArrayList<Picmlist> picList = filterDynamicList.get("pic");
		setPicView(context, holder, picList);
		//文档数据
		ArrayList<Picmlist> fileList = filterDynamicList.get("file");
		setFiles(holder, homeAttention.getPkid(), fileList);
		
		//底部状态标识
		dynamicCommonUtil.getLableShow(holder.dyanmic_lable_flow, homeAttention);

		return convertView;
	}

	/**
	 * Highlights #topic# matches, makes them clickable, sets the text, links URLs, and attaches
	 * the tap-to-details and long-press-to-copy handlers.
	 */
	private void getContentOpeator(final Context context,
			SpannableString spannableString, final TextView textView) {
		// 匹配#话题#
		Matcher topicMatcher = StringUtil.topicPattern.matcher(spannableString);
		// 使点击的#话题#链接可跳转
		if (topicMatcher.find()) {
			// LinkMovementMethod is what lets the click spans receive taps; the matcher is then
			// reset so the loop below starts again from the first match instead of skipping it.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			topicMatcher.reset();
		}
		// #话题#变色
		while (topicMatcher.find()) {
			final String key = topicMatcher.group();
			if (!"".equals(key)) {
				int start = topicMatcher.start();
				int end = topicMatcher.end();
				// The click strips the first and last character, so tapping "#books#" reports the
				// topic "books".
				spannableString.setSpan(new TextViewClickSpan(context) {
					@Override
					public void onClick(View textview) {
						if (onDynamicActionListener != null) {
							onDynamicActionListener
									.onTopicNameClick(key.substring(1,
											key.length() - 1));
						}
					}
				}, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		// 设置内容
		textView.setText(spannableString);
		// url地址加超链接
		DynamicParentOperator.WebHtmlTextOperator(context, textView);
		// 跳转详情
		textView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DynamicDetailsActivity.Start(context, homeAttention, false);
			}
		});
		// 长按复制内容
		textView.setOnLongClickListener(new OnLongClickListener() {
			// Tints the background and shows the copy popup. Returning true consumes the long
			// press so the details click does not also fire; false is returned only if building
			// the popup throws.
			@Override
			public boolean onLongClick(View v) {
				try {
					v.setBackgroundResource(R.color.gray_line_color);
					DynamicCopyUtil copyUtil = new DynamicCopyUtil(context,
							(TextView) v);
					copyUtil.initPopupWindow();
					copyUtil.showCopyListWindow(v);
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
				return true;
			}
		});

	}

	/**
	 * Fills avatar, name, time, school tag and follow state. Uses the context field and
	 * dynamicCommonUtil, so getView must have set both first.
	 */
	private void setHeadView(OneViewHolder holder, HomeAttention attention) {
		String headImg = attention.getHeadimg();
		String pfname = attention.getPfname();
		final String pfid = attention.getPfid();
		// Empty paths and the bare "/upload/" or "/upload/null" paths fall back to the default
		// head image instead of being requested from the server.
		if (StringUtil.isEmpty(headImg) || headImg.equals("/upload/null")
				|| headImg.equals("/upload/")) {
			holder.user_img.setImageResource(R.drawable.head_default);
		} else {
			ImageLoaderUtil.getInstance().displayImage(
					context,
					ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(
							headImg,
							Tools.dip2px(context, 50.0F)),
					holder.user_img,
					ImageLoaderUtil.getInstance().getHeaderOptions());
		}
		holder.user_name.setText(pfname);
		
		String publishtime = attention.getPublishtime();
		// Time text is written only when a publish time exists.
		if (!StringUtil.isEmpty(publishtime)) {
			holder.time_text.setText(TimesUtils
					.getDateCompareCurrentDate(publishtime));
		}
		// 用户头像
		holder.user_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onDynamicActionListener != null) {
					onDynamicActionListener.onHeadImgClick(pfid);
				}
			}
		});
		// Both badges are hidden first and school_tv is shown again only if a real-name tag is
		// found below.
		holder.totop_tv.setVisibility(View.GONE);   
		holder.school_tv.setVisibility(View.GONE);
		String[] tagarray = attention.getTagarray();
		if (tagarray != null && tagarray.length > 0) {
			String repealName = "";
			for (String tag : tagarray) {
				// Only tags matching schoolTag_REGEX are split on "$". A tag whose first part is
				// "realName" supplies the second part as the school label, and the last such tag
				// wins.
				boolean inputFromatCorrect = StringUtil.isInputFromatCorrect(
						tag, StringUtil.schoolTag_REGEX);
				if (inputFromatCorrect) {
					String[] split = tag.split("\\$");
					if (split[0].equals("realName")) {
						repealName = split[1];
					}
				}
			}
			if (!StringUtil.isEmpty(repealName)) {
				holder.school_tv.setVisibility(View.VISIBLE);
				holder.school_tv.setText(repealName);
				// With a school label shown, any compound drawables on the time text are cleared.
				holder.time_text.setCompoundDrawablesWithIntrinsicBounds(null, null,
						null, null);
			}
		}
		dynamicCommonUtil.setFollowView(holder.follow_tv,
				attention.getIffollow(), attention.getPfid());
		dynamicCommonUtil.getFollowUser(holder.follow_tv, attention);
	}

	/**
	 * Sizes the image to a third of the screen width plus 20dp, at a 4:3 ratio. On a 1080-pixel
	 * screen the base is 360 plus the padding, and a width of 421 gives a height of 421 * 3 / 4 =
	 * 315 after integer division.
	 */
	private void setPicView(final Context context, OneViewHolder holder,final ArrayList<Picmlist> picList) {
		// 图片相关设置
		int width = Tools.getDisplayWidth(context)
				/ 3
				+ Tools.dip2px(context, 20.0F);
		int height = width * 3 / 4;
		LayoutParams layoutParams = holder.pic_iv.getLayoutParams();
		layoutParams.width = width
				- Tools.dip2px(context,
						Tools.dip2px(context, 2.0F));
		layoutParams.height = height;
		holder.pic_iv.setLayoutParams(layoutParams);
		// mWidth and mHeight are kept equal to the layout params just set.
		holder.pic_iv.mWidth = width
				- Tools.dip2px(context,
						Tools.dip2px(context, 2.0F));
		holder.pic_iv.mHeight = height;
		// Only the first picture is shown, but the tap below passes the whole list to the gallery.
		String imgurl = picList.get(0).getImgurl();

		if (StringUtil.isEmpty(imgurl) || imgurl.equals("/upload/null")
				|| imgurl.equals("/upload/")) {
			holder.pic_iv.setImageResource(R.drawable.default_image_bg);
		} else {
			// The image is requested at the computed width and a height of 400, not at the 3:4
			// display height.
			ImageLoaderUtil.getInstance().displayImage(
					context,
					ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgurl,
							width,
							400), holder.pic_iv,
					ImageLoaderUtil.getInstance().getSmallOptions());
		}
		holder.pic_iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openImageGalleryView(context, 0, picList);
			}
		});
	}
	
	/**
	 * 图片放大
	 * @param context
	 * @param index
	 * @param datas
	 */
	private void openImageGalleryView(Context context, int index, List<Picmlist> datas) {
        // Builds one GalleryImage per picture, with the URL from the single-argument
        // getQiniuImageSizeUrl and the picture's tag list.
        List<GalleryImage> imgList = new ArrayList<GalleryImage>();
        for (int i = 0; i < datas.size(); i++) {
            Picmlist data = datas.get(i);
            String originalPicUrl = ImageLoaderUtil.getInstance()
                    .getQiniuImageSizeUrl(data.getImgurl());
            GalleryImage galleryImage = new GalleryImage();
            galleryImage.setUrl(originalPicUrl);
            galleryImage.setTaglist(data.getTaglisttemp());
            imgList.add(galleryImage);
        }
        try {
            Intent intent = new Intent(context, ProductImageGalleryActivity.class);
            // The extra is one-based: opening the first picture, index 0, sends 1.
            intent.putExtra("index", index + 1);
            // The list is declared as List but is an ArrayList, which is Serializable, so the cast
            // holds for the list built above.
            intent.putExtra("imglist", (Serializable) imgList);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * 设置文档
	 * @param holder
	 * @param pkid
	 * @param fileList
	 */
	private void setFiles(OneViewHolder holder,final String pkid,final ArrayList<Picmlist> fileList) {
		// Hidden with a count of "0" first, so a recycled row does not show another post's files;
		// it is shown only for a non-empty list.
		holder.dynamic_file_ll.setVisibility(View.GONE);
		holder.file_count_tv.setText(context.getString(R.string.file_count_text, "0"));
		if (fileList != null && fileList.size() > 0) {
			holder.dynamic_file_ll.setVisibility(View.VISIBLE);
			holder.file_count_tv.setText(context.getString(R.string.file_count_text, String.valueOf(fileList.size())));
			// Forwards the post id together with the file list, so the listener can open them
			// without looking the post up again.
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
	 * Caches the row's child views; one instance is stored as the tag of each inflated row and
	 * reused on every later bind.
	 */
	private class OneViewHolder {
		public TextView user_name;
		public TextView time_text;
		public CircleImageView user_img;

		public TextView totop_tv;	
		public TextView look_tv;	
		public TextView school_tv;
		public TextView follow_tv;
		
		public TextView content;
		public TextView local_text;
		public STGVImageView pic_iv;
		public LinearLayout dynamic_file_ll;
		public TextView file_count_tv;
		public TextView look_file_tv;

		public TextView tv_comment_action;      
		public TextView tv_more_action;         
		
		public FlowLayout dyanmic_lable_flow;

	}
}
