/*
 * Lists the locally stored messages whose type column is "1" and lets the user ignore, accept or
 * open each one. onCreate sets the layout, installs the title bar and a loading overlay, and then
 * onLoadData zeroes the saved notice count, opens the local message table, calls the notice read
 * request and builds the list. The list is filled only when that request succeeds, and its rows
 * come from the local table, not from the response; a failure shows a toast and a tap-to-reload
 * view. Accepting a notice calls the team or user API and removes the row only on success, while
 * ignoring removes it locally with no server call.
 */
package com.garvolix.seekliving.ui.main.me.message.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.db.message.MessageModel;
import com.garvolix.seekliving.db.message.MessageTable;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.MessageType;
import com.garvolix.seekliving.network.http.notice.NoticeApiClient;
import com.garvolix.seekliving.network.http.team.TeamApiClient;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.find.master.FindMasterDetailActivity;
import com.garvolix.seekliving.ui.main.jobshow.JobShowDetailActivity;
import com.garvolix.seekliving.ui.main.me.message.waitdone.MessageWaitDoneAdapter;
import com.garvolix.seekliving.ui.main.me.team.create.MeTeamCreateActivity;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageNoticeActivity extends BaseActivity {

    /**
     * Shared by the list, the read callback and the action callbacks; it is assigned in
     * initContentView, which onLoadData runs right after starting the read request.
     */
    private MessageWaitDoneAdapter waitDoneAdapter;
    private LoadingLayout loadingLayout;
    /**
     * Local store of MessageModel rows; it is queried after the read call, and rows are deleted
     * from it when a notice is ignored or accepted.
     */
    private MessageTable messageTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateLayout());
        onInitView();
        onLoadData();
    }

    /**
     * messageTable must exist before getWaitDoneModel, because its success callback queries the
     * table.
     */
    private void onLoadData() {
        // Opening the screen clears the stored notice count even if the load below then fails.
        PreferenceConfig.getInstance(this).setNotificationNoticeCount(0);
        messageTable = new MessageTable(this);
        getWaitDoneModel();
        initContentView();
    }

    private int onCreateLayout() {
        return R.layout.activity_message_notice_layout;
    }

    private void onInitView() {
        initTitleBar();
        initLoadingView();
    }
    private void initLoadingView() {
        // The guard makes the overlay wrap ll_content only once; the loading state stays until the
        // read callback swaps it for content, the empty view or the reload view.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_content));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reload hides the tap view and repeats the whole read-then-query cycle.
                    loadingLayout.hideClickView();
                    getWaitDoneModel();
                }
            });
            loadingLayout.showLoading();
        }
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_message_notice_title, DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
                .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setTitleRes(R.string.message_notice_text)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title-bar back uses the same result code as the hardware back key,
                        // so the caller sees the same result either way.
                        setResult(1006);
                        finish();
                    }
                })));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets result 1006, finishes and returns false without handing the event to
        // super; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            setResult(1006);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode,event);
    }

    private void initContentView() {
        ListView waitdoneList = (ListView) findViewById(R.id.lv_list);
        waitDoneAdapter = new MessageWaitDoneAdapter(this);
        waitdoneList.setAdapter(waitDoneAdapter);
        waitDoneAdapter.setOnOperationClickListener(new MessageWaitDoneAdapter.OnOperationClickListener() {
            @Override
            public void onClickIgnore(MessageModel messageModel) {
                // Ignoring is local only: the row leaves the table and the adapter, and the server
                // is not told.
                messageTable.delete(messageModel);
                waitDoneAdapter.removeModel(messageModel);
                waitDoneAdapter.notifyDataSetChanged();
            }

            @Override
            public void onClickAgree(MessageModel messageModel) {
                // Accepting depends on the notice type: NOTICE_TEAM_ADD applies to the team in
                // relativeID, NOTICE_TEAM_APPLY lets the sender into that team, and
                // NOTICE_FRIEND_ADD sends a friend request to the sender; any other type does
                // nothing.
                if (messageModel.getNoticeType().equals(MessageType.NOTICE_TEAM_ADD.getType())){
                    teamApply(messageModel);
                } else if (messageModel.getNoticeType().equals(MessageType.NOTICE_TEAM_APPLY.getType())){
                    teamAllow(messageModel);
                } else if (messageModel.getNoticeType().equals(MessageType.NOTICE_FRIEND_ADD.getType())){
                    friendApply(messageModel);
                } else if (messageModel.getNoticeType().equals(MessageType.NOTICE_FRIEND.getType())){
                }
            }
        });
        waitdoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The three type groups are separate ifs, not else-ifs, so a type in none of them
                // opens nothing. For example, NOTICE_ACTIVITY_LIKE starts JobShowDetailActivity
                // with "jobShowID" set to the relative ID.
                MessageModel messageModel = (MessageModel)waitDoneAdapter.getItem(position);
                String noticeType = messageModel.getNoticeType();
                if (noticeType.equals(MessageType.NOTICE_ACTIVITY.getType())
                        || noticeType.equals(MessageType.NOTICE_ACTIVITY_COMMENT.getType())
                        || noticeType.equals(MessageType.NOTICE_ACTIVITY_LIKE.getType())){
                    Intent intent = new Intent();
                    intent.putExtra("jobShowID", messageModel.getRelativeID());
                    intent.setClass(MessageNoticeActivity.this, JobShowDetailActivity.class);
                    startActivity(intent);
                }
                // User and friend notices open the sender's profile, keyed by fromUserID rather
                // than relativeID.
                if (noticeType.equals(MessageType.NOTICE_USER_ADD.getType())
                        || noticeType.equals(MessageType.NOTICE_USER_FAVORITE.getType())
                        || noticeType.equals(MessageType.NOTICE_FRIEND.getType())
                        || noticeType.equals(MessageType.NOTICE_FRIEND_ADD.getType())
                        || noticeType.equals(MessageType.NOTICE_FRIEND_REMOVE.getType())){
                    Intent intent = new Intent();
                    intent.setClass(MessageNoticeActivity.this, FindMasterDetailActivity.class);
                    intent.putExtra("userID", messageModel.getFromUserID());
                    startActivity(intent);
                }
                // Team notices pass the relative ID as "teamID" to MeTeamCreateActivity.
                if (noticeType.equals(MessageType.NOTICE_TEAM.getType())
                        || noticeType.equals(MessageType.NOTICE_TEAM_ADD.getType())
                        || noticeType.equals(MessageType.NOTICE_TEAM_APPLY.getType())
                        || noticeType.equals(MessageType.NOTICE_TEAM_REMOVE.getType())
                        || noticeType.equals(MessageType.NOTICE_TEAM_LEAVE.getType())
                        || noticeType.equals(MessageType.NOTICE_TEAM_INVITE_SUCCESS.getType())
                        || noticeType.equals(MessageType.NOTICE_TEAM_INVITE_SUCCESS.getType())
                        || noticeType.equals(MessageType.NOTICE_TEAM_INVITE_SUCCESS.getType())){
                    Intent bundle = new Intent ();
                    bundle.putExtra("teamID", messageModel.getRelativeID());
                    bundle.setClass(MessageNoticeActivity.this, MeTeamCreateActivity.class);
                    startActivity(bundle);
                }
            }
        });
    }

    /**
     * On success the response payload is not read; the adapter gets the local rows whose "type" is
     * "1", and the adapter count then chooses between the empty view and the content.
     */
    private void getWaitDoneModel() {
        NoticeApiClient.getInstance().read(this, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    Map<String, Object> where = new HashMap<String, Object>();
                    where.put("type", "1");
                    List<MessageModel> messageModels = messageTable.query(where);
                    // A null or empty query skips addModels, but the refresh and the count check
                    // still run, so an empty table ends on the empty view.
                    if (messageModels != null && messageModels.size() != 0) {
                        waitDoneAdapter.addModels(messageModels);
                    }
                    waitDoneAdapter.notifyDataSetChanged();

                    if (waitDoneAdapter.getCount() == 0) {
                        loadingLayout.showEmptyView();
                    } else {
                        loadingLayout.hideLoading();
                    }
                } else {
                    // On failure the server's display text is shown and the overlay offers a tap
                    // to retry.
                    ToastUtil.show(MessageNoticeActivity.this, modelBinding.getDisplayData().toString());
                    loadingLayout.showClickView();
                }
            }
        });
    }

    /**
     * Sends a friend request to the notice's sender. Success deletes the row from the table and
     * the adapter and shows a fixed success toast; failure keeps the row and shows the server
     * text. The loading overlay is not updated here.
     */
    private void friendApply(final MessageModel messageModel) {
        UserApiClient.getInstance().applyFriend(this,messageModel.getFromUserID() , new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess){
                    messageTable.delete(messageModel);
                    waitDoneAdapter.removeModel(messageModel);
                    waitDoneAdapter.notifyDataSetChanged();
                    ToastUtil.show(MessageNoticeActivity.this,"添加好友成功");
                }else {
                    ToastUtil.show(MessageNoticeActivity.this,modelBinding.getDisplayData().toString());
                }
            }
        });
    }

    /**
     * Applies to join the team in relativeID; both outcomes toast the server text, and only
     * success removes the row.
     */
    private void teamApply(final MessageModel messageModel) {
        TeamApiClient.getInstance().apply(this,messageModel.getRelativeID() , new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess){
                    messageTable.delete(messageModel);
                    waitDoneAdapter.removeModel(messageModel);
                    waitDoneAdapter.notifyDataSetChanged();
                    ToastUtil.show(MessageNoticeActivity.this,modelBinding.getDisplayData().toString());
                }else {
                    ToastUtil.show(MessageNoticeActivity.this,modelBinding.getDisplayData().toString());
                }
            }
        });
    }

    /**
     * Accepts the sender into the team in relativeID; the row is removed only when the call
     * succeeds.
     */
    private void teamAllow(final MessageModel messageModel) {
        TeamApiClient.getInstance().allow(this, messageModel.getRelativeID(), messageModel.getFromUserID(), new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    messageTable.delete(messageModel);
                    waitDoneAdapter.removeModel(messageModel);
                    waitDoneAdapter.notifyDataSetChanged();
                    ToastUtil.show(MessageNoticeActivity.this,modelBinding.getDisplayData().toString());
                } else {
                    ToastUtil.show(MessageNoticeActivity.this,modelBinding.getDisplayData().toString());
                }
            }
        });
    }

}
