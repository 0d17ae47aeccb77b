/*
 * Persists the signed-in user's profile, session tokens and assorted flags in one private
 * SharedPreferences file through a lazily created singleton. It also holds two ids in memory only,
 * and those are never written to the file. A login response flows into cacheLoginInfoPreference,
 * which writes each field through its setter, hashes the password with MD5Utils and records the
 * account name under "user". isLogin later checks those same keys to decide whether a session
 * exists. Most setters reuse the editor created in the constructor and commit right away, so each
 * write reaches storage synchronously, and clear empties the whole file.
 */
package com.garvolix.seekliving.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.network.entity.LoginUserEntity;
import com.garvolix.seekliving.utils.MD5Utils;
import com.garvolix.seekliving.utils.StringUtil;

import java.util.ArrayList;

/**
 * 配置信息
 * 
 * 
 */
public class PreferenceConfig {
	public static final String KEY_INTERFACE_DICTIONARY = "interface_dictionary";
	public static final String KEY_TAB_SELECT_ID = "tab_select_id";
	public static final String KEY_SAVE_NOTICE_PUSH = "save_notice_push";

	private SharedPreferences mSharePre;
	private static PreferenceConfig mInstance;
	private static final String SP_NAME = "perference";

	/**
	 * Shared editor made once in the constructor. The chained put-then-commit calls and the
	 * explicit setters all write through it, and each commits its own change.
	 */
	private SharedPreferences.Editor mEditor;

	/**
	 * 保存商家id
	 */
	private String appstoreid = "Moed479ca415i7x7uwhb";

	/**
	 * 保存商家id
	 */
	private String businessid = "Mned40059de2i7voj7co";

	/**
	 * Returns the in-memory store id: the field initializer until setAppstoreid replaces it. The
	 * value is never read from or saved to the preferences file, so a new instance starts from the
	 * initializer again.
	 */
	public String getAppstoreid() {
		return appstoreid;
	}

	public void setAppstoreid(String appstoreid) {
		this.appstoreid = appstoreid;
	}

	private PreferenceConfig(Context context) {
		mSharePre = context.getSharedPreferences(SP_NAME,
				Context.MODE_PRIVATE);
		mEditor = mSharePre.edit();
	}

