/*
 * Shows a paged list of tasks for the job passed in the "jobEntity" extra, fetched ten per page
 * through GongXueYunApi and drawn by the inner TaskAdapter over the shared list field. initData
 * runs initLoad and initView before the first fetchTaskData(1), because the fetch callback hides
 * loadingLayout and writes into list and taskAdapter. Pull-down resets page to 1 and replaces the
 * list, while pull-up advances page and appends. Tapping a row opens TaskDetailsActivity with that
 * entry. Both add buttons open TaskAddActivity for a result, and an OK result reloads page one.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.pullToRefreshList.ILoadingLayout;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.internship.entity.InternshipPostListItemEntity;
import com.garvolix.seekliving.ui.internship.entity.TaskInfoEntity;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TaskListActivity extends TitleBarXActivity {
    private Context context;
    private PullToRefreshListView ilistview;
    private LinearLayout practiceEmpty;
    private LinearLayout llBottom;
    private TextView tvAdd;
    private TextView tvAskadd;

    /**
     * Job received from the caller; its job id scopes every task request, and it is forwarded
     * unchanged to TaskAddActivity.
     */
    InternshipPostListItemEntity entity;

    //数据集合
    private List<TaskInfoEntity> list;

    //适配器
    private TaskAdapter taskAdapter;

    /**
     * Page of the most recent request, starting at 1; pull-up increments it before fetching and
     * pull-down sets it back to 1.
     */
    private int page = 1;
    private LoadingLayout loadingLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_internshipprogram_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        context = this;

        entity = getIntent().getParcelableExtra("jobEntity");

        initTitleView();

        // initLoad must come before the first fetch so that loadingLayout exists when any fetch
        // callback calls hideLoading on it.
        initLoad();

        initView();

        fetchTaskData(1);
    }

    private void initTitleView() {
        //是否显示返回图标:true为显示
        showBackImage(true);
        //设置titlebar的背景颜色
        setBackgroundRes(R.color.app_white_color);
        setBackImg(R.drawable.icon_back_black);

        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置标题的字体大小和颜色
        setTitleSizeColor(R.color.app_black_content_color);
        //设置标题的字体内容
        setTitleName(R.string.nointershipprogramname);
        //设置titlebar右边文字
        showOtherText(false);
        //设置titlebar下面的线是否显示
        showTitleLine(true);

    }

    private void initLoad() {
        // The null check makes repeated calls wrap the content only once, keeping a single loading
        // overlay.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.rl_content));
            loadingLayout.showLoading();
        }
    }

    private void initView() {
        ilistview = (PullToRefreshListView) findViewById(R.id.ilistview);
        practiceEmpty = (LinearLayout) findViewById(R.id.practice_empty);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        tvAskadd = (TextView) findViewById(R.id.tv_askadd);
        // This same list instance is handed to the adapter, so fetch callbacks change it in place
        // and then only need notifyDataSetChanged.
        list = new ArrayList<>();

        taskAdapter = new TaskAdapter(context, list);

        ilistview.setAdapter(taskAdapter);

        ilistview.setEmptyView(practiceEmpty);

        // BOTH enables the pull-down and pull-up gestures, so both callbacks of the
        // OnRefreshListener2 below can fire.
        ilistview.setMode(PullToRefreshBase.Mode.BOTH);
        ilistview.setScrollingWhileRefreshingEnabled(true);

        setLoadingLayoutProxy(true, false, "正在下拉刷新...");
        setLoadingLayoutProxy(false, true, "正在上拉刷新...");


        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTaskProject();
            }
        });

        tvAskadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTaskProject();
            }
        });

        //下拉刷新,上拉加载:两个同时实现
        ilistview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        page = 1;
                        fetchTaskData(page);
                        // The refresh indicator is closed by FinishRefresh after a fixed
                        // two-second wait, not by the fetch callback, so its end does not depend
                        // on when the response arrives.
                        new FinishRefresh().execute();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Incremented before the fetch, so after the first page a pull-up requests
                        // page 2, then 3, and so on.
                        page++;
                        fetchTaskData(page);
                        new FinishRefresh().execute();
                    }
                });

        ilistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted down by one, which assumes the list view places
                // one row ahead of the adapter items; for example the first task arrives as
                // position 1 and reads index 0.
                int p = position - 1;
                if (list != null && list.size() > 0) {
                    TaskInfoEntity entity = list.get(p);
                    Intent intent = new Intent(TaskListActivity.this, TaskDetailsActivity.class);
                    intent.putExtra("taskInfoEntity", entity);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * 添加项目
     * */
    private void addTaskProject() {
        Intent intent = new Intent(context, TaskAddActivity.class);
        intent.putExtra("entity", entity);
        // 0x3ed is the request code that onActivityResult matches to reload the first page.
        startActivityForResult(intent, 0x3ed);
    }

    /**
     * 获取我的任务列表数据
     */
    private void fetchTaskData(final int currPage) {
        // Asks for ten tasks of the given page and job id; the listener below applies the response
        // to the shared list on success.
        GongXueYunApi.getInstance().getTaskList( String.valueOf(10), String.valueOf(currPage),  entity.getJobId(),new UIListener<String>() {
            @Override
            public void callBack(String s, boolean isSuccess) {
                loadingLayout.hideLoading();
                if (isSuccess) {
                    // fastjson is used only to pull the "data" field out as a string, which Gson
                    // then maps into a list of TaskInfoEntity.
                    String json1 = JSON.parseObject(s).getString("data");
                    Type tpType1 = new TypeToken<List<TaskInfoEntity>>() {
                    }.getType();
                    List<TaskInfoEntity> taskInfoList = new Gson().fromJson(json1, tpType1);

                    // Page 1 replaces the current rows (first load, pull-down, return from
                    // adding), while later pages append; for example page 2 adds up to ten entries
                    // after the first ten.
                    if (currPage == 1) {
                        list.clear();
                    }
                    list.addAll(taskInfoList);
                    taskAdapter.notifyDataSetChanged();

                    // The bottom bar is hidden while the list has no entries and shown otherwise,
                    // and the empty view set in initView covers the no-task case.
                    if (list.size() == 0) {
                        llBottom.setVisibility(View.GONE);
                    } else {
                        llBottom.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A response marked unsuccessful only shows a toast, so the rows already shown
                    // stay unchanged.
                    ToastUtil.show(MyApp.getContext(), "获取数据失败,请稍后尝试");
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable throwable) {
                // The overlay is hidden on this path as well as on success, so the screen does not
                // stay in the loading state after a failure.
                loadingLayout.hideLoading();
                ToastUtil.show(context, R.string.network_interface_error);

            }
        });
    }


    /**
     * includeStart picks the header proxy and includeEnd the footer proxy. The refreshing and
     * release labels are the same for both.
     */
    private void setLoadingLayoutProxy(boolean includeStart, boolean includeEnd, String text) {
        ILoadingLayout loadingLayoutProxy = ilistview
                .getLoadingLayoutProxy(includeStart, includeEnd);
        loadingLayoutProxy.setPullLabel(text);
        loadingLayoutProxy.setRefreshingLabel("正在玩命加载中...");
        loadingLayoutProxy.setReleaseLabel("放开以刷新");
    }

    /**
     * Sleeps two seconds on a background thread, then onPostExecute runs on the UI thread, where
     * it may touch the list view.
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
            ilistview.onRefreshComplete();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result triggers a reload; a cancelled add leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0x3ed:
                    fetchTaskData(1);
                    break;
            }
        }
    }

    //适配器
    public class TaskAdapter extends BaseAdapter {

        /**
         * The initial empty list is replaced in the constructor by the activity's list, so the
         * adapter always reads the shared collection.
         */
        private List<TaskInfoEntity> objects = new ArrayList<>();

        private Context context;

        private LayoutInflater layoutInflater;

        public TaskAdapter(Context context, List<TaskInfoEntity> obj) {
            this.context = context;

            layoutInflater = LayoutInflater.from(context);
            this.objects = obj;
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public TaskInfoEntity getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are inflated only when no recycled view is offered; the ViewHolder kept in the
            // tag lets recycled rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_internshipprogram_layout, null);

                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }

            TaskInfoEntity mContacts = getItem(position);

            ViewHolder holder = (ViewHolder) convertView.getTag();
            initializeViews(mContacts, holder);

            return convertView;
        }

        /**
         * Copies company, job, task name and teacher into the row's four text views, setting all
         * of them each time so a recycled row keeps no earlier entry's text.
         */
        private void initializeViews(TaskInfoEntity object, ViewHolder holder) {
            TextView tvCompanyName = holder.tvCompanyName;
            TextView tvJobName = holder.tvJobName;
            TextView tvProgramName = holder.tvProgramName;
            TextView tvPeople = holder.tvPeople;

            tvCompanyName.setText(object.getCompanyName());
            tvJobName.setText(object.getJobName());
            tvProgramName.setText(object.getTaskName());
            tvPeople.setText(object.getTeacher());
        }


        /**
         * Holds the four text views of one inflated row, looked up once when the row is created.
         */
        protected class ViewHolder {

            private TextView tvCompanyName;
            private TextView tvJobName;
            private TextView tvProgramName;
            private TextView tvPeople;

            public ViewHolder(View view) {
                tvCompanyName = (TextView) view.findViewById(R.id.tv_companyName);
                tvJobName = (TextView) view.findViewById(R.id.tv_jobName);
                tvProgramName = (TextView) view.findViewById(R.id.tv_programName);
                tvPeople = (TextView) view.findViewById(R.id.tv_people);
            }

        }

    }
}
