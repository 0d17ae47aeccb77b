/*
 * Shows the education levels from the education_list array as single-choice rows, checking the one
 * equal to the KEY_VALUE argument. When a row is selected, every other row is unchecked. Saving
 * takes the checked title, or keeps the argument value if none is checked, and returns it with the
 * caller's result code and key to the tag given in the arguments, then closes the fragment.
 */
package com.garvolix.seekliving.ui.main.me.profile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment.Builder;
import com.garvolix.seekliving.ui.main.me.profile.adapter.MeProfileEducationAdapter;
import com.garvolix.seekliving.ui.main.me.profile.adapter.MeProfileEducationAdapter.EducationModel;
import com.garvolix.seekliving.ui.main.me.profile.adapter.MeProfileEducationAdapter.ViewType;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

/**
 * 个人资料中教育背景(大专、本科等)
 */
public class MeProfileEducationFragment extends AnimationFragment {
	private MeProfileEducationAdapter educationAdapter;
	private String content;

	@Override
	protected void onLoadData() {
	}

	@Override
	public int onCreateLayout() {
		return R.layout.fragment_me_profile_education_layout;
	}

	@Override
	public void onInitView(View v) {

		initTitleBar();
		initContentView();

	}

	/**
	 * 初始化标题
	 */
	private void initTitleBar() {
		// A missing or zero title argument keeps the default edit title.
		int titleRes = R.string.me_profile_edit_text;
		Bundle bundle = getArguments();
		if (bundle != null) {
			int res = bundle.getInt(MeProfileFramgent.KEY_TITLE_RES, 0);
			if (res != 0) {
				titleRes = res;
			}
		}
		replaceFragment(
				R.id.fl_profile_education_title,
				new DefaultTitleBarFragment(new Builder()
						.setLeftItemLeftImageRes(R.drawable.icon_back_white)
						.setTitleRes(titleRes)
						.setRightItemTextRes(R.string.me_profile_save_text)
						.setRightOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								clickSave();
							}
						})));
	}

	/**
	 * 初始化内容
	 */
	@SuppressLint("NewApi")
	private void initContentView() {
		content = getArguments().getString(MeProfileFramgent.KEY_VALUE, null);
		ListView lv_list = (ListView) getView().findViewById(R.id.lv_list);
		educationAdapter = new MeProfileEducationAdapter(getActivity());
		String[] education_list = getResources().getStringArray(
				R.array.education_list);
		for (String education : education_list) {
			// A row starts checked only when its text equals the passed value exactly; an empty
			// value leaves every row unchecked.
			if (StringUtils.isEmpty(content) || !education.equals(content)) {
				educationAdapter.addModel(new EducationModel(
						ViewType.CheckBox, education, false));
			} else {
				educationAdapter.addModel(new EducationModel(
						ViewType.CheckBox, education, true));
			}
		}
		lv_list.setAdapter(educationAdapter);
		educationAdapter
				.setOnSelectListener(new MeProfileEducationAdapter.OnSelectListener() {
					@Override
					public void onSelectClick(EducationModel educationModel,
							int position) {

						// Unchecks every row except the tapped position, leaving the tapped row's
						// own state to the adapter.
						for (int i = 0; i < educationAdapter.getCount(); i++) {
							EducationModel model = educationAdapter
									.getItem(i);
							if (i != position) {
								model.setIsCheck(false);
							}
						}
						educationAdapter.notifyDataSetChanged();
					}
				});
	}

	/**
	 * 保存
	 */
	@SuppressLint("NewApi")
	private void clickSave() {
		// If more than one row were checked, the last one in list order would win.
		for (int i = 0; i < educationAdapter.getCount(); i++) {
			EducationModel model = educationAdapter
					.getItem(i);
			if (model.getIsCheck()) {
				content = model.getTitle();
			}
		}
		// content still holds the argument value when no row is checked, so the hint toast appears
		// only if that value is empty as well.
		if (StringUtils.isEmpty(content)) {
			ToastUtil.show(getActivity(), R.string.me_profile_education_hint_text);
		} else {
			Tools.closeKeyBoard(getActivity());
			Bundle argument = getArguments();
			int resultCode = argument.getInt(MeProfileFramgent.KEY_RESULT_CODE,
					0);
			String resultTag = argument.getString(MeProfileFramgent.KEY_RESULT_TAG, null);
			String key = argument.getString(MeProfileFramgent.KEY, null);
			Bundle bundle = new Bundle();
			bundle.putInt(MeProfileFramgent.KEY_RESULT_CODE, resultCode);
			bundle.putString(MeProfileFramgent.KEY_VALUE, content);
			bundle.putString(MeProfileFramgent.KEY, key);
			// The result goes to the caller's tag with its own result code, so the receiver can
			// tell which field was edited.
			setResult(resultTag, bundle, resultCode);
			finishFragment();
		}
	}
}
