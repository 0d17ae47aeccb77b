/*
 * Shows the employment reports for the profile id stored in PreferenceConfig. The list is fetched
 * once during onCreate through postHttpClient and drawn by EmploymentReportListAdapter inside a
 * LoadingLayout that switches between loading, empty and content states. Tapping a row opens
 * EmploymentReportDetailsActivity in "audit" mode with that report's id and the screen's title
 * name. While the activity lives it listens on the default EventBus, and each
 * RefreshEmploymentReportEvent patches the audit status of the matching row in place, with no
 * refetch. The steps in onCreate must run in their order, because the request callbacks use the
 * loading layout and the list view.
 */
package com.garvolix.seekliving.ui.employmentReport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.EmploymentReportEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.moguding_3_0.ui.employmentReport.EmploymentReportDetailsActivity;
import com.garvolix.seekliving.ui.employmentReport.adapter.EmploymentReportListAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class EmploymentReportListActivity extends TitleBarActivity {

    /**
     * Read from the "dataName" extra; it serves as the title text and is passed on to the details
     * screen.
     */
    private String dataName;

    private ListView list_lv;
    private EmploymentReportListAdapter listadapter;
    private LoadingLayout loadingLayout;

    /**
     * Puts dataName under the "dataName" key, the same key that initTitleView reads back.
     */
    public static void start(Context context, String dataName) {
        Intent intent = new Intent(context,EmploymentReportListActivity.class);
        intent.putExtra("dataName",dataName);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy; without that call the bus would keep holding
        // the finished activity.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_base_listview);
        initTitleView();
        initLoadingLayout();
        // Must come before initData, which sets the adapter on the list_lv that initView looks up.
        initView();
        initData();
    }

    private void initTitleView() {
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent=getIntent();
        // The default title is used when the extra is absent and also when it is present but
        // empty, so a value of "" shows employment_title.
        if(intent.hasExtra("dataName")){
            dataName=intent.getStringExtra("dataName");
            if(!StringUtils.isEmpty(dataName)){
                setTitleName(dataName);
            }else{
                setTitleName(R.string.employment_title);
            }
        }else{
            setTitleName(R.string.employment_title);
        }
        showOtherText(false);
    }

    private void initLoadingLayout() {
        // The null check makes sure content_ll is wrapped, and loading shown, only once per
        // activity instance.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.content_ll));
            loadingLayout.showLoading();
        }
    }

    private void initView() {
        list_lv = (ListView) findViewById(R.id.list_lv);
        // A zero height together with a transparent drawable removes the visible separators
        // between rows.
        list_lv.setDividerHeight(0);
        list_lv.setDivider(getResources().getDrawable(R.color.transparent));
        list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header views, so the click position is the adapter index.
                EmploymentReportEntity employmentReportEntity=(EmploymentReportEntity)listadapter.getItem(position);
                EmploymentReportDetailsActivity.start(EmploymentReportListActivity.this,"audit",employmentReportEntity.getEmploymentReportId(),dataName);
            }
        });
    }

    private void initData() {
        listadapter = new EmploymentReportListAdapter(this);
        list_lv.setAdapter(listadapter);
        requestHttpEmploymentReportList();
    }



    private void requestHttpEmploymentReportList() {
        String pfprofileId = PreferenceConfig.getInstance(this).getPfprofileId();
        postHttpClient.employmentReportList(pfprofileId, new UIListener<String>() {
            @Override
            public void callBack(String data, boolean isCache) {
                // Clearing first means a repeated callback replaces the rows instead of appending
                // duplicates; the data is parsed and added only when isCache is true.
                listadapter.clearModel();
                if (isCache) {
                    // The anonymous TypeToken subclass keeps the full generic type
                    // ArrayList<EmploymentReportEntity>, which Gson needs and which erasure would
                    // otherwise drop.
                    Type type = new TypeToken<ArrayList<EmploymentReportEntity>>() {
                    }.getType();
                    ArrayList<EmploymentReportEntity> postEntityList = new Gson().fromJson(data, type);
                    listadapter.addModels(postEntityList);
                }
                listadapter.notifyDataSetChanged();
                // For example, a payload of "[]" leaves the count at 0, so the empty view appears
                // with its icon and message.
                if (listadapter.getCount() == 0) {
                    loadingLayout.showEmptyView(R.drawable.icon_practice_post_empty, R.string.employment_list_empty);
                } else {
                    loadingLayout.hideLoading();
                }
            }

            @Override
            public void callFailBack(int errCode, String errMsg, Throwable t) {
                // On failure any rows already loaded stay in place; the plain empty view appears
                // only when there is nothing to show.
                if (listadapter.getCount() == 0) {
                    loadingLayout.showEmptyView();
                } else {
                    loadingLayout.hideLoading();
                }
            }
        });
    }

    /**
     * EventBus calls methods with this name on the main thread, so this method can change the
     * adapter. It does a linear scan by report id, updates the first match and stops there. The
     * list is redrawn even if no row matched, and unknown tags are ignored.
     */
    public void onEventMainThread(Event.RefreshEmploymentReportEvent event) {
        String tag = event.getTag();
        if (tag.equals("refreshList")) {
            EmploymentReportEntity employmentReportEntity = event.getEmploymentReportEntity();
            for (int i = 0; i < listadapter.getCount(); i++) {
                EmploymentReportEntity postEntity1 = (EmploymentReportEntity) listadapter.getItem(i);
                if (employmentReportEntity.getEmploymentReportId().equals(postEntity1.getEmploymentReportId())) {
                    postEntity1.setAuditStatus(employmentReportEntity.getAuditStatus());
                    break;
                }
            }
            listadapter.notifyDataSetChanged();
            return;
        }
        // Handled the same way as "refreshList": the new audit status of the matching row shows up
        // through its icon.
        if (tag.equals("employmentAuditNoPass")) {

            EmploymentReportEntity employmentReportEntity = event.getEmploymentReportEntity();
            for (int i = 0; i < listadapter.getCount(); i++) {
                EmploymentReportEntity postEntity1 = (EmploymentReportEntity) listadapter.getItem(i);
                if (employmentReportEntity.getEmploymentReportId().equals(postEntity1.getEmploymentReportId())) {
                    postEntity1.setAuditStatus(employmentReportEntity.getAuditStatus());
                    break;
                }
            }
            listadapter.notifyDataSetChanged();

            return;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the register from onCreate.
        EventBus.getDefault().unregister(this);
    }
}
