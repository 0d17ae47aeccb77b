/*
 * Shows a single-choice list for one form field and reports the picked entry back over EventBus.
 * The "eventtag" extra chooses the source. Five tags map to a server dictionary type fetched
 * through GongXueYunApi, while companyScale, isMatch and internshipMode are filled at once from
 * bundled JSON or string arrays. Each source turns its rows into DictionaryEntity, marks the row
 * whose key equals the "id" extra as checked, and switches the LoadingLayout to the list or the
 * empty view. A tap checks only that row, posts an EditEvent and closes the screen.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.adapter.SelectCompanyTypeAdapter;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.DictionaryEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.DataBaseEntity;
import com.garvolix.seekliving.network.entity.DataBaseSubEntity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SelectCompanyTypeActivity extends TitleBarXActivity {
    private ListView list_lv;
    private SelectCompanyTypeAdapter typeAdapter;
    private LoadingLayout loadingLayout;
    /**
     * Chooses the data source in requestHttpCompanyType and is sent back as the tag of the posted
     * EditEvent, so subscribers can tell which field was edited.
     */
    private String eventtag;
    private String dataname;
    /**
     * Key of the entry to show as already checked; it is compared as a string with each row's key.
     */
    private String id;


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The steps run in this order because the title needs dataname from the intent, setAdapter
        // needs list_lv from initView, and the request needs eventtag, id, loadingLayout and the
        // adapter created in initData.
        getBundleData();
        initTitleView();
        initLoadingLayout();
        initView();
        initData();
    }

    private void getBundleData() {
        Intent intent = getIntent();
        eventtag = intent.getStringExtra("eventtag");
        dataname = intent.getStringExtra("dataname");
        id = intent.getStringExtra("id");
        // An empty key becomes "" so later comparisons simply match no row with a non-empty key.
        if (StringUtil.isEmpty(id))
            id="";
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
        // The title text comes from the caller through the dataname extra.
        setTitleName(dataname);
        showOtherText(false);
        showTitleLine(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_listview;
    }


    private void initLoadingLayout() {
        if (loadingLayout == null) {
            // Wraps the content area so the loading, empty and list states can be swapped; the
            // null check keeps a second call from wrapping it again.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.content_ll));
            loadingLayout.showLoading();
        }
    }

    private void initView() {
        list_lv = (ListView) findViewById(R.id.list_lv);
        list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //重置所有的item是否选中的状态
                for (int i = 0; i < typeAdapter.getCount(); i++) {
                    ((DictionaryEntity) typeAdapter.getItem(i)).setCheck(false);
                }
                ((DictionaryEntity) typeAdapter.getItem(position)).setCheck(true);
                typeAdapter.notifyDataSetChanged();
                // The tapped entry is reported at once; there is no separate confirm step.
                clickSave((DictionaryEntity) typeAdapter.getItem(position));


            }
        });

    }


    private void initData() {
        // The adapter must exist before the request, because both the local branches and the
        // network callback fill it.
        typeAdapter = new SelectCompanyTypeAdapter(this);
        // 设置适配器
        list_lv.setAdapter(typeAdapter);
        requestHttpCompanyType();
    }


    private void requestHttpCompanyType() {
        // Stays empty for the locally filled tags, which skips the network request at the end; the
        // five dictionary tags set it to the server type name.
        String type = "";
        if (eventtag.equals("guideMode")) {
            //指导方式
            type = "guideType";
        } else if (eventtag.equals("unitProperty")) {
            //单位性质
            type = "property";
        } else if (eventtag.equals("employmentCategory")) {
            //就业去向大类
            type = "sector";
        } else if (eventtag.equals("positionCategory")) {
            //岗位类别
            type = "category";
        } else if (eventtag.equals("industryCategory")) {
            //产业结构
            type = "industry";
        }else  if (eventtag.equals("companyScale")){
            // Scale options come from bundled JSON parsed into DataBaseEntity, not from the
            // server.
            ArrayList<DataBaseSubEntity> datas = GsonUtils.fromJson(initJsonData(), DataBaseEntity.class).getScale();
            typeAdapter.clearModel();
            for (int i = 0; i < datas.size(); i++) {
                DataBaseSubEntity entity = datas.get(i);
                DictionaryEntity dictionaryEntity =new DictionaryEntity();
                dictionaryEntity.setDictValue(entity.getName());
                // Numeric codes become string keys so they can be compared with the id extra, e.g.
                // code 3 becomes key "3" and is checked when id is "3".
                dictionaryEntity.setDictKey(String.valueOf(entity.getCode()));
                if (!StringUtil.isEmpty(id)){
                    if (id.equals(String.valueOf(entity.getCode())))
                        dictionaryEntity.setCheck(true);
                }
                typeAdapter.addModel(dictionaryEntity);
            }

            typeAdapter.notifyDataSetChanged();

            // With no rows the empty view is shown; otherwise the spinner is hidden to reveal the
            // list.
            if (typeAdapter.getCount() == 0) {
                loadingLayout.showEmptyView();
            } else {
                loadingLayout.hideLoading();
            }

        } else if (eventtag.equals("isMatch")) {
            // labels and keys are parallel arrays read by the same index, so keys needs at least
            // as many entries as labels.
            String[] labels = getResources().getStringArray(R.array.yesorno);
            String[] keys = getResources().getStringArray(R.array.isMatchs);
            //清除旧数据再加载新数据
            typeAdapter.clearModel();
            for (int i = 0; i < labels.length; i++) {
                DictionaryEntity entity = new DictionaryEntity();
                entity.setDictValue(labels[i]);
                entity.setDictKey(keys[i]);
                if (!StringUtil.isEmpty(id)){
                    if (id.equals(keys[i]))
                        entity.setCheck(true);
                }
                typeAdapter.addModel(entity);
            }
            typeAdapter.notifyDataSetChanged();
            if (typeAdapter.getCount() == 0) {
                loadingLayout.showEmptyView();
            } else {
                loadingLayout.hideLoading();
            }
        } else if (eventtag.equals("internshipMode")) {
            String[] labels = getResources().getStringArray(R.array.internshipModes);
            String[] keys = getResources().getStringArray(R.array.internshipModeCodes);
            //清除旧数据再加载新数据
            typeAdapter.clearModel();
            for (int i = 0; i < labels.length; i++) {
                DictionaryEntity entity = new DictionaryEntity();
                entity.setDictValue(labels[i]);
                entity.setDictKey(keys[i]);
                // Compared directly without an emptiness check; with id empty, only an empty key
                // could match.
                if (id.equals(keys[i]))
                    entity.setCheck(true);
                typeAdapter.addModel(entity);
            }
            typeAdapter.notifyDataSetChanged();
            if (typeAdapter.getCount() == 0) {
                loadingLayout.showEmptyView();
            } else {
                loadingLayout.hideLoading();
            }
        }
        // Only the dictionary tags reach this request; the answer arrives asynchronously and
        // replaces the adapter rows.
        if (!StringUtil.isEmpty(type)) {
            GongXueYunApi.getInstance().gxydictList(type, new UIListener<String>() {
                @Override
                public void callBack(String response, boolean status) {
                    if (status) {
                        // Rows are cleared only on a successful status, so a failed status leaves
                        // earlier rows in place.
                        typeAdapter.clearModel();
                        JSONObject jsonObject = JSON.parseObject(response);
                        if (jsonObject.containsKey("data")) {
                            String data = jsonObject.getString("data");
                            // fastjson reads the data field as a string, then Gson parses it into
                            // a typed list; with no data key nothing is added and the list ends up
                            // empty.
                            Type listType = new TypeToken<ArrayList<DictionaryEntity>>() {
                            }.getType();
                            ArrayList<DictionaryEntity> dictionaryEntities = new Gson().fromJson(data, listType);
                            if (dictionaryEntities != null && dictionaryEntities.size() > 0) {
                                // When there is a key to pre-select, rows are added one at a time
                                // so the matching one can be flagged; otherwise the whole list is
                                // added at once.
                                if (!StringUtil.isEmpty(id)) {
                                    for (int i = 0; i < dictionaryEntities.size(); i++) {
                                        DictionaryEntity dictionaryEntity = dictionaryEntities.get(i);
                                        if (id.equals(dictionaryEntity.getDictKey()))
                                            dictionaryEntity.setCheck(true);
                                        typeAdapter.addModel(dictionaryEntity);
                                    }
                                } else
                                    typeAdapter.addModels(dictionaryEntities);
                            }
                        }
                        typeAdapter.notifyDataSetChanged();
                    }
                    // Runs for both a successful and a failed status, so the loading view is
                    // always settled once this callback fires.
                    if (typeAdapter.getCount() == 0) {
                        loadingLayout.showEmptyView();
                    } else {
                        loadingLayout.hideLoading();
                    }

                }

                @Override
                public void callFailBack(int code, String response, Throwable throwable) {
                    // A network failure keeps any rows already loaded and falls back to the empty
                    // view only when there are none.
                    if (typeAdapter.getCount() == 0) {
                        loadingLayout.showEmptyView();
                    } else {
                        loadingLayout.hideLoading();
                    }
                }
            });
        }
    }


    /**
     * Sends the chosen value and key under eventtag, then closes; any Event.EditEvent subscriber
     * receives it and can use the tag to tell fields apart.
     */
    private void clickSave(DictionaryEntity dictionaryEntity) {
        Event.EditEvent eventInfo = new Event.EditEvent();
        eventInfo.setTag(eventtag);
        eventInfo.setName(dictionaryEntity.getDictValue());
        eventInfo.setId(dictionaryEntity.getDictKey());
        EventBus.getDefault().post(eventInfo);
        finish();
    }

}
