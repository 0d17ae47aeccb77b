/*
 * Shows one retroactive-sign request in detail and lets the viewer approve or reject it. On start
 * it reads the ids from the launching intent, covers the content with a loading layout, binds the
 * views and then fetches the request's details by attendance id. A successful response replaces
 * attendanceId with the server's value and stores it in attendanceIdList, which the confirm button
 * sends to the audit call. Reject does not audit here; it hands the id to
 * SubmitRejectPostActivity. A failed fetch shows an empty view whose click fetches again with the
 * current attendanceId.
 */
package com.garvolix.seekliving.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.activity.SubmitRejectPostActivity;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.enumerate.EnumAttendencdType;
import com.garvolix.seekliving.moguding_3_0.model.AttendenceReplaceModel;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述:补签详情activity
 */
public class SupplementSignNoticeActivity extends TitleBarXActivity {
    /**
     * Both are read from the launching intent. dataid also serves as the attendance id when no
     * "objectId" extra is present.
     */
    private String msgid;
    private String dataid;
    /**
     * Selects which buttons bindView shows. It starts as "0", which shows the approve/reject row.
     * "1", "2" and "3" hide that row and show a labelled, already-handled button instead.
     */
    private String status = "0";

    /**
     * The last parsed detail response. It stays null until a fetch succeeds and its "data" field
     * parses to a non-null model.
     */
    private AttendenceReplaceModel replaceModel;

    /**
     * Starts as the intent value. After a successful fetch it holds the model's attendanceId, so
     * later retries and the reject screen use the server's id.
     */
    private String attendanceId;//补签ID


    private TextView username_tv;//用户名
    private TextView address_tv;//地址
    private TextView signtype_tv;//类型
    private TextView publishtime_tv;//时间
    private CircleImageView headimg_iv;
    private Button confirm_btn, reject_btn, already_deal_btn;
    private CardView publish_cardview;
    private TextView content_tv;
    private LinearLayout operator_ll;

    private LoadingLayout loadingLayout;

