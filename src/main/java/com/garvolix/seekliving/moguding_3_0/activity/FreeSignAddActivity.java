/*
 * Screen for a student to create or edit an application to be excused from signing in over a date
 * range, and for a teacher to review one. bindData reads the intent extras to pick the mode. A new
 * application loads the student's current company and job. An existing application, and the
 * teacher view, load the saved record and lock the form. The two date pickers keep a shared days
 * count, picked images are uploaded and the returned names are joined into attachments, and sumbit
 * sends the form, days and attachments in one save request. Saved images are fetched on worker
 * threads and handed to the main-thread handler, which adds them to the grid.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoaderCorners;
import com.garvolix.seekliving.imagepicker.ui.ImageGridActivity;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewDelActivity;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewShowActivity;
import com.garvolix.seekliving.moguding_3_0.Constant;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.model.SigninDetailModel;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.QiNiuApiClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.edit.EmojiDisableLengthFilter;
import com.garvolix.seekliving.ui.internship.adapter.ImagePickerAdapter;
import com.garvolix.seekliving.ui.internship.entity.FreeSignInfoEntity;
import com.garvolix.seekliving.ui.internship.entity.FreeSigninSaveRequest;
import com.garvolix.seekliving.ui.internship.entity.JobInfoEntity;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.HintDialog;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutionException;

import org.apache.commons.lang3.StringUtils;

/**
 * Serves as the image adapter's click listener for adding and previewing images, and as the click
 * listener for the teacher's pass and reject buttons.
 */
public class FreeSignAddActivity extends TitleBarXActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener, View.OnClickListener {

    /**
     * Position the adapter reports for the add tile; onItemClick opens the picker for it and
     * treats any other position as an image to preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes matched in onActivityResult: 100 for new picks from ImageGridActivity, 101 for
     * the preview screens.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    private Context context;
    private ImagePickerAdapter adapter;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private int maxImgCount = 9;               //允许选择图片最大数

    private TimePickerView startTimeOptions, endTimeOptions;
    private TextView tvStarttime, tvEndtime, tvDay, submitRejectBtn, submitPassBtn, tvCompanyName, tvJobName, tv_count;
    private TextView etApplyTea;
    private EditText etReason;
    private RecyclerView recyclerView;
    /**
     * Inclusive length of the chosen range in days, set by the pickers or restored from the saved
     * record; sumbit refuses more than 30, and the teacher's pass asks for confirmation above 5.
     */
    private int days;
    /**
     * Only filled by infoByStu, so it stays null when editing an existing record or reviewing as a
     * teacher.
     */
    String planId;
    String jobId;
    ArrayList<ImageItem> images = null;
    /**
     * Comma-joined image names sent with the save request; seeded from the saved record and
     * replaced whole by each successful upload.
     */
    private String attachments;
    private int applyState = -1;//初始值为-1，区分是修改申请还是新建一个申请

    /**
     * Mode extra: "addType" for a new application, "itemType" for a student's existing one; not
     * set in the teacher view.
     */
    private String typeFlag;
    private String freeSigninId;
    private Button btnAubmit;

    private LinearLayout auditSubmitll;//老师审核通过和驳回

    private LoadingLayout loadingLayout;
    /**
     * Limit for the reason text and the denominator of its counter; a value of 0 would turn off
     * both the length filter and the counter.
     */
    private int reasonMaxCount = 200;

    @Override
    public int getLayoutId() {
        return R.layout.activity_freesign_add;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        context = this;
        // The order matters: views are looked up before bindData uses them, and initWidget creates
        // selImageList and the adapter that detailVisibility and the handler need. The loading
        // overlay is shown first so the requests started in bindData can hide it.
        initLoading();
        initView();
        initWidget();
        initTitleView();
        bindData();
        initTimeOptions();
        initImagePicker();
    }

