/*
 * Persists the signed-in user's profile fields in one private SharedPreferences file and pushes
 * pending changes to the server. A lazily created singleton owns the preferences and a single
 * shared editor, and every setter writes one key and commits synchronously before returning.
 * Composite values such as home town and location are split into separate province and county
 * keys, and list values are stored as string sets. The generic put and putSet also raise a stored
 * update flag. The update methods check that flag before calling UserApiClient and lower it only
 * after the server reports success.
 */
package com.garvolix.seekliving.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.SexType;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint({ "NewApi", "DefaultLocale" })
public class UserConfig {
	// 获取上传图片的Token
	public static final String KEY_UPLOAD_TOKEN = "uploadToken";

	// Read by getKey with an empty-string fallback, unlike the null fallback used by most getters
	// here.
	private static final String KEY = "key";

	// Kept private, so callers reach the user ID through getUserID and setUserID rather than by
	// naming the key.
	private static final String KEY_USERID = "userID";

	public static final String KEY_USERNAME = "userName";// 用户名称

	public static final String KEY_USERGENDER = "userGender";// 用户性别

	public static final String KEY_USERAGE = "userAge";// 用户年龄

	public static final String KEY_USERPROFESSIONAL = "userProfessional";// 用户职业

	public static final String KEY_USERDEPARTMENT = "userDepartment";// 用户所属部门

	public static final String KEY_TEACHERDEPARTMENT = "teacherDepartment";// 用户所属部门

	public static final String KEY_USERIDENTITY = "userIdentity";// 用户身份

	public static final String KEY_USERTYPE = "userType";// 内部  外部用户

	public static final String KEY_USEREDUCATION = "userEducation";// 学历认证

	public static final String KEY_ISPHONEPRIVACY = "isPhonePrivacy";// 是否隐藏手机

	public static final String KEY_SALARY = "salary";// 工资

	public static final String KEY_PASSWORD = "password";

	public static final String KEY_USERPHONE = "userPhone";// 用户手机号

	public static final String KEY_CHAT_PASSWORD = "chatPassword";// 聊天密码

	public static final String KEY_IM_USERNAME = "imUserName";// 开放IM用户名

	public static final String KEY_USERIMGURL = "userImgUrl";// 用户头像地址

	public static final String KEY_USERBGIMGURL = "userBgImgUrl";// 个人主页背景图片地址

	public static final String KEY_USERLIKECOUNT = "userLikeCount";// 赞总数

	public static final String KEY_USERHOMETOWN = "userHomeTown";// 用户籍贯

	public static final String KEY_USERLOCATION = "userLocation";// 用户位置信息

	public static final String KEY_LOCATION_PROVINCE = "LocationProvince";// 上传用户现在所在位置

	public static final String KEY_LOCATION_PROVINCE_CODE = "LocationProvinceCode";

	public static final String KEY_LOCATION_COUNTRY = "LocationCountry";// 上传用户现在所在位置

	public static final String KEY_LOCATION_COUNTRY_CODE = "LocationCountryCode";

	public static final String KEY_LOCATION_COUNTY = "LocationCounty";// 上传用户现在所在位置

	public static final String KEY_LOCATION_COUNTY_CODE = "LocationCountyCode";

	public static final String KEY_HOMETOWN_PROVINCE = "HomeTownProvince";// 上传用户籍贯

	public static final String KEY_HOMETOWN_PROVINCE_CODE = "HomeTownProvinceCode";

	public static final String KEY_HOMETOWN_COUNTRY = "HomeTownCountry";// 上传用户籍贯

	public static final String KEY_HOMETOWN_COUNTRY_CODE = "HomeTownCountryCode";

	public static final String KEY_HOMETOWN_COUNTY = "HomeTownCounty";// 上传用户籍贯

	public static final String KEY_HOMETOWN_COUNTY_CODE = "HomeTownCountyCode";

	public static final String KEY_USERDISTANCE = "userDistance";// 用户距离

	public static final String KEY_USERDESCRIPTION = "userDescription";// 用户个人说明

