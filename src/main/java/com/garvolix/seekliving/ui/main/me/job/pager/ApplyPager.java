/*
 * Builds a job-application list page: it inflates the list layout, fills an ApplyAdapter with
 * twenty generated JobApplyModel rows, and makes every row open JobDetailActivity. All of this
 * runs from the constructor, so the page is complete once the object exists.
 */
package com.garvolix.seekliving.ui.main.me.job.pager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.main.me.job.JobDetailActivity;
import com.garvolix.seekliving.ui.main.me.job.adapter.ApplyAdapter;
import com.garvolix.seekliving.ui.main.me.job.model.JobApplyModel;

import java.util.ArrayList;

public class ApplyPager {

    /**
     * Used both as the inflation context and to start the detail screen from the click listener.
     */
    Activity mActivity;

    public ApplyPager(Activity activity) {
        mActivity = activity;
        initView();
    }

    private void initView() {
        View view = View.inflate(mActivity, R.layout.me_job_apply_list,
                null);
        ListView lvApplyList = (ListView) view
                .findViewById(R.id.lv_apply_job_list);
        ApplyAdapter applyAdapter = new ApplyAdapter(mActivity);
        ArrayList<JobApplyModel> jobAppModels = new ArrayList<JobApplyModel>();
        // The index is appended by string concatenation, so for i = 3 the pay text is "3003" and
        // the time text is "14:003".
        for (int i = 0; i < 20; i++) {
            // Even indices get the viewed status and odd ones the pending status.
            if (i % 2 == 0) {
                jobAppModels.add(new JobApplyModel("讨生活网运营专员" + i, "上海掌淘科技有限公司"
                        + i, "", "300" + i, "14:00" + i, "对方已查看"));
            } else {
                jobAppModels.add(new JobApplyModel("讨生活网运营专员" + i, "上海掌淘科技有限公司"
                        + i, "", "300" + i, "14:00" + i, "申请中…"));
            }
        }
        applyAdapter.addModels(jobAppModels);
        lvApplyList.setAdapter(applyAdapter);
        // Position and id are ignored, so each row starts the same JobDetailActivity with no
        // extras.
        lvApplyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                mActivity.startActivity(new Intent(mActivity,
                        JobDetailActivity.class));
            }
        });
    }

}
