/*
 * ListView adapter for free-accommodation applications, with one item_nointernship_layout row per
 * FreeQuartersEntity showing plan name, reason, creation time and a status image. getView inflates
 * a row only when no recycled view is offered, and caches the row's child views in a ViewHolder
 * kept in its tag. It then passes the entity at that position to initializeViews, which fills in
 * the views.
 */
package com.garvolix.seekliving.moguding_3_0.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.internship.entity.FreeQuartersEntity;

import java.util.ArrayList;
import java.util.List;

public class FreeQuartersAdapter extends BaseAdapter {

    private List<FreeQuartersEntity> objects = new ArrayList<FreeQuartersEntity>();
    private Context context;
    private LayoutInflater layoutInflater;

    public FreeQuartersAdapter(Context mContext, List<FreeQuartersEntity> mObjects) {
        this.context = mContext;
        layoutInflater = LayoutInflater.from(mContext);
        // The caller's list replaces the empty default list by reference, so later changes to that
        // list show after the adapter is told the data changed.
        this.objects = mObjects;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public FreeQuartersEntity getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The row id is simply the position.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Each new row gets its ViewHolder once; recycled rows reuse the tag and skip the view
            // lookups.
            convertView = layoutInflater.inflate(R.layout.item_nointernship_layout, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        //initialize the views in the layout
        final FreeQuartersEntity obj = getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        initializeViews(obj, holder);


        return convertView;
    }

    private void initializeViews(FreeQuartersEntity entity, ViewHolder holder) {
        holder.tvName.setText(entity.getPlanName());
        holder.tvCause.setText(entity.getReason());
        holder.tvTime.setText(entity.getCreateTime());
        // applyState 0, 1 and 2 select the verify, pass and reject images. Any other value leaves
        // the image unchanged, so a recycled row keeps the picture of the row it last showed.
        if (entity.getApplyState() == 0) {
            holder.iv_img.setImageDrawable(context.getResources().getDrawable(R.drawable.job_img_verify2));
        }else if (entity.getApplyState() == 1) {
            holder.iv_img.setImageDrawable(context.getResources().getDrawable(R.drawable.job_img_pass2));
        }else if (entity.getApplyState() == 2) {
            holder.iv_img.setImageDrawable(context.getResources().getDrawable(R.drawable.job_img_reject2));
        }
    }

    protected class ViewHolder {
        private TextView tvName;
        private TextView tvCause;
        private TextView tvTime;
        private ImageView iv_img;


        /**
         * Looks up the four child views once, so rebinding a recycled row needs no findViewById
         * calls.
         */
        public ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvCause = (TextView) view.findViewById(R.id.tv_cause);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
        }
    }
}