	public static final String KEY_USERTAGS = "userTags";// 用户标签

	public static final String KEY_USERTASKS = "userTasks";// 用户任务

	public static final String KEY_USERSKILLS = "userSkills";// 用户技能

	public static final String KEY_USERSCHOOL = "userSchool";// 用户学校

	public static final String KEY_TEACHERSCHOOL = "teacherSchool";// 用户学校

	public static final String KEY_FOLLOWCOUNT = "followCount";// 关注总数

	public static final String KEY_FAVORITESCOUNT = "favoritesCount";// 粉丝总数

	public static final String KEY_TEACHERPOSITION = "teacherPosition";// 教师职位

	// Raised by put, putSet and a failed server update, and lowered by the update callbacks on
	// success. Both update methods return at once while it is false.
	public static final String KEY_IS_UPDATE = "isUpdate";// 是否需要刷新数据

	public static final String KEY_IS_PROFILE = "isProfile";

	public static final String KEY_IS_CONTACT = "isContact";

	public static final String KEY_USER_BIRTHDAY = "userBirthday";// 出生时间

	public static final String KEY_UPDATEON = "updateOn";

	// 用户头像路径
	public static final String KEY_USERIMG_BITMAP = "userImgBitmap";

	// SharePre名称
	private static final String SP_NAME = UserConfig.class.getSimpleName();

	// Created on the first getInstance call and kept afterwards; clear() empties its preferences
	// but leaves the instance in place.
	private static UserConfig mInstance = null;

	private SharedPreferences mSharePre;

	// One editor, obtained once and reused by every setter. Each write commits immediately, so the
	// value is on disk when the setter returns and nothing is batched across setters.
	private SharedPreferences.Editor mEditor;

	private UserConfig(Context contenxt) {
		// The file name is this class's simple name, so renaming the class would point the app at
		// a new, empty preferences file.
		mSharePre = contenxt.getSharedPreferences(SP_NAME,
				Context.MODE_PRIVATE);
		mEditor = mSharePre.edit();
	}

	/**
	 * 单列模式获取相应的实例
	 */
	public static UserConfig getInstance(Context context) {
		// Only the first caller's context opens the preferences; contexts passed later are
		// ignored.
		if (mInstance == null) {
			mInstance = new UserConfig(context);
		}
		return mInstance;
	}

	/**
	 * 存储数据到本地
	 */
	public void put(String key, String value) {
		mEditor.putString(key, value);
		mEditor.commit();
		// Unlike the named setters, the generic put also raises the update flag, so the next
		// update call goes to the server.
		setUpdate(true);
	}
	
	// The update methods call onSuccess after the server accepts a change; on failure they show a
	// toast instead.
	public interface OnUpdateListener {
		void onSuccess();
		void oneError();
	}

	/**
	 * 存储数据到本地
	 */
	public void putSet(String key, List<String> value) {
		if(value == null){
			// SharedPreferences treats a null set as removing the key, so getSet later returns
			// null.
			mEditor.putStringSet(key, null);
		}else{
			// Copied into a HashSet, so duplicates collapse and order is lost: [b, a, b] is stored
			// as {a, b} in no fixed order.
			mEditor.putStringSet(key, new HashSet<String>(value));
		}
		mEditor.commit();
		setUpdate(true);
	}

	// Returns a fresh ArrayList, so callers can change it without touching the set held by
	// SharedPreferences. The order follows the set's iteration, not the list that was saved, and
	// an unset key gives null.
	public List<String> getSet(String key) {
		Set<String> set = mSharePre.getStringSet(key, null);
		if(set != null){
			return new ArrayList<String>(set);
		}
		return null;
	}

	/**
	 * 从本地获取数据
	 */
	public String get(String key) {
		// Returns null when the key was never written or was cleared. getString throws if the key
		// holds a non-string value such as a set.
		return mSharePre.getString(key, null);
	}

	public String getKey() {
		// Falls back to an empty string when unset, where most getters here fall back to null.
		return mSharePre.getString(KEY, "");
	}

