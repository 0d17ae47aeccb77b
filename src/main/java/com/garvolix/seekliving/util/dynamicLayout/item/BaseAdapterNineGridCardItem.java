/*
 * Shows a card's details as a non-scrolling grid and routes each tap by the detail's forwordtype.
 * An "html" entry opens the internship-post screen when its remarks parse to type internshipPost,
 * otherwise a web view on forwordurl. A "native" entry is passed to clickJump. After any tap that
 * does not return early, refreshLocalRedPoint is called with the detail's extra. The grid adapter
 * and the click listener both read the field clist, which each bind refills from the card.
 */
package com.garvolix.seekliving.util.dynamicLayout.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.adapter.GridCardReservationAdapter;
import com.garvolix.seekliving.util.dynamicLayout.DynameicParentClass;
import com.garvolix.seekliving.util.dynamicLayout.DynamicParentOperator;
import com.garvolix.seekliving.util.widget.NoScrollGridView;
import com.garvolix.seekliving.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseAdapterNineGridCardItem extends BaseAdapterItem {
	private Context mContext;
	private Card card;
	/**
	 * Shared by the grid adapter and the click listener; a grid position indexes this list, so
	 * both must see the same contents.
	 */
	private List<CardDetail> clist = new ArrayList<CardDetail>();

	public BaseAdapterNineGridCardItem(Context mContext, Card card) {
		this.mContext = mContext;
		this.card = card;
	}

	@Override
	public View getView(Context context, int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dynamic_layout_grid_card_reservation, parent,
					false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			final DynameicParentClass pc = new DynameicParentClass();
			// A transparent selector means pressing a cell shows no default highlight.
			holder.one_class_gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			// Each bind creates a fresh adapter and listener, both reading clist rather than a
			// copy.
			final GridCardReservationAdapter adapter = new GridCardReservationAdapter(clist, mContext);
			holder.one_class_gridView.setAdapter(adapter);
			holder.one_class_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					CardDetail cardDetail = clist.get(position);
					String forwordtype = cardDetail.getForwordtype();
					cardDetail.getDataname();

					String remarks = cardDetail.getRemarks();

					// For "html", remarks are checked first: a map with type internshipPost opens
					// that screen, and the return skips both the web view and the red-point
					// refresh.
					if (forwordtype != null && "html".equals(forwordtype)) {
						if (!StringUtil.isEmpty(remarks)) {
							Map<String, String> remarksToMap = pc.getRemarksToMap(remarks);
							if (remarksToMap.containsKey("type") && remarksToMap.get("type").equals("internshipPost")) {
								pc.openInternshipPost(mContext, remarksToMap);
								return;
							}
						}

						// The web view opens only for a non-empty forwordurl, with dataname as its
						// title and the remarks passed along.
						if (!StringUtil.isEmpty(cardDetail.getForwordurl())) {
							HtmlWebViewActivity.start(mContext, cardDetail.getForwordurl(), cardDetail.getDataname(),
									cardDetail.getRemarks(), "");
						}

					} else if (forwordtype != null && "native".equals(forwordtype)) {
						// "native" delegates the jump to clickJump; any other type opens nothing
						// but still reaches the red-point refresh below.
						pc.clickJump(cardDetail, mContext);
					}

					// Reached for "html" without an internship match, for "native" and for any
					// other type.
					DynamicParentOperator dpo = new DynamicParentOperator();
					dpo.refreshLocalRedPoint(mContext, cardDetail.getExtra());
				}
			});
			List<CardDetail> configdetail = card.getConfigdetail();
			// clist is replaced only when the card has details; otherwise it keeps what it held
			// before, which on a first bind is nothing.
			if (configdetail != null && configdetail.size() > 0) {
				clist.clear();
				clist.addAll(configdetail);
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			// Any exception while binding is printed, and the view is returned in whatever state
			// it reached.
			e.printStackTrace();
		}

		return convertView;
	}

	class ViewHolder {
		NoScrollGridView one_class_gridView;

		ViewHolder(View convertView) {
			one_class_gridView = (NoScrollGridView) convertView.findViewById(R.id.one_class_gridView);
		}
	}

}
