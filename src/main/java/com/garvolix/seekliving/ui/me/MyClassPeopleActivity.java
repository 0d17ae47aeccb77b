/*
 * Shows a paged list of user entries for a single keyword taken from the intent, with the intent's
 * titleName as the screen title; PracticeGroupActivity opens it with a tag's full label and
 * display name. Every request sends that keyword unchanged. Replies add rows to the adapter and
 * update the refresh list's paging state, and tapping a row opens DynamicTopicActivity for that
 * entry.
 */
package com.garvolix.seekliving.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.UserRecommendEntity;
import com.garvolix.seekliving.ui.base.RefreshListViewActivity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.dynamic.DynamicTopicActivity;
import com.garvolix.seekliving.ui.me.adapter.MyClassAdapter;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class MyClassPeopleActivity extends
        RefreshListViewActivity<UserRecommendEntity> {
    /**
     * Created lazily by getAdapter and used directly by the reply callbacks and the item click.
     */
    private MyClassAdapter myclassAdapter;
    private ImageView back_img;
    private TextView title_tv;
    private ArrayList<UserRecommendEntity> userRecommend_list;

    private LoadingLayout loadingLayout;
    /**
     * True after a reply of at least 10 rows; false after a shorter, empty or null reply.
     */
    protected boolean hasMoreData;

    private String keyword;
    private String titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_class);
        userRecommend_list = new ArrayList<UserRecommendEntity>();
        // Reads the intent before initTitle, which shows titleName.
        getBundleData();
        initLoadingLayout();
        initTitle();
        // loadingLayout must already exist here because it is this call's argument.
        onInitView(loadingLayout);
    }

    private void initTitle() {
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_tv = (TextView) findViewById(R.id.title_tv);
        // There is no class selection on this screen, so the title gets no arrow and no click
        // handler.
        title_tv.setText(titleName);
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout
                    .wrap(findViewById(R.id.fl_class_content));
            loadingLayout.showLoading();
        }

    }

    @Override
    public void initRefreshView() {
        super.initRefreshView();
        // Same list styling as the class screen: 1 dp dividers, 10 dp of left padding and a white
        // background.
        getRefreshListView().getRefreshableView().setDivider(
                getResources().getDrawable(R.color.app_bg_color));
        getRefreshListView()
                .getRefreshableView()
                .setDividerHeight((int) Tools.dip2px(MyClassPeopleActivity.this, 1));
        getRefreshListView().getRefreshableView()
                .setPadding((int) Tools.dip2px(MyClassPeopleActivity.this, 10), 0, 0,
                        0);
        getRefreshListView().getRefreshableView().setBackgroundResource(
                R.color.app_white_color);
        getRefreshListView().getRefreshableView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        String pkid = myclassAdapter.getItem(position)
                                .getPkid();
                        // The row's pkid becomes the pfid extra, and titleName is passed in as
                        // dataname.
                        openTopicActivity(pkid, keyword, titleName);

                    }
                });
    }

    public void openTopicActivity(String pfid, String keyword, String dataname) {
        Intent intent = new Intent(MyClassPeopleActivity.this,
                DynamicTopicActivity.class);
        // The keyword argument is not used: an empty keyword is always sent, so the topic screen
        // gets only dataname, pfid and the "mine" tag.
        intent.putExtra("keyword","");
        intent.putExtra("dataname", dataname);
        intent.putExtra("pfid",pfid);
        intent.putExtra("tag", "mine");
        startActivity(intent);
    }

    @Override
    public DefaultAdapter<UserRecommendEntity> getAdapter() {
        if (myclassAdapter == null) {
            myclassAdapter = new MyClassAdapter(this);
        }
        return myclassAdapter;
    }

    private void getBundleData() {
        Intent intent = getIntent();
        keyword = intent.getStringExtra("keyword");
        titleName = intent.getStringExtra("titleName");
    }

    @Override
    public void requestData(boolean isLoadMore) {
        // Every request, refresh or load more, uses the intent's keyword unchanged; the page comes
        // from getPage.
        requestHttpGetRelationPublic(keyword);
    }

    private void requestHttpGetRelationPublic(String searchVal) {
        String profileid = PreferenceConfig.getInstance(this).getPfprofileId();
        PostHttpClient.getInstance().getRelationPublic(profileid, getPage(),
                searchVal, "person", "like",
                new UIListener<List<UserRecommendEntity>>() {

                    @Override
                    public void callBack(List<UserRecommendEntity> list,
                                         boolean isNull) {
                        // Rows are cleared on page 1 only when the reply has data, so an empty
                        // first-page reply leaves the old rows in place.
                        if (list != null && list.size() > 0) {
                            if (getPage() == 1) {
                                userRecommend_list.clear();
                                myclassAdapter.clearModel();
                            }
                            userRecommend_list.addAll(list);
                            myclassAdapter.addModels(list);
                            myclassAdapter.notifyDataSetChanged();
                            hasMoreData = true;
                            // For example, 10 rows mean another page may exist, while 4 rows end
                            // paging.
                            hasMoreData = list.size() >= 10 ? true : false;
                        } else {
                            hasMoreData = false;
                        }
                        resetLoadingView();
                        refreshComplete(isDownRefresh());
                        setHasMoreData(hasMoreData);
                        // Closes the progress dialog if it is open.
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }

                    @Override
                    public void callFailBack(int reCode, String msg, Throwable t) {
                        // A failed request keeps the current rows; the loading state ends, and a
                        // failed load more steps the page back so the next one asks for it again.
                        if (!isDownRefresh() && getPage() > 1) {
                            setPage(getPage() - 1);
                        }
                        resetLoadingView();
                        refreshComplete(isDownRefresh());
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                });
    }

}
