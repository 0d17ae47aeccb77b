/*
 * Screen for submitting a sign-in for a past day. start passes the chosen day and a target profile
 * id. onCreate reads them, wraps the content in a loading layout, and loads the sign form
 * metadata, from whose signType property it takes a default sign type. The user may pick another
 * type on a selection screen; the choice arrives as an EventBus event. Submitting fills the form
 * metadata, builds a bracketed text with the time, a message and an optional remark, and posts it
 * with tags. On success it broadcasts a refresh event and closes.
 */
package com.garvolix.seekliving.ui.me.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.db.CommonConfigEntity;
import com.garvolix.seekliving.db.CommonConfigTable;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.AppTypeEnum;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.FormMataType;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.publish.SelectGoType;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 补签
 */
public class SignRetroactiveActivity extends TitleBarActivity {

	private LoadingLayout loadingLayout;

	private TextView sign_type_content;
	private EditText remark_et;
	private Button sign_operator_btn;

	/**
	 * selectDate is parsed by TimesUtils for the title and joined with the current time on submit.
	 * pfid is the target profile passed to the publish call and placed in the refresh event.
	 */
	public static void start(Context context, String selectDate, String pfid) {
		Intent intent = new Intent(context, SignRetroactiveActivity.class);
		intent.putExtra("selectDate", selectDate);
		intent.putExtra("pfid", pfid);
		context.startActivity(intent);
	}

	private String selectDate = "";
	private String pfid;

	/**
	 * Message line that goes into the submitted text. It stays empty until a sign type is known,
	 * and submit writes tagIndex and tagValue into the form only when it is non-empty.
	 */
	private String signType_content = "";

	private String currentPfid;
	private String currentUserName;
	/**
	 * tagValue and tagIndex are filled either from the form's signType property when the form
	 * loads or from the selection event. tagValue is the whole "$"-delimited tag and is also added
	 * to the tag list.
	 */
	private String tagValue = "";
	private String tagIndex = "";

