/*
 * Shows the signed-in user's profile as an editable list and saves each edit through UserConfig.
 * onInitView reads the stored values from UserConfig and adds one row per Builder flag to the
 * adapter, tagging each row with a numeric result code. A click on a row uses that code to open an
 * editing activity, a picker or wheel dialog, or the photo picker. Edited values come back through
 * onActivityResult or the dialog callbacks into updateProfile. updateProfile writes them into
 * UserConfig and keeps the previous values in fields; refreshProfile then either confirms the
 * change or restores those saved values, depending on whether UserConfig.update reports success.
 * onCreate must run before onInitView, and getAdapter must already have created the adapter,
 * because onInitView reads both.
 */
package com.garvolix.seekliving.ui.main.me.profile;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.config.UserConfig.OnUpdateListener;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.SexType;
import com.garvolix.seekliving.network.http.base.UserPhoneType;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.ui.base.ListViewFragment;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.edit.EditActivity;
import com.garvolix.seekliving.ui.main.edit.MultiLineEditActivity;
import com.garvolix.seekliving.ui.main.edit.SelectProvinceActivity;
import com.garvolix.seekliving.ui.main.me.label.MeLabelActivity;
import com.garvolix.seekliving.ui.main.me.profile.adapter.MeProfileAdapter;
import com.garvolix.seekliving.ui.main.me.profile.adapter.MeProfileAdapter.MeProfileModel;
import com.garvolix.seekliving.utils.Base64;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.clip.ClipImageCache;
import com.garvolix.seekliving.widget.PickerDialog;
import com.garvolix.seekliving.widget.PickerDialog.OnSelectedListener;
import com.garvolix.seekliving.widget.WheelDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A list fragment whose rows are MeProfileModel items. Which rows exist depends on the Builder
 * passed in, and the numeric result code on each row (100 to 112) decides both how a click is
 * handled and which row an incoming result updates.
 */
@TargetApi(12)
public class MeProfileContentFramgent extends ListViewFragment<MeProfileModel> {
	/**
	 * Decides which rows onInitView adds. If it is null, the list stays empty.
	 */
	private Builder builder;
	/**
	 * Passed to every launched editing activity as the "tag" extra.
	 */
	private String resultFragmentTag;
	private UserConfig userConfig;
	private MeProfileAdapter profileAdapter;
	/**
	 * Rows kept as fields so that dialog, photo and rollback callbacks can update them directly
	 * after creation. A field stays null when its Builder flag is off.
	 */
	private MeProfileModel meHeaderModel, meUserNameModel,
			meDescriptionModel, meTagModel, meSexModel, meBirthdayModel,
			meLocationModel, meHomeModel, meLiveModel, meCertificateModel,
			meSchoolModel, meEducationModel, mePhonePublicModel;
	private List<String> tagSet;
	/**
	 * Location or hometown values as they were before the pending update, saved by updateProfile
	 * so that refreshProfile can restore them if the update fails. Only the most recent update's
	 * values are held.
	 */
	private String province, provinceCode, county, countyCode;
	/**
	 * Previous stored value of the key being edited through the generic branch of updateProfile,
	 * restored into UserConfig when the update fails.
	 */
	private String value;
	/**
	 * Optional callback fired after an avatar upload succeeds, after a list-type row changes, and
	 * after any successful profile update.
	 */
	private OnProfileChangeListener onProfileChangeListener;

	public interface OnProfileChangeListener {
		void onProfileChanged();
	}

	public void setOnProfileChangeListener(
			OnProfileChangeListener onProfileChangeListener) {
		this.onProfileChangeListener = onProfileChangeListener;
	}

	/**
	 * Static factory that stores the Builder and the result tag in fields on the new instance.
	 */
	public static MeProfileContentFramgent getIntance(
			String resultFragmentTag, Builder builder) {
		MeProfileContentFramgent fragmentMeProfileContent = new MeProfileContentFramgent();
		fragmentMeProfileContent.setBuilder(builder);
		fragmentMeProfileContent.setResultFragmentTag(resultFragmentTag);
		return fragmentMeProfileContent;
	}

	public void setBuilder(Builder builder) {
		this.builder = builder;
	}

