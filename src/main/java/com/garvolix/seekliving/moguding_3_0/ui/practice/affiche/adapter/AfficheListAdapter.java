/*
 * Renders each AfficheEntity as a row with a title, type label, urgency label and end time. Rows
 * marked overdue are greyed out, and other rows get back the default colours that each ViewHolder
 * captured when its view was inflated.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.affiche.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AfficheEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.StringUtil;

public class AfficheListAdapter extends DefaultAdapter<AfficheEntity> {
    public AfficheListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_affiche, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AfficheEntity afficheEntity = getItem(position);

        String title = afficheEntity.getTitle();
        // A null or empty title is shown as an empty string.
        title = StringUtil.isEmpty(title) ? "" : title;
        holder.title_tv.setText(title);

        // Server-supplied type text wins. Otherwise codes 1 to 5 map to fixed names, and any other
        // code or null gives 未知. For example, empty text with code 3 gives "公告类型：通知公告".
        String contentType = "公告类型：";
        String contentTypeStr = afficheEntity.getContentTypeStr();
        if (!StringUtil.isEmpty(contentTypeStr)) {
            contentType += contentTypeStr;
        } else {
            Integer contentType1 = afficheEntity.getContentType();
            if (contentType1 != null) {
                switch (contentType1) {
                    case 1:
                        contentType += "实习协议";
                        break;
                    case 2:
                        contentType += "岗前培训";
                        break;
                    case 3:
                        contentType += "通知公告";
                        break;
                    case 4:
                        contentType += "安全条例";
                        break;
                    case 5:
                        contentType += "重要文件";
                        break;
                    default:
                        contentType += "未知";
                        break;
                }
            } else {
                contentType += "未知";
            }
        }
        holder.type_tv.setText(contentType);

        String status = afficheEntity.getStatus();
        // Status "1" gives the red 紧急 label, and "2" or an empty status gives the light-blue 一般
        // label.
        if (!StringUtil.isEmpty(status)) {
            //紧急 1 / 一般 2
            if (status.equals("1")) {
                holder.state_tv.setText("紧急");
                holder.state_tv.setTextColor(getContext().getResources().getColor(R.color.app_red_text_color));
            } else if (status.equals("2")) {
                holder.state_tv.setText("一般");
                holder.state_tv.setTextColor(getContext().getResources().getColor(R.color.app_blue_light_text_color));
            }
        } else {
            holder.state_tv.setText("一般");
            holder.state_tv.setTextColor(getContext().getResources().getColor(R.color.app_blue_light_text_color));
        }

        String endTime = afficheEntity.getEndTime();
        holder.time_tv.setText(endTime);

        // This block runs after the status colouring, so grey overrides the urgency colour on
        // overdue rows. The state_tv colour is not restored in the else branch because the status
        // block above has already set it.
        Integer overdue = afficheEntity.getOverdue();
        // Only overdue rows get the grey colours; other rows get the layout's own colours back.
        if (overdue != null && overdue == 1) {
            holder.title_tv.setTextColor(getContext().getResources().getColor(R.color.app_black9_content_color));
            holder.type_tv.setTextColor(getContext().getResources().getColor(R.color.app_black9_content_color));
            holder.state_text.setTextColor(getContext().getResources().getColor(R.color.app_black9_content_color));
            holder.state_tv.setTextColor(getContext().getResources().getColor(R.color.app_black9_content_color));
            holder.time_text.setTextColor(getContext().getResources().getColor(R.color.app_black9_content_color));
            holder.time_tv.setTextColor(getContext().getResources().getColor(R.color.app_black9_content_color));
        } else {
            holder.title_tv.setTextColor(holder.title_color);
            holder.type_tv.setTextColor(holder.type_color);
            holder.state_text.setTextColor(holder.state_text_color);
            holder.time_text.setTextColor(holder.time_text_color);
            holder.time_tv.setTextColor(holder.time_color);
        }
        return convertView;
    }

    /**
     * Holds a row's views together with the colours they had at inflation time.
     */
    class ViewHolder {
        TextView title_tv;
        TextView type_tv;
        TextView state_text;
        TextView state_tv;
        TextView time_text;
        TextView time_tv;
        ColorStateList title_color;
        ColorStateList type_color;
        ColorStateList state_text_color;
        ColorStateList time_text_color;
        ColorStateList time_color;

        public ViewHolder(View convertView) {
            title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            type_tv = (TextView) convertView.findViewById(R.id.type_tv);
            state_text = (TextView) convertView.findViewById(R.id.state_text);
            state_tv = (TextView) convertView.findViewById(R.id.state_tv);
            time_text = (TextView) convertView.findViewById(R.id.time_text);
            time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            // These colours must be captured here, before any setTextColor call, because a
            // recycled view carries the colours of the row it last showed.
            title_color = title_tv.getTextColors();
            type_color = type_tv.getTextColors();
            state_text_color = state_text.getTextColors();
            time_text_color = time_text.getTextColors();
            time_color = time_tv.getTextColors();
        }
    }
}
