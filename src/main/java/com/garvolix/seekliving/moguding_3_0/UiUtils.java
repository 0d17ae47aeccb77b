/*
 * Switches the visible fragment in a container by hiding the one shown before and then adding or
 * showing the next. The visible fragment is tracked in a single static field, shared by every
 * caller and FragmentManager. addFragment reuses any fragment already registered under the given
 * tag instead of adding a second copy.
 */
package com.garvolix.seekliving.moguding_3_0;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class UiUtils {
    private static Fragment currentFragment;

    public static void addFragment(Fragment fragment, int containId, String tag, FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        // If a fragment already exists under this tag, it replaces the passed instance, so
        // repeated calls do not stack duplicates.
        Fragment temp = fm.findFragmentByTag(tag);
        if (temp != null) {
            fragment = temp;
        }

        if (fragment.isAdded()) {
            addOrShowFragment(ft, fragment, containId, tag);
        } else {
            // The previous fragment is hidden only if it is still attached, because hiding a
            // detached fragment cannot be part of this transaction.
            if (currentFragment != null && currentFragment.isAdded()) {
                ft.hide(currentFragment).add(containId, fragment, tag).commit();
            } else {
                ft.add(containId, fragment, tag).commit();
            }
            currentFragment = fragment;
        }
    }

    /**
     * 更新Fragment界面
     */
    private static void addOrShowFragment(FragmentTransaction ft, Fragment nextFragment,
                                          int containId, String tag) {
        // Reselecting the visible fragment returns early. The transaction begun in addFragment is
        // then never committed, so nothing changes.
        if (currentFragment == nextFragment) {
            return;
        }
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        if (!nextFragment.isAdded()) {
            ft.add(containId, nextFragment, tag).commit();
        } else {
            ft.show(nextFragment).commit();
        }
        if (currentFragment != null) {
            // The user-visible hints are updated so that the hidden and shown fragments can tell
            // whether they are on screen.
            currentFragment.setUserVisibleHint(false);
        }
        currentFragment = nextFragment;
        currentFragment.setUserVisibleHint(true);
    }
}
