/*
 * Creates the three list pages of the job section in one object: it inflates the apply, publish
 * and collect layouts, binds each ListView to an adapter filled with generated rows, and exposes
 * the root views through getViewList. Everything runs in the constructor through initView and then
 * initData, so getViewList never returns null afterwards. A click on any row of any of the three
 * lists opens JobDetailActivity with no extras, whichever row was chosen.
 */
package com.garvolix.seekliving.ui.main.me.job.pager;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.main.me.job.JobDetailActivity;
import com.garvolix.seekliving.ui.main.me.job.adapter.ApplyAdapter;
import com.garvolix.seekliving.ui.main.me.job.adapter.CollectAdapter;
import com.garvolix.seekliving.ui.main.me.job.adapter.PublishAdapter;
import com.garvolix.seekliving.ui.main.me.job.model.JobApplyModel;
import com.garvolix.seekliving.ui.main.me.job.model.JobCollectModel;
import com.garvolix.seekliving.ui.main.me.job.model.JobPublishModel;

import java.util.ArrayList;
import java.util.List;

public class MeJobListPager {

    /**
     * Used to inflate the three layouts and to start JobDetailActivity from the click listeners.
     */
    Context context;
    private View me_job_apply_list, me_job_publish_list, me_job_collect_list;
    private ListView lvApplyJob, lvPublishJob, lvCollectJob;
    /**
     * Stored from the constructor; inside onItemClick the listeners' own position parameter
     * shadows it.
     */
    int position;

    /**
     * Fixed order: index 0 apply, 1 publish, 2 collect, filled by initData.
     */
    private ArrayList<View> mViewList;

    public MeJobListPager(Context context, int position) {
        this.context = context;
        this.position = position;
        initView();
    }

    /**
     * The ListView lookups must follow the inflations and come before initData, which reads all
     * three list fields.
     */
    private void initView() {
        me_job_apply_list = View.inflate(context, R.layout.me_job_apply_list,
                null);
        me_job_publish_list = View.inflate(context,
                R.layout.me_job_publish_list, null);
        me_job_collect_list = View.inflate(context,
                R.layout.me_job_collect_list, null);
        lvApplyJob = (ListView) me_job_apply_list
                .findViewById(R.id.lv_apply_job_list);
        lvPublishJob = (ListView) me_job_publish_list
                .findViewById(R.id.lv_publish_job_list);
        lvCollectJob = (ListView) me_job_collect_list
                .findViewById(R.id.lv_collect_job_list);
        initData();
    }

    /**
     * Returns the live list field, not a copy, so a caller that changes it changes this pager's
     * list.
     */
    public List<View> getViewList() {

        return mViewList;
    }

    /**
     * MeJobList数据初始化
     */
    private void initData() {
        mViewList = new ArrayList<View>();
        mViewList.add(me_job_apply_list);
        mViewList.add(me_job_publish_list);
        mViewList.add(me_job_collect_list);
        // One counter is reused by all three loops, and each loop resets it to 0.
        int i = 0;
        ArrayList<JobApplyModel> jobAppModels = new ArrayList<JobApplyModel>();
        for (i = 0; i < 20; i++) {
            // Even rows get the viewed status and odd rows the pending one; the pay text is "30" +
            // i + the unit, so i = 7 gives "307" followed by the unit.
            if (i % 2 == 0) {
                jobAppModels.add(new JobApplyModel("讨生活网运营专员" + i, "上海掌淘科技有限公司"
                        + i, "", "30" + i + "元/天", "14:00", "对方已查看"));
            } else {
                jobAppModels.add(new JobApplyModel("讨生活网运营专员" + i, "上海掌淘科技有限公司"
                        + i, "", "30" + i + "元/天", "14:00", "申请中…"));
            }
        }
        ApplyAdapter applyAdapter = new ApplyAdapter(context);
        applyAdapter.addModels(jobAppModels);
        lvApplyJob.setAdapter(applyAdapter);
        lvApplyJob.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                context.startActivity(new Intent(context,
                        JobDetailActivity.class));
            }
        });
        // The same list instance is handed to every publish model constructor.
        ArrayList<String> advantages = new ArrayList<String>();
        advantages.add("环境好");
        advantages.add("毕业实习生");
        advantages.add("弹性工作");
        ArrayList<JobPublishModel> jobPublishModels = new ArrayList<JobPublishModel>();
        for (i = 0; i < 20; i++) {
            // Even i gives a full-time row, odd multiples of 3 (3, 9, 15) give an internship row,
            // and other odd i add nothing, so this list holds 13 rows, not 20.
            if (i % 2 == 0) {
                jobPublishModels.add(new JobPublishModel("", "讨生活网运营专员", "全职",
                        "上海掌淘科技有限公司" + i, "2015-09-22", "武汉" + i, "20" + i
                        + "元/天", "120" + i, "30" + i, advantages));
            } else if (i % 3 == 0) {
                jobPublishModels.add(new JobPublishModel("", "讨生活网运营专员", "实习",
                        "上海掌淘科技有限公司" + i, "2015-09-22", "武汉" + i, "20" + i
                        + "元/天", "120" + i, "30" + i, advantages));
            }
        }
        PublishAdapter publishAdapter = new PublishAdapter(context);
        publishAdapter.addModels(jobPublishModels);
        lvPublishJob.setAdapter(publishAdapter);
        lvPublishJob.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                context.startActivity(new Intent(context,
                        JobDetailActivity.class));
            }
        });
        ArrayList<JobCollectModel> jobCollectModels = new ArrayList<JobCollectModel>();
        for (i = 0; i < 20; i++) {
            // Unlike the publish loop, every index adds a row: 10 even, 3 odd multiples of 3 and 7
            // other odd indices make 20 in total, and each branch has its own type, date and pay
            // prefix.
            if (i % 2 == 0) {
                jobCollectModels.add(new JobCollectModel("", "讨生活网运营专员" + i, "全职",
                        "上海掌淘科技有限公司" + i, "2015-09-22", "武汉", "28" + i + "元/天"));
            } else if (i % 3 == 0) {
                jobCollectModels.add(new JobCollectModel("", "讨生活网运营专员" + i, "实习",
                        "上海掌淘科技有限公司" + i, "2015-09-23", "武汉", "24" + i + "元/天"));
            } else {
                jobCollectModels.add(new JobCollectModel("", "讨生活网运营专员" + i, "兼职",
                        "上海掌淘科技有限公司" + i, "2015-09-24", "武汉", "26" + i + "元/天"));
            }
        }
        CollectAdapter collectAdapter = new CollectAdapter(context);
        collectAdapter.addModels(jobCollectModels);
        lvCollectJob.setAdapter(collectAdapter);
        lvCollectJob.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                context.startActivity(new Intent(context,
                        JobDetailActivity.class));
            }
        });
    }
}
