/*
 * Multi-line editor screen with a character counter, set up from Intent extras and saved from the
 * title bar. On save, the "type" extra selects the route. "useredit" returns result 1011,
 * "postAuditNoPass" posts a refresh event, and "employmentAuditNoPass" sends an audit request to
 * the server. With no type, the text goes out as an EditEvent when an event tag is set, or
 * otherwise as both a PublishSelectResultEvent and an activity result. The Save button is disabled
 * when a save starts and turned back on for empty input and for failed audit requests.
 */
package com.garvolix.seekliving.ui.edit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.entity.event.EmploymentReportEventMsg;
import com.garvolix.seekliving.moguding_3_0.network3.entity.EmploymentEntity;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.PostHttpsOkClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.ProfileInfo;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.widget.XEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * 多行编辑
 */
@SuppressLint("NewApi")
public class MultiLineEditActivity extends TitleBarXActivity {
	private XEditText contentET;
	private TextView  countTV;
	/**
	 * type controls both the Save button's label and the route clickSave takes, and tag is carried
	 * only by PublishSelectResultEvent.
	 */
	private String    dataname, hintStr, inputRequireHint, content, tag, type;
	private int maxCount, resultCode;
	private String eventtag;

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		getBundleData();
		onInitView();
	}

	private void getBundleData() {
		Intent intent = getIntent();
		eventtag = intent.getStringExtra("eventtag");
		tag = intent.getStringExtra("tag");
		dataname = intent.getStringExtra("dataname");
		resultCode = intent.getIntExtra("resultCode", 0);
		// The default is the field's current value, which is 0, so with no extra there is no limit
		// and no filter.
		maxCount = intent.getIntExtra("maxCount", maxCount);
		hintStr = intent.getStringExtra("hintStr");
		inputRequireHint = intent.getStringExtra("inputRequireHint");
		content = intent.getStringExtra("content");
		type = intent.getStringExtra("type");
	}

	/**
	 * 视图 初始化
	 */
	private void onInitView() {
		initTitleBar();
		initContentView();
	}

	/**
	 * 视图:顶部 titleBar
	 */
	private void initTitleBar() {
		showBackImage(true);
		setBackImg(R.drawable.icon_back_black);
		setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tools.HideKeyboard(contentET);
				finish();
			}
		});
		setTitleName(dataname);
		// Rejecting a post audit labels the button "submit" instead of "save".
		if (!StringUtil.isEmpty(type) && type.equals("postAuditNoPass")) {
			setOtherText(R.string.submit_text);
		}else {
			setOtherText(R.string.save_text);
		}

		setOtherImgListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickSave();
			}
		});
	}

	/**
	 * 视图:内容
	 */
	private void initContentView() {
		countTV = (TextView) findViewById(R.id.tv_count);
		// The counter starts at "0/N". It is overwritten below when the field is prefilled.
		countTV.setText("0/" +maxCount);
		contentET = (XEditText) findViewById(R.id.et_content);
		if (!StringUtil.isEmpty(hintStr)) {
			contentET.setHint(hintStr);
		}

		if (!StringUtil.isEmpty(content)) {
			contentET.setText(content);
			contentET.setSelection(content.length());
			// The prefilled length is shown at once. For example, 12 characters with a limit of
			// 200 shows "12/200".
			countTV.setText(content.length()+"/"+maxCount);
		}

		if (maxCount != 0) {
			// setFilters replaces any existing filters, so emoji rejection and the length cap are
			// the only filters on the field.
			contentET.setFilters(new InputFilter[] { new EmojiDisableLengthFilter(
					maxCount) });
		}
		contentET.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The counter updates only when a limit is set. With no limit it keeps its initial
				// text.
				if (maxCount != 0) {
					countTV.setText(s.length()+"/"+maxCount);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Once the text runs past 8 lines, the field's height is fixed to the current line
				// count. For example, 10 lines gives setLines(10).
				int contentSize = contentET.getLineCount();
				if (contentSize > 8) {
					contentET.setLines(contentSize);
				}
			}
		});
	}

	/**
	 * 保存 栏目显示的内容
	 */
	private void clickSave() {
		// Save is disabled first so that repeated taps do not send the same action twice.
		setOtherClickable(false);
		Tools.closeKeyBoard(this);
		// This check uses the untrimmed text, so input made only of spaces passes and is delivered
		// as an empty trimmed string.
		if (TextUtils.isEmpty(contentET.getText())) { // 输入为空时
			ToastUtil.show(this, inputRequireHint);
			setOtherClickable(true);
			return;
		}
		if (getIntent().hasExtra("type")) {// 用户资料编辑
			if (!StringUtil.isEmpty(type)) {
				if (type.equals("useredit")) {
					String newContent = contentET.getText().toString().trim();
					Intent intent = new Intent();
					intent.putExtra("editDate", newContent);
					// The profile route returns the trimmed text under "editDate" with the fixed
					// result code 1011, not resultCode.
					setResult(1011, intent);
					finish();
				} else if (type.equals("postAuditNoPass")) {
					// A post audit rejection does not go through setResult. The remark is handed
					// to the listener through EventBus, labelled with eventtag.
					Event.RefreshPracticePostEvent refreshPracticePostEvent = new Event.RefreshPracticePostEvent();
					refreshPracticePostEvent.setTag(eventtag);
					refreshPracticePostEvent.setRemark(contentET.getText().toString().trim());
					EventBus.getDefault().post(refreshPracticePostEvent);
					finish();
				} else if (type.equals("employmentAuditNoPass")) {

					String employmentReportId = getIntent().getStringExtra("employmentReportId");

					// The report id comes from the Intent, and state 3 is sent with the trimmed
					// text as the remark. The screen stays open until the request answers.
					requestHttpAuditEmployment(employmentReportId, 3, contentET.getText().toString().trim());
				}
			}
		} else {
			// With an event tag, only an EditEvent is posted and the method returns before the
			// publish-result route below.
			if (!StringUtil.isEmpty(eventtag)) {
				Event.EditEvent event = new Event.EditEvent();
				event.setTag(eventtag);
				event.setName(contentET.getText().toString().trim());
				EventBus.getDefault().post(event);
				finish();
				return;
			}
			// Without an event tag, the value is delivered twice: trimmed in the event, and
			// untrimmed in the "value" extra of the activity result.
			Event.PublishSelectResultEvent event = new Event.PublishSelectResultEvent();
			event.setTag(tag);
			event.setResultCode(resultCode);
			event.setName(contentET.getText().toString().trim());

			EventBus.getDefault().post(event);
			Intent data = new Intent();
			data.putExtra("resultCode", resultCode);
			data.putExtra("value", contentET.getText().toString());
			setResult(resultCode, data);
			Tools.HideKeyboard(contentET);
			finish();
		}
	}

	/**
	 * Sends one profile field chosen by eventtag, with no format checks. On success it stores the
	 * nickname, description or emergency phone locally and broadcasts a UserEditEvent.
	 */
	private void saveProfile(final String value) {
		showProgressDialog();
		ProfileInfo info = new ProfileInfo();
		if (!StringUtil.isEmpty(eventtag)) {
			switch (eventtag) {
			case "updateNickname":
				info.setNickname(value);
				break;
			case "updateDesp":
				info.setDescription(value);
				break;
			case "updateSosphone":
				info.setSosPhone(value);
				break;
			case "updateInterest":
				info.setInterest(value);
				break;
			case "updateSelfAssessment":
				info.setSelfAssessment(value);
				break;
			default:
				break;
			}
		}
		// The user id comes from stored preferences.
		info.setUserid(PreferenceConfig.getInstance(this).getPfprofileId());
		PostHttpClient.getInstance().updateUserInfo(info, null,
            new UIListener<String>() {

				@Override
				public void callBack(String response, boolean b) {
					if (b) {
						ToastUtil.show(MultiLineEditActivity.this, "更新成功");
						Event.UserEditEvent event = new Event.UserEditEvent();
						event.setTag(eventtag);
						if (!StringUtil.isEmpty(eventtag)) {
							switch (eventtag) {
							case "updateNickname":
								PreferenceConfig.getInstance(MultiLineEditActivity.this).setNickname(value);
								event.setNickname(contentET.getText().toString().trim());
								break;
							case "updateDesp":
								PreferenceConfig.getInstance(MultiLineEditActivity.this).setAdescription(value);
								event.setDescription(contentET.getText().toString().trim());
								break;
							case "updateSosphone":
								PreferenceConfig.getInstance(MultiLineEditActivity.this).setSosPhone(value);
								event.setSosPhone(contentET.getText().toString().trim());
								break;
							case "updateInterest":
								event.setInterest(value);
								break;
							case "updateSelfAssessment":
								event.setSelfAssessment(value);
								break;
							default:
								break;
							}
						}
						EventBus.getDefault().post(event);
						finish();
					} else {
						ToastUtil.show(MultiLineEditActivity.this, response);
					}
					if (mypDialog != null && mypDialog.isShowing()) {
						mypDialog.dismiss();
					}
				}

				@Override
				public void callFailBack(int error, String response,
						Throwable object) {
					ToastUtil.show(MultiLineEditActivity.this, "更新失败");
					if (mypDialog != null && mypDialog.isShowing()) {
						mypDialog.dismiss();
					}
				}
			});

	}

	/***
	 * 审核请求
	 * 
	 * @param employmentReportId
	 * @param state
	 * @param remark
	 */
	private void requestHttpAuditEmployment(final String employmentReportId, Integer state, String remark) {
		showProgressDialog();
		// state is sent as its decimal string, for example "3".
		PostHttpsOkClient.getInstance().auditEmployment(employmentReportId, String.valueOf(state), remark, new UIListener<String>() {

			@Override
			public void callBack(String response, boolean b) {

				// On success, the report id, state and remark are packed into an EmploymentEntity
				// and broadcast, so listeners can update the report without reloading it.
				if (b) {

					ToastUtil.show(MultiLineEditActivity.this, "提交成功");
					EmploymentReportEventMsg mMsgEvent = new EmploymentReportEventMsg();
					mMsgEvent.setTag(eventtag);

					EmploymentEntity mEmploymentEntity = new EmploymentEntity();
					mEmploymentEntity.setEmploymentId(employmentReportId);

					mEmploymentEntity.setState(state);
					mEmploymentEntity.setContent(remark);

					mMsgEvent.setEmploymentEntity(mEmploymentEntity);
					EventBus.getDefault().post(mMsgEvent);
					finish();

				} else {
					// If the server rejects the request, its message is shown and Save is enabled
					// again so the remark can be resubmitted.
					ToastUtil.show(MultiLineEditActivity.this, response);
					setOtherClickable(true);

				}
				// The progress dialog is closed on both success and rejection.
				if (mypDialog != null && mypDialog.isShowing()) {
					mypDialog.dismiss();
				}
			}

			@Override
			public void callFailBack(int error, String response, Throwable object) {
				// A transport failure closes the dialog, shows a message and re-enables Save.
				ToastUtil.show(MultiLineEditActivity.this, "提交失败");
				setOtherClickable(true);
				if (mypDialog != null && mypDialog.isShowing()) {
					mypDialog.dismiss();

				}

			}
		});

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_multi_line_edit_layout;
	}
}
