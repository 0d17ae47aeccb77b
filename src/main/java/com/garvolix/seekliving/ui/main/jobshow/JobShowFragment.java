/*
 * Hosts the job-show screen: a title bar fragment on top and a content area whose fragment is
 * swapped between the general feed, the followed-people feed, a team feed and a topic feed. A tap
 * on the title bar reaches onAction, which opens a popup of teams. Picking a popup entry either
 * opens that team's feed and queries its sign-in state, or switches back to one of the two fixed
 * feeds. Topic clicks from any feed go through startTopic, which replaces the content with that
 * topic. A refresh broadcast of the JobShow type with an empty value makes the general feed
 * pull-refresh.
 */
package com.garvolix.seekliving.ui.main.jobshow;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.SLApplication;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.db.team.TeamChatModel;
import com.garvolix.seekliving.db.team.TeamModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.JobShowListType;
import com.garvolix.seekliving.network.http.team.TeamApiClient;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.UpdateBroadcastReceiver;
import com.garvolix.seekliving.ui.main.jobshow.model.DynamicModel;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.widget.JobShowPopupWindow;
import com.garvolix.seekliving.widget.SignSucDialog;

import java.util.ArrayList;
import java.util.Date;

/**
 * 求职秀主页面
 * 
 */
@SuppressLint("InflateParams")
public class JobShowFragment extends BaseFragment implements JobShowTitleBarFragment.OnJobShowTitleActionListener,
        JobShowDynamicFragment.OnTopicClickListener {

    /**
     * Created with this fragment as its action listener; each popup selection or dismissal updates
     * its title or arrow.
     */
    private JobShowTitleBarFragment titleBarFragment;
    private JobShowPopupWindow showPopupWindow;
    /**
     * Kept as one instance so that switching back to the general feed reuses it, and the refresh
     * broadcast always targets it.
     */
    private JobShowDynamicFragment dynamicFragment;
    /**
     * Built once in initFragment but only attached when the followed-people entry is picked.
     */
    private JobShowFriendFragment friendFragment;
    private TextView team_show_sign_tv;
    /**
     * ID of the team last picked in the popup; the sign-in tap sends it with the request.
     */
    private String teamID;
    /**
     * Tracks the two-step sign-in button: false means collapsed, so the first tap only widens it
     * to 65dp and sets this flag; the second tap signs and clears the flag.
     */
    private boolean isShow;

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_job_show_layout;
    }

    @Override
    public void onInitView(View v) {
        // The title bar is created first because the popup and content callbacks later update its
        // title and arrow.
        initTitleBar();
        initFragment();
        initPopupWindow();
        initUpdateBroadcastReceiver();
        initContentView();
    }

    private void initContentView() {
        // Starts hidden; only getTeamSign shows it, after a team's details say it is not yet
        // signed.
        team_show_sign_tv = (TextView) getLayoutView().findViewById(R.id.team_show_sign_tv);
        team_show_sign_tv.setVisibility(View.GONE);
        // 团队范围内的 签到
        team_show_sign_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow) {
                    // Signing collapses the button to 30dp with the signed background and disables
                    // it, so no second request is sent until getTeamSign enables it again for
                    // another team.
                    isShow = false;
                    teamSign(teamID);
                    ViewGroup.LayoutParams layoutParams = team_show_sign_tv.getLayoutParams();
                    layoutParams.width = Tools.dip2px(getActivity(), 30);
                    team_show_sign_tv.setLayoutParams(layoutParams);
                    team_show_sign_tv.setBackgroundResource(R.drawable.icon_team_signed_bg);
                    team_show_sign_tv.setPadding(getResources().getDimensionPixelSize(R.dimen.app_margin_12_dip), 0, 0,
                            0);
                    team_show_sign_tv.setClickable(false);
                    team_show_sign_tv.setEnabled(false);
                } else {
                    isShow = true;
                    ViewGroup.LayoutParams layoutParams = team_show_sign_tv.getLayoutParams();
                    layoutParams.width = Tools.dip2px(getActivity(), 65);
                    team_show_sign_tv.setLayoutParams(layoutParams);
                }
            }
        });
    }

    private void initUpdateBroadcastReceiver() {
        // Registering needs an attached activity, so a detached fragment skips the receiver
        // entirely.
        if (getActivity() == null || !isAdded())
            return;

        UpdateBroadcastReceiver.getIntance().registerReceive(getActivity(), UpdateBroadcastReceiver.jobAction);
        // Only JobShow updates with an empty value refresh the feed; any other type or value is
        // ignored.
        UpdateBroadcastReceiver.getIntance().setJobOnRefreshUpdateListener(new UpdateBroadcastReceiver.OnRefreshUpdateListener() {
            @Override
            public void callBack(UpdateBroadcastReceiver.UpdateType updateType, String value) {
                if (updateType == UpdateBroadcastReceiver.UpdateType.JobShow) {
                    if ("".equals(value)) {
                        dynamicFragment.doPullRefresh();
                    }
                }
            }
        });
    }

    private void initTitleBar() {
        titleBarFragment = new JobShowTitleBarFragment(this);
        replaceFragment(R.id.fl_job_show_title, titleBarFragment);
    }

    public void setTitle(String titleName) {
        titleBarFragment.setTitle(titleName);
    }

    private void initFragment() {
        // Both fixed feeds send topic clicks back here, where onTopicClick forwards them to
        // startTopic.
        dynamicFragment = new JobShowDynamicFragment();
        dynamicFragment.setOnTopicClickListener(this);
        friendFragment = new JobShowFriendFragment();
        friendFragment.setOnTopicClickListener(this);

        Bundle args = new Bundle();
        // The friend feed gets the logged-in user's ID under the "userID" key; the team and topic
        // fragments reuse the same key for a team or topic ID.
        args.putString("userID", UserConfig.getInstance(getActivity()).getUserID());
        friendFragment.setArguments(args);

        // The general feed is the initial content.
        replaceFragment(R.id.fl_job_show_content, dynamicFragment);
    }

    private void initPopupWindow() {
        showPopupWindow = new JobShowPopupWindow(getActivity(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Hiding the popup and resetting the arrow happen before the entry is read, so the
                // arrow is restored whichever branch runs.
                showPopupWindow.hidePopWindow();
                titleBarFragment.setTitleArrow(R.drawable.icon_white_bottom_arrow);
                // The position indexes the popup's own team list, the list onAction handed it.
                TeamChatModel model = showPopupWindow.getTeamList().get(position);
                // Entries with a team ID are real teams; entries without one are fixed feed
                // choices told apart by their team name.
                if (!StringUtils.isEmpty(model.getTeamID())) {
                    teamID = model.getTeamID();
                    // The request is asynchronous, so the sign-in button changes only when the
                    // details arrive, possibly after the feed has switched.
                    getTeamSign(teamID);
                    // 交流圈
                    JobShowTeamFragment teamFragment = new JobShowTeamFragment();
                    // A new team fragment is made on each selection, and its topic clicks also
                    // lead to startTopic.
                    teamFragment.setOnTopicClickListener(new JobShowDynamicFragment.OnTopicClickListener() {
                        @Override
                        public void onTopicClick(DynamicModel dynamicModel) {
                            startTopic(dynamicModel);
                        }
                    });

                    Bundle args = new Bundle();
                    args.putString("userID", teamID);
                    teamFragment.setArguments(args);
                    replaceFragment(R.id.fl_job_show_content, teamFragment);
                    titleBarFragment.setTitle(model.getTeamName());
                } else {
                    // Fixed feeds have no sign-in, so the button is hidden; if the name matches
                    // neither list type, the content stays as it was.
                    team_show_sign_tv.setVisibility(View.GONE);
                    if (JobShowListType.ALL_LIST.getType().equals(model.getTeamName())) {
                        // 好友秀
                        replaceFragment(R.id.fl_job_show_content, dynamicFragment);
                        titleBarFragment.setTitleRes(R.string.job_show_friend_job_show_text);
                    } else if (JobShowListType.FRIEND_LIST.getType().equals(model.getTeamName())) {
                        // 关注人
                        replaceFragment(R.id.fl_job_show_content, friendFragment);
                        titleBarFragment.setTitle(model.getTeamName());
                    }
                }
            }
        });

        // Also fires when the popup closes by an outside tap, so the arrow is reset in that case
        // too.
        showPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                titleBarFragment.setTitleArrow(R.drawable.icon_white_bottom_arrow);
            }
        });
    }

    private void getTeamSign(String teamID) {
        TeamApiClient.getInstance().getDetails(getActivity(), teamID, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> binding, boolean isSuccess) {
                // On failure the button keeps whatever state it already had.
                if (!isSuccess) {
                    return;
                }
                // The display data is cast to TeamModel; its sign flag chooses between showing the
                // sign button and hiding it.
                TeamModel teamModel = (TeamModel) binding.getDisplayData();
                if (!teamModel.getSign()) {
                    team_show_sign_tv.setVisibility(View.VISIBLE);
                    team_show_sign_tv.setBackgroundResource(R.drawable.icon_team_sign_bg);
                    team_show_sign_tv.setPadding(getResources().getDimensionPixelSize(R.dimen.app_margin_12_dip), 0,
                            0, 0);
                    team_show_sign_tv.setClickable(true);
                    team_show_sign_tv.setEnabled(true);
                } else {
                    team_show_sign_tv.setVisibility(View.GONE);
                }
            }
        });
    }

    private void teamSign(String teamID) {
        // The timestamp and location are read at tap time from the application's current location,
        // and every value is sent as a string.
        String signTimeStamp = TimesUtils.getDateTimeStr(new Date());
        String longitude = String.valueOf(SLApplication.getApplication().getLocation().getLongitude());
        String latitude = String.valueOf(SLApplication.getApplication().getLocation().getLatitude());
        String signLocation = String.valueOf(SLApplication.getApplication().getLocation().getAddress());

        TeamApiClient.getInstance().sign(getActivity(), teamID, signTimeStamp, longitude, latitude, signLocation,
                new UIListener() {
                    @Override
                    public void callBack(IModelBinding<?, ?> binding, boolean isSuccess) {
                        // Success shows a dialog whose confirm hides the button; failure shows the
                        // response's display data as a toast.
                        if (isSuccess) {
                            SignSucDialog signDialog2 = new SignSucDialog(getActivity());
                            signDialog2.setOnConfirmListener(new SignSucDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // The button is hidden 2 seconds after the confirm, without
                                    // holding the main thread meanwhile.
                                    team_show_sign_tv.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            team_show_sign_tv.setVisibility(View.GONE);
                                        }
                                    }, 2 * 1000);
                                }
                            });
                            signDialog2.show();
                        } else {
                            ToastUtil.show(getActivity(), binding.getDisplayData().toString());
                        }
                    }
                });
    }

    @Override
    public void onAction(View v, ArrayList<TeamChatModel> teamList) {
        // The title bar supplies the anchor view and the team list the popup shows.
        showPopupWindow.showPopWindow(v, teamList);
    }

    public void startTopic(DynamicModel dynamicModel) {
        // Each call makes a new topic fragment; the topic ID goes under the "userID" key and the
        // title becomes the topic name.
        String topicID = dynamicModel.getTopicID();
        // 话题
        JobShowTopicFragment teamFragment = new JobShowTopicFragment();
        Bundle args = new Bundle();
        args.putString("userID", topicID);
        teamFragment.setArguments(args);
        replaceFragment(R.id.fl_job_show_content, teamFragment);
        titleBarFragment.setTitle(dynamicModel.getTopicName());
    }

    @Override
    public void onTopicClick(DynamicModel dynamicModel) {
        startTopic(dynamicModel);
    }
}
