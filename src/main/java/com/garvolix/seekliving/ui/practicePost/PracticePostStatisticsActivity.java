/*
 * Shows statistics on which of the signed-in user's students have filed practice posts. Loading
 * runs as a chain. First the student list is fetched as JSON and parsed into allStudents. Then the
 * working students are fetched and stored by student id in editStudentMap. Only after both succeed
 * does bindData derive the unfiled students and rebuild the adapter. A failure in either request
 * stops the chain, hides the loading view, ends the pull-to-refresh and shows a toast;
 * pull-to-refresh reruns the same chain, and tapping an unfiled student opens their profile when a
 * profile id is bound.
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
import com.garvolix.seekliving.db.StudentDbEntity;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.practicePost.adapter.PostStatisticsAdapter;
import com.garvolix.seekliving.ui.practicePost.item.PostStatisticsChartItem;
import com.garvolix.seekliving.ui.practicePost.item.PostStatisticsStudentsItem;
import com.garvolix.seekliving.ui.practicePost.item.PostTitleItem;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName: PracticePostStatisticsActivity
 * @Function: 实习小记统计
 */
public class PracticePostStatisticsActivity extends TitleBarActivity {

    //所有的学生
    private List<StudentDbEntity> allStudents = new ArrayList<>();

    //已填报的学生
    private HashMap<String, StudentDbEntity> editStudentMap = new HashMap<>();

    //未填报的学生
    private HashMap<String, StudentDbEntity> noEditStudentMap = new HashMap<>();

    // 加载布局
    private LoadingLayout loadingLayout;

    /**
     * Pull-to-refresh list whose inner ListView shows the adapter rows; its refresh listener
     * restarts loading.
     */
    private PullToRefreshListView statistics_lv;

