/*
 * Hosts the steps after login, starting with ProfileFragment, and logs the user out when the back
 * key is pressed.
 */
package com.garvolix.seekliving.ui.login.next;

import android.os.Bundle;
import android.view.KeyEvent;

import com.garvolix.seekliving.SLApplication;
import com.garvolix.seekliving.ui.base.BaseActivity;

/**
 * 接下来要做的事情布局
 */
public class LoginNextActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.startFragment(new ProfileFragment());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The back key skips super.onKeyDown and returns false after the logout, while every other
		// key gets the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			result = false;
			SLApplication.getApplication().logout(this);//back 键头退出的时候，清除一下信息
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
}
