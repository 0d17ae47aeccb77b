/*
 * Shows a paged, pull-to-refresh list of recommended topics of one type, with the screen title and
 * the type read from the launching intent. RefreshBaseListViewActivity provides the refresh and
 * paging behaviour. This class supplies the list styling in initRefreshView, a single
 * TopicTypeAdapter through getAdapter, and the page fetch in requestData, which reads the page
 * number from getPage. Each response is a JSON array decoded item by item into
 * TopicContentViewItem rows; page 1 replaces the list and later pages append to it. Tapping a row
 * opens DynamicTopicActivity for that recommendation.
 */
package com.garvolix.seekliving.ui.topic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.RecommendInfo;
import com.garvolix.seekliving.ui.base.RefreshBaseListViewActivity;
import com.garvolix.seekliving.ui.base.adapter.DefaultBaseAdapter;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.dynamic.DynamicTopicActivity;
import com.garvolix.seekliving.ui.topic.adapter.TopicTypeAdapter;
import com.garvolix.seekliving.ui.topic.item.TopicContentViewItem;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 推荐话题
 */
@SuppressLint("NewApi")
public class TopicListActivity extends RefreshBaseListViewActivity<BaseAdapterItem> {

    private LoadingLayout loadingLayout;
    private TopicTypeAdapter topicTypeAdapter;
    private String dataname;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);

        // getBundleData has to run before initTitle because the title is the dataname extra.
        getBundleData();
        initLoadingLayout();
        initTitle();

        // initLoadingLayout has already run, so the base class receives a loading layout that is
        // already showing the spinner.
        onInitView(loadingLayout);
    }

    private void getBundleData() {
        Intent intent = getIntent();
        // type is sent with every page request; either extra is null if the caller did not supply
        // it.
        dataname = intent.getStringExtra("dataname");
        type = intent.getStringExtra("type");
    }

    private void initTitle() {
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(dataname);
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.fl_topic_content));
            loadingLayout.showLoading();
        }
    }

    @Override
    public void initRefreshView() {
        // The base setup runs first; this then sets a 0.5 dp divider and a white background, and
        // turns on both pull-down refresh and pull-up loading.
        super.initRefreshView();

        getRefreshListView().getRefreshableView().setDivider(getResources().getDrawable(R.color.app_bg_color));
        getRefreshListView().getRefreshableView().setDividerHeight(Tools.dip2px(this, 0.5f));
        getRefreshListView().getRefreshableView().setBackgroundResource(R.color.app_white_color);
        getRefreshListView().setPullLoadEnabled(true);
        getRefreshListView().setPullRefreshEnabled(true);
        getRefreshListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is cast to TopicContentViewItem; if the cast or any later step throws,
                // the stack trace is printed and no screen opens.
                try {
                    RecommendInfo recommend = ((TopicContentViewItem) topicTypeAdapter.getItem(position)).getRecommendInfo();
                    Intent intent = new Intent(TopicListActivity.this, DynamicTopicActivity.class);
                    String dataName = recommend.getTitle();
                    // keyword takes the recommendation's label, while dataname takes its title.
                    intent.putExtra("keyword", recommend.getLable());
                    intent.putExtra("dataname", dataName);
                    intent.putExtra("tag", "");
                    intent.putExtra("pfid", PreferenceConfig.getInstance(TopicListActivity.this).getPfprofileId());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public DefaultBaseAdapter<BaseAdapterItem> getAdapter() {
        // Created once on the first call, so every caller gets the same adapter. The click handler
        // and requestData read the field directly and so rely on this having run first.
        if (topicTypeAdapter == null) {
            topicTypeAdapter = new TopicTypeAdapter(this);
        }
        return topicTypeAdapter;
    }

    @Override
    public void requestData(boolean isRefresh) {
        if (Tools.isNetworkConnected(this)) {
            // The page number is sent as a string, together with the type extra.
            PostHttpClient.getInstance().getMobAllChoice(String.valueOf(getPage()), type, new UIListener<String>() {

                @Override
                public void callBack(String result, boolean success) {
                    if (success) {
                        if (!StringUtil.isEmpty(result)) {
                            // Page 1 clears the existing rows, so a refresh replaces the list
                            // while later pages append to it.
                            if (getPage() == 1) {
                                topicTypeAdapter.clearModel();
                            }

                            JSONArray array;
                            try {
                                // Each array element is turned back into a string and decoded by
                                // Gson, and null results are skipped. A JSONException stops the
                                // loop but keeps the rows already added, and the list is still
                                // redrawn below.
                                array = new JSONArray(result);
                                for (int i = 0; i < array.length(); i++) {
                                    RecommendInfo recommendInfo = GsonUtils.fromJson(array.getJSONObject(i).toString(), RecommendInfo.class);
                                    if (recommendInfo != null) {
                                        topicTypeAdapter.addModel(new TopicContentViewItem(recommendInfo));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            topicTypeAdapter.notifyDataSetChanged();
                            // Any non-empty body keeps paging enabled; an empty body marks the end
                            // of the data.
                            setHasMoreData(true);
                        } else {
                            setHasMoreData(false);
                        }
                        resetLoadingView();
                        // Refresh is completed on success and on a failure callback. A false
                        // success leaves the refresh indicator as it was.
                        refreshComplete(isDownRefresh());
                    }
                }

                @Override
                public void callFailBack(int code, String errorMsg, Throwable t) {
                    // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices show
                    // the toast without the lifecycle check. Newer devices skip the toast once the
                    // activity is finishing or destroyed.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ToastUtil.show(TopicListActivity.this, R.string.msg_no_network);
                    } else {
                        if (!isDestroyed() && !isFinishing()) {
                            ToastUtil.show(TopicListActivity.this, R.string.msg_no_network);
                        }
                    }
                    resetLoadingView();
                    refreshComplete(isDownRefresh());
                }
            });
        } else {
            // When there is no network, no request is sent and a toast is shown. The loading view
            // and refresh state are completed here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ToastUtil.show(TopicListActivity.this, R.string.network_close);
            } else {
                if (!isDestroyed() && !isFinishing()) {
                    ToastUtil.show(TopicListActivity.this, R.string.network_close);
                }
            }
            resetLoadingView();
            refreshComplete(isDownRefresh());
        }
    }

}
