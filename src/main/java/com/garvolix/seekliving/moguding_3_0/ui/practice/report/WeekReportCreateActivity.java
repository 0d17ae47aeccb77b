/*
 * Lets a user write a week report for an internship plan and create it, or load and resubmit a
 * stored one when started with saveMethod "update" and a reportId. initData reads the launch
 * extras and wires the form rows. It then loads plans from SPUtils or the plan service and fetches
 * that plan's week list and default week. Choices made on other screens come back through EventBus
 * subscribers and onActivityResult. On submit, practicePaperSave checks the form and may detour
 * through a plan-choice dialog; submit then uploads new local images before calling the create or
 * update API.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.report;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.html.WebTipActivity;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoader;
import com.garvolix.seekliving.imagepicker.ui.ImageGridActivity;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewDelActivity;
import com.garvolix.seekliving.imagepicker.view.CropImageView;
import com.garvolix.seekliving.location.AMapGDLocationClient;
import com.garvolix.seekliving.location.LocationModel;
import com.garvolix.seekliving.location.OnLocationListener;
import com.garvolix.seekliving.moguding_3_0.PlanHelper;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.QiNiuApiClient;
import com.garvolix.seekliving.moguding_3_0.network3.entity.PlanPaperBean;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ReportEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ReportTypeEnum;
import com.garvolix.seekliving.moguding_3_0.network3.entity.WeeksEntity;
import com.garvolix.seekliving.moguding_3_0.utils.GetUrlsInString;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanShadowPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanTeacherPopupView;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.FormTypeEnum;
import com.garvolix.seekliving.ui.edit.EmojiDisableLengthFilter;
import com.garvolix.seekliving.ui.publish.AddressPoiActivity;
import com.garvolix.seekliving.ui.publish.SelectCalendarActivity;
import com.garvolix.seekliving.ui.publish.SelectGoType;
import com.garvolix.seekliving.ui.publish.adapter.PublishImageAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.file.FileUtils;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.util.widget.NoScrollGridView;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.widget.SelectPlanDialog;
import com.garvolix.seekliving.widget.dialog.CommAlertDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Desc:周报创建页面
 */
public class WeekReportCreateActivity extends BaseXActivity {

    public static final String RESULT_CODE = "resultCode";
    /**
     * Serves twice: as the request code in start and as the result code getUiListener sets after a
     * successful save, so the caller can tell a saved report from a back press without a result.
     */
    public static final int WEEKREPORT_RESULTCODE = 1000;

    @BindView(R.id.titlebar_back_img)
    ImageView titlebarBackImg;
    @BindView(R.id.tv_view_1)
    TextView textViewTitle_1;
    @BindView(R.id.tv_view_2)
    TextView textViewTitle_2;
    @BindView(R.id.tv_main_title)
    TextView  tv_week_title;
    @BindView(R.id.issue_btn)
    TextView issueBtn;

    /**
     * Link attached to the report; empty means none. ll_add_video opens the link dialog only while
     * it is empty, iv_video_delete resets it, and both the create and the update call send it.
     */
    String URL_VOD = "";

    private TextView practice_plan_tv,countTV,starttime_tv,endtime_tv,address_tv,weeks_tv;
    private TextView tv_plan_dateAndTeacher; //实习计划日期及教师
    @BindView(R.id.tv_report_reason_reject)
    TextView tvReportReasonReject;  //周报被驳回显示原因
    @BindView(R.id.ll_report_reason_reject)
    LinearLayout llReportReasonReject;
    private EditText et_title_input, et_content_input;
    private NoScrollGridView publish_gv;
    /**
     * Upper bound shown in the counter as typed/max. It starts at 2000 and is replaced by the
     * selected plan's getMaxWeekNum in bindPlanData and in the planChange handler; in this class
     * it feeds only the counter text.
     */
    private int contentMaxLength = 2000;
    private ToggleButton address_btn;
    private List<InternshipPlanDbEntity> planEntityList;
    private List<ImageItem> selImageList = new ArrayList<>();// 当前选择的所有图片
    private PublishImageAdapter publishImageAdapter;
    /**
     * Cap on attached images; openImagePickerActivity hands the picker only the room that is left,
     * e.g. 9 - 3 already chosen = 6.
     */
    private int maxImgCount = 9;// 允许选择图片最大数
    /**
     * Zero until a location fix or the address picker fills them, and turning the toggle off
     * resets them. submit sends them through String.valueOf, so a report without a location goes
     * out with "0.0" for both.
     */
    private double lng, lat;
    private String planId;
    private InternshipPlanDbEntity selectPlan;
    /**
     * Plain date strings for the chosen week. submit widens them to whole days by appending "
     * 00:00:00" to startTime and " 23:59:59" to endTime, and sends "" for an empty one.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Week label sent to the server; it comes from the server's default week, from the week picker
     * event or from a stored report.
     */
    private String weeks = "";
    private String addressDetail = "";
    private View weeks_view, starttime_view, endtime_view, address_view;
    /**
     * Set to true once the server returns a non-empty week list; while it is true, tapping the
     * end-time row does not open the calendar.
     */
    private boolean isHttpWeek = false;
    private AMapGDLocationClient locationClient;
    /**
     * Filled by requestPacticePaperGetWeeks. The week and time rows open their picker only when it
     * holds at least one entry; it becomes null when the server's data field is null.
     */
    private ArrayList<WeeksEntity> weeksEntityList = new ArrayList<>();
    /**
     * Stays "create" unless the launch intent says otherwise. "update" makes initData load the
     * stored report and makes submit call the update API instead of the save API.
     */
    private String saveMethod = "create";
    private String reportId;
    /**
     * Plan-row popups; a field is non-null only from when the popup is built until dismissCallback
     * clears both, so the next tap builds a fresh one.
     */
    private CustomPlanShadowPopupView popupView;
    private CustomPlanTeacherPopupView popupOnlyView;

    private static final String PLAN_ID      = "planId";
    private static final String SAVE_METHOD  = "saveMethod";
    private static final String REPORT_ID    = "reportId";

    @BindView(R.id.rl_video)
    RelativeLayout rl_video;
    @BindView(R.id.tv_add_video)
    TextView tv_add_video;
    @BindView(R.id.tv_video_title)
    TextView tv_video_title;
    @BindView(R.id.iv_add_video)
    ImageView iv_add_video;
    @BindView(R.id.iv_video_delete)
    ImageView iv_video_delete;
    @BindView(R.id.iv_video_image)
    ImageView iv_video_image;
    @BindView(R.id.ll_add_image)
    LinearLayout ll_add_image;
    @BindView(R.id.ll_add_video)
    LinearLayout ll_add_video;

    private CommAlertDialog dialog;
    /**
     * title, content and reportType are kept from practicePaperSave so the plan event handler can
     * call submit again later. text keeps the last clipboard text across dialog openings, and days
     * is the report age text used by the update check.
     */
    String title, content, text, reportType, days;

