/*
 * Loads one job show post by the ID in the arguments and lists it with its comments, letting the
 * user like, comment, reply, share, save, report or delete it. onLoadData wraps the content in a
 * LoadingLayout once and calls requestData, whose result fills a single lazily built
 * DynamicAdapter. The adapter holds the post and each comment as separate rows, so a post's
 * comments sit directly after it, and comment insertion and deletion both compute row indexes from
 * that layout. The action listener keeps the row index of the last action in its position field,
 * which later dialog callbacks and network replies read.
 */
package com.garvolix.seekliving.ui.main.jobshow;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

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
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.base.ShareDialogFragment;
import com.garvolix.seekliving.ui.base.UpdateBroadcastReceiver;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.find.people.detail.FindPeopleDetailFragment;
import com.garvolix.seekliving.ui.main.jobshow.adapter.DynamicAdapter;
import com.garvolix.seekliving.ui.main.jobshow.model.DynamicModel;
import com.garvolix.seekliving.ui.main.report.ReportFragment;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.SaveImageAsyncTask;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.ImageDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class JobShowDetailFragment extends AnimationFragment {

    /**
     * Argument key for the post ID; requestData treats a missing or empty value as a failed load
     * and shows the reload view.
     */
    public static final String KEY_JOB_SHOW_ID = "jobShowID";

    private ListViewForScrollView commentLV;
    private LoadingLayout loadingLayout;
    private DynamicAdapter dynamicAdapter;
    private ActionUtils actionUtils;
    private UserConfig userConfig;

    /**
     * The helpers are created in onCreate so they exist before any adapter action uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionUtils = new ActionUtils();
        userConfig = UserConfig.getInstance(getActivity());
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_job_show_detail_layout;
    }

    @Override
    public void onInitView(View contentView) {
        initTitleBar();
        initContentView();
    }

    @Override
    protected void onLoadData() {
        initLoadingLayout();
    }

    private void initTitleBar() {
        DefaultTitleBarFragment titleBarFragment = new DefaultTitleBarFragment(new DefaultTitleBarFragment.Builder()
                .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setTitleRes(R.string.job_show_text));
        replaceFragment(R.id.fl_job_show_detail_title, titleBarFragment);
    }

    private void initContentView() {
        commentLV = (ListViewForScrollView) getView().findViewById(R.id.lv_comment);
    }

    /**
     * The null check makes the wrap and the first request happen only once, however often
     * onLoadData runs; later loads go only through the reload click.
     */
    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(getView().findViewById(R.id.ll_content));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry path: it hides the reload view and sends the same request again.
                    loadingLayout.hideClickView();
                    requestData();
                }
            });
            loadingLayout.showLoading();
            requestData();
        }
    }

    private void requestData() {
        Bundle arguments = getArguments();
        // With no arguments nothing is requested and the loading view stays shown.
        if (arguments != null) {
            String jobShowID = arguments.getString(KEY_JOB_SHOW_ID, null);
            if (TextUtils.isEmpty(jobShowID)) {
                loadingLayout.showClickView();
            } else {
                ActivityApiClient.getInstance().getDetails(getActivity(), jobShowID, new UIListener() {
                    @Override
                    public void callBack(final IModelBinding<?, ?> modelBinding, boolean isSucess) {
                        // The cast to GetDetailsBinding holds because this listener only serves
                        // the getDetails call.
                        if (isSucess) {
                            loadingLayout.hideLoading();
                            GetDetailsBinding detailsBinding = (GetDetailsBinding) modelBinding;
                            List<DynamicModel> displayData = detailsBinding.getDisplayData();
                            // Rows are appended only when the response has some. The adapter is
                            // set either way, so an empty result shows an empty list instead of
                            // the loading view.
                            if (displayData != null && displayData.size() != 0) {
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

    /**
     * Builds the adapter on first call and then reuses it. The listener is attached once here, so
     * all row actions share one position field.
     */
    private DynamicAdapter getAdapter() {
        if (dynamicAdapter == null) {
            dynamicAdapter = new DynamicAdapter(getActivity());
            dynamicAdapter.setOnActionListener(new DynamicAdapter.OnActionListener() {

                // Row index of the post acted on last. Share, like, comment and reply set it. The
                // delete, save and report callbacks and the comment listeners read it when they
                // run later, not when they were created.
                private int position;

                @Override
                public void onHeadImageClick(int position) {
                    DynamicModel dynamicModel = (DynamicModel)dynamicAdapter.getItem(position);
                    FindPeopleDetailFragment fragment = new FindPeopleDetailFragment();
                    Bundle bundle = new Bundle();
                    // Opens the profile of the post's creator, passed under the "userID" key.
                    bundle.putString("userID", dynamicModel.getCreateBy());
                    fragment.setArguments(bundle);
                    startFragment(fragment);
                }

                @Override
                public void onShare(int pos) {
                    this.position = pos;
                    DynamicModel dynamicModel = (DynamicModel) dynamicAdapter.getItem(pos);
                    String userID = dynamicModel.getCreateBy();
                    // The delete option is offered only when the user ID in UserConfig equals the
                    // post creator's ID.
                    boolean isShowDelete = false;
                    if (userConfig.getUserID().equals(userID)) {
                        isShowDelete = true;
                    }
                    // The share sheet uses the locally cached file of the post image as image path
                    // and builds the share link from the post's activity ID. Its delete, save and
                    // report callbacks all act on the row stored in position.
                    actionUtils.share(getFragmentManager(), new ShareDialogFragment.ParamBuilder()
                            .setShareTitle(getString(R.string.app_name))
                            .setShareContent(dynamicModel.getCreator() + "的秀")
                            .setShareImagePath(ImageLoaderUtil.getInstance().getCacheImageFile(dynamicModel.getActImageUrl()).toString())
                            .setShareImageUrl(dynamicModel.getActImageUrl())
                            .setShareUrl("http://share.example:8088/share/?actId="
                                    + dynamicModel.getActID())
                            .setShowDelete(isShowDelete)
                            .setShowReport(true)
                            .setShowSave(true)
                            .setOnDeleteListener(new ShareDialogFragment.OnDeleteListener() {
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

                private void saveJobShowImage() {
                    // Saving needs mounted external storage; otherwise a toast is shown and
                    // nothing is saved.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        SaveImageAsyncTask imageAsyncTask = new SaveImageAsyncTask(getActivity());
                        imageAsyncTask.execute(((DynamicModel) dynamicAdapter.getItem(position)).getActImageUrl());
                    } else {
                        ToastUtil.show(getActivity(), R.string.sd_nokonw);
                    }
                }

                private void reportJobShowImage() {
                    ReportFragment reportFragment = new ReportFragment();
                    Bundle bundle = new Bundle();
                    // The report screen gets the post's activity ID as item ID and the activity
                    // message type as item type.
                    bundle.putString("itemID", ((DynamicModel) dynamicAdapter.getItem(position)).getActID());
                    bundle.putString("itemType", MessageType.NOTICE_ACTIVITY.getType());
                    reportFragment.setArguments(bundle);
                    startFragment(reportFragment);
                }

                private void deleteJobShow() {
                    ActivityApiClient.getInstance().delete(getActivity(), ((DynamicModel) dynamicAdapter.getItem(position)).getActID(), new UIListener() {
                        @Override
                        public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                            if (isSuccess) {
                                ToastUtil.show(getActivity(), "删除成功");
                                DynamicModel model = (DynamicModel) dynamicAdapter.getItem(position);
                                // Computes the exclusive end of the rows to drop: the post row,
                                // one row per comment, and one more row when the adapter has any
                                // row after them. Example: a post at 0 with 2 comments in 5 rows
                                // gives 0+2+1 = 3, which is below 5, so the end becomes 4 and rows
                                // 0 to 3 are removed. With only 3 rows the end stays 3.
                                int commentLength = (model.getCommentList() == null ? 0 : model.getCommentList().size()) + position + 1;
                                if (commentLength < dynamicAdapter.getCount()) {
                                    commentLength++;
                                }
                                // The rows are collected first and removed together, because
                                // removing them one by one would shift the indexes still to be
                                // read.
                                List<DynamicModel> list = new ArrayList<DynamicModel>();
                                for (int i = position; i < commentLength; i++) {
                                    list.add((DynamicModel) dynamicAdapter.getItem(i));
                                }
                                dynamicAdapter.removeModels(list);
                                dynamicAdapter.notifyDataSetChanged();
                                // After a delete the screen closes and a JobShow update broadcast
                                // is sent so other screens can refresh.
                                finishFragment();
                                UpdateBroadcastReceiver.sendReceive(getActivity(), UpdateBroadcastReceiver.UpdateType.JobShow, "");
                            } else {
                                // On failure the response's display data is shown as the toast
                                // text.
                                ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
                            }
                        }
                    });
                }

                @Override
                public void onLike(int pos) {
                    this.position = pos;
                    actionUtils.like(getActivity(), ((DynamicModel) dynamicAdapter.getItem(position)).getActID(), new ActionUtils.OnUIRefreshListener() {
                        @Override
                        public void onUIRefresh() {
                            // The like state flips locally only after actionUtils reports success,
                            // and only when the post has a like list.
                            DynamicModel dynamicModel = (DynamicModel) dynamicAdapter.getItem(position);
                            List<UserModel> likeUserList = dynamicModel.getActLikeUser();
                            if (likeUserList != null) {
                                // A post that is already liked is being unliked, so the first user
                                // with the current user name is removed. The break ends the loop
                                // right after the removal, so iteration does not go on over the
                                // changed list.
                                if (dynamicModel.getLike()) {
                                    for (UserModel userModel : likeUserList) {
                                        if (userConfig.getUserName().equals(userModel.getUserName())) {
                                            likeUserList.remove(userModel);
                                            break;
                                        }
                                    }
                                    ToastUtil.show(getActivity(), R.string.like_cancel_success_text);
                                } else {
                                    // Otherwise a user that carries only the current user name is
                                    // appended as a new like.
                                    UserModel userModel = new UserModel();
                                    userModel.setUserName(userConfig.getUserName());
                                    likeUserList.add(userModel);
                                    ToastUtil.show(getActivity(), R.string.like_success_text);
                                }
                                dynamicModel.setLike(!dynamicModel.getLike());
                                dynamicAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }

                @Override
                public void onComment(int position) {
                    this.position = position;
                    // A top-level comment is sent with null as reply target; getUIListener(false)
                    // later adds it after the post's existing comments.
                    actionUtils.comment(getActivity(), ((DynamicModel) dynamicAdapter.getItem(position)).getActID(), null, getUIListener(false));
                }

                @Override
                public void onCommentsReply(int position) {
                    this.position = position;
                    DynamicModel dynamicModel = (DynamicModel) dynamicAdapter.getItem(position);
                    CommentModel commentModel = dynamicModel.getCommentModel();
                    // A reply needs the row's CommentModel; without one nothing is sent. The
                    // prompt text is the reply label followed by the name of the user being
                    // replied to.
                    if (commentModel != null) {
                        String replyTo = getString(R.string.reply_text) + commentModel.getCommentUserName();
                        actionUtils.comment(getActivity(), replyTo, ((DynamicModel) dynamicAdapter.getItem(position)).getActID(), commentModel.getCommentID(), getUIListener(true));
                    }
                }

                // Builds the listener for comment results; it passes the position field as it
                // stands when the server answers.
                private UIListener getUIListener(final boolean isReply) {
                    return new UIListener() {
                        @Override
                        public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                            if (isSuccess) {
                                addDynamicModel(modelBinding, position, isReply);
                            } else {
                                ToastUtil.show(getActivity(), R.string.comment_fail_text);
                            }
                        }
                    };
                }

                // Inserts the new comment as its own adapter row and also records it in the row's
                // comment list, creating that list when it is absent.
                private void addDynamicModel(IModelBinding<?, ?> modelBinding, int position, boolean isReply) {
                    SendCommentBinding sendCommentBinding = (SendCommentBinding) modelBinding;
                    CommentModel commentModel = sendCommentBinding.getDisplayData();
                    if (commentModel != null) {
                        DynamicModel dynamicModel = (DynamicModel) dynamicAdapter.getItem(position);
                        List<CommentModel> commentModels = dynamicModel.getCommentList();
                        if (commentModels == null) {
                            commentModels = new ArrayList<CommentModel>();
                            dynamicModel.setCommentList(commentModels);
                        }
                        int index;
                        // Replies go right below the row at position; new comments go after that
                        // row's existing comments. Example: a post at 4 with 3 comments puts a new
                        // comment at 4+1+3 = 8. The index is taken before commentModels.add, which
                        // would otherwise push it one row too far.
                        if (isReply) {
                            index = position + 1;
                        } else {
                            index = position + 1 + commentModels.size();
                        }
                        DynamicModel model = new DynamicModel(DynamicAdapter.ViewType.Comment);
                        model.setCommentModel(commentModel);
                        dynamicAdapter.addModel(index, model);
                        commentModels.add(commentModel);
                        dynamicAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onLongImageClick(int position) {

                }

                @Override
                public void onTagClick(com.garvolix.label.tagview.TagInfo tagInfo) {

                }

                @Override
                public void onItemClick(int position) {

                }

                @Override
                public void onClickTopic(int position) {

                }

                // Toggles the expanded state of the post description and redraws the list.
                @Override
                public void onSpreadDescriptionClick(int position) {
                    DynamicModel model = (DynamicModel) dynamicAdapter.getItem(position);
                    model.setSpread(!model.isSpread());
                    dynamicAdapter.notifyDataSetChanged();
                }
            });
        }
        return dynamicAdapter;
    }

    private void showImagePop(DynamicModel dynamicModel) {
        ImageDialog dialog = new ImageDialog(getActivity(), dynamicModel);
        dialog.setOnImageLongClickListener(new ImageDialog.OnImageLongClickListener() {
            @Override
            public void onImageSaveClick(DynamicModel dynamicModel) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    SaveImageAsyncTask imageAsyncTask = new SaveImageAsyncTask(getActivity());
                    imageAsyncTask.execute(dynamicModel.getActImageUrl());
                } else {
                    ToastUtil.show(getActivity(), R.string.sd_nokonw);
                }
            }

            @Override
            public void onImageReportClick(DynamicModel dynamicModel) {

            }
        });
        dialog.show();
    }
}
