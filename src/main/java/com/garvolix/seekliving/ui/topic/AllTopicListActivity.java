/*
 * Lists hot topics fetched from the server in a pull-to-refresh list and opens a topic's page when
 * a row is tapped. onCreate wraps the content in a LoadingLayout that shows a spinner and wires up
 * the list. initData then creates the adapter and sends the first request; pulling down repeats
 * that request, while pulling up does nothing. Each successful response replaces the whole list. A
 * false result or a failure shows an empty view whose tap shows the refresh view and requests
 * again. Row taps build the TopicPlateActivity intent from the tapped entity and its config
 * string.
 */
package com.garvolix.seekliving.ui.topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.TopicEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.dynamic.TopicPlateActivity;
import com.garvolix.seekliving.ui.topic.adapter.AllTopicAdapter;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.views.pulltorefresh.PullToRefreshListView;
import com.garvolix.seekliving.views.pulltorefresh.TouchListView;
import com.garvolix.seekliving.views.pulltorefresh.internal.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AllTopicListActivity extends TitleBarActivity {

    private LoadingLayout loadingLayout;

    private PullToRefreshListView lv;
    private AllTopicAdapter aAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);

        // Runs after setContentView because it looks up fl_topic_content in the inflated layout.
        initLoadingLayout();
        initTitle();
        initContentView();

        initData();
    }

    private void getBundleData() {
        getIntent();
    }

    private void initContentView() {
        lv = findViewById(R.id.lv_refresh);
        lv.getRefreshableView().setDivider(getResources().getDrawable(R.color.app_bg_color));
        // The 1 dp divider height is converted to pixels for the screen's density.
        lv.getRefreshableView().setDividerHeight(Tools.dip2px(this, 1));

        lv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openExpandTopicActivity(position);
            }
        });

        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<TouchListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<TouchListView> refreshView) {
                requestHttpGetHotTopic();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<TouchListView> refreshView) {

            }
        });
    }

    private void initData() {
        // The adapter is attached before the first request so that the callback has a list to
        // fill.
        aAdapter = new AllTopicAdapter(this);
        lv.getRefreshableView().setAdapter(aAdapter);
        requestHttpGetHotTopic();
    }

    /**
     * Holds the latest successful response; the rows on screen come from the adapter.
     */
    private List<TopicEntity> topics = new ArrayList<>();

    private void requestHttpGetHotTopic() {
        // The current profile id from preferences is sent with every request.
        String pfid = PreferenceConfig.getInstance(this).getPfprofileId();
        PostHttpClient.getInstance().getHotTopicList(pfid, new UIListener<ArrayList<TopicEntity>>() {
            @Override
            public void callBack(ArrayList<TopicEntity> data, boolean result) {
                if (result) {
                    // Clearing first means each success replaces the list instead of appending to
                    // it, on the first load and on each pull-down.
                    aAdapter.clearModel();
                    topics = data;

                    aAdapter.addModels(data);
                    aAdapter.notifyDataSetChanged();

                    loadingLayout.hideLoading();
                    lv.onPullDownRefreshComplete();
                } else {
                    // Hides the spinner and ends any pull-down before swapping in the empty view
                    // with its retry action.
                    loadingLayout.hideLoading();
                    lv.onPullDownRefreshComplete();
                    loadingLayout.showEmptyView(R.string.network_interface_exception_refresh, onRefreshUIListener());
                }
            }

            @Override
            public void callFailBack(int code, String errorMsg, Throwable t) {
                // Ends the pull-down so the header resets, then offers the same retry empty view
                // as a false result.
                lv.onPullDownRefreshComplete();
                loadingLayout.showEmptyView(R.string.network_interface_exception_refresh, onRefreshUIListener());
            }
        });
    }

    private View.OnClickListener onRefreshUIListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the refresh state before requesting again; the callbacks then hide it or
                // bring the empty view back.
                loadingLayout.showRefreshView();
                requestHttpGetHotTopic();
            }
        };
    }

    private void initLoadingLayout() {
        // The null check means the content is wrapped only once, even if this method is called
        // again.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.fl_topic_content));
            loadingLayout.showLoading();
        }
    }

    private void initTitle() {
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(R.string.topic_all);
    }

    private void openExpandTopicActivity(int position) {
        TopicEntity data = aAdapter.getItem(position);
        // 话题的详细内容
        Intent intent = new Intent(this, TopicPlateActivity.class);
        // The title goes into both keyword and dataname; tag is always empty, and pfid comes from
        // preferences.
        String dataname = data.getTitle();
        intent.putExtra("keyword", dataname);
        intent.putExtra("dataname", dataname);
        intent.putExtra("tag", "");
        intent.putExtra("pfid", PreferenceConfig.getInstance(this).getPfprofileId());
        intent.putExtra("imageUrl", data.getImgurl());
        // jsondata is passed as the JSON string that Gson produces.
        intent.putExtra("jsondata", GsonUtils.toJson(data.getJsondata()));

        // These three extras default to empty strings and are filled only from a non-empty config
        // string parsed by StringUtil.formatToMap. introduction takes the remark value only when
        // type is exactly activityTopic. formtype and sendEnabled are copied only when present and
        // non-empty. For example, a config with type activityTopic, remark Hi and no formtype
        // sends introduction Hi, an empty formtype and an empty sendEnabled.
        String formtype = "";
        String introduction = "";
        String sendEnabled = "";
        String config = data.getConfig();
        if (!StringUtil.isEmpty(config)) {
            Map<String, String> configMap = StringUtil.formatToMap(config);

            if (configMap.containsKey("type")) {
                if (configMap.get("type").equals("activityTopic")) {
                    introduction = configMap.get("remark");
                }
            }
            if (configMap.containsKey("formtype")) {
                if (!StringUtil.isEmpty(configMap.get("formtype"))) {
                    formtype = configMap.get("formtype");
                }
            }
            if (configMap.containsKey("sendEnabled")) {
                if (!StringUtil.isEmpty(configMap.get("sendEnabled"))) {
                    sendEnabled = configMap.get("sendEnabled");
                }
            }
        }
        intent.putExtra("sendEnabled", sendEnabled);
        intent.putExtra("formtype", formtype);
        intent.putExtra("introduction", introduction);
        intent.putExtra("topicId", data.getTopicId());
        startActivity(intent);
    }
}
