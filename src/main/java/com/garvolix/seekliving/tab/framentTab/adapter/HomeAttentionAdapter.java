/*
 * Builds the rows of a feed of posts. Each row shows the poster's avatar, name, relative publish
 * time and organisation tag, the post text with clickable topic spans, a horizontal strip of
 * pictures, an attached-file count, a forwarded-source card and labels. getView inflates a row or
 * reuses one through ViewHolder, then hands each section to a private helper. Each helper resets
 * its views before filling them, because a recycled row still holds the previous item's state. Row
 * taps go to an optional OnDynamicActionListener, except taps on the text, which open the detail
 * screen, and taps on pictures, which open the gallery.
 */
package com.garvolix.seekliving.tab.framentTab.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.GalleryImage;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.network.entity.PublishTypeEnum;
import com.garvolix.seekliving.network.entity.SendPublishTypeEnum;
import com.garvolix.seekliving.product.ProductImageGalleryActivity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.dynamic.DynamicCommonUtil;
import com.garvolix.seekliving.ui.dynamic.DynamicCopyUtil;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.util.dynamicLayout.DynamicParentOperator;
import com.garvolix.seekliving.util.textslider.FlowLayout;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.TextViewClickSpan;
import com.garvolix.seekliving.views.image.CircleImageView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

public class HomeAttentionAdapter extends DefaultAdapter<HomeAttention> {

	/**
	 * Only the exact value "mine" is checked; any other value, including null or empty, hides the
	 * pinned badge on every row.
	 */
	private String tag = ""; //判断是关注页面还是自己的发布页面，"mine"为自己的发布页面
	/**
	 * May be null. Every click handler checks it when the tap happens, so it can be set after rows
	 * are already drawn.
	 */
	private OnDynamicActionListener onDynamicActionListener;

	/**
	 * The tag is fixed for the adapter's life and decides the pinned-badge behaviour in getView.
	 */
	public HomeAttentionAdapter(Context context, String tag) {
		super(context);
		this.tag = tag;
	}

	public void setOnDynamicActionListener(OnDynamicActionListener onDynamicActionListener) {
		this.onDynamicActionListener = onDynamicActionListener;
	}

	/**
	 * Callbacks raised from row taps. onLikeClick receives the position the row had when it was
	 * bound, so a list that changes later may pass a stale index.
	 */
	public interface OnDynamicActionListener {
		void onTopicNameClick(String name);
		void onAddressClickShowMap(HomeAttention homeAttention);
		void onHeadImgClick(String pfid);
		void onLookMoreFileClick(String pkid,ArrayList<Picmlist> fileList);
		void onSourceClick(String pkid);
		void onAddComment(HomeAttention homeAttention);
		void onLikeClick(HomeAttention homeAttention,int position);
		void onMoreClick(HomeAttention homeAttention);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A final copy of the position so the like listener created below can capture it.
		final int index = position;
		// The base implementation is called but its returned view is not used; this method builds
		// or reuses its own row.
		super.getView(position, convertView, parent);
		ViewHolder hold;
		View view = convertView;
		final HomeAttention homeAttention = getItem(position);
		// A null convertView means a new row. The view lookups run once here and are cached in the
		// holder, which is stored as the row's tag and read back for recycled rows.
		if (convertView == null) {
			hold = new ViewHolder();
			view = getInflater().inflate(R.layout.layout_item_home_dynamic, parent, false);
			hold.user_img = (CircleImageView) view.findViewById(R.id.user_img);
			hold.user_name = (TextView) view.findViewById(R.id.user_name);
			hold.time_text = (TextView) view.findViewById(R.id.time_text);
			hold.school_tv = (TextView) view.findViewById(R.id.school_tv);
			hold.totop_tv = (TextView) view.findViewById(R.id.totop_tv);
			hold.essence_iv = (ImageView) view.findViewById(R.id.essence_iv);
			hold.content = (TextView) view.findViewById(R.id.content);
			hold.like_txt = (TextView) view.findViewById(R.id.like_txt);
			hold.local_text = (TextView) view.findViewById(R.id.local_text);
			hold.tv_comment_action = (TextView) view.findViewById(R.id.tv_comment_action);
			hold.tv_share_action = (TextView) view.findViewById(R.id.tv_share_action);
			hold.tv_more_action = (TextView) view.findViewById(R.id.tv_more_action);
			hold.picture_content_hsv = (HorizontalScrollView) view.findViewById(R.id.picture_content_hsv);
			hold.picture_content_ll = (LinearLayout) view.findViewById(R.id.picture_content_ll);
			hold.dynamic_file_ll = (LinearLayout) view.findViewById(R.id.dynamic_file_ll);
			hold.file_count_tv = (TextView) view.findViewById(R.id.file_count_tv);
			hold.look_file_tv = (TextView) view.findViewById(R.id.look_file_tv);
			hold.source_ll = (LinearLayout) view.findViewById(R.id.source_ll);
			hold.source_iv = (ImageView) view.findViewById(R.id.source_iv);
			hold.source_content_tv = (TextView) view.findViewById(R.id.source_content_tv);
			hold.source_nickname_tv = (TextView) view.findViewById(R.id.source_nickname_tv);
			hold.dyanmic_lable_flow = (FlowLayout) view.findViewById(R.id.dyanmic_lable_flow);
			hold.speator_line = view.findViewById(R.id.speator_line);
			view.setTag(hold);
		} else {
			hold = (ViewHolder) convertView.getTag();
		}

