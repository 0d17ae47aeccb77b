/*
 * Lets the user search jobs by keyword. A back-arrow title bar fills the search title container,
 * and each search sends the typed text with an empty location through JobApiClient. Successful
 * results are appended to the adapter, and tapping a result opens the job detail screen for that
 * job's uuid and hides the tab bar.
 */
package com.garvolix.seekliving.ui.main.find.live.job;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.find.job.JobModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.job.JobApiClient;
import com.garvolix.seekliving.network.http.job.find.JobFindBinding;
import com.garvolix.seekliving.ui.base.SearchFragment;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.find.live.job.detail.FindJobDetailFragment;

public class FindJobSearchFragment extends SearchFragment<JobModel> {

    /**
     * Created on the first getAdapter call and then reused, so every search result goes into one
     * list.
     */
    private FindJobAdapter findPeopleAdapter;

    @Override
    public void onInitView(View view) {
        super.onInitView(view);
        replaceFragment(R.id.fl_search_title, new DefaultTitleBarFragment(new DefaultTitleBarFragment.Builder().setLeftItemLeftImageRes(R.drawable.icon_back_white).setTitleRes(R.string.find_job_text)));
    }

    @Override
    protected void initRefreshView() {
        super.initRefreshView();
        getRefreshListView().getRefreshableView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        FindJobDetailFragment jobDetailFragment = new FindJobDetailFragment();
                        Bundle bundle = new Bundle();
                        String jobID = ((JobModel) getAdapter().getItem(position)).getUuid();
                        bundle.putString(FindJobDetailFragment.KEY_JOB_ID, jobID);
                        jobDetailFragment.setArguments(bundle);
                        startFragment(jobDetailFragment);
                        // The tab bar stays hidden while the detail is shown; FindJobFragment
                        // shows it again in onResume.
                        hideTabBar();
                    }
                }
        );
    }

    @Override
    public DefaultAdapter<JobModel> getAdapter() {
        if (findPeopleAdapter == null) {
            findPeopleAdapter = new FindJobAdapter(getActivity());
        }
        return findPeopleAdapter;
    }

    @Override
    public void onSearch(String content) {
        // The base search handling runs first, then the query is sent with the page number the
        // base class holds.
        super.onSearch(content);
        JobApiClient.getInstance().find(getActivity(), "", content, getPage(), this);
    }

    @Override
    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
        super.callBack(modelBinding, isSuccess);
        // On success the adapter is reset for the new page's size before the results are appended
        // and drawn; unlike the job list, no loading view is reset here.
        if (isSuccess) {
            JobFindBinding findBinding = (JobFindBinding) modelBinding;
            resetAdapter(findBinding.getDisplayData().size());
            getAdapter().addModels(findBinding.getDisplayData());
            getAdapter().notifyDataSetChanged();
        }
    }
}
