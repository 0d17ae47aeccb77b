/*
 * Binds JobModel items to job-list rows with the view-holder pattern. The first getView for a row
 * inflates the layout and stores its four text views in a ViewHolder kept as the row's tag. Later
 * calls read the tag back and only reset the texts.
 */
package com.garvolix.seekliving.ui.main.find.live.job;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.find.job.JobModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

/**
 * Rows of the job list and job search: title, company, position and place of each job.
 */
public class FindJobAdapter extends DefaultAdapter<JobModel> {

    public FindJobAdapter(Context context) {
        super(context);
    }

    /**
     * Caches a row's text views so recycled rows skip findViewById. It is stored as the row view's
     * tag.
     */
    static class ViewHolder {
        TextView titleTV;
        TextView companyTV;
        TextView positionTV;
        TextView placeTV;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_find_job, parent, false);
            holder = new ViewHolder();
            holder.titleTV = (TextView) convertView.findViewById(R.id.tv_title);
            holder.companyTV = (TextView) convertView.findViewById(R.id.tv_company);
            holder.positionTV = (TextView) convertView.findViewById(R.id.tv_position);
            holder.placeTV = (TextView) convertView.findViewById(R.id.tv_place);
            convertView.setTag(holder);
        } else {
            // A recycled row carries a ViewHolder tag, because the branch above is the only place
            // this adapter creates rows and it always sets the tag.
            holder = (ViewHolder) convertView.getTag();
        }
        // All four texts are set on every call, so a recycled row never keeps the previous job's
        // values.
        JobModel model = getItem(position);
        holder.titleTV.setText(model.getTitle());
        holder.companyTV.setText(model.getCompany());
        holder.positionTV.setText(model.getPosition());
        holder.placeTV.setText(model.getPlace());
        return convertView;
    }
}
