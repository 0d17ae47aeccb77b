/*
 * Shows a paged list of practice-job statistics for the plant ids carried by a sticky EventBus
 * event. initData registers with EventBus and builds the RecyclerView. onEventStatistics stores
 * the plant ids, wraps the content in a LoadingLayout and requests page 1, and the load-more
 * listener advances page and requests the next page. Each response replaces the adapter data on
 * page 1 and appends it on later pages, and every failure path moves page back one step. The page,
 * plant and totalCount fields are shared by the listener, the event handler and the network
 * callback, and loadingLayout must be created in onEventStatistics before any fetch runs.
 */
package com.garvolix.seekliving.moguding_3_0.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.activity.PersonalSpaceActivity;
import com.garvolix.seekliving.moguding_3_0.adapter.HaveDeclaredAdapter;
import com.garvolix.seekliving.moguding_3_0.base.BaseXFragment;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventStatisticsPlant;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventStatusPlant;
import com.garvolix.seekliving.moguding_3_0.model.PracticeJobStatisticsModel;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.weight.EmptyViewLayout;
import com.garvolix.seekliving.moguding_3_0.weight.loading.LoadingLayout;
import com.garvolix.seekliving.moguding_3_0.weight.loading.OnEmptyClickListener;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class HaveDeclaredFragment extends BaseXFragment {
    @BindView(R.id.rlv)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl_smartRefreshLayout)
    RefreshLayout smartRefreshLayout;


    /**
     * Current 1-based page. Load-more increments it before requesting, and a failed request for a
     * page above 1 decrements it again, so the next load-more asks for the same page.
     */
    private int                                    page                            = 1;
    /**
     * Plant ids from the last statistics event; every request, including load-more and the
     * error-view retry, sends this value.
     */
    private String                                 plant;
    /**
     * Taken from the response's "flag" field; load-more compares the adapter's row count against
     * it to decide whether to stop paging.
     */
    private long                                   totalCount;
    private HaveDeclaredAdapter                    haveDeclaredAdapter;
    private LoadingLayout                          loadingLayout;
    private EmptyViewLayout                        emptyViewLayout;


    @Override
    public int getLayoutId() {
        return R.layout.have_declared_fragment_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The guard keeps a repeated initData from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRv();
    }

    private void initRv() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        haveDeclaredAdapter = new HaveDeclaredAdapter();
        mRecyclerView.setAdapter(haveDeclaredAdapter);

        smartRefreshLayout.setOnLoadMoreListener(getLoadMoreListener());
        // Tapping a row opens the personal space screen with that row's userId. A row with an
        // empty userId only shows a toast and opens nothing.
        haveDeclaredAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PracticeJobStatisticsModel item = haveDeclaredAdapter.getItem(position);
                if (item != null) {
                    String userId = item.getUserId();
                    if (TextUtils.isEmpty(userId)) {
                        ToastUtil.show(MyApp.getContext(), "该学生暂未绑定");
                        return;
                    }
                    Intent intent = new Intent(context, PersonalSpaceActivity.class);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                }
            }
        });
    }

    @NotNull
    private OnLoadMoreListener getLoadMoreListener() {
        return new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page += 1;
                int itemCount = haveDeclaredAdapter.getItemCount();
                // Paging stops only on an exact match. For example, with totalCount 25 and 25 rows
                // loaded, no request is sent and the footer switches to no-more-data; with 20 rows
                // loaded, the next page is requested.
                if (itemCount == totalCount) {
                    Toast.makeText(context, "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    fetchPracticeJobStatisticsData(page, "1", plant);
                    // The footer is closed at once rather than when the response arrives. The
                    // callback then decides between resetNoMoreData and no-more-data.
                    refreshLayout.finishLoadMore();
                }

            }
        };
    }

    /**
     * Because the event is sticky, one posted before this fragment registered is still delivered
     * when it registers, on the main thread. Any flag records the plant, but only flag 10 triggers
     * a reload from page 1.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventStatistics(EventStatisticsPlant plant) {
        int flag = plant.getFlag();
        this.plant = plant.getPlant();
        if (flag == 10) {
            initLoadingLayout();
            fetchPracticeJobStatisticsData(1, "1", this.plant);
            page = 1;
            // Clears an earlier no-more-data state so load-more works again for the new plant.
            smartRefreshLayout.resetNoMoreData();
        }
        EventBus.getDefault().removeStickyEvent(EventStatusPlant.class);

    }


    /**
     * 统计已填报信息
     */
    private void fetchPracticeJobStatisticsData(int page, String execute, String plantIds) {
        // When offline, the error state is shown and, for pages above 1, the load-more increment
        // is undone. For example, a failed page 3 sets page back to 2.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.network_close);
            loadingLayout.showLoading("network_error");
            if (page > 1) {
                this.page = page - 1;
            }
            return;
        }

        // Asks for pages of 10 rows. The arguments are page size, page number, execute flag and
        // plant ids, all sent as strings.
        GongXueYunApi.getInstance()
                .practiceJobStatistics(String.valueOf(10), String.valueOf(page), execute, plantIds, new UIListener<String>() {
                    @Override
                    public void callBack(String orgResult, boolean statue) {
                        loadingLayout.hideLoading();
                        if (statue) {
                            JSONObject result = JSON.parseObject(orgResult);
                            totalCount = result.getLong("flag");
                            String data = result.getString("data");
                            List<PracticeJobStatisticsModel> practiceJobStatisticsModels = GsonUtils.parserJsonToArrayBeans(data, PracticeJobStatisticsModel.class);
                            if (practiceJobStatisticsModels != null) {
                                // Compares this page's row count with the total. For example, 10
                                // rows against a total of 25 keeps load-more enabled, while 8 rows
                                // against a total of 8 marks no more data.
                                if (practiceJobStatisticsModels.size() < totalCount) {
                                    smartRefreshLayout.resetNoMoreData();
                                } else {
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }

                                // Page 1 replaces the rows, so a reload triggered by the event
                                // drops rows left from an earlier plant; later pages append.
                                if (page > 1) {
                                    haveDeclaredAdapter.addData(practiceJobStatisticsModels);
                                } else {
                                    haveDeclaredAdapter.replaceData(practiceJobStatisticsModels);
                                }

                                int size = haveDeclaredAdapter.getItemCount();
                                // The empty view appears only when the adapter ends up with no
                                // rows at all. A null parse result skips this block, leaving the
                                // list as it was with loading hidden.
                                if (size == 0) {
                                    loadingLayout.showLoading("empty_data");
                                }
                            }

                        } else {
                            // The server message itself is shown as the toast, and the page is
                            // rolled back as in the offline case.
                            loadingLayout.showLoading("load_data_error");
                            ToastUtil.show(MyApp.getContext(), orgResult);
                            if (page > 1) {
                                HaveDeclaredFragment.this.page = page - 1;
                            }
                        }
                    }

                    @Override
                    public void callFailBack(int ret, String msg, Throwable e) {
                        // Transport failure shows the same error view, with a fixed message
                        // instead of server text.
                        loadingLayout.showLoading("load_data_error");
                        ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
                        if (page > 1) {
                            HaveDeclaredFragment.this.page = page - 1;
                        }
                    }
                });
    }

    /**
     * Wraps rl_content only on the first call. Later events reuse that wrapper, so the empty and
     * error settings are applied once.
     */
    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.rl_content));
            loadingLayout.setEmptyImgRes(R.drawable.img_nomessage);
            loadingLayout.setEmptyStr("没有未填报的信息～");
            loadingLayout.setEmptyOnClickListener(getEmptyOnClickListener());
            loadingLayout.setEmtpyGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            loadingLayout.setErrorGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            loadingLayout.setEmtpyPaddingTop(ConvertUtils.dp2px(50));
        }
    }

    @NotNull
    private OnEmptyClickListener getEmptyOnClickListener() {
        // Tapping the empty view does nothing; only the error view's retry reloads.
        return new OnEmptyClickListener() {

            @Override
            public void emptyClickListener() {
            }

            @Override
            public void dataErrorListener(String errorStr) {
                // Retrying from the error view always reloads page 1 with execute "2" and resets
                // page to 1.
                page = 1;
                fetchPracticeJobStatisticsData(1, "2", plant);
            }
        };
    }

    @Override
    protected void stopLoad() {

    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void lazyLoad() {


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initData, so no events reach this fragment after its view
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
