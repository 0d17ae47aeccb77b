/*
 * Lets a user compose and submit a monthly report, a weekly report or a summary; the "reportType"
 * intent extra picks which, and configReportUI shapes the screen to match. Monthly reports and
 * summaries go from onClickEvent through submitReport and saveReportData to teacherReportSave.
 * Weekly reports go from the listener that configReportUI attaches, through practicePaperSave and
 * submit, to practicePaperTeacherSave. Both paths first upload any local photos in selImageList
 * with QiNiuApiClient and put the returned names into imageList. Week numbers and time ranges
 * picked in SelectWeeksActivity come back as EventBus events, not activity results, and
 * onEventMainThread copies them into the fields that the weekly submit reads.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoaderCorners;
import com.garvolix.seekliving.imagepicker.ui.ImageGridActivity;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewDelActivity;
import com.garvolix.seekliving.moguding_3_0.Constant;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.model.ImageListListBean;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.QiNiuApiClient;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ReportTypeEnum;
import com.garvolix.seekliving.moguding_3_0.network3.entity.WeeksEntity;
import com.garvolix.seekliving.moguding_3_0.ui.practice.report.SelectWeeksActivity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.FormTypeEnum;
import com.garvolix.seekliving.ui.edit.EmojiDisableLengthFilter;
import com.garvolix.seekliving.ui.internship.adapter.ImagePickerAdapter;
import com.garvolix.seekliving.ui.publish.SelectGoType;
import com.garvolix.seekliving.ui.publish.adapter.PublishImageAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.file.FileUtils;
import com.garvolix.seekliving.util.widget.NoScrollGridView;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.widget.XEditText;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Also serves as the photo grid's click listener: onItemClick opens the picker or the preview, and
 * onActivityResult merges what they return into selImageList.
 */
