// Stand-in for the NetEase NIM UIKit's session screens: hosts a MessageFragment for one P2P or
// team session. Opened by NimUIKit.startP2PSession / startTeamSession when declared in the manifest.
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

public class MessageActivity extends FragmentActivity {
    public static Intent intent(Context context, String account, SessionTypeEnum type) {
        return new Intent(context, MessageActivity.class).putExtra("account", account).putExtra("type", type.name());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(android.view.View.generateViewId());
        setContentView(root);
        String account = getIntent().getStringExtra("account");
        Team team = NimStore.get().teams.get(account);
        setTitle("Team".equals(getIntent().getStringExtra("type"))
                ? (team != null ? team.getName() : account) : NimStore.get().user(account).getName());
        if (savedInstanceState == null) {
            MessageFragment fragment = new MessageFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(root.getId(), fragment).commit();
        }
    }
}
