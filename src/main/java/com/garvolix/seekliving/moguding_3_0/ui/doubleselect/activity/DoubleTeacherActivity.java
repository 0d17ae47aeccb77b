/*
 * Lists all job fair positions for the teacher, filtered by the key word and city held in one
 * RecommendParam. Searching and picking a city both update param and reload from page 1, and the
 * loader sends that same param with every page. The list loads once on start with city "全国" and no
 * key word. Cities come from CitySelectActivity, started with "addCountry" set.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.DoubleRecommendEntity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.City;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.RecommendParam;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.utils.PagedLoader;
import com.garvolix.seekliving.network.UIListener;

import java.util.List;

/**
 * The teacher's view of the job fair: all jobs offered, searchable by key word and city; a job
 * opens its detail page.
 */
public class DoubleTeacherActivity extends TitleBarXActivity {
    private static final int REQUEST_CITY = 1;

    private TextView cityTv;
    /**
     * Holds the filters for every request; it is built with page "1" and the shared page size.
     */
    private final RecommendParam param = new RecommendParam("1", String.valueOf(PagedLoader.PAGE_SIZE));
    private PagedLoader.Jobs loader;

    @Override
    public int getLayoutId() {
        return R.layout.activity_double_teacher;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleName("双选会");
        param.setCity("全国");
        cityTv = (TextView) findViewById(R.id.tv_double_teacher_city);
        cityTv.setOnClickListener(v -> {
            Intent intent = new Intent(this, CitySelectActivity.class);
            intent.putExtra("addCountry", true);
            startActivityForResult(intent, REQUEST_CITY);
        });
        final EditText searchEt = (EditText) findViewById(R.id.et_double_teacher_search);
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                param.setKeyWord(searchEt.getText().toString().trim());
                // The loader is assigned later in initData, which finishes before any key can be
                // pressed, so it is set by the time this runs.
                loader.load(1);
                return true;
            }
            return false;
        });
        loader = new PagedLoader.Jobs(this) {
            @Override
            protected void request(int page, UIListener<String> listener) {
                // A null city is replaced with "全国" so every request carries a city.
                if (param.getCity() == null) {
                    param.setCity("全国");
                }
                GongXueYunApi.getInstance().getDoubleTeaSearch(page, PAGE_SIZE, param, listener);
            }
        };
        // First load, with the default city and an empty key word.
        loader.load(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 18 with a City under "intent_data_key" is the only answer taken from the picker.
        // Any other code, such as backing out, leaves the filter and the list unchanged.
        if (requestCode == REQUEST_CITY && resultCode == 18 && data != null) {
            City city = (City) data.getSerializableExtra("intent_data_key");
            if (city != null) {
                param.setCity(city.getName());
                cityTv.setText(city.getName());
                loader.load(1);
            }
        }
    }
}
