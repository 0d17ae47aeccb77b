/*
 * Shows a profile's internship summary: sign-in, report and summary counts, plus entries for posts
 * and evaluation, each opening a further screen. onCreate reads the launching extras and the
 * stored profile id, sets a title that depends on whether the profile is the user's own, binds
 * five rows, then requests the publish statistics whose result fills the three count labels. One
 * click listener routes every row by view id. When userInfoObj marks a section hidden with "0", a
 * HintDialog is shown instead, and confirming it sends a privacy application tagged with one of
 * the visibility constants. pfid is the viewed profile; currentPfid is the signed-in user's.
 */
package com.garvolix.seekliving.ui.user.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.moguding_3_0.ui.sign.SignCalendarActivity;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.FormMataType;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.network.entity.UserInfoObj;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.dynamic.DynamicTopicActivity;
import com.garvolix.seekliving.ui.practicePost.PracticePostDetailsActivity;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.widget.HintDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPracticeActivity extends TitleBarActivity {

    /**
     * Tags sent to applyPricacy naming the section whose access is being requested;
     * showApplicationHint passes one through to its confirm handler.
     */
    private static final String SIGN_VISIBLE          = "signVisible";
    private static final String REPORT_VISIBLE        = "reportVisible";
    private static final String FEEDBACK_VISIBLE      = "feedbackVisible";
    private static final String PHONE_VISIBLE         = "phoneVisible";
    private static final String SOSPHONE_VISIBLE      = "sosPhoneVisible";
    private static final String SUMMARY_VISIBLE       = "summaryVisible";

    /**
     * Count labels filled by the statistics callback; they stay unset until the request returns.
     */
    private TextView            sign_count_tv;
    private TextView            report_count_tv;
    private TextView            summary_count_tv;

    /**
     * pfid is the profile being viewed, currentPfid the stored id of the signed-in user, and
     * userInfoObj carries the visibility flags read on each click.
     */
    private String              pfid;
    private String              currentPfid;
    private UserInfoObj         userInfoObj;

    /**
     * userInfoObj is passed as a Serializable extra and read back with getSerializableExtra in
     * getBundleData.
     */
    public static void start(Context context, String pfid, UserInfoObj userInfoObj) {
        Intent intent = new Intent(context, UserPracticeActivity.class);
        intent.putExtra("pfid", pfid);
        intent.putExtra("userInfoObj", userInfoObj);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_practice);
        // getBundleData must run first: the title, click handling and the statistics request all
        // read pfid, currentPfid or userInfoObj.
        getBundleData();
        initTitleView();
        initContentView();
        initData();
    }

    private void getBundleData() {
        currentPfid = PreferenceConfig.getInstance(this).getPfprofileId();
        Intent intent = getIntent();
        pfid = intent.getStringExtra("pfid");
        userInfoObj = (UserInfoObj) intent.getSerializableExtra("userInfoObj");
    }

    private void initTitleView() {
        // equals is called on currentPfid, so the stored profile id must be non-null here.
        if (currentPfid.equals(pfid)) {
            setTitleName("我的实习");
        } else {
            setTitleName("TA的实习");
        }
    }

    /**
     * Each row layout reuses tv_title and tv_content ids; only sign, report and summary keep a
     * handle to their content view for the counts.
     */
    private void initContentView() {
        initSignView();
        initReportView();
        initSummaryView();
        initPostView();
        initEvaluateView();
    }

    private void initSignView() {
        View signView = findViewById(R.id.sign_view);
        TextView title = (TextView) signView.findViewById(R.id.tv_title);
        title.setText(R.string.profile_sign_text);
        sign_count_tv = (TextView) signView.findViewById(R.id.tv_content);
        signView.setOnClickListener(onClickListener());
    }

    private void initReportView() {
        View reportView = findViewById(R.id.report_view);
        TextView title = (TextView) reportView.findViewById(R.id.tv_title);
        title.setText(R.string.profile_report_text);
        report_count_tv = (TextView) reportView.findViewById(R.id.tv_content);
        reportView.setOnClickListener(onClickListener());
    }

    private void initSummaryView() {
        View summaryView = findViewById(R.id.summary_view);
        TextView title = (TextView) summaryView.findViewById(R.id.tv_title);
        title.setText(R.string.profile_summary_text);
        summary_count_tv = (TextView) summaryView.findViewById(R.id.tv_content);
        summaryView.setOnClickListener(onClickListener());
    }

    private void initPostView() {
        View postView = findViewById(R.id.post_view);
        TextView title = (TextView) postView.findViewById(R.id.tv_title);
        title.setText(R.string.practice_post_text);
        postView.setOnClickListener(onClickListener());
    }

    private void initEvaluateView() {
        View evaluateView = findViewById(R.id.evaluate_view);
        TextView title = (TextView) evaluateView.findViewById(R.id.tv_title);
        title.setText(R.string.profile_i_evaluate);
        evaluateView.setOnClickListener(onClickListener());
    }

    /**
     * Returns a new listener instance on each call; every row gets its own but behaves the same
     * because it switches on the clicked view id.
     */
    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.sign_view:
                        // A sign flag of "0" shows the application hint tagged SIGN_VISIBLE; any
                        // other value, including null, opens the sign calendar.
                        if ("0".equals(userInfoObj.getSignVisible())) {
                            showApplicationHint(R.string.hint_sign_visible, SIGN_VISIBLE);
                        } else {
                            openSignCalendarActivity(
                                    getResources().getString(R.string.profile_sign_text),
                                    FormMataType.Sign.getValue());
                        }
                        break;
                    case R.id.report_view:
                        if ("0".equals(userInfoObj.getReportVisible())) {
                            showApplicationHint(R.string.hint_week_report_visible, REPORT_VISIBLE);
                        } else {
                            // Reports open the topic list filtered by the practiceReport form
                            // type.
                            openTopicActivity(
                                    getResources().getString(R.string.profile_report_text),
                                    FormMataType.practiceReport.getValue());
                        }
                        break;
                    case R.id.summary_view:
                        // This row reads the report visibility flag but tags the application with
                        // SUMMARY_VISIBLE.
                        if ("0".equals(userInfoObj.getReportVisible())) {
                            showApplicationHint(R.string.hint_summary_visible, SUMMARY_VISIBLE);
                        } else {
                            openTopicActivity(
                                    getResources().getString(R.string.profile_summary_text),
                                    FormMataType.Summary.getValue());
                        }
                        break;
                    case R.id.post_view:
                        // Posts are not gated by any visibility flag.
                        openPracticePostDetailsActivity(pfid);
                        break;
                    case R.id.evaluate_view:
                        // On the user's own profile, an empty stored role or the PROFILE role gets
                        // a no-permission toast, and any other role fetches the "evaluateurl"
                        // target. Viewing someone else's profile fetches "teachermarking" with no
                        // role check.
                        if (pfid.equals(currentPfid)) {

                            String mRoletype = PreferenceConfig.getInstance(UserPracticeActivity.this).getRoletype();
                            if (!StringUtil.isEmpty(mRoletype)) {

                                if (mRoletype.equals(RoleTypeEnum.PROFILE.getValue())) {
                                    ToastUtil.show(UserPracticeActivity.this, R.string.profile_post_noauth_tips);
                                } else {
                                    getForwordUrl("evaluateurl", pfid);
                                }
                            } else {
                                ToastUtil.show(UserPracticeActivity.this, R.string.profile_post_noauth_tips);
                            }
                        } else {
                            getForwordUrl("teachermarking", pfid);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 显示申请信息的提示对话框
     *
     * @param strResId
     */
    private void showApplicationHint(int strResId, String tag) {
        // Confirming calls requestPrivacyApplication with the given tag for all six visibility
        // tags; any other tag, or cancelling, does nothing.
        HintDialog mHintDialog = new HintDialog(this);
        mHintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {

            @Override
            public void onConfirm() {
                switch (tag) {
                    case REPORT_VISIBLE:
                        requestPrivacyApplication(tag);
                        break;
                    case SOSPHONE_VISIBLE:
                        requestPrivacyApplication(tag);
                        break;
                    case SIGN_VISIBLE:
                        requestPrivacyApplication(tag);
                        break;
                    case SUMMARY_VISIBLE:
                        requestPrivacyApplication(tag);
                        break;
                    case FEEDBACK_VISIBLE:
                        requestPrivacyApplication(tag);
                        break;
                    case PHONE_VISIBLE:
                        requestPrivacyApplication(tag);
                        break;
                }
            }

            @Override
            public void onCancel() {
            }
        });
        mHintDialog.setConfirmText(R.string.apply_for_phone_comfirm_text);
        // The first argument is the hint text resolved from strResId; the remaining arguments
        // configure the dialog's buttons.
        mHintDialog.showBtn(getString(strResId), 0, false, true);
    }

    private void initData() {
        // Fetches the counts once per creation; nothing here refreshes them later.
        requestHttpGetPublishStatistics();
    }

    private void requestHttpGetPublishStatistics() {
        String cpfid = currentPfid;
        // Joins four form type values with commas: for values a, b, c and d the parameter is
        // "a,b,c,d". The Feedback count is requested but no view shows it.
        String formTypes = FormMataType.Sign.getValue() + "," +
                FormMataType.practiceReport.getValue() + "," +
                FormMataType.Summary.getValue() + "," +
                FormMataType.Feedback.getValue();
        PostHttpClient.getInstance().getPublishStatistics(pfid, cpfid, formTypes, new UIListener<String>() {

            @Override
            public void callBack(String result, boolean returnCode) {
                // A false returnCode leaves the count labels unchanged.
                if (returnCode) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);

                        // Keys in the result are the form type values. A missing key leaves that
                        // label as it was, and a non-integer value throws JSONException, which
                        // stops parsing the remaining keys.
                        if (jsonObject.has(FormMataType.Sign.getValue())) {
                            int count = jsonObject.getInt(FormMataType.Sign.getValue());
                            sign_count_tv.setText(String.valueOf(count));
                        }

                        if (jsonObject.has(FormMataType.practiceReport.getValue())) {
                            int count = jsonObject.getInt(FormMataType.practiceReport.getValue());
                            report_count_tv.setText(String.valueOf(count));
                        }

                        if (jsonObject.has(FormMataType.Summary.getValue())) {
                            int count = jsonObject.getInt(FormMataType.Summary.getValue());
                            summary_count_tv.setText(String.valueOf(count));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Network failures are ignored, so the counts simply stay empty.
            @Override
            public void callFailBack(int returnCode, String errorMsg, Throwable t) {

            }
        });
    }

    /**
     * 打卡详情
     *
     * @param title
     */
    private void openSignCalendarActivity(String title, String formType) {
        // Passes an empty keyword, the row title as dataname, tag "mine", the form type and the
        // viewed pfid to the sign calendar.
        Intent intent = new Intent(this, SignCalendarActivity.class);
        intent.putExtra("keyword", "");
        intent.putExtra("dataname", title);
        intent.putExtra("tag", "mine");
        intent.putExtra("formtype", formType);
        intent.putExtra("pfid", pfid);
        this.startActivity(intent);
    }

    /**
     * 主题
     *
     * @param title
     */
    void openTopicActivity(String title, String formType) {
        // Same extras as openSignCalendarActivity, sent to DynamicTopicActivity instead.
        Intent intent = new Intent(this, DynamicTopicActivity.class);
        intent.putExtra("keyword", "");
        intent.putExtra("dataname", title);
        intent.putExtra("tag", "mine");
        intent.putExtra("formtype", formType);
        intent.putExtra("pfid", pfid);
        this.startActivity(intent);
    }

    /**
     * 实习动态
     *
     * @param pfid
     */
    private void openPracticePostDetailsActivity(String pfid) {
        Intent intent = new Intent(this, PracticePostDetailsActivity.class);
        // type "current" is sent when the viewed profile is the user's own, and "auditStudent"
        // otherwise.
        if (pfid.equals(currentPfid)) {
            intent.putExtra("type", "current");
        } else {
            intent.putExtra("type", "auditStudent");
        }
        intent.putExtra("pfid", pfid);
        this.startActivity(intent);
    }

    /**
     * 申请权限
     */
    private void requestPrivacyApplication(final String tag) {
        // Each of the three outcomes below dismisses mypDialog if it exists and is showing, so the
        // progress dialog opened here is closed on success, server error and network failure.
        showProgressDialog();
        String uid = currentPfid;
        // The applicant is the signed-in user (uid) and the target is the viewed profile (pfid);
        // tag names the section being requested.
        PostHttpClient.getInstance().applyPricacy(uid, pfid, tag, new UIListener<String>() {

            @Override
            public void callBack(String result, boolean returnCode) {
                if (returnCode) {

                    ToastUtil.show(UserPracticeActivity.this, "成功发送申请");
                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                } else {
                    // On a server-side refusal the raw result string is shown as the toast text.
                    ToastUtil.show(UserPracticeActivity.this, result);
                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                }
            }

            @Override
            public void callFailBack(int returnCode, String errorMsg, Throwable t) {
                ToastUtil.show(UserPracticeActivity.this, R.string.msg_no_network);
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }

            }
        });
    }
}
