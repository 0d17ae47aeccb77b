/*
 * Runs a screen for picking team members and robots, and returns the picks to the caller as
 * activity result extras. start() launches it for a result with an optional team id and robot
 * flag. onCreate reads those, loads robots at once from the robot provider and loads members
 * asynchronously from the team provider. Both lists pass through bindAdapter, which sorts them by
 * a letter key, adds a title row per letter and records each title's adapter position in keys so
 * the side letter bar can jump to it. Tapping a row toggles it in selectMembers or seletRobots,
 * and the confirm button packs those into the result.
 */
package com.garvolix.seekliving.nimUIKit.business.ait.selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.robot.model.NimRobotInfo;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.nimUIKit.business.ait.selector.adapter.AitContactAdapter;
import com.garvolix.seekliving.nimUIKit.business.ait.selector.holder.AitContactItem;
import com.garvolix.seekliving.nimUIKit.business.ait.selector.holder.AitContactTitleItem;
import com.garvolix.seekliving.nimUIKit.business.ait.selector.holder.AitRobotItem;
import com.garvolix.seekliving.nimUIKit.business.ait.selector.model.TeamMemberItem;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.Cn2Spell;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.letter.LetterView;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class AitContactSelectorActivity extends TitleBarActivity {
    /**
     * Passed to startActivityForResult in start(); 0x10 is 16, so the caller's onActivityResult
     * must match on that value.
     */
    public static final int REQUEST_CODE = 0x10;
    /**
     * Result extra holding 2 when members are returned and 1 when robots are returned, as set by
     * the confirm listener.
     */
    public static final String RESULT_TYPE = "type";
    /**
     * Result extra holding the selected TeamMember or NimRobotInfo list that matches RESULT_TYPE.
     */
    public static final String RESULT_DATA = "data";

    private static final String EXTRA_ID = "EXTRA_ID";
    private static final String EXTRA_ROBOT = "EXTRA_ROBOT";

    /**
     * Null when start() got no team id, in which case no members are loaded.
     */
    private String teamId;
    private boolean addRobot;
    private AitContactAdapter adapter;
    private ListView letterLV;
    private LoadingLayout loadingLayout;

    /**
     * Maps each section letter to the adapter position of its title row; bindAdapter fills it and
     * the letter bar reads it.
     */
    private HashMap<String, Integer> keys = new HashMap<>();

    /**
     * Members and robots currently checked, in the order they were checked, kept in step by the
     * row listeners.
     */
    private ArrayList<TeamMember> selectMembers = new ArrayList<>();
    private ArrayList<NimRobotInfo> seletRobots = new ArrayList<>();

    /**
     * The context is cast to Activity, so any other kind of context throws ClassCastException.
     * Extras are put only when present, and parseIntent reads missing ones back as null and false.
     */
    public static void start(Context context, String teamId, boolean addRobot) {
        Intent intent = new Intent();
        if (teamId != null) {
            intent.putExtra(EXTRA_ID, teamId);
        }
        if (addRobot) {
            intent.putExtra(EXTRA_ROBOT, true);
        }
        intent.setClass(context, AitContactSelectorActivity.class);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_ait_contact_layout);
        setTitleView();
        // The order matters: the layout must be set before any findViewById, and parseIntent must
        // fill teamId and addRobot before initData. The loading layout and letterLV must also
        // exist before initData binds rows into them.
        parseIntent();
        initLoadingView();
        initViews();
        initLetterView();
        initData();
    }

    private void setTitleView() {
        setTitleName(R.string.nim_select_member);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setOtherText(R.string.sure_text);
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked, a hint is shown and the screen stays open.
                if (selectMembers.size() == 0 && seletRobots.size() == 0) {
                    ToastUtil.show(AitContactSelectorActivity.this, R.string.nim_please_select_member);
                } else {
                    Intent intent = new Intent();
                    if (selectMembers.size() > 0) {
                        intent.putExtra(RESULT_TYPE, 2);
                        intent.putExtra(RESULT_DATA, selectMembers);
                    }
                    // These are written after the member extras, so when both lists are non-empty
                    // they replace them and the result carries type 1 with only the robots.
                    if (seletRobots.size() > 0) {
                        intent.putExtra(RESULT_TYPE, 1);
                        intent.putExtra(RESULT_DATA, seletRobots);
                    }
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void initViews() {
        letterLV = (ListView) findViewById(R.id.lv_contact);
        letterLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaseAdapterItem item = (BaseAdapterItem) adapter.getItem(position);
            }
        });
    }

    /**
     * 侧边栏布局初始化
     */
    protected void initLetterView() {
        LetterView letterView = (LetterView) findViewById(R.id.lv_letter);
        letterView.setOnTouchLetterChangeListener(new LetterView.OnTouchLetterChangeListener() {
            @Override
            public void onTouchLetterChange(LetterView.LetterType letterType) {
                ToastUtil.showLetter(AitContactSelectorActivity.this, letterType.getValue());
                // A letter with no title row recorded by bindAdapter only shows the toast and
                // leaves the list where it is.
                if (keys.containsKey(letterType.getValue())) {
                    // 在map中找到对应的key
                    int pos = keys.get(letterType.getValue());
                    // ListView定位在指定位置
                    letterLV.setSelectionFromTop(pos, 0);
                }
            }
        });
    }

    protected void initLoadingView() {
        // Wraps the content container so it can switch between loading, empty and content states;
        // it stays in loading until bindAdapter or a failed fetch changes it.
        loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_content));
        loadingLayout.showLoading();
    }

    private void initData() {
        // Created before any load so initRobot and the member callback have an adapter to fill.
        adapter = new AitContactAdapter(this);
        letterLV.setAdapter(adapter);
        // Robots and members both go through bindAdapter; only the robot bind clears the adapter,
        // so when both load the member list is appended after the robot list.
        if (addRobot) {
            initRobot();
        }
        if (teamId != null) {
            initTeamMemberAsync();
        } else if (adapter.getCount() == 0) {
            // Without a team id nothing else is loaded, so the empty view shows only if no robots
            // were bound just before.
            loadingLayout.showEmptyView();
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();

        teamId = intent.getStringExtra(EXTRA_ID);
        // Defaults to false when start() never put the extra.
        addRobot = intent.getBooleanExtra(EXTRA_ROBOT, false);
    }

    private void initRobot() {
        List<NimRobotInfo> robots = NimUIKit.getRobotInfoProvider().getAllRobotAccounts();
        // With no robots nothing is bound, and initData then decides whether to show the empty
        // view.
        if (robots == null || robots.isEmpty()) {
            return;
        }

        ArrayList<TeamMemberItem> robotItems = new ArrayList<>();
        for (NimRobotInfo robot : robots) {
            TeamMemberItem item = new TeamMemberItem();
            item.setNimRobotInfo(robot);
            // The value from Cn2Spell.converterToFirst1 is the key bindAdapter sorts and groups
            // on.
            item.setLetter(Cn2Spell.converterToFirst1(robot.getName()));
            robotItems.add(item);
        }

        bindAdapter(robotItems, true);
    }

    private void initTeamMemberAsync() {
        // A team the provider already holds is used at once; otherwise it is fetched, and a failed
        // or null result shows the empty view.
        final Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
        if (team != null) {
            updateTeamMember(team);
        } else {
            NimUIKit.getTeamProvider().fetchTeamById(teamId, new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, Team team, int code) {
                    if (success && team != null) {
                        updateTeamMember(team);
                    } else {
                        loadingLayout.showEmptyView();
                    }
                }
            });
        }
    }

    private void updateTeamMember(Team team) {
        // The member list is requested by the teamId field; the callback filters it, wraps it and
        // binds it.
        NimUIKit.getTeamProvider().fetchTeamMemberList(teamId, new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> members, int code) {
                if (!success || members == null || members.isEmpty()) {
                    loadingLayout.showEmptyView();
                    return;
                }

                // Drops the current user's own entry so it is not offered. Leaving the loop right
                // after the remove keeps the for-each iterator from advancing over the changed
                // list, which would otherwise typically throw ConcurrentModificationException.
                for (TeamMember member : members) {
                    if (member.getAccount().equals(NimUIKit.getAccount())) {
                        members.remove(member);
                        break;
                    }
                }

                // A team whose only member is the current user ends up empty here.
                if (members.isEmpty()) {
                    loadingLayout.showEmptyView();
                    return;
                }

                ArrayList<TeamMemberItem> memberItems = new ArrayList<>();
                for (TeamMember member : members) {
                    TeamMemberItem item = new TeamMemberItem();
                    item.setTeamMember(member);
                    // Members are grouped by the letter of their team nickname, the same kind of
                    // key robots get from their name.
                    item.setLetter(Cn2Spell.converterToFirst1(member.getTeamNick()));
                    memberItems.add(item);
                }
                bindAdapter(memberItems, false);
            }
        });
    }

    private void bindAdapter(ArrayList<TeamMemberItem> models, boolean isRobot) {
        // TeamMember排序
        Collections.sort(models, new Comparator<TeamMemberItem>() {
            @Override
            public int compare(TeamMemberItem lhs, TeamMemberItem rhs) {
                return lhs.getLetter().compareTo(rhs.getLetter());
            }
        });

        if (isRobot) {
            adapter.clearModel();
        }
        // Starts after any rows already present so keys stores absolute adapter positions. It
        // advances once per title and once per item to mirror each addModel.
        int position = adapter.getCount();
        for (int i = 0; i < models.size(); i++) {
            TeamMemberItem model = models.get(i);
            String name = model.getLetter();
            // A title row goes before the first item and before each item whose letter differs
            // from the previous one. For example, robots lettered A and B give title A at 0, robot
            // at 1, title B at 2 and robot at 3. Members lettered A, A and C then give title A at
            // 4, members at 5 and 6, title C at 7 and a member at 8. A later put for the same
            // letter replaces the earlier one, so keys ends with A at 4.
            if (i == 0) {
                adapter.addModel(new AitContactTitleItem(name));
                keys.put(name, position);
                ++position;
            } else if (name.compareTo(models.get(i - 1).getLetter()) != 0) {
                adapter.addModel(new AitContactTitleItem(name));
                keys.put(name, position);
                ++position;
            }

            if (isRobot) {
                adapter.addModel(getAitRobotItem(model));
            } else {
                adapter.addModel(getAitContactItem(model));
            }
            ++position;
        }
        // One refresh after all rows are added.
        adapter.notifyDataSetChanged();

        // After the robots are bound this already hides the loading view, even while members are
        // still being fetched.
        if (adapter.getCount() != 0) {
            loadingLayout.hideLoading();
        } else {
            loadingLayout.showEmptyView();
        }
    }

    private AitContactItem getAitContactItem(TeamMemberItem item) {
        // Each tap flips the item's check state, redraws the list and mirrors the change into
        // selectMembers; unchecking removes one equal entry if present.
        return new AitContactItem(item, new AitContactItem.OnAitActionListener() {
            @Override
            public void onSelectContact(TeamMemberItem item) {
                item.setCheck(!item.isCheck());
                adapter.notifyDataSetChanged();

                TeamMember teamMember = item.getTeamMember();
                if (item.isCheck()) {
                    selectMembers.add(teamMember);
                } else {
                    if (selectMembers.contains(teamMember)) {
                        selectMembers.remove(teamMember);
                    }
                }
            }

        });
    }

    private AitRobotItem getAitRobotItem(TeamMemberItem item) {
        // Works the same toggle as for members, but keeps seletRobots in step with the robot held
        // by the item.
        return new AitRobotItem(item, new AitRobotItem.OnAitActionListener() {
            @Override
            public void onSelectContact(TeamMemberItem item) {
                item.setCheck(!item.isCheck());
                adapter.notifyDataSetChanged();

                NimRobotInfo nimRobotInfo = item.getNimRobotInfo();
                if (item.isCheck()) {
                    seletRobots.add(nimRobotInfo);
                } else {
                    if (seletRobots.contains(nimRobotInfo)) {
                        seletRobots.remove(nimRobotInfo);
                    }
                }
            }
        });
    }
}
