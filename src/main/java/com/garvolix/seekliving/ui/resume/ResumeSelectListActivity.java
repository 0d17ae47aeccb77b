/*
 * Shows a single-choice list of DataBaseSubEntity options passed in the launching Intent, with any
 * entry whose code equals the "r_id" extra shown as checked. Tapping a row checks only that row,
 * posts an Event.EditEvent carrying the caller's "eventtag" and the row's name and code, and
 * closes the screen. The overridden initData(Bundle) reads the extras and then builds the title,
 * the list and its rows, in that order.
 */
package com.garvolix.seekliving.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.network.entity.DataBaseSubEntity;
import com.garvolix.seekliving.ui.resume.adapter.ResumeSelectAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ResumeSelectListActivity extends TitleBarXActivity {
    //修改后传递值
    private String eventtag;
    private String title;
    private ArrayList<DataBaseSubEntity> dataBaseSubEntities;

    private ResumeSelectAdapter sAdapter;
    /**
     * Code of the currently selected entry; an empty value from the Intent is stored as "", which
     * means no entry is pre-checked.
     */
    private String r_id;
    private ListView lv;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setBundleData();
        initTitleView();
        initView();
        // This is the private no-argument initData, not a recursive call to initData(Bundle).
        initData();
    }

    private void setBundleData() {
        Intent intent = getIntent();
        eventtag = intent.getStringExtra("eventtag");
        title = intent.getStringExtra("title");
        r_id = intent.getStringExtra("r_id");
        if(StringUtil.isEmpty(r_id)){
            r_id = "";
        }
        dataBaseSubEntities = (ArrayList) intent.getSerializableExtra("dataBaseSubEntities");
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
        setTitleName(title);
        showOtherText(false);
        showTitleLine(true);
    }

    private void initView(){
        lv = (ListView) findViewById(R.id.list_lv);
        sAdapter = new ResumeSelectAdapter(this);
        lv.setAdapter(sAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every check first so only the tapped row ends up checked.
                for (int i = 0; i < sAdapter.getCount(); i++) {
                    DataBaseSubEntity dataBaseSubEntity = (DataBaseSubEntity)sAdapter.getItem(i);
                    dataBaseSubEntity.setCheck(false);
                }
                DataBaseSubEntity dataBaseSubEntity = (DataBaseSubEntity) sAdapter.getItem(position);
                dataBaseSubEntity.setCheck(true);
                sAdapter.notifyDataSetChanged();
                clickSave(dataBaseSubEntity);
            }
        });
    }

    private void clickSave(final DataBaseSubEntity dataBaseSubEntity) {
        Event.EditEvent ev = new Event.EditEvent();
        ev.setTag(eventtag);
        ev.setName(dataBaseSubEntity.getName());
        // The code is sent as a string, the same form in which r_id is compared.
        ev.setId(String.valueOf(dataBaseSubEntity.getCode()));
        EventBus.getDefault().post(ev);
        finish();
    }

    private void initData(){
        if(!StringUtil.isEmpty(r_id)){
            // Codes are compared as text, so an r_id of "3" matches code 3. Every matching entry
            // is checked, and all entries are still added.
            for(int i = 0; i < dataBaseSubEntities.size(); i++){
                DataBaseSubEntity dataBaseSubEntity = dataBaseSubEntities.get(i);
                if(r_id.equals(String.valueOf(dataBaseSubEntity.getCode()))){
                    dataBaseSubEntity.setCheck(true);
                }
                sAdapter.addModel(dataBaseSubEntity);
            }
        }else {
            // With no preselection the list is added as it is, so each entity keeps the check flag
            // it arrived with.
            sAdapter.addModels(dataBaseSubEntities);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_listview;
    }
}
