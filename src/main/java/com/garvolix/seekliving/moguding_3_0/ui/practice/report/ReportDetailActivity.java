/*
 * Shows one practice report, loaded by id, and lets staff act on it: its header, pictures, text,
 * address, audit stamp and comment list are drawn from a single ReportEntity, and non-student
 * users get a comment box. Start packs the id, type and comment flag into the intent; initData
 * reads them, builds the views and requests the report, and only after that succeeds are the
 * comments fetched. Comments, star ratings, excellent recommendations, approvals and rejections
 * all go through practicePaperAudit. On success it posts an AuditEventMsg, writes the sent state
 * into reportEntity, redraws the stamp and reloads the comments. A verdict (approve or reject)
 * also closes the screen.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.GalleryImage;
import com.garvolix.seekliving.moguding_3_0.Constant;
import com.garvolix.seekliving.moguding_3_0.activity.PersonalSpaceActivity;
import com.garvolix.seekliving.moguding_3_0.activity.SubmitRejectPostActivity;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.entity.event.AuditEventMsg;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ReportCommentEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ReportEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ReportTypeEnum;
import com.garvolix.seekliving.moguding_3_0.ui.practice.report.adapter.ReportCommentAdapter1;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.product.ProductImageGalleryActivity;
import com.garvolix.seekliving.ui.dynamic.DynamicCommonUtil;
import com.garvolix.seekliving.ui.dynamic.LikeListActivity;
import com.garvolix.seekliving.ui.publish.ShowMapActivity;
import com.garvolix.seekliving.util.dynamicLayout.DynamicParentOperator;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.util.textslider.FlowLayout;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;
import com.garvolix.seekliving.views.SmartScrollView;
import com.garvolix.seekliving.views.image.CircleImageView;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.HintDialog;
import com.garvolix.seekliving.widget.ListPopupWindow;
import com.garvolix.seekliving.widget.OperatorStrButtonDialog;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Inherits the layout hook, title bar setters, context, mypDialog and showProgressDialog from
 * TitleBarXActivity; initData(Bundle) below is the entry hook it overrides.
 */
public class ReportDetailActivity extends TitleBarXActivity {

    /**
     * Server id of the report, read from the intent. It is sent with the info, comment and audit
     * requests and is the gid of the like list and the dataid of the audit event.
     */
    private String reportId;
    /**
     * Compared against the ReportTypeEnum types to choose the title; initTitleView calls equals on
     * it, so the intent must carry this extra.
     */
    private String reportType;
    private boolean isCallBack = true;
    /**
     * When true the keyboard opens once, right after the report loads; the success callback resets
     * it to false.
     */
    private boolean isAddComment;

    // 用户信息
    private CircleImageView user_img;
    private TextView user_name, time_text, school_tv, follow_tv;
    private LoadingLayout loadingLayout;
    private HorizontalScrollView picture_content_hsv;
    private LinearLayout picture_content_ll;
    private TextView content_tv, address_tv;
    private EditText addComment_et;
    private Button addComment_btn;
    private TextView commentcount_tv;
    private TextView comment_empty_tv;
    private ListViewForScrollView comment_lv;
    private LinearLayout comment_ll;
    private ReportCommentAdapter1 commentAdapter;
    /**
     * Reply target for the comment box: only a non-empty id switches the input hint to the reply
     * text naming sendpfname. Both are cleared after a send and when the layout listener sees an
     * empty box with the keyboard down.
     */
    private String sendpfid = "";
    private String sendpfname = "";

    /**
     * Y of the last touch-down on content_tv in the view's own coordinates; showCopyListWindow
     * places the copy menu from it and falls back to the view bottom while it is still 0.
     */
    private float contentClickY;
    /**
     * Entries of the long-press menu. It is rebuilt on every initPopupWindow call, and the popup's
     * item listener reads this field to map a clicked position back to an entry.
     */
    private ArrayList<ListPopupWindow.RightListType> arrays;
    /**
     * Built once by the first initPopupWindow call and reused afterwards.
     */
    private ListPopupWindow listWindow;

    /**
     * initContentView uses addcomment_content_ll with no findViewById, so both bound views must be
     * set before initData runs.
     */
    @BindView(R.id.audit_iv)
    ImageView audit_iv;

    @BindView(R.id.addcomment_content_ll)
    LinearLayout addcomment_content_ll;
    private LinearLayout root_layout_ll;
    /**
     * Null until the info request succeeds; openShowMap, fillRatingBar and showApproveState read
     * it directly, so they need the report to have loaded first.
     */
    private ReportEntity reportEntity;
    private FlowLayout dyanmic_lable_flow;
    private LinearLayout source_ll;
    private ImageView source_iv;
    private TextView source_nickname_tv;
    private TextView source_content_tv;
    private TextView recommend_excellent_tv;
    private TextView form_tv;
    private LinearLayout rating_ll;
    private RatingBar rating_comment_rb;
    private TextView rating_comment_tv;
    private LinearLayout approve_people_ll;
    private TextView approve_people_name_tv;
    private LinearLayout dynamic_file_ll;
    private TextView file_count_tv, look_file_tv;
    /**
     * User id of the approver; the approver row opens a personal space only when it is non-empty.
     */
    private String authPeopleId = "";

