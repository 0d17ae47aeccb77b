/*
 * Builds a look-more row from a card's first detail. The detail's name goes into the row's text,
 * and tapping the row passes that detail to DynameicParentClass.openNewActivity.
 */
package com.garvolix.seekliving.util.dynamicLayout.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.dynamicLayout.DynameicParentClass;
import com.garvolix.seekliving.utils.StringUtil;

import java.util.List;

/**
 * 类描述：基础布局-查看更多<br>
 */
public class BaseAdapterLookMoreItem extends BaseAdapterItem {
	/**
	 * This is the context given at construction. Click handling uses it, while inflation uses the
	 * context passed to getView.
	 */
	private Context mContext;
	private Card card;
	public BaseAdapterLookMoreItem(Context context, Card card) {
		this.mContext = context;
		this.card = card;
	}
	@Override
	public View getView(final Context context, int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView= LayoutInflater.from(context).inflate(R.layout.dynamic_layout_more_card,parent,false);
			holder= new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder= (ViewHolder) convertView.getTag();
		}

		List<CardDetail> configdetail = card.getConfigdetail();
		if(configdetail!=null&&configdetail.size()>0){
			final CardDetail cardDetail = configdetail.get(0);
			String dataname = cardDetail.getDataname();
			// An empty name leaves the text as the layout or an earlier bind set it.
			if(!StringUtil.isEmpty(dataname)){
				holder.more_tv.setText(dataname);
			}
			// Binding replaces any earlier listener, so a tap opens the detail of the card bound
			// most recently.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DynameicParentClass dynameicParentClass = new DynameicParentClass();
					dynameicParentClass.openNewActivity(mContext,cardDetail);
				}
			});
		}
		return convertView;
	}
	class ViewHolder{
		private TextView more_tv;
		ViewHolder(View v){
			more_tv = (TextView) v.findViewById(R.id.more_tv);
		}
	}
}
