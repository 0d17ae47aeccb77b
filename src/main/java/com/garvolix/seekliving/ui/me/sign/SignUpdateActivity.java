/*
 * Screen for editing the attendance type and the confirm/reject status of a sign-in post. It loads
 * the post for the current user's profile id, shows its content in a fragment and pre-fills the
 * controls from the post's "$"-separated tags. The chosen type arrives as an EventBus selection
 * event and the radio group sets confirm_status. On submit it rebuilds the tag list, adds a
 * bracketed change log to the title, patches the form metadata and sends the update. On success it
 * posts an "updateSignRefresh" AttendanceClockEventMsg carrying selectDate and closes.
 */
package com.garvolix.seekliving.ui.me.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.moguding_3_0.entity.event.AttendanceClockEventMsg;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsContentFragment;
import com.garvolix.seekliving.ui.publish.SelectGoType;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 签到详情修改页
 */
public class SignUpdateActivity extends TitleBarActivity {

	/**
	 * Read from the launching Intent in getBundleData; pkid selects the post that is fetched and
	 * later updated.
	 */
	private String pkid, pfid, selectDate;
	private String currentPfid; //当前用户的pfid
	private String currentUserName;
	/**
	 * Stays empty until the user picks a type different from the shown one; empty means the
	 * existing mgsigntype tag and signType form field are kept as they are.
	 */
	private String signType_content = "";
	/**
	 * tagValue is the full tag string that replaces or adds the mgsigntype tag; tagIndex becomes
	 * the signType form field's value.
	 */
	private String tagValue = "", tagIndex = "";

	private TextView sign_type_content;
	private RadioButton sign_confirm_rb, sign_reject_rb;

	/**
	 * Set only by the radio group listener; submit refuses to proceed while it is 0.
	 */
	private int confirm_status = 0; //0 未选择  1 确认  2 驳回
	/**
	 * Log line appended to the comment text on submit.
	 */
	private String confirm_content = "";

	private EditText remark_et;
	private Button sign_operator_btn;

	private LoadingLayout loadingLayout;
	private HomeAttention homeAttention; //动态详情

	/**
	 * Extras use the same keys getBundleData reads back.
	 */
	public static void start(Context context, String pkid, String pfid, String selectDate) {
		Intent intent = new Intent(context, SignUpdateActivity.class);
		intent.putExtra("pkid", pkid);
		intent.putExtra("pfid", pfid);
		intent.putExtra("selectDate", selectDate);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before anything else so selection results are received; unregistered in
		// onDestroy.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_sign_update);
		// Views must exist before initData, because its network callback writes into the labels
		// and radio buttons.
		getBundleData();
		initTitleView();
		initLoadingLayout();
		initContentView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 接收选择的考勤类型
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Event.PublishSelectResultEvent event) {
		String type = event.getTag();
		int resultCode = event.getResultCode();
		// Only the sign-type selection with the matching name and result code is handled; other
		// selection events are ignored.
		if (type.equals(SelectGoType.signType.getName()) && resultCode == SelectGoType.signType.getResultCode()) {
			String content = event.getValue();
			String oldContent = sign_type_content.getText().toString();
			// Picking the already shown type leaves the log text and tag values untouched. With
			// old "A" and new "B" the log reads: name 将考勤类型由 "A" 改为 "B".
			if (!content.equals(oldContent)) {
				// The label is empty when the post had no mgsigntype tag.
				if (TextUtils.isEmpty(oldContent)) {
					signType_content = currentUserName + " 将考勤类型改为 \"" + content + "\"";
				} else {
					signType_content = currentUserName + " 将考勤类型由 \"" + oldContent + "\" 改为 \"" + content + "\"";
				}
				tagValue = event.getTagValue();
				tagIndex = event.getName();
			}
			sign_type_content.setText(content);
		}
	}

	private void getBundleData() {
		Intent intent = getIntent();
		pkid = intent.getStringExtra("pkid");
		pfid = intent.getStringExtra("pfid");
		selectDate = intent.getStringExtra("selectDate");
	}

	private void initTitleView() {
		setBackImg(R.drawable.icon_back_black);
		setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setTitleName(R.string.sign_details_text);
	}

