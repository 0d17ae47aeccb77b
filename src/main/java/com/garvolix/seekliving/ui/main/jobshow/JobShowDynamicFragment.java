/*
 * Shows a paged feed of posts as one flat list of rows: each post becomes a Dynamic row, then one
 * Comment row per comment, then an optional Comment_List row when the comment count is above five,
 * then a Line_15_dip separator. For page 1, requestData first fills the list from the local
 * ActivityTable. It then asks ActivityApiClient.getAll for the page, using a timestamp fixed when
 * page 1 was requested, and callBack merges that result into the adapter and advances the page.
 * The adapter's action listener checks for a stored login before most row actions. It also edits
 * the flat list in place after likes, comments and deletes, and keeps the touched row index in a
 * field so the async callbacks that run later can find it.
 */
package com.garvolix.seekliving.ui.main.jobshow;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.garvolix.label.model.TagInfoModel;
import com.garvolix.label.tagview.TagInfo;
import com.garvolix.label.tagview.TagInfo.Direction;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.SLApplication;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.db.jobshow.ActivityModel;
import com.garvolix.seekliving.db.jobshow.ActivityTable;
import com.garvolix.seekliving.db.jobshow.ActivityUserModel;
import com.garvolix.seekliving.db.jobshow.CommentModel;
import com.garvolix.seekliving.db.jobshow.TagModel;
import com.garvolix.seekliving.db.model.UserModel;
import com.garvolix.seekliving.network.base.HttpConfig;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.activity.ActivityApiClient;
import com.garvolix.seekliving.network.http.activity.getByUser.GetByUserBinding;
import com.garvolix.seekliving.network.http.activity.sendComment.SendCommentBinding;
import com.garvolix.seekliving.network.http.base.MessageType;
import com.garvolix.seekliving.ui.base.ActionUtils;
import com.garvolix.seekliving.ui.base.RefreshListViewFragment;
import com.garvolix.seekliving.ui.base.ShareDialogFragment;
import com.garvolix.seekliving.ui.base.ShareDialogFragment.OnDeleteListener;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.find.master.FindMasterDetailActivity;
import com.garvolix.seekliving.ui.main.jobshow.adapter.DynamicAdapter;
import com.garvolix.seekliving.ui.main.jobshow.adapter.DynamicAdapter.OnActionListener;
import com.garvolix.seekliving.ui.main.jobshow.adapter.DynamicAdapter.ViewType;
import com.garvolix.seekliving.ui.main.jobshow.model.DynamicModel;
import com.garvolix.seekliving.ui.main.report.ReportFragment;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.LoadAsyncTask;
import com.garvolix.seekliving.utils.LoadAsyncTask.OnLoadListener;
import com.garvolix.seekliving.utils.SaveImageAsyncTask;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds on RefreshListViewFragment typed on DynamicModel; paging goes through the inherited
 * getPage and setPage, and this fragment is passed as the UIListener for feed requests, so server
 * results arrive in callBack.
 */
@SuppressLint("NewApi")
public class JobShowDynamicFragment extends RefreshListViewFragment<DynamicModel> {

