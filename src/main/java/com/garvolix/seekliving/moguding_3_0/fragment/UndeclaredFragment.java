/*
 * Shows a paged list of students with status "2" for the current plant, ten per page, and opens a
 * student's personal space on tap. A sticky EventStatisticsPlant with flag 20 stores the plant and
 * loads page 1. Load-more fetches the next page into the same adapter, and retry from the error
 * view reloads page 1. These paths share the page field, which is stepped back when a fetch fails
 * so the next load-more asks for the same page again.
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
import com.garvolix.seekliving.moguding_3_0.adapter.UndeclaredAdapter;
import com.garvolix.seekliving.moguding_3_0.base.BaseXFragment;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventStatisticsPlant;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventStatusPlant;
import com.garvolix.seekliving.moguding_3_0.model.PracticeJobStatisticsModel;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.weight.loading.LoadingLayout;
import com.garvolix.seekliving.moguding_3_0.weight.loading.OnEmptyClickListener;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 未填报
 */
public class UndeclaredFragment extends BaseXFragment {
    @BindView(R.id.srl_smartRefreshLayout)
    RefreshLayout smartRefreshLayout;
    @BindView(R.id.rlv)
    RecyclerView mRecyclerView;
    /**
     * Total read from the response's "flag" field. It is compared with the adapter's item count
     * and with each page's size to decide whether more data exists.
     */
    private long totalCount;
    /**
     * Number of the last requested page: starts at 1, is incremented before each load-more and
     * decremented when that request fails.
     */
    private int page = 1;
    private UndeclaredAdapter undeclaredAdapter;
    /**
     * Last plant received from the event, reused by load-more and by retry.
     */
    private String plant;
    /**
     * Created once in initLoadingLayout and used by every fetch path to show loading, empty and
     * error states.
     */
    private LoadingLayout loadingLayout;

    @Override
    public int getLayoutId() {
        return R.layout.undeclared_fragment_layout;
    }

    @Override
    protected void stopLoad() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initLoadingLayout();
        initRv();
    }

    private void initRv() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        undeclaredAdapter = new UndeclaredAdapter();
        mRecyclerView.setAdapter(undeclaredAdapter);

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page number is taken before the check. Loading stops once the adapter
                // already holds totalCount items, e.g. 30 of 30.
                page++;
                if (undeclaredAdapter.getItemCount() == totalCount) {
                    Toast.makeText(context, "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    fetchPracticeJobStatisticsData(page, "2", plant);
                    // This ends the footer animation at once; the request itself completes later
                    // in its callback.
                    refreshLayout.finishLoadMore();
                }
            }
        });

        //未填报学生点击事件
        undeclaredAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到个人空间
                PracticeJobStatisticsModel practiceJobStatisticsModel = undeclaredAdapter.getItem(position);
                if (practiceJobStatisticsModel != null) {
                    String userId = practiceJobStatisticsModel.getUserId();
                    // A student without a userId cannot be opened, so a toast is shown instead.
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

    /**
     * The plant is stored whatever the flag is, but only flag 20 loads page 1. That path also
     * resets page and clears the no-more-data state, so load-more works again after an earlier
     * end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventStatistics(EventStatisticsPlant event) {
        int flag = event.getFlag();
        plant = event.getPlant();

        if (flag == 20) {
            fetchPracticeJobStatisticsData(1, "2", plant);
            page = 1;
            smartRefreshLayout.resetNoMoreData();
        }

        EventBus.getDefault().removeStickyEvent(EventStatusPlant.class);

    }

    private void fetchPracticeJobStatisticsData(int page, String status, String plant) {
        // Offline, no request is sent. The error state is shown and a load-more page number is
        // rolled back: page 3 becomes 2, so the next load-more asks for 3 again.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.network_close);
            loadingLayout.showLoading("network_error");
            if (page > 1) {
                this.page = page - 1;
            }
            return;
        }
        // Page size is fixed at 10, and it is sent as a string along with the page, status and
        // plant.
        GongXueYunApi.getInstance().practiceJobStatistics(String.valueOf(10), String.valueOf(page), status, plant, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                // Any earlier state view is hidden first, so an empty or error state below is set
                // afresh.
                loadingLayout.hideLoading();

                if (isSuccess) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    totalCount = jsonObject.getLong("flag");
                    List<PracticeJobStatisticsModel> items = GsonUtils.parserJsonToArrayBeans(jsonObject.getString("data"), PracticeJobStatisticsModel.class);
                    if (items != null) {
                        // The page argument, not the field, chooses between appending and
                        // replacing, so a page-1 reload discards the old rows.
                        if (page > 1) {
                            undeclaredAdapter.addData(items);
                        } else {
                            //第一页，替换
                            undeclaredAdapter.replaceData(items);
                        }

                        // The empty state checks the whole adapter, so an empty later page keeps
                        // earlier rows visible.
                        if (undeclaredAdapter.getItemCount() == 0) {
                            loadingLayout.showLoading("empty_data");
                        }

                        // This compares this page's size with totalCount. With a total of 25 and a
                        // first page of 10, 10 < 25 keeps load-more enabled; a first page holding
                        // all 8 of 8 ends it.
                        if (items.size() < totalCount) {
                            smartRefreshLayout.resetNoMoreData();
                        } else {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    loadingLayout.showLoading("load_data_error");
                    ToastUtil.show(MyApp.getContext(), result);
                    // The page number is rolled back as in the offline case, so the failed page is
                    // requested again next time.
                    if (page > 1) {
                        UndeclaredFragment.this.page = page - 1;
                    }
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable e) {
                loadingLayout.showLoading("load_data_error");
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
                // Same rollback on transport failure, e.g. a failed page 2 leaves page at 1.
                if (page > 1) {
                    UndeclaredFragment.this.page = page - 1;
                }
            }
        });
    }

    @Override
    public Object newP() {
        return null;
    }

    private void initLoadingLayout() {
        // The guard keeps a repeated initData from wrapping the content view a second time.
        if (loadingLayout == null) {
            // The state views are attached to the fragment's rl_content view, and the empty text,
            // image, gravity and padding below apply to them.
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
        return new OnEmptyClickListener() {

            // Tapping the empty state does nothing.
            @Override
            public void emptyClickListener() {

            }

            @Override
            public void dataErrorListener(String error) {
                // Retry from the error state always reloads page 1 with the last saved plant and
                // resets page to 1.
                page = 1;
                fetchPracticeJobStatisticsData(1, "2", plant);
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering on view destruction lets initData register again when the view is
        // recreated.
        EventBus.getDefault().unregister(this);
    }
}
