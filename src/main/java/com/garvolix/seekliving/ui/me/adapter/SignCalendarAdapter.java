/*
 * Adapter for a list of HomeAttention sign-in records. Each row shows the time of day and the
 * location. When the record has pictures, it also shows a thumbnail of the first picture and the
 * picture count. Views are recycled through a ViewHolder kept in the view tag.
 */
package com.garvolix.seekliving.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;

public class SignCalendarAdapter extends DefaultAdapter<HomeAttention> {

	public SignCalendarAdapter(Context context){
		super(context);
	}

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null){
            convertView = getInflater().inflate(R.layout.layout_item_sign_calendar, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.sign_time_tv = (TextView) convertView.findViewById(R.id.sign_time_tv);;
            viewHolder.sign_location_tv = (TextView)convertView.findViewById(R.id.sign_location_tv);
            viewHolder.sign_img_iv = (ImageView)convertView.findViewById(R.id.sign_img_iv);
            viewHolder.img_count_tv = (TextView)convertView.findViewById(R.id.img_count_tv);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HomeAttention homeAttention = getItem(i);
        String publishtime = homeAttention.getPublishtime();
        // Parses publishtime with TimesUtils and keeps only hours and minutes in 24-hour form,
        // e.g. a record published at 14:05 shows "14:05".
        viewHolder.sign_time_tv.setText(TimesUtils.getDateStr(TimesUtils.getDateTime(publishtime), "HH:mm"));
        String position = homeAttention.getPosition();
        if (!StringUtils.isEmpty(position)){
            viewHolder.sign_location_tv.setText(position);
        } else {
        	 // An empty position falls back to the sign_calendar_address_fail string.
        	 viewHolder.sign_location_tv.setText(R.string.sign_calendar_address_fail);
        }
        
        List<Picmlist> picmlist = homeAttention.getPicmlist();
        // Hidden first so a recycled row that showed pictures does not keep them for a record
        // without any.
        viewHolder.sign_img_iv.setVisibility(View.GONE);
        viewHolder.img_count_tv.setVisibility(View.GONE);
        if (picmlist != null && picmlist.size() > 0) {
        	viewHolder.sign_img_iv.setVisibility(View.VISIBLE);
        	viewHolder.img_count_tv.setVisibility(View.VISIBLE);
        	String imgUrl = picmlist.get(0).getImgurl();
        	if (!StringUtils.isEmpty(imgUrl)) {
        		// A non-empty URL is rewritten to ask for an image sized to 60dp in pixels for
        		// this screen. An empty URL is passed on unchanged.
        		imgUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgUrl, Tools.dip2px(getContext(), 60.0F));
			} 
            ImageLoaderUtil.getInstance().displayImage(getContext(), imgUrl, viewHolder.sign_img_iv , ImageLoaderUtil.getInstance().getOptions());
            // The count covers every picture even though only the first is shown, e.g. 3 pictures
            // give "3" followed by the 张 character.
            viewHolder.img_count_tv.setText(picmlist.size() + "张");
        }

        return convertView;
    }

    class ViewHolder{
        private TextView sign_time_tv;
        private TextView sign_location_tv;
        private ImageView sign_img_iv;
        private TextView img_count_tv;
    }
}
