/*
 * Builds and sends an internship leave request (type, date range, reason, up to nine images,
 * optional location) for one internship plan, either as a new request or as an edit of an existing
 * one. The launch extras decide the plan and whether the server create or update call is used;
 * update mode first loads the saved request into the form. Values picked in other screens come
 * back through EventBus events or onActivityResult and are stored in shared fields such as
 * leaveType, startTime, endTime, days, planId and selImageList. Pressing publish validates those
 * fields and may ask the user to confirm the plan before submit uploads new local images and sends
 * the form. On success the activity sets its result and finishes.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.leave;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.garvolix.seekliving.R;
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
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.bean.ApprovalRecordBean;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.QiNiuApiClient;
import com.garvolix.seekliving.moguding_3_0.network3.entity.LeaveEntity;
import com.garvolix.seekliving.moguding_3_0.ui.practice.leave.adapter.ApprovalRecordAdapter;
import com.garvolix.seekliving.moguding_3_0.utils.DataSourceUtils;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanShadowPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanTeacherPopupView;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.UIListenerImp;
import com.garvolix.seekliving.network.entity.FormTypeEnum;
import com.garvolix.seekliving.ui.publish.AddressPoiActivity;
import com.garvolix.seekliving.ui.publish.SelectCalendarActivity;
import com.garvolix.seekliving.ui.publish.SelectNormalActivity;
import com.garvolix.seekliving.ui.publish.adapter.PublishImageAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.util.widget.NoScrollGridView;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.widget.HintDialog;
import com.garvolix.seekliving.widget.SelectPlanDialog;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in the fields below; the EventBus handlers, onActivityResult and the title-bar
 * button all read and write them on the main thread.
 */
public class LeaveCrateActivity extends TitleBarXActivity {
    public static final String RESULT_CODE = "resultCode";

    /**
     * Used twice: start() uses it as the request code, and getUIListener() uses it as the result
     * code after a successful save.
     */
    public static final int LEAVE_RESULTCODE = 1000;
    /**
     * Filled from the cached "planList" preference or from fetchPlanStu; initPlanData replaces a
     * null parse with an empty list, and the plan popups and the confirmation check depend on its
     * size.
     */
    private List<InternshipPlanDbEntity> planEntityList;
    /**
     * Written by practiceLeaveSave and read again by the InternshipPlanDbEntity handler, which
     * submits after the user confirms a plan.
     */
    String content;
    private PublishImageAdapter publishImageAdapter;
    private ApprovalRecordAdapter approvalRecordAdapter;
    private LinearLayout mApprovalRecordLl;
    private RecyclerView mApprovalRecordRv;
    private View starttime_view;
    private View endtime_view;
    private View type_view;
    private View address_view;
    private ToggleButton address_btn;
    private TextView address_tv;
    private TextView type_tv;
    private TextView starttime_tv;
    private TextView endtime_tv;
    private TextView duration_tv;
    private TextView countTV;
    private EditText et_content_input;
    private NoScrollGridView publish_gv;
    /**
     * Only used to render the counter text, such as "0/2000"; nothing in this class cuts input at
     * this length.
     */
    private int contentMaxLength = 2000;
    private String leaveType;
    /**
     * Empty means not chosen; practiceLeaveSave rejects the form while either date is empty, and
     * submit appends " 00:00:00" to each one.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Inclusive day count as a string: calculateDay's result plus one, so a result of 2 gives "3";
     * practiceLeaveSave parses it and refuses values over 30.
     */
    private String days;
    /**
     * Comes from the intent, then from the default plan in bindPlanData, then from plan events;
     * publish does nothing while it is empty.
     */
    private String planId;
    /**
     * Only sent when saveMethod is "update", both to load the details and to name the record being
     * changed.
     */
    private String leaveId;
    /**
     * Mixes local picks (file paths) with remote attachments loaded in update mode (image address
     * plus file name); submit tells them apart by an http or https prefix.
     */
    private List<ImageItem> selImageList = new ArrayList<>();
    /**
     * Caps the picker; openImagePickerActivity subtracts the images already chosen from this.
     */
    private int maxImgCount = 9;
    private TextView practice_plan_tv;
    private String addressDetail = "";
    /**
     * Together with addressDetail, set by a location fix or the address picker and reset to 0 and
     * "" when the toggle is turned off.
     */
    private double lng, lat;
    private AMapGDLocationClient locationClient;
    private String saveMethod = "create";//操作类型 create 创建 update 更新
    private TextView tv_plan_dateAndTeacher;

