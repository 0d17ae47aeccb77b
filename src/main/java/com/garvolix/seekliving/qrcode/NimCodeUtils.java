/*
 * Parses scanned QR code URLs into a type segment and a trailing value. It also routes a user who
 * scanned a team code either into the team chat or to the join-request screen. getType must run
 * before getValue, because value is only filled as a side effect of a successful parse.
 * queryTeamMember asks the NIM team service about the user's membership. In its callbacks it opens
 * the next screen on the held activity and, in most cases, finishes it.
 */
package com.garvolix.seekliving.qrcode;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.ui.group.ApplyJoinTeamActivity;
import com.garvolix.seekliving.utils.StringUtil;

/**
 * 网易云信二维码解析工具类
 */

public class NimCodeUtils {

    /**
     * Activity used to launch the follow-up screens, to supply string resources and to finish once
     * a decision is made.
     */
    private Activity mActivity;

    public NimCodeUtils(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Last path segment captured by the most recent successful getType call; it keeps its previous
     * content when a later parse fails.
     */
    private String value = "";

    public String getValue() {
        return value;
    }

    public String getType(String result) {
        String type = "";
        if (!StringUtil.isEmpty(result)) {
            try {
                // Limit -1 keeps trailing empty segments, so "a/b/team/" yields four parts with an
                // empty last one, and type "team" is paired with an empty value.
                String[] url_info = result.split("/", -1);
                // Fewer than three parts means there is no prefix before type/value; for example
                // "team/42" gives two parts and the type stays empty.
                if (url_info.length >= 3) {
                    String startUrlType = url_info[url_info.length - 2];
                    if (!StringUtil.isEmpty(startUrlType)) {
                        type = startUrlType;
                        value = url_info[url_info.length - 1];
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return type;
    }

    /**
     * Looks up the current user's membership in the given team; the result arrives later on a
     * callback, so this method returns immediately.
     */
    public void queryTeamMember(final String teamId, final String neteaseImId ) {
        NIMClient.getService(TeamService.class).queryTeamMember(teamId, neteaseImId)
                .setCallback(new RequestCallback<TeamMember>() {
                    @Override
                    public void onSuccess(TeamMember teamMember) {
                        boolean isInTeam = teamMember.isInTeam();
                        if (isInTeam) {
                            NimUIKit.startTeamSession(mActivity, teamId);
                            mActivity.finish();
                        } else {
                            //添加群
                            openAddTeamActivity(teamId);
                            mActivity.finish();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // A 404 code is treated like a non-member result and sends the user to
                        // request joining; other codes show an error page without finishing the
                        // activity.
                        if (code == 404){// 用户不在群组中
                            openAddTeamActivity(teamId);
                            mActivity.finish();
                        } else
                        {// 查询异常，请查看具体 code
                            String url = HttpConstantApi.WEBSITEURL + "/app/qrcode/confirm?text="
                                    + mActivity.getString(R.string.team_qrcode_join_error);
                            HtmlWebViewActivity.start(mActivity, url, mActivity.getString(R.string.qrcode_scan_result), "", "");
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        // Exceptions show the same join-error confirm page as unknown failure
                        // codes, also without finishing the activity.
                        String url = HttpConstantApi.WEBSITEURL + "/app/qrcode/confirm?text="
                                + mActivity.getString(R.string.team_qrcode_join_error);
                        HtmlWebViewActivity.start(mActivity, url, mActivity.getString(R.string.qrcode_scan_result), "", "");
                    }
                });
    }

    /**
     * Starts the join screen with the team id under "teamId"; the callers finish the activity
     * afterwards.
     */
    private void openAddTeamActivity(String teamId) {
        Intent addTeamIntent = new Intent(mActivity, ApplyJoinTeamActivity.class);
        addTeamIntent.putExtra("teamId", teamId);
        mActivity.startActivity(addTeamIntent);
    }

}
