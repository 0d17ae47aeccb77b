/*
 * Shows the position types fetched from the server for the stored profile id, lets the user pick
 * one, and reports the pick through EventBus before closing. Startup reads the intent extras, sets
 * up the title bar and a loading wrapper, binds the adapter to the list, then starts the request.
 * The response fills the adapter, marks the item matching the previous choice, and swaps the
 * loading view for the list or an empty view. A tap checks only the tapped item, posts an edit
 * event and finishes.
 */
package com.garvolix.seekliving.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.PositionTypeEntity;
import com.garvolix.seekliving.ui.resume.adapter.ResumePositionTypeAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 岗位类型
 *
 */
public class SelectPositionTypeActivity extends TitleBarXActivity {

    private PreferenceConfig preferenceConfig;
    private ListView lv;
    private ResumePositionTypeAdapter typeAdapter;
    private String eventtag;//保存事件ID
    private String title;
    private String id;//上次选择的ID
    private LoadingLayout loadingLayout;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Must be set before initData(), because the request reads the profile id from it.
        preferenceConfig = PreferenceConfig.getInstance(this);
        // Runs first so the title is ready for initTitleView and the previous id is ready for the
        // response callback.
        setBundleData();
        initTitleView();
        // The loading layout must exist before the request starts, since both callbacks use it.
        initLoadingLayout();
        initView();
        initData();
        showTitleLine(true);
    }

    private void initData() {
        // The adapter is created before the request because the callbacks add items to it.
        typeAdapter = new ResumePositionTypeAdapter(this);
        lv.setAdapter(typeAdapter);
        requestHttpPositionType();
    }

    private void requestHttpPositionType() {
        String profileId = preferenceConfig.getPfprofileId();
        PostHttpClient.getInstance().getPostionType(profileId, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean state) {
                // When state is false nothing changes, so the loading view stays on screen.
                if ((state)) {
                    Gson gson = new Gson();
                    ArrayList<PositionTypeEntity> listNode = gson.fromJson(response, new TypeToken<ArrayList<PositionTypeEntity>>() {
                    }.getType());
                    // id is never null here, so an empty id means no earlier choice. With id "3"
                    // and items "1" and "3", both are added and only "3" is checked.
                    if (!StringUtil.isEmpty(id)){
                        for (int i=0;i<listNode.size();i++){
                            PositionTypeEntity all = listNode.get(i);
                            String newid = all.getPositionTypeId();
                            if (id.equals(newid)){
                                all.setCheck(true);
                            }
                            typeAdapter.addModel(all);
                        }
                    }else{
                        typeAdapter.addModels(listNode);
                    }

                    typeAdapter.notifyDataSetChanged();
                    // An empty response list shows the empty view instead of an empty list.
                    if (typeAdapter.getCount() == 0){
                        loadingLayout.showEmptyView();
                    }else{
                        loadingLayout.hideLoading();
                    }
                }
            }

            @Override
            public void callFailBack(int errorNo, String strMsg, Throwable throwable) {
                // On failure, items already in the adapter stay visible; otherwise the empty view
                // is shown.
                if (typeAdapter.getCount() == 0){
                    loadingLayout.showEmptyView();
                }else{
                    loadingLayout.hideLoading();
                }
            }
        });
    }

    private void initView() {
        lv = (ListView) findViewById(R.id.list_lv);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every check first keeps at most one item checked.
                for (int i=0;i<typeAdapter.getCount();i++){
                    PositionTypeEntity allEntity = (PositionTypeEntity) typeAdapter.getItem(i);
                    allEntity.setCheck(false);
                }
                PositionTypeEntity entity = (PositionTypeEntity) typeAdapter.getItem(position);
                entity.setCheck(true);
                typeAdapter.notifyDataSetChanged();
                // clickSave closes the screen right after posting, so the new check mark is barely
                // seen.
                clickSave(entity);
            }
        });
    }

    private void clickSave(PositionTypeEntity entity) {
        Event.EditEvent event = new Event.EditEvent();
        // Receivers use the tag from the "eventtag" extra to tell which field was edited.
        event.setTag(eventtag);
        event.setName(entity.getValue());
        event.setId(entity.getPositionTypeId());
        EventBus.getDefault().post(event);
        finish();
    }

    private void initLoadingLayout() {
        // The null check makes the wrapping happen only once.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.content_ll));
            loadingLayout.showLoading();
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
        setTitleName(title);
        showOtherText(false);
    }

    private void setBundleData() {
        Intent intent = getIntent();
        eventtag =intent.getStringExtra("eventtag");//保存页面的事件ID
        title =intent.getStringExtra("dataname");//页面标题
        id =intent.getStringExtra("id");//上次选择的ID
        // Turns a missing extra into "", so the id.equals call in the callback never runs on null.
        if (StringUtil.isEmpty(id)){
            id="";
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_listview;
    }


}
