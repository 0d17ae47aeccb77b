/*
 * Shows the end-internship form in one of two modes, chosen from the launching intent. In the
 * student form the user picks an end date, writes a reason of up to 200 characters, adds up to
 * nine photos and submits them. In the teacher view an existing request is loaded and shown
 * read-only, with pass and reject actions. initData(Bundle) fixes the set-up order. selImageList
 * is the one list that picker results, downloaded teacher-view photos and the submit step all read
 * or change. Submission runs validation, then an optional photo upload whose returned names go
 * into imageList, then the end request.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoaderCorners;
import com.garvolix.seekliving.imagepicker.ui.ImageGridActivity;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewDelActivity;
import com.garvolix.seekliving.moguding_3_0.Constant;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.model.ImageListListBean;
import com.garvolix.seekliving.moguding_3_0.model.PracticeEndModel;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.QiNiuApiClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.internship.adapter.ImagePickerAdapter;
import com.garvolix.seekliving.ui.internship.entity.InternshipPostListItemEntity;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 *  结束实习页面
 */
public class JobEndActivity extends TitleBarXActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {
    private TextView tvInternshipname;
    private TextView tvCompanyName;
    private TextView tvJobname;
    private TextView tvStartTime;
    private TextView tvEndtime;
    private EditText etContent;
    private Button btnSumbit;
    private RelativeLayout rlInternshipname;
    private String startTime;
    private TimePickerView endTimeOptions;
    /**
     * Serves as the EditText length cap and as the divisor in the counter text; zero turns off
     * both the filter and the counter.
     */
    private int contentMaxCount = 200;
    InternshipPostListItemEntity entity;
    /**
     * Id sent by the log link, the submission and the audit: taken from the 'jobEndId' extra in
     * teacher mode and replaced by the entity's job id in student mode.
     */
    private String jobEndId;
    private Context context;

