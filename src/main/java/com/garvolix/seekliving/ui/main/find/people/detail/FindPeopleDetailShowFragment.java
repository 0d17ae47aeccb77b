/*
 * Hosts a JobShowUserFragment for one user, passing on the user ID it received under the userID
 * argument key and turning on the child's scroll bar. It loads nothing itself; the child is
 * created when the view is initialised.
 */
package com.garvolix.seekliving.ui.main.find.people.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.main.jobshow.JobShowUserFragment;

@SuppressLint("NewApi")
public class FindPeopleDetailShowFragment extends AnimationFragment {

    @Override
    protected void onLoadData() {
    }

    /**
     * Returns null when there are no arguments or the key is absent, and the child then receives
     * that null.
     */
    private String getUserID() {
        String userID = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            userID = bundle.getString("userID", null);
        }
        return userID;
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_find_people_detail_show_layout;
    }

    @Override
    public void onInitView(View view) {
        initContentView();
    }

    private void initContentView() {
        JobShowUserFragment fragment = new JobShowUserFragment();
        fragment.setHasScrollBar(true);
        Bundle bundle = new Bundle();
        bundle.putString("userID", getUserID());
        fragment.setArguments(bundle);
        replaceFragment(R.id.fl_find_people_show_content, fragment);
    }

    /**
     * Replaces the current child with a fresh instance built in the same way.
     */
    public void resetContentView() {
        initContentView();
    }
}
