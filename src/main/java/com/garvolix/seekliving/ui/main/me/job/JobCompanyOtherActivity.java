/*
 * Shows a list of ten JobPublishModel entries built in code, with no network request; tapping any
 * row opens JobDetailActivity.
 */
package com.garvolix.seekliving.ui.main.me.job;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.me.job.adapter.CompanyOtherAdapter;
import com.garvolix.seekliving.ui.main.me.job.model.JobPublishModel;

import java.util.ArrayList;

public class JobCompanyOtherActivity extends BaseActivity {

	private ListView job_other_lv;//职位列表
	private CompanyOtherAdapter otherAdapter;//适配器
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_job_company_other);
		initTitleBar();
		initContentView();
	}
	
	private void initTitleBar(){
		replaceFragment(R.id.fl_job_company_other_title,DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
							.setTitleRes(R.string.company_other_title_text)
							.setLeftItemLeftImageRes(R.drawable.icon_back_white)
							.setLeftOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
						
					}
				})));
	}
	
	private void initContentView(){
		job_other_lv = (ListView)findViewById(R.id.job_other_lv);
		otherAdapter = new CompanyOtherAdapter(this);
		// One tag list is shared by all ten models, so a change to it would show in every row.
		ArrayList<String> list = new ArrayList<String>();
		list.add("环境好");
		list.add("毕业实习生");
		list.add("弹性工作");
		// Each entry varies by index: for i = 3 the company name and city end in 3 and the pay
		// text starts with 203.
		for(int i=0;i<10;i++){
			otherAdapter.addModel(new JobPublishModel("", "讨生活网运营专员", "兼职", "示例企业"+i, "2015-09-22", "武汉"+i, (200+i)+"元/天", "", "", list));
		}
		// The adapter is attached after all items are added, so the first layout already has ten
		// rows.
		job_other_lv.setAdapter(otherAdapter);
		job_other_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The intent carries no KEY_POSITIONID extra, so the detail screen receives a null
				// position ID.
				startActivity(new Intent(JobCompanyOtherActivity.this , JobDetailActivity.class));
				
			}
		});
	}
}
