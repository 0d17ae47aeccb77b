/*
 * Shows one paged list that mixes position invitations with recommended positions, under a title
 * bar whose left item opens region selection and whose search area opens MainSearchJobActivity.
 * The base list class drives paging: requestData sends the request with this activity as listener,
 * and callBack appends rows to the adapter, then advances the page or ends loading. Page 1 sets
 * the request type and a begin timestamp that later pages reuse, so one listing is queried against
 * one start time. Picking a county clears the rows, goes back to page 1 and reloads with that
 * county as the location filter.
 */
package com.garvolix.seekliving.ui.main.job;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garvolix.libs.location.base.LocationModel;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.SLApplication;
import com.garvolix.seekliving.network.base.HttpConfig;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.PositionModel;
import com.garvolix.seekliving.network.http.position.PositionApiClient;
import com.garvolix.seekliving.network.http.position.recommendAndInvitationList.RecommendAndInvitationListResult;
import com.garvolix.seekliving.ui.base.RefreshListViewActivity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.edit.SelectProvinceActivity;
import com.garvolix.seekliving.ui.main.find.BaseSearchBarFragment;
import com.garvolix.seekliving.ui.main.job.adapter.InvAndRecAdapter;
import com.garvolix.seekliving.ui.main.me.job.JobDetailActivity;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.Date;

public class InvRecPositionActivity extends RefreshListViewActivity<InvAndRecAdapter.InvAndRecPosition> {

    private BaseSearchBarFragment titBarFragment;
    private LoadingLayout loadingLayout;
    private InvAndRecAdapter adapter;
    private LocationModel locationModel;
    /**
     * Region state starts as empty strings; it is sent to SelectProvinceActivity as the starting
     * choice and replaced from its result.
     */
    private String province = "";
    private String provinceCode = "";
    private String county = "";
    private String countyCode = "";

    private static final int TOTAL = 0;
    private static final int NEWPOSITION = 1;
    private static final int RECOMMENDPOSITION = 2;
    private int type;
    /**
     * Set only when page 1 is requested and kept for later pages, so every page of one listing
     * carries the same timestamp.
     */
    private String beginTimeStamp;
    private double Longitude = 0.0;
    private double Latitude = 0.0;
    /**
     * County name from the last region result; empty until one is picked, and sent as the location
     * argument.
     */
    private String location = "";