public class TeaMonthlyMagazineAddActivity extends BaseXActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    /**
     * Position that ImagePickerAdapter passes to onItemClick for the "add photo" tile rather than
     * for a real photo.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes that let onActivityResult tell a picker result (append) from a preview result
     * (replace the whole list).
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    private ImagePickerAdapter adapter;
    private ImagePicker imagePicker;
    /**
     * Starts as the intent extra; practicePaperSave overwrites it with the weekly enum type before
     * submitting.
     */
    private String reportType;

    /**
     * Start and end of the chosen week, set by setDefaultWeeksView or by a selection event;
     * selectTimeWeek shows them only when both are non-empty.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Week label of the default or selected week; the weekly submit itself reads weeks_tv, not
     * this field.
     */
    private String weeks = "";
    /**
     * Nothing in this class reassigns it, and saveWeekReport sends a request only while it equals
     * "create".
     */
    private String saveMethod = "create";//（"create" 或 "update"）
    private View starttime_view, weeks_view;
    private TextView starttime_tv, weeks_tv;
    private XEditText et_title_input;
    private NoScrollGridView publish_gv;
    @BindView(R.id.tv_view_1)
    TextView tvView_1;
    @BindView(R.id.tv_view_2)
    TextView tvView_2;
    @BindView(R.id.et_content_input)
    XEditText et_content_input;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.rl_report_year_month)
    RelativeLayout rlReportYearMonth;
    @BindView(R.id.tv_month_content)
    TextView tvMonthContent;
    @BindView(R.id.tv_month_title)
    TextView tvMonthTitle;
    @BindView(R.id.rl_mouth_title)
    RelativeLayout rl_mouth_title;
    private TimePickerView pickerView;
    /**
     * Month sent to the server in "yyyy-MM" form; tvMonthYearContent holds the same month in the
     * Chinese display form.
     */
    private String selectMonthYear;
    private String tvMonthYearContent;
    @BindView(R.id.ll_weeek)
    LinearLayout ll_weeek;
    @BindView(R.id.issue_btn)
    TextView issueBtn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private PublishImageAdapter publishImageAdapter;
    private ArrayList<WeeksEntity> weeksEntityList = new ArrayList<>();//从接口获取的数据
    /**
     * Passed to the week selector, while the time-range selector gets the full weeksEntityList.
     */
    private ArrayList<WeeksEntity> weeksSubList = new ArrayList<>();//weeksEntityList的前54周
    /**
     * Photos currently chosen. The adapter, the upload loops, state saving and closeImagesPath all
     * use this list.
     */
    private List<ImageItem> selImageList = new ArrayList<>();//照片
    /**
     * Overall photo cap; onItemClick lowers the picker's limit by the number already chosen.
     */
    private int maxImgCount = 9;
    private ArrayList<ImageItem> images = null;
    /**
     * Must be settled before initContentEdit runs, because the length filter and the counter text
     * read it once there; configReportUI lowers it to 2000 for weekly reports.
     */
    private int contentMaxLength = 8000;
    /**
     * Local files to upload, rebuilt from selImageList at the start of each upload.
     */
    private ArrayList<File> files = new ArrayList<>();
    /**
     * Filled with uploaded image names, then sent with the report; it stays empty when no photos
     * are chosen.
     */
    private List<ImageListListBean> imageList = new ArrayList<>();
    /**
     * etContentInput and monthTitle are captured in submitReport so that the asynchronous upload
     * callback can still pass them to saveReport.
     */
    private String etContentInput;
    private String monthTitle;
    @BindView(R.id.tv_count)
    TextView countTV;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teamonthly_magazine_add;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Needed so onEventMainThread receives the week and time choices posted back by
        // SelectWeeksActivity.
        EventBus.getDefault().register(this);

        configReportUI();
        setPickerView();
        initImagePicker();
        initRv();
        initContentEdit();
        selectMonthYear = TimesUtils.getStringDate("yyyy-MM");
        tvMonthYearContent = TimesUtils.getStringDate("yyyy年MM月");
        tvMonthContent.setText(tvMonthYearContent);
    }

    //配置界面参数
    private void configReportUI() {
        // An empty or unrecognised type matches no branch, so the layout keeps its defaults.
        reportType = getIntent().getStringExtra("reportType");
        if (!TextUtils.isEmpty(reportType)) {
            if (reportType.equals("month")) {
                tvMainTitle.setText(R.string.tv_month_add);//新增月报
                tvView_1.setText(R.string.tv_month_title);//月报标题
                tvView_2.setText(R.string.tv_month_content);//月报内容
                et_content_input.setHint("1、学生本月的实习及生活情况；\n2、本月的主要工作");
                rlReportYearMonth.setVisibility(View.VISIBLE);//月报年月
                ll_weeek.setVisibility(View.GONE);
                // Fills the title with the current year and month; picking another month in
                // setPickerView regenerates it.
                setMonthTitle(new Date());
            } else if (reportType.equals("week")) {
                tvMainTitle.setText("新增周报");
                tvView_1.setText("周报信息");
                tvView_2.setText("周报内容");
                // Set before initContentEdit runs in initData, so the weekly content filter and
                // counter use 2000 rather than 8000.
                contentMaxLength = 2000;
                et_content_input.setHint(R.string.p_content_weekreport_hint);
                rlReportYearMonth.setVisibility(View.GONE);
                rl_mouth_title.setVisibility(View.GONE);
                ll_weeek.setVisibility(View.VISIBLE);
                // Weekly submission goes through onClickListener; submitReport acts only on
                // "month" and "summary".
                issueBtn.setOnClickListener(onClickListener());
                initWeeksSelect();//周次
                initStartTimeSelect();//开始时间
                // Asynchronous. Until it succeeds, both week lists stay empty and the selectors
                // open with nothing to pick.
                requestPacticePaperGetWeeks();//获取周次列表
                initTitleEdit();//标题
            } else if (reportType.equals("summary")) {
                tvMainTitle.setText(R.string.tv_summary_add);//新增总结
                tvView_1.setText(R.string.tv_summary_title);//总结标题
                tvView_2.setText(R.string.tv_summary_content);//总结内容
                et_content_input.setHint("1、学生本月的实习及生活情况；\n2、本月的主要工作");
                rlReportYearMonth.setVisibility(View.GONE);//月报年月
                ll_weeek.setVisibility(View.GONE);
            }
        }
    }

    //初始化照片
    private void initRv() {
        // The adapter is given the same selImageList instance the activity changes, and
        // onActivityResult passes it back through setImages after each change.
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    private void initImagePicker() {
        // Configures the shared picker singleton for multi-select with camera and no cropping.
        // onItemClick later resets the selection limit to the remaining free slots.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoaderCorners());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(false);
        imagePicker.setSelectLimit(maxImgCount);
        imagePicker.setMultiMode(true);
    }

    /*
    * 初始化周次控件
    * */
    private void initWeeksSelect() {
        // Reuses a generic row layout: the leading icon is hidden, and tv_content shows the chosen
        // week label, which practicePaperSave reads.
        weeks_view = findViewById(R.id.weeks_view);
        ImageView iv_icon = (ImageView) weeks_view.findViewById(R.id.iv_icon);
        iv_icon.setVisibility(View.GONE);

        TextView tv_title = (TextView) weeks_view.findViewById(R.id.tv_title);
        tv_title.setText(R.string.p_weeks_text_select);
        if (context != null)
            tv_title.setTextColor(context.getResources().getColor(R.color.color_black_ff666666));
        weeks_tv = (TextView) weeks_view.findViewById(R.id.tv_content);
        weeks_tv.setTextColor(getResources().getColor(R.color.app_black_content_color));
        weeks_tv.setHint(R.string.p_weeks_select);
        ImageView iv_arrow = (ImageView) weeks_view.findViewById(R.id.iv_arrow);
        weeks_view.setOnClickListener(onClickListener());
    }

    /*
    * 获取周次列表
    * */
    private void requestPacticePaperGetWeeks() {
        // The "data" field is cut out with fastjson and turned into a WeeksEntity list with Gson.
        // The first entry whose isDefault is "1" pre-fills the time range. The copy into
        // weeksSubList only appends, so it relies on running once per activity.
        GongXueYunApi.getInstance().practicePaperGetWeeks("", new UIListener<String>() {
            @Override
            public void callBack(String response, boolean success) {
                if (success) {
                    String dataJson = JSON.parseObject(response).getString("data");
                    Type listType = new TypeToken<ArrayList<WeeksEntity>>() {
                    }.getType();
                    Gson gson = new Gson();
                    weeksEntityList = gson.fromJson(dataJson, listType);
                    WeeksEntity currentWeek = null;
                    if (weeksEntityList != null && weeksEntityList.size() > 0) {
                        for (WeeksEntity weeksEntity : weeksEntityList) {
                            // The loop stops at the first match, so if several weeks are flagged
                            // "1", the earliest in the list wins.
                            if (weeksEntity.getIsDefault().equals("1")) {//当前周
                                currentWeek = weeksEntity;
                                break;
                            }
                        }
                        if (currentWeek != null) {
                            setDefaultWeeksView(currentWeek);
                        }
                        // weeksSubList gets at most the first 54 weeks; a shorter list is copied
                        // whole.
                        if (weeksEntityList.size() > 0) {
                            // The bound 53 + 1 copies at most indexes 0 through 53, which is 54 entries.
                            for (int i = 0; i < Math.min(weeksEntityList.size(), 53 + 1); i++) {
                                weeksSubList.add(weeksEntityList.get(i));
                            }
                        }
                    }
                }
            }

            /*
              * 获取周次接口失败
              */
            @Override
            public void callFailBack(int errorNo, String strMsg, Throwable throwable) {
            }
        });
    }

    /**
     * Same row layout as the week selector; tv_content here shows the "start～end" text that
     * practicePaperSave slices apart.
     */
    private void initStartTimeSelect() {
        starttime_view = findViewById(R.id.starttime_view);
        ImageView iv_icon = (ImageView) starttime_view.findViewById(R.id.iv_icon);
        iv_icon.setVisibility(View.GONE);

        TextView tv_title = (TextView) starttime_view.findViewById(R.id.tv_title);
        tv_title.setText(R.string.p_time_text);
        if (context != null)
            tv_title.setTextColor(context.getResources().getColor(R.color.color_black_ff666666));
        starttime_tv = (TextView) starttime_view.findViewById(R.id.tv_content);
        starttime_tv.setHint(R.string.p_time_select);
        ImageView iv_arrow = (ImageView) starttime_view.findViewById(R.id.iv_arrow);
        starttime_view.setOnClickListener(onClickListener());
    }

    /*
    *设置默认的当前周及对应的时间
    */
    private void setDefaultWeeksView(WeeksEntity currentWeek) {
        // Pre-fills only the time range. weeks_tv gets just a hint, so the user must still pick a
        // week before practicePaperSave accepts the form.
        startTime = TimesUtils.getDateStr(TimesUtils.getDateTime(currentWeek.getStartTime()));//开始时间
        endTime = TimesUtils.getDateStr(TimesUtils.getDateTime(currentWeek.getEndTime()));// 结束时间
        weeks = currentWeek.getWeeks();//周次
        selectTimeWeek(starttime_tv, startTime, endTime);
        String title = weeks + "周报";
        weeks_tv.setHint("请选择周次");
    }

    /**
     * Writes "start～end" only when both ends exist; otherwise the row keeps its previous text or
     * hint.
     */
    private void selectTimeWeek(TextView tv_content, String startTime, String endTime) {
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            tv_content.setText(String.format("%s～%s", startTime, endTime));
        }
    }

    /*
    * 标题
    * */
    private void initTitleEdit() {
        // Only the weekly layout builds this title field; practicePaperSave is the only reader of
        // et_title_input.
        View title_view = findViewById(R.id.title_view);
        TextView tv_title = (TextView) title_view.findViewById(R.id.tv_attribute_name);
        tv_title.setText(R.string.p_title_text);
        if (context != null)
            tv_title.setTextColor(context.getResources().getColor(R.color.color_black_ff666666));
        et_title_input = (XEditText) title_view.findViewById(R.id.et_attribute_input);
        et_title_input.setHint(R.string.p_title_hint);
        et_title_input.setInputType(InputType.TYPE_CLASS_TEXT);
        // Title input is restricted by EmojiDisableLengthFilter constructed with 30.
        et_title_input.setFilters(new InputFilter[]{new EmojiDisableLengthFilter(30)});
    }

    private void initContentEdit() {
        et_content_input.setFilters(new InputFilter[]{new EmojiDisableLengthFilter(contentMaxLength)});
        et_content_input.addTextChangedListener(getWatcherListener());
        // The counter starts at "0/8000", or "0/2000" for weekly reports.
        String contentDefaultText = "0/" + contentMaxLength;
        countTV.setText(contentDefaultText);
    }

    /**
     * onTextChanged rewrites the counter from the full text length, so 120 characters in a weekly
     * report shows "120/2000".
     */
    @NotNull
    private TextWatcher getWatcherListener() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String content = charSequence.length() + "/" + contentMaxLength;
                countTV.setText(content);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //超过8行时随内容增加行数
                int lineCount = et_content_input.getLineCount();
                // Above 8 lines, the box is set to the current line count so it grows with the
                // text instead of scrolling.
                if (lineCount > 8) {
                    et_content_input.setLines(lineCount);
                }
            }
        };
    }


    /**
     * Click targets bound with ButterKnife; the month text opens the year-month picker built in
     * setPickerView.
     */
    @OnClick({R.id.issue_btn, R.id.tv_month_content, R.id.public_bar_left})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.public_bar_left:
                finish();
                break;
            case R.id.tv_month_content:
                pickerView.show();
                break;
            case R.id.issue_btn:
                submitReport();
                break;
        }
    }

    /**
     * 提交报告信息前进行整理校验
     */
    private void submitReport() {
        // The title is read from the generated month title text, not from an edit field. Each
        // failed check shows a toast and stops before any dialog or request.
        monthTitle = tvMonthTitle.getText().toString();
        etContentInput = et_content_input.getText().toString();
        if (!TextUtils.isEmpty(reportType)) {
            //月报
            if (reportType.equals("month")) {
                if (TextUtils.isEmpty(selectMonthYear)) {
                    ToastUtil.show(MyApp.getContext(), "请选择月份");
                    return;
                }
                if (checkInputItem("请填写月报标题", "请填写月报内容")) return;
                saveReportData("month");
            }
            //总结
            else if (reportType.equals("summary")) {
                if (checkInputItem("请填写总结标题", "请填写总结内容")) return;
                saveReportData("summary");
            }
        }
    }

    /**
     * 根据有无图片进行报告的保存数据
     */
    private void saveReportData(String monthSummaryType) {
        // With photos, the upload runs first and saveReport is called from its callback; without
        // photos, the report is saved directly with the empty imageList.
        showProgressDialog("提交中...", false);
        if (selImageList.size() > 0) {
            uploadPic(imageList, monthSummaryType);
        } else {
            saveReport(monthSummaryType, monthTitle, selectMonthYear, etContentInput, imageList);
        }
    }

    /**
     * Returns true after showing a toast, meaning the caller should stop; false means both title
     * and content are non-empty.
     */
    private boolean checkInputItem(String emptyTitleMessage, String emptyContentMessage) {
        if (TextUtils.isEmpty(monthTitle)) {
            ToastUtil.show(MyApp.getContext(), emptyTitleMessage);
            return true;
        }
        if (TextUtils.isEmpty(etContentInput)) {
            ToastUtil.show(MyApp.getContext(), emptyContentMessage);
            return true;
        }
        return false;
    }

    /*
     * 上传图片后提交月报或总结
     */
    private void uploadPic(final List<ImageListListBean> imageList, final String monthSummaryType) {
        files.clear();
        imageList.clear();
        if (selImageList != null && selImageList.size() > 0) {
            for (int i = 0; i < selImageList.size(); i++) {
                String path = selImageList.get(i).path;
                if (!StringUtil.isEmpty(path) && !path.contains("http://") && !path.contains("https://")) {
                    path = path.replaceAll("file://", "");
                    files.add(new File(path));
                }
            }
        }
        QiNiuApiClient.handleFile(files, new UIListener<String>() {
            @Override
            public void callBack(String resultObj, boolean success) {
                // The progress dialog closes here, before saveReport starts. When success is
                // false, nothing else happens: no toast and no save.
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                if (success) {
                    // The result is read as a JSON array of uploaded names, turned into one
                    // ImageListListBean per name, in order.
                    String[] picNames = JSON.parseArray(resultObj).toArray(new String[]{});
                    Log.e("picName-----", "picNames---" + Arrays.toString(picNames));
                    for (String picName : picNames) {
                        ImageListListBean bean = new ImageListListBean();
                        bean.setUrl(picName);
                        imageList.add(bean);
                    }
                    saveReport(monthSummaryType, monthTitle, selectMonthYear, etContentInput, imageList);
                }
            }

            /**
             * 上传失败的方法
             */
            @Override
            public void callFailBack(int errorNo, String strMsg, Throwable throwable) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                ToastUtil.show(context, R.string.network_interface_error);
            }
        });
    }

    /*
   * 上传图片后提交周报
   */
    private void uploadWeekReportPic(final String reportType, final String title, final String content, final String zhLabel, final String startTime, final String endTime, final List<ImageListListBean> imagelist) {
        // Mirrors uploadPic but continues to saveWeekReport. The parameters shadow the same-named
        // fields, so the values that practicePaperSave passed in are the ones used.
        files.clear();
        imagelist.clear();
        if (selImageList != null && selImageList.size() > 0) {
            for (int i = 0; i < selImageList.size(); i++) {
                String path = selImageList.get(i).path;
                if (!StringUtil.isEmpty(path) && !path.contains("http://") && !path.contains("https://")) {
                    path = path.replaceAll("file://", "");
                    files.add(new File(path));
                }
            }
        }
        QiNiuApiClient.handleFile(files, new UIListener<String>() {
            @Override
            public void callBack(String resultObj, boolean success) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                if (success) {
                    String[] picNames = JSON.parseArray(resultObj).toArray(new String[]{});
                    Log.e("picName-----", "picNames---" + Arrays.toString(picNames));
                    for (String picName : picNames) {
                        ImageListListBean bean = new ImageListListBean();
                        bean.setUrl(picName);
                        imagelist.add(bean);
                    }
                    saveWeekReport(reportType, title, content, zhLabel, startTime, endTime, imagelist);
                }
            }

            /**
             * 上传失败的方法
             */
            @Override
            public void callFailBack(int errorNo, String strMsg, Throwable throwable) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                ToastUtil.show(context, R.string.network_interface_error);
            }
        });
    }

    /**
     * 选择日期时的时间控件
     */
    private void setPickerView() {
        // Year-month picker: the flags show only year and month. Each selection updates the server
        // value, the display text and the generated title together.
        pickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                selectMonthYear = TimesUtils.getDateStr(date, "yyyy-MM");
                tvMonthYearContent = TimesUtils.getDateStr(date, "yyyy年MM月");
                tvMonthContent.setText(tvMonthYearContent);
                setMonthTitle(date);
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})//只显示年月
                .setTitleText(getString(R.string.start_date))
                .setOutSideCancelable(false)
                .isCyclic(true)//是否循环滚动
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false) //是否只显示中间的label,默认显示三个label
                .isDialog(false)//是否弹出为对话框模式，可以使得Activity背景变暗
                .build();
    }

    /**
     * Calendar.MONTH counts from zero, hence the +1: index 11 becomes 12, giving a title of the
     * form "<year>年第12月份月报".
     */
    @SuppressLint("DefaultLocale")
    private void setMonthTitle(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int myYear = calendar.get(Calendar.YEAR);
        int myMonth = calendar.get(Calendar.MONTH) + 1;
        tvMonthTitle.setText(String.format("%d年第%d月份月报", myYear, myMonth));
    }

    /**
     * 提交月报或总结
     */
    private void saveReport(String monthSummaryType, String title, String selectMonthYear, String content, List<ImageListListBean> list) {
        // Monthly reports and summaries both return Constant.MONTH_RESULT_CODE on success. When
        // the server reports failure, its response text is shown as is.
        GongXueYunApi.getInstance().teacherReportSave(monthSummaryType, title, selectMonthYear, content, list, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean success) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                if (success) {
                    setResult(Constant.MONTH_RESULT_CODE);
                    finish();
                    ToastUtil.show(MyApp.getContext(), "提交成功");
                } else {
                    ToastUtil.show(MyApp.getContext(), response);
                }
            }

            @Override
            public void callFailBack(int errorNo, String strMsg, Throwable throwable) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                ToastUtil.show(MyApp.getContext(), MyApp.getContext().getResources().getString(R.string.network_interface_exception));
            }
        });
    }

    /**
     * 提交周报
     */
    private void saveWeekReport(String reportType, String title, String content, String zhLabel, String startTime, String endTime, List<ImageListListBean> images) {
        // A non-empty start is widened to the first second of its day and a non-empty end to the
        // last second, so the range covers both whole days; an empty date is sent empty.
        if (saveMethod.equals("create")) {
            GongXueYunApi.getInstance().practicePaperTeacherSave(reportType, title, content, zhLabel,
                    !TextUtils.isEmpty(startTime) ? startTime + " 00:00:00" : "",
                    !TextUtils.isEmpty(endTime) ? endTime + " 23:59:59" : "", images, getUiListener());
        } else if (saveMethod.equals("update")) {
        }
    }

    /*
     * 点击事件
     */
    private View.OnClickListener onClickListener() {
        // A new listener on each call, shared by the time row, the week row and the weekly submit
        // button. The selectors are started without a result code because their choices come back
        // through EventBus.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it;
                switch (v.getId()) {
                    case R.id.starttime_view:
                        it = new Intent(TeaMonthlyMagazineAddActivity.this, SelectWeeksActivity.class);
                        it.putExtra("titleName", "选择时间");
                        it.putExtra("type", "select_time_week");
                        it.putExtra("weeksList", weeksEntityList);
                        startActivity(it);
                        break;
                    case R.id.weeks_view:
                        it = new Intent(TeaMonthlyMagazineAddActivity.this, SelectWeeksActivity.class);
                        it.putExtra("titleName", getString(R.string.p_weeks_text));
                        it.putExtra("type", SelectGoType.selectWeek.getName());
                        it.putExtra("weeksList", weeksSubList);
                        startActivity(it);
                        break;
                    case R.id.issue_btn:
                        practicePaperSave();
                        break;
                }
            }
        };
    }

    /*
    * 点击发布周报
    * */
    private void practicePaperSave() {
        // Checks in order: week, title, time range, content; the first missing item shows its own
        // toast.
        reportType = ReportTypeEnum.WEEK.getType();
        String weekCountText = weeks_tv.getText().toString();
        String timeRangeText = starttime_tv.getText().toString();
        if (!StringUtils.isEmpty(weekCountText)) {//周次

            String titleText = et_title_input.getText().toString();//周报标题
            if (!StringUtils.isEmpty(titleText)) {

                if (!StringUtils.isEmpty(timeRangeText)) {//时间
                    String contentText = et_content_input.getText().toString();//内容
                    if (!StringUtils.isEmpty(contentText)) {
                        // Assumes the range text from selectTimeWeek: the start fills characters
                        // 0-9, the separator is at 10, and the end fills 11-20. Both dates must be
                        // ten characters long, and text shorter than 21 characters makes substring
                        // throw.
                        String dateStart = timeRangeText.substring(0, 10);
                        String dateEnd = timeRangeText.substring(11, 21);
                        submit(reportType, titleText, contentText, weekCountText, dateStart, dateEnd);
                    } else {
                        ToastUtil.show(this, R.string.p_content_weekreport_input);
                    }

                } else {
                    ToastUtil.show(this, R.string.tv_week_time_select);
                }
            } else {
                ToastUtil.show(this, R.string.p_title_hint);
            }

        } else {
            ToastUtil.show(this, R.string.p_weeks_select);
        }
    }

    /**
     * Weekly counterpart of saveReportData, passing the shared imageList into the upload or
     * straight to the save.
     */
    private void submit(String reportType, String titleText, String contentText, String weeks, String startTime, String endTime) {
        showProgressDialog("提交中...", false);
        if (selImageList.size() > 0) {
            uploadWeekReportPic(reportType, titleText, contentText, weeks, startTime, endTime, imageList);
        } else {
            saveWeekReport(reportType, titleText, contentText, weeks, startTime, endTime, imageList);
        }
    }

    /**
     * On success, cached photo files are cleared before finishing with Constant.WEEK_RESULT_CODE.
     * A non-empty server message takes priority over the generic failure toast.
     */
    private UIListener<String> getUiListener() {
        return new UIListener<String>() {
            @Override
            public void callBack(String response, boolean success) {
                if (success) {
                    if (saveMethod.equals("create")) {
                        ToastUtil.show(TeaMonthlyMagazineAddActivity.this, "周报添加成功");
                    } else if (saveMethod.equals("update")) {
                        ToastUtil.show(TeaMonthlyMagazineAddActivity.this, "周报修改成功");
                    }
                    closeImagesPath();
                    setResult(Constant.WEEK_RESULT_CODE);
                    finish();
                } else {
                    if (!StringUtils.isEmpty(response)) {
                        ToastUtil.show(TeaMonthlyMagazineAddActivity.this, response);
                    } else {
                        if (saveMethod.equals("create")) {
                            ToastUtil.show(TeaMonthlyMagazineAddActivity.this, "周报添加失败");
                        } else if (saveMethod.equals("update")) {
                            ToastUtil.show(TeaMonthlyMagazineAddActivity.this, "周报修改失败");
                        }
                    }
                }
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int errorNo, String strMsg, Throwable throwable) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                if (saveMethod.equals("create")) {
                    ToastUtil.show(TeaMonthlyMagazineAddActivity.this, "周报添加失败");
                } else if (saveMethod.equals("update")) {
                    ToastUtil.show(TeaMonthlyMagazineAddActivity.this, "周报修改失败");
                }
            }
        };
    }

    /**
     * 清除缓存的照片的路径
     */
    private void closeImagesPath() {
        // Deletion errors are caught and printed so a successful submit still finishes. The
        // app-wide item list is cleared outside the try, so that step runs even after a failure.
        try {
            FileUtils file = new FileUtils();
            file.deleteFileDrid(file.getImagePublishPath());
            file.deleteFile(file.getImagePublishPath() + "/publishImagetemp.jpg");
            file.deleteFileDrid(new FileUtils().getGPUImagePath() + "/GPUImage");
            selImageList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyApp.getApplication().getItemlist().clear();
    }

    /**
     * The tag says which selector posted the event. The DATE check is a separate if, so it runs
     * for every event, including after the two week branches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PublishSelectResultEvent event) {
        String type = event.getTag();
        event.getResultCode();
        if (type.equals(SelectGoType.selectWeek.getName())) {//周次
            weeks = event.getName();
            weeks_tv.setText(event.getName());
        }else if(type.equals("select_time_week")){
            // Both ends are reformatted through getDateTime and getDateStr, the same way as in
            // setDefaultWeeksView, so the row text keeps the layout practicePaperSave slices.
            startTime=TimesUtils.getDateStr(TimesUtils.getDateTime(event.getStartTime()));//开始时间
            endTime=TimesUtils.getDateStr(TimesUtils.getDateTime(event.getEndTime()));// 结束时间
            selectTimeWeek(starttime_tv, startTime,endTime);
        }
        if (type.equals(FormTypeEnum.DATE.getValue())) {
            String tag = event.getName();
            String value = event.getValue();
            // A start later than the current end, or later than now, is replaced by an empty
            // string after a toast, so a rejected value is stored as no value.
            if (tag.equals("stime")) {
               //=================开始时间=================
                if(!StringUtil.isEmpty(endTime)){
                    Date beginDate = TimesUtils.getDate(value);
                    Date endDate = TimesUtils.getDate(endTime);
                    if(endDate.compareTo(beginDate) < 0){
                        ToastUtil.show(this, "开始时间不能大于结束时间");
                        value = "";
                    }
                }
               //开始时间不能晚于当前时间
                Date bgDate = TimesUtils.getDate(value);
                Date currentDate = new Date();
                if(bgDate.compareTo(currentDate) > 0){
                    ToastUtil.show(this, "开始时间不能大于当前时间");
                    value = "";
                }
                startTime = value;
            } else if (tag.equals("etime")) {
                // An end earlier than the stored start is likewise cleared to an empty string;
                // when no start is stored, any end is accepted.
                if(!StringUtil.isEmpty(startTime)){
                    Date beginDate = TimesUtils.getDate(startTime);
                    Date endDate = TimesUtils.getDate(value);
                    if(endDate.compareTo(beginDate) < 0){
                        ToastUtil.show(this, "开始时间不能大于结束时间");
                        value = "";
                    }
                }
                endTime = value;
            }
        }
    }

    /**
     * 保存已选择的图片
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the chosen photos so onRestoreInstanceState can put them back after the activity
        // is recreated.
        super.onSaveInstanceState(outState);
        outState.putSerializable("itemImagelist", (Serializable) selImageList);
    }

    /**
     * 恢复已选择的图片
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Replaces the field with the restored list that the upload loops and the limit
        // calculation in onItemClick read.
        super.onRestoreInstanceState(savedInstanceState);
        selImageList = (List<ImageItem>) savedInstanceState.getSerializable("itemImagelist");
    }

    /**
     * For the add tile, the picker limit becomes the free slots: with 9 allowed and 3 chosen, 6
     * more can be picked. Any other position opens a preview that can delete photos.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                int maxNum = maxImgCount - selImageList.size();
                ImagePicker.getInstance().setSelectLimit(maxNum);
                Intent intent = new Intent(TeaMonthlyMagazineAddActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
            default:
                Intent intent1 = new Intent(TeaMonthlyMagazineAddActivity.this, ImagePreviewDelActivity.class);
                intent1.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                intent1.putExtra("selected_image_position", position);
                intent1.putExtra("extra_from_items", true);
                startActivityForResult(intent1, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    /**
     * Picker results are appended to the current photos, while preview results replace them
     * entirely, because the preview returns the full remaining list. A null data intent is
     * ignored.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回
        if (data != null && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
        //预览图片返回
        else if (data != null && resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }
}
