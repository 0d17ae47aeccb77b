/*
 * Shows a team's announcement or introduction and lets the team owner edit it. The static start
 * methods pack the team id, an optional announcement id and the field to show into the intent.
 * initData reads them, opens the editor read-only with no edit button, and then loads the team and
 * the current user's membership, each from cache or by a fetch. Once the member turns out to be
 * the owner, the title bar is rebuilt with an edit button. Its first tap unlocks the editor and
 * its second saves through TeamService.updateTeam. A saved announcement can also be pushed to the
 * group chat.
 */
package com.garvolix.seekliving.nim.team;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.nim.team.helper.AnnouncementHelper;
import com.garvolix.seekliving.nim.team.helper.TeamHelper;
import com.garvolix.seekliving.nim.team.model.Announcement;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.widget.HintDialog;

/**
 * 添加/修改公告/介绍
 */
public class AdvancedTeamAnnounceActivity extends TitleBarXActivity {

    /**
     * Intent extra keys written by start and read back in parseIntentData.
     */
    private static final String EXTRA_TID = "EXTRA_TID";
    private static final String EXTRA_AID = "EXTRA_AID";
    private static final String EXTRA_FIELD = "EXTRA_FIELD";
    private static final int RES_ANNOUNCE_CREATE_CODE = 16;

    private String teamId;
    private String announceId;
    /**
     * Chooses the team field to show and save; initTitleView, updateAnnounceInfo and the other
     * switches use it, so the intent must carry it, because switching on a null enum throws.
     */
    private TeamFieldEnum filed;
    private boolean isOwner = false;
    /**
     * The current account's membership in this team. It is set before the edit button can appear,
     * so updateAnnounce can read it when saving.
     */
    private TeamMember teamMember;

    private HeadImageView head_img_iv;   // 用户头像
    private TextView username_tv;   // 用户名
    private TextView time_tv;   // 时间
    private EditText announce_content_tv;   // 公告/介绍内容

    /**
     * Result extra key under which onBackPressed hands back the editor's current text.
     */
    public static final String RESULT_ANNOUNCE_DATA = "RESULT_ANNOUNCE_DATA";

    /**
     * Opens the screen for a field with no announcement id.
     */
    public static void start(Activity context, String teamId, TeamFieldEnum filed) {
        start(context, teamId, null, filed);
    }

    public static void start(Activity context, String teamId, String announceId, TeamFieldEnum filed) {
        Intent intent = new Intent();
        intent.setClass(context, AdvancedTeamAnnounceActivity.class);
        intent.putExtra(EXTRA_TID, teamId);
        // When announceId is null the extra is left out, so parseIntentData reads null for it.
        if (announceId != null) {
            intent.putExtra(EXTRA_AID, announceId);
        }
        intent.putExtra(EXTRA_FIELD, filed);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views must be bound before the title and data steps, because a cache hit calls
        // updateAnnounceInfo and updateTeamMember at once. The title starts without an edit button
        // until membership is known.
        super.initData(savedInstanceState);
        parseIntentData();
        findViews();
        initTitleView(false);
        requestTeamData();
        requestMemberData();
    }

    /**
     * 获得intent数据
     */
    private void parseIntentData() {
        teamId = getIntent().getStringExtra(EXTRA_TID);
        announceId = getIntent().getStringExtra(EXTRA_AID);
        filed = (TeamFieldEnum) getIntent().getSerializableExtra(EXTRA_FIELD);
    }

    /**
     * 获得内容控件
     */
    private void findViews() {
        head_img_iv = (HeadImageView) findViewById(R.id.head_img_iv);
        username_tv = (TextView) findViewById(R.id.username_tv);
        time_tv = (TextView) findViewById(R.id.time_tv);
        announce_content_tv = (EditText) findViewById(R.id.announce_content_tv);
        // The editor opens disabled, and its enabled state doubles as the edit-mode flag that the
        // edit button checks.
        announce_content_tv.setCursorVisible(false);
        announce_content_tv.setEnabled(false);
    }

