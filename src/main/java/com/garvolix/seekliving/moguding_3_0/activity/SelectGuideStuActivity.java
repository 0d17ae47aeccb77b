/*
 * Lets the user pick several students from a paged list tied to the planId extra and returns their
 * ids and names to the caller as arrays. Pages of ten are fetched through practicePlanGetMyStu.
 * Page 1 replaces the adapter rows, and later pages, requested by pulling up, are appended. Row
 * taps and the select-all control share the studentIds and studentName lists, the index counter
 * and the isSelectAll flag, which have to stay in step with the rows' selector flags. Submitting
 * with at least one id sets RESULT_OK and finishes.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.adapter.SelectGuideStuAdapter;
import com.garvolix.seekliving.moguding_3_0.mvp.mvp.XActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.InternshipStudentEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.pullToRefreshList.ILoadingLayout;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SelectGuideStuActivity extends XActivity {
    @BindView(R.id.prl_stu_list)
    PullToRefreshListView prlistView;
    @BindView(R.id.practice_empty)
    RelativeLayout practiceEmpty;
    @BindView(R.id.advising_icon_unsel)
    ImageView iconSelectAll;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.tv_select_count)
    TextView tvSelectCount;
    private SelectGuideStuAdapter selectGuideStuAdapter;
    /**
     * Holds only the most recently fetched page, not every row in the adapter; row taps compare
     * the selected count against its size.
     */
    private List<InternshipStudentEntity> studentEntityList;
    private int page = 1;
    /**
     * Count of selected students shown in tvSelectCount; it is kept by increments, decrements and
     * select-all resets, not recomputed from studentIds.
     */
    private int index =0;
    private String planId;
    private LoadingLayout loadingLayout;
    /**
     * Filled together with studentName when rows are selected, and turned into the result arrays
     * on submit.
     */
    private List<String> studentIds =new ArrayList<>();
    private List<String> studentName = new ArrayList<>();
    /**
     * Decides what the select-all control does next: false selects every row passed in, true
     * clears every selection.
     */
    private boolean isSelectAll = false; //默认未全选


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_guide_stu_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The loading layout is created before the first fetch because the fetch callbacks hide
        // it.
        initLoadingLayout();
        planId = getIntent().getStringExtra("planId");
        initPrlView();
        fetchGuideStu(1, planId);
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout =
                    LoadingLayout.wrap(findViewById(R.id.rl_content));
            loadingLayout.showLoading();
        }
    }

    private void initPrlView() {
        prlistView.setEmptyView(practiceEmpty);
        //上拉加载，下拉刷新
        prlistView.setMode(PullToRefreshBase.Mode.BOTH);
        prlistView.setScrollingWhileRefreshingEnabled(true);
        //下拉刷新
        setLoadingLayoutProxy(true, false, "正在下拉刷新...");
        //上拉刷新
        setLoadingLayoutProxy(false, true, "正在上拉刷新...");
        //设置适配器
        selectGuideStuAdapter = new SelectGuideStuAdapter(this);
        prlistView.setAdapter(selectGuideStuAdapter);
        prlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1, whose response clears the adapter before adding
                // rows.
                page = 1;
                fetchGuideStu(page, planId);
                // This clears the selection on the rows already in the adapter, before the new
                // page-1 response arrives.
                isSelectAll = true;
                // Setting isSelectAll to true makes setGuideStudentSelect take its clearing
                // branch, which also empties studentIds and studentName and sets the count to 0.
                setGuideStudentSelect(selectGuideStuAdapter.getModels());
                //刷新完成
                new FinishRefresh().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page counter goes up before the request, whatever the request's result.
                page++;
                fetchGuideStu(page, planId);
                //刷新完成
                new FinishRefresh().execute();
            }
        });
        prlistView.setOnItemClickListener(prlOnItemClickListener);
    }

    private AdapterView.OnItemClickListener prlOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list position is one higher than the adapter index, so position 1 maps to
            // models.get(0).
            position =position - 1;
            List<InternshipStudentEntity> models = selectGuideStuAdapter.getModels();
            if (models!=null && models.size()>0){
                InternshipStudentEntity entity = models.get(position);
                // The row's current flag is passed in, so a tap toggles it: an unselected row
                // becomes selected and a selected one is cleared.
                boolean isSelector = entity.isSelector();
                setGuideStudentItemSelect(entity,isSelector);
                Log.e("studentIds","studentIds----"+studentIds);
                selectGuideStuAdapter.notifyDataSetChanged();
            }

        }
    };


    /**
     * Ends the pull animation after a fixed two-second sleep off the UI thread; onPostExecute runs
     * on the UI thread and calls onRefreshComplete there, whenever the network response arrives.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            prlistView.onRefreshComplete();
        }
    }


        /**
         * 加载指导学生列表数据
         * @param current_page  current_page
         * @param planId    planId
         */
    private void fetchGuideStu(final int current_page, String planId) {
        // Requests ten rows per page for planId, passing every other filter argument as null.
        GongXueYunApi.getInstance().practicePlanGetMyStu(current_page, 10, planId, null, null, null,
                null, null, null, null, null, null,new UIListener<String>() {
                    @Override
                    public void callBack(String response, boolean status) {
                        // The spinner is hidden on every callback, even when status is false and
                        // nothing is added.
                        loadingLayout.hideLoading();
                        if (status) {
                            // Only the first page clears existing rows; later pages are appended.
                            // Selection flags and studentIds are not touched here.
                            if (current_page == 1) {
                                selectGuideStuAdapter.clearModel();
                            }
                            String dataString = JSON.parseObject(response).getString("data");
                            Type type = new TypeToken<List<InternshipStudentEntity>>() {
                            }.getType();
                            // The parsed page replaces studentEntityList, so it always holds only
                            // the latest page.
                            studentEntityList = new Gson().fromJson(dataString, type);

                            selectGuideStuAdapter.addModels(studentEntityList);

                            selectGuideStuAdapter.notifyDataSetChanged();

                        }
                    }
                    @Override
                    public void callFailBack(int code, String errorMsg, Throwable obj) {
                        loadingLayout.hideLoading();
                        // A failed request only shows a no-network toast; the rows already shown
                        // stay.
                        ToastUtil.show(MyApp.getContext(), R.string.msg_no_network);
                    }
                });
    }


    @OnClick({R.id.icon_nav, R.id.tv_submit_practice_guide, R.id.ll_check_all})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.icon_nav:
                finish();
                break;
            case R.id.ll_check_all:
                //全选
                setGuideStudentSelect(selectGuideStuAdapter.getModels());
                break;
            case R.id.tv_submit_practice_guide:
                // Submitting with nothing selected shows a toast and keeps the screen open.
                if (studentIds.size() ==0){
                    ToastUtil.show(MyApp.getContext(),"请选择指导学生");
                    break;
                }
                Intent intent = new Intent();
                //转数组
                String[] guideStu = studentIds.toArray(new String[0]);
                String[] studentNames = studentName.toArray(new String[0]);
                // The caller reads both arrays under the studentIdArray and studentNameArray keys.
                intent.putExtra("studentIdArray",guideStu);
                intent.putExtra("studentNameArray",studentNames);
                setResult(Activity.RESULT_OK,intent);
                finish();
                break;
        }
    }

    private void setLoadingLayoutProxy(boolean pullDownRefresh, boolean pullUpRefresh, String pullLabel) {
        // Applies the same refreshing and release labels to whichever proxy the flags select;
        // initPrlView calls it once for the pull-down header and once for the pull-up footer.
        ILoadingLayout headerLayout = prlistView.getLoadingLayoutProxy(pullDownRefresh, pullUpRefresh);
        headerLayout.setPullLabel(pullLabel);
        headerLayout.setRefreshingLabel("正在玩命加载中...");
        headerLayout.setReleaseLabel("放开以刷新");
    }



    /**
     * 全选指导学生
     */
    private void setGuideStudentSelect(List<InternshipStudentEntity> studentList) {
        // Select branch: rebuilds both lists from the rows passed in, so no duplicates remain, and
        // sets the count to their size, e.g. 25 loaded rows give a count of 25.
        if (!isSelectAll){
            studentIds.clear();
            studentName.clear();
            for (InternshipStudentEntity entity : studentList) {
                entity.setSelector(true);
                studentIds.add(entity.getStudentId());
                studentName.add(entity.getStuName());
            }
            index = studentList.size();
            tvSelectAll.setText("取消全选");
            iconSelectAll.setImageResource(R.drawable.advising_icon_sel);
            isSelectAll=true;
            Log.e("studentIds","全选-----studentIds----"+studentIds);
        }else {
            // Clear branch: empties both lists, clears every row's flag and resets the count to 0.
            studentIds.clear();
            studentName.clear();
            for (InternshipStudentEntity entity : studentList) {
                entity.setSelector(false);
            }
            index = 0;
            tvSelectAll.setText("全选");
            iconSelectAll.setImageResource(R.drawable.advising_icon_unsel);
            isSelectAll=false;
        }

        selectGuideStuAdapter.notifyDataSetChanged();
        // The count label is refreshed from index after either branch, e.g. 3 selected shows "3人".
        tvSelectCount.setText(String.format("%s人",String.valueOf(index)));
    }

    /**
     * 选择分配学生
     *
     */
    private void setGuideStudentItemSelect(InternshipStudentEntity entity,boolean isSelector) {
        // Selecting raises the count and switches to the select-all state when the count equals
        // the size of the latest page list; the id and name are added only if the id is not
        // already present.
        if (!isSelector){
            index++;
            entity.setSelector(true);
            if (index == studentEntityList.size()){
                isSelectAll=true;
                tvSelectAll.setText("取消全选");
                iconSelectAll.setImageResource(R.drawable.advising_icon_sel);
            }
            if (!studentIds.contains(entity.getStudentId())){
                studentIds.add(entity.getStudentId());
                studentName.add(entity.getStuName());
            }
        }else {
            // Deselecting lowers the count, always leaves the select-all state, and removes every
            // matching id and name.
            entity.setSelector(false);
            index--;
            isSelectAll=false;
            tvSelectAll.setText("全选");
            iconSelectAll.setImageResource(R.drawable.advising_icon_unsel);
            if (studentIds!=null && studentIds.size()>0){
                remove(studentIds,entity.getStudentId());
                remove(studentName,entity.getStuName());
            }
        }

        tvSelectCount.setText(String.format("%s人",String.valueOf(index)));
    }

    /**
     * Walks from the end and removes every element equal to str, e.g. [a, b, a] without a: i=2
     * removes an a giving [b, a], i=1 removes the other giving [b], and i=0 keeps b.
     */
    public static void remove(List<String> list, String str) {

        for (int i = (list.size() - 1); i >= 0; i--) {
            if (str.equals(list.get(i))) {
                list.remove(list.get(i));
            }
        }
    }


    @Override
    public Object newP() {
        return null;
    }
}
