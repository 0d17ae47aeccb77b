/*
 * Shows an advanced team's name, announcement, introduction, member list and member count, and
 * links to the announcement editor, the team files list and the team chat. The team id arrives as
 * an intent extra through start() and is read once in initData, and every click handler and fetch
 * uses that one id. Team data and members load asynchronously through the UI kit's team provider
 * on each resume and are written into the views when they return, so the page keeps its last
 * successful data if a fetch fails.
 */
package com.garvolix.seekliving.nim.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.nim.team.helper.AnnouncementHelper;
import com.garvolix.seekliving.nim.team.helper.TeamHelper;
import com.garvolix.seekliving.nim.team.model.Announcement;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Information page of an advanced team (group): name, announcement and introduction (tap to
 * read / edit), team files, members, and a button into the team chat. Refreshed on every resume,
 * so edits made on the announcement page show on return.
 */
public class AdvancedTeamInfoActivity extends TitleBarXActivity {

    /**
     * Key of the intent extra that carries the team id; start() writes it and initData reads it.
     */
    private static final String EXTRA_TID = "EXTRA_TID";

    private String teamId;
    /**
     * The adapter holds this same list object, so showMembers changes it in place and never
     * replaces the reference.
     */
    private final List<String> memberNames = new ArrayList<>();
    private ArrayAdapter<String> memberAdapter;

    public static void start(Context context, String tid) {
        Intent intent = new Intent(context, AdvancedTeamInfoActivity.class);
        intent.putExtra(EXTRA_TID, tid);
        // A context that is not an Activity has no task to start into, so the new-task flag is
        // added; Android refuses the start without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_advanced_team_info_activity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        teamId = getIntent().getStringExtra(EXTRA_TID);
        setTitleName(R.string.group_info_title);
        showTitleLine(true);
        memberAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, memberNames);
        ((ListView) findViewById(R.id.team_member_lv)).setAdapter(memberAdapter);
        // The announcement and the introduction open the same editor page, told apart only by the
        // TeamFieldEnum that is passed.
        findViewById(R.id.team_announcement_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvancedTeamAnnounceActivity.start(AdvancedTeamInfoActivity.this, teamId, TeamFieldEnum.Announcement);
            }
        });
        findViewById(R.id.team_introduce_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvancedTeamAnnounceActivity.start(AdvancedTeamInfoActivity.this, teamId, TeamFieldEnum.Introduce);
            }
        });
        findViewById(R.id.team_files_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeamFilesActivity.start(AdvancedTeamInfoActivity.this, teamId);
            }
        });
        findViewById(R.id.team_chat_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NimUIKit.startTeamSession(AdvancedTeamInfoActivity.this, teamId);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both fetches run on every resume, including the first, so edits made on the announcement
        // page show on return. A failed or null result is ignored and the earlier content stays.
        NimUIKit.getTeamProvider().fetchTeamById(teamId, new SimpleCallback<Team>() {
            @Override
            public void onResult(boolean success, Team team, int code) {
                if (success && team != null) {
                    showTeam(team);
                }
            }
        });
        NimUIKit.getTeamProvider().fetchTeamMemberList(teamId, new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> members, int code) {
                if (success && members != null) {
                    showMembers(members);
                }
            }
        });
    }

    private void showTeam(Team team) {
        ((TextView) findViewById(R.id.team_name_tv)).setText(team.getName());
        ((TextView) findViewById(R.id.team_announcement_tv)).setText(
                content(team.getAnnouncement(), getString(R.string.team_announce_notice_empty)));
        ((TextView) findViewById(R.id.team_introduce_tv)).setText(
                content(team.getIntroduce(), getString(R.string.team_announce_introduce_empty)));
    }

    private void showMembers(List<TeamMember> members) {
        // Clearing first keeps names from the previous load out of the list. For example, a
        // 5-member team reloaded with 4 members ends with exactly 4 rows, and "4" is passed as a
        // string into group_member_count.
        memberNames.clear();
        for (TeamMember member : members) {
            memberNames.add(TeamHelper.getDisplayNameWithoutMe(teamId, member.getAccount()));
        }
        memberAdapter.notifyDataSetChanged();
        ((TextView) findViewById(R.id.team_member_count_tv)).setText(
                getString(R.string.group_member_count, String.valueOf(members.size())));
    }

    /** The stored text of an announcement field, or the empty hint. */
    private static String content(String field, String empty) {
        // An empty field skips parsing, and a field that is not a JSON object with content and
        // time makes getAnnouncement return null. In both cases the hint is shown: a stored
        // {"content":"Hi","time":"100"} shows Hi, while plain text or "" shows the hint.
        Announcement announcement = TextUtils.isEmpty(field) ? null : AnnouncementHelper.getAnnouncement(field);
        return announcement != null ? announcement.getContent() : empty;
    }
}
