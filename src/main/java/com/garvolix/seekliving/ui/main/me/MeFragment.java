/*
 * Shows the signed-in user's own profile as a list: a header row, a tag row, a salary row, a
 * spacer, five navigation rows and two trailing spacers, all filled from UserConfig. getAdapter
 * builds these rows once and keeps them, with the three profile rows cached in fields so later
 * code can change them in place. Tapping a row picks its screen by comparing the row's target
 * class by simple name, then starts an activity or pushes a fragment. Profile, tag and salary
 * edits come back through onActivityResult, which refreshes the cached rows, redraws the list and,
 * for tags and salary, sends the change on through UserConfig.update.
 */
package com.garvolix.seekliving.ui.main.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.ListViewFragment;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.edit.EditActivity;
import com.garvolix.seekliving.ui.main.jobshow.JobResumeShowActivity;
import com.garvolix.seekliving.ui.main.me.friend.MeFriendFragment;
import com.garvolix.seekliving.ui.main.me.invitation.InvitationActivity;
import com.garvolix.seekliving.ui.main.me.job.MeJobAcitvity;
import com.garvolix.seekliving.ui.main.me.jobshow.MeJobShowActivity;
import com.garvolix.seekliving.ui.main.me.label.MeLabelActivity;
import com.garvolix.seekliving.ui.main.me.main.MeAdapter;
import com.garvolix.seekliving.ui.main.me.main.MeAdapter.ViewType;
import com.garvolix.seekliving.ui.main.me.main.MeModel;
import com.garvolix.seekliving.ui.main.me.profile.MeProfileActivity;
import com.garvolix.seekliving.ui.main.me.score.MeScoreActivity;
import com.garvolix.seekliving.ui.main.me.setting.SettingFragment;
import com.garvolix.seekliving.ui.main.me.team.MeTeamFragment;
import com.garvolix.seekliving.ui.main.me.who.MeWhoActivity;
import com.garvolix.seekliving.utils.Base64;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class MeFragment extends ListViewFragment<MeModel> {

	public static final int KEY_RESULT_CODE_UPDATE = 200;
	/**
	 * Used both as request code and as expected result code for the tag editor; onActivityResult
	 * acts only when both equal 201.
	 */
	public static final int RESULT_CODE_LABEL = 201;
	/**
	 * Same pairing for the salary editor: request and result must both be 202 before the new value
	 * is applied.
	 */
	public static final int RESULT_CODE_SALARY = 202;

	/**
	 * Created lazily by getAdapter and reused afterwards, so the rows are built only once per
	 * fragment instance.
	 */
	private MeAdapter meAdapter;

	/**
	 * The three rows below are held here, not just in the adapter, so results from editor screens
	 * can change them in place and then call notifyDataSetChanged; they are non-null only after
	 * getAdapter has run.
	 */
	private MeModel meProfileModel;
	private MeModel meLabelModel;
	private MeModel meSalaryModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAnimation(false);
	}

	@Override
	public void initTitleBar(int viewID, DefaultTitleBarFragment.Builder builder) {
		// Always uses the fl_me_main container and the my-profile title, whatever viewID is passed
		// in.
		super.initTitleBar(
				R.id.fl_me_main,
				builder.setTitleRes(R.string.my_profile_text));
	}

	@Override
	public DefaultAdapter<MeModel> getAdapter() {
		if (meAdapter == null) {
			meAdapter = new MeAdapter(getActivity());
			// The header row's background tap reaches showPhoto through this listener; the chosen
			// image comes back in onPhotoResult.
			meAdapter
					.setOnUpdateImageListener(new MeAdapter.OnUpdateImageListener() {

						@Override
						public void showBgPhoto() {
							showPhoto();
						}

					});
			// Row order fixes adapter positions: 0 header, 1 tags, 2 salary, 3 spacer, 4 to 8 the
			// navigation rows, 9 and 10 spacers.
			meAdapter.addModel(getProfileModel());
			meAdapter.addModel(getLabelModel());
			meAdapter.addModel(getSalaryModel());

			// Spacer rows carry no target class, so onItemClick takes its null-class branch for
			// them and, as their title resource does not match, does nothing.
			meAdapter.addModel(new MeModel(ViewType.Line_15dip));

			meAdapter
					.addModel(new MeModel(ViewType.Text, R.drawable.icon_me_job_show,
							R.string.me_job_show_text, MeJobShowActivity.class));
			meAdapter
					.addModel(new MeModel(ViewType.Text, R.drawable.icon_me_friend,
							R.string.me_friend_text, MeFriendFragment.class));
			meAdapter
					.addModel(new MeModel(ViewType.Text, R.drawable.icon_me_team,
							R.string.me_team_text, MeTeamFragment.class));
			meAdapter.addModel(
					new MeModel(
							ViewType.Text,
							R.drawable.icon_me_who,
							R.string.me_who_text,
							MeWhoActivity.class));
			meAdapter
					.addModel(new MeModel(ViewType.Text, R.drawable.icon_me_setting,
							R.string.me_setting_text, SettingFragment.class));

			meAdapter.addModel(new MeModel(ViewType.Line_15dip));

			meAdapter.addModel(new MeModel(ViewType.Line_15dip));

		}
		return meAdapter;
	}

	private MeModel getProfileModel() {
		if (meProfileModel == null) {
			// Reads every header field once from UserConfig when the row is first made; later
			// changes reach it only through onProfileChanged.
			meProfileModel = new MeModel(ViewType.Header, MeProfileActivity.class,
					UserConfig.getInstance(getActivity()).getUserName(),
					UserConfig.getInstance(getActivity()).getUserImgUrl(),
					UserConfig.getInstance(getActivity()).getUserAge(),
					UserConfig.getInstance(getActivity()).getUserGender(),
					UserConfig.getInstance(getActivity()).getUserLocation(),
					UserConfig.getInstance(getActivity()).getUserDescription(),
					UserConfig.getInstance(getActivity()).getUserBgImgUrl(),
					UserConfig.getInstance(getActivity()).getFavoritesCount(),
					UserConfig.getInstance(getActivity()).getFollowCount());
		}
		String description = UserConfig.getInstance(getActivity())
				.getUserDescription();
		// Runs on every call, not only on creation: a null or empty stored description is replaced
		// on the row by a fixed prompt text.
		if (TextUtils.isEmpty(description)) {
			meProfileModel.setDescription("个性签名：说说你最擅长的事～");
		}
		return meProfileModel;
	}

	private MeModel getLabelModel() {
		if (meLabelModel == null) {
			meLabelModel = new MeModel(ViewType.Label);
			meLabelModel.setTitle(getString(R.string.me_profile_label_text));
			// The tag list is kept on the row itself and is what onItemClick later hands to the
			// tag editor.
			meLabelModel.setUserTags(UserConfig.getInstance(getActivity())
					.getUserTags());
			meLabelModel.setClazz(MeLabelActivity.class);
		}
		return meLabelModel;
	}

	private MeModel getSalaryModel() {
		if (meSalaryModel == null) {
			meSalaryModel = new MeModel(ViewType.Salary);
			meSalaryModel.setTitle(getString(R.string.me_salary_text));
			String salary = UserConfig.getInstance(getActivity()).getSalary();
			// A stored salary "8000" shows as "￥8000"; a null or empty one shows a fixed text
			// instead of an amount.
			if (!StringUtils.isEmpty(salary)) {
				meSalaryModel.setContent("￥" + salary);
			} else {
				meSalaryModel.setContent("面议");
			}
			meSalaryModel.setClazz(EditActivity.class);
		}
		return meSalaryModel;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The base class handles the click first; the row is then looked up by the same position
		// in this adapter.
		super.onItemClick(parent, view, position, id);

		MeModel viewItem = meAdapter.getItem(position);

		Class<?> clazz = viewItem.getClazz();
		if (clazz != null) {
			// Matching is by simple class name, so each branch below compares getSimpleName
			// strings rather than class objects.
			if (clazz.getSimpleName().equals(
					MeJobShowActivity.class.getSimpleName())
					|| clazz.getSimpleName().equals(
							MeWhoActivity.class.getSimpleName())) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), clazz);
				startActivity(intent);
			} else if (clazz.getSimpleName().equals(
					MeProfileActivity.class.getSimpleName())) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), MeProfileActivity.class);
				// Started for result with 1004 so onActivityResult can refresh the header when the
				// profile screen reports a change.
				startActivityForResult(intent, 1004);
			} else if (clazz.getSimpleName().equals(
					EditActivity.class.getSimpleName())) {
				Intent intent = new Intent();
				// The editor is told which field it edits, which result code to send back and the
				// current stored salary to show.
				intent.putExtra("key", "salary");
				intent.putExtra("resultCode", RESULT_CODE_SALARY);
				intent.putExtra("title", R.string.me_salary_text);
				intent.putExtra("count", 12);
				intent.putExtra("hintRes", R.string.me_salary_hint_text);
				intent.putExtra("value", UserConfig.getInstance(getActivity())
						.getSalary());
				intent.setClass(getActivity(), clazz);
				startActivityForResult(intent, RESULT_CODE_SALARY);
			} else if (clazz.getSimpleName().equals(
					MeLabelActivity.class.getSimpleName())) {
				Intent intent = new Intent();
				// The tag editor gets the tags already held on the label row as its starting list.
				intent.putExtra("key", "userTags");
				intent.putExtra("resultCode", RESULT_CODE_LABEL);
				intent.putExtra("title", R.string.me_profile_label_text);
				intent.putStringArrayListExtra("label",
						(ArrayList<String>) meLabelModel.getUserTags());
				intent.setClass(getActivity(), clazz);
				startActivityForResult(intent, RESULT_CODE_LABEL);
			} else if (clazz.getSimpleName().equals(
					MeJobAcitvity.class.getSimpleName())) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), MeJobAcitvity.class);
				startActivity(intent);
			} else if (clazz.getSimpleName().equals(
					InvitationActivity.class.getSimpleName())){
				startActivity(new Intent(getActivity(), InvitationActivity.class));
			}
			else if (clazz.getSimpleName().equals(
					MeScoreActivity.class.getSimpleName())) {
				startActivity(new Intent(getActivity(), MeScoreActivity.class));
			} else {
				// Any other class is treated as a fragment target; the back-stack id from
				// startFragment is kept in a static field of MeTeamFragment when that fragment is
				// the one started.
				BaseFragment fragment = viewItem.getFragment();
				int backStackId = startFragment(fragment);
				if (fragment instanceof MeTeamFragment) {
					MeTeamFragment.fragmentID = backStackId;
				}
			}
		} else {
			// Rows with no target class open the resume page only when their title is
			// me_job_resume_text, adding the stored user id to the URL.
			if (viewItem.getTitleRes() == R.string.me_job_resume_text) {
				String userID = UserConfig.getInstance(getActivity())
						.getUserID();
				Intent intent = new Intent();
				intent.putExtra("url",
						"http://www.resume.example:8088/resume/index.html?userID="
								+ userID);
				intent.putExtra("title", getString(R.string.job_resume_show_text));
				intent.setClass(getActivity(), JobResumeShowActivity.class);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1004: request and result code of the profile screen
		if (requestCode == 1004
				&& resultCode == 1004) {
			// A missing flag counts as no change, so the header is redrawn only when the profile
			// screen sets isChange to true.
			boolean isChange = data.getBooleanExtra("isChange", false);
			if (isChange) {
				onProfileChanged();
			}
		}
		if (requestCode == RESULT_CODE_LABEL && resultCode == RESULT_CODE_LABEL) {
			// Tags are re-read from UserConfig rather than from the returned intent before the row
			// is updated and the server update is sent.
			List<String> userTags = UserConfig.getInstance(getActivity())
					.getUserTags();
			meLabelModel.setUserTags(userTags);
			meAdapter.notifyDataSetChanged();
			updateInfo();
		}
		if (requestCode == RESULT_CODE_SALARY
				&& resultCode == RESULT_CODE_SALARY) {
			// The returned value is saved to UserConfig first, so the formatting below and
			// updateInfo both see the new salary; an empty value again shows the fixed text.
			String currentValue = data.getStringExtra("value");
			UserConfig.getInstance(getActivity()).setSalary(currentValue);
			if (!StringUtils.isEmpty(currentValue)) {
				meSalaryModel.setContent("￥" + currentValue);
			} else {
				meSalaryModel.setContent("面议");
			}
			meAdapter.notifyDataSetChanged();
			updateInfo();
		}
		// Every result, matched or not, is passed on to the base class after this fragment's own
		// handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void updateInfo() {
		// The update flag is set before update is called; the listener only shows a success or
		// failure toast and changes no rows.
		UserConfig.getInstance(getActivity()).setUpdate(true);
		UserConfig.getInstance(getActivity()).update(getActivity(),
				new UserConfig.OnUpdateListener() {

					@Override
					public void onSuccess() {
						ToastUtil.show(getActivity(), "更新成功！");
					}

					@Override
					public void oneError() {
						ToastUtil.show(getActivity(), "更新失败！");
					}
				});
	}

	/**
	 * Copies all header fields and the tag list from UserConfig onto the cached rows; unlike
	 * getProfileModel, an empty description is copied as it is with no prompt text.
	 */
	public void onProfileChanged() {
		meProfileModel.setTitle(UserConfig.getInstance(getActivity())
				.getUserName());
		meProfileModel.setDrawableUrl(UserConfig.getInstance(getActivity())
				.getUserImgUrl());
		meProfileModel.setAge(UserConfig.getInstance(getActivity())
				.getUserAge());
		meProfileModel.setSex(UserConfig.getInstance(getActivity())
				.getUserGender());
		meProfileModel.setLocation(UserConfig.getInstance(getActivity())
				.getUserLocation());
		meProfileModel.setDescription(UserConfig.getInstance(getActivity())
				.getUserDescription());
		meProfileModel.setFavoritesCount(UserConfig.getInstance(getActivity())
				.getFavoritesCount());
		meProfileModel.setFollowCount(UserConfig.getInstance(getActivity())
				.getFollowCount());
		meLabelModel.setUserTags(UserConfig.getInstance(getActivity())
				.getUserTags());

		meAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPhotoResult(final Bitmap bitmap, String imagePath) {
		// A null bitmap is ignored, so nothing is uploaded and no toast is shown.
		if (bitmap != null) {
			// The image is sent as a Base64 string; the row keeps its old background until the
			// callback reports success.
			UserApiClient.getInstance().updateBg(getActivity(),
					Base64.bitmapToBase64(bitmap), new UIListener() {

						@Override
						public void callBack(
								IModelBinding<?, ?> modelBinding,
								boolean isSuccess) {
							if (isSuccess) {
								// On success the row shows the local bitmap at once and takes its
								// URL from UserConfig, then the list is redrawn.
								meProfileModel.setBgBitmap(bitmap);
								// The background URL is set from the user background image URL.
								meProfileModel.setBgUrl(UserConfig.getInstance(
										getActivity()).getUserBgImgUrl());
								meAdapter.notifyDataSetChanged();
								ToastUtil.show(getActivity(),
										R.string.bgimage_updated_successfully_text);
							} else {
								ToastUtil.show(getActivity(),
										R.string.bgimage_updated_failed_text);
							}
						}
					});
		}
	}

}
