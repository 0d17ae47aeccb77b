/*
 * Binds a card with many details onto a fixed grid of slots, choosing the slot by each detail's
 * index. Indexes 0 to 2 fill three large images, 3 to 5 fill three product blocks with an image, a
 * name and price text, and 6 to 13 fill eight text labels. Every slot is first cleared of its
 * image, text and click handling. Then each detail that is present refills its slot and attaches a
 * listener that passes that detail to DynameicParentClass.openNewActivity. A scrolling text strip
 * shows the card's visname when set, and binding runs inside a try block, so an exception leaves
 * the row partly bound.
 */
package com.garvolix.seekliving.util.dynamicLayout.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.dynamicLayout.DynameicParentClass;
import com.garvolix.seekliving.utils.ImageLoaderUtil;

import java.util.List;

/**
 * 类描述：基础布局 作者列表-多图-宫格-定驻留的<br>
 */
public class BaseAdapterNBBAIItem extends BaseAdapterItem {
	private Card card;
	private Context mContext;
	/**
	 * This constructor leaves card and mContext null. getView reads both, so only the two-argument
	 * constructor yields an item that can be bound.
	 */
	public BaseAdapterNBBAIItem() {
	}

	public BaseAdapterNBBAIItem(Context context, Card card) {
		this.card = card;
		this.mContext = context;
	}

