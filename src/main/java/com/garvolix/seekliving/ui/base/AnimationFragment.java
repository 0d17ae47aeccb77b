/*
 * Base fragment that plays a right-to-left slide on enter and exit, and starts its data load when
 * the enter animation ends. In onStart it registers its simple class name with a host activity
 * that implements BackHandledFragment. BackActivity uses that tag list to route back presses to
 * the top fragment. It can also show or hide every BaseTabBarFragment view in the host.
 */
package com.garvolix.seekliving.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.utils.Tools;

/**
 * 可带动画的Fragment
 *
 */
public abstract class AnimationFragment extends BaseFragment implements Animation.AnimationListener, OnFragmentBackListener{

	/**
	 * When set to false, the framework's default animation is used, the fragment is not registered
	 * in onStart, and this class never calls onLoadData.
	 */
	private boolean isAnimation = true;
	
	public boolean isAnimation() {
		return isAnimation;
	}

	public void setAnimation(boolean isAnimation) {
		this.isAnimation = isAnimation;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	/**
	 * 执行加载数据
	 */
	protected abstract void onLoadData();
	
	@Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		Animation animation = null;
		if (isAnimation()) {
			if (enter) {
				animation = AnimationUtils.loadAnimation(getActivity(), R.anim.open_from_right);
			} else {
				animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_from_left);
			}
			// The listener is attached only to the enter animation, so onLoadData runs once, after
			// the slide-in, and never after the exit animation.
			if (animation != null && enter) {
				animation.setAnimationListener(this);
			}
		} else {
			animation = super.onCreateAnimation(transit, enter, nextAnim);
		}
		
		return animation;
	}
	
	/**
	 * 动画开始
	 */
	@Override
	public void onAnimationStart(Animation animation) {	
	}

	/**
	 * 动画结束
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		onLoadData();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {	
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// BackActivity later looks the fragment up with findFragmentByTag using this simple name.
		// The lookup finds it only if the fragment was added with that same tag.
		if (getActivity() instanceof BackHandledFragment && isAnimation) {
			BackHandledFragment fragment = (BackHandledFragment) getActivity();
			fragment.setFragment(getClass().getSimpleName());
		}
	}
	
	/**
	 * Shows or hides the host's bottom tab bar (its BaseTabBarFragment), e.g. around detail screens.
	 */
	protected void showTabBar() {
		setTabBarVisibility(View.VISIBLE);
	}

	protected void hideTabBar() {
		setTabBarVisibility(View.GONE);
	}

	private void setTabBarVisibility(int visibility) {
		// Null entries in the fragment list fail the instanceof test. Tab bars whose view has not
		// been created yet are skipped.
		for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
			if (fragment instanceof BaseTabBarFragment && fragment.getView() != null) {
				fragment.getView().setVisibility(visibility);
			}
		}
	}

	/**
	 * Returning true tells BackActivity.isFragmentBack to pop this fragment and drop its tag.
	 */
	@Override
	public boolean onBack() {
		//如果Fragment消费了这个事件，则返回true;否则返回false;
		return true;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Tools.closeKeyBoard(getActivity());
	}
}
