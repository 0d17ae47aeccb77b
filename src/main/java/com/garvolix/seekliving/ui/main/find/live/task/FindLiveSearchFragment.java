/*
 * Search screen for live tasks. onSearch sends the query to TaskApiClient with a fixed city string
 * and the current page. callBack then appends the returned models to a FindLiveAdapter that is
 * built on first use. Tapping a result opens FindLiveDetailFragment with its task ID. A
 * DefaultTitleBarFragment with a back icon and the live section title is placed into the search
 * title container.
 */
package com.garvolix.seekliving.ui.main.find.live.task;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.find.live.LiveModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.task.TaskApiClient;
import com.garvolix.seekliving.network.http.task.find.TaskFindBinding;
import com.garvolix.seekliving.ui.base.SearchFragment;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.find.live.task.detail.FindLiveDetailFragment;

public class FindLiveSearchFragment extends SearchFragment<LiveModel> {

    private FindLiveAdapter findPeopleAdapter;

    @Override
    public void onInitView(View v) {
        super.onInitView(v);
        replaceFragment(R.id.fl_search_title, new DefaultTitleBarFragment(
                new DefaultTitleBarFragment.Builder().setLeftItemLeftImageRes(R.drawable.icon_back_white).setTitleRes(R.string.find_live_text)));
    }

    @Override
    protected void initRefreshView() {
        super.initRefreshView();
        getRefreshListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FindLiveDetailFragment detailFragment = new FindLiveDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("taskID", ((LiveModel) getAdapter().getItem(position)).getTaskID());
                detailFragment.setArguments(bundle);
                startFragment(detailFragment);
                // The tab bar is hidden once the detail screen has started; FindLiveFragment shows
                // it again in its onResume.
                hideTabBar();
            }
        });
    }

    @Override
    public DefaultAdapter<LiveModel> getAdapter() {
        if (findPeopleAdapter == null) {
            // The adapter is built lazily, so every call returns the same instance that callBack
            // fills.
            findPeopleAdapter = new FindLiveAdapter(getActivity());
        }
        return findPeopleAdapter;
    }

    @Override
    public void onSearch(String searchContent) {
        // super.onSearch runs before getPage is read, so any page state the base class sets for a
        // new search is in place when the request is built.
        super.onSearch(searchContent);
        // The first argument is a fixed city string here, whereas FindLiveFragment passes an empty
        // one; the user's text goes in the second slot.
        TaskApiClient.getInstance().find(getActivity(), "上海市", searchContent, getPage(), this);
    }

    @Override
    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
        super.callBack(modelBinding, isSuccess);
        // This handles success the same way as the list screen's callBack, except that
        // resetLoadingView is not called.
        if (isSuccess) {
            TaskFindBinding findBinding = (TaskFindBinding) modelBinding;
            resetAdapter(findBinding.getDisplayData().size());
            getAdapter().addModels(findBinding.getDisplayData());
            getAdapter().notifyDataSetChanged();
        }
    }
}
