/*
 * Builds a list row made of a single line view whose height can be set per card. getView inflates
 * the row or reuses it, reads an optional lineheight value from the remarks of the first card
 * detail, and resizes the line only when that value is nonzero.
 */
package com.garvolix.seekliving.util.dynamicLayout.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;
import java.util.Map;

/**
 * 类描述：基础布局条目-几条线的<br>
 */
public class BaseAdapterLineItem extends BaseAdapterItem {
	private Card card;
	public BaseAdapterLineItem(){}
	public BaseAdapterLineItem(Card card){
		this.card=card;
	}
	@Override
	public View getView(Context context, int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView= LayoutInflater.from(context).inflate(R.layout.layout_item_base_line,parent,false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			// The tag holds the ViewHolder set at inflation, so only rows inflated by this item
			// may be passed back here.
			holder = (ViewHolder) convertView.getTag();
		}
		ViewGroup.LayoutParams layoutParams = holder.line.getLayoutParams();
		// Zero means the line keeps the height from its layout. For example, a remarks map with
		// lineheight 3 gives 3, which goes through Tools.dip2px before it becomes the line height.
		Integer lineheight = 0;//线条高度
		List<CardDetail> configdetail = card.getConfigdetail();
		if(configdetail!=null&&configdetail.size()>0){
			String remarks = configdetail.get(0).getRemarks();
			if(!StringUtil.isEmpty(remarks)){
				Map<String, String> map = StringUtil.formatToMap(remarks);
				if (map.containsKey("lineheight")){
					String s = map.get("lineheight");
					lineheight = Integer.parseInt(s);
				}
			}
		}
		if(lineheight!=0){
			layoutParams.height=Tools.dip2px(context,lineheight);
			holder.line.setLayoutParams(layoutParams);
		}
		return convertView;
	}
	class ViewHolder{
		 View line;
		 ViewHolder(View v){
			line=v.findViewById(R.id.line);
		}
	}
}
