/*
 * Shows a list screen whose RecyclerView is filled with ten rows, with a loading overlay around
 * the content area. initData reads extras from the starting Intent, sets up the title bar, wraps
 * the content in a LoadingLayout and builds the list and adapter. It then fills the list and hides
 * the overlay. Tapping a row opens ProjectExercisesDetailsActivity or
 * ProjectExercisesSubmitActivity and passes the title on.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.view.RecycleViewDivider;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.ui.achievement.adapter.ProjectExercisesAdapter;
import com.garvolix.seekliving.moguding_3_0.weight.loading.LoadingLayout;
import com.garvolix.seekliving.utils.Tools;

public class ProjectExercisesActivity extends TitleBarXActivity {
    @BindView(R.id.rlv_view)
    RecyclerView rlv_view;
    /**
     * Created once in initLoadingLayout and used by initViewData; null until then.
     */
    private LoadingLayout loadingLayout;
    private ProjectExercisesAdapter projectExercisesAdapter;
    private String titleName;  //标题名称
    private String itemKey;  //科目标识
    private String appraiseItemId;
    private String planId;  //实习计划编号
    private String studentId;  //学生编号

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Order matters: titleName must be read before initTitleView uses it, and loadingLayout
        // and the adapter must exist before initViewData calls hideLoading and addData, or those
        // calls hit null.
        getBundleData();
        initTitleView();
        initLoadingLayout();
        initContentView();
        initViewData();
    }

    private void getBundleData() {
        Intent intent = getIntent();
        // getStringExtra gives null for an absent key; titleName is then passed as it is to
        // setTitleName and to the next screen.
        titleName = intent.getStringExtra("titleName");
        itemKey = intent.getStringExtra("itemKey");
        appraiseItemId = intent.getStringExtra("appraiseItemId");
        planId = intent.getStringExtra("planId");
        studentId = intent.getStringExtra("studentId");
    }

    /**
     * 初始化标题栏View
     */
    private void initTitleView() {
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(titleName);
        showTitleLine(true);
    }

    /**
     * 初始化加载页面
     */
    private void initLoadingLayout() {
        // The null check makes repeated calls keep the first wrapper instead of wrapping the
        // content view again.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.project_content_ll));
            loadingLayout.setEmptyImgRes(R.drawable.img_noaffiche);
            loadingLayout.setEmptyStr("暂无数据");
            loadingLayout.setErrorBtnClickListener(onRefreshUIListener());
            // The overlay shows loading until initViewData calls hideLoading, which here happens
            // in the same initData pass.
            loadingLayout.showLoading("load_data");
        }
    }

    private View.OnClickListener onRefreshUIListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
    }

    private void initContentView() {
        // setHasFixedSize tells the RecyclerView that item changes do not alter its own size, so
        // it can skip re-measuring.
        rlv_view.setHasFixedSize(true);
        rlv_view.setLayoutManager(new LinearLayoutManager(this));
        rlv_view.addItemDecoration(new RecycleViewDivider(context, 0, Tools.dip2px(context, 10), getResources().getColor(R.color.color_fff3f3f7)));

        projectExercisesAdapter = new ProjectExercisesAdapter(this);
        rlv_view.setAdapter(projectExercisesAdapter);

        projectExercisesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("titleName", titleName);
                // Routing is by position parity: positions 0 and 2 open the details screen, 1 and
                // 3 the submit screen; only titleName travels in the bundle.
                if (position % 2 == 0) {
                    launch(ProjectExercisesDetailsActivity.class, bundle);
                } else {
                    launch(ProjectExercisesSubmitActivity.class, bundle);
                }

            }
        });
    }

    private void initViewData() {
        for (int i = 0; i < 10; i++) {
            // Adds the entries 赵小明0 through 赵小明9, one per iteration.
            projectExercisesAdapter.addData("赵小明" + i);
        }
        projectExercisesAdapter.notifyDataSetChanged();
        loadingLayout.hideLoading();
    }

    /**
     * The layout must contain rlv_view, which is bound as required, and project_content_ll, which
     * initLoadingLayout wraps.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_project_exercises;
    }


}
