/*
 * Shows an application form with a reason, a direction category taken from a server dictionary, an
 * extra explanation required when the category is "其他", and up to nine image attachments. It
 * either submits the form or, when opened with flag_type "practice_free_teacher", shows the record
 * read-only with pass and reject buttons. initData wires the views in a fixed order, then loads
 * any existing record by jobFreeId. That record's attachments are downloaded on worker threads and
 * posted to the main-thread handler, which appends them to selImageList, the list the grid adapter
 * shows. Submitting first uploads local image files through QiNiuApiClient, joins the returned
 * strings with commas and only then posts the form.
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoaderCorners;
import com.garvolix.seekliving.imagepicker.ui.ImageGridActivity;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewDelActivity;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewShowActivity;
import com.garvolix.seekliving.moguding_3_0.Constant;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.QiNiuApiClient;
import com.garvolix.seekliving.moguding_3_0.network3.entity.DictionaryEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.internship.adapter.ImagePickerAdapter;
import com.garvolix.seekliving.ui.internship.adapter.ListDropDownAdapter;
import com.garvolix.seekliving.ui.internship.entity.FreeQuartersEntity;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.apache.commons.lang3.StringUtils;

/**
 * The activity is itself the click listener for the image grid, so add and preview taps reach
 * onItemClick, and for the audit buttons, whose taps reach onClick.
 */
public class FreeQuartersSaveActivity extends TitleBarXActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener, View.OnClickListener {

    private TextView tvSumbit;
    private TextView tvProposer;
    private RecyclerView recyclerView;
    private ImagePickerAdapter adapter;
    private EditText etDirection;
    private EditText etAskcause;
    private TextView tvDirection;
    private TextView tv_internshipname;
    private TextView tv_cause_count;
    private TextView tv_count;
    private LinearLayout ll_internshipnamelist;
    private LinearLayout llDirection;
    private LinearLayout auditSubmitll;
    private RelativeLayout llProposer;
    private TextView submitRejectBtn;
    private TextView submitPassBtn;
    private ListView interlistview;
    private ImageView iv_internshipnameright;
    private ImageView iconNext;
    private OptionsPickerView directionOptions;
    private Context context;
    private ArrayList<ImageItem> selImageList;
    /**
     * Upper bound on attachments; it is passed to the adapter and set as the picker's select
     * limit, which onItemClick lowers to the room still left.
     */
    private int maxImgCount = 9;
    /**
     * Request codes matched in onActivityResult: 100 for the multi-select grid, 101 for both
     * preview screens.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Position value that onItemClick treats as the add tile rather than an existing image.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Id of an existing record; when empty, no detail is loaded and the approve button does
     * nothing.
     */
    private String jobFreeId;
    /**
     * These three are filled in sumbit and read again in the upload callback, which runs after the
     * upload finishes and passes them to submitFreeApply.
     */
    private String aboutType;
    private String askcause;
    private String directionReason;
    /**
     * Plan id from the intent; loadInternship overwrites it with the first fetched plan, and it is
     * sent with the application.
     */
    private String planId;
    private String planName;
    private LinearLayout ll_internshipname;
    private LoadingLayout loadingLayout;
    /**
     * Backing list of the plan drop-down; loadInternship replaces its contents and then notifies
     * dropDownAdapter.
     */
    List<InternshipPlanDbEntity> dropList = new ArrayList<>();
    ListDropDownAdapter dropDownAdapter;
    /**
     * Last list returned by the picker or preview screen, held only until it is copied into
     * selImageList.
     */
    ArrayList<ImageItem> images = null;
    /**
     * Direction labels for the picker; directionType refills this same list object when the
     * dictionary request returns, and the selection callback indexes into it.
     */
    private ArrayList<String> directionList = new ArrayList<>();
    /**
     * Read in bindData with -1 when the extra is absent; in teacher mode only 0 keeps the audit
     * buttons, and the value is sent with the application.
     */
    private int applyState;
    /**
     * Limits shown in the character counters; in this class they only feed the "n/max" text, and a
     * value of 0 stops that counter from updating.
     */
    private int reasonMaxCount = 100;
    private int askMaxCount = 300;
    /**
     * Created while the activity is constructed on the main thread, so messages that downloadOnly
     * sends from worker threads are handled there, where selImageList and the adapter may be
     * changed.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 carries the absolute path of a downloaded attachment under "path"; the item
            // is always tagged image/jpeg.
            if (msg.what == 1) {
                Bundle bmdata = msg.getData();
                String path = bmdata.getString("path");
                ImageItem imageItem = new ImageItem();
                imageItem.setPath(path);
                imageItem.setMimeType("image/jpeg");

                // Items arrive in the order their downloads finish, so the grid order can differ
                // from the order of the stored attachment list.
                selImageList.add(imageItem);
                adapter.setImages(selImageList);
                Log.e("msg", "------handleMessage");

            }
        }
    };
    /**
     * Row holding the extra explanation field, shown only while the direction is "其他".
     */
    @BindView(R.id.direction_edit_ll)
    LinearLayout direction_edit_ll;
    private StringBuffer buffer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_nointernship_actions;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        context = FreeQuartersSaveActivity.this;

