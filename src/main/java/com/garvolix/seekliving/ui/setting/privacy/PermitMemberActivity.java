/*
 * Shows the users allowed to see one privacy item, chosen by the "eventtag" extra (such as
 * "phoneVisible"), with an explanation text for that item. The list is fetched from the server
 * with the current profile id and the tag, parsed with Gson into memberList, and shown through an
 * adapter built from three rows: a spacer, the members and the explanation. EventBus events posted
 * on the main thread open a member's profile, open the add or remove screens with the current
 * list, or reload the list after changes. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy, so events only arrive while it exists.
 */
package com.garvolix.seekliving.ui.setting.privacy;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.PrivacyWhiteUserEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterLine10Item;
import com.garvolix.seekliving.ui.setting.privacy.adapter.PrivacyWhiteUserAdapter;
import com.garvolix.seekliving.ui.setting.privacy.item.PrivacyExplainTextItem;
import com.garvolix.seekliving.ui.setting.privacy.item.PrivacyWhiteUserItem;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.ToastUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 隐私权限：允许查看对应内容的人员列表
 */
public class PermitMemberActivity extends TitleBarActivity {

	private ListView lv; // 展示listview
	private List<PrivacyWhiteUserEntity> memberList; // 成员列表
	private PrivacyWhiteUserAdapter pAdapter; // 适配器
	private String title; // 标题
	private String explain; // 解析说明

	private String eventtag; // 标识
	private String pfid;

	/**
	 * Tag values that initView matches against eventtag; the same tag is sent to the server to
	 * pick which whitelist to load.
	 */
	private static final String MY_PHONE = "phoneVisible";
	private static final String SIGN_IN = "signVisible";
	private static final String WEEKLY = "reportVisible";
	private static final String SUMMARIZE = "summaryVisible";
	private static final String FEEDBACK = "feedbackVisible";
	private static final String SOS_PHONE = "sosPhoneVisible";
	private PreferenceConfig preferenceConfig;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_privacy_white_listview);
		preferenceConfig = PreferenceConfig.getInstance(this);
		pfid = preferenceConfig.getPfprofileId();
		// Must run before setTitle and initView, which read title and eventtag, and initView must
		// come before initData because bindAdapter uses lv and explain.
		initBundleData();
		setTitle();
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Event.PrivacyEditEvent eventTag) {
		// Tags not listed are ignored; both the add and remove confirmations simply reload the
		// list from the server.
		switch (eventTag.getTag()) {
		case "openUserInfo":
			openUserInfoDetail(eventTag.getPfid());
			break;
		case "addMember":
			AddMember();
			break;
		case "delMember":
			DelMember();
			break;
		case "addWhiteMember":
			getPrivacyWhiteList();
			break;
		case "removeWhiteMember":
			getPrivacyWhiteList();
			break;
		}
	}

	private void initData() {
		memberList = new ArrayList<PrivacyWhiteUserEntity>();
		getPrivacyWhiteList();

	}

	private void AddMember() {
		Intent intent = new Intent(PermitMemberActivity.this,
				PrivacySelectFriendActivity.class);
		intent.putExtra("eventtag", eventtag);
		// memberList is always an ArrayList, either the initial one or the one Gson builds from
		// the TypeToken, so it can be sent as Serializable.
		intent.putExtra("members", (Serializable) memberList);
		startActivity(intent);
	}

	private void DelMember() {
		Intent intent = new Intent(PermitMemberActivity.this,
				UpdateMemberActivity.class);
		intent.putExtra("members", (Serializable) memberList);
		intent.putExtra("eventtag", eventtag);
		startActivity(intent);
	}

	private void initView() {
		lv = (ListView) findViewById(R.id.privacy_white_people_lv);
		// 根据标识选择说明文字
		switch (eventtag) {
		case MY_PHONE:
			explain = getString(R.string.privacy_phone_visible_explain);
			break;
		case SOS_PHONE:
			explain = getString(R.string.privacy_SOSphone_visible_explain);
			break;
		case SIGN_IN:
			explain = getString(R.string.privacy_sign_visible_explain);
			break;
		case WEEKLY:
			explain = getString(R.string.privacy_weekly_visible_explain);
			break;
		case SUMMARIZE:
			explain = getString(R.string.privacy_summary_visible_explain);
			break;
		case FEEDBACK:
			explain = getString(R.string.privacy_feedback_visible_explain);
			break;
		}
	}

	private void setTitle() {
		showBackImage(true);
		showOtherImage(false);
		setTitleName(title);
	}

	/**
	 * 获取上一个页面传递过来的参数
	 */
	private void initBundleData() {
		Intent intent = getIntent();
		eventtag = intent.getStringExtra("eventtag");
		title = intent.getStringExtra("title");
	}

	/**
	 * 点击跳转到用户详情
	 */
	private void openUserInfoDetail(String profileId) {
		Intent intent = new Intent(this, UserDetailsActivity.class);
		intent.putExtra("pfid", profileId);
		intent.putExtra("type", "ta");
		startActivity(intent);
	}

	/**
	 * 获取隐私白名单列表
	 */
	public void getPrivacyWhiteList() {
		showProgressDialog();
		PostHttpClient.getInstance().getPrivacyWhiteList(pfid, eventtag,
				new UIListener<String>() {

					@Override
					public void callBack(String result, boolean isSuccess) {
						if (isSuccess) {
							Gson gson = new Gson();
							Type type = new TypeToken<ArrayList<PrivacyWhiteUserEntity>>() {
							}.getType();
							// Replaces the whole list with the server response instead of merging,
							// so a refresh reflects deletions too.
							memberList = gson.fromJson(result, type);

							bindAdapter();
							if (mypDialog != null && mypDialog.isShowing()) {
								mypDialog.dismiss();
							}
						} else {
							// 显示公共错误信息
							ToastUtil.show(PermitMemberActivity.this, "获取白名单失败");
							if (mypDialog != null && mypDialog.isShowing()) {
								mypDialog.dismiss();
							}
						}
					}

					@Override
					public void callFailBack(int errCode, String msg,
							Throwable t) {
						ToastUtil.show(PermitMemberActivity.this,
								R.string.msg_no_network);
						if (mypDialog != null && mypDialog.isShowing()) {
							mypDialog.dismiss();
						}
					}
				});
	}

	private void bindAdapter() {
		// Builds a new adapter on each load, so repeated refreshes do not stack rows from the old
		// list.
		pAdapter = new PrivacyWhiteUserAdapter(this);
		lv.setAdapter(pAdapter);
		pAdapter.addModel(new BaseAdapterLine10Item());
		pAdapter.addModel(new PrivacyWhiteUserItem(this, memberList));
		pAdapter.addModel(new PrivacyExplainTextItem(explain));
		pAdapter.notifyDataSetChanged();
	}
}
