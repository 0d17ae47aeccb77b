/*
 * Collects the profile fields that a newly signed-in user must fill before reaching the main tab
 * screen, and writes each value into UserConfig as soon as it is chosen. Tapping a row either
 * opens an editor or picker screen with a request code, or opens the gender dialog;
 * onActivityResult copies the returned text into UserConfig and into the matching label. The
 * student or teacher radio choice decides which rows are visible and which stored fields the
 * commit step checks. Commit validates the fields in order, shows a progress dialog and calls
 * UserConfig.update. On success it reopens TabBarActivity and closes this screen. The avatar is
 * uploaded on its own as soon as a photo is picked.
 */
package com.garvolix.seekliving.ui.login.next;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.SLApplication;
import com.garvolix.seekliving.ui.base.AppManager;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.SexType;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.ui.base.PhotoActivity;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment;
import com.garvolix.seekliving.ui.main.TabBarActivity;
import com.garvolix.seekliving.ui.main.college.SecectCollegeActivity;
import com.garvolix.seekliving.ui.main.edit.EditActivity;
import com.garvolix.seekliving.ui.main.edit.LoginSelectProvinceActivity;
import com.garvolix.seekliving.ui.main.edit.MultiLineEditActivity;
import com.garvolix.seekliving.ui.main.me.label.MeLabelActivity;
import com.garvolix.seekliving.utils.Base64;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.widget.PickerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends PhotoActivity so that showPhoto and the onPhotoResult callback handle the avatar, and
 * uses one onClick for every listener registered in initListener, branching on the view id.
 */
