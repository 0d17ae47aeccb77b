/*
 * Shows saved entries from the local database as a grid of icon-and-title cells. An entry with no
 * detail id gets the custom icon and its stored name. An entry of type "card" has its stored JSON
 * parsed into a CardDetail for the first image and the name. An entry of type "group" gets the
 * group icon. Holders kept in the view tag let recycled cells be rebound.
 */
package com.garvolix.seekliving.util.dynamicLayout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.CardListImg;
import com.garvolix.seekliving.db.CardDetailDBEntity;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.util.ScreenUtils;
import com.garvolix.seekliving.util.UIUtils;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;

public class GridCardReservationCustomAdapter extends BaseAdapter {

	private Context context;
	private List<CardDetailDBEntity> mUI;
	private LayoutInflater mLayoutInflater;

	public GridCardReservationCustomAdapter(List<CardDetailDBEntity> ui,
			Context context) {
		this.mLayoutInflater = LayoutInflater.from(context);
		this.mUI = ui;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows nothing instead of failing.
		return mUI == null ? 0 : mUI.size();
	}

	@Override
	public CardDetailDBEntity getItem(int position) {
		return mUI.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyGridViewHolder holder = null;
		if (convertView == null) {
			holder = new MyGridViewHolder();
			convertView = mLayoutInflater.inflate(
					R.layout.item_reservation_grid_card, parent, false);
			holder.imageView = (STGVImageView) convertView
					.findViewById(R.id.product_img);
			holder.title_txt = (TextView) convertView
					.findViewById(R.id.title_txt);
			convertView.setTag(holder);
		} else {
			holder = (MyGridViewHolder) convertView.getTag();
		}

		// The image side is one third of the screen width less 180dp and is written into the image
		// view's own width and height fields. For example, 1080px at density 3 gives (1080-540)/3
		// = 180px square.
		int widthScreen = ScreenUtils.getScreenWidth(context)
				- UIUtils.dip2px(180);
		int heightScreen = widthScreen / 3;
		holder.imageView.mHeight = heightScreen;
		holder.imageView.mWidth = heightScreen;

		CardDetailDBEntity custom = getItem(position);
		// An entry without a detail id is treated as a custom entry.
		if(!StringUtil.isEmpty(custom.getDeatilpkid())){
			String datatype = custom.getDatatype();
			// datatype is called on directly, so it must be non-null whenever a detail id is set.
			// A type other than "card" or "group" sets neither image nor title.
			if(datatype.equals("card")){
				// The card's fields are stored as JSON in the entity and rebuilt here on each
				// bind.
				CardDetail cardDetail = GsonUtils.JSONObjectToCardDetail(custom.getContentjson());
				List<CardListImg> listImg = cardDetail.getListimg();
				if(listImg!=null&&listImg.size()>0){
					String imgurl = listImg.get(0).getImgurl();
					if(!StringUtil.isEmpty(imgurl)){
						// Requests an image sized to the full display width and 150 high.
						String qiniuImageSizeUrl = ImageLoaderUtil.getInstance()
								.getQiniuImageSizeUrl(imgurl, Tools.getDisplayWidth(context),150);
						ImageLoaderUtil.getInstance().displayImage(context,
								qiniuImageSizeUrl, holder.imageView,
								ImageLoaderUtil.getInstance()
										.getItemBgSmallOptions());
					}else{
						// The app icon is shown when the first image has an empty path. The next
						// else does the same when there is no image list at all.
						holder.imageView.setImageResource(R.drawable.app_icon);
					}
				}else{
					holder.imageView.setImageResource(R.drawable.app_icon);
				}
				holder.title_txt.setText(cardDetail.getDataname());
				
			}else if(datatype.equals("group")){
				holder.imageView.setImageResource(R.drawable.me_group_icon);
				holder.title_txt.setText(custom.getCardDetailName());
			}
		}else{
			holder.imageView.setImageResource(R.drawable.me_custom_icon);
			holder.title_txt.setText(custom.getCardDetailName());
		}
		return convertView;
	}

	private static class MyGridViewHolder {
		STGVImageView imageView;
		TextView title_txt;
	}
}
