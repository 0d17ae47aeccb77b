/*
 * Row for one district. It shows the wrapped entity's name next to an arrow and reuses the cached
 * holder when a recycled row is passed in. The entity stays available through getDistrictEntity
 * after the row is built.
 */
package com.garvolix.seekliving.ui.edit.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.DistrictEntity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;

public class DistrictTextViewItem extends BaseAdapterItem {

    private DistrictEntity districtEntity;

    public DistrictTextViewItem(DistrictEntity districtEntity) {

        this.districtEntity=districtEntity;
    }

    public DistrictEntity getDistrictEntity(){
        return districtEntity;
    }

    @Override
    public View getView(Context context, final int position, View convertView,
                        ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_item_base_text, parent, false);
            // The holder looks up the title and arrow views once. Later binds of a recycled row
            // read the holder back from the tag instead of searching the view tree again.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The text is rebound every time because a recycled row still shows the last district
        // bound to it.
        holder.tv_title.setText(districtEntity.getName());
        holder.iv_arrow.setVisibility(View.VISIBLE);

        return convertView;
    }


    class ViewHolder {

        private TextView tv_title;
        private ImageView iv_arrow;


        public ViewHolder(View holderView) {
            tv_title= (TextView) holderView.findViewById(R.id.tv_title);
            iv_arrow= (ImageView) holderView.findViewById(R.id.iv_arrow);
        }
    }

}
