/*
 * Shows one published post with its likes and comments, and lets the user like it, comment or
 * reply, page through comments and run share, report, forward, not-recommend, copy or delete
 * actions. onCreate reads the intent extras, builds the views and then fetches the post details.
 * Each successful detail response replaces homeAttention, swaps in a fresh
 * DynamicDetailsContentFragment, redraws the like row and reloads comments from page 1.
 * homeAttention, pkid, the reply target (sendpfid, sendpfname) and the comment paging flags are
 * shared by the view listeners and the PostHttpClient callbacks. Likes, new and deleted comments
 * and a deleted post are also announced on EventBus, and the screen itself listens for one reload
 * request.
 */
package com.garvolix.seekliving.ui.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.dataobject.ProductLikeUser;
import com.garvolix.seekliving.moguding_3_0.weight.OperatorButtonDialog;
import com.garvolix.seekliving.network.base.HttpConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.BaseEntity;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.FormMataType;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.network.entity.LikeResultEntity;
import com.garvolix.seekliving.network.entity.PostCommentEntity;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.network.entity.SendPublishTypeEnum;
import com.garvolix.seekliving.network.entity.TopicEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.dynamic.adapter.DynamicCommentAdapter;
import com.garvolix.seekliving.ui.publish.PublishActivity;
import com.garvolix.seekliving.ui.setting.ReportPostActivity;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.UmengUtils;
import com.garvolix.seekliving.util.dialog.MyLoadingNoBgDialog;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;
import com.garvolix.seekliving.views.SmartScrollView;
import com.garvolix.seekliving.views.SoftKeyboardStateHelper;
import com.garvolix.seekliving.views.image.CircleImageView;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.HintDialog;
import com.garvolix.seekliving.widget.OperatorType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * homeAttention is the single source for the post: the like row, the comment count and the
 * operator dialog all read it, so most actions assume the detail request has already filled it.
 */
public class DynamicDetailsActivity extends TitleBarActivity {

    /**
     * The post shown. It comes from the intent when the screen is opened with a HomeAttention, and
     * it is replaced by the object from every successful detail response.
     */
    private HomeAttention homeAttention;
    /**
     * Post id used for the detail and comment requests. If it is still empty when the detail
     * request starts, it is taken from homeAttention.
     */
    private String pkid;
    private LoadingLayout loadingLayout;
    /**
     * Set from the intent. After the first successful detail load it opens the keyboard once and
     * is then cleared, so later reloads do not reopen the keyboard.
     */
    private boolean isAddComment;
    private ImageView like_img;
    private View like_space;
    private LinearLayout like_ll, like_people_ll;
    private TextView like_count_tv, comment_empty_tv, commentcount_tv;
    private ListViewForScrollView comment_lv;
    private DynamicCommentAdapter commentAdapter;
    private EditText addComment_et;
    private Button addComment_btn;
    private DynamicCommonUtil dynamicCommonUtil;
    private LinearLayout root_layout_ll;
    private PostHttpClient postHttpClient;
    private PreferenceConfig preferenceConfig;
    private TopicEntity topicEntity;
    /**
     * Form type passed in the intent. showOperatorDialog falls back to it only when the loaded
     * post has an empty form type.
     */
    private String formType = "";
    /**
     * Page number sent as begin to the comment request. showCommentList resets it to 1, which also
     * makes the callback clear the old comments; scrolling to the bottom increments it.
     */
    private int commentCurrentPage = 0;
    /**
     * True only when the last comment page returned at least one item. An empty page, a parse
     * error or a failed request sets it false, and that stops further paging on scroll.
     */
    private boolean hasCommentData = false;
    /**
     * False while a comment page request is in flight, so reaching the bottom again cannot start
     * an overlapping request or skip a page number.
     */
    private boolean isCallBack = true;
    private LinearLayout comment_ll;
    /**
     * Author id and name of the comment being replied to; both empty means a plain comment on the
     * post. They are set by tapping a comment and cleared after sending, or when the keyboard
     * hides while the input is empty.
     */
    private String sendpfid = "";
    private String sendpfname = "";

    /**
     * Opens the screen with a post already in hand. That object is only used until onCreate's
     * detail request returns a fresh copy.
     */
    public static void Start(Context mContext, HomeAttention homeAttention, boolean isAddComment) {
        Intent intent = new Intent(mContext, DynamicDetailsActivity.class);
        intent.putExtra("homeAttention", homeAttention);
        intent.putExtra("isAddComment", isAddComment);
        mContext.startActivity(intent);
    }

