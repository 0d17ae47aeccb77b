/*
 * Shows one leave request, fetched by the id passed in through Start, and lets a reviewer approve
 * or reject it. initData runs the setup steps in a fixed order, then starts two requests: the
 * leave details, which fill the header, pictures and text through bindData, and the approval
 * records, which fill the list. The string field days and the object leaveEntity are written when
 * the details arrive and read later by the pass button, the audit menu and the reminder dialog. A
 * successful audit saves the new state locally, posts an AuditEventMsg on the EventBus, redraws
 * the status and closes the page, while the reject button hands off to LeaveRejectReasonActivity.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.leave;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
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
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.GalleryImage;
import com.garvolix.seekliving.moguding_3_0.activity.PersonalSpaceActivity;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.entity.bean.ApprovalRecordBean;
import com.garvolix.seekliving.moguding_3_0.entity.event.AuditEventMsg;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.LeaveEntity;
import com.garvolix.seekliving.moguding_3_0.ui.practice.leave.adapter.ApprovalRecordAdapter;
import com.garvolix.seekliving.moguding_3_0.utils.DataSourceUtils;
import com.garvolix.seekliving.moguding_3_0.weight.loading.ViewUtil;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.UIListenerImp;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.product.ProductImageGalleryActivity;
import com.garvolix.seekliving.ui.dynamic.DynamicCommonUtil;
import com.garvolix.seekliving.util.dynamicLayout.DynamicParentOperator;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.util.textslider.FlowLayout;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.HintDialog;
import com.garvolix.seekliving.widget.ListPopupWindow;
import com.garvolix.seekliving.widget.ListPopupWindow.RightListType;
import com.garvolix.seekliving.widget.OperatorStrButtonDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 请假申请详情 页面
 *
 */
public class LeaveDetailsActivity extends TitleBarXActivity {

    /**
     * Puts the id under the extra key "leaveId", which is the key getBundleData reads back; any
     * other key leaves leaveId null for both requests.
     */
    public static void Start(Context context, String leaveId) {
        Intent intent = new Intent(context, LeaveDetailsActivity.class);
        intent.putExtra("leaveId", leaveId);
        context.startActivity(intent);
    }

    /**
     * Bottom bar that holds the reject and pass buttons; showApproveOrFormOpeator shows it only
     * for a pending leave viewed by a role other than student.
     */
    @BindView(R.id.mBottomContainerLl)
    LinearLayout mBottomContainerLl;
    /**
     * 驳回
     */
    private TextView mRejectionTv;
    /**
     * 通过
     */
    private TextView mPassTv;
    private CircleImageView user_img;
    private TextView user_name;
    private TextView time_text;
    private TextView school_tv;
    private TextView look_tv;
    private TextView follow_tv;
    private TextView content;
    private TextView source_content_tv;
    private LinearLayout picture_content_ll;
    private HorizontalScrollView picture_content_hsv;
    private TextView address_tv;
    private TextView file_count_tv;
    private TextView look_file_tv;
    private TextView form_tv;
    private LinearLayout rating_ll;
    private RatingBar rating_comment_rb;
    private TextView rating_comment_tv;
    private TextView recommend_excellent_tv;
    private FlowLayout dyanmic_lable_flow;

    private LoadingLayout loadingLayout;
    /**
     * Null until the details request succeeds; bindData and every handler that reads the state or
     * the user id depend on it being set.
     */
    private LeaveEntity leaveEntity;
    /**
     * Leave length as the server sent it, kept as a string and parsed with Integer.parseInt
     * wherever the more-than-five-days check is made.
     */
    private String days;

    private TextView approve_people_name_tv;
    private LinearLayout approve_people_ll;
    private ImageView approve_state_iv;
    private RecyclerView mApprovalRecordRv;
    private ApprovalRecordAdapter approvalRecordAdapter;
    private LinearLayout mApprovalRecordLl;
    private LinearLayout dynamic_file_ll;
    private LinearLayout source_ll;
    private ImageView source_iv;
    private TextView source_nickname_tv;
    private String sourcePkid;
    private String leaveId;

