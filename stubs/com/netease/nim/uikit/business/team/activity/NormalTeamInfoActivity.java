// Stand-in for the NetEase NIM UIKit: information screen of a team (name, introduction,
// announcement and members) from the in-process NimStore. Needs a manifest entry.
package com.netease.nim.uikit.business.team.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

public class NormalTeamInfoActivity extends Activity {
    public static void start(Context context, String tid) {
        context.startActivity(new Intent(context, NormalTeamInfoActivity.class).putExtra("tid", tid));
    }

    /**
     * This screen only shows the team; the UIKit screen also offers actions such as inviting
     * members and leaving the team.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tid = getIntent().getStringExtra("tid");
        Team team = NimStore.get().teams.get(tid);
        List<String> names = new ArrayList<>();
        for (TeamMember m : NimStore.get().members(tid)) names.add(TeamHelper.getTeamMemberDisplayName(tid, m.getAccount()));
        ListView list = new ListView(this);
        TextView header = new TextView(this);
        header.setText(team == null ? tid : team.getName() + "\n" + nonNull(team.getIntroduce()) + "\n" + nonNull(team.getAnnouncement()));
        list.addHeaderView(header, null, false);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        setContentView(list);
        setTitle(team == null ? tid : team.getName());
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
