/*
 * Final step of profile completion: it shows a title bar and an embedded profile editor, and lets
 * the user go on to the main tab screen only once the stored profile is complete. The title bar is
 * a DefaultTitleBarFragment with a back icon that logs the user out. Its next button reads
 * UserConfig and checks name, description and tags in that order, and shows a toast for the first
 * one that is missing. The editor is a MeProfileContentFramgent placed in the content container,
 * and activity and fragment results received here are forwarded to it.
 */
package com.garvolix.seekliving.ui.login.next;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.SLApplication;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.TabBarActivity;
import com.garvolix.seekliving.ui.main.me.profile.MeProfileContentFramgent;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.List;

public class ProfileFragment extends BaseFragment {
	private MeProfileContentFramgent meProfileContentFramgent;
	@Override
	public int onCreateLayout() {
		return R.layout.fragment_me_profile_layout;
	}

	@Override
	public void onInitView(View v) {
		initTitleBar();
		initContentView();
	}

	private void initTitleBar() {
		replaceFragment(R.id.fl_me_profile_title,
				DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
						.setTitleRes(R.string.my_profile_text)
						.setLeftItemLeftImageRes(R.drawable.icon_back_white)
						.setLeftOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Back does not pop this screen. It logs out through the
								// application object, so leaving profile completion ends the
								// session.
								SLApplication.getApplication().logout(getActivity());
							}
						})
						.setRightItemTextRes(R.string.next_text)
						.setRightOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// Values are read from UserConfig on each click, not cached when
								// the bar is built, so the check sees whatever is stored at that
								// moment.
								List<String> mUserTags = UserConfig
										.getInstance(getActivity())
										.getUserTags();
								String description = UserConfig.getInstance(getActivity()).getUserDescription();
								// Only the first failure is shown. An empty name wins over an
								// empty description, which wins over a null or empty tag list.
								if(StringUtils.isEmpty(UserConfig.getInstance(getActivity()).getUserName())){
									ToastUtil.show(getActivity(), R.string.me_profile_username_tip_text);
								}else if(TextUtils.isEmpty(description)){
									ToastUtil.show(getActivity(), R.string.me_profile_description_tip_text);
								}else if(mUserTags == null || mUserTags.size() == 0){
									ToastUtil.show(getActivity(), R.string.me_profile_usertag_tip_text);
								}else{
									// 完善信息完成，进入首页
									startActivity(new Intent(getActivity(),
											TabBarActivity.class)
									);
								}
							}
						}))
		);
	}

	private void initContentView() {
		Integer isHidePhone = Integer.parseInt(UserConfig.getInstance(getActivity()).getIsPhonePrivacy());
		// Every section of the profile editor is switched on, including the phone visibility
		// switch and the phone text.
		MeProfileContentFramgent.Builder showBuilder = new MeProfileContentFramgent.Builder()
				.setShowHeader(true)
				.setShowUserName(true)
				.setShowSex(true)
				.setShowTag(true)
				.setShowPhonePublic(true)
				.setShowDescription(true)
				.setShowPhoneText(true);
		// Kept in a field because both result callbacks below forward to it.
		meProfileContentFramgent = MeProfileContentFramgent.getIntance(ProfileFragment.class.getSimpleName(), showBuilder);
		replaceFragment(R.id.fl_me_profile_content, meProfileContentFramgent);
	}
	
	@Override
	public void onFragmentResult(int resultCode, Bundle bundle) {
		super.onFragmentResult(resultCode, bundle);
		// Null until onInitView has run. Results that arrive before then are handled only by the
		// base class.
		if(meProfileContentFramgent != null){
			meProfileContentFramgent.onFragmentResult(resultCode, bundle);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(meProfileContentFramgent != null){
			meProfileContentFramgent.onActivityResult(requestCode, resultCode, data);
		}
	}
}
