/*
 * Hosts the profile screen: a title bar with a back button and a MeProfileContentFramgent set up
 * to show every field. It also defines the bundle keys and result codes shared by the child editor
 * fragments, such as MeListFragment and MeProfileEducationFragment. Results that reach this
 * fragment are forwarded to the content fragment.
 */
package com.garvolix.seekliving.ui.main.me.profile;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment.Builder;

/**
 * 个人资料
 */
public class MeProfileFramgent extends AnimationFragment {
	private OnProfileChangeListener onProfileChangeListener;
	private MeProfileContentFramgent meProfileContentFramgent;
	/**
	 * Argument and result bundle keys read and written by the profile editor fragments.
	 */
	public static final String KEY = "key";								//KEY
	public static final String KEY_TITLE_RES = "title";					//标题
	public static final String KEY_RESULT_CODE = "resultCode";			//结果码
	public static final String KEY_RESULT_TAG = "tag";					//tag
	public static final String KEY_VALUE = "value";						//值
	public static final String KEY_HINT_RES = "hintRes";				//hint
	public static final String KEY_COUNT = "count";						//标题字数限制
	public static final String KEY_IS_EDIT = "isEdit";					//是否是编辑
	
	/**
	 * Result codes, one per profile field, that editors pass back so the content fragment can tell
	 * which field changed.
	 */
	public static final int RESULT_CODE_HEADER = 100;					//头像返回码
	public static final int RESULT_CODE_NAME = 101;						//姓名返回码
	public static final int RESULT_CODE_LABEL = 102;					//标签返回码
	public static final int RESULT_CODE_SIGNATURE = 103;				//个性签名返回码
	public static final int RESULT_CODE_SEX = 104;						//性别返回码
	public static final int RESULT_CODE_AGE = 105;						//年龄返回码
	public static final int RESULT_CODE_PHONE = 106;					//联系方式返回码
	public static final int RESULT_CODE_LOCATION = 107;					//当前位置返回码
	public static final int RESULT_CODE_HOME = 108;						//故乡返回码
	public static final int RESULT_CODE_LIVE = 109;						//经历返回码
	public static final int RESULT_CODE_CERTIFICATE = 110;				//证书返回码
	public static final int RESULT_CODE_SCHOOL = 111;					//在读院校返回码
	public static final int RESULT_CODE_EDUCATION = 112;				//学历返回码

	/**
	 * Must be called before the view is initialised, because initContentView hands the listener
	 * held at that moment to the content fragment.
	 */
	public void setOnProfileChangeListener(
			OnProfileChangeListener onProfileChangeListener) {

		this.onProfileChangeListener = onProfileChangeListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onLoadData() {

	}

	@Override
	public int onCreateLayout() {
		return R.layout.fragment_me_profile_layout;
	}

	@Override
	public void onInitView(View v) {

		initTitleBar();

		initContentView();
	}

	/**
	 * 初始化标题
	 */
	private void initTitleBar() {
		replaceFragment(
				R.id.fl_me_profile_title,
				new DefaultTitleBarFragment(new Builder()
						.setTitleRes(R.string.my_profile_title_text)
						.setLeftItemLeftImageRes(R.drawable.icon_back_white)
						.setLeftOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								finishFragment();
							}

						})));
	}

	/**
	 * 初始化内容
	 */
	private void initContentView() {
		meProfileContentFramgent = MeProfileContentFramgent.getIntance(MeProfileFramgent.class.getSimpleName(), new MeProfileContentFramgent.Builder().setShowAll());
		meProfileContentFramgent.setOnProfileChangeListener(onProfileChangeListener);
		replaceFragment(R.id.fl_me_profile_content, meProfileContentFramgent);
	}

	@Override
	public void onFragmentResult(int resultCode, Bundle bundle) {
		super.onFragmentResult(resultCode, bundle);
		// The content fragment is created in onInitView, so results arriving before that are not
		// forwarded.
		if (meProfileContentFramgent != null) {
			meProfileContentFramgent.onFragmentResult(resultCode, bundle);
		}
	}

	/**
	 * 用户资料监听
	 */
	public interface OnProfileChangeListener extends MeProfileContentFramgent.OnProfileChangeListener {
		/**
		 * 资料改变
		 */
		void onProfileChanged();
	}
}