	public void setResultFragmentTag(String resultFragmentTag) {
		this.resultFragmentTag = resultFragmentTag;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setAnimation(false);
		// Cached here because onInitView and every update path read and write the profile through
		// this instance.
		userConfig = UserConfig.getInstance(getActivity());
	}

	@Override
	public void onInitView(View view) {
		super.onInitView(view);
		// The adapter comes from getAdapter. Without it or a Builder, no rows are built.
		if (profileAdapter == null || builder == null) {
			return;
		}
		if (builder.isShowHeader()) {
			// Header row, code 100. Clicking it opens the photo picker rather than an activity.
			meHeaderModel = new MeProfileModel(MeProfileAdapter.ViewType.Header,
					"userImgUrl", 100, R.string.me_profile_header_text,
					userConfig.getUserImgUrl(), null);
			profileAdapter.addModel(meHeaderModel);
		}

		if (builder.isShowUserName()) {
			meUserNameModel = new MeProfileModel(MeProfileAdapter.ViewType.Content,
					"userName", 101, R.string.me_profile_user_name_text,
					userConfig.getUserName(), null, null, EditActivity.class);
			profileAdapter.addModel(meUserNameModel);
		}

		if (builder.isShowDescription()) {
			meDescriptionModel = new MeProfileModel(
					MeProfileAdapter.ViewType.Content,
					"userDescription", 103,
					R.string.me_profile_signature_text,
					userConfig.getUserDescription(), null, null,
					MultiLineEditActivity.class);
			// The content resource is set alongside the text content, for rows whose stored value
			// may be empty.
			meDescriptionModel.setContentRes(R.string.be_perfect_text);
			profileAdapter.addModel(meDescriptionModel);
		}

		if (builder.isShowTag()) {
			meTagModel = new MeProfileModel(MeProfileAdapter.ViewType.Content,
					"userTags", 102, R.string.me_profile_label_text,
					userConfig.getUserTags(), MeLabelActivity.class);
			// Tag rows show a count instead of the list itself, so resetModel rewrites their
			// content right after creation.
			resetModel(meTagModel);
			profileAdapter.addModel(meTagModel);
		}

		if (builder.isShowSex()) {
			meSexModel = new MeProfileModel(MeProfileAdapter.ViewType.Content,
					"userGender", 104, R.string.me_profile_sex_text,
					R.string.me_profile_sex_man_text, userConfig.getUserGender(),
					null, null, null);
			profileAdapter.addModel(meSexModel);
		}

		if (builder.isShowBirthday()) {
			meBirthdayModel = new MeProfileModel(MeProfileAdapter.ViewType.Content,
					"userBirthday", 105, R.string.me_profile_age_text,
					userConfig.getUserBirthday(), null, null, null);
			meBirthdayModel.setContentRes(R.string.be_perfect_text);
			profileAdapter.addModel(meBirthdayModel);
		}

		if (builder.isShowUserPhone()) {
			MeProfileModel mePhoneModel = new MeProfileModel(
					MeProfileAdapter.ViewType.Content,
					"userPhone", 106,
					R.string.me_profile_phone_text, userConfig.getUserPhone(),
					null, null, null);
			// The phone number row (code 106) is built with editing turned off.
			mePhoneModel.setEidt(false);
			profileAdapter.addModel(mePhoneModel);
		}

		if (builder.isShowLocation()) {
			// The location row shows "province county" only when both parts are non-empty. For
			// example, "A" and "B" display as "A B". If either part is missing, the content stays
			// null.
			String location = null;
			if (!TextUtils.isEmpty(userConfig.getLocationProvince())
					&& !TextUtils.isEmpty(userConfig.getLocationCounty())) {
				location = new StringBuilder(
						userConfig.getLocationProvince()).append(" ")
						.append(userConfig.getLocationCounty()).toString();
			}
			meLocationModel = new MeProfileModel(MeProfileAdapter.ViewType.Content,
					"userLocation", 107,
					R.string.me_profile_location_text, location, null, null,
					SelectProvinceActivity.class);
			meLocationModel.setContentRes(R.string.be_perfect_text);
			profileAdapter.addModel(meLocationModel);
		}

		if (builder.isShowHome()) {
			String homeTown = null;
			if (!TextUtils.isEmpty(userConfig.getHomeTownProvince())
					&& !TextUtils.isEmpty(userConfig.getHomeTownCounty())) {
				homeTown = new StringBuilder(
						userConfig.getHomeTownProvince()).append(" ")
						.append(userConfig.getHomeTownCounty()).toString();
			}
			meHomeModel = new MeProfileModel(MeProfileAdapter.ViewType.Content,
					"userHomeTown", 108, R.string.me_profile_home_text,
					homeTown, null, null, SelectProvinceActivity.class);
			meHomeModel.setContentRes(R.string.be_perfect_text);
			profileAdapter.addModel(meHomeModel);
		}

		if (builder.isShowLive()) {
			// Adds a 15dip separator row above the experience row. It has no result code, so
			// clicks and results never match it.
			profileAdapter.addModel(new MeProfileModel(MeProfileAdapter.ViewType.Line_15dip));
			meLiveModel = new MeProfileModel(MeProfileAdapter.ViewType.Content,
					"userTasks", 109, R.string.me_profile_live_text,
					userConfig.getUserTasks(), MeListActivity.class);
			resetModel(meLiveModel);
			profileAdapter.addModel(meLiveModel);
		}

		if (builder.isShowCertificate()) {
			meCertificateModel = new MeProfileModel(
					MeProfileAdapter.ViewType.Content, "userSkills", 110,
					R.string.me_profile_certificate_text,
					userConfig.getUserSkills(), MeListActivity.class);
			resetModel(meCertificateModel);
			profileAdapter.addModel(meCertificateModel);
		}

		if (builder.isShowSchool()) {
			meSchoolModel = new MeProfileModel(MeProfileAdapter.ViewType.Content,
					"userSchool", 111, R.string.me_profile_school_text,
					userConfig.getUserSchool(), null, null, EditActivity.class);
			meSchoolModel.setContentRes(R.string.be_perfect_text);
			profileAdapter.addModel(meSchoolModel);
		}

		if (builder.isShowEducation()) {
			meEducationModel = new MeProfileModel(
					MeProfileAdapter.ViewType.Content, "userEducation", 112,
					R.string.me_profile_education_text,
					userConfig.getUserEducation(), null, null,
					MeProfileEducationActivity.class);
			meEducationModel.setContentRes(R.string.be_perfect_text);
			profileAdapter.addModel(meEducationModel);
		}

		if (builder.isShowPhonePublic()) {
			mePhonePublicModel = new MeProfileModel(
					MeProfileAdapter.ViewType.PhonePublic);
			mePhonePublicModel.setTitleRes(R.string.my_setting_phone_publish_text);
			profileAdapter.addModel(mePhonePublicModel);
		}

		if (builder.isShowPhoneText()) {
			MeProfileModel meProfileModel = new MeProfileModel(
					MeProfileAdapter.ViewType.PhonePublicText);
			profileAdapter.addModel(meProfileModel);
		}
		// Called once after every row is added, so the list redraws a single time.
		profileAdapter.notifyDataSetChanged();

		// The phone-public switch row reports its toggle here, and the new state is saved straight
		// away through isPhonePrivacy.
		profileAdapter
				.setOnProfileActionListener(new MeProfileAdapter.OnProfileActionListener() {

					@Override
					public void onUserPhonePublic(boolean isCheck) {
						isPhonePrivacy(isCheck);
					}
				});
	}