    /**
     * Compared with the position given to onItemClick; a match opens the picker instead of the
     * preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_count)
    TextView tv_count;
    /**
     * The same list object is handed to the adapter in initRv and passed again through setImages
     * after each change, so it stays the adapter's source of photos.
     */
    private ArrayList<ImageItem> selImageList = new ArrayList<>(); //当前选择的所有图片
    private int maxImgCount = 9; //允许选择图片最大数
    private ImagePickerAdapter adapter;
    private ArrayList<ImageItem> images = null;
    private LinearLayout llStuName, llNatureUnit;
    private TextView tvStuName;
    private TextView tvNatureUnit;
    private LinearLayout auditSubmitll;
    private TextView submitRejectBtn;
    private TextView submitPassBtn;
    /**
     * Names returned by the photo upload, wrapped as beans; sumbit sends this field as it stands
     * when no photo is selected, so it holds what the last upload set, or null if none ran.
     */
    private List<ImageListListBean> imageList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_internship_finish;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        context = JobEndActivity.this;
        initTitleView();
        initView();
        // initRv must run before initData, because initData sets or clears the adapter's item
        // click listener; initTimeOptions only has to finish before the end-date view is tapped.
        initRv();
        initData();
        initTimeOptions();
    }

    private void initTitleView() {
        showBackImage(true);
        setBackgroundRes(R.color.app_white_color);
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setTitleSizeColor(R.color.app_black_content_color);
        setTitleName(R.string.endInternship);

        // 'addType' hides the right-hand title text and 'itemType' shows it as the action-log
        // link; any other value, or none, leaves the base class default.
        String typeFlag = getIntent().getStringExtra("typeFlag");
        if (!TextUtils.isEmpty(typeFlag)) {
            if (typeFlag.equals("addType")) {
                showOtherText(false);
            } else if (typeFlag.equals("itemType")) {
                showOtherText(true);
                setOtherText(R.string.actionslog);
                setOtherTextSizeColor(R.color.btn_blue_pressed);
            }

        }
        // jobEndId is read at click time, so the value set later by initData is the one sent,
        // together with type 2.
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("logId", jobEndId);
                intent.putExtra("type", 2);
                intent.setClass(context, JobLogActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        tvInternshipname = (TextView) findViewById(R.id.tv_internshipname);
        tvCompanyName = (TextView) findViewById(R.id.tv_companyName);
        tvJobname = (TextView) findViewById(R.id.tv_jobName);
        tvStartTime = (TextView) findViewById(R.id.tv_startTime);
        tvEndtime = (TextView) findViewById(R.id.tv_endtime);
        etContent = (EditText) findViewById(R.id.et_content);
        // Typing and pasting are capped at contentMaxCount characters, so the counter below tops
        // out at '200/200'.
        if (contentMaxCount != 0) {
            etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(contentMaxCount)});
        }
        contentAddTextChangedListener();
        btnSumbit = (Button) findViewById(R.id.btn_sumbit);
        llStuName = (LinearLayout) findViewById(R.id.ll_stuName);
        llNatureUnit = (LinearLayout) findViewById(R.id.ll_nature_unit);
        tvStuName = (TextView) findViewById(R.id.tv_stuName);
        tvNatureUnit = (TextView) findViewById(R.id.tv_nature_unit);
        rlInternshipname = (RelativeLayout) findViewById(R.id.rl_internshipname);
        auditSubmitll = (LinearLayout) findViewById(R.id.ll_audit_submit);
        submitRejectBtn = (TextView) findViewById(R.id.btn_submit_reject);
        submitPassBtn = (TextView) findViewById(R.id.btn_submit_pass);

        tvEndtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endTimeOptions.show();
            }
        });
        btnSumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sumbit();
            }
        });

    }

    //输入的字数监听
    private void contentAddTextChangedListener() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (contentMaxCount != 0) {
                    // Example: after the 12th character is entered the counter reads '12/200'; it
                    // also updates when fetchPracticeEndInfo fills the field with setText.
                    tv_count.setText(s.length() + "/" + contentMaxCount);
                }
            }
        });
    }

    //结束时间选择器
    private void initTimeOptions() {
        // Only year, month and day are shown; the chosen date is formatted as yyyy-MM-dd, then
        // re-formatted to the yyyy.MM.dd form that sumbit later parses back.
        endTimeOptions = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String stamp = TimesUtils.getDateStr(date, "yyyy-MM-dd");
                stamp = TimesUtils.StringToDate(stamp, "yyyy-MM-dd", "yyyy.MM.dd");
                tvEndtime.setText(stamp);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .setTitleText(getString(R.string.end_date))
                .setOutSideCancelable(false)//点击外部不消失
                .isCyclic(false)//是否循环滚动
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .isDialog(false)//是否显示为对话框样式
                .build();
    }

    // 读取页面参数并填充信息
    private void initData() {
        if (getIntent() != null) {
            jobEndId = getIntent().getStringExtra("jobEndId");
            String flag_type = getIntent().getStringExtra("flag_type");
            // Falls back to -1 when the extra is missing, which acts like any non-zero state: the
            // pass/reject bar stays hidden.
            int applyState = getIntent().getIntExtra("applyState", -1);
            // A non-empty flag other than 'practice_free_teacher' leaves the form as laid out and
            // sets no adapter listener.
            if (!TextUtils.isEmpty(flag_type)) {
                if (flag_type.equals("practice_free_teacher")) {
                    rlInternshipname.setVisibility(View.GONE);
                    llStuName.setVisibility(View.VISIBLE);
                    llNatureUnit.setVisibility(View.VISIBLE);
                    // The teacher view is read-only: the reason field is disabled, and the
                    // adapter's item listener is set to null below instead of to onItemClick.
                    etContent.setEnabled(false);
                    submitRejectBtn.setOnClickListener(this);
                    submitPassBtn.setOnClickListener(this);
                    // Only applyState 0 shows the pass/reject bar; the submit button is hidden in
                    // every teacher case.
                    if (applyState == 0) {
                        auditSubmitll.setVisibility(View.VISIBLE);
                        btnSumbit.setVisibility(View.GONE);
                    } else {
                        btnSumbit.setVisibility(View.GONE);
                        auditSubmitll.setVisibility(View.GONE);
                    }
                    fetchPracticeEndInfo(jobEndId);
                    adapter.setOnItemClickListener(null);
                }
            } else {
                // Student mode needs a 'jobEntity' parcelable; its job id replaces any jobEndId
                // extra and becomes the id that submission sends.
                String titleName = getIntent().getStringExtra("titlename");
                entity = getIntent().getParcelableExtra("jobEntity");
                jobEndId = entity.getJobId();
                tvInternshipname.setText(titleName);
                tvCompanyName.setText(entity.getCompanyName());
                tvJobname.setText(entity.getJobName());
                startTime = entity.getStartTime();
                // The start time arrives as yyyy-MM-dd HH:mm:ss and is shown as yyyy.MM.dd, the
                // form sumbit expects when comparing dates.
                String startTimeText = TimesUtils.StringToDate(startTime, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
                tvStartTime.setText(startTimeText);
                adapter.setOnItemClickListener(this);
            }
        }
    }

    //获取结束实习详情
    private void fetchPracticeEndInfo(String jobEndId) {
        GongXueYunApi.getInstance().practiceEndInfo(jobEndId, new UIListener<String>() {
            @Override
            public void callBack(String data, boolean canSystemTime) {
                // When the flag is true, the response's 'data' field is read into a
                // PracticeEndModel with Gson and copied into the views; otherwise the response
                // text itself is shown as a toast.
                if (canSystemTime) {
                    String jsonString = JSON.parseObject(data).getString("data");
                    Gson gson = new Gson();
                    PracticeEndModel practiceEndModel = gson.fromJson(jsonString, PracticeEndModel.class);
                    if (practiceEndModel != null) {
                        String username = practiceEndModel.getUsername();
                        String companyType = practiceEndModel.getCompanyType();
                        String companyName = practiceEndModel.getCompanyName();
                        String jobName = practiceEndModel.getJobName();
                        String applyEndTime = practiceEndModel.getApplyEndTime();
                        String reason = practiceEndModel.getReason();
                        String createTime = practiceEndModel.getCreateTime();
                        tvStuName.setText(username);
                        tvNatureUnit.setText(companyType);
                        tvCompanyName.setText(companyName);
                        // In this view the start line shows the request's creation time and the
                        // end line shows the requested end time.
                        tvStartTime.setText(createTime);
                        tvEndtime.setText(applyEndTime);
                        etContent.setText(reason);
                        tvJobname.setText(jobName);
                        // The list is cleared before downloads start; each photo URL is the
                        // configured image address plus the relative url from the server, and each
                        // photo is fetched on its own.
                        selImageList.clear();
                        List<PracticeEndModel.ImageListBean> imgList = practiceEndModel.getImageList();
                        if (imgList != null && imgList.size() > 0) {
                            for (PracticeEndModel.ImageListBean item : imgList) {
                                String url = item.getUrl();
                                String ImageUrl = HttpConstantApi.getInstance().getImageAddress() + url;
                                // Downloads can finish in any order, so photos are appended to
                                // selImageList in completion order, not necessarily the server's
                                // order.
                                downloadOnly(ImageUrl);
                            }
                        }
                    }
                } else {
                    ToastUtil.show(MyApp.getContext(), data);
                }
            }

            @Override
            public void callFailBack(int code, String data, Throwable throwable) {
            }
        });
    }

    //图片下载到本地
    private void downloadOnly(final String ImageUrl) {

        // Glide's FutureTarget.get() blocks until the file is ready, so the download runs on its
        // own thread and only the local path is handed to handler, which updates the list on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FutureTarget<File> target = Glide.with(context)
                            .load(ImageUrl)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL); //下载原图 宽，高
                    File imageFile = target.get();
                    String imagPath = imageFile.getAbsolutePath();
                    Message message = new Message();
                    Bundle data = new Bundle();
                    data.putString("path", imagPath);
                    message.setData(data);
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
     * Built while the activity is constructed on the main thread, so messages are handled there;
     * only what == 1 is acted on and other codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String path = msg.getData().getString("path");
                    ImageItem s = new ImageItem();
                    s.setPath(path);
                    // Each downloaded file is recorded as JPEG whatever its real format, and the
                    // whole list is passed to the adapter again.
                    s.setMimeType("image/jpeg");
                    selImageList.add(s);
                    adapter.setImages(selImageList);
                    Log.e("msg", "------handleMessage");
                    break;
            }
        }
    };

    //提交结束实习申请接口
    private void sumbit() {
        // Checks run in order and stop at the first failure: an end date is present, the end date
        // passes TimesUtils.getTimes against the start date, and the reason is non-empty.
        String startTimeString = tvStartTime.getText().toString();
        String endTimeString = tvEndtime.getText().toString();
        String contentString = etContent.getText().toString();
        if (StringUtil.isEmpty(endTimeString)) {
            ToastUtil.show(context, "请选择结束实习时间");
            return;
        } else if (!TimesUtils.getTimes(TimesUtils.StringToDate(startTimeString, "yyyy.MM.dd", "yyyy-MM-dd HH:mm:ss"),
                TimesUtils.StringToDate(endTimeString, "yyyy.MM.dd", "yyyy-MM-dd HH:mm:ss"), true)) {
            // Both dates are converted from the shown yyyy.MM.dd form to yyyy-MM-dd HH:mm:ss
            // before the comparison; this toast shows whenever getTimes returns false.
            ToastUtil.show(context, "结束实习时间应大于开始时间");
            return;
        } else if (StringUtil.isEmpty(contentString)) {
            ToastUtil.show(context, "请填写申请理由");
            return;
        } else {
            // The end date is sent to the server in yyyy-MM-dd HH:mm:ss form.
            String strTime = TimesUtils.StringToDate(endTimeString, "yyyy.MM.dd", "yyyy-MM-dd HH:mm:ss");
            ArrayList<File> list = new ArrayList<>();
            if (selImageList != null && selImageList.size() > 0) {
                for (int i = 0; i < selImageList.size(); i++) {
                    ImageItem imageItem = selImageList.get(i);
                    String path = imageItem.path;
                    if (!StringUtil.isEmpty(path) && !path.contains("http://") && !path.contains("https://")) {
                        String replacePath = path.replaceAll("file://", "");
                        list.add(new File(replacePath));
                    }
                }
                // Any selected photo sends the flow through uploadPic, even when the filter above
                // left the file list empty.
                uploadPic(strTime, contentString, list);
            } else {
                // With no photos, the imageList field is sent as it stands.
                submitEndPost(strTime, contentString, imageList);
            }
        }
    }

    //七牛云上传图片
    private void uploadPic(final String applyEndTime, final String contents, ArrayList<File> list) {
        // Non-cancelable progress dialog; both callbacks dismiss it before doing anything else.
        showProgressDialog("图片上传中...", false);
        QiNiuApiClient.handleFile(list, new UIListener<String>() {
            @Override
            public void callBack(String data, boolean canSystemTime) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                // When the flag is false, no request is sent and no message is shown.
                if (canSystemTime) {
                    // Example: a response of ["a.jpg","b.jpg"] yields two beans with those urls,
                    // which are kept in imageList and sent with the request.
                    String[] picNames = JSON.parseArray(data).toArray(new String[]{});
                    Log.e("picName-----", "picNames---" + Arrays.toString(picNames));
                    imageList = new ArrayList<>();
                    for (String picName : picNames) {
                        ImageListListBean listListBean = new ImageListListBean();
                        listListBean.setUrl(picName);
                        imageList.add(listListBean);
                    }
                    submitEndPost(applyEndTime, contents, imageList);
                }
            }

            @Override
            public void callFailBack(int code, String data, Throwable throwable) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                ToastUtil.show(context, R.string.network_interface_error);
            }
        });
    }

    //结束实习信息提交
    private void submitEndPost(String startTimeRequest, final String contents, List<ImageListListBean> imageStrings) {
        // The second argument is the formatted end date from sumbit. Success returns RESULT_OK to
        // the caller and closes the screen; on failure the form stays open for another try, and
        // the dialog is dismissed if it is still showing.
        GongXueYunApi.getInstance().jobEnd(jobEndId, startTimeRequest, contents, imageStrings, new UIListener<String>() {
            @Override
            public void callBack(String data, boolean canSystemTime) {
                if (canSystemTime) {
                    ToastUtil.show(context, "提交成功");
                    setResult(RESULT_OK);
                    finish();

                } else {
                    ToastUtil.show(context, "提交失败");
                }
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int code, String data, Throwable throwable) {
                ToastUtil.show(context, "提交失败");
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_reject:
                // Rejecting is done in SubmitRejectPostActivity, which gets this request's id and
                // the 'JobEndPost' type; this screen stays open behind it.
                Intent submitIntent = new Intent(this, SubmitRejectPostActivity.class);
                submitIntent.putExtra("class_name", "JobEndActivity");
                submitIntent.putExtra("reject_job_id", jobEndId);
                submitIntent.putExtra("reject_job_type", "JobEndPost");
                startActivity(submitIntent);
                break;
            case R.id.btn_submit_pass:
                // The pass audit is sent with state "1" and an empty remark; the toast is shown
                // once the request has succeeded.
                if (!TextUtils.isEmpty(jobEndId)) {
                    // Reached only when jobEndId is non-empty, so an intent without 'jobEndId'
                    // makes the pass button do nothing.
                    auditEndJobPracticeData(jobEndId, "1", "");
                }
                break;
            case R.id.ib_back:
                finish();
                break;
        }
    }

    /**
     * 结束实习审核
     */
    private void auditEndJobPracticeData(String businessId, String auditState, String remark) {
        // Success reports Constant.SUBMIT_RESULT_OK, not RESULT_OK, and closes the screen; a false
        // flag and a failed call both show the same failure toast.
        GongXueYunApi.getInstance().auditEndJobPractice(businessId, auditState, remark, new UIListener<String>() {
            @Override
            public void callBack(String data, boolean canSystemTime) {
                if (canSystemTime) {
                    ToastUtil.show(MyApp.getContext(), "审核通过");
                    setResult(Constant.SUBMIT_RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(MyApp.getContext(), "审核失败");
                }
            }

            @Override
            public void callFailBack(int code, String data, Throwable throwable) {
                ToastUtil.show(MyApp.getContext(), "审核失败");
            }
        });
    }

    /**
     * The adapter gets selImageList itself and the nine-photo cap, so the grid and this activity
     * share one list.
     */
    private void initRv() {
        //adapter
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        int numColumns = 3;//recyclerview总共有3列
        recyclerView.setLayoutManager(new GridLayoutManager(this, numColumns));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        //设置选择器参数
        ImagePicker imagePicker = ImagePicker.getInstance();
        // ImagePicker is a shared instance, so these settings apply to every later picker launch
        // until changed; onItemClick lowers the select limit before each launch.
        imagePicker.setImageLoader(new GlideImageLoaderCorners());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //是否裁剪
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setMultiMode(true);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Example: with 4 photos already chosen the picker allows 9 - 4 = 5 more, keeping the
        // total at nine.
        if (position == IMAGE_ITEM_ADD) {//选择图片
            //打开选择,本次允许选择的数量
            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        } else {//查看大图
            // The preview gets the adapter's current list and the tapped index; deletions made
            // there come back through REQUEST_CODE_PREVIEW.
            Intent intent1 = new Intent(this, ImagePreviewDelActivity.class);
            intent1.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
            intent1.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intent1.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intent1, REQUEST_CODE_PREVIEW);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must match: picker results are appended to
        // selImageList, while a preview result replaces the list with the one returned, dropping
        // photos removed there.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {// 选择图片
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) { // 预览
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }


}