	public void setKey(String key) {
		// setKey and the named setters below commit without raising the update flag. A value
		// written only through them is not pushed by update() unless put or putSet runs too.
		mEditor.putString(KEY, key);
		mEditor.commit();
	}

	public String getUserID() {
		return mSharePre.getString(KEY_USERID, null);
	}

	public void setUserID(String userID) {
		mEditor.putString(KEY_USERID, userID);
		mEditor.commit();
	}

	public String getUserName() {
		return mSharePre.getString(KEY_USERNAME, null);
	}

	public void setUserName(String userName) {
		mEditor.putString(KEY_USERNAME, userName);
		mEditor.commit();
	}

	public String getUserPhone() {
		return mSharePre.getString(KEY_USERPHONE, null);
	}

	public void setUserPhone(String userPhone) {
		mEditor.putString(KEY_USERPHONE, userPhone);
		mEditor.commit();
	}

	public String getChatPassword() {
		return mSharePre.getString(KEY_CHAT_PASSWORD, null);
	}

	public void setImUserName(String imUserName) {
		mEditor.putString(KEY_IM_USERNAME, imUserName);
		mEditor.commit();
	}

	public String getImUserName() {
		return mSharePre.getString(KEY_IM_USERNAME, null);
	}

	public void setChatPassword(String chatPassword) {
		mEditor.putString(KEY_CHAT_PASSWORD, chatPassword);
		mEditor.commit();
	}

	public String getUserImgUrl() {
		return mSharePre.getString(KEY_USERIMGURL, null);
	}

	public void setUserImgUrl(String userImgUrl) {
		mEditor.putString(KEY_USERIMGURL, userImgUrl);
		mEditor.commit();
	}

	public String getUserBgImgUrl() {
		return mSharePre.getString(KEY_USERBGIMGURL, null);
	}

	public void setUserBgImgUrl(String userBgImgUrl) {
		mEditor.putString(KEY_USERBGIMGURL, userBgImgUrl);
		mEditor.commit();
	}

	public String getUserLikeCount() {
		return mSharePre.getString(KEY_USERLIKECOUNT, null);
	}

	public void setUserLikeCount(String userLikeCount) {
		mEditor.putString(KEY_USERLIKECOUNT, userLikeCount);
		mEditor.commit();
	}

	public String getUserIdentity() {
		return mSharePre.getString(KEY_USERIDENTITY, null);
	}

	public void setUserIdentity(String userIdentity) {
		mEditor.putString(KEY_USERIDENTITY, userIdentity);
		mEditor.commit();
	}

	public String getUserAge() {
		return mSharePre.getString(KEY_USERAGE, null);
	}

	public void setUserAge(String userAge) {
		mEditor.putString(KEY_USERAGE, userAge);
		mEditor.commit();
	}

	public String getUserGender() {
		// A missing gender yields an empty string rather than null.
		String userGender = mSharePre.getString(KEY_USERGENDER, null);
		if (userGender == null) {
			return "";
		}
		// A matching SexType value is reassigned unchanged, so the stored string is returned as is
		// whether or not it matches.
		SexType[] values = SexType.values();
		for (SexType sexType : values) {
			if (sexType.getValue().equals(userGender)) {
				userGender = sexType.getValue();
				break;
			}
		}
		return userGender;
	}

	public void setUserGender(String userGender) {
		// Same matching loop as the getter. Any string, including one no SexType matches, is
		// stored unchanged, and null removes the key.
		SexType[] values = SexType.values();
		for (SexType sexType : values) {
			if (sexType.getValue().equals(userGender)) {
				userGender = sexType.getValue();
				break;
			}
		}
		mEditor.putString(KEY_USERGENDER, userGender);
		mEditor.commit();
	}

	public String getUserHomeTown() {
		// Rebuilt from the separate province and county keys; KEY_USERHOMETOWN is not read. An
		// empty or missing province yields null. Example: province A and county B give "A B".
		if(TextUtils.isEmpty(getHomeTownProvince())){
			return null;
		}
		return getHomeTownProvince() + " " + getHomeTownCounty();

	}

