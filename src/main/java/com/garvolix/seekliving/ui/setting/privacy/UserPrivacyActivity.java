/*
 * Lists one "who can see my ..." row per privacy item. A tap opens PermitMemberActivity with that
 * item's server tag and display title.
 */
package com.garvolix.seekliving.ui.setting.privacy;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.TitleBarActivity;

/**
 * Privacy settings: one row per private item (phone, emergency phone, sign-ins, reports, summary,
 * feedback); a row opens PermitMemberActivity, which manages who may see that item.
 */
public class UserPrivacyActivity extends TitleBarActivity {
    /**
     * A row's position indexes TAGS and TITLES alike, so the two arrays must stay the same length
     * and order.
     */
    private static final String[] TAGS = {"phoneVisible", "sosPhoneVisible", "signVisible", "reportVisible",
            "summaryVisible", "feedbackVisible"};
    private static final String[] TITLES = {"手机号码", "紧急联系电话", "签到", "周报", "实习总结", "问题反馈"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_privacy);
        showBackImage(true);
        setTitleName("隐私设置");
        ListView lv = findViewById(R.id.privacy_lv);
        String[] rows = new String[TITLES.length];
        // Each row is the fixed prefix followed by the item title.
        for (int i = 0; i < rows.length; i++) rows[i] = "谁可以看我的" + TITLES[i];
        lv.setAdapter(new ArrayAdapter<>(this, R.layout.item_select_row, R.id.select_title_tv, rows));
        lv.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, PermitMemberActivity.class);
            // The tag is the key that the white-list screens send to the server as "eventtag".
            intent.putExtra("eventtag", TAGS[position]);
            intent.putExtra("title", TITLES[position]);
            startActivity(intent);
        });
    }
}
