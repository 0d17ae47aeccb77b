/*
 * Shows a user's internship agreement history in a list and opens a detail screen for a tapped
 * entry. Setup builds the title bar, wraps the content in a loading layout, wires up the list and
 * then requests the history for the pfId passed in the intent. Gson parses the server response
 * into agreement entities that fill the adapter. The loading layout then shows either an empty
 * view or the list, depending on how many items the adapter holds.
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
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.PracticePostEntity;
import com.garvolix.seekliving.ui.practicePost.adapter.PracticePostHistoryAdapter;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PracticeHistoryActivity extends TitleBarXActivity {

    private ListView list_lv;
    private PracticePostHistoryAdapter historyAdapter;
    private LoadingLayout loadingLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_listview;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);

        // These steps run in this order because the request callback uses both the adapter and the
        // loading layout, and the adapter needs the list view found in initView.
        initTitleView();

        initLoadingLayout();

        initView();

        initData();
    }

    private void initTitleView() {
        showBackImage(true);
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setTitleName(R.string.practice_post_history);
        showOtherText(false);
        showTitleLine(true);
    }

    private void initLoadingLayout() {
        // The null check stops a second call from wrapping the content again.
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
                PracticePostEntity item = historyAdapter.getItem(position);
                Intent intent = new Intent(PracticeHistoryActivity.this, PracticePostDetailsActivity.class);
                // Passes the type details, not the audit type used by the teacher's list, plus the
                // agreement id the detail screen needs.
                intent.putExtra("type", "details");
                intent.putExtra("agreementId", item.getGxy_internshipAgreementId());
                startActivity(intent);
            }
        });
    }

    private void initData() {
        historyAdapter = new PracticePostHistoryAdapter(this);
        list_lv.setAdapter(historyAdapter);

        Intent intent = getIntent();
        // The user id comes from the pfId string extra and is null if the caller didn't supply it.
        String userId = intent.getStringExtra("pfId");
        requestHttpUserPracticeAgreementHisList(userId);
    }

    /*** 获取实习协议历史记录列表 ***/
    private void requestHttpUserPracticeAgreementHisList(String userId) {
        PostHttpClient.getInstance().getInternshipAgreementList(userId, new UIListener<String>() {
            @Override
            public void callBack(String resultValue, boolean isOk) {
                // The adapter is cleared first so a repeated callback can't stack duplicate rows.
                // When isOk is false, the list simply ends up empty.
                historyAdapter.clearModel();
                if (isOk) {
                    Type type = new TypeToken<ArrayList<PracticePostEntity>>() {
                    }
                            .getType();
                    ArrayList<PracticePostEntity> entityArrayList = new Gson().fromJson(resultValue, type);
                    historyAdapter.addModels(entityArrayList);
                }
                historyAdapter.notifyDataSetChanged();
                if (historyAdapter.getCount() == 0) {
                    loadingLayout.showEmptyView();
                } else {
                    loadingLayout.hideLoading();
                }
            }

            @Override
            public void callFailBack(int errorCode, String msg, Throwable exception) {
                // On failure the existing items are kept, so the empty view appears only if
                // nothing was loaded before.
                if (historyAdapter.getCount() == 0) {
                    loadingLayout.showEmptyView();
                } else {
                    loadingLayout.hideLoading();
                }
            }
        });
    }

}
