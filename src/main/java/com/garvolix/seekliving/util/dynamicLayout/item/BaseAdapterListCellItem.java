/*
 * Builds a list cell from a card's first detail: an optional icon from the first list image, a
 * title from the detail name, and an auth status icon chosen from the remarks map. Both images are
 * hidden at the start of every bind and shown only when the data calls for them, so a reused row
 * shows nothing from its previous card. Tapping the cell hands the same detail to
 * DynameicParentClass.openNewActivity.
 */
package com.garvolix.seekliving.util.dynamicLayout.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.dynamicLayout.DynameicParentClass;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;
import java.util.Map;

/**
 * 类描述：基础布局单独一个列表条目<br>
 */
public class BaseAdapterListCellItem extends BaseAdapterItem {
	private Card card;
	public BaseAdapterListCellItem(){}
	/**
	 * getView reads card without a null check, so only this constructor gives an item that can be
	 * bound.
	 */
	public BaseAdapterListCellItem(Card card){
		this.card=card;
	}
	@Override
	public View getView(final Context context, int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView= LayoutInflater.from(context).inflate(R.layout.layout_item_base_listcell,parent,false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
			// These are reset before binding because convertView may come from another card. The
			// checks below turn each image back on only when its data is present.
			holder.right_iv.setVisibility(View.GONE);
			holder.iv_icon.setVisibility(View.GONE);
		List<CardDetail> configdetail = card.getConfigdetail();
		if(configdetail!=null&&configdetail.size()>0){
			final CardDetail cardDetail = configdetail.get(0);
			if(cardDetail.getListimg()!=null && cardDetail.getListimg().size() >0){
				holder.iv_icon.setVisibility(View.VISIBLE);
				// The icon URL is sized by passing the first image URL, 30 dp converted through
				// Tools.dip2px, and 100 to getQiniuImageSizeUrl.
				String qiniuImageSizeUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(cardDetail.getListimg().get(0).getImgurl(),
						Tools.dip2px(context, 30),100);
				ImageLoaderUtil.getInstance().displayImage(context, qiniuImageSizeUrl, holder.iv_icon, ImageLoaderUtil.getInstance().getSmallOptions());
			}
			String dataname = cardDetail.getDataname();
			if(!StringUtil.isEmpty(dataname)){
				holder.tv_title.setText(dataname);
			}else {
				// The title is cleared when the name is empty, so a recycled row does not keep an
				// older title.
				holder.tv_title.setText("");
			}
			String contents = cardDetail.getRemarks();
			if(!StringUtil.isEmpty(contents)){
				Map<String, String> flagMap = StringUtil.formatToMap(contents);
				if(flagMap.containsKey("type") &&flagMap.get("type").equals("auth")){
					// Only "type"=="auth" leads here; "state" is read without a containsKey check,
					// so a remark with type auth but no state shows no icon.
					String state = flagMap.get("state");
					// authed and unauth pick different drawables. Any other state leaves right_iv
					// hidden from the reset above.
					if("authed".equals(state)){ //已认证
						holder.right_iv.setVisibility(View.VISIBLE);
						holder.right_iv.setImageResource(R.drawable.profile_auth_ed);
					}else if("unauth".equals(state)){
						holder.right_iv.setVisibility(View.VISIBLE);
						holder.right_iv.setImageResource(R.drawable.profile_auth_not);
					}
				}
			}
			// The listener captures this detail, so each bind replaces the listener with one for
			// the current card.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DynameicParentClass dynameicParentClass = new DynameicParentClass();
					dynameicParentClass.openNewActivity(context,cardDetail);
				}
			});
		}
		return convertView;
	}
	class ViewHolder{
		ImageView iv_icon;
		TextView tv_title;
		TextView tv_content;
		ImageView right_iv;
		ImageView iv_arrow;

		ViewHolder(View v){
			iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
			tv_title = (TextView) v.findViewById(R.id.tv_title);
			tv_content = (TextView) v.findViewById(R.id.tv_content);
			right_iv = (ImageView) v.findViewById(R.id.right_iv);
			iv_arrow = (ImageView) v.findViewById(R.id.iv_arrow);
		}
}
}
