/*
 * Shows JobPublishModel items as list rows for viewing the listing as another person would, using
 * the company-other row layout. Rows are reused through a ViewHolder kept in each row's tag, and
 * items come from DefaultAdapter's getItem. getView fills the icon, name, company, type, location
 * and salary. It then colours the type label: type3 for "全职", type2 for "实习", and the default
 * drawable for everything else. The icon comes from the model's image URL through Universal Image
 * Loader, or a default drawable when the URL is empty.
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
import com.garvolix.seekliving.ui.main.me.job.model.JobPublishModel;

/**
 * 视为他人
 *
 */
public class CompanyOtherAdapter extends DefaultAdapter<JobPublishModel> {

	Context context;

	public CompanyOtherAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		// Rows are inflated only when the list has none to recycle; the holder then keeps
		// references to their child views.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = getInflater().inflate(
					R.layout.layout_item_mejob_company_other, viewGroup, false);
			viewHolder.jobIcon = (ImageView) view
					.findViewById(R.id.iv_publish_job_icon);
			viewHolder.jobName = (TextView) view
					.findViewById(R.id.tv_publish_job_name);
			viewHolder.jobType = (TextView) view
					.findViewById(R.id.mejob_publish_type);
			viewHolder.companyName = (TextView) view
					.findViewById(R.id.tv_publish_job_company_name);
			viewHolder.jobTime = (TextView) view
					.findViewById(R.id.tv_publish_job_time);
			viewHolder.jobLoaction = (TextView) view
					.findViewById(R.id.tv_publish_job_location);
			viewHolder.jobSalary = (TextView) view
					.findViewById(R.id.tv_me_publish_job_salary);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// The item at this position comes from the data held by DefaultAdapter.
		JobPublishModel job = getItem(position);

		// An empty or null URL shows the default icon instead of leaving an earlier image in a
		// reused row.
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
		viewHolder.jobLoaction.setText(job.getLocation());
		viewHolder.jobSalary.setText(job.getSalary());
		String jobType = job.getJobType();
		// jobType must be non-null, since equals is called on it directly. For example, "实习"
		// selects type2, while an unknown label such as "兼职" uses the plain background.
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

		return view;

	}

	/**
	 * Holder fields match the ids looked up when the row was inflated.
	 */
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
