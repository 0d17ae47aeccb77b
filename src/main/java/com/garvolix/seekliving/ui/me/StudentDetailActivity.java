/*
 * Builds an internship detail screen for one student, named by the pfid extra, for a viewer whose
 * own profile id is read from preferences. onCreate reads the extras, covers the layout with a
 * loading view, binds the views and then, if the network is up, starts three independent requests:
 * profile, sign/report/summary counts and evaluation scores. Each callback fills only its own
 * section, so they may finish in any order. The profile result is kept in userinfo, which the
 * phone icon and bottom menu read later. Taps on the sections open other screens keyed by the same
 * pfid.
 */
package com.garvolix.seekliving.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.GalleryImage;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.ui.sign.SignCalendarActivity;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.RequestParameters;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.AccessRecordEntity;
import com.garvolix.seekliving.network.entity.FormMataType;
import com.garvolix.seekliving.network.entity.UserInfoObj;
import com.garvolix.seekliving.product.ProductImageGalleryActivity;
import com.garvolix.seekliving.ui.base.BottomMenuOpeator;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.practicePost.PracticePostDetailsActivity;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.HintDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentDetailActivity extends TitleBarActivity {
    /**
     * Profile id of the student being shown, taken from the intent. It is sent with every request
     * and passed on to every opened screen, and bindUserInfoData calls pfid.equals on it, so
     * callers must supply the extra.
     */
    private String pfid;
    /**
     * Name and class come from the caller's intent, not from the profile response, so they are
     * shown even when the profile request fails.
     */
    private String studentName;
    private String studentClass;

    private CircleImageView user_head_iv;
    private TextView user_name_tv;
    private TextView user_class_tv;
    /**
     * Count views start hidden behind their progress bars; getPublishStatistics shows each count
     * and hides its bar once the request ends, on success or on failure.
     */
    private TextView sign_count_tv, report_count_tv, summary_count_tv;
    private ProgressBar sign_progress_pb, report_progress_pb, summary_progress_pb;

    /**
     * Evaluation section views; setEvaluateScore hides evaluate_loading_ll and shows
     * evaluate_content_ll, then fills the overall, school and enterprise parts.
     */
    private LinearLayout evaluate_loading_ll;
    private TextView evaluate_all_level_tv, evaluate_all_score_tv;
    private LinearLayout evaluate_content_ll;
    private LinearLayout evaluate_all_ll,evaluate_all_not_ll;
    private TextView evaluate_school_level_tv,evaluate_school_count_tv;
    private TextView evaluate_enterpris_level_tv,evaluate_enterprise_count_tv;

    /**
     * Created only by initBottomMenu, so it stays null when the viewer looks at their own profile
     * or the profile did not load.
     */
    private BottomMenuOpeator bottomMenuOpeator;
    private ArrayList<BottomMenuOpeator.BottomMenuType> menuTypes;
    private View bottom_menu_view;
    private ImageView call_phone_iv;

    /**
     * Counts start at 0 and keep the last parsed values, so a failed request or a missing key
     * shows 0 on first load.
     */
    private int signCount = 0;
    private int reportCount = 0;
    private int summaryCount = 0;
    /**
     * Null until the profile callback runs, and it may stay null if that callback passes null. The
     * phone click is ignored while it is null, because showCallPhoneHint reads getUname() from it.
     */
    private UserInfoObj userinfo;

    /**
     * Tags handed to showCallPhoneHint; they choose both the dialog's confirm text and what
     * confirming does.
     */
    private static final int APPLY_FOR_PHONE_VISIBLE = 0;       //申请隐私访问
    private static final int CALL_PHONE = 1;                    //拨打电话

    /**
     * Request code sent to applyPricacy when the viewer asks to see the student's phone number.
     */
    private static final String PHONE_VISIBLE = "phoneVisible";
    private LoadingLayout loadingLayout;
    /**
     * The viewer's own profile id from preferences. It is used as the sender in privacy
     * applications, as the user id in access records, and to decide whether the bottom menu
     * appears.
     */
    private String currentPfid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: extras must be read before initData uses pfid, and the loading cover and
        // views must exist before any request callback touches them, so initData runs last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_details);
        getBundleData();
        initTitle();
        initLoadingLayout();
        initView();
        initData();
    }

    private void getBundleData() {
        Intent intent = getIntent();
        pfid = intent.getStringExtra("pfid");
        studentName = intent.getStringExtra("studentName");
        studentClass = intent.getStringExtra("studentClass");
        // Read once here; getPublishStatistics reads the same preference again on its own.
        currentPfid = PreferenceConfig.getInstance(this).getPfprofileId();

    }

    private void initTitle(){
        showBackImage(true);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(R.string.internship_details_text);
    }

    private void initLoadingLayout(){

        // The null check means a second call does not wrap the layout again. The cover stays until
        // bindUserInfoData hides it.
        if (loadingLayout == null){
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_main_layout));
            loadingLayout.showLoading();
        }
    }

    private void initView(){

        user_head_iv = (CircleImageView) findViewById(R.id.user_head_iv);
        user_name_tv = (TextView) findViewById(R.id.user_name_tv);
        user_class_tv = (TextView) findViewById(R.id.user_class_tv);

        LinearLayout sign_ll = (LinearLayout) findViewById(R.id.sign_ll);
        // Each call to onClickListener() builds a new listener, but all of them dispatch through
        // the same switch on the clicked view's id.
        sign_ll.setOnClickListener(onClickListener());
        sign_count_tv = (TextView) findViewById(R.id.sign_count_tv);
        sign_progress_pb = (ProgressBar) findViewById(R.id.sign_progress_pb);

        LinearLayout report_ll = (LinearLayout)findViewById(R.id.report_ll);
        report_ll.setOnClickListener(onClickListener());
        report_count_tv = (TextView) findViewById(R.id.report_count_tv);
        report_progress_pb = (ProgressBar) findViewById(R.id.report_progress_pb);

        LinearLayout summary_ll = (LinearLayout)findViewById(R.id.summary_ll);
        summary_ll.setOnClickListener(onClickListener());
        summary_count_tv = (TextView) findViewById(R.id.summary_count_tv);

        LinearLayout post_ll = (LinearLayout)findViewById(R.id.post_ll);
        post_ll.setOnClickListener(onClickListener());

        summary_progress_pb = (ProgressBar) findViewById(R.id.summary_progress_pb);

        //测评
        evaluate_loading_ll  = (LinearLayout) findViewById(R.id.evaluate_loading_ll);
        evaluate_content_ll = (LinearLayout) findViewById(R.id.evaluate_content_ll);
        evaluate_all_ll = (LinearLayout) findViewById(R.id.evaluate_all_ll);
        evaluate_all_level_tv = (TextView) findViewById(R.id.evaluate_all_level_tv);
        evaluate_all_score_tv = (TextView) findViewById(R.id.evaluate_all_score_tv);
        evaluate_all_not_ll = (LinearLayout) findViewById(R.id.evaluate_all_not_ll);

        LinearLayout evaluate_school_ll = (LinearLayout) findViewById(R.id.evaluate_school_ll);
        evaluate_school_ll.setOnClickListener(onClickListener());
        evaluate_school_level_tv = (TextView) findViewById(R.id.evaluate_school_level_tv);
        evaluate_school_count_tv = (TextView) findViewById(R.id.evaluate_school_count_tv);

        LinearLayout evaluate_enterprise_ll = (LinearLayout) findViewById(R.id.evaluate_enterprise_ll);
        evaluate_enterprise_ll.setOnClickListener(onClickListener());
        evaluate_enterpris_level_tv = (TextView) findViewById(R.id.evaluate_enterpris_level_tv);
        evaluate_enterprise_count_tv = (TextView) findViewById(R.id.evaluate_enterprise_count_tv);

        bottom_menu_view = findViewById(R.id.bottom_menu_view);
        call_phone_iv = (ImageView) findViewById(R.id.call_phone_iv);
        call_phone_iv.setOnClickListener(onClickListener());
    }

    /**
     * Returns a fresh listener whose switch handles every clickable view on this screen by its id.
     * Ids not listed fall through and do nothing.
     */
    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            switch (v.getId()) {
                //签到
                case R.id.sign_ll:
                    // Sign records open the calendar screen. Weekly reports and summaries open the
                    // list screen with their own form type value and title.
                    openSignCalendarActivity(getString(R.string.sign_text), FormMataType.Sign.getValue());
                    break;
                case R.id.report_ll:
                    openTeacherLookDynamicActivity(getString(R.string.weekreport_text), FormMataType.practiceReport.getValue());
                    break;
                case R.id.summary_ll:
                    openTeacherLookDynamicActivity(getString(R.string.summary_text), FormMataType.Summary.getValue());
                    break;
                case R.id.call_phone_iv:
                    // Taps before the profile arrives are dropped. Without this check,
                    // showCallPhoneHint would dereference a null userinfo.
                    if (userinfo == null) {
                        break;
                    }
                    String phoneVisible = userinfo.getPhoneVisible();
                    // Only the exact value "1" allows a call; any other value, including empty or
                    // null, offers a privacy application instead. For example, "0" leads to the
                    // APPLY_FOR_PHONE_VISIBLE dialog.
                    if (!StringUtil.isEmpty(phoneVisible)){
                        if(phoneVisible.equals("1")){
                            showCallPhoneHint(R.string.hint_call,CALL_PHONE);
                        }else{
                            showCallPhoneHint(R.string.hint_phone_visible,APPLY_FOR_PHONE_VISIBLE);
                        }
                    }else{
                        showCallPhoneHint(R.string.hint_phone_visible,APPLY_FOR_PHONE_VISIBLE);
                    }

                    break;
                case R.id.post_ll:
                    openPracticePostDetailsActivity();
                    break;
                case R.id.evaluate_school_ll:
                    String schoolTitle = getString(R.string.student_evaluation_school);
                    // The evaluation page URL is WEBSITEURL plus pfid and a roleType. The school
                    // section uses "teacher" and the enterprise section uses "enterpriseTeacher";
                    // otherwise both open the same page.
                    String schoolUrl = HttpConstantApi.WEBSITEURL + "/app/evaluation?pfId="+pfid+"&roleType=teacher";
                    HtmlWebViewActivity.start(StudentDetailActivity.this, schoolUrl, schoolTitle,"","用户消费者协议");
                    break;
                case R.id.evaluate_enterprise_ll:
                    String enUrl = HttpConstantApi.WEBSITEURL + "/app/evaluation?pfId="+pfid+"&roleType=enterpriseTeacher";
                    String entitle = getString(R.string.student_evaluation_enterprise);
                    HtmlWebViewActivity.start(StudentDetailActivity.this,enUrl,entitle,"","用户消费者协议");
                    break;
            }
            }
        };
    }

    /**
     * 展示是否拨打电话的提示
     */
    private void showCallPhoneHint(int resId,final int tag){

        // The message comes from resId formatted with the student's uname. The tag selects the
        // confirm action, and cancelling does nothing.
        HintDialog hintDialog = new HintDialog(StudentDetailActivity.this);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The access record request is sent before dialing and is not awaited, so the call
                // goes ahead whether or not logging succeeds. The uname passed to clickPhone is
                // the same value logged as toPhone.
                if (tag == CALL_PHONE){
                    addAccessRecord();
                    Tools.clickPhone(StudentDetailActivity.this,userinfo.getUname());
                }else if (tag == APPLY_FOR_PHONE_VISIBLE){
                    requestPrivacyApplication(PHONE_VISIBLE);
                }
            }
            @Override
            public void onCancel() {

            }
        });
        // Only the application dialog replaces the confirm label; the call dialog keeps
        // HintDialog's default text.
        if (tag == APPLY_FOR_PHONE_VISIBLE){
            hintDialog.setConfirmText(R.string.apply_for_phone_comfirm_text);
        }
        hintDialog.showBtn(getString(resId,userinfo.getUname()),0,false,true);
    }

    /**
     * 添加访问记录
     */
    private void addAccessRecord(){

        // The record holds the viewer's id as userid and a remark built by GsonUtils from a
        // single-entry map. For example, uname "abc" gives a remark of {"toPhone":"abc"}.
        String userid = currentPfid;

        String toPhone = userinfo.getUname();

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("toPhone",toPhone);
        String remark = GsonUtils.toJson(hashMap);

        // Device model, app version and system version are attached so the record carries the
        // caller's environment.
        String deviceModel = Tools.getDeviceModel();
        String appVersion = Tools.getVersionName(this);
        String systemVersion = Tools.getSystemVersion();

        AccessRecordEntity entity = new AccessRecordEntity();
        entity.setUserid(userid);
        entity.setRemark(remark);

        entity.setDeviceModel(deviceModel);
        entity.setAppVersion(appVersion);
        entity.setSystemVersion(systemVersion);

        // Both callbacks are empty, so the outcome is ignored: there is no retry and no message to
        // the user.
        PostHttpClient.getInstance().addAccessRecord(entity, new UIListener<String>() {
            @Override
            public void callBack(String obj, boolean isSuccess) {

            }

            @Override
            public void callFailBack(int code, String msg, Throwable t) {

            }
        });
    }

    /**
     * 向后台发送申请
     */
    private void requestPrivacyApplication(String requestCode){
        // The progress dialog shown here is dismissed in all three outcomes. On a server-side
        // refusal, obj is used directly as the toast text.
        showProgressDialog();
        PostHttpClient.getInstance().applyPricacy(currentPfid, pfid, requestCode, new UIListener<String>() {
            @Override
            public void callBack(String obj, boolean isSuccess) {
                if (isSuccess){
                    ToastUtil.show(StudentDetailActivity.this,"成功发送申请");
                    if (mypDialog !=null && mypDialog.isShowing()){
                        mypDialog.dismiss();
                    }
                }else {
                    ToastUtil.show(StudentDetailActivity.this,obj);
                    if (mypDialog !=null && mypDialog.isShowing()){
                        mypDialog.dismiss();
                    }
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable t) {
                ToastUtil.show(StudentDetailActivity.this,R.string.msg_no_network);
                if (mypDialog !=null && mypDialog.isShowing()){
                    mypDialog.dismiss();
                }
            }
        });
    }

    private void initData(){

        // Only one entry point exists, and it also starts the statistics and evaluation requests.
        requestHttpGetUserInfoDetail();
    }

    /**
     * 获取用户基本信息
     */
    private void requestHttpGetUserInfoDetail(){
        // When offline, no request is made, so besides the profile cover the count and evaluation
        // sections also stay in their loading state.
        if (Tools.isNetworkConnected(this)){
            PostHttpClient.getInstance().userBaseInfo(pfid, new UIListener<UserInfoObj>() {
                @Override
                public void callBack(UserInfoObj obj, boolean isSuccess) {
                    // Assigned even when isSuccess is false; bindUserInfoData handles a null value
                    // by skipping the avatar and phone icon.
                    userinfo = obj;
                    bindUserInfoData();
                }

                @Override
                public void callFailBack(int code, String msg, Throwable t) {
                    ToastUtil.show(StudentDetailActivity.this,R.string.msg_no_network);
                    // Binding still runs on failure, so name and class appear and the loading
                    // cover is removed.
                    bindUserInfoData();
                }
            });
            // These two start immediately and do not wait for the profile response.
            getPublishStatistics();
            getEvaluateScore();
        } else {
            ToastUtil.show(this,R.string.network_close);
        }
    }

    /**
     * 绑定用户基本信息
     */
    private void bindUserInfoData(){
        user_name_tv.setText(studentName);
        user_class_tv.setText(studentClass);

        if (userinfo != null) {

             final String headimg = userinfo.getHeadimg();
            // An avatar path counts as missing when it is empty or ends with the text "null". For
            // example, "abc/null" falls back to the default student head image.
            if (StringUtil.isEmpty(headimg) || headimg.endsWith("null")) {
                user_head_iv.setImageResource(R.drawable.head_student_default);
            } else {
                // The list shows a 100-size thumbnail URL, while a tap opens the gallery with
                // getImageAddress() prefixed to the raw headimg path.
                String imgUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headimg, 100);
                ImageLoaderUtil.getInstance().displayImage(this, imgUrl, user_head_iv,ImageLoaderUtil.getInstance().getHeaderOptions());
                user_head_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(headimg)) {
                            openImageGalleryView(HttpConstantApi.getInstance().getImageAddress() + headimg);
                        }
                    }
                });
            }
            //判断电话权限显示图标
            String phoneVisible = userinfo.getPhoneVisible();
            // The icon follows the same rule as the click handler: only "1" shows the callable
            // icon.
            if (!StringUtil.isEmpty(phoneVisible)){
                if(phoneVisible.equals("1")){
                    call_phone_iv.setImageResource(R.drawable.call_phone_big);
                }else {
                    call_phone_iv.setImageResource(R.drawable.cannot_call_big);
                }
            }else {
                call_phone_iv.setImageResource(R.drawable.cannot_call_big);
            }
        }
        // The bottom menu is offered only when the viewed student is not the viewer;
        // initBottomMenu also requires a loaded profile.
        if (!pfid.equals(currentPfid)){
            initBottomMenu();
        }
        // The loading cover is removed only here, after the profile callback. A skipped
        // profile request leaves it showing.
        loadingLayout.hideLoading();
    }

    private void initBottomMenu(){
        // The menu contains a single Chat entry. Its action listener body is empty, so any
        // reaction to a tap must come from BottomMenuOpeator itself.
        if (userinfo != null) {
            bottom_menu_view.setVisibility(View.VISIBLE);
            menuTypes = new ArrayList<>();
            menuTypes.add(BottomMenuOpeator.BottomMenuType.Chat);
            bottomMenuOpeator = new BottomMenuOpeator(this, menuTypes, bottom_menu_view, (LinearLayout) findViewById(R.id.bottom_menu_ll));
            bottomMenuOpeator.showBottomMenuOpeator();
            bottomMenuOpeator.setBottomMenuActionListener(new BottomMenuOpeator.BottomMenuActionListener() {
                @Override
                public void bottomMenuItemClick(BottomMenuOpeator.BottomMenuType type) {

                }
            });
        }
    }

    /**
     * 获取签到周报总结的总数
     */
    private  void getPublishStatistics(){

        // This local shadows the field of the same name but reads the same preference value.
        String currentPfid = PreferenceConfig.getInstance(this).getPfprofileId();
        // The three form type values are joined with commas into one request. The response JSON is
        // keyed by those same values, and each key is read back below.
        String formMateType = FormMataType.Sign.getValue() + "," +
                FormMataType.practiceReport.getValue() + "," +
                FormMataType.Summary.getValue();

        PostHttpClient.getInstance().getPublishStatistics(pfid,currentPfid,formMateType, new UIListener<String>() {
            @Override
            public void callBack(String obj, boolean isSuccess) {

                if (isSuccess){

                    try {
                        // Each key is optional and a missing one keeps the previous count. A
                        // JSONException, from bad JSON or a non-integer value, stops reading the
                        // remaining keys but keeps counts already read. For example, a response
                        // with only the sign key set to 5 shows 5, 0, 0.
                        JSONObject json = new JSONObject(obj);
                        if (json.has(FormMataType.Sign.getValue())) {
                            signCount = json.getInt(FormMataType.Sign.getValue());
                        }
                        if (json.has(FormMataType.practiceReport.getValue())) {
                            reportCount = json.getInt(FormMataType.practiceReport.getValue());
                        }
                        if (json.has(FormMataType.Summary.getValue())) {
                            summaryCount = json.getInt(FormMataType.Summary.getValue());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // This UI update runs whether or not isSuccess is true, so the progress bars are
                // always replaced by numbers.
                sign_count_tv.setText(String.valueOf(signCount));
                sign_count_tv.setVisibility(View.VISIBLE);
                sign_progress_pb.setVisibility(View.GONE);
                report_count_tv.setText(String.valueOf(reportCount));
                report_count_tv.setVisibility(View.VISIBLE);
                report_progress_pb.setVisibility(View.GONE);
                summary_count_tv.setText(String.valueOf(summaryCount));
                summary_count_tv.setVisibility(View.VISIBLE);
                summary_progress_pb.setVisibility(View.GONE);
            }

            @Override
            public void callFailBack(int code, String msg, Throwable t) {
                // On a transport failure the counts held so far are shown, which is 0 on first
                // load.
                sign_count_tv.setText(String.valueOf(signCount));
                sign_count_tv.setVisibility(View.VISIBLE);
                sign_progress_pb.setVisibility(View.GONE);
                report_count_tv.setText(String.valueOf(reportCount));
                report_count_tv.setVisibility(View.VISIBLE);
                report_progress_pb.setVisibility(View.GONE);
                summary_count_tv.setText(String.valueOf(summaryCount));
                summary_count_tv.setVisibility(View.VISIBLE);
                summary_progress_pb.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Asks for apiCode getAssessmentScore for this pfid. The response carries overall resultScore
     * and resultLvl plus nested epTeacher and scTeacher objects with the same two keys.
     */
    private void getEvaluateScore(){
        RequestParameters params = new RequestParameters();
        params.put("apiCode","getAssessmentScore");
        params.put("pfId", pfid);
        PostHttpClient.getInstance().EvaluationServices(params, new UIListener<String>() {
            @Override
            public void callBack(String obj, boolean isSuccess) {
                // All six values default to empty, so missing keys or an unsuccessful call make
                // that section show as not scored.
                String resultScore = "";
                String resultLvl = "";

                String epResultScore = "";
                String epResultLvl = "";

                String scResultScore = "";
                String scResultLvl = "";
                if (isSuccess){

                    try {
                        JSONObject json = new JSONObject(obj);
                        if (json.has("resultScore")) {
                            resultScore = json.getString("resultScore");
                        }
                        if (json.has("resultLvl")) {
                            resultLvl = json.getString("resultLvl");
                        }
                        if (json.has("epTeacher")){
                            JSONObject epTeacher = json.getJSONObject("epTeacher");
                            if (epTeacher.has("resultScore")) {
                                epResultScore = epTeacher.getString("resultScore");
                            }
                            if (epTeacher.has("resultLvl")) {
                                epResultLvl = epTeacher.getString("resultLvl");
                            }
                        }
                        if (json.has("scTeacher")){
                            // The local is named epTeacher but holds the scTeacher object, so
                            // these values feed the school fields.
                            JSONObject epTeacher = json.getJSONObject("scTeacher");
                            if (epTeacher.has("resultScore")) {
                                scResultScore = epTeacher.getString("resultScore");
                            }
                            if (epTeacher.has("resultLvl")) {
                                scResultLvl = epTeacher.getString("resultLvl");
                            }
                        }
                    } catch (JSONException e) {
                        // Values read before the exception are kept, and setEvaluateScore still
                        // runs below, so the section never stays in its loading state.
                        e.printStackTrace();
                    }
                    setEvaluateScore(resultScore,resultLvl,epResultScore,epResultLvl,scResultScore,scResultLvl);
                }else {
                    // With isSuccess false nothing is parsed, so every section is passed empty
                    // values.
                    setEvaluateScore(resultScore,resultLvl,epResultScore,epResultLvl,scResultScore,scResultLvl);
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable t) {
                String resultScore = "";
                String resultLvl = "";

                String epResultScore = "";
                String epResultLvl = "";

                String scResultScore = "";
                String scResultLvl = "";
                // A transport failure passes all-empty values, which makes the overall, school and
                // enterprise sections all show as not scored.
                setEvaluateScore(resultScore,resultLvl,epResultScore,epResultLvl,scResultScore,scResultLvl);
            }
        });
    }

    /**
     * 显示测评数据
     * @param resultScore           总测评分数
     * @param resultLvl             总测评等级
     * @param epResultScore         企业测评分数
     * @param epResultLvl           企业测评等级
     * @param scResultScore         学校测评分数
     * @param scResultLvl           学校测评等级
     */
    private void setEvaluateScore(String resultScore,String resultLvl,String epResultScore,String epResultLvl,String scResultScore,String scResultLvl){
        // The content always replaces the loading row first, whatever the values are.
        evaluate_loading_ll.setVisibility(View.GONE);
        evaluate_content_ll.setVisibility(View.VISIBLE);
        // An empty level or the literal "待定" hides the overall score row and shows
        // evaluate_all_not_ll. Otherwise the level is formatted into a string resource and the
        // score appears beside it.
        if (StringUtil.isEmpty(resultLvl) || resultLvl.equals("待定")){
            evaluate_all_ll.setVisibility(View.GONE);
            evaluate_all_not_ll.setVisibility(View.VISIBLE);
        }else {
            evaluate_all_ll.setVisibility(View.VISIBLE);
            evaluate_all_level_tv.setText(getString(R.string.student_evaluation_all,resultLvl));
            evaluate_all_score_tv.setText(resultScore);
            evaluate_all_not_ll.setVisibility(View.GONE);
        }

        // The school and enterprise parts follow the same rule. A pending level clears the level
        // text and shows the not-scored string in the content color; otherwise the level and score
        // are shown as received.
        if (StringUtil.isEmpty(scResultLvl) || scResultLvl.equals("待定")){
            evaluate_school_level_tv.setText("");
            evaluate_school_count_tv.setText(R.string.student_evaluation_not_score);
            evaluate_school_count_tv.setTextColor(getResources().getColor(R.color.app_black_content_color));
        }else {
            evaluate_school_level_tv.setText(scResultLvl);
            evaluate_school_count_tv.setText(scResultScore);
        }
        if (StringUtil.isEmpty(epResultLvl) || epResultLvl.equals("待定")){
            evaluate_enterpris_level_tv.setText("");
            evaluate_enterprise_count_tv.setText(R.string.student_evaluation_not_score);
            evaluate_enterprise_count_tv.setTextColor(getResources().getColor(R.color.app_black_content_color));
        }else {
            evaluate_enterpris_level_tv.setText(epResultLvl);
            evaluate_enterprise_count_tv.setText(epResultScore);
        }

    }

    private void openImageGalleryView(String imgUrl){
        // The gallery receives a one-image list with index 1. Any exception while building or
        // starting the intent is printed and swallowed.
        try{

            List<GalleryImage> images = new ArrayList<GalleryImage>();
            GalleryImage image = new GalleryImage();
            image.setUrl(imgUrl);
            images.add(image);
            Intent intent = new Intent(this, ProductImageGalleryActivity.class);
            intent.putExtra("index", 1);
            intent.putExtra("imglist", (Serializable) images);
            startActivity(intent);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the list screen for one form type with an empty keyword, tag "mine" and this student's
     * pfid. It is public while the sibling openers are private.
     */
    public void openTeacherLookDynamicActivity(String dataname  , String formtype){
        Intent intent2 = new Intent(this, TeacherLookDynamicActivity.class);
        intent2.putExtra("keyword", "");
        intent2.putExtra("dataname", dataname);
        intent2.putExtra("tag", "mine");
        intent2.putExtra("formtype", formtype);
        intent2.putExtra("pfid", pfid);
        startActivity(intent2);
    }

    /**
     * Sends the same extras as openTeacherLookDynamicActivity, but to the sign calendar screen.
     */
    private void openSignCalendarActivity(String dataname  , String formtype){
        Intent intent = new Intent(this, SignCalendarActivity.class);
        intent.putExtra("keyword", "");
        intent.putExtra("dataname", dataname);
        intent.putExtra("tag", "mine");
        intent.putExtra("formtype", formtype);
        intent.putExtra("pfid", pfid);
        startActivity(intent);
    }

    private void openPracticePostDetailsActivity(){
        // Opens post details in "auditStudent" mode for this student's pfid.
        Intent intent2 = new Intent(this,PracticePostDetailsActivity.class);
        intent2.putExtra("type","auditStudent");
        intent2.putExtra("pfid",pfid);
        startActivity(intent2);
    }
}
