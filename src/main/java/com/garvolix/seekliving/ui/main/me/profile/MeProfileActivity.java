/*
 * Hosts the "my profile" screen: a title bar fragment above a profile content fragment that shows
 * every profile field. It also defines the intent extra keys and per-field result codes used by
 * the field editor screens, such as the education picker. The content fragment reports edits
 * through onProfileChanged, which sets a flag. Leaving the screen, through the title bar back
 * button or the hardware back key, returns result code 1004 with that flag in KEY_IS_CHANGE.
 */
package com.garvolix.seekliving.ui.main.me.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;

public class MeProfileActivity extends BaseActivity implements MeProfileContentFramgent.OnProfileChangeListener{

	private MeProfileContentFramgent meProfileContentFramgent;
	/**
	 * Intent extra keys shared with the editor screens: MeProfileEducationActivity reads
	 * KEY_TITLE_RES, KEY_VALUE, KEY_RESULT_CODE and KEY, and writes KEY_RESULT_CODE, KEY_VALUE and
	 * KEY back.
	 */
	public static final String KEY_TITLE_RES = "title";
	public static final String KEY_VALUE = "value";
	public static final String KEY = "key";
	/**
	 * Starts false and is set to true only by onProfileChanged; nothing resets it, so one reported
	 * edit makes the exit result say changed.
	 */
	private boolean isChange = false;
	public static final String KEY_RESULT_TAG = "tag";
	public static final String KEY_RESULT_CODE = "resultCode";
	public static final String KEY_HINT_RES = "hintRes";
	public static final String KEY_IS_CHANGE = "isChange";
	/**
	 * One code per profile field, 100 to 112; an editor sends the code it received back as its
	 * activity result code.
	 */
	public static final int RESULT_CODE_HEADER = 100;
	public static final int RESULT_CODE_NAME = 101;
	public static final int RESULT_CODE_LABEL = 102;
	public static final int RESULT_CODE_SIGNATURE = 103;
	public static final int RESULT_CODE_SEX = 104;
	public static final int RESULT_CODE_AGE = 105;
	public static final int RESULT_CODE_PHONE = 106;
	public static final int RESULT_CODE_LOCATION = 107;
	public static final int RESULT_CODE_HOME = 108;
	public static final int RESULT_CODE_LIVE = 109;
	public static final int RESULT_CODE_CERTIFICATE = 110;
	public static final int RESULT_CODE_SCHOOL = 111;
	public static final int RESULT_CODE_EDUCATION = 112;
	public static final String KEY_IS_EDIT = "isEdit";
	public static final String KEY_COUNT = "count";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before onInitView, because replaceFragment targets the
		// fl_me_profile_title and fl_me_profile_content containers inside it.
		setContentView(onCreateLayout());
		onInitView();
		onLoadData();
	}

	private void onLoadData() {

	}

	private int onCreateLayout() {
		return R.layout.fragment_me_profile_layout;
	}

	private void onInitView() {
		initTitleBar();
		initContentView();
	}

	private void initTitleBar() {
		replaceFragment(R.id.fl_me_profile_title,
				DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
				.setTitleRes(R.string.my_profile_title_text)
						.setLeftItemLeftImageRes(R.drawable.icon_back_white)
						.setLeftOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.putExtra(KEY_IS_CHANGE, isChange); 
								// Uses the same code and extra as onKeyDown, so the caller gets an
								// identical result whichever way the user goes back.
								setResult(1004, intent);
								finish();
							}
						})));
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key sets the result and finishes; every key, back included, is still
		// passed on to super.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra(KEY_IS_CHANGE, isChange); 
			setResult(1004, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	private void initContentView() {
		meProfileContentFramgent = MeProfileContentFramgent.getIntance(MeProfileActivity.class.getSimpleName(), new MeProfileContentFramgent.Builder().setShowAll());
		// Registering this activity is what lets the fragment's edit notifications reach
		// onProfileChanged.
		meProfileContentFramgent.setOnProfileChangeListener(this);
		replaceFragment(R.id.fl_me_profile_content,meProfileContentFramgent);
	}

	@Override
	public void onProfileChanged() {
		isChange = true;
	}
}
