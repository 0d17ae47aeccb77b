/*
 * Shows a fixed list of choices chosen by the "type" extra and reports the tapped one on the
 * EventBus before closing. The options come from JSON parsed into DataBaseEntity for salary,
 * experience, degree and company scale, or are built in code for weeks and leave types. Company
 * scale posts an edit event; every other type posts a selection event carrying the caller's
 * "resultCode". The launching intent must supply "titleName" and "type".
 */
package com.garvolix.seekliving.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.network.entity.DataBaseEntity;
import com.garvolix.seekliving.network.entity.DataBaseSubEntity;
import com.garvolix.seekliving.ui.publish.adapter.SelectNormalAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SelectNormalActivity extends TitleBarXActivity {

    private SelectNormalAdapter normalAdapter;

    private ListView list_lv;

    private String titleName;
    private String type;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Extras are read first because the title and the list contents depend on titleName and
        // type.
        initBundleData();
        initTitle();
        initContentView();
        // Resolves to the private no-argument initData below, not to this override.
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_listview;
    }

    private void initBundleData() {
        Intent intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        type = intent.getStringExtra("type");
    }

    private void initTitle() {
        setBackImg(R.drawable.icon_back_black);
        showBackImage(true);
        setTitleName(titleName);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showTitleLine(true);
    }


    private void initContentView() {
        list_lv = (ListView) findViewById(R.id.list_lv);
        list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                DataBaseSubEntity entity = (DataBaseSubEntity) normalAdapter.getItem(position);
                // The isEmpty check guards the equals call when no type was passed.
                if (!StringUtil.isEmpty(type) && type.equals("companyScale")) {
                    //修改公司规模的事件
                    Event.EditEvent event = new Event.EditEvent();

                    event.setTag(type);
                    event.setName(entity.getName());
                    // The integer code is sent as a string, for example code 3 becomes "3".
                    event.setId(String.valueOf(entity.getCode()));
                    EventBus.getDefault().post(event);

                } else {

                    //选择结果事件
                    Event.PublishSelectResultEvent event = new Event.PublishSelectResultEvent();

                    // Without a "resultCode" extra the event carries 0.
                    event.setResultCode(getIntent().getIntExtra("resultCode", 0));
                    event.setTag(type);
                    event.setName(entity.getName());
                    event.setCode(String.valueOf(entity.getCode()));
                    EventBus.getDefault().post(event);
                }
                finish();
            }
        });

    }

    private void initData() {
        normalAdapter = new SelectNormalAdapter(this);
        // Any exception, including a JSON parse error or a missing type, is printed and skipped,
        // so the list is left with no adapter.
        try {
            DataBaseEntity entity = GsonUtils.fromJson(initJsonData(), DataBaseEntity.class);
            // The checks are separate ifs rather than else-ifs; each one whose name equals type
            // appends its entries to the adapter.
            if (type.equals(SelectGoType.salary.getName())) {
                ArrayList<DataBaseSubEntity> entities = entity.getSalary();
                normalAdapter.addModels(entities);
            }
            if (type.equals(SelectGoType.experience.getName())) {
                ArrayList<DataBaseSubEntity> entities = entity.getExperience();
                normalAdapter.addModels(entities);
            }
            if (type.equals(SelectGoType.degree.getName())) {
                ArrayList<DataBaseSubEntity> entities = entity.getDegree();
                normalAdapter.addModels(entities);
            }
            if (type.equals("companyScale")) {
                ArrayList<DataBaseSubEntity> entities = entity.getScale();
                normalAdapter.addModels(entities);
            }

            if (type.equals(SelectGoType.selectWeek.getName())) {
                ArrayList<DataBaseSubEntity> entities = new ArrayList<DataBaseSubEntity>();
                // Builds 60 week entries, each with its week number as code; for i = 3 the name is
                // "第3周" and the code is 3.
                for (int i = 1; i <= 60; i++) {
                    DataBaseSubEntity subEntity = new DataBaseSubEntity();
                    subEntity.setName("第" + i + "周");
                    subEntity.setCode(i);
                    entities.add(subEntity);
                }
                normalAdapter.addModels(entities);
            }
            if (type.equals("leaveType")) {
                String[] types = getResources().getStringArray(R.array.leaveTypes);
                for (int i = 0; i < types.length; i++) {
                    DataBaseSubEntity subEntity = new DataBaseSubEntity();
                    subEntity.setName(types[i]);
                    // Codes start at 1, so the first string in the leaveTypes array gets code 1.
                    subEntity.setCode(i + 1);
                    normalAdapter.addModel(subEntity);
                }
            }
            // The adapter is attached only after its rows are added, so the list first appears
            // already filled.
            list_lv.setAdapter(normalAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
