/*
 * Shows one announcement received under "content", marks it read ("1") and writes it to the local
 * notify table. The title, publisher, formatted publish time and HTML body are then rendered, the
 * body in a WebView. Both the title arrow and the back key return the model with result 1010, so
 * the list can copy its read flag.
 */
package com.garvolix.seekliving.ui.main.me.team.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garvolix.libs.db.ITable;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.TableFactory;
import com.garvolix.seekliving.db.team.TeamNotifyModel;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.utils.TimesUtils;

/**
 * Description：公告详情
 */
public class TeamNotityDetailActivity extends BaseActivity {

	private TextView title;
	private TextView publisher;
	private TextView date;
	private WebView content;
	private TextView time;
	private TeamNotifyModel contentModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateLayout());
		onInitView();
		onLoadData();
	}

	private void onLoadData() {

	}

	private int onCreateLayout() {
		return R.layout.activity_me_team_notify_detail_layout;
	}

	private void onInitView() {
		initTitleBar();
		initContentView();
		// Must run after initContentView, because it writes into the views found there.
		getBundleData();
	}

	/**
	 * 加载title
	 */
	private void initTitleBar() {
		replaceFragment(
				R.id.fl_me_team_notify_detail_title,
				DefaultTitleBarFragment
						.newInstance(new DefaultTitleBarFragment.Builder()
								.setLeftItemLeftImageRes(R.drawable.icon_back_white)
								.setLeftOnClickListener(
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												Intent bundle = new Intent();
												// The model goes back under "teamNotifyModel" with
												// 1010, which is what the list screen's
												// onActivityResult matches.
												bundle.putExtra("teamNotifyModel",contentModel);
												setResult(1010,bundle);
												finish();
											}
										})
								.setTitleRes(R.string.team_notify_detail_text)));
	}

	/**
	 * 重写onKeyDown方法做相应的返回操作
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same exit as the title arrow, so back navigation also passes the read flag to the
			// list.
			Intent bundle = new Intent();
			bundle.putExtra("teamNotifyModel",contentModel);
			setResult(1010,bundle);
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 初始化控件
	 */
	private void initContentView() {
		title = (TextView) findViewById(R.id.textView_notify_title);
		publisher = (TextView) findViewById(R.id.textView_notify_publisher);
		date = (TextView) findViewById(R.id.textView_notify_date);
		content = (WebView) findViewById(R.id.textView_notify_content);
		time = (TextView) findViewById(R.id.textView_notify_time);
	}

	private void getBundleData() {
		Intent intent = getIntent();
		contentModel = (TeamNotifyModel) intent.getSerializableExtra("content");

		// 标记为已读并写回本地表
		ITable<TeamNotifyModel> notifyTable = TableFactory.getInstance()
				.getTeamNotifyTable(this);
		// The flag is set before the table update so the stored row is saved as read; the list
		// screen changes its own row only from the returned model.
		contentModel.setIsRead("1");
		notifyTable.update(contentModel);

		title.setText(contentModel.getNoticeTitle());
		publisher.setText(contentModel.getPublisher());
		// The stored publish time is parsed and then reformatted by TimesUtils for display.
		date.setText(TimesUtils.getDateTimeStr(TimesUtils
				.getDateTime(contentModel.getPublishTime())));
		time.setText("");
		content.getSettings().setDefaultTextEncodingName("utf-8");
		// The body is loaded as HTML with a null base URL and UTF-8 encoding, so non-ASCII text in
		// the notice decodes correctly.
		content.loadDataWithBaseURL(null, contentModel.getNoticeContent(), "text/html", "UTF-8", null);

	}
	
}