	/**
	 * First entry of the form metadata response. Submit edits its properties in place and sends it
	 * serialized as the form data, so it stays null if loading failed.
	 */
	private FormMataData formMataData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered for the screen's whole life so the type picked on the selection screen
		// reaches onEventMainThread; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_sign_retroactive);
		// The order matters. The title needs selectDate from the intent, and the request started
		// in initData has callbacks that use loadingLayout and sign_type_content, so both must
		// exist before it runs.
		getBundleData();
		initLoadingLayout();
		initTitleView();
		initContentView();
		initData();
	}

	/**
	 * Only events whose tag equals signType's name are handled. tagIndex takes the event's name,
	 * the same text that is displayed, while tagValue takes the event's tag value.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Event.PublishSelectResultEvent event) {
		String tag = event.getTag();
		if (tag.equals(SelectGoType.signType.getName())) {
			String name = event.getName();
			signType_content = currentUserName + " 为你补签了 \"签到\"";
			tagValue = event.getTagValue();
			tagIndex = event.getName();
			sign_type_content.setText(name);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void getBundleData() {
		Intent intent = getIntent();
		selectDate = intent.getStringExtra("selectDate");
		pfid = intent.getStringExtra("pfid");
	}

	private void initTitleView() {
		setBackImg(R.drawable.icon_back_black);
		setBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (!StringUtil.isEmpty(selectDate)) {
			// With a date, the title is that day formatted as month and day followed by a fixed
			// label; without one, a string resource is used.
			setTitleName(TimesUtils.getDateStr(TimesUtils.getDate(selectDate), "MM月dd日") + " 当日未签到");
		} else {
			setTitleName(R.string.sign_details_text);
		}
	}

	private void initLoadingLayout() {
		// Guarded so the content area is wrapped only once; the loading view stays until the form
		// request answers.
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.sign_update_content_ll));
			loadingLayout.showLoading();
		}
	}

	private void initContentView() {
		View view_sign_type = findViewById(R.id.select_sign_type);
		view_sign_type.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picked type is applied in onEventMainThread, when a PublishSelectResultEvent
				// carrying signType's name arrives.
				Intent topicIntent = new Intent(SignRetroactiveActivity.this,
						SelectGoType.signType.getClazz());
				topicIntent.putExtra("resultCode", SelectGoType.signType.getResultCode());
				topicIntent.putExtra("titleName", getString(R.string.sign_type_text));
				topicIntent.putExtra("type", SelectGoType.signType.getName());
				startActivityForResult(topicIntent, SelectGoType.signType.getResultCode());
			}
		});
		TextView tv_title = (TextView) view_sign_type.findViewById(R.id.tv_title);
		tv_title.setText(R.string.sign_type_text);
		sign_type_content = (TextView) view_sign_type.findViewById(R.id.tv_content);
		remark_et = (EditText) findViewById(R.id.remark_et);
		sign_operator_btn = (Button) findViewById(R.id.sign_operator_btn);
		sign_operator_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submitRetroactiveSign();
			}
		});
	}

	private void initData() {
		currentPfid = PreferenceConfig.getInstance(this).getPfprofileId();
		currentUserName = PreferenceConfig.getInstance(this).getNickname();
		requestHttpGetFormData();
	}

	private void requestHttpGetFormData() {
		// Requests form metadata of the Sign form type. A failure or an unsuccessful result
		// replaces loading with the empty view, while a success hides loading even when the list
		// is empty or has no signType property.
		PostHttpClient.getInstance().getFormMetaData("1", FormMataType.Sign.getValue(), "",
				new UIListener<List<FormMataData>>() {

					@Override
					public void callFailBack(int errorCode, String msg, Throwable e) {
						ToastUtil.show(SignRetroactiveActivity.this,
								R.string.network_interface_exception);
						loadingLayout.showEmptyView();
					}

					@Override
					public void callBack(List<FormMataData> obj, boolean isSuccess) {
						if (isSuccess) {
							if (obj != null && !obj.isEmpty()) {
								formMataData = obj.get(0);
								if (formMataData != null) {
									List<FormMetaProperty> metaProperties = formMataData
											.getMetadata();
									if (metaProperties != null) {
										for (int i = 0; i < metaProperties.size(); i++) {
											FormMetaProperty property = metaProperties.get(i);
											String name = property.getFormPhysicsName();
											// Only the first property named signType is used,
											// because the loop breaks after it. Its tag is split
											// on "$": "$mgsigntype$2$Normal" gives "",
											// "mgsigntype", "2", "Normal", and since part 1 is
											// mgsigntype the type text becomes "Normal". Tags with
											// fewer than four parts or another part 1 leave the
											// text as it was but still set tagValue and tagIndex.
											if (!StringUtil.isEmpty(name) && name.equals("signType")) {
												String tag = property.getTag();
												signType_content = currentUserName + " 为你补签了 \"签到\"";
												String[] tags = tag.split("\\$");
												if (tags.length >= 4) {
													String tagStr = tags[1];
													switch (tagStr) {
													case "mgsigntype":
														sign_type_content.setText(tags[3]);
														break;
													default:
														break;
													}
												}
												tagValue = property.getTag();
												tagIndex = property.getSigleValue();
												break;
											}
										}
									}
								}
							}
							loadingLayout.hideLoading();
						} else {
							loadingLayout.showEmptyView();
						}
					}
				});
	}

	/**
	 * Reads a JSON list of strings from the local config table under the TagArray key. Returns an
	 * empty list when the row or its value is missing.
	 */
	private List<String> getSchoolTag() {
		List<String> tags = new ArrayList<String>();
		CommonConfigTable dbHelper = new CommonConfigTable(this);
		String tagArray = AppTypeEnum.TagArray.getValue();
		CommonConfigEntity entity = dbHelper.getConfigByKey(tagArray);
		if (entity != null) {
			String dataValue = entity.getDataValue();
			if (!StringUtil.isEmpty(dataValue)) {
				Gson gson = new Gson();
				Type type = new TypeToken<List<String>>() {
				}.getType();
				tags = gson.fromJson(dataValue, type);
			}
		}
		return tags;
	}

	private void submitRetroactiveSign() {
		// Disabled first to block a second submit. Every path that does not close the screen makes
		// it clickable again: the missing type check, an unsuccessful result and a request
		// failure.
		sign_operator_btn.setClickable(false);

		// The displayed type text serves as the check, so a type must have been shown either from
		// the form default or from the picker.
		String signTypeStr = sign_type_content.getText().toString();
		if (StringUtil.isEmpty(signTypeStr)) {
			ToastUtil.show(this, R.string.sign_type_tips);
			sign_operator_btn.setClickable(true);
			return;
		}

		String remarks = "";
		String signRemark = remark_et.getText().toString();
		if (!TextUtils.isEmpty(signRemark)) {
			remarks = "备注：" + signRemark;
		}

		showProgressDialog();

		// Joins the chosen day with the current clock time, parses the result and sends it as a
		// millisecond string through getTime.
		String time = TimesUtils.getDateLong(System.currentTimeMillis(), "HH:mm:ss");

		final String publishTime = selectDate + " " + time;
		long publishTimeInstance = TimesUtils.getDateTime(publishTime).getTime();
		final String publishLongTime = String.valueOf(publishTimeInstance);

		List<String> tagarraysList = new ArrayList<String>();
		// The tag list starts with the fixed sign tag, followed by the locally stored school tags.
		tagarraysList.add("$签到$");
		tagarraysList.addAll(getSchoolTag());
		
		// The text is "【", then the current time as yyyy-MM-dd HH:mm, then optional lines for the
		// message and the remark, then "】". The same string fills the form's content property and
		// is sent as the post content.
		String title = "【" + TimesUtils.getDateLong(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");

		if (!TextUtils.isEmpty(signType_content)) {
			title += "\n" + signType_content;
		}

		if (!TextUtils.isEmpty(remarks)) {
			title += "\n" + remarks;
		}
		title += "】";
		final String content = title;

		boolean isBack = false;

		// Form properties are changed in place. content receives the text, and signType receives
		// tagIndex and tagValue when a message exists. isBack records that tagValue has already
		// been added to the tag list, so it is not added twice.
		if (formMataData != null) {
			List<FormMetaProperty> metadatas = formMataData.getMetadata();
			if (metadatas != null) {
				for (int i = 0; i < metadatas.size(); i++) {
					FormMetaProperty formMetaProperty = metadatas.get(i);
					String formPhysicsName = formMetaProperty.getFormPhysicsName();
					if (StringUtil.isEmpty(formPhysicsName)) {
						continue;
					}
					if (formPhysicsName.equals("content")) {
						formMetaProperty.setSigleValue(title);
					} else if (formPhysicsName.equals("signType")) {
						if (!StringUtil.isEmpty(signType_content)) {
							formMetaProperty.setSigleValue(tagIndex);
							formMetaProperty.setTag(tagValue);
							tagarraysList.add(tagValue);
							isBack = true;
						}
					}
				}
			}
		}
		String[] tagarraysArray = new String[tagarraysList.size()];
		tagarraysList.toArray(tagarraysArray);
		// When no signType property took the tag, tagValue is still appended as long as a message
		// exists.
		if (!isBack && !StringUtil.isEmpty(signType_content)) {
			tagarraysList.add(tagValue);
		}

		// Sends the serialized form metadata, the content text, the tag list as JSON and the
		// publish time for the target pfid.
		PostHttpClient.getInstance().updatePublishBoard("", currentPfid, pfid,
				GsonUtils.toJson(formMataData), content, GsonUtils.toJson(tagarraysList), "", "", "",
				"2", publishLongTime, new UIListener<String>() {

					@Override
					public void callBack(String pkid, boolean isSuccess) {
						// On success the returned pkid, together with the form, title, tags and
						// time, goes into a HomeAttention. It is posted with the tag
						// retroactiveSignRefresh and the chosen day as keyword, then the screen
						// closes. On failure, any returned string is shown as a toast.
						if (isSuccess) {
							Event.HometItemPayClickEvent event = new Event.HometItemPayClickEvent();
							event.setTag("retroactiveSignRefresh");
							HomeAttention homeAttention = new HomeAttention();
							homeAttention.setFormdata(formMataData);
							homeAttention.setPkid(pkid);
							homeAttention.setPfid(pfid);
							homeAttention.setTitle(content);
							homeAttention.setTagarray(tagarraysArray);
							homeAttention.setPublishtime(publishLongTime);
							event.setHomeAttention(homeAttention);
							event.setKeyword(selectDate);

							EventBus.getDefault().post(event);
							finish();
						} else {
							if (!StringUtil.isEmpty(pkid)) {
								ToastUtil.show(SignRetroactiveActivity.this, pkid);
							}
							sign_operator_btn.setClickable(true);
						}
						// The progress dialog opened before the request is dismissed whatever the
						// outcome.
						if (mypDialog != null && mypDialog.isShowing()) {
							mypDialog.dismiss();
						}

					}

					@Override
					public void callFailBack(int errorCode, String msg, Throwable e) {
						sign_operator_btn.setClickable(true);
						if (mypDialog != null && mypDialog.isShowing()) {
							mypDialog.dismiss();
						}
					}
				});
	}
}
