/*
 * Shows one round summary read-only; it is launched with a RoundSummaryEntity and fetches the full
 * record by that entity's id from initView. initView runs from initData and again from every
 * onResume, so the first open fetches twice and returning from the edit screen shows fresh data. A
 * successful fetch fills the text views and a three-column image grid backed by selImageList.
 * Students also see a bottom bar that opens RoundSummarySaveActivity in update mode or deletes the
 * summary after confirmation. A sticky TaskOfficeEntity event can overwrite the office label, and
 * leaving with the back key deletes temporary image folders and clears the app-wide item list.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.roundSummary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoaderCorners;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewShowActivity;
import com.garvolix.seekliving.imagepicker.view.CropImageView;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.intershipprogram.bean.TaskOfficeEntity;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.roundSummary.bean.RoundSummaryEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.ui.internship.adapter.ImagePickerAdapter;
import com.garvolix.seekliving.util.file.FileUtils;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.widget.HintDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoundSummaryDetailActivity extends BaseXActivity {

    /**
     * Request code for the image preview screen; onActivityResult only acts on results carrying
     * this code.
     */
    public final static int REQUEST_CODE_PREVIEW = 101;

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    @BindView(R.id.tv_create_time)
    TextView tv_create_time;

    @BindView(R.id.tv_title_name)
    TextView tv_title_name;

    @BindView(R.id.tv_office_name)
    TextView tv_office_name;

    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private String currentUserType;
    /**
     * Backing list of the image grid, shared by reference with imagePickerAdapter. It is cleared
     * and refilled on each fetch, replaced in place by preview results, and saved and restored
     * with instance state.
     */
    private List<ImageItem> selImageList = new ArrayList<>();

    private ImagePickerAdapter imagePickerAdapter;

    /**
     * Used both as the picker's selection limit and as the adapter's maximum image count.
     */
    private int maxImgCount = 9;

    private String planId;
    private String jobId;

    @BindView(R.id.bottom_layout)
    ConstraintLayout mBottomLayout;
    private String jobRoundId;
    private String officeId;
    String office;
    private ArrayList<AttachmentsEntity> imageList;
    /**
     * Starts as the intent extra and is replaced by the fetched record after each successful
     * getSumBySumId. Update and delete act on whichever value is current.
     */
    private RoundSummaryEntity entity;

    /**
     * The entity is always put; planId is added only when non-empty and jobId only when non-null,
     * so the receiving getStringExtra calls return null otherwise.
     */
    public static void start(Activity mContext, String planId, RoundSummaryEntity entity,String jobId) {
        Intent intent = new Intent(mContext, RoundSummaryDetailActivity.class);
        intent.putExtra("entity", entity);
        if (!TextUtils.isEmpty(planId)) {
            intent.putExtra("planId", planId);
        }
        if(jobId!=null){
            intent.putExtra("jobId", jobId);
        }
        mContext.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_round_summary_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        planId = getIntent().getStringExtra("planId");
        jobId = getIntent().getStringExtra("jobId");
        // The summary must arrive under "entity"; without it nothing is fetched and delete would
        // throw.
        entity = (RoundSummaryEntity) getIntent().getSerializableExtra("entity");
        // Because getOffice is a sticky subscriber, a TaskOfficeEntity posted before this call is
        // delivered on registration. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        initView();
        initImagePicker();
    }


    /**
     * The view binding routes all three button ids to this method.
     */
    @OnClick({R.id.tv_back, R.id.tv_update, R.id.tv_delete})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_update:
                updatejobRound();
                break;
            case R.id.tv_delete:
                showRemainDialog();
                break;

        }
    }

    /**
     * Configures the shared ImagePicker singleton, so these settings also apply wherever else the
     * picker instance is used. Crop focus and output are squares of the screen width; a
     * 1080-pixel-wide display gives 1080 by 1080.
     */
    private void initImagePicker() {

        int width = Tools.getDisplayWidth(this);

        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoaderCorners());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(maxImgCount);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(width);
        imagePicker.setFocusHeight(width);
        imagePicker.setOutPutX(width);
        imagePicker.setOutPutY(width);
        imagePicker.setMultiMode(true);
    }

    /**
     * The dialog cannot be cancelled with back or an outside tap; only confirm triggers the
     * delete, and cancel does nothing.
     */
    private void showRemainDialog() {
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setCancelable(false);
        hintDialog.setConfirmText(R.string.confirm_text);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                deletejobRound();
            }

            @Override
            public void onCancel() {

            }
        });
        hintDialog.showBtn("确认删除吗", "删除", true, true);
        hintDialog.show();
    }

    /**
     * Passes the current entity with saveMethod "update"; planId and jobId may be null here. The
     * onResume refetch then shows any saved changes.
     */
    private void updatejobRound() {
        Intent intent = new Intent(this, RoundSummarySaveActivity.class);
        intent.putExtra("entity",entity);
        intent.putExtra("planId", planId);
        intent.putExtra("jobId", jobId);
        intent.putExtra("saveMethod", "update");
        startActivity(intent);
    }

    /**
     * The API takes a list of ids, so a one-element list is sent. The progress dialog is
     * non-cancelable and is hidden on every callback path.
     */
    private void deletejobRound() {
        showProgressDialog("删除中...", false);
        ArrayList<String> list = new ArrayList<>();
        list.add(entity.getRoundSummaryId());
        GongXueYunApi.getInstance().deleteRoundSummary(list, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean cancel) {
                // A true cancel flag is treated as success: toast, then close this screen.
                // Otherwise the result string is shown as the message and the screen stays open.
                if (cancel) {
                    ToastUtil.show(context, "删除成功");
                    hintProgressDialog();
                    finish();

                } else {
                    ToastUtil.show(context, result);
                    hintProgressDialog();
                }
            }

            @Override
            public void callFailBack(int errorCode, String errorMsg, Throwable t) {
                ToastUtil.show(context, errorMsg);
                hintProgressDialog();
            }
        });
    }

    private void initView() {
        // equals is called on the stored user type, and only the student role gets the edit and
        // delete bar.
        currentUserType = SPUtils.getInstance().getString("user_type");
        if (currentUserType.equals(RoleTypeEnum.STUDENT.getValue())) {
            mBottomLayout.setVisibility(View.VISIBLE);
        } else {
            mBottomLayout.setVisibility(View.GONE);
        }

        // Without an entity there is no id to fetch, and the views keep their layout defaults.
        if(entity!=null){
            GongXueYunApi.getInstance().getSumBySumId(entity.getRoundSummaryId(), new UIListener<String>() {
                @Override
                public void callBack(String result, boolean cancel) {
                    if (cancel) {
                        // The response is parsed twice: the JSON library pulls out the "data"
                        // member as a string, and Gson maps that string onto RoundSummaryEntity.
                        String dataObj = JSON.parseObject(result).getString("data");
                        entity = GsonUtils.fromJson(dataObj, RoundSummaryEntity.class);
                        tv_user_name.setText(entity.getUsername());
                        // createTime must have at least sixteen characters; only the first sixteen
                        // are shown.
                        tv_create_time.setText(entity.getCreateTime().substring(0, 16));
                        // Appending "" turns a null title or content into the text "null" instead
                        // of passing null to setText.
                        tv_title_name.setText(entity.getTitle() + "");
                        tv_content.setText(entity.getContent() + "");
                        String office = entity.getOffice();
                        String job = entity.getJobName();
                        if(!StringUtil.isEmpty(job)){
                            tv_office_name.setText(office+"/"+job);
                        }else{
                            tv_office_name.setText(office);
                        }

                        imageList = entity.getImageList();
                        // The list is cleared before refilling so that repeated fetches on each
                        // resume do not duplicate images.
                        selImageList.clear();
                        if (imageList != null && imageList.size() > 0) {
                            for (int i = 0; i < imageList.size(); i++) {
                                AttachmentsEntity attachmentsEntity = imageList.get(i);
                                ImageItem imageItem = new ImageItem();
                                imageItem.setName(attachmentsEntity.getName());
                                // Attachment urls are relative; the image server address from
                                // HttpConstantApi is prefixed to build a loadable path.
                                imageItem.setPath(HttpConstantApi.getInstance().getImageAddress() + attachmentsEntity.getUrl());
                                imageItem.setMimeType(attachmentsEntity.getType());
                                selImageList.add(imageItem);
                            }
                        }

                        // A new layout manager and adapter are created on every successful fetch,
                        // and the adapter wraps selImageList.
                        recyclerView.setLayoutManager(new GridLayoutManager(RoundSummaryDetailActivity.this, 3));
                        recyclerView.setHasFixedSize(true);
                        imagePickerAdapter = new ImagePickerAdapter(RoundSummaryDetailActivity.this, selImageList, maxImgCount, true);

                        imagePickerAdapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Intent intent1 = new Intent(context, ImagePreviewShowActivity.class);
                                // The preview receives the adapter's current images and the tapped
                                // position. Its result returns under REQUEST_CODE_PREVIEW.
                                intent1.putExtra("extra_image_items", (ArrayList<ImageItem>) imagePickerAdapter.getImages());
                                intent1.putExtra("selected_image_position", position);
                                intent1.putExtra("extra_from_items", true);
                                startActivityForResult(intent1, REQUEST_CODE_PREVIEW);
                            }
                        });
                        recyclerView.setAdapter(imagePickerAdapter);

                    }

                }

                @Override
                public void callFailBack(int errorCode, String errorMsg, Throwable t) {

                }
            });
        }
    }

    /**
     * 清除IamgePublish图片
     */
    private void closeImagesPath() {
        try {
            FileUtils fus = new FileUtils();
            fus.deleteFileDrid(fus.getImagePublishPath());
            // 上传时图片
            fus.deleteFile(fus.getImagePublishPath() + "/publishImagetemp.jpg");
            fus.deleteFileDrid(new FileUtils().getGPUImagePath() + "/GPUImage");
            this.selImageList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This clear sits outside the try, so the app-wide item list is emptied even when a file
        // deletion throws.
        MyApp.getApplication().getItemlist().clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Cleanup runs only on the first back press (repeat count 0); both branches then defer to
        // the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            closeImagesPath();
            // 这里重写返回键
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in initData, so no bus event reaches this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        selImageList.clear();
    }

    /**
     * Delivered on the main thread, including a sticky event already posted before registration.
     * The label becomes "office/job" when job is non-empty, else office alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getOffice(TaskOfficeEntity taskOfficeEntity){
        this.office = taskOfficeEntity.getOffice();
        String job = taskOfficeEntity.getJobName();
        if(!StringUtil.isEmpty(job)){
            tv_office_name.setText(office+"/"+job);
        }else{
            tv_office_name.setText(taskOfficeEntity.getOffice());
        }

        this.officeId=taskOfficeEntity.getOfficeId();
        this.jobRoundId=taskOfficeEntity.getJobRoundId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A closed screen that returns no Intent leaves the grid unchanged.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_PREVIEW) {//图片预览是否删除图片回调
            // The contents are replaced in place so that the adapter and the field keep sharing
            // one list. imagePickerAdapter exists here because the preview is only opened from its
            // click listener.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
            if (images != null) {
                selImageList.clear();
                selImageList.addAll(images);
                imagePickerAdapter.setImages(selImageList);
                imagePickerAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is saved under "itemImagelist"; the restore below replaces the field, and the
        // next fetch in onResume clears and refills it.
        outState.putSerializable("itemImagelist", (Serializable) selImageList);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        selImageList = (List<ImageItem>) savedInstanceState.getSerializable("itemImagelist");
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }
}
