/*
 * Renders each JobCollectModel as a list row with an icon, name, company, job type, date, location
 * and salary. It uses the same holder reuse as the other job adapters: it inflates and tags a
 * ViewHolder on the first call and reads it back afterwards. The type label also gets a background
 * chosen from its exact text. "全职" (full-time) uses item_type3, "实习" (internship) uses item_type2,
 * and any other value uses the plain item_type drawable.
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
import com.garvolix.seekliving.ui.main.me.job.model.JobCollectModel;

public class CollectAdapter extends DefaultAdapter<JobCollectModel> {

	public CollectAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		// With no recycled row, a new one is inflated and its seven child views are cached in the
		// holder.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = getInflater().inflate(R.layout.layout_item_mejob_collect,
					viewGroup, false);
			viewHolder.jobIcon = (ImageView) view
					.findViewById(R.id.iv_collect_job_icon);
			viewHolder.jobName = (TextView) view
					.findViewById(R.id.tv_collect_job_name);
			viewHolder.jobType = (TextView) view
					.findViewById(R.id.mejob_collect_type);
			viewHolder.companyName = (TextView) view
					.findViewById(R.id.tv_collect_job_company_name);
			viewHolder.jobTime = (TextView) view
					.findViewById(R.id.tv_collect_job_time);
			viewHolder.jobLoaction = (TextView) view
					.findViewById(R.id.tv_collect_job_location);
			viewHolder.jobSalary = (TextView) view
					.findViewById(R.id.tv_me_collect_job_salary);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		JobCollectModel job = getItem(position);

		// When the image URL is empty, the default icon is set so a recycled row does not show an
		// old image.
		if (!TextUtils.isEmpty(job.getImageUrl())) {
			ImageLoader.getInstance().displayImage(job.getImageUrl(),
					viewHolder.jobIcon);
		} else {
			viewHolder.jobIcon
					.setImageResource(R.drawable.mejob_item_default_icon);
		}

		viewHolder.jobName.setText(job.getJobName());
		viewHolder.companyName.setText(job.getCompanyName());
		viewHolder.jobType.setText(job.getJobType());
		// The type text is read once more here so it can be matched against the two known labels
		// below.
		String jobType = job.getJobType();
		viewHolder.jobTime.setText(job.getDate());
		viewHolder.jobLoaction.setText(job.getLocation());
		viewHolder.jobSalary.setText(job.getSalary());
		// getJobType must not be null, because equals is called on it. The match is exact: "全职"
		// gives type3, "实习" gives type2, and a value with a trailing space or any other text falls
		// through to the default background.
		if (jobType.equals("全职")) {
			viewHolder.jobType
					.setBackgroundResource(R.drawable.mejob_publish_item_type3);
		} else if (jobType.equals("实习")) {
			viewHolder.jobType
					.setBackgroundResource(R.drawable.mejob_publish_item_type2);
		} else {
			viewHolder.jobType
					.setBackgroundResource(R.drawable.mejob_publish_item_type);
		}
		// The returned row is the one the list shows at this position and may later receive as the
		// recycled view.
		return view;

	}

	class ViewHolder {
		ImageView jobIcon;
		TextView jobName;
		TextView jobLoaction;
		TextView companyName;
		TextView jobType;
		TextView jobTime;
		TextView jobSalary;
	}

}