    /**
     * Opens this screen for a result with WEEKREPORT_RESULTCODE as the request code. Each extra is
     * put only when given, so a missing saveMethod leaves the screen in "create" mode.
     */
    public static void start(Activity activity, String planId, String saveMethod, String reportId) {
        Intent intent = new Intent(activity, WeekReportCreateActivity.class);
        if (!StringUtil.isEmpty(planId)) {
            intent.putExtra(PLAN_ID, planId);
        }
        if (!TextUtils.isEmpty(saveMethod)) {
            intent.putExtra(SAVE_METHOD, saveMethod);
        }
        if (reportId != null)
            intent.putExtra(REPORT_ID, reportId);
        activity.startActivityForResult(intent, WEEKREPORT_RESULTCODE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The order matters: getBundleData must set saveMethod and reportId before initData()
        // checks them, and initContentView must find the views before plan and report data are
        // bound into them.
        super.initData(savedInstanceState);
        // 注册广播
        EventBus.getDefault().register(this);
        getBundleData();
        initContentView();
        initData();
        initImagePicker();// 图片选择器

    }

    /**
     * 页面启动时传递过来的参数
     */
    private void getBundleData() {
        // Missing extras leave the field defaults: planId and reportId stay null and saveMethod
        // stays "create".
        Intent intent = getIntent();
        if(intent.hasExtra(PLAN_ID)){
            planId = intent.getStringExtra(PLAN_ID);
        }
        if(intent.hasExtra(SAVE_METHOD)){
            saveMethod = intent.getStringExtra(SAVE_METHOD);
        }
        if(intent.hasExtra(REPORT_ID)){
            reportId = intent.getStringExtra(REPORT_ID);
        }
        // Hidden up front; bindUpdateData shows it again only for reports whose state is non-empty
        // and not "0".
        llReportReasonReject.setVisibility(View.GONE);


    }

    /**
     * Sets up the shared ImagePicker singleton with a square crop box and output the width of the
     * display. The select limit set here is only a starting value; openImagePickerActivity resets
     * it before each pick from the room left under maxImgCount.
     */
    private void initImagePicker() {
        int imgSize = Tools.getDisplayWidth(this);
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true); // 显示拍照按钮
        imagePicker.setCrop(true); // 允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); // 是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount); // 选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE); // 裁剪框的形状
        imagePicker.setFocusWidth(imgSize); // 裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(imgSize); // 裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(imgSize); // 保存文件的宽度。单位像素
        imagePicker.setOutPutY(imgSize); // 保存文件的高度。单位像素
        imagePicker.setMultiMode(true);
    }

    /**
     * 初始化下控件
     */
    private void initContentView() {
        // Each clickable view gets its own listener instance from onClickListener(), and every one
        // of them routes through the same switch on the view id.
        practice_plan_tv = findViewById(R.id.practice_plan_tv);
        practice_plan_tv.setOnClickListener(onClickListener());
        tv_plan_dateAndTeacher = findViewById(R.id.tv_plan_dateAndTeacher);
        issueBtn.setOnClickListener(onClickListener());
        titlebarBackImg.setOnClickListener(onClickListener());
        ll_add_image.setOnClickListener(onClickListener());
        ll_add_video.setOnClickListener(onClickListener());
        iv_video_delete.setOnClickListener(onClickListener());
        rl_video.setOnClickListener(onClickListener());
        initTitleEdit();
        initWeeksSelect();
        initStartTimeSelect();
        initContentEdit();
        initImage9View();
        initAddressSwitch();
    }

    /**
     * 所有点击监听
     *
     * @return
     */
    private View.OnClickListener onClickListener() {
        // Builds a new listener on each call. The switch on the view id picks the action, so a
        // view registered here whose id has no case below does nothing on tap.
        return new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.practice_plan_tv:
                        // With no plan list loaded the tap is ignored. More than one plan opens
                        // the shadow popup; otherwise, with one plan or an empty list, the teacher
                        // popup opens.
                        if (planEntityList != null) {
                            if (planEntityList.size()>1){
                                pullDownPlantPop();
                            }else {
                                pullDownOnlyPlantPop();
                            }
                        }

                        break;
                    // SelectWeeksActivity is started without a result request; the picked week
                    // comes back as a PublishSelectResultEvent tagged with
                    // SelectGoType.selectWeek's name.
                    case R.id.weeks_view:
                        if (weeksEntityList != null && weeksEntityList.size() > 0) {
                            Intent intent = new Intent(WeekReportCreateActivity.this, SelectWeeksActivity.class);
                            intent.putExtra("titleName", getString(R.string.p_weeks_text));
                            intent.putExtra("type", SelectGoType.selectWeek.getName());
                            intent.putExtra("weeksList", weeksEntityList);
                            startActivity(intent);
                        }
                        break;
                    // Same picker in time mode. Its tag "select_time_week" makes onEventMainThread
                    // fill startTime and endTime instead of weeks.
                    case R.id.starttime_view:
                        if (weeksEntityList != null && weeksEntityList.size() > 0) {
                            Intent intent = new Intent(WeekReportCreateActivity.this, SelectWeeksActivity.class);
                            intent.putExtra("titleName", "选择时间");
                            intent.putExtra("type", "select_time_week");
                            intent.putExtra("weeksList", weeksEntityList);
                            startActivity(intent);
                        }
                        break;
                    case R.id.endtime_view:
                        // The calendar answers through a DATE event with key "etime". It does not
                        // open once the server week list has loaded.
                        if (!isHttpWeek) {
                            SelectCalendarActivity.start(WeekReportCreateActivity.this, "etime", FormTypeEnum.DATE.getValue());
                        }
                        break;
                    case R.id.issue_btn:
                        // Submitting needs a plan. The button is disabled and dimmed first so a
                        // second tap cannot start another save; the validation stops in
                        // practicePaperSave, restoreSubmitState and getUiListener turn it back on.
                        if (!StringUtil.isEmpty(planId) && selectPlan != null) {
                            findViewById(R.id.issue_btn).setClickable(false);
                            findViewById(R.id.issue_btn).setAlpha(0.2f);
                            practicePaperSave();
                        }
                        break;
                    case R.id.address_view:
                        openAddressPoi();
                        break;
                    case R.id.toggle_btn:
                        // Turning the toggle on starts a location fix. Turning it off clears the
                        // coordinates and the detail text, so submit then sends "0.0" and an empty
                        // address.
                        if (address_btn.isChecked()) {
                            initAMap();// 初始化高德定位
                        } else {
                            lng = 0;
                            lat = 0;
                            addressDetail = "";
                            address_tv.setText(R.string.p_address_text);
                        }
                        break;
                    case R.id.titlebar_back_img:
                        finish();
                        break;
                    case R.id.ll_add_image:
                        // Opening the picker also shows the grid; onActivityResult hides it again
                        // if the list is still empty when the picker returns.
                        openImagePickerActivity();
                        publish_gv.setVisibility(View.VISIBLE);
                        break;
                    case R.id.ll_add_video:
                        // One link at a time: while a link is set this tap does nothing until
                        // iv_video_delete clears it.
                        if(StringUtil.isEmpty(URL_VOD)) {
                            showEditVideoDialog();
                        }
                        break;
                    case R.id.iv_video_delete:
                        // Clearing the link restores the enabled look of the add-link row and
                        // hides the preview card. Context.getColor(int) needs API 23, hence the M
                        // check.
                        URL_VOD ="";
                        iv_add_video.setImageDrawable(getDrawable(R.drawable.report_link));
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            tv_add_video.setTextColor(getColor(R.color.color_black_ff666666));
                        }
                        rl_video.setVisibility(View.GONE);
                        break;

