/*
 * Lets the user ask to join a team whose id arrives in the launching intent's "teamId" extra.
 * onCreate reads that id, sets the title, binds the views and wires the button, then queries the
 * team through the NIM TeamService to fill in its name and icon. Pressing the button sends a join
 * request. On success, or on failure code 808, it shows the apply tip and closes the screen; other
 * failure codes show a toast and leave the screen open.
 */
package com.garvolix.seekliving.ui.group;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;

public class ApplyJoinTeamActivity extends TitleBarActivity {

    /**
     * Read once from the intent in initBundleData and used for both the team query and the join
     * request.
     */
    private String teamId;
    private String teamName;

    private TextView teamNameText;
    private ImageView teamHeadImage;
    private Button applyJoinButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_join_team);

        // The id must be read before initData queries with it, and the views must be bound before
        // the query's callback writes to them.
        initBundleData();
        initTitle();
        initContentView();
        initData();
    }

    private void initData() {
        // The result arrives later in a callback, so the name and icon replace the initial view
        // contents only once the query succeeds.
        NIMClient.getService(TeamService.class).queryTeam(teamId).setCallback(new RequestCallback<Team>() {

            @Override
            public void onSuccess(Team team) {
                String teamName = team.getName();
                teamNameText.setText(teamName);
                String teamIcon = team.getIcon();
                // With an empty icon the image view keeps whatever the layout gives it.
                if (!StringUtils.isEmpty(teamIcon)) {
                    ImageLoaderUtil.getInstance().displayImage(ApplyJoinTeamActivity.this,
                            teamIcon, teamHeadImage, ImageLoaderUtil.getInstance().getOptions());
                }
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    private void initBundleData() {
        teamId = getIntent().getStringExtra("teamId");
    }

    private void initContentView() {
        applyJoinButton = (Button) findViewById(R.id.apply_join_btn);
        teamNameText = (TextView) findViewById(R.id.team_name_tv);
        teamHeadImage = (ImageView) findViewById(R.id.team_head);
        teamNameText.setText(teamName);
        applyJoinButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The second argument is passed as an empty string, so the application is sent
                // without any accompanying text.
                NIMClient.getService(TeamService.class).applyJoinTeam(teamId, "").
                        setCallback(new RequestCallback<Team>() {

                    @Override
                    public void onSuccess(Team team) {
                        ToastUtil.show(ApplyJoinTeamActivity.this, R.string.apply_join_team_tips);
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        // Code 808 gets the same tip and finish as success. Codes 801, 802, 803
                        // and 809 each get a fixed message, and any other code falls to a generic
                        // toast, all without closing the screen.
                        switch (code) {
                            case 801:
                                ToastUtil.show(ApplyJoinTeamActivity.this, "该群人数达到上限");
                                break;
                            case 802:
                                ToastUtil.show(ApplyJoinTeamActivity.this, "没有权限");
                                break;
                            case 803:
                                ToastUtil.show(ApplyJoinTeamActivity.this, "该群不存在");
                                break;
                            case 808:
                                ToastUtil.show(ApplyJoinTeamActivity.this, R.string.apply_join_team_tips);
                                finish();
                                break;
                            case 809:
                                ToastUtil.show(ApplyJoinTeamActivity.this, "您已在该群里");
                                break;
                            default:
                                ToastUtil.show(ApplyJoinTeamActivity.this, "申请失败");
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
            }
        });
    }

    private void initTitle() {
        setTitleName(R.string.apply_join_team);
    }
}
