/*
 * Renders one card as a news block: an optional header row with the card's visible name, a large
 * head item built from the first detail, and a list of the remaining details below it. The
 * ViewHolder caches child views on the recycled row through its tag. Tapping the header opens the
 * "more" screen for the whole card, while tapping the head item or a list row opens that single
 * detail through DynameicParentClass. The row at position 0 never shows the header and gets its
 * own padding.
 */
package com.garvolix.seekliving.util.dynamicLayout.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.CardListImg;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.dynamicLayout.DynameicParentClass;
import com.garvolix.seekliving.util.dynamicLayout.adapter.NewsCardAdapter;
import com.garvolix.seekliving.util.image.RoundedCornersImage;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;

import java.util.List;

public class BaseAdapterNewsItem extends BaseAdapterItem {

	/**
	 * Source of every value shown; mContext, not the context passed to getView, is what the click
	 * handlers and size helpers use.
	 */
	private Card card;
	private Context mContext;

	public BaseAdapterNewsItem(Context context, Card card) {
		this.card = card;
		this.mContext = context;
	}

	@Override
	public View getView(Context context, int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflate only when nothing is recycled; storing the holder in the tag lets later binds
		// skip the findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dynamic_layout_news_card, parent, false);

			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The first row never shows the header even if visname is set; other rows show it only for
		// a non-empty visname.
		if (position == 0) {
			holder.title_ll.setVisibility(View.GONE);
		} else {
			String visname = card.getVisname();
			if (!StringUtil.isEmpty(visname)) {
				holder.title_ll.setVisibility(View.VISIBLE);
				holder.title_tv.setText(visname);
			} else {
				holder.title_ll.setVisibility(View.GONE);
			}
		}

		List<CardDetail> configdetail = card.getConfigdetail();
		if (configdetail != null && configdetail.size() > 0) {

			// The header opens the screen for the whole card, not for a single detail; it is wired
			// only when the card has details.
			holder.title_ll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DynameicParentClass pc = new DynameicParentClass();
					pc.openTitleMoreActivity(mContext, card);
				}
			});

			holder.content_ll.setVisibility(View.VISIBLE);
			// Position 0 gets 10dp of padding on the left, top and right and none at the bottom.
			if (position == 0) {
				int padding = Tools.dip2px(mContext, 10);
				holder.content_ll.setPadding(padding, padding, padding, 0);
			}

			TextView news_text_tv = (TextView) holder.news_head_view.findViewById(R.id.news_text_tv);
			ImageView news_cover_bg = (ImageView) holder.news_head_view.findViewById(R.id.news_cover_bg);
			RoundedCornersImage news_img_iv = (RoundedCornersImage) holder.news_head_view.findViewById(R.id.news_img_iv);

			// Index 0 becomes the large head item; indices 1 and up go to the list below.
			final CardDetail headDetail = configdetail.get(0);
			String dataname = headDetail.getDataname();
			List<CardListImg> listimg = headDetail.getListimg();

			news_text_tv.setText(dataname);

			if (listimg != null && listimg.size() > 0) {
				String imgUrl = listimg.get(0).getImgurl();
				// The image is loaded only for a non-empty URL that is neither of the two upload
				// paths compared here; otherwise the default drawable is shown and the cover
				// overlay is hidden.
				if (!StringUtil.isEmpty(imgUrl) && !imgUrl.equals("/upload/null") && !imgUrl.equals("/upload/")) {

					news_cover_bg.setVisibility(View.VISIBLE);

					int displayWidth = Tools.getDisplayWidth(mContext);
					// Requests a URL built from the display width and 720 so the loaded image
					// suits the screen.
					ImageLoaderUtil.getInstance().displayImage(mContext,
							ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgUrl, displayWidth, 720), news_img_iv, ImageLoaderUtil.getInstance().getOptions());
				} else {
					news_img_iv.setImageResource(R.drawable.default_image_bg);
					news_cover_bg.setVisibility(View.GONE);
				}
			} else {
				news_img_iv.setImageResource(R.drawable.default_image_bg);
				news_cover_bg.setVisibility(View.GONE);
			}

			holder.news_head_view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new DynameicParentClass().openNewActivity(mContext, headDetail);
				}
			});

			// subList(1, size) is a view of the original list; with a single detail it is empty
			// and the list shows no rows. With four details, list rows 0 to 2 map to details 1 to
			// 3.
			final List<CardDetail> cardDetailList = configdetail.subList(1, configdetail.size());
			NewsCardAdapter adapter = new NewsCardAdapter(mContext);
			adapter.addModels(cardDetailList);
			holder.news_list_lv.setAdapter(adapter);

			holder.news_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The list position indexes cardDetailList directly, so list row 0 is
					// configdetail index 1.
					CardDetail cardDetail = cardDetailList.get(position);
					new DynameicParentClass().openNewActivity(mContext, cardDetail);
				}
			});

		} else {
			// With no details the whole content area is hidden; the header still follows the rules
			// above.
			holder.content_ll.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Child views looked up once per inflated row and reused on every bind.
	 */
	class ViewHolder {
		LinearLayout title_ll;
		TextView more_tv,title_tv;
		LinearLayout content_ll;
		View news_head_view;
		ListViewForScrollView news_list_lv;

		ViewHolder(View convertView) {
			title_ll = (LinearLayout) convertView.findViewById(R.id.title_ll);
			title_tv = (TextView) convertView.findViewById(R.id.title_tv);
			more_tv = (TextView) convertView.findViewById(R.id.more_tv);
			content_ll = (LinearLayout) convertView.findViewById(R.id.content_ll);
			news_head_view = convertView.findViewById(R.id.news_head_view);
			news_list_lv = (ListViewForScrollView) convertView.findViewById(R.id.news_list_lv);
		}
	}

}
