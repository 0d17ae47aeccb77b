/*
 * Shows a grouped, letter-indexed city list and hands the picked city back to the caller. initData
 * parses bundled JSON into groups: an optional located-city group, a hot-city group, and one group
 * per first character. For each group it records in letterMap the adapter position where that
 * group starts, and the LetterView touch listener reads letterMap to scroll there. When a city is
 * tapped, the launching intent's extras decide the outcome: an EventBus result event, an edit
 * event, or a profile update sent to the server through saveProfile.
 */
package com.garvolix.seekliving.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.DataBaseEntity;
import com.garvolix.seekliving.network.entity.DataBaseLevelEntity;
import com.garvolix.seekliving.network.entity.ProfileInfo;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.publish.adapter.SelectCityAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.letter.LetterView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SelectCityActivity extends TitleBarActivity {

    /** 城市列表 **/
    private ListView city_lv;
    /**
     * Top-level entries from the parsed data, each holding its cities as a sub-level list; the
     * selection listener searches them for a tapped city's parent.
     */
    private ArrayList<DataBaseLevelEntity> cityList;
    private ArrayList<DataBaseLevelEntity> hotcityList;
    /** 城市字母索引 **/
    private LetterView city_letter_lv;
    /**
     * Maps an index key ("↑", "#" or an uppercase first character) to the adapter position where
     * that group starts.
     */
    private HashMap<String, Integer> letterMap = new HashMap<String, Integer>();
    private SelectCityAdapter cityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        initTitle();
        // Views must be looked up first, because initData attaches the adapter to city_lv.
        initContentView();
        initData();
    }

    private void initTitle() {
        setBackImg(R.drawable.icon_back_black);
        showBackImage(true);
        setTitleName(R.string.select_city);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectCityActivity.this.finish();
            }
        });
    }

    private void initContentView() {
        city_lv = (ListView) findViewById(R.id.city_lv);
        city_letter_lv = (LetterView) findViewById(R.id.city_letter_lv);
        city_letter_lv
                .setOnTouchLetterChangeListener(new LetterView.OnTouchLetterChangeListener() {
                    @Override
                    public void onTouchLetterChange(LetterView.LetterType value) {
                        ToastUtil.showLetter(SelectCityActivity.this,
                                value.getValue());
                        // A key missing from letterMap, such as a letter no city starts with,
                        // leaves the list where it is, though the toast still shows.
                        Integer position = letterMap.get(value.getValue());
                        if (position != null) {
                            // Puts the group's first row at the very top of the list.
                            city_lv.setSelectionFromTop(position, 0);
                        }
                    }
                });
    }

    private void initData() {
        cityAdapter = new SelectCityAdapter(this);

        cityAdapter
                .setOnActionCityListener(new SelectCityAdapter.OnActionCityListener() {

                    @Override
                    public void onSelectCity(String name, String code) {
                        // Without "eventtag" a publish result is posted. With "eventtag" and a
                        // "type" of "useredit" the profile is saved. With "eventtag" and no "type"
                        // an edit event is posted. With any other "type" nothing happens and the
                        // screen stays open.
                        Intent data = getIntent();
                        if (!data.hasExtra("eventtag")) {
                            Event.PublishSelectResultEvent event = new Event.PublishSelectResultEvent();
                            event.setTag(SelectGoType.city.getName());
                            event.setResultCode(SelectGoType.city
                                    .getResultCode());
                            String cityCode = code;
                            event.setCode(cityCode);
                            event.setName(name);
                            String parentName = null;
                            for (int i = 0; i < cityList.size(); i++) {
                                DataBaseLevelEntity dataBaseLevelEntity = cityList.get(i);
                                String parentCode = dataBaseLevelEntity.getCode();
                                // The parent is found by zeroing the last four digits of the city
                                // code: 320583/10000 = 32, and 32*10000 = 320000, which must equal
                                // a top-level code parsed as an integer. The first match wins, and
                                // with none the parent fields stay unset. A code that is not a
                                // whole number makes parseInt throw.
                                if (Integer.parseInt(cityCode)/10000*10000 
                                		==Integer.parseInt(parentCode)) {
                                	parentName = dataBaseLevelEntity.getName();
                                	event.setParentCode(parentCode);
                                	event.setParentName(parentName);
									break;
								}
                            }
                            EventBus.getDefault().post(event);
                            SelectCityActivity.this.finish();
                            return;
                        }
                        if (data.hasExtra("type")) {
                            String type = data.getStringExtra("type");
                            if (!StringUtil.isEmpty(type)
                                    && type.equals("useredit")) {
                                // Stays empty when no top-level code matches, so the saved address
                                // then begins with the separating space.
                                String province = "";
                                for (int i = 0; i < cityList.size(); i++) {
                                    DataBaseLevelEntity dataBaseLevelEntity = cityList.get(i);
                                    String parentCode = dataBaseLevelEntity.getCode();
                                    if (Integer.parseInt(code)/10000*10000 
                                    		==Integer.parseInt(parentCode)) {
                                    	province = dataBaseLevelEntity.getName();
										break;
									}
                                }
                                String finalProvince = province;
            					// The screen is not closed here; saveProfile closes it only after
            					// the server accepts the update.
            					saveProfile(finalProvince, name);
                                return;
                            }
                        } else {
                            Event.EditEvent event = new Event.EditEvent();
                            event.setTag(data
                                    .getStringExtra("eventtag"));
                            event.setCity(name);
                            String province = "";
                            for (int i = 0; i < cityList.size(); i++) {
                            	DataBaseLevelEntity dataBaseLevelEntity = cityList.get(i);
                                String parentCode = dataBaseLevelEntity.getCode();
                                if (Integer.parseInt(code)/10000*10000 
                                		==Integer.parseInt(parentCode)) {
                                	province = dataBaseLevelEntity.getName();
                                	event.setProvince(province);
									break;
								}
                            }
                            EventBus.getDefault().post(event);
                            SelectCityActivity.this.finish();
                            return;
                        }
                    }
                });
        city_lv.setAdapter(cityAdapter);

        try {
            // 解析数据
            DataBaseEntity dataBaseEntity = GsonUtils.fromJson(
                    initJsonData(), DataBaseEntity.class);

            // Becomes 1 once a located-city group is added as the adapter's first group; later
            // steps use it to decide where "↑" points and whether to correct that entry.
            int localcitynum = 0;
            // 插入定位数据
            String localcity = MyApp.getApplication().getCity();
            if (!StringUtil.isEmpty(localcity)) {
                ArrayList<DataBaseLevelEntity> localcitylist = new ArrayList<DataBaseLevelEntity>();
                DataBaseLevelEntity localCityModel = new DataBaseLevelEntity();
                localCityModel.setName(localcity);
                // A placeholder code that the sub-level scan below overwrites when a city name is
                // found within the located name.
                localCityModel.setCode("0");
                localCityModel.setFirstChar("定位城市");
                localcitylist.add(localCityModel);
                localcitynum = 1;
                // Read before addModel, the count is the position the new group will take, here
                // the first.
                letterMap.put("↑", cityAdapter.getCount());
                cityAdapter.addModel(localcitylist);
            }

            // 处理热门城市
            hotcityList = dataBaseEntity.getHotCity();
            for (int j = 0; j < hotcityList.size(); j++) {
                DataBaseLevelEntity sqjCity = hotcityList.get(j);
                sqjCity.setFirstChar("热门城市");
            }
            // The first hot-city entry is dropped after every entry has had its first character
            // set, so the group shows one entry fewer than the data holds.
            hotcityList.remove(0);
            // Without a located city, "↑" points at the hot-city group instead.
            if (localcitynum == 0) {
                letterMap.put("↑", cityAdapter.getCount());
            }
            cityAdapter.addModel(hotcityList);

            // 全部城市数据
            cityList = dataBaseEntity.getCity();

            // 处理数据
            HashMap<String, ArrayList<DataBaseLevelEntity>> mapList = new HashMap<String, ArrayList<DataBaseLevelEntity>>();
            for (int i = 0; i < cityList.size(); i++) {
                DataBaseLevelEntity model = cityList.get(i);
                ArrayList<DataBaseLevelEntity> modellevel2 = model
                        .getSubLevelModelList();
                for (int j = 0; j < modellevel2.size(); j++) {
                    DataBaseLevelEntity item = modellevel2.get(j);
                    // 替换成正确的定位城市
                    if (localcitynum != 0) {
                        String name = item.getName();
                        // The located entry is the first row of the first group. Each sub-level
                        // city whose name occurs inside the located name overwrites that row's
                        // code and name, so the last such match in scan order wins. For example, a
                        // located name "Suzhou City" takes the code and the short name of an item
                        // named "Suzhou".
                        DataBaseLevelEntity model11 = cityAdapter.getItem(0).get(0);
                        if (model11.getName().contains(name)) {
                            model11.setCode(item.getCode());
                            model11.setName(name);
                        }
                    }
                    // 处理各个城市列表
                    String firstChar = item.getFirstChar();
                    if (mapList.containsKey(firstChar)) {
                        mapList.get(firstChar).add(item);
                    } else {
                        ArrayList<DataBaseLevelEntity> linkList = new ArrayList<DataBaseLevelEntity>();
                        linkList.add(item);
                        mapList.put(firstChar, linkList);
                    }
                }
            }

            List<String> list = new ArrayList(mapList.keySet());
            // Keys are ordered ignoring case, so "B" and "a" sort as a, B.
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return o1.toString().toLowerCase()
                            .compareTo(o2.toString().toLowerCase());
                }
            });
            for (String key : list) {
                // Any key containing "#" is skipped here; only the key exactly "#" is added back
                // below, after every letter group, so it ends the list.
                if (key.contains("#")) {
                    continue;
                }
                // Letter keys are stored uppercased; a touched letter scrolls only if its value
                // matches one of these keys.
                letterMap.put(key.toUpperCase(), cityAdapter.getCount());
                cityAdapter.addModel(mapList.get(key));
            }
            if (mapList.containsKey("#")) {
                letterMap.put("#", cityAdapter.getCount());
                cityAdapter.addModel(mapList.get("#"));
            }

            cityAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Sends the address "province city" with the stored profile id to the server. On a reply
     * flagged isCache it shows a toast, saves the same address in preferences, posts a
     * UserEditEvent tagged with the intent's "eventtag" and closes. The progress dialog is
     * dismissed on every reply and on failure, and after a failure the screen stays open for
     * another pick.
     */
    private void saveProfile(final String province, final String city){
    	showProgressDialog();
        
        ProfileInfo profileInfo = new ProfileInfo();
        profileInfo.setAddress(province + " " + city);
        profileInfo.setUserid(PreferenceConfig.getInstance(SelectCityActivity.this).getPfprofileId());
        PostHttpClient.getInstance().updateUserInfo(
        		profileInfo, null, new UIListener<String>(){

					@Override
					public void callBack(String successData, boolean isCache) {
						// Only a reply with isCache true counts as success; otherwise the dialog
						// is dismissed and nothing else happens.
						if(isCache){
							ToastUtil.show(SelectCityActivity.this, "更新成功");
							PreferenceConfig.getInstance(SelectCityActivity.this).setAddress(province + " " + city);
							Event.UserEditEvent userEditEvent = new Event.UserEditEvent();
							userEditEvent.setTag(getIntent()
		                            .getStringExtra("eventtag"));
							userEditEvent.setAddress(province + " " + city);
		                    EventBus.getDefault().post(userEditEvent);
		                    SelectCityActivity.this.finish();
						}
						if (mypDialog != null && mypDialog.isShowing()) {
			                mypDialog.dismiss();
			            }
					}

					@Override
					public void callFailBack(int failCode, String errorData,
							Throwable error) {
						ToastUtil.show(SelectCityActivity.this, "更新失败");
						if (mypDialog != null && mypDialog.isShowing()) {
			                mypDialog.dismiss();
			            }
					}
        
        });
    }
}