	public void setUserHomeTown(String userHomeTown) {
		// Only input containing a space is used; otherwise nothing is written and the old parts
		// stay. "A B" stores A as province and B as county, and "A B C" drops C. The update flag
		// is not raised.
		if (!TextUtils.isEmpty(userHomeTown)
				&& userHomeTown.indexOf(" ") != -1) {
			String[] value = userHomeTown.split(" ");
			setHomeTownProvince(value[0]);
			setHomeTownCounty(value[1]);
		}
	}

	public String getUserLocation() {
		// Same composition as getUserHomeTown, built from the location province and county keys;
		// KEY_USERLOCATION is not read.
		if(TextUtils.isEmpty(getLocationProvince())){
			return null;
		}
		return getLocationProvince() + " " + getLocationCounty();
	}

	public void setUserLocation(String userLocation) {
		// Mirrors setUserHomeTown: "A B" writes province A and county B to the location keys, and
		// input without a space changes nothing.
		if (!TextUtils.isEmpty(userLocation)
				&& userLocation.indexOf(" ") != -1) {
			String[] value = userLocation.split(" ");
			setLocationProvince(value[0]);
			setLocationCounty(value[1]);
		}
	}

	public String getUserDescription() {
		return mSharePre.getString(KEY_USERDESCRIPTION, null);
	}

	public void setUserDescription(String userDescription) {
		mEditor.putString(KEY_USERDESCRIPTION, userDescription);
		mEditor.commit();
	}

	public String getUserDistance() {
		return mSharePre.getString(KEY_USERDISTANCE, null);
	}

	public void setUserDistance(String userDistance) {
		mEditor.putString(KEY_USERDISTANCE, userDistance);
		mEditor.commit();
	}

	public String getUpdateOn() {
		return mSharePre.getString(KEY_UPDATEON, null);
	}

	public void setUpdateOn(String updateOn) {
		mEditor.putString(KEY_UPDATEON, updateOn);
		mEditor.commit();
	}

	public String getLocationProvince() {
		return mSharePre.getString(KEY_LOCATION_PROVINCE, null);
	}

	public void setLocationProvince(String province) {
		mEditor.putString(KEY_LOCATION_PROVINCE, province);
		mEditor.commit();
	}

	public String getLocationProvinceCode() {
		return mSharePre.getString(KEY_LOCATION_PROVINCE_CODE, null);
	}

	public void setLocationProvinceCode(String provinceCode) {
		mEditor.putString(KEY_LOCATION_PROVINCE_CODE, provinceCode);
		mEditor.commit();
	}
	
	public String getLocationCountry() {
		return mSharePre.getString(KEY_LOCATION_COUNTRY, null);
	}

	public void setLocationCountry(String cityCode) {
		mEditor.putString(KEY_LOCATION_COUNTRY, cityCode);
		mEditor.commit();
	}

	public String getLocationCountryCode() {
		return mSharePre.getString(KEY_LOCATION_COUNTRY_CODE, null);
	}

	public void setLocationCountryCode(String countryCode) {
		mEditor.putString(KEY_LOCATION_COUNTRY_CODE, countryCode);
		mEditor.commit();
	}

	public String getLocationCounty() {
		return mSharePre.getString(KEY_LOCATION_COUNTY, null);
	}

	public void setLocationCounty(String county) {
		mEditor.putString(KEY_LOCATION_COUNTY, county);
		mEditor.commit();
	}

	public String getLocationCountyCode() {
		return mSharePre.getString(KEY_LOCATION_COUNTY_CODE, null);
	}

	public void setLocationCountyCode(String countyCode) {
		mEditor.putString(KEY_LOCATION_COUNTY_CODE, countyCode);
		mEditor.commit();
	}

	public String getHomeTownProvince() {
		return mSharePre.getString(KEY_HOMETOWN_PROVINCE, null);
	}

	public void setHomeTownProvince(String province) {
		mEditor.putString(KEY_HOMETOWN_PROVINCE, province);
		mEditor.commit();
	}

