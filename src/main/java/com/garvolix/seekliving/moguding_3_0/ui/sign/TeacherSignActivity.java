/*
 * Runs a teacher's attendance clock-in screen, either as a direct sign (signMethod "1") or as a
 * retroactive sign for the day in publishTime. Setup reads the intent, builds the views, starts
 * one location fix, loads that day's cached records from the local table into the list, and
 * creates the 15-second repeat guard. A tap on the sign button passes the repeat guard and the
 * emulator check, then reaches requestHttpPublishImage, which uploads the picked photo and saves
 * the clock through the overridable saveClock or saveReplace hook. On success the returned record
 * is cached locally, the list reloads, a refresh event is posted on EventBus and an advert dialog
 * opens. Fields such as type, lng/lat, addressPoi and selImageList are shared state: location,
 * picker and event callbacks write them, and the send step reads them.
 */
package com.garvolix.seekliving.moguding_3_0.ui.sign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.CommonPreferenceConfig;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoader;
import com.garvolix.seekliving.imagepicker.ui.ImageGridActivity;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewDelActivity;
import com.garvolix.seekliving.imagepicker.view.CropImageView;
import com.garvolix.seekliving.location.AMapGDLocationClient;
import com.garvolix.seekliving.location.LocationModel;
import com.garvolix.seekliving.location.OnLocationListener;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.db.AttendanceClockDbEntity;
import com.garvolix.seekliving.moguding_3_0.db.AttendanceClockTable;
import com.garvolix.seekliving.moguding_3_0.entity.event.AttendanceClockEventMsg;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.QiNiuApiClient;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AdvertiseEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttendanceClockTypeEnum;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttendanceStateEnum;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttendanceTypeEnum;
import com.garvolix.seekliving.moguding_3_0.ui.sign.adapter.SignAdapter;
import com.garvolix.seekliving.moguding_3_0.ui.sign.adapter.SignImageAdapter;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.xinyan.DeviceId;
import com.garvolix.seekliving.ui.publish.AddressPoiActivity;
import com.garvolix.seekliving.ui.setting.signRemind.AlarmOpreation;
import com.garvolix.seekliving.ui.setting.signRemind.AlarmReceiver;
import com.garvolix.seekliving.ui.setting.signRemind.AlarmRunningService;
import com.garvolix.seekliving.util.UmengUtils;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.file.FileUtils;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.util.widget.NoScrollGridView;
import com.garvolix.seekliving.utils.BaseTimer;
import com.garvolix.seekliving.utils.BitmapUtil;
import com.garvolix.seekliving.utils.DisplayUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.HintDialog;
import com.garvolix.seekliving.widget.dialog.CommAlertDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends the title-bar base activity and uses its showProgressDialog, mypDialog and
 * setOtherClickable. The protected hooks isTeacherSign, recordPlanId, saveClock and saveReplace
 * set the role flag, the cache plan id and the save endpoints.
 */
public class TeacherSignActivity extends TitleBarXActivity{

    /**
     * Launches the screen. signMethod "1" selects direct signing and any other value selects
     * retroactive mode. In retroactive mode publishTime must name the day, because bindView and
     * getAttendanceClockListDB both read it.
     */
    public static void start(Context context, String signMethod, String publishTime) {
        Intent intent = new Intent(context, TeacherSignActivity.class);
        intent.putExtra("signMethod", signMethod);
        intent.putExtra("publishTime", publishTime);
        context.startActivity(intent);
    }


    private LinearLayout sign_ll, practice_plan_ll;
    private TextView sign_text_tv, sign_time_tv, address_tv,time_tv;
    private EditText content_et;
    private TextView tv_count;   //内容个数
    /**
     * Grid of picked photos, backed by selImageList through publishImageAdapter.
     */
    private NoScrollGridView publish_gv;

