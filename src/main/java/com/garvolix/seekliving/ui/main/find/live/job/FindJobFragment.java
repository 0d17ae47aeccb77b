/*
 * Shows a pull-to-refresh list of jobs fetched page by page through JobApiClient, appending each
 * successful response to a lazily made adapter. The search bar opens a job search screen, and
 * tapping a row opens the detail screen for that job's uuid. Resuming shows the tab bar again,
 * which the search screen hides when it opens a detail.
 */
package com.garvolix.seekliving.ui.main.find.live.job;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.db.find.job.JobModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.job.JobApiClient;
import com.garvolix.seekliving.network.http.job.find.JobFindBinding;
import com.garvolix.seekliving.ui.base.RefreshListViewFragment;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.find.live.job.detail.FindJobDetailFragment;

/**
 * Find Job Fragment
 */
public class FindJobFragment extends RefreshListViewFragment<JobModel> {

    private FindJobAdapter findJobAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnimation(false);
    }

    /**
     * The caller's arguments are ignored: the search bar is always shown, with no extra layout,
     * and a click on it opens FindJobSearchFragment.
     */
    @Override
    protected void initSearchBar(boolean isShowSearchBar, int extraLayoutRes,
                                 View.OnClickListener onClickListener) {
        super.initSearchBar(true, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragment(new FindJobSearchFragment());
            }
        });
    }

    @Override
    public void initRefreshView() {
        super.initRefreshView();
        getRefreshListView().getRefreshableView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        FindJobDetailFragment jobDetailFragment = new FindJobDetailFragment();
                        Bundle bundle = new Bundle();
                        // The uuid goes under KEY_JOB_ID, which the detail screen reads back as
                        // the id for its request.
                        String jobID = ((JobModel) getAdapter().getItem(position)).getUuid();
                        bundle.putString(FindJobDetailFragment.KEY_JOB_ID, jobID);
                        jobDetailFragment.setArguments(bundle);
                        startFragment(jobDetailFragment);
                    }
                }
        );
    }

    @Override
    public DefaultAdapter<JobModel> getAdapter() {
        // One adapter is made and then returned on every call, so the base class and the callback
        // fill the same list.
        if (findJobAdapter == null) {
            findJobAdapter = new FindJobAdapter(getActivity());
        }
        return findJobAdapter;
    }

    @Override
    public void requestData(boolean isDownRefresh) {
        // The first argument is a fixed location and the keyword is empty; the page number comes
        // from the base class.
        JobApiClient.getInstance().find(getActivity(), "上海", "", getPage(), this);
    }

    @Override
    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
        super.callBack(modelBinding, isSuccess);

        // resetAdapter gets the new page's size before the models are appended, then the list is
        // redrawn and the loading view reset; a failure is left to the base callback.
        if (isSuccess) {
            JobFindBinding findBinding = (JobFindBinding) modelBinding;
            resetAdapter(findBinding.getDisplayData().size());
            getAdapter().addModels(findBinding.getDisplayData());
            getAdapter().notifyDataSetChanged();
            resetLoadingView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showTabBar();
    }
}