public class LoginNextProfileActivity extends PhotoActivity implements
		View.OnClickListener {

	/**
	 * 头像
	 */
	private RelativeLayout rlLoginNextHeader;
	private ImageView ivNextHeaderIcon;
	/**
	 * 用户名
	 */
	private RelativeLayout rlLoginNextName;
	// 用户名头
	private TextView tvNextName;
	private EditText etNextNameContent;
	/**
	 * 签名
	 */
	private RelativeLayout rlLoginNextDescription;
	// 签名头
	private TextView tvNextDescription;
	private TextView tvNextDescriptionContent;
	/**
	 * 性别
	 */
	LinearLayout llLoginNextGender;
	private TextView tvNextGenderContent;
	/**
	 * 院校
	 */
	private RelativeLayout rlLoginNextSchool;
	// 院校头
	private TextView tvNextSchool;
	private TextView tvNextCollegeContent;
	/**
	 * 系部
	 */
	private RelativeLayout rlLoginNextDepartment;
	// 系部头
	private TextView tvNextDepartment;
	private TextView tvNextDepartmentContent;
	/**
	 * 专业
	 */
	private RelativeLayout rlLoginNextMajor;
	// 专业头
	private TextView tvNextMajor;
	private EditText etNextMajorContent;
	/**
	 * 职务
	 */
	private RelativeLayout rlLoginNextPosition;
	// 职务头
	private TextView tvNextPosition;
	private TextView tvNextPositionContent;
	/**
	 * 标签
	 */
	private RelativeLayout rlLoginNextTag;
	// 标签头
	private TextView tvNextTag;
	private TextView tvNextTagContent;

	private ProgressDialogFragment.ProgressDialog progressDialog;
	/**
	 * 下一步按钮
	 */
	private Button btLoginNextCommit;
	/**
	 * The commit step compares getUserType with the student code only, so any other stored type,
	 * not just the teacher code, takes the teacher validation path.
	 */
	private static final String USER_STUDENT_TYPE = "1"; // 学生用户
	private static final String USER_TEACHER_TYPE = "2"; // 老师用户

	private UserConfig userConfig;

	// 用户类别选择
	private RadioGroup rgNextChooseUser, rgNextChooseTeacher;
	private RadioButton rbNextChooseUser, rbNextChooseTeacher;
	private TextView tvLoginNextUser, tvLoginNextTeacher;
	/**
	 * Each editor is launched with one of these codes, and onActivityResult uses the code to pick
	 * the field it updates, so the values must stay distinct.
	 */
	public static final int REQUEST_CODE_NEXT_HEADER = 3000;
	public static final int REQUEST_CODE_NEXT_NAME = 3001;
	public static final int REQUEST_CODE_NEXT_LABEL = 3002;
	public static final int REQUEST_CODE_NEXT_SIGNATURE = 3003;
	public static final int REQUEST_CODE_NEXT_SEX = 3004;
	public static final int REQUEST_CODE_NEXT_SCHOOL = 3005;
	public static final int REQUEST_CODE_NEXT_DEPARTMENT = 3006;
	public static final int REQUEST_CODE_NEXT_POSITION = 3007;
	public static final int REQUEST_CODE_NEXT_MAJOR = 3008;

	/**
	 * scrollToButton scrolls this container to the bottom, so the lower rows whose check failed
	 * come into view.
	 */
	private ScrollView sv_login_next_containner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_next_profile_layout);
		// initView must run first, because initData and initListener both use the views it looks
		// up and would throw NullPointerException on null fields.
		initView();
		initData();
		initListener();
	}

	private void initView() {
		rgNextChooseUser = (RadioGroup) findViewById(R.id.rg_next_choose_user);
		rgNextChooseTeacher = (RadioGroup) findViewById(R.id.rg_next_choose_teacher);
		rbNextChooseUser = (RadioButton) findViewById(R.id.rb_next_choose_user);
		rbNextChooseTeacher = (RadioButton) findViewById(R.id.rb_next_choose_teacher);

		sv_login_next_containner = (ScrollView) findViewById(R.id.sv_login_next_containner);

		rlLoginNextSchool = (RelativeLayout) findViewById(R.id.rl_login_next_school);
		rlLoginNextHeader = (RelativeLayout) findViewById(R.id.rl_login_next_header);
		rlLoginNextName = (RelativeLayout) findViewById(R.id.rl_login_next_name);
		rlLoginNextDescription = (RelativeLayout) findViewById(R.id.rl_login_next_description);
		llLoginNextGender = (LinearLayout) findViewById(R.id.ll_login_next_gender);
		rlLoginNextDepartment = (RelativeLayout) findViewById(R.id.rl_login_next_department);
		rlLoginNextMajor = (RelativeLayout) findViewById(R.id.rl_login_next_major);
		rlLoginNextPosition = (RelativeLayout) findViewById(R.id.rl_login_next_position);
		rlLoginNextTag = (RelativeLayout) findViewById(R.id.rl_login_next_tag);

		tvNextName = (TextView) findViewById(R.id.tv_next_name);
		tvNextDescription = (TextView) findViewById(R.id.tv_next_description);
		tvNextSchool = (TextView) findViewById(R.id.tv_next_school);
		tvNextDepartment = (TextView) findViewById(R.id.tv_next_department);
		tvNextMajor = (TextView) findViewById(R.id.tv_next_major);
		tvNextPosition = (TextView) findViewById(R.id.tv_next_position);
		tvNextTag = (TextView) findViewById(R.id.tv_next_tag);

		tvNextDescriptionContent = (TextView) findViewById(R.id.tv_next_description_content);
		tvNextGenderContent = (TextView) findViewById(R.id.tv_next_gender_content);
		tvNextCollegeContent = (TextView) findViewById(R.id.tv_next_school_content);
		tvNextDepartmentContent = (TextView) findViewById(R.id.tv_next_department_content);
		tvNextPositionContent = (TextView) findViewById(R.id.tv_next_position_content);
		tvNextTagContent = (TextView) findViewById(R.id.tv_next_tag_content);

		tvLoginNextUser = (TextView) findViewById(R.id.tv_login_next_user);
		tvLoginNextTeacher = (TextView) findViewById(R.id.tv_login_next_teacher);

		etNextNameContent = (EditText) findViewById(R.id.et_next_name_content);
		etNextMajorContent = (EditText) findViewById(R.id.et_next_major_content);

		ivNextHeaderIcon = (ImageView) findViewById(R.id.iv_next_header_icon);
		btLoginNextCommit = (Button) findViewById(R.id.bt_login_next_commit);
	}

	private void initData() {
		tvNextName.setText(Html.fromHtml(getResources().getString(
				R.string.login_next_profile_name_text)));
		tvNextDescription.setText(Html.fromHtml(getResources().getString(
				R.string.login_next_signature_text)));
		tvNextSchool.setText(Html.fromHtml(getResources().getString(
				R.string.login_next_graduate_school_text)));
		tvNextDepartment.setText(Html.fromHtml(getResources().getString(
				R.string.login_next_profile_department_text)));
		tvNextMajor.setText(Html.fromHtml(getResources().getString(
				R.string.login_next_profile_major_text)));
		tvNextPosition.setText(Html.fromHtml(getResources().getString(
				R.string.login_next_profile_position_text)));
		tvNextTag.setText(Html.fromHtml(getResources().getString(
				R.string.login_next_label_text)));

		// Commit validation reads the values back from this UserConfig object, so any value it
		// already holds counts as filled even if it was not entered on this screen.
		userConfig = UserConfig.getInstance(this);
		// 默认学生用户
		userConfig.setUserType(USER_STUDENT_TYPE);
	}

	/**
	 * The name and major EditTexts get no listener; their text is read directly when the commit
	 * button is pressed.
	 */
	private void initListener() {
		rbNextChooseUser.setOnClickListener(this);
		rbNextChooseTeacher.setOnClickListener(this);
		rlLoginNextHeader.setOnClickListener(this);
		rlLoginNextDescription.setOnClickListener(this);
		llLoginNextGender.setOnClickListener(this);
		rlLoginNextSchool.setOnClickListener(this);
		rlLoginNextDepartment.setOnClickListener(this);
		rlLoginNextPosition.setOnClickListener(this);
		rlLoginNextTag.setOnClickListener(this);
		btLoginNextCommit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// 选择用户类别
		case R.id.rb_next_choose_user:
			// The two RadioGroups are separate, so picking one button has to clear the other group
			// by hand with check(0); for students the school label uses the graduate-school text,
			// the major row is shown and the position row is hidden.
			userConfig.setUserType(USER_STUDENT_TYPE);
			rgNextChooseUser.check(R.id.rb_next_choose_user);
			rgNextChooseTeacher.check(0);
			tvNextSchool.setText(Html.fromHtml(getResources().getString(
					R.string.login_next_graduate_school_text)));
			rlLoginNextMajor.setVisibility(View.VISIBLE);
			rlLoginNextPosition.setVisibility(View.GONE);
			tvLoginNextUser
					.setBackgroundResource(R.drawable.icon_login_next_checked_bg);
			tvLoginNextTeacher
					.setBackgroundResource(R.drawable.icon_login_next_unchecked_bg);
			break;
		case R.id.rb_next_choose_teacher:
			// This mirrors the student case: the school label switches to the school text, the
			// major row is hidden and the position row is shown.
			userConfig.setUserType(USER_TEACHER_TYPE);
			rgNextChooseTeacher.check(R.id.rb_next_choose_teacher);
			rgNextChooseUser.check(0);
			tvNextSchool.setText(Html.fromHtml(getResources().getString(
					R.string.login_next_school_text)));
			rlLoginNextMajor.setVisibility(View.GONE);
			rlLoginNextPosition.setVisibility(View.VISIBLE);
			tvLoginNextUser
					.setBackgroundResource(R.drawable.icon_login_next_unchecked_bg);
			tvLoginNextTeacher
					.setBackgroundResource(R.drawable.icon_login_next_checked_bg);
			break;
		// 头像点击事件
		case R.id.rl_login_next_header:
			// The picked image comes back through onPhotoResult, which uploads it.
			showPhoto(true);
			break;
		case R.id.rl_login_next_description:
			// The editor gets resource ids for its title and hint, a count extra of 50, and the
			// stored description as value when one exists; its result returns under
			// REQUEST_CODE_NEXT_SIGNATURE.
			intent = new Intent(this, MultiLineEditActivity.class);
			intent.putExtra("title", R.string.me_profile_signature_text);
			intent.putExtra("hintRes",
					R.string.me_profile_signature_hint_text);
			intent.putExtra("count", 50);
			if (userConfig != null
					&& !TextUtils.isEmpty(userConfig.getUserDescription())) {
				intent.putExtra("value", userConfig.getUserDescription());
			}
			startActivityForResult(intent, REQUEST_CODE_NEXT_SIGNATURE);
			break;
		case R.id.ll_login_next_gender:
			showPickerDialog();
			break;
		case R.id.rl_login_next_school:
			// Passes the stored province and county names and codes to the selector;
			// onActivityResult reads the chosen college from the
			// SecectCollegeActivity.College_Code extra.
			intent = new Intent(this, LoginSelectProvinceActivity.class);
			intent.putExtra("Province", userConfig.getLocationProvince());
			intent.putExtra("ProvinceCode", userConfig.getLocationProvinceCode());
			intent.putExtra("County", userConfig.getLocationCounty());
			intent.putExtra("CountyCode", userConfig.getLocationCountyCode());
			startActivityForResult(intent, REQUEST_CODE_NEXT_SCHOOL);
			break;
		case R.id.rl_login_next_department:
			intent = new Intent(this, EditActivity.class);
			intent.putExtra("title", R.string.login_next_department_title_text);
			intent.putExtra("count", 20);
			intent.putExtra("hintRes",
					R.string.login_next_department_hint_text);
			if (userConfig != null
					&& !TextUtils.isEmpty(userConfig.getUserDepartment())) {
				intent.putExtra("value", userConfig.getUserDepartment());
			}
			// The teacher department is checked second, so when both department fields hold text,
			// its value replaces the student one in the value extra.
			if (userConfig != null
					&& !TextUtils.isEmpty(userConfig.getTeacherDepartment())) {
				intent.putExtra("value", userConfig.getTeacherDepartment());
			}
			startActivityForResult(intent, REQUEST_CODE_NEXT_DEPARTMENT);
			break;
		case R.id.rl_login_next_position:
			intent = new Intent(this, EditActivity.class);
			intent.putExtra("title", R.string.login_next_position_title_text);
			intent.putExtra("count", 20);
			intent.putExtra("hintRes", R.string.login_next_position_hint_text);

			if (userConfig != null
					&& !TextUtils.isEmpty(userConfig.getTeacherPosition())) {
				intent.putExtra("value", userConfig.getTeacherPosition());
			}
			startActivityForResult(intent, REQUEST_CODE_NEXT_POSITION);
			break;
		case R.id.rl_login_next_tag:
			intent = new Intent(this, MeLabelActivity.class);
			// The cast only succeeds if getUserTags returns an ArrayList or null; the list is also
			// sent again as value, but only when it is non-empty.
			intent.putStringArrayListExtra("label",
					(ArrayList<String>) userConfig.getUserTags());
			if (userConfig != null && userConfig.getUserTags() != null
					&& userConfig.getUserTags().size() != 0) {
				intent.putStringArrayListExtra("value",
						(ArrayList<String>) userConfig.getUserTags());
			}
			startActivityForResult(intent, REQUEST_CODE_NEXT_LABEL);
			break;
		case R.id.bt_login_next_commit:
			// Commit checks the fields in screen order and stops at the first gap with a toast, so
			// each tap reports only one problem; failures from school onward also scroll to the
			// bottom.
			String userName=etNextNameContent.getText().toString().trim();
			if (TextUtils.isEmpty(userName)) {
				ToastUtil.show(this, R.string.me_profile_username_tip_text);
				break;
			}
			// The name is stored before the remaining checks run, so it stays in UserConfig even
			// when a later check stops the commit.
			userConfig.setUserName(userName);
			if (TextUtils.isEmpty(userConfig.getUserDescription())) {
				ToastUtil.show(this, R.string.me_profile_description_tip_text);
				break;
			}
			// Gender never blocks the commit: an empty value is replaced with a fixed default
			// before the type branch.
			if (TextUtils.isEmpty(userConfig.getUserGender())) {
				userConfig.setUserGender("男");
			}
			// Both school setters and both department setters receive the same result in
			// onActivityResult, so switching the user type after choosing a school keeps the
			// school and department checks satisfied.
			if (LoginNextProfileActivity.USER_STUDENT_TYPE.equals(userConfig.getUserType())) {
				if (TextUtils.isEmpty(userConfig.getUserSchool())) {
					ToastUtil.show(this,
							R.string.login_next_graduate_college_tip_text);
					scrollToButton();
					break;
				}
				if (TextUtils.isEmpty(userConfig.getUserDepartment())) {
					ToastUtil.show(this,
							R.string.login_next_department_tip_text);
					scrollToButton();
					break;
				}
				String userProfessional = etNextMajorContent.getText().toString().trim();
				if (TextUtils.isEmpty(userProfessional)) {
					ToastUtil.show(this, R.string.login_next_major_tip_text);
					scrollToButton();
					break;
				}
				// The major is read from its EditText only here, and it is stored only after the
				// student school and department checks pass.
				userConfig.setUserProfessional(userProfessional);
			} else {
				// Teachers must have a position in addition to school and department; the major
				// row is not checked on this path.
				if (TextUtils.isEmpty(userConfig.getTeacherSchool())) {
					ToastUtil.show(this,
							R.string.login_next_working_college_tip_text);
					scrollToButton();
					break;
				}
				if (TextUtils.isEmpty(userConfig.getTeacherDepartment())) {
					ToastUtil.show(this,
							R.string.login_next_department_tip_text);
					scrollToButton();
					break;
				}
				if (TextUtils.isEmpty(userConfig.getTeacherPosition())) {
					ToastUtil.show(this,
							R.string.login_next_position_tip_text);
					scrollToButton();
					break;
				}
			}
			// Tags are required for both user types; a null list is treated the same as an empty
			// one.
			if (userConfig.getUserTags() == null
					|| userConfig.getUserTags().size() == 0) {
				ToastUtil.show(this, R.string.me_profile_usertag_tip_text);
				scrollToButton();
				break;
			}
			// The dialog is created lazily and reused on repeated commits. It is dismissed in
			// onSuccess and in oneError.
			if (progressDialog == null) {
				progressDialog = new ProgressDialogFragment.ProgressDialog(this);
			}
			if (progressDialog != null) {
				progressDialog.show(R.string.login_next_send_message);
			}
			// updateUser returns at once; its listener decides whether the screen closes or stays
			// open for another try.
			updateUser();
			break;
		}
	}

	/**
	 * 滑动到屏幕底部
	 */
	private void scrollToButton() {
		sv_login_next_containner.fullScroll(ScrollView.FOCUS_DOWN);
	}

	/**
	 * Sets the update flag before calling UserConfig.update. On success the listener closes the
	 * tab screen that AppManager tracks, opens a new one with isShowWelcome set to true, and
	 * finishes this activity.
	 */
	private void updateUser() {
		userConfig.setUpdate(true);
		userConfig.update(this, new UserConfig.OnUpdateListener() {

			@Override
			public void onSuccess() {
				AppManager.getAppManager().finishActivity(TabBarActivity.class);
				Intent intent = new Intent(LoginNextProfileActivity.this,
						TabBarActivity.class);
				intent.putExtra("isShowWelcome", true);
				ToastUtil.show(LoginNextProfileActivity.this,
						R.string.login_next_submmit_tip_success_text);
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// The dialog is dismissed before startActivity and finish, so it does not outlive
				// this activity's window.
				startActivity(intent);
				// finish removes this screen from the back stack, so pressing back on the tab
				// screen does not return to profile setup.
				finish();
			}

			// A toast is shown here and the progress dialog is closed so the user can retry.
			@Override
			public void oneError() {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				ToastUtil.show(LoginNextProfileActivity.this,
						R.string.login_next_submmit_tip_failure_text);
			}
		});

	}

	/**
	 * Builds a PickerDialog from the array_sex string array; a selection updates both the gender
	 * label and UserConfig.
	 */
	private void showPickerDialog() {
		final int contentRes = R.array.array_sex;
		if (contentRes != 0) {
			PickerDialog pickerDialog = new PickerDialog(this);
			pickerDialog.setTitleRes(R.string.me_profile_sex_text);
			pickerDialog.setStrings(getResources().getStringArray(contentRes));
			// Opening the picker sets the stored gender to Man only when none is stored yet, so
			// dismissing it without a selection keeps an earlier choice.
			pickerDialog.setSelectedContent(SexType.Man.getValue());
			if (TextUtils.isEmpty(userConfig.getUserGender())) {
				userConfig.setUserGender(SexType.Man.getValue());
			}
			pickerDialog
					.setOnSelectedListener(new PickerDialog.OnSelectedListener() {

						@Override
						public void onSelected(String content) {
							tvNextGenderContent.setText(content);
							// The picked string is stored exactly as it is displayed, so the
							// picker entries must match the values that other code compares
							// against SexType.
							userConfig.setUserGender(content);
						}
					});
			pickerDialog
					.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {

						}
					});
			pickerDialog.show();
		}
	}

	/**
	 * resultCode is never checked: any non-null data is applied, and a null Intent leaves every
	 * field unchanged.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String value;
		if (data != null) {
			switch (requestCode) {
			case REQUEST_CODE_NEXT_SIGNATURE:
				value = data.getStringExtra("value");
				userConfig.setUserDescription(value);
				tvNextDescriptionContent.setText(value);
				break;
			case REQUEST_CODE_NEXT_SCHOOL:
				// The same college fills both the student and the teacher school, so whichever
				// type is finally chosen, its school check uses this value.
				String college = data.getStringExtra(SecectCollegeActivity.College_Code);
				tvNextCollegeContent.setText(college);
				userConfig.setUserSchool(college);
				userConfig.setTeacherSchool(college);
				break;
			case REQUEST_CODE_NEXT_DEPARTMENT:
				value = data.getStringExtra("value");
				userConfig.setUserDepartment(value);
				userConfig.setTeacherDepartment(value);
				tvNextDepartmentContent.setText(value);
				break;
			case REQUEST_CODE_NEXT_POSITION:
				value = data.getStringExtra("value");
				userConfig.setTeacherPosition(value);
				tvNextPositionContent.setText(value);
				break;
			case REQUEST_CODE_NEXT_LABEL:
				// The label screen returns a key, not the list itself; getSet(key) loads the tags
				// and the label shows their count, so three tags display 3 followed by the suffix.
				String key = data.getStringExtra("key");
				List<String> userTags = userConfig.getSet(key);
				userConfig.setUserTags(userTags);
				tvNextTagContent.setText(userTags.size() + "个标签");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The avatar is encoded as Base64 and uploaded right away, separately from commit. The preview
	 * image is replaced only after the server reports success; otherwise a failure toast is shown
	 * and the old image stays.
	 */
	@Override
	public void onPhotoResult(final Bitmap bitmap, final String imagePath) {
		if (bitmap != null) {
			String imgBase64 = Base64.bitmapToBase64(bitmap);
			UserApiClient.getInstance().update(this, imgBase64,
					new UIListener() {

						@Override
						public void callBack(IModelBinding<?, ?> modelBinding,
								boolean isSuccess) {
							if (isSuccess) {
								ivNextHeaderIcon.setImageBitmap(bitmap);
								userConfig.setUserImgUrl(userConfig.getUserImgUrl());
							} else {
								ToastUtil.show(LoginNextProfileActivity.this,
										R.string.avatar_update_failed_text);
							}
						}
					});
		}
	}

	/**
	 * Back logs out through SLApplication without calling super and returns false, so leaving this
	 * screen ends the session rather than returning to the previous page; all other keys get the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SLApplication.getApplication().logout(this);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

}
