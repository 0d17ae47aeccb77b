/*
 * Fetches the list of users who visited the current user and shows it in a pinned-header list. The
 * list is wrapped in a loading layout that shows a loading, empty or retry state. Tapping a row
 * that has a user ID opens the detail fragment for that user. The API callback uses both the
 * adapter and the loading layout, so initContentView and initLoadingLayout must run before any
 * response arrives.
 */
package com.garvolix.seekliving.ui.main.me.who;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.network.http.user.visits.UserVisitsBinding;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.find.people.detail.FindPeopleDetailFragment;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.views.pinnedheaderview.PinnedHeaderListView;

import java.util.List;

/**
 * @desc 谁看过我
 */
public class MeWhoFragment extends AnimationFragment {

    private LoadingLayout loadingLayout;

    //谁看过我的数据
    private MeWhoAdapter whoAdapter;

    public MeWhoFragment() {
        super();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void onLoadData() {
        // The loading layout is built first because the request callback calls it on both success
        // and failure. It wraps a view found through getView(), so the fragment's view must
        // already exist here.
        initLoadingLayout();
        requestData();
    }

    /**
     * 加载布局
     */
    @Override
    public int onCreateLayout() {
        return R.layout.fragment_me_who_layout;
    }

    /**
     * 初始化布局View
     */
    @Override
    public void onInitView(View view) {
        initTitleBar();
        initContentView(view);
    }

    private void initTitleBar() {
        // The title bar is a child fragment placed into the fl_me_who_title container, with the
        // back icon on its left item.
        replaceFragment(R.id.fl_me_who_title, new DefaultTitleBarFragment(new DefaultTitleBarFragment.Builder()
                .setTitleRes(R.string.me_who_text).setLeftItemLeftImageRes(R.drawable.icon_back_white)));
    }

    private void initContentView(View view) {
        PinnedHeaderListView whoListView = (PinnedHeaderListView) view.findViewById(R.id.lv_who);
        whoAdapter = new MeWhoAdapter(getActivity());
        whoListView.setAdapter(whoAdapter);

        whoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes the adapter hands back MeWhoModel items at every position,
                // header rows included.
                MeWhoAdapter.MeWhoModel userModel = (MeWhoAdapter.MeWhoModel) whoAdapter.getItem(position);
                // Title rows carry no userID, so tapping them opens nothing.
                if (userModel.getUserID() == null) {
                    return;
                }
                FindPeopleDetailFragment findPeopleDetailFragment = new FindPeopleDetailFragment();
                Bundle bundle = new Bundle();
                // The detail fragment receives the tapped user's ID under the key "userID".
                bundle.putString("userID", userModel.getUserID());
                findPeopleDetailFragment.setArguments(bundle);
                startFragment(findPeopleDetailFragment);
            }
        });

    }


    private void initLoadingLayout() {
        // The null check builds the wrapper and registers the listeners only once. A repeated
        // onLoadData therefore fetches again without showing the loading state a second time.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(getView().findViewById(R.id.ll_who));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The reload and empty-view click handlers behave the same way: each hides the
                    // click view, then repeats the request.
                    loadingLayout.hideClickView();
                    requestData();
                }
            });

            loadingLayout.setEmptyOnClickViewListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    loadingLayout.hideClickView();
                    requestData();
                }
            });

            loadingLayout.showLoading();

        }
    }

    private void requestData() {
        //api：获取谁看过我
        UserApiClient.getInstance().visited(getActivity(), new UIListener() {

            /**
             *
             * @param modelBinding 网络解析后返回的数据模型
             * @param isSuccess
             */
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                // On failure the retry view is shown. Its click listener, set in
                // initLoadingLayout, starts a new request.
                if (isSuccess) {
                    UserVisitsBinding visitsBinding = (UserVisitsBinding) modelBinding;
                    List<MeWhoAdapter.MeWhoModel> whoModels = visitsBinding.getDisplayData();
                    whoAdapter.addModels(whoModels);
                    whoAdapter.notifyDataSetChanged();
                    // Emptiness is judged by the adapter's count after the update rather than by
                    // the size of the returned list. If the count is zero, the empty view is
                    // shown; otherwise the loading overlay is hidden.
                    if (whoAdapter.getCount() == 0) {
                        loadingLayout.showEmptyView();
                    } else {
                        loadingLayout.hideLoading();
                    }
                } else {
                    //API失败
                    loadingLayout.showClickView();
                }
            }
        });
    }


}
