package com.garvolix.seekliving.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.utils.ToastUtil;

public class TeamEventDialog extends BaseActivity {

    /**
     * These are the extra keys shared by start() and initBundleData(). Both must use the same
     * names or the values arrive null.
     */
    private static String CONTENT = "content";
    private static String TYPE = "type";
    private static String NIMID = "nimId";
    private static String TEAMID = "teamID";

    private String content;
    private String nimId;
    private String teamId;
    private int type;
    private TextView content_tv;
    private Button cancel_btn;
    private Button confirm_btn;

    public static final int TEAM_INVITE = 0;
    public static final int APPLY_JOIN_TEAM = 1;

    /**
     * Launches the screen with the text to show, the account and team ids, and either TEAM_INVITE
     * or APPLY_JOIN_TEAM. Any other type leaves both buttons inert.
     */
    public static void start(Context context, String content, String nimId, String teamId, int type) {
        Intent intent = new Intent();
        intent.putExtra(CONTENT, content);
        intent.putExtra(TYPE, type);
        intent.putExtra(NIMID, nimId);
        intent.putExtra(TEAMID, teamId);
        intent.setClass(context, TeamEventDialog.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint_layout);
        // Extras must be read before the listeners are attached and before initData runs, because
        // both read the fields filled here.
        initBundleData();
        // The views are looked up here, so this must come after setContentView. Otherwise
        // findViewById returns null and initData throws.
        initContentView();
        initData();
    }

    private void initData() {
        // The shared hint layout is reused here. The cancel button is forced visible and both
        // buttons are relabelled, so they act as refuse and agree.
        cancel_btn.setVisibility(View.VISIBLE);
        cancel_btn.setText(R.string.refuse_text);
        confirm_btn.setText(R.string.agree_text);
        content_tv.setText(content);
    }

    private void initBundleData() {
        Intent intent = getIntent();
        content = intent.getStringExtra(CONTENT);
        // A missing type extra falls back to TEAM_INVITE, so a launch without it accepts or
        // declines an invitation rather than an application.
        type = intent.getIntExtra(TYPE, TEAM_INVITE);
        nimId = intent.getStringExtra(NIMID);
        teamId = intent.getStringExtra(TEAMID);
    }