	@Override
	public View getView(final Context context, int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dynamic_layout_product_card_view, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// The tag set at inflation is cast back, so this row must have been inflated by this
			// item type.
			holder = (ViewHolder) convertView.getTag();
		}
		// Any exception thrown while binding is caught and printed below. The row is still
		// returned with whatever was set before the exception.
		try {
			List<CardDetail> configdetail = card.getConfigdetail();
			// Reset every slot first so a recycled row keeps nothing from its previous card.
			ImageView[] slotImgs = {holder.guangao_img1, holder.guangao_img2, holder.guangao_img3,
					holder.prodict_img1, holder.prodict_img2, holder.prodict_img3};
			for (ImageView img : slotImgs) {
				// Each image slot is reloaded with an empty URL, so the image loader is asked to
				// replace whatever the slot showed for a previous card.
				ImageLoaderUtil.getInstance().displayImage(mContext, "", img, ImageLoaderUtil.getInstance().getOptions());
			}
			View[] slotClicks = {holder.guangao_img1, holder.guangao_img2, holder.guangao_img3,
					holder.product_layout1, holder.product_layout2, holder.product_layout3,
					holder.text_lable1, holder.text_lable2, holder.text_lable3, holder.text_lable4,
					holder.text_lable5, holder.text_lable6, holder.text_lable7, holder.text_lable8};
			for (View v : slotClicks) {
				// Clickable is turned off along with the listener. A later setOnClickListener call
				// makes the view clickable again, so only slots that receive a detail respond to
				// taps.
				v.setOnClickListener(null);
				v.setClickable(false);
			}
			TextView[] slotTexts = {holder.product_name1, holder.product_name2, holder.product_name3,
					holder.price_txt1, holder.price_txt2, holder.price_txt3, holder.text_lable1,
					holder.text_lable2, holder.text_lable3, holder.text_lable4, holder.text_lable5,
					holder.text_lable6, holder.text_lable7, holder.text_lable8};
			for (TextView t : slotTexts) {
				// The label TextViews appear both here and in the click list, so a recycled row
				// keeps neither old label text nor an old handler.
				t.setText("");
			}
			// A null or empty detail list leaves every slot in its cleared state.
			if (configdetail != null && configdetail.size() > 0) {
				// Details are placed strictly by index. For example, eight details fill three
				// images, three products and labels 1 and 2, while labels 3 to 8 stay blank from
				// the reset. Details past index 13 match no branch and are not shown.
				for (int i = 0; i < configdetail.size(); i++) {
					// The detail is declared final inside the loop, so each anonymous listener
					// captures its own detail rather than the last one.
					final CardDetail cd = configdetail.get(i);
					String dataname = cd.getDataname();
					// newUrl stays empty when the detail has no images, so that image slot gets
					// the same empty URL as the reset.
					String newUrl = "";
					if(cd.getListimg() != null && cd.getListimg().size() >0){
						String imgUrl = cd.getListimg().get(0).getImgurl();
						// Only the first image of a detail is used. It is sized by
						// getQiniuImageSizeUrl with 720, for both the large images and the product
						// images.
						newUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgUrl,720);
					}
					if (i == 0) {
						// Indexes 0 to 2 carry only an image and a click target, and the detail
						// name is not shown for them.
						ImageLoaderUtil.getInstance().displayImage(mContext,newUrl,holder.guangao_img1,ImageLoaderUtil.getInstance().getOptions());
						holder.guangao_img1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DynameicParentClass dynameicParentClass = new DynameicParentClass();
								dynameicParentClass.openNewActivity(mContext, cd);
							}
						});
					}else if (i == 1) {
						ImageLoaderUtil.getInstance().displayImage(mContext, newUrl, holder.guangao_img2, ImageLoaderUtil.getInstance().getOptions());
						holder.guangao_img2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DynameicParentClass dynameicParentClass = new DynameicParentClass();
								dynameicParentClass.openNewActivity(mContext, cd);
							}
						});
					}else if (i == 2) {
						ImageLoaderUtil.getInstance().displayImage(mContext, newUrl, holder.guangao_img3, ImageLoaderUtil.getInstance().getOptions());
						holder.guangao_img3.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DynameicParentClass dynameicParentClass = new DynameicParentClass();
								dynameicParentClass.openNewActivity(mContext, cd);
							}
						});
					}else if (i == 3) {
						ImageLoaderUtil.getInstance().displayImage(mContext, newUrl, holder.prodict_img1, ImageLoaderUtil.getInstance().getOptions());
						holder.product_name1.setText(dataname);
						// Every product slot gets the same fixed price text rather than a value
						// read from the detail.
						holder.price_txt1.setText("￥" + "100.00");
						// The listener goes on product_layout1 rather than on the image or name
						// views.
						holder.product_layout1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DynameicParentClass dynameicParentClass = new DynameicParentClass();
								dynameicParentClass.openNewActivity(mContext, cd);
							}
						});
					}else if (i == 4) {
						ImageLoaderUtil.getInstance().displayImage(mContext, newUrl, holder.prodict_img2, ImageLoaderUtil.getInstance().getOptions());
						holder.product_name2.setText(dataname);
						holder.price_txt2.setText("￥" + "100.00");
						holder.product_layout2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DynameicParentClass dynameicParentClass = new DynameicParentClass();
								dynameicParentClass.openNewActivity(mContext, cd);
							}
						});
					}else if (i == 5) {
						ImageLoaderUtil.getInstance().displayImage(mContext,newUrl , holder.prodict_img3, ImageLoaderUtil.getInstance().getOptions());
						holder.product_name3.setText(dataname);
						holder.price_txt3.setText("￥" + "100.00");
						holder.product_layout3.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DynameicParentClass dynameicParentClass = new DynameicParentClass();
								dynameicParentClass.openNewActivity(mContext, cd);
							}
						});
					}else if(i==6){
						// Indexes 6 to 13 map to text_lable1 through text_lable8 in order. Each
						// label shows the detail name and opens that detail when tapped.
						holder.text_lable1.setText(dataname);
						holder.text_lable1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DynameicParentClass dynameicParentClass = new DynameicParentClass();
								dynameicParentClass.openNewActivity(mContext, cd);
							}
						});
					}else if(i==7){
						holder.text_lable2.setText(dataname);
						holder.text_lable2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DynameicParentClass dynameicParentClass = new DynameicParentClass();
								dynameicParentClass.openNewActivity(mContext, cd);
							}
						});
					}else if(i==8){
						holder.text_lable3.setText(dataname);
						holder.text_lable3.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DynameicParentClass dynameicParentClass = new DynameicParentClass();
								dynameicParentClass.openNewActivity(mContext, cd);
							}
						});
					}else if(i==9){
						holder.text_lable4.setText(dataname);
						holder.text_lable4.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DynameicParentClass dynameicParentClass = new DynameicParentClass();
								dynameicParentClass.openNewActivity(mContext, cd);
							}
						});
					}else if(i==10){
						holder.text_lable5.setText(dataname);
						holder.text_lable5.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DynameicParentClass dynameicParentClass = new DynameicParentClass();
								dynameicParentClass.openNewActivity(mContext, cd);
							}
						});
					}else if(i==11){
						holder.text_lable6.setText(dataname);
						holder.text_lable6.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DynameicParentClass dynameicParentClass = new DynameicParentClass();
								dynameicParentClass.openNewActivity(mContext, cd);
							}
						});
					}else if(i==12){
						holder.text_lable7.setText(dataname);
						holder.text_lable7.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DynameicParentClass dynameicParentClass = new DynameicParentClass();
								dynameicParentClass.openNewActivity(mContext, cd);
							}
						});
					}else if(i==13){
						holder.text_lable8.setText(dataname);
						holder.text_lable8.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DynameicParentClass dynameicParentClass = new DynameicParentClass();
								dynameicParentClass.openNewActivity(mContext, cd);
							}
						});
					}
				}
			}
			//滚动文字的布局
			if (card.getVisname()!=null && !card.getVisname().equals("")){
				// The strip is shown only when visname is non-null and nonempty, and hidden
				// otherwise, so each bind sets its visibility either way.
				holder.move_layout.setVisibility(View.VISIBLE);
				holder.move_txt.setText(card.getVisname());
			}else{
				holder.move_layout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// The stack trace is the only report of a failed bind, and the caller still gets
			// convertView.
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Holds every slot view, looked up once per inflated row and then reused through the view tag.
	 */
	class ViewHolder {
		private ImageView guangao_img1;
		private ImageView guangao_img2;
		private ImageView guangao_img3;
		private ImageView prodict_img1;
		private ImageView prodict_img2;
		private ImageView prodict_img3;
		private TextView product_name1;
		private TextView product_name2;
		private TextView product_name3;
		private TextView price_txt1;
		private TextView price_txt2;
		private TextView price_txt3;
		private TextView text_lable1;
		private TextView text_lable2;
		private TextView text_lable3;
		private TextView text_lable4;
		private TextView text_lable5;
		private TextView text_lable6;
		private TextView text_lable7;
		private TextView text_lable8;
		private LinearLayout product_layout1;
		private LinearLayout product_layout2;
		private LinearLayout product_layout3;
		private LinearLayout move_layout;
		private TextView move_txt;
		/**
		 * Each field is found by id in the inflated layout. getView dereferences all of them, so
		 * the layout must contain every id.
		 */
		ViewHolder(View v) {
			guangao_img1 = (ImageView) v.findViewById(R.id.guangao_img1);
			guangao_img2 = (ImageView) v.findViewById(R.id.guangao_img2);
			guangao_img3 = (ImageView) v.findViewById(R.id.guangao_img3);
			prodict_img1 = (ImageView) v.findViewById(R.id.prodict_img1);
			prodict_img2 = (ImageView) v.findViewById(R.id.prodict_img2);
			prodict_img3 = (ImageView) v.findViewById(R.id.prodict_img3);
			product_name1 = (TextView) v.findViewById(R.id.product_name1);
			product_name2 = (TextView) v.findViewById(R.id.product_name2);
			product_name3 = (TextView) v.findViewById(R.id.product_name3);
			price_txt1 = (TextView) v.findViewById(R.id.price_txt1);
			price_txt2 = (TextView) v.findViewById(R.id.price_txt2);
			price_txt3 = (TextView) v.findViewById(R.id.price_txt3);
			text_lable1 = (TextView) v.findViewById(R.id.text_lable1);
			text_lable2 = (TextView) v.findViewById(R.id.text_lable2);
			text_lable3 = (TextView) v.findViewById(R.id.text_lable3);
			text_lable4 = (TextView) v.findViewById(R.id.text_lable4);
			text_lable5 = (TextView) v.findViewById(R.id.text_lable5);
			text_lable6 = (TextView) v.findViewById(R.id.text_lable6);
			text_lable7 = (TextView) v.findViewById(R.id.text_lable7);
			text_lable8 = (TextView) v.findViewById(R.id.text_lable8);
			move_layout = (LinearLayout) v.findViewById(R.id.move_layout);
			move_txt = (TextView) v.findViewById(R.id.move_txt);
			product_layout1 = (LinearLayout) v.findViewById(R.id.product_layout1);
			product_layout2 = (LinearLayout) v.findViewById(R.id.product_layout2);
			product_layout3 = (LinearLayout) v.findViewById(R.id.product_layout3);
		}
	}
}
