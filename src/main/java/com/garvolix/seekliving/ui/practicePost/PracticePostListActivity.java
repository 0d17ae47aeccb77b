/*
 * Lists internship agreements fetched for the profile id stored in preferences, opens each one in
 * audit mode, and offers a statistics screen from the title bar. Setup registers with the default
 * EventBus, then builds the title, the loading layout and the list, and then sends the request.
 * Gson turns the response into agreement entities for the adapter. While the activity is alive,
 * refresh events update the audit status of a listed agreement in place.
 */
package com.garvolix.seekliving.ui.practicePost;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.PracticePostEntity;
import com.garvolix.seekliving.ui.practicePost.adapter.PracticePostListAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PracticePostListActivity extends TitleBarXActivity {

    private PracticePostListAdapter listadapter;
    private ListView list_lv;
    private LoadingLayout loadingLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_listview;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);

        // Registering here, before any refresh event can arrive, is paired with the unregister in
        // onDestroy. Without that unregister, the bus would keep holding this finished activity.
        EventBus.getDefault().register(this);

        initTitleView();

        initLoadingLayout();

        initView();

        initData();
    }

    private void initTitleView() {
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setTitleName(R.string.practice_post_title);
        setOtherText(R.string.statistics_text);
        // The statistics text is set as the title's extra action, and this listener opens the
        // statistics screen.
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStatisticsActivity();
            }
        });
        showTitleLine(true);
    }

    private void openStatisticsActivity() {
        Intent intent = new Intent(this, PracticePostStatisticsActivity.class);
        startActivity(intent);
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.content_ll));
            loadingLayout.showLoading();
        }
    }

    private void initView() {
        list_lv = (ListView) findViewById(R.id.list_lv);
        list_lv.setDividerHeight(0);
        list_lv.setDivider(getResources().getDrawable(R.color.transparent));
        list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PracticePostEntity item = listadapter.getItem(position);
                Intent intent = new Intent(PracticePostListActivity.this, PracticePostDetailsActivity.class);
                // The audit type, not the details type used by the history screen, is what the
                // detail screen receives here along with the agreement id.
                intent.putExtra("type", "audit");
                intent.putExtra("agreementId", item.getGxy_internshipAgreementId());
                startActivity(intent);
            }
        });
    }

    private void initData() {
        listadapter = new PracticePostListAdapter(this);
        list_lv.setAdapter(listadapter);
        requestHttpPracticeAgreementListByTeacher();
    }

    /*** 查询老师实习协议列表 ***/
    private void requestHttpPracticeAgreementListByTeacher() {
        // The profile id comes from stored preferences, not from an intent extra.
        String userId = PreferenceConfig.getInstance(this).getPfprofileId();
        PostHttpClient.getInstance().getStudentInternshipAgreementList(userId, new UIListener<String>() {
            @Override
            public void callBack(String resultValue, boolean isOk) {
                // The adapter is cleared before refilling so a repeated callback can't duplicate
                // rows. An empty success shows a dedicated empty image and message, while a
                // failure falls back to the default empty view.
                listadapter.clearModel();
                if (isOk) {
                    Type type = new TypeToken<ArrayList<PracticePostEntity>>() {
                    }
                            .getType();
                    ArrayList<PracticePostEntity> entityArrayList = new Gson().fromJson(resultValue, type);
                    listadapter.addModels(entityArrayList);
                }
                listadapter.notifyDataSetChanged();
                if (listadapter.getCount() == 0) {
                    loadingLayout.showEmptyView(R.drawable.icon_practice_post_empty, R.string.practice_post_list_empty);
                } else {
                    loadingLayout.hideLoading();
                }
            }

            @Override
            public void callFailBack(int errorCode, String msg, Throwable exception) {
                // On failure, items that were already loaded stay visible.
                if (listadapter.getCount() == 0) {
                    loadingLayout.showEmptyView();
                } else {
                    loadingLayout.hideLoading();
                }
            }
        });
    }

    /**
     * This runs on the main thread, so it can change the adapter and notify the list directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.RefreshPracticePostEvent event) {
        String tag = event.getTag();
        // Only events tagged refreshList are handled, and all others are ignored.
        if (tag.equals("refreshList")) {
            PracticePostEntity arg = event.getPracticePostEntity();
            // The first row whose agreement id equals the event's id takes the new audit status.
            // For example, an event for agreement A updates only A's row, and the loop stops
            // there. If no row matches, the list stays the same, but the redraw still runs.
            for (int i = 0; i < listadapter.getCount(); i++) {
                PracticePostEntity item = listadapter.getItem(i);
                if (item.getGxy_internshipAgreementId().equals(arg.getGxy_internshipAgreementId())) {
                    item.setAuditStatus(arg.getAuditStatus());
                    break;
                }
            }
            listadapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
