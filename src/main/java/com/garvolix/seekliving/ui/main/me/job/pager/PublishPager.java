/*
 * Builds a published-jobs list page by inflating its layout and filling a PublishAdapter with
 * twenty generated JobPublishModel rows. All of the work runs from the constructor, and the rows
 * have no click handling.
 */
package com.garvolix.seekliving.ui.main.me.job.pager;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.main.me.job.adapter.PublishAdapter;
import com.garvolix.seekliving.ui.main.me.job.model.JobPublishModel;

import java.util.ArrayList;

public class PublishPager {

    Activity mActivity;

    public PublishPager(Activity activity) {
        mActivity = activity;
        initView();
    }

    private void initView() {
        View view = View.inflate(mActivity, R.layout.me_job_publish_list,
                null);
        ListView lvPublishList = (ListView) view
                .findViewById(R.id.lv_publish_job_list);
        PublishAdapter publishAdapter = new PublishAdapter(mActivity);
        // One list instance is passed to all twenty models rather than one list per row.
        ArrayList<String> advantages = new ArrayList<String>();
        advantages.add("环境好");
        advantages.add("毕业实习生");
        advantages.add("弹性工作");
        ArrayList<JobPublishModel> jobPublishModels = new ArrayList<JobPublishModel>();
        // Index concatenation makes the pay text "200" + i, e.g. "20013" for i = 13, and the same
        // pattern applies to the location and the next two numeric fields.
        for (int i = 0; i < 20; i++) {
            jobPublishModels.add(new JobPublishModel("", "讨生活网运营专员", "兼职", "上海掌淘科技有限公司"
                    + i, "2015-09-22", "武汉" + i, "200" + i, "120" + i, "30" + i,
                    advantages));
        }
        publishAdapter.addModels(jobPublishModels);
        lvPublishList.setAdapter(publishAdapter);
    }

}
