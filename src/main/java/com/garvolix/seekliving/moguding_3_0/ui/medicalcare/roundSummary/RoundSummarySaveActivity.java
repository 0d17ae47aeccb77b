/*
 * Screen for writing a new round summary or editing an existing one: a department, a title, long
 * text content and up to nine images. initData reads the intent extras and registers for events,
 * initView fills the form (from the passed entity in edit mode), and initImagePicker configures
 * the shared picker. The chosen images live in selImageList, which the grid adapter, picker
 * results and delete and preview events all change. On submit the issue button routes to the save
 * or update path. Each path validates the form, splits the images into local files to upload and
 * already-remote URLs, waits for the upload callback, and then sends the entity to the server.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.roundSummary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.noober.background.view.BLTextView;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoader;
import com.garvolix.seekliving.imagepicker.ui.ImageGridActivity;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewDelActivity;
import com.garvolix.seekliving.imagepicker.view.CropImageView;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.QiNiuApiClient;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.intershipprogram.FindTaskOfficeActivity;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.intershipprogram.bean.TaskOfficeEntity;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.roundSummary.bean.RoundSummaryEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.publish.adapter.PublishImageAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.file.FileUtils;
import com.garvolix.seekliving.util.widget.NoScrollGridView;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoundSummarySaveActivity extends BaseXActivity {


    @BindView(R.id.tv_main_title)
    TextView tv_main_title;
    @BindView(R.id.tv_office_name)
    TextView tv_office_name;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.issue_btn)
    BLTextView issue_btn;

    private EditText et_content_input;
    private TextView countTV;
    /**
     * Used only as the denominator of the character counter, e.g. "0/8000"; nothing in this class
     * cuts input at this length.
     */
    private int contentMaxLength = 8000;
    private NoScrollGridView publish_gv;
    private PublishImageAdapter publishImageAdapter;
    /**
     * The grid adapter is built on this same list object, and changes are pushed to it with
     * setImages plus notifyDataSetChanged.
     */
    private List<ImageItem> selImageList = new ArrayList<>(); //当前选择的图片
    /**
     * Attachment list sent to the server. In edit mode it starts as the entity's images; each
     * submit with images rebuilds it in selImageList order before URLs are rewritten.
     */
    private ArrayList<AttachmentsEntity> imageList = null;
    /**
     * Cap on images in total; the picker's remaining limit is computed from it minus the current
     * selection.
     */
    private int maxImgCount = 9;
    String office;
    /**
     * planId and jobId come from the intent, and jobId is replaced by the entity's value in edit
     * mode; officeId is set by getOffice.
     */
    private String planId, saveMethod, jobId, officeId;
    /**
     * Non-null only when the intent carries an "entity" extra; its presence switches the screen to
     * edit mode and the button to updatejobRound.
     */
    private RoundSummaryEntity entity;
    /**
     * Sent with every save or update; it is filled from the entity in edit mode or from the latest
     * TaskOfficeEntity event.
     */
    private String jobRoundId;

    /**
     * Launches the screen in create mode, since no "entity" extra is added here. planId and
     * saveMethod are put only when non-empty, and jobId whenever it is non-null, so an empty jobId
     * still arrives as an empty string while an empty planId arrives as null.
     */
    public static void start(Activity context, String planId, String saveMethod, String jobId) {
        Intent intent = new Intent(context, RoundSummarySaveActivity.class);
        if (!TextUtils.isEmpty(planId)) {
            intent.putExtra("planId", planId);
        }
        if (!TextUtils.isEmpty(saveMethod)) {
            intent.putExtra("saveMethod", saveMethod);
        }
        if (jobId != null) {
            intent.putExtra("jobId", jobId);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_round_summary_create;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        planId = getIntent().getStringExtra("planId");
        saveMethod = getIntent().getStringExtra("saveMethod");
        jobId = getIntent().getStringExtra("jobId");
        entity = (RoundSummaryEntity) getIntent().getSerializableExtra("entity");
        // Registration comes before initView, so a sticky TaskOfficeEntity that was already posted
        // is delivered now; in edit mode initView then overwrites the office text and jobRoundId
        // with the entity's values.
        EventBus.getDefault().register(this);
        initView();
        initImagePicker();

    }

    @OnClick({R.id.layout_back, R.id.rl_office, R.id.issue_btn,})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.issue_btn:
                // Edit mode is decided only by whether an entity was passed in.
                if (entity != null) {
                    updatejobRound();
                } else {
                    savejobRound();
                }
                break;
            case R.id.rl_office:
                // No result is requested; after this, the office text and jobRoundId change only
                // through the getOffice event handler.
                Intent intent = new Intent();
                intent.setClass(context, FindTaskOfficeActivity.class);
                intent.putExtra("planId", planId);
                startActivity(intent);
                break;
        }
    }

    /**
     * 初始化ImagePicker图片选择器
     */
    private void initImagePicker() {
        // The crop frame and the saved output are both square at the screen width, e.g. a 1080 px
        // wide screen gives 1080 x 1080.
        int width = Tools.getDisplayWidth(this);
        // The picker is a shared singleton, so these settings outlast this screen;
        // openImagePickerActivity later lowers the select limit.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(width);                     //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(width);                    //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(width);                        //保存文件的宽度。单位像素
        imagePicker.setOutPutY(width);                        //保存文件的高度。单位像素
        imagePicker.setMultiMode(true);
    }

    private void initView() {
        tv_main_title.setText("新增小结");
        View content_view = this.findViewById(R.id.content_view);
        TextView tv_attribute_name = (TextView) content_view.findViewById(R.id.tv_attribute_name);
        tv_attribute_name.setVisibility(View.GONE);
        et_content_input = (EditText) content_view.findViewById(R.id.et_attribute_input);
        et_content_input.setHint(R.string.p_content_roundsummary_text);
        // Attached before the edit-mode setText below, so the counter also reflects preloaded
        // content.
        et_content_input.addTextChangedListener(new TextChangeListener());
        countTV = (TextView) content_view.findViewById(R.id.tv_count);
        String countValue = 0 + "/" + contentMaxLength;
        countTV.setText(countValue);
        if (this.entity != null) {
            tv_main_title.setText("修改小结");
            jobRoundId = this.entity.getJobRoundId();
            jobId = this.entity.getJobId();
            // The department label is "office/jobName" when a job name exists, otherwise just the
            // office.
            if (StringUtil.isEmpty(this.entity.getJobName())) {
                tv_office_name.setText(this.entity.getOffice());
            } else {
                tv_office_name.setText(this.entity.getOffice() + "/" + this.entity.getJobName());
            }
            et_title.setText(this.entity.getTitle());
            et_content_input.setText(this.entity.getContent());
            imageList = this.entity.getImageList();
            selImageList.clear();
            if (imageList != null && imageList.size() > 0) {
                for (int i = 0; i < imageList.size(); i++) {
                    AttachmentsEntity imagePath = imageList.get(i);
                    ImageItem image = new ImageItem();
                    image.setName(imagePath.getName());
                    // Server images are stored as relative URLs. Prefixing the image host makes
                    // them loadable, and the submit methods strip that prefix again before
                    // sending.
                    image.setPath(HttpConstantApi.getInstance().getImageAddress() + imagePath.getUrl());
                    image.setMimeType(imagePath.getType());
                    selImageList.add(image);
                }
            }
        }

        View publish_image_view = this.findViewById(R.id.image_view);
        publish_gv = (NoScrollGridView) publish_image_view.findViewById(R.id.publish_gv);
        // The adapter holds selImageList itself and shows at most maxImgCount tiles.
        publishImageAdapter = new PublishImageAdapter(selImageList, this, maxImgCount);
        publish_gv.setAdapter(publishImageAdapter);
    }

    /**
     * 点击提交按钮后
     */
    private void savejobRound() {
        // The checks stop at the first empty field, with one toast per case, in the order
        // department, title, content.
        if (StringUtil.isEmpty(tv_office_name.getText().toString())) {
            ToastUtil.show(context, "请填写科室");
            return;
        }
        if (StringUtil.isEmpty(et_title.getText().toString())) {
            ToastUtil.show(context, "请填写项目名称");
            return;
        }
        if (StringUtil.isEmpty(et_content_input.getText().toString())) {
            ToastUtil.show(context, "请填写出科小结内容");
            return;
        }
        final ArrayList<File> downList = new ArrayList<>();
        String filePath = null;
        final List<String> imageUrls = new ArrayList<>();

        if (selImageList != null && selImageList.size() > 0) {
            // imageList is rebuilt from scratch in selection order; each entry first carries the
            // displayed path and gets its server URL in the upload callback.
            imageList = new ArrayList<>();
            for (int i = 0; i < selImageList.size(); i++) {
                ImageItem imageItem = selImageList.get(i);
                AttachmentsEntity attachmentsEntity = new AttachmentsEntity();
                attachmentsEntity.setName(imageItem.getName());
                attachmentsEntity.setUrl(imageItem.getPath());
                attachmentsEntity.setSize(imageItem.size + "");
                attachmentsEntity.setType(imageItem.getMimeType());
                imageList.add(attachmentsEntity);
                filePath = imageItem.path;

                if (!StringUtil.isEmpty(filePath) && (!filePath.contains("http://") && !filePath.contains("https://"))) {
                    File file = new File(filePath.replaceAll("file://", ""));
                    downList.add(file);
                } else {
                    String attachmentPath = filePath.replaceAll(HttpConstantApi.getInstance().getImageAddress(), "");
                    imageUrls.add(attachmentPath);
                }
            }

            QiNiuApiClient.handleFile(downList, new UIListener<String>() {
                @Override
                public void callBack(String result, boolean isMutiple) {
                    try {
                        if (isMutiple) {
                            // The result is parsed as a JSON array of strings and appended after
                            // the remote entries collected in the loop, e.g. a selection of
                            // [remote B, local A] yields [B, uploaded A].
                            String[] array = JSON.parseArray(result).toArray(new String[0]);
                            imageUrls.addAll(Arrays.asList(array));
                            StringUtils.join(imageUrls.toArray(), ",");
                        }
                        if (imageUrls != null && imageUrls.size() > 0) {
                            // Entry n of imageList receives entry n of imageUrls, so the order of
                            // imageUrls decides which attachment gets which URL.
                            for (int n = 0; n < imageUrls.size(); n++) {
                                imageList.get(n).setUrl(imageUrls.get(n));
                            }
                        } else {
                            // With no URLs at all, the submission goes out without attachments.
                            imageList.clear();
                        }
                        submitBtn();
                    } catch (Exception e) {
                        // Any parse or index error is only logged and submitBtn is not reached, so
                        // nothing is saved.
                        e.printStackTrace();
                    }
                }

                @Override
                public void callFailBack(int errType, String errMsg, Throwable e) {
                    // Upload failure stops here, and the form stays open for another try.
                    ToastUtil.show(RoundSummarySaveActivity.this, "上传图片失败");
                }
            });
        } else {
            // With no images selected, imageList keeps its previous value, which is null in create
            // mode.
            submitBtn();
        }

    }

    private void submitBtn() {
        // The create path builds a fresh entity instead of using the field, which is null in this
        // mode.
        RoundSummaryEntity roundEntity = new RoundSummaryEntity();
        roundEntity.setPlanId(planId);
        roundEntity.setJobId(jobId);
        // jobRoundId is set only by getOffice when creating, so it is null unless an office was
        // picked on this screen.
        roundEntity.setJobRoundId(jobRoundId);
        roundEntity.setTitle(et_title.getText().toString());
        roundEntity.setContent(et_content_input.getText().toString());
        roundEntity.setImageList(imageList);
        GongXueYunApi.getInstance().saveRoundSummary(roundEntity, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                if (isSuccess) {
                    // On success the create path clears the temp image files and the selection
                    // before closing.
                    closeImagesPath();
                    finish();
                } else {
                    ToastUtil.show(context, result);
                }
            }

            @Override
            public void callFailBack(int errType, String errMsg, Throwable e) {
                ToastUtil.show(context, errMsg);
            }
        });
    }

    /**
     * Same validation, upload and URL mapping as savejobRound; only the messages differ, and it
     * ends at submitUpdateBtn.
     */
    private void updatejobRound() {
        if (StringUtil.isEmpty(tv_office_name.getText().toString())) {
            ToastUtil.show(context, "请选择科室");
            return;
        }
        if (StringUtil.isEmpty(et_title.getText().toString())) {
            ToastUtil.show(context, "请填写标题");
            return;
        }
        if (StringUtil.isEmpty(et_content_input.getText().toString())) {
            ToastUtil.show(context, "请填写内容");
            return;
        }
        final ArrayList<File> downList = new ArrayList<>();
        String filePath = null;
        final List<String> imageUrls = new ArrayList<>();

        if (selImageList != null && selImageList.size() > 0) {
            imageList = new ArrayList<>();
            for (int i = 0; i < selImageList.size(); i++) {
                ImageItem imageItem = selImageList.get(i);
                AttachmentsEntity attachmentsEntity = new AttachmentsEntity();
                attachmentsEntity.setName(imageItem.getName());
                attachmentsEntity.setUrl(imageItem.getPath());
                attachmentsEntity.setSize(imageItem.size + "");
                attachmentsEntity.setType(imageItem.getMimeType());
                imageList.add(attachmentsEntity);
                filePath = imageItem.path;

                if (!StringUtil.isEmpty(filePath) && (!filePath.contains("http://") && !filePath.contains("https://"))) {
                    File file = new File(filePath.replaceAll("file://", ""));
                    downList.add(file);
                } else {
                    String attachmentPath = filePath.replaceAll(HttpConstantApi.getInstance().getImageAddress(), "");
                    imageUrls.add(attachmentPath);
                }
            }

            QiNiuApiClient.handleFile(downList, new UIListener<String>() {
                @Override
                public void callBack(String result, boolean isMutiple) {
                    try {
                        if (isMutiple) {
                            String[] array = JSON.parseArray(result).toArray(new String[0]);
                            imageUrls.addAll(Arrays.asList(array));
                            StringUtils.join(imageUrls.toArray(), ",");
                        }
                        if (imageUrls != null && imageUrls.size() > 0) {
                            for (int n = 0; n < imageUrls.size(); n++) {
                                imageList.get(n).setUrl(imageUrls.get(n));
                            }
                        } else {
                            imageList.clear();
                        }
                        submitUpdateBtn();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void callFailBack(int errType, String errMsg, Throwable e) {
                    ToastUtil.show(RoundSummarySaveActivity.this, "上传图片失败");
                }
            });
        } else {
            // Without current images, imageList keeps whatever it held before, as loaded in
            // initView.
            submitUpdateBtn();
        }

    }

    private void submitUpdateBtn() {
        // Mutates the entity that was passed in rather than a copy, then sends it. The progress
        // dialog opened here is closed in both callbacks.
        showProgressDialog("修改中...", false);
        entity.setPlanId(planId);
        entity.setJobId(jobId);
        entity.setJobRoundId(jobRoundId);
        entity.setTitle(et_title.getText().toString());
        entity.setContent(et_content_input.getText().toString());
        entity.setImageList(imageList);
        GongXueYunApi.getInstance().updateRoundSummary(entity, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                hintProgressDialog();
                if (isSuccess) {
                    ToastUtil.show(context, "修改成功");
                    finish();
                } else {
                    ToastUtil.show(context, result);
                }
            }

            @Override
            public void callFailBack(int errType, String errMsg, Throwable e) {
                ToastUtil.show(context, errMsg);
                hintProgressDialog();
            }
        });
    }

    /**
     * Removes the publish image folder, its temp JPEG and the GPUImage folder, then empties the
     * selection. A deletion error is logged and skips the selection clear, but the
     * application-wide item list is cleared either way.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Cleanup runs only on the first press, not on auto-repeat; both branches still pass the
        // key to the default handling, which closes the screen for back.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            closeImagesPath();
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData, so the destroyed screen stops receiving events.
        EventBus.getDefault().unregister(this);
        selImageList.clear();
    }

    /**
     * Sticky, so an event posted before this screen registered is still delivered on registration.
     * It is not removed here, so it stays available to later subscribers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getOffice(TaskOfficeEntity entity) {
        office = entity.getOffice();
        String jobName = entity.getJobName();
        if (!StringUtil.isEmpty(jobName)) {
            tv_office_name.setText(office + "/" + jobName);
        } else {
            tv_office_name.setText(entity.getOffice());
        }
        officeId = entity.getOfficeId();
        // Overrides any jobRoundId taken from the entity, so the chosen department's round is used
        // on the next submit.
        jobRoundId = entity.getJobRoundId();
    }

    /**
     * 图片发布混合监听事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PublishViewColseAddClickEvent event) {
        try {
            String eventTag = event.getTag();
            // A null tag or an out-of-range delete index throws inside the try and is only logged.
            switch (eventTag) {
                case "delImage": //图片删除
                    int index = event.getIndex();
                    // Removing from the shared list and setting it on the adapter again keeps the
                    // grid and the submit data in step.
                    selImageList.remove(index);
                    publishImageAdapter.setImages(selImageList);
                    publishImageAdapter.notifyDataSetChanged();
                    break;
                case "addImage"://添加图片按钮
                    openImagePickerActivity();
                    break;
                case "itemImage": //点击图片放大
                    openImagePreview(event.getIndex());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 打开图片预览
     *
     * @param position 打开指定的图片的位置
     */
    private void openImagePreview(int position) {
        Intent intent = new Intent(this, ImagePreviewDelActivity.class);
        // The cast relies on selImageList being an ArrayList, as it is when the field is created.
        intent.putExtra("extra_image_items", (ArrayList<ImageItem>) selImageList);
        intent.putExtra("selected_image_position", position);//点击的图片的位置
        intent.putExtra("extra_from_items", true);
        // Request code 101 is matched in onActivityResult, where the returned list replaces the
        // selection.
        startActivityForResult(intent, 101);
    }

    private void openImagePickerActivity() {
        //剩余可选的图片数量
        int selectCount = selImageList.size();
        // Remaining slots, e.g. 3 chosen of 9 leaves 6; with none chosen both branches give 9, and
        // a full grid gives 0.
        int selLimit = selectCount != 0 ? maxImgCount - selectCount : maxImgCount;
        ImagePicker.getInstance().setSelectLimit(selLimit);//当前可选的图片的大小
        Intent intent = new Intent(this, ImageGridActivity.class);
        // Request code 100: the picked images are appended in onActivityResult.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result with RESULT_CODE_ITEMS for request 100 appends. Any other result
        // code for request 101 with data replaces the whole selection, which picks up deletions
        // made in the preview.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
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
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The selection is saved so picks survive recreation; onRestoreInstanceState reads it back
        // under the same key.
        outState.putSerializable("itemImagelist", (Serializable) selImageList);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        selImageList = (List<ImageItem>) savedInstanceState.getSerializable("itemImagelist");
    }

    /**
     * et_content_input输入长度变化的监听listener
     */
    private class TextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The counter shows the current length over the maximum, e.g. 120 characters gives
            // "120/8000".
            int contentLength = s.length();
            String countValue = contentLength + "/" + contentMaxLength;
            countTV.setText(countValue);

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Posted so that the line count is read after the view has laid out the new text.
            et_content_input.post(new Runnable() {

                @Override
                public void run() {
                    int countLine = et_content_input.getLineCount();
                    // Height grows only past eight lines. setLines is not called at eight or
                    // fewer, so the box keeps its last size when text shrinks.
                    if (countLine > 8) {
                        et_content_input.setLines(countLine);
                    }
                }
            });
        }
    }
}
