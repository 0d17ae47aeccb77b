/*
 * Renders a single "load more" row whose label comes from the first config detail of its card.
 * getView records that detail, so getCardDetail returns null until the row has been bound once.
 * After that it returns the detail from the last bind. setCard swaps the card used on the next
 * bind.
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
import com.garvolix.seekliving.utils.StringUtil;

import java.util.List;

public class BaseAdapterClickLoadMoreItem extends BaseAdapterItem {
	private Context mContext;
	private CardDetail cardDetail;
	private Card card;

	public BaseAdapterClickLoadMoreItem(Context context, Card card) {
		this.mContext = context;
		this.card = card;
	}

	public void setCard(Card card) {
		this.card = card;
	}

	public Card getCard() {
		return card;
	}

	public CardDetail getCardDetail() {
		return cardDetail;
	}

	@Override
	public View getView(Context mContext, int position, View view,
			ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.dynamic_layout_click_load_more_card, parent, false);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		List<CardDetail> configdetail = this.card.getConfigdetail();
		// With no details, or with an empty name, the label keeps whatever the layout or the
		// previous bind set.
		if (configdetail != null&&configdetail.size()>0) {
			// Stored so callers can read, through getCardDetail, which detail the row stands for.
			this.cardDetail = configdetail.get(0);
			String dataname = cardDetail.getDataname();
			if(!StringUtil.isEmpty(dataname)){
				viewHolder.load_more_tv.setText(dataname);
			}
		}

		return view;
	}

	class ViewHolder {
		private TextView load_more_tv;

		ViewHolder(View view) {
			load_more_tv = (TextView) view.findViewById(R.id.load_more_tv);
		}
	}

}
