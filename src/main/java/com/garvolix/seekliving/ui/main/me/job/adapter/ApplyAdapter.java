/*
 * Turns each JobApplyModel into one list row showing an icon, job name, company, salary, time and
 * checked status. getView reuses rows: the first call inflates the row layout and stores its child
 * views in a ViewHolder set as the row's tag, and later calls read that holder back. Items come
 * from DefaultAdapter's getItem. The icon is loaded from its URL through Universal Image Loader's
 * shared instance, or set to a default drawable when there is no URL.
 */
package com.garvolix.seekliving.ui.main.me.job.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.me.job.model.JobApplyModel;

public class ApplyAdapter extends DefaultAdapter<JobApplyModel> {

	Context context;

	public ApplyAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		// A null view means no recycled row is available, so a new one is inflated with
		// attachToRoot false and the list attaches it itself.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = getInflater().inflate(R.layout.layout_item_mejob_apply,
					viewGroup, false);
			viewHolder.jobIcon = (ImageView) view
					.findViewById(R.id.iv_applyjob_icon);
			viewHolder.jobName = (TextView) view
					.findViewById(R.id.tv_applyjob_name);
			viewHolder.companyName = (TextView) view
					.findViewById(R.id.tv_applyjob_company_name);
			viewHolder.jobSalary = (TextView) view
					.findViewById(R.id.tv_apply_job_salary);
			viewHolder.jobTime = (TextView) view
					.findViewById(R.id.tv_apply_job_time);
			viewHolder.jobIsChecked = (TextView) view
					.findViewById(R.id.tv_apply_job_isChecked);
			view.setTag(viewHolder);
		} else {
			// A recycled row always carries the holder it was given when it was inflated.
			viewHolder = (ViewHolder) view.getTag();
		}
		JobApplyModel job = getItem(position);

		// A null or empty URL falls back to the default icon. Setting it explicitly stops a
		// recycled ImageView from keeping the previous item's picture.
		if (!TextUtils.isEmpty(job.getJboIcon())) {
			ImageLoader.getInstance().displayImage(job.getJboIcon(),
					viewHolder.jobIcon);
		} else {
			viewHolder.jobIcon
					.setImageResource(R.drawable.mejob_item_default_icon);
		}

		// Every text view is rewritten on each call, so a reused row never shows text left over
		// from another item.
		viewHolder.jobName.setText(job.getJobName());
		viewHolder.companyName.setText(job.getCompanyName());
		viewHolder.jobSalary.setText(job.getSalary());
		viewHolder.jobTime.setText(job.getTime());
		viewHolder.jobIsChecked.setText(job.getIsChacked());
		return view;

	}

	/**
	 * Caches the row's child views so findViewById runs only once for each inflated row.
	 */
	class ViewHolder {
		ImageView jobIcon;
		TextView jobName;
		TextView companyName;
		TextView jobTime;
		TextView jobSalary;
		TextView jobIsChecked;
	}
}
