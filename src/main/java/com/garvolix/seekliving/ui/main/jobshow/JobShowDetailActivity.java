/*
 * Shows one job show post and its comments as rows of a single DynamicAdapter inside a
 * scroll-friendly list. On creation it builds the title bar and finds the list. It then wraps the
 * content in a LoadingLayout, which stays in its loading state while requestData fetches details
 * for the "jobShowID" extra; a failed request or an empty id switches to a tap-to-reload view.
 * Adapter row callbacks open profiles, images and tag pages, toggle likes, post comments and
 * replies, and open a share dialog offering save, report and, for the author only, delete. The
 * listener's position field records the row last acted on, and later callbacks read it.
 */
package com.garvolix.seekliving.ui.main.jobshow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.garvolix.label.tagview.TagInfo;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.db.jobshow.CommentModel;
import com.garvolix.seekliving.db.model.UserModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.activity.ActivityApiClient;
import com.garvolix.seekliving.network.http.activity.getDetails.GetDetailsBinding;
import com.garvolix.seekliving.network.http.activity.sendComment.SendCommentBinding;
import com.garvolix.seekliving.network.http.base.MessageType;
import com.garvolix.seekliving.ui.base.ActionUtils;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.base.ShareDialogFragment;
import com.garvolix.seekliving.ui.base.ShowBigImageActivity;
import com.garvolix.seekliving.ui.base.UpdateBroadcastReceiver;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.find.master.FindMasterDetailActivity;
import com.garvolix.seekliving.ui.main.jobshow.adapter.DynamicAdapter;
import com.garvolix.seekliving.ui.main.jobshow.model.DynamicModel;
import com.garvolix.seekliving.ui.main.report.ReportFragment;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.SaveImageAsyncTask;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class JobShowDetailActivity extends BaseActivity {

    /**
     * Intent extra holding the post id; an empty or missing value shows the reload view and sends
     * no request.
     */
    public static final String KEY_JOB_SHOW_ID = "jobShowID";
    /**
     * Created once by initLoadingLayout around the content container; requestData calls it on
     * every path, so it must exist before any request.
     */
    private LoadingLayout loadingLayout;
    private ListViewForScrollView commentLV;
    /**
     * Supplies the signed-in user's id and name, which are compared with post authors and like
     * lists.
     */
    private UserConfig userConfig;
    private ActionUtils actionUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateLayout());
        actionUtils = new ActionUtils();
        userConfig = UserConfig.getInstance(this);
        // Views are set up before loading because the request callback sets the adapter on
        // commentLV.
        onInitView();
        onLoadData();
    }

    private void onLoadData() {
        initLoadingLayout();
    }

    private int onCreateLayout() {
        return R.layout.activity_job_show_detail_layout;
    }

    private void onInitView() {
        initTitleBar();
        initContentView();
    }

    private void initTitleBar() {
        DefaultTitleBarFragment.Builder titleBarFragment = new DefaultTitleBarFragment.Builder()
                .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setTitleRes(R.string.job_show_text)
                .setLeftOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        replaceFragment(R.id.fl_job_show_detail_title,
                DefaultTitleBarFragment.newInstance(titleBarFragment));

    }

    private void initContentView() {
        commentLV = (ListViewForScrollView) findViewById(R.id.lv_comment);
    }

    private void initLoadingLayout() {
        // The null check means the wrapping and the first request happen only once, even if
        // onLoadData runs again.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_content));
            loadingLayout
                    .setReloadOnClickViewListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // A reload hides the click view and retries without calling
                            // showLoading again.
                            loadingLayout.hideClickView();
                            requestData();
                        }
                    });
            loadingLayout.showLoading();
            requestData();
        }

    }

    private void requestData() {

        Intent intent = getIntent();
        // With a null intent nothing is requested, and the loading state stays on screen.
        if (intent != null) {
            String jobShowID = intent.getStringExtra(KEY_JOB_SHOW_ID);
            if (TextUtils.isEmpty(jobShowID)) {
                loadingLayout.showClickView();
            } else {
                ActivityApiClient.getInstance().getDetails(this, jobShowID,
                        new UIListener() {

                            @Override
                            public void callBack(
                                    IModelBinding<?, ?> modelBinding,
                                    boolean isSuccess) {
                                if (isSuccess) {
                                    loadingLayout.hideLoading();
                                    final GetDetailsBinding getDetailsBinding = (GetDetailsBinding) modelBinding;
                                    final List<DynamicModel> displayData = getDetailsBinding
                                            .getDisplayData();
                                    // The adapter is set even when no rows came back, so an empty
                                    // list is shown rather than the reload view.
                                    if (displayData != null
                                            && displayData.size() != 0) {
                                        getAdapter().addModels(displayData);
                                    }
                                    commentLV.setAdapter(getAdapter());

                                } else {
                                    loadingLayout.showClickView();
                                }
                            }
                        });
            }
        }
    }

    private DynamicAdapter dynamicAdapter;

    /**
     * Built lazily, so every callback below works on the same adapter instance and its row list.
     */
    private DynamicAdapter getAdapter() {
        if (dynamicAdapter == null) {
            dynamicAdapter = new DynamicAdapter(this);
            dynamicAdapter.setDetail(true);
            dynamicAdapter.setOnActionListener(new DynamicAdapter.OnActionListener() {
                // Index of the row last passed to share, like, comment or reply. The share dialog
                // actions and the comment listeners read it when they fire, so acting on another
                // row first changes which row they use.
                private int position;

                @Override
                public void onHeadImageClick(int index) {
                    // Opens the post author's profile, passing the creator id as "userID".
                    DynamicModel item = (DynamicModel) dynamicAdapter.getItem(index);
                    Intent intent = new Intent();
                    intent.setClass(JobShowDetailActivity.this, FindMasterDetailActivity.class);
                    intent.putExtra("userID", item.getCreateBy());
                    startActivity(intent);

                }

                @Override
                public void onClickTopic(int index) {

                }

                @Override
                public void onSpreadDescriptionClick(int index) {
                    DynamicModel item = (DynamicModel) dynamicAdapter.getItem(index);
                    // Flips the row's spread flag and redraws, so each tap alternates the
                    // description between expanded and collapsed.
                    boolean spread = item.isSpread();
                    item.setSpread(!spread);
                    dynamicAdapter.notifyDataSetChanged();
                }

                @Override
                public void onShare(int index) {
                    position = index;
                    DynamicModel item = (DynamicModel) dynamicAdapter.getItem(position);
                    String userID = item.getCreateBy();
                    // Delete is offered only when the signed-in user's id equals the post's
                    // creator id.
                    boolean isShowDelete = false;
                    if (userConfig.getUserID().equals(userID)) {
                        isShowDelete = true;
                    }
                    // The share content falls back to the creator name followed by "的秀" when the
                    // description is empty. The image path and URL both use the image URL with
                    // "-medium" appended, and the share link carries the post's actID.
                    actionUtils
                            .share(getSupportFragmentManager(),
                                    new ShareDialogFragment.ParamBuilder()
                                            .setShareTitle(
                                                    getString(R.string.app_name))
                                            .setShareContent(
                                                    !StringUtils.isEmpty(item
                                                            .getActDescription()) ? item.getActDescription() :
                                                            item.getCreator() + "的秀")
                                            .setShareImagePath(
                                                    ImageLoaderUtil
                                                            .getInstance()
                                                            .getCacheImageFile(
                                                                    item.getActImageUrl()
                                                                            + "-medium")
                                                            .toString())
                                            .setShareImageUrl(
                                                    item.getActImageUrl() + "-medium")
                                            .setShareUrl("http://share.example:8088/share/?"
                                                    + "actId=" + item.getActID())
                                            .setShowDelete(isShowDelete)
                                            .setShowReport(true)
                                        .setShowSave(true)
                                            .setOnDeleteListener(
                                                    new ShareDialogFragment.OnDeleteListener() {

                                                        // This one listener also receives the dialog's save
                                                        // and report choices.
                                                        @Override
                                                        public void onDelete() {
                                                            deleteJobShow();

                                                        }

                                                        @Override
                                                        public void SaveImage() {
                                                            saveJobShowImage();

                                                        }
                                                        @Override
                                                        public void ReportImage() {
                                                            reportJobShowImage();

                                                        }

                                                    }));

                }



                @Override
                public void onLike(int index) {
                    // Stored so that onUIRefresh looks up the same row after the like request
                    // completes.
                    position = index;
                    actionUtils.like(JobShowDetailActivity.this,
                            ((DynamicModel) dynamicAdapter.getItem(position)).getActID(),
                            new ActionUtils.OnUIRefreshListener() {

                                @Override
                                public void onUIRefresh() {
                                    DynamicModel item = (DynamicModel) dynamicAdapter
                                            .getItem(position);
                                    List<UserModel> actLikeUser = item
                                            .getActLikeUser();
                                    // If the row has no like list, neither the list nor the like
                                    // flag changes.
                                    if (actLikeUser != null) {
                                        // When the row is already liked, the first entry with the
                                        // user's name is removed. The break stops the for-each
                                        // loop right after the removal, so the loop never
                                        // continues over the modified list. Otherwise a UserModel
                                        // carrying only the name is appended. Either way the flag
                                        // then flips; for example, a liked row with likers [A, me]
                                        // becomes [A] and not liked.
                                        if (item.getLike()) {
                                            for (UserModel userModel : actLikeUser) {
                                                if (userConfig.getUserName()
                                                        .equals(userModel
                                                                .getUserName())) {
                                                    actLikeUser
                                                            .remove(userModel);
                                                    break;
                                                }
                                            }
                                            ToastUtil
                                                    .show(JobShowDetailActivity.this,
                                                            R.string.like_cancel_success_text);
                                        } else {
                                            UserModel userModel = new UserModel();
                                            userModel.setUserName(userConfig
                                                    .getUserName());
                                            actLikeUser.add(userModel);
                                            ToastUtil
                                                    .show(JobShowDetailActivity.this,
                                                            R.string.like_success_text);
                                        }
                                        item.setLike(!item.getLike());// 取反
                                        dynamicAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                }

                @Override
                public void onItemClick(int index) {
                    final DynamicModel item = (DynamicModel) dynamicAdapter.getItem(index);
                    String actImageUrl = item.getActImageUrl();
                    // The full-size viewer opens only when the row has an image URL.
                    if (!StringUtils.isEmpty(actImageUrl)) {
                        Intent intent = new Intent(JobShowDetailActivity.this, ShowBigImageActivity.class);
                        intent.putExtra("imageUrl", actImageUrl);
                        JobShowDetailActivity.this.startActivity(intent);
                    }
                }

                @Override
                public void onComment(int index) {
                    position = index;
                    String hintText = getString(R.string.talk_about_text);
                    // A null reply target makes this a top-level comment, and getUIListener(false)
                    // inserts it after the post's existing comments.
                    actionUtils.comment(JobShowDetailActivity.this, hintText,
                            ((DynamicModel) dynamicAdapter.getItem(position)).getActID(), null,
                            getUIListener(false));
                }

                @Override
                public void onTagClick(TagInfo info) {
                    Intent intent = new Intent();
                    intent.setClass(JobShowDetailActivity.this,
                            JobShowTagActivity.class);
                    intent.putExtra("tag", info.bname);
                    startActivity(intent);
                }

                @Override
                public void onCommentsReply(int index) {
                    position = index;
                    DynamicModel item = (DynamicModel) dynamicAdapter.getItem(position);
                    // Replies use the comment carried by the tapped row. The hint is the reply
                    // text followed by that commenter's name, and nothing happens if the row has
                    // no comment.
                    CommentModel commentModel = item.getCommentModel();
                    if (commentModel != null) {
                        String hintText = getString(R.string.reply_text)
                                + commentModel.getCommentUserName();
                        actionUtils.comment(JobShowDetailActivity.this,
                                hintText, ((DynamicModel) dynamicAdapter.getItem(position))
                                        .getActID(),
                                commentModel.getCommentID(), getUIListener(true));
                    }
                }

                private void saveJobShowImage() {
                    // Saves only while external storage is mounted; otherwise a toast reports the
                    // storage state.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        SaveImageAsyncTask imageAsyncTask = new SaveImageAsyncTask(JobShowDetailActivity.this);
                        DynamicModel item = (DynamicModel) dynamicAdapter.getItem(position);
                        imageAsyncTask.execute(item.getActImageUrl());
                    } else {
                        ToastUtil.show(JobShowDetailActivity.this, R.string.sd_nokonw);
                    }
                }

                private void reportJobShowImage() {
                    ReportFragment reportFragment = new ReportFragment();
                    Bundle bundle = new Bundle();
                    DynamicModel item = (DynamicModel) dynamicAdapter.getItem(position);
                    // The report screen receives the post id and the activity notice type as its
                    // arguments.
                    bundle.putString("itemID", item.getActID());
                    bundle.putString("itemType", MessageType.NOTICE_ACTIVITY.getType());
                    reportFragment.setArguments(bundle);
                    startFragment(reportFragment);
                }

                private void deleteJobShow() {
                    ActivityApiClient
                            .getInstance()
                            .delete(JobShowDetailActivity.this,
                                    ((DynamicModel) dynamicAdapter.getItem(position)).getActID(),
                                    new UIListener() {

                                        @Override
                                        public void callBack(
                                                IModelBinding<?, ?> modelBinding,
                                                boolean isSuccess) {
                                            if (isSuccess) {
                                                ToastUtil
                                                        .show(JobShowDetailActivity.this,
                                                                "删除成功");

                                                // 当前条目所在位置；
                                                int _currentIndex = position;
                                                DynamicModel dynamicModel = (DynamicModel) dynamicAdapter
                                                        .getItem(position);
                                                // 该条目最后一条评论在adapter 中的位置；
                                                int _commentIndex = (dynamicModel
                                                        .getCommentList() == null ? 0 : dynamicModel
                                                        .getCommentList()
                                                        .size())
                                                        + _currentIndex;
                                                int _lastIndex = _commentIndex + 1;// 未到getCount（）时多移除后面一条
                                                if (_lastIndex < dynamicAdapter
                                                        .getCount()) {
                                                    _lastIndex = _lastIndex + 1;
                                                }
                                                List<DynamicModel> deleteModels = new ArrayList<DynamicModel>();
                                                for (int i = _currentIndex; i < _lastIndex; i++) {
                                                    // 逐一移除已删除动态及其关联评论
                                                    deleteModels
                                                            .add((DynamicModel) dynamicAdapter
                                                                    .getItem(i));
                                                }
                                                dynamicAdapter
                                                        .removeModels(deleteModels);
                                                dynamicAdapter
                                                        .notifyDataSetChanged();
                                                // 关闭并刷新Job show 页面；
                                                finish();
                                                UpdateBroadcastReceiver
                                                        .sendReceive(
                                                                JobShowDetailActivity.this,
                                                                UpdateBroadcastReceiver.UpdateType.JobShow,
                                                                "");

                                            } else {
                                                // On failure the toast shows the binding's display
                                                // data as text.
                                                ToastUtil
                                                        .show(JobShowDetailActivity.this,
                                                                modelBinding
                                                                        .getDisplayData()
                                                                        .toString());
                                            }
                                        }
                                    });

                }

                // isReply only chooses where the new comment row goes; position is read when the
                // response arrives, not when the request is sent.
                private UIListener getUIListener(final boolean isReply) {
                    return new UIListener() {

                        @Override
                        public void callBack(IModelBinding<?, ?> modelBinding,
                                boolean isSuccess) {
                            if (isSuccess) {
                                addDynamicModel(modelBinding, position,
                                        isReply);

                            } else {
                                ToastUtil.show(JobShowDetailActivity.this,
                                        R.string.comment_fail_text);
                            }
                        }
                    };
                }

                private void addDynamicModel(IModelBinding<?, ?> modelBinding,
                        int position, boolean isReply) {
                    SendCommentBinding sendCommentBinding = (SendCommentBinding) modelBinding;
                    CommentModel commentModel = sendCommentBinding
                            .getDisplayData();
                    if (commentModel != null) {
                        DynamicModel dynamicModel = (DynamicModel) dynamicAdapter
                                .getItem(position);

                        List<CommentModel> commentList = dynamicModel
                                .getCommentList();
                        // A missing comment list is created and attached to the row, so the size
                        // count here and the later deletion math both see the new comment.
                        if (commentList == null) {
                            commentList = new ArrayList<CommentModel>();
                            dynamicModel.setCommentList(commentList);
                        }
                        // A reply goes directly below the tapped row. A new comment goes after the
                        // post's existing comments; for example, a post at 2 with 3 comments
                        // inserts at 6. The list then grows by one, so the next comment lands one
                        // row lower.
                        int index = 0;
                        if (isReply) {
                            index = position + 1;
                        } else {
                            index = position + commentList.size() + 1;
                        }
                        DynamicModel newDynamicModel = new DynamicModel(
                                DynamicAdapter.ViewType.Comment_detail);
                        newDynamicModel.setCommentModel(commentModel);
                        dynamicAdapter.addModel(index, newDynamicModel);
                        commentList.add(commentModel);
                        dynamicAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onLongImageClick(int index) {

                }
            });

            dynamicAdapter
                    .setOnCommentIconListener(new DynamicAdapter.OnCommentIconListener() {

                        @Override
                        public void commentUserIconClick(String userId) {
                            Intent intent = new Intent();
                            intent.setClass(JobShowDetailActivity.this,
                                    FindMasterDetailActivity.class);
                            intent.putExtra("userID", userId);
                            startActivity(intent);

                        }

                        @Override
                        public void commentLikeIconClikc(String commentId) {

                        }

                    });

        }
        return dynamicAdapter;

    }

}