    /**
     * Opens the screen from an id alone. The id is sent as "sourcePkid", and getBundleData reads
     * that after "pkid", so it wins if both are present. The formType given here drives the
     * forward and delete choices in showOperatorDialog when the post carries none of its own.
     */
    public static void Start(Context mContext, String pkid, String formType) {
        Intent intent = new Intent(mContext, DynamicDetailsActivity.class);
        intent.putExtra("sourcePkid", pkid);
        intent.putExtra("formtype", formType);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request starts, so the reload event handled below can arrive at
        // any point; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_dynamic_details);
        postHttpClient = PostHttpClient.getInstance();
        preferenceConfig = PreferenceConfig.getInstance(this);
        // Created before getBundleData, because getBundleData passes the topic entity into it.
        dynamicCommonUtil = new DynamicCommonUtil(this);
        initLoadingLayout();
        // Must run before the requests below, since they depend on the pkid and homeAttention
        // taken from the intent.
        getBundleData();
        initContentView();
        initTitleView();
        // Both branches fetch the details, because initData only calls requestHttpGetPostDetails;
        // a passed-in post just supplies the fallback pkid.
        if (homeAttention != null) {
            initData();
        } else {
            // 请求接口
            requestHttpGetPostDetails();
        }
        initSoft();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismissing here keeps a progress dialog from a request that is still running from
        // outliving the finished screen.
        if (mypDialog != null && mypDialog.isShowing()) {
            mypDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.HometItemPayClickEvent event) {
        // Reloads the whole post only for the "reservationFill" tag. Other tags this screen posts
        // itself on the same event type, such as "refresh", "likeRefresh" and
        // "commentFormData_details", have no effect here.
        if (event.getTag().equals("reservationFill")) {
            requestHttpGetPostDetails();
        }
    }

    /**
     * 监听软键盘的打开和关闭
     */
    private void initSoft() {
        // Both callbacks are empty. Resetting the reply target when the keyboard hides is done by
        // the global layout listener set up in initContentView.
        new SoftKeyboardStateHelper(findViewById(R.id.dynamic_content_layout)).addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {

            }
        });
    }


    /**
     * 获取从上个界面传过来的数据
     */
    private void getBundleData() {
        // Extras are read only when present, so missing ones keep the field defaults: formType
        // stays empty and isAddComment stays false.
        Intent intent = getIntent();
        if (intent.hasExtra("homeAttention")) {
            this.homeAttention = (HomeAttention) intent.getSerializableExtra("homeAttention");
        }
        if (intent.hasExtra("pkid")) {
            this.pkid = intent.getStringExtra("pkid");
        }
        if (intent.hasExtra("isAddComment")) {
            this.isAddComment = intent.getBooleanExtra("isAddComment", false);
        }
        if (intent.hasExtra("formtype")) {
            this.formType = intent.getStringExtra("formtype");
        }
        if(intent.hasExtra("sourcePkid")){
            this.pkid = intent.getStringExtra("sourcePkid");
        }
        // The topic entity is stored and also handed to dynamicCommonUtil. When it is present, the
        // More button opens the topic dialog, and showOperatorDialog can use its topic branch.
        if (intent.hasExtra("topicEntity")) {
            this.topicEntity = (TopicEntity) intent.getSerializableExtra("topicEntity");
            dynamicCommonUtil.setTopicEntity(topicEntity);
        }
    }

    /**
     * 初始化加载样式
     */
    private void initLoadingLayout() {
        // The null check keeps a second call from wrapping the content twice. The loading state
        // stays up until a detail response hides it or replaces it with the empty view.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.dynamic_content_layout));
            loadingLayout.showLoading();
        }
    }

    /**
     * 初始化Title
     */
    private void initTitleView() {
        setTitleName(R.string.details_text);
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setOtherText(R.string.more_text);
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the details have loaded homeAttention, the More button does nothing.
                if (homeAttention != null) {
                    if (topicEntity != null) {
                        dynamicCommonUtil.showTopicMoreOperatorDialog(homeAttention);
                    } else {
                        showOperatorDialog(homeAttention, null);
                    }
                }
            }
        });
    }

    /**
     * 初始化布局
     */
    private void initContentView() {
        SmartScrollView scrollView = (SmartScrollView) findViewById(R.id.details_comment_sv);
        scrollView.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {

            @Override
            public void onScrolledToTop() {

            }

            @Override
            public void onScrolledToBottom() {
                // Pages only when the previous page returned items and no page request is still
                // running. The page number is raised before the request, so the callback sees the
                // new value.
                if (hasCommentData && isCallBack) {
                    commentCurrentPage++;
                    requestHttpGetProductComment("all");
                }
            }
        });
        like_img = (ImageView) findViewById(R.id.like_img);
        like_img.setOnClickListener(onClickListener());
        like_space = findViewById(R.id.like_space);
        like_people_ll = (LinearLayout) findViewById(R.id.like_people_ll);
        like_count_tv = (TextView) findViewById(R.id.like_count_tv);
        like_count_tv.setOnClickListener(onClickListener());
        comment_ll = (LinearLayout) findViewById(R.id.comment_ll);
        commentcount_tv = (TextView) findViewById(R.id.commentcount_tv);
        // Starts at zero; fillCommentList writes the real count once comments load.
        commentcount_tv.setText(Html.fromHtml(getString(R.string.comment_all_text,
                "0")));
        comment_lv = (ListViewForScrollView) findViewById(R.id.comment_lv);
        comment_empty_tv = (TextView) findViewById(R.id.comment_empty_tv);
        comment_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a comment makes its author the reply target and opens the keyboard with
                // a reply hint. The target is sent with the next comment.
                PostCommentEntity postCommentEntity = (PostCommentEntity) commentAdapter.getItem(position);
                sendpfid = postCommentEntity.getPfid();
                sendpfname = postCommentEntity.getPfname();
                showKeyBoard(sendpfid,sendpfname);
            }
        });
        comment_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true marks the long press as handled; an exception returns false
                // instead.
                try {
                    PostCommentEntity postCommentEntity = (PostCommentEntity) commentAdapter.getItem(position);
                    if (postCommentEntity != null) {
                        showOperatorDialog(null, postCommentEntity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
        });
        commentAdapter = new DynamicCommentAdapter(this);
        commentAdapter.setOnDynamicCommentListener(new DynamicCommentAdapter.OnDynamicCommentListener() {
            @Override
            public void onCommentHeadClick(PostCommentEntity postCommentEntity) {
                // Tapping a commenter's avatar opens that user's profile.
                openUserInfoDetail(postCommentEntity.getPfid());
            }
        });
        comment_lv.setAdapter(commentAdapter);
        like_ll = (LinearLayout) findViewById(R.id.like_ll);
        like_ll.setOnClickListener(onClickListener());
        addComment_et = (EditText) findViewById(R.id.addComment_et);
        // Caps the input at a quarter of the display height, for example 480 px on a 1920 px tall
        // display, so a long comment scrolls inside the box.
        addComment_et.setMaxHeight(getWindowManager().getDefaultDisplay().getHeight() / 4);
        addComment_btn = (Button) findViewById(R.id.addComment_btn);
        addComment_btn.setOnClickListener(onClickListener());
        root_layout_ll = (LinearLayout) findViewById(R.id.root_layout);
        // 监听软键盘消失
        root_layout_ll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The root view height minus this layout's height grows when the keyboard takes
                // screen space; a difference under 130 counts as the keyboard being hidden. If the
                // input is empty at that point, the reply target and hint are reset, so backing
                // out of a reply without typing turns the next send into a plain comment. Typed
                // text keeps the target.
                int heightDiff = root_layout_ll.getRootView().getHeight() - root_layout_ll.getHeight();
                if (heightDiff < 130) {
                    // 软键盘隐藏
                    if (addComment_et.getText().length() == 0) {
                        sendpfid = "";
                        sendpfname = "";
                        addComment_et.setHint(R.string.comment_input_hint);
                    }
                }
            }
        });
    }

    private View.OnClickListener onClickListener() {
        // Each call returns a new listener, but all four views share the same switch on the
        // clicked view's id.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.like_img:// 喜欢
                        // 点赞
                        String likeTag = homeAttention.getIslike();
                        String ppkid = homeAttention.getPpkid();
                        String pkid = homeAttention.getPkid();
                        requestHttpLike(likeTag, ppkid, pkid, "publish", new OnDynamicLikeListener() {
                            @Override
                            public void onLikeSuccess(String liketag) {
                                // Maps the returned tag to a toast: "0" gives the already-liked
                                // text, "1" the liked text, and any other value the unliked text.
                                switch (liketag) {
                                    case "0":
                                        ToastUtil.show(DynamicDetailsActivity.this, "你已经赞过该发布了");
                                        break;
                                    case "1":
                                        ToastUtil.show(DynamicDetailsActivity.this, "赞成功");
                                        break;
                                    default:
                                        ToastUtil.show(DynamicDetailsActivity.this, "取消赞成功");
                                        break;
                                }
                            }
                        });
                        break;
                    case R.id.like_ll:// like_ll
                    case R.id.like_count_tv://喜欢人数
                        // 点赞列表
                        Intent intent = new Intent(DynamicDetailsActivity.this, LikeListActivity.class);
                        // An empty like count is passed as 0; otherwise the string is parsed as an
                        // int for the list screen.
                        int likecount = 0;
                        String liknenum = homeAttention.getLiknenum();
                        if (!StringUtil.isEmpty(liknenum)) {
                            likecount = Integer.parseInt(liknenum);
                        }
                        intent.putExtra("likecount", likecount);
                        // The like list is keyed by the post id in gid, with an empty pid and the
                        // "publish" type.
                        intent.putExtra("pid", "");
                        intent.putExtra("gid", homeAttention.getPkid());
                        intent.putExtra("type", "publish");
                        startActivity(intent);
                        break;
                    case R.id.addComment_btn:// 提交评论内容
                        // 评论内容
                        String content = addComment_et.getText().toString();
                        // Blank input stops here with a toast and leaves the reply target as it
                        // was.
                        if (StringUtil.isEmpty(content)) {
                            ToastUtil.show(DynamicDetailsActivity.this, "请填写评论");
                            return;
                        }
                        // The reply target is passed as arguments, so clearing the fields right
                        // after does not change the request already started or its success
                        // handling.
                        pustCommentData(content, sendpfid, sendpfname);
                        sendpfid = "";
                        sendpfname = "";
                        break;
                }
            }
        };
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 请求接口
        requestHttpGetPostDetails();
    }

    /**
     * 请求接口获取详情
     */
    private void requestHttpGetPostDetails() {
        // Without a network only a toast is shown: no request is made and the loading layout keeps
        // its current state.
        if (Tools.isNetworkConnected(this)) {
            String pfid = preferenceConfig.getPfprofileId();
            // A pkid from the intent wins; the passed-in post's id is used only when none was
            // given.
            if (StringUtil.isEmpty(pkid) && homeAttention != null) {
                pkid = homeAttention.getPkid();
            }
            postHttpClient.getPublishBoardDetail(pfid, pkid, new UIListener<HomeAttention>() {
                @Override
                public void callFailBack(int resultCode, String message, Throwable tr) {
                    ToastUtil.show(DynamicDetailsActivity.this, R.string.msg_no_network);
                    loadingLayout.showEmptyView();
                }

                @Override
                public void callBack(HomeAttention homeAttention, boolean isSuccess) {
                    if (isSuccess) {
                        // On success the response becomes the new homeAttention before bindData
                        // and showCommentList run, since both read it.
                        DynamicDetailsActivity.this.homeAttention = homeAttention;
                        bindData();
                        // 刷新评论列表
                        showCommentList();
                        String roleTag = preferenceConfig.getRoletype();
                        String likeTag = DynamicDetailsActivity.this.homeAttention.getIslike();
                        String formType = DynamicDetailsActivity.this.homeAttention.getFormtype();
                        // Applies only to a teacher role (matched with contains) viewing a
                        // practiceReport post: the post must end up liked before refreshReportLook
                        // hides the like button. If it is already liked, the refresh event is
                        // posted at once; otherwise a like request goes first, and the event
                        // carries the tag the server returns.
                        if (!StringUtil.isEmpty(roleTag) && roleTag.contains(RoleTypeEnum.TEACHER.getValue()) &&
                                !StringUtil.isEmpty(formType) && formType.equals(FormMataType.practiceReport.getValue())) {
                            if (!StringUtil.isEmpty(likeTag) && likeTag.equals("1")) {
                                Event.HometItemPayClickEvent event = new Event.HometItemPayClickEvent();
                                event.setTag("refreshReportLook");
                                event.setLiketag(likeTag);
                                EventBus.getDefault().post(event);
                                refreshReportLook(likeTag);
                            } else {
                                // 先点赞，再调用
                                String ppkid = DynamicDetailsActivity.this.homeAttention.getPpkid();
                                String pkid = DynamicDetailsActivity.this.homeAttention.getPkid();
                                requestHttpLike(likeTag, ppkid, pkid, "publish", new OnDynamicLikeListener() {
                                    @Override
                                    public void onLikeSuccess(String liketag) {
                                        Event.HometItemPayClickEvent event = new Event.HometItemPayClickEvent();
                                        event.setTag("refreshReportLook");
                                        event.setLiketag(liketag);
                                        EventBus.getDefault().post(event);
                                        refreshReportLook(liketag);
                                    }
                                });
                            }
                        }
                        // Opens the keyboard with no reply target, on the first successful load
                        // only.
                        if (isAddComment) {
                            isAddComment = false;
                            showKeyBoard("","");
                        }
                        loadingLayout.hideLoading();
                    } else {
                        // An unsuccessful response shows the empty view and posts "refresh" so
                        // other screens can drop the post.
                        loadingLayout.showEmptyView();
                        ToastUtil.show(DynamicDetailsActivity.this, "该条信息可能删除");
                        Event.HometItemPayClickEvent event = new Event.HometItemPayClickEvent();
                        event.setTag("refresh");
                        EventBus.getDefault().post(event);
                    }
                }
            });
        } else {
            ToastUtil.show(this, R.string.network_close);
        }
    }

    private void refreshReportLook(String liketag) {
        // Reached from the teacher practiceReport path. A "0" tag leaves the like button as it is;
        // any other tag hides the like image and its spacer.
        switch (liketag) {
            case "0":
                break;
            case "1":
                like_img.setVisibility(View.GONE);
                like_space.setVisibility(View.GONE);
                break;
            default:
                like_img.setVisibility(View.GONE);
                like_space.setVisibility(View.GONE);
                break;
        }
    }

    private void showKeyBoard(String sendpfid,String sendpfname) {
        // The hint switches to the reply text only when a target id is given; with an empty id the
        // current hint stays. Focus is requested first so the keyboard opens for this input.
        if (!StringUtil.isEmpty(sendpfid)) {
            addComment_et.setHint(getString(R.string.reply_text, sendpfname));
        }
        addComment_et.setFocusable(true);
        addComment_et.setFocusableInTouchMode(true);
        addComment_et.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) addComment_et.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(addComment_et, 0);
    }

    private void bindData() {
        // Skipped once the activity is destroyed, since detail responses can arrive late. A new
        // fragment replaces the previous one on every load, and its comment callback feeds
        // commentAddRefresh.
        if (!isDestroyedCompatible()) {
            DynamicDetailsContentFragment detailsContentFragment = new DynamicDetailsContentFragment();
            detailsContentFragment.setOnDynamicDetailsFragmentListener(new DynamicDetailsContentFragment.OnDynamicDetailsFragmentListener() {
                @Override
                public void onCommentAddRefresh(String sendpfid, String sendpfname, String content, String json, String disID) {
                    commentAddRefresh(sendpfid, sendpfname, content, json, disID);
                }
            });
            Bundle bundle = new Bundle();
            bundle.putSerializable("homeAttention", homeAttention);
            detailsContentFragment.setArguments(bundle);
            replaceFragment(R.id.details_content_fl, detailsContentFragment);
        }
        // Runs even when the fragment is skipped, and needs homeAttention with a non-null islike
        // value.
        setLikeContent();
    }

    private void showCommentList() {
        // 评论列表
        commentCurrentPage = 1;
        requestHttpGetProductComment("all");
    }

    private void fillCommentList() {
        String countStr = homeAttention.getDicussnum();
        // Visibility follows the discuss count stored on the post, not the number of loaded
        // comments: an empty or "0" count hides the list and shows the empty text.
        if (!StringUtil.isEmpty(countStr) && !countStr.equals("0")) {
            comment_ll.setVisibility(View.VISIBLE);
            commentcount_tv.setVisibility(View.VISIBLE);
            commentcount_tv.setText(Html.fromHtml(getString(R.string.comment_all_text,
                    StringUtil.isEmpty(countStr) ? "0" : countStr)));
            comment_lv.setVisibility(View.VISIBLE);
            comment_empty_tv.setVisibility(View.GONE);
            commentAdapter.setDynamicPfid(homeAttention.getPfid());
        } else {
            comment_ll.setVisibility(View.GONE);
            commentcount_tv.setVisibility(View.GONE);
            comment_lv.setVisibility(View.GONE);
            comment_empty_tv.setVisibility(View.VISIBLE);
        }
        // Every refresh also posts all loaded comments under "commentFormData_details", whether or
        // not the list is shown.
        Event.HometItemPayClickEvent event = new Event.HometItemPayClickEvent();
        event.setTag("commentFormData_details");
        event.setPostCommentEntities(commentAdapter.getModels());
        EventBus.getDefault().post(event);
    }

    /**
     * 设置喜欢结果内容
     */
    private void setLikeContent() {
        // 设置喜欢
        if (homeAttention.getIslike().equals("1")) {// 已经赞过
            like_img.setImageResource(R.drawable.img_like_red);
        } else {// 没赞过
            like_img.setImageResource(R.drawable.img_like_black);
        }
        String liknenum = homeAttention.getLiknenum();
        like_count_tv.setText(liknenum);
        List<ProductLikeUser> likepeople = homeAttention.getLikepeople();
        if (likepeople != null && likepeople.size() > 0) {
            like_ll.setVisibility(View.VISIBLE);
            like_space.setVisibility(View.VISIBLE);
            // The avatar row is rebuilt from scratch on each call, so repeated calls after a like
            // or unlike do not duplicate avatars.
            like_people_ll.removeAllViews();
            for (int i = 0; i < likepeople.size(); i++) {
                getCircleImageItem(likepeople.get(i));
            }
            // The right arrow marks the count as a way into the like list; it is removed when
            // nobody has liked.
            Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_black_right);
            like_count_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        } else {
            like_count_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            like_ll.setVisibility(View.GONE);
            like_space.setVisibility(View.GONE);
        }
    }

    /**
     * 喜欢人的圆型图
     */
    private void getCircleImageItem(final ProductLikeUser likeUser) {
        // Inflated with like_people_ll as parent but not attached, so the view gets
        // LinearLayout.LayoutParams that can be resized below before addView.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_item_circleimg, like_people_ll, false);
        int defaultPadding = Tools.dip2px(this, 5.0F);
        linearLayout.setPadding(defaultPadding, 0, defaultPadding, 0);
        // Measuring with UNSPECIFIED gives each view's natural size even before layout has run.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        like_img.measure(w, h);
        int likeWidth = like_img.getMeasuredHeight();//imageWidth = imageHeight;
        // 计算出其余部分的宽度
        like_count_tv.measure(w, h);
        int countWidth = like_count_tv.getMeasuredWidth();
        int spaceDip = Tools.dip2px(this, 1.0F);
        // Each avatar is a ninth of the width left after the like image, a 1 dp gap and the count
        // text. Example: a 1080 px display, a 66 px like image, a 3 px gap at 3x density and a 51
        // px count give 960 / 9 = 106 px square.
        int showWidth = Tools.getDisplayWidth(this) - likeWidth - spaceDip - countWidth;
        int size = showWidth / 9;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        params.width = size;
        params.height = size;
        linearLayout.setLayoutParams(params);
        CircleImageView circleImageView = (CircleImageView) linearLayout.findViewById(R.id.circle_iv);
        String imgurl = likeUser.getHeadimg();
        // An empty URL or either of the two bare upload paths shows the default head; other URLs
        // are requested resized to 50 dp.
        if (StringUtil.isEmpty(imgurl) || imgurl.equals("/upload/null") || imgurl.equals("/upload/")) {
            circleImageView.setImageResource(R.drawable.head_default);
        } else {
            String newImageUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgurl, Tools.dip2px(getResources(), 50.0F));
            ImageLoaderUtil.getInstance().displayImage(this, newImageUrl, circleImageView, ImageLoaderUtil.getInstance().getHeaderOptions());
        }
        like_people_ll.addView(linearLayout);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an avatar opens that liker's profile by pfid.
                String pfId = likeUser.getPfid();
                openUserInfoDetail(pfId);
            }
        });
    }

    /**
     * 跳转到UserDetailsActivity
     */
    private void openUserInfoDetail(String pfId) {
        // Callers here pass the pfid of a commenter or a liker, always with the type "ta".
        Intent intent = new Intent(this, UserDetailsActivity.class);
        intent.putExtra("pfid", pfId);
        intent.putExtra("type", "ta");
        startActivity(intent);
    }

    /**
     * 评论添加后刷新列表
     */
    private void commentAddRefresh(String pfid, String pfname, String content, String
            json, String disid) {
        // Builds the new comment locally from the current user's stored profile and the given
        // data, instead of reloading the list, and inserts it at the top.
        PostCommentEntity model = new PostCommentEntity();
        model.setContenxt(content);
        // ifanwser is "1" for a plain comment and "0" when a reply target id is given; in that
        // case the target's id and name are stored too.
        String tag = "1";
        if (!StringUtil.isEmpty(pfid)) {
            tag = "0";
            model.setSendpfid(pfid);
            model.setSedname(pfname);
        }
        model.setIfanwser(tag);
        model.setPfid(PreferenceConfig.getInstance(this).getPfprofileId());
        model.setHeadimg(PreferenceConfig.getInstance(this).getUserimg());
        model.setPfname(PreferenceConfig.getInstance(this).getNickname());
        String time = TimesUtils.getDateLong(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
        model.setSendtime(time);
        model.setDisid(disid);
        // The json string from the fragment is parsed into the comment's form data.
        model.setComentdata(GsonUtils.fromJson(json, FormMataData.class));
        model.setScore("");
        commentAdapter.addModel(0, model);
        commentAdapter.notifyDataSetChanged();
        int count = 0;
        String ncountStr = homeAttention.getDicussnum();
        // Count update: "4" becomes 5, while an empty count stays 0 instead of becoming 1.
        if (!StringUtil.isEmpty(ncountStr)) {
            count = Integer.parseInt(ncountStr);
            count++;
        }
        homeAttention.setDicussnum(String.valueOf(count < 0 ? 0 : count));
        fillCommentList();

        // Other screens get the new comment, together with the post's pkid and pfid, under
        // "commentRefresh".
        Event.CommentClickEvent event = new Event.CommentClickEvent();
        event.setPostCommentEntity(model);
        event.setHomePkid(homeAttention.getPkid());
        event.setHomePfid(homeAttention.getPfid());
        event.setTag("commentRefresh");
        EventBus.getDefault().post(event);
    }

    /**
     * Sends a like or unlike and applies the server's answer locally. A "1" tag marks the post
     * liked, stores the returned count and puts the current user first in likepeople. Any other
     * non-empty tag marks it unliked and removes the current user's entry. The listener runs only
     * on success with a non-empty tag, after the local update, and the progress dialog is
     * dismissed on every path.
     */
    private void requestHttpLike(String likeTag, String ppkid, String pkid, String formType,
                                 final OnDynamicLikeListener listener) {
        showProgressDialog();
        String sessionId = preferenceConfig.getSessionId();
        String pfid = preferenceConfig.getPfprofileId();
        postHttpClient.likeService(sessionId, likeTag, ppkid, pkid, formType, pfid, new UIListener<LikeResultEntity>() {
            @Override
            public void callFailBack(int errorType, String errorMsg, Throwable tr) {
                ToastUtil.show(DynamicDetailsActivity.this, R.string.msg_no_network);
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callBack(LikeResultEntity likeResultEntity, boolean isSuccess) {
                if (isSuccess) {
                    String tag = likeResultEntity.getTag();
                    String liknenum = likeResultEntity.getNumber();
                    // An empty tag changes nothing and skips the listener.
                    if (!StringUtil.isEmpty(tag)) {
                        switch (tag) {
                            case "1":// 喜欢
                                homeAttention.setIslike("1");
                                // 设置点赞人数
                                homeAttention.setLiknenum(liknenum);
                                // 设置喜欢
                                if (homeAttention.getIslike().equals("1")) {
                                    like_img.setImageResource(R.drawable.img_like_red);
                                } else {
                                    like_img.setImageResource(R.drawable.img_like_black);
                                }
                                like_count_tv.setText(homeAttention.getLiknenum());
                                UmengUtils.onPostLikeEvent(getApplicationContext(), "", "", "", homeAttention.getPkid());
                                // The "likeRefresh" event carries the pkid, the new state and the
                                // count, so lists elsewhere can update the same post.
                                Event.HometItemPayClickEvent event = new Event.HometItemPayClickEvent();
                                event.setPkid(homeAttention.getPkid());
                                event.setLiketag("1");
                                event.setLiknenum(liknenum);
                                event.setTag("likeRefresh");
                                EventBus.getDefault().post(event);

                                List<ProductLikeUser> likeUsers = homeAttention.getLikepeople();
                                // A post with no like list gets a new one so the current user can
                                // be added.
                                if (likeUsers == null) {
                                    likeUsers = new ArrayList<>();
                                }
                                ProductLikeUser likeUser = new ProductLikeUser();
                                likeUser.setPfid(preferenceConfig.getPfprofileId());
                                likeUser.setHeadimg(preferenceConfig.getUserimg());
                                likeUser.setPfname(preferenceConfig.getNickname());
                                likeUsers.add(0, likeUser);
                                homeAttention.setLikepeople(likeUsers);
                                setLikeContent();
                                break;
                            default:
                                homeAttention.setIslike("0");
                                homeAttention.setLiknenum(liknenum);
                                // 设置喜欢
                                if (homeAttention.getIslike().equals("1")) {
                                    like_img.setImageResource(R.drawable.img_like_red);
                                } else {
                                    like_img.setImageResource(R.drawable.img_like_black);
                                }
                                like_count_tv.setText(homeAttention.getLiknenum());
                                UmengUtils.onPostUnLikeEvent(getApplicationContext(), "", "", "", homeAttention.getPkid());
                                Event.HometItemPayClickEvent event1 = new Event.HometItemPayClickEvent();
                                event1.setPkid(homeAttention.getPkid());
                                event1.setLiketag("0");
                                event1.setLiknenum(liknenum);
                                event1.setTag("likeRefresh");
                                EventBus.getDefault().post(event1);
                                List<ProductLikeUser> likeUsers1 = homeAttention.getLikepeople();
                                if (likeUsers1 != null && likeUsers1.size() > 0) {
                                    // Removes only the first entry with the current user's pfid.
                                    // The break right after the removal ends the for-each, which
                                    // would otherwise throw ConcurrentModificationException on its
                                    // next step.
                                    for (ProductLikeUser user : likeUsers1) {
                                        if (user.getPfid().equals(preferenceConfig.getPfprofileId())) {
                                            likeUsers1.remove(user);
                                            break;
                                        }
                                    }
                                }
                                homeAttention.setLikepeople(likeUsers1);
                                setLikeContent();
                                break;
                        }
                        if (listener != null) {
                            listener.onLikeSuccess(tag);
                        }
                    }
                } else {
                    ToastUtil.show(DynamicDetailsActivity.this, R.string.network_interface_error);
                }

                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    /**
     * Called by requestHttpLike after a successful response, with the tag the server returned.
     */
    interface OnDynamicLikeListener {
        void onLikeSuccess(String liketag);
    }

    private void requestHttpGetProductComment(String tag) {
        // Only the "all" tag sends a request; any other tag does nothing. begin carries the page
        // number and end is empty.
        if (tag.equals("all")) {
            // Cleared before the request and set back in both callbacks, so onScrolledToBottom
            // cannot fire another page request in the meantime.
            isCallBack = false;
            String pfid = preferenceConfig.getPfprofileId();
            String begin = String.valueOf(commentCurrentPage);
            String end = "";
            postHttpClient.getProductDiscuss(begin, tag, pkid, pfid, end, new UIListener<String>() {
                @Override
                public void callBack(String jsonResultData, boolean isSuccess) {
                    isCallBack = true;
                    try {
                        // An empty response leaves the list as is and stops paging. On page 1 the
                        // old comments are cleared only once a non-empty response arrives, so a
                        // failed request keeps what was shown.
                        if (!StringUtil.isEmpty(jsonResultData)) {
                            if (commentCurrentPage == 1) {
                                commentAdapter.clearModel();
                            }
                            JSONArray jsonArray = new JSONArray(jsonResultData);
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // Each array item is turned back into a string and parsed into
                                    // PostCommentEntity; items that parse to null are skipped.
                                    PostCommentEntity model = GsonUtils.fromJson(jsonObject.toString(), PostCommentEntity.class);
                                    if (model != null) {
                                        commentAdapter.addModel(model);
                                    }
                                }
                                commentAdapter.notifyDataSetChanged();
                                hasCommentData = true;
                            } else {
                                // An empty array still refreshes the count display, but it stops
                                // further paging.
                                hasCommentData = false;
                            }
                            fillCommentList();
                        } else {
                            hasCommentData = false;
                        }
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    } catch (Exception e) {
                        // A JSON parse error stops paging; comments added before the error stay in
                        // the adapter.
                        e.printStackTrace();
                        hasCommentData = false;
                    }
                }

                @Override
                public void callFailBack(int resultCode, String message, Throwable tr) {
                    hasCommentData = false;
                    isCallBack = true;
                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                }
            });
        }
    }

    private void showOperatorDialog(HomeAttention homeAttention, PostCommentEntity commentEntity) {
        // Builds the action list for one of three cases and shows it in an OperatorButtonDialog. A
        // non-null post gives post actions; otherwise a set topicEntity gives topic comment
        // actions; otherwise plain comment actions. The long-press path passes a null post and the
        // More button passes a null comment, so the comment argument is only read when the post is
        // null.
        ArrayList<OperatorType> operators = new ArrayList<OperatorType>();
        if (homeAttention != null) {
            String pfid = homeAttention.getPfid();
            String mePfid = PreferenceConfig.getInstance(this).getPfprofileId();
            Map<String, String> pub_opt = dynamicCommonUtil.getPubOpt(operators);
            // The post's own form type wins; the intent's formType is used only when the post has
            // none, and both may be empty.
            String formType = StringUtil.isEmpty(homeAttention.getFormtype()) ? this.formType : homeAttention.getFormtype();
            // 转发
            if (PreferenceConfig.getInstance(this).getRoletype().equals(RoleTypeEnum.TEACHER.getValue())) {
                if (formType.equals(FormMataType.practiceReport.getValue()) || formType.equals(FormMataType.Summary.getValue())) {
                    dynamicCommonUtil.addOperatorList(R.string.forward, "forward", pub_opt, operators);
                }
            }
            // Share is always offered for a post, and report only for other users' posts.
            dynamicCommonUtil.addOperatorList(R.string.share_text, "share", pub_opt, operators);
            // 举报
            if (!pfid.equals(mePfid)) {
                dynamicCommonUtil.addOperatorList(R.string.report_text, "report", pub_opt, operators);
            }
            // The account whose id matches HttpConfig.moguding_pfid also gets the not-recommend
            // action.
            if (mePfid.equals(HttpConfig.moguding_pfid)) {
                dynamicCommonUtil.addOperatorList(R.string.not_recommend, "deny", pub_opt, operators);
            }
            // 删除
            if (pfid.equals(mePfid)) {
                // && binds tighter than ||, so an own post is deletable when its form type is
                // non-empty and not Sign, or always for the HttpConfig.moguding_pfid account.
                // Other users' posts are deletable only by that account.
                if (!StringUtil.isEmpty(formType) && !formType.equals(FormMataType.Sign.getValue()) || mePfid.equals(HttpConfig.moguding_pfid)) {
                    dynamicCommonUtil.addOperatorList(R.string.delete_text, "delete", pub_opt, operators);
                }
            } else {
                if (mePfid.equals(HttpConfig.moguding_pfid)) {
                    dynamicCommonUtil.addOperatorList(R.string.delete_text, "delete", pub_opt, operators);
                }
            }
        } else if (topicEntity != null) {
            try {
                // The topic's disOpts is a JSON array of objects with type and name. Each one
                // becomes an action whose name is the label and whose type drives the click switch
                // below.
                String topicOpts = topicEntity.getDisOpts();
                if (!StringUtil.isEmpty(topicOpts)) {
                    Map<String, String> pub_opt = new HashMap<>();
                    JSONArray jsonArray = new JSONArray(topicOpts);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String type = jsonObject.getString("type");
                        String name = jsonObject.getString("name");
                        pub_opt.put(type, name);
                        operators.add(new OperatorType(R.drawable.listview_item_selector, name, R.color.app_black_content_color, type));
                    }
                    // Delete is then added for the comment's author or the
                    // HttpConfig.moguding_pfid account; a comment with no pfid is deletable only
                    // by that account.
                    String pfid = commentEntity.getPfid();
                    String mePfid = PreferenceConfig.getInstance(this).getPfprofileId();
                    if (!StringUtil.isEmpty(pfid)) {
                        if (pfid.equals(mePfid) || mePfid.equals(HttpConfig.moguding_pfid)) {
                            dynamicCommonUtil.addOperatorList(R.string.delete_text, "delete", pub_opt, operators);
                        }
                    } else {
                        if (mePfid.equals(HttpConfig.moguding_pfid)) {
                            dynamicCommonUtil.addOperatorList(R.string.delete_text, "delete", pub_opt, operators);
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed options string stops adding actions, and the dialog opens with the
                // ones added so far, possibly none.
                e.printStackTrace();
            }
        } else {
            // Plain comments: copy needs non-empty text, and delete follows the same author or
            // HttpConfig.moguding_pfid rule as topic comments.
            String content = commentEntity.getContenxt();
            if (!StringUtil.isEmpty(content)) {
                dynamicCommonUtil.addOperatorList(R.string.copy_text, "copy", operators);
            }
            String pfid = commentEntity.getPfid();
            String mePfid = PreferenceConfig.getInstance(this).getPfprofileId();
            if (!StringUtil.isEmpty(pfid)) {
                if (pfid.equals(mePfid) || mePfid.equals(HttpConfig.moguding_pfid)) {
                    dynamicCommonUtil.addOperatorList(R.string.delete_text, "delete", operators);
                }
            } else {
                if (mePfid.equals(HttpConfig.moguding_pfid)) {
                    dynamicCommonUtil.addOperatorList(R.string.delete_text, "delete", operators);
                }
            }
        }

        OperatorButtonDialog buttonDialog = new OperatorButtonDialog(this, operators);
        // The click handler uses the homeAttention parameter, not the field, so post-only actions
        // do nothing when the dialog was opened for a comment; "delete" uses it to choose between
        // deleting the post and deleting the comment. Types without a case, such as other types
        // from topic options, are ignored.
        buttonDialog.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {
            @Override
            public void onButtonClick(OperatorType operatorType) {
                String type = operatorType.getType();
                switch (type) {
                    case "share":
                        if (homeAttention != null) {
                            dynamicCommonUtil.operatorShare(homeAttention);
                        }
                        break;
                    case "report":
                        if (homeAttention != null) {
                            ReportPostActivity.openReport(DynamicDetailsActivity.this, homeAttention.getPfid(), homeAttention.getPkid());
                        }
                        break;
                    case "copy":
                        // 复制评论
                        copyboard(commentEntity.getContenxt());
                        break;
                    case "delete":
                        if (homeAttention != null) {
                            // 删除动态
                            showDeletePublishHint(homeAttention.getPkid());
                        } else {
                            // 删除评论
                            showDeleteCommentHint(commentEntity);
                        }
                        break;
                    case "forward":
                        if (homeAttention != null) {
                            openPublishActivity(homeAttention);
                        }
                        break;
                    case "deny":
                        if (homeAttention != null) {
                            dynamicCommonUtil.updatePostToNotRecommend(homeAttention);
                        }
                        break;
                }
            }
        });
        buttonDialog.showDialog();
    }

    /**
     * 跳转到PublishActivity转发
     */
    private void openPublishActivity(HomeAttention homeAttention) {
        // The forward entity reuses the post's fields: pfname as the title, title as the body, and
        // only the first image's URL, or an empty string when there are no images.
        String pkid = homeAttention.getPkid();
        String title = homeAttention.getPfname();
        String bodyContent = homeAttention.getTitle();
        String formType = homeAttention.getFormtype();
        List<Picmlist> picmlist = homeAttention.getPicmlist();
        String image = "";
        if (picmlist != null && picmlist.size() > 0) {
            image = picmlist.get(0).getImgurl();
        }
        FormMetaProperty forwardEntity = new FormMetaProperty();
        forwardEntity.setSourcePkid(pkid);
        forwardEntity.setSourceTitle(title);
        forwardEntity.setSourceContent(bodyContent);
        forwardEntity.setSourceFormType(formType);
        forwardEntity.setSourceImage(image);
        Intent intent = new Intent(this, PublishActivity.class);
        // PublishActivity opens as a Moments form in Forward mode, with the source post attached.
        intent.putExtra("type", FormMataType.Moments);
        intent.putExtra("formdataFromForward", forwardEntity);
        intent.putExtra("publishType", SendPublishTypeEnum.Forward.getValue());
        startActivity(intent);
    }

    /**
     * 复制内容到剪贴板
     *
     * @param content
     */
    public void copyboard(String content) {
        try {
            // Empty content does nothing. The clipboard service is cast to the older
            // android.text.ClipboardManager, which the current clipboard class extends; any
            // exception is printed and no toast is shown.
            if (!StringUtil.isEmpty(content)) {
                ClipboardManager clip = (ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);
                clip.setText(content);
                ToastUtil.show(this, "复制成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除评论提示对话框
     */
    private void showDeleteCommentHint(final PostCommentEntity postCommentEntity) {
        HintDialog hintDialog = new HintDialog(this);
        // Deletion runs only after the user confirms; cancel does nothing.
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                requestHttpDeleteDiscuss(postCommentEntity);
            }

            @Override
            public void onCancel() {
            }
        });
        hintDialog.showBtn(R.string.hint_delete, 0, false, true);
    }

    private void requestHttpDeleteDiscuss(final PostCommentEntity postCommentEntity) {
        // Deletes the comment by its disid as the current user. On success it removes the entry,
        // lowers the stored count with a floor of zero, refreshes the count display and posts
        // "commentDeleteRefresh" with this screen's pkid.
        showProgressDialog();
        String pfid = PreferenceConfig.getInstance(this).getPfprofileId();
        String disiId = postCommentEntity.getDisid();
        postHttpClient.deleteDiscuss(pfid, disiId, new UIListener<String>() {
            @Override
            public void callBack(String data, boolean isSuccess) {
                if (isSuccess) {
                    ToastUtil.show(DynamicDetailsActivity.this, R.string.delete_success_text);
                    commentAdapter.removeModel(postCommentEntity);
                    commentAdapter.notifyDataSetChanged();
                    int count = 0;
                    String ncountStr = homeAttention.getDicussnum();
                    // Example: "1" becomes 0, and "0" would give -1, which is clamped to 0.
                    if (!StringUtil.isEmpty(ncountStr)) {
                        count = Integer.parseInt(ncountStr);
                        count--;
                    }
                    homeAttention.setDicussnum(String.valueOf(count < 0 ? 0 : count));
                    fillCommentList();

                    Event.CommentClickEvent event = new Event.CommentClickEvent();
                    event.setTag("commentDeleteRefresh");
                    event.setHomePkid(pkid);
                    event.setPostCommentEntity(postCommentEntity);
                    EventBus.getDefault().post(event);
                } else {
                    ToastUtil.show(DynamicDetailsActivity.this, "删除失败");
                }
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int resultCode, String message, Throwable tr) {
                // A transport failure only closes the progress dialog; the comment stays in the
                // list.
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    /**
     * 提交评论内容
     */
    private void pustCommentData(final String content, String sendpfid, String sendpfname) {
        // Reads the post ids first, so homeAttention must already be loaded. The reply target
        // arrives as parameters, and the callback below uses those instead of the fields.
        final String pubpkid = homeAttention.getPkid();
        final String pubpfid = homeAttention.getPfid();
        if (Tools.isNetworkConnected(this)) {
            // This request creates its own loading dialog in mypDialog; the callbacks dismiss
            // whichever dialog mypDialog holds.
            mypDialog = new MyLoadingNoBgDialog(this, "加载中...", R.style.MyDialogNobg);
            mypDialog.show();
            String sessionid = PreferenceConfig.getInstance(this).getSessionId();
            String pfid = PreferenceConfig.getInstance(this).getPfprofileId();
            PostHttpClient.getInstance().addDiscuss(sessionid, pfid, content, pubpkid, "pub", pubpfid, sendpfid, sendpfname,"","", new UIListener<String>() {
                @Override
                public void callFailBack(int resultCode, String message, Throwable tr) {
                    ToastUtil.show(DynamicDetailsActivity.this, R.string.msg_no_network);
                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                }

                @Override
                public void callBack(String s, boolean b) {
                    // On success the response string becomes the new comment's disid. On failure a
                    // non-empty response string is shown as the error text.
                    if (b) {
                        ToastUtil.show(DynamicDetailsActivity.this, "评论成功");
                        PostCommentEntity model = new PostCommentEntity();
                        model.setContenxt(content);
                        String tag = "1";
                        if (!StringUtil.isEmpty(sendpfid)) {
                            tag = "0";
                            model.setSendpfid(sendpfid);
                            model.setSedname(sendpfname);
                        }
                        model.setIfanwser(tag);
                        model.setPfid(PreferenceConfig.getInstance(DynamicDetailsActivity.this).getPfprofileId());
                        model.setHeadimg(PreferenceConfig.getInstance(DynamicDetailsActivity.this).getUserimg());
                        model.setPfname(PreferenceConfig.getInstance(DynamicDetailsActivity.this).getNickname());
                        String time = TimesUtils.getDateLong(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
                        model.setSendtime(time);
                        model.setDisid(s);
                        if(!StringUtil.isEmpty("")) {
                            model.setComentdata(GsonUtils.fromJson("", FormMataData.class));
                        }else{
                            model.setComentdata(null);
                        }
                        model.setScore("");

                        // The event is posted before the local list is updated, with the post ids
                        // captured when sending.
                        Event.CommentClickEvent event = new Event.CommentClickEvent();
                        event.setPostCommentEntity(model);
                        event.setHomePkid(pubpkid);
                        event.setHomePfid(pubpfid);
                        event.setTag("commentRefresh");
                        EventBus.getDefault().post(event);

                        commentAdapter.addModel(0, model);
                        commentAdapter.notifyDataSetChanged();
                        // 置空
                        addComment_et.setText("");
                        addComment_et.setHint(R.string.comment_input_hint);
                        int count = 0;
                        String ncountStr = homeAttention.getDicussnum();
                        // Same count rule as commentAddRefresh: "2" becomes 3, and an empty count
                        // stays 0.
                        if (!StringUtil.isEmpty(ncountStr)) {
                            count = Integer.parseInt(ncountStr);
                            count++;
                        }
                        homeAttention.setDicussnum(String.valueOf(count < 0 ? 0 : count));
                        fillCommentList();
                    } else {
                        if (!StringUtil.isEmpty(s)) {
                            ToastUtil.show(DynamicDetailsActivity.this, s);
                        } else {
                            ToastUtil.show(DynamicDetailsActivity.this, R.string.network_interface_error);
                        }
                    }
                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                }
            });
        } else {
            ToastUtil.show(this, R.string.network_close);
        }
    }

    /**
     * 删除动态提示对话框
     */
    private void showDeletePublishHint(final String pubid) {
        HintDialog hintDialog = new HintDialog(this);
        // Deleting the post runs only after confirmation.
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                requestHttpDeletePublish(pubid);
            }

            @Override
            public void onCancel() {
            }
        });
        hintDialog.showBtn(R.string.hint_delete, 0, false, true);
    }

    /**
     * 提交删除
     */
    private void requestHttpDeletePublish(String pubid) {
        try {
            // Deletes the post as the current user, with pubid passed in two argument positions.
            // On success it posts "deleteRefresh" as both a UserEditEvent and a
            // HometItemPayClickEvent carrying the post id, then closes this screen.
            showProgressDialog();
            String sessionid = PreferenceConfig.getInstance(this).getSessionId();
            String pfid = PreferenceConfig.getInstance(this).getPfprofileId();
            PostHttpClient.getInstance().deletetPublish(pfid, sessionid, pubid, pubid, "", new UIListener<BaseEntity<String>>() {
                @Override
                public void callBack(BaseEntity<String> param, boolean success) {
                    if (success) {
                        ToastUtil.show(DynamicDetailsActivity.this, "删除成功");
                        Event.UserEditEvent editEvent = new Event.UserEditEvent();
                        editEvent.setTag("deleteRefresh");
                        EventBus.getDefault().post(editEvent);

                        Event.HometItemPayClickEvent event = new Event.HometItemPayClickEvent();
                        event.setTag("deleteRefresh");
                        event.setPkid(pubid);
                        EventBus.getDefault().post(event);

                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                        finish();
                    }
                }

                @Override
                public void callFailBack(int errorType, String errorMsg, Throwable tr) {
                    // A transport failure only closes the progress dialog and keeps the screen
                    // open.
                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
