/*
 * Lists the current user's published tasks in a pull-to-refresh list, one page per request.
 * requestData asks TaskApiClient.myTasks for the user ID and current page, with this fragment as
 * the listener. callBack then passes the batch size to resetAdapter, appends the rows and
 * refreshes the list. Tapping a row opens the task detail by task ID, and the title bar's right
 * button opens PublishLiveFragment.
 */
package com.garvolix.seekliving.ui.main.me.publish;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.db.find.live.LiveModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.task.TaskApiClient;
import com.garvolix.seekliving.network.http.task.find.TaskFindBinding;
import com.garvolix.seekliving.ui.base.BaseTitleBarFragment;
import com.garvolix.seekliving.ui.base.RefreshListViewFragment;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.find.live.task.FindLiveAdapter;
import com.garvolix.seekliving.ui.main.find.live.task.detail.FindLiveDetailFragment;

public class PublishLiveHistoryFragment extends RefreshListViewFragment<LiveModel> {
	
	private FindLiveAdapter findJobAdapter;
	
    @Override
    protected void initTitleBar(int viewID, BaseTitleBarFragment argFragment) {
    	// The passed-in view ID and fragment are ignored; this screen's own container and title
    	// bar are supplied instead.
    	super.initTitleBar(R.id.publish_live_history_title, new DefaultTitleBarFragment(new DefaultTitleBarFragment.Builder()
				.setLeftItemLeftImageRes(R.drawable.icon_back_white)
				.setTitleRes(R.string.me_publish_text)
				.setRightItemTextRes(R.string.public_live_text)
				.setRightOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						startFragment(new PublishLiveFragment());
					}
				})));
    }
    
    @Override
    public void initRefreshView() {
    	super.initRefreshView();
    	getRefreshListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				FindLiveDetailFragment jobDetailFragment = new FindLiveDetailFragment();
                Bundle bundle = new Bundle();
                // The detail screen gets only the tapped row's task ID, under the key "taskID".
                bundle.putString("taskID",getAdapter().getItem(position).getTaskID());
                jobDetailFragment.setArguments(bundle);
				startFragment(jobDetailFragment);
			}
		});
    }
    
	@Override
	public DefaultAdapter<LiveModel> getAdapter() {
		// Created once, so each page is added to the same adapter.
		if(findJobAdapter == null) {
			findJobAdapter = new FindLiveAdapter(getActivity());
		}
		return findJobAdapter;
	}
	
	@Override
	public void requestData(boolean isDownRefresh) {
		// isDownRefresh is not used here; the page number comes from getPage.
		TaskApiClient.getInstance().myTasks(getActivity(), UserConfig.getInstance(getActivity()).getUserID(), getPage(), this);
	}
	
	@Override
	public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
		// The base handling runs before any rows are added, and a failed response adds nothing.
		super.callBack(modelBinding, isSuccess);
		if(isSuccess) {
			TaskFindBinding findBinding = (TaskFindBinding)modelBinding;
			// The size of this batch is passed to resetAdapter before the rows are appended.
			resetAdapter(findBinding.getDisplayData().size());
			getAdapter().addModels(findBinding.getDisplayData());
			getAdapter().notifyDataSetChanged();
		}
	}
}
