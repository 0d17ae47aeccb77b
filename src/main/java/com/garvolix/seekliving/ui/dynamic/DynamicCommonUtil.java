/*
 * Shared helpers for feed posts (HomeAttention): sizing and loading post images, showing follow,
 * audit and label state on views, building a post's operation menu and carrying out the chosen
 * operation through network requests, share flows and new activities. One instance holds the
 * Context, a loading dialog that request methods show before sending and dismiss in their
 * callbacks, and an optional TopicEntity that topic menus and topic requests read, so
 * setTopicEntity must come first. Menus are OperatorType lists: options configured in the local
 * config table are added first, then built-in ones whose type is not already configured. A click
 * is mapped back to an action by its type string. Results reach other screens as Event objects
 * posted on the default EventBus, with tags such as "followRefresh", "deleteRefresh",
 * "notrecommend", "essenceRefersh" and "setTopRefresh".
 */
package com.garvolix.seekliving.ui.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.GalleryImage;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.db.CommonConfigEntity;
import com.garvolix.seekliving.db.CommonConfigTable;
import com.garvolix.seekliving.moguding_3_0.ui.group.ChatGroupAndFriendActivity;
import com.garvolix.seekliving.moguding_3_0.weight.OperatorButtonDialog;
import com.garvolix.seekliving.network.base.HttpConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.PostHttpsOkClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.AppTypeEnum;
import com.garvolix.seekliving.network.entity.BaseEntity;
import com.garvolix.seekliving.network.entity.FormMataType;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.network.entity.LikeResultEntity;
import com.garvolix.seekliving.network.entity.PublishTypeEnum;
import com.garvolix.seekliving.network.entity.SendPublishTypeEnum;
import com.garvolix.seekliving.network.entity.TopicEntity;
import com.garvolix.seekliving.product.ProductImageGalleryActivity;
import com.garvolix.seekliving.ui.publish.PublishActivity;
import com.garvolix.seekliving.ui.setting.ReportPostActivity;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.util.dialog.MyLoadingNoBgDialog;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.util.textslider.FlowLayout;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.ShareUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.BorderTextView;
import com.garvolix.seekliving.widget.HintDialog;
import com.garvolix.seekliving.widget.OperatorType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class: 公共视图同用工具类
 */

public class DynamicCommonUtil {
	/**
	 * Created lazily by showProgressDialog and then reused, so every request made through this
	 * instance shares one dialog; each request callback dismisses it only if it is still showing.
	 */
	public MyLoadingNoBgDialog mypDialog = null;// 加载中
	/**
	 * Stays null until setTopicEntity is called; getTopicPubOpt, getTopList and getTopSet then
	 * produce nothing, and requestHttpTopicIsTop sends an empty topic id.
	 */
	private TopicEntity topicEntity;
	/**
	 * operatorShare and the delete-success path cast this to Activity, so those paths need an
	 * Activity context or the cast throws ClassCastException.
	 */
	private Context mContext;

	public DynamicCommonUtil(Context context) {
		mContext = context;
	}

