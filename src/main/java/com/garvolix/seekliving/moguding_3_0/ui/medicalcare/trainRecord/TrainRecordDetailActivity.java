/*
 * Shows one training record loaded from the server, with its images in a three-column grid, and
 * lets students delete it or open it for editing. initData takes the record and planId from the
 * launching intent, then configures the shared ImagePicker. initView, which also runs on every
 * onResume, shows or hides the student-only bottom bar and reloads the record, rebuilding the
 * image grid from its attachments. Tapping an image opens a preview for result, and
 * onActivityResult puts the returned list back into selImageList and the adapter. Deletion goes
 * through a confirmation dialog and closes the screen on success; pressing back first removes
 * temporary image files.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.trainRecord;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.trainRecord.bean.TrainRecordEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.ui.internship.adapter.ImagePickerAdapter;
import com.garvolix.seekliving.util.file.FileUtils;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.widget.HintDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrainRecordDetailActivity extends BaseXActivity {


    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_create_time)
    TextView tv_create_time;
    @BindView(R.id.tv_theme)
    TextView tv_theme;
    @BindView(R.id.tv_shape)
    TextView tv_shape;
    @BindView(R.id.tv_train_time)
    TextView tv_train_time;
    @BindView(R.id.tv_train_speaker)
    TextView tv_train_speaker;
    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.mBottomLayout)
    ConstraintLayout mBottomLayout;

    /**
     * Starts as the intent's copy and is replaced by the server's copy after each successful load,
     * so edit and delete use the latest record.
     */
    private TrainRecordEntity entity;
    /**
     * Attachments of the last loaded record; their relative URLs are prefixed with the image
     * address when turned into ImageItems.
     */
    private ArrayList<AttachmentsEntity> imageList;




    /**
     * Read from preferences on each initView; only the student value shows the delete and edit
     * bar.
     */
    private String currentUserType;
    public static final int REQUEST_CODE_PREVIEW = 101;// 多张图片展示
    private ImagePickerAdapter imagePickerAdapter;
    private List<ImageItem> selImageList = new ArrayList<>();// 当前选择的所有图片
    private int maxImgCount = 9;// 允许选择图片最大数

    /**
     * Not used on this screen beyond being passed on to the edit screen.
     */
    private String planId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_train_record_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Both values must be set before initView, which reads entity.
        planId = getIntent().getStringExtra("planId");
        entity = (TrainRecordEntity) getIntent().getSerializableExtra("entity");
        initView();
        initImagePicker();
    }

    /**
     * Dispatches the three bound clicks: iv_right closes the screen, tv_delete asks for
     * confirmation and tv_update opens the editor.
     */
    @OnClick({R.id.iv_right, R.id.tv_delete, R.id.tv_update})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                finish();
                break;
            case R.id.tv_delete:
                showRemainDialog();
                break;
            case R.id.tv_update:
                updatejobRound();
                break;
        }
    }

    //图片选择器配置
    private void initImagePicker() {
        // ImagePicker is a shared instance, so these settings also apply wherever else getInstance
        // is used. The crop box and saved output are both a square with the display's width, e.g.
        // 1080x1080 pixels on a 1080-pixel-wide screen. Up to maxImgCount images can be picked.
        int width = Tools.getDisplayWidth(TrainRecordDetailActivity.this);
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoaderCorners());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(width);                     //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(width);                    //裁剪框的高度。单位像素
        imagePicker.setOutPutX(width);                        //保存文件的宽度。单位像素
        imagePicker.setOutPutY(width);                        //保存文件的高度。单位像素
        imagePicker.setMultiMode(true);
    }

    private void showRemainDialog() {
        final HintDialog hintDialog = new HintDialog(this);
        // The dialog can't be dismissed by back or by touching outside; only confirm triggers
        // deletion, and cancel does nothing.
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
        hintDialog.showBtn("确认删除吗",
                "删除", true, true);
        hintDialog.show();
    }

    //跳转编辑页
    private void updatejobRound() {
        // Passes the current record and planId; when this screen resumes, initView reloads the
        // record so edits show up.
        Intent intent = new Intent(TrainRecordDetailActivity.this, TrainRecordSaveActivity.class);
        intent.putExtra("entity", entity);
        intent.putExtra("planId", planId);
        startActivity(intent);
    }

    private void deletejobRound() {
        // The progress dialog is closed in every callback branch, and the screen finishes only on
        // success.
        showProgressDialog("删除中...", false);
        // The delete call takes a list of IDs; here it holds only this record's ID.
        ArrayList<String> list = new ArrayList<>();
        list.add(entity.getTrainRecordId());
        GongXueYunApi.getInstance().deleteTrainRecord(list, new UIListener<String>() {
            @Override
            public void callBack(String jsonData, boolean on) {
                if (on) {
                    ToastUtil.show(context, "删除成功");
                    hintProgressDialog();
                    finish();
                } else {
                    // On an unsuccessful response the returned text itself is shown as the
                    // message.
                    ToastUtil.show(context, jsonData);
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
        currentUserType = SPUtils.getInstance().getString("user_type");
        // Only students see the bottom bar with delete and edit.
        if (currentUserType.equals(RoleTypeEnum.STUDENT.getValue())) {
            mBottomLayout.setVisibility(View.VISIBLE);
        } else {
            mBottomLayout.setVisibility(View.GONE);
        }
        // With no record from the intent nothing is loaded and the fields keep their layout text.
        if (entity != null) {
            //查询详情接口
            GongXueYunApi.getInstance().getTrainRecord(entity.getTrainRecordId(), new UIListener<String>() {
                @Override
                public void callBack(String jsonData, boolean on) {
                    if (on) {
                        // The record sits in the response's data field and is parsed into a fresh
                        // TrainRecordEntity.
                        JSONObject jsonObject = JSON.parseObject(jsonData);
                        String jsonString = jsonObject.getString("data");
                        entity = GsonUtils.fromJson(jsonString, TrainRecordEntity.class);
                        tv_user_name.setText(entity.getUsername());
                        // Creation and training times show their first 16 characters, so both must
                        // be at least that long.
                        tv_create_time.setText(entity.getCreateTime().substring(0, 16));
                        tv_theme.setText(entity.getTheme());
                        // Shape codes 1, 2 and 3 map to three talk-format labels; any other value
                        // leaves tv_shape as it was.
                        if (entity.getShape() == 1) {
                            tv_shape.setText("形式: " + "讲座");
                        } else if (entity.getShape() == 2) {
                            tv_shape.setText("形式: " + "小讲课");
                        } else if (entity.getShape() == 3) {
                            tv_shape.setText("形式: " + "大讲课");
                        }

                        tv_train_time.setText("培训时间: " + entity.getTrainTime().substring(0, 16));
                        tv_train_speaker.setText("主讲人: " + entity.getSpeaker());
                        // Concatenating an empty string turns a null content into the text null
                        // rather than passing null to setText.
                        tv_content.setText(entity.getContent() + "");
                        //图片处理
                        imageList = entity.getImageList();
                        // Cleared before refilling because initView runs on every resume; without
                        // it images would pile up each time the screen comes back.
                        selImageList.clear();
                        if (imageList != null && imageList.size() > 0) {
                            for (int i = 0; i < imageList.size(); i++) {
                                AttachmentsEntity attachment = imageList.get(i);
                                ImageItem item = new ImageItem();
                                item.setName(attachment.getName());
                                // Each item's path is the image address prefix joined with the
                                // attachment's relative URL.
                                item.setPath(HttpConstantApi.getInstance().getImageAddress() + attachment.getUrl());
                                item.setMimeType(attachment.getType());
                                selImageList.add(item);
                            }
                        }
                        // The layout manager and adapter are replaced on each successful load, so
                        // the grid shows the list just built.
                        recyclerView.setLayoutManager(new GridLayoutManager(TrainRecordDetailActivity.this, 3));
                        recyclerView.setHasFixedSize(true);
                        imagePickerAdapter = new ImagePickerAdapter(TrainRecordDetailActivity.this, selImageList,
                                maxImgCount, true);
                        imagePickerAdapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                //打开预览
                                Intent intentPreview = new Intent(context, ImagePreviewShowActivity.class);
                                // The preview gets the adapter's current items and the tapped
                                // position, and is started for result so changes come back through
                                // onActivityResult.
                                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) imagePickerAdapter.getImages());
                                intentPreview.putExtra("selected_image_position", position);
                                intentPreview.putExtra("extra_from_items", true);
                                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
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
     * Deletes the temporary publish directory, its temp JPEG and the GPUImage directory, then
     * clears the selected images. Exceptions from deletion are printed and skipped, and the
     * app-wide item list is cleared either way.
     */
    private void closeImagesPath() {
        try {
            // 退出时删除之前保存的图片路径
            FileUtils fu = new FileUtils();
            fu.deleteFileDrid(fu.getImagePublishPath());
            fu.deleteFile(fu.getImagePublishPath() + "/publishImagetemp.jpg");
            fu.deleteFileDrid(new FileUtils().getGPUImagePath() + "/GPUImage");
            selImageList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyApp.getApplication().getItemlist().clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event, not the repeats from holding the key, triggers the cleanup;
        // both branches then hand the key to the base class, so back still works as usual.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            closeImagesPath();
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        selImageList.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the preview are handled; a null intent or a missing list leaves the
        // grid unchanged.
        if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
            if (images != null) {
                selImageList.clear();
                selImageList.addAll(images);
                // selImageList is handed back to the adapter and the grid redrawn so it shows the
                // returned items.
                imagePickerAdapter.setImages(selImageList);
                imagePickerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the selected images under itemImagelist so onRestoreInstanceState can read them
        // back.
        outState.putSerializable("itemImagelist", (Serializable) selImageList);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the list with the saved one; onResume follows and calls initView, so a
        // successful reload clears and refills it from the server anyway.
        selImageList = (List<ImageItem>) savedInstanceState.getSerializable("itemImagelist");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the edit screen shows the updated record.
        initView();
    }

}
