/*
 * Lists the locally stored messages whose type column is "0" and lets the user ignore, accept or
 * open each one, with the same screen flow as the notice list. onLoadData zeroes the saved wait
 * count, gets the table from TableFactory, starts the read request and then builds the list and
 * its listeners. Each accept action shows one shared progress dialog until its callback, and
 * resetLoadView re-checks the adapter count after removals so the empty view appears when the last
 * row goes. A failed friend request with one particular header code also drops the row.
 */
package com.garvolix.seekliving.ui.main.me.message.waitdone;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.libs.db.ITable;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.db.TableFactory;
import com.garvolix.seekliving.db.message.MessageModel;
import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;
import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.MessageType;
import com.garvolix.seekliving.network.http.notice.NoticeApiClient;
import com.garvolix.seekliving.network.http.team.TeamApiClient;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.find.master.FindMasterDetailActivity;
import com.garvolix.seekliving.ui.main.jobshow.JobShowDetailActivity;
import com.garvolix.seekliving.ui.main.me.team.create.MeTeamCreateActivity;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageWaitDoneActivity extends BaseActivity {

    private MessageWaitDoneAdapter waitDoneAdapter;
    private LoadingLayout loadingLayout;
    /**
     * Got from TableFactory; it is queried after the read call and deleted from on ignore, on
     * accept, and on that one friend-request failure code.
     */
    private ITable<MessageModel> messageTable;
    /**
     * Created once in initContentView and reused by all three action methods: it is shown before
     * each request and dismissed first in each callback, whatever the outcome.
     */
    private ProgressDialogFragment dialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateLayout());
        onInitView();
        onLoadData();
    }

    /**
     * The table must be set before getWaitDoneModel, whose callback queries it, and the wait count
     * is cleared even if loading fails.
     */
    private void onLoadData() {
        PreferenceConfig.getInstance(this).setNotificationWaitCount(0);
        messageTable = TableFactory.getInstance().getMessageTable(this);
        getWaitDoneModel();
        initContentView();
    }

    private int onCreateLayout() {
        return R.layout.activity_message_waitdone_layout;
    }

    private void onInitView() {
        initTitleBar();
        initLoadingView();
    }

    private void initLoadingView() {
        // The guard wraps ll_content only once; reload hides the tap view and repeats the
        // read-then-query cycle.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_content));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadingLayout.hideClickView();
                    getWaitDoneModel();
                }
            });
            loadingLayout.showLoading();
        }
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_message_waitdone_title, DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
                .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setTitleRes(R.string.message_waitdone_text)
                .setLeftOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The title-bar back returns the same result code as the hardware back
                        // key.
                        setResult(1006);
                        finish();
                    }
                })));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets result 1006, finishes and returns false without calling super; every
        // other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            setResult(1006);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode,event);
    }

    private void initContentView() {
        // The dialog exists before the listeners that use it are registered, so any accept tap
        // finds it non-null.
        if (dialogFragment == null) {
            dialogFragment = new ProgressDialogFragment();
        }
        ListView waitdoneList = (ListView) findViewById(R.id.lv_list);
        waitDoneAdapter = new MessageWaitDoneAdapter(this);
        waitdoneList.setAdapter(waitDoneAdapter);
        waitDoneAdapter.setOnOperationClickListener(new MessageWaitDoneAdapter.OnOperationClickListener() {
            @Override
            public void onClickIgnore(MessageModel messageModel) {
                // Local only, and resetLoadView is not called, so ignoring the last row leaves the
                // overlay as it was.
                messageTable.delete(messageModel);
                waitDoneAdapter.removeModel(messageModel);
                waitDoneAdapter.notifyDataSetChanged();
            }

            @Override
            public void onClickAgree(MessageModel messageModel) {
                // Dispatches by type: NOTICE_TEAM_ADD goes to teamApply, NOTICE_TEAM_APPLY to
                // teamAllow and NOTICE_FRIEND_ADD to friendApply; any other type does nothing.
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
                // The three groups are checked independently; activity types open the job show by
                // relativeID, and user or friend types open the sender's profile by fromUserID.
                MessageModel messageModel = (MessageModel)waitDoneAdapter.getItem(position);
                String noticeType = messageModel.getNoticeType();
                if (noticeType.equals(MessageType.NOTICE_ACTIVITY.getType())
                        || noticeType.equals(MessageType.NOTICE_ACTIVITY_COMMENT.getType())
                        || noticeType.equals(MessageType.NOTICE_ACTIVITY_LIKE.getType())){
                    Intent intent = new Intent();
                    intent.putExtra("jobShowID", messageModel.getRelativeID());
                    intent.setClass(MessageWaitDoneActivity.this, JobShowDetailActivity.class);
                    startActivity(intent);
                }
                if (noticeType.equals(MessageType.NOTICE_USER_ADD.getType())
                        || noticeType.equals(MessageType.NOTICE_USER_FAVORITE.getType())
                        || noticeType.equals(MessageType.NOTICE_FRIEND.getType())
                        || noticeType.equals(MessageType.NOTICE_FRIEND_ADD.getType())
                        || noticeType.equals(MessageType.NOTICE_FRIEND_REMOVE.getType())){
                    Intent intent = new Intent();
                    intent.setClass(MessageWaitDoneActivity.this, FindMasterDetailActivity.class);
                    intent.putExtra("userID", messageModel.getFromUserID());
                    startActivity(intent);
                }
                // Team types pass the relative ID as "teamID"; a type in no group opens nothing.
                if (noticeType.equals(MessageType.NOTICE_TEAM.getType())
                        || noticeType.equals(MessageType.NOTICE_TEAM_ADD.getType())
                        || noticeType.equals(MessageType.NOTICE_TEAM_APPLY.getType())
                        || noticeType.equals(MessageType.NOTICE_TEAM_REMOVE.getType())
                        || noticeType.equals(MessageType.NOTICE_TEAM_LEAVE.getType())
                        || noticeType.equals(MessageType.NOTICE_TEAM_INVITE_SUCCESS.getType())){
                    Intent bundle = new Intent ();
                    bundle.putExtra("teamID", messageModel.getRelativeID());
                    bundle.setClass(MessageWaitDoneActivity.this, MeTeamCreateActivity.class);
                    startActivity(bundle);
                }
            }
        });
    }

    /**
     * Success fills the adapter from local rows with "type" "0", not from the response; failure
     * shows the server text and the tap-to-reload view.
     */
    private void getWaitDoneModel() {
        NoticeApiClient.getInstance().read(this, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    Map<String, Object> where = new HashMap<String, Object>();
                    where.put("type", "0");
                    List<MessageModel> messageModels = messageTable.query(where);
                    // A null or empty query skips addModels, but resetLoadView still runs, so an
                    // empty table ends on the empty view.
                    if (messageModels != null && messageModels.size() != 0) {
                        waitDoneAdapter.addModels(messageModels);
                    }
                    waitDoneAdapter.notifyDataSetChanged();
                    resetLoadView();
                } else {
                    ToastUtil.show(MessageWaitDoneActivity.this, modelBinding.getDisplayData().toString());
                    loadingLayout.showClickView();
                }
            }
        });
    }

    /**
     * Chooses the overlay from the adapter count. It runs after the first load and after each
     * removal made by an action; for example, accepting the only row leaves a count of 0 and shows
     * the empty view.
     */
    private void resetLoadView() {
        if (waitDoneAdapter.getCount() == 0) {
            loadingLayout.showEmptyView();
        } else {
            loadingLayout.hideLoading();
        }
    }

    /**
     * Sends a friend request to the sender behind the progress dialog. Success deletes the row,
     * re-checks the overlay and shows a fixed toast.
     */
    private void friendApply(final MessageModel messageModel) {
        dialogFragment.show(getSupportFragmentManager(), R.string.please_wait_text);
        UserApiClient.getInstance().applyFriend(this,messageModel.getFromUserID() , new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                dialogFragment.dismiss();
                if (isSuccess){
                    messageTable.delete(messageModel);
                    waitDoneAdapter.removeModel(messageModel);
                    waitDoneAdapter.notifyDataSetChanged();
                    resetLoadView();
                    ToastUtil.show(MessageWaitDoneActivity.this,"添加好友成功");
                }else {
                    if (modelBinding != null){
                        // The cast assumes the failure binding is a DefaultFailModelBinding; the
                        // header code then decides whether the notice is dropped.
                        DefaultFailModelBinding failBinding = (DefaultFailModelBinding)modelBinding;
                        // A failed transfer carries the locally built header result, not a
                        // UserApplyFriendResult, so only the header type is assumed here.
                        BaseHttpHeaderResult mResult = (BaseHttpHeaderResult)failBinding.getmResult();
                        // this result code also removes the notice from the list
                        if(mResult.getCode().equals("020621")){
                            // For that one header code the row is removed just as on success.
                            messageTable.delete(messageModel);
                            waitDoneAdapter.removeModel(messageModel);
                            waitDoneAdapter.notifyDataSetChanged();
                        }
                        // Runs whenever a failure binding is present, so the overlay matches the
                        // count whether or not a row was dropped.
                        resetLoadView();
                    }
                    ToastUtil.show(MessageWaitDoneActivity.this,modelBinding.getDisplayData().toString());
                }
            }
        });
    }

    /**
     * Applies to join the team in relativeID; only success removes the row and re-checks the
     * overlay, and both outcomes toast the server text.
     */
    private void teamApply(final MessageModel messageModel) {
        dialogFragment.show(getSupportFragmentManager(), R.string.please_wait_text);
        TeamApiClient.getInstance().apply(this,messageModel.getRelativeID() , new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                dialogFragment.dismiss();
                if (isSuccess){
                    messageTable.delete(messageModel);
                    waitDoneAdapter.removeModel(messageModel);
                    waitDoneAdapter.notifyDataSetChanged();
                    resetLoadView();
                    ToastUtil.show(MessageWaitDoneActivity.this,modelBinding.getDisplayData().toString());
                }else {
                    ToastUtil.show(MessageWaitDoneActivity.this,modelBinding.getDisplayData().toString());
                }
            }
        });
    }

    /**
     * Accepts the sender into the team in relativeID; failure keeps the row, so the count and the
     * overlay stay as they were.
     */
    private void teamAllow(final MessageModel messageModel) {
        dialogFragment.show(getSupportFragmentManager(), R.string.please_wait_text);
        TeamApiClient.getInstance().allow(this, messageModel.getRelativeID(), messageModel.getFromUserID(), new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                dialogFragment.dismiss();
                if (isSuccess) {
                    messageTable.delete(messageModel);
                    waitDoneAdapter.removeModel(messageModel);
                    waitDoneAdapter.notifyDataSetChanged();
                    resetLoadView();
                    ToastUtil.show(MessageWaitDoneActivity.this,modelBinding.getDisplayData().toString());
                } else {
                    ToastUtil.show(MessageWaitDoneActivity.this,modelBinding.getDisplayData().toString());
                }
            }
        });
    }

}
