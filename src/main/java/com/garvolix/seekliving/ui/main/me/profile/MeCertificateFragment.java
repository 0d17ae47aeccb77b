/*
 * Shows the certificate strings passed in the arguments under KEY_CERTIFICATE and adds new ones.
 * The add button opens MultiLineEditFragment tagged with this class's simple name and result code
 * 200. The returned "value" text is appended to arrayList and stored in UserConfig as "userSkills"
 * before UserApiClient.update is called. On success the text is added to the list view; on failure
 * it is taken back out and the set is stored again.
 */
package com.garvolix.seekliving.ui.main.me.profile;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.edit.MultiLineEditFragment;
import com.garvolix.seekliving.ui.main.me.profile.adapter.MeLiveAdapter;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class MeCertificateFragment extends AnimationFragment {

	public static final String KEY_CERTIFICATE = "Certificate";
	private static final int RESULT_CODE_LIVE = 200;
	private MeLiveAdapter meLiveAdapter;
	/**
	 * Holds the same strings as the adapter and is what gets stored under "userSkills". It stays
	 * null when there are no arguments until saveTask creates it.
	 */
	private ArrayList<String> arrayList;

	@Override
	protected void onLoadData() {
	}

	@Override
	public int onCreateLayout() {
		return R.layout.fragment_me_live_layout;
	}

	@Override
	public void onInitView(View v) {
		initTitleBar();
		initContentView(v);
	}

	private void initTitleBar() {
		replaceFragment(R.id.fl_me_live_title,
				new DefaultTitleBarFragment(
						new DefaultTitleBarFragment.Builder()
								.setLeftItemLeftImageRes(R.drawable.icon_back_white)
								.setTitleRes(R.string.me_profile_certificate_text)
								.setRightItemTextRes(R.string.edit_text)
								.setRightOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
									}
								})));
	}

	private void initContentView(View v) {
		Button addBT = (Button) v.findViewById(R.id.bt_add);
		addBT.setText(R.string.me_add_skills_certificate_text);
		addBT.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MultiLineEditFragment multiLineEditFragment = new MultiLineEditFragment();
				Bundle bundle = new Bundle();
				bundle.putString("tag", MeCertificateFragment.class.getSimpleName());
				bundle.putInt("resultCode", RESULT_CODE_LIVE);
				bundle.putInt("title", R.string.me_skills_certificate_text);
				bundle.putInt("hintRes", R.string.me_skills_certificate_hint_text);
				multiLineEditFragment.setArguments(bundle);
				startFragment(multiLineEditFragment);
			}
		});
		ListView liveLV = (ListView) v.findViewById(R.id.lv_live);

		liveLV.setAdapter(getAdapter());
	}

	private MeLiveAdapter getAdapter() {
		// Builds the adapter only once. If there are no arguments, the adapter starts empty and
		// arrayList stays null.
		if (meLiveAdapter == null) {
			meLiveAdapter = new MeLiveAdapter(getActivity());
			
			Bundle bundle = getArguments();
			if (null == bundle) {
				return meLiveAdapter;
			}
			// For example, arguments holding ["A","B"] produce two Text rows. A missing list
			// becomes an empty one.
			arrayList = bundle.getStringArrayList(KEY_CERTIFICATE);
			if(arrayList == null)
				arrayList = new ArrayList<String>();
			for (String t : arrayList) {
				meLiveAdapter.addModel(new MeLiveAdapter.MeLiveModel(MeLiveAdapter.ViewType.Text, t));
			}
		}
		return meLiveAdapter;
	}
	
	@Override
	public void onFragmentResult(int resultCode, Bundle bundle) {
		super.onFragmentResult(resultCode, bundle);
		if (bundle != null) {
			saveTask(bundle);
		}
	}

	private void saveTask(Bundle bundle) {
		// A missing or empty "value" returns early, so nothing is stored or sent.
		final String text = bundle.getString("value", null);
		if(TextUtils.isEmpty(text))
			return;
		if(arrayList == null)
			arrayList = new ArrayList<String>();
		arrayList.add(text);
		// The new entry is stored before the request is sent. With ["A","B"], adding "C" stores
		// [A,B,C].
		UserConfig.getInstance(getActivity()).putSet("userSkills", arrayList);
		// The activity is captured once, so the callback uses the same context for its toasts and
		// for the rollback write.
		final Context context = getActivity();
		UserApiClient.getInstance().update(context, new UIListener() {

			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				if (isSuccess) {
					meLiveAdapter.addModel(new MeLiveAdapter.MeLiveModel(MeLiveAdapter.ViewType.Text,
							text));
					meLiveAdapter.notifyDataSetChanged();
					ToastUtil.show(context, "添加成功！");
				} else {
					// Rollback removes the first equal string and stores the set again. In the
					// example, failing on "C" leaves [A,B] and adds no row.
					arrayList.remove(text);
					UserConfig.getInstance(context).putSet("userSkills", arrayList);
					ToastUtil.show(context, "添加失败！");
				}
			}
		});
	}
}
