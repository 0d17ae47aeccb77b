/*
 * Builds the rows of the user's published jobs from JobPublishModel items. Each row shows an icon,
 * job name, company, type, date, location and salary. getView reuses rows by caching their child
 * views in a ViewHolder stored as the row tag, and inflates only when no recycled row is passed
 * in. The icon is loaded from the image URL through Universal Image Loader, or replaced by a
 * default drawable when the URL is empty. The type label gets a background chosen by exact text
 * match: "全职" uses item_type3, "实习" uses item_type2, and anything else uses item_type.
 */
package com.garvolix.seekliving.ui.main.me.job.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.me.job.model.JobPublishModel;

/**
 * 我的发布
 */
public class PublishAdapter extends DefaultAdapter<JobPublishModel> {
	/**
	 * Assigned only when a row is inflated and kept on the adapter rather than in the holder, so
	 * it refers to the advantage container of the most recently inflated row.
	 */
	private LinearLayout llPublishAdvantage;
	Context context;

	public PublishAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		// A null view means nothing can be recycled, so the publish row layout is inflated and its
		// views are looked up once.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = getInflater().inflate(R.layout.layout_item_mejob_publish,
					viewGroup, false);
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
			llPublishAdvantage = (LinearLayout) view
					.findViewById(R.id.ll_publish_advantage);
			view.setTag(viewHolder);
		} else {
			// Recycled rows reuse the holder stored at inflation, so the lookup above is skipped
			// for them.
			viewHolder = (ViewHolder) view.getTag();
		}
		JobPublishModel job = getItem(position);

		// When there is no image URL, the default drawable is set so a reused row does not keep
		// the previous item's icon.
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
		// The date goes into the time view; every field is reset on each call so recycled rows
		// show only the current item.
		viewHolder.jobTime.setText(job.getDate());
		viewHolder.jobLoaction.setText(job.getLocation());
		viewHolder.jobSalary.setText(job.getSalary());
		String jobType = job.getJobType();
		// equals is called on the type, so it must be non-null. For example, "全职" gets type3, "实习"
		// gets type2, and an empty string gets the default background.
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
	 * One holder per inflated row, tied to that row through setTag.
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
