/*
 * Builds a saved-jobs list page by inflating its layout and filling a CollectAdapter with twenty
 * generated JobCollectModel rows, all with the same job-type and date text. The work runs from the
 * constructor, and no click handling is attached.
 */
package com.garvolix.seekliving.ui.main.me.job.pager;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.main.me.job.adapter.CollectAdapter;
import com.garvolix.seekliving.ui.main.me.job.model.JobCollectModel;

import java.util.ArrayList;

public class CollectPager {

    Activity mActivity;

    public CollectPager(Activity activity) {
        mActivity = activity;
        initView();
    }

    private void initView() {
        View view = View.inflate(mActivity, R.layout.me_job_collect_list,
                null);
        ListView lvCollectList = (ListView) view
                .findViewById(R.id.lv_collect_job_list);
        CollectAdapter collectAdapter = new CollectAdapter(mActivity);
        ArrayList<JobCollectModel> jobCollectModels = new ArrayList<JobCollectModel>();
        // The index is concatenated onto the title, company and pay text, so i = 5 gives pay
        // "2205".
        for (int i = 0; i < 20; i++) {
            jobCollectModels.add(new JobCollectModel("", "讨生活网运营专员" + i, "兼职", "上海掌淘科技有限公司" + i,
                    "2015-09-22", "武汉", "220" + i));
        }
        collectAdapter.addModels(jobCollectModels);
        lvCollectList.setAdapter(collectAdapter);
    }

}
