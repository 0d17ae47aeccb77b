/*
 * Lets the user report a post or a person: one reason is picked from a fixed list and a written
 * explanation of 10 to 200 characters is entered, then both are sent to the server. The row click
 * listener keeps exactly one entry of the static BaseSelectAdapter.selectedMap true, and
 * requestHttpReportPost reads that map back to find the chosen label. The onCreate steps run in
 * order: extras first, then views, then the adapter, because the click listener and submit rely on
 * baseSelectAdapter being set before any user input arrives.
 */
package com.garvolix.seekliving.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.base.adapter.BaseSelectAdapter;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;

import java.util.ArrayList;

/**
 * Screen launched through openReport, which passes no "type" extra, so those reports keep the
 * default "report" type.
 */
public class ReportPostActivity extends TitleBarActivity {

	private ListViewForScrollView report_lv;
	private BaseSelectAdapter baseSelectAdapter;
	private EditText contentET;
	private Button submit_btn;
	private TextView countTV;
	/**
	 * Enforced by the LengthFilter and shown in the counter, e.g. "37/200" after 37 characters.
	 */
	private int maxcount = 200;// 输入框最大输入值

	private String pfid;
	private String pkid;
	/**
	 * Only "person" makes the report target pfid; any other value, including this default, targets
	 * pkid.
	 */
	private String type = "report";
	private String dataid;

	/**
	 * Static launcher; callers wanting a person report must build their own Intent with a "type"
	 * extra set to "person".
	 */
	public static void openReport(Context context, String pfid, String pkid) {
		Intent intent = new Intent(context, ReportPostActivity.class);
		intent.putExtra("pfid", pfid);
		intent.putExtra("pkid", pkid);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_post_view);
		getBundleData();
		initTitleView();
		initView();
		initData();
	}

	/**
	 * Each extra is read only when present, so a missing one leaves the field's default in place.
	 */
	private void getBundleData() {
		Intent intent = getIntent();
		if (intent.hasExtra("pfid")) {
			pfid = intent.getStringExtra("pfid");
		}
		if (intent.hasExtra("pkid")) {
			pkid = intent.getStringExtra("pkid");
		}
		if (intent.hasExtra("type")) {
			type = intent.getStringExtra("type");
		}
	}

	private void initTitleView() {
		setBackImg(R.drawable.icon_back_black);
		setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				ReportPostActivity.this.finish();
			}
		});

		setTitleName(R.string.report_text);
	}

	private void initView() {

		report_lv = (ListViewForScrollView) findViewById(R.id.report_lv);
		report_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				// Rewrites the flag for every index up to getCount(), so a previous choice is
				// cleared and the map holds a single true entry.
				for (int j = 0; j < baseSelectAdapter.getCount(); j++) {
					if (j == i) {
						BaseSelectAdapter.selectedMap.put(i, true);
					} else {
						BaseSelectAdapter.selectedMap.put(j, false);
					}
				}
				baseSelectAdapter.notifyDataSetChanged();
			}
		});

		countTV = (TextView) findViewById(R.id.tv_count);
		countTV.setText("0/" + maxcount);
		contentET = (EditText) findViewById(R.id.et_content);
		contentET.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				maxcount) });
		// Keeps the "length/max" counter in step with the text and lets the box grow taller once
		// the text passes eight lines.
		contentET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (maxcount == 0) {

				} else {
					countTV.setText(s.length() + "/" + maxcount);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Holds the current line count, not a cursor position; setLines makes the view
				// tall enough for all lines, e.g. 11 lines gives an 11-line box.
				int editStart = contentET.getLineCount();

				if (editStart > 8) {
					contentET.setLines(editStart);
				}
			}
		});
		submit_btn = (Button) findViewById(R.id.submit_btn);
		submit_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				requestHttpReportPost();
			}
		});

	}

	private void initData() {
		baseSelectAdapter = new BaseSelectAdapter(this);
		ArrayList<String> list = new ArrayList<String>();
		list.add("色情/暴力信息");
		list.add("广告信息");
		list.add("钓鱼/欺诈信息");
		list.add("诽谤造谣信息");
		list.add("其他");
		baseSelectAdapter.addModels(list);
		report_lv.setAdapter(baseSelectAdapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// 发出举报状态
	private void requestHttpReportPost() {

		try {
			String typeReport = "";// 举报类型
			// Takes the label of the selected row; if more than one key were true, the last one
			// iterated would win.
			for (Integer key : BaseSelectAdapter.selectedMap.keySet()) {
				if (BaseSelectAdapter.selectedMap.get(key)) {
					typeReport = baseSelectAdapter.getItem(key);
				}
			}
			// Nothing selected leaves typeReport empty, so the request stops here.
			if (StringUtil.isEmpty(typeReport)) {
				ToastUtil.show(this, R.string.report_type);
				return;
			}

			String reasonReport = contentET.getText().toString();
			if (StringUtil.isEmpty(reasonReport)) {
				ToastUtil.show(this, R.string.report_reason_limit);
				return;
			} else {
				// Non-empty text under 10 characters, e.g. 9, shows the same hint as empty text.
				if (reasonReport.length() < 10) {
					ToastUtil.show(this, R.string.report_reason_limit);
					return;
				}
			}

			// Shown only after validation passes, so the early returns above never leave a dialog
			// open.
			showProgressDialog();
			String uuid = PreferenceConfig.getInstance(this).getPfprofileId();
			if (type.equals("person")) {
				dataid = pfid;
			} else {
				dataid = pkid;
			}

			// Sends reason and explanation as one string joined by a full-width colon, e.g.
			// "广告信息：...".
			String content = typeReport + "：" + reasonReport;
			String ticket = PreferenceConfig.getInstance(this).getSessionId();
			PostHttpClient.getInstance().reportPost(ticket, pfid, uuid, dataid,
					type, content, new UIListener<String>() {
						@Override
						public void callBack(String result, boolean isSuccess) {
							if (isSuccess) {
								ToastUtil
										.show(ReportPostActivity.this,
												"我们会审核您的举报，并及时处理，感谢支持");
								ReportPostActivity.this.finish();
								// The progress dialog is dismissed on every result and on a
								// network failure.
								if (mypDialog != null) {
									mypDialog.dismiss();
								}
							} else {
								if (mypDialog != null) {
									mypDialog.dismiss();
								}
								ToastUtil.show(ReportPostActivity.this, "举报失败~");
							}
						}

						@Override
						public void callFailBack(int errCode, String msg,
								Throwable t) {
							if (mypDialog != null) {
								mypDialog.dismiss();
							}
							ToastUtil.show(ReportPostActivity.this, "举报失败~");
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