	/**
	 * 获取图片view(有多张图片，添加图片item视图)
	 * 
	 * @param ll
	 * @param imageUrl
	 * @param size
	 * @return
	 */
	public LinearLayout getImageViewItem(LinearLayout ll, final String imageUrl,
										 final int size) {
		// Inflated with ll as parent only for layout params (attachToRoot false), so the caller
		// must add the returned layout itself.
		final LinearLayout imgLayout = (LinearLayout) LayoutInflater.from(
				mContext).inflate(
				R.layout.layout_item_home_dynamic_image, ll, false);
		// The 3 px-from-dp right padding is the gap between images in a row; the multi-image width
		// below subtracts the same amount.
		imgLayout.setPadding(0, 0,
				Tools.dip2px(mContext, 3), 0);

		final ImageView imageView = (ImageView) imgLayout
				.findViewById(R.id.image_iv);

		// With an empty URL Glide is never called and the fixed placeholder is shown at the
		// layout's inflated size.
		if (!StringUtil.isEmpty(imageUrl)) {
			// Bitmap加载，可预先获取Bitmap
			Glide.with(mContext).asBitmap().load(imageUrl).apply(RequestOptions.placeholderOf(R.drawable.default_image_bg)).into(new SimpleTarget<Bitmap>() {
				@Override
				public void onLoadStarted(@Nullable Drawable placeholder) {
					super.onLoadStarted(placeholder);
				}

				@Override
				public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
					//在bitmap加载成功后进行操作，结合asBitmap()
					if (resource != null) {
						//获取对应视图的布局参数
						final int columnSpace = Tools.dip2px(mContext, 3);
						// A third of the screen width plus 20 dp; if the screen is 1080 px and
						// dip2px gives 60 for 20 and 9 for 3, this is (1080 + 60) / 3 = 380, so a
						// multi-image cell is 371 px wide and 371 * 3 / 4 = 278 px high.
						final int widthSpec = (Tools.getDisplayWidth(mContext)
								+ Tools.dip2px(mContext, 20)) / 3;

						int imgW = resource.getWidth();
						int imgH = resource.getHeight();
						// The image view keeps its inflated size until the bitmap arrives; only
						// then is it resized and filled, so a failed load never resizes it.
						ViewGroup.LayoutParams params = imageView.getLayoutParams();
						if (size == 1) {// 一张图
							// A single image starts from the screen width less 40 dp, then takes
							// three quarters of it: 1080 - 120 = 960, then 720, before
							// setOneImagParam may replace it for portrait images.
							int roundW = Tools.getDisplayWidth(mContext) - Tools.dip2px(mContext, 20 * 2);
							roundW = roundW * 3 / 4;
							params = setOneImagParam(imgW, imgH, params, roundW);
							imageView.setLayoutParams(params);
						} else {// 多张图
							// With several images the bitmap's own aspect ratio is ignored and
							// every cell is forced to 4:3.
							params.width = widthSpec - columnSpace;
							params.height = params.width * 3 / 4;
							imageView.setLayoutParams(params);
						}
						imageView.setImageBitmap(resource);
					}
				}
			});
		} else {
			imageView.setImageResource(R.drawable.default_image_bg);
		}
		return imgLayout;
	}

	/**
	 * 图片加载接口监听
	 * 
	 * @param imageView
	 * @return
	 */
	private ImageLoadingListener setImageLoadingListener(ImageView imageView, int picSize) {
		ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String arg0, View arg1) {

			}

			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

			}

			@Override
			public void onLoadingComplete(String imageUrl, View arg1, Bitmap bitmap) {
				// A null bitmap leaves the layout params untouched.
				if (bitmap != null) {

					LogUtils.i(
							"imgW-H",
							String.valueOf(bitmap.getWidth()) + "-"
									+ String.valueOf(bitmap.getHeight()));
					// 获取对应视图的布局参数
					final int columnSpace = Tools.dip2px(mContext, 3);
					final int widthSpec = (Tools.getDisplayWidth(mContext)
							+ Tools.dip2px(mContext, 20)) / 3;

					int imgW = bitmap.getWidth();
					int imgH = bitmap.getHeight();
					ViewGroup.LayoutParams params = imageView.getLayoutParams();
					if (picSize == 1) {// 一张图
						int roundW = Tools.getDisplayWidth(mContext) - Tools.dip2px(mContext, 20 * 2);
						roundW = roundW * 3 / 4;
						params = setOneImagParam(imgW, imgH, params, roundW);
						imageView.setLayoutParams(params);
					} else {// 多张图
						params.width = widthSpec - columnSpace;
						params.height = params.width * 3 / 4;
						imageView.setLayoutParams(params);
					}
				}
			}

			@Override
			public void onLoadingCancelled(String arg0, View arg1) {

			}
		};
		return imageLoadingListener;
	}

	/**
	 * 全屏阅读模式-图片根据实际图片大小设置布局参数
	 * 
	 * @param imgW
	 * @param imgH
	 * @param params
	 * @param orSize
	 * @return
	 */
	private ViewGroup.LayoutParams setOneImagParam(int imgW, int imgH,
			ViewGroup.LayoutParams params, int orSize) {
		// Chooses the width, then scales the height to keep the bitmap's aspect ratio. It mutates
		// the params passed in and returns the same object. Landscape example: a 1200x800 bitmap
		// with orSize 720 gives 720 / 1200 * 800 = 480 px high.
		int roundW = orSize;

		// Portrait images ignore orSize and take half of the screen width less 40 dp: (1080 - 120)
		// / 2 = 480, so a 600x900 bitmap becomes 480x720.
		if (imgH > imgW) {// 竖屏图片
			roundW = (Tools.getDisplayWidth(mContext) - Tools.dip2px(
				mContext, 20 * 2)) / 2;
		} else if (imgH == 0 || imgW == 0) {// 无效图片
			imgH = roundW * 3 / 4;// 设置4:3比例
			imgW = roundW;
		}

		// 计算出新的图片宽高
		params.width = roundW;
		// setScale rounds to two decimals, but intValue then drops the fraction, so the net effect
		// is truncation: 480.6 becomes 480.60 and then 480.
		params.height = new BigDecimal((float) roundW / (float) imgW * (float) imgH).setScale(2, BigDecimal.ROUND_HALF_UP).intValue();

		return params;
	}

	/**
	 * 展示图片
	 * 
	 * @param index
	 * @param listImg
	 */
	public void openImageGalleryView(int index, List<Picmlist> listImg) {
		// Any exception, such as a null list, is printed and no gallery opens.
		try {
			List<GalleryImage> imgList = new ArrayList<>();
			Picmlist image;
			for (int i = 0; i < listImg.size(); i++) {
				image = listImg.get(i);
				String imageUrl = listImg.get(i).getImgurl();
				// 处理图片大小
				String url = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imageUrl);
				GalleryImage galleryImage = new GalleryImage();
				galleryImage.setUrl(url);
				galleryImage.setTaglist(image.getTaglisttemp());
				galleryImage.setSmallPath(image.getSmallPath());
				imgList.add(galleryImage);
			}
			Intent intent = new Intent(mContext,
					ProductImageGalleryActivity.class);
			// The gallery is sent index + 1, so the first image, at list position 0, arrives as 1.
			intent.putExtra("index", index + 1);
			intent.putExtra("imglist", (Serializable) imgList);
			mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置是否已审核
	 */
	public void setSignReview(String[] taglist, TextView tv) {
		// Only the pending state changes the view. For any other status, or no audit tag at all,
		// tv is left as it was, so the caller must set its default visibility first.
		int currStatus = -1;
		String status = "";
		if (taglist != null && taglist.length > 0) {

			for (String tag : taglist) {
				// A tag counts only if it matches schoolTag_REGEX, splits on '$' into at least 6
				// fields and has "mgaudit" as field 1; field 5 is the status, and if several tags
				// qualify the last one wins.
				if (StringUtil.isInputFromatCorrect(tag, StringUtil.schoolTag_REGEX)) {
					String[] labelArr = tag.split("\\$");
					if (labelArr.length >= 6) {
						if (labelArr[1].equals("mgaudit") ) {
							status = labelArr[5];
						}
					}
				}
			}
		}
		// status starts as "", which matches no case, so currStatus stays -1 when no audit tag was
		// found.
		switch (status) {
			case "0": // 待处理
				currStatus = 0;
				break;
			case "1": // 审核通过
				currStatus = 1;
				break;
			case "2": // 审核失败
				currStatus = 2;
				break;
			case "3": // 审核取消
				currStatus = 3;
				break;
		}
		switch (currStatus) {
			case 0: // 待处理
				tv.setVisibility(View.VISIBLE);
				tv.setClickable(false);
				tv.setText("待处理");
				break;
			default:
				break;
		}
	}

	/**
	 * 设置关注视图
	 * 
	 * @param tv
	 * @param iffollow
	 *            (关注状态 1：已关注 0：未关注)
	 * @param pfid
	 */
	public void setFollowView(TextView tv, String iffollow, String pfid) {

		// The follow button is hidden on the logged-in user's own posts.
		if (PreferenceConfig.getInstance(mContext).getPfprofileId().equals(pfid)) {

			tv.setVisibility(View.GONE);

		} else {
			tv.setVisibility(View.VISIBLE);
			// "1" gets the followed style, while "0" or an empty value gets the follow style. Any
			// other non-empty value leaves the text and background as they were, which matters for
			// recycled views.
			if (!StringUtil.isEmpty(iffollow)) {
				if (iffollow.equals("1")) {

					tv.setBackgroundResource(R.drawable.btn_rounded_hollow_disable);
					tv.setTextColor(mContext.getResources().getColor(
						R.color.app_black9_content_color));
					tv.setText(R.string.follow_ed_text);

				} else if (iffollow.equals("0")) {

					tv.setText(R.string.follow_add_text);
					tv.setBackgroundResource(R.drawable.btn_rounded_hollow_selector);
					tv.setTextColor(mContext.getResources().getColor(
						R.color.app_text_brown_color));
				}

			} else {

				tv.setText(R.string.follow_add_text);
				tv.setBackgroundResource(R.drawable.btn_rounded_hollow_selector);
				tv.setTextColor(mContext.getResources().getColor(
					R.color.app_text_brown_color));
			}

		}
	}

	/**
	 * 关注用户,
	 */
	public void getFollowUser(TextView followTxt, final HomeAttention homeAttention) {
		// iffollow is read from homeAttention when the click happens, not when the listener is
		// set. The view is not restyled here; it changes only once a "followRefresh" event is
		// handled elsewhere.
		followTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String iffollow = homeAttention.getIffollow();
				if (StringUtil.isEmpty(iffollow) || !iffollow.equals("1")) {
					// 添加关注
					requestHttpAddFollow(homeAttention.getPfid());
				}
			}
		});
	}


	/**
	 * 添加关注
	 * 
	 * @param pfid
	 */
	private void requestHttpAddFollow(final String pfid) {
		// Sends a follow request from the logged-in user to pfid, using the session id from
		// preferences.
		showProgressDialog();
		String sessionId = PreferenceConfig.getInstance(mContext).getSessionId();
		String userId = PreferenceConfig.getInstance(mContext).getPfprofileId();
		PostHttpClient.getInstance().addFollow(sessionId, "", "person",
			userId, "", pfid, "0",
			new UIListener<LikeResultEntity>() {
				@Override
				public void callBack(LikeResultEntity result, boolean success) {

					if (success) {
						String tag = result.getTag();
						String msg = result.getMsg();
						if (!StringUtil.isEmpty(msg)) {
							ToastUtil.show(mContext, msg);
						}
						// Only a result tag of "1" broadcasts the new state; a server message is
						// shown as a toast whether or not the tag is "1".
						if (tag.equals("1")) {
							Event.HometItemPayClickEvent event = new Event.HometItemPayClickEvent();
							event.setTag("followRefresh");
							event.setPfid(pfid);
							event.setIffollow("1");
							EventBus.getDefault().post(event);
						}
					}
					// Dismissed on both success and failure callbacks so the shared loading dialog
					// cannot stay on screen.
					if (mypDialog != null && mypDialog.isShowing()) {
						mypDialog.dismiss();
					}
				}

				@Override
				public void callFailBack(int error_code, String msg, Throwable propagation) {

					if (mypDialog != null && mypDialog.isShowing()) {
						mypDialog.dismiss();
					}
				}
			});
	}


	/**
	 * Reuses the one dialog instance; exceptions from creating or showing it are only printed, so
	 * the request still goes ahead without a visible spinner.
	 */
	public void showProgressDialog() {

		try {
			if (mypDialog == null) {
				mypDialog = new MyLoadingNoBgDialog(mContext, "加载中...",
						R.style.MyDialogNobg);
				mypDialog.show();
			} else {
				mypDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 标签显示
	 * 
	 * @param flowLayout
	 * @param homeAttention
	 */
	public void getLableShow(FlowLayout flowLayout, HomeAttention homeAttention) {

		// Hiding and clearing first means a reused FlowLayout never keeps labels from an earlier
		// post; it becomes visible only when a tag's field 0 is "display".
		if (homeAttention != null) {
			flowLayout.setVisibility(View.GONE);
			flowLayout.removeAllViews();

			String[] taglist = homeAttention.getTagarray();
			if (taglist != null && taglist.length > 0) {

				for (String tag : taglist) {
					if (StringUtil.isInputFromatCorrect(tag, StringUtil.schoolTag_REGEX)) {

						String[] labelArr = tag.split("\\$");
						if (labelArr[0].equals("display")) {
							// The layout is made visible before the label is built, so a display
							// tag with fewer than 4 fields leaves a visible but empty layout.
							flowLayout.setVisibility(View.VISIBLE);
							TextView textview = new DynamicCommonUtil(mContext).addNormalLableView(tag);
							if (textview != null) {
								flowLayout.addView(textview);
							}
						}
					}
				}
			}
		}
	}


	/**
	 * 添加显示普通标签view
	 * 
	 * @param tag
	 *            以$分隔的标签，3:标签显示值 4:颜色code
	 */
	private TextView addNormalLableView(String tag) {

		// Field 3 is the label text and field 4, when present, is the color as hex digits without
		// '#'. With fewer than 4 fields null is returned and the caller skips the label.
		String[] labelArr = tag.split("\\$");
		if (labelArr.length >= 4) {

			BorderTextView textview = new BorderTextView(mContext);
			textview.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
			int r = Tools.dip2px(mContext, 8);
			int tb = Tools.dip2px(mContext, 3);
			textview.setPadding(r, tb, r, tb);
			textview.setGravity(Gravity.CENTER);
			// 设置颜色
			if (labelArr.length >= 5) {

				// Color.parseColor throws on a malformed value, so any bad color falls back to
				// #759af3 for both text and border.
				try {
					textview.setTextColor(Color.parseColor("#" + labelArr[4]));
					textview.setStrokeColor("#" + labelArr[4]);
				} catch (Exception e) {
					textview.setTextColor(Color.parseColor("#759af3"));
					textview.setStrokeColor("#759af3");
					e.printStackTrace();
				}

			} else {
				textview.setTextColor(Color.parseColor("#759af3"));
				textview.setStrokeColor("#759af3");
			}
			textview.setStrokeWidth(Tools.dip2px(mContext, 1));
			textview.setCornerRadius(25);
			textview.setText(labelArr[3]);
			textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			return textview;

		}

		return null;
	}


	/**
	 * 标签审核显示状态
	 * 
	 * @return
	 */
	public static String tagAuditDisplayStatus(String[] taglist) {

		// Unlike setSignReview, this defaults to "0" when no tag qualifies, and it needs both
		// field 0 "display" and field 1 "mgaudit"; of several matching tags the last one wins.
		String status = "0";
		if (taglist != null && taglist.length > 0) {

				for (String tag : taglist) {
					if (StringUtil.isInputFromatCorrect(tag, StringUtil.schoolTag_REGEX)) {

						String[] labelArr = tag.split("\\$");
						if (labelArr.length >= 2) {
							if (labelArr[0].equals("display") && labelArr[1].equals("mgaudit")) {
								if (labelArr.length >= 6) {

									status = labelArr[5];
								}
							}
						}
					}
				}

		}

		return status;

	}

	/**
	 * 获取后台配置发布框的操作选项
	 */
	public Map<String, String> getPubOpt(ArrayList<OperatorType> operatorList) {
		// Besides returning type-to-name pairs, this appends one OperatorType per configured entry
		// to operatorList, so configured options always lead the menu. A repeated type keeps the
		// last name in the map but adds two list entries. A JSONException stops parsing, and
		// entries read before it stay in both.
		Map<String, String> pubOptMap = new HashMap<>();
		try {
			CommonConfigTable mCommonConfigDao = new CommonConfigTable(mContext);
			CommonConfigEntity configEntity = mCommonConfigDao
					.getConfigByKey(AppTypeEnum.PubOpts.getValue());

			if (configEntity != null) {
				String dataValue = configEntity.getDataValue();
				if (!StringUtil.isEmpty(dataValue)) {

					JSONArray jsonArray = new JSONArray(dataValue);
					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject jObj = jsonArray.getJSONObject(i);
						String type = jObj.getString("type");
						String name = jObj.getString("name");

						pubOptMap.put(type, name);

						operatorList
								.add(new OperatorType(
										R.drawable.listview_item_selector,
										name,
										R.color.app_black_content_color, type));
					}
				}
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return pubOptMap;
	}


	/**
	 * 获取后台专题帖子操作选项
	 */
	private void getTopicPubOpt(ArrayList<OperatorType> operatorList,
			HomeAttention homeAttention) {
		// Builds a topic post's menu only from topicEntity's pubOpts JSON, with no built-in
		// options. "essence" becomes add or remove depending on the post's publish type, "setTop"
		// becomes set or cancel depending on whether the post is currently pinned, and any other
		// type keeps the server's name and type.
		try {
			if (topicEntity != null) {
				String pubOpts = topicEntity.getPubOpts();
				if (!StringUtil.isEmpty(pubOpts)) {

					JSONArray jsonArray = new JSONArray(pubOpts);
					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject jObj = jsonArray.getJSONObject(i);
						String type = jObj.getString("type");
						String name = jObj.getString("name");

						if (type.equals("essence")) {

							if (homeAttention.getPublishType().equals(
									PublishTypeEnum.Essence.getValue())) {
								operatorList
										.add(new OperatorType(
												R.drawable.listview_item_selector,
												R.string.del_essence_text,
												R.color.app_black_content_color,
												"delEssence"));
							} else {
								operatorList
										.add(new OperatorType(
												R.drawable.listview_item_selector,
												R.string.add_essence_text,
												R.color.app_black_content_color,
												"addEssence"));
							}

						} else if (type.equals("setTop")) {

							// Re-parses the topic's pinned list for each "setTop" entry.
							HashSet<String> topSet = getTopSet();

							boolean isTop = topSet.contains(homeAttention
									.getPkid());
							if (isTop) {// 取消置顶
								operatorList
										.add(new OperatorType(
												R.drawable.listview_item_selector,
												R.string.top_cancel_text,
												R.color.app_black_content_color,
												"cancelTop"));

							} else {
								operatorList
										.add(new OperatorType(
												R.drawable.listview_item_selector,
												R.string.top_text,
												R.color.app_black_content_color,
												"setTop"));
							}

						} else {

							operatorList
									.add(new OperatorType(
											R.drawable.listview_item_selector,
											name,
											R.color.app_black_content_color,
											type));
						}

					}
				}
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

	public void addOperatorList(int resId, String type,
			ArrayList<OperatorType> operatorList) {

		// Adds the option unconditionally, unlike the overload below.
		operatorList.add(new OperatorType(R.drawable.listview_item_selector,
				resId, R.color.app_black_content_color, type));

	}

	public void addOperatorList(int resId, String type,
			Map<String, String> pubOptMap, ArrayList<OperatorType> operatorList) {

		// Skipped when the config already lists the type, so a configured option, with the
		// server's label, takes the built-in's place instead of appearing twice.
		if (!pubOptMap.containsKey(type)) {
			operatorList.add(new OperatorType(R.drawable.listview_item_selector,
					resId, R.color.app_black_content_color, type));
		}

	}

	/**
	 * 显示操作面板
	 *
	 * @param homeAttention
	 * @param fromPfid
	 * @param onListener
	 */
	public void showOperatorDialog(final HomeAttention homeAttention, final String fromPfid, final DynamicCommonListener onListener) {

		ArrayList<OperatorType> operatorList = new ArrayList<OperatorType>();

		Map<String, String> pubOptMap = getPubOpt(operatorList);

		String homePfid = homeAttention.getPfid();
		String formType = homeAttention.getFormtype();
		String userPfid = PreferenceConfig.getInstance(mContext)
				.getPfprofileId();

		addOperatorList(R.string.share_text, "share", pubOptMap, operatorList);

		// Add or remove is chosen from the post's current publish type.
		if (fromPfid.equals(userPfid)) {// 登录用户发布，专题圈进行是否加精判断

			if (homeAttention.getPublishType().equals(
					PublishTypeEnum.Essence.getValue())) {
				addOperatorList(R.string.del_essence_text, "delEssence",
						pubOptMap, operatorList);
			} else {
				addOperatorList(R.string.add_essence_text, "addEssence",
						pubOptMap, operatorList);
			}
		}

		if (!homePfid.equals(userPfid)) {
			addOperatorList(R.string.report_text, "report", pubOptMap,
					operatorList);
		}
		if (userPfid.equals(HttpConfig.moguding_pfid)) {
			// 移动圈管理员
			addOperatorList(R.string.not_recommend, "deny", pubOptMap,
					operatorList);
		}
		// For the author, or when fromPfid is the logged-in user, delete appears only for a
		// non-empty, non-sign form type unless the user is the HttpConfig.moguding_pfid account. A
		// non-admin author of a sign post therefore gets no delete option.
		if (homePfid.equals(userPfid) || (fromPfid.equals(userPfid))) {

			if ((!StringUtil.isEmpty(formType) && !formType
					.equals(FormMataType.Sign.getValue()))
					|| userPfid.equals(HttpConfig.moguding_pfid)) {
				// 非移动圈管理员，不能删除签到贴
				addOperatorList(R.string.delete_text, "delete", pubOptMap,
						operatorList);
			}

		} else {
			// 移动圈管理员可删除
			if (userPfid.equals(HttpConfig.moguding_pfid)) {
				addOperatorList(R.string.delete_text, "delete", pubOptMap,
						operatorList);
			}
		}

		OperatorButtonDialog dialog = new OperatorButtonDialog(mContext,
				operatorList);
		dialog.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {
			@Override
			public void onButtonClick(OperatorType operator) {
				// Types with no case here, including configured ones, do nothing when clicked.
				switch (operator.getType()) {
					case "share":// 分享
						operatorShare(homeAttention);
						break;
					case "delete":// 删除
						showDeletePublishHint(homeAttention.getPkid());
						break;
					case "report":// 举报
						ReportPostActivity.openReport(mContext,
								homeAttention.getPfid(), homeAttention.getPkid());
						break;
					case "addEssence":
						if (onListener != null) {
							onListener
									.onEssenceOperator(homeAttention.getPkid(),
											"1");
						}
						break;
					case "delEssence":
						if (onListener != null) {
							onListener
									.onEssenceOperator(homeAttention.getPkid(),
											"2");
						}
						break;
					case "deny":// 设置不推荐
						updatePostToNotRecommend(homeAttention);
						break;

				}
			}
		});
		dialog.showDialog();
	}


	/**
	 * Same rules as the overload above but without fromPfid, so there is no essence option and
	 * delete depends only on authorship or the admin account.
	 */
	public void showOperatorDialog(final HomeAttention homeAttention) {

		ArrayList<OperatorType> operatorList = new ArrayList<OperatorType>();
		Map<String, String> pubOptMap = getPubOpt(operatorList);
		String homePfid = homeAttention.getPfid();
		String formType = homeAttention.getFormtype();
		String userPfid = PreferenceConfig.getInstance(mContext).getPfprofileId();

		addOperatorList(R.string.share_text, "share", pubOptMap, operatorList);
		if (!homePfid.equals(userPfid)) {
			addOperatorList(R.string.report_text, "report", pubOptMap, operatorList);
		}
		if (userPfid.equals(HttpConfig.moguding_pfid)) {
			// 移动圈管理员
			addOperatorList(R.string.not_recommend, "deny", pubOptMap, operatorList);
		}
		if (homePfid.equals(userPfid)) {
			if ((!StringUtil.isEmpty(formType) && !formType
					.equals(FormMataType.Sign.getValue()))
					|| userPfid.equals(HttpConfig.moguding_pfid)) {
				// 非移动圈管理员，不能删除签到贴
				addOperatorList(R.string.delete_text, "delete", pubOptMap,
						operatorList);
			}

		} else {
			// 移动圈管理员可删除
			if (userPfid.equals(HttpConfig.moguding_pfid)) {
				addOperatorList(R.string.delete_text, "delete", pubOptMap,
						operatorList);
			}
		}

		OperatorButtonDialog dialog = new OperatorButtonDialog(mContext,
				operatorList);
		dialog.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {
			@Override
			public void onButtonClick(OperatorType operator) {
				// Essence types are not handled here, so a configured essence option is ignored
				// when clicked.
				switch (operator.getType()) {
					case "share":// 分享
						operatorShare(homeAttention);
						break;
					case "delete":// 删除
						showDeletePublishHint(homeAttention.getPkid());
						break;
					case "report":// 举报
						ReportPostActivity.openReport(mContext,
								homeAttention.getPfid(), homeAttention.getPkid());
						break;
					case "deny":// 设置不推荐
						updatePostToNotRecommend(homeAttention);
						break;

				}
			}
		});
		dialog.showDialog();

	}

	/**
	 * 显示专题帖子操作
	 */
	void showTopicMoreOperatorDialog(final HomeAttention homeAttention) {

		ArrayList<OperatorType> operatorList = new ArrayList<OperatorType>();
		// With no topicEntity set the list is empty and the dialog opens with no options.
		getTopicPubOpt(operatorList, homeAttention);

		OperatorButtonDialog dialog = new OperatorButtonDialog(mContext,
				operatorList);
		// Unlike showOperatorDialog, essence and pin actions call the server directly instead of
		// going through a listener. "setTop" sends "0" and "cancelTop" sends "1", matching
		// requestHttpTopicIsTop's contract.
		dialog.setOnOperatorButtonListener(operator -> {
            switch (operator.getType()) {
                case "share":// 分享
                    operatorShare(homeAttention);
                    break;
                case "report":// 举报
                    ReportPostActivity.openReport(mContext,
                            homeAttention.getPfid(), homeAttention.getPkid());
                    break;
                case "delete":// 删除
                    showDeletePublishHint(homeAttention.getPkid());
                    break;

                case "deny":// 设置不推荐
                    updatePostToNotRecommend(homeAttention);
                    break;
                case "addEssence":// 添加精华
                    requestHttpOperatePublishBoard(homeAttention.getPkid(), "1");
                    break;
                case "delEssence":// 删除精华
                    requestHttpOperatePublishBoard(homeAttention.getPkid(), "2");
                    break;
				case "cancelTop":// 取消置顶
					requestHttpTopicIsTop(homeAttention.getPkid(), "1");
					break;
				case "setTop":
					requestHttpTopicIsTop(homeAttention.getPkid(), "0");
					break;
            }
        });
		dialog.showDialog();
	}

	/**
	 * 操作分享
	 * 
	 * @param homeAttention
	 */
	public void operatorShare(final HomeAttention homeAttention) {

		// Requires an Activity context. The share menu's two targets reuse this post: forwarding
		// opens PublishActivity, and sharing to friends opens the chat list.
		ShareUtils shareUtils = new ShareUtils((Activity) mContext, 1);
		shareUtils
				.setOnActionShareListener(new ShareUtils.OnActionShareListener() {
					@Override
					public void onShareDynamicClick() {
						openPublishActivity(homeAttention);
					}

					@Override
					public void onShareFriendClick() {
						openChatTeamAndFriendActivity(homeAttention);
					}
				});

		String title = homeAttention.getTitle();

		HashMap<String, ArrayList<Picmlist>> datamap = StringUtil
				.filterDynamicList(homeAttention.getPicmlist());
		// Only the "pic" group from filterDynamicList is searched; the first usable URL is resized
		// with 200 and used as the share image, after which the loop stops.
		ArrayList<Picmlist> picflist = datamap.get("pic");

		if (picflist != null && picflist.size() > 0) {

			for (int i = 0; i < picflist.size(); i++) {
				Picmlist p = picflist.get(i);
				if (p != null) {
					String imgurl = p.getImgurl();
					// URLs that are exactly "/upload/null" or "/upload/" are skipped along with
					// empty ones.
					if (!StringUtil.isEmpty(imgurl)
							&& !imgurl.equals("/upload/null")
							&& !imgurl.equals("/upload/")) {
						// 处理图片大小
						String url = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgurl, 200);
						shareUtils.setImageUrl(url);
						break;
					}
				}

			}
		}

		String shareTitle = "";
		if (!StringUtil.isEmpty(title)) {
			int titleLen = 0;
			// The share title is at most the first 10 characters of the post title: "abcdefghijkl"
			// becomes "abcdefghij". An empty title falls back to the app name, while the full
			// title is still passed as the description.
			if (title.length() > 10) {
				titleLen = 10;
			} else {
				titleLen = title.length();
			}
			shareTitle = title.substring(0, titleLen);
		}

		shareUtils.showShareMenuBoard(
				TextUtils.isEmpty(shareTitle) ? mContext.getString(R.string.app_name) : shareTitle,
				title, ShareUtils.shareUrl + homeAttention.getPkid());

	}

	/**
	 * 展示确认删除帖子
	 */
	private void showDeletePublishHint(final String pubid) {

		// Nothing is sent unless the user confirms; cancelling does nothing.
		HintDialog hintDialog = new HintDialog(mContext);
		hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
			@Override
			public void onConfirm() {
				requestHttpDeletePublish(pubid);
			}

			@Override
			public void onCancel() {
			}
		});
		hintDialog.showBtn(R.string.hint_delete, 0, false, true);
	}

	/**
	 * 打开好友和群列表界面
	 * 
	 * @param homeAttention
	 */
	private void openChatTeamAndFriendActivity(HomeAttention homeAttention) {
		Intent intent = new Intent(mContext, ChatGroupAndFriendActivity.class);
		intent.putExtra("type", "shareFriend");
		// Passes the whole post object so the chat screen can build the shared message from it.
		intent.putExtra("homeAttention", homeAttention);
		mContext.startActivity(intent);
	}

	/**
	 * 打开分享伙圈页面
	 * 
	 * @param homeAttention
	 */
	private void openPublishActivity(HomeAttention homeAttention) {

		// The forward card takes the poster's name as its title, the post title as its content and
		// the first picmlist entry's URL as its image. Unlike operatorShare, it does not filter by
		// picture group or skip placeholder URLs.
		String sourcePkid = homeAttention.getPkid();
		String sourceTitle = homeAttention.getPfname();
		String sourceContent = homeAttention.getTitle();
		String formtype = homeAttention.getFormtype();
		List<Picmlist> taglist = homeAttention.getPicmlist();
		String sourceImage = "";
		if (taglist != null && taglist.size() > 0) {
			sourceImage = taglist.get(0).getImgurl();
		}

		FormMetaProperty aData = new FormMetaProperty();
		aData.setSourcePkid(sourcePkid);
		aData.setSourceTitle(sourceTitle);
		aData.setSourceContent(sourceContent);
		aData.setSourceFormType(formtype);
		aData.setSourceImage(sourceImage);

		Intent intent = new Intent(mContext, PublishActivity.class);
		intent.putExtra("type", FormMataType.Moments);
		intent.putExtra("formdataFromForward", aData);
		// Opens the publish screen as a Moments form marked as a forward, carrying the source post
		// in "formdataFromForward".
		intent.putExtra("publishType", SendPublishTypeEnum.Forward.getValue());
		mContext.startActivity(intent);
	}

	/**
	 * 请求网络删除伙圈发布
	 * 
	 * @param pkid
	 */
	private void requestHttpDeletePublish(final String pkid) {

		// Any exception thrown while starting the request is printed, and the dialog shown just
		// before stays up until a callback runs, if one does.
		try {
			showProgressDialog();
			String sessionId = PreferenceConfig.getInstance(mContext).getSessionId();
			String userpfid = PreferenceConfig.getInstance(mContext).getPfprofileId();
			PostHttpClient.getInstance().deletetPublish(userpfid, sessionId,
					pkid, pkid, "", new UIListener<BaseEntity<String>>() {

						@Override
						public void callBack(BaseEntity<String> result,
								boolean success) {

							if (mypDialog != null && mypDialog.isShowing()) {
								mypDialog.dismiss();
							}
							// On success two events go out, one for the user's own page and one
							// with the pkid for the home feed. Then, if the current screen is
							// DynamicDetailsActivity, compared by simple class name, it is closed
							// because its post no longer exists.
							if (success) {

								ToastUtil.show(mContext, "删除成功");
								// 刷新我的界面
								Event.UserEditEvent event = new Event.UserEditEvent();
								event.setTag("deleteRefresh");
								EventBus.getDefault().post(event);
								// 刷首页界面
								Event.HometItemPayClickEvent hometItemEvent = new Event.HometItemPayClickEvent();
								hometItemEvent.setTag("deleteRefresh");
								hometItemEvent.setPkid(pkid);
								EventBus.getDefault().post(hometItemEvent);
								// 动态详情删除，关闭当前页面
								Activity activity = (Activity) mContext;
								String cls = activity.getClass().getSimpleName();
								if (cls.equals(DynamicDetailsActivity.class
										.getSimpleName())) {
									activity.finish();
								}
							} else {

								ToastUtil.show(mContext, "删除失败");
							}
						}

						@Override
						public void callFailBack(int error_code, String msg,
								Throwable propagation) {

							if (mypDialog != null && mypDialog.isShowing()) {
								mypDialog.dismiss();
							}
						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Marks a post as not recommended by sending its tags with "sensitive" appended. The local
	 * homeAttention keeps its old tags, and listeners remove the post after the "notrecommend"
	 * event.
	 */
	public void updatePostToNotRecommend(HomeAttention homeAttention) {
		showProgressDialog();
		// 获取登录用户id
		String userpfid = PreferenceConfig.getInstance(mContext).getPfprofileId();

		String[] tagarr = homeAttention.getTagarray();
		// Arrays.asList returns a fixed-size list, so it is copied into an ArrayList; otherwise
		// add would throw UnsupportedOperationException.
		List<String> tagList = new ArrayList<String>(Arrays.asList(homeAttention.getTagarray()));
		tagList.add("sensitive");

		PostHttpClient.getInstance().updatePublishBoard(homeAttention.getPkid(), userpfid, homeAttention.getPfid(),
				GsonUtils.toJson(homeAttention.getFormdata()), homeAttention.getTitle(), GsonUtils.toJson(tagList),
				"", "", "", "1", "", new UIListener<String>() {
					@Override
					public void callBack(String result, boolean success) {

						if (success) {
							ToastUtil.show(mContext, "提交成功");
							Event.HometItemPayClickEvent event = new Event.HometItemPayClickEvent();
							event.setTag("notrecommend");
							event.setPkid(homeAttention.getPkid());
							EventBus.getDefault().post(event);
						} else {
							if (!StringUtil.isEmpty(result)) {
								ToastUtil.show(mContext, result);
							}
						}
						if (mypDialog != null && mypDialog.isShowing()) {
							mypDialog.dismiss();
						}
					}

					@Override
					public void callFailBack(int error_code, String msg, Throwable propagation) {

						if (mypDialog != null && mypDialog.isShowing()) {
							mypDialog.dismiss();
						}
					}
				});
	}

	public TopicEntity getTopicEntity() {
		return topicEntity;
	}

	/**
	 * Must be called before the topic menu, pin lookups or topic requests; those read this value
	 * every time rather than caching it.
	 */
	public void setTopicEntity(TopicEntity topicEntity) {
		this.topicEntity = topicEntity;
	}

	/**
	 * Parses topicEntity's topPubs JSON afresh on each call and converts each element to a
	 * HomeAttention with Gson, skipping null results. A JSON error stops parsing and returns the
	 * posts read so far, and an empty list comes back when no topic or no pinned data exists.
	 */
	public ArrayList<HomeAttention> getTopList() {
		ArrayList<HomeAttention> topList = new ArrayList<HomeAttention>();
		if (topicEntity != null) {
			String topPubs = topicEntity.getTopPubs();
			if (!StringUtil.isEmpty(topPubs)) {

				try {
					JSONArray jArray = new JSONArray(topPubs);
					int length = jArray.length();
					for (int i = 0; i < length; i++) {
						JSONObject jsonObject = jArray.getJSONObject(i);
						HomeAttention homeDetail = GsonUtils.fromJson(
								jsonObject.toString(), HomeAttention.class);
						if (homeDetail != null) {
							topList.add(homeDetail);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		return topList;
	}

	/**
	 * 获取专题置顶id列表
	 * 
	 * @return
	 */
	public HashSet<String> getTopSet() {

		// Same parsing as getTopList, but it collects only post ids, so duplicates collapse and
		// membership checks are direct.
		HashSet<String> topSet = new HashSet<String>();
		if (topicEntity != null) {
			String topPubs = topicEntity.getTopPubs();
			if (!StringUtil.isEmpty(topPubs)) {

				try {
					JSONArray jArray = new JSONArray(topPubs);
					int length = jArray.length();
					for (int i = 0; i < length; i++) {
						JSONObject jsonObject = jArray.getJSONObject(i);
						HomeAttention homeDetail = GsonUtils.fromJson(
								jsonObject.toString(), HomeAttention.class);
						if (homeDetail != null) {
							topSet.add(homeDetail.getPkid());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		return topSet;
	}

	/**
	 * 设置圈子精华
	 * 
	 * @param pkid
	 * @param action
	 *            操作类型（1：添加，2：删除）。 注意：传递的是字符类型
	 */
	private void requestHttpOperatePublishBoard(final String pkid,
			final String action) {

		// No loading dialog is used here. A network failure shows a generic toast, a server
		// rejection shows its message, and success posts "essenceRefersh" with the action as its
		// type.
		try {
			PostHttpClient.getInstance().operatePublishBoard(
					pkid,
					action,
					topicEntity.getTopicId(),
					new UIListener<String>() {

						@Override
						public void callBack(String result, boolean success) {

							if (success) {

								if (action.equals("1")) {
									ToastUtil.show(mContext, "加精华成功");

								} else if (action.equals("2")) {
									ToastUtil.show(mContext, "去精华成功");
								}

								Event.HometItemPayClickEvent event = new Event.HometItemPayClickEvent();
								event.setTag("essenceRefersh");
								event.setType(action);
								event.setPkid(pkid);
								EventBus.getDefault().post(event);
							} else {
								if (!StringUtil.isEmpty(result)) {
									ToastUtil.show(mContext, result);
								}
							}
						}

						@Override
						public void callFailBack(int error_code, String msg,
								Throwable propagation) {

							ToastUtil.show(mContext,
									R.string.network_interface_exception);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 专题置顶操作
	 * 
	 * @param pkid
	 * @param type
	 *            状态：0=置顶，1=取消置顶
	 */
	private void requestHttpTopicIsTop(final String pkid, final String type) {

		// Uses the HTTPS client with an empty topic id when no topic is set. Success shows a toast
		// for "0" (pin) or "1" (unpin), then posts "setTopRefresh" with the new topPubs from the
		// response.
		showProgressDialog();
		String topicId = "";
		if (topicEntity != null) {
			topicId = topicEntity.getTopicId();
		}
		PostHttpsOkClient.getInstance().topicIsTop(pkid, type, topicId,
			new UIListener<String>() {

				@Override
				public void callBack(String result, boolean success) {

					if (success) {
						if (type.equals("0")) {
							ToastUtil.show(mContext, "置顶成功");
						} else if (type.equals("1")) {
							ToastUtil.show(mContext, "取消置顶成功");
						}
						
						// A response with no "topPubs" field throws and is only printed, so the
						// toast has already appeared but no refresh event is posted. topicEntity
						// is not updated here, so getTopSet keeps the old pins until
						// setTopicEntity is called again.
						try {
							JSONObject jsonObject = new JSONObject(result);
							String topPubs = jsonObject.getString("topPubs");
							if (!StringUtil.isEmpty(topPubs)) {
								// 执行置顶刷新
								Event.HometItemPayClickEvent event = new Event.HometItemPayClickEvent();
								event.setTag("setTopRefresh");
								event.setTopPubs(topPubs);
								EventBus.getDefault().post(event);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						if (!StringUtil.isEmpty(result)) {
							ToastUtil.show(mContext, result);
						}
					}
					if (mypDialog != null && mypDialog.isShowing()) {
						mypDialog.dismiss();
					}
				}

				@Override
				public void callFailBack(int error_code, String msg,
					Throwable propagation) {
					if (mypDialog != null && mypDialog.isShowing()) {
						mypDialog.dismiss();
					}
				}
			});
	}
	
	/**
	 * Implemented by callers of showOperatorDialog(homeAttention, fromPfid, listener).
	 * onEssenceOperator receives the post's pkid and "1" to add or "2" to remove, and the caller
	 * is left to send the request.
	 */
	public interface DynamicCommonListener {

		/**
		 * 专题，是否设置/取消精华
		 * 
		 * @param pkid
		 * @param type
		 *            1：设置， 2：取消
		 */
		public void onEssenceOperator(String pkid, String type);
		
		
		/**
		 * 专题，是否置顶
		 * 
		 * @param pkid
		 * @param isTop
		 *            状态：0=置顶，1=取消置顶
		 */
		public void onSetTopOperator(String pkid, String isTop);
		
	}

}
