/*
 * Shows a single-choice list for one kind of enterprise or job field, selected by the "eventtag"
 * extra, and returns the pick via EventBus. Options for "isMatch" and "internshipMode" come from
 * paired local string arrays, while five other tags map to a server operation name. The "id" extra
 * marks the already chosen code as checked. Tapping a row checks only that row, then clickSave
 * posts an EditEvent with the tag, the row's item as name and its code as id, and closes the
 * screen. getBundleData must run before the title and request read the extras, and initData
 * creates the adapter before the request fills it.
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
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.RequestParameters;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.EnterpriseTypeEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.practicePost.adapter.SelectCompanyTypeAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 选择单位性质、单位属性
 */
public class SelectCompanyTypeActivity extends TitleBarActivity{

    private ListView list_lv;//类型

    private SelectCompanyTypeAdapter typeAdapter;

    /**
     * Selects the data source in requestHttpCompanyType and is echoed back as the tag of the
     * posted event.
     */
    private String eventtag;

    /**
     * Title text for the screen, taken from the "dataname" extra.
     */
    private String dataname;

    /**
     * Code of the currently selected option, compared against each option's code to pre-check it.
     */
    private String id;

    private LoadingLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_listview);

        getBundleData();
        initTitleView();
        initLoadingLayout();
        initView();
        initData();
    }

    private void getBundleData(){
        Intent intent = getIntent();
        eventtag = intent.getStringExtra("eventtag");
        dataname = intent.getStringExtra("dataname");
        id = intent.getStringExtra("id");
        // A missing or empty extra becomes "", so later id.equals calls never run on null.
        if(StringUtils.isEmpty(id)){
            id = "";
        }
    }

    private void initTitleView() {
        showBackImage(true);
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(dataname);
        showOtherText(false);
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.content_ll));
            loadingLayout.showLoading();
        }
    }

    private void initView() {
        list_lv = (ListView)findViewById(R.id.list_lv);
        list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Every item is unchecked before the tapped one is checked, so exactly one row
                // ends up checked.
                for(int j = 0; j < typeAdapter.getCount(); j ++){
                    EnterpriseTypeEntity entity = (EnterpriseTypeEntity) typeAdapter.getItem(j);
                    entity.setCheck(false);
                }

                EnterpriseTypeEntity checkEntity = (EnterpriseTypeEntity) typeAdapter.getItem(i);
                checkEntity.setCheck(true);
                typeAdapter.notifyDataSetChanged();

                // The tapped item is posted immediately; there is no separate confirm step.
                clickSave((EnterpriseTypeEntity)typeAdapter.getItem(i));
            }
        });
    }

    private void initData() {
        typeAdapter = new SelectCompanyTypeAdapter(this);
        list_lv.setAdapter(typeAdapter);
        requestHttpCompanyType();
    }

    /**
     * 获取数据
     */
    private void requestHttpCompanyType(){
        // Holds the server operation name. It stays "" for "isMatch", "internshipMode" and any
        // unmatched tag, and that empty value skips the request below.
        String status= "";
        if(eventtag.equals("industryCatetory")){
            status = "getUnitIndustryCode";
        }else if(eventtag.equals("unitProperty")){
            status = "getUnitPropertyCode";
        }else if(eventtag.equals("employmentCategory")){
            status = "getEmploymentCategory";
        }else if(eventtag.equals("jobPosition")){
            status = "getJobPositionCategory";
        }else if(eventtag.equals("companyScale")){
            status = "getEnterpriseScale";
        }else if(eventtag.equals("isMatch")){
            // The arrays are paired by index, with the label at i and its code at i. The loop runs
            // over yesorno's length, so isMatchs must be at least that long.
            String[] yesorno = getResources().getStringArray(R.array.yesorno);
            String[] isMatchs = getResources().getStringArray(R.array.isMatchs);
            typeAdapter.clearModel();
            for(int i = 0; i < yesorno.length; i++){
                EnterpriseTypeEntity entity = new EnterpriseTypeEntity();
                entity.setItem(yesorno[i]);
                entity.setCode(isMatchs[i]);
                // An id of "" never matches here. When id equals the code at some index, that
                // entry starts checked.
                if(!StringUtils.isEmpty(id)){
                    if(id.equals(isMatchs[i])){
                        entity.setCheck(true);
                    }
                }

                typeAdapter.addModel(entity);
            }

            typeAdapter.notifyDataSetChanged();
            if(typeAdapter.getCount() == 0) {
                loadingLayout.showEmptyView();
            } else {
                loadingLayout.hideLoading();
            }
        }else if(eventtag.equals("internshipMode")){
            String[] stringArray = getResources().getStringArray(R.array.internshipModes);
            String[] internshipModeCodes = getResources().getStringArray(R.array.internshipModeCodes);
            typeAdapter.clearModel();
            for(int i = 0; i < stringArray.length; i++){
                EnterpriseTypeEntity entity = new EnterpriseTypeEntity();
                entity.setItem(stringArray[i]);
                entity.setCode(internshipModeCodes[i]);
                // Relies on getBundleData having turned a missing id into "" rather than null.
                if(id.equals(internshipModeCodes[i])){
                    entity.setCheck(true);
                }
                typeAdapter.addModel(entity);
            }

            typeAdapter.notifyDataSetChanged();
            // With local arrays, the empty view appears only if the array itself is empty.
            if(typeAdapter.getCount() == 0) {
                loadingLayout.showEmptyView();
            } else {
                loadingLayout.hideLoading();
            }
        }

        // For a tag with no matching branch, no request is made and the loading state stays on
        // screen.
        if(!StringUtils.isEmpty(status)){
            PostHttpClient.getInstance().EnterpriseServices(status, new RequestParameters(), new UIListener<String>() {
                @Override
                public void callBack(String response, boolean result) {
                    // The list is cleared before the result is checked, so a false result ends
                    // with an empty adapter and the empty view.
                    typeAdapter.clearModel();
                    if (result) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<EnterpriseTypeEntity>>() {
                        }.getType();
                        ArrayList<EnterpriseTypeEntity> enterpriseTypeEntities = gson.fromJson(response, listType);

                        //遍历选中状态设置为选择
                        if(!StringUtils.isEmpty(id)){
                            for(int i = 0; i < enterpriseTypeEntities.size(); i ++){
                                EnterpriseTypeEntity entity = enterpriseTypeEntities.get(i);
                                if(id.equals(entity.getCode())){
                                    entity.setCheck(true);
                                }
                                typeAdapter.addModel(entity);
                            }


                        }else{
                            typeAdapter.addModels(enterpriseTypeEntities);
                        }

                    }
                    typeAdapter.notifyDataSetChanged();
                    if(typeAdapter.getCount() == 0) {
                        loadingLayout.showEmptyView();
                    } else {
                        loadingLayout.hideLoading();
                    }
                }

                @Override
                public void callFailBack(int resultCode, String errorDesc, Throwable e) {
                    // The list is not cleared on failure; only callBack adds server items, so
                    // after a failed first request the adapter is still empty and the empty view
                    // shows.
                    if(typeAdapter.getCount() == 0) {
                        loadingLayout.showEmptyView();
                    } else {
                        loadingLayout.hideLoading();
                    }
                }
            });
        }
    }

    /**
     * The item's display text becomes the event name and its code becomes the event id, so the
     * receiver gets both.
     */
    private void clickSave(EnterpriseTypeEntity entity){
        Event.EditEvent editEvent = new Event.EditEvent();
        editEvent.setTag(eventtag);
        editEvent.setName(entity.getItem());
        editEvent.setId(entity.getCode());
        EventBus.getDefault().post(editEvent);

        finish();
    }
}
