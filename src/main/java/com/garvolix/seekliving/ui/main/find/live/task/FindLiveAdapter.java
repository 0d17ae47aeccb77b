/*
 * List adapter for live task rows. getView inflates the row layout once per reusable view and
 * keeps its five child views in a ViewHolder stored as the view's tag. It then binds the LiveModel
 * at that position: top image, task name, description, creator and update time. The models come
 * from the DefaultAdapter base, which the fragments fill through addModels.
 */
package com.garvolix.seekliving.ui.main.find.live.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.find.live.LiveModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

public class FindLiveAdapter extends DefaultAdapter<LiveModel> {
    public FindLiveAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to reuse, so the layout is inflated without
        // attaching it to the parent, and the holder is saved as the tag. Otherwise the holder is
        // read back from the tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = getInflater().inflate(R.layout.layout_item_find_live, parent, false);
            viewHolder.imageIV = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.jobNameTV = (TextView) convertView.findViewById(R.id.tv_job_name);
            viewHolder.descriptionTV = (TextView) convertView.findViewById(R.id.tv_description);
            viewHolder.publisherTV = (TextView) convertView.findViewById(R.id.tv_publisher);
            viewHolder.publishedTV = (TextView) convertView.findViewById(R.id.tv_published);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LiveModel jobModel = getItem(position);
        // If the image URL is empty the image view is cleared, so a recycled row does not show
        // another task's picture.
        if (!TextUtils.isEmpty(jobModel.getTaskTopImageUrl())) {
            ImageLoader.getInstance().displayImage(jobModel.getTaskTopImageUrl(), viewHolder.imageIV);
        } else {
            // Cancelling the task also stops a load still running for the row's earlier task from
            // finishing later and setting that task's image.
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.imageIV);
            viewHolder.imageIV.setImageDrawable(null);
        }
        viewHolder.jobNameTV.setText(jobModel.getTaskName());
        viewHolder.descriptionTV.setText(jobModel.getTaskDescription());
        viewHolder.publisherTV.setText(jobModel.getCreator());
        viewHolder.publishedTV.setText(jobModel.getUpdateOn());
        return convertView;
    }

    /**
     * Holds a row's child views so that recycled rows can be rebound without looking them up
     * again.
     */
    class ViewHolder {

        ImageView imageIV;
        TextView jobNameTV;
        TextView descriptionTV;
        TextView publisherTV;
        TextView publishedTV;
    }
}