                    case R.id.rl_video:
                        // toSetVideoInfor sets the card title to the URL itself when the page
                        // could not be read, so a title equal to the URL opens WebTipActivity with
                        // the link. A real page title opens HtmlWebViewActivity with that title
                        // instead.
                        if(URL_VOD.equals(tv_video_title.getText().toString())) {
                            Intent intent = new Intent(WeekReportCreateActivity.this, WebTipActivity.class);
                            intent.putExtra("URL_VOD", URL_VOD);
                            startActivity(intent);
                        }else {
                            HtmlWebViewActivity.start(WeekReportCreateActivity.this, URL_VOD, tv_video_title.getText().toString(), "", "");
                        }
                    default:
                        break;
                }
            }
        };
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showEditVideoDialog() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.add_video_dialog, null,true);
        contentView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            // dialog is the field assigned further down; it is read here only when the close icon
            // is tapped, after the dialog has been built.
            dialog.cancel();
        });

        TextView addButton = contentView.findViewById(R.id.tv_add);
        EditText et_comment = contentView.findViewById(R.id.et_comment);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtil.isEmpty(et_comment.getText().toString())) {
                    ToastUtils.showShort("请填写链接");
                } else {
                    URL_VOD = et_comment.getText().toString();
                    URL_VOD  = GetUrlsInString.getFristUrl(URL_VOD);
                    if(!URL_VOD.contains("http")){
                        URL_VOD = "https://" + URL_VOD;
                    }
                    dialog.cancel();
                    toSetVideoInfor();

                }

            }
        });
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // text is overwritten only when the clipboard holds text, so an empty or non-text
        // clipboard keeps the text from the previous opening and offers it again.
        ClipData primaryClip = clipboard.getPrimaryClip();//获取剪贴板中的数据
        if (primaryClip != null) {
            ClipData.Item item = primaryClip.getItemAt(0);  //取第一条，非文本内容时为null
            CharSequence clipText = item.getText();
            if (clipText != null) {
                text = clipText.toString();
            }
        }
        LinearLayout ll_clibTip=contentView.findViewById(R.id.ll_clibTip);
        TextView tvVideoUrl=contentView.findViewById(R.id.tv_videoUrl);
        ll_clibTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_comment.setText(text);
                ll_clibTip.setVisibility(View.GONE);

            }
        });
        if(!StringUtil.isEmpty(text)){
            ll_clibTip.setVisibility(View.VISIBLE);
            tvVideoUrl.setText(text);
        }else {
            ll_clibTip.setVisibility(View.GONE);
        }

        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the input holds any text the paste tip no longer applies, so it is hidden.
                if(s.length()>0){
                    ll_clibTip.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Full screen width with the height wrapping the content; touches outside the dialog are
        // ignored once it is shown.
        dialog = new CommAlertDialog.Builder(context)
                .setWidthAndHeight(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentView(contentView)
                .create();

        dialog.show();
        dialog.setCanceledOnTouchOutside(false);

    }

    /**
     * From API 24 up, reads the linked page on an IO thread and shows its title and first image on
     * the main thread. Below that no page is read. The card and the disabled add-link look are
     * applied straight away, before the page read finishes.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void toSetVideoInfor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            Observable.create(new ObservableOnSubscribe<Map>() {

                @Override
                public void subscribe(ObservableEmitter<Map> emitter) throws Exception {
                    try {
                        // new URL throws MalformedURLException, a subclass of IOException, so a
                        // malformed link lands in the catch like a network failure and emits code
                        // "0". Jsoup's timeout here is 5000 ms.
                        Document doc = Jsoup.parse(new URL(URL_VOD), 5000);
                        String title = doc.head().getElementsByTag("title").text();
                        Elements imgs = doc.getElementsByTag("img");
                        String imgUrl = "";
                        if (imgs.size() > 0) {
                            // "abs:src" resolves a relative image source against the page URL, so
                            // Glide gets a full address; an empty value fails the load and shows
                            // report_link2.
                            imgUrl = imgs.get(0).attr("abs:src");
                        }
                        Map data = new HashMap();
                        data.put("code", "1");
                        data.put("title", title);
                        data.put("url",URL_VOD);
                        data.put("img", imgUrl);
                        emitter.onNext(data);
                    } catch (IOException e) {
                        Map data = new HashMap();
                        data.put("code", "0");
                        emitter.onNext(data);
                        dialog.dismiss();
                        e.printStackTrace();
                    }

                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Map>() {
                        @Override
                        public void accept(Map data) throws Exception {
                            dialog.dismiss();
                            // Code "1" carries a title and an image. Code "0" carries neither, so
                            // the URL becomes the card title, which later steers the rl_video tap
                            // to WebTipActivity.
                            if (data.get("code").equals("1")) {
                                tv_video_title.setText(data.get("title").toString());
                                Glide.with(MyApp.getContext())
                                        .load(data.get("img").toString())
                                        .apply(new RequestOptions()
                                                .error(R.drawable.report_link2)
                                        )
                                        .into(iv_video_image);

                            } else {
                                tv_video_title.setText(URL_VOD);
                            }
                        }
                    });

        }
        rl_video.setVisibility(View.VISIBLE);
        iv_add_video.setImageDrawable(getDrawable(R.drawable.report_link_disable));
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tv_add_video.setTextColor(getColor(R.color.color_b3b3b3));
        }
    }

    private void openAddressPoi() {
        // Request code 18 pairs with onActivityResult, which also expects result code 18 from
        // AddressPoiActivity before it reads address, lng and lat.
        startActivityForResult(new Intent(this, AddressPoiActivity.class), 18);
    }


    /**
     * Title row: plain text input given an EmojiDisableLengthFilter built with 30. It also sets
     * the page header and the two section labels for the week report.
     */
    private void initTitleEdit() {
        View titleV = findViewById(R.id.title_view);
        TextView nameTv = (TextView) titleV.findViewById(R.id.tv_attribute_name);
        nameTv.setText(R.string.p_title_text);
        if (context != null)
            nameTv.setTextColor(context.getResources().getColor(R.color.color_black_ff666666));

        et_title_input = (EditText) titleV.findViewById(R.id.et_attribute_input);
        et_title_input.setHint(R.string.p_title_hint);
        et_title_input.setInputType(InputType.TYPE_CLASS_TEXT);
        et_title_input.setFilters(new InputFilter[]{new EmojiDisableLengthFilter(30)});

        textViewTitle_1.setText(R.string.tv_week_title_info);
        textViewTitle_2.setText(R.string.tv_week_title_content);
        tv_week_title.setText(R.string.profile_i_report_add);
    }

    private void initWeeksSelect() {
        // weeks_tv is what practicePaperSave reads to require a week. Only bindUpdateData and the
        // week picker event put text into it; setDefaultWeeksView gives it only a hint.
        weeks_view = findViewById(R.id.weeks_view);

        ImageView iv_iconIV = (ImageView) weeks_view.findViewById(R.id.iv_icon);
        iv_iconIV.setVisibility(View.GONE);

        TextView nameTV = (TextView) weeks_view.findViewById(R.id.tv_title);
        nameTV.setText(R.string.p_weeks_text_select);


        if (context != null)
            nameTV.setTextColor(context.getResources().getColor(R.color.color_black_ff666666));


        weeks_tv = (TextView) weeks_view.findViewById(R.id.tv_content);
        weeks_tv.setTextColor(getResources().getColor(R.color.app_black_content_color));

        weeks_tv.setHint(R.string.p_weeks_select);

        ImageView arrowIV = (ImageView) weeks_view.findViewById(R.id.iv_arrow);


        weeks_view.setOnClickListener(onClickListener());


    }

    private void initStartTimeSelect() {
        // starttime_tv shows the range as "start～end" through selectTimeWeek and must be non-empty
        // to submit; tapping the row opens the week picker in time mode.
        starttime_view = findViewById(R.id.starttime_view);

        ImageView iv_iconIV = (ImageView) starttime_view.findViewById(R.id.iv_icon);
        iv_iconIV.setVisibility(View.GONE);

        TextView nameTV = (TextView) starttime_view.findViewById(R.id.tv_title);
        nameTV.setText(R.string.p_time_text);

        if (context != null)
            nameTV.setTextColor(context.getResources().getColor(R.color.color_black_ff666666));

        starttime_tv = (TextView) starttime_view.findViewById(R.id.tv_content);

        starttime_tv.setHint(R.string.p_time_select);

        ImageView arrowIV = (ImageView) starttime_view.findViewById(R.id.iv_arrow);


        starttime_view.setOnClickListener(onClickListener());
    }

    private void initEndTimeSelect() {
        endtime_view = findViewById(R.id.endtime_view);

        ImageView iv_iconIV = (ImageView) endtime_view.findViewById(R.id.iv_icon);
        iv_iconIV.setVisibility(View.GONE);


        TextView nameTV = (TextView) endtime_view.findViewById(R.id.tv_title);
        nameTV.setText(R.string.p_endtime_text);

        endtime_tv = (TextView) endtime_view.findViewById(R.id.tv_content);
        endtime_tv.setHint(R.string.p_endtime_select);

        ImageView arrowIV = (ImageView) endtime_view.findViewById(R.id.iv_arrow);


        endtime_view.setOnClickListener(onClickListener());
    }

    private void initContentEdit() {
        // Content row: the label is hidden and the counter starts at "0/2000". TextChangeListener
        // then keeps the counter and the field height current as the user types.
        View contentV = findViewById(R.id.content_view);

        TextView title = (TextView) contentV.findViewById(R.id.tv_attribute_name);
        title.setVisibility(View.GONE);

        et_content_input = (EditText) contentV.findViewById(R.id.et_attribute_input);
        et_content_input.setHint(R.string.p_content_weekreport_hint);

        et_content_input.addTextChangedListener(new TextChangeListener());

        countTV = (TextView) contentV.findViewById(R.id.tv_count);
        String countStr = "0/" + contentMaxLength;
        countTV.setText(countStr);
    }

    private void initImage9View() {
        View image9View = findViewById(R.id.image_view);

        publish_gv = (NoScrollGridView) image9View.findViewById(R.id.image_gv);
    }

    private void initAddressSwitch() {
        address_view = findViewById(R.id.address_view);

        ImageView iv_iconIV = (ImageView) address_view.findViewById(R.id.iv_icon);
        iv_iconIV.setImageResource(R.drawable.icon_location);
        iv_iconIV.setVisibility(View.VISIBLE);

        address_tv = (TextView) address_view.findViewById(R.id.tv_title);
        address_tv.setText(R.string.p_address_text);

        address_btn = (ToggleButton) address_view.findViewById(R.id.toggle_btn);
        address_btn.setChecked(false);

        address_btn.setOnClickListener(onClickListener());

        address_view.setOnClickListener(onClickListener());
    }

    private void initData() {
        // Builds the image adapter on the current selImageList, then loads plans, which in turn
        // request the week list.
        rl_video.setVisibility(View.GONE);
        publishImageAdapter = new PublishImageAdapter(selImageList, this, maxImgCount);
        publish_gv.setAdapter(publishImageAdapter);


        initPlanData();

        // 修改操作时获取周报数据
        if (!saveMethod.equals("create") && saveMethod.equals("update")) {
            requestHttpPracticePaperInfo();
        }
    }

    /**
     * 当保存方式为修改时，请求服务器，获取周报数据并展示
     */
    private void requestHttpPracticePaperInfo() {
        // Loads the report by reportId and works out days from its createTime before filling the
        // form. If the request fails or the network is off, days stays null, and submit later
        // stops an update with a failure toast.
        if (Tools.isNetworkConnected(this)) {
            GongXueYunApi.getInstance().practicePaperInfo(reportId, new UIListener<String>() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void callBack(String result, boolean isSuccess) {
                    if (isSuccess) {
                        JSONObject json = JSON.parseObject(result);
                        ReportEntity reportEntity = GsonUtils.fromJson(json.getString("data"), ReportEntity.class);
                        String createTime=reportEntity.getCreateTime();

                        days = TimesUtils.calculateDay(createTime);

                        bindUpdateData(reportEntity);
                    }
                }

                @Override
                public void callFailBack(int code, String msg, Throwable e) {
                    ToastUtil.show(WeekReportCreateActivity.this, StringUtils.isEmpty(msg) ? "获取周报数据失败" : msg);
                }
            });
        } else {
            ToastUtil.show(this, R.string.network_close);
        }
    }

    /**
     * 周报创建页面数据绑定
     *
     * @param reportEntity
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void bindUpdateData(ReportEntity reportEntity) {
        // Copies a stored report into the form: title, week, time range, content, rejection
        // reason, link and images. State "2" relabels the button; the rejection row shows for any
        // non-empty state other than "0", while the reason text shows only when non-empty.
        if (reportEntity != null) {
            et_title_input.setText(reportEntity.getTitle());
            // weeks and weeks_tv are set together, so the value sent and the required-field check
            // both see the stored week.
            weeks = reportEntity.getWeeks();
            weeks_tv.setText(weeks);

            startTime = TimesUtils.getDateStr(TimesUtils.getDateTime(reportEntity.getStartTime()));
            endTime = TimesUtils.getDateStr(TimesUtils.getDateTime(reportEntity.getEndTime()));
            selectTimeWeek(starttime_tv, startTime, endTime);

            String state = reportEntity.getState();

            if (!StringUtil.isEmpty(state)) {
                if(state.equals("2")) {
                    issueBtn.setText("再次提交");
                }

                llReportReasonReject.setVisibility(state.equals("0") ? View.GONE:View.VISIBLE);

            }

            et_content_input.setText(reportEntity.getContent());

            String reject = reportEntity.getReject();
            tvReportReasonReject.setText(reject);
            tvReportReasonReject.setVisibility(TextUtils.isEmpty(reject) ? View.GONE : View.VISIBLE);

            String videoUrl = reportEntity.getVideoUrl();
            // Same page read as toSetVideoInfor, but on failure the card title is left as it is
            // rather than set to the URL.
            if(!StringUtil.isEmpty(videoUrl)) {
                URL_VOD = videoUrl;
                rl_video.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Observable.create(new ObservableOnSubscribe<Map>() {

                    @Override
                    public void subscribe(ObservableEmitter<Map> emitter) throws Exception {

                        try {
                            Document doc = Jsoup.parse(new URL(videoUrl), 5000);
                            String title = doc.head().getElementsByTag("title").text();
                            Elements imgs = doc.getElementsByTag("img");
                            String imgUrl = "";
                            if (imgs.size() > 0) {
                                imgUrl = imgs.get(0).attr("abs:src");
                            }
                            Map data = new HashMap();
                            data.put("code", "1");
                            data.put("title", title);
                            data.put("url",videoUrl);
                            data.put("img", imgUrl);
                            emitter.onNext(data);
                        } catch (IOException e) {
                            Map data = new HashMap();
                            data.put("code", "0");
                            emitter.onNext(data);
                            e.printStackTrace();
                        }

                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Map>() {
                                       @Override
                                       public void accept(Map data) throws Exception {
                                           if (data.get("code").equals("1")) {
                                               tv_video_title.setText(data.get("title").toString());
                                               Glide.with(MyApp.getContext())
                                                       .load(data.get("img").toString())
                                                       .apply(new RequestOptions()
                                                               .error(R.drawable.report_link2)
                                                       )
                                                       .into(iv_video_image);

                                           }
                                       }
                                   }
                        );

                }
                iv_add_video.setImageDrawable(getDrawable(R.drawable.report_link_disable));
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    tv_add_video.setTextColor(getColor(R.color.color_b3b3b3));
                }
            }else {
                rl_video.setVisibility(View.GONE);
            }

            String  imageStr = reportEntity.getAttachments();
            if (!StringUtils.isEmpty(imageStr)) {
                // Attachments arrive as comma-separated names, and each becomes an item whose path
                // is the image server address plus the name; submit later strips the address
                // again. E.g. "a.jpg,b.jpg" gives two items. The -1 limit keeps empty pieces, so
                // "a.jpg," also yields an item with an empty name.
                String[]  imageList = imageStr.split(",",-1);
                for (String images : imageList) {
                    ImageItem item = new ImageItem();
                    item.setName(images);
                    item.setPath(HttpConstantApi.getInstance().getImageAddress() + images);
                    selImageList.add(item);
                }
                publishImageAdapter.setImages(selImageList);
            }
            if (selImageList != null) {
                if (selImageList.size() == 0) {
                    publish_gv.setVisibility(View.GONE);
                } else {
                    publish_gv.setVisibility(View.VISIBLE);
                }
            } else {
                publish_gv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化地图
     */
    private void initAMap() {
        // Each time the toggle turns on, a new location client is created and started; the first
        // fix stops it and fills the coordinates, the detail text and a short label. A failure is
        // only printed, and the row stays as it was.
        try {
            locationClient = new AMapGDLocationClient(this);

            locationClient.setLocationListener(new OnLocationListener() {
                @Override
                public void onReceiveLocation(LocationModel locationBean) {
                    locationClient.stop();
                    String city = locationBean.getCity();
                    String province = locationBean.getProvince();
                    String poiName = locationBean.getPoiName();
                    String address = "";

                    // Short label: when province equals city, only city and POI are joined,
                    // otherwise province, city and POI. E.g. province "P", city "C", POI "X" gives
                    // "P · C · X"; province and city both "C" with no POI gives "C". An empty
                    // label falls back to the full address.
                    if (province.equals(city)) {
                        if (!StringUtil.isEmpty(city))
                            address += city + (!StringUtil.isEmpty(poiName) ? " · " : "");
                        if (!StringUtil.isEmpty(poiName))
                            address += poiName;
                    } else {
                        if (!StringUtil.isEmpty(province))
                            address += province + (!StringUtil.isEmpty(poiName) ? " · " : "");
                        if (!StringUtil.isEmpty(city))
                            address += city + (!StringUtil.isEmpty(poiName) ? " · " : "");
                        if (!StringUtil.isEmpty(poiName))
                            address += poiName;
                    }
                    address = StringUtil.isEmpty(address) ? locationBean.getAddress() : address;
                    lng = locationBean.getLongitude();
                    lat = locationBean.getLatitude();
                    addressDetail = locationBean.getAddress();
                    address_tv.setText(address);
                }

                @Override
                public void onFailReceiveLocation(String errorMessage) {
                    System.out.println(errorMessage);
                }
            });

            locationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化学生实习数据
     */
    private void initPlanData() {
        // Plans are cached under "planList" as JSON. Gson returns null for the empty default, so
        // with nothing cached the list is fetched; a cached list is bound and its weeks are
        // requested at once.
        String planStr = SPUtils.getInstance().getString("planList", "");
        Type type = new TypeToken<List<InternshipPlanDbEntity>>() {
        }.getType();
        planEntityList = new Gson().fromJson(planStr, type);
        if (planEntityList != null && planEntityList.size() > 0) {
            bindPlanData(planEntityList);
            requestPacticePaperGetWeeks();
        } else {
            fetchPlanStu();
        }

    }

    /**
     * 下拉弹窗展示实习计划数据（仅一个计划时）
     *
     */
    private void pullDownOnlyPlantPop() {
        // A second tap while this popup is showing is ignored. Showing the popup also refetches
        // plans, which rebinds the default plan and requests its weeks again.
        if (popupOnlyView != null && popupOnlyView.isShow()) {
            return;
        }
        popupOnlyView = (CustomPlanTeacherPopupView) new XPopup.Builder(this).atView(findViewById(2131689861))
                .dismissOnTouchOutside(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        showCallback();
                        fetchPlanStu();
                    }
                    @Override
                    public void onDismiss() {
                        dismissCallback();

                    }
                }).asCustom(new CustomPlanTeacherPopupView(this, planEntityList, planId));
        popupOnlyView.show();
    }

    /**
     * 下拉弹窗展示实习计划数据（多个计划时）
     *
     */
    private void pullDownPlantPop() {
        // Same flow as the single-plan popup, using the shadow popup view for several plans.
        if (popupView != null && popupView.isShow()) {
            return;
        }

        popupView = (CustomPlanShadowPopupView) new XPopup.Builder(this).atView(findViewById(2131689861))
                .dismissOnTouchOutside(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        showCallback();
                        fetchPlanStu();
                    }
                    @Override
                    public void onDismiss() {
                        dismissCallback();

                    }
                }).asCustom(new CustomPlanShadowPopupView(this, planEntityList, planId));
        popupView.show();
    }
    /**
     * 改变下拉箭头方向
     */
    private void showCallback() {
        // Swaps the arrow drawable on the plan row while a popup is open.
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala2, 0);
    }
    /**
     * 改变下拉箭头方向
     */
    private void dismissCallback() {
        // Clearing both references lets the next tap build whichever popup type the plan count
        // then calls for.
        popupView = null;
        popupOnlyView = null;
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala, 0);
    }

    /**
     * 点击筛选,学生实习Item监听,需要时启用
     */
    private void ItemClickListener() {
        popupView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                selectPlan = planEntityList.get(position);
                planId = selectPlan.getPlanId();

                practice_plan_tv.setText(selectPlan.getPlanName());
                requestPacticePaperGetWeeks();
            }
        });
    }

    /**
     * 调用学生实习管理接口
     */
    private void fetchPlanStu() {
        // Starts the plan request on the shared PlanInterfaceCallBack and registers this screen's
        // listener. A non-empty list rebinds the default plan and requests its weeks; an empty
        // list or a failure changes nothing.
        PlanInterfaceCallBack.getInstance().fetchPlanStu("");
        PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
            @Override
            public void doSuccessCallback(List<InternshipPlanDbEntity> list) {
                if (list != null && list.size() > 0) {
                    bindPlanData(list);
                    requestPacticePaperGetWeeks();
                }
            }

            @Override
            public void doFailCallBack(String msg) {
            }
        });
    }


    /**
     * 绑定学生实习计划数据，选出默认计划
     *
     * @param list
     */
    private void bindPlanData(List<InternshipPlanDbEntity> list) {
        // Replaces the plan list, picks the default through PlanHelper, and takes the counter
        // limit, plan name and planId from it. The date line shows only with two or more plans:
        // substring(2,10) of "yyyy-MM-dd..." keeps "yy-MM-dd" and the dashes become dots, giving
        // "yy.MM.dd~yy.MM.dd", plus the teacher name when there is one.
        planEntityList = list;

        if (list != null && list.size() > 0) {
            selectPlan = new PlanHelper(context).getDefaultPlan(planEntityList);
            if (selectPlan.getPlanPaper() != null) {
                contentMaxLength = selectPlan.getPlanPaper().getMaxWeekNum();
                String maxLength = "0/" + contentMaxLength;
                countTV.setText(maxLength);
            }
            practice_plan_tv.setText(selectPlan.getPlanName());

            if (planEntityList.size() >= 2) {
                if(TextUtils.isEmpty(selectPlan.getTeacherName())) {
                    TimesUtils.getDate(selectPlan.getStartTime(),"yyyy.MM.dd");
                    tv_plan_dateAndTeacher.setText(selectPlan.getStartTime().substring(2,10).replace("-", ".")
                            + "~"+selectPlan.getEndTime().substring(2,10).replace("-", "."));
                }else {
                    tv_plan_dateAndTeacher.setText(selectPlan.getStartTime().substring(2,10).replace("-", ".")
                            + "~" + selectPlan.getEndTime().substring(2,10).replace("-", ".")+" "+selectPlan.getTeacherName());
                }
            } else {
                tv_plan_dateAndTeacher.setVisibility(View.GONE);
            }
            planId = selectPlan.getPlanId();
        }
    }

    /**
     * 通过学生实习计划id获取周次列表
     *
     */
    private void requestPacticePaperGetWeeks() {
        // Fetches the week list for the current planId. A non-empty list sets isHttpWeek and
        // applies the first entry whose isDefault is "1"; with no such entry the range stays as it
        // was. A failed request is ignored.
        GongXueYunApi.getInstance().practicePaperGetWeeks(planId, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                if (isSuccess) {
                    JSONObject json = JSON.parseObject(result);
                    String weekDetail = json.getString("data");

                    Type type = new TypeToken<ArrayList<WeeksEntity>>() {
                    }.getType();
                    weeksEntityList = new Gson().fromJson(weekDetail, type);
                    if (weeksEntityList != null && weeksEntityList.size() > 0) {
                        isHttpWeek = true;
                        WeeksEntity isDefaultWeeks = null;
                        for (WeeksEntity entity : weeksEntityList) {
                            if (entity.getIsDefault().equals("1")) {// 默认周
                                isDefaultWeeks = entity;
                                break;
                            }
                        }
                        if (isDefaultWeeks != null) {
                            setDefaultWeeksView(isDefaultWeeks);
                        }

                    }
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable e) {
            }
        });
    }

    /**
     * 得到默认的周数
     *
     * @param entity
     */
    private void setDefaultWeeksView(WeeksEntity entity) {
        // Fills the range and the weeks field from the default week, but weeks_tv only gets a
        // hint. In create mode the week row therefore reads empty, and practicePaperSave asks the
        // user to choose a week.
        startTime = TimesUtils.getDateStr(TimesUtils.getDateTime(entity.getStartTime()));
        endTime = TimesUtils.getDateStr(TimesUtils.getDateTime(entity.getEndTime()));
        weeks = entity.getWeeks();
        selectTimeWeek(starttime_tv, startTime, endTime);

        et_title_input.setHint("请填写");
        weeks_tv.setHint("请选择实习周次");
    }

    /**
     * 得到本地日期的第一天和最后一天
     */
    private void getLocalWeek() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            endTime = TimesUtils.getDateLong(c.getTimeInMillis());
            c.add(Calendar.DAY_OF_MONTH, -6);
            startTime = TimesUtils.getDateLong(c.getTimeInMillis());
        } else {
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            startTime = TimesUtils.getDateLong(c.getTimeInMillis());
            c.add(Calendar.DAY_OF_MONTH, 6);
            endTime = TimesUtils.getDateLong(c.getTimeInMillis());
        }
        selectTimeWeek(starttime_tv, startTime, endTime);
    }

    /**
     * 保存周报
     */
    private void practicePaperSave() {
        // Checks week, title, time range and content in that order; the first empty one shows its
        // hint, re-enables the button and stops. reportType is set to WEEK just above, so only the
        // getWeekPaperNum branch can set the minimum below.
        reportType = ReportTypeEnum.WEEK.getType();
        String week = weeks_tv.getText().toString();
        String starttime = starttime_tv.getText().toString();
        if (StringUtils.isEmpty(week)) {
            ToastUtil.show(this, R.string.p_weeks_select);
            findViewById(R.id.issue_btn).setClickable(true);
            findViewById(R.id.issue_btn).setAlpha(1);
            return;
        }

        title = et_title_input.getText().toString();
        if (StringUtils.isEmpty(title)) {
            ToastUtil.show(this, R.string.p_title_hint);
            findViewById(R.id.issue_btn).setClickable(true);
            findViewById(R.id.issue_btn).setAlpha(1);
            return;
        }

        if (StringUtils.isEmpty(starttime)) {
            ToastUtil.show(this, R.string.tv_week_time_select);
            findViewById(R.id.issue_btn).setClickable(true);
            findViewById(R.id.issue_btn).setAlpha(1);
            return;
        }

        content = et_content_input.getText().toString();
        if (StringUtils.isEmpty(content)) {
            ToastUtil.show(this, R.string.p_content_weekreport_input);
            findViewById(R.id.issue_btn).setClickable(true);
            findViewById(R.id.issue_btn).setAlpha(1);
            return;
        }

        // 内容最少字数
        PlanPaperBean paperBean = selectPlan != null ? selectPlan.getPlanPaper() : null;
        // An Integer, so a null from the plan paper getter can reach the check below.
        Integer minLength = 0;
        if (paperBean != null) {
            if (reportType.equals(ReportTypeEnum.DAY.getType())) {
                minLength = paperBean.getDayPaperNum();
            } else if (reportType.equals(ReportTypeEnum.MONTH.getType())) {
                minLength = paperBean.getMonthPaperNum();
            } else if (reportType.equals(ReportTypeEnum.SUMMARY.getType())) {
                minLength = paperBean.getSummaryPaperNum();
            } else if (reportType.equals(ReportTypeEnum.WEEK.getType())) {
                minLength = paperBean.getWeekPaperNum();
            }
        }
        // A null or zero minimum means no length rule. E.g. a minimum of 200 with 150 characters
        // typed shows the "at least 200" toast and stops.
        if (minLength != null && minLength != 0) {
            if (content.length() < minLength) {
                ToastUtil.show(this, String.format("内容最少不得少于%s个字", String.valueOf(minLength)));
                findViewById(R.id.issue_btn).setClickable(true);
                findViewById(R.id.issue_btn).setAlpha(1);
                return;
            }
        }

        // With one plan the report goes straight to submit. With several, the choice dialog shows
        // while "day_is_tip" is true, its default. Otherwise, with "notips" set it shows once more
        // than 6 days have passed since "sevenday" (7 > 6 shows it), and without it whenever today
        // differs from the stored "today". The dialog path does not call submit here;
        // onMessageEvent(InternshipPlanDbEntity) does, with the saved fields.
        if (planEntityList != null && planEntityList.size() > 1) {
            //弹框
            if (SPUtils.getInstance().getBoolean("day_is_tip", true)) {
                showSelectPlanDialog();
            } else {
                Date date = new Date(System.currentTimeMillis());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String today = simpleDateFormat.format(date);
                // Missing keys fall back to a fixed default date string, so both the interval and
                // the "today" comparison always have a value to work with.
                int interval = TimesUtils.calculateDay(SPUtils.getInstance().getString("sevenday", "2019-11-14"), today);
                if (SPUtils.getInstance().getBoolean("notips", false)) {
                    if (interval > 6) {
                        showSelectPlanDialog();
                    } else {
                        submit(reportType, title, content);
                    }
                } else {
                    if (!today.equals(SPUtils.getInstance().getString("today", "2019-11-14"))) {
                        showSelectPlanDialog();
                    } else {
                        submit(reportType, title, content);
                    }
                }
            }
        } else {
            submit(reportType, title, content);
        }
    }

    /**
     * Sticky plan event: applies the chosen planId and name, rewrites the date and teacher line
     * for the matching plan, then submits with the title, content and reportType stored by
     * practicePaperSave. selectPlan itself is not changed here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InternshipPlanDbEntity eventPlant) {
        //再次执行保存事件
        planId = eventPlant.getPlanId();
        String planName = eventPlant.getPlanName();
        practice_plan_tv.setText(planName);

        for (InternshipPlanDbEntity bean : planEntityList){
            if(planId.equals(bean.getPlanId())){
                if(TextUtils.isEmpty(bean.getTeacherName())) {
                    tv_plan_dateAndTeacher.setText(bean.getStartTime().substring(2,10).replace("-", ".")
                            + "~" + bean.getEndTime().substring(2,10).replace("-", "."));
                }else {
                    tv_plan_dateAndTeacher.setText(bean.getStartTime().substring(2,10).replace("-", ".")
                            + "~" + bean.getEndTime().substring(2,10).replace("-", ".")+" "+bean.getTeacherName());
                }
            }
        }
        submit(reportType, title, content);
    }

    /**
     * Shows the progress dialog and splits selImageList into local files to upload and names
     * already on the server, then hands the files to handleFile. In its callback the uploaded
     * names are appended and all names are joined with commas before the create or update call.
     * E.g. ["old.jpg"] plus uploaded ["new.jpg"] gives "old.jpg,new.jpg".
     */
    private void submit(String reportType, String title, String content) {
        showProgressDialog("提交中...", false);
        ArrayList<File> fileList = new ArrayList<>();
        List<String> publishImageList = new ArrayList<>();
        if (selImageList != null && selImageList.size() > 0) {
            int imageSize = selImageList.size();
            for (int i = 0; i < imageSize; i++) {
                String path = selImageList.get(i).path;
                if (!StringUtil.isEmpty(path) && !path.contains("http://") && !path.contains("https://")) {
                    File file = new File(path.replaceAll("file://", ""));
                    fileList.add(file);
                } else {
                    publishImageList.add(path.replaceAll(HttpConstantApi.getInstance().getImageAddress(), ""));
                }
            }
        }
        String longitude = String.valueOf(lng);
        String latitude = String.valueOf(lat);

        QiNiuApiClient.handleFile(fileList, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                // With no new images the upload reports false and the images already on the
                // server are sent alone. An upload that cannot start reports callFailBack, which
                // sends no create or update request and restores the submit button.
                String files = "";
                if (isSuccess) {
                    // result is a JSON array of the uploaded names; they are appended after the
                    // names already on the server.
                    String[] listStr = JSON.parseArray(result).toArray(new String[0]);
                    publishImageList.addAll(Arrays.asList(listStr));
                }
                Object[] fileArray = publishImageList.toArray();
                files = StringUtils.join(fileArray, ",");
                if (saveMethod.equals("create")) {// 添加周报
                    GongXueYunApi.getInstance().practicePaperSave(reportType, title, content, weeks,
                            !TextUtils.isEmpty(startTime) ? startTime + " 00:00:00" : "",
                            !TextUtils.isEmpty(endTime) ? endTime + " 23:59:59" : "", planId, addressDetail,
                            longitude, latitude, "", files, "", URL_VOD, getUiListener());
                } else if (saveMethod.equals("update")) {// 修改周报
                    // days comes from requestHttpPracticePaperInfo, e.g. "200天". Removing "天"
                    // leaves "200", and 200 >= 180 blocks the update with a toast.
                    if (days == null) {
                        ToastUtil.show(WeekReportCreateActivity.this, "周报修改失败");
                        restoreSubmitState();
                        return;
                    }
                    String  days1=days.replace("天","");

                    try {
                        if(Integer.parseInt(days1)>=180){
                            ToastUtils.showShort("超过6个月的日常报告无法再次提交或修改");
                            if (mypDialog != null && mypDialog.isShowing()) {
                                mypDialog.dismiss();
                            }
                            return;
                        }
                        GongXueYunApi.getInstance().practicePaperUpdate(reportId, reportType, title, content, weeks,
                                !TextUtils.isEmpty(startTime) ? startTime + " 00:00:00" : "",
                                !TextUtils.isEmpty(endTime) ? endTime + " 23:59:59" : "", planId, addressDetail,
                                longitude, latitude, "", files, "", URL_VOD, getUiListener());
                    } catch (Exception e) {
                    }



                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable e) {
                ToastUtil.show(WeekReportCreateActivity.this, "图片上传失败");
                restoreSubmitState();
            }
        });
    }

    /**
     * Makes the submit button clickable and fully opaque again and closes the progress dialog if
     * it is open.
     */
    private void restoreSubmitState() {
        findViewById(R.id.issue_btn).setClickable(true);
        findViewById(R.id.issue_btn).setAlpha(1);
        if (mypDialog != null && mypDialog.isShowing()) {
            mypDialog.dismiss();
        }
    }

    /**
     * Shows SelectPlanDialog with every plan and the current planId; submit is left to
     * onMessageEvent(InternshipPlanDbEntity).
     */
    private void showSelectPlanDialog() {

        //弹框
        SelectPlanDialog dialog = new SelectPlanDialog(this, R.style.Dialog, planEntityList, planId);
        dialog.show();
    }

    /**
     * One outcome handler for both create and update; every outcome re-enables the button and
     * closes the progress dialog. Success deletes temporary images, sets WEEKREPORT_RESULTCODE and
     * finishes. A failure shows the server's text when there is any, else a generic create or
     * update failure message.
     */
    private UIListener<String> getUiListener() {
        return new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                findViewById(R.id.issue_btn).setClickable(true);
                findViewById(R.id.issue_btn).setAlpha(1);
                if (isSuccess) {
                    if (saveMethod.equals("create")) {
                        ToastUtil.show(WeekReportCreateActivity.this, "周报添加成功");
                    } else if (saveMethod.equals("update")) {
                        ToastUtil.show(WeekReportCreateActivity.this, "周报修改成功");
                    }
                    closeImagesPath();
                    setResult(WEEKREPORT_RESULTCODE);
                    finish();
                } else {
                    if(!StringUtils.isEmpty(result)) {
                        ToastUtil.show(WeekReportCreateActivity.this, result );
                    }else {
                        if (saveMethod.equals("create")) {
                            ToastUtil.show(WeekReportCreateActivity.this, "周报添加失败");
                        } else if (saveMethod.equals("update")) {
                            ToastUtil.show(WeekReportCreateActivity.this, "周报修改失败");
                        }
                    }

                }

                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable e) {
                findViewById(R.id.issue_btn).setClickable(true);
                findViewById(R.id.issue_btn).setAlpha(1);
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                if (saveMethod.equals("create")) {
                    ToastUtil.show(WeekReportCreateActivity.this, "周报添加失败");
                } else if (saveMethod.equals("update")) {
                    ToastUtil.show(WeekReportCreateActivity.this, "周报修改失败");
                }
            }
        };
    }

    /**
     * 删除生成的照片
     */
    private void closeImagesPath() {
        // Deletes the publish image folder, its temp jpg and the GPUImage folder, then empties
        // selImageList. An error is printed, and the app-wide item list is cleared either way
        // because that call sits outside the try.
        try {
            FileUtils fileUtils = new FileUtils();
            fileUtils.deleteFileDrid(fileUtils.getImagePublishPath());
            fileUtils.deleteFile(fileUtils.getImagePublishPath() + "/publishImagetemp.jpg");
            fileUtils.deleteFileDrid(new FileUtils().getGPUImagePath() + "/GPUImage");
            selImageList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyApp.getApplication().getItemlist().clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press event (repeat count 0) clears temporary images before the
        // default back handling; both branches return the same super result.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            closeImagesPath();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register in initData, so no further events reach this
        // screen once it is destroyed.
        super.onDestroy();
        // 反注册广播
        EventBus.getDefault().unregister(this);
        selImageList.clear();
    }

    /**
     * 获取选择周次、时间
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PublishSelectResultEvent event) {
        // Applies picker results by tag: a week name sets weeks and weeks_tv, and
        // "select_time_week" sets the range and its text. DATE events carry key "stime" or
        // "etime". A start later than the end or later than now, or an end before the start, shows
        // a toast and stores "" instead. DATE values update the fields but not starttime_tv.
        String type = event.getTag();
        int resultCode = event.getResultCode();
        if (type.equals(SelectGoType.selectWeek.getName())) {// 选择实习周次
            weeks = event.getName();
            weeks_tv.setText(event.getName());
        } else if (type.equals("select_time_week")) {// 选择周次时间
            startTime = TimesUtils.getDateStr(TimesUtils.getDateTime(event.getStartTime()));
            endTime = TimesUtils.getDateStr(TimesUtils.getDateTime(event.getEndTime()));

            selectTimeWeek(starttime_tv, startTime, endTime);

        }

        if (type.equals(FormTypeEnum.DATE.getValue())) {
            String key = event.getName();
            String value = event.getValue();
            if (key.equals("stime")) {// 开始时间

                if (!StringUtil.isEmpty(endTime)) {
                    Date stime = TimesUtils.getDate(value);
                    Date etime = TimesUtils.getDate(endTime);
                    if (etime.compareTo(stime) < 0) {// 开始时间不能大于结束时间
                        ToastUtil.show(WeekReportCreateActivity.this, "开始时间不能大于结束时间");
                        value = "";
                    }
                }

                Date stime = TimesUtils.getDate(value);
                Date now = new Date();
                if (stime.compareTo(now) > 0) {// 开始时间不能大于当前时间
                    ToastUtil.show(WeekReportCreateActivity.this, "开始时间不能大于当前时间");
                    value = "";
                }

                startTime = value;
            } else if (key.equals("etime")) {// 结束时间
                if (!StringUtil.isEmpty(startTime)) {
                    Date stime = TimesUtils.getDate(startTime);
                    Date etime = TimesUtils.getDate(value);
                    if (etime.compareTo(stime) < 0) {// 开始时间不能大于结束时间
                        ToastUtil.show(WeekReportCreateActivity.this, "开始时间不能大于结束时间");
                        value = "";
                    }
                }

                endTime = value;
            }
        }
    }

    /**
     * Writes "start～end" only when both parts are non-empty; otherwise the text already shown
     * stays.
     */
    private void selectTimeWeek(TextView starttime_tv, String startTime, String endTime) {
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            starttime_tv.setText(String.format("%s～%s", startTime, endTime));
        }
    }

    /**
     * 处理添加、预览、删除图片事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final Event.PublishViewColseAddClickEvent event) {
        // "addImage" opens the picker, "itemImage" opens the preview at the event's index, and
        // "delImage" removes that index and refreshes the grid. An index out of range throws
        // inside the try and is only printed.
        try {
            String tag = event.getTag();
            switch (tag) {
                case "addImage":
                    openImagePickerActivity();
                    break;
                case "itemImage":
                    int index = event.getIndex();
                    openImagePreview(index);
                    break;
                case "delImage":
                    int delIndex = event.getIndex();
                    selImageList.remove(delIndex);
                    publishImageAdapter.setImages(selImageList);
                    publishImageAdapter.notifyDataSetChanged();
                    if (selImageList != null) {
                        if (selImageList.size() == 0) {
                            publish_gv.setVisibility(View.GONE);
                        } else {
                            publish_gv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        publish_gv.setVisibility(View.GONE);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开图片预览绑定已经选的图片和当前索引
     *
     * @param index
     */
    private void openImagePreview(int index) {
        // Sends the whole list and the tapped index to the preview screen under request code 101;
        // onActivityResult then replaces selImageList with the list that comes back.
        Intent intent = new Intent(this, ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", (ArrayList<ImageItem>) selImageList);
        intent.putExtra("selected_image_position", index);
        intent.putExtra("extra_from_items", true);
        startActivityForResult(intent, 101);
    }

    /**
     * 打开图片选择
     */
    private void openImagePickerActivity() {
        // Limits this pick to the room that is left, e.g. 9 - 4 chosen = 5; with nothing chosen
        // the limit is the full 9. Results return under request code 100.
        int canSelectCount;
        if (selImageList.size() != 0) {
            canSelectCount = maxImgCount - selImageList.size();
        } else {
            canSelectCount = maxImgCount;
        }
        ImagePicker.getInstance().setSelectLimit(canSelectCount);
        startActivityForResult(new Intent(this, ImageGridActivity.class), 100);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    publishImageAdapter.setImages(selImageList);
                    publishImageAdapter.notifyDataSetChanged();
                }
            }
        } else if (data != null && requestCode == 101) {
            //预览图片返回
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
            if (images != null) {
                selImageList.clear();
                selImageList.addAll(images);
                publishImageAdapter.setImages(selImageList);
                publishImageAdapter.notifyDataSetChanged();
            }
        } else if (18 == requestCode && 18 == resultCode && data != null) {
            //高德地图返回
            addressDetail = data.getStringExtra("address");
            lng = data.getDoubleExtra("lng", 0);
            lat = data.getDoubleExtra("lat", 0);
            address_tv.setText(addressDetail);
            address_btn.setChecked(true);
        }
        if (selImageList != null) {
            if (selImageList.size() == 0) {
                publish_gv.setVisibility(View.GONE);
            } else {
                publish_gv.setVisibility(View.VISIBLE);
            }
        } else {
            publish_gv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("itemImagelist", (Serializable) selImageList);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This restores the picked images after recreation and hands them to the adapter built
        // in initData.
        selImageList = (List<ImageItem>) savedInstanceState.getSerializable("itemImagelist");
        publishImageAdapter.setImages(selImageList);
        publishImageAdapter.notifyDataSetChanged();
    }


    /**
     * Keeps the counter as typed/max, e.g. 150 characters with a limit of 2000 read "150/2000".
     * afterTextChanged posts its work so that getLineCount is read after the new text has been
     * laid out.
     */
    private class TextChangeListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String maxLength = s.length() + "/" + contentMaxLength;
            countTV.setText(maxLength);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            et_content_input.post(new Runnable() {
                @Override
                public void run() {
                    // 超过8行时按实际行数展开
                    int lineCount = et_content_input.getLineCount();
                    if (lineCount > 8) {
                        et_content_input.setLines(lineCount);
                    }
                }
            });
        }
    }

    /**
     * Only a "planChange" flag is handled. After the plan row is updated, the week list is
     * requested for the new planId, which can replace the range with that plan's default week.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlant eventPlant) {
        if (eventPlant.getFlag().equals("planChange")) {   //计划变化
            // The default plan is recomputed for the counter limit. planId and name come from
            // the event, and selectPlan then follows the plan matching that planId.
            selectPlan = new PlanHelper(context).getDefaultPlan(planEntityList);
            if (selectPlan.getPlanPaper() != null) {
                contentMaxLength = selectPlan.getPlanPaper().getMaxWeekNum();
                String maxLength = "0/" + contentMaxLength;
                countTV.setText(maxLength);
            }
            planId = eventPlant.getPlanId();
            String planName = eventPlant.getPlanName();
            practice_plan_tv.setText(planName);
            for (InternshipPlanDbEntity bean : planEntityList) {
                if (planId.equals(bean.getPlanId())) {
                    selectPlan = bean;
                    if (TextUtils.isEmpty(bean.getTeacherName())) {
                        tv_plan_dateAndTeacher.setText(bean.getStartTime().substring(2, 10).replace("-", ".")
                                + "~" + bean.getEndTime().substring(2, 10).replace("-", "."));
                    } else {
                        tv_plan_dateAndTeacher.setText(bean.getStartTime().substring(2, 10).replace("-", ".")
                                + "~" + bean.getEndTime().substring(2, 10).replace("-", ".") + " " + bean.getTeacherName());
                    }
                }
            }
            requestPacticePaperGetWeeks();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_weekreport_create;
    }
}