	private void initLoadingLayout() {
		// Wrapped once; it keeps showing loading until the details request settles.
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.sign_update_content_ll));
			loadingLayout.showLoading();
		}
	}

	private void initContentView() {
		View sign_type_view = findViewById(R.id.select_sign_type);
		sign_type_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chosen value comes back through the EventBus handler above.
				Intent intent = new Intent(SignUpdateActivity.this, SelectGoType.signType.getClazz());
				intent.putExtra("resultCode", SelectGoType.signType.getResultCode());
				intent.putExtra("titleName", getString(R.string.sign_type_text));
				intent.putExtra("type", SelectGoType.signType.getName());
				startActivityForResult(intent, SelectGoType.signType.getResultCode());
			}
		});

		TextView sign_type_title = (TextView) sign_type_view.findViewById(R.id.tv_title);
		sign_type_title.setText(R.string.sign_type_text);
		sign_type_content = (TextView) sign_type_view.findViewById(R.id.tv_content);

		View sign_confirm_view = findViewById(R.id.select_sign_confirm);
		TextView sign_confirm_title = (TextView) sign_confirm_view.findViewById(R.id.tv_title);
		sign_confirm_title.setText(R.string.sign_confirm_text);
		RadioGroup sign_confirm_group = (RadioGroup) sign_confirm_view.findViewById(R.id.rg_radio_manager);
		// Nothing is checked at first, so confirm_status stays 0 until the user or bindData checks
		// an option.
		sign_confirm_group.clearCheck();
		// Checking a button with setChecked, as bindData does, also fires this listener, so a
		// previously saved audit counts as a selection and produces a log line.
		sign_confirm_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int id) {
				if (id == R.id.rb_radio_option1) {
					confirm_status = 1;
					confirm_content = currentUserName + " \"确认\" 了你的考勤";
				} else if (id == R.id.rb_radio_option2) {
					confirm_status = 2;
					confirm_content = currentUserName + " \"驳回\" 了你的考勤";
				}
			}
		});
		sign_confirm_rb = (RadioButton) sign_confirm_view.findViewById(R.id.rb_radio_option1);
		sign_confirm_rb.setText(R.string.confirm_text);
		sign_confirm_rb.setChecked(false);
		sign_reject_rb = (RadioButton) sign_confirm_view.findViewById(R.id.rb_radio_option2);
		sign_reject_rb.setText(R.string.reject_sign);
		sign_reject_rb.setChecked(false);

		remark_et = (EditText) findViewById(R.id.remark_et);

		sign_operator_btn = (Button) findViewById(R.id.sign_operator_btn);
		// All validation and the request happen in submitUpdateSign.
		sign_operator_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {submitUpdateSign();
			}
		});
	}

	private void initData() {
		// The nickname is used in every log line; it is set here before bindData can trigger the
		// radio listener.
		currentPfid = PreferenceConfig.getInstance(this).getPfprofileId();
		currentUserName = PreferenceConfig.getInstance(this).getNickname();
		requestHttpGetPostDetails();
	}

	/**
	 * 获取动态详情
	 */
	private void requestHttpGetPostDetails() {
		// Without a network only a toast is shown and the loading view stays up.
		if (Tools.isNetworkConnected(this)) {
			PostHttpClient.getInstance().getPublishBoardDetail(currentPfid, pkid, new UIListener<HomeAttention>() {
				@Override
				public void callFailBack(int code, String msg, Throwable e) {
					ToastUtil.show(SignUpdateActivity.this, R.string.msg_no_network);
					loadingLayout.showEmptyView();
				}

				@Override
				public void callBack(HomeAttention homeAttentionBack, boolean success) {
					if (success) {
						homeAttention = homeAttentionBack;
						// The fragment is added only while the activity is alive; bindData and
						// hideLoading run either way.
						if (!isDestroyedCompatible()) {
							DynamicDetailsContentFragment dynamicDetailsContentFragment = new DynamicDetailsContentFragment();
							Bundle bundleData = new Bundle();
							bundleData.putSerializable("homeAttention", homeAttention);
							dynamicDetailsContentFragment.setArguments(bundleData);
							replaceFragment(R.id.dynamic_content_fl, dynamicDetailsContentFragment);
						}
						bindData();
						loadingLayout.hideLoading();
					} else {
						loadingLayout.showEmptyView();
					}
				}
			});
		} else {
			ToastUtil.show(this, R.string.network_close);
		}
	}

	/**
	 * 绑定数据
	 */
	private void bindData() {
		// Tags split on "$": index 1 is the key, index 3 the type label for mgsigntype, index 5
		// the status for mgaudit. For example "display$mgaudit$signaudit$驳回$ff0000$2$" splits into
		// six parts (split drops the trailing empty one), so text[5] is "2" and reject gets
		// checked.
		String[] tagarray = homeAttention.getTagarray();
		if (null != tagarray && tagarray.length > 0) {
			for (String tag : tagarray) {
				// Only tags matching schoolTag_REGEX are parsed.
				boolean isSchoolTag = StringUtil.isInputFromatCorrect(tag, StringUtil.schoolTag_REGEX);
				if (isSchoolTag) {
					String[] text = tag.split("\\$");
					if (text.length >= 2) {
						String key = text[1];
						if (key.equals("mgsigntype")) {
							if (text.length >= 4) {
								sign_type_content.setText(text[3]);
							}
						} else if (key.equals("mgaudit")) {
							if (text.length >= 6) {
								String value = text[5];
								if (value.equals("1")) { //显示“确认”标签
									sign_confirm_rb.setChecked(true);
								} else if (value.equals("2")) {
									sign_reject_rb.setChecked(true);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 提交修改后的考勤信息
	 */
	private void submitUpdateSign() {
		// Blocks repeated taps; every early return and failure path turns it back on.
		sign_operator_btn.setClickable(false);
		//考勤类型为必填项
		if (StringUtil.isEmpty(sign_type_content.getText().toString())) {
			ToastUtil.show(this, R.string.sign_type_tips);
			sign_operator_btn.setClickable(true);
			return;
		}
		//确认或驳回为必选项，默认为空
		if (confirm_status == 0) {
			ToastUtil.show(this, R.string.sign_confirm_tips);
			sign_operator_btn.setClickable(true);
			return;
		}
		String remark_content = "", remark = remark_et.getText().toString();
		if (!TextUtils.isEmpty(remark)) {
			remark_content = "备注：" + remark;
		}

		// Dismissed in both network callbacks.
		showProgressDialog();
		String tempTag = "";
		// Flags record whether the post already had mgsigntype, mgSupplement and mgaudit tags, so
		// missing ones can be appended after the loop.
		int typeIndex = 0, werredIndex = 0, remarkIndex = 0;
		String[] tagarray = homeAttention.getTagarray();
		ArrayList<String> newTagList = new ArrayList<>();
		// Tags are copied in their original order; only mgsigntype and mgaudit entries are
		// replaced.
		if (null != tagarray && tagarray.length > 0) {
			for (String tag : tagarray) {
				boolean isSchoolTag = StringUtil.isInputFromatCorrect(tag, StringUtil.schoolTag_REGEX);
				if (isSchoolTag) {
					String[] text = tag.split("\\$");
					if (text.length >= 2) {
						String key = text[1];
						switch (key) {
							case "mgsigntype":
								typeIndex = 1;
								// An unchanged type keeps the original tag.
								if (StringUtil.isEmpty(signType_content)) {
									newTagList.add(tag);
								} else {
									newTagList.add(tagValue);
								}
								break;
							case "mgSupplement":
								werredIndex = 1;
								newTagList.add(tag);
								break;
							case "mgaudit":
								remarkIndex = 1;
								// A confirmation is marked "display" only if a mgSupplement tag
								// was seen, otherwise "hide"; a rejection is always "display".
								if (confirm_status == 1) {
									if (werredIndex != 0) {
										tempTag = "display$mgaudit$signaudit$已确认$759af3$1$";
									} else {
										tempTag = "hide$mgaudit$signaudit$已确认$759af3$1$";
									}
									newTagList.add(tempTag);
								} else if (confirm_status == 2) {
									tempTag = "display$mgaudit$signaudit$驳回$ff0000$2$";
									newTagList.add(tempTag);
								} else {
									newTagList.add(tag);
								}
								break;
							default:
								newTagList.add(tag);
								break;
						}
					} else {
						// Tags that do not parse as school tags are copied unchanged.
						newTagList.add(tag);
					}
				} else {
					newTagList.add(tag);
				}
			}
		}

		// A new type tag is appended when the post had none and the user chose one.
		if (typeIndex == 0 && !StringUtil.isEmpty(signType_content)) {
			newTagList.add(tagValue);
		}
		// confirm_status is 1 or 2 here because 0 returned earlier, so an audit tag is always
		// added when none existed.
		if (remarkIndex == 0) {
			if (confirm_status == 1) {
				if (werredIndex != 0) {
					tempTag = "display$mgaudit$signaudit$已确认$759af3$1$";
				} else {
					tempTag = "hide$mgaudit$signaudit$已确认$759af3$1$";
				}
				newTagList.add(tempTag);
			} else if (confirm_status == 2) {
				tempTag = "display$mgaudit$signaudit$驳回$ff0000$2$";
				newTagList.add(tempTag);
			}
		}

		// The result is title + blank line + "【time", then one line each for the type change, the
		// confirm text and the remark, then "】". Each edit therefore appends another block to the
		// title.
		String insetTime = TimesUtils.getDateLong(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
		String commentText = homeAttention.getTitle() + "\n\n【" + insetTime;
		if (!TextUtils.isEmpty(signType_content)) {
			commentText += "\n" + signType_content;
		}
		if (!TextUtils.isEmpty(confirm_content)) {
			commentText += "\n" + confirm_content;
		}
		if (!TextUtils.isEmpty(remark_content)) {
			commentText += "\n" + remark_content;
		}
		commentText += "】";

		// The content field gets the whole comment text; the signType field changes only when the
		// type changed.
		FormMataData formMataData = homeAttention.getFormdata(); //自定义表单
		if (null != formMataData) {
			List<FormMetaProperty> metaDataList = formMataData.getMetadata();
			if (null != metaDataList) {
				for (int i = 0; i < metaDataList.size(); i++) {
					FormMetaProperty formMetaProperty = metaDataList.get(i);
					String engName = formMetaProperty.getFormPhysicsName();
					if (!StringUtil.isEmpty(engName)) {
						if (engName.equals("content")) {
							formMetaProperty.setSigleValue(commentText);
						} else if (engName.equals("signType")) {
							if (!StringUtil.isEmpty(signType_content)) {
								formMetaProperty.setSigleValue(tagIndex);
								formMetaProperty.setTag(tagValue);
							}
						}
					}
				}
			}
		}
		final String compereText = commentText;
		// The array copy updates the local post after success; the request itself sends the list
		// as JSON.
		final String[] newTagArray = new String[newTagList.size()];
		newTagList.toArray(newTagArray);
		PostHttpClient postHttpClient = PostHttpClient.getInstance();
		final String formJsonStr = GsonUtils.toJson(formMataData);
		final String picPaths = "", videoPaths = "";
		final String toPkid = "1", toPfids = "";
		// No media or recipients are sent; the empty picture path is passed for both picture
		// arguments.
		postHttpClient.updatePublishBoard(pkid, currentPfid, pfid, formJsonStr, compereText, GsonUtils.toJson(newTagList), picPaths, picPaths, videoPaths, toPkid, toPfids, new UIListener<String>() {
			@Override
			public void callBack(String msg, boolean success) {
				if (success) {
					// The local post is updated and the event carries selectDate so the receiver
					// can refresh that day.
					AttendanceClockEventMsg clockEventMsg = new AttendanceClockEventMsg();
					clockEventMsg.setTag("updateSignRefresh");
					homeAttention.setFormdata(formMataData);
					homeAttention.setPkid(pkid);
					homeAttention.setPfid(pfid);
					homeAttention.setTitle(compereText);
					homeAttention.setTagarray(newTagArray);
					clockEventMsg.setDataTime(selectDate);
					EventBus.getDefault().post(clockEventMsg);
					finish();
				} else {
					// A failure with a message shows it; the button is re-enabled either way.
					if (!StringUtil.isEmpty(msg)) {
						ToastUtil.show(SignUpdateActivity.this, msg);
					}
					sign_operator_btn.setClickable(true);
				}
				// The dialog is closed in both branches.
				if (null != mypDialog && mypDialog.isShowing()) {
					mypDialog.dismiss();
				}
			}

			@Override
			public void callFailBack(int code, String msg, Throwable e) {
				// Transport failures show no toast; they only re-enable the button and close the
				// dialog.
				sign_operator_btn.setClickable(true);
				if (null != mypDialog && mypDialog.isShowing()) {
					mypDialog.dismiss();
				}
			}
		});
	}

}