    /**
     * Held while a popup is open so a second tap does not stack another one; dismissCallback
     * clears both references.
     */
    private CustomPlanShadowPopupView popupView;
    private CustomPlanTeacherPopupView popupOnlyView;
    /**
     * Only non-empty planId and saveMethod are added, so getBundleData keeps its defaults
     * ("create", no plan) when they are missing; leaveId is only checked for null, so an empty id
     * is still passed on.
     */
    public static void start(Activity activity, String planId, String saveMethod, String leaveId) {
        Intent intent = new Intent(activity, LeaveCrateActivity.class);
        if (!TextUtils.isEmpty(planId)) {
            intent.putExtra("planId", planId);
        }
        if (!TextUtils.isEmpty(saveMethod)) {
            intent.putExtra("saveMethod", saveMethod);
        }
        if (leaveId != null) {
            intent.putExtra("leaveId", leaveId);
        }
        activity.startActivityForResult(intent, LEAVE_RESULTCODE);
    }


    /**
     * Order matters: the extras must be read before initData checks saveMethod, and views must
     * exist before data is bound. EventBus registers last because sticky events arrive during
     * register() and their handlers use practice_plan_tv and planEntityList.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getBundleData();
        initTitleView();
        initContentView();
        initData();
        initImagePicker();
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlant event) {
        // Only the "planChange" flag is handled. The date line uses characters 2 to 9 of each time
        // string, so a "yyyy-MM-dd..." value shows as "yy-MM-dd"; strings shorter than 10
        // characters would throw.
        if(event.getFlag().equals("planChange")){
            planId = event.getPlanId();
            String planName = event.getPlanName();
            practice_plan_tv.setText(planName);

            for (InternshipPlanDbEntity entity : planEntityList){
                if (planId.equals(entity.getPlanId())){
                    if (TextUtils.isEmpty(entity.getTeacherName())){
                        tv_plan_dateAndTeacher.setText(entity.getStartTime().substring(2,10) +"~"+entity.getEndTime().substring(2,10));
                    }else {
                        tv_plan_dateAndTeacher.setText(entity.getStartTime().substring(2,10) +"~"+entity.getEndTime().substring(2,10) +" " +entity.getTeacherName());
                    }
                }
            }
            // Re-enables the publish button after a plan change.
            setOtherClickable(true);
        }
    }
    /**
     * Each field is overwritten only when its extra is present, so the field initialisers act as
     * defaults.
     */
    private void getBundleData() {
        Intent intent = getIntent();
        if (intent.hasExtra("planId")) {
            planId = intent.getStringExtra("planId");
        }
        if (intent.hasExtra("saveMethod")) {
            saveMethod = intent.getStringExtra("saveMethod");
        }
        if (intent.hasExtra("leaveId")) {
            leaveId = intent.getStringExtra("leaveId");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_leave_create;
    }

    /**
     * ImagePicker is a shared singleton, so these settings also affect any other screen using it.
     * The crop frame and output are square, with each side equal to the screen width in pixels.
     */
    private void initImagePicker() {
        int screenWidth = Tools.getDisplayWidth(this);
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        // This limit is replaced before each pick by openImagePickerActivity, which lowers it by
        // the count already chosen.
        imagePicker.setSelectLimit(maxImgCount);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(screenWidth);
        imagePicker.setFocusHeight(screenWidth);
        imagePicker.setOutPutX(screenWidth);
        imagePicker.setOutPutY(screenWidth);
        imagePicker.setMultiMode(true);
    }

    private void initTitleView() {
        setBackImg(R.drawable.icon_back_black);
        setTitleName(R.string.p_leave_text);
        setOtherText(R.string.publish_text);
        setOtherClickable(true);
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a plan id the tap is ignored silently; otherwise validation and
                // submission start in practiceLeaveSave.
                if(!TextUtils.isEmpty(planId)) practiceLeaveSave();
            }
        });

    }

    /**
     * The type, date and duration rows reuse one row layout whose children are iv_icon, tv_title,
     * tv_content and iv_arrow; each init method hides or fills those parts.
     */
    private void initContentView() {
        tv_plan_dateAndTeacher = this.findViewById(R.id.tv_plan_dateAndTeacher);
        practice_plan_tv = (TextView) this.findViewById(R.id.practice_plan_tv);
        mApprovalRecordRv = (RecyclerView) this.findViewById(R.id.mApprovalRecordRv);
        mApprovalRecordLl = (LinearLayout) this.findViewById(R.id.mApprovalRecordLl);
        practice_plan_tv.setOnClickListener(onClickListener());

        initTypeSelect();
        initStartTimeSelect();
        initEndTimeSelect();
        initDurationView();
        initContentEdit();
        initImage9View();
        initAddressSwitch();
        initRecyclerView();

        // Runs asynchronously; the approval record section stays visible unless the server reports
        // it is switched off.
        getSchoolSet();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mApprovalRecordRv.setLayoutManager(layoutManager);
        // Starts with placeholder rows from DataSourceUtils; nothing in this class replaces them.
        approvalRecordAdapter = new ApprovalRecordAdapter(DataSourceUtils.getDefaultRecordData());
        mApprovalRecordRv.setAdapter(approvalRecordAdapter);
    }

    /**
     * Each call returns a new lambda that dispatches on the clicked view id, so one method serves
     * every clickable row.
     */
    private View.OnClickListener onClickListener() {
        return view -> {
            switch (view.getId()) {
                case R.id.address_view:
                    openAddressPoi();
                    break;
                case R.id.toggle_btn:
                    // The toggle state has already flipped when the click arrives: checked starts
                    // a location fix, unchecked clears the stored coordinates and address and
                    // restores the default label.
                    if (address_btn.isChecked()) {
                        initAMap();
                    } else {
                        lng = 0;
                        lat = 0;
                        addressDetail = "";
                        address_tv.setText(R.string.p_address_text);
                    }
                    break;
                case R.id.type_view:
                    selectLeaveType();
                    break;
                case R.id.starttime_view:
                    SelectCalendarActivity.start(LeaveCrateActivity.this, "stime", FormTypeEnum.DATE.getValue());
                    break;
                case R.id.endtime_view:
                    SelectCalendarActivity.start(LeaveCrateActivity.this, "etime", FormTypeEnum.DATE.getValue());
                    break;
                case R.id.practice_plan_tv:
                    // More than one plan opens the multi-plan popup; one plan or none opens the
                    // single-plan popup.
                    if(planEntityList.size() > 1){
                        pullDownPlantPop();
                    }else{
                        pullDownOnlyPlantPop();
                    }
                    break;
                default:
                    break;
            }
        };
    }

    /**
     * The choice does not come back through onActivityResult; it arrives as a
     * PublishSelectResultEvent tagged "leaveType".
     */
    private void selectLeaveType() {
        Intent intent = new Intent(LeaveCrateActivity.this, SelectNormalActivity.class);
        intent.putExtra("titleName", "请假类型");
        intent.putExtra("type", "leaveType");
        startActivity(intent);
    }

    /**
     * Request code 18 is matched in onActivityResult, which also requires result code 18 before it
     * reads the address.
     */
    private void openAddressPoi() {
        Intent intent = new Intent(LeaveCrateActivity.this, AddressPoiActivity.class);
        startActivityForResult(intent, 18);
    }

    private void initTypeSelect() {
        type_view = this.findViewById(R.id.type_view);
        ImageView iv_icon = (ImageView) type_view.findViewById(R.id.iv_icon);
        iv_icon.setVisibility(View.GONE);
        TextView tv_title = (TextView) type_view.findViewById(R.id.tv_title);
        tv_title.setText(R.string.p_leave_type_text);
        type_tv = (TextView) type_view.findViewById(R.id.tv_content);
        type_tv.setHint(R.string.p_leave_type_select);
        ImageView iv_arrow = (ImageView) type_view.findViewById(R.id.iv_arrow);
        type_view.setOnClickListener(onClickListener());
    }

    private void initStartTimeSelect() {
        starttime_view = this.findViewById(R.id.starttime_view);
        ImageView iv_icon = (ImageView) starttime_view.findViewById(R.id.iv_icon);
        iv_icon.setVisibility(View.GONE);
        TextView tv_title = (TextView) starttime_view.findViewById(R.id.tv_title);
        tv_title.setText(R.string.p_starttime_text);
        starttime_tv = (TextView) starttime_view.findViewById(R.id.tv_content);
        starttime_tv.setHint(R.string.p_starttime_select);
        ImageView iv_arrow = (ImageView) starttime_view.findViewById(R.id.iv_arrow);

        starttime_view.setOnClickListener(onClickListener());
    }

    private void initEndTimeSelect() {
        endtime_view = this.findViewById(R.id.endtime_view);
        ImageView iv_icon = (ImageView) endtime_view.findViewById(R.id.iv_icon);
        iv_icon.setVisibility(View.GONE);
        TextView tv_title = (TextView) endtime_view.findViewById(R.id.tv_title);
        tv_title.setText(R.string.p_endtime_text);
        endtime_tv = (TextView) endtime_view.findViewById(R.id.tv_content);
        endtime_tv.setHint(R.string.p_endtime_select);
        ImageView iv_arrow = (ImageView) endtime_view.findViewById(R.id.iv_arrow);

        endtime_view.setOnClickListener(onClickListener());
    }

    /**
     * Display-only row: no listener is set and the arrow is hidden, because the value is always
     * computed from the two dates.
     */
    private void initDurationView() {
        View duration_view = this.findViewById(R.id.duration_view);
        ImageView iv_icon = (ImageView) duration_view.findViewById(R.id.iv_icon);
        iv_icon.setVisibility(View.GONE);
        TextView tv_title = (TextView) duration_view.findViewById(R.id.tv_title);
        tv_title.setText(R.string.p_leave_duration);
        duration_tv = (TextView) duration_view.findViewById(R.id.tv_content);
        ImageView iv_arrow = (ImageView) duration_view.findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.GONE);
    }

    private void initContentEdit() {
        View content_view = this.findViewById(R.id.content_view);
        TextView tv_title = (TextView) content_view.findViewById(R.id.tv_attribute_name);
        tv_title.setText(R.string.p_leave_content_text);
        et_content_input = (EditText) content_view.findViewById(R.id.et_attribute_input);
        et_content_input.setHint(R.string.p_leave_content_input);
        et_content_input.addTextChangedListener(new TextChangeListener());
        countTV = (TextView) content_view.findViewById(R.id.tv_count);
        // The counter starts at zero; TextChangeListener updates it on each edit.
        String totalInfo = "0/" + contentMaxLength;
        countTV.setText(totalInfo);
    }

    private void initImage9View() {
        View image_view = this.findViewById(R.id.image_view);
        publish_gv = (NoScrollGridView) image_view.findViewById(R.id.publish_gv);
    }

    private void initAddressSwitch() {
        address_view = this.findViewById(R.id.address_view);
        ImageView iv_icon = (ImageView) address_view.findViewById(R.id.iv_icon);
        iv_icon.setImageResource(R.drawable.icon_location);
        iv_icon.setVisibility(View.VISIBLE);
        address_tv = (TextView) address_view.findViewById(R.id.tv_title);
        address_tv.setText(R.string.p_address_text);
        address_btn = (ToggleButton) address_view.findViewById(R.id.toggle_btn);
        address_btn.setChecked(false);
        address_btn.setOnClickListener(onClickListener());
        address_view.setOnClickListener(onClickListener());
    }

    /**
     * The adapter is bound to selImageList itself, so later changes to that list show after
     * setImages or notifyDataSetChanged.
     */
    private void initData() {
        publishImageAdapter = new PublishImageAdapter(selImageList, LeaveCrateActivity.this, maxImgCount);
        publish_gv.setAdapter(publishImageAdapter);

        initPlanData();
        // In update mode the saved request is loaded over the empty form once plan data has been
        // set up.
        if (saveMethod.equals("update")){
            requestHttpGetLeaveDetails();
        }
    }

    /**
     * The response's "data" string is parsed a second time with org.json to read leaveSet. A
     * missing key or bad JSON is caught and printed, and the section stays visible.
     */
    private void getSchoolSet(){
        GongXueYunApi.getInstance().getSchoolSet(new UIListenerImp() {
            @Override
            public void callBack(String s, boolean b) {
                if (b) {
                    String data = JSON.parseObject(s).getString("data");
                    try {
                        JSONObject dataObj = new JSONObject(data);
                        int leaveSet = dataObj.getInt("leaveSet");//0-关闭审批记录
                        if (leaveSet==0){
                            mApprovalRecordLl.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void getApprovalRecordData(String planId){
        GongXueYunApi.getInstance().getApprovalRecordData(planId, new UIListenerImp() {
            @Override
            public void callBack(String s, boolean b) {
                if (b) {
                    String data = JSON.parseObject(s).getString("data");
                    ApprovalRecordBean approvalRecordBean = GsonUtils.fromJson(data, ApprovalRecordBean.class);
                    approvalRecordBean.getLeves();
                }
            }
        });
    }

    /**
     * Without a network connection only a toast appears and the form stays empty; server failures
     * are ignored.
     */
    private void requestHttpGetLeaveDetails() {
        if (!Tools.isNetworkConnected(LeaveCrateActivity.this)) {
            ToastUtil.show(LeaveCrateActivity.this, R.string.network_close);
            return;
        }
        GongXueYunApi.getInstance().practiceLeaveInfo(leaveId, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean b) {
                if (b) {
                    String data = JSON.parseObject(result).getString("data");
                    LeaveEntity leaveEntity = GsonUtils.fromJson(data, LeaveEntity.class);
                    bindUpdateData(leaveEntity);
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable error) {
            }
        });
    }

    /**
     * Server times are turned into date strings through TimesUtils, so they match the format of
     * values chosen in the calendar, and days is recomputed locally rather than read from the
     * entity.
     */
    private void bindUpdateData(LeaveEntity leaveEntity) {
        if (leaveEntity != null) {
            leaveType = leaveEntity.getType();
            type_tv.setText(leaveType);
            Date startTimeDate = TimesUtils.getDateTime(leaveEntity.getStartTime());
            startTime = TimesUtils.getDateStr(startTimeDate);
            starttime_tv.setText(startTime);
            Date endTimeDate = TimesUtils.getDateTime(leaveEntity.getEndTime());
            endTime = TimesUtils.getDateStr(endTimeDate);
            endtime_tv.setText(endTime);
            days = String.valueOf(TimesUtils.calculateDay(startTime, endTime) + 1);
            duration_tv.setText(days);
            et_content_input.setText(leaveEntity.getReason());

            String attachmentUrls = leaveEntity.getAttachments();
            if (!StringUtils.isEmpty(attachmentUrls)) {
                // The -1 limit keeps empty entries, so "a.jpg," yields "a.jpg" and an empty name
                // whose path is the image address alone.
                String[] attachmentArray = attachmentUrls.split(",", -1);
                for(String fileName : attachmentArray) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setName(fileName);
                    String imageUrl = HttpConstantApi.getInstance().getImageAddress();
                    // Each path is the image address plus the file name; submit later strips that
                    // address again to send bare names.
                    imageItem.setPath(imageUrl + fileName);
                    selImageList.add(imageItem);
                }
                publishImageAdapter.setImages(selImageList);
            }
        }
    }

    /**
     * 初始化高德地图
     */
    private void initAMap() {
        try {
            locationClient = new AMapGDLocationClient(this);
            locationClient.setLocationListener(new OnLocationListener() {
                @Override
                public void onReceiveLocation(LocationModel locationModel) {
                    locationClient.stop();
                    String cityName = locationModel.getCity();
                    // district holds the province here. When province and city match, the label is
                    // city and POI; otherwise province, city and POI. A " · " separator is added
                    // only when a POI name follows, so province "P", city "C", POI "M" gives "P ·
                    // C · M", and "C", "C", "M" gives "C · M".
                    String district = locationModel.getProvince();
                    String callAddress = "";
                    String markName = locationModel.getPoiName();

                    if (district.equals(cityName)) {
                        if (!StringUtil.isEmpty(cityName)) {
                            callAddress += cityName + (StringUtil.isEmpty(markName) ? "" : " · ");
                        }
                        if (!StringUtil.isEmpty(markName)) {
                            callAddress += markName;
                        }
                    } else {
                        if (!StringUtil.isEmpty(district)) {
                            callAddress += district + (StringUtil.isEmpty(markName) ? "" : " · ");
                        }
                        if (!StringUtil.isEmpty(cityName)) {
                            callAddress += cityName + (StringUtil.isEmpty(markName) ? "" : " · ");
                        }
                        if (!StringUtil.isEmpty(markName)) {
                            callAddress += markName;
                        }
                    }
                    // If no part was available, the full address is shown instead.
                    if (StringUtil.isEmpty(callAddress)) {
                        callAddress = locationModel.getAddress();
                    }
                    lng = locationModel.getLongitude();
                    lat = locationModel.getLatitude();
                    addressDetail = locationModel.getAddress();
                    address_tv.setText(callAddress);
                }

                @Override
                public void onFailReceiveLocation(String errorInfo) {
                    System.out.println(errorInfo);
                }
            });
            locationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gson returns null for the "" default, which the next check turns into an empty list; an
     * empty cache starts a server fetch instead of binding.
     */
    private void initPlanData(){
        String value = SPUtils.getInstance().getString("planList", "");
        Type listType = new TypeToken<List<InternshipPlanDbEntity>>(){}.getType();
        Gson gson = new Gson();
        planEntityList = gson.fromJson(value, listType);
        if (null == planEntityList) planEntityList = new ArrayList<>();

        if(null != planEntityList && planEntityList.size() > 0){
            bindPlanData(planEntityList);
        }else {
            fetchPlanStu();
        }
    }

    /**
     * The listener is set after the request starts; the fetch is also repeated every time a plan
     * popup opens. A successful reply replaces planEntityList even when it is empty, but binds
     * only a non-empty list.
     */
    private void fetchPlanStu(){
        PlanInterfaceCallBack.getInstance().fetchPlanStu("");

        PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
            @Override
            public void doSuccessCallback(List<InternshipPlanDbEntity> entityList) {
                planEntityList = entityList;
                if(null != entityList && entityList.size() > 0){
                    bindPlanData(entityList);
                }
            }
            @Override
            public void doFailCallBack(String errorInfo) {
            }
        });
    }

    /**
     * PlanHelper chooses the default plan, and its id replaces any planId from the intent. The
     * date and teacher line is shown only with two or more plans and is hidden otherwise.
     */
    private void bindPlanData(List<InternshipPlanDbEntity> internshipPlanDbEntities){
        if(null != internshipPlanDbEntities && internshipPlanDbEntities.size() > 0){
            PlanHelper planHelper = new PlanHelper(context);
            InternshipPlanDbEntity internshipPlanDb = planHelper.getDefaultPlan(internshipPlanDbEntities);
            practice_plan_tv.setText(internshipPlanDb.getPlanName());
            if (planEntityList.size()>=2){
                if (TextUtils.isEmpty(internshipPlanDb.getTeacherName())){
                    TimesUtils.getDate(internshipPlanDb.getStartTime(), "yyyy.MM.dd");
                    tv_plan_dateAndTeacher.setText(internshipPlanDb.getStartTime().substring(2,10) +"~"+internshipPlanDb.getEndTime().substring(2,10));
                }else {
                    tv_plan_dateAndTeacher.setText(internshipPlanDb.getStartTime().substring(2,10) +"~"+internshipPlanDb.getEndTime().substring(2,10) +" " +internshipPlanDb.getTeacherName());
                }
            }else{
                tv_plan_dateAndTeacher.setVisibility(View.GONE);
            }
            planId = internshipPlanDb.getPlanId();
        }
    }

    /**
     * Anchored under ll_plan and closed by an outside touch. The guard stops a second popup while
     * one is showing, and the callbacks swap the arrow icon and refresh the plan list.
     */
    private void pullDownOnlyPlantPop(){
        if (null == popupOnlyView || !popupOnlyView.isShow()) {
            popupOnlyView = (CustomPlanTeacherPopupView) new XPopup.Builder(this)
                    .atView(this.findViewById(R.id.ll_plan))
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
                    })
                    .asCustom(new CustomPlanTeacherPopupView(this, planEntityList, planId));
            popupOnlyView.show();
        }
    }

    private void pullDownPlantPop(){
        if (null == popupView || !popupView.isShow()) {
            popupView = (CustomPlanShadowPopupView) new XPopup.Builder(this)
                    .atView(this.findViewById(R.id.ll_plan))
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
                    })
                    .asCustom(new CustomPlanShadowPopupView(this, planEntityList, planId));
            popupView.show();
        }
    }

    /**
     * Shows the second arrow drawable while a popup is open; dismissCallback restores the first.
     */
    private void showCallback(){
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_plan,0, R.drawable.job_xiala2,0);
    }

    private void dismissCallback(){
        popupView = null;
        popupOnlyView = null;
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_plan,0, R.drawable.job_xiala,0);
    }

    private void ItemClickListener(){
        popupView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                InternshipPlanDbEntity itemPlanInfo = planEntityList.get(position);
                planId = itemPlanInfo.getPlanId();
                practice_plan_tv.setText(itemPlanInfo.getPlanName());
                setOtherClickable(true);
            }
        });
    }

    /**
     * Informational only: both buttons do nothing, and the message says a range may not exceed 30
     * days and must be split into several requests.
     */
    private void showRemainDialog() {
        HintDialog hintDialog = new HintDialog(LeaveCrateActivity.this);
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
        hintDialog.showBtn("请假时间段不能超过30天，若超过30天请分次提交申请", View.VISIBLE, true, false);
        hintDialog.show();
    }

    /**
     * Checks run in a fixed order (type, start, end, reason, length), and each failed check except
     * the length re-enables publish. The length check uses days, which counts both the start and
     * the end day.
     */
    private void practiceLeaveSave() {
        if (StringUtils.isEmpty(leaveType)) {
            ToastUtil.show(LeaveCrateActivity.this, R.string.p_leave_type_select);
            setOtherClickable(true);
            return;
        }
        if (StringUtils.isEmpty(startTime)) {
            ToastUtil.show(LeaveCrateActivity.this, R.string.p_starttime_select);
            setOtherClickable(true);
            return;
        }
        if (StringUtils.isEmpty(endTime)) {
            ToastUtil.show(LeaveCrateActivity.this, R.string.p_endtime_select);
            setOtherClickable(true);
            return;
        }
        content = et_content_input.getText().toString();
        if (StringUtils.isEmpty(content)) {
            ToastUtil.show(LeaveCrateActivity.this, R.string.p_leave_content_input);
            setOtherClickable(true);
            return;
        }
        if(!TextUtils.isEmpty(days) && Integer.parseInt(days)>30){
            showRemainDialog();
            return;
        }
        
        // With several plans the user may have to confirm the plan first. "day_is_tip" true always
        // asks. Otherwise, if "notips" is set, it asks when more than 6 days have passed since the
        // stored "sevenday" date (7 asks, 6 submits). If not set, it asks unless the stored
        // "today" equals today.
        if(planEntityList.size()>1){
            if (SPUtils.getInstance().getBoolean("day_is_tip", true)) {
                showSelectPlanDialog();
                return;
            } else {
                Date date = new Date(System.currentTimeMillis());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String today = simpleDateFormat.format(date);
                // When the preference is missing, the fixed fallback string is used as the start
                // of the count.
                int sevenday = TimesUtils.calculateDay(SPUtils.getInstance().getString("sevenday", "2019-11-14"), today);
                if (SPUtils.getInstance().getBoolean("notips", false)) {
                    if (sevenday > 6) {
                        showSelectPlanDialog();
                        return;
                    }else {
                        submit(content);
                    }
                } else {
                    if (!today.equals(SPUtils.getInstance().getString("today", "2019-11-14"))) {
                        showSelectPlanDialog();
                        return;
                    } else {
                        submit(content);
                    }
                }
            }
        }else{
            submit(content);
        }
    }



    /**
     * The sticky event is removed so it is handled only once. After the plan and its date line are
     * updated, the form is submitted with the content saved by practiceLeaveSave.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InternshipPlanDbEntity event) {
        EventBus.getDefault().removeStickyEvent(event);
        planId = event.getPlanId();
        String planName = event.getPlanName();
        practice_plan_tv.setText(planName);

        for (InternshipPlanDbEntity entity : planEntityList){
            if (planId.equals(entity.getPlanId())){
                if (TextUtils.isEmpty(entity.getTeacherName())){
                    tv_plan_dateAndTeacher.setText(entity.getStartTime().substring(2,10) +"~"+entity.getEndTime().substring(2,10));
                }else {
                    tv_plan_dateAndTeacher.setText(entity.getStartTime().substring(2,10) +"~"+entity.getEndTime().substring(2,10) +" " +entity.getTeacherName());
                }
            }
        }
        submit(content);
    }

    private void submit(String content) {
        showProgressDialog();
        ArrayList<File> fileList = new ArrayList<>();
        List<String> imageUrls = new ArrayList<>();
        if (null != selImageList && 0 < selImageList.size()) {
            for (int i = 0; i < selImageList.size(); i++) {
                String filePath = selImageList.get(i).path;
                if (!StringUtil.isEmpty(filePath) && !filePath.contains("http://") && !filePath.contains("https://")) {
                    filePath = filePath.replaceAll("file://", "");
                    File file = new File(filePath);
                    fileList.add(file);
                } else {
                    String remoteFileName = filePath.replaceAll(HttpConstantApi.getInstance().getImageAddress(), "");
                    imageUrls.add(remoteFileName);
                }
            }
        }

        QiNiuApiClient.handleFile(fileList, new UIListener<String>() {
            @Override
            public void callBack(String responseBody, boolean b) {
                try{
                    String filenames = "";
                    // With no new pictures the upload reports no success and the remote names are
                    // sent alone. An upload that cannot start goes to callFailBack; nothing is saved.
                    if(b) {
                        // The upload reply is a JSON array of stored names, added after the remote
                        // names. Remote "a.jpg" plus uploaded "b.jpg" gives "a.jpg,b.jpg".
                        String[] fileArray = JSON.parseArray(responseBody).toArray(new String[0]);
                        imageUrls.addAll(Arrays.asList(fileArray));
                    }
                    filenames = StringUtils.join(imageUrls.toArray(), ",");
                    // Dates are sent with " 00:00:00" appended; a saveMethod other than "create"
                    // or "update" sends nothing.
                    if(saveMethod.equals("create")){
                        GongXueYunApi.getInstance().practiceLeaveSave(planId, leaveType, startTime + " 00:00:00",
                                endTime + " 00:00:00", days, content, "", filenames, getUIListener());
                    }else if(saveMethod.equals("update")){
                        GongXueYunApi.getInstance().practiceLeaveUpdate(leaveId, planId, leaveType,
                                startTime + " 00:00:00", endTime + " 00:00:00", days, content, "", filenames,
                                getUIListener());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Runs the save failure path first, so the progress dialog is dismissed and publish
            // re-enabled, then adds an upload-specific toast.
            @Override
            public void callFailBack(int code, String msg, Throwable error) {
                getUIListener().callFailBack(code, msg, error);
                ToastUtil.show(LeaveCrateActivity.this, "上传图片失败");
            }
        });
    }

    /**
     * Shows the plan choice with the current plan marked; the submission after it runs through the
     * InternshipPlanDbEntity handler.
     */
    private void showSelectPlanDialog() {
        SelectPlanDialog selectPlanDialog = new SelectPlanDialog(this, R.style.Dialog, planEntityList, planId);
        selectPlanDialog.show();
    }

    /**
     * On success it shows a create or update toast, sets LEAVE_RESULTCODE and finishes. On a
     * failed reply it shows the server text when there is any, else a generic message. The
     * progress dialog is dismissed in both cases, and only callFailBack re-enables publish.
     */
    private UIListener<String> getUIListener() {
        return new UIListener<String>() {
            @Override
            public void callBack(String responseBody, boolean success) {
                if (success) {
                    if(saveMethod.equals("create")){
                        ToastUtil.show(LeaveCrateActivity.this, "请假单添加成功");
                    }else if(saveMethod.equals("update")){
                        ToastUtil.show(LeaveCrateActivity.this, "请假单修改成功");
                    }
                    setResult(LEAVE_RESULTCODE);
                    LeaveCrateActivity.this.finish();
                } else {
                    if (!StringUtils.isEmpty(responseBody)) {
                        ToastUtil.show(LeaveCrateActivity.this, responseBody);
                    }else{
                        if(saveMethod.equals("create")){
                            ToastUtil.show(LeaveCrateActivity.this, "请假单添加失败");
                        }else if(saveMethod.equals("update")){
                            ToastUtil.show(LeaveCrateActivity.this, "请假单修改失败");
                        }
                    }
                }
                if (null != mypDialog && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
            @Override
            public void callFailBack(int code, String msg, Throwable error) {
                if (null != mypDialog && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                if(saveMethod.equals("create")){
                    ToastUtil.show(LeaveCrateActivity.this, "请假单添加失败");
                }else if(saveMethod.equals("update")){
                    ToastUtil.show(LeaveCrateActivity.this, "请假单修改失败");
                }
                setOtherClickable(true);
            }
        };
    }

    /**
     * Unregisters so EventBus keeps no reference to the destroyed activity, and empties the image
     * list.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        selImageList.clear();
    }

    /**
     * A date before today, or one that puts start after end, is replaced by "" and clears that
     * field after a toast. Both labels are redrawn each time, and days is recomputed only when
     * both dates are set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PublishSelectResultEvent event) {
        String tag = event.getTag();
        if (tag.equals(FormTypeEnum.DATE.getValue())) {
            String name = event.getName();
            String value = event.getValue();
            if (name.equals("stime")) {
                Date date = TimesUtils.getDate(value);
                if (date.compareTo(TimesUtils.getDate(TimesUtils.getDateLong(System.currentTimeMillis()))) < 0) {
                    ToastUtil.show(this, "开始时间不能小于当前时间");
                    value = "";
                }
                if (!StringUtil.isEmpty(endTime)) {
                    if (TimesUtils.getDate(endTime).compareTo(date) < 0) {
                        ToastUtil.show(this, "开始时间不能大于结束时间");
                        value = "";
                    }
                }
                startTime = value;
            } else if (name.equals("etime")) {
                Date date = TimesUtils.getDate(value);
                if (date.compareTo(TimesUtils.getDate(TimesUtils.getDateLong(System.currentTimeMillis()))) < 0) {
                    ToastUtil.show(this, "结束时间不能小于当前时间");
                    value = "";
                }
                if (!StringUtil.isEmpty(startTime)) {
                    if (date.compareTo(TimesUtils.getDate(startTime)) < 0) {
                        ToastUtil.show(this, "开始时间不能大于结束时间");
                        value = "";
                    }
                }
                endTime = value;
            }
            starttime_tv.setText(startTime);
            endtime_tv.setText(endTime);
            if(!StringUtil.isEmpty(startTime) && !StringUtil.isEmpty(endTime)){
                days = String.valueOf(TimesUtils.calculateDay(startTime,endTime)+1);
                duration_tv.setText(days);
            }
        } else if (tag.equals("leaveType")) {
            leaveType = event.getName();
            type_tv.setText(event.getName());
        }
    }

    /**
     * Tags come from the image grid: open preview, delete at an index, or pick more. Exceptions
     * such as a bad index are caught and printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PublishViewColseAddClickEvent event) {
        try {
            String tag = event.getTag();
            switch (tag) {
                case "itemImage":
                    int p = event.getIndex();
                    openImagePreview(p);
                    break;
                case "delImage":
                    int index = event.getIndex();
                    selImageList.remove(index);
                    publishImageAdapter.setImages(selImageList);
                    publishImageAdapter.notifyDataSetChanged();
                    break;
                case "addImage":
                    openImagePickerActivity();
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Request code 101 brings back the edited list, which onActivityResult uses to replace
     * selImageList.
     */
    private void openImagePreview(int position) {
        Intent intent = new Intent(this, ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", (ArrayList<ImageItem>) selImageList);
        intent.putExtra("selected_image_position", position);
        intent.putExtra("extra_from_items", true);
        startActivityForResult(intent, 101);
    }

    /**
     * Only the remaining slots can be picked: with 3 images already chosen, the limit becomes 9 -
     * 3 = 6.
     */
    private void openImagePickerActivity() {
        int selectedCount = selImageList.size();
        int selectLimit = maxImgCount - selectedCount;
        if (selectedCount != 0) {
            selectLimit = maxImgCount - selectedCount;
        }
        ImagePicker.getInstance().setSelectLimit(selectLimit);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * The picker result code on request 100 appends new images. Any other result code on request
     * 101 replaces the list with the preview's list, since images may have been deleted there.
     * Request 18 with result 18 stores the chosen address and turns the toggle on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> imageArrayList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (imageArrayList != null) {
                    selImageList.addAll(imageArrayList);
                    publishImageAdapter.setImages(selImageList);
                    publishImageAdapter.notifyDataSetChanged();
                }
            }
        } else {
            if (data != null && requestCode == 101) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    publishImageAdapter.setImages(selImageList);
                    publishImageAdapter.notifyDataSetChanged();
                }
            }else if(18 == requestCode){
                if(18 == resultCode){
                    if(data != null){
                        addressDetail = data.getStringExtra("address");
                        lng = data.getDoubleExtra("lng",0.0);
                        lat = data.getDoubleExtra("lat",0.00);
                        address_tv.setText(addressDetail);
                        address_btn.setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * The list is stored under "itemImagelist", which onRestoreInstanceState reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("itemImagelist", (Serializable) selImageList);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This gives selImageList a new list object, so it is handed to publishImageAdapter again.
        selImageList = (List<ImageItem>) savedInstanceState.getSerializable("itemImagelist");
        publishImageAdapter.setImages(selImageList);
        publishImageAdapter.notifyDataSetChanged();
    }

    /**
     * Updates the "length/2000" counter on every edit and lets the input grow past eight lines.
     */
    private class TextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String contentNumText = s.length() + "/" + contentMaxLength;
            countTV.setText(contentNumText);
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Posted so it runs after the text is laid out, when getLineCount reflects the new
            // text; 10 lines, for example, calls setLines(10).
            et_content_input.post(new Runnable() {
                int lines;
                @Override
                public void run() {
                    lines = et_content_input.getLineCount();
                    if (lines > 8) {
                        et_content_input.setLines(lines);
                    }
                }
            });
        }
    }
}
