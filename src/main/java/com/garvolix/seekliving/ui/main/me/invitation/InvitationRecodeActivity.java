/*
 * Shows the invitation record list under a title bar whose left item finishes the activity and
 * whose right text item opens MeScoreActivity. onCreate sets the layout, builds the title bar,
 * looks up the ListView and then fills it. initData must run after initView because it sets the
 * adapter on the field that initView assigns. The list holds three InviteeModel entries that are
 * built in code.
 */
package com.garvolix.seekliving.ui.main.me.invitation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.me.invitation.adapter.InvitationRecodeAdapter;
import com.garvolix.seekliving.ui.main.me.invitation.model.InviteeModel;
import com.garvolix.seekliving.ui.main.me.score.MeScoreActivity;

import java.util.ArrayList;
import java.util.List;

public class InvitationRecodeActivity extends BaseActivity {
    private ListView lvRecodeDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_recode);

        initTitleBar();
        
        initView();

        initData();
    }

    private void initView() {
        lvRecodeDetail = (ListView) findViewById(R.id.lv_recode_detail);
    }

    private void initTitleBar() {
        // The right and left items are configured in one Builder chain, and newInstance then turns
        // it into the fragment placed in fl_invitation_recode_title.
        replaceFragment(R.id.fl_invitation_recode_title, DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder().setTitleRes(R.string.invite_my_recode_text).setRightItemTextRes(R.string.invite_my_integration_text).setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InvitationRecodeActivity.this,MeScoreActivity.class));
            }
        }).setLeftItemLeftImageRes(R.drawable.icon_back_white).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        })));
    }

    private void initData() {
        InvitationRecodeAdapter adapter = new InvitationRecodeAdapter(InvitationRecodeActivity.this);
        // Each InviteeModel receives three display strings. The models go into the adapter before
        // setAdapter, so the ListView draws all three on its first layout.
        List<InviteeModel> models = new ArrayList<>();
        models.add(new InviteeModel("陈晓","130****0001","正在邀请中…"));
        models.add(new InviteeModel("陈奕迅","130****0002","成功邀请"));
        models.add(new InviteeModel("林更新","130****0003","成功邀请"));
        adapter.addModels(models);
        lvRecodeDetail.setAdapter(adapter);
    }
}
