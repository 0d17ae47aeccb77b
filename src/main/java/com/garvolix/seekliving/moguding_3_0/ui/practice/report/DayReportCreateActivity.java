/*
 * Provides the screen for writing or editing an internship report of the type passed in the intent
 * (day, month, summary or week) against a practice plan, with up to nine images and one web link
 * attached. start() packs the extras, and initData reads them, sizes the content counter, builds
 * the inputs, loads plans from the SPUtils cache or the plan service, and in update mode prefills
 * the form from the server. The issue button runs practicePaperSave, which validates the text and
 * either submits directly or first opens a plan dialog whose choice returns as a sticky EventBus
 * event that triggers submit. submit uploads new local images, joins all image names and calls the
 * create or update API, and getUiListener reports the outcome and finishes with
 * DAYREPORT_RESULTCODE. selImageList, planId, URL_VOD and the coordinates are shared by these
 * paths and must stay in step with the adapter and views.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.report;

import android.annotation.SuppressLint;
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
import butterknife.OnClick;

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

public class DayReportCreateActivity extends BaseXActivity {
    @BindView(R.id.tv_main_title)
    TextView tv_main_title;
    private EditText et_title_input;//标题
    private EditText et_content_input;//内容
    private TextView practice_plan_tv;
    private TextView tv_plan_dateAndTeacher;
    private TextView countTV;//字符数统计
    /**
     * Plan whose planPaper supplies the length limits; it is set by bindPlanData and the
     * planChange event through PlanHelper.getDefaultPlan, and practicePaperSave treats null as "no
     * minimum".
     */
    private InternshipPlanDbEntity selectPlan;
    /**
     * Plans parsed from the cached "planList" JSON or delivered by fetchPlanStu; the plan-row
     * click and the submit dialog logic branch on its size, and the event handlers scan it to find
     * a plan's dates.
     */
    private List<InternshipPlanDbEntity> planEntityList;
    private ToggleButton address_btn;
    private TextView address_tv;
    private View address_view;
    private CustomPlanShadowPopupView popupView;
    private CustomPlanTeacherPopupView popupOnlyView;
    public static final String RESULT_CODE = "resultCode";
    /**
     * Stays null unless the caller passed a non-null id; it keys both the prefill request and
     * practicePaperUpdate.
     */
    private String reportId = null;//修改需要的id
    @BindView(R.id.tv_title_tip)
    TextView tv_title_tip;
    @BindView(R.id.tv_content_tip)
    TextView tv_content_tip;
    @BindView(R.id.tv_report_reason_reject)
    TextView tvReportReasonReject;//驳回理由
    @BindView(R.id.ll_report_reason_reject)
    LinearLayout llReportReasonReject;//驳回理由父布局
    @BindView(R.id.issue_btn)
    TextView issueBtn;
    @BindView(R.id.iv_add_video)
    ImageView iv_add_video;
    @BindView(R.id.iv_video_image)
    ImageView iv_video_image;
    @BindView(R.id.ll_add_image)
    LinearLayout ll_add_image;
    @BindView(R.id.ll_add_video)
    LinearLayout ll_add_video;
    @BindView(R.id.rl_video)
    RelativeLayout rl_video;
    @BindView(R.id.tv_add_video)
    TextView tv_add_video;
    @BindView(R.id.tv_video_title)
    TextView tv_video_title;
    private String planId;
    /**
     * Read unconditionally from the "reportType" extra, which start() always puts; every title,
     * limit and toast choice compares it with ReportTypeEnum types.
     */
    private String reportType = "";
    /**
     * Defaults to "create" when no extra is given; only "create" and "update" are acted on, the
     * latter switching on the prefill request and the update API.
     */
    private String saveMethod = "create";
    /**
     * Age text of the edited report from TimesUtils.calculateDay; submit strips its day suffix and
     * parses the rest to enforce the 180 limit on updates.
     */
    String days;
    /**
     * Kept as fields so that a plan chosen in the select dialog can resubmit with the text
     * captured when the issue button was pressed.
     */
    String title, content;
    /**
     * Used both as the request code in start() and as the result code set on a successful save.
     */
    public static final int DAYREPORT_RESULTCODE = 1001;

    /**
     * planId and reportId are only overwritten when their extras exist, so a missing extra keeps
     * null, and saveMethod keeps "create".
     */
    private void getBundleData() {
        Intent intent = getIntent();
        if (intent.hasExtra("planId")) {
            planId = intent.getStringExtra("planId");
        }
        reportType = intent.getStringExtra("reportType");
        if (intent.hasExtra("saveMethod"))
            saveMethod = intent.getStringExtra("saveMethod");
        if (intent.hasExtra("reportId")) {
            reportId = intent.getStringExtra("reportId");
        }
    }

    /**
     * Empty planId and saveMethod are left out so the receiver falls back to its defaults, while
     * id is checked only for null, so an empty id is still passed as reportId.
     */
    public static void start(Activity context, String planId, String reportType, String saveMethod, String id) {
        Intent intent = new Intent(context, DayReportCreateActivity.class);
        if (!StringUtil.isEmpty(planId)) {
            intent.putExtra("planId", planId);
        }
        intent.putExtra("reportType", reportType);
        if (!TextUtils.isEmpty(saveMethod)) {
            intent.putExtra("saveMethod", saveMethod);
        }
        if (id != null) {
            intent.putExtra("reportId", id);
        }
        context.startActivityForResult(intent, DAYREPORT_RESULTCODE);
    }

    /**
     * 内容输出范围
     */
    private int contentMaxLength = 2000;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dayreport_create;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getBundleData();
        // For a summary the counter starts at "0/8000" and the labels change; any other non-empty
        // type uses 2000.
        if (!StringUtil.isEmpty(reportType)) {
            if (reportType.equals(ReportTypeEnum.SUMMARY.getType())) {
                contentMaxLength = 8000;
                tv_title_tip.setText("总结信息");
                tv_content_tip.setText("总结内容");
            } else {
                contentMaxLength = 2000;
            }
        }
        initTitleView();
        initContentView();
        initData();
        initImagePicker();
        // Sticky events of the subscribed types are delivered during register, so registering
        // comes after the view and plan setup above.
        EventBus.getDefault().register(this);
    }

    /**
     * Configures the shared ImagePicker singleton with a square crop box and output equal to the
     * screen width, and an initial limit of maxImgCount. openImagePickerActivity lowers that limit
     * later by the number already chosen.
     */
    private void initImagePicker() {
        int screenWpixels = Tools.getDisplayWidth(this);//屏幕宽像素
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(screenWpixels);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(screenWpixels);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(screenWpixels);//保存文件的宽度。单位像素/
        imagePicker.setOutPutY(screenWpixels);//保存文件的高度。单位像素/
        imagePicker.setMultiMode(true);
    }

    /**
     * 头部，有关标题的
     */
    private void initTitleView() {
        // Types other than day, month and summary, such as week, leave the main title as the
        // layout sets it.
        if (reportType.equals(ReportTypeEnum.DAY.getType())) {
            tv_main_title.setText(R.string.profile_i_daily);
        } else if (reportType.equals(ReportTypeEnum.MONTH.getType())) {
            tv_main_title.setText(R.string.p_month_text);
        } else if (reportType.equals(ReportTypeEnum.SUMMARY.getType())) {
            tv_main_title.setText(R.string.summary_text);
        }
    }

    /**
     * 中部，内容
     */
    private void initContentView() {
        practice_plan_tv = (TextView) findViewById(R.id.practice_plan_tv);
        tv_plan_dateAndTeacher = (TextView) findViewById(R.id.tv_plan_dateAndTeacher);
        //标题
        initTitleEdit();
        //内容
        initContentEdit();
        //图片
        initImage9View();
        //定位和开关
        initAddressSwitch();
    }

    /**
     * The issue button is disabled and dimmed before saving to block double submits; the
     * validation returns in practicePaperSave and the network listener restore it.
     */
    @OnClick({R.id.practice_plan_tv, R.id.img_back, R.id.issue_btn, R.id.rl_video, R.id.iv_video_delete, R.id.ll_add_video, R.id.ll_add_image})
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("ResourceAsColor")
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.practice_plan_tv:
                //无实习计划不能选择
                if (planEntityList != null) {
                    if(planEntityList.size()>1){
                        pullDownPlantPop();
                    }else {
                        pullDownOnlyPlantPop();
                    }
                }
                break;
            case R.id.issue_btn:
                // Without a planId, from the intent or a bound plan, the tap does nothing.
                if (!StringUtil.isEmpty(planId)) {
                    findViewById(R.id.issue_btn).setClickable(false);
                    findViewById(R.id.issue_btn).setAlpha(0.2f);
                    practicePaperSave();
                }
                break;
            case R.id.rl_video:
                //详情
                if (!URL_VOD.equals(tv_video_title.getText().toString())) {
                    HtmlWebViewActivity.start(this, URL_VOD, tv_video_title.getText().toString(), "", "");
                } else {
                    Intent myintent = new Intent(this, WebTipActivity.class);
                    myintent.putExtra("URL_VOD",URL_VOD);
                    startActivity(myintent);
                }
                break;
            case R.id.iv_video_delete:
                //删除视频
                URL_VOD = "";
                iv_add_video.setImageDrawable(getDrawable(R.drawable.report_link));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    tv_add_video.setTextColor(getColor(R.color.color_black_ff666666));
                }
                rl_video.setVisibility(View.GONE);
                break;
            case R.id.ll_add_video:
                //添加视频
                if (StringUtil.isEmpty(URL_VOD)) {
                    showEditVideoDialog();
                }
                break;
            case R.id.ll_add_image:
                //添加图片
                openImagePickerActivity();
                // The grid is shown at once, before the picker returns; onActivityResult hides it
                // again if no image was chosen.
                publish_gv.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The one attached link, sent as the video URL on create and update; an empty string means no
     * link.
     */
    String URL_VOD = "";
    private CommAlertDialog dialog;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showEditVideoDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.add_video_dialog, null, true);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        TextView tvAdd = (TextView) view.findViewById(R.id.tv_add);
        EditText et_comment = (EditText) view.findViewById(R.id.et_comment);
        iv_close.setOnClickListener(v -> dialog.cancel());
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(et_comment.getText().toString())) {
                    ToastUtils.showShort("请填写链接");
                } else {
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
        // text is only overwritten when the clipboard has text, so an earlier clipboard value can
        // be offered again when the clipboard is now empty.
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = cmb.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0) {
            CharSequence clipText = clipData.getItemAt(0).getText();
            if (clipText != null) {
                text = clipText.toString();
            }
        }
        LinearLayout ll_clibTip = (LinearLayout) view.findViewById(R.id.ll_clibTip);
        TextView tv_videoUrl = (TextView) view.findViewById(R.id.tv_videoUrl);
        ll_clibTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_comment.setText(text);
                ll_clibTip.setVisibility(View.GONE);
            }
        });
        if (!StringUtil.isEmpty(text)) {
            ll_clibTip.setVisibility(View.VISIBLE);
            tv_videoUrl.setText(text);
        } else {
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
        dialog = new CommAlertDialog.Builder(context)
                .setWidthAndHeight(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentView(view)
                .create();
        dialog.show();
        // Outside taps cannot close it, so it closes only through the close icon or a successful
        // add.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Last clipboard text read by showEditVideoDialog, kept between dialog openings.
     */
    String text;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void toSetVideoInfor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Observable.create(new ObservableOnSubscribe<Map>() {
                @Override
                public void subscribe(ObservableEmitter<Map> e) throws Exception {
                    try {
                        Document doc = Jsoup.parse(new URL(URL_VOD), 5000);
                        String title = doc.head().getElementsByTag("title").text();
                        Elements elements = doc.getElementsByTag("img");
                        String imgUrl = "";
                        if (elements.size() > 0) {
                            imgUrl = elements.get(0).attr("abs:src");
                        }
                        Map resultMap = new HashMap();
                        resultMap.put("code", "1");
                        resultMap.put("title", title);
                        resultMap.put("url", URL_VOD);
                        resultMap.put("img", imgUrl);
                        e.onNext(resultMap);
                    } catch (IOException ioException) {
                        Map resultMap = new HashMap();
                        resultMap.put("code", "0");
                        e.onNext(resultMap);
                        dialog.dismiss();
                        ioException.printStackTrace();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Map>() {
                @Override
                public void accept(Map stringObjectMap) throws Exception {
                    dialog.dismiss();
                    if (stringObjectMap.get("code").equals("1")) {
                        tv_video_title.setText(stringObjectMap.get("title").toString());
                        Glide.with(MyApp.getContext())
                                .load(stringObjectMap.get("img").toString())
                                .apply(new RequestOptions()
                                        .error(R.drawable.report_link2))
                                .into(iv_video_image);
                    } else {
                        tv_video_title.setText(URL_VOD);
                    }
                }
            });
        }
        // These run at once, before the fetch finishes, so the card is visible and the add button
        // greyed even on older APIs where no fetch happens.
        rl_video.setVisibility(View.VISIBLE);
        iv_add_video.setImageDrawable(getDrawable(R.drawable.report_link_disable));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tv_add_video.setTextColor(getColor(R.color.color_b3b3b3));
        }
    }


    /**
     * 打开poi界面
     */
    private void openAddressPoi() {
        Intent addressPoiActivity = new Intent(this, AddressPoiActivity.class);
        startActivityForResult(addressPoiActivity, 18);
    }

    /**
     * 标题输入框
     */
    private void initTitleEdit() {
        View view = findViewById(R.id.title_view);
        TextView title_tv = (TextView) view.findViewById(R.id.tv_attribute_name);
        title_tv.setText(R.string.p_title_text);
        et_title_input = (EditText) view.findViewById(R.id.et_attribute_input);
        et_title_input.setHint(R.string.p_title_hint);
        et_title_input.setInputType(InputType.TYPE_CLASS_TEXT);
        EmojiDisableLengthFilter emojiDisableLengthFilter = new EmojiDisableLengthFilter(30);
        et_title_input.setFilters(new InputFilter[]{emojiDisableLengthFilter});
    }


    /**
     * 日志内容输入框
     */
    private void initContentEdit() {
        View view = findViewById(R.id.content_view);
        TextView content_tv = (TextView) view.findViewById(R.id.tv_attribute_name);
        content_tv.setVisibility(View.GONE);
        et_content_input = (EditText) view.findViewById(R.id.et_attribute_input);
        et_content_input.setHint(R.string.p_content_hint);
        //编辑完内容长度刷新
        et_content_input.addTextChangedListener(new TextChangeListener());
        countTV = (TextView) view.findViewById(R.id.tv_count);
        String count = "0/" + contentMaxLength;
        countTV.setText(count);
    }

    /**
     * 编辑状态，默认前9张图片
     */
    private NoScrollGridView publish_gv;


    /**
     * The grid is visible only while selImageList is non-empty; the same check is repeated after
     * every change to the list.
     */
    private void initImage9View() {
        View view = findViewById(R.id.image_view);
        publish_gv = (NoScrollGridView) view.findViewById(R.id.publish_gv);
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

    /**
     * 定位开关
     */
    private void initAddressSwitch() {
        address_view = findViewById(R.id.address_view);
        ImageView address_icon_iv = (ImageView) address_view.findViewById(R.id.iv_icon);
        address_icon_iv.setImageResource(R.drawable.icon_location);
        address_icon_iv.setVisibility(View.VISIBLE);
        address_tv = (TextView) address_view.findViewById(R.id.tv_title);
        address_tv.setText(R.string.p_address_text);
        address_btn = (ToggleButton) address_view.findViewById(R.id.toggle_btn);
        address_btn.setChecked(false);
    }

    /**
     * 请求日报信息，包括一些默认值和填充后回显内容
     */
    private void initData() {
        rl_video.setVisibility(View.GONE);
        publishImageAdapter = new PublishImageAdapter(selImageList, this,
                maxImgCount);
        publish_gv.setAdapter(publishImageAdapter);
        initPlanData();
        if (saveMethod.equals("update")) {
            requestHttpPracticePaperInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        selImageList.clear();
    }

    /**
     * 请求修改时回显的数据
     */
    private void requestHttpPracticePaperInfo() {
        if (Tools.isNetworkConnected(this)) {
            GongXueYunApi.getInstance().practicePaperInfo(reportId, new UIListener<String>() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public void callBack(String result, boolean isSuccess) {
                    if (isSuccess) {
                        JSONObject json = JSON.parseObject(result);
                        ReportEntity reportInfo = GsonUtils.fromJson(json.getString("data"), ReportEntity.class);
                        String createTime = reportInfo.getCreateTime();
                        days = TimesUtils.calculateDay(createTime);
                        bindUpdateData(reportInfo);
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
     * 将修改的数据回显
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void bindUpdateData(ReportEntity reportInfo) {
        if (reportInfo != null) {
            String state = reportInfo.getState();
            if (!StringUtil.isEmpty(state)) {
                if (state.equals("2")) {
                    //被驳回的再次提交
                    issueBtn.setText("再次提交");
                }
                llReportReasonReject.setVisibility(state.equals("0") ? View.GONE : View.VISIBLE);
            }
            String reject = reportInfo.getReject();
            tvReportReasonReject.setText(reject);
            tvReportReasonReject.setVisibility(TextUtils.isEmpty(reject) ? View.GONE : View.VISIBLE);

            et_title_input.setText(reportInfo.getTitle());
            et_content_input.setText(reportInfo.getContent());
            String videoUrl = reportInfo.getVideoUrl();
            if (!StringUtil.isEmpty(videoUrl)) {
                URL_VOD = videoUrl;
                rl_video.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Observable.create(new ObservableOnSubscribe<Map>() {
                        @Override
                        public void subscribe(ObservableEmitter<Map> e) throws Exception {
                            try {
                                Document doc = Jsoup.parse(new URL(videoUrl), 5000);
                                String title = doc.head().getElementsByTag("title").text();
                                Elements elements = doc.getElementsByTag("img");
                                String imgUrl = "";
                                if (elements.size() > 0) {
                                    imgUrl = elements.get(0).attr("abs:src");
                                }
                                Map resultMap = new HashMap();
                                resultMap.put("code", "1");
                                resultMap.put("title", title);
                                resultMap.put("url", videoUrl);
                                resultMap.put("img", imgUrl);
                                e.onNext(resultMap);
                            } catch (IOException ioException) {
                                Map resultMap = new HashMap();
                                resultMap.put("code", "0");
                                e.onNext(resultMap);
                                ioException.printStackTrace();
                            }
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Map>() {
                        @Override
                        public void accept(Map stringObjectMap) throws Exception {
                            if (stringObjectMap.get("code").equals("1")) {
                                tv_video_title.setText(stringObjectMap.get("title").toString());
                                Glide.with(MyApp.getContext())
                                        .load(stringObjectMap.get("img").toString())
                                        .apply(new RequestOptions()
                                                .error(R.drawable.report_link2))
                                        .into(iv_video_image);
                            } else {
                                tv_video_title.setText(URL_VOD);
                            }
                        }
                    });
                }
                iv_add_video.setImageDrawable(getDrawable(R.drawable.report_link_disable));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    tv_add_video.setTextColor(getColor(R.color.color_b3b3b3));
                }
            } else {
                rl_video.setVisibility(View.GONE);
            }

            String attachments = reportInfo.getAttachments();
            if (!StringUtils.isEmpty(attachments)) {
                // A limit of -1 keeps trailing empty pieces; "a.jpg,b.jpg" gives two items whose
                // paths are the image address plus each name, and submit strips that address again
                // to send bare names.
                String[] split = attachments.split(",", -1);
                for (String attach : split) {
                    ImageItem item = new ImageItem();
                    item.setName(attach);
                    item.setPath(HttpConstantApi.getInstance().getImageAddress() + attach);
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
     * Both stay 0.0 until a location fix or a POI result sets them, and submit sends them as
     * strings such as "0.0".
     */
    private double lat, lng;
    /**
     * Full address sent with the report; empty unless a location or a POI result set it.
     */
    private String addressDetail = "";
    private AMapGDLocationClient locationClient;

    /**
     * 请求定位
     */
    private void initAMap() {
        try {
            locationClient = new AMapGDLocationClient(this);
            locationClient.setLocationListener(new OnLocationListener() {
                @Override
                public void onReceiveLocation(LocationModel locationModel) {
                    locationClient.stop();
                    //定位成功刷新ui
                    String prov = "";
                    String city = locationModel.getCity();
                    String pro = locationModel.getProvince();
                    String name = locationModel.getPoiName();
                    if (pro.equals(city)) {
                        if (!StringUtil.isEmpty(city)) {
                            prov += city;
                            prov += StringUtil.isEmpty(name) ? "" : " · ";
                        }
                        if (!StringUtil.isEmpty(name)) {
                            prov += name;
                        }
                    } else {
                        if (!StringUtil.isEmpty(pro)) {
                            prov += pro;
                            prov += StringUtil.isEmpty(name) ? "" : " · ";
                        }
                        if (!StringUtil.isEmpty(city)) {
                            prov += city;
                            prov += StringUtil.isEmpty(name) ? "" : " · ";
                        }
                        if (!StringUtil.isEmpty(name)) {
                            prov += name;
                        }
                    }
                    if ((StringUtil.isEmpty(prov))) {
                        prov = locationModel.getAddress();
                    }
                    lng = locationModel.getLongitude();
                    lat = locationModel.getLatitude();
                    addressDetail = locationModel.getAddress();

                    address_tv.setText(prov);
                }

                @Override
                public void onFailReceiveLocation(String errorMsg) {
                    System.out.println(errorMsg);
                }
            });
            locationClient.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * 请求实习计划
     */
    private void initPlanData() {
        SPUtils spUtils = SPUtils.getInstance();
        String planList = spUtils.getString("planList", "");
        Type goodstype = new TypeToken<List<InternshipPlanDbEntity>>() {
        }.getType();
        planEntityList = new Gson().fromJson(planList, goodstype);
        if (planEntityList != null && planEntityList.size() > 0 ) {
            bindPlanData(planEntityList);
        } else {
            fetchPlanStu();
        }
    }

    /**
     * 请求数据刷新一级菜单
     */
    private void pullDownOnlyPlantPop() {
        if (popupOnlyView != null && popupOnlyView.isShow()) {
            return;
        }
        popupOnlyView = (CustomPlanTeacherPopupView) new XPopup.Builder(this)
                .atView(findViewById(R.id.toolbar))  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                .dismissOnTouchOutside(true)    // 点击外部是否让弹窗消失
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
                })
                .asCustom(new CustomPlanTeacherPopupView(this, planEntityList, planId));
        popupOnlyView.show();
    }

    /**
     * 请求数据刷新二级菜单
     */
    private void pullDownPlantPop() {
        if (popupView != null && popupView.isShow()) {
            return;
        }
        popupView = (CustomPlanShadowPopupView) new XPopup.Builder(this)
                .atView(findViewById(R.id.toolbar))  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                .dismissOnTouchOutside(true)
                // 点击外部是否让弹窗消失
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        fetchPlanStu();
                        showCallback();
                    }

                    @Override
                    public void onDismiss() {
                        dismissCallback();
                    }
                })
                .asCustom(new CustomPlanShadowPopupView(this, planEntityList, planId));
        popupView.show();
    }

    private void showCallback() {
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala2, 0);
    }

    /**
     * Both references are cleared so the next tap builds a fresh popup, and the arrow icon is
     * reset.
     */
    private void dismissCallback() {
        popupView = null;
        popupOnlyView = null;
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala, 0);
    }

    /**
     * Maps the popup's selected position straight into planEntityList, so the popup's rows must
     * keep the list's order.
     */
    private void ItemClickListener() {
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
     * 请求实习计划数据刷新一、二级菜单的数据，初始化计划
     */
    private void fetchPlanStu() {
        PlanInterfaceCallBack.getInstance().fetchPlanStu("");
        PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {


            @Override
            public void doSuccessCallback(List<InternshipPlanDbEntity> internshipPlanDbEntityList) {
                if (null != internshipPlanDbEntityList && internshipPlanDbEntityList.size() > 0) {
                    bindPlanData(internshipPlanDbEntityList);
                }
            }

            @Override
            public void doFailCallBack(String fail) {
            }
        });
    }

    /**
     * 将实习计划填充到对应的view
     */
    private void bindPlanData(List<InternshipPlanDbEntity> list) {
        planEntityList = list;
        if (planEntityList != null && planEntityList.size() > 0) {
            selectPlan = new PlanHelper(context).getDefaultPlan(planEntityList);
            if (selectPlan.getPlanPaper() != null) {
                if (!StringUtil.isEmpty(reportType) && reportType.equals(ReportTypeEnum.SUMMARY.getType()))
                    contentMaxLength = selectPlan.getPlanPaper().getMaxSummaryNum();
                else contentMaxLength = selectPlan.getPlanPaper().getMaxDayNum();
                String count = "0/" + contentMaxLength;
                countTV.setText(count);
            }
            practice_plan_tv.setText(selectPlan.getPlanName());
            if(planEntityList.size()>=2){
                if(TextUtils.isEmpty(selectPlan.getTeacherName())){
                    TimesUtils.getDate(selectPlan.getStartTime(), "yyyy.MM.dd");
                    tv_plan_dateAndTeacher.setText(selectPlan.getStartTime().substring(2, 10).replace("-", ".") + "~"
                            + selectPlan.getEndTime().substring(2, 10).replace("-", "."));
                }else{
                    tv_plan_dateAndTeacher.setText(selectPlan.getStartTime().substring(2, 10).replace("-", ".") + "~"
                            + selectPlan.getEndTime().substring(2, 10).replace("-", ".") + " " + selectPlan.getTeacherName());
                }
            } else{
                // With a single plan the date and teacher line is hidden.
                tv_plan_dateAndTeacher.setVisibility(View.GONE);
            }
            planId = selectPlan.getPlanId();
        }
    }

    /**
     * 提交日报信息/修改
     */
    private void practicePaperSave() {
        title = et_title_input.getText().toString();
        if (StringUtils.isEmpty(title)) {
            ToastUtil.show(this, R.string.p_title_hint);
            findViewById(R.id.issue_btn).setClickable(true);
            findViewById(R.id.issue_btn).setAlpha(1);
            return;
        }
        content = et_content_input.getText().toString();
        if (StringUtils.isEmpty(content)) {
            ToastUtil.show(this, R.string.p_content_hint);
            findViewById(R.id.issue_btn).setClickable(true);
            findViewById(R.id.issue_btn).setAlpha(1);
            return;
        }
        Integer minNum = 0;
        PlanPaperBean planPaper = selectPlan != null ? selectPlan.getPlanPaper() : null;
        if (planPaper != null) {
            try {
                if (reportType.equals(ReportTypeEnum.DAY.getType())) {
                    minNum = planPaper.getDayPaperNum();
                } else if (reportType.equals(ReportTypeEnum.MONTH.getType())) {
                    minNum = planPaper.getMonthPaperNum();
                } else if (reportType.equals(ReportTypeEnum.SUMMARY.getType())) {
                    minNum = planPaper.getSummaryPaperNum();
                } else if (reportType.equals(ReportTypeEnum.WEEK.getType())) {
                    minNum = planPaper.getWeekPaperNum();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (minNum != null && minNum != 0) {
            if (content.length() < minNum) {
                ToastUtil.show(this, String.format("内容最少不得少于%s个字", String.valueOf(minNum)));
                findViewById(R.id.issue_btn).setClickable(true);
                findViewById(R.id.issue_btn).setAlpha(1);
                return;
            }
        }

        // Several plans: while "day_is_tip" is true the plan dialog always appears. Otherwise,
        // with "notips" set, the dialog returns once TimesUtils.calculateDay for the stored
        // "sevenday" value and today exceeds 6, for example 8. Without it, the dialog appears
        // unless the stored "today" equals today's "yyyy-MM-dd" text. After the dialog the save
        // continues in onMessageEvent, and the button stays disabled meanwhile.
        if (planEntityList != null && planEntityList.size() > 1) {
            boolean aBoolean = SPUtils.getInstance().getBoolean("day_is_tip", true);
            if (aBoolean) {
                showSelectPlanDialog();
            } else {
                Date currentTime = new Date(System.currentTimeMillis());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String format = simpleDateFormat.format(currentTime);
                int i = TimesUtils.calculateDay(SPUtils.getInstance().getString("sevenday", "2019-11-14"), format);
                boolean notips = SPUtils.getInstance().getBoolean("notips", false);
                if (notips) {
                    if (i > 6) {
                        showSelectPlanDialog();
                    }else{
                        submit(reportType, title, content);
                    }
                } else {
                    String today = SPUtils.getInstance().getString("today", "2019-11-14");
                    if (format.equals(today)) {
                        submit(reportType, title, content);
                    }else{
                        showSelectPlanDialog();
                    }
                }
            }
        } else {
            submit(reportType, title, content);
        }
    }

    /**
     * 选择计划
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InternshipPlanDbEntity internshipPlanDbEntity) {
        planId = internshipPlanDbEntity.getPlanId();
        String planName = internshipPlanDbEntity.getPlanName();
        practice_plan_tv.setText(planName);
        for (InternshipPlanDbEntity entity : planEntityList) {
            //在计划列表中找到所选计划，显示其日期和老师
            if (planId.equals(entity.getPlanId())) {
                if(TextUtils.isEmpty(entity.getTeacherName())){
                    tv_plan_dateAndTeacher.setText(entity.getStartTime().substring(2, 10).replace("-", ".") + "~"
                            + entity.getEndTime().substring(2, 10).replace("-", "."));
                }else{
                    tv_plan_dateAndTeacher.setText(entity.getStartTime().substring(2, 10).replace("-", ".") + "~"
                            + entity.getEndTime().substring(2, 10).replace("-", ".") + " " + entity.getTeacherName());
                }
            }
        }
        submit(reportType, title, content);
    }

    private void submit(String type, String title, String content) {
        showProgressDialog();
        final ArrayList<File> fileList = new ArrayList<>();
        final List<String> imagesList = new ArrayList<>();
        if (null != selImageList && selImageList.size() > 0) {

            for (int i = 0; i < selImageList.size(); i++) {
                String imagePath = selImageList.get(i).path;

                if (StringUtil.isEmpty(imagePath) || imagePath.contains("http://") || imagePath.contains("https://")) {
                    //要删除域名，只要图片名称
                    imagesList.add(imagePath.replaceAll(HttpConstantApi.getInstance().getImageAddress(), ""));
                } else {
                    fileList.add(new File(imagePath.replaceAll("file://", "")));
                }
            }
        }
        final String longitude = String.valueOf(lng);
        final String latitude = String.valueOf(lat);

        QiNiuApiClient.handleFile(fileList, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                String attachments = "";
                // With no new images the upload reports false and the images that were already
                // remote are sent alone. An upload that cannot start reports callFailBack; nothing
                // is saved.
                if (isSuccess) {
                    // On success the server returns a JSON array of stored names for the newly
                    // uploaded files. They are appended after the names of images that were
                    // already remote, then joined with commas, e.g. ["a.jpg","b.jpg"] becomes
                    // "a.jpg,b.jpg".
                    String[] strings = JSON.parseArray(result).toArray(new String[0]);
                    imagesList.addAll(Arrays.asList(strings));
                }
                attachments = StringUtils.join(imagesList.toArray(), ",");
                // Create sends planId, address, coordinates, joined attachment names and the link.
                // Update first checks the report age: days "200天" parses to 200, which is at least
                // 180, so the save is refused and the progress dialog is closed. A missing days
                // value counts as 0.
                if (saveMethod.equals("create")) {
                    GongXueYunApi.getInstance().practicePaperSave(type, title,
                            content, "", "", "",
                            planId, addressDetail,
                            longitude, latitude,
                            "", attachments, "", URL_VOD, getUiListener());
                } else if (saveMethod.equals("update")) {
                    String replace = days != null ? days.replace("天", "") : "0";
                    try {
                        int i = Integer.parseInt(replace);
                        if (i >= 180) {
                            ToastUtils.showShort("超过6个月的日常报告无法再次提交或修改");
                            if (mypDialog != null)
                                if (mypDialog.isShowing()) {
                                    mypDialog.dismiss();
                                }
                            return;
                        }
                        UIListener uiListener = getUiListener();
                        GongXueYunApi.getInstance().practicePaperUpdate(reportId, type, title,
                                content, "", "", "",
                                planId, addressDetail,
                                longitude, latitude,
                                "", attachments, "", URL_VOD, uiListener);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable t) {
                // An upload that fails is reported through the same failure handling as a failed
                // save.
                getUiListener().callFailBack(code, msg, t);
            }
        });
    }

    /**
     * 选择计划弹窗
     */
    private void showSelectPlanDialog() {
        SelectPlanDialog mDialog = new SelectPlanDialog(this, R.style.Dialog, planEntityList, planId);
        mDialog.show();
    }

    /**
     * Builds a fresh listener for one save. Both outcomes re-enable the button and close the
     * progress dialog. Success shows a toast for the mode and type, deletes temporary images, sets
     * DAYREPORT_RESULTCODE and finishes. Failure shows the server's text when non-empty, else a
     * generic message; the week type has no toast of its own in either case.
     */
    private UIListener<String> getUiListener() {
        return new UIListener<String>() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void callBack(String result, boolean isSuccess) {
                findViewById(R.id.issue_btn).setClickable(true);
                findViewById(R.id.issue_btn).setAlpha(1);
                if (isSuccess) {
                    if (saveMethod.equals("create")) {
                        if (reportType.equals(ReportTypeEnum.DAY.getType())) {
                            ToastUtil.show(DayReportCreateActivity.this, "日报添加成功");
                        } else if (reportType.equals(ReportTypeEnum.MONTH.getType())) {
                            ToastUtil.show(DayReportCreateActivity.this, "月报添加成功");
                        } else if (reportType.equals(ReportTypeEnum.SUMMARY.getType())) {
                            ToastUtil.show(DayReportCreateActivity.this, "总结添加成功");
                        }
                    } else if (saveMethod.equals("update")) {
                        if (reportType.equals(ReportTypeEnum.DAY.getType())) {
                            ToastUtil.show(DayReportCreateActivity.this, "日报修改成功");
                        } else if (reportType.equals(ReportTypeEnum.MONTH.getType())) {
                            ToastUtil.show(DayReportCreateActivity.this, "月报修改成功");
                        } else if (reportType.equals(ReportTypeEnum.SUMMARY.getType())) {
                            ToastUtil.show(DayReportCreateActivity.this, "总结修改成功");
                        }
                    }
                    closeImagesPath();
                    setResult(DAYREPORT_RESULTCODE);
                    finish();
                } else {
                    if (!StringUtils.isEmpty(result)) {
                        ToastUtil.show(DayReportCreateActivity.this, result);
                    } else {
                        if (saveMethod.equals("create")) {
                            if (reportType.equals(ReportTypeEnum.DAY.getType())) {
                                ToastUtil.show(DayReportCreateActivity.this, "日报添加失败");
                            } else if (reportType.equals(ReportTypeEnum.MONTH.getType())) {
                                ToastUtil.show(DayReportCreateActivity.this, "月报添加失败");
                            } else if (reportType.equals(ReportTypeEnum.SUMMARY.getType())) {
                                ToastUtil.show(DayReportCreateActivity.this, "总结添加失败");
                            }
                        } else if (saveMethod.equals("update")) {
                            if (reportType.equals(ReportTypeEnum.DAY.getType())) {
                                ToastUtil.show(DayReportCreateActivity.this, "日报修改失败");
                            } else if (reportType.equals(ReportTypeEnum.MONTH.getType())) {
                                ToastUtil.show(DayReportCreateActivity.this, "月报修改失败");
                            } else if (reportType.equals(ReportTypeEnum.SUMMARY.getType())) {
                                ToastUtil.show(DayReportCreateActivity.this, "总结修改失败");
                            }
                        }
                    }
                }
                if (mypDialog != null) {
                    if (mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                }
            }

            @Override
            @SuppressLint("ResourceAsColor")
            public void callFailBack(int code, String msg, Throwable t) {
                findViewById(R.id.issue_btn).setClickable(true);
                findViewById(R.id.issue_btn).setAlpha(1);
                if (mypDialog != null) {
                    if (mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                }
                if (saveMethod.equals("create")) {
                    if (reportType.equals(ReportTypeEnum.DAY.getType())) {
                        ToastUtil.show(DayReportCreateActivity.this, "日报添加失败");
                    } else if (reportType.equals(ReportTypeEnum.MONTH.getType())) {
                        ToastUtil.show(DayReportCreateActivity.this, "月报添加失败");
                    } else if (reportType.equals(ReportTypeEnum.SUMMARY.getType())) {
                        ToastUtil.show(DayReportCreateActivity.this, "总结添加失败");
                    }
                } else if (saveMethod.equals("update")) {
                    if (reportType.equals(ReportTypeEnum.DAY.getType())) {
                        ToastUtil.show(DayReportCreateActivity.this, "日报修改失败");
                    } else if (reportType.equals(ReportTypeEnum.MONTH.getType())) {
                        ToastUtil.show(DayReportCreateActivity.this, "月报修改失败");
                    } else if (reportType.equals(ReportTypeEnum.SUMMARY.getType())) {
                        ToastUtil.show(DayReportCreateActivity.this, "总结修改失败");
                    }
                }
            }
        };
    }


    /**
     * Deletes the publish temp folder, its temp jpg and the GPUImage folder, and empties the
     * selection. The app-wide item list is cleared outside the try, so it is cleared even when a
     * deletion throws.
     */
    private void closeImagesPath() {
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

    /**
     * 字符数
     */
    private class TextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String text = s.length() + "/" + contentMaxLength;
            countTV.setText(text);
        }

        @Override
        public void afterTextChanged(Editable s) {
            //editText随字数的增加而自动变化高度
            et_content_input.post(new Runnable() {
                @Override
                public void run() {
                    int lineCount = et_content_input.getLineCount();
                    if (lineCount > 8)
                        et_content_input.setLines(lineCount);
                }
            });
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && 0 == event.getRepeatCount()) {
            closeImagesPath();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlant eventPlant) {
        if (eventPlant.getFlag().equals("planChange")) {
            planId = eventPlant.getPlanId();
            String planName = eventPlant.getPlanName();
            practice_plan_tv.setText(planName);
            for (InternshipPlanDbEntity entity : planEntityList) {
                //在计划列表中找到所选计划，显示其日期和老师
                if (planId.equals(entity.getPlanId())) {
                    if(TextUtils.isEmpty(entity.getTeacherName())){
                        tv_plan_dateAndTeacher.setText(entity.getStartTime().substring(2, 10).replace("-", ".") + "~"
                                + entity.getEndTime().substring(2, 10).replace("-", "."));
                    }else{
                        tv_plan_dateAndTeacher.setText(entity.getStartTime().substring(2, 10).replace("-", ".") + "~"
                                + entity.getEndTime().substring(2, 10).replace("-", ".") + " " + entity.getTeacherName());
                    }
                }
            }
            selectPlan = new PlanHelper(context).getDefaultPlan(planEntityList);
            if (selectPlan.getPlanPaper() != null) {
                if (!StringUtil.isEmpty(reportType) && reportType.equals(ReportTypeEnum.SUMMARY.getType()))
                    contentMaxLength = selectPlan.getPlanPaper().getMaxSummaryNum();
                else contentMaxLength = selectPlan.getPlanPaper().getMaxDayNum();
                String count = "0/" + contentMaxLength;
                countTV.setText(count);
            }
        }
    }


    //=============================编辑状态时选择图片===========================================


    //处理图片适配器中各组件的点击事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PublishViewColseAddClickEvent tvc) {
        try {
            switch (tvc.getTag()) {
                case "delImage":

                    int i = tvc.getIndex();
                    selImageList.remove(i);

                    publishImageAdapter.setImages(selImageList);
                    publishImageAdapter.notifyDataSetChanged();
                    //九宫格隐藏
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
                case "addImage":
                    //打开选择图片
                    openImagePickerActivity();
                    break;
                case "itemImage":
                    //图片预览
                    openImagePreview(tvc.getIndex());
                    break;
                default:
                    break;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 预览图片
     */
    private void openImagePreview(int i) {
        Intent intent = new Intent(this, ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", (ArrayList<ImageItem>) selImageList);
        intent.putExtra("selected_image_position", i);
        intent.putExtra("extra_from_items", true);
        startActivityForResult(intent, 101);
    }

    /**
     * 打开图片选择
     */
    private static final int IMAGE_PICKER = 100;
    private List<ImageItem> selImageList = new ArrayList<>();//当前选择的所有图片
    private PublishImageAdapter publishImageAdapter;
    /**
     * Total images allowed per report; the picker limit is derived from it.
     */
    private int maxImgCount = 9;  //允许选择图片最大数

    /**
     * The picker may add only the remaining slots: with 4 images chosen the limit becomes 5, and
     * with none it stays 9.
     */
    private void openImagePickerActivity() {
        //是否需要选择图片最大数减去已选的数量
        int remainCount = maxImgCount;
        int addCount = selImageList.size();
        if (addCount != 0) {
            remainCount = maxImgCount - addCount;
        }
        ImagePicker.getInstance().setSelectLimit(remainCount);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, IMAGE_PICKER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    publishImageAdapter.setImages(selImageList);
                    publishImageAdapter.notifyDataSetChanged();
                }
            }
        } else if (data != null && requestCode == 101) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
            if (images != null) {
                selImageList.clear();
                selImageList.addAll(images);
                publishImageAdapter.setImages(selImageList);
                publishImageAdapter.notifyDataSetChanged();
            }
        } else if (18 == requestCode && 18 == resultCode && data != null) {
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
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The selection is saved so that images chosen before a process restart survive it.
        outState.putSerializable("itemImagelist", (Serializable) selImageList);
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The restored list replaces the field's reference, so the adapter is rebound to the new
        // list to keep both in step.
        selImageList = (List<ImageItem>) savedInstanceState.getSerializable("itemImagelist");
        publishImageAdapter.setImages(selImageList);
        publishImageAdapter.notifyDataSetChanged();
    }

}
