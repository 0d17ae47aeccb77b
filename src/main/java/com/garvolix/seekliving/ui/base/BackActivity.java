/*
 * Handles the back key using the fragment back stack and taskList, a list of fragment tags
 * registered through setFragment. A back press is first offered to the most recently registered
 * AnimationFragment, which is popped if it accepts. If it is not handled and no more entries
 * remain than getTabItemCount(), the press goes to the double-press exit, or to the default
 * handling when isExit is false. Otherwise the press is swallowed.
 */
package com.garvolix.seekliving.ui.base;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.Toast;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 生产 BackActivity
 * 
 */
public class BackActivity extends PhotoActivity implements BackHandledFragment {

    /** 是否结束 */
    public boolean isExit = true;

    /**
     * Back means the next exit() call only arms the exit. Exit means a second press inside the
     * window closes the app. A background thread returns the state to Back after 3600 ms.
     */
    private BackType exit = BackType.Back;

    private enum BackType {Back, Exit}

    /** 任务列表 */
    private List<String> taskList;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsumed;
        // 当按键为返回时才进行相应的处理
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // This runs first and may pop a fragment, but count is read after it, so count can
            // already reflect that pop.
            boolean isBack = isFragmentBack();
            FragmentManager manager = getSupportFragmentManager();
            int count = manager.getBackStackEntryCount();
            if (isBack) {
            	// Fragment 已处理返回事件
            	isConsumed = true;
            } else if (count <= getTabItemCount()) {
            	// This point is reached only when no more back stack entries exist than
            	// getTabItemCount(), that is, when only tab-level entries remain.
            	isConsumed = isExit ? exit(keyCode, event) : super.onKeyDown(keyCode, event);
			} else {
				// 返回栈中仍有Fragment，直接消费该事件
				isConsumed = true;
			}
        } else {
        	isConsumed = super.onKeyDown(keyCode, event);
        }

        return isConsumed;
    }
    
    /**
     * 返回
     */
    public void onBack() {
    	
    }
    
    /**
     * 退出
     * @param keyCode
     * @param event
     * @return
     */
    private boolean exit(int keyCode, KeyEvent event) {
    	// First press: shows the quit toast and arms Exit for 3600 ms. A second press within that
    	// time moves the task to the back and finishes. After the window the state returns to Back
    	// and a new first press is needed.
    	if (exit == BackType.Exit) {
            moveTaskToBack(false);
            finish();
		} else {
			exit = BackType.Exit;
			ToastUtil.show(BackActivity.this, getString(R.string.app_quit_text), Toast.LENGTH_SHORT);
            Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						sleep(3600);
						exit = BackType.Back;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
			thread.start();
		}
    	return true;
    }
    
    /**
     * 判断是否Fragment被弹出
     * 
     * @return
     */
    public boolean isFragmentBack() {
    	boolean isBack = false;
    	FragmentManager manager = getSupportFragmentManager();
        int count = manager.getBackStackEntryCount();
        // For example, if getTabItemCount() returns 4 and 5 entries exist, the last registered tag
        // is treated as the top fragment. Only an AnimationFragment found under that tag is asked.
        if (count > getTabItemCount() && taskList != null) {
        	//获取到Fragment的TAG
        	int index = taskList.size();
        	if (index >= 1) {
        		String tag = taskList.get(taskList.size() - 1);
        		BaseFragment fragment =(BaseFragment) manager.findFragmentByTag(tag);
        		if (fragment != null && fragment instanceof AnimationFragment) {
        			AnimationFragment animationFragment = (AnimationFragment) fragment;
        			//如果Fragment消费了这个事件，则返回true;否则返回false;
					isBack = animationFragment.onBack();
					if (isBack) {
						// The tag is removed together with the pop, so the next back press looks
						// at the previous registered tag.
						taskList.remove(tag);
						manager.popBackStack();
						if (count - 1 == 0) {
							onBack();
						}
					}
				}
        	}
        } 
        
        return isBack;
	}

	/**
     * 保存Fragment
     * @param tag
     */
	@Override
	public void setFragment(String tag) {
		if (taskList == null) {
			taskList = new ArrayList<String>();
		}
		// A null tag is ignored. A tag that is already listed keeps its original position and is
		// not moved to the end.
		if (tag != null) {
			boolean isExist = false;
			for (int i = 0; i < taskList.size(); i ++) {
				if (taskList.get(i).equals(tag)) {
					isExist = true;
					break;
				}
			}
			if (!isExist) {
				taskList.add(tag);
			}
		}
	}

    /**
     * 移除位标TAGindex位置的Fragment名称
     *
     * @param index 任务位置
     */
    public void remove(int index) {
        // Out-of-range indexes are ignored.
        if (index >= 0 && index < taskList.size()) {
            taskList.remove(index);
        }
    }

    /**
     * 返回用户行为任务个数
     *
     * @return
     */
    public int getTaskCount() {
        return taskList.size();
    }

    @Override
    public void onPhotoResult(Bitmap bitmap, String imagePath) {
    }

}