	/**
	 * The first call binds the file to the given Context; later calls return the cached instance
	 * whatever Context is passed.
	 */
	public static PreferenceConfig getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new PreferenceConfig(context);
		}
		return mInstance;
	}

	public void saveSharedPerferences(String strKey, String pramString) {
		SharedPreferences.Editor editor = mSharePre.edit();
		editor.putString(strKey, pramString);
		editor.commit();
	}

	/**
	 * putBoolean unboxes the Boolean, so a null value throws NullPointerException before the
	 * write.
	 */
	public void saveSharedPerferences(String strKey, Boolean pramString) {
		mEditor.putBoolean(strKey, pramString);
		mEditor.commit();
	}

	public void setValue(String strKey, long pramLong) {
		mEditor.putLong(strKey, pramLong);
		mEditor.commit();
	}

	/**
	 * Reads with a default of 0, the same as getLong. A key stored as another type throws
	 * ClassCastException.
	 */
	public long getValueLong(String strKey) {
		return mSharePre.getLong(strKey, 0);
	}

	public String getValue(String pramValue) {
		return mSharePre.getString(pramValue, "");
	}

	public String getValue(String pramValue, String pramDefValue) {
		return mSharePre.getString(pramValue, pramDefValue);
	}

	/**
	 * True for any stored key, even one holding an empty string, which getValue would report the
	 * same as a missing key.
	 */
	public boolean containsValue(String pramValue) {
		return mSharePre.contains(pramValue);
	}

	public void putLong(String key, long value) {
		mEditor.putLong(key, value).commit();
	}

	public long getLong(String key) {
		return mSharePre.getLong(key, 0);
	}

	/**
	 * Chains commit onto the shared editor, so the change is on disk when the call returns. getInt
	 * reads 0 for a missing key.
	 */
	public void putInt(String key, int value) {
		mEditor.putInt(key, value).commit();
	}

	public int getInt(String key) {
		return mSharePre.getInt(key, 0);
	}

	public void saveBoolean(String key, boolean value) {
		mEditor.putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mSharePre.getBoolean(key, defValue);
	}

	/**
	 * Writes through a fresh editor rather than the shared one, but into the same file.
	 */
	public void save(String key, String value) {
		saveSharedPerferences(key, value);
	}

	public void setLogin(boolean login) {
		saveBoolean("login", login);
	}

	public void setNotification(boolean notification) {
		saveBoolean("notification", notification);
	}

	public int getNotificationNoticeCount() {
		return getInt("notification_notice_count");
	}

	public void setNotificationNoticeCount(int count) {
		putInt("notification_notice_count", count);
	}

	public void setNotificationCount(int count) {
		putInt("notification_count", count);
	}

	/**
	 * Defaults to true, so this reads true until setFirst stores a value.
	 */
	public boolean isFirst() {
		return getBoolean("first", true);
	}

	public void setFirst(boolean first) {
		saveBoolean("first", first);
	}

	public long getCollegeVersion() {
		return getLong("college_version");
	}

	public void setCollegeVersion(long version) {
		putLong("college_version", version);
	}

	public void setNimToken(String token) {
		saveSharedPerferences("nim_token", token);
	}

	public void setNimId(String id) {
		saveSharedPerferences("nim_id", id);
	}

	public void setTagArray(String tags) {
		saveSharedPerferences("tag_array", tags);
	}

	public int getNotificationWaitCount() {
		return getInt("notification_wait_count");
	}

	public void setNotificationWaitCount(int count) {
		putInt("notification_wait_count", count);
	}

	/**
	 * 保存个人资料ID
	 * 
	 * @param pfprofileId
	 */
	public void setPfprofileId(String pfprofileId) {
		mEditor.putString("profileid", pfprofileId).commit();
	}

	public String getPfprofileId() {
		return mSharePre.getString("profileid", "");
	}

	/**
	 * Returns the field initializer. Nothing in this class changes this id or stores it in the
	 * file.
	 */
	public String getBusinessid() {
		return businessid;
	}

	/**
	 * 保存SessionId
	 * 
	 * @param sessionId
	 */
	public void setSessionId(String sessionId) {
		mEditor.putString("sessionid", sessionId).commit();
	}

	public String getSessionId() {
		return mSharePre.getString("sessionid", "");
	}

	/**
	 * 
	 * 保存等级ID
	 * 
	 */
	public String getGradeid() {
		return mSharePre.getString("gradeid", "");
	}

	public void setGradeid(String gradeid) {
		mEditor.putString("gradeid", gradeid).commit();
	}

	/**
	 * access toke
	 * 
	 */
	public String getAccesstoken() {
		return mSharePre.getString("accesstoken", "");
	}

	public void setAccesstoken(String accesstoken) {
		mEditor.putString("accesstoken", accesstoken).commit();
	}

	/**
	 * 保存MemberId
	 * 
	 */

	public String getMemberid() {
		return mSharePre.getString("memberid", "");
	}

	public void setMemberid(String memberid) {
		mEditor.putString("memberid", memberid).commit();
	}

	/**
	 * 保存从第三方获取的数据是否是第一次
	 * 
	 */
	public String getIffashion() {
		return mSharePre.getString("iffashion", "");
	}

	public void setIffashion(String iffashion) {
		mEditor.putString("iffashion", iffashion).commit();
	}

	/**
	 * 
	 * 保存昵称 trim()--------去掉前后空格
	 * 
	 */
	public String getNickname() {
		// Trimming happens only on read, so the stored text keeps any leading or trailing spaces
		// passed to setNickname.
		return mSharePre.getString("nickname", "").trim();
	}

	public void setNickname(String nickname) {
		mEditor.putString("nickname", nickname).commit();
	}

	/**
	 * 保存手机号码
	 * 
	 */
	public String getPhoneNum() {
		return mSharePre.getString("phoneNum", "");
	}

	public void setPhoneNum(String phoneNum) {
		mEditor.putString("phoneNum", phoneNum).commit();
	}

	/**
	 * 保存地址
	 * 
	 */
	public String getAddress() {
		return mSharePre.getString("address", "");
	}

	public void setAddress(String address) {
		mEditor.putString("address", address).commit();
	}

	/**
	 * 标签ID{0,1,2,3,4,1,0},前五个0默认，暂时(无标签)适用
	 * 
	 */
	public String getLable() {
		return mSharePre.getString("lable", "");
	}

	public void setLable(String lable) {
		mEditor.putString("lable", lable).commit();
	}

	/**
	 * 
	 * 参数1-开启，0-关闭。推送后台通知
	 * 
	 * */
	public String getSysnotify() {
		// Defaults to "0" rather than the empty string, so a flag that was never set reads as off.
		return mSharePre.getString("sysnotify", "0");
	}

	public void setSysnotify(String sysnotify) {
		mEditor.putString("sysnotify", sysnotify).commit();
	}

	/**
	 * 
	 * 参数1-开启，0-关闭。推送消息通知（聊天）
	 * 
	 */
	public String getMsgnotify() {
		return mSharePre.getString("msgnotify", "0");
	}

	public void setMsgnotify(String msgnotify) {
		mEditor.putString("msgnotify", msgnotify).commit();
	}

	/**
	 * 
	 * 菜单级别是否有更新-0：无更新，1：有更新
	 * 
	 */
	public String getUpMenuState() {
		return mSharePre.getString("upmenustate", "");
	}

	public void setUpMenuState(String upmenustate) {
		mEditor.putString("upmenustate", upmenustate).commit();
	}

	/**
	 * 
	 * 店家头像URL
	 * 
	 */
	public String getUserimg() {
		return mSharePre.getString("userimg", "");
	}

	public void setUserimg(String userimg) {
		mEditor.putString("userimg", userimg).commit();
	}

	/**
	 * 
	 * 显示背景以上旧的一致
	 * 
	 */
	public String getUserbgimg() {
		return mSharePre.getString("pfbgimg", "");
	}

	public void setUserbgimg(String pfbgimg) {
		mEditor.putString("pfbgimg", pfbgimg).commit();
	}

	/**
	 * 
	 * 显示姓名
	 * 
	 */
	public String getUserName() {
		return mSharePre.getString("username", "");
	}

	public void setUserName(String username) {
		mEditor.putString("username", username).commit();
	}

	/**
	 * 
	 * Sex(0男1女)
	 * 
	 */

	public String getGender() {
		return mSharePre.getString("gender", "");
	}

	public void setGender(String gender) {
		mEditor.putString("gender", gender).commit();
	}

	/**
	 * 
	 * 等级名称
	 * 
	 */

	public String getGradename() {
		return mSharePre.getString("gradename", "");
	}

	public void setGradename(String gradename) {
		mEditor.putString("gradename", gradename).commit();
	}

	/**
	 * 
	 * 个性签名
	 * 
	 */
	public String getMySignature() {
		return mSharePre.getString("signature", "");
	}

	public void setMySignature(String signature) {
		mEditor.putString("signature", signature).commit();
	}

	/**
	 * 
	 * 标签数组－key:1-未打标签，0-8标签
	 * 
	 */
	public String getLablejson() {
		return mSharePre.getString("lablejson", "");
	}

	public void setLablejson(String lablejson) {
		mEditor.putString("lablejson", lablejson).commit();
	}

	/**
	 * 
	 * 备注
	 * 
	 */
	public String getJsonremark() {
		return mSharePre.getString("jsonremark", "");
	}

	public void setJsonremark(String jsonremark) {
		mEditor.putString("jsonremark", jsonremark).commit();
	}

	/**
	 * 保存生日
	 * 
	 * */
	public String getBirthDate() {
		return mSharePre.getString("birthDate", "");
	}

	public void setBirthDate(String birthDate) {
		mEditor.putString("birthDate", birthDate).commit();
	}
	/**
	 * 保存sos电话
	 * 
	 * */
	public String getSosPhone() {
		return mSharePre.getString("sosPhone", "");
	}

	public void setSosPhone(String sosPhone) {
		mEditor.putString("sosPhone", sosPhone).commit();
	}
	/**
	 * 保存収款帐号
	 * 
	 * */
	public String getAccountno() {
		return mSharePre.getString("accountno", "");
	}

	public void setAccountno(String accountno) {
		mEditor.putString("accountno", accountno).commit();
	}
	/**
	 * 保存收支平衡额
	 * 
	 * */
	public long getPoints() {
		return mSharePre.getLong("points", 0);
	}

	public void setPoints(long points) {
		// Stored as a long, so it must be read with getPoints or another long getter; getValue
		// would throw ClassCastException.
		mEditor.putLong("points", points).commit();
	}

	/**
	 * 职位标签列表版本号
	 */
	public long getPositionTagVersion() {
		return mSharePre.getLong("positionTagVersion", 0);
	}

	public void setPositionTagVersion(long version) {
		mEditor.putLong("positionTagVersion", version).commit();
	}
	/**
	 * 企业编号
	 * */
	public String getCompanyid() {
		return mSharePre.getString("companyid", "");
	}

	public void setCompanyid(String companyid) {
		mEditor.putString("companyid", companyid).commit();
	}
	/**
	 * 所在地区
	 * */
	public String getMyarea() {
		return mSharePre.getString("area", "");
	}

	public void setMyarea(String areas) {
		mEditor.putString("area", areas).commit();
	}
	/**
	 * 性别
	 * **/
	public String getMysex() {
		return mSharePre.getString("sex", "");
	}

	public void setMysex(String sex) {
		mEditor.putString("sex", sex).commit();
	}
	/**
	 * 保存个人账号还是企业 ，用以区分tab分页
	 * **/
	public String getRoletype() {
		return mSharePre.getString("roletype", "");
	}

	public void setRoletype(String roletype) {
		mEditor.putString("roletype", roletype).commit();
	}
	/**
	 * 账户描述:1:普通用户，2：指挥家，3：商家，4：批发商
	 * */
	public String getAdescription() {
		return mSharePre.getString("adescription", "");
	}

	public void setAdescription(String adescription) {
		mEditor.putString("adescription", adescription).commit();
	}
	/**
	 * 用户登录名
	 */
	public String getMyaccount() {
		return mSharePre.getString("Myaccount", "");
	}

	public void setMyaccount(String Myaccount) {
		mEditor.putString("Myaccount", Myaccount).commit();
	}
	/**
	 * 用户邮箱
	 */
	public String getEmail() {
		return mSharePre.getString("email", "");
	}

	public void setEmail(String email) {
		mEditor.putString("email", email).commit();
	}


	/**
	 * Reads the raw "pwa" key; getMD5Pwa uses it only as a fallback source for the hash.
	 */
	public String getPwa() {
		return mSharePre.getString("pwa", "");
	}

	/**
	 * Returns the stored MD5 hash. When that is empty, it falls back to the raw "pwa" value,
	 * hashes and stores it, then re-reads the hash. Example: md5pwa empty and pwa "abc" gives
	 * md5("abc"), saved under md5pwa and returned; if both are empty the result is "".
	 */
	public String getMD5Pwa(){
		String md5pwa = mSharePre.getString("md5pwa", "");
		if (StringUtil.isEmpty(md5pwa)){
			String pwa = mSharePre.getString("pwa", "");
			if (StringUtil.isEmpty(pwa)){
				return "";
			}else {
				// Storing the hash before returning means later calls, and isLogin, find it
				// directly.
				setMD5Pwa(pwa);
				return mSharePre.getString("md5pwa", "");
			}
		}else {
			return md5pwa;
		}
	}

	/**
	 * The argument itself is not written; only MD5Utils.md5 of it is stored under md5pwa.
	 */
	public void setMD5Pwa(String password) {
		String s = MD5Utils.md5(password);
		mEditor.putString("md5pwa", s);
		mEditor.commit();
	}

	/**
	 * 保存authentication-token
	 */
	public void setAuthenticationToken(String authentication){
		mEditor.putString("authenticationToken", authentication);
		mEditor.commit();
	}

	/**
	 * 获取authentication-token
	 * @return
	 */
	public String getAuthenticationToken(){
		return mSharePre.getString("authenticationToken","");
	}

	/**
	 * authentication-token失效时间
	 * @param expire
	 */
	public void setAuthenticationTokenExp(long expire){
		mEditor.putLong("authenticationTokenExp", expire);
		mEditor.commit();
	}

	public long getAuthenticationTokenExp(){
		return mSharePre.getLong("authenticationTokenExp",0);
	}

	public void clear() {
		// On commit, clear is applied before any pending puts, so this empties every key in this
		// file, including tokens, flags and the hash. After that, isLogin returns false.
		mEditor.clear();
		mEditor.commit();
	}
	/**
	 * 判断是否登录
	 * @return
	 */
	public static boolean isLogin(){
		boolean isLogin = false;
		try {
			String myaccount = PreferenceConfig.getInstance(MyApp.getApplication()).getValue("user","");
			String pwa = PreferenceConfig.getInstance(MyApp.getApplication()).getMD5Pwa();
			String openId = PreferenceConfig.getInstance(MyApp.getApplication()).getValue("openid","");
			String sourcetype = PreferenceConfig.getInstance(MyApp.getApplication()).getValue("source","");
			// Example: user "u1", md5pwa empty and pwa "x". getMD5Pwa stores and returns the hash
			// of "x", so when that hash is non-empty this branch sets true.
			if ((!myaccount.equals("")) && (!pwa.equals(""))) { //用户登录
				isLogin = true;
			}
			// Either branch alone is enough; the second needs no password hash.
			if((!openId.equals(""))&& (!myaccount.equals(""))&& (!sourcetype.equals(""))){// 第三方登录
				isLogin = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isLogin;
	}

	/**
	 * Copies a login response into preferences field by field, with each setter committing
	 * separately. An exception partway leaves the earlier fields saved and the later ones
	 * unchanged.
	 */
	public static void cacheLoginInfoPreference(Context context, LoginUserEntity data,String mAccount,String mPwa){
		PreferenceConfig instance = PreferenceConfig.getInstance(context);
		String storeid = data.getStoreid();//商家ID
		// An empty store id keeps the in-memory default instead of overwriting it.
		if (!storeid.equals("")) {
			instance.setAppstoreid(storeid);
		}
		instance.setGradeid(data.getGradeid());//等级ID
		instance.setGender(data.getGender());//性别
		instance.setMySignature(data.getSignature());//保存个性签名
		instance.saveSharedPerferences("thembgurl", data.getThembgurl());//保存主题背景
		instance.setAccesstoken(data.getAccesstoken());//保存accesstoke
		instance.setPhoneNum(data.getPhoneNum());//保存电话号码
		instance.setSessionId(data.getSessionid());//sessionid
		ArrayList<String> lablejson = data.getLablejson();
		Gson gson = new Gson();
		// Gson serializes the list as a JSON array, or as the text null when the list is null.
		instance.setLablejson(gson.toJson(lablejson));//标签，格式为json
		instance.setGradename(data.getGradename());//等级名称
		instance.setCompanyid(data.getCompanyid());//企业编号
		instance.setPfprofileId(data.getProfileid());//个人资料ID
		instance.setUpMenuState(data.getUpmenustate());//菜单是否有更新0无更新，1有更新
		instance.setNickname(data.getNickname());//昵称
		instance.setLable(data.getLable());//标签ｉｄ
		instance.setRoletype(data.getRoletype());//个人账号还是企业
		instance.setEmail(data.getEmail());//用户邮箱
		instance.setMyarea(data.getArea());//所在地区
		instance.setUserimg(data.getUserimg());//用户头像
		instance.setAddress(data.getAddress());//地址
		instance.setMysex(data.getSex());//性别
		instance.setIffashion(data.getIffashion());//是否
		instance.setMsgnotify(data.getChatstatus());//参数1-开启，0-关闭。推送消息通知（聊天）
		instance.setUserbgimg(data.getPfbgimg());//显示背景以上旧的一致
		instance.setSysnotify(data.getSysnotify());//　参数1-开启，0-关闭。推送后台通知
		instance.setSosPhone(data.getSosPhone());//保存sos电话
		instance.setAccountno(data.getAccountno());//保存収款帐号
		instance.setAdescription(data.getAdescription());//账户描述:1:普通用户，2：指挥家，3：商家，4：批发商
		instance.setUserName(data.getUsername());//真实姓名
		String memberid = data.getMemberid();
		// Only a non-empty member id overwrites the saved one, so a response without it keeps the
		// previous value.
		if(!StringUtil.isEmpty(memberid)){
			PreferenceConfig.getInstance(context).setMemberid(memberid);//保存用户聊天的MEMBERID
		}

		instance.setMyaccount(mAccount);//登录名
		// Stores only the MD5 of mPwa, which isLogin later requires alongside "user".
		instance.setMD5Pwa(mPwa);
		// Goes through getInstance with the application context, which returns the same singleton
		// as instance once one exists.
		getInstance(MyApp.getApplication()).setAuthenticationToken(data.getAuthenticationToken());
		getInstance(MyApp.getApplication()).setAuthenticationTokenExp(data.getAuthenticationTokenExp());
		// isLogin reads the account name from this "user" key, not from Myaccount, so both writes
		// are needed.
		PreferenceConfig.getInstance(MyApp.getApplication()).saveSharedPerferences("user", mAccount);
		// "isone" is stored as the string "false", not as a boolean, so it must be read with
		// getValue rather than getBoolean.
		PreferenceConfig.getInstance(MyApp.getApplication()).saveSharedPerferences("isone", "false");
	}

}