	/**
	 * 设置电话保密或公开
	 * 
	 * @param isCheck
	 */
	private void isPhonePrivacy(Boolean isCheck) {
		// Stored as a string flag: checked becomes "1", unchecked becomes "0".
		int isPhonePrivacy;
		if (isCheck) {
			isPhonePrivacy = 1;
		} else {
			isPhonePrivacy = 0;
		}

		UserConfig.getInstance(getActivity()).setIsPhonePrivacy(
				String.valueOf(isPhonePrivacy));
		// The update flag is set before update(...) is called. The same order is used in
		// updateProfile.
		UserConfig.getInstance(getActivity()).setUpdate(true);
		UserConfig.getInstance(getActivity()).update(getActivity(),
				"isPhonePrivacy", new OnUpdateListener() {
					@Override
					public void oneError() {
						ToastUtil.show(getActivity(), "更新失败");
					}

					@Override
					public void onSuccess() {
						// Reads the stored flag back after the update and compares it with
						// UserPhoneType.Private to choose between the "kept private" and "made
						// public" toasts. A non-numeric stored value would make parseInt throw
						// here.
						int parseInt = Integer.parseInt(UserConfig.getInstance(
								getActivity()).getIsPhonePrivacy());
						if (parseInt == UserPhoneType.Private.getType()) {
							ToastUtil.show(getActivity(), "电话号码已保密");
						} else {
							ToastUtil.show(getActivity(), "电话号码已公开");
						}

						profileAdapter.notifyDataSetChanged();
					}
				});
	}