    // 用户ID
    public final static String KEY_USER_ID = "userID";
    /**
     * Returns null both when the fragment has no arguments and when the bundle lacks the userID
     * key.
     */
    protected String getUserID() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getString(KEY_USER_ID, null);
        }
        return null;
    }
    
    // 是否点击事件触发
    public final static String KEY_IS_CLICK = "isClick";
    /**
     * Defaults to true both with no arguments and with the key missing, so tapping a row opens the
     * detail screen unless a caller passes false explicitly.
     */
    protected boolean isClick() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getBoolean(KEY_IS_CLICK, true);
        }
        return true;
    }
    
    /**
     * Local store of posts, read to fill the first page before the network answers or when there
     * is no network.
     */
    private ActivityTable activityTable;
    /**
     * Set only when page 1 is requested, then passed unchanged with every later page, so all pages
     * of one load are requested against the same moment.
     */
    private String beginTimeStamp;
    
    private ActionUtils actionUtils;
    private DynamicAdapter dynamicAdapter;
    
    /**
     * Set when the server marks a page as the last one; from then on callBack trims trailing rows
     * before appending and no longer repositions the list.
     */
    private boolean isLoadLast;
    /**
     * Row count of the adapter before the most recent non-last page was appended, used to scroll
     * that page's first row into view.
     */
    private int prePosition;
    // 用户配置
    private UserConfig userConfig;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnimation(false);
        
        actionUtils = new ActionUtils();
        // Created here so they exist before getAdapter, requestData and the like handler read
        // them.
        userConfig = UserConfig.getInstance(getActivity());
        activityTable = new ActivityTable(getActivity());
        
    }
    
    @Override
    protected void onLoadData() {
        super.onLoadData();
    }
    
    @Override
    public void initRefreshView() {
        super.initRefreshView();
        // With the divider height set to zero the list draws no visible divider; the gap between
        // posts comes from the Line_15_dip row appended after each post.
        getRefreshListView().getRefreshableView().setDivider(
                getResources().getDrawable(R.drawable.divider_color));
        getRefreshListView().getRefreshableView().setDividerHeight(
                Tools.dip2px(getActivity(), 0));
        getRefreshListView().getRefreshableView().setVerticalScrollBarEnabled(false);
    }
    
    @Override
    public DefaultAdapter<DynamicModel> getAdapter() {
        // Builds the adapter once and returns the same instance afterwards; setInitActivityDatas,
        // setActivityDatas and callBack use the dynamicAdapter field directly, so they assume this
        // has already run.
        if (dynamicAdapter == null) {
            dynamicAdapter = new DynamicAdapter(getActivity());
            dynamicAdapter.setDetail(false);
            dynamicAdapter.setOnActionListener(new OnActionListener() {
                
                // Flat-list index of the row last acted on; delete, report, save, comment and the
                // like refresh run later and read this field, not a parameter.
                private int position;
                // Chooses which older comment row addDynamicModel removes; only onCommentsReply
                // assigns it.
                private boolean isReply;
                
                @Override
                public void onItemClick(int position) {
                    // Login check: the stored key, phone and name must all be non-empty, otherwise
                    // the app's login flow starts instead; the same check guards the head, topic,
                    // reply, share and like actions.
                    String userKey = UserConfig.getInstance(getActivity()).getKey();
                    String userPhone = UserConfig.getInstance(getActivity()).getUserPhone();
                    String userName = UserConfig.getInstance(getActivity()).getUserName();
                    if(!StringUtils.isEmpty(userKey) && !StringUtils.isEmpty(userPhone) && !StringUtils.isEmpty(userName)){
                        // When the isClick argument is false, a logged-in tap does nothing here.
                        if(isClick()){
                            Intent intent = new Intent();
                            // The detail screen receives the post ID under the jobShowID extra.
                            intent.putExtra("jobShowID", ((DynamicModel) dynamicAdapter.getItem(position))
                            .getActID());
                            intent.setClass(getActivity(), JobShowDetailActivity.class);
                            startActivity(intent);
                        }
                    }else {
                        SLApplication.getApplication().joinLogin(getActivity());
                    }
                    
                }
                
                @Override
                public void onLongImageClick(int position) {
                }
                
                @Override
                public void onHeadImageClick(int position) {
                    String userKey = UserConfig.getInstance(getActivity()).getKey();
                    String userPhone = UserConfig.getInstance(getActivity()).getUserPhone();
                    String userName = UserConfig.getInstance(getActivity()).getUserName();
                    if(!StringUtils.isEmpty(userKey) && !StringUtils.isEmpty(userPhone) && !StringUtils.isEmpty(userName)){
                        // Opens the profile of the post's creator, passed by its createBy ID under
                        // userID.
                        DynamicModel model = (DynamicModel) dynamicAdapter.getItem(position);
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), FindMasterDetailActivity.class);
                        intent.putExtra("userID", model.getCreateBy());
                        startActivity(intent);
                    }else {
                        SLApplication.getApplication().joinLogin(getActivity());
                    }
                }
                
                @Override
                public void onClickTopic(int position) {
                    String userKey = UserConfig.getInstance(getActivity()).getKey();
                    String userPhone = UserConfig.getInstance(getActivity()).getUserPhone();
                    String userName = UserConfig.getInstance(getActivity()).getUserName();
                    if(!StringUtils.isEmpty(userKey) && !StringUtils.isEmpty(userPhone) && !StringUtils.isEmpty(userName)){
                        DynamicModel model = (DynamicModel) dynamicAdapter.getItem(position);
                        // Without a registered OnTopicClickListener a topic tap has no effect.
                        if(onTopicClickListener != null){
                            onTopicClickListener.onTopicClick(model);
                        }
                    }else {
                        SLApplication.getApplication().joinLogin(getActivity());
                    }
                }
                
                @Override
                public void onCommentsReply(int position) {
                    String userKey = UserConfig.getInstance(getActivity()).getKey();
                    String userPhone = UserConfig.getInstance(getActivity()).getUserPhone();
                    String userName = UserConfig.getInstance(getActivity()).getUserName();
                    if(!StringUtils.isEmpty(userKey) && !StringUtils.isEmpty(userPhone) && !StringUtils.isEmpty(userName)){
                        // Both fields are saved before the comment dialog opens, because the
                        // comment callback runs later and reads them to find where to insert the
                        // reply.
                        this.position = position;
                        this.isReply = true;
                        DynamicModel model = (DynamicModel) dynamicAdapter.getItem(position);
                        CommentModel comment = model.getCommentModel();
                        // Rows with no comment model do nothing on reply.
                        if (comment != null) {
                            // The hint is the reply text resource followed by the commenter's
                            // name, and the parent comment's ID is passed along with the post ID.
                            String hintText = getString(R.string.reply_text)
                            + comment.getCommentUserName();
                            comment(hintText, model.getActID(), comment.getCommentID());
                        }
                    }else {
                        SLApplication.getApplication().joinLogin(getActivity());
                    }
                }
                
                @Override
                public void onComment(int position) {
                }
                
                @Override
                public void onSpreadDescriptionClick(int position) {
                    // Flips the row's expanded flag and redraws; this action needs no login.
                    DynamicModel model = (DynamicModel) dynamicAdapter.getItem(position);
                    boolean isSpread = model.isSpread();
                    model.setSpread(!isSpread);
                    dynamicAdapter.notifyDataSetChanged();
                }
                
                @Override
                public void onShare(int position) {
                    
                    String userKey = UserConfig.getInstance(getActivity()).getKey();
                    String userPhone = UserConfig.getInstance(getActivity()).getUserPhone();
                    String userName = UserConfig.getInstance(getActivity()).getUserName();
                    if(!StringUtils.isEmpty(userKey) && !StringUtils.isEmpty(userPhone) && !StringUtils.isEmpty(userName)){
                    this.position = position;
                    DynamicModel model = (DynamicModel) dynamicAdapter
                            .getItem(position);
                    String createByID = model.getCreateBy();
                    boolean isShowDelete = false;
                    // Delete is offered only when the current user's ID equals the post's creator
                    // ID.
                    if (userConfig.getUserID().equals(createByID)) {
                        isShowDelete = true;
                    }

                    // The share text falls back to the creator's name plus a fixed suffix when the
                    // description is empty; the image is the medium variant of the post image,
                    // both as its local cache file and as a URL.
                    actionUtils.share(
                            getFragmentManager(),
                            new ShareDialogFragment.ParamBuilder()
                                    .setShareTitle(
                                            getString(R.string.app_name))
                                    .setShareContent(
                                            !StringUtils.isEmpty(model.getActDescription()) ? model.getActDescription()
                                                    : model.getCreator() + "的秀")
                                    .setShareImagePath(
                                            ImageLoaderUtil
                                                    .getInstance()
                                                    .getCacheImageFile(model.getActImageUrl() + "-medium").toString()
                                               )
                                    .setShareImageUrl(model.getActImageUrl() + "-medium")
                                    .setShareUrl("http://www.share.example:8088/share/?actId=" + model.getActID())
                                    .setShowDelete(isShowDelete)
                                    .setShowReport(true)
                                    .setShowSave(true)
                                    .setOnDeleteListener(new OnDeleteListener() {
                                        
                                        // These dialog callbacks act on the row stored in position
                                        // above.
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
                        }else {
                            SLApplication.getApplication().joinLogin(getActivity());
                        }
                }
                
                @Override
                public void onLike(int index) {
                    String userKey = UserConfig.getInstance(getActivity()).getKey();
                    String userPhone = UserConfig.getInstance(getActivity()).getUserPhone();
                    String userName = UserConfig.getInstance(getActivity()).getUserName();
                    if(!StringUtils.isEmpty(userKey) && !StringUtils.isEmpty(userPhone) && !StringUtils.isEmpty(userName)){
                    // The refresh callback reads the row again through this field when the like
                    // request completes.
                    this.position = index;
                    actionUtils.like(
                            getActivity(),
                            ((DynamicModel) dynamicAdapter.getItem(position))
                                    .getActID(),
                            new ActionUtils.OnUIRefreshListener() {

                                @Override
                                public void onUIRefresh() {
                                    // Mirrors the like toggle locally instead of reloading the
                                    // feed.
                                    DynamicModel model = (DynamicModel) dynamicAdapter
                                            .getItem(position);
                                    List<UserModel> likeUser = model
                                            .getActLikeUser();
                                    // If the like-user list is null nothing changes, not even the
                                    // like flag or the count.
                                    if (likeUser != null) {
                                        // If the post is already liked, the first liker whose name
                                        // matches the current user is removed and the count drops,
                                        // e.g. 3 to 2; otherwise a UserModel carrying only the
                                        // name is appended and the count rises, e.g. 3 to 4.
                                        if (model.getLike()) {
                                            for (UserModel user : likeUser) {
                                                if (userConfig
                                                        .getUserName()
                                                        .equals(user
                                                                .getUserName())) {
                                                    // Breaking right after the removal ends the for-each
                                                    // loop before it iterates again over the changed
                                                    // list, which would throw
                                                    // ConcurrentModificationException.
                                                    likeUser.remove(user);
                                                    break;
                                                }
                                            }
                                            model.setActLikeCount(model
                                                    .getActLikeCount() - 1);
                                            ToastUtil.show(
                                                    getActivity(),
                                                    R.string.like_cancel_success_text);
                                        } else {
                                            UserModel user = new UserModel();
                                            user.setUserName(userConfig
                                                    .getUserName());
                                            likeUser.add(user);
                                            model.setActLikeCount(model
                                                    .getActLikeCount() + 1);
                                            ToastUtil.show(getActivity(),
                                                    R.string.like_success_text);
                                        }
                                        // The flag is flipped after both branches, so the branch
                                        // above is chosen by the old value.
                                        model.setLike(!model.getLike());
                                        dynamicAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        } else {
                            SLApplication.getApplication().joinLogin(getActivity());
                        }
                }
                // 标签点击
                
                @Override
                public void onTagClick(TagInfo tag) {
                	// Compares simple class names, so tapping a tag while already on the tag
                	// screen does nothing; otherwise that screen opens with the tag's bname.
                	if(!getActivity().getClass().getSimpleName().equals(JobShowTagActivity.class.getSimpleName())){
                		Intent intent = new Intent();
    	            	intent.setClass(getActivity(), JobShowTagActivity.class);
    	            	intent.putExtra("tag", tag.bname);
    	              	startActivity(intent);
                	}
                    
                }
                
                // Deletes the post on the server and, on success, removes its rows from the flat
                // list.
                private void deleteJobShow() {
                    ActivityApiClient.getInstance().delete(
                            getActivity(),
                            ((DynamicModel) dynamicAdapter.getItem(position))
                                    .getActID(), new UIListener() {
                                
                                @Override
                                public void callBack(
                                        IModelBinding<?, ?> bindingModel,
                                        boolean isSuccess) {
                                    if (isSuccess) {
                                        ToastUtil.show(getActivity(), "删除成功");
                                        DynamicModel dynamicModel = (DynamicModel) dynamicAdapter
                                                .getItem(position);
                                        // Counts the post's stored comment list, or 0 when it is
                                        // null.
                                        int deleteCount = dynamicModel
                                                .getCommentList() == null ? 0 : dynamicModel
                                                .getCommentList().size();
                                        // The range starts at the Dynamic row and covers it plus
                                        // deleteCount rows, and one more row when that end is
                                        // still inside the list; e.g. a post at row 4 with 2
                                        // comments gives end 7, then 8 if the list has more than 7
                                        // rows, removing rows 4 to 7.
                                        int startPosition = position;
                                        int endPosition = position + deleteCount + 1;
                                        if (endPosition < dynamicAdapter
                                                .getCount()) {
                                            endPosition += 1;
                                        }
                                        // Rows are gathered before any removal, so every index
                                        // read in the loop refers to the list as it was.
                                        List<DynamicModel> models = new ArrayList<DynamicModel>();
                                        for (int j = startPosition; j < endPosition; j++) {
                                            models.add((DynamicModel) dynamicAdapter
                                                    .getItem(j));
                                            
                                        }
                                        dynamicAdapter.removeModels(models);
                                        dynamicAdapter.notifyDataSetChanged();
                                        
                                    } else {
                                        // On failure the server's display data is shown as text.
                                        ToastUtil
                                                .show(getActivity(),
                                                        bindingModel
                                                                .getDisplayData()
                                                                .toString());
                                    }
                                    
                                }
                            });
                    
                }
                
                private void reportJobShowImage() {
                    // The report screen receives the post ID and the NOTICE_ACTIVITY type.
                    ReportFragment fragment = new ReportFragment();
                    Bundle extra = new Bundle();
                    extra.putString("itemID",
                            ((DynamicModel) dynamicAdapter.getItem(position))
                                    .getActID());
                    extra.putString("itemType",
                            MessageType.NOTICE_ACTIVITY.getType());
                    fragment.setArguments(extra);
                    startFragment(fragment);
                }
                
                private void saveJobShowImage() {
                    // 判断SD卡是否插入
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        // 执行 AsyncTask 方法
                        SaveImageAsyncTask task = new SaveImageAsyncTask(
                                getActivity());
                        // Saves the full post image URL, without the medium suffix used for
                        // sharing.
                        task.execute(new String[] { ((DynamicModel) dynamicAdapter
                                .getItem(position)).getActImageUrl() });
                    } else {
                        ToastUtil.show(getActivity(), R.string.sd_nokonw);
                    }
                }
                
                // commentID is the parent comment for a reply; on success the new comment row is
                // inserted locally, and on failure only a toast appears.
                private void comment(String hint, String actID, String commentID) {
                    actionUtils.comment(getActivity(), hint, actID, commentID,
                            new UIListener() {
                                
                                @Override
                                public void callBack(
                                        IModelBinding<?, ?> bingModel,
                                        boolean isSuccess) {
                                    if (isSuccess) {
                                        addDynamicModel(bingModel, isReply);
                                    } else {
                                        ToastUtil.show(getActivity(),
                                                R.string.comment_fail_text);
                                    }
                                }
                            });
                }
                
                private void addDynamicModel(IModelBinding<?, ?> bingModel,
                        boolean isReply) {
                    // The comment callback's binding is a SendCommentBinding, whose display data
                    // is the created comment.
                    SendCommentBinding binding = (SendCommentBinding) bingModel;
                    CommentModel comment = binding.getDisplayData();
                    if (comment != null) {
                        
                        DynamicModel dynamicModel = (DynamicModel) dynamicAdapter
                                .getItem(position);
                        // Finds the insert point by scanning forward from the touched row: it
                        // stops at a Comment_List row and inserts before it, or at a row whose
                        // next row is the separator and inserts after that row. E.g. Dynamic 0,
                        // comments 1 and 2, separator 3, position 1 gives 3.
                        int commentPosition = 0;
                        int itemCount = dynamicAdapter.getCount();
                        for (int i = position; i < itemCount; i++) {
                            DynamicModel model = (DynamicModel) dynamicAdapter
                                    .getItem(i);
                            DynamicModel nextModel = (DynamicModel) dynamicAdapter
                                    .getItem(i + 1);
                            if (model.getViewType() == ViewType.Comment_List) {
                                commentPosition = i;
                                break;
                            }
                            if (nextModel.getViewType() == ViewType.Line_15_dip) {
                                commentPosition = i + 1;
                                break;
                            }
                        }
                        
                        // The new total is the touched row's count plus one.
                        int actCommentCount = dynamicModel.getActCommentCount() + 1;
                        // Walks back from the insert point to the post's Dynamic row, writing the
                        // new total on every row passed, so all of the post's rows show the same
                        // count.
                        for (int j = commentPosition; j >= 0; j--) {
                            DynamicModel model = (DynamicModel) dynamicAdapter
                                    .getItem(j);
                            if (model.getViewType() == ViewType.Dynamic) {
                                model.setActCommentCount(actCommentCount);
                                break;
                            } else {
                                model.setActCommentCount(actCommentCount);
                            }
                        }
                        // The new comment row carries the post ID, the returned comment and the
                        // new total.
                        DynamicModel commentDynamicModel = new DynamicModel(
                                ViewType.Comment);
                        commentDynamicModel.setActID(dynamicModel.getActID());
                        commentDynamicModel.setCommentModel(comment);
                        commentDynamicModel.setActCommentCount(actCommentCount);
                        // 评论正常添加显示
                        dynamicAdapter.addModel(commentPosition,
                                commentDynamicModel);
                        
                        // Above five comments the post needs a Comment_List row; one is added
                        // right after the new comment unless it is already there.
                        if (commentDynamicModel.getActCommentCount() > 5) {
                            DynamicModel commentListCommentModel = (DynamicModel) dynamicAdapter
                                    .getItem(commentPosition + 1);
                            if (commentListCommentModel.getViewType() != ViewType.Comment_List) {
                                DynamicModel allCommentModel = new DynamicModel(
                                        ViewType.Comment_List);
                                allCommentModel
                                        .setActCommentCount(actCommentCount);
                                allCommentModel.setActID(dynamicModel
                                        .getActID());
                                // 查看更多显示
                                dynamicAdapter.addModel(commentPosition + 1,
                                        allCommentModel);
                            }
                            // One older comment row is then dropped. E.g. Dynamic 0, comments 1 to
                            // 5, separator 6, reply at 3: insert at 6, Comment_List at 7, then row
                            // 6 - 5 = 1 is removed, leaving comments 1 to 5 and Comment_List 6.
                            if (isReply) {
                                // 删除
                                dynamicAdapter.removeModel(commentPosition - 5);
                            } else {
                                dynamicAdapter.removeModel(position + 1);
                            }
                        }
                        
                        // One redraw after all inserts and removals.
                        dynamicAdapter.notifyDataSetChanged();
                    }
                    
                }
            });
            
        }
        
        return dynamicAdapter;
    }
    
    @Override
    public void requestData(boolean isDown) {
        // Online, the page is requested from the server; offline, only the cache is used.
        boolean netType = Tools.isNetworkConnected(getActivity());
        if (netType) {
            // On page 1 the cached first page is shown first unless this is a pull-down refresh;
            // the timestamp is reset on page 1 either way.
            if (getPage() == 1) {
                if (!isDown) {
                    setInitActivityDatas(true, false, "");
                }
                beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
            }
            // These are static fields, so the values set here apply to every request built from
            // GetByUserBinding: recommended posts, no friends filter, no team filter.
            GetByUserBinding.isRecommend = true;
            GetByUserBinding.isFriend = false;
            GetByUserBinding.teamIDs = "";
            // This fragment is the listener, so the result arrives in callBack.
            ActivityApiClient.getInstance().getAll(getActivity(), beginTimeStamp, getPage(), this);
        } else {
            // Offline, only a first non-refresh load reads the cache; any other request marks the
            // list as having no more data.
            if (getPage() == 1 && !isDown) {
                LoadAsyncTask<DynamicModel> loadAsyncTask = new LoadAsyncTask<DynamicModel>(new OnLoadListener() {
                    
                    @Override
                    public void onLoading() {
                        // Replaces the rows with the cached posts queryActivity returns, then
                        // moves paging to 2.
                        setActivityDatas(true, false, "");
                        setPage(2);
                    }
                    
                    @Override
                    public void onLoaded() {
                        resetLoadingView();
                    }
                });
                loadAsyncTask.execute("");
            } else {
                getRefreshListView().setHasMoreData(false);
            }
        }
        
    }
    
    @Override
    public void callBack(IModelBinding<?, ?> bindingModel, boolean isSuccess) {
        super.callBack(bindingModel, isSuccess);
        // Results are ignored once the fragment is detached, since getActivity would then return
        // null.
        if (isSuccess && isAdded()) {
            // A page-1 server result replaces the cached rows shown earlier.
            if (getPage() == 1) {
                dynamicAdapter.clearModel();
                showViewLoadLayout(false);
            }
            
            GetByUserBinding userBinging = (GetByUserBinding) bindingModel;
            List<DynamicModel> activityModels = userBinging.getDisplayData();
            // On a load-more after the last page was reached, rows are removed from the end up to
            // the Dynamic row that is one past getNumberOfElements; e.g. with 2, every row after
            // the third Dynamic row from the end is removed.
            if (!isDownRefresh()) {
                if (isLoadLast) {
                    int lastPage = 0;
                    int itemCount = getAdapter().getCount() - 1;
                    for (int i = itemCount; i >= 0; i--) {
                        DynamicModel model = (DynamicModel) getAdapter()
                                .getItem(i);
                        if (model.getViewType() == ViewType.Dynamic) {
                            lastPage++;
                        }
                        if (lastPage > userBinging.getNumberOfElements()) {
                            break;
                        } else {
                            getAdapter().removeModel(i);
                        }
                    }
                }
                
            }
            
            // 统计本页动态数量
            int listSize = 0;
            // Only Dynamic rows count as posts; comment, Comment_List and separator rows are
            // skipped.
            for (DynamicModel dynamicModel : activityModels) {
                if(dynamicModel.getViewType() == ViewType.Dynamic ){
                    listSize++;
                }
                
            }
            // The next page number comes from HttpConfig.resetPage5, given the current page and
            // this page's post count.
            setPage(HttpConfig.getInstance().resetPage5(getPage(), listSize));
            // For a non-last page, the row count before appending is remembered so the list can
            // scroll to the first new row.
            if (userBinging.getlast()) {
                isLoadLast = true;
            } else {
                prePosition = dynamicAdapter.getCount();
            }
            
            dynamicAdapter.addModels(activityModels);
            dynamicAdapter.notifyDataSetChanged();
            
            // After a later non-last page, that row is placed the window height minus 210 dip from
            // the top; e.g. if dip2px turns 210 dip into 630 px on a 1920 px window, the offset is
            // 1290 px.
            if (getPage() != 1 && !isLoadLast) {
                getRefreshListView()
                        .getRefreshableView()
                        .setSelectionFromTop(
                                prePosition,
                                Tools.getWindowSize(getActivity()).heightPixels
                                        - Tools.dip2px(getActivity(), 210));
            }
            
            resetLoadingView();
            
        }
        
    }
    
    /**
     * Starts the list's pull-down refresh; does nothing before the refresh view exists.
     */
    public void doPullRefresh() {
        if (getRefreshListView() != null) {
            getRefreshListView().doPullRefreshing(true, 1);
        }
    }
    
    /**
     * Fills the list from the first cached page; each filter goes into the query only when set,
     * and teamIDs is wrapped in percent signs.
     */
    public void setInitActivityDatas(Boolean isRecommend, Boolean isFriend, String teamIDs) {
        dynamicAdapter.clearModel();
        
        Map<String, Object> params = new HashMap<String, Object>();
        // The Boolean arguments are unboxed here and in the check below, so they must not be null.
        if (isRecommend) {
            params.put("isRecommend", isRecommend);
        }
        
        if (isFriend) {
            params.put("isFriend", isFriend);
        }
        
        if (!StringUtils.isEmpty(teamIDs)) {
            params.put("teamIDs", "%" + teamIDs + "%");
        }
        
        // Reads page 1 with HttpConfig's getPageSize5 page size.
        List<ActivityModel> models = activityTable.queryByPageSize(1, HttpConfig.getInstance()
                .getPageSize5(), params);
        ArrayList<DynamicModel> demos = getActivitModelDatas(models);
        dynamicAdapter.addModels(demos);
        dynamicAdapter.notifyDataSetChanged();
        // With cached rows, the loading view is reset and the load layout shown; page 1 from the
        // server hides that layout again in callBack.
        if (models != null && models.size() != 0) {
            resetLoadingView();
            showViewLoadLayout(true);
        }
        
    }
    
    /**
     * Unlike setInitActivityDatas, this passes the flags straight to queryActivity, with no page
     * size.
     */
    public void setActivityDatas(Boolean isRecommend, Boolean isFriend, String teamIDs) {
        dynamicAdapter.clearModel();
        List<ActivityModel> models = activityTable.queryActivity(isRecommend, isFriend, teamIDs);
        ArrayList<DynamicModel> demos = getActivitModelDatas(models);
        dynamicAdapter.addModels(demos);
        dynamicAdapter.notifyDataSetChanged();
        
    }
    
    /**
     * Turns posts into flat rows; a null list gives an empty result.
     */
    public ArrayList<DynamicModel> getActivitModelDatas(List<ActivityModel> models) {
        ArrayList<DynamicModel> dynamicModels = new ArrayList<DynamicModel>();
        if (models == null) {
            return dynamicModels;
        }
        
        for (ActivityModel activityModel : models) {
            DynamicModel dynamicModel = new DynamicModel(ViewType.Dynamic);
            dynamicModel.setActID(activityModel.getActID());
            dynamicModel.setActUserImageUrl(activityModel.getActUserImageUrl());
            dynamicModel.setActDescription(activityModel.getActDescription());
            dynamicModel.setActImageUrl(activityModel.getActImageUrl());
            dynamicModel.setActType(activityModel.getActType());
            dynamicModel.setCreateBy(activityModel.getCreateBy());
            dynamicModel.setCreator(activityModel.getCreator());
            // The creation time is stored as the text TimesUtils.getDataBefore returns.
            dynamicModel.setCreateOn(TimesUtils.getDataBefore(activityModel
                    .getCreateOn()));
            dynamicModel.setLike(activityModel.getLike());
            dynamicModel.setPrivacy(activityModel.getPrivacy());
            dynamicModel.setPriceInfo(activityModel.getPriceInfo());
            dynamicModel.setActLikeCount(activityModel.getActLikeCount());
            dynamicModel.setTopicID(activityModel.getTopicID());
            dynamicModel.setTopicName(activityModel.getTopicName());
            int commentCount = activityModel.getActCommentCount();
            dynamicModel.setActCommentCount(commentCount);
            // 点赞用户
            List<ActivityUserModel> userModels = activityModel.getActLikeUser();
            // Likers are copied as ID, name and image; an empty list rather than null lets onLike
            // update a post that had no likes.
            List<UserModel> activityUserModels = new ArrayList<UserModel>();
            if (userModels != null && userModels.size() > 0) {
                for (ActivityUserModel activityUserModel : userModels) {
                    UserModel userModel = new UserModel();
                    userModel.setUserID(activityUserModel.getUserID());
                    userModel.setUserName(activityUserModel.getUserName());
                    userModel.setUserImgUrl(activityUserModel.getUserImgUrl());
                    activityUserModels.add(userModel);
                }
                
            }
            dynamicModel.setActLikeUser(activityUserModels);
            // 标签
            List<TagModel> HttpActivityTagModels = activityModel.getActTags();
            List<TagInfoModel> tagInfoModels = new ArrayList<TagInfoModel>();
            if (HttpActivityTagModels != null && HttpActivityTagModels.size() > 0) {
                for (TagModel httpActivityTagModel : HttpActivityTagModels) {
                    TagInfoModel tagInfoModel;
                    // A direction of 1 means Right; any other value means Left.
                    TagInfo.Direction direction = Direction.Left;
                    if (httpActivityTagModel.getDirection() == 1) {
                        direction = Direction.Right;
                    }
                    tagInfoModel = new TagInfoModel(httpActivityTagModel.getY(), httpActivityTagModel.getX(),
                            httpActivityTagModel.getTitle(), direction);
                    tagInfoModels.add(tagInfoModel);
                }
                // Tags are set only when the post has at least one.
                dynamicModel.setActTags(tagInfoModels);
            }
            dynamicModels.add(dynamicModel);
            
            List<CommentModel> httpCommentModels = activityModel
                    .getActComments();
            // With comments present, the Dynamic row's count becomes the list size, while comment
            // rows and Comment_List keep the stored count; e.g. stored 8 with 3 comments gives 3
            // on the post, 8 on each comment row, plus a Comment_List.
            if (httpCommentModels != null && httpCommentModels.size() > 0) {
                dynamicModel
                .setCommentList(httpCommentModels);
                dynamicModel.setActCommentCount(httpCommentModels.size());
                for (CommentModel httpCommentModel : httpCommentModels) {
                    
                    DynamicModel commentDynamicModel = new DynamicModel(ViewType.Comment);
                    commentDynamicModel.setActID(activityModel.getActID());
                    commentDynamicModel.setActUserImageUrl(activityModel
                            .getActUserImageUrl());
                    commentDynamicModel.setCreateBy(activityModel.getCreateBy());
                    commentDynamicModel.setCreator(activityModel.getCreator());
                    commentDynamicModel.setCommentModel(httpCommentModel);
                    commentDynamicModel.setActCommentCount(commentCount);
                    dynamicModels.add(commentDynamicModel);
                }
            }
            // The Comment_List row depends on the stored count, not on how many comment rows were
            // added.
            if (commentCount > 5) {
                DynamicModel commentDynamicModel = new DynamicModel(ViewType.Comment_List);
                commentDynamicModel.setActCommentCount(commentCount);
                commentDynamicModel.setActID(dynamicModel.getActID());
                dynamicModels.add(commentDynamicModel);
            }
            // Each post ends with a separator; addDynamicModel looks for it to find where a post's
            // comments end.
            dynamicModels.add(new DynamicModel(ViewType.Line_15_dip));
            
        }
        return dynamicModels;
        
    }
    
    /**
     * Registered by the host; while it is null, topic taps are ignored.
     */
    private OnTopicClickListener onTopicClickListener;
    
    public void setOnTopicClickListener(OnTopicClickListener onTopicClickListener) {
        this.onTopicClickListener = onTopicClickListener;
    }
    
    /**
     * Receives the model of the tapped row after the login check passes.
     */
    public interface OnTopicClickListener{
        
        void onTopicClick(DynamicModel dynamicModel);
        
    }
    
}