    /**
     * Launch helper for this screen; pass isAddComment true to focus the comment box and raise the
     * keyboard once the report has loaded.
     */
    public static void Start(Context context, String reportId, String reportType, boolean isAddComment) {
        Intent intent = new Intent(context, ReportDetailActivity.class);
        intent.putExtra("reportId", reportId);
        intent.putExtra("reportType", reportType);
        intent.putExtra("isAddComment", isAddComment);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The order matters. The loading overlay wraps the content first. The extras must be read
        // before initTitleView compares reportType. The views must exist before the request's
        // callback binds data into them.
        super.initData(savedInstanceState);
        initLoadingLayout();
        getBundleData();
        initContentView();
        initTitleView();
        initData();
    }

    /**
     * Copies only the extras that are present; a missing one leaves reportId or reportType null
     * and isAddComment false.
     */
    private void getBundleData() {
        Intent intent = getIntent();
        if (intent.hasExtra("reportId")) {
            reportId = intent.getStringExtra("reportId");
        }
        if (intent.hasExtra("reportType")) {
            reportType = intent.getStringExtra("reportType");
        }
        if (intent.hasExtra("isAddComment")) {
            isAddComment = intent.getBooleanExtra("isAddComment", false);
        }
    }

    /**
     * Wraps the report content area in a LoadingLayout that shows a spinner until the request
     * ends; the null check keeps it from being wrapped twice.
     */
    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.report_content_layout));
            loadingLayout.showLoading();
        }
    }

    private void initTitleView() {
        // A type matching none of the four enums leaves the title unset; a null reportType throws
        // here.
        if (reportType.equals(ReportTypeEnum.DAY.getType())) {
            setTitleName("日报详情");
        } else if (reportType.equals(ReportTypeEnum.MONTH.getType())) {
            setTitleName("月报详情");
        } else if (reportType.equals(ReportTypeEnum.SUMMARY.getType())) {
            setTitleName("总结详情");
        } else if (reportType.equals(ReportTypeEnum.WEEK.getType())) {
            setTitleName("周报详情");
        }
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // user_type comes from SharedPreferences through SPUtils. Every role except student gets a
        // reject action in the title bar, and its result returns through onActivityResult as a
        // state "2" verdict.
        if (!SPUtils.getInstance().getString("user_type").equals(RoleTypeEnum.STUDENT.getValue())) {
            setOtherText(R.string.reject_text);
            setOtherTextSizeColor(R.color.app_blue_light_text_color);
            setOtherImgListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignored until the report has loaded.
                    if (reportEntity != null) {
                        Intent intent = new Intent(context, SubmitRejectPostActivity.class);
                        startActivityForResult(intent, Constant.REJECT_POST_CODE);
                    }
                }
            });
        }

        showTitleLine(true);
    }

    private void initContentView() {
        // Students can only read; every other role sees the comment input bar.
        if (SPUtils.getInstance().getString("user_type").equals(RoleTypeEnum.STUDENT.getValue())) {
            addcomment_content_ll.setVisibility(View.GONE);
        } else {
            addcomment_content_ll.setVisibility(View.VISIBLE);
        }

        user_img = (CircleImageView) findViewById(R.id.user_img);
        user_name = (TextView) findViewById(R.id.user_name);
        time_text = (TextView) findViewById(R.id.time_text);
        school_tv = (TextView) findViewById(R.id.school_tv);
        follow_tv = (TextView) findViewById(R.id.follow_tv);
        content_tv = (TextView) findViewById(R.id.content);

        // 图片内容
        picture_content_hsv = (HorizontalScrollView) findViewById(R.id.picture_content_hsv);
        picture_content_ll = (LinearLayout) findViewById(R.id.picture_content_ll);

        address_tv = (TextView) findViewById(R.id.address_tv);

        // 文件
        dynamic_file_ll = (LinearLayout) findViewById(R.id.dynamic_file_ll);
        file_count_tv = (TextView) findViewById(R.id.file_count_tv);
        look_file_tv = (TextView) findViewById(R.id.look_file_tv);

        // 审核人
        approve_people_ll = (LinearLayout) findViewById(R.id.approve_people_ll);
        approve_people_ll.setOnClickListener(onClickListener());
        approve_people_name_tv = (TextView) findViewById(R.id.approve_people_name_tv);

        form_tv = (TextView) findViewById(R.id.form_tv);
        rating_ll = (LinearLayout) findViewById(R.id.rating_ll);
        rating_comment_rb = (RatingBar) findViewById(R.id.rating_comment_rb);
        rating_comment_tv = (TextView) findViewById(R.id.rating_comment_tv);
        // Fires on any rating change, whether from the user or from setRating in showRatingBar or
        // onCancel. fillRatingBar rewrites the label, and it opens the confirm dialog only for an
        // unaudited report with a non-zero rating.
        rating_comment_rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                fillRatingBar(rating_comment_rb.getRating());
            }
        });

        recommend_excellent_tv = (TextView) findViewById(R.id.recommend_excellent_tv);
        recommend_excellent_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The recommended label is visible only when the report is already marked fine, so
                // tapping it offers to withdraw: fine "0" is sent.
                String type = "0";
                showReportExcellentHint(type, R.string.publish_recommend_excellent_c_hint);
            }
        });

        source_ll = (LinearLayout) findViewById(R.id.source_ll);
        source_iv = (ImageView) findViewById(R.id.source_iv);
        source_nickname_tv = (TextView) findViewById(R.id.source_nickname_tv);
        source_content_tv = (TextView) findViewById(R.id.source_content_tv);
        source_ll.setOnClickListener(onClickListener());

        // 标签
        dyanmic_lable_flow = (FlowLayout) findViewById(R.id.dyanmic_lable_flow);

        SmartScrollView detailSmartScrollView = (SmartScrollView) findViewById(R.id.details_comment_sv);
        // Both scroll-edge callbacks are left empty.
        detailSmartScrollView.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
            }

            @Override
            public void onScrolledToTop() {
            }
        });

        comment_ll = (LinearLayout) findViewById(R.id.comment_ll);
        commentcount_tv = (TextView) findViewById(R.id.commentcount_tv);
        // Shows a count of 0 until the comment list arrives; the formatted string resource is
        // parsed as HTML.
        commentcount_tv.setText(Html.fromHtml(getString(R.string.comment_all_text, "0")));
        comment_lv = (ListViewForScrollView) findViewById(R.id.comment_lv);
        comment_empty_tv = (TextView) findViewById(R.id.comment_empty_tv);
        comment_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a comment only opens the keyboard. sendpfid is left empty, so the hint
                // does not change even though sendpfname gets the commenter's name.
                ReportCommentEntity commentEntity = (ReportCommentEntity) commentAdapter.getItem(position);
                sendpfid = "";
                sendpfname = commentEntity.getApplyName();
                showKeyBoard(sendpfid, sendpfname);
            }
        });

        comment_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Returns false, so long presses are not consumed.
                return false;
            }
        });

        commentAdapter = new ReportCommentAdapter1(this);
        // The head-click callback is empty.
        commentAdapter.setOnDynamicCommentListener(new ReportCommentAdapter1.OnDynamicCommentListener() {
            @Override
            public void onCommentHeadClick(ReportCommentEntity commentEntity) {
            }
        });

        comment_lv.setAdapter(commentAdapter);

        addComment_et = (EditText) findViewById(R.id.addComment_et);
        // Caps the input box at a quarter of the display height, for example 480 px on a 1920 px
        // display, so a long comment scrolls inside the box.
        addComment_et.setMaxHeight(getWindowManager().getDefaultDisplay().getHeight() / 4);
        addComment_btn = (Button) findViewById(R.id.addComment_btn);
        addComment_btn.setOnClickListener(onClickListener());

        // 键盘收起且输入框为空时，重置回复对象和提示文字
        root_layout_ll = (LinearLayout) findViewById(R.id.root_layout);
        root_layout_ll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Root view height minus this layout's height. A difference under 130 is taken as
                // the keyboard being down; the check runs on every global layout pass.
                int heightDiff = root_layout_ll.getRootView().getHeight() - root_layout_ll.getHeight();
                if (heightDiff < 130 && addComment_et.getText().length() == 0) {
                    sendpfid = "";
                    sendpfname = "";
                    addComment_et.setHint(R.string.comment_input_hint);
                }
            }
        });
    }

    /**
     * Returns a new listener on each call. One switch on the view id serves the send button, the
     * address, the approver row and the like views; source_ll and any other id fall to default and
     * do nothing.
     */
    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.like_ll:
                    case R.id.like_count_tv: {
                        String likeCount = "";
                        Intent intent = new Intent(ReportDetailActivity.this, LikeListActivity.class);
                        // likeCount is the empty string here, so the like count extra is 0.
                        intent.putExtra("likecount", !StringUtil.isEmpty(likeCount) ? Integer.parseInt(likeCount) : 0);
                        intent.putExtra("pid", "");
                        intent.putExtra("gid", reportId);
                        intent.putExtra("type", "publish");
                        startActivity(intent);
                        break;
                    }
                    case R.id.addComment_btn:
                        String content = addComment_et.getText().toString();
                        if (StringUtil.isEmpty(content)) {
                            ToastUtil.show(ReportDetailActivity.this, "请填写评论");
                            return;
                        }
                        // A plain comment goes out as an audit call with no score and no fine,
                        // state "1" and not a verdict.
                        practicePaperAudit("", 0, "", content, "", "1", false);
                        // The reply target is cleared as soon as the request is sent, before any
                        // response.
                        sendpfid = "";
                        sendpfname = "";
                        break;
                    case R.id.address_tv:
                        openShowMap();
                        break;
                    case R.id.approve_people_ll:
                        if (!StringUtil.isEmpty(authPeopleId)) {
                            Intent intent = new Intent(context, PersonalSpaceActivity.class);
                            intent.putExtra("userId", authPeopleId);
                            startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void openShowMap() {
        // Both coordinates must be non-blank. parseDouble throws NumberFormatException on text
        // that is not a number, and a latitude of exactly 0 counts as no location.
        if (StringUtils.isBlank(reportEntity.getLatitude()) || StringUtils.isBlank(reportEntity.getLongitude())) {
            return;
        }
        double latitude = Double.parseDouble(reportEntity.getLatitude());
        double longitude = Double.parseDouble(reportEntity.getLongitude());
        String address = reportEntity.getAddress();
        if (latitude == 0) {
            return;
        }
        Intent intent = new Intent(this, ShowMapActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("address", address);
        startActivity(intent);
    }

    private void initData() {
        // Only the report info is requested here; the comments follow once it succeeds.
        requestHttpPracticePaperInfo();
    }

    private void requestHttpPracticePaperInfo() {
        // When offline only a toast is shown; the loading spinner stays up.
        if (Tools.isNetworkConnected(this)) {
            GongXueYunApi.getInstance().practicePaperInfo(reportId, new UIListener<String>() {
                @Override
                public void callBack(String json, boolean result) {
                    if (result) {
                        // The response wraps the report in a data field: fastjson pulls that field
                        // out and Gson maps it to ReportEntity.
                        JSONObject jsonObject = JSON.parseObject(json);
                        String data = jsonObject.getString("data");
                        reportEntity = GsonUtils.fromJson(data, ReportEntity.class);
                        bindData();
                        // Comments are requested only after the report body has been bound.
                        showCommentList();
                        if (isAddComment) {
                            isAddComment = false;
                            showKeyBoard("", "");
                        }
                        loadingLayout.hideLoading();
                    } else {
                        // On a false result, json carries the server message; if it is empty, a
                        // "may have been deleted" toast is shown instead.
                        loadingLayout.showEmptyView();
                        if (!StringUtils.isEmpty(json)) {
                            ToastUtil.show(ReportDetailActivity.this, json);
                        } else {
                            ToastUtil.show(ReportDetailActivity.this, "该条信息可能删除");
                        }
                    }
                }

                @Override
                public void callFailBack(int errorCode, String message, Throwable e) {
                    // Transport failure: a no-network toast and the empty view replace the
                    // spinner.
                    ToastUtil.show(ReportDetailActivity.this, R.string.msg_no_network);
                    loadingLayout.showEmptyView();
                }
            });
        } else {
            ToastUtil.show(this, R.string.network_close);
        }
    }

    /**
     * Replaces the hint only for a non-empty id, then makes the box focusable, focuses it and asks
     * the InputMethodManager to show the soft keyboard.
     */
    private void showKeyBoard(String sendpfid, String sendpfname) {

        if (!StringUtil.isEmpty(sendpfid)) {
            addComment_et.setHint(getString(R.string.reply_text, sendpfname));
        }
        addComment_et.setFocusable(true);
        addComment_et.setFocusableInTouchMode(true);
        addComment_et.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) addComment_et.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(addComment_et, 0);
    }

    private void showCommentList() {
        requestHttpPaperGetComment();
    }


    private void requestHttpPaperGetComment() {
        // Set false when a comment fetch starts.
        isCallBack = false;
        GongXueYunApi.getInstance().practicePaperGetComment(reportId, new UIListener<String>() {
            @Override
            public void callBack(String json, boolean result) {
                if (result) {
                    // The adapter is cleared only after a successful response, so a failed reload
                    // keeps the old list.
                    commentAdapter.clearModel();
                    JSONObject jsonObject = JSON.parseObject(json);
                    String data = jsonObject.getString("data");
                    // Gson needs the TypeToken to keep the List element type through erasure.
                    Type dateType = new TypeToken<List<ReportCommentEntity>>() {
                    }.getType();
                    List<ReportCommentEntity> commentList = (List<ReportCommentEntity>) new Gson()
                            .fromJson(data, dateType);
                    // A null or missing data field leaves the adapter empty, which then shows the
                    // empty view.
                    if (commentList != null) {
                        commentAdapter.addModels(commentList);
                    }
                    commentAdapter.notifyDataSetChanged();
                    fillCommentList();
                }
            }

            @Override
            public void callFailBack(int errorCode, String message, Throwable e) {

            }
        });
    }

    private void fillCommentList() {
        // The count is read from the adapter. Three comments show "3" in the formatted header with
        // the list visible; zero hides the comment block, header and list and shows
        // comment_empty_tv.
        int commentCount = commentAdapter.getCount();
        if (commentCount > 0) {
            comment_ll.setVisibility(View.VISIBLE);
            commentcount_tv.setVisibility(View.VISIBLE);
            commentcount_tv.setText(Html.fromHtml(getString(R.string.comment_all_text, String.valueOf(commentCount))));
            comment_lv.setVisibility(View.VISIBLE);
            comment_empty_tv.setVisibility(View.GONE);
        } else {
            comment_ll.setVisibility(View.GONE);
            commentcount_tv.setVisibility(View.GONE);
            comment_lv.setVisibility(View.GONE);
            comment_empty_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills every section from reportEntity; a section with no data is hidden.
     */
    private void bindData() {
        setHeadView();

        String attachments = reportEntity.getAttachments();
        if (!StringUtil.isEmpty(attachments)) {
            setPicNew(attachments);
        } else {
            picture_content_hsv.setVisibility(View.GONE);
        }

        String address = reportEntity.getAddress();
        if (!StringUtils.isEmpty(address)) {
            address_tv.setVisibility(View.VISIBLE);
            address_tv.setText(address);
            address_tv.setOnClickListener(onClickListener());
        } else {
            address_tv.setVisibility(View.GONE);
        }

        // The body is built as labelled lines. Title, week number, start time and end time each
        // add a line ending in a newline, and the free content goes last with no trailing newline;
        // a report with only content shows just that content.
        String contentStr = "";

        String title = reportEntity.getTitle();
        if (!StringUtils.isEmpty(title)) {
            contentStr = contentStr + "标题：" + title + "\n";
        }

        String weeks = reportEntity.getWeeks();
        if (!StringUtils.isEmpty(weeks)) {
            contentStr = contentStr + "周次：" + weeks + "\n";
        }

        String startTime = reportEntity.getStartTime();
        if (!StringUtils.isEmpty(startTime)) {
            // The raw time string is parsed and then reformatted as a date.
            contentStr = contentStr + "开始时间：" + TimesUtils.getDateStr(TimesUtils.getDateTime(startTime)) + "\n";
        }

        String endTime = reportEntity.getEndTime();
        if (!StringUtils.isEmpty(endTime)) {
            contentStr = contentStr + "结束时间：" + TimesUtils.getDateStr(TimesUtils.getDateTime(endTime)) + "\n";
        }

        String content = reportEntity.getContent();
        if (!StringUtils.isEmpty(content)) {
            contentStr = contentStr + content;
        }

        if (!StringUtils.isEmpty(contentStr)) {
            content_tv.setVisibility(View.VISIBLE);
            content_tv.setText(contentStr);
        } else {
            content_tv.setVisibility(View.GONE);
        }
        // The text is read back from the view, so a hidden, empty body still goes through. This
        // step replaces the text with its emoji-processed span and attaches the long-press copy
        // menu.
        getContentOpeator(content_tv.getText().toString());

        // The file, source, label and form sections are always hidden here, and the file count is
        // set to 0.
        dynamic_file_ll.setVisibility(View.GONE);
        file_count_tv.setText(getString(R.string.file_count_text, "0"));
        // 标签
        source_ll.setVisibility(View.GONE);
        dyanmic_lable_flow.setVisibility(View.GONE);
        form_tv.setVisibility(View.GONE);

        // Rating first, then the audit stamp.
        showRatingBar();
        showApproveState();
    }

    private void setHeadView() {

        // The head image is requested at a URL resized to 50 dp in pixels; with no head image the
        // default drawable is used.
        String headImg = reportEntity.getHeadImg();
        String username = reportEntity.getUsername();
        reportEntity.getCreateBy();
        if (!StringUtils.isEmpty(headImg)) {
            ImageLoaderUtil.getInstance().displayImage(this,
                    ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headImg, Tools.dip2px(this, 50)), user_img,
                    ImageLoaderUtil.getInstance().getHeaderOptions());
        } else {
            user_img.setImageResource(R.drawable.head_default);
        }

        user_name.setText(username);

        String createTime = reportEntity.getCreateTime();
        if (!StringUtil.isEmpty(createTime)) {
            // Shows the create time relative to the current date.
            time_text.setText(TimesUtils.getDateCompareCurrentDate(createTime));
        }

        user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonalSpaceActivity.class);
                // Tapping the avatar opens the author's personal space by userId.
                intent.putExtra("userId", reportEntity.getUserId());
                startActivity(intent);
            }
        });

        String depName = reportEntity.getDepName();
        if (!StringUtil.isEmpty(depName)) {
            school_tv.setVisibility(View.VISIBLE);
            school_tv.setText(depName);
        } else {
            school_tv.setVisibility(View.GONE);
        }

        follow_tv.setVisibility(View.GONE);
    }

    /**
     * 图片
     */
    private void setPicNew(String imgs) {
        // The limit of -1 keeps trailing empty entries, so "a,b," gives 3 entries and 3 tiles.
        final String[] imageStrs = imgs.split(",", -1);
        picture_content_hsv.setVisibility(View.VISIBLE);
        picture_content_ll.removeAllViews();
        int count = imageStrs.length;
        for (int i = 0; i < count; i++) {
            // A final copy of i so each tile's listener keeps its own position.
            final int index = i;
            String imagePath = imageStrs[i];
            String smallImagePath = "";
            // An entry that is empty, "/upload/null" or "/upload/" gets an empty thumbnail path
            // but still takes a tile, so the indexes stay aligned with imageStrs.
            if (!StringUtil.isEmpty(imagePath) && !imagePath.equals("/upload/null") && !imagePath.equals("/upload/")) {
                smallImagePath = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imagePath, 640, 400);
            }
            LinearLayout itemLL = new DynamicCommonUtil(this).getImageViewItem(picture_content_ll, smallImagePath,
                    count);
            itemLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openImageGalleryView(index, imageStrs);
                }
            });
            picture_content_ll.addView(itemLL);
        }
    }

    /**
     * Builds one GalleryImage per raw entry, empty ones included, so clickIndex matches the tapped
     * tile. The gallery index is sent 1-based: the first tile sends 1. Any exception is printed
     * and nothing opens.
     */
    public void openImageGalleryView(int clickIndex, String[] imgStrs) {
        try {
            List<GalleryImage> images = new ArrayList<>();
            for (String imgStr : imgStrs) {
                String bigImagePath = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgStr);
                GalleryImage holder = new GalleryImage();
                holder.setUrl(bigImagePath);
                holder.setSmallPath(ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgStr, 640, 400));
                images.add(holder);
            }
            Intent intent = new Intent(this, ProductImageGalleryActivity.class);
            intent.putExtra("index", clickIndex + 1);
            // ArrayList is Serializable, so the list can travel as a single extra.
            intent.putExtra("imglist", (Serializable) images);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void getContentOpeator(String content) {
        // Must run after content_tv has its text. The popup is prepared before the listeners that
        // show it are attached.
        initPopupWindow();
        // Emoji processing is applied to the text before it is wrapped in a SpannableString and
        // set back.
        String textStr = StringUtil.emojiDealWith(content_tv, content);
        SpannableString spanString = new SpannableString(textStr);
        content_tv.setText(spanString);
        DynamicParentOperator.WebHtmlTextOperator(this, content_tv);

        content_tv.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                try {
                    // The text stays highlighted while the menu is open; the popup's dismiss
                    // listener clears the highlight.
                    content_tv.setBackgroundResource(R.color.gray_line_color);
                    showCopyListWindow(view);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        content_tv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Only the touch-down Y is recorded. Returning false leaves the event
                        // unconsumed, so the long click still fires.
                        contentClickY = event.getY();
                }
                return false;
            }
        });
    }

    /**
     * 初始化菜单窗口
     */
    private void initPopupWindow() {
        arrays = new ArrayList<ListPopupWindow.RightListType>();
        // The menu has a single entry, Copy_Text.
        arrays.add(ListPopupWindow.RightListType.Copy_Text);

        // The window and its listeners are created once; later calls only replace arrays.
        if (listWindow == null) {
            int contentWidth = Tools.dip2px(this, 140);
            listWindow = new ListPopupWindow(this, contentWidth, arrays, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    listWindow.dismiss();
                    if (arrays.get(position).equals(ListPopupWindow.RightListType.Copy_Text)) {
                        try {
                            // 复制到粘贴板
                            String copyStr = content_tv.getText().toString();
                            if (!StringUtil.isEmpty(copyStr)) {
                                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                clip.setText(copyStr);
                                ToastUtil.show(ReportDetailActivity.this, "复制成功");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            listWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    content_tv.setBackgroundResource(R.color.transparent);
                }
            });
        }
    }

    /**
     * Shows nothing while the menu is already open. The menu is centred horizontally: on a 1080 px
     * screen at density 3, 140 dp is 420 px, so xOff is (1080 - 420) / 2 = 330.
     */
    private void showCopyListWindow(View view) {
        if (listWindow != null && !listWindow.isShowing()) {
            int contentWidth = Tools.dip2px(this, 140);
            int screenWidth = Tools.getDisplayWidth(this);
            int xOff = (screenWidth - contentWidth) / 2; // 屏幕居中
            int y;
            // 0 means no touch-down has been recorded yet, so the menu is anchored at the view's
            // bottom edge.
            if (contentClickY == 0) {
                y = view.getBottom();
            } else {
                // Otherwise the menu goes below the touch point, offset by the status bar height
                // plus 45 dp.
                y = (int) contentClickY + Tools.getStatusBarHeight(this) + Tools.dip2px(this, 45);
            }
            listWindow.show(view, 0, xOff, y);
        }
    }

    /**
     * 是否评分
     */
    private void showRatingBar() {
        // The rating row is shown only when user_type contains the teacher value and the report is
        // loaded. For a report not in state "0" that has a score, the bar is locked at that score
        // and the recommended label follows isFine. Otherwise the bar is left as it is.
        rating_ll.setVisibility(View.GONE);
        String userType = SPUtils.getInstance().getString("user_type");
        if (userType.contains(RoleTypeEnum.TEACHER.getValue()) && reportEntity != null) {
            rating_ll.setVisibility(View.VISIBLE);
            Integer score = reportEntity.getScore();
            String state = reportEntity.getState();
            if (StringUtil.isEmpty(state) || !state.equals("0")) {
                if (score != null) {
                    // setRating fires the change listener, which updates the label; because the
                    // state is not "0" there, no confirm dialog opens.
                    rating_comment_rb.setRating(score);
                    rating_comment_rb.setIsIndicator(true);
                    recommend_excellent_tv.setVisibility(View.GONE);
                    String isfine = reportEntity.getIsFine();
                    if (!StringUtils.isEmpty(isfine) && isfine.equals("1")) {
                        recommend_excellent_tv.setVisibility(View.VISIBLE);
                    } else {
                        recommend_excellent_tv.setVisibility(View.GONE);
                    }
                    return;
                }
            } else {
                return;
            }
        } else {
            return;
        }
    }

    /**
     * The label is "评分 " plus the text for the whole-star count. The (int) cast truncates, so 3.5
     * uses the 3 text, and 0 adds nothing.
     */
    private void fillRatingBar(float rating) {
        String commentStr = "评分 ";
        switch ((int) rating) {
            case 1:
                commentStr = commentStr + getString(R.string.publish_rating_bar1);
                break;
            case 2:
                commentStr = commentStr + getString(R.string.publish_rating_bar2);
                break;
            case 3:
                commentStr = commentStr + getString(R.string.publish_rating_bar3);
                break;
            case 4:
                commentStr = commentStr + getString(R.string.publish_rating_bar4);
                break;
            case 5:
                commentStr = commentStr + getString(R.string.publish_rating_bar5);
                break;
        }
        rating_comment_tv.setText(commentStr);

        String state = reportEntity.getState();
        // Only an unaudited report asks to submit. A rating of 0, as set by onCancel, is skipped,
        // so cancelling does not reopen the dialog.
        if (!StringUtil.isEmpty(state) && state.equals("0") && rating != 0.0) {
            showRatingHint(commentStr, rating);
        }
    }

    private void showRatingHint(String commentStr, float rating) {
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {

            @Override
            public void onConfirm() {
                rating_comment_rb.setIsIndicator(true);
                // rating and commentStr are effectively final parameters, captured by the
                // listener. The score goes out both as text and as an int, and the rating label is
                // sent as the comment.
                int scoreInt = (int) rating;
                String score = String.valueOf((int) rating);
                String fine = "";
                String content = commentStr;
                String rejectReason = "";
                String state = "1";
                practicePaperAudit(score, scoreInt, fine, content, rejectReason, state, false);
            }

            @Override
            public void onCancel() {
                // Cancel unlocks the bar, sets the rating back to 0 and restores the default
                // label.
                rating_comment_rb.setIsIndicator(false);
                rating_comment_rb.setRating(0.0f);
                rating_comment_tv.setText(R.string.publish_rating_bar);
            }
        });
        hintDialog.showBtn("确定" + commentStr + "吗？", "", true, true);
    }

    /**
     * The single write path. Callers mix the score, fine flag, comment, reject reason and state;
     * isRejectCallBack marks an approve or reject verdict, which closes the screen on success.
     * When offline only a toast is shown.
     */
    private void practicePaperAudit(String scoreStr, int scoreInt, String fine, String commentStr, String rejectReason,
                                    String stateStr, boolean isRejectCallBack) {
        if (Tools.isNetworkConnected(this)) {
            showProgressDialog();
            GongXueYunApi.getInstance().practicePaperAudit(this.reportId, scoreStr, scoreInt, fine, commentStr, rejectReason, stateStr,
                    new UIListener<String>() {
                        @Override
                        public void callBack(String message, boolean result) {
                            // The progress dialog is dismissed in both the result and the failure
                            // callbacks.
                            if (mypDialog != null && mypDialog.isShowing()) {
                                mypDialog.dismiss();
                            }
                            if (result) {
                                int isFinish = 0;
                                // The toast depends on the arguments. A non-empty fine means
                                // recommend or withdraw. A verdict shows the audit toast and sets
                                // isFinish. Otherwise a score wins over a comment: a 4-star rating
                                // sends "4" and the label, and toasts the rating message.
                                if (StringUtils.isEmpty(fine)) {
                                    if (!isRejectCallBack) {
                                        if (!StringUtil.isEmpty(scoreStr)) {
                                            ToastUtil.show(ReportDetailActivity.this, "评分成功");
                                        } else if (!StringUtils.isEmpty(commentStr)) {
                                            ToastUtil.show(ReportDetailActivity.this, "评论成功");
                                        }
                                    } else {
                                        isFinish = 1;
                                        ToastUtil.show(ReportDetailActivity.this, "审核成功");
                                    }
                                } else {
                                    if (fine.equals("1")) {
                                        ToastUtil.show(ReportDetailActivity.this, "推优成功");
                                        recommend_excellent_tv.setVisibility(View.VISIBLE);
                                    } else if (fine.equals("0")) {
                                        ToastUtil.show(ReportDetailActivity.this, "取消推优成功");
                                        recommend_excellent_tv.setVisibility(View.GONE);
                                    }
                                }
                                // 通知列表更新
                                AuditEventMsg eventMsg = new AuditEventMsg();
                                eventMsg.setTag("audit");
                                eventMsg.setType(stateStr);
                                eventMsg.setDataid(reportId);
                                EventBus.getDefault().post(eventMsg);
                                // The sent state becomes the local state, so the stamp redraws
                                // without a refetch. Comments, ratings and recommendations send
                                // "1", approval "1" and rejection "2".
                                reportEntity.setState(stateStr);
                                showApproveState();
                                // A full score of 5 follows with an offer to recommend the report
                                // as excellent, type "1".
                                if (!StringUtil.isEmpty(scoreStr) && scoreStr.equals("5")) {
                                    String type = "1";
                                    showReportExcellentHint(type, R.string.publish_recommend_excellent_hint);
                                }
                                // The input is cleared and the comments are reloaded, even when
                                // the screen is about to finish.
                                addComment_et.setText("");
                                showCommentList();
                                if (isFinish != 0) {
                                    finish();
                                }
                            } else {
                                // A false result shows the server message, or a generic interface
                                // error when the message is empty.
                                if (!StringUtil.isEmpty(message)) {
                                    ToastUtil.show(ReportDetailActivity.this, message);
                                } else {
                                    ToastUtil.show(ReportDetailActivity.this, R.string.network_interface_error);
                                }
                            }
                        }

                        @Override
                        public void callFailBack(int errorCode, String message, Throwable e) {
                            ToastUtil.show(ReportDetailActivity.this, R.string.msg_no_network);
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
     * Type "1" recommends and "0" withdraws. On confirm, fine is set to the type, the comment text
     * matches it, and the state is "1" with no score.
     */
    private void showReportExcellentHint(final String type, int messageId) {
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {

            @Override
            public void onConfirm() {
                String scoreStr = "";
                String fine = type;
                String content = "";
                if (type.equals("1")) {
                    content = "推优";
                } else if (type.equals("0")) {
                    content = "取消推优";
                }
                String rejectReason = "";
                String state = "1";
                practicePaperAudit(scoreStr, 0, fine, content, rejectReason, state, false);
            }

            @Override
            public void onCancel() {

            }
        });

        hintDialog.showBtn(messageId, R.string.warm_tips_title, true, true);
    }

    private void showApproveState() {
        // Maps state "0", "1" and "2" to the pending, passed and rejected stamp images. Any other
        // non-empty state leaves stateInt at -1: the image is shown but not changed. An empty
        // state hides it.
        String state = reportEntity.getState();
        if (!StringUtils.isEmpty(state)) {
            audit_iv.setVisibility(View.VISIBLE);
            // The stamp is display only.
            audit_iv.setClickable(false);
            int stateInt = -1;
            switch (state) {
                // 0未审核 已通过1 未通过2
                case "0":
                    stateInt = 0;
                    break;
                case "1":
                    stateInt = 1;
                    break;
                case "2":
                    stateInt = 2;
                    break;
            }
            switch (stateInt) {
                case 0:
                    audit_iv.setImageResource(R.drawable.report_img_verify2);
                    break;
                case 1:
                    audit_iv.setImageResource(R.drawable.report_img_pass2);
                    break;
                case 2:
                    audit_iv.setImageResource(R.drawable.report_img_reject2);
                    break;
            }
        } else {
            audit_iv.setVisibility(View.GONE);
        }
    }

    /**
     * A two-button sheet. Tag 1 approves at once as a verdict, with the button text as the comment
     * and state "1". Any other tag opens the reject form.
     */
    private void showAuditOperatorDialog() {

        ArrayList<OperatorStrButtonDialog.OperatorType> operatorTypes = new ArrayList<OperatorStrButtonDialog.OperatorType>();
        operatorTypes.add(new OperatorStrButtonDialog.OperatorType(R.drawable.listview_item_selector, "通过",
                R.color.app_blue_light_text_color, 1));
        operatorTypes.add(new OperatorStrButtonDialog.OperatorType(R.drawable.listview_item_selector, "驳回",
                R.color.app_blue_light_text_color, 2));

        OperatorStrButtonDialog operatorStrButtonDialog = new OperatorStrButtonDialog(this, operatorTypes);
        operatorStrButtonDialog.setOnOperatorButtonListener(new OperatorStrButtonDialog.OnOperatorButtonListener() {
            @Override
            public void onButtonClick(OperatorStrButtonDialog.OperatorType operatorType) {
                int tag = operatorType.getTag();
                if (tag == 1) {
                    String content = operatorType.getTitleText();
                    String scoreStr = "";
                    String fine = "";
                    String stateStr = String.valueOf(tag);
                    String rejectReason = "";
                    practicePaperAudit(scoreStr, 0, fine, content, rejectReason, stateStr, true);
                } else {
                    Intent intent = new Intent(ReportDetailActivity.this, SubmitRejectPostActivity.class);
                    startActivityForResult(intent, Constant.REJECT_POST_CODE);
                }
            }
        });
        operatorStrButtonDialog.showDialog();
    }

    /**
     * Only RESULT_OK from the reject form acts. It sends state "2" with the returned reason as a
     * verdict, which finishes the screen on success; the title action and the operator sheet share
     * REJECT_POST_CODE.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constant.REJECT_POST_CODE:
                    String content = "";
                    String scoreStr = "";
                    String fine = "";
                    String rejectReason = data.getStringExtra("rejectReason");
                    String stateStr = "2";
                    practicePaperAudit(scoreStr, 0, fine, content, rejectReason, stateStr, true);
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_details1;
    }

}