	/**
	 * Replaces a list row's content with a summary. An empty or null list shows be_perfect_text.
	 * Otherwise the content is the list size followed by a suffix picked by result code. For
	 * example, 3 entries on code 109 give "3" plus live_count_text, and any other code gets the
	 * bare number.
	 */
	private void resetModel(MeProfileModel profileModel) {
		List<String> list = profileModel.getList();
		StringBuffer stringBuffer = new StringBuffer();
		if (list == null || list.size() == 0) {
			stringBuffer.append(getString(R.string.be_perfect_text));
		} else {
			stringBuffer.append(list.size());
			if (profileModel.getResultCode() == 109) {
				stringBuffer.append(getString(R.string.live_count_text));
			} else if (profileModel.getResultCode() == 110) {
				stringBuffer.append(getString(R.string.certificate_count_text));
			} else if (profileModel.getResultCode() == 102) {
				stringBuffer.append(getString(R.string.label_count_text));
			}
		}
		profileModel.setContent(stringBuffer.toString());
	}

	@Override
	public DefaultAdapter<MeProfileModel> getAdapter() {
		if (profileAdapter == null) {
			profileAdapter = new MeProfileAdapter(getActivity());
		}
		return profileAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		super.onItemClick(arg0, arg1, position, arg3);
		// Every click fills the same four extras (key, tag, resultCode, title). The per-code
		// branches below then add more, or open a dialog instead.
		MeProfileModel profileModel = profileAdapter.getItem(position);
		Class<?> clazz = profileModel.getClazz();
		Intent bundle = new Intent();
		bundle.putExtra("key", profileModel.getKey());
		bundle.putExtra("tag", resultFragmentTag);
		bundle.putExtra("resultCode", profileModel.getResultCode());
		bundle.putExtra("title", profileModel.getTitleRes());

		if (profileModel.getResultCode() == 102
				&& profileModel.getList() != null) {// 标签
			// The cast needs the row's list to actually be an ArrayList; any other List
			// implementation would throw ClassCastException.
			bundle.putStringArrayListExtra("label",
					(ArrayList<String>) profileModel.getList());
		} else if (profileModel.getResultCode() == 100) {// 头像
			// Codes 100, 104 and 105 are handled inside this fragment by photo, picker and wheel
			// dialogs. An activity also starts only if the row carries a class.
			showPhoto(true);
		} else if (profileModel.getResultCode() == 109) {// 经历
			// Experience and certificate editors receive the stored list as "value", a count of
			// 20, and the label resource for their add button.
			bundle.putExtra("count", 20);
			if (userConfig.getUserTasks() != null) {
				bundle.putStringArrayListExtra("value",
						(ArrayList<String>) userConfig.getUserTasks());
			}
			bundle.putExtra("buttonRes", R.string.me_add_live_text);
		} else if (profileModel.getResultCode() == 110) {// 证书
			bundle.putExtra("count", 20);
			if (userConfig.getUserSkills() != null) {
				bundle.putStringArrayListExtra("value",
						(ArrayList<String>) userConfig.getUserSkills());
			}
			bundle.putExtra("buttonRes",
					R.string.me_add_skills_certificate_text);
		} else if (profileModel.getResultCode() == 104) {// 性别
			showPickerDialog(position);
		} else if (profileModel.getResultCode() == 105) {// 生日
			showWheelDialog(position);
		} else if (profileModel.getResultCode() == 107) {// 居住地
			// The location and hometown branches pass their four stored parts so the province
			// selector can start from the current choice.
			bundle.putExtra("Province",
					userConfig.getLocationProvince());
			bundle.putExtra("ProvinceCode",
					userConfig.getLocationProvinceCode());
			bundle.putExtra("County",
					userConfig.getLocationCounty());
			bundle.putExtra("CountyCode",
					userConfig.getLocationCountyCode());
		} else if (profileModel.getResultCode() == 108) {// 家乡
			bundle.putExtra("Province",
					userConfig.getHomeTownProvince());
			bundle.putExtra("ProvinceCode",
					userConfig.getHomeTownProvinceCode());
			bundle.putExtra("County",
					userConfig.getHomeTownCounty());
			bundle.putExtra("CountyCode",
					userConfig.getHomeTownCountyCode());
		} else if (profileModel.getResultCode() == 103) {// 个性签名
			// Single-value text rows pass a count, a hint resource and the current content. The
			// counts are 50 for description, 9 for user name and 20 for school.
			bundle.putExtra("count", 50);
			bundle.putExtra("hintRes",
					R.string.me_profile_signature_hint_text);
			bundle.putExtra("value",
					profileModel.getContent());
		} else if (profileModel.getResultCode() == 101) {// 昵称
			bundle.putExtra("count", 9);
			bundle.putExtra("hintRes",
					R.string.me_profile_user_name_hint_text);
			bundle.putExtra("value", profileModel.getContent());
		} else if (profileModel.getResultCode() == 111) {// 学校
			bundle.putExtra("count", 20);
			bundle.putExtra("hintRes",
					R.string.me_profile_school_hint_text);
			bundle.putExtra("value", profileModel.getContent());
		} else {
			bundle.putExtra("value", profileModel.getContent());
		}
		// The row's code doubles as the request code. onActivityResult, however, routes on the
		// returned result code.
		if (clazz != null) {
			bundle.setClass(getActivity(), clazz);
			startActivityForResult(bundle, profileModel.getResultCode());
		}
	}