    /**
     * Attendance type sent with the clock. bindAdapter sets it to START when the day has no
     * records and to END otherwise, until the user picks a type explicitly.
     */
    private String type = AttendanceTypeEnum.START.getType();
    /**
     * Picked photos. The grid adapter, the preview screen and the upload step all read this list,
     * and onActivityResult appends to it or replaces it.
     */
    private List<ImageItem> selImageList = new ArrayList<>();
    /**
     * Caps the selection at one photo; both the picker limit and the grid adapter read this value.
     */
    private int maxImgCount = 1;   //图片
    private int maxLength = 2000;    //最大字数
    private AMapGDLocationClient locationClient;
    private SignImageAdapter publishImageAdapter;
    /**
     * Location parts written by the location callback or by the address picker result and sent
     * unchanged with the clock. addressPoi is the same string shown in address_tv.
     */
    private String country,city,province,addressPoi,addressDetail;
    private String currentUserid;
    /**
     * Coordinates of the last fix. lat stays 0 until a fix or a picked address arrives, and
     * requestHttpPublishImage refuses to send while it is 0.
     */
    private double lng,lat;
    private ListViewForScrollView sign_record_lv;
    private SignAdapter signAdapter;
    private AttendanceClockTable attendanceClockTable;
    /**
     * Restarting one-minute timer that keeps the clock-time label current.
     */
    private BaseTimer baseTimer;
    //签到成功弹窗
    private CommAlertDialog resumeDialog;
    private FileUtils fileUtils;
    /**
     * Any value other than "1" means retroactive signing. getBundleData overwrites this from the
     * intent, and onPause/onResume reset it to "1" when they dismiss the retroactive confirm
     * dialog.
     */
    private String signMethod = "1"; //判断是哪个签到方式，1为签到方式
    /**
     * Day of the retroactive sign. It is used as the list query day and as the date part of the
     * submitted time.
     */
    private String publishTime;    //补签时间
    /**
     * Repeat guard. Each tick of sign15sTimer clears it and the timer's finish sets it again, so a
     * tap within 15 seconds of a successful save only shows a notice.
     */
    private boolean isCanSign = true;
    private BaseTimer sign15sTimer;
    /**
     * Becomes true once the user picks a type on SignTypeActivity. From then on bindAdapter keeps
     * that choice instead of deriving START or END from the record count.
     */
    private boolean isSelected = false;
    private LoadingLayout loadingLayout;
    /**
     * Index of the advert picked in showSignSuccessDialog, kept so the image click handler opens
     * that same advert.
     */
    private int num = 0;
    /**
     * Holds only the retroactive confirm dialog, so onPause and onResume can dismiss it; the other
     * dialogs are locals.
     */
    private HintDialog hintDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registered here and unregistered in onDestroy. The photo-delete and sign-type event
        // handlers below need it.
        EventBus.getDefault().register(this);
        attendanceClockTable = new AttendanceClockTable(this);
        getBundleData();
        initLoadingLayout();
        initTitle();
        initContentView();
        initData();
        initImagePicker();
        openAlarmManager();
    }

    /**
     * Checks whether the sign reminder broadcast already exists. FLAG_NO_CREATE makes getBroadcast
     * return null instead of creating one, so request code 1 and this action must match the ones
     * used when the alarm was registered.
     */
    private void openAlarmManager() {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("com.garvolix.seekliving.alarm_sign_restart");
        //提醒已注册则同步，否则启动提醒服务
        boolean isWork = (PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_NO_CREATE) != null);
        if (isWork) {
            AlarmOpreation.signSyncAlarmManager(context);
        } else {
            startAlarmService(context, "sign");
        }
    }

    @SuppressLint("NewApi")
    private void startAlarmService(Context context, String tag) {
        Intent alarmService = new Intent(context, AlarmRunningService.class);
        alarmService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        alarmService.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        alarmService.putExtra("type", tag);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(alarmService);
        } else {
            context.startService(alarmService);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        signMethod = "1";
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the launch extras. publishTime stays null when the extra is absent, and only direct
     * mode works without it.
     */
    private void getBundleData() {
        Intent intent = getIntent();
        signMethod = intent.getStringExtra("signMethod");
        if (intent.hasExtra("publishTime")) {
            publishTime = intent.getStringExtra("publishTime");
        }
    }

    /**
     * Wraps the content container in a loading overlay once; the null check stops a second call
     * from wrapping it again.
     */
    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.sign_content_ll));
            loadingLayout.showLoading();
        }
    }

    private void initTitle() {
        // Only direct mode gets the sign-calendar action in the title bar; retroactive mode shows
        // just its title.
        if (!StringUtil.isEmpty(signMethod) && signMethod.equals("1")) {
            setTitleName("签到");
            setOtherText(R.string.sign_calendar);
            setOtherImgListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSignCalendarActivity();
                }
            });
        } else {
            setTitleName(R.string.apply_retroactive_sign);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign;
    }

    private void initContentView() {
        practice_plan_ll = (LinearLayout) findViewById(R.id.practice_plan_ll);
        practice_plan_ll.setVisibility(View.GONE);
        time_tv = (TextView) findViewById(R.id.time_tv);
        LinearLayout address_ll = (LinearLayout) findViewById(R.id.address_ll);
        // The address row and the sign button each get a listener from onClickListener(), which
        // switches on the view id.
        address_ll.setOnClickListener(onClickListener());
        address_tv = (TextView)findViewById(R.id.address_tv);
        content_et = (EditText) findViewById(R.id.content_et);
        content_et.addTextChangedListener(new TextChangeListener());
        tv_count = (TextView) findViewById(R.id.tv_count);
        publish_gv = (NoScrollGridView) findViewById(R.id.publish_gv);
        sign_ll = (LinearLayout) findViewById(R.id.sign_ll);
        sign_ll.setOnClickListener(onClickListener());
        sign_text_tv = (TextView) findViewById(R.id.sign_text_tv);
        sign_time_tv = (TextView) findViewById(R.id.sign_time_tv);
        sign_record_lv = (ListViewForScrollView) findViewById(R.id.sign_record_lv);
        sign_record_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row 0 is the null placeholder added in getAttendanceClockListDB. Only that row
                // opens SignTypeActivity, and the PublishSelectResultEvent handler below reacts to
                // the same "signType" tag.
                AttendanceClockDbEntity clockDbEntity = (AttendanceClockDbEntity) signAdapter.getItem(i);
                if (clockDbEntity == null) {
                    Intent intent = new Intent(TeacherSignActivity.this, SignTypeActivity.class);
                    intent.putExtra("titleName", "签到类型");
                    intent.putExtra("type", "signType");
                    startActivity(intent);
                }
            }
        });
        loadingLayout.hideLoading();
    }

    private void initData() {
        // The adapter must exist before getAttendanceClockListDB fills it, and the user id is read
        // once here for the calendar screen.
        fileUtils = new FileUtils();
        signAdapter = new SignAdapter(this);
        sign_record_lv.setAdapter(signAdapter);
        currentUserid = SPUtils.getInstance().getString("userId");
        // The location fix starts before the list loads; its result arrives later in the listener
        // set in initAMap.
        initAMap();
        bindView();
        getAttendanceClockListDB();
        // The guard timer is only created here. It starts after each successful save.
        setSign15sTimer();
    }

    /**
     * ImagePicker is a shared singleton, so these settings apply to the next picker opened. The
     * crop box and output are square at the screen width, for example 1080 by 1080 on a
     * 1080-pixel-wide display.
     */
    private void initImagePicker() {
        int width = Tools.getDisplayWidth(this);
        int height = width;

        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(width);                     //裁剪框的宽度
        imagePicker.setFocusHeight(height);                   //裁剪框的高度
        imagePicker.setOutPutX(width);                        //保存文件的宽度
        imagePicker.setOutPutY(height);                       //保存文件的高度
        imagePicker.setMultiMode(true);
    }

    @SuppressLint("SetTextI18n")
    private void bindView() {
        // Direct mode shows today's date. Retroactive mode reformats publishTime, so publishTime
        // must be parseable by TimesUtils.getDate.
        if (!StringUtil.isEmpty(signMethod) && signMethod.equals("1")) {
            //签到
            time_tv.setText(TimesUtils.getDateLong(System.currentTimeMillis(), "yyyy.MM.dd"));
            sign_ll.setBackgroundResource(R.drawable.sign_y_bg);
            sign_text_tv.setText(R.string.p_clock_text);
            sign_text_tv.setTextColor(getResources().getColor(R.color.black));
            sign_time_tv.setTextColor(getResources().getColor(R.color.black));
        } else {
            //补签
            time_tv.setText(TimesUtils.getDateStr(TimesUtils.getDate(publishTime), "yyyy.MM.dd"));
            sign_ll.setBackgroundResource(R.drawable.sign_b_bg);
            sign_text_tv.setText(R.string.retroactive_sign);
            sign_text_tv.setTextColor(getResources().getColor(R.color.app_white_color));
            sign_time_tv.setTextColor(getResources().getColor(R.color.app_white_color));
        }

        sign_time_tv.setText(TimesUtils.getDateLong(System.currentTimeMillis(), "HH:mm"));
        // The clock label refreshes every second for 60 seconds. onFinish restarts the same timer,
        // so the label keeps updating for as long as the screen is alive.
        baseTimer = new BaseTimer(60 * 1000, 1000);
        baseTimer.setOnTimerActionListener(new BaseTimer.OnTimerActionListener() {
            @Override
            public void onFinish() {
                baseTimer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                sign_time_tv.setText(TimesUtils.getDateLong(System.currentTimeMillis(), "HH:mm"));
            }
        });
        baseTimer.start();

        //multiple选择图片设置
        publishImageAdapter = new SignImageAdapter(selImageList, this, maxImgCount);
        publish_gv.setAdapter(publishImageAdapter);
        publish_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With no photo picked, any cell opens the picker. Once a photo exists, a tap
                // previews the tapped index, where the photo can be deleted.
                if (selImageList.size() == 0) {
                    //打开图片选择
                    openImagePickerActivity();
                } else {
                    openImagePreview(i);
                }
            }
        });
        // The length filter blocks input past 2000 characters. The counter starts at the current
        // length, for example "0/2000" for an empty box, and TextChangeListener keeps it current.
        content_et.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        content_et.setSelection(content_et.getText().toString().length());
        String content = content_et.getText().toString().length() + "" + "/" + maxLength;
        tv_count.setText(content);
    }

    private View.OnClickListener onClickListener() {
        // Each call builds a new listener, so the two views get separate instances running the
        // same switch.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.sign_ll:
                        //签到
                        if (!isCanSign) {
                            // A tap inside the guard window only shows the notice and leaves the
                            // other controls enabled.
                            showShortTimeDialog();
                        } else {
                            // Other controls stay disabled until a request callback, the
                            // missing-location tip, a dialog action or the dialog's close icon
                            // turns them back on.
                            setOtherClickable(false);
                            // An emulator or virtual-app verdict replaces sending with the
                            // verification dialog.
                            if (checkIsSimulator()) {
                                showSimulatorDialog();
                            } else {
                                sign();         //签到
                            }
                        }
                        break;

                    case R.id.address_ll:
                        openAddressPoi();
                        break;
                }

            }
        };
    }

    /**
     * Direct mode publishes at once. Retroactive mode asks for confirmation first, and only its
     * confirm button publishes.
     */
    private void sign() {
        if (signMethod.equals("1")) {
            //直接进行签到的发布
            requestHttpPublishImage();
        } else {
            //补签
            showRetroactiveConfirmDialog();
        }
    }

    private void showShortTimeDialog() {
        // Notice-only dialog: both callbacks are empty, so its button just closes it.
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setCancelable(false);
        hintDialog.setConfirmText(R.string.confirm_text);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {

            }
            @Override
            public void onCancel() {

            }
        });
        hintDialog.showBtn("15秒内不能再次签到哦", 0, true, false);
        hintDialog.show();
    }

    private void showRetroactiveConfirmDialog() {
        // Stored in the hintDialog field, unlike the other dialogs, so the lifecycle callbacks can
        // close it.
        hintDialog = new HintDialog(this);
        hintDialog.setCancelable(false);
        hintDialog.setConfirmText(R.string.confirm_text);
        hintDialog.setCancelText(R.string.cancel_text);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                //直接进行签到的发布
                requestHttpPublishImage();
            }
            @Override
            public void onCancel() {

            }
        });
        hintDialog.showBtn("申请提交后，经批准即可完成补签", 0, true, true);
        hintDialog.show();
    }

    private boolean checkIsSimulator() {
        // Reads the device-check result saved as JSON under "xinyan_save_data". It reports an
        // emulator only when that data exists and its simulator or isVirtualApp flag equals "1";
        // with no saved data, signing proceeds normally.
        String dataSave = CommonPreferenceConfig.getInstance(this).getValue("xinyan_save_data");
        if (!StringUtil.isEmpty(dataSave)) {
            DeviceId deviceId = GsonUtils.fromJson(dataSave, DeviceId.class);
            if (deviceId != null) {
                String simulator = deviceId.getSimulator();
                String isVirtualApp = deviceId.getIsVirtualApp();
                if (simulator.equals("1") || isVirtualApp.equals("1")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private void showSimulatorDialog() {
        // The confirm button reruns the device check and then asks the user to publish again. The
        // cancel button ("continue sign") publishes only if the entered verification code matches.
        // The close icon re-enables the controls and dismisses the dialog.
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setCancelable(false);
        hintDialog.setConfirmText(R.string.reset_check_text);
        hintDialog.setCancelText(R.string.continue_sign);
        hintDialog.showVerificationCode(true);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                getXinyanToken(true, new UIListener<String>() {
                    @Override
                    public void callBack(String result, boolean success) {
                        setOtherClickable(true);
                        ToastUtil.show(TeacherSignActivity.this, "检测完成，请重新发布");
                    }

                    @Override
                    public void callFailBack(int errorCode, String msg, Throwable throwable) {
                        setOtherClickable(true);
                        ToastUtil.show(TeacherSignActivity.this, "检测完成，请重新发布");
                    }
                });
            }
            @Override
            public void onCancel() {
                // When simulatorCompareToCode returns false, nothing is sent and setOtherClickable
                // is not called on this path.
                if (hintDialog.simulatorCompareToCode()) {
                    requestHttpPublishImage();
                }
            }
        });
        hintDialog.showImageClose(true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOtherClickable(true);
                hintDialog.dismiss();
            }
        });
        // The error code stored by the last device check is appended to the message.
        hintDialog.showBtn("未能通过蘑菇丁安全检测，您可以输入验证码后继续签到"
                + CommonPreferenceConfig.getInstance(this).getValue("xinyan_error_code"), 0, false, true);
        hintDialog.show();
    }

    /**
     * Sets up a single fix: the listener stops the client on its first result, so any later
     * position has to come from the address picker.
     */
    private void initAMap() {
        try {
            locationClient = new AMapGDLocationClient(this);
            locationClient.setLocationListener(new OnLocationListener() {
                @Override
                public void onReceiveLocation(LocationModel bdLocationModel) {
                    locationClient.stop();
                    country = bdLocationModel.getCountry();
                    city = bdLocationModel.getCity();
                    province = bdLocationModel.getProvince();
                    String locStr = "";
                    String poiName = bdLocationModel.getPoiName();
                    // Builds the label. When province equals city, only city and POI are used;
                    // otherwise province, city and POI. For example, province "P", city "C" and
                    // POI "X" give "P · C · X", while with no POI the parts join directly, giving
                    // "PC".
                    if (province.equals(city)) {
                        if (!StringUtil.isEmpty(city)) {
                            locStr += city + (StringUtil.isEmpty(poiName) ? "" : " · ");
                        }
                        if (!StringUtil.isEmpty(poiName)) {
                            locStr += poiName;
                        }
                    } else {
                        if (!StringUtil.isEmpty(province)) {
                            locStr += province + (StringUtil.isEmpty(poiName) ? "" : " · ");
                        }
                        if (!StringUtil.isEmpty(city)) {
                            locStr += city + (StringUtil.isEmpty(poiName) ? "" : " · ");
                        }
                        if (!StringUtil.isEmpty(poiName)) {
                            locStr += poiName;
                        }
                    }
                    // Falls back to the full address text when every part was empty.
                    if (StringUtil.isEmpty(locStr)) {
                        locStr = bdLocationModel.getAddress();
                    }
                    // The same fix also fills addressDetail, but only addressPoi is sent with the
                    // clock.
                    lng = bdLocationModel.getLongitude();
                    lat = bdLocationModel.getLatitude();
                    addressDetail = bdLocationModel.getAddress();
                    address_tv.setText(locStr);
                    addressPoi = locStr;
                }

                @Override
                public void onFailReceiveLocation(String msg) {
                    System.out.println(msg);
                }
            });
            locationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openAddressPoi() {
        // Request code 18 is matched together with result code 18 in onActivityResult.
        Intent intent = new Intent(this, AddressPoiActivity.class);
        startActivityForResult(intent, 18);
    }


    /** Hooks for the student sign screen (SignActivity): who signs and which save calls it uses. */
    protected boolean isTeacherSign() {
        return true;
    }

    /** The plan the screen's records are cached under: a teacher's belong to none. */
    protected String recordPlanId() {
        return "";
    }

    /**
     * Overridable send step for a direct clock; this class posts to the teacher clock endpoint of
     * GongXueYunApi.
     */
    protected void saveClock(String longitude, String latitude, String country, String province, String city,
                             String address, String type, String device, String description, String attachments,
                             UIListener<String> listener) {
        GongXueYunApi.getInstance().attendenceTeaClockSave(longitude, latitude, country, province, city, address,
                type, device, description, attachments, listener);
    }

    /**
     * Overridable send step for a retroactive clock. createTime carries the day and time built in
     * requestHttpAttendenceReplaceSave.
     */
    protected void saveReplace(String longitude, String latitude, String country, String province, String city,
                               String address, String type, String device, String description, String createTime,
                               String attachments, UIListener<String> listener) {
        GongXueYunApi.getInstance().attendenceReplaceTeaSave(longitude, latitude, country, province, city, address,
                type, device, description, createTime, attachments, listener);
    }

    private void openSignCalendarActivity() {
        Intent intent = new Intent(this, SignCalendarActivity.class);
        intent.putExtra("userid", currentUserid);
        // Reads the role from isTeacherSign, so a subclass that overrides the hook changes the
        // flag sent to the calendar.
        intent.putExtra("isTeacher", isTeacherSign());
        startActivity(intent);
    }

    private void getAttendanceClockListDB() {
        // Loads the cached records for one day: today in direct mode, publishTime in retroactive
        // mode.
        String day;
        if (signMethod.equals("1")) {
            //当前时间
            day = TimesUtils.getDateLong(System.currentTimeMillis());
        } else {
            //补签时间
            day = publishTime;
        }

        List<AttendanceClockDbEntity> clockDbEntities = attendanceClockTable.findAttendanceClockListByuserTime(day);
        if (clockDbEntities == null) {
            clockDbEntities = new ArrayList<>();
        }
        //首项为空，用于选择签到类型
        clockDbEntities.add(0, null);
        // Because of the null row at index 0, bindAdapter treats a count of 1 or less as a day
        // with no records.
        bindAdapter(clockDbEntities);
        loadingLayout.hideLoading();
    }

    private void bindAdapter(final List<AttendanceClockDbEntity> beans) {
        signAdapter.clearModel();
        if (beans != null && beans.size() > 0) {
            signAdapter.addModels(beans);
        }
        if (!isSelected) {
            // The count includes the placeholder row. A count of 1 means no records yet and
            // selects START; a count of 2 or more, for example one earlier clock, selects END.
            if (signAdapter.getCount() <= 1) {
                //判断你是需要上班还是下班
                type = AttendanceTypeEnum.START.getType();
                signAdapter.setSignTypeValue(AttendanceTypeEnum.START.getTypeValue());
            } else {
                type = AttendanceTypeEnum.END.getType();
                signAdapter.setSignTypeValue(AttendanceTypeEnum.END.getTypeValue());
            }
        }
        signAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PublishViewColseAddClickEvent event) {
        // Handles photo deletion from the grid. The index comes from the event, and the adapter is
        // handed the same list again so the grid redraws.
        String tag = event.getTag();
        switch (tag) {
            case "delImage":
                int index = event.getIndex();
                selImageList.remove(index);
                publishImageAdapter.setImages(selImageList);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PublishSelectResultEvent event) {
        // Only the "signType" tag is handled. The event name is shown in the placeholder row, and
        // its code becomes the type sent with the next clock.
        if (event.getTag().equals("signType")) {
            signAdapter.setSignTypeValue(event.getName());
            type = event.getCode();
            isSelected = true;
        }
    }

    private void openImagePickerActivity() {
        // The limit is whatever remains of maxImgCount. The picker opens only from the grid when
        // the list is empty, and the cap is 1, so the limit here is 1.
        int selectLimit = selImageList.size() != 0 ? maxImgCount - selImageList.size() : maxImgCount;
        ImagePicker.getInstance().setSelectLimit(selectLimit);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 100);
    }

    private void openImagePreview(int index) {
        // Request 101 returns the edited list, which replaces selImageList in onActivityResult.
        Intent intent = new Intent(this, ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", (ArrayList<ImageItem>) selImageList);
        intent.putExtra("selected_image_position", index);
        intent.putExtra("extra_from_items", true);
        startActivityForResult(intent, 101);
    }

    private void requestHttpAttendenceClockSave(final ArrayList<File> files) {
        // Coordinates and description are read before the upload starts, so the clock sends the
        // values from tap time.
        final String longitude = String.valueOf(lng);
        final String latitude = String.valueOf(lat);
        final String description = content_et.getText().toString();
        // handleFile uploads the photos. A successful result is a JSON array of strings, joined
        // with commas, for example ["a","b"] becomes "a,b".
        QiNiuApiClient.handleFile(files, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                String attachments = "";
                // On upload failure or a parse error, attachments stay empty and the clock is
                // still saved.
                if (success) {
                    try {
                        JSONArray jsonArray = JSON.parseArray(result);
                        String[] selections = (String[]) jsonArray.toArray(new String[jsonArray.size()]);
                        attachments = StringUtils.join(selections, ",");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                final String finalAttachments = attachments;
                // type, country, province, city and addressPoi are read from the fields at this
                // moment, after the upload has finished.
                saveClock(longitude, latitude,
                        country, province, city, addressPoi, type, "Android", description,
                        finalAttachments, new UIListener<String>() {
                            @Override
                            public void callBack(String result, boolean success) {
                                if (success) {
                                    try {
                                        // On success the text box and the photos are cleared for
                                        // the next sign.
                                        content_et.setText("");
                                        selImageList.clear();
                                        publishImageAdapter.setImages(selImageList);
                                        // Starting the guard only after a successful save is what
                                        // blocks repeat taps for the next 15 seconds.
                                        sign15sTimer.start();
                                        UmengUtils.onPublishPostEvent(TeacherSignActivity.this, SPUtils.getInstance().getString("userId"), "sign");
                                        setOtherClickable(true);
                                        ToastUtil.show(TeacherSignActivity.this, "签到成功");
                                        // Caches the returned record so the reloaded list shows it
                                        // without a server fetch. State NORMAL and an empty clock
                                        // type mark a direct clock.
                                        cacheSaveAttendanceClickTable(result, longitude, latitude, country, province, city,
                                                addressPoi, "Android", type, recordPlanId(), finalAttachments,
                                                AttendanceStateEnum.NORMAL.getType(),
                                                description, "");
                                        getAttendanceClockListDB();
                                        AttendanceClockEventMsg eventMsg = new AttendanceClockEventMsg();
                                        eventMsg.setTag("publishRefresh");
                                        eventMsg.setSignMethod(signMethod);
                                        // The reload above includes the new record whenever it was
                                        // cached, so addCount is set only when the list still
                                        // holds just the placeholder row.
                                        if (signAdapter.getCount() <= 1) {
                                            eventMsg.setAddCount(true);
                                        }
                                        EventBus.getDefault().post(eventMsg);
                                        showSignSuccessDialog();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        setOtherClickable(true);
                                    }
                                } else {
                                    ToastUtil.show(TeacherSignActivity.this, result);
                                    setOtherClickable(true);
                                }
                                // The progress dialog opened by showProgressDialog in
                                // requestHttpPublishImage is closed on every outcome of the save.
                                if (mypDialog != null && mypDialog.isShowing()) {
                                    mypDialog.dismiss();
                                }
                            }

                            @Override
                            public void callFailBack(int errorCode, String msg, Throwable throwable) {
                                setOtherClickable(true);
                                ToastUtil.show(TeacherSignActivity.this, R.string.msg_no_network);
                                if (mypDialog != null && mypDialog.isShowing()) {
                                    mypDialog.dismiss();
                                }
                            }
                        });
            }

            @Override
            public void callFailBack(int errorCode, String msg, Throwable throwable) {
                setOtherClickable(true);
                ToastUtil.show(TeacherSignActivity.this, R.string.network_interface_error);
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });

    }

    private void showSignSuccessDialog() {
        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(TeacherSignActivity.this)
                .inflate(R.layout.sign_success_dialog, null, false);

        // Adverts come from JSON cached under "ad_type_4". With a list of 3, Math.random()*3
        // truncates to an index from 0 to 2. Without a list, the layout's own image stays and
        // clicks do nothing.
        String advertise = SPUtils.getInstance().getString("ad_type_4");
        Type typeToken = new TypeToken<List<AdvertiseEntity>>() {}.getType();
        final List<AdvertiseEntity> list = new Gson().fromJson(advertise, typeToken);
        if (list != null && list.size() > 0) {
            num = (int) (Math.random() * list.size());
            String url = HttpConstantApi.getInstance().getImageAddress() + list.get(num).getImgUrl();
            ImageView ivSignBg = (ImageView) dialogView.findViewById(R.id.iv_sign_bg);
            // Falls back to the signin_bg drawable when the image fails to load.
            Glide.with((Activity) context).load(url).apply(new RequestOptions().error(R.drawable.signin_bg)).into(ivSignBg);
        }
        dialogView.findViewById(R.id.iv_sign_bg).setOnClickListener(view -> {
            if (list == null || list.isEmpty()) {
                return;
            }
            int objectType = list.get(num).getObjectType();
            // Type 1 opens the advert's object in the in-app web view. Type 2 launches the WeChat
            // mini program named by the advert's app id and user name, in its release build. Any
            // other type does nothing.
            if (objectType == 1) {
                HtmlWebViewActivity.start(context,
                        list.get(num).getObject(),
                        list.get(num).getTitle(),
                        list.get(num).getRemark(), "");
            } else if (objectType == 2) {
                String appId = list.get(num).getXiaoChengxu().getAppId();
                IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = list.get(num).getXiaoChengxu().getUserName(); // 填小程序原始id
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
                api.sendReq(req);

            }
        });

        dialogView.findViewById(R.id.iv_close).setOnClickListener(view -> {
            resumeDialog.cancel();
        });

        int screenWidth = ScreenUtils.getScreenWidth();
        // The dialog is the screen width minus 42dp wide, with its height wrapping the content.
        resumeDialog = new CommAlertDialog.Builder(this)
                .setWidthAndHeight(screenWidth - DisplayUtil.dip2px(getResources(), 42f),
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentView(dialogView)
                .create();
        resumeDialog.show();
        // A touch outside does not close the dialog; the close icon cancels it.
        resumeDialog.setCanceledOnTouchOutside(false);

    }

    private void requestHttpPublishImage() {
        // A latitude of 0 counts as no location. The controls are re-enabled because the sign tap
        // disabled them.
        if (lat == 0) {
            ToastUtil.show(this, "请打开定位权限");
            setOtherClickable(true);
            return;
        }
        // The progress dialog shown here is dismissed in each upload and save callback.
        showProgressDialog(false);
        ArrayList<File> files = new ArrayList<File>();
        if (selImageList != null && selImageList.size() > 0) {
            for (int i = 0; i < selImageList.size(); i++) {
                ImageItem imageItem = selImageList.get(i);
                int isCamera = imageItem.isCamera;
                File file = new File(imageItem.path.replaceAll("file://", ""));
                //如果是拍照的，添加水印
                if (isCamera == 1) {
                    BitmapUtil.addWriterBitmap(file, address_tv.getText().toString());
                }
                files.add(file);
            }
        }
        // The mode chosen at launch decides which save path, and so which hook, receives the
        // files.
        if (signMethod.equals("1")) {
            requestHttpAttendenceClockSave(files);
        } else {
            requestHttpAttendenceReplaceSave(files);
        }
    }

    private void requestHttpAttendenceReplaceSave(final ArrayList<File> files) {
        // The submitted time is publishTime followed by the current clock time, for example
        // "<publishTime> 14:05:09".
        String time = publishTime + " " + TimesUtils.getDateLong(System.currentTimeMillis(), "HH:mm:ss");
        final String longitude = String.valueOf(lng);
        final String latitude = String.valueOf(lat);
        final String description = content_et.getText().toString();
        QiNiuApiClient.handleFile(files, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                // A parse failure of the upload result is caught by this outer try, which shows an
                // error and skips the save, unlike the direct path.
                try {
                    String attachments = "";
                    if (success) {
                        JSONArray jsonArray = JSON.parseArray(result);
                        String[] selections = (String[]) jsonArray.toArray(new String[jsonArray.size()]);
                        attachments = StringUtils.join(selections, ",");
                    }
                    final String finalAttachments = attachments;
                    //发送请求
                    saveReplace(longitude, latitude, country,
                            province, city, addressPoi, type, "Android", description, time,
                            finalAttachments, new UIListener<String>() {
                                @Override
                                public void callBack(String result, boolean resultSuccess) {
                                    if (resultSuccess) {
                                        try {
                                            // Unlike the direct path, the text box and photos are
                                            // left as they are after success.
                                            sign15sTimer.start();
                                            UmengUtils.onPublishPostEvent(TeacherSignActivity.this, SPUtils.getInstance().getString("userId"), "sign");
                                            setOtherClickable(true);
                                            ToastUtil.show(TeacherSignActivity.this, "申请成功");
                                            // Cached with state APPLYINT and clock type REPLACE,
                                            // marking the record as a pending application.
                                            cacheSaveAttendanceClickTable(result, longitude, latitude, country, province, city,
                                                    addressPoi, "Android", type, recordPlanId(), finalAttachments,
                                                    AttendanceStateEnum.APPLYINT.getType(),
                                                    description, AttendanceClockTypeEnum.REPLACE.getType());
                                            getAttendanceClockListDB();
                                            AttendanceClockEventMsg eventMsg = new AttendanceClockEventMsg();
                                            eventMsg.setTag("publishRefresh");
                                            eventMsg.setSignMethod(signMethod);
                                            eventMsg.setAddCount(false);//补签不算在签到次数里面
                                            EventBus.getDefault().post(eventMsg);
                                            showSignSuccessDialog();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            setOtherClickable(true);
                                        }
                                    } else {
                                        ToastUtil.show(TeacherSignActivity.this, result);
                                        setOtherClickable(true);
                                    }
                                    if (mypDialog != null && mypDialog.isShowing()) {
                                        mypDialog.dismiss();
                                    }
                                }

                                @Override
                                public void callFailBack(int errorCode, String msg, Throwable throwable) {
                                    setOtherClickable(true);
                                    ToastUtil.show(TeacherSignActivity.this, R.string.network_interface_error);
                                    if (mypDialog != null && mypDialog.isShowing()) {
                                        mypDialog.dismiss();
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    setOtherClickable(true);
                    ToastUtil.show(TeacherSignActivity.this, R.string.network_interface_error);
                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                }

            }

            @Override
            public void callFailBack(int errorCode, String msg, Throwable throwable) {
                setOtherClickable(true);
                ToastUtil.show(TeacherSignActivity.this, R.string.network_interface_error);
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press cleans the temporary images and finishes the screen.
        // super.onKeyDown is not called for that press; repeats and other keys fall through to it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            closeActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeActivity() {
        try {
            // Deletes the publish image directory, its temp file and the GPUImage directory, then
            // clears the picked photos. Cleanup errors are only logged, and finish still runs.
            String moduleName = fileUtils.getImagePublishPath();
            fileUtils.deleteFileDrid(moduleName);
            moduleName = fileUtils.getImagePublishPath() + "/" + "publishImagetemp.jpg";
            fileUtils.deleteFile(moduleName);

            String str = fileUtils.getGPUImagePath() + "/" + "GPUImage";
            fileUtils.deleteFileDrid(str);
            selImageList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also clears the application-wide item list held by MyApp.
        MyApp.getApplication().getItemlist().clear();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address picker (request and result 18) replaces the location fields. The image
        // picker (100) appends its picks, and the preview (101) replaces the whole list.
        if (18 == requestCode && 18 == resultCode) {
            if (data != null) {
                String address = data.getStringExtra("address");
                // A missing coordinate extra defaults to 0, which later makes
                // requestHttpPublishImage show the location tip.
                lng = data.getDoubleExtra("lng", 0);
                lat = data.getDoubleExtra("lat", 0);
                addressDetail = data.getStringExtra("addressDetail");
                addressPoi = address;
                address_tv.setText(address);
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {     //添加图片返回
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    publishImageAdapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == 101) {
                //预览图片返回
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    publishImageAdapter.setImages(selImageList);
                }
            }
        }
    }

    private class TextChangeListener implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the counter in step with the text, for example 15 characters shows "15/2000".
            tv_count.setText(s.length() + "/" + maxLength);
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private void cacheSaveAttendanceClickTable(String result, String longitude, String latitude, String country, String province,
                                               String city, String addressPoi, String terminal, String type, String address, String photoList, String state,
                                               String description, String clockType) {
        // The "data" field is parsed again from its string form. A row is saved only when
        // attendanceId is present and non-empty, and createTime fills both time columns.
        JSONObject resultJson = JSON.parseObject(result);
        if (resultJson.containsKey("data")) {
            JSONObject dataJson = JSON.parseObject(resultJson.getString("data"));
            if (dataJson.containsKey("attendanceId")) {
                String clockId = dataJson.getString("attendanceId");
                String createTime = dataJson.getString("createTime");
                String updateTime = dataJson.getString("createTime");
                // User and member ids come from shared preferences rather than from the response.
                String userId = SPUtils.getInstance().getString("userId");
                String memberId = SPUtils.getInstance().getString("memberId");
                if (!TextUtils.isEmpty(clockId)) {
                    // The parameter named address receives recordPlanId() from both callers and is
                    // stored in that column position.
                    attendanceClockTable.saveAttendanceClockDetail(clockId, userId, memberId, createTime, updateTime,
                            longitude, latitude, country, province,
                            city, addressPoi, terminal, type, address, photoList, state, description, clockType, 0);
                }
            }
        }
    }


    private void setSign15sTimer() {
        // Going by the callbacks shown, each tick clears isCanSign and the finish restores it. The
        // timer is created once and restarted after every successful save.
        sign15sTimer = new BaseTimer(15 * 1000, 1000);
        sign15sTimer.setOnTimerActionListener(new BaseTimer.OnTimerActionListener() {
            @Override
            public void onFinish() {
                isCanSign = true;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                isCanSign = false;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // If the retroactive confirm dialog is still open when the screen pauses, it is dismissed
        // and signMethod switches to "1", so later taps take the direct-sign path.
        if (hintDialog != null && hintDialog.isShowing()) {
            hintDialog.dismiss();
            signMethod = "1";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the same dismissal and switch to direct mode when the screen resumes.
        if (hintDialog != null && hintDialog.isShowing()) {
            hintDialog.dismiss();
            signMethod = "1";
        }
    }
}
