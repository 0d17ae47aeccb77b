/*
 * Shows the user's skill certificates as a list and lets the user add one through the multi-line
 * edit screen. The list of strings comes from saved state, or else from the KEY_CERTIFICATE intent
 * extra, and getAdapter turns it into text rows once. A returned entry is added to that list and
 * stored under the "userSkills" key before the server update. If the update succeeds the row is
 * added; if it fails the entry is taken out again and the list is stored once more.
 */
package com.garvolix.seekliving.ui.main.me.profile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.edit.MultiLineEditActivity;
import com.garvolix.seekliving.ui.main.me.profile.adapter.MeLiveAdapter;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class MeCertificateActivity extends BaseActivity {

	/**
	 * Key for the certificate list, used both as the intent extra and as the saved-state entry.
	 */
	public static final String KEY_CERTIFICATE = "Certificate";

	/**
	 * Passed to the editor as the request code and also as its "resultCode" extra.
	 */
	private static final int RESULT_CODE_LIVE = 200;

	private ArrayList<String> arrayList;

	private MeLiveAdapter meLiveAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restoring the list here, before onInitView, lets getAdapter see it and skip the intent
		// extra.
		if (savedInstanceState != null) {
			arrayList = savedInstanceState.getStringArrayList(KEY_CERTIFICATE);
		}
		setContentView(onCreateLayout());
		onInitView();
		onLoadData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArrayList(KEY_CERTIFICATE, arrayList);
	}

	private void onLoadData() {

	}

	private int onCreateLayout() {
		return R.layout.activity_me_live_layout;
	}

	private void onInitView() {
		initTitleBar();
		initContentView();
	}

	private void initTitleBar() {
		replaceFragment(R.id.fl_me_live_title, DefaultTitleBarFragment
				.newInstance(new DefaultTitleBarFragment.Builder()
						.setLeftItemLeftImageRes(R.drawable.icon_back_white)
						.setTitleRes(R.string.me_profile_certificate_text)
						.setRightItemTextRes(R.string.edit_text)
						.setRightOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {

							}
						})));
	}

	private void initContentView() {
		Button addBT = (Button) findViewById(R.id.bt_add);
		addBT.setText(R.string.me_add_skills_certificate_text);
		addBT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The extras tell the editor which screen called it, which code to answer with,
				// and which title and hint resources to show.
				Intent bundle = new Intent();
				bundle.putExtra("tag",
						MeCertificateActivity.class.getSimpleName());
				bundle.putExtra("resultCode", RESULT_CODE_LIVE);
				bundle.putExtra("title", R.string.me_skills_certificate_text);
				bundle.putExtra("hintRes",
						R.string.me_skills_certificate_hint_text);
				bundle.setClass(MeCertificateActivity.this,
						MultiLineEditActivity.class);
				startActivityForResult(bundle, RESULT_CODE_LIVE);
			}
		});

		ListView liveLV = (ListView) findViewById(R.id.lv_live);
		liveLV.setAdapter(getAdapter());
	}

	private MeLiveAdapter getAdapter() {
		if (meLiveAdapter == null) {
			meLiveAdapter = new MeLiveAdapter(this);
			Intent arguments = getIntent();
			if (arguments != null) {
				// Saved state takes priority over the intent extra. If neither holds a list, an
				// empty one is made so saveTask can add to it.
				if (arrayList == null) {
					arrayList = arguments.getStringArrayListExtra(KEY_CERTIFICATE);
				}
				if (arrayList == null) {
					arrayList = new ArrayList<String>();
				}
				for (String string : arrayList) {
					meLiveAdapter.addModel(new MeLiveAdapter.MeLiveModel(
							MeLiveAdapter.ViewType.Text, string));
				}
			}
		}
		return meLiveAdapter;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result that carries data is handled as an addition, whatever its request or result
		// code.
		if (data != null) {
			saveTask(data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void saveTask(Intent bundle) {
		final String text = bundle.getStringExtra("value");
		// An empty or missing value is ignored.
		if (!TextUtils.isEmpty(text)) {
			// The list and the stored set change before the request so the update sends the new
			// entry; the failure branch undoes both changes.
			arrayList.add(text);
			UserConfig.getInstance(this).putSet("userSkills", arrayList);
			UserApiClient.getInstance().update(this, new UIListener() {

				@Override
				public void callBack(IModelBinding<?, ?> modelBinding,
						boolean isSuccess) {
					if (isSuccess) {
						meLiveAdapter.addModel(new MeLiveAdapter.MeLiveModel(MeLiveAdapter.ViewType.Text,
								text));
						meLiveAdapter.notifyDataSetChanged();
						ToastUtil.show(MeCertificateActivity.this, "添加成功！");
					} else {
						arrayList.remove(text);
						UserConfig.getInstance(MeCertificateActivity.this)
								.putSet("userSkills", arrayList);
						ToastUtil.show(MeCertificateActivity.this, "添加失败！");
					}
				}
			});
		}
	}
}