    private boolean isRequestRating = true;
    private String authPeopleId = "";
    private boolean isCallBack = true;

    private ListPopupWindow listWindow;
    private ArrayList<RightListType> arrays;
    /**
     * Y of the last ACTION_DOWN on the content text, in the view's own coordinates; 0 makes
     * showCopyListWindow fall back to the view's bottom edge.
     */
    private float contentClickY;

    @Override
    public int getLayoutId() {
        return R.layout.activity_leave_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initLoadingLayout();
        getBundleData();
        initContentView();
        initTitleView();
        initRecyclerView();
        initData();
        getApprovalRecordData(leaveId);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // The pass and reject buttons are found by hand here, because bindEvent attaches their
        // click listeners.
        mPassTv = (TextView) findViewById(R.id.mPassTv);
        mRejectionTv = (TextView) findViewById(R.id.mRejectionTv);
    }

    private void getBundleData() {
        Intent intent = getIntent();
        // Without the extra, leaveId stays null and it is sent that way to both requests.
        if (intent.hasExtra("leaveId")) {
            leaveId = intent.getStringExtra("leaveId");
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mApprovalRecordRv.setLayoutManager(mLinearLayoutManager);
        // The adapter starts with an empty list and is filled once, by the callback in
        // getApprovalRecordData.
        List<ApprovalRecordBean.LevesBean> mApprovalRecordData = new ArrayList<>();
        approvalRecordAdapter = new ApprovalRecordAdapter(mApprovalRecordData);
        mApprovalRecordRv.setAdapter(approvalRecordAdapter);
    }

    private void getApprovalRecordData(String leaveId) {
        GongXueYunApi.getInstance().getApprovalRecordData(leaveId, new UIListenerImp() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                if (isSuccess) {
                    // Only the "data" member of the response is mapped to ApprovalRecordBean, and
                    // nothing happens on a failed response.
                    JSONObject jsonObject = JSON.parseObject(result);
                    String jsonData = jsonObject.getString("data");
                    ApprovalRecordBean mApprovalRecordBean = GsonUtils.fromJson(jsonData, ApprovalRecordBean.class);
                    int leaveSet = mApprovalRecordBean.getLeaveSet();
                    // A leaveSet of 1 shows the approval record section and any other value hides
                    // it, but the adapter is filled in both cases.
                    ViewUtil.visibleOrGone(mApprovalRecordLl, leaveSet == 1);
                    List<ApprovalRecordBean.LevesBean> levels = mApprovalRecordBean.getLeves();
                    // An empty list from the server is swapped for
                    // DataSourceUtils.getDefaultRecordData, so the list shows the default entries
                    // rather than staying blank.
                    if (levels.isEmpty()) {
                        List<ApprovalRecordBean.LevesBean> mLevesBeanList = DataSourceUtils.getDefaultRecordData();
                        approvalRecordAdapter.addData(mLevesBeanList);
                    } else {
                        approvalRecordAdapter.addData(levels);
                    }
                }
            }
        });
    }

    private void initLoadingLayout() {
        // The null check keeps the layout from being wrapped a second time if this runs again; the
        // spinner stays up until the details callback hides it or shows the empty view.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.leave_content_layout));
            loadingLayout.showLoading();
        }
    }

    private void initTitleView() {
        setTitleName(R.string.p_leave_details);
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initContentView() {
        user_img = (CircleImageView) findViewById(R.id.user_img);
        user_name = (TextView) findViewById(R.id.user_name);
        time_text = (TextView) findViewById(R.id.time_text);
        school_tv = (TextView) findViewById(R.id.school_tv);
        look_tv = (TextView) findViewById(R.id.look_tv);
        follow_tv = (TextView) findViewById(R.id.follow_tv);
        content = (TextView) findViewById(R.id.content);
        picture_content_hsv = (HorizontalScrollView) findViewById(R.id.picture_content_hsv);
        picture_content_ll = (LinearLayout) findViewById(R.id.picture_content_ll);
        address_tv = (TextView) findViewById(R.id.address_tv);
        dynamic_file_ll = (LinearLayout) findViewById(R.id.dynamic_file_ll);
        file_count_tv = (TextView) findViewById(R.id.file_count_tv);
        look_file_tv = (TextView) findViewById(R.id.look_file_tv);
        approve_people_ll = (LinearLayout) findViewById(R.id.approve_people_ll);
        // approve_people_ll and source_ll share the listener built by onClickListener, which tells
        // them apart by view id.
        approve_people_ll.setOnClickListener(onClickListener());
        approve_people_name_tv = (TextView) findViewById(R.id.approve_people_name_tv);
        approve_state_iv = (ImageView) findViewById(R.id.approve_state_iv);
        form_tv = (TextView) findViewById(R.id.form_tv);
        rating_ll = (LinearLayout) findViewById(R.id.rating_ll);
        rating_comment_rb = (RatingBar) findViewById(R.id.rating_comment_rb);
        rating_comment_tv = (TextView) findViewById(R.id.rating_comment_tv);
        rating_comment_rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
            }
        });
        recommend_excellent_tv = (TextView) findViewById(R.id.recommend_excellent_tv);
        recommend_excellent_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        source_ll = (LinearLayout) findViewById(R.id.source_ll);
        source_iv = (ImageView) findViewById(R.id.source_iv);
        source_nickname_tv = (TextView) findViewById(R.id.source_nickname_tv);
        source_content_tv = (TextView) findViewById(R.id.source_content_tv);
        source_ll.setOnClickListener(onClickListener());
        dyanmic_lable_flow = (FlowLayout) findViewById(R.id.dyanmic_lable_flow);
        mApprovalRecordRv = (RecyclerView) findViewById(R.id.mApprovalRecordRv);
        mApprovalRecordLl = (LinearLayout) findViewById(R.id.mApprovalRecordLl);
    }

    /**
     * Builds a new listener on each call. It handles the approver row and form_tv, and ignores any
     * other id.
     */
    private View.OnClickListener onClickListener() {
        return view -> {
            switch (view.getId()) {
                case R.id.approve_people_ll:
                    // The approver's profile opens only when authPeopleId is not empty; with the
                    // default "" a click does nothing.
                    if (!StringUtil.isEmpty(authPeopleId)) {
                        Intent intent = new Intent(context, PersonalSpaceActivity.class);
                        intent.putExtra("userId", authPeopleId);
                        startActivity(intent);
                    }
                    break;
                case R.id.form_tv:
                    String state = leaveEntity.getState();
                    if (!TextUtils.isEmpty(state)) {
                        // The audit menu opens only for state "0". Example: days "6" gives 6 > 5,
                        // so the reminder dialog comes first and runs showAuditOperatorDialog on
                        // confirm; days "5" opens the menu straight away.
                        if (state.equals("0")) {
                            if (Integer.parseInt(days) > 5) {
                                showRemainDialog(this::showAuditOperatorDialog);
                            } else {
                                showAuditOperatorDialog();
                            }
                        }
                    }
                    break;
            }
        };
    }

    private void initData() {
        requestHttpGetPostDetails();
    }

    /**
     * Shows a dialog that cannot be cancelled by touching outside it. The action runs only on
     * confirm, and cancel just closes the dialog.
     */
    private void showRemainDialog(Runnable onConfirm) {
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setCancelable(false);
        hintDialog.setConfirmText(R.string.confirm_text);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                onConfirm.run();
            }

            @Override
            public void onCancel() {

            }
        });
        // The day count is set in red through a font tag in the message, which showBtn displays.
        String msg = "该学生提交的请假时间为 <font color='#FF0000'>" + days + "</font> 天,通过后将无法修改和驳回，您确定继续吗？";
        hintDialog.showBtn(msg, 0, true, true);
        hintDialog.show();
    }

    private void requestHttpGetPostDetails() {
        // With no network only a toast is shown; the loading spinner stays up and the details are
        // never requested.
        if (Tools.isNetworkConnected(this)) {
            GongXueYunApi.getInstance().practiceLeaveInfo(leaveId, new UIListener<String>() {
                @Override
                public void callBack(String result, boolean isSuccess) {
                    if (isSuccess) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        String jsonData = jsonObject.getString("data");
                        // Sets leaveEntity before bindData runs, since bindData and its helpers
                        // read it throughout.
                        leaveEntity = GsonUtils.fromJson(jsonData, LeaveEntity.class);
                        bindData();
                        loadingLayout.hideLoading();
                    } else {
                        // A response that is not a success shows the empty view and a toast saying
                        // the record may have been deleted; the page is not closed.
                        loadingLayout.showEmptyView();
                        ToastUtil.show(LeaveDetailsActivity.this, "该条信息可能删除");
                    }
                }

                @Override
                public void callFailBack(int code, String message, Throwable e) {
                    ToastUtil.show(LeaveDetailsActivity.this, R.string.msg_no_network);
                    loadingLayout.showEmptyView();
                }
            });
        } else {
            ToastUtil.show(LeaveDetailsActivity.this, R.string.network_close);
        }
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        // Direct approval sends state "1" with an empty remark; leaves longer than five days are
        // confirmed first. Rejection goes through the reason screen instead.
        mPassTv.setOnClickListener(view -> {
            // The empty check covers a click made before the details have loaded, when days is
            // still null; in that case the pass is sent with no reminder.
            if (!TextUtils.isEmpty(days) && Integer.parseInt(days) > 5) {
                showRemainDialog(() -> requestHttpPracticeLeaveAudit("", "1"));
            } else {
                requestHttpPracticeLeaveAudit("", "1");
            }
        });

        mRejectionTv.setOnClickListener(view -> {
            // Hands the leave id to the reason screen under "intent_data_key", and the result
            // comes back with request code 1.
            Intent i = new Intent(LeaveDetailsActivity.this, LeaveRejectReasonActivity.class);
            i.putExtra("intent_data_key", leaveId);
            startActivityForResult(i, 1);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 1 closes this page, whatever the result code and even if the
        // reason screen was cancelled.
        if (requestCode == 1) {
            finish();
        }
    }

    /**
     * Fills the page from leaveEntity. The address, file, source, label and rating sections are
     * always hidden, so only the header, pictures, content text and audit status are shown.
     */
    private void bindData() {
        setHeadView();
        String attachments = leaveEntity.getAttachments();
        if (!StringUtil.isEmpty(attachments)) {
            setPicNew(attachments);
        } else {
            picture_content_hsv.setVisibility(View.GONE);
        }
        address_tv.setVisibility(View.GONE);
        // Each line is added only when its field is not empty, and the reason comes last with no
        // trailing newline. Example: type "A", days "3", other fields empty gives
        // "请假类型：A\n时长(天)：3\n".
        String text = "";
        String type = leaveEntity.getType();
        if (!StringUtils.isEmpty(type)) {
            text = "请假类型：" + type + "\n";
        }
        String startTime = leaveEntity.getStartTime();
        if (!StringUtils.isEmpty(startTime)) {
            text = text + "开始时间：" + TimesUtils.getDateStr(TimesUtils.getDateTime(startTime)) + "\n";
        }

        String endTime = leaveEntity.getEndTime();
        if (!StringUtils.isEmpty(endTime)) {
            text = text + "结束时间：" + TimesUtils.getDateStr(TimesUtils.getDateTime(endTime)) + "\n";
        }

        // This is the only place days is assigned, so the pass button and the audit menu see it
        // only after the details have loaded.
        days = leaveEntity.getDays();
        if (!StringUtils.isEmpty(days)) {
            text = text + "时长(天)：" + days + "\n";
        }

        String remarks = leaveEntity.getReason();
        if (!StringUtils.isEmpty(remarks)) {
            text = text + "请假事由：" + remarks;
        }

        if (!StringUtils.isEmpty(text)) {
            content.setVisibility(View.VISIBLE);
            content.setText(text);
        } else {
            content.setVisibility(View.GONE);
        }
        // Reads back the text set just above, which is empty when content was hidden, so the copy
        // menu and touch handling are set up either way.
        getContentOpeator(content.getText().toString());

        dynamic_file_ll.setVisibility(View.GONE);
        // The file count is shown as a fixed "0", matching the file section that was just hidden.
        file_count_tv.setText(getString(R.string.file_count_text, "0"));
        source_ll.setVisibility(View.GONE);
        dyanmic_lable_flow.setVisibility(View.GONE);
        showApproveOrFormOpeator();
        rating_ll.setVisibility(View.GONE);
    }

    private void setHeadView() {
        String header = leaveEntity.getHeadImg();
        String nickname = leaveEntity.getUsername();
        if (!StringUtils.isEmpty(header)) {
            // The avatar is requested at 50dp converted to pixels, using the header image options;
            // with no header URL the default head image is used.
            ImageLoaderUtil.getInstance().displayImage(this,
                    ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(header, Tools.dip2px(
                            this, 50)),
                    user_img, ImageLoaderUtil.getInstance().getHeaderOptions());
        } else {
            user_img.setImageResource(R.drawable.head_default);
        }
        user_name.setText(nickname);
        String creareTime = leaveEntity.getCreateTime();
        if (!StringUtil.isEmpty(creareTime)) {
            // The creation time is shown in the form returned by getDateCompareCurrentDate, and
            // left untouched when it is empty.
            time_text.setText(TimesUtils.getDateCompareCurrentDate(creareTime));
        }

        user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        PersonalSpaceActivity.class);
                // Reads the user id from leaveEntity when clicked, not when the listener is set,
                // so it sees the current entity.
                intent.putExtra("userId", leaveEntity.getUserId());
                startActivity(intent);
            }
        });

        String roleInfo = "";
        if (!StringUtil.isEmpty(roleInfo)) {
            school_tv.setVisibility(View.VISIBLE);
            school_tv.setText(roleInfo);
        } else {
            school_tv.setVisibility(View.GONE);
        }
        follow_tv.setVisibility(View.GONE);
    }

    private void setPicNew(String image) {
        // A limit of -1 keeps empty trailing entries. Example: "a,b," splits into three items, and
        // the third becomes a tile with an empty URL.
        final String[] imgstr = image.split(",", -1);
        picture_content_hsv.setVisibility(View.VISIBLE);
        picture_content_ll.removeAllViews();
        int count = imgstr.length;
        for (int j = 0; j < count; j++) {
            // The loop index is copied into a final local so each tile's click listener opens the
            // gallery at its own position.
            final int i = j;
            String imgurl = "";
            String s = imgstr[i];
            // Blank entries and the literal paths "/upload/null" and "/upload/" are given an empty
            // URL instead of a resized 640x400 one, but each still gets a tile.
            if (!StringUtil.isEmpty(s) && !s.equals("/upload/null") && !s.equals("/upload/")) {
                imgurl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(s, 640, 400);
            }
            DynamicCommonUtil dynamicCommonUtil = new DynamicCommonUtil(this);
            LinearLayout linearLayout = dynamicCommonUtil.getImageViewItem(picture_content_ll, imgurl, count);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    openImageGalleryView(i, imgstr);
                }
            });
            picture_content_ll.addView(linearLayout);
        }
    }


    /**
     * Builds a full-size URL and a 640x400 preview for every entry, including blank ones, so
     * positions line up with the tiles. The index is sent 1-based: clicking the first tile sends
     * 1. Any exception is only printed.
     */
    public void openImageGalleryView(int curnInt, String[] imgstr) {
        try {
            List<GalleryImage> imglist = new ArrayList<GalleryImage>();
            for (String str : imgstr) {
                String url = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(str);
                GalleryImage image = new GalleryImage();
                image.setUrl(url);
                image.setSmallPath(ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(str, 640, 400));
                imglist.add(image);
            }
            Intent intent = new Intent(this, ProductImageGalleryActivity.class);
            intent.putExtra("index", curnInt + 1);
            intent.putExtra("imglist", (Serializable) imglist);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void getContentOpeator(String richContent) {
        // The popup must exist before the long-click listener below can show it.
        initPopupWindow();
        // The text is processed for emoji and then passed to WebHtmlTextOperator, so the shown
        // text may differ from what bindData built.
        String emojiTextStr = StringUtil.emojiDealWith(content, richContent);
        SpannableString spannable = new SpannableString(emojiTextStr);
        content.setText(spannable);
        DynamicParentOperator.WebHtmlTextOperator(this, content);
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    // The gray background marks the text as selected while the copy menu is open;
                    // the dismiss listener in initPopupWindow sets it back to transparent.
                    content.setBackgroundResource(R.color.gray_line_color);
                    showCopyListWindow(v);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        contentClickY = event.getY();
                        break;
                }
                // Returning false lets the touch pass on, so the long click still fires after the
                // down position is stored.
                return false;
            }
        });
    }

    private void initPopupWindow() {
        // The list is rebuilt on every call, but the window is built only once. The item listener
        // reads the field when clicked, and each list holds only Copy_Text, so position 0 always
        // means copy.
        arrays = new ArrayList<RightListType>();
        arrays.add(RightListType.Copy_Text);
        if (listWindow == null) {
            int width = Tools.dip2px(this, 140);
            listWindow = new ListPopupWindow(this, width, arrays, new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View itemView,
                                        int position, long id) {
                    listWindow.dismiss();
                    if (arrays.get(position).equals(RightListType.Copy_Text)) {
                        try {
                            // Copies the text as it is currently shown, after emoji and HTML
                            // processing, and does nothing if it is empty.
                            String contentStr = content.getText().toString();
                            if (!StringUtil.isEmpty(contentStr)) {
                                ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                c.setText(contentStr);
                                ToastUtil.show(LeaveDetailsActivity.this, "复制成功");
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
                    content.setBackgroundResource(R.color.transparent);
                }

            });
        }
    }


    private void showCopyListWindow(View v) {
        // Does nothing while the window is already showing, so a repeated long click does not
        // stack popups.
        if (listWindow != null && !listWindow.isShowing()) {
            int screenWidth = Tools.getDisplayWidth(this);
            int contentWidth = Tools.dip2px(this, 140);
            // Centers the 140dp popup horizontally. Example: a 1080px screen with 420px popup
            // gives x = 330.
            int x = (screenWidth - contentWidth) / 2;
            int statusBar = Tools.getStatusBarHeight(this);
            // Places the popup 45dp below the touch point, allowing for the status bar. Example: a
            // touch at y 200, status bar 72 and 45dp = 135 gives y = 407.
            int y = contentClickY == 0 ? v.getBottom() : (int) contentClickY + statusBar + Tools.dip2px(this, 45);
            listWindow.show(v, 0, x, y);
        }

    }


    private void showApproveOrFormOpeator() {
        // The stored user type is compared with RoleTypeEnum.STUDENT to decide whether the
        // reviewer bar is shown.
        String roleType = SPUtils.getInstance().getString("user_type");
        String approve_state = leaveEntity.getState();

        // form_tv is hidden at the start of every redraw, and no case below makes it visible
        // again.
        ViewUtil.visibleOrGone(form_tv, false);
        switch (approve_state) {
            // State "0" is pending: no stamp is shown, and only non-student roles get the reviewer
            // bar; for students the label is grayed.
            case "0":
                approve_state_iv.setVisibility(View.GONE);
                form_tv.setText("审核");
                if (!roleType.equals(RoleTypeEnum.STUDENT.getValue())) {
                    ViewUtil.visibleOrGone(mBottomContainerLl, true);
                } else {
                    form_tv.setTextColor(getResources().getColor(R.color.app_black9_content_color));
                    ViewUtil.visibleOrGone(mBottomContainerLl, false);
                }
                break;
            // States "1" and "2" show the pass and fail stamps and hide the reviewer bar; any
            // other state only hides the stamp.
            case "1":
                approve_state_iv.setVisibility(View.VISIBLE);
                approve_state_iv.setImageResource(R.drawable.la_audit_pass);
                ViewUtil.visibleOrGone(mBottomContainerLl, false);
                break;
            case "2":
                approve_state_iv.setVisibility(View.VISIBLE);
                approve_state_iv.setImageResource(R.drawable.la_audit_unpass);
                ViewUtil.visibleOrGone(mBottomContainerLl, false);
                break;
            default:
                approve_state_iv.setVisibility(View.GONE);
                break;
        }
        // A new listener is set on every redraw; form_tv is handled in the state "0" branch of
        // onClickListener.
        form_tv.setOnClickListener(onClickListener());
    }

    private void showAuditOperatorDialog() {
        ArrayList<OperatorStrButtonDialog.OperatorType> list = new ArrayList<>();
        // The integer tag is sent as the audit state, 1 for agree and 2 for refuse, and the
        // button's label is sent as the remark.
        list.add(new OperatorStrButtonDialog.OperatorType(R.drawable.listview_item_selector, "同意", R.color.app_black_content_color, 1));
        list.add(new OperatorStrButtonDialog.OperatorType(R.drawable.listview_item_selector, "拒绝", R.color.app_black_content_color, 2));
        final OperatorStrButtonDialog dialog = new OperatorStrButtonDialog(this, list);
        dialog.setOnOperatorButtonListener(new OperatorStrButtonDialog.OnOperatorButtonListener() {
            @Override
            public void onButtonClick(OperatorStrButtonDialog.OperatorType type) {
                int tag = type.getTag();
                String titleText = type.getTitleText();
                requestHttpPracticeLeaveAudit(titleText, String.valueOf(tag));
            }
        });
        dialog.showDialog();
    }

    private void requestHttpPracticeLeaveAudit(String remark, String state) {
        // The progress dialog is dismissed in both the callBack and callFailBack paths below.
        showProgressDialog();
        GongXueYunApi.getInstance().practiceLeaveAudit(leaveId, remark, state, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                if (isSuccess) {
                    ToastUtil.show(LeaveDetailsActivity.this, "审核成功");
                    // The new state is saved locally so that showApproveOrFormOpeator draws the
                    // result stamp before the page closes.
                    leaveEntity.setState(state);
                    AuditEventMsg msg = new AuditEventMsg();
                    // Subscribers get the tag "auditLeave", the new state as the type, and the
                    // leave id, so other screens can update that record.
                    msg.setTag("auditLeave");
                    msg.setType(state);
                    msg.setDataid(leaveId);
                    EventBus.getDefault().post(msg);
                    showApproveOrFormOpeator();
                    finish();
                } else {
                    // A failed response shows the returned text when there is any, and otherwise a
                    // generic audit-failed message; the page stays open so the reviewer can try
                    // again.
                    if (!StringUtils.isEmpty(result)) {
                        ToastUtil.show(LeaveDetailsActivity.this, result);
                    } else {
                        ToastUtil.show(LeaveDetailsActivity.this, "审核失败");
                    }
                }
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int code, String message, Throwable e) {
                ToastUtil.show(LeaveDetailsActivity.this, "审核失败");
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

}
