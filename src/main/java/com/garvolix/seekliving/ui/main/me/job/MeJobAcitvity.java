/*
 * Builds the "my jobs" screen: a title bar fragment above a ViewPager of job list pages, with a
 * TabPageIndicator bound to that pager. onCreate sets the layout, then installs the title bar,
 * looks up the pager and indicator, and finally fills the pager. The pages are the views that
 * MeJobListPager produces, wrapped in MeJobPagerAdapter.
 */
package com.garvolix.seekliving.ui.main.me.job;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.me.job.adapter.MeJobPagerAdapter;
import com.garvolix.seekliving.ui.main.me.job.pager.MeJobListPager;
import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

/**
 * 我的招聘
 *
 */
public class MeJobAcitvity extends BaseActivity {

	private ViewPager meJobViewPager;
	private TabPageIndicator indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mejob_layout);
		initTitleBar();
		initView();
		// initData uses meJobViewPager and indicator, so it must run after initView has assigned
		// them; reversing the order would fail with a null reference.
		initData();
	}

	private void initTitleBar() {
		replaceFragment(R.id.fl_my_job_title, DefaultTitleBarFragment
				.newInstance(new DefaultTitleBarFragment.Builder()
						.setTitleRes(R.string.me_job_title)
						.setLeftItemLeftImageRes(R.drawable.icon_back_white)
						.setLeftOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The back icon on the left of the title bar closes this activity
								// and returns to the previous screen.
								MeJobAcitvity.this.finish();
							}
						})));
	}

	private void initView() {
		meJobViewPager = (ViewPager) findViewById(R.id.vp_me_job);
		indicator = (TabPageIndicator) findViewById(R.id.me_job_pager_indicator);
	}

	private void initData() {
		// 创建页面的pager
		MeJobListPager meJobListPager = new MeJobListPager(this, 0);

		// Each view in this list becomes one page of the ViewPager.
		List<View> viewList = meJobListPager.getViewList();

		// 设置数据给adapter
		meJobViewPager.setAdapter(new MeJobPagerAdapter(this, viewList));

		// The indicator is bound only after setAdapter, because it builds its tabs from the
		// pager's adapter.
		indicator.setViewPager(meJobViewPager);
	}
}