		String dicussnum = homeAttention.getDicussnum();
		String position2 = homeAttention.getPosition();

		String title = homeAttention.getTitle();
		String liknenum = homeAttention.getLiknenum();
		String islike = homeAttention.getIslike();
		// The five-line cap is applied on every bind, so each item starts with the same limit.
		hold.content.setMaxLines(5);
		if (!StringUtils.isEmpty(title)) {
			hold.content.setVisibility(View.VISIBLE);
			hold.content.setText(title);
			// The text is read back from the view so the helper starts from what was just set,
			// then adds emoji handling, topic spans and click handlers.
			getContentOpeator(hold.content.getText().toString(),homeAttention,hold. content);
		} else {
			hold.content.setVisibility(View.GONE);
		}

		hold.tv_comment_action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(onDynamicActionListener != null){
					onDynamicActionListener.onAddComment(homeAttention);
				}
			}
		});
		hold.like_txt.setText(liknenum);
		// "1" shows the red like icon; any other value shows the black one.
		if (islike.equals("1")) {
			Drawable drawable = getContext().getResources().getDrawable(R.drawable.img_like_red);
			hold.like_txt.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		} else {
			Drawable drawable = getContext().getResources().getDrawable(R.drawable.img_like_black);
			hold.like_txt.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		}
		
		// The listener is rebuilt on each bind, so a recycled row always reports the item and
		// position it currently shows.
		hold.like_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onDynamicActionListener != null){
					onDynamicActionListener.onLikeClick(homeAttention,index);
				}
			}
		});
		hold.tv_more_action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(onDynamicActionListener != null){
					onDynamicActionListener.onMoreClick(homeAttention);
				}
			}
		});

		// StringUtils.filterDynamicList splits the attachments into a map that is read under the
		// keys "pic" and "file".
		List<Picmlist> picmlist = homeAttention.getPicmlist();
		HashMap<String, ArrayList<Picmlist>> hashMap = StringUtils.filterDynamicList(picmlist);
		ArrayList<Picmlist> picmlistNew = hashMap.get("pic");
		// With no pictures the strip is hidden, so a recycled row does not keep the previous
		// item's images on screen.
		if (picmlistNew != null && picmlistNew.size() > 0) {
			setPicNew(picmlistNew, hold);
		} else {
			hold.picture_content_hsv.setVisibility(View.GONE);
		}

		// setFiles handles a null or empty file list itself.
		setFiles(hold, homeAttention.getPkid(), hashMap.get("file"));

		// The location line and its map listener appear only when the position text is non-null
		// and non-empty.
		if (position2 != null && !position2.equals("")) {
			hold.local_text.setVisibility(View.VISIBLE);
			hold.local_text.setText(position2);
			hold.local_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (onDynamicActionListener != null) {
						onDynamicActionListener.onAddressClickShowMap(homeAttention);
					}
				}
			});
		} else {
			hold.local_text.setVisibility(View.GONE);
		}

		// An empty or null comment count is shown as "0".
		if (!StringUtils.isEmpty(dicussnum)) {
			hold.tv_comment_action.setText(dicussnum);
		} else {
			hold.tv_comment_action.setText("0");
		}

		setHeadView(hold, homeAttention);

		String settoptime = homeAttention.getSettoptime();
		// The pinned badge can appear only in "mine" mode, and then only when settoptime is
		// non-empty; every other case hides it.
		if (!StringUtils.isEmpty(tag) && tag.equals("mine")) {
			if (StringUtils.isEmpty(settoptime)) {
				hold.totop_tv.setVisibility(View.GONE);
			} else {
				hold.totop_tv.setVisibility(View.VISIBLE);
			}
		}else {
			hold.totop_tv.setVisibility(View.GONE);
		}
		getForwordSourceDynamic(hold, homeAttention);

		// 显示标签
		DynamicCommonUtil dynamicCommonUtil = new DynamicCommonUtil(getContext());
		dynamicCommonUtil.getLableShow(hold.dyanmic_lable_flow, homeAttention);

		// The separator is made visible first and then hidden only for the last row. This matters
		// for recycled views: with 10 items, position 9 hides it, and the same view reused at
		// position 3 shows it again.
		hold.speator_line.setVisibility(View.VISIBLE);
		//最后一个隐藏分割线
		if (position == getCount()-1){
			hold.speator_line.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * 内容处理
	 *
	 * @param content
	 * @param homeAttention
	 * @param view
	 */
	private void getContentOpeator(String content,final HomeAttention homeAttention, TextView view) {
		// The transparent background clears the gray highlight that the long-press handler below
		// may have left on this recycled view.
		view.setBackgroundResource(R.color.transparent);
		content = StringUtils.emojiDealWith(view, content);
		view.setText(content);
		final SpannableString spannableString = new SpannableString(content);
		// After one find, reset returns the matcher to the start, so the while loop still visits
		// the first match; either way the scan begins at index 0.
		Matcher matcher = StringUtils.topicPattern.matcher(spannableString);
		if (matcher.find())
			matcher.reset();
		while (matcher.find()) {
			final String key = matcher.group();
			// Empty matches are skipped, so no zero-length span is attached.
			if (!"".equals(key)) {
				int start = matcher.start();
				int end = matcher.end();
				TextViewClickSpan spanText = new TextViewClickSpan(getContext()) {
					@Override
					public void onClick(View widget) {
						((TextView) widget).setHighlightColor(HomeAttentionAdapter.this.getContext().getResources().getColor(
								R.color.app_bg_color));
						if (onDynamicActionListener != null) {
							// The first and last characters of the match are dropped, so a
							// seven-character match reports its five inner characters as the topic
							// name.
							onDynamicActionListener.onTopicNameClick(key.substring(1, key.length() - 1));
						}
					}
				};
				// The span covers exactly the match range [start, end) in the processed text, so
				// the offsets stay valid for the spannable built from that same string.
				spannableString.setSpan(spanText, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			}
		}
		view.setText(spannableString);
		// LinkMovementMethod lets the clickable spans receive taps; without it, taps on topic
		// names would not reach the spans.
		view.setMovementMethod(LinkMovementMethod.getInstance());

		// A tap outside any topic span opens the post's detail screen.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DynamicDetailsActivity.Start(getContext(), homeAttention, false);
			}
		});
		DynamicParentOperator.WebHtmlTextOperator(getContext(), view);
		// A long press grays the text and opens a copy popup. It returns true to consume the
		// event, so no click follows. If building the popup throws, it returns false and the gray
		// stays until the next bind resets it.
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				try {
					view.setBackgroundResource(R.color.gray_line_color);
					DynamicCopyUtil dynamicCopyUtil = new DynamicCopyUtil(getContext(), (TextView) view);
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

	private void setHeadView(ViewHolder holder, HomeAttention homeAttention) {
		// The organisation line is hidden first, so items with no tag array or no matching tag
		// never show a previous item's value.
		holder.school_tv.setVisibility(View.GONE);
		String headimg = homeAttention.getHeadimg();
		final String pfname = homeAttention.getPfname();
		final String pfid = homeAttention.getPfid();
		// The avatar paths "/upload/null" and "/upload/" count as missing and show the default
		// head. Otherwise the image is requested at a 50dp size.
		if (!StringUtils.isEmpty(headimg) && !headimg.equals("/upload/null") && !headimg.equals("/upload/")) {
			ImageLoaderUtil imageLoaderUtil = ImageLoaderUtil.getInstance();
			String imageUrl = imageLoaderUtil.getQiniuImageSizeUrl(headimg, Tools.dip2px(getContext().getResources(), 50f));
			ImageLoaderUtil.getInstance().displayImage(getContext(), imageUrl, holder.user_img, ImageLoaderUtil.getInstance().getHeaderOptions());
		} else {
			holder.user_img.setImageResource(R.drawable.head_default);
		}
		holder.user_name.setText(pfname);

		String publishtime = homeAttention.getPublishtime();
		if (!StringUtils.isEmpty(publishtime)) {
			holder.time_text.setText(TimesUtils.getDateCompareCurrentDate(publishtime));
		}

		holder.user_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (onDynamicActionListener != null) {
					onDynamicActionListener.onHeadImgClick(pfid);
				}
			}
		});
		// The loop keeps the first tag that matches schoolTag_REGEX and whose part before "$" is
		// "organStruct". The split escapes "$" because split takes a regex. For example,
		// "organStruct$Name" yields "Name".
		String[] tagArray = homeAttention.getTagarray();
		if (tagArray != null && tagArray.length > 0) {
			String structname = "";
			for (String schoolTag : tagArray) {
				if (StringUtils.isInputFromatCorrect(schoolTag, StringUtils.schoolTag_REGEX)) {
					String[] tagStr = schoolTag.split("\\$");
					if (tagStr[0].equals("organStruct")) {
						structname = tagStr[1];
						break;
					}
				}
			}
			if (!StringUtils.isEmpty(structname)) {
				holder.school_tv.setVisibility(View.VISIBLE);
				holder.school_tv.setText(structname);
			} else {
				holder.school_tv.setVisibility(View.GONE);
			}
		}
		String publishType = homeAttention.getPublishType();
		// The essence badge depends on a non-empty publishtime and a publishType equal to the
		// Essence value; in every other case it is hidden.
		if (!StringUtils.isEmpty(publishtime)) {
			if (publishType.equals(PublishTypeEnum.Essence.getValue())) {
				holder.essence_iv.setVisibility(View.VISIBLE);
			} else {
				holder.essence_iv.setVisibility(View.GONE);
			}
		}else {
			holder.essence_iv.setVisibility(View.GONE);
		}
	}

	/**
	 * The strip is cleared before one view is added per picture; otherwise recycled rows would
	 * keep adding to the previous item's images.
	 */
	private void setPicNew(final List<Picmlist> picmlist, ViewHolder holder) {
		holder.picture_content_hsv.setVisibility(View.VISIBLE);
		holder.picture_content_ll.removeAllViews();
		for (int i = 0; i < picmlist.size(); i++) {
			final Picmlist picmlistitem = picmlist.get(i);
			getImageViewItem(holder.picture_content_ll, picmlistitem, picmlist, i);
		}
	}

	/**
	 * 获得图片控件
	 *
	 * @param picture_content_ll
	 * @param picmlistitem
	 * @param picmlist
	 * @param i
	 */
	private void getImageViewItem(LinearLayout picture_content_ll, final Picmlist picmlistitem,
								  final List<Picmlist> picmlist, int i) {
		// Each item is inflated with the strip as parent but not attached, then added below. The
		// 3dp right padding spaces the pictures apart.
		LinearLayout view = (LinearLayout) getInflater().inflate(R.layout.layout_item_home_dynamic_image,
				picture_content_ll, false);
		int padding = Tools.dip2px(getContext(), 3);
		view.setPadding(0, 0, padding, 0);
		final ImageView image_iv = (ImageView) view.findViewById(R.id.image_iv);
		if (picmlistitem != null) {
			String imgurl = picmlistitem.getImgurl();
			// Missing paths use the placeholder. Real ones are requested at 640x400, and the
			// listener resizes the view once the bitmap arrives.
			if (!StringUtils.isEmpty(imgurl) && !imgurl.equals("/upload/null") && !imgurl.equals("/upload/")) {
				String imageUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgurl, 640, 400);
				ImageLoaderUtil.getInstance().displayImage(getContext(), imageUrl, image_iv,
						ImageLoaderUtil.getInstance().getOptions(),
						setImageLoadingListener(image_iv, picmlist));
			} else {
				image_iv.setImageResource(R.drawable.default_image_bg);
			}
		}

		picture_content_ll.addView(view);
		// The loop index i is captured so the gallery opens on the tapped picture.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openImageGalleryView(i, picmlist);
			}
		});
	}

	/**
	 * 不同图片显示大小
	 *
	 * @param image_iv
	 * @param picmlist
	 * @return
	 */
	private ImageLoadingListener setImageLoadingListener(final ImageView image_iv, final List<Picmlist> picmlist) {
		return new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage == null) {
					return;
				}
				LogUtils.i("imgW-H", loadedImage.getWidth() + "-" + loadedImage.getHeight());
				int margin = Tools.dip2px(getContext(), 3);
				// Tile width is one third of the screen plus 20dp. On a 1080px screen at density
				// 3, this gives (1080+60)/3 = 380, minus the 9px margin = 371px wide and 371*3/4 =
				// 278px high.
				int imageItemWidth = (Tools.getDisplayWidth(getContext()) + Tools.dip2px(getContext(), 20)) / 3;

				int imgW = loadedImage.getWidth();
				int imgH = loadedImage.getHeight();
				ViewGroup.LayoutParams rl = image_iv.getLayoutParams();
				if (picmlist.size() == 1) {
					// A single picture may use three quarters of the screen less 40dp:
					// (1080-120)*3/4 = 720px on the screen above.
					int viewWidth = (Tools.getDisplayWidth(getContext()) - Tools.dip2px(getContext(), 40)) * 3 / 4;
					rl = setOneImagParam(imgW, imgH, rl, viewWidth);

					image_iv.setLayoutParams(rl);
				} else {
					rl.width = imageItemWidth - margin;
					rl.height = (rl.width) * 3 / 4;
					image_iv.setLayoutParams(rl);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		};
	}

	/**
	 * Portrait bitmaps (height greater than width) get half of the screen less 40dp, e.g. 480px,
	 * instead of viewWidth. A zero width or height falls back to a 4:3 box. Height is
	 * viewWidth/imgW*imgH: a 1200x800 bitmap at 720px gives 480px, and a 600x900 one at 480px
	 * gives 720px. Half-up rounding to two decimals is followed by intValue, which truncates.
	 */
	private ViewGroup.LayoutParams setOneImagParam(int imgW, int imgH, ViewGroup.LayoutParams rl, int viewWidth) {
		if (imgH > imgW) {
			int width = Tools.getDisplayWidth(getContext()) - Tools.dip2px(getContext(), 40);
			width = width / 2;
			viewWidth = width;
		} else if (imgH == 0 || imgW == 0) {
			imgH = viewWidth * 3 / 4;
			imgW = viewWidth;
		}
		rl.width = viewWidth;
		rl.height = new BigDecimal((float) viewWidth / imgW * imgH).setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
		return rl;
	}

	/**
	 * Builds a gallery entry with a full-size URL and tag list for every picture of the post. The
	 * start index is passed one-based as i+1. Any failure is only printed, so a tap that fails
	 * opens nothing.
	 */
	private void openImageGalleryView(int i, List<Picmlist> picmlist) {
		try {

			List<GalleryImage> list = new ArrayList<>();
			for (int j = 0; j < picmlist.size(); j++) {
				Picmlist picmlistIetm = picmlist.get(j);
				String imageUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(picmlistIetm.getImgurl());
				GalleryImage galleryImage = new GalleryImage();
				galleryImage.setUrl(imageUrl);
				galleryImage.setTaglist(picmlistIetm.getTaglisttemp());
				list.add(galleryImage);
			}
			Intent intent = new Intent(getContext(), ProductImageGalleryActivity.class);
			intent.putExtra("index", i + 1);
			intent.putExtra("imglist", (Serializable) list);
			getContext().startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The file box is reset to hidden with a count of "0" before it is shown for a non-empty list.
	 * The listener is attached only in that case.
	 */
	private void setFiles(ViewHolder holder, final String pkid, final ArrayList<Picmlist> fileList) {
		holder.dynamic_file_ll.setVisibility(View.GONE);
		holder.file_count_tv.setText(getContext().getString(R.string.file_count_text, "0"));
		if (fileList != null && fileList.size() > 0) {
			holder.dynamic_file_ll.setVisibility(View.VISIBLE);
			holder.file_count_tv.setText(getContext().getString(R.string.file_count_text, String.valueOf(fileList.size())));
			holder.look_file_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (onDynamicActionListener != null) {
						onDynamicActionListener.onLookMoreFileClick(pkid, fileList);
					}
				}
			});
		}
	}

	/**
	 * The forwarded-source card is hidden first and shown only when the post is a Forward and a
	 * metadata entry has a non-empty sourcePkid. Every entry is visited, so when several qualify,
	 * the last one's image, texts and click target are what remain.
	 */
	private void getForwordSourceDynamic(ViewHolder holder, HomeAttention homeAttention) {
		holder.source_ll.setVisibility(View.GONE);
		//是否存在转发源
		String sendpublishtype = homeAttention.getSendpublishtype();
		FormMataData formdata = homeAttention.getFormdata();
		if (formdata != null) {
			List<FormMetaProperty> formMetaPropertyList = formdata.getMetadata();
			if (formMetaPropertyList != null && formMetaPropertyList.size() > 0) {
				for (int num = 0; num < formMetaPropertyList.size(); num++) {
					FormMetaProperty formMetaProperty = formMetaPropertyList.get(num);
					final String sourcePkid = formMetaProperty.getSourcePkid();
					if (sendpublishtype != null && sendpublishtype.equals(SendPublishTypeEnum.Forward.getValue())
							&& !StringUtils.isEmpty(sourcePkid)) {
						holder.source_ll.setVisibility(View.VISIBLE);
						String sourceImage = formMetaProperty.getSourceImage();
						String sourceTitle = formMetaProperty.getSourceTitle();
						String sourceContent = formMetaProperty.getSourceContent();
						if (!StringUtils.isEmpty(sourceImage)) {
							holder.source_iv.setVisibility(View.VISIBLE);
							String imageUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(sourceImage, 200);
							ImageLoaderUtil.getInstance().displayImage(getContext(), imageUrl, holder.source_iv,
									ImageLoaderUtil.getInstance().getOptions());
						} else {
							holder.source_iv.setVisibility(View.GONE);
						}
						if (!StringUtils.isEmpty(sourceTitle)) {
							// The source title is shown with a leading "@".
							holder.source_nickname_tv.setText("@" + sourceTitle);
						}
						if (!StringUtils.isEmpty(sourceContent)) {
							analyzeEmoji(holder.source_content_tv, sourceContent);
						}
						holder.source_ll.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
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
	 * Uses the single-argument emojiDealWith, unlike the post text path, which passes the view as
	 * well.
	 */
	private void analyzeEmoji(TextView source_content_tv, String sourceContent) {
		sourceContent = StringUtils.emojiDealWith(sourceContent);
		source_content_tv.setText(sourceContent);
	}

	
	/**
	 * Caches one row's child views. It is stored as the row's tag when the row is inflated and
	 * read back when the row is recycled.
	 */
	public class ViewHolder {
		CircleImageView user_img;
		TextView school_tv;
		TextView totop_tv;
		TextView user_name;
		TextView time_text;
		ImageView essence_iv;
		TextView content;
		TextView local_text;
		TextView tv_comment_action;
		TextView tv_share_action;
		TextView tv_more_action;
		HorizontalScrollView picture_content_hsv;
		LinearLayout picture_content_ll;
		LinearLayout dynamic_file_ll;
		TextView file_count_tv;
		TextView look_file_tv;
		TextView like_txt;

		LinearLayout source_ll;
		ImageView source_iv;
		TextView source_nickname_tv;
		TextView source_content_tv;

		FlowLayout dyanmic_lable_flow;
		View speator_line;
	}

}
