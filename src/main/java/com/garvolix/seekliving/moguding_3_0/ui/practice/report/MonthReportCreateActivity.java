/*
 * Runs the screen that creates or edits a monthly internship report: the user picks an internship
 * plan and a year-month, types a title and content, and can add up to nine images, one web link
 * and a location. initData wires the views, loads the plan list from SharedPreferences or the
 * network, and in "update" mode fills the form from the server copy of the report. Submitting runs
 * practicePaperSave, which validates the form and may open a plan-selection dialog; submit is then
 * reached directly or through an EventBus plan event. submit uploads new local images through
 * QiNiuApiClient before calling the create or update API, and getUiListener finishes the activity
 * on success. selImageList is shared by the image picker, the preview screen, the adapter's
 * EventBus events and submit.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.report;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.garvolix.seekliving.moguding_3_0.utils.GetUrlsInString;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanShadowPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanTeacherPopupView;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.edit.EmojiDisableLengthFilter;
import com.garvolix.seekliving.ui.publish.AddressPoiActivity;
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
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.URL;
import java.sql.Timestamp;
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
 * The launch extras (planId, saveMethod, reportId) select create or update mode. Most form state
 * lives in fields that the click handlers, the EventBus subscribers and submit read and write on
 * the main thread.
 */
public class MonthReportCreateActivity extends BaseXActivity {
    public static final String   RESULT_CODE     = "resultCode";
    /**
     * Used twice: start passes it as the request code, and getUiListener passes it to setResult
     * after a successful save, so a caller can check either value.
     */
    public static final int      MONTH_REPORT_RESULTCODE = 1003;
    private TextView             practice_plan_tv, tv_plan_dateAndTeacher;
    private CustomPlanShadowPopupView popupView;
    private CustomPlanTeacherPopupView popupOnlyView;
    private EditText             et_content_input;
    private TextView             countTV, address_tv;
    private ToggleButton         address_btn;
    private View                 address_view;
    private TimePickerView pickerView;
    private NoScrollGridView     publish_gv;
    private PublishImageAdapter  publishImageAdapter;
    /**
     * selectMonthYear holds the "yyyy-MM" string sent to the API. planId is the plan the report is
     * filed under, and bindPlanData or a plan event can replace it after launch.
     */
    private String               planId,selectMonthYear;
    /**
     * Only "create" and "update" lead to an API call in submit. With any other value the images
     * are still uploaded, but no report is saved.
     */
    private String               saveMethod = "create";
    /**
     * Read only in update mode, both for loading the existing report and for practicePaperUpdate.
     */
    private String               reportId;
    private InternshipPlanDbEntity selectPlan;
    private List<InternshipPlanDbEntity> planEntityList;//实习计划列表数据

    /**
     * Shown only as the denominator of the character counter. The length of the input is not
     * limited here, and a plan's getMaxMonthNum replaces the value.
     */
    private int contentMaxLength = 2000;

    /**
     * An empty string means no link is attached. ll_add_video opens the link dialog only while
     * this is empty, and iv_video_delete resets it to "".
     */
    String URL_VOD = "";
    /**
     * Holds the link-preview subscription made by toSetVideoInfor so that onDestroy can dispose
     * it.
     */
    private Disposable videoInfoDisposable;

    /**
     * Each extra is added only when it has a value, and getBundleData checks hasExtra, so missing
     * extras keep the field defaults, such as saveMethod "create". reportId is tested only against
     * null, so an empty string is still passed on.
     */
    public static void start(Activity activity, String planId, String saveMethod, String reportId) {
        Intent intent = new Intent(activity, MonthReportCreateActivity.class);
        if (!StringUtil.isEmpty(planId)) {
            intent.putExtra("planId", planId);
        }
        if (!TextUtils.isEmpty(saveMethod)) {
            intent.putExtra("saveMethod", saveMethod);
        }
        if (reportId != null) {
            intent.putExtra("reportId", reportId);
        }
        activity.startActivityForResult(intent, MONTH_REPORT_RESULTCODE);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        EventBus.getDefault().register(this);
        getBundleData();
        initTitleView();
        initContentView();
        initData();
        initImagePicker();
    }

    /**
     * Copies only the extras that are present and leaves the field defaults in place for the rest.
     */
    private void getBundleData() {
        Intent intent = getIntent();
        if (intent.hasExtra("planId")) {
            this.planId = intent.getStringExtra("planId");
        }
        if (intent.hasExtra("saveMethod")) {
            saveMethod = intent.getStringExtra("saveMethod");
        }
        if (intent.hasExtra("reportId")) {
            reportId = intent.getStringExtra("reportId");
        }
    }


    /**
     * maxImgCount caps the total number of attachments. selImageList can mix local picks with
     * remote images rebuilt in bindUpdateData, and submit tells them apart by their path.
     */
    private int               maxImgCount = 9;
    private List<ImageItem>   selImageList = new ArrayList<>();