        // Order matters: initInternship, initWidget and initView create the views, the adapter and
        // selImageList that bindData (run from loadData) and the detail callback use.
        // directionType only starts a request whose labels arrive later.
        directionType();
        initTitleView();
        initInternship();
        initWidget();
        initView();
        loadData();
        initImagePicker();
    }

    private void initTitleView() {
        // The extras are read before anything loads, since initInternship shows planName and
        // bindData fetches by jobFreeId.
        planId = getIntent().getStringExtra("planId");
        planName = getIntent().getStringExtra("planName");
        jobFreeId = getIntent().getStringExtra("jobFreeId");
        showBackImage(true);
        setBackgroundRes(R.color.app_white_color);
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extra title-bar image opens the log screen for this record with type 0.
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, JobLogActivity.class);
                intent.putExtra("logId", jobFreeId);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        setTitleSizeColor(R.color.app_black_content_color);
        setTitleName(R.string.internship_noask);
    }

    private void initLoading() {

        // The content area is wrapped only once; loadInternship calls hideLoading on this layout,
        // so it needs loadingLayout set first.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.rl_content));
            loadingLayout.showLoading();
        }
    }

    private void initView() {
        tv_cause_count = (TextView) findViewById(R.id.tv_cause_count);
        etAskcause = (EditText) findViewById(R.id.et_askcause);
        llDirection = (LinearLayout) findViewById(R.id.ll_direction);
        tvDirection = (TextView) findViewById(R.id.tv_direction);
        etDirection = (EditText) findViewById(R.id.et_direction);
        /**
         *新增其他的EditText  对应的布局
         */
        direction_edit_ll.setVisibility(View.GONE);
        reasonAddTextChangedListener();
        tv_count = (TextView) findViewById(R.id.tv_count);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        tvSumbit = (TextView) findViewById(R.id.tv_sumbit);
        tvProposer = (TextView) findViewById(R.id.tv_proposer);
        iconNext = (ImageView) findViewById(R.id.icon_next);
        auditSubmitll = (LinearLayout) findViewById(R.id.ll_audit_submit);
        submitRejectBtn = (TextView) findViewById(R.id.btn_submit_reject);
        submitPassBtn = (TextView) findViewById(R.id.btn_submit_pass);
        llProposer = (RelativeLayout) findViewById(R.id.ll_proposer);

        tvSumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sumbit();
            }
        });
        llDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                directionOptions.show();
            }
        });
        // Lets the reason box scroll its own text while it sits inside the scrolling page.
        etAskcause.setOnTouchListener(this::onTouch);
    }

    /**
     * While a finger is down on the reason box, the parent is told not to intercept, so drags
     * scroll the box's text instead of the page, and ACTION_UP hands interception back. Returning
     * false keeps normal EditText handling such as focus and cursor placement.
     */
    public boolean onTouch(View v, MotionEvent event) {
        // Disallow the touch request for parent scroll on touch of child view
        if (v.getId() == R.id.et_askcause) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // Masking with ACTION_MASK drops the pointer index bits, so multi-touch variants still
            // compare against ACTION_UP.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return false;
    }

    private void reasonAddTextChangedListener() {
        etAskcause.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over the limit; for example, 12 typed characters give
                // "12/300".
                if (askMaxCount != 0) {
                    tv_cause_count.setText(s.length() + "/" + askMaxCount);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etDirection.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same counter scheme for the direction explanation; 40 characters show as
                // "40/100".
                if (reasonMaxCount != 0) {
                    tv_count.setText(s.length() + "/" + reasonMaxCount);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 绑定数据，需要注意 如果是老师审核的进入的
     */
    private void bindData() {
        // Only starts the detail request; the visibility changes below run at once, before its
        // callback fills the fields.
        fetchFreeQuartersDetail();
        String flag_type = getIntent().getStringExtra("flag_type");
         // A missing extra gives -1, which in teacher mode hides both the audit bar and the submit
         // button, leaving a view-only screen.
         applyState = getIntent().getIntExtra("applyState", -1);
        // A non-empty flag_type other than "practice_free_teacher" takes neither branch and leaves
        // the layout as it is.
        if (!TextUtils.isEmpty(flag_type)) {
            // Teacher mode makes the form read-only and hides the plan and proposer rows. It also
            // swaps the grid listener so taps open a preview without delete instead of the
            // editable preview.
            if (flag_type.equals("practice_free_teacher")) {
                String proposer = getIntent().getStringExtra("proposer");
                tvProposer.setText(proposer);
                llProposer.setVisibility(View.GONE);
                auditSubmitll.setVisibility(View.VISIBLE);
                tvSumbit.setVisibility(View.GONE);
                ll_internshipname.setVisibility(View.GONE);
                llDirection.setEnabled(false);
                etDirection.setEnabled(false);
                tv_count.setVisibility(View.GONE);
                iconNext.setVisibility(View.GONE);
                etAskcause.setEnabled(false);
                etAskcause.setFocusable(false);
                etAskcause.setFocusableInTouchMode(false);
                adapter.setShow(true);
                adapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        //打开预览
                        Intent intentPreview = new Intent(FreeQuartersSaveActivity.this, ImagePreviewShowActivity.class);

                        intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                        intentPreview.putExtra("selected_image_position", position);
                        intentPreview.putExtra("extra_from_items", true);
                        startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                    }
                });
                submitRejectBtn.setOnClickListener(this);
                submitPassBtn.setOnClickListener(this);
                // Only applyState 0 keeps the pass/reject bar; any other value, such as 1 or the
                // default -1, hides both action rows.
                if (applyState == 0) {
                    auditSubmitll.setVisibility(View.VISIBLE);
                    tvSumbit.setVisibility(View.GONE);
                } else {
                    tvSumbit.setVisibility(View.GONE);
                    auditSubmitll.setVisibility(View.GONE);

                }
            }
        } else {
            // Student mode shows the submit button and the plan name, and hides the audit bar and
            // the proposer row.
            auditSubmitll.setVisibility(View.GONE);
            llProposer.setVisibility(View.GONE);
            tvSumbit.setVisibility(View.VISIBLE);
            ll_internshipname.setVisibility(View.VISIBLE);
        }

    }

    private void fetchFreeQuartersDetail() {
        // Without jobFreeId there is no record to load, so a new form starts empty.
        if (!TextUtils.isEmpty(jobFreeId)) {
            GongXueYunApi.getInstance().freeQuartersDetail(jobFreeId, new UIListener<String>() {
                @Override
                public void callBack(String response, boolean isOk) {
                    if (isOk) {
                        // The record is the "data" member of the response, parsed again with Gson
                        // into FreeQuartersEntity.
                        JSONObject jsonObject = JSON.parseObject(response);
                        String data = jsonObject.getString("data");
                        FreeQuartersEntity freeQuartersEntity = new Gson().fromJson(data, FreeQuartersEntity.class);
                        if (freeQuartersEntity != null) {
                            etAskcause.setText(freeQuartersEntity.getReason());
                            String aboutType = freeQuartersEntity.getAboutType();
                            tvDirection.setText(aboutType);
                            // The explanation row and its saved text appear only for "其他"; any
                            // other type keeps the row hidden.
                            if (aboutType.equals("其他")) {
                                direction_edit_ll.setVisibility(View.VISIBLE);
                                etDirection.setText(freeQuartersEntity.getAbout());
                            } else {
                                direction_edit_ll.setVisibility(View.GONE);
                            }
                            // Cleared before the downloads start, so the loaded record replaces
                            // the listed images instead of adding to them.
                            selImageList.clear();
                            String attachments = freeQuartersEntity.getAttachments();
                            if (!TextUtils.isEmpty(attachments)) {
                                // Attachments are stored as comma-separated relative names, each
                                // prefixed with the image host address and downloaded on its own;
                                // "a.jpg,b.jpg" starts two downloads.
                                if (attachments.contains(",")) {
                                    String[] split = attachments.split(",");
                                    for (String s : split) {
                                        String realPic = HttpConstantApi.getInstance().getImageAddress()+s;
                                        downloadOnly(realPic);
                                    }

                                } else {
                                    String realPic = HttpConstantApi.getInstance().getImageAddress()+attachments;
                                    downloadOnly(realPic);
                                }


                            }
                        }
                    }
                }

                // Load failures are ignored and leave the form as it was.
                @Override
                public void callFailBack(int resultCode, String resultMsg, Throwable t) {

                }
            });
        }

    }

    private void initInternship() {
        tv_internshipname = (TextView) findViewById(R.id.tv_internshipname);
        iv_internshipnameright = (ImageView) findViewById(R.id.iv_internshipnameright);
        ll_internshipname = (LinearLayout) findViewById(R.id.ll_internshipname);
        interlistview = (ListView) findViewById(R.id.interlistview);
        ll_internshipnamelist = (LinearLayout) findViewById(R.id.ll_internshipnamelist);
        dropDownAdapter = new ListDropDownAdapter(context, dropList);
        interlistview.setAdapter(dropDownAdapter);
        // The plan row only shows the name passed in the intent; its arrow is hidden, and the list
        // is bound to dropList, which starts empty.
        iv_internshipnameright.setVisibility(View.GONE);
        tv_internshipname.setText(planName);
    }

    private void loadInternship() {

        // Requests the student's plans; the first one becomes the shown name and the planId sent
        // on submit, and both outcomes hide the loading layout.
        PlanInterfaceCallBack.getInstance().fetchPlanStu("");
        PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
            @Override
            public void doSuccessCallback(List<InternshipPlanDbEntity> plans) {

                if (plans != null && plans.size() > 0) {
                    dropList.clear();
                    dropList.addAll(plans);

                    if (dropList.size() > 0) {
                        tv_internshipname.setText(dropList.get(0).getPlanName());
                        planId = dropList.get(0).getPlanId();
                    }
                    dropDownAdapter.notifyDataSetChanged();

                }
                loadingLayout.hideLoading();
            }

            @Override
            public void doFailCallBack(String errorMsg) {
                loadingLayout.hideLoading();
            }
        });
    }

    private void loadData() {
        bindData();
        // Adding an empty array leaves directionList unchanged, so the labels come only from
        // directionType.
        String[] str = {};
        Collections.addAll(directionList, str);
        directionOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Guards the case where the dictionary has not arrived or returned nothing, so
                // options1 is never used to index an empty list.
                if (directionList.isEmpty()) {
                    return;
                }
                tvDirection.setText(directionList.get(options1));
                // Choosing "其他" reveals the explanation row; any other choice hides the row but
                // keeps its typed text, which sumbit still reads and sends.
                if ("其他".equals(directionList.get(options1))) {
                    direction_edit_ll.setVisibility(View.VISIBLE);
                } else {
                    direction_edit_ll.setVisibility(View.GONE);
                }
            }
        })
                .setSubmitText(getString(R.string.sure_text))
                .setCancelText(getString(R.string.cancel_text))
                .setTitleText(getString(R.string.direction))
                .build();
        // The picker is given the same list object that directionType later clears and refills.
        directionOptions.setPicker(directionList);
    }

    /**
     * 选择图片
     */
    private void initImagePicker() {
        // ImagePicker is a shared instance, so these settings stay in force for later picker
        // screens; onItemClick lowers the limit before each pick.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoaderCorners());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setMultiMode(true);
    }

    private void initWidget() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // selImageList is created here, before bindData and the download handler use it, and the
        // adapter is built over this same list.
        selImageList = new ArrayList<>();
        String flag_type = getIntent().getStringExtra("flag_type");
        if (!TextUtils.isEmpty(flag_type) && flag_type.equals("practice_free_teacher")) {
            adapter = new ImagePickerAdapter(FreeQuartersSaveActivity.this, selImageList, maxImgCount, true);
        } else {
            adapter = new ImagePickerAdapter(FreeQuartersSaveActivity.this, selImageList, maxImgCount);
        }
        adapter.setOnItemClickListener(this);

        // The grid shows three images per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                //打开选择,本次允许选择的数量
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(FreeQuartersSaveActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Grid results are appended to the list, while preview results replace it with the images
        // kept, so deletions made in preview take effect.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }


    /**
     * 提交
     */
    private void sumbit() {
        askcause = etAskcause.getText().toString();

        aboutType = tvDirection.getText().toString();

        directionReason = etDirection.getText().toString();

        // Only the "其他" direction requires explanation text; the reason box and the direction
        // choice are not checked here.
        if (aboutType.equals("其他")){
            if (TextUtils.isEmpty(directionReason)){
                ToastUtil.show(MyApp.getContext(), "请填写其他去向理由");
                return;
            }
        }

        // At least one image is required before anything is uploaded.
        if (selImageList!=null && selImageList.size()==0){
            ToastUtil.show(MyApp.getContext(), "请上传文件附照");
            return;
        }

        /**
         *    收集待上传的本地图片
         */
        ArrayList<File> imageFiles = new ArrayList<>();
        if (selImageList != null && selImageList.size() > 0) {

            for (int i = 0; i < selImageList.size(); i++) {
                String picturePath = selImageList.get(i).path;
                if (!StringUtils.isEmpty(picturePath) && !picturePath.contains("http://") && !picturePath.contains("https://")) {
                    String result = picturePath.replaceAll("file://", "");
                    imageFiles.add(new File(result));
                }
            }
        }
        // The dialog shown here is dismissed in both upload callbacks.
        showProgressDialog("图片上传中...");
        QiNiuApiClient.handleFile(imageFiles, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean isOk) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                if (isOk) {
                    // The upload answer is a JSON array of strings joined with commas; ["k1","k2"]
                    // becomes "k1,k2", the same format fetchFreeQuartersDetail splits.
                    String attachments = StringUtils.join(JSON.parseArray(response).toArray(new String[]{}), ",");
                    LogUtils.e(attachments);
                    ToastUtil.show(MyApp.getContext(), "图片上传成功");
                    // The form is posted only after a successful upload; when isOk is false, the
                    // dialog closes with no message.
                    submitFreeApply(attachments, askcause, directionReason, aboutType);
                }
            }

            @Override
            public void callFailBack(int resultCode, String resultMsg, Throwable t) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                ToastUtil.show(context, R.string.network_interface_error);
            }
        });

    }

    private void submitFreeApply(String attachments, String askcause, String directionReason, String aboutType) {
        // Sends applyState and jobFreeId with the form. On success the caller receives RESULT_OK
        // and the screen closes; otherwise the response text is shown as the toast.
        GongXueYunApi.getInstance().freeQuartersSave(applyState,jobFreeId, planId, askcause, directionReason, attachments, aboutType, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean falg) {
                if (falg) {
                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                    ToastUtil.show(MyApp.getContext(), "提交成功");
                    setResult(RESULT_OK);
                    finish();
                }else{
                    ToastUtil.show(context, response);
                }
            }

            @Override
            public void callFailBack(int resultCode, String resultMsg, Throwable t) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                ToastUtil.show(context, R.string.network_interface_error);
            }
        });
    }

    private void downloadOnly(String ImageUrl) {
        // future.get() blocks until Glide has the file, so each attachment gets its own thread.
        // The path is then posted to handler, because the list and views are changed on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final FutureTarget<File> future = Glide.with(context)
                        .load(ImageUrl)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                try {
                    final File imageFile = future.get();
                    final String imagePath = imageFile.getAbsolutePath();
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("path", imagePath);
                    msg.setData(bundle);
                    handler.obtainMessage();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_reject:
                // Rejection is handled on a separate screen, given this record's id and the
                // "jobFreePost" type, and this screen stays open.
                Intent intent = new Intent(this,SubmitRejectPostActivity.class);
                intent.putExtra("class_name","FreeQuartersSaveActivity");
                intent.putExtra("reject_job_id",jobFreeId);
                intent.putExtra("reject_job_type","jobFreePost");
                startActivity(intent);
                break;
            // Approval sends type "1" with an empty reason. The toast appears once the request
            // succeeds, and the screen then closes with result 1009.
            case R.id.btn_submit_pass:
                if (!TextUtils.isEmpty(jobFreeId)){
                    submitAudit(jobFreeId,"1","");
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }

    }

    private void submitAudit(String jobId,String shenHeType, String reason) {
        // Only the pass button calls this, so the success toast is fixed to approval text; a
        // refused request shows the server response instead.
        GongXueYunApi.getInstance().auditFreeQuarters(jobId, shenHeType, reason, new UIListener<String>() {

            @Override
            public void callBack(String response, boolean isOk) {
                if (isOk) {
                    ToastUtil.show(MyApp.getContext(), "审核通过");
                    setResult(Constant.SUBMIT_RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(context, response);
                }
            }

            @Override
            public void callFailBack(int resultCode, String resultMsg, Throwable t) {
                ToastUtil.show(context, R.string.network_interface_error);
            }
        });
    }

    /**
     * 获取去向类别
     */
    private void directionType() {
        // Loads the "nopractice" dictionary; each entry's dictValue becomes one picker label in
        // server order, replacing the list's previous contents.
        GongXueYunApi.getInstance().gxydictList("nopractice", new UIListener<String>() {
            @Override
            public void callBack(String response, boolean exceptionIsNull) {
                if (exceptionIsNull) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    // A response without a data key leaves the labels unchanged.
                    if (jsonObject.containsKey("data")) {
                        String directionBean = jsonObject.getString("data");
                        Type type = new TypeToken<ArrayList<DictionaryEntity>>() {
                        }.getType();//获取类的泛型参数的实际类型
                        ArrayList<DictionaryEntity> dictionaryEntities = new Gson().fromJson(directionBean, type);//json转bean
                        directionList.clear();
                        for (DictionaryEntity dictionaryEntity : dictionaryEntities) {
                            directionList.add(dictionaryEntity.getDictValue());
                        }
                    }
                }
            }

            @Override
            public void callFailBack(int resultCode, String resultMsg, Throwable t) {
                ToastUtil.show(context, R.string.network_interface_error);
            }
        });
    }
}