	public String getHomeTownProvinceCode() {
		return mSharePre.getString(KEY_HOMETOWN_PROVINCE_CODE, null);
	}

	public void setHomeTownProvinceCode(String provinceCode) {
		mEditor.putString(KEY_HOMETOWN_PROVINCE_CODE, provinceCode);
		mEditor.commit();
	}

	public String getHomeTownCountry() {
		return mSharePre.getString(KEY_HOMETOWN_COUNTRY, null);
	}

	public void setHomeTownCountry(String cityCode) {
		mEditor.putString(KEY_HOMETOWN_COUNTRY, cityCode);
		mEditor.commit();
	}

	public String getHomeTownCountryCode() {
		return mSharePre.getString(KEY_HOMETOWN_COUNTRY_CODE, null);
	}

	public void setHomeTownCountryCode(String countryCode) {
		mEditor.putString(KEY_HOMETOWN_COUNTRY_CODE, countryCode);
		mEditor.commit();
	}

	public String getHomeTownCounty() {
		return mSharePre.getString(KEY_HOMETOWN_COUNTY, null);
	}

	public void setHomeTownCounty(String county) {
		mEditor.putString(KEY_HOMETOWN_COUNTY, county);
		mEditor.commit();
	}

	public String getHomeTownCountyCode() {
		return mSharePre.getString(KEY_HOMETOWN_COUNTY_CODE, null);
	}

	public void setHomeTownCountyCode(String countyCode) {
		mEditor.putString(KEY_HOMETOWN_COUNTY_CODE, countyCode);
		mEditor.commit();
	}

	public String getUploadToken() {
		return mSharePre.getString(KEY_UPLOAD_TOKEN, null);
	}

	public void setUploadToken(String uploadToken) {
		mEditor.putString(KEY_UPLOAD_TOKEN, uploadToken);
		mEditor.commit();
	}

	// Same conversion as getSet on the tags key: a new list in set order, or null when unset.
	public List<String> getUserTags() {
		Set<String> set = mSharePre.getStringSet(KEY_USERTAGS, null);
		if (set != null) {
			return new ArrayList<String>(set);
		}
		return null;
	}

	// Unlike putSet, this does not raise the update flag. A null list removes the key, and
	// duplicates collapse into one entry.
	public void setUserTags(List<String> userTags) {
		if(userTags == null){
			mEditor.putStringSet(KEY_USERTAGS, null);
		}else{
			mEditor.putStringSet(KEY_USERTAGS, new HashSet<String>(userTags));
		}
		mEditor.commit();
	}

	public List<String> getUserTasks() {
		Set<String> set = mSharePre.getStringSet(KEY_USERTASKS, null);
		if (set != null) {
			return new ArrayList<String>(set);
		}
		return null;
	}

	// Same storage rule as setUserTags, applied to the tasks key.
	public void setUserTasks(List<String> userTasks) {
		if(userTasks == null){
			mEditor.putStringSet(KEY_USERTASKS, null);
		}else{
			mEditor.putStringSet(KEY_USERTASKS, new HashSet<String>(userTasks));
		}
		mEditor.commit();
	}

	public List<String> getUserSkills() {
		Set<String> set = mSharePre.getStringSet(KEY_USERSKILLS, null);
		if (set != null) {
			return new ArrayList<String>(set);
		}
		return null;
	}

	// Same storage rule as setUserTags, applied to the skills key.
	public void setUserSkills(List<String> userSkills) {
		if(userSkills == null){
			mEditor.putStringSet(KEY_USERSKILLS, null);
		}else{
			mEditor.putStringSet(KEY_USERSKILLS, new HashSet<String>(userSkills));
		}
		mEditor.commit();
	}

	// Stored in the same file as the profile, so the flag counts as an entry in getPerfect and is
	// erased by clear().
	public void setUpdate(boolean isUpdate) {
		mEditor.putBoolean(KEY_IS_UPDATE, isUpdate);
		mEditor.commit();
	}

	public boolean isUpdate() {
		// Defaults to false, so on first run or after clear() both update methods skip the server
		// call.
		return mSharePre.getBoolean(KEY_IS_UPDATE, false);
	}