    private void initTitleView() {
        showBackImage(true);
        setBackgroundRes(R.color.app_white_color);
        setBackImg(R.drawable.icon_back_black);
        // Back just finishes without setting a result, so the calling screen sees no change.
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleSizeColor(R.color.app_black_content_color);
        setTitleName(R.string.freesigntitle);

        setOtherTextSizeColor(R.color.btn_blue_pressed);
        // Opens the action log for this record with type 1; bindData only shows the log link text
        // in itemType mode.
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, JobLogActivity.class);
                intent.putExtra("logId", freeSigninId);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

    }



    private void bindData() {
        typeFlag = getIntent().getStringExtra("typeFlag");
        FreeSignInfoEntity freeSignInfoEntity = getIntent().getParcelableExtra("freeSignInfoEntity");
        String fragment_type = getIntent().getStringExtra("flag_type");

        // An entity passed by the previous screen supplies the id, job and state of an existing
        // application; its applyName fills the teacher field.
        if (freeSignInfoEntity!=null){
            freeSigninId = freeSignInfoEntity.getFreeSigninId();
            jobId = freeSignInfoEntity.getJobId();
            applyState = freeSignInfoEntity.getApplyState();
            String applyName = freeSignInfoEntity.getApplyName();
            etApplyTea.setText(applyName);
        }
        if (!TextUtils.isEmpty(typeFlag)){
            if (typeFlag.equals("addType")){
                //新建免签，获取当前实习岗位信息
                infoByStu();
                showOtherText(false);
                btnAubmit.setVisibility(View.VISIBLE);
            }else if (typeFlag.equals("itemType")){
                if (freeSignInfoEntity!=null){
                    //根据ID获取对应的数据
                    if (applyState!=1 && applyState!=0){
                        btnAubmit.setVisibility(View.VISIBLE);
                    }else {
                        detailVisibility();
                    }
                    fetchFreeSignDetail(freeSigninId);
                }
                showOtherText(true);
                setOtherText(R.string.actionslog);
            }
        }
        // Teacher review takes the id and state from separate extras, replacing any values set
        // above. The pass and reject bar appears only for state 0, and this activity's onClick
        // handles both buttons.
        if (!TextUtils.isEmpty(fragment_type) && fragment_type.equals("practice_free_teacher")) {
            freeSigninId = getIntent().getStringExtra("freeSignId");
            //老师查看时默认值是0
            applyState = getIntent().getIntExtra("applyState", 0);
            if (applyState == 0) {
                auditSubmitll.setVisibility(View.VISIBLE);
            } else {
                auditSubmitll.setVisibility(View.GONE);
            }
            detailVisibility();
            //根据id获取提交的数据
            fetchFreeSignDetail(freeSigninId);
            submitRejectBtn.setOnClickListener(this);
            submitPassBtn.setOnClickListener(this);
        }
    }

    //申请提交后不能修改，图片可以查看大图
    private void detailVisibility() {
        // Needs the adapter from initWidget. The listener set below replaces the activity's own,
        // so a tap opens the read-only ImagePreviewShowActivity instead of the preview that can
        // delete images. Disabled date labels keep the pickers from opening.
        btnAubmit.setVisibility(View.GONE);
        tvStarttime.setEnabled(false);
        tvEndtime.setEnabled(false);
        etReason.setEnabled(false);
        //不可点击,不可编辑
        etReason.setFocusable(false);
        etReason.setFocusableInTouchMode(false);
        tv_count.setVisibility(View.GONE);
        //显示点击图片
        adapter.setShow(true);
        //设置点击图片后查看大图
        adapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //打开预览
                Intent intentPreview = new Intent(FreeSignAddActivity.this, ImagePreviewShowActivity.class);
                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                FreeSignAddActivity.this.startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
            }
        });
    }

    //根据ID获取对应的数据
    private void fetchFreeSignDetail(String freeSigninId) {
        // Loads a saved record and fills the form. The loading overlay is hidden whether or not
        // the call succeeds, and an unsuccessful response leaves the form empty without a message.
        GongXueYunApi.getInstance().freeSigninDetail(freeSigninId, new UIListener<String>() {
            @Override
            public void callBack(String object, boolean isSuccess) {
                loadingLayout.hideLoading();
                if (isSuccess){
                    // Only the envelope's data member is mapped with Gson; a missing data member
                    // gives a null model, and nothing is filled.
                    JSONObject resstr = JSON.parseObject(object);
                    String data = resstr.getString("data");
                    SigninDetailModel homeWorkModel = new Gson().fromJson(data, SigninDetailModel.class);
                    if (homeWorkModel != null) {
                        String startTime = homeWorkModel.getStartTime();
                        String endTime = homeWorkModel.getEndTime();
                        if (!StringUtil.isEmpty(startTime) && !StringUtil.isEmpty(endTime)) {
                            // Server times carry a clock part; only the date is shown, so the
                            // labels match the yyyy-MM-dd format the pickers and sumbit parse.
                            tvStarttime.setText(TimesUtils.StringToDate(startTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                            tvEndtime.setText(TimesUtils.StringToDate(endTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                        }
                        // Restoring days lets the 30-day check in sumbit and the teacher's 5-day
                        // confirmation work without re-picking dates.
                        days = homeWorkModel.getDays();
                        tvDay.setText(String.format("%s天", String.valueOf(days)));
                        //附件
                        attachments = homeWorkModel.getAttachments();
                        String reason = homeWorkModel.getReason();
                        etReason.setText(reason);
                        //附件解析
                        if (!TextUtils.isEmpty(attachments)) {
                            // Each comma-separated name is prefixed with the image host and
                            // fetched, so "a.jpg,b.jpg" starts two downloads. The images join the
                            // grid in the order their downloads finish, which need not be the
                            // stored order.
                            if (attachments.contains(",")) {
                                String[] str = attachments.split(",");
                                for (String s : str) {
                                    String address = HttpConstantApi.getInstance().getImageAddress() + s;
                                    downloadOnly(address);
                                }
                            } else {
                                String address = HttpConstantApi.getInstance().getImageAddress() + attachments;
                                downloadOnly(address);
                            }
                        }
                        tvCompanyName.setText(homeWorkModel.getCompanyName());
                        tvJobName.setText(homeWorkModel.getQuartersName());
                    }
                }

            }

            @Override
            public void callFailBack(int code, String message, Throwable t) {
                loadingLayout.hideLoading();
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_exception);
            }
        });

    }

    private void initLoading() {
        // Wraps ll_content and shows the spinner immediately; the null check keeps a second call
        // from wrapping it again.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_content));
            loadingLayout.showLoading();
        }
    }

    private void initView() {
        tvCompanyName = (TextView) findViewById(R.id.tv_companyName);
        tvJobName = (TextView) findViewById(R.id.tv_jobName);
        tvStarttime = (TextView) findViewById(R.id.tv_starttime);
        tvEndtime = (TextView) findViewById(R.id.tv_endtime);
        tvDay = (TextView) findViewById(R.id.tv_day);
        etReason = (EditText) findViewById(R.id.et_reason);
        // Applies EmojiDisableLengthFilter with the limit, so typed or pasted text stops at
        // reasonMaxCount characters.
        if (reasonMaxCount != 0) {
            etReason.setFilters(new InputFilter[]{new EmojiDisableLengthFilter(reasonMaxCount)});
        }
        tv_count = (TextView) findViewById(R.id.tv_count);
        //添加输入监听器
        reasonAddTextChangedListener();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        etApplyTea = (TextView) findViewById(R.id.et_applyTea);

        btnAubmit = (Button) findViewById(R.id.btn_submit);
        auditSubmitll = (LinearLayout) findViewById(R.id.ll_audit_submit);
        submitRejectBtn = (TextView) findViewById(R.id.btn_submit_reject);
        submitPassBtn = (TextView) findViewById(R.id.btn_submit_pass);
        btnAubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交
                sumbit();
            }
        });
        // The date labels open pickers that are built later, in initTimeOptions, which runs before
        // a user can tap.
        tvStarttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTimeOptions.show();
            }
        });
        tvEndtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endTimeOptions.show();
            }
        });
    }

    //添加输入监听器

    private void reasonAddTextChangedListener() {
        etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (reasonMaxCount != 0) {
                    // Shows the current length against the limit, for example "57/200" after 57
                    // characters; it also runs when fetchFreeSignDetail sets the saved reason.
                    tv_count.setText(s.length() + "/" + reasonMaxCount);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 获取当前实习岗位信息
     * planId：由上一个页面传入
     */
    private void infoByStu() {
        // planId from the intent is kept for the save request, as is the jobId from the response.
        if (getIntent() != null) {
            planId = getIntent().getStringExtra("planId");
            GongXueYunApi.getInstance().getInfoByStu(planId, new UIListener<String>() {
                @Override
                public void callBack(String object, boolean isSuccess) {

                    // On an unsuccessful response the response text is shown as a toast; on every
                    // path the loading overlay is hidden afterwards.
                    if (isSuccess) {

                        JSONObject resstr = JSON.parseObject(object);
                        String data = resstr.getString("data");
                        // The TypeToken yields the plain JobInfoEntity type, the same as passing
                        // the class.
                        Type type = new TypeToken<JobInfoEntity>() {
                        }.getType();
                        JobInfoEntity jobInfoEntity = new Gson().fromJson(data, type);
                        if (jobInfoEntity != null) {
                            jobId = jobInfoEntity.getJobId();
                            setFreeSignDetail(jobInfoEntity);
                        }
                    } else {
                        ToastUtil.show(context, object);
                    }
                    loadingLayout.hideLoading();
                }

                @Override
                public void callFailBack(int code, String message, Throwable t) {
                    ToastUtil.show(context, "获取当前实习岗位信息失败");
                    loadingLayout.hideLoading();
                }
            });


        }

    }

    private void setFreeSignDetail(JobInfoEntity jobInfoEntity) {
        tvCompanyName.setText(jobInfoEntity.getCompanyName());
        tvJobName.setText(jobInfoEntity.getJobName());
    }

    private void downloadOnly(final String address) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Glide's get() blocks until the file is in its disk cache, which is why this
                    // runs on a new thread; Integer.MIN_VALUE for both sizes asks for the original
                    // size.
                    String path = Glide.with(context)
                            .load(address)
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get()
                            .getAbsolutePath();
                    // The cache path travels in a message with what 1, so the list and adapter are
                    // only changed on the main thread.
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("path", path);
                    message.setData(bundle);
                    handler.obtainMessage();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there. Each what-1
     * message appends one item typed image/jpeg with the cached path to selImageList and refreshes
     * the adapter.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String path = msg.getData().getString("path");
                ImageItem item = new ImageItem();
                item.setPath(path);
                item.setMimeType("image/jpeg");
                selImageList.add(item);
                adapter.setImages(selImageList);
                Log.e("msg", "------handleMessage");
            }

        }
    };


    private void initTimeOptions() {

        // Both pickers show only year, month and day, and their range starts at the moment this
        // runs, so earlier dates cannot be picked.
        Calendar selectedDate = Calendar.getInstance();


        //开始时间范围
        startTimeOptions = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String beginTime = TimesUtils.getDateStr(date, "yyyy-MM-dd");
                String endTime = tvEndtime.getText().toString();
                // While either label is still empty the start is taken as is and days is left
                // alone; days is computed once both ends are known.
                if (StringUtil.isEmpty(tvStarttime.getText().toString()) || StringUtil.isEmpty(endTime)) {
                    tvStarttime.setText(beginTime);
                } else {
                    if (!StringUtil.isEmpty(beginTime) && !StringUtil.isEmpty(endTime)) {
                        String start = TimesUtils.StringToDate(beginTime, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss");
                        String end = TimesUtils.StringToDate(endTime, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss");
                        // When getTimes rejects the pair, the old start stays and days keeps its
                        // value.
                        boolean time = TimesUtils.getTimes(start, end, true);
                        if (!time) {
                            ToastUtil.show(context, "开始实习时间不能大于结束时间");
                            return;
                        }
                        tvStarttime.setText(beginTime);
                        // Adds one to calculateDay's result; for example, a result of 4 gives days
                        // 5 and the label "5天".
                        days = TimesUtils.calculateDay(beginTime, endTime) + 1;
                        tvDay.setText(String.format("%s天", String.valueOf(days)));
                    }
                }

            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setTitleText(getString(R.string.start_date))
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setLabel("", "", "", "", "", "") // 不显示单位
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label
                .isDialog(false)//是否显示为对话框样式
                .setRangDate(selectedDate, null)
                .build();

        //结束时间范围
        endTimeOptions = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Here endTime holds the start label and beginTime holds the picked date. Without
                // a start date the pick is dropped silently, so the start must be chosen first.
                String endTime = tvStarttime.getText().toString();
                String beginTime = TimesUtils.getDateStr(date, "yyyy-MM-dd");
                if (StringUtil.isEmpty(endTime) || StringUtil.isEmpty(beginTime)) {
                    return;
                }
                String start = TimesUtils.StringToDate(endTime, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss");
                String end = TimesUtils.StringToDate(beginTime, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss");
                boolean time = TimesUtils.getTimes(start, end, true);
                if (!time) {
                    ToastUtil.show(context, "结束实习时间应大于开始时间");
                    return;
                }
                // days, its label and then the end label are set only after the order check
                // passes; a rejected pick changes nothing.
                days = TimesUtils.calculateDay(endTime, beginTime) + 1;
                tvDay.setText(String.format("%s天", String.valueOf(days)));
                tvEndtime.setText(beginTime);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setTitleText(getString(R.string.end_date))
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setLabel("", "", "", "", "", "") // 不显示单位
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label
                .isDialog(false)//是否显示为对话框样式
                .setRangDate(selectedDate, null)
                .build();
    }

    private void showRemainDialog() {
        // Informational only: both callbacks are empty, and sumbit has already stopped before
        // showing it.
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setCancelable(false);
        hintDialog.setConfirmText(R.string.confirm_text);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {

            }
        });
        hintDialog.showBtn("免签时间段不能超过30天，若超过30天请分次提交申请", 0, true, false);
        hintDialog.show();
    }


    /**
     * 点击添加图片，或预览（可删除）已选择的某张图片
     */
    @Override
    public void onItemClick(View view, int position) {
        // For the add tile the picker is limited to the free slots, so with 3 of 9 chosen it
        // allows 6 more. Any other position opens the preview that can delete images, whose result
        // comes back with RESULT_CODE_BACK.
        switch (position) {
            case IMAGE_ITEM_ADD:
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE_SELECT);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    private void initImagePicker() {
        // Configures the shared ImagePicker instance; onItemClick later lowers its select limit to
        // the free slots.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoaderCorners());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //不裁剪
        imagePicker.setSaveRectangle(false);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setMultiMode(true);                      //多选
    }

    private void initWidget() {

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // selImageList is the list the adapter is built over, and the list that onActivityResult
        // and the handler change; the teacher view uses the adapter's four-argument constructor.
        selImageList = new ArrayList<>();
        String fragment_type = getIntent().getStringExtra("flag_type");
        if (!TextUtils.isEmpty(fragment_type) && fragment_type.equals("practice_free_teacher")) {
            adapter = new ImagePickerAdapter(this, selImageList, maxImgCount, true);
        } else {
            adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        }
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Which screen replied is told by resultCode as well as requestCode: new picks arrive with
        // RESULT_CODE_ITEMS and are appended, edited previews with RESULT_CODE_BACK.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    // Each new pick re-uploads all local images, so the rebuilt attachments cover
                    // the whole list, not just the new picks.
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    uploadPicFile();
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // The preview may have deleted items, so its list replaces the current one and
                    // the remaining images are uploaded again to rebuild attachments.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    if (selImageList.isEmpty()) {
                        // uploadPicFile does nothing for an empty list, so the old names are
                        // cleared here to keep removed images out of the next save.
                        attachments = null;
                    }
                    uploadPicFile();
                }
            }
        }
    }

    private void uploadPicFile() {
        ArrayList<File> fileList = new ArrayList<File>();
        if (selImageList != null && selImageList.size() > 0) {
            for (int i = 0; i < selImageList.size(); i++) {
                ImageItem item = selImageList.get(i);
                String path = item.path;
                if (!StringUtil.isEmpty(path) && !path.contains("http://") && !path.contains("https://")) {
                    path = path.replaceAll("file://", "");
                    fileList.add(new File(path));
                }
            }
            // Runs whenever the image list is not empty, even if no path passed the filter.
            uploadPic(fileList);
        }
    }

    private void uploadPic(ArrayList<File> fileList) {
        QiNiuApiClient.handleFile(fileList, new UIListener<String>() {
            @Override
            public void callBack(String object, boolean isSuccess) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                // A successful reply is a JSON array of names; they are joined with commas and
                // replace attachments, so ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg".
                if (isSuccess) {
                    //上传所有成功图片地址
                    JSONArray array = JSON.parseArray(object);
                    String[] paths = array.toArray(new String[]{});
                    attachments = StringUtils.join(paths, ",");
                    LogUtils.e(attachments);
                } else {
                    ToastUtil.show(MyApp.getContext(), "图片上传失败");
                }
            }

            @Override
            public void callFailBack(int code, String message, Throwable t) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                ToastUtil.show(context, R.string.network_interface_error);
            }
        });
    }

    /**
     * 提交
     */
    private void sumbit() {
        //先判断天数范围
        if (days > 30) {
            // With days of 31 or more the dialog explains the limit and nothing is sent; exactly
            // 30 passes. The check comes before the field checks.
            showRemainDialog();
            return;
        }
        String companyName = tvCompanyName.getText().toString();
        String jobName = tvJobName.getText().toString();
        String starttime = tvStarttime.getText().toString();
        String endtime = tvEndtime.getText().toString();
        String reason = etReason.getText().toString();
        String applyTeaId = etApplyTea.getText().toString();
        TimesUtils.getStringDate();

        // Fields are checked in form order, and only the first empty one is reported.
        if (StringUtil.isEmpty(companyName)) {
            ToastUtil.show(context, "请填写实习单位");
            return;
        }
        if (StringUtil.isEmpty(jobName)) {
            ToastUtil.show(context, "请填写实习岗位");
            return;
        }

        if (StringUtil.isEmpty(starttime)) {
            ToastUtil.show(context, "请选择开始时间");
            return;
        }

        if (StringUtil.isEmpty(endtime)) {
            ToastUtil.show(context, "请选择结束时间");
            return;
        }

        if (StringUtil.isEmpty(reason)) {
            ToastUtil.show(context, "请填写免签理由");
            return;
        }

        // The progress dialog is hidden in both callbacks of the save request.
        showProgressDialog();

        FreeSigninSaveRequest freeSigninSaveRequest = new FreeSigninSaveRequest();
        freeSigninSaveRequest.setCompanyName(companyName);
        freeSigninSaveRequest.setQuartersName(jobName);
        // Dates are widened back to the full timestamp format that fetchFreeSignDetail received.
        String startTime = TimesUtils.StringToDate(starttime, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss");
        String endTime = TimesUtils.StringToDate(endtime, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss");
        freeSigninSaveRequest.setStartTime(startTime);
        freeSigninSaveRequest.setEndTime(endTime);
        freeSigninSaveRequest.setDays(String.valueOf(days));
        freeSigninSaveRequest.setReason(reason);
        // Sends the text of the teacher field, which bindData filled from the entity's applyName.
        freeSigninSaveRequest.setApplyTeaId(applyTeaId);
        freeSigninSaveRequest.setPlanId(planId);
        freeSigninSaveRequest.setJobId(jobId);
        // Uses whatever attachments holds at this moment: names from the last finished upload or
        // from the saved record.
        freeSigninSaveRequest.setAttachments(attachments);

        freeSigninSaveRequest.setCompanyName(tvCompanyName.getText().toString());
        freeSigninSaveRequest.setQuartersName(tvJobName.getText().toString());
        // A new application is sent with applyState -1 and no id; an existing one keeps the state
        // read in bindData and carries its freeSigninId.
        if (!TextUtils.isEmpty(typeFlag)) {
            if (typeFlag.equals("addType")) {
                //设置applyState
                applyState=-1;
            }else if (typeFlag.equals("itemType")){
                freeSigninSaveRequest.setFreeSigninId(freeSigninId);
            }
        }

        // Serialized with Gson and parsed back by fastjson, because freeSigninSave takes a
        // fastjson JSONObject.
        JSONObject object = JSON.parseObject(new Gson().toJson(freeSigninSaveRequest));
        GongXueYunApi.getInstance().freeSigninSave(applyState, object, new UIListener<String>() {
            @Override
            public void callBack(String object, boolean isSuccess) {
                if (isSuccess) {
                    ToastUtil.show(context, "提交成功");
                    // RESULT_OK tells the calling screen that a save happened; on a rejected save
                    // the server's message is shown and the form stays open for another try.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(context, object);
                }
                hintProgressDialog();
            }

            @Override
            public void callFailBack(int code, String message, Throwable t) {
                ToastUtil.show(context, "提交失败，请重试！");
                hintProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                //返回
                finish();
                break;
            // Rejection is completed in SubmitRejectPostActivity, which gets the record id and the
            // type "freeSign"; this screen stays open behind it.
            case R.id.btn_submit_reject:

                Intent intent = new Intent(FreeSignAddActivity.this,
                        SubmitRejectPostActivity.class);
                intent.putExtra("class_name", "FreeSignAddActivity");
                intent.putExtra("reject_job_id", freeSigninId);
                intent.putExtra("reject_job_type", "freeSign");
                startActivity(intent);


                break;
            case R.id.btn_submit_pass:
                //提交通过
                if (days > 5) {
                    showRemainTeaDialog();
                } else {
                    // The "approved" toast is shown once the audit request succeeds.
                    if (!TextUtils.isEmpty(freeSigninId)) {
                        auditFreeSignData(freeSigninId, "1", "");
                    }
                }
                break;
        }
    }

    private void showRemainTeaDialog() {
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setCancelable(false);
        hintDialog.setConfirmText(R.string.confirm_text);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                if (!TextUtils.isEmpty(freeSigninId)) {
                    auditFreeSignData(freeSigninId, "1", "");
                }
            }

            @Override
            public void onCancel() {

            }
        });
        // The day count is wrapped in a font tag so that HintDialog shows it in red. Confirming
        // sends the same pass request as the direct path, and cancelling does nothing.
        String str = "该学生提交的免签时间为 <font color='#FF0000'>"  + days + "</font> 天,通过后将无法修改和驳回，您确定继续吗？";
        hintDialog.showBtn(
                str,
                0, true, true);
        hintDialog.show();

    }


    /**
     * applyState here is the audit result as text; this screen only sends "1" (pass) and an empty
     * ossid. 1009 is returned to the caller only on success. A failure closes nothing and is
     * reported.
     */
    private void auditFreeSignData(String freeSigninId, String applyState, String ossid) {
        GongXueYunApi.getInstance().auditFreeSignin(freeSigninId, applyState, ossid, new UIListener<String>() {
            @Override
            public void callBack(String object, boolean isSuccess) {
                if (isSuccess) {
                    ToastUtil.show(MyApp.getContext(), "审核通过");
                    setResult(Constant.SUBMIT_RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(context, object);
                }
            }

            @Override
            public void callFailBack(int code, String message, Throwable t) {
                ToastUtil.show(context, R.string.network_interface_error);
            }
        });

    }
}
