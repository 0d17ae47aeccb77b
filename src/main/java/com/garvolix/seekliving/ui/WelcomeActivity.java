/*
 * Splash screen that starts three independent jobs from onCreate: routing to the next screen,
 * loading the position tag list, and requesting the college list. The routing task keeps the
 * splash up for at least sleepTime. When the chat SDK is logged in, it also loads all chat groups
 * and conversations inside that time. When the task completes, it picks the guide, the login or
 * login-next screen, or the tab screen from the login state, the first-run flag and the stored
 * user name, then finishes the splash. The lifecycle callbacks forward to UMengConfig.
 */
package com.garvolix.seekliving.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.IChatEngine;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.SLApplication;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.config.UMengConfig;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.college.CollegeApiClient;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.login.next.LoginNextActivity;
import com.garvolix.seekliving.ui.main.TabBarActivity;
import com.garvolix.seekliving.utils.LoadAsyncTask;
import com.garvolix.seekliving.utils.TagListAsyncTask;

/**
 * Splash界面
 * 
 */
public class WelcomeActivity extends BaseActivity {

	/**
	 * Minimum splash time in milliseconds, counted from the start of the routing task's onLoading.
	 */
	private static final int sleepTime = 2000;
	private IChatEngine chatEngine;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome_layout);

		redirectToMain();

		initPositionTag();

		initCollege();
	}

	/**
	 * 获取职位标签
	 */
	private void initPositionTag() {
		TagListAsyncTask tagListAsyncTask = new TagListAsyncTask(
				WelcomeActivity.this);
		tagListAsyncTask.execute();
	}

	/**
	 * 获取院校列表
	 */
	private void initCollege() {
		// The task's loading step is empty, so its only effect is to call getCollegeList from the
		// task's onLoaded callback.
		LoadAsyncTask<String> loadAsyncTask = new LoadAsyncTask<String>(
				new LoadAsyncTask.OnLoadListener() {
					@Override
					public void onLoading() {
					}

					@Override
					public void onLoaded() {
						getCollegeList();
					}
				});
		loadAsyncTask.execute(new String[] { "" });
	}

	private void getCollegeList() {
		// Sends the college version kept in PreferenceConfig with the request. This callback
		// ignores both the result and the success flag.
		long version = PreferenceConfig.getInstance(
				WelcomeActivity.this).getCollegeVersion();
		CollegeApiClient.getInstance().collegeList(
				WelcomeActivity.this, version,
				new UIListener() {
					@Override
					public void callBack(IModelBinding<?, ?> modelBinding,
							boolean isSuccess) {
					}
				});
	}

	/**
	 * 根据登录状态跳转到引导、登录或主页面
	 */
	private void redirectToMain() {

		chatEngine = ChatFactory.getInstance().getDefaultChatEngine(
				WelcomeActivity.this);

		LoadAsyncTask<Object> loadAsyncTask = new LoadAsyncTask<Object>(
				new LoadAsyncTask.OnLoadListener() {

					@Override
					public void onLoading() {
						// Time spent loading groups and conversations counts toward the minimum.
						// If the loads take 500 ms, the sleep is 1500 ms; if they take 2500 ms,
						// there is no sleep.
						if (chatEngine.getSDKHelper().isLogined()) {
							// 加载 聊天 所有群组
							long start = System.currentTimeMillis();
							chatEngine.getGroupManager().loadAllGroups();
							// 加载 聊天 会话
							chatEngine.getChatManager().loadAllConversations();
							long costTime = System.currentTimeMillis() - start;
							if (sleepTime - costTime > 0) {
								try {
									Thread.sleep(sleepTime - costTime);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						} else {
							try {
								// Not logged in: there is nothing to load, so the full 2000 ms is
								// waited.
								Thread.sleep(sleepTime);
							} catch (InterruptedException e) {

							}
						}

					}

					@Override
					public void onLoaded() {
						// A first run always goes to the guide. Otherwise, a logged-in user with
						// an empty stored user name goes to LoginNextActivity and one with a name
						// goes to TabBarActivity. A user who is not logged in goes to the login
						// started by SLApplication.
						if (chatEngine.getSDKHelper().isLogined()) {

							boolean isFirst = PreferenceConfig.getInstance(
									WelcomeActivity.this).isFirst();
							if (isFirst) {
								startActivity(new Intent(WelcomeActivity.this,
										GuideActivity.class));
							} else {
								String userName = UserConfig.getInstance(
										WelcomeActivity.this).getUserName();

								if (TextUtils.isEmpty(userName)) {

									startActivity(new Intent(
											WelcomeActivity.this,
											LoginNextActivity.class));
								} else {

									startActivity(new Intent(
											WelcomeActivity.this,
											TabBarActivity.class));
								}

							}

						} else {

							boolean isFirst = PreferenceConfig.getInstance(
									WelcomeActivity.this).isFirst();
							if (isFirst) {
								startActivity(new Intent(WelcomeActivity.this,
										GuideActivity.class));
							} else {
								SLApplication.startLogin(WelcomeActivity.this);
							}
						}

						// Runs in every branch, so the splash never stays in the back stack behind
						// the next screen.
						WelcomeActivity.this.finish();
					}
				});
		loadAsyncTask.execute(new String[] { "" });
	}

	@Override
	protected void onStart() {
		super.onStart();
		UMengConfig.getInstance().updateOnlineConfig(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengConfig.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengConfig.getInstance().onPause(this);
	}
}