    private void initContentView() {
        content_tv = (TextView) findViewById(R.id.tv_hint_content);
        cancel_btn = (Button) findViewById(R.id.bt_cancel);
        confirm_btn = (Button) findViewById(R.id.bt_confirm);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A type other than TEAM_INVITE or APPLY_JOIN_TEAM matches no case, so the button
                // does nothing and the screen stays open.
                switch (type) {
                    case TEAM_INVITE:
                    {
                        showProgressDialog();
                        // Declining an invite sends an empty message, while rejecting an
                        // application sends a fixed one. Both use teamId and nimId exactly as they
                        // came in the launch extras.
                        NIMClient.getService(TeamService.class).declineInvite(teamId, nimId, "").setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                // Every callback, whatever the result, dismisses the progress
                                // dialog before finish(), so the spinner never outlives the
                                // screen. The null and isShowing checks keep a dialog that was
                                // never shown or already closed from being dismissed again.
                                if (mypDialog != null && mypDialog.isShowing()) {
                                    mypDialog.dismiss();
                                }
                                LogUtil.i("postA", "decline success");
                                finish();
                            }

                            @Override
                            public void onFailed(int code) {
                                if (mypDialog != null && mypDialog.isShowing()) {
                                    mypDialog.dismiss();
                                }
                                // Only onFailed shows a toast. onException closes the screen with
                                // a log line and no message to the user.
                                showToast(code);
                                LogUtil.i("postA", "decline fail");
                                finish();
                            }

                            @Override
                            public void onException(Throwable exception) {
                                if (mypDialog != null && mypDialog.isShowing()) {
                                    mypDialog.dismiss();
                                }
                                LogUtil.i("postA", "decline exception");
                                finish();
                            }
                        });
                        break;
                    }
                    case APPLY_JOIN_TEAM:
                        // Rejecting an application needs the same ids as declining an invite, but
                        // the text is sent to the applicant.
                        showProgressDialog();
                        // The fixed rejection message is sent with every rejection, and the caller
                        // cannot change it.
                        NIMClient.getService(TeamService.class).rejectApply(teamId, nimId, "您已被拒绝加入群聊").setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                if (mypDialog != null && mypDialog.isShowing()) {
                                    mypDialog.dismiss();
                                }
                                LogUtil.i("postA", "rejectApply success");
                                finish();
                            }

                            @Override
                            public void onFailed(int code) {
                                if (mypDialog != null && mypDialog.isShowing()) {
                                    mypDialog.dismiss();
                                }
                                showToast(code);
                                LogUtil.i("postA", "rejectApply fail");
                                finish();
                            }

                            @Override
                            public void onException(Throwable exception) {
                                if (mypDialog != null && mypDialog.isShowing()) {
                                    mypDialog.dismiss();
                                }
                                LogUtil.i("postA", "rejectApply exception");
                                finish();
                            }
                        });
                        break;
                }
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case TEAM_INVITE:
                        // Accepting takes no message. Each network call shows the progress dialog
                        // first so the callbacks have something to dismiss.
                        showProgressDialog();
                        NIMClient.getService(TeamService.class).acceptInvite(teamId, nimId).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                if (mypDialog != null && mypDialog.isShowing()) {
                                    mypDialog.dismiss();
                                }
                                LogUtil.i("postA", "accept success");
                                finish();
                            }

                            @Override
                            public void onFailed(int code) {
                                if (mypDialog != null && mypDialog.isShowing()) {
                                    mypDialog.dismiss();
                                }
                                showToast(code);
                                LogUtil.i("postA", "accept fail");
                                finish();
                            }

                            @Override
                            public void onException(Throwable exception) {
                                if (mypDialog != null && mypDialog.isShowing()) {
                                    mypDialog.dismiss();
                                }
                                LogUtil.i("postA", "accept exception");
                                finish();
                            }
                        });
                        break;
                    case APPLY_JOIN_TEAM:
                    {
                        showProgressDialog();
                        // Passing an application is the confirm action for APPLY_JOIN_TEAM, and
                        // its callbacks mirror the accept path.
                        NIMClient.getService(TeamService.class).passApply(teamId, nimId).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                if (mypDialog != null && mypDialog.isShowing()) {
                                    mypDialog.dismiss();
                                }
                                LogUtil.i("postA", "pass success");
                                finish();
                            }

                            @Override
                            public void onFailed(int code) {
                                if (mypDialog != null && mypDialog.isShowing()) {
                                    mypDialog.dismiss();
                                }
                                showToast(code);
                                LogUtil.i("postA", "pass fail");
                                finish();
                            }

                            @Override
                            public void onException(Throwable exception) {
                                if (mypDialog != null && mypDialog.isShowing()) {
                                    mypDialog.dismiss();
                                }
                                LogUtil.i("postA", "pass exception");
                                finish();
                            }
                        });
                        break;
                    }
                }
            }
        });
    }

    /**
     * Maps an NIM failure code to a toast. Codes without their own case fall to the default
     * message, so a new code shows the generic text until it gets a case.
     */
    private void showToast(int code) {
        switch (code) {
            case 801:
                ToastUtil.show(TeamEventDialog.this, "该群人数达到上限");
                break;
            case 802:
                ToastUtil.show(TeamEventDialog.this, "没有权限");
                break;
            case 803:
                ToastUtil.show(TeamEventDialog.this, "该群不存在");
                break;
            case 808:
                ToastUtil.show(TeamEventDialog.this, R.string.apply_join_team_tips);
                // Only this code closes the screen from inside the toast helper. The onFailed
                // callers still call finish() after it returns.
                finish();
                break;
            case 809:
                ToastUtil.show(TeamEventDialog.this, "您已在该群里");
                break;
            default:
                ToastUtil.show(TeamEventDialog.this, "申请失败");
                break;
        }
    }
}