	public void setProfile(boolean isProfile) {
		mEditor.putBoolean(KEY_IS_PROFILE, isProfile);
		mEditor.commit();
	}

	public boolean isProfile() {
		return mSharePre.getBoolean(KEY_IS_PROFILE, false);
	}

	public void setContact(boolean isContact) {
		mEditor.putBoolean(KEY_IS_CONTACT, isContact);
		mEditor.commit();
	}

	public boolean isContact() {
		return mSharePre.getBoolean(KEY_IS_CONTACT, false);
	}

	public String getUserBirthday() {
		return mSharePre.getString(KEY_USER_BIRTHDAY, null);
	}

	public void setUserBirthday(String userBirthday) {
		mEditor.putString(KEY_USER_BIRTHDAY, userBirthday);
		mEditor.commit();
	}

	public String getUserSchool() {
		return mSharePre.getString(KEY_USERSCHOOL, null);
	}

	public void setUserSchool(String userSchool) {
		mEditor.putString(KEY_USERSCHOOL, userSchool);
		mEditor.commit();
	}

	public String getTeacherSchool() {
		return mSharePre.getString(KEY_TEACHERSCHOOL, null);
	}

	public void setTeacherSchool(String TeacherSchool) {
		mEditor.putString(KEY_TEACHERSCHOOL, TeacherSchool);
		mEditor.commit();
	}

	public String getUserDepartment() {
		return mSharePre.getString(KEY_USERDEPARTMENT, null);
		
	}

	public void setUserDepartment(String userDepartment) {
		mEditor.putString(KEY_USERDEPARTMENT, userDepartment);
		mEditor.commit();
	}


	public String getTeacherDepartment() {
		return mSharePre.getString(KEY_TEACHERDEPARTMENT, null);
	}

	public void setTeacherDepartment(String teacherDepartment) {
		mEditor.putString(KEY_TEACHERDEPARTMENT, teacherDepartment);
		mEditor.commit();
	}

	public String getUserProfessional() {
		return mSharePre.getString(KEY_USERPROFESSIONAL, null);
	}

	public void setUserProfessional(String userProfessional) {
		mEditor.putString(KEY_USERPROFESSIONAL, userProfessional);
		mEditor.commit();
	}

	public String getTeacherPosition() {
		return mSharePre.getString(KEY_TEACHERPOSITION, null);
	}

	public void setTeacherPosition(String teacherPosition) {
		mEditor.putString(KEY_TEACHERPOSITION, teacherPosition);
		mEditor.commit();
	}

	public String getUserType() {
		return mSharePre.getString(KEY_USERTYPE, null);
	}

	public void setUserType(String userType) {
		mEditor.putString(KEY_USERTYPE, userType);
		mEditor.commit();
	}

	public String getUserEducation() {
		return mSharePre.getString(KEY_USEREDUCATION, null);
	}

	public void setUserEducation(String userEducation) {
		mEditor.putString(KEY_USEREDUCATION, userEducation);
		mEditor.commit();
	}

	public String getIsPhonePrivacy() {
		// Unlike most getters, an unset value reads as "1" instead of null.
		return mSharePre.getString(KEY_ISPHONEPRIVACY, "1");
	}

	public void setIsPhonePrivacy(String isPhonePrivacy) {
		mEditor.putString(KEY_ISPHONEPRIVACY, isPhonePrivacy);
		mEditor.commit();
	}

	public String getSalary() {
		return mSharePre.getString(KEY_SALARY, null);
	}

	public void setSalary(String salary) {
		mEditor.putString(KEY_SALARY, salary);
		mEditor.commit();
	}

	public String getPassword() {
		return mSharePre.getString(KEY_PASSWORD, null);
	}

	public void setPassword(String password) {
		mEditor.putString(KEY_PASSWORD, password);
		mEditor.commit();
	}

	public String getFollowCount() {
		return mSharePre.getString(KEY_FOLLOWCOUNT, null);
	}