    /**
     * Builds the search title bar and places it in the title container. The search field is not
     * focusable, so a tap on it opens MainSearchJobActivity rather than taking input here; the
     * left text is the province from the application's location, or a fixed default name when that
     * is empty.
     */
    private void initTitleBar() {
        locationModel = ((SLApplication) getApplication()).getLocation();

        titBarFragment = BaseSearchBarFragment.newInstance(new BaseSearchBarFragment.Builder()
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                        return true;
                    }
                })
                .setRightTextRes(R.string.job_recommend_bt_apply)
                .setEditHintRes(R.string.job_recommend_search_job_hint)
                .setCancelDisplay(true)
                .setFocusable(false)
                .setCancelOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setSearchOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(InvRecPositionActivity.this, MainSearchJobActivity.class));
                    }
                })
                .setSearchCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        titBarFragment.setSearchEditClear();
                    }
                })
                .setLeftItemRightImageRes(R.drawable.icon_small_white_arrow_bottom)
                .setLeftTextStr(StringUtils.isEmpty(locationModel.getProvince()) ?
                        "上海" : locationModel.getProvince())
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(InvRecPositionActivity.this, SelectProvinceActivity.class);
                        intent.putExtra("Province", province);
                        intent.putExtra("ProvinceCode", provinceCode);
                        intent.putExtra("County", county);
                        intent.putExtra("CountyCode", countyCode);
                        // The picker gets 107 as an extra as well as the request code;
                        // onActivityResult acts only when both request and result code are 107.
                        intent.putExtra("resultCode", 107);
                        startActivityForResult(intent, 107);
                    }
                }));

        replaceFragment(R.id.fl_job_recommend_title, titBarFragment);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_recommend);
        initTitleBar();
        // The loading layout must exist before onInitView, which receives it; calling them the
        // other way round would pass null.
        initLoadingLayout();
        onInitView(loadingLayout);
    }

    @Override
    public void requestData(boolean isDownRefresh) {
        String keyword = "";
        if (getPage() == 1) {
            type = TOTAL;
            beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
        } else {
            type = RECOMMENDPOSITION;
        }
        PositionApiClient.getInstance()
                .recommendAndInvitationList(this, type, keyword, location, Longitude, Latitude, beginTimeStamp, getPage()
                        , HttpConfig.getInstance().getPageSize(), this);
    }

    @Override
    public DefaultAdapter<InvAndRecAdapter.InvAndRecPosition> getAdapter() {
        if (adapter == null) {
            adapter = new InvAndRecAdapter(this);
        }
        return adapter;
    }

    @Override
    public void initRefreshView() {
        super.initRefreshView();

        // The divider is drawn from a color resource, 10 dp tall after conversion to pixels.
        getRefreshListView().getRefreshableView().setDivider(getResources().getDrawable(R.color.app_recode_bg_color));
        getRefreshListView().getRefreshableView().setDividerHeight(Tools.dip2px(this, 10));
        getRefreshListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's PositionModel supplies the ID handed to JobDetailActivity under the
                // positionID key.
                InvAndRecAdapter.InvAndRecPosition invAndRecPosition = adapter.getItem(position);
                PositionModel positionModel = invAndRecPosition.getPositionModel();

                Intent intent = new Intent(InvRecPositionActivity.this, JobDetailActivity.class);
                intent.putExtra("positionID", positionModel.getPositionID());
                startActivity(intent);
            }
        });

    }

    /**
     * Wraps the content container once and starts in the loading state; the reload action clears
     * all rows and requests the current page again.
     */
    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.fl_invite_recommend_position_content));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadingLayout.hideClickView();
                    adapter.clearModel();
                    requestData(false);
                }
            });
            loadingLayout.showLoading();
        }
    }

    @Override
    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
        // The base class sees every response first, success or failure; this method adds nothing
        // on failure.
        super.callBack(modelBinding, isSuccess);
        if (isSuccess) {
            RecommendAndInvitationListResult.RecommentAndInvitationResult result = (RecommendAndInvitationListResult.RecommentAndInvitationResult) modelBinding.getDisplayData();
            ArrayList<PositionModel> newPositions = result.getNewPositions().getContent();
            ArrayList<PositionModel> recommendPositions = result.getRecommendPositions().getContent();
            if (getPage() == 1) {
                adapter.addModel(new InvAndRecAdapter.InvAndRecPosition(InvAndRecAdapter.ViewType.PositionTitle, "新职位邀请"));
            }
            int length = newPositions.size();
            for (int i = 0; i < length; i++) {
                PositionModel positionModel = newPositions.get(i);
                adapter.addModel(new InvAndRecAdapter.InvAndRecPosition(InvAndRecAdapter.ViewType.PositionContent, positionModel));
            }
            if (getPage() == 1) {
                adapter.addModel(new InvAndRecAdapter.InvAndRecPosition(InvAndRecAdapter.ViewType.PositionTitle, "推荐职位"));
            }
            length = recommendPositions.size();
            for (int i = 0; i < length; i++) {
                PositionModel positionModel = recommendPositions.get(i);
                adapter.addModel(new InvAndRecAdapter.InvAndRecPosition(InvAndRecAdapter.ViewType.PositionContent, positionModel));
            }
            adapter.notifyDataSetChanged();
            // With totalPages 3, responses on pages 1, 2 and 3 move the page to 2, 3 and 4; a
            // response while on page 4 fails the check 4 < 4 and ends loading.
            int totalPages = result.getRecommendPositions().getTotalPages();
            if (getPage() < (totalPages + 1)) {
                setPage(getPage() + 1);
            } else {
                setHasMoreData(false);
            }

            resetLoadingView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 107 && resultCode == 107) {
            province = data.getStringExtra("Province");
            provinceCode = data.getStringExtra("ProvinceCode");
            county = data.getStringExtra("County");
            countyCode = data.getStringExtra("CountyCode");
            titBarFragment.setLeftStr(province);
            location = county;
            // Old rows are dropped so the new region's results do not follow the previous
            // region's.
            adapter.clearModel();
            // The page is reset to 1 so the reload starts from the first page with its title rows.
            setPage(1);
            requestData(false);
            adapter.notifyDataSetChanged();
        }

    }
}
