/*
 * Shows a product and brand card by filling fixed slots of its layout from the card's detail list,
 * by index. Details 0 and 1 go to two banner images, 2 to 9 go to eight brand images, and 10 to 12
 * go to three product blocks with a name and a fixed price text; later details are not shown.
 * Every slot is reset before filling, and each filled slot opens its own detail through
 * DynameicParentClass on click. Any exception while binding is printed, and the row is returned as
 * far as it got.
 */
package com.garvolix.seekliving.util.dynamicLayout.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.CardListImg;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.dynamicLayout.DynameicParentClass;
import com.garvolix.seekliving.utils.ImageLoaderUtil;

import java.util.List;

/**
 * A list item for one Card. Its layout has thirteen slots in all, so the card's detail order
 * decides which picture lands where.
 */
public class BaseAdapterProductBrandItem extends BaseAdapterItem {

	private Card card;
	private Context mContext;
	/**
	 * Leaves card and mContext unset; getView reads card inside the try block, so such an item
	 * would hit the catch and return the bare row.
	 */
	public BaseAdapterProductBrandItem() {
	}

	public BaseAdapterProductBrandItem(Context context, Card card) {
		mContext = context;
		this.card = card;
	}


	@Override
	public View getView(final Context context, final int position, View convertView,
                        ViewGroup parent) {
		// View-holder pattern: a new row is inflated and stores its holder in the tag, and a
		// recycled row reads the holder back.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dynamic_layout_product_brand_card, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			// One instance shared by all click listeners created in this call.
			final DynameicParentClass dynameicParentClass = new DynameicParentClass();
			DisplayImageOptions displayImageOptions = ImageLoaderUtil
					.getInstance().getOptions();
			// Read once per getView; with null or empty details every slot stays reset and only
			// the visname row is updated.
			List<CardDetail> configdetail = card.getConfigdetail();
			// Reset every slot first so a recycled row keeps nothing from its previous card.
			ImageView[] slotImgs = {holder.guangao_img, holder.guangao_img1, holder.brand_img1,
					holder.brand_img2, holder.brand_img3, holder.brand_img4, holder.brand_img5,
					holder.brand_img6, holder.brand_img7, holder.brand_img8, holder.prodict_img1,
					holder.prodict_img2, holder.prodict_img3};
			for (ImageView img : slotImgs) {
				ImageLoaderUtil.getInstance().displayImage(mContext, "", img, displayImageOptions);
			}
			View[] slotClicks = {holder.guangao_img, holder.guangao_img1, holder.brand_img1,
					holder.brand_img2, holder.brand_img3, holder.brand_img4, holder.brand_img5,
					holder.brand_img6, holder.brand_img7, holder.brand_img8, holder.product_layout1,
					holder.product_layout2, holder.product_layout3};
			// setOnClickListener also makes a view clickable, even when given null, so
			// setClickable(false) must come after it to leave empty slots inert.
			for (View v : slotClicks) {
				v.setOnClickListener(null);
				v.setClickable(false);
			}
			TextView[] slotTexts = {holder.product_name1, holder.product_name2, holder.product_name3,
					holder.price_txt1, holder.price_txt2, holder.price_txt3};
			// Names and prices of all three products are blanked, so a card with fewer than eleven
			// details shows no product text from an earlier card.
			for (TextView t : slotTexts) {
				t.setText("");
			}
			// Each index i picks exactly one slot, e.g. a list of five details fills both banners
			// and brand_img1 to brand_img3, and brand_img4 to brand_img8 and the products stay
			// reset.
			if (configdetail != null && configdetail.size() > 0) {
				for (int i = 0; i < configdetail.size(); i++) {
					final CardDetail cd = configdetail.get(i);
					String dataname = cd.getDataname();
					String listimg = "";
					// Only the first image of a detail is used, turned into a sized URL with width
					// 720; a detail with no images passes an empty URL to its slot.
					if (cd.getListimg() != null && cd.getListimg().size() > 0) {
						listimg = ImageLoaderUtil.getInstance()
								.getQiniuImageSizeUrl(
										((CardListImg) cd.getListimg().get(0)).getImgurl(), 720) ;
					}
					if(i == 0){
						ImageLoaderUtil.getInstance().displayImage(mContext, listimg, holder.guangao_img,
								displayImageOptions);
						holder.guangao_img.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// cd is a fresh final variable in each loop pass, so each listener
								// opens the detail of its own slot.
								dynameicParentClass.openNewActivity(mContext, cd);
							}
						});
					}else if(i == 1){
						ImageLoaderUtil.getInstance().displayImage(mContext, listimg, holder.guangao_img1,
								displayImageOptions);
						holder.guangao_img1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								dynameicParentClass.openNewActivity(mContext, cd);
							}
						});
					}else if(i == 2){
						ImageLoaderUtil.getInstance().displayImage(mContext, listimg, holder.brand_img1,
								displayImageOptions);
						holder.brand_img1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								dynameicParentClass.openNewActivity(mContext, cd);
							}
						});
					}else if(i == 3){
						ImageLoaderUtil.getInstance().displayImage(mContext, listimg, holder.brand_img2,
								displayImageOptions);
						holder.brand_img2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								dynameicParentClass.openNewActivity(mContext, cd);
							}
						});
					}else if(i == 4){
						ImageLoaderUtil.getInstance().displayImage(mContext, listimg, holder.brand_img3,
								displayImageOptions);
						holder.brand_img3.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								dynameicParentClass.openNewActivity(mContext, cd);
							}
						});
					}else if(i == 5){
						ImageLoaderUtil.getInstance().displayImage(mContext, listimg, holder.brand_img4,
								displayImageOptions);
						holder.brand_img4.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								dynameicParentClass.openNewActivity(mContext, cd);
							}
						});
					}else if(i == 6){
						ImageLoaderUtil.getInstance().displayImage(mContext, listimg, holder.brand_img5,
								displayImageOptions);
						holder.brand_img5.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								dynameicParentClass.openNewActivity(mContext, cd);
							}
						});
					}else if(i == 7){
						ImageLoaderUtil.getInstance().displayImage(mContext, listimg, holder.brand_img6,
								displayImageOptions);
						holder.brand_img6.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								dynameicParentClass.openNewActivity(mContext, cd);
							}
						});
					}else if(i == 8){
						ImageLoaderUtil.getInstance().displayImage(mContext, listimg, holder.brand_img7,
								displayImageOptions);
						holder.brand_img7.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								dynameicParentClass.openNewActivity(mContext, cd);
							}
						});
					}else if(i == 9){
						ImageLoaderUtil.getInstance().displayImage(mContext, listimg, holder.brand_img8,
								displayImageOptions);
						holder.brand_img8.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								dynameicParentClass.openNewActivity(mContext, cd);
							}
						});
					}
					else if(i == 10){
						ImageLoaderUtil.getInstance().displayImage(mContext, listimg, holder.prodict_img1,
								displayImageOptions);
						holder.product_name1.setText(dataname);
						// Every product shows the same fixed price text; no price is read from cd.
						holder.price_txt1.setText("￥"+"100.00");
						holder.product_layout1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								dynameicParentClass.openNewActivity(mContext, cd);
							}
						});
					}else if(i == 11){
						ImageLoaderUtil.getInstance().displayImage(mContext, listimg, holder.prodict_img2,
								displayImageOptions);
						holder.product_name2.setText(dataname);
						holder.price_txt2.setText("￥"+"100.00");
						holder.product_layout2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								dynameicParentClass.openNewActivity(mContext, cd);
							}
						});
					}else if(i == 12){
						ImageLoaderUtil.getInstance().displayImage(mContext, listimg, holder.prodict_img3,
								displayImageOptions);
						holder.product_name3.setText(dataname);
						holder.price_txt3.setText("￥"+"100.00");
						holder.product_layout3.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								dynameicParentClass.openNewActivity(mContext, cd);
							}
						});
					}

				}
			}
			// A non-empty visname shows the move_layout row with that text; null or empty hides it
			// with GONE, so it takes no space.
			if(card.getVisname() != null && !card.getVisname().equals("")){
				holder.move_layout.setVisibility(View.VISIBLE);
				holder.move_txt.setText(card.getVisname());
			}else{
				holder.move_layout.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Holds all slot views of the card layout, looked up once per inflated row and reused when the
	 * row is recycled.
	 */
	class ViewHolder {

		private ImageView guangao_img;
		private ImageView guangao_img1;
		private ImageView brand_img1;
		private ImageView brand_img2;
		private ImageView brand_img3;
		private ImageView brand_img4;
		private ImageView brand_img5;
		private ImageView brand_img6;
		private ImageView brand_img7;
		private ImageView brand_img8;
		private ImageView prodict_img1;
		private ImageView prodict_img2;
		private ImageView prodict_img3;
		private TextView product_name1;
		private TextView product_name2;
		private TextView product_name3;
		private TextView price_txt1;
		private TextView price_txt2;
		private TextView price_txt3;
		private LinearLayout move_layout;
		private TextView move_txt;
		private LinearLayout product_layout1;
		private LinearLayout product_layout2;
		private LinearLayout product_layout3;


		ViewHolder(View view) {
			guangao_img = (ImageView) view.findViewById(R.id.guangao_img);
			guangao_img1 = (ImageView) view.findViewById(R.id.guangao_img1);
			brand_img1 = (ImageView) view.findViewById(R.id.brand_img1);
			brand_img2 = (ImageView) view.findViewById(R.id.brand_img2);
			brand_img3 = (ImageView) view.findViewById(R.id.brand_img3);
			brand_img4 = (ImageView) view.findViewById(R.id.brand_img4);
			brand_img5 = (ImageView) view.findViewById(R.id.brand_img5);
			brand_img6 = (ImageView) view.findViewById(R.id.brand_img6);
			brand_img7 = (ImageView) view.findViewById(R.id.brand_img7);
			brand_img8 = (ImageView) view.findViewById(R.id.brand_img8);
			prodict_img1 = (ImageView) view.findViewById(R.id.prodict_img1);
			prodict_img2 = (ImageView) view.findViewById(R.id.prodict_img2);
			prodict_img3 = (ImageView) view.findViewById(R.id.prodict_img3);
			product_name1 = (TextView) view.findViewById(R.id.product_name1);
			product_name2 = (TextView) view.findViewById(R.id.product_name2);
			product_name3 = (TextView) view.findViewById(R.id.product_name3);
			price_txt1 = (TextView) view.findViewById(R.id.price_txt1);
			price_txt2 = (TextView) view.findViewById(R.id.price_txt2);
			price_txt3 = (TextView) view.findViewById(R.id.price_txt3);
			move_layout = (LinearLayout) view.findViewById(R.id.move_layout);
			move_txt = (TextView) view.findViewById(R.id.move_txt);
			product_layout1 = (LinearLayout) view.findViewById(R.id.product_layout1);
			product_layout2 = (LinearLayout) view.findViewById(R.id.product_layout2);
			product_layout3 = (LinearLayout) view.findViewById(R.id.product_layout3);


		}
	}
}
