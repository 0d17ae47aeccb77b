/*
 * Lets the user tick members of one privacy item's white list and remove them with a single
 * request. The members arrive in the intent, each tap flips an entry's check flag, and confirming
 * collects the ticked pfids. On success a "removeWhiteMember" event is posted and the screen
 * closes; on failure it stays open with the ticks kept, so the user can retry.
 */
package com.garvolix.seekliving.ui.setting.privacy;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.PrivacyWhiteUserEntity;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.setting.privacy.adapter.PrivacyDelWhiteUserAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Removes ticked members ("members" extra) from the white list of one privacy item ("eventtag")
 * and tells PermitMemberActivity to reload ("removeWhiteMember").
 */
public class UpdateMemberActivity extends BaseActivity {
    /**
     * Shared by the adapter, the click listener and removeChecked(), so a tick made by one is seen
     * by the others.
     */
    private List<PrivacyWhiteUserEntity> members;
    private PrivacyDelWhiteUserAdapter adapter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_select_layout);
        // A missing extra becomes an empty list, so the empty-state view shows and confirming only
        // prompts the user to choose.
        members = (List<PrivacyWhiteUserEntity>) getIntent().getSerializableExtra("members");
        if (members == null) {
            members = new ArrayList<>();
        }
        ((TextView) findViewById(R.id.head_title_txt)).setText("删除成员");
        TextView confirmTv = (TextView) findViewById(R.id.head_string_txt);
        confirmTv.setVisibility(View.VISIBLE);
        confirmTv.setText(R.string.sure_text);
        ListView listView = (ListView) findViewById(R.id.lv_list);
        // The empty view is decided once here, from the list as it arrived.
        findViewById(R.id.rl_empty_layout).setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
        adapter = new PrivacyDelWhiteUserAdapter(this, members);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap position indexes the same list the adapter shows, so flipping the flag
                // and refreshing redraws that row.
                PrivacyWhiteUserEntity entity = members.get(position);
                entity.setCheck(!entity.isCheck());
                adapter.notifyDataSetChanged();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeChecked();
            }
        });
    }

    private void removeChecked() {
        // Builds a comma-separated list of ticked pfids without a leading or trailing comma. For
        // example, ticking the first and third of members with pfids a, b and c gives "a,c".
        StringBuilder pfids = new StringBuilder();
        for (PrivacyWhiteUserEntity entity : members) {
            if (entity.isCheck()) {
                if (pfids.length() > 0) {
                    pfids.append(',');
                }
                pfids.append(entity.getPfid());
            }
        }
        // With nothing ticked, the user gets a prompt and no request is sent.
        if (pfids.length() == 0) {
            ToastUtil.show(this, "您还未选择成员");
            return;
        }
        showProgressDialog();
        String pfid = PreferenceConfig.getInstance(this).getPfprofileId();
        PostHttpClient.getInstance().removeUserFromPrivacyWhiteList(pfid, getIntent().getStringExtra("eventtag"),
                pfids.toString(), new UIListener<String>() {
                    @Override
                    public void callBack(String result, boolean isSuccess) {
                        dismissDialog();
                        if (isSuccess) {
                            Event.PrivacyEditEvent event = new Event.PrivacyEditEvent();
                            event.setTag("removeWhiteMember");
                            EventBus.getDefault().post(event);
                            // The screen only closes after the server has accepted the removal and
                            // the event has been posted.
                            finish();
                        } else {
                            ToastUtil.show(UpdateMemberActivity.this, "删除失败");
                        }
                    }

                    @Override
                    public void callFailBack(int errCode, String msg, Throwable t) {
                        dismissDialog();
                        // A network failure leaves the screen open with the ticks kept, so the
                        // user can confirm again.
                        ToastUtil.show(UpdateMemberActivity.this, R.string.msg_no_network);
                    }
                });
    }

    /**
     * Hides the base class's progress dialog only when it exists and is showing.
     */
    private void dismissDialog() {
        if (mypDialog != null && mypDialog.isShowing()) {
            mypDialog.dismiss();
        }
    }
}
