/*
 * Shows one list row per first-letter group of cities, each row a letter badge above a flow of
 * tappable city tags. getView reads the group's first entity for the badge, clears the row's
 * FlowLayout and adds one TextView per entity, each built by createTextView. A tag's click passes
 * that entity's name and code to whatever OnActionCityListener is set at click time, so the
 * listener can be set before or after rows are built.
 */
package com.garvolix.seekliving.ui.publish.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.DataBaseLevelEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.util.textslider.FlowLayout;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;

public class SelectCityAdapter extends DefaultAdapter<ArrayList<DataBaseLevelEntity>> {

    /**
     * Read on every click rather than captured when a tag is built, so while it is null, taps do
     * nothing.
     */
    private OnActionCityListener onActionCityListener;
    public void setOnActionCityListener(OnActionCityListener onActionCityListener) {
        this.onActionCityListener = onActionCityListener;
    }

    public SelectCityAdapter(Context context) {
        super(context);
    }
    

    class ViewHolder {
        TextView title_letter_tv;
        FlowLayout city_flow;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        

        ViewHolder holder = null;

        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_select_city, parent, false);
            holder = new ViewHolder();
            holder.title_letter_tv = (TextView) convertView.findViewById(R.id.title_letter_tv);
            holder.city_flow = (FlowLayout) convertView.findViewById(R.id.city_flow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        ArrayList<DataBaseLevelEntity> levelEntities = getItem(position);
        // The group must hold at least one entity, since the badge letter comes from element 0; an
        // empty group fails here.
        String letter = levelEntities.get(0).getFirstChar();
        // A one-character key such as "b" is drawn as "B" on the orange circle; longer keys keep
        // their case on the plain background colour.
        if(letter.length() == 1){
            holder.title_letter_tv.setBackgroundResource(R.drawable.orange_circle_bg);
            holder.title_letter_tv.setTextColor(getContext().getResources().getColor(R.color.app_text_brown_color));
            holder.title_letter_tv.setText(letter.toUpperCase());
        }else{
            holder.title_letter_tv.setBackgroundResource(R.color.app_bg_color);
            holder.title_letter_tv.setTextColor(getContext().getResources().getColor(R.color.black));
            holder.title_letter_tv.setText(letter);
        }
        // A recycled row still holds the previous group's tags, so they are removed before this
        // group's are added.
        holder.city_flow.removeAllViews();
        
        for (int i = 0; i < levelEntities.size(); i++) {
            DataBaseLevelEntity entity = levelEntities.get(i);
            holder.city_flow.addView(createTextView(getContext(), entity.getName(), entity.getCode()));
        }
        
        return convertView;
    }
    
    private TextView createTextView(Context context, final String word, final String code) {
        TextView textView = new TextView(context);
        int padding_h_v = Tools.dip2px(context, 5);
        int padding_left_right_item = Tools.dip2px(context, 10);
        int interval = Tools.dip2px(context, 15);
        
        textView.setPadding(padding_left_right_item, padding_h_v, padding_left_right_item, padding_h_v);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setText(word);
        // Sizes each tag so three fit per line after the side padding and gaps; if dip2px gives 30
        // for 10dp and 45 for 15dp on a 1080px display, width is (1080 - 60 - 45) / 3 - 45 = 325 -
        // 45 = 280px, with integer division dropping any remainder.
        int width = (Tools.getDisplayWidth(context) - padding_left_right_item * 2 - interval) / 3 - interval;
        textView.setWidth(width);
        textView.setBackgroundResource(R.drawable.tag_bg_selector);
        textView.setTextColor(context.getResources().getColorStateList(R.color.tag_text_style));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Long names stay on one line and end with an ellipsis instead of widening or wrapping the
        // tag.
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        
        textView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(onActionCityListener != null){
                    onActionCityListener.onSelectCity(word, code);
                }
            }
        });
        return textView;
    }
    
    /**
     * Receives the tapped city's display name and code, in that order.
     */
    public interface OnActionCityListener{
        
        public void onSelectCity(String cityName, String cityCode);
    }
}
