/*
 * Builds a single-line scrolling text row from a card's first detail and routes taps by the
 * detail's forward type. An html type with a nonempty URL opens HtmlWebViewActivity with the URL,
 * name and remarks. A native type whose remarks map has type marquee opens MarqueeDetailActivity
 * with the name and the des value. Any other type, or missing data, makes the tap do nothing.
 */
package com.garvolix.seekliving.util.dynamicLayout.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.dynamicLayout.MarqueeDetailActivity;
import com.garvolix.seekliving.utils.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 类描述：基础布局-跑马灯布局<br>
 */
public class BaseAdapterMarqueeItem extends BaseAdapterItem {
	private Card card;
	/**
	 * This context comes from construction and is used to start activities on click.
	 */
	private Context mContext;
	public BaseAdapterMarqueeItem(){}
	public BaseAdapterMarqueeItem(Context context, Card card){
		this.card=card;
		this.mContext = context;
	}
	@Override
	public View getView(final Context context, int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView= LayoutInflater.from(context).inflate(R.layout.dynamic_layout_marquee_card,parent,false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Marquee scrolling in a TextView needs ellipsize set to MARQUEE, a single line and the
		// view selected. A repeat limit of -1 keeps it scrolling without end.
		holder.marquee_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		holder.marquee_tv.setMarqueeRepeatLimit(-1);
		holder.marquee_tv.setSingleLine(true);
		holder.marquee_tv.setSelected(true);
		holder.marquee_tv.setFocusable(true);
		holder.marquee_tv.setFocusableInTouchMode(true);
		List<CardDetail> configdetail = card.getConfigdetail();
		if(configdetail!=null&&configdetail.size()>0){
			final CardDetail cardDetail = configdetail.get(0);
			String dataname = cardDetail.getDataname();
			if(!StringUtil.isEmpty(dataname)){
				holder.marquee_tv.setText(dataname);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String forwordtype = cardDetail.getForwordtype();
					// forwordtype must match exactly, case included. For example, html opens the
					// web page, while native goes on to check the remarks.
					if(!StringUtil.isEmpty(forwordtype) && "html".equals(forwordtype)){ //如果是h5
						String forwordurl = cardDetail.getForwordurl();
						if(!StringUtil.isEmpty(forwordurl)){
							HtmlWebViewActivity.start(mContext, cardDetail.getForwordurl(), cardDetail.getDataname(), cardDetail.getRemarks(), "");
						}
					}else if(!StringUtil.isEmpty(forwordtype) && "native".equals(forwordtype)){ //分类是native
						String contents = cardDetail.getRemarks();
						if(!StringUtil.isEmpty(contents)){
							Map<String, String> flagMap = StringUtil.formatToMap(contents);
							if(flagMap.containsKey("type") && flagMap.get("type").equals("marquee")){
								// marquee ：跑马灯
								String des = flagMap.get("des");
								MarqueeDetailActivity.start(mContext, cardDetail.getDataname(),des);
							}
						}
					}
				}
			});
		}
		return convertView;
	}
	class ViewHolder{
		TextView marquee_tv;
		ViewHolder(View v){
			marquee_tv = (TextView) v.findViewById(R.id.marquee_tv);
		}
	}
}
