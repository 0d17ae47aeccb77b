/*
 * Refreshable list screen of live tasks. requestData asks TaskApiClient for a page of tasks and
 * passes this fragment as the callback. callBack then appends the returned models to a
 * FindLiveAdapter that is built on first use. Tapping a row opens FindLiveDetailFragment with that
 * row's task ID. The search bar leads to FindLiveSearchFragment, and onResume shows the tab bar
 * again, which the search screen hides when it opens a detail.
 */
package com.garvolix.seekliving.ui.main.find.live.task;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.db.find.live.LiveModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.task.TaskApiClient;
import com.garvolix.seekliving.network.http.task.find.TaskFindBinding;
import com.garvolix.seekliving.ui.base.RefreshListViewFragment;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.find.live.task.detail.FindLiveDetailFragment;

public class FindLiveFragment extends RefreshListViewFragment<LiveModel> {

    private FindLiveAdapter findJobAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置关闭的入场动画
        setAnimation(false);
    }

    @Override
    public void initRefreshView() {
        super.initRefreshView();
        // The clicked row's LiveModel supplies the task ID, which is handed to the detail fragment
        // in its arguments under the "taskID" key.
        getRefreshListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FindLiveDetailFragment jobDetailFragment = new FindLiveDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("taskID", ((LiveModel) getAdapter().getItem(position)).getTaskID());
                jobDetailFragment.setArguments(bundle);
                startFragment(jobDetailFragment);
            }
        });
    }

    @Override
    protected void initSearchBar(boolean isShowSearchBar, int hintRes, View.OnClickListener onClickListener) {
        // The arguments passed in are ignored: the bar is always shown with hint resource 0, and a
        // click on it opens the search screen.
        super.initSearchBar(true, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragment(new FindLiveSearchFragment());
            }
        });
    }

    @Override
    public DefaultAdapter<LiveModel> getAdapter() {
        // The adapter is created on first use, so every caller gets the same instance and the same
        // list of models.
        if (findJobAdapter == null) {
            findJobAdapter = new FindLiveAdapter(getActivity());
        }
        return findJobAdapter;
    }

    @Override
    public void requestData(boolean isDownRefresh) {
        // The isDownRefresh flag is not used. Empty strings fill the two slots where the search
        // screen passes a city string and its query, together with the current page from getPage.
        TaskApiClient.getInstance().find(getActivity(), "", "", getPage(), this);
    }

    @Override
    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
        super.callBack(modelBinding, isSuccess);
        // On success, resetAdapter is given the size of the new page before its models are
        // appended, and then the list is redrawn and the loading view reset. A failed call runs
        // only the base class handling.
        if (isSuccess) {
            TaskFindBinding findBinding = (TaskFindBinding) modelBinding;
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
