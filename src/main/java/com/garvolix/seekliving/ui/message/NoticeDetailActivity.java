/*
 * Shows the detail of one notification whose id comes from the launching intent. onCreate reads
 * that id, sets up the title bar, wraps the content in a loading layout, binds the views and then
 * requests the notification. The request callback parses the response into the notificationEntitiy
 * field, fills in the title, the HTML message and an optional link taken from dataJson, and posts
 * an "updateIsRead" event on EventBus. A failed request, a false result or a null entity shows the
 * empty view instead. The look button later reads the same field to open a screen chosen by the
 * notification type.
 */
package com.garvolix.seekliving.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.moguding_3_0.mvp.manager.FinishActivityManager;
import com.garvolix.seekliving.moguding_3_0.ui.employmentReport.EmploymentReportDetailsActivity;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.NotificationDetailEntity;
import com.garvolix.seekliving.network.entity.NotificationType;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;
import com.garvolix.seekliving.ui.practicePost.PracticePostDetailsActivity;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 通知详情
 */
public class NoticeDetailActivity extends TitleBarActivity {

    private TextView title_tv;
    private TextView content_tv;
    private TextView web_tv;
    private Button look_btn;
    private LoadingLayout loadingLayout;
    /**
     * Read from the "notificationId" intent extra. It is sent as the request id and as the msgid
     * of the read event.
     */
    private String notificationId;
    /**
     * Set only by the request callback and read later by the look button handler, so what that
     * button does depends on the response having arrived.
     */
    private NotificationDetailEntity notificationEntitiy;
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail_msg);
        // The order matters: the id must be read before initData sends it, and the loading layout
        // and views must exist before the callback writes to them.
        setBundleData();
        initTitle();
        initLoadingLayout();
        initView();
        initData();
    }

    private void initLoadingLayout() {
        // The null check wraps the container only once. The loading state stays until the callback
        // either hides it or switches to the empty view.
        if (null == loadingLayout) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.notice_ll));
            loadingLayout.showLoading();
        }
    }

    private void initData() {
        requestHttpGetNotification();

    }

    /**
     * 请求详情
     */
    private void requestHttpGetNotification() {
        // The profile id stored in preferences is sent with the notification id to fetch the
        // detail.
        final String pfid = PreferenceConfig.getInstance(NoticeDetailActivity.this).getPfprofileId();
        PostHttpClient.getInstance().getNotification(pfid, notificationId, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean postResult) {
                // postResult false is treated like a failure: nothing is bound and the empty view
                // is shown.
                if (postResult) {
                    Type postType = new TypeToken<NotificationDetailEntity>() {
                    }.getType();
                    // Gson returns null for an empty response body, which leaves the empty view.
                    notificationEntitiy = new Gson().fromJson(response,
                            postType);
                    if (null == notificationEntitiy) {
                        loadingLayout.showEmptyView();
                        return;
                    }

                    String title = notificationEntitiy.getTitle();
                    // An empty title hides the title view rather than leaving a blank row.
                    if (!StringUtil.isEmpty(title)) {
                        title_tv.setText(title);
                        title_tv.setVisibility(View.VISIBLE);
                    } else {
                        title_tv.setVisibility(View.GONE);
                    }
                    String content = notificationEntitiy.getMessage();
                    // Html.fromHtml renders the message's markup; a null message shows as empty
                    // text.
                    content_tv.setText(null == content ? "" : Html.fromHtml(content));

                    //web 从dataJson去获取
                    String dataJson = notificationEntitiy.getDataJson();
                    // For example, dataJson {"url":"u","subTitle":"s"} shows an underlined "s"
                    // that opens the web view with title "s". {"url":"u"} shows the underlined url
                    // itself and passes an empty title. JSON without "url" hides the link.
                    if (!StringUtil.isEmpty(dataJson)) {
                        try {
                            JSONObject jsonObject = new JSONObject(dataJson);
                            if (jsonObject.has("url")) {
                                String url = jsonObject.getString("url");
                                if (jsonObject.has("subTitle")) {
                                    String content_str = jsonObject.getString("subTitle");
                                    web_tv.setText(Html.fromHtml("<u>" + content_str + "</u>"));
                                    web_tv.setOnClickListener(onClickListener(content_str, url));
                                } else {
                                    web_tv.setText(Html.fromHtml("<u>" + url + "</u>"));
                                    web_tv.setOnClickListener(onClickListener("", url));
                                }
                                web_tv.setVisibility(View.VISIBLE);
                            } else {
                                web_tv.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            // Malformed dataJson is only logged. web_tv keeps whatever visibility
                            // the layout gave it, and the rest of the callback still runs.
                            e.printStackTrace();
                        }
                    } else {
                        web_tv.setVisibility(View.GONE);
                    }

                    // Other screens subscribed to EventBus receive this event so they can mark the
                    // message read. The badge key joins the category with "Notice", so category
                    // "system" gives "systemNotice".
                    Event.MessageEvent event = new Event.MessageEvent();
                    event.setTag("updateIsRead");
                    event.setMsgid(notificationId);
                    String category = notificationEntitiy.getCategory();
                    event.setCategory(category);
                    event.setBadgeKey(category + "Notice");
                    EventBus.getDefault().post(event);
                    // Loading is hidden only after every view is bound and the event is posted.
                    loadingLayout.hideLoading();
                } else {
                    loadingLayout.showEmptyView();
                }
            }

            @Override
            public void callFailBack(int failCode, String failMessage, Throwable e) {
                // A network or server failure leaves no entity, so the look button has nothing to
                // route.
                loadingLayout.showEmptyView();
            }
        });
    }

    private void setBundleData() {
        // Yields null when the extra is absent, and that null is then sent to the request.
        notificationId = getIntent().getStringExtra("notificationId");
    }

    private void initView() {
        title_tv = (TextView) findViewById(R.id.title_tv);
        content_tv = (TextView) findViewById(R.id.content_tv);
        web_tv = (TextView) findViewById(R.id.web_tv);
        look_btn = (Button) findViewById(R.id.look_btn);
        // The button is shown for every type; types with no matching branch just do nothing on
        // click.
        look_btn.setVisibility(View.VISIBLE);

        look_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Routing: System, SchoolNotice and Web open the system detail with the
                    // notification's own id. Follow opens a user, and Like, Discuss, AtFriend,
                    // LeaveApply and TeacherNotice open a dynamic, each using dataId.
                    // LeaveApplyResult does nothing. Practice-post types pass dataId plus the
                    // type. Privacy and friend requests use the notification id. Employment-report
                    // types and SupplementSign pass dataId.
                    String type = notificationEntitiy.getType();
                    String dataId = notificationEntitiy.getDataId();
                    String pkid = notificationEntitiy.getNotificationId();
                    String dataJson = notificationEntitiy.getDataJson();
                    if (!StringUtil.isEmpty(type))
                        if (type.equals(NotificationType.System.getValue()) || type.equals(NotificationType.SchoolNotice.getValue())
                                || type.equals(NotificationType.Web.getValue())) {
                            openSystemDetail(pkid);
                        } else if (type.equals(NotificationType.Follow.getValue())) {
                            openUserDetail(dataId);
                        } else if (type.equals(NotificationType.Like.getValue())) {
                            openDynamicDetail(dataId);
                        } else if (type.equals(NotificationType.Discuss.getValue())) {
                            openDynamicDetail(dataId);
                        } else if (type.equals(NotificationType.AtFriend.getValue())) {//@ 我 ---> 动态
                            openDynamicDetail(dataId);
                        } else if (type.equals(NotificationType.LeaveApply.getValue())) {
                            openDynamicDetail(dataId);
                        } else if (type.equals(NotificationType.LeaveApplyResult.getValue())) {
                        } else if (type.equals(NotificationType.TeacherNotice.getValue())) {
                            openDynamicDetail(dataId);
                        } else if (type.equals(NotificationType.AuditPracticePost.getValue())) {
                            openPracticePostDetailsActivity(dataId, NotificationType.AuditPracticePost.getValue());
                        } else if (type.equals(NotificationType.ChangeInternshipAgreement.getValue())) {
                            openPracticePostDetailsActivity(dataId, NotificationType.ChangeInternshipAgreement.getValue());
                        } else if (type.equals(NotificationType.UpdateInternshipAgreement.getValue())) {
                            openPracticePostDetailsActivity(dataId, NotificationType.UpdateInternshipAgreement.getValue());
                        } else if (type.equals(NotificationType.UpdatePracticePostApply.getValue())) {
                            openPracticePostDetailsActivity(dataId, NotificationType.UpdatePracticePostApply.getValue());//企业同意停止/变更实践岗
                        } else if (type.equals(NotificationType.UpdatePracticePostApplyResult.getValue())) {
                            openPracticePostDetailsActivity(dataId, NotificationType.UpdatePracticePostApplyResult.getValue());//学校同意停止/变更实践岗
                        } else if (type.equals(NotificationType.PrivacyApply.getValue())) {//请求私信
                            openPrivacyApplyActivity(pkid);
                        } else if (type.equals(NotificationType.PrivacyApplyResult.getValue())) {//同意私信
                            // getString throws JSONException when "relatedUserId" is missing, and
                            // malformed dataJson throws too. The catch below absorbs either, so
                            // the click has no effect.
                            JSONObject jsonObject = new JSONObject(dataJson);
                            if (!StringUtil.isEmpty(jsonObject.getString("relatedUserId"))) {
                                String relatedUserId = jsonObject.getString("relatedUserId");
                                openUserDetail(relatedUserId);
                            }
                        } else if (type.equals(NotificationType.FriendApply.getValue())) {//请求加好友
                            openPrivacyApplyActivity(pkid);
                        } else if (type.equals(NotificationType.UpdateEmploymentReportApply.getValue())) {//请求变更就业报告
                            EmploymentReportDetailsActivity.start(NoticeDetailActivity.this, type, dataId, "");
                        } else if (type.equals(NotificationType.UpdateEmploymentReportApplyResult.getValue())) {//审批变更就业报告审批结果
                            EmploymentReportDetailsActivity.start(NoticeDetailActivity.this, type, dataId, "");
                        } else if (type.equals(NotificationType.AuditEmploymentReport.getValue())) {//审批就业报告
                            EmploymentReportDetailsActivity.start(NoticeDetailActivity.this, type, dataId, "");
                        }
                         else if (type.equals(NotificationType.SupplementSign.getValue())) {//补签
                                SupplementSignNoticeActivity.start(NoticeDetailActivity.this,pkid,dataId);
                        }
                } catch (Exception e) {
                    // Any exception here, including one from a null entity or a null type
                    // comparison path, is logged and the click is ignored.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Builds a listener that captures the title and url. The title is empty when dataJson has no
     * subTitle.
     */
    private View.OnClickListener onClickListener(final String title, final String url) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HtmlWebViewActivity.start(NoticeDetailActivity.this, url, title,"", "");
            }
        };
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        showBackImage(true);
        setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // finish() does not return early, so the lines below still run after the activity
                // is marked finishing.
                finish();
                if (getIntent().hasExtra("isNotification")) {
                    if (getIntent().getBooleanExtra("isNotification", false)) {
                        // Home is started only when the screen was opened from a notification
                        // (isNotification true) and the manager reports no HomeActivity. This
                        // avoids leaving the user with no screen behind this one.
                        if (!FinishActivityManager.getManager().findActivity(HomeActivity.class)) {
                            Intent intent = new Intent(NoticeDetailActivity.this, HomeActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        // Sets the details title, and the right-hand image is hidden.
        setTitleName(R.string.details_text);
        showOtherImage(false);
    }


    /**
     * 打开实习协议书详情
     *
     * @param agreementId
     */
    private void openPracticePostDetailsActivity(String agreementId, String type) {
        // The agreementId extra carries the notification's dataId. The type extra tells the target
        // which kind of change it is.
        Intent intent = new Intent(NoticeDetailActivity.this, PracticePostDetailsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("agreementId", agreementId);
        startActivity(intent);
    }

    /**
     * 打开动态详情
     *
     * @param pubid
     */
    private void openDynamicDetail(String pubid) {
        Intent intent = new Intent(this, DynamicDetailsActivity.class);
        // The same id is put under both "pubid" and "pkid" for the target screen.
        intent.putExtra("pubid", pubid);
        intent.putExtra("pkid", pubid);
        startActivity(intent);
    }

    /**
     * 打开用户详情
     *
     * @param pfid
     */
    private void openUserDetail(String pfid) {
        Intent intent = new Intent(this, UserDetailsActivity.class);
        intent.putExtra("pfid", pfid);
        // "ta" is a fixed type value sent with every user-detail launch from this screen.
        intent.putExtra("type", "ta");
        startActivity(intent);
    }

    /**
     * 打开系统通知
     */
    private void openSystemDetail(String pkid) {
        Intent intent = new Intent(this, NoticeSystemDetailActivity.class);
        // Passes the notification's own id, not dataId, under "notificationId".
        intent.putExtra("notificationId", pkid);
        startActivity(intent);
    }

    /**
     * 打开私信操作
     */
    private void openPrivacyApplyActivity(String pkid) {
        Intent intent = new Intent(this, PrivacyApplyActivity.class);
        // The notification id is sent under the "msgid" key for both privacy and friend requests.
        intent.putExtra("msgid", pkid);
        startActivity(intent);
    }

}