    /**
     * Holds the rows in order: one chart item, one title item, then the unfiled students.
     */
    private PostStatisticsAdapter pAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_post_statistics);
        initTitleView();
        initLoadingLayout();
        initContentView();
        // Runs last because it sets the adapter on statistics_lv and starts the request whose
        // callbacks touch loadingLayout, both created by the calls above.
        initData();
    }

    private void initData() {
        pAdapter = new PostStatisticsAdapter(this);
        statistics_lv.setAdapter(pAdapter);
        requestHttpGetStudentList();
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            // Wraps the content area so the loading indicator covers it; the null check keeps a
            // second call from wrapping it again.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.content_ll));
            loadingLayout.showLoading();
        }
    }

    private void requestHttpGetStudentList() {
        // The same profile id is passed on to the second request of the chain.
        final String userid = PreferenceConfig.getInstance(this).getPfprofileId();
        PostHttpClient.getInstance().getStudentList(userid,
                new UIListener<String>() {
                    @Override public void callBack(String t, boolean ifSucess) {
                        if (ifSucess){
                            Type type = new TypeToken<ArrayList<StudentDbEntity>>() {
                            }.getType();
                            // The whole list is replaced on every load, including pull-to-refresh;
                            // the filed map is only added to, the unfiled map is rebuilt each time.
                            allStudents = new Gson()
                                    .fromJson(t, type);
                            // The second request starts only after the first list is parsed, so
                            // bindData works on the freshly loaded allStudents.
                            requestHttpGetWorkingStudents(userid);
                        }else {
                            loadingLayout.hideLoading();
                            statistics_lv.onRefreshComplete();
                            ToastUtil.show(PracticePostStatisticsActivity.this, "获取失败");
                        }

                    }

                    // Network-level failure, as opposed to a false success flag above; both end
                    // loading the same way but show different messages.
                    @Override
                    public void callFailBack(int code, String ifSucess, Throwable arg) {
                        loadingLayout.hideLoading();
                        statistics_lv.onRefreshComplete();
                        ToastUtil.show(PracticePostStatisticsActivity.this,
                                R.string.msg_no_network);
                    }
                });
    }

    private void requestHttpGetWorkingStudents(String userid) {
        PostHttpClient.getInstance().getWorkingStudents(userid, new UIListener<ArrayList<StudentDbEntity>>() {
            @Override public void callBack(ArrayList<StudentDbEntity> t, boolean ifSucess) {
                if (ifSucess){
                    // Filed students are merged in before bindData, which derives the unfiled set
                    // from them.
                    calculateEdit(t);
                    bindData();
                    loadingLayout.hideLoading();
                    statistics_lv.onRefreshComplete();
                }else {
                    loadingLayout.hideLoading();
                    statistics_lv.onRefreshComplete();
                    ToastUtil.show(PracticePostStatisticsActivity.this, "获取失败");
                }

            }

            @Override
            public void callFailBack(int code, String ifSucess, Throwable arg) {
                loadingLayout.hideLoading();
                statistics_lv.onRefreshComplete();
                ToastUtil.show(PracticePostStatisticsActivity.this,
                        R.string.msg_no_network);
            }
        });
    }

    /**
     * Rebuilds every row from scratch; for example, 10 students in allStudents with editStudentMap
     * holding exactly 4 of their ids gives a chart of 10, 4 and 6, then the title and 6 student
     * rows.
     */
    private void bindData() {
        int allSize = allStudents.size();
        int editSize = editStudentMap.size();
        // Must run before noEditSize is read, because it clears and refills noEditStudentMap from
        // the current lists.
        calculateNoEdit();
        int noEditSize = noEditStudentMap.size();
        // Clearing first keeps a refresh from appending a second chart and title.
        pAdapter.clearModel();
        pAdapter.addModel(new PostStatisticsChartItem(allSize, editSize, noEditSize));
        pAdapter.addModel(new PostTitleItem("未填报实习生"));

        if (noEditStudentMap != null && noEditStudentMap.size() > 0) {

            List<StudentDbEntity> sList =
                    new ArrayList<StudentDbEntity>(noEditStudentMap.values());

            // Collections.sort is stable, so students with the same bound state keep the HashMap's
            // iteration order, which is not defined.
            Collections.sort(sList, new Comparator<StudentDbEntity>() {

                @Override
                public int compare(StudentDbEntity item1, StudentDbEntity item2) {
                    //已绑定的学生排在前面
                    int item1Pf = !StringUtil.isEmpty(item1.getStudentPfId()) ? 1 : 0;

                    int item2Pf = !StringUtil.isEmpty(item2.getStudentPfId()) ? 1 : 0;
                    // Bound students first: if only item1 has a profile id, 0 - 1 = -1 puts item1
                    // ahead, and equal states give 0.
                    return item2Pf - item1Pf;
                }
            });

            // noEditSize was read from the same map sList was copied from, so every index here is
            // in range.
            for (int i = 0; i < noEditSize; i++) {
                pAdapter.addModel(new PostStatisticsStudentsItem(sList.get(i)));
            }
        }
        pAdapter.notifyDataSetChanged();
    }

    //计算已填报的学生
    private void calculateEdit(ArrayList<StudentDbEntity> workingStudents) {
        // Each working student is keyed by student id, so a repeated id keeps the last entry seen.
        if (workingStudents != null) {
            for (int i = 0; i < workingStudents.size(); i++) {
                StudentDbEntity student = workingStudents.get(i);
                editStudentMap.put(student.getStudentId(), student);
            }
        } else {
            // A null list leaves the map empty, so every student in allStudents then counts as
            // unfiled.
            editStudentMap = new HashMap<String, StudentDbEntity>();
        }
    }

    //计算未填报的学生
    private void calculateNoEdit() {
        // This map is cleared first, so it holds only students from the current load whose id
        // editStudentMap does not hold.
        noEditStudentMap.clear();
        for (int i = 0; i < allStudents.size(); i++) {
            StudentDbEntity student = allStudents.get(i);
            String studentId = student.getStudentId();
            if (!editStudentMap.containsKey(studentId)) {
                noEditStudentMap.put(studentId, student);
            }
        }
    }

    private void initContentView() {
        statistics_lv = (PullToRefreshListView) findViewById(R.id.statistics_lv);
        statistics_lv.getRefreshableView()
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
                        // The adapter model index is taken as one less than the clicked position;
                        // only student rows react to a tap, while the chart and title rows are
                        // ignored.
                        BaseAdapterItem item = (BaseAdapterItem) pAdapter.getItem(position - 1);
                        if (item instanceof PostStatisticsStudentsItem) {
                            String pfId =
                                    ((PostStatisticsStudentsItem) item).getStudent().getStudentPfId();
                            if (!StringUtil.isEmpty(pfId)) {
                                openUserDetail(pfId);
                            } else {
                                ToastUtil.show(PracticePostStatisticsActivity.this, "该学生未绑定");
                            }
                        }
                    }
                });
        statistics_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh reruns the full two-request chain, and every end path of that chain
                // calls onRefreshComplete.
                requestHttpGetStudentList();
            }
        });
    }

    private void initTitleView() {
        setTitleName(R.string.profile_post_statistics);
    }

    //打开用户详情
    private void openUserDetail(String pfId) {
        // UserDetailsActivity receives the profile id under "pfid" and a type of "ta".
        Intent intent = new Intent(this, UserDetailsActivity.class);
        intent.putExtra("pfid", pfId);
        intent.putExtra("type", "ta");
        startActivity(intent);
    }

}