    /**
     * Kept between fetches. If a later response's type has no enum match, the previous description
     * is shown again.
     */
    private String desc = "";
    /**
     * Holds exactly one id after a successful fetch, because it is cleared and refilled each time.
     * If confirm is pressed before that, the audit request is sent with an empty list.
     */
    private List<String> attendanceIdList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_supplement_sign_notice;
    }

    /**
     * Only "msgid" and "dataid" are put here. The attendance id is read from a separate "objectId"
     * extra and falls back to dataid when that extra is absent.
     */
    public static void start(Context context, String msgid, String dataid) {
        Intent intent = new Intent(context, SupplementSignNoticeActivity.class);
        intent.putExtra("msgid", msgid);
        intent.putExtra("dataid", dataid);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getBundleData();
        initTitleView();
        initLoadingLayout();
        initContentView();
        initData();
    }

    private void getBundleData() {
        Intent intent = getIntent();
        msgid = intent.getStringExtra("msgid");
        dataid = intent.getStringExtra("dataid");
        // Falls back to dataid when the "objectId" extra is absent, as with the start helper.
        attendanceId = getIntent().getStringExtra("objectId");
        if (attendanceId == null) {
            attendanceId = dataid;
        }
    }

    private void initTitleView() {
        setTitleName(R.string.apply_retroactive_sign);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initLoadingLayout() {
        // The null check means the content view is wrapped only once, even if this method runs
        // again.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.supplement_notice_ll));
            loadingLayout.showLoading();
        }
    }

    private void initContentView() {
        headimg_iv = (CircleImageView) findViewById(R.id.headimg_iv);
        username_tv = (TextView) findViewById(R.id.username_tv);
        publish_cardview = (CardView) findViewById(R.id.publish_cardview);
        publish_cardview.setOnClickListener(onClickListener());
        publishtime_tv = (TextView) findViewById(R.id.publishtime_tv);
        address_tv = (TextView) findViewById(R.id.address_tv);
        signtype_tv = (TextView) findViewById(R.id.signtype_tv);
        content_tv = (TextView) findViewById(R.id.content_tv);
        operator_ll = (LinearLayout) findViewById(R.id.operator_ll);

        confirm_btn = (Button) findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(onClickListener());
        reject_btn = (Button) findViewById(R.id.reject_btn);
        reject_btn.setOnClickListener(onClickListener());
        already_deal_btn = (Button) findViewById(R.id.already_deal_btn);
    }

    private View.OnClickListener onClickListener() {
        // Each call builds a new listener, and it branches on the clicked view's id. A click on
        // publish_cardview matches no case, so it does nothing.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.confirm_btn:
                        // Approves with an empty remark and audit status 1. The list passed is
                        // whatever the last detail response stored.
                        supplementSignAudit(attendanceIdList, "", 1);
                        break;
                    case R.id.reject_btn:
                        // Rejection is handed off: the target screen receives this class name, the
                        // current attendanceId and the job type "signAudit". It is started without
                        // asking for a result.
                        Intent intent = new Intent(SupplementSignNoticeActivity.this, SubmitRejectPostActivity.class);
                        intent.putExtra("class_name", "SupplementSignNoticeActivity");
                        intent.putExtra("reject_job_id", attendanceId);
                        intent.putExtra("reject_job_type", "signAudit");
                        startActivity(intent);
                        break;
                }
            }
        };
    }

    private void initData() {
        requestHttpGetPostDetails(attendanceId);
    }

    private void requestHttpGetPostDetails(String id) {
        // Loads the request's details by id and fills the views from the response's "data" field.
        // On a transport failure it shows a retryable empty view instead.
        GongXueYunApi.getInstance().attendenceReplaceInfo(id, new UIListener<String>() {
            @Override
            public void callBack(String object, boolean success) {
                // Loading is hidden before the success flag is checked. When success is false, the
                // empty content area shows alongside a toast.
                loadingLayout.hideLoading();
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject(object);
                        // "data" is pulled out as a string and then parsed by Gson. If "data" is
                        // missing, getString throws a JSONException, which is caught below, and
                        // the views are left unfilled.
                        String data = jsonObject.getString("data");
                        replaceModel = new Gson().fromJson(data, AttendenceReplaceModel.class);
                        if (replaceModel != null) {
                            // Replaces the id from the intent, so the audit and later retries
                            // target the id the server reports.
                            attendanceId = replaceModel.getAttendanceId();
                            attendanceIdList.clear();
                            attendanceIdList.add(attendanceId);
                            String createTime = replaceModel.getCreateTime();
                            publishtime_tv.setText(createTime);
                            address_tv.setText(replaceModel.getAddress());
                            String type = replaceModel.getType();
                            // If the type is empty, signtype_tv keeps its layout text.
                            if (!TextUtils.isEmpty(type)) {
                                EnumAttendencdType enumPlanState = EnumAttendencdType.getEnumPlanState(type);
                                if (enumPlanState != null) {
                                    desc = enumPlanState.getDesc();
                                }
                                // On a first load where the enum lookup returns null, desc is
                                // still "", so only the prefix "类型：" is shown.
                                String signTypeText = "类型：" + desc;
                                signtype_tv.setText(signTypeText);
                            }
                            String description = replaceModel.getDescription();
                            // The description row is hidden rather than shown blank when there is
                            // no text.
                            if (!StringUtil.isEmpty(description)) {
                                content_tv.setVisibility(View.VISIBLE);
                                content_tv.setText(description);
                            } else {
                                content_tv.setVisibility(View.GONE);
                            }
                            username_tv.setText(replaceModel.getUsername());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // When the server reports failure, its message string is shown as a toast.
                    ToastUtil.show(SupplementSignNoticeActivity.this, object);
                }
            }

            @Override
            public void callFailBack(int errorCode, String object, Throwable e) {
                // Only transport-level failures reach this path. The retry listener reuses the
                // current attendanceId.
                loadingLayout.showEmptyView(R.string.network_interface_error_refresh, onRefreshUIListener());
            }
        });
    }

    private View.OnClickListener onRefreshUIListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the refresh state before the request, so the same loadingLayout's
                // callbacks can hide it or show the empty view again.
                loadingLayout.showRefreshView();
                requestHttpGetPostDetails(attendanceId);
            }
        };
    }

    private void bindView(final HomeAttention homeAttention) {
        // Fills the avatar and the action buttons from a HomeAttention and from the status field.
        String url = homeAttention.getHeadimg();
        // A URL ending in the literal text "null" is treated like a missing one, and the default
        // head image is shown.
        if (!StringUtil.isEmpty(url) && !url.endsWith("null")) {
            // Asks for an image resized to 90 dp converted to pixels. A placeholder is shown while
            // Glide loads it.
            String imgUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(url,
                    Tools.dip2px(SupplementSignNoticeActivity.this, 90));
            Glide.with(SupplementSignNoticeActivity.this).load(imgUrl)
                    .apply(RequestOptions.placeholderOf(R.drawable.default_image_bg)).into(headimg_iv);

            // The avatar opens a user page only when a real image URL was present. In the
            // default-image case no click listener is set here.
            headimg_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserDetails(homeAttention.getPfid());
                }
            });
        } else {
            headimg_iv.setImageResource(R.drawable.head_default);
        }
        // Any status outside "0" to "3" matches no case and leaves both views' visibility
        // unchanged.
        switch (status) {
            case "0": //待审核
                operator_ll.setVisibility(View.VISIBLE);
                already_deal_btn.setVisibility(View.GONE);
                break;
            case "1": //已确认
                operator_ll.setVisibility(View.GONE);
                already_deal_btn.setVisibility(View.VISIBLE);
                already_deal_btn.setText("已确认");
                break;
            case "2": //已驳回
                operator_ll.setVisibility(View.GONE);
                already_deal_btn.setVisibility(View.VISIBLE);
                already_deal_btn.setText("已驳回");
                break;
            case "3": //异常
                operator_ll.setVisibility(View.GONE);
                already_deal_btn.setVisibility(View.VISIBLE);
                already_deal_btn.setText("考勤异常");
                break;

        }
    }

    /**
     * 进入别人的主页
     *
     * @param pfid
     */
    private void openUserDetails(String pfid) {
        Intent intent = new Intent(SupplementSignNoticeActivity.this, UserDetailsActivity.class);
        intent.putExtra("pfid", pfid);
        intent.putExtra("type", "ta");
        startActivity(intent);
    }

    //审核
    private void supplementSignAudit(List<String> attendanceIds, String remark, int auditStatus) {
        // The progress dialog is hidden in both callbacks, so it closes whether the request
        // succeeds, is refused or fails.
        showProgressDialog();
        GongXueYunApi.getInstance().attendanceReplaceAudit(attendanceIds, remark, auditStatus, new UIListener<String>() {
            @Override
            public void callBack(String object, boolean success) {
                hintProgressDialog();
                if (success) {
                    ToastUtil.show(SupplementSignNoticeActivity.this, "考勤审核成功");
                    // RESULT_OK is set before finishing, so a caller that started this screen for
                    // a result can tell the audit went through.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // A refused audit with an empty message shows nothing, and the screen stays
                    // open for another try.
                    if (!StringUtil.isEmpty(object)) {
                        ToastUtil.show(SupplementSignNoticeActivity.this, object);
                    }
                }
            }

            @Override
            public void callFailBack(int errorCode, String object, Throwable e) {
                hintProgressDialog();
                // Uses the application context for the toast, not the activity.
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_exception);
            }
        });
    }

}
