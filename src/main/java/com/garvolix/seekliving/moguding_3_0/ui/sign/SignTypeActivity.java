/*
 * Offers every attendance type as a plain text list under a caller-supplied title. A tap posts the
 * result on the default EventBus and closes the screen; no result goes through setResult. The
 * caller must be registered with EventBus before the tap to receive the choice.
 */
package com.garvolix.seekliving.moguding_3_0.ui.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttendanceTypeEnum;
import com.garvolix.seekliving.util.event.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * Picker for the sign type (上班 / 下班). The choice goes back through a PublishSelectResultEvent
 * tagged with the "type" extra: name = shown text, code = the attendance type.
 */
public class SignTypeActivity extends TitleBarXActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_listview;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        // Final so the click listener can capture it; if the extra is absent the event's tag is
        // null.
        final String type = intent.getStringExtra("type");
        setBackImg(R.drawable.icon_back_black);
        showBackImage(true);
        setTitleName(intent.getStringExtra("titleName"));
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showTitleLine(true);

        // names is filled in the same order as types, so a list position indexes both arrays.
        final AttendanceTypeEnum[] types = AttendanceTypeEnum.values();
        String[] names = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            names[i] = types[i].getTypeValue();
        }
        ListView listView = (ListView) findViewById(R.id.list_lv);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Event.PublishSelectResultEvent event = new Event.PublishSelectResultEvent();
                // Echoes the caller's "type" extra so a subscriber can tell which picker answered.
                event.setTag(type);
                event.setName(types[position].getTypeValue());
                event.setCode(types[position].getType());
                // This is a plain post, not a sticky one, so only subscribers registered at this
                // moment receive the choice.
                EventBus.getDefault().post(event);
                finish();
            }
        });
    }
}