	private void showPickerDialog(final int position) {
		final MeProfileModel profileModel = profileAdapter.getItem(position);
		int resArrary = R.array.array_sex;
		// The sex picker starts on the row's current text, or on SexType.Man's value when that
		// text is null.
		if (resArrary != 0) {
			PickerDialog pickerDialog = new PickerDialog(getActivity());
			pickerDialog.setTitleRes(profileModel.getTitleRes());
			pickerDialog.setStrings(getResources().getStringArray(resArrary));
			pickerDialog
					.setSelectedContent(profileModel.getContent() == null ? SexType.Man
							.getValue() : profileModel.getContent());
			pickerDialog.setOnSelectedListener(new OnSelectedListener() {
				@Override
				public void onSelected(String selectedContent) {
					// A selection only changes the row's text. Saving is left to the dismiss
					// listener, so picking several values before closing saves just the last one.
					profileAdapter.getItem(position).setContent(
							selectedContent);
					profileAdapter.notifyDataSetChanged();
				}
			});

			pickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					MeProfileModel meProfileModel = profileAdapter.getItem(position);
					String userGender = userConfig.getUserGender();
					// Nothing is saved when the row still matches the stored gender, including the
					// case where both are null. Otherwise the row's key and text are sent to
					// updateProfile as a result for code 104.
					if (userGender == null
							&& profileAdapter.getItem(position)
									.getContent() == null) {
						return;
					}

					if (TextUtils.equals(userGender, meProfileModel
							.getContent())) {
						return;
					}
					Intent resultBundle = new Intent();
					resultBundle.putExtra("key",
							meProfileModel.getKey());
					resultBundle.putExtra("value",
							meProfileModel.getContent());
					updateProfile(meProfileModel.getResultCode(),
							resultBundle);
				}
			});

			pickerDialog.show();
		}
	}

	private void showWheelDialog(final int position) {
		WheelDialog wheelDialog = new WheelDialog(getActivity());
		// Always uses meBirthdayModel rather than the clicked row. This dialog is opened only from
		// a code-105 click, which exists only when the birthday row was added.
		wheelDialog.setTime(meBirthdayModel.getContent());
		wheelDialog.setOnTimeListener(new WheelDialog.OnTimeListener() {
			@Override
			public void onTime(String time) {
				Intent bundle = new Intent();
				bundle.putExtra("key", meBirthdayModel.getKey());
				bundle.putExtra("value", time);
				// The chosen time goes straight to updateProfile under code 105, with no
				// comparison against the stored birthday.
				updateProfile(105, bundle);
			}
		});
		wheelDialog.show();
	}

	@Override
	public void onPhotoResult(final Bitmap bitmap, String imagePath) {
		if (bitmap != null) {
			UserApiClient userApiClient = UserApiClient.getInstance();
			userApiClient.update(
					getActivity(),
					Base64.bitmapToBase64(bitmap), new UIListener() {
						@Override
						public void callBack(IModelBinding<?, ?> model,
								boolean isSucceed) {
							if (isSucceed) {
								// On success, the header row gets the new bitmap, and its image
								// path is re-read from userConfig.
								meHeaderModel.setBitmap(bitmap);
								meHeaderModel.setImagePath(userConfig.getUserImgUrl());
								profileAdapter.notifyDataSetChanged();
								ToastUtil.show(getActivity(),
										R.string.avatar_updated_successfully_text);
								if (onProfileChangeListener != null) {
									onProfileChangeListener
											.onProfileChanged();
								}
							} else {
								ToastUtil.show(getActivity(),
										R.string.avatar_update_failed_text);
							}
						}
					});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			updateProfile(resultCode, data);
		}
	}

	/**
	 * Applies an edited value to UserConfig in one of three ways, chosen by result code, and then
	 * starts a saved update whose outcome goes to refreshProfile.
	 */
	private void updateProfile(final int resultCode, final Intent bundle) {
		if (bundle == null) {
			return;
		}
		// List rows (102, 109, 110) re-read their list from UserConfig under the returned key,
		// update the first matching row and its count summary, and return early. So neither
		// update() nor refreshProfile runs for them.
		if (resultCode == 102 || resultCode == 109 || resultCode == 110) {// 标签
			String key = bundle.getStringExtra("key");
			List<String> set = userConfig.getSet(key);
			for (int i = 0; i < profileAdapter.getCount(); i++) {
				MeProfileModel profileModel = profileAdapter.getItem(i);
				// Rows without a code, such as separators, never match because code 0 is excluded.
				if (profileModel.getResultCode() == resultCode
						&& resultCode != 0) {
					profileModel.setList(set);
					resetModel(profileModel);
					if (onProfileChangeListener != null) {
						onProfileChangeListener.onProfileChanged();
					}
					break;
				}
			}
			profileAdapter.notifyDataSetChanged();
			return;
		} else if (resultCode == 107 || resultCode == 108) {// 居住地、家乡
			if (bundle != null) {
				String province1 = bundle.getStringExtra("Province");
				String provinceCode1 = bundle.getStringExtra("ProvinceCode");
				String county1 = bundle.getStringExtra("County");
				String countyCode1 = bundle.getStringExtra("CountyCode");
				// The previous four values are saved into fields before being overwritten. The row
				// then shows the new "province county" text. String.valueOf makes a null province
				// display as "null".
				if (resultCode == 107) {
					province = userConfig.getLocationProvince();
					provinceCode = userConfig.getLocationProvinceCode();
					county = userConfig.getLocationCounty();
					countyCode = userConfig.getLocationCountyCode();
					userConfig.setLocationProvince(province1);
					userConfig.setLocationProvinceCode(provinceCode1);
					userConfig.setLocationCounty(county1);
					userConfig.setLocationCountyCode(countyCode1);
					meLocationModel.setContent(new StringBuilder(String.valueOf(province1)).append(" ").append(county1).toString());
				} else {
					province = userConfig.getHomeTownProvince();
					provinceCode = userConfig.getHomeTownProvinceCode();
					county = userConfig.getHomeTownCounty();
					countyCode = userConfig.getHomeTownCountyCode();
					userConfig.setHomeTownProvince(province1);
					userConfig.setHomeTownProvinceCode(provinceCode1);
					userConfig.setHomeTownCounty(county1);
					userConfig.setHomeTownCountyCode(countyCode1);
					meHomeModel.setContent(new StringBuilder(String.valueOf(province1)).append(" ").append(county1).toString());
				}
			}
		} else {
			// Generic branch: the old value for the key is kept in value, and the new string is
			// written under the same key.
			value = userConfig.get(bundle.getStringExtra("key"));
			String value1 = bundle.getStringExtra("value");
			userConfig.put(bundle.getStringExtra("key"), value1);
		}
		userConfig.setUpdate(true);
		// Both outcomes go through refreshProfile, which then either confirms the change or
		// reverts it.
		userConfig.update(getActivity(), new OnUpdateListener() {
			@Override
			public void onSuccess() {
				refreshProfile(true, resultCode, bundle);
			}

			@Override
			public void oneError() {
				refreshProfile(false, resultCode, bundle);
			}
		});
	}

	/**
	 * Finds the first row whose code equals resultCode. On success, it shows the returned value on
	 * that row. On failure, it puts the previous values back into UserConfig and onto the row.
	 * Either way it shows the row title plus a success or failure message.
	 */
	private void refreshProfile(boolean isSuccess, int resultCode, Intent bundle) {
		for (int i = 0; i < profileAdapter.getCount(); i++) {
			MeProfileModel profileModel = profileAdapter.getItem(i);
			if (profileModel.getResultCode() == resultCode && resultCode != 0) {
				if (isSuccess) {
					// A string "value" extra takes priority. Only when it is absent is a
					// string-list "value" extra applied as the row's list.
					String value1 = bundle.getStringExtra("value");
					if (value1 != null) {
						profileModel.setContent(value1);
					} else {
						ArrayList<String> stringArrayListExtra = bundle
								.getStringArrayListExtra("value");
						if (stringArrayListExtra != null) {
							profileModel.setList(stringArrayListExtra);
						}
					}
					profileAdapter.notifyDataSetChanged();
					ToastUtil.show(
							getActivity(),
							new StringBuilder(
									getString(profileModel.getTitleRes()))
									.append(getString(R.string.update_successful_text))
									.toString());
				} else {
					if (resultCode == 102 || resultCode == 109
							|| resultCode == 110) {
						userConfig.putSet(bundle.getStringExtra("key"),
								tagSet);
					} else if (resultCode == 107 || resultCode == 108) {
						// Restores the saved location or hometown parts and rebuilds the row text
						// from them, using the same "province county" format as updateProfile.
						if (resultCode == 107) {
							userConfig.setLocationProvince(province);
							userConfig.setLocationProvinceCode(provinceCode);
							userConfig.setLocationCounty(county);
							userConfig.setLocationCountyCode(countyCode);
							meLocationModel.setContent(new StringBuilder(
									String.valueOf(province)).append(" ").append(county)
									.toString());
						} else {
							userConfig.setHomeTownProvince(province);
							userConfig.setHomeTownProvinceCode(provinceCode);
							userConfig.setHomeTownCounty(county);
							userConfig.setHomeTownCountyCode(countyCode);
							meHomeModel.setContent(new StringBuilder(String.valueOf(province))
									.append(" ").append(county).toString());
						}
					} else {
						// Puts back the value saved by updateProfile. That works only if no other
						// generic update has replaced it in the meantime.
						userConfig.put(bundle.getStringExtra("key"),
								value);
					}
					profileAdapter.notifyDataSetChanged();
					ToastUtil.show(
							getActivity(),
							new StringBuilder(
									getString(profileModel.getTitleRes()))
									.append(getString(R.string.update_failed_text))
									.toString());
				}
				break;
			}
		}

		// The listener fires on any successful update, even if no row matched resultCode.
		if (isSuccess && onProfileChangeListener != null) {
			onProfileChangeListener.onProfileChanged();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the shared clip-image cache when this fragment is destroyed.
		ClipImageCache.getInstance().recycle();
	}

	/**
	 * Holds one flag per optional row, and onInitView checks each flag in a fixed order. Every
	 * flag starts false, so an unconfigured Builder produces an empty list. Each setter returns
	 * the Builder, so calls can be chained.
	 */
	public static class Builder {
		private boolean isShowHeader, isShowUserName, isShowDescription,
				isShowTag, isShowSex, isShowLocation, isShowHome,
				isShowBirthday, isShowLive, isShowCertificate, isShowUserPhone,
				isShowSchool, isShowEducation, isShowPhonePublic, isShowPhoneText;

		/**
		 * Turns on every row except the phone-public switch and its text, which stay off unless
		 * set on their own afterwards.
		 */
		public Builder setShowAll() {
			isShowHeader = true;
			isShowUserName = true;
			isShowDescription = true;
			isShowTag = true;
			isShowSex = true;
			isShowLocation = true;
			isShowHome = true;
			isShowBirthday = true;
			isShowLive = true;
			isShowCertificate = true;
			isShowUserPhone = true;
			isShowSchool = true;
			isShowEducation = true;
			isShowPhonePublic = false;
			isShowPhoneText = false;
			return this;
		}

		public boolean isShowUserPhone() {
			return isShowUserPhone;
		}

		public Builder setShowUserPhone(boolean isShowUserPhone) {
			this.isShowUserPhone = isShowUserPhone;
			return this;
		}

		public boolean isShowHeader() {
			return isShowHeader;
		}

		public Builder setShowHeader(boolean isShowHeader) {
			this.isShowHeader = isShowHeader;
			return this;
		}

		public boolean isShowUserName() {
			return isShowUserName;
		}

		public Builder setShowUserName(boolean isShowUserName) {
			this.isShowUserName = isShowUserName;
			return this;
		}

		public boolean isShowDescription() {
			return isShowDescription;
		}

		public Builder setShowDescription(boolean isShowDescription) {
			this.isShowDescription = isShowDescription;
			return this;
		}

		public boolean isShowTag() {
			return isShowTag;
		}

		public Builder setShowTag(boolean isShowTag) {
			this.isShowTag = isShowTag;
			return this;
		}

		public boolean isShowSex() {
			return isShowSex;
		}

		public Builder setShowSex(boolean isShowSex) {
			this.isShowSex = isShowSex;
			return this;
		}

		public boolean isShowLocation() {
			return isShowLocation;
		}

		public Builder setShowLocation(boolean isShowLocation) {
			this.isShowLocation = isShowLocation;
			return this;
		}

		public boolean isShowHome() {
			return isShowHome;
		}

		public Builder setShowHome(boolean isShowHome) {
			this.isShowHome = isShowHome;
			return this;
		}

		public boolean isShowBirthday() {
			return isShowBirthday;
		}

		public Builder setShowBirthday(boolean isShowBirthday) {
			this.isShowBirthday = isShowBirthday;
			return this;
		}

		public boolean isShowLive() {
			return isShowLive;
		}

		public Builder setShowLive(boolean isShowLive) {
			this.isShowLive = isShowLive;
			return this;
		}

		public boolean isShowCertificate() {
			return isShowCertificate;
		}

		public Builder setShowCertificate(boolean isShowCertificate) {
			this.isShowCertificate = isShowCertificate;
			return this;
		}

		public boolean isShowSchool() {
			return isShowSchool;
		}

		public Builder setShowSchool(boolean isShowSchool) {
			this.isShowSchool = isShowSchool;
			return this;
		}

		public boolean isShowEducation() {
			return isShowEducation;
		}

		public Builder setShowEducation(boolean isShowEducation) {
			this.isShowEducation = isShowEducation;
			return this;
		}

		public boolean isShowPhonePublic() {
			return isShowPhonePublic;
		}

		public Builder setShowPhonePublic(boolean isShowPhonePublic) {
			this.isShowPhonePublic = isShowPhonePublic;
			return this;
		}

		public boolean isShowPhoneText() {
			return isShowPhoneText;
		}

		public Builder setShowPhoneText(boolean isShowPhoneText) {
			this.isShowPhoneText = isShowPhoneText;
			return this;
		}

	}
}
