/*
 * Returns FinishActivityManager's shared instance, so callers reach the activity stack through
 * this class.
 */
package com.garvolix.seekliving.ui.base;

import com.garvolix.seekliving.moguding_3_0.mvp.manager.FinishActivityManager;

/**
 * Access to the stack of open activities, which the base activities keep in
 * {@link FinishActivityManager}.
 */
public class AppManager {

    public static FinishActivityManager getAppManager() {
        return FinishActivityManager.getManager();
    }
}