    /**
     * Configures the shared ImagePicker singleton for multi-select with a limit of nine. The crop
     * frame and the saved output are both square, with sides equal to the display width.
     * openImagePickerActivity lowers the selection limit later by the number of images already
     * chosen.
     */
    private void initImagePicker() {
        int screenWidth = Tools.getDisplayWidth(this);

        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader()); //设置图片加载器
        imagePicker.setShowCamera(true); //显示拍照按钮
        imagePicker.setCrop(true); //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount); //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE); //裁剪框的形状
        imagePicker.setFocusWidth(screenWidth); //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(screenWidth); //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(screenWidth); //保存文件的宽度。单位像素
        imagePicker.setOutPutY(screenWidth);//保存文件的高度。单位像素
        //设置为多选模式
        imagePicker.setMultiMode(true);
    }


    /**
     * 页面控件
     */
    @BindView(R.id.tv_main_title)
    TextView     tv_main_title;
    @BindView(R.id.tv_month_title)
    TextView     tv_month_title;
    @BindView(R.id.tv_month_content)
    TextView     tv_month_content;
    @BindView(R.id.issue_btn)
    TextView     issueBtn;
    @BindView(R.id.ll_add_image)
    LinearLayout ll_add_image;

    @BindView(R.id.ll_add_video)
    LinearLayout ll_add_video;
    @BindView(R.id.rl_video)
    RelativeLayout rl_video;
    @BindView(R.id.iv_add_video)
    ImageView iv_add_video;
    @BindView(R.id.iv_video_image)
    ImageView iv_video_image;
    @BindView(R.id.tv_video_title)
    TextView tv_video_title;
    @BindView(R.id.tv_add_video)
    TextView tv_add_video;

    @BindView(R.id.ll_report_reason_reject)
    LinearLayout llReportReasonReject;
    @BindView(R.id.tv_report_reason_reject)
    TextView     tvReportReasonReject;

    @OnClick({R.id.month_view, R.id.issue_btn, R.id.title_back, R.id.rl_video, R.id.ll_add_image,R.id.ll_add_video,R.id.iv_video_delete})
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onClickEvent(View view) {
        // Handles the clicks bound by ButterKnife. The Lollipop requirement comes from the
        // getDrawable calls used in the link branches.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.month_view:
                // pickerView is built in setPickerView, which initData calls, so this relies on
                // initialization having finished.
                pickerView.show();
                break;
            case R.id.issue_btn:
                // Submitting needs a plan id. The button is made unclickable and dimmed to 0.2
                // alpha so that a second tap cannot start a second save. Validation failures in
                // practicePaperSave and both getUiListener callbacks restore it.
                if (!StringUtil.isEmpty(planId)) {
                    findViewById(R.id.issue_btn).setClickable(false);
                    findViewById(R.id.issue_btn).setAlpha(0.2f);
                    practicePaperSave();
                }
                break;
            case R.id.ll_add_video:
                // When a link is already attached, this tap does nothing; the user must delete the
                // link first through iv_video_delete.
                if(StringUtil.isEmpty(URL_VOD)){
                    showEditVideoDialog();
                }
                break;
            case R.id.rl_video:
                // The title view holds the raw URL only when the page fetch failed, so a fetched
                // or empty title opens the page in HtmlWebViewActivity, and a failed fetch opens
                // WebTipActivity with the URL.
                if(!URL_VOD.equals(tv_video_title.getText().toString())){
                    HtmlWebViewActivity.start(this,URL_VOD,tv_video_title.getText().toString(),"","");
                }else{
                    Intent intent = new Intent(this, WebTipActivity.class);
                    intent.putExtra("URL_VOD", URL_VOD);
                    startActivity(intent);
                }
                break;
            case R.id.iv_video_delete:
                // Undoes what toSetVideoInfor did to the UI: it clears the link, restores the
                // enabled icon and text color, and hides the preview row.
                URL_VOD = "";
                iv_add_video.setImageDrawable(getDrawable(R.drawable.report_link));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    tv_add_video.setTextColor(getColor(R.color.color_black_ff666666));
                }
                rl_video.setVisibility(View.GONE);
                break;
            case R.id.ll_add_image:
                // The grid is shown before the picker returns. onActivityResult hides it again if
                // the list is still empty.
                openImagePickerActivity();
                publish_gv.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * 初始化页面标题
     */
    private void initTitleView() {
        tv_main_title.setText(R.string.p_month_text);
    }

    /**
     * 下面内容布局
     */
    private void initContentView() {
        // Binds the views that are not bound by ButterKnife. The four init helpers fill in the
        // title field, the content editor, the image grid and the address switch.
        practice_plan_tv = (TextView) findViewById(R.id.practice_plan_tv);
        practice_plan_tv.setOnClickListener(onClickListener());
        tv_plan_dateAndTeacher = (TextView) findViewById(R.id.tv_plan_dateAndTeacher);
        initTitleEdit();
        initContentEdit();
        initImage9View();
        initAddressSwitch();
    }
    /**
     * Returns a new listener on each call. The same logic serves the plan label, the address
     * toggle and the address row, and it dispatches on the view id.
     */
    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.practice_plan_tv:
                        // With more than one plan, the multi-plan popup opens; with one plan, or
                        // an empty list, the single-plan popup opens. A null list means the plans
                        // have not loaded yet, so the tap does nothing.
                        if (planEntityList != null) {
                            if(planEntityList.size() > 1){
                                pullDownPlantPop();
                            }else{
                                pullDownOnlyPlantPop();
                            }
                        }
                        break;
                    case R.id.toggle_btn:
                        // Turning the switch on starts a location request. Turning it off resets
                        // the coordinates to 0, which submit sends as "0.0", and clears the
                        // address text sent to the server.
                        if (address_btn.isChecked()) {
                           initAMap();
                        } else {
                            lng = 0;
                            lat = 0;
                            addressDetail = "";
                            address_tv.setText(R.string.p_address_text);
                        }
                        break;
                    case R.id.address_view:
                        // Request code 18 must match the check in onActivityResult, which also
                        // expects result code 18 from AddressPoiActivity.
                        openAddressPoi();
                        break;
                    default:
                        break;
                }
            }
        };
    }
    /**
     * text keeps the clipboard text from the last time the link dialog opened, and it is not reset
     * between openings. title and content are cached by practicePaperSave so that onMessageEvent
     * can submit them later.
     */
    String text;
    String title;
    private CommAlertDialog dialog;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void  showEditVideoDialog(){
        View view = LayoutInflater.from(context).inflate(R.layout.add_video_dialog, null,true);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dialog.cancel();
        });
        TextView tv_add = view.findViewById(R.id.tv_add);
        EditText et_comment = view.findViewById(R.id.et_comment);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtil.isEmpty(et_comment.getText().toString())){
                    ToastUtils.showShort("请填写链接");

                }else{
                    URL_VOD = et_comment.getText().toString();
                    URL_VOD = GetUrlsInString.getFristUrl(URL_VOD);
                    if(!URL_VOD.contains("http")){
                        URL_VOD = "https://"+URL_VOD;
                    }

                    dialog.cancel();
                    toSetVideoInfor();
                }
            }
        });
        // Only the first clipboard item is read. A null clip or non-text content leaves the text
        // field unchanged.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData primaryClip = clipboard.getPrimaryClip();
        if (primaryClip != null) {
            CharSequence clipText = primaryClip.getItemAt(0).getText();
            if (clipText != null) {
                text = clipText.toString();
            }
        }

        LinearLayout ll_clibTip = view.findViewById(R.id.ll_clibTip);
        TextView tv_videoUrl = view.findViewById(R.id.tv_videoUrl);
        ll_clibTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_comment.setText(text);
                ll_clibTip.setVisibility(View.GONE);
            }
        });

        // The suggestion row appears only when clipboard text exists. Tapping it copies the text
        // into the field, and typing any character hides it.
        if(!StringUtil.isEmpty(text)){
            ll_clibTip.setVisibility(View.VISIBLE);
            tv_videoUrl.setText(text);
        }else {
            ll_clibTip.setVisibility(View.GONE);
        }
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ll_clibTip.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The dialog is as wide as the screen and wraps its height. Touching outside does not
        // close it, so it is closed only with the close icon or after a confirmed link.
        dialog = new CommAlertDialog.Builder(context)
                .setWidthAndHeight(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentView(view)
                .create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);

    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void toSetVideoInfor() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            videoInfoDisposable = Observable.create(new ObservableOnSubscribe<Map>(){

                @Override
                public void subscribe(ObservableEmitter<Map> emitter) throws Exception {
                    try {

                        Document doc = Jsoup.parse(new URL(URL_VOD), 5000);
                        String title = doc.head().getElementsByTag("title").text();
                        Elements elements = doc.getElementsByTag("img");
                        String imgUrl = "";
                        if(elements.size() > 0){

                            // "abs:src" makes Jsoup resolve a relative image path against the page
                            // URL, so Glide receives a full address.
                            imgUrl =  elements.get(0).attr("abs:src");
                        }
                        Map map = new HashMap<>();
                        map.put("code", "1");
                        map.put("title", title);
                        map.put("url", URL_VOD);
                        map.put("img", imgUrl);
                        emitter.onNext(map);
                    } catch (IOException e) {
                        Map map = new HashMap<>();
                        map.put("code", "0");
                        emitter.onNext(map);
                        dialog.dismiss();
                        e.printStackTrace();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Map>() {
                @Override
                public void accept(Map map) throws Exception {
                    dialog.dismiss();
                    if(map.get("code").equals("1")){
                        tv_video_title.setText(map.get("title").toString());
                        Glide.with((Activity) context).load(map.get("img").toString()).apply(new RequestOptions().error(R.drawable.report_link2)).into(iv_video_image);

                    }else{
                        tv_video_title.setText(URL_VOD);
                    }
                }
            });

        }

        // This runs without waiting for the fetch, so the row appears at once and its title is
        // filled in when the consumer runs.
        rl_video.setVisibility(View.VISIBLE);
        iv_add_video.setImageDrawable(getDrawable(R.drawable.report_link_disable));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tv_add_video.setTextColor(getColor(R.color.color_b3b3b3));

        }

    }


    /**
     * A zero longitude and latitude means no location is set. These values come either from
     * initAMap or from the POI picker result.
     */
    private double lng;                      //动态地址的经度
    private double lat;                      //动态地址的纬度
    private String addressDetail = "";
    /**
     * Holds the report's age as returned by TimesUtils.calculateDay, a number followed by the
     * character for "day". It is set only after requestHttpPracticePaperInfo succeeds, and submit
     * requires it in update mode.
     */
    String days;

    private void openAddressPoi() {
        Intent intent = new Intent(this, AddressPoiActivity.class);
        startActivityForResult(intent, 18);
    }

    /**
     * 月份选择器
     */
    private void setPickerView() {
        final Timestamp now = new Timestamp(System.currentTimeMillis());
        final Timestamp millisecond = new Timestamp(0);
        Date startDate = new Date();
        Date endDate = new Date();
        try {
            System.out.println(now);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //时间选择器
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(millisecond);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(now);
        pickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                selectMonthYear = TimesUtils.getDateStr(date, "yyyy-MM");
                String time = TimesUtils.getDateStr(date, "yyyy年MM月");
                tv_month_content.setText(time);
                setMonthTitle(date);
            }
        }).setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setTitleText(getString(R.string.start_date))
                .setOutSideCancelable(false)
                .isCyclic(false)// 是否循环滚动
                .setLabel("年", "月", "", "", "", "")
                .setRangDate(startCalendar, endCalendar)//起始终止年月日设定
                .setDate(endCalendar)//设置默认时间
                .isCenterLabel(true) // 是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false) //是否显示为对话框样式
                .build();
    }


    /**
     * Calendar.MONTH counts from zero, so the +1 turns index 0 into month 1 in the hint. Only the
     * hint changes: practicePaperSave reads getText, so the user still has to type a title.
     */
    private void setMonthTitle(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) +1;
        String titleTpl = "%d年第%d月份月报";
        tv_month_title.setHint(String.format(titleTpl, year, month));
    }

    /**
     * 日志标题
     */
    private void initTitleEdit() {
        // The generic hint set here is replaced when initData calls setMonthTitle.
        // EmojiDisableLengthFilter is constructed with a limit argument of 30.
        tv_month_title.setHint(R.string.p_title_hint);
        tv_month_title.setInputType(InputType.TYPE_CLASS_TEXT);
        InputFilter[] filters = new InputFilter[]{new EmojiDisableLengthFilter(30)};
        tv_month_title.setFilters(filters);
    }

    /**
     * 日志内容
     */
    private void initContentEdit() {

        // The editor lives inside an included attribute layout whose name label is hidden. The
        // counter starts at "0/2000" until a plan's limit replaces it.
        View content_view = findViewById(R.id.content_view);
        TextView tv_attribute_name = (TextView) content_view.findViewById(R.id.tv_attribute_name);
        tv_attribute_name.setVisibility(View.GONE);
        et_content_input = (EditText) content_view.findViewById(R.id.et_attribute_input);
        et_content_input.setHint(R.string.p_content_weekreport_hint);
        et_content_input.addTextChangedListener(new TextChangeListener());
        countTV = (TextView) content_view.findViewById(R.id.tv_count);
        countTV.setText("0/" + contentMaxLength);
    }

    private void initImage9View() {
        View content_view = findViewById(R.id.image_view);
        publish_gv = (NoScrollGridView) content_view.findViewById(R.id.publish_gv);
    }

    /**
     * The switch starts unchecked. The toggle and the whole row share the listener from
     * onClickListener, but they take different branches by view id.
     */
    private void initAddressSwitch() {
        address_view = findViewById(R.id.address_view);
        ImageView icon_iv = (ImageView) address_view.findViewById(R.id.iv_icon);
        icon_iv.setImageResource(R.drawable.icon_location);
        icon_iv.setVisibility(View.VISIBLE);
        address_tv = (TextView) address_view.findViewById(R.id.tv_title);
        address_tv.setText(R.string.p_address_text);
        address_btn = (ToggleButton) address_view.findViewById(R.id.toggle_btn);
        address_btn.setChecked(false);
        address_btn.setOnClickListener(onClickListener());
        address_view.setOnClickListener(onClickListener());

    }

    /*加载数据*/
    private void initData() {
        // The preview row starts hidden, and the month defaults to the current one in both the
        // stored key and the label. The adapter is bound to the same selImageList that submit
        // reads. Update mode then loads the existing report over these defaults.
        rl_video.setVisibility(View.GONE);


        setPickerView();
        setMonthTitle(new Date());
        selectMonthYear =  TimesUtils.getStringDate("yyyy-MM");

        tv_month_content.setText(TimesUtils.getStringDate("yyyy年MM月"));

        publishImageAdapter = new PublishImageAdapter(selImageList, this, maxImgCount);
        publish_gv.setAdapter(publishImageAdapter);
        initPlanData();
        if (saveMethod.equals("update")) {
            requestHttpPracticePaperInfo();
        }
    }

    /**
     * 初始化实习计划数据
     */
    private void initPlanData() {
        // The cached "planList" JSON is parsed with Gson. An empty string parses to null, so a
        // missing cache falls through to fetchPlanStu, which binds the plans when the request
        // returns.
        String planListStr = SPUtils.getInstance().getString("planList", "");
        Type type = new TypeToken<List<InternshipPlanDbEntity>>(){}.getType();
        planEntityList = new Gson().fromJson(planListStr,type);
        if (planEntityList != null && planEntityList.size() > 0) {
            bindPlanData(planEntityList);
        } else {
            fetchPlanStu();
        }
    }


    //单个实习计划 实习老师下拉滑动框
    private void pullDownOnlyPlantPop() {
        // A popup that is already showing is left open. Each time a popup shows, it refreshes the
        // plan list from the network, and dismissing it clears both popup references so the next
        // tap builds a new one.
        if (popupOnlyView != null && popupOnlyView.isShow()) {

            return;
        } else {
            popupOnlyView = (CustomPlanTeacherPopupView) new XPopup.Builder(MonthReportCreateActivity.this)
                    .atView(findViewById(R.id.ll_content_view)).dismissOnTouchOutside(true)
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
                    }).asCustom(new CustomPlanTeacherPopupView(MonthReportCreateActivity.this, planEntityList,planId));

            popupOnlyView.show();

        }

    }


    //多个实习计划 实习老师下拉滑动框
    private void pullDownPlantPop() {
        // This matches pullDownOnlyPlantPop but builds the multi-plan popup; both pass the current
        // planId so the popup can mark the selected plan.
        if (popupView != null && popupView.isShow()) {

            return;
        } else {
            popupView = (CustomPlanShadowPopupView) new XPopup.Builder(MonthReportCreateActivity.this)
                    .atView(findViewById(R.id.ll_content_view)).dismissOnTouchOutside(true)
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
                    }).asCustom(new CustomPlanShadowPopupView(MonthReportCreateActivity.this, planEntityList,planId));

            popupView.show();

        }

    }


    /**
     * Swaps the arrow drawable on the plan label while a popup is open; dismissCallback swaps it
     * back.
     */
    private void showCallback() {
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala2, 0);
    }

    private void dismissCallback() {
        popupView = null;
        popupOnlyView = null;
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala, 0);
    }


    private void ItemClickListener(){
        popupView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                selectPlan = planEntityList.get(position);
                planId = selectPlan.getPlanId();
                practice_plan_tv.setText(selectPlan.getPlanName());

            }
        });
    }



    /**
     * The request is started with an empty argument. The listener is set on the shared
     * PlanInterfaceCallBack singleton, so each call replaces the previous listener. Only a
     * non-empty list is bound; failures and empty results leave the form unchanged.
     */
    private void fetchPlanStu() {
        PlanInterfaceCallBack.getInstance().fetchPlanStu("");
        PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
            @Override
            public void doSuccessCallback(List<InternshipPlanDbEntity> planEntityList) {
                if(planEntityList != null && planEntityList.size() > 0){
                    bindPlanData(planEntityList);
                }

            }

            @Override
            public void doFailCallBack(String message) {
            }
        });
    }

    /**
     * 实习计划
     * @param planEntityList
     */
    private void bindPlanData(List<InternshipPlanDbEntity> planEntityList) {
        // Stores the list, then lets PlanHelper choose the default plan. That plan's id overwrites
        // any planId passed in the intent. When the plan has paper settings, its monthly maximum
        // replaces contentMaxLength and the counter is reset to "0/N".
        this.planEntityList = planEntityList;
        if (planEntityList == null || planEntityList.size() <= 0) {
            return;
        }
        PlanHelper planHelper = new PlanHelper(context);
        selectPlan = planHelper.getDefaultPlan(planEntityList);

        if(selectPlan.getPlanPaper() !=  null){

            contentMaxLength = selectPlan.getPlanPaper().getMaxMonthNum();
            countTV.setText("0/" + contentMaxLength);
        }
        practice_plan_tv.setText(selectPlan.getPlanName());
        List<InternshipPlanDbEntity> itemlistTemp = this.planEntityList;
        // With at least two plans, the row shows the plan's date range and teacher. Characters 2
        // to 10 of "YYYY-MM-DD…" give "YY-MM-DD", which becomes "YY.MM.DD", for example
        // "YY.MM.DD~YY.MM.DD Teacher". With fewer plans the row is hidden.
        if (itemlistTemp != null && itemlistTemp.size() >= 2) {
            if(TextUtils.isEmpty( selectPlan.getTeacherName())){
                TimesUtils.getDate(selectPlan.getStartTime(), "yyyy.MM.dd");
                tv_plan_dateAndTeacher.setText(selectPlan.getStartTime().substring(2, 10).replace("-", ".") + "~" + selectPlan.getEndTime().substring(2, 10).replace("-", "."));
            }else{
                tv_plan_dateAndTeacher.setText(selectPlan.getStartTime().substring(2, 10).replace("-", ".") + "~" + selectPlan.getEndTime().substring(2, 10).replace("-", ".") + " " + selectPlan.getTeacherName());
            }
        } else {
            tv_plan_dateAndTeacher.setVisibility(View.GONE);
        }
        planId = selectPlan.getPlanId();
    }

    /**
     * 月报提交
     */
    private void practicePaperSave() {

        if(StringUtil.isEmpty(selectMonthYear)){
            ToastUtils.showShort("请选择月份");
            findViewById(R.id.issue_btn).setClickable(true);
            findViewById(R.id.issue_btn).setAlpha(1.0f);
            return;
        }

        title = tv_month_title.getText().toString();
        if (StringUtils.isEmpty(title)) {
            ToastUtil.show(this, R.string.p_title_hint);
            findViewById(R.id.issue_btn).setClickable(true);
            findViewById(R.id.issue_btn).setAlpha(1.0f);
            return;
        }
        content = et_content_input.getText().toString();
        if (StringUtils.isEmpty(content)) {
            ToastUtil.show(this, R.string.p_content_hint);
            findViewById(R.id.issue_btn).setClickable(true);
            findViewById(R.id.issue_btn).setAlpha(1.0f);
            return;
        }
        Integer minLenNum = 0;
        PlanPaperBean planPaperBean = selectPlan != null ? selectPlan.getPlanPaper() : null;
        if(planPaperBean != null ){
            minLenNum = planPaperBean.getMonthPaperNum();
        }
        if(minLenNum != null && minLenNum != 0 && content.length() < minLenNum){

            ToastUtil.show(this, String.format("内容最少不得少于%s个字",String.valueOf(minLenNum)));
            findViewById(R.id.issue_btn).setClickable(true);
            findViewById(R.id.issue_btn).setAlpha(1.0f);
            return;
        }else {

            // Users with several plans may be asked to confirm the plan first. When the
            // "day_is_tip" flag is true, which is its default, the dialog always opens. Otherwise,
            // with "notips" set, the dialog opens once the stored "sevenday" date is more than 6
            // days old (7 opens it, 6 submits). Without "notips", the report is submitted directly
            // only if the stored "today" matches today's date. A single plan submits directly.
            if (planEntityList != null && planEntityList.size() > 1) {

                if (SPUtils.getInstance().getBoolean("day_is_tip", true)) {
                    showSelectPlanDialog();
                } else {

                    Date date = new Date(System.currentTimeMillis());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String today = sdf.format(date);

                    String today1 = SPUtils.getInstance().getString("sevenday", "2019-11-14");
                    int dayCount = TimesUtils.calculateDay(today1, today);

                    if (SPUtils.getInstance().getBoolean("notips", false)) {
                        if (dayCount > 6) {
                            showSelectPlanDialog();
                        } else {
                            submit(title, content);
                        }
                    } else {


                        if (today.equals(SPUtils.getInstance().getString("today", "2019-11-14"))) {
                            submit(title, content);
                        } else {

                            showSelectPlanDialog();
                        }

                    }


                }
            } else {
                submit(title, content);
            }
        }


    }

    /**
     * Does not submit by itself. submit is reached from onMessageEvent(InternshipPlanDbEntity),
     * and the issue button stays disabled until then.
     */
    private void showSelectPlanDialog(){
        SelectPlanDialog selectPlanDialog = new SelectPlanDialog(this, R.style.Dialog, planEntityList,planId);
        selectPlanDialog.show();
    }

    String content;

    /**
     * 月报提交
     */

    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InternshipPlanDbEntity messageEvent) {
        planId = messageEvent.getPlanId();
        String planName = messageEvent.getPlanName();
        practice_plan_tv.setText(planName);
         List<InternshipPlanDbEntity> itemlistTemp = this.planEntityList;

        for (InternshipPlanDbEntity itemListDB : itemlistTemp) {
            if(planId .equals(itemListDB.getPlanId())){

                if(TextUtils.isEmpty(itemListDB.getTeacherName())){
                    tv_plan_dateAndTeacher.setText(itemListDB.getStartTime().substring(2, 10).replace("-", ".") + "~" + itemListDB.getEndTime().substring(2, 10).replace("-", "."));

                }else{
                    tv_plan_dateAndTeacher.setText(itemListDB.getStartTime().substring(2, 10).replace("-", ".") + "~" + itemListDB.getEndTime().substring(2, 10).replace("-", ".") + " " + itemListDB.getTeacherName());

                }

            }
        }
        submit(title, content);
    }

    private void submit(String title, String content) {
        showProgressDialog();
        ArrayList<File> files = new ArrayList<>();
        List<String> attachments = new ArrayList<>();

        if (selImageList != null && selImageList.size() > 0) {
            for (int i = 0; i < selImageList.size(); i++) {
                String path = selImageList.get(i).path;
                if (!StringUtil.isEmpty(path) && !path.contains("http://") && !path.contains("https://")) {
                    files.add(new File(path.replaceAll("file://", "")));
                } else {
                    attachments.add(path.replaceAll(HttpConstantApi.getInstance().getImageAddress(), ""));
                }
            }
        }
        // Coordinates are sent as strings, so a location that was never set goes out as "0.0".
        final String longitude = String.valueOf(lng);
        final String latitude = String.valueOf(lat);
        QiNiuApiClient.handleFile(files, new UIListener<String>() {
            @Override
            public void callBack(String res, boolean success) {
                String attachmentStr = "";
                // With no new images the upload reports false and the already-remote attachments
                // are sent alone. An upload that cannot start reports callFailBack; nothing is saved.
                if (success) {
                    // A successful upload returns a JSON array of keys, which is added after the
                    // keys of the images that were already remote.
                    String[] keys = JSON.parseArray(res).toArray(new String[0]);
                    attachments.addAll(Arrays.asList(keys));
                }
                attachmentStr = StringUtils.join(attachments.toArray(), ",");
                if (saveMethod.equals("create")) {//新增
                    GongXueYunApi.getInstance().practicePaperSave(ReportTypeEnum.MONTH.getType(), title, content, "", "", "", planId, addressDetail,
                            longitude, latitude, "", attachmentStr,selectMonthYear,URL_VOD, getUiListener());
                } else if (saveMethod.equals("update")) {//修改
                    //超过6个月的日常报告不允许修改或再次提交
                    if (days == null) {
                        getUiListener().callBack("", false);
                        return;
                    }
                    // The suffix is removed before parsing: "180天" gives 180 and is refused with a
                    // toast, while "179天" gives 179 and is sent to practicePaperUpdate.
                    String days1 = days.replace("天","");
                    try {
                        if(Integer.parseInt(days1) >= 180){
                            ToastUtils.showShort("超过6个月的日常报告无法再次提交或修改");
                            if (mypDialog != null && mypDialog.isShowing()) {
                                mypDialog.dismiss();
                            }
                            return;
                        }else{
                            GongXueYunApi.getInstance().practicePaperUpdate(reportId, ReportTypeEnum.MONTH.getType(), title, content, "", "", "", planId, addressDetail, longitude, latitude,
                                    "", attachmentStr,selectMonthYear, URL_VOD, getUiListener());
                        }

                    }catch (Exception e){
                    }

                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable t) {
                getUiListener().callFailBack(code, msg, t);
            }
        });
    }


    /**
     * Each call returns a new listener, and both callbacks re-enable the issue button and close
     * the progress dialog. On success it shows a mode-specific toast, deletes the temporary image
     * files, sets MONTH_REPORT_RESULTCODE and finishes. On failure it shows the server message
     * when there is one, and the generic create or update message otherwise.
     */
    private UIListener<String> getUiListener() {
        return new UIListener<String>() {
            @Override
            public void callBack(String res, boolean success) {
                findViewById(R.id.issue_btn).setClickable(true);
                findViewById(R.id.issue_btn).setAlpha(1.0f);
                if (success) {
                    if (saveMethod.equals("create")) {
                        ToastUtil.show(MonthReportCreateActivity.this, "月报添加成功");
                    } else if (saveMethod.equals("update")) {
                        ToastUtil.show(MonthReportCreateActivity.this, "月报修改成功");
                    }
                    closeImagesPath();
                    setResult(MONTH_REPORT_RESULTCODE);
                    finish();
                } else {
                    if(!StringUtils.isEmpty(res)){
                        ToastUtil.show(MonthReportCreateActivity.this, res);
                    }else{
                        if (saveMethod.equals("create")) {
                            ToastUtil.show(MonthReportCreateActivity.this, "月报添加失败");
                        } else if (saveMethod.equals("update")) {
                            ToastUtil.show(MonthReportCreateActivity.this, "月报修改失败");
                        }
                    }

                }
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable t) {
                findViewById(R.id.issue_btn).setClickable(true);
                findViewById(R.id.issue_btn).setAlpha(1.0f);

                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                if (saveMethod.equals("create")) {
                    ToastUtil.show(MonthReportCreateActivity.this, "月报添加失败");
                } else if (saveMethod.equals("update")) {
                    ToastUtil.show(MonthReportCreateActivity.this, "月报修改失败");
                }
            }
        };
    }

    /**
     * Loads the report for reportId only when the network is connected. fastjson extracts the
     * "data" field, Gson maps it to ReportEntity, and the creation time is turned into the age
     * stored in days. Failures are ignored. Without a network the toast appears and days stays
     * null, so a later update fails in submit.
     */
    private void requestHttpPracticePaperInfo() {
        if (Tools.isNetworkConnected(this)) {
            GongXueYunApi.getInstance().practicePaperInfo(reportId, new UIListener<String>() {
                @Override
                @androidx.annotation.RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public void callBack(String res, boolean success) {
                    if (success) {
                        JSONObject jsonObject = JSON.parseObject(res);
                        String practicePaperInfo = jsonObject.getString("data");
                        ReportEntity reportEntity = GsonUtils.fromJson(practicePaperInfo, ReportEntity.class);
                        String createTime = reportEntity.getCreateTime();
                        days = TimesUtils.calculateDay(createTime);
                        bindUpdateData(reportEntity);
                    }
                }

                @Override
                public void callFailBack(int code, String msg, Throwable t) {

                }
            });
        } else {
            ToastUtil.show(this, R.string.network_close);
        }
    }

    /**
     * 修改赋值
     *
     * @param entity
     */
    @androidx.annotation.RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void bindUpdateData(ReportEntity entity) {
        // Fills the form from the saved report. A "YYYY-MM" value is shown as "YYYY年MM月", and the
        // raw value becomes selectMonthYear. State "2" relabels the button as a resubmission. Any
        // non-empty state other than "0" shows the rejection block, and the reason text inside it
        // hides when empty.
        if (entity != null) {
            tv_month_title.setText(entity.getTitle());
            et_content_input.setText(entity.getContent());
            tv_month_content.setText(entity.getYearmonth().replace("-","年")+"月");
            selectMonthYear = entity.getYearmonth();
            String state = entity.getState();
            if(!StringUtil.isEmpty(state)){
                if(state.equals("2")){
                    issueBtn.setText("再次提交");
                }
                llReportReasonReject.setVisibility(state.equals("0") ? View.GONE : View.VISIBLE);
            }
            String reject = entity.getReject();
            tvReportReasonReject.setText(reject);
            tvReportReasonReject.setVisibility(TextUtils.isEmpty(reject) ? View.GONE : View.VISIBLE);


            // Restores the link the same way toSetVideoInfor does, with two differences: the
            // subscription is not stored in videoInfoDisposable, and a failed fetch leaves the
            // title unchanged instead of showing the raw URL.
            String videoUrl = entity.getVideoUrl();
            if(!StringUtil.isEmpty(videoUrl)){
                URL_VOD = videoUrl;
                rl_video.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    Observable.create(new ObservableOnSubscribe<Map>(){

                        @Override
                        public void subscribe(ObservableEmitter<Map> emitter) throws Exception {
                            try {

                                Document doc = Jsoup.parse(new URL(videoUrl), 5000);
                                String title = doc.head().getElementsByTag("title").text();
                                Elements elements = doc.getElementsByTag("img");
                                String imgUrl = "";
                                if(elements.size() > 0){

                                    imgUrl =  elements.get(0).attr("abs:src");
                                }
                                Map map = new HashMap<>();
                                map.put("code", "1");
                                map.put("title", title);
                                map.put("url", videoUrl);
                                map.put("img", imgUrl);
                                emitter.onNext(map);
                            } catch (IOException e) {
                                Map map = new HashMap<>();
                                map.put("code", "0");
                                emitter.onNext(map);
                                e.printStackTrace();
                            }
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Map>() {
                        @Override
                        public void accept(Map map) throws Exception {
                            if(map.get("code").equals("1")){
                                tv_video_title.setText(map.get("title").toString());
                                // The application context is passed to Glide here, while
                                // toSetVideoInfor passes the activity.
                                Glide.with(MyApp.getContext()).load(map.get("img").toString()).apply(new RequestOptions().error(R.drawable.report_link2)).into(iv_video_image);

                            }
                        }
                    });

                }
                iv_add_video.setImageDrawable(getDrawable(R.drawable.report_link_disable));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    tv_add_video.setTextColor(getColor(R.color.color_b3b3b3));
                }

            }else{
                rl_video.setVisibility(View.GONE);
            }

            final String attachments = entity.getAttachments();


            if (!StringUtils.isEmpty(attachments)) {
                // The limit of -1 keeps trailing empty entries. Each key is turned into a path by
                // adding the image base address, and submit strips that address again to send the
                // key back unchanged.
                String strs[] = attachments.split(",", -1);
                for (String str : strs) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setName(str);
                    imageItem.setPath(HttpConstantApi.getInstance().getImageAddress() + str);
                    selImageList.add(imageItem);
                }
                publishImageAdapter.setImages(selImageList);
            }
            // The grid is shown only when there is at least one image. onActivityResult and the
            // delImage event repeat the same check.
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

    private AMapGDLocationClient locationClient;//定位请求
    /**
     * Starts a location request and stops the client at the first fix. When province equals city,
     * the label reads "city · poi"; otherwise it reads "province · city · poi", with the separator
     * added only when a POI name exists. The label falls back to the full address when empty,
     * while addressDetail, which is sent to the server, always takes the full address. Failures
     * are only printed.
     */
    private void initAMap() {
        try {
            locationClient = new AMapGDLocationClient(this);
            locationClient.setLocationListener(new OnLocationListener() {
                @Override
                public void onReceiveLocation(LocationModel locationModel) {
                    locationClient.stop();
                    String city = locationModel.getCity();
                    String province = locationModel.getProvince();
                    String addressTemp = "";
                    String poiName = locationModel.getPoiName();
                    if (province.equals(city)) {
                        addressTemp = "";
                        if (!StringUtil.isEmpty(city)) {
                            addressTemp = addressTemp + city + (StringUtil.isEmpty(poiName) ? "" : " · ");
                        }
                        if (!StringUtil.isEmpty(poiName)) {
                            addressTemp = addressTemp + poiName;
                        }
                    } else {
                        addressTemp = "";
                        if (!StringUtil.isEmpty(province)) {
                            addressTemp = addressTemp + province + (StringUtil.isEmpty(poiName) ? "" : " · ");
                        }
                        if (!StringUtil.isEmpty(city)) {
                            addressTemp = addressTemp + city + (StringUtil.isEmpty(poiName) ? "" : " · ");
                        }
                        if (!StringUtil.isEmpty(poiName)) {
                            addressTemp = addressTemp + poiName;
                        }
                    }
                    String addressDetailTemp = StringUtil.isEmpty(addressTemp) ? locationModel.getAddress() : addressTemp;
                    lng = locationModel.getLongitude();
                    lat = locationModel.getLatitude();
                    addressDetail = locationModel.getAddress();
                    address_tv.setText(addressDetailTemp);
                }

                @Override
                public void onFailReceiveLocation(String errMsg) {
                    System.out.println(errMsg);
                }
            });
            locationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            closeImagesPath();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Deletes the publish image folder, its temporary jpg and the GPUImage folder, then clears the
     * selected list. A failed deletion is caught and printed, but the app-wide item list is still
     * cleared after the try block.
     */
    private void closeImagesPath() {
        try {
            FileUtils fileUtils = new FileUtils();
            fileUtils.deleteFileDrid(fileUtils.getImagePublishPath());//删除整个文件夹
            fileUtils.deleteFile(fileUtils.getImagePublishPath() + "/publishImagetemp.jpg");
            fileUtils.deleteFileDrid(new FileUtils().getGPUImagePath() + "/GPUImage");
            selImageList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyApp.getApplication().getItemlist().clear();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (videoInfoDisposable != null) {
            videoInfoDisposable.dispose();
        }
        selImageList.clear();
    }

    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlant messageEvent) {
        if(messageEvent.getFlag().equals("planChange")){
            planId = messageEvent.getPlanId();
            String planName = messageEvent.getPlanName();
            practice_plan_tv.setText(planName);

            List<InternshipPlanDbEntity> itemlistTemp = this.planEntityList;

            for (InternshipPlanDbEntity itemListDB : itemlistTemp) {
                if(planId .equals(itemListDB.getPlanId())){

                    if(TextUtils.isEmpty(itemListDB.getTeacherName())){
                        tv_plan_dateAndTeacher.setText(itemListDB.getStartTime().substring(2, 10).replace("-", ".") + "~" + itemListDB.getEndTime().substring(2, 10).replace("-", "."));

                    }else{
                        tv_plan_dateAndTeacher.setText(itemListDB.getStartTime().substring(2, 10).replace("-", ".") + "~" + itemListDB.getEndTime().substring(2, 10).replace("-", ".") + " " + itemListDB.getTeacherName());

                    }

                }
            }


            PlanHelper planHelper = new PlanHelper(context);
            selectPlan = planHelper.getDefaultPlan(planEntityList);

            if(selectPlan.getPlanPaper() !=  null){

                contentMaxLength = selectPlan.getPlanPaper().getMaxMonthNum();
                countTV.setText("0/" + contentMaxLength);

            }

        }

    }

    /**
     * 下面是输入内容监听
     */
    private class TextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The counter shows the current length against contentMaxLength, so 120 characters
            // under a limit of 2000 read "120/2000".
            countTV.setText(s.length() + "/" + contentMaxLength);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The check is posted so that getLineCount sees the layout after the edit. Past 8
            // lines, the editor is set to the current line count so it grows with the text.
            et_content_input.post(new Runnable() {
                @Override
                public void run() {
                    int calLinerCount = et_content_input.getLineCount();
                    if (calLinerCount > 8) {
                        et_content_input.setLines(calLinerCount);
                    }
                }
            });
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PublishViewColseAddClickEvent closeEvent) {
        try {
            switch (closeEvent.getTag()) {
                case "addImage":
                    openImagePickerActivity();
                    break;
                case "delImage":
                    int index = closeEvent.getIndex();
                    selImageList.remove(index);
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
                case "itemImage":
                    openImagePreview(closeEvent.getIndex());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the whole list and the tapped index under request code 101. onActivityResult replaces
     * selImageList with the list that comes back, so deletions made in the preview are applied.
     */
    private void openImagePreview(int index) {
        Intent intent = new Intent(this, ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", (ArrayList<ImageItem>) selImageList);
        intent.putExtra("selected_image_position", index);
        intent.putExtra("extra_from_items", true);
        startActivityForResult(intent, 101);
    }

    private void openImagePickerActivity() {
        // The picker only allows the remaining slots. With 4 images already chosen, the limit
        // becomes 9 - 4 = 5; with none, it stays 9.
        int maxNum = maxImgCount;
        int countTemp = selImageList.size();
        if (countTemp != 0) {
            maxNum = maxImgCount - countTemp;
        }
        ImagePicker.getInstance().setSelectLimit(maxNum);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 100);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {//从图片选择页面返回事件
            //添加图片返回
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    publishImageAdapter.setImages(selImageList);
                    publishImageAdapter.notifyDataSetChanged();
                }
            }
        } else if (data != null && requestCode == 101) {//预览页面返回事件
            //预览图片返回
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
            if (images != null) {
                selImageList.clear();
                selImageList.addAll(images);
                publishImageAdapter.setImages(selImageList);
                publishImageAdapter.notifyDataSetChanged();
            }
        } else if (18 == requestCode && 18 == resultCode && data != null) {
            addressDetail = data.getStringExtra("address");
            // 经度
            lng = data.getDoubleExtra("lng", 0);
            // 纬度
            lat = data.getDoubleExtra("lat", 0);
            address_tv.setText(addressDetail);
            address_btn.setChecked(true);
            //赋值地址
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
        // The selected images are saved as a Serializable list so they survive recreation.
        // onRestoreInstanceState puts them back into the adapter.
        outState.putSerializable("itemImagelist", (Serializable) selImageList);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        //恢复保存的状态
        selImageList = (List<ImageItem>) savedInstanceState.getSerializable("itemImagelist");
        publishImageAdapter.setImages(selImageList);
        publishImageAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_month_create;
    }
}
