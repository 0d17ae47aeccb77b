/*
 * Shows the list of people who viewed the user, fetched from UserApiClient.visited when the screen
 * is created. onCreate sets the layout, builds the title bar and the list, then wraps the list
 * area in a LoadingLayout and starts the request. The adapter and the loading layout are fields
 * shared with the request callback. A successful response appends its rows to the adapter and then
 * either reveals the list or shows the empty view. A failure shows a retry view whose click
 * repeats the request, and tapping a row that carries a userID opens that user's detail screen.
 */
package com.garvolix.seekliving.ui.main.me.who;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.network.http.user.visits.UserVisitsBinding;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.find.master.FindMasterDetailActivity;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.views.pinnedheaderview.PinnedHeaderListView;

import java.util.List;

/**
 * Function: 关于谁看过我
 */
public class MeWhoActivity extends BaseActivity {

    //谁看过我Adapter
    private MeWhoAdapter whoAdapter;

    //加载页面布局
    private LoadingLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before onInitView and onLoadData, since both look up views by id.
        setContentView(onCreateLayout());
        onInitView();
        // Data is loaded after the views exist, so whoAdapter is already set when the network
        // callback uses it.
        onLoadData();
    }

    /**
     * 加载数据
     */
    private void onLoadData() {
        initLoadingLayout();
        requestData();
    }

    /**
     * 获取页面内容布局
     */
    private int onCreateLayout() {
        return R.layout.activity_me_who_layout;
    }

    private void onInitView() {
        initTitleBar();
        initContentView();
    }

    /**
     * @method: initTitleBar
     * @method description:初始化标题
     */
    private void initTitleBar() {
        // The title bar is a fragment placed into fl_me_who_title, and its back button simply
        // closes this screen.
        replaceFragment(R.id.fl_me_who_title,
                DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
                        .setTitleRes(R.string.me_who_text).setLeftItemLeftImageRes(R.drawable.icon_back_white)
                        .setLeftOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        })));


    }

    /**
     * @method: initContentView
     * @method description:谁看过我的主界面
     */
    private void initContentView() {
        PinnedHeaderListView headerListView = (PinnedHeaderListView) findViewById(R.id.lv_who);
        whoAdapter = new MeWhoAdapter(this);

        headerListView.setAdapter(whoAdapter);
        headerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Each tapped row opens the detail screen with its userID. Title rows built with
                // the two-argument constructor carry no userID, so tapping them opens nothing.
                MeWhoAdapter.MeWhoModel userModel = whoAdapter.getItem(position);
                if (userModel.getUserID() == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(MeWhoActivity.this, FindMasterDetailActivity.class);
                intent.putExtra("userID", userModel.getUserID());
                startActivity(intent);

            }
        });
    }

    /**
     * @method: initLoadingLayout
     * @method description:初始化页面
     */
    private void initLoadingLayout() {
        // The content is wrapped only once; later reload clicks reuse the same LoadingLayout and
        // go straight to requestData.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_who));
            // 设置重新加载监听器
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the reload view and the empty view hide themselves before refetching,
                    // and the request callback then decides which state to show next.
                    loadingLayout.hideClickView();
                    // 重新拉去页面数据
                    requestData();
                }
            });
            // 设置无数据页面监听器
            loadingLayout.setEmptyOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadingLayout.hideClickView();
                    // 重新拉去页面数据
                    requestData();
                }
            });
            // 显示加载页面
            loadingLayout.showLoading();
        }
    }

    /**
     * @method: requestData
     * @method description:请求网络数据
     */
    private void requestData() {
        UserApiClient.getInstance().visited(this,
                new UIListener() {
                    @Override
                    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                        if (isSuccess) {
                            // On success the binding is cast to UserVisitsBinding, whose display
                            // data is already a list of MeWhoModel rows with title rows and user
                            // rows mixed.
                            UserVisitsBinding visitsBinding = (UserVisitsBinding) modelBinding;
                            List<MeWhoAdapter.MeWhoModel> displayData = visitsBinding.getDisplayData();
                            // addModels appends rather than replaces, so each successful request
                            // adds its rows after those already held.
                            whoAdapter.addModels(displayData);
                            whoAdapter.notifyDataSetChanged();
                            // The empty check uses the adapter total after appending; for example,
                            // zero rows returned on a first load gives 0 and shows the empty view.
                            if (whoAdapter.getCount() == 0) {
                                loadingLayout.showEmptyView();
                            } else {
                                loadingLayout.hideLoading();
                            }

                        } else {
                            // Any failure shows the click view, whose listener calls requestData
                            // again.
                            loadingLayout.showClickView();
                        }
                    }
                });

    }

}
