/*
 * Supplies a ScrollPagerView with one ImageView per AdvModel and keeps a row of page-indicator
 * dots in pageLL in step with the pager. The constructor does all the work in order: it
 * initialises the image loader, builds the ad views, builds one dot per view, and then registers
 * the page-change listener. Views are built once, from childList as it is at construction. Each
 * image shows a placeholder until its URL loads, and a tap reports the ad's index to the click
 * listener if one is set.
 */
package com.garvolix.seekliving.ui.main.jobshow.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.main.jobshow.model.AdvModel;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.ScrollPagerView;

import java.util.ArrayList;
import java.util.List;

public class AdvAdapter implements ScrollPagerView.ScrollPagerAdapter {

	/**
	 * Scratch field reused by createAdvertisement and createPage; afterwards it holds whichever
	 * view was created last.
	 */
	private ImageView imageView = null;

	private Context context;

	private ImageLoader imageLoader;

	private List<AdvModel> childList;

	private List<View> views;

	private ScrollPagerView viewPager;

	/**
	 * Click handlers read this field at tap time, so it may be set after construction. While it is
	 * null, taps are ignored.
	 */
	private OnImageItemOnClickListerer onItemOnClickListerer;

	private LinearLayout pageLL;

	public AdvAdapter(Context context, ScrollPagerView viewPager,
			List<AdvModel> childList, LinearLayout pageLL) {
		super();
		this.context = context;
		this.viewPager = viewPager;
		this.childList = childList;
		this.views = new ArrayList<View>();
		this.pageLL = pageLL;

		initOptions();
		// createPage counts views, so the ad views must be built before the dots.
		createAdvertisement();
		createPage(pageLL);
		setLIstener();
	}

	public void setOnItemOnClickListerer(
			OnImageItemOnClickListerer onItemOnClickListerer) {
		this.onItemOnClickListerer = onItemOnClickListerer;
	}

	public interface OnImageItemOnClickListerer {
		void toDetail(int position);
	}

	@Override
	public int getCount() {
		return childList.size();
	}

	@Override
	public Object getItem() {
		return 0;
	}

	@Override
	public int getItemId() {
		return 0;
	}

	@Override
	public View getView(int position) {
		return views.get(position);
	}

	public void initOptions() {
		imageLoader = ImageLoader.getInstance();
		// Initialises the global ImageLoader singleton with a default configuration each time an
		// adapter is constructed.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	public void createAdvertisement() {
		for (int i = 0; i < childList.size(); i++) {
			final AdvModel promotionItem = childList.get(i);

			imageView = new ImageView(context);
			// 160 dp is converted to pixels for the device density, giving every ad the same fixed
			// height at full width.
			int height = Tools.dip2px(context, 160);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// The index stored as the tag is read back on click with toString and parseInt. For
			// example, the third ad has tag 2, so toDetail(2) is called.
			imageView.setTag(i);
			imageView.setImageResource(R.drawable.icon_find_people_detail_bg);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (onItemOnClickListerer != null) {
						onItemOnClickListerer.toDetail(Integer.parseInt(view
								.getTag().toString()));
					}
				}
			});
			views.add(imageView);

			// An empty URL leaves the placeholder drawable in place.
			if (!TextUtils.isEmpty(promotionItem.getUrl())) {
				ImageLoaderUtil.getInstance().displayImage(context,
						promotionItem.getUrl(), imageView);
			}

		}
	}

	public void createPage(LinearLayout layout) {
		// With zero or one ad, no dots are built and the layout's existing children are left
		// untouched.
		if (views.size() > 1) {
			layout.removeAllViews();
			// The context is cast to Activity here, so this adapter needs an Activity context.
			int margin = Tools.px2dip((Activity) context, 20);
			for (int i = 0; i < views.size(); i++) {
				imageView = new ImageView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = margin;
				params.rightMargin = margin;
				// The first dot starts checked and all the others start normal.
				if (i == 0) {
					imageView.setBackgroundResource(R.drawable.icon_page_checked);
				} else {
					imageView.setBackgroundResource(R.drawable.icon_page_normal);
				}
				imageView.setLayoutParams(params);
				layout.addView(imageView);
			}
		}
	}

	private void setLIstener() {

		viewPager.setOnPageChageListener(new ScrollPagerView.OnPageChageListener() {
			@Override
			public void pageChage(int currentPage) {
				setCurrentPage(currentPage);
			}
		});
	}

	public void setCurrentPage(int page) {
		// Every child of pageLL is cast to ImageView, so the layout must hold only these dots. A
		// page number outside the child range leaves every dot normal.
		for (int i = 0; i < pageLL.getChildCount(); i++) {
			ImageView imageView = (ImageView) pageLL.getChildAt(i);
			if (page == i) {
				imageView.setBackgroundResource(R.drawable.icon_page_checked);
			} else {
				imageView.setBackgroundResource(R.drawable.icon_page_normal);
			}
		}
	}

}
