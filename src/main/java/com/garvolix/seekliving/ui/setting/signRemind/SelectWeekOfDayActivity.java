/*
 * Lets the user choose which days of the week the sign-in reminder repeats on. The selection is a
 * bitmask held in AlarmsSetting, where bit i corresponds to row i of the weekofdays array. Each
 * tap flips one bit and writes the new mask to both the adapter and the settings.
 */
package com.garvolix.seekliving.ui.setting.signRemind;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.ui.setting.signRemind.adapter.SelectWeekOfDayAdapter;

import java.util.Arrays;

public class SelectWeekOfDayActivity extends TitleBarXActivity {
    private ListView list_lv;
    private SelectWeekOfDayAdapter weekOfDayAdapter;

    private AlarmsSetting alarmsSetting;

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        initTitle();
        initView();
        // initView runs before initData, but the click listener only reads alarmsSetting and
        // weekOfDayAdapter when tapped, after initData has assigned them.
        initData();
    }

    private void initTitle() {
        showBackImage(true);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(R.string.setting_signremind_repeat);
        showTitleLine(true);
    }

    private void initView() {
        findViewById(R.id.empty_top_view).setVisibility(View.VISIBLE);
        list_lv = (ListView) findViewById(R.id.list_lv);
        list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int days = alarmsSetting.getDays();
                // Tests bit i; for example days 5 (binary 101) with row 0 tapped gives (5>>0)%2 =
                // 1, so that day is cleared, leaving 4.
                if ((days >> i) % 2 == 1) {
                    int dayInt = days - (1 << i);
                    // For example days 4 with row 2 tapped gives 0, so the tap is ignored and at
                    // least one day stays selected.
                    if (dayInt <= 0) {//至少一天
                        return;
                    }
                    weekOfDayAdapter.updateSelect(dayInt);
                    alarmsSetting.setDays(dayInt);
                } else {
                    // Bit i is clear here, so adding 1<<i sets it without a carry; days 4 with row
                    // 0 tapped gives 5.
                    int dayInt = days + (1 << i);
                    weekOfDayAdapter.updateSelect(dayInt);
                    alarmsSetting.setDays(dayInt);
                }
            }
        });

    }

    private void initData() {
        alarmsSetting = new AlarmsSetting(this);
        weekOfDayAdapter = new SelectWeekOfDayAdapter(this, alarmsSetting);
        String[] daysOfWeek = getResources().getStringArray(R.array.weekofdays);
        // Row order follows the weekofdays array, and that order fixes which bit each day uses.
        weekOfDayAdapter.addModels(Arrays.asList(daysOfWeek));
        list_lv.setAdapter(weekOfDayAdapter);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_listview;
    }
}