    /**
     * 初始化标题栏，设置事件监听
     */
    private void initTitleView(boolean flag) {
        // Field values other than Announcement and Introduce leave the title unchanged.
        switch (filed) {
            case Announcement:
                setTitleName(R.string.team_annourcement);
                break;
            case Introduce:
                setTitleName(R.string.team_introduce);
                break;
        }
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // flag is true only when updateTeamMember finds the member is the owner, so only owners
        // get the edit button.
        if (flag) {
            showOtherText(true);
            setOtherText(R.string.edit);
            setOtherImgListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An enabled editor means edit mode is on, so this tap submits. Otherwise the
                    // tap enters edit mode: it shows the keyboard, relabels the button to complete
                    // and puts the cursor at the end of the text.
                    if (announce_content_tv.isEnabled()) {
                        requestAnnounceData();
                    } else {
                        announce_content_tv.setEnabled(true);
                        announce_content_tv.requestFocus();
                        announce_content_tv.setCursorVisible(true);
                        Tools.showKeyboard(AdvancedTeamAnnounceActivity.this, true);
                        setOtherText(R.string.complete_text);
                        announce_content_tv.setSelection(announce_content_tv.getText().length());
                    }
                }
            });
        } else {
            showOtherText(false);
        }

        showTitleLine(true);
    }

    /**
     * 请求群数据
     */
    private void requestTeamData() {
        // The cached team is used when present. Otherwise the fetch fills the text later, and a
        // failed fetch leaves the editor empty with no hint.
        Team t = NimUIKit.getTeamProvider().getTeamById(teamId);
        if (t != null) {
            updateAnnounceInfo(t);
        } else {
            NimUIKit.getTeamProvider().fetchTeamById(teamId, new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, Team result, int code) {
                    if (success && result != null) {
                        updateAnnounceInfo(result);
                    }
                }
            });
        }
    }

    /**
     * 请求群成员数据
     */
    private void requestMemberData() {
        // Looks up the logged-in account in this team. If neither cache nor fetch finds it, the
        // title keeps no edit button.
        teamMember = NimUIKit.getTeamProvider().getTeamMember(teamId, NimUIKit.getAccount());
        if (teamMember != null) {
            updateTeamMember(teamMember);
        } else {
            NimUIKit.getTeamProvider().fetchTeamMember(teamId, NimUIKit.getAccount(), new SimpleCallback<TeamMember>() {
                @Override
                public void onResult(boolean success, TeamMember result, int code) {
                    if (success && result != null) {
                        teamMember = result;
                        updateTeamMember(result);
                    }
                }
            });
        }
    }

    /**
     * 获得群信息数据
     */
    private void updateAnnounceInfo(Team team) {
        // Shows a not-exist toast and closes the screen when the team is null. The callers above
        // only pass a non-null team.
        if (team == null) {
            Toast.makeText(this, getString(R.string.team_not_exist), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            String announcement = team.getAnnouncement();
            String introduce = team.getIntroduce();
            switch (filed) {
                case Announcement:
                    setAnnounceItem(announcement);
                    break;
                case Introduce:
                    setAnnounceItem(introduce);
                    break;
            }
        }
    }

    /**
     * 更新用户信息
     */
    private void updateTeamMember(TeamMember member) {
        // Only the Owner member type gets the edit button, and every other type gets a read-only
        // view. initTitleView runs again here and also resets the title and back listener.
        if (member.getType() == TeamMemberType.Owner) {
            isOwner = true;
            initTitleView(true);
        } else {
            initTitleView(false);
        }
        // The header shows the current user's name and avatar, taken from this member record.
        username_tv.setText(TeamHelper.getDisplayNameWithoutMe(member.getTid(), member.getAccount()));
        head_img_iv.loadBuddyAvatar(member.getAccount());
    }

    /**
     * 设置公告/介绍
     */
    private void setAnnounceItem(String localExtension) {
        // The stored field holds the text that AnnouncementHelper parses. If it is empty, or
        // parsing gives null, the editor shows a field-specific hint instead of content.
        if (!TextUtils.isEmpty(localExtension)) {
            Announcement an = AnnouncementHelper.getAnnouncement(localExtension);
            if (an != null) {
                announce_content_tv.setText(an.getContent());
                // The stored time is in seconds and is multiplied by 1000 for milliseconds, for
                // example "1000" gives 1,000,000 ms.
                time_tv.setText(TimeUtil.getTimeShowString(Long.parseLong(an.getTime()) * 1000L, false));
            } else {
                switch (filed) {
                    case Announcement:
                        announce_content_tv.setHint(R.string.team_announce_notice_empty);
                        break;
                    case Introduce:
                        announce_content_tv.setHint(R.string.team_announce_introduce_empty);
                        break;
                }
            }
        } else {
            switch (filed) {
                case Announcement:
                    announce_content_tv.setHint(R.string.team_announce_notice_empty);
                    break;
                case Introduce:
                    announce_content_tv.setHint(R.string.team_announce_introduce_empty);
                    break;
            }
        }
    }

    /**
     * 创建/修改群公告 请求
     */
    private void requestAnnounceData() {
        // Without a network this returns early and leaves the button clickable, so the user can
        // tap again.
        if (!NetworkUtil.isNetAvailable(this)) {
            Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
            return;
        }

        // Only a zero-length text is refused, with a field-specific toast. Whitespace-only text
        // passes this check.
        if (TextUtils.isEmpty(announce_content_tv.getText().toString())) {
            switch (filed) {
                case Announcement:
                    Toast.makeText(this, R.string.team_announce_notice_hint, Toast.LENGTH_SHORT).show();
                    break;
                case Introduce:
                    Toast.makeText(this, R.string.team_announce_introduce_hint, Toast.LENGTH_SHORT).show();
                    break;
            }
            return;
        }
        // Disables the edit button so a second submit cannot start while one is pending. The
        // failure and exception callbacks turn it back on.
        setOtherClickable(false);
        updateAnnounce();
    }

    /**
     * 修改群公告
     */
    private void updateAnnounce() {
        DialogMaker.showProgressDialog(this, "正在更新", false);

        // Builds the stored value from the editor text, the member's avatar from the user info
        // provider and the member's display name in the team.
        String json = AnnouncementHelper.makeAnnounceJson(announce_content_tv.getText().toString(),
                NimUIKit.getUserInfoProvider().getUserInfo(teamMember.getAccount()).getAvatar(),
                TeamHelper.getDisplayNameWithoutMe(teamMember.getTid(), teamMember.getAccount()));
        // Writes the whole field, replacing whatever text it held before.
        NIMClient.getService(TeamService.class).updateTeam(teamId, filed, json).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                DialogMaker.dismissProgressDialog();
                setResult(RESULT_OK);
                Tools.showKeyboard(AdvancedTeamAnnounceActivity.this, false);
                // 发布公告
                if (filed == TeamFieldEnum.Announcement) {
                    showAnnouncementMessageDialog();
                } else {
                    finish();
                    Toast.makeText(AdvancedTeamAnnounceActivity.this, R.string.update_success, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
                setOtherClickable(true);
                // The update_failed string is formatted with the SDK's error code.
                Toast.makeText(AdvancedTeamAnnounceActivity.this, String.format(getString(R.string.update_failed), code), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                // An exception re-enables the button but shows no message.
                DialogMaker.dismissProgressDialog();
                setOtherClickable(true);
            }
        });
    }

    /**
     * 是否发布公告弹出框
     */
    private void showAnnouncementMessageDialog() {
        final HintDialog hintDialog = new HintDialog(this);
        hintDialog.setCancelText(R.string.cancel_text);
        hintDialog.setConfirmText(R.string.sure_text);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Sends the saved text to the team chat as a plain text message, with an @所有人 line
                // placed before it.
                String content = "@所有人 \n" + announce_content_tv.getText().toString();
                final IMMessage textMessage = MessageBuilder.createTextMessage(teamId, SessionTypeEnum.Team, content);
                if (textMessage.getSessionType() == SessionTypeEnum.Team) {
                    // Requests read receipts for the team message.
                    textMessage.setMsgAck();
                }
                // The false argument sends the message as new rather than as a resend.
                NIMClient.getService(MsgService.class).sendMessage(textMessage, false);
                // Passes the sent message to the chat fragment's listener so the local message
                // list can show it.
                MessageFragment.getOnMessageActionListener().OnUpdateLocalMessage(textMessage);
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        // Both confirm and cancel close the screen once the user chooses.
        hintDialog.showBtn("群公告已发布,是否@所有人", null, true, true);
    }

    /**
     * 点击返回传值
     */
    @Override
    public void onBackPressed() {
        // Returns the editor text with RESULT_OK, whether or not it was saved, under
        // RESULT_ANNOUNCE_DATA.
        Tools.showKeyboard(AdvancedTeamAnnounceActivity.this, false);
        Intent intent = new Intent();
        intent.putExtra(RESULT_ANNOUNCE_DATA, announce_content_tv.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The hardware back key goes through the same path as the title bar back button, so
            // the result is always set.
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        // The layout must provide the four view ids that findViews looks up.
        return R.layout.nim_advanced_teamannounce;
    }
}