	public void setFollowCount(String followCount) {
		mEditor.putString(KEY_FOLLOWCOUNT, followCount);
		mEditor.commit();
	}

	public String getFavoritesCount() {
		return mSharePre.getString(KEY_FAVORITESCOUNT, null);
	}

	public void setFavoritesCount(String favoritesCount) {
		mEditor.putString(KEY_FAVORITESCOUNT, favoritesCount);
		mEditor.commit();
	}

	// Computes a completion percentage over every entry in the file, not only profile fields, so
	// flags, tokens and counters also count toward both totals.
	public String getPerfect() {
		Map<String, ?> all = mSharePre.getAll();
		float i = 0f;
		for (String key : all.keySet()) {
			Object obj = all.get(key);
			if (obj != null) {
				if(obj instanceof Integer){
					// A stored Integer counts as filled only when it is non-zero.
					if(((Integer)obj).intValue() != 0){
						i += 1f;
					}
				}else if(obj instanceof String){
					// A string counts only when StringUtils.isEmpty is false and it is not "0", so
					// a count stored as "0" reads as unfilled.
					if(!StringUtils.isEmpty(obj.toString()) 
							&& !"0".equals(obj.toString())){
						i += 1f;
					}
				}else{
					// Any other type counts whatever its value, so a boolean flag set to false or
					// an empty string set still adds one.
					i += 1f;
				}
			}
		}
		// The denominator is the number of stored keys. Example: 9 keys with 6 filled gives 6 / 9
		// * 100 = 66.66667.
		float size = all.keySet().size();
		String str = String.valueOf(
				i / size * 100f);
		// Cuts everything from the decimal point, truncating rather than rounding: 66.66667
		// becomes 66 and 100.0 becomes 100.
		if(str.indexOf(".") != -1){
			str = str.substring(0, str.indexOf("."));
		}
		return "资料完成" + str + "%";
	}

	/**
	 * 清除所有数据
	 */
	public void clear() {
		// Removes every key, including the update flag, the upload token and the value behind
		// getKey, and commits at once.
		mEditor.clear();
		mEditor.commit();
	}

	/**
	 * 更新用户信息
	 * 
	 * @param context
	 */
	public void update(final Context context, final OnUpdateListener onUpdateListener) {
		// While the update flag is false, this does nothing and the listener is never called.
		if (isUpdate()) {
			UserApiClient.getInstance().update(context,
					new UIListener() {

						@Override
						public void callBack(IModelBinding<?, ?> binding,
								boolean isOk) {
							// The flag is lowered before the listener runs, so a listener that
							// calls update again finds nothing pending and sends nothing.
							if (isOk) {
								setUpdate(false);
								if(onUpdateListener != null){
									onUpdateListener.onSuccess();
								}
							} else {
								// Failure keeps the flag raised so the next update call tries
								// again. Only a toast is shown and the listener is not called.
								setUpdate(true);
								ToastUtil.show(context, "用户信息更新失败！");
							}
						}

					});
		}
	}
	
	/**
	 * 更新用户信息中的单个字段
	 * 
	 * @param context
	 */
	public void update(final Context context, final String field, final OnUpdateListener onUpdateListener) {
		// Same flag gate as the full update. The flag is shared by all keys, so a single-field
		// success also lowers it for changes made to other keys.
		if (isUpdate()) {
			// Sends the field name with its current value read through get. A field with no stored
			// value is sent as null, and a set-valued key such as userTags makes getString throw.
			UserApiClient.getInstance().update(context,
					field, getInstance(context).get(field),
					new UIListener() {

						@Override
						public void callBack(IModelBinding<?, ?> binding,
								boolean isOk) {
							// Success lowers the shared flag before notifying, as in the full
							// update.
							if (isOk) {
								setUpdate(false);
								if(onUpdateListener != null){
									onUpdateListener.onSuccess();
								}
								
							} else {
								// Failure keeps the flag raised for a retry and shows a toast
								// without calling the listener.
								setUpdate(true);
								ToastUtil.show(context, "用户信息更新失败！");
							}
						}

					});
		}
	}
}
