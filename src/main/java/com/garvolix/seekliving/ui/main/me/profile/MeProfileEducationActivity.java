/*
 * Lets the user pick one education level from the education_list string array and returns it to
 * the caller. On start, the entry equal to the incoming KEY_VALUE is pre-checked, and the title
 * comes from KEY_TITLE_RES when it is nonzero. Checking a row unchecks all the others. Save takes
 * the title of the checked row and returns it with the caller's KEY_RESULT_CODE and KEY. If no
 * value results, a hint toast is shown and the screen stays open.
 */
package com.garvolix.seekliving.ui.main.me.profile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.me.profile.adapter.MeProfileEducationAdapter;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

public class MeProfileEducationActivity extends BaseActivity {

	private MeProfileEducationAdapter educationAdapter;
	/**
	 * Holds the incoming value until clickSave overwrites it with the checked title, so it is the
	 * value that gets returned.
	 */
	private String content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateLayout());
		onInitView();
		onLoadData();
	}

	private void onLoadData() {
		
	}

	private int onCreateLayout() {
		return R.layout.activity_me_profile_education_layout;
	}

	private void onInitView() {
		initTitleBar();
		initContentView();
	}

	private void initTitleBar() {
		int titleRes = R.string.me_profile_edit_text;
		Intent bundle = getIntent();
		if (bundle != null) {
			// A missing extra reads as 0, which keeps the default edit title.
			int res = bundle.getIntExtra(MeProfileActivity.KEY_TITLE_RES, 0);
			if(res != 0) {
				titleRes = res;
			}
		}
		replaceFragment(R.id.fl_profile_education_title,
				DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
				.setLeftItemLeftImageRes(R.drawable.icon_back_white)
				.setLeftOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				})
				.setTitleRes(titleRes) 
				.setRightItemTextRes(R.string.me_profile_save_text)
				.setRightOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						clickSave();
					}
				})));
	}

	@SuppressLint("NewApi")
	private void initContentView() {
		Intent intent = getIntent();
		content = intent.getStringExtra(MeProfileActivity.KEY_VALUE);
		ListView lv_list = (ListView) findViewById(R.id.lv_list);
		educationAdapter = new MeProfileEducationAdapter(this);
		String[] education_list = getResources().getStringArray(R.array.education_list);
		String education;
		for (int i = 0; i < education_list.length; i++) {
			education = education_list[i];
			// Only an exact, non-empty match is pre-checked; for example, if the incoming value
			// equals the third array entry, only row three starts checked, and a null or empty
			// value leaves every row unchecked.
			if (!StringUtils.isEmpty(content) && education.equals(content)) {
				educationAdapter.addModel(new MeProfileEducationAdapter.EducationModel(MeProfileEducationAdapter.ViewType.CheckBox, education, true));
			}
			else {
				educationAdapter.addModel(new MeProfileEducationAdapter.EducationModel(MeProfileEducationAdapter.ViewType.CheckBox, education, false));
			}
		}
		lv_list.setAdapter(educationAdapter);
		educationAdapter.setOnSelectListener(new MeProfileEducationAdapter.OnSelectListener() {
			
			@Override
			public void onSelectClick(MeProfileEducationAdapter.EducationModel educationModel, int position) {
				// Enforces single choice by clearing every row except the one at position; the
				// clicked row's own check state is left as the adapter set it.
				for (int i = 0; i < educationAdapter.getCount(); i++) {
					MeProfileEducationAdapter.EducationModel model = educationAdapter.getItem(i);
					if (i != position) {
						model.setIsCheck(false);
					}
				}
				educationAdapter.notifyDataSetChanged();
			}
		});
	}

	@SuppressLint("NewApi")
	private void clickSave() {
		MeProfileEducationAdapter.EducationModel model;
		// The title of the last checked row wins; if no row is checked, content keeps the value
		// passed in, so saving without touching the list returns the original value.
		for (int i = 0; i < educationAdapter.getCount(); i++) {
			model = educationAdapter.getItem(i);
			if (model.getIsCheck()) {
				content = model.getTitle();
			}
		}
		// The hint toast appears only when nothing is checked and no value was passed in.
		if (StringUtils.isEmpty(content)) {
			ToastUtil.show(this, R.string.me_profile_education_hint_text);
		}
		else {
			Tools.closeKeyBoard(this);
			Intent bundle = getIntent();
			// A missing result code becomes 0, and that 0 is then used as the activity result
			// code.
			int resultCode = bundle.getIntExtra(MeProfileActivity.KEY_RESULT_CODE, 0);
			String key = bundle.getStringExtra(MeProfileActivity.KEY);
			Intent resultBundle = new Intent();
			resultBundle.putExtra(MeProfileActivity.KEY_RESULT_CODE, resultCode);
			resultBundle.putExtra(MeProfileActivity.KEY_VALUE, content);
			resultBundle.putExtra(MeProfileActivity.KEY, key);
			// The result code is echoed both as the activity result and as an extra, together with
			// the caller's key, so the caller can tell which field this value belongs to.
			setResult(resultCode, resultBundle);
			finish();
		}
	}
}
