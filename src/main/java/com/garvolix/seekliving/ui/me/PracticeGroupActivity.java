/*
 * Lists the stored labels that match StringUtil.lowercaseTag_REGEX and opens MyClassPeopleActivity
 * for the one tapped. initData reads the label JSON array from preferences and keeps matching
 * entries in realTagList. It sorts them by first character, then derives display names into
 * tagList at the same indices and hands those to the adapter. A tap sends the full label as
 * keyword and the display name as titleName, and the loading layout shows the empty view when no
 * label passes.
 */
package com.garvolix.seekliving.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.me.adapter.PracticeGroupAdapter;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 实战小组
 */
public class PracticeGroupActivity extends TitleBarActivity {

    private String dataname;
    /**
     * Display names, at the same indices as realTagList and as the adapter's rows.
     */
    private ArrayList<String> tagList;
    private ArrayList<String> realTagList;
    private ListView practice_group_list;
    private PracticeGroupAdapter groupAdapter;

    private LoadingLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the title is set, because initTitle uses dataname as the screen title.
        getBundleData();
        setContentView(R.layout.activity_practice_group);
        initLoadingLayout();
        initTitle();
        initView();
        initData();
    }

    private void getBundleData() {
        Intent getIntent = getIntent();
        dataname = getIntent.getStringExtra("dataname");
    }

    private void initTitle() {
        showBackImage(true);
        showOtherImage(false);
        setTitleName(dataname);

    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.group_content_ll));
            loadingLayout.showLoading();
        }

    }

    private void initView() {
        practice_group_list = (ListView) findViewById(R.id.practice_group_list);
        practice_group_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent();
                intent.setClass(PracticeGroupActivity.this, MyClassPeopleActivity.class);
                // The position indexes both parallel lists, so each full label stays paired with
                // its display name.
                intent.putExtra("keyword", realTagList.get(position));
                intent.putExtra("titleName", tagList.get(position));
                startActivity(intent);
            }
        });
    }

    private void initData() {
        tagList = new ArrayList<String>();
        realTagList = new ArrayList<String>();
        groupAdapter = new PracticeGroupAdapter(this);
        practice_group_list.setAdapter(groupAdapter);
        try {
            String lablejson = PreferenceConfig.getInstance(PracticeGroupActivity.this).getLablejson();
            // A null or empty string skips parsing, which leaves both lists empty and shows the
            // empty view.
            if (lablejson != null && !lablejson.equals("")) {//表示有标签
                JSONArray lablejsonJSONArray = new JSONArray(lablejson);
                if (lablejsonJSONArray.length() > 0) {
                    for (int lablejsonIndex = 0; lablejsonIndex < lablejsonJSONArray
                            .length(); lablejsonIndex++) {
                        String itemLablejson = lablejsonJSONArray
                                .getString(lablejsonIndex);
                        if (StringUtil.isInputFromatCorrect(itemLablejson,
                                StringUtil.lowercaseTag_REGEX)) {
                            realTagList.add(itemLablejson);
                        }
                    }
                    // Orders by the first character only; Collections.sort is stable, so labels
                    // that share a first character keep their JSON order, and "b1", "a2", "b0"
                    // becomes "a2", "b1", "b0".
                    Collections.sort(realTagList, new Comparator<String>() {
                        @Override
                        public int compare(String lhs, String rhs) {
                            return lhs.toCharArray()[0] - rhs.toCharArray()[0];
                        }
                    });

                    if (realTagList.size() > 0) {
                        for (String tag : realTagList) {
                            // Keeps the text after the last "$", so "x$y$z" gives "z"; assigning
                            // tag changes only the loop variable, not realTagList.
                            String[] labelStrs = tag.split("\\$");
                            tag = labelStrs[labelStrs.length - 1];
                            tagList.add(tag);
                        }
                        groupAdapter.addModels(tagList);
                    }

                    groupAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            // A parse error skips the sort and the display-name step, so the adapter stays empty
            // and the empty view shows even if some labels were already collected.
            e.printStackTrace();
        }
        // The empty view also shows when labels exist but none of them match the pattern.
        if(groupAdapter.getCount()>0){
            loadingLayout.hideLoading();
        }else{
            loadingLayout.showEmptyView();
        }
    }
}
