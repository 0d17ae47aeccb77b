/*
 * Builds the screen that creates a new training record or, when an existing record arrives in the
 * intent, edits that record. initView fills the form and the image grid. The pickers set the shape
 * and time labels. Submit first checks that all five fields are filled. It then splits the chosen
 * images into local files to upload and remote images to keep, uploads the local files, and writes
 * the resulting URLs back into the attachment list before posting the record. Image add, delete
 * and preview requests arrive over EventBus from the grid adapter and come back through
 * onActivityResult. selImageList is the one list of images that the adapter, the pickers and
 * submit share.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.trainRecord;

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
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.trainRecord.bean.TrainRecordEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.publish.adapter.PublishImageAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.file.FileUtils;
import com.garvolix.seekliving.util.widget.NoScrollGridView;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建培训记录
 */
public class TrainRecordSaveActivity extends BaseXActivity {

    @BindView(R.id.tv_main_title)
    TextView tv_main_title;
    /**
     * Looked up inside the content_view include in initView, not bound by ButterKnife, so they are
     * null until initView runs.
     */
    private EditText et_content_input;
    private TextView countTV;
    /**
     * In this class the limit feeds only the counter text, for example "0/8000".
     */
    private int contentMaxLength = 8000;
    @BindView(R.id.et_theme)
    EditText et_theme;
    @BindView(R.id.tv_train_shape)
    TextView tv_train_shape;
    @BindView(R.id.et_speaker)
    EditText et_speaker;
    @BindView(R.id.tv_train_time)
    TextView tv_train_time;
    /**
     * Holds the images currently on screen, both local picks and remote images rebuilt from an
     * edited record. The same list object is handed to PublishImageAdapter, so changes must be
     * followed by setImages and notifyDataSetChanged.
     */
    private List<ImageItem> selImageList = new ArrayList<>();
    private NoScrollGridView publish_gv;
    /**
     * Caps the whole grid at nine images; openImagePickerActivity subtracts the images already
     * chosen from it.
     */
    private int maxImgCount = 9;
    private PublishImageAdapter publishImageAdapter;
    /**
     * Attachment list that is sent with the record. Submit rebuilds it from selImageList, then
     * overwrites each URL with the uploaded or server-relative value.
     */
    private ArrayList<AttachmentsEntity> imageList;
    private OptionsPickerView shapesOptions;
    /**
     * Labels the shape picker shows; a position chosen in the picker indexes this list.
     */
    private List<String> shapesList = new ArrayList<>();
    private String planId;
    /**
     * Non-null only when a record to edit came in through the "entity" extra; its presence selects
     * the update path over the create path.
     */
    private TrainRecordEntity entity;
    private TimePickerView timeOptions;

    /**
     * Adds the plan id only when it is non-empty, so planId reads back as null otherwise.
     */
    public static void start(Activity activity, String planId) {
        Intent intent = new Intent(activity, TrainRecordSaveActivity.class);
        if (!TextUtils.isEmpty(planId)) {
            intent.putExtra("planId", planId);
        }
        activity.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Both extras are read before initView, because initView decides from entity whether to
        // prefill the form.
        planId = getIntent().getStringExtra("planId");
        entity = (TrainRecordEntity) getIntent().getSerializableExtra("entity");
        // Registered here and unregistered in onDestroy; the grid's add, delete and preview events
        // reach onEventMainThread only in between.
        EventBus.getDefault().register(this);
        // initView must run first because it creates publishImageAdapter and the counter that
        // later callbacks use. initCustomOptionPicker creates both pickers that onClickEvent
        // shows.
        this.initView();
        this.initImagePicker();
        this.initCustomOptionPicker();
    }

    @OnClick({R.id.iv_back, R.id.issue_btn, R.id.rl_train_shape, R.id.rl_train_time})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.issue_btn:
                // The same button creates or updates, depending on whether an entity was passed
                // in.
                if (entity != null) {
                    updatejobRound();
                } else {
                    savejobRound();
                }
                break;
            case R.id.rl_train_shape:
                // Both pickers exist only after initCustomOptionPicker has run in initData.
                shapesOptions.show();
                break;
            case R.id.rl_train_time:
                timeOptions.show();
                break;
        }
    }

    /**
     * 实习形式
     */
    private void initCustomOptionPicker() {
        String[] shapes = getResources().getStringArray(R.array.shapes);
        // Appends to shapesList rather than replacing it, so a second call would duplicate the
        // labels.
        Collections.addAll(shapesList, shapes);

        // 实习形式
        shapesOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String shapesText = shapesList.get(options1);
                tv_train_shape.setText(shapesText);
            }
        }).setSubmitText(getString(R.string.sure_text))//确定按钮文字
                .setCancelText(getString(R.string.cancel_text))//取消按钮文字
                .setTitleText("实习形式")//标题
                .build();
        shapesOptions.setPicker(shapesList);

        //时间选择器
        timeOptions = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                String str = TimesUtils.getDateStr(date, "yyyy-MM-dd HH:mm");
                tv_train_time.setText(str);
            }
        }).setType(new boolean[]{true, true, true, true, true, false})// 不显示秒
                .setTitleText("培训时间")
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setLabel("", "", "", "", "", "")//设置空字符串以隐藏单位提示   hide label
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
    }

    /**
     * 设置图片选择器参数
     */
    private void initImagePicker() {
        // The crop box and the output size are both set to the screen width in pixels, so crops
        // come out square.
        int screenWidth = Tools.getDisplayWidth(this);
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(screenWidth);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(screenWidth);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(screenWidth);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(screenWidth);//保存文件的高度。单位像素
        // Multi-select mode is on. The single-choice crop settings above only take effect when one
        // image is picked.
        imagePicker.setMultiMode(true);
    }


    private void initView() {
        tv_main_title.setText("培训记录");
        View content_view = findViewById(R.id.content_view);
        TextView titleTV = (TextView) content_view.findViewById(R.id.tv_attribute_name);
        titleTV.setVisibility(View.GONE);

        et_content_input = (EditText) content_view.findViewById(R.id.et_attribute_input);
        et_content_input.setHint("请填写培训内容");
        et_content_input.addTextChangedListener(new TextChangeListener());
        countTV = (TextView) content_view.findViewById(R.id.tv_count);
        // The counter starts at zero. TextChangeListener replaces it on every edit with the
        // current length, for example "120/8000".
        String str = "0/" + contentMaxLength;
        countTV.setText(str);

        // 判断是够为修改信息，如果是修改信息通过显示原始信息
        if (entity != null) {
            // In edit mode, shape codes 1, 2 and 3 map to the three labels, and any other code
            // leaves the label empty. The stored time is cut to its first 16 characters, which
            // drops the seconds and expects a string at least that long.
            tv_main_title.setText("修改培训记录");
            // 培训主题
            et_theme.setText(entity.getTheme());
            // 实习形式
            if (entity.getShape() == 1) {
                tv_train_shape.setText("讲座");
            } else if (entity.getShape() == 2) {
                tv_train_shape.setText("小讲课");
            } else if (entity.getShape() == 3) {
                tv_train_shape.setText("大讲课");
            }
            // 培训时间
            tv_train_time.setText(entity.getTrainTime().substring(0, 16));
            // 主讲人
            et_speaker.setText(entity.getSpeaker());
            // 培训内容
            et_content_input.setText(entity.getContent());
            // 图片
            imageList = entity.getImageList();
            // Rebuilds the grid from the server attachments. Each path gets the image host
            // prefixed, so submit later treats these images as remote and does not upload them
            // again.
            selImageList.clear();
            if (imageList != null && imageList.size() > 0) {
                for (int i = 0; i < imageList.size(); i++) {
                    AttachmentsEntity imagesEntity = imageList.get(i);
                    ImageItem item = new ImageItem();
                    item.setName(imagesEntity.getName());
                    item.setPath(HttpConstantApi.getInstance().getImageAddress() + imagesEntity.getUrl());
                    item.setMimeType(imagesEntity.getType());
                    selImageList.add(item);
                }
            }
        }

        // 图片
        View image_view = findViewById(R.id.image_view);
        publish_gv = (NoScrollGridView) image_view.findViewById(R.id.publish_gv);
        // The adapter keeps a reference to selImageList and shows an add cell until maxImgCount
        // images are present.
        publishImageAdapter = new PublishImageAdapter(selImageList, this, maxImgCount);
        publish_gv.setAdapter(publishImageAdapter);
    }


    /*************
     * 创建培训记录 开始
     ***************/
    private void savejobRound() {
        // The checks run in screen order and stop at the first empty field, so only one toast
        // appears per press.
        if (StringUtil.isEmpty(et_theme.getText().toString())) {
            ToastUtil.show(context, "请填写主题");
            return;
        }

        if (StringUtil.isEmpty(et_speaker.getText().toString())) {
            ToastUtil.show(context, "请填写主讲人");
            return;
        }

        if (StringUtil.isEmpty(tv_train_shape.getText().toString())) {
            ToastUtil.show(context, "请选择培训形式");
            return;
        }

        if (StringUtil.isEmpty(tv_train_time.getText().toString())) {
            ToastUtil.show(context, "请选择培训时间");
            return;
        }

        if (StringUtil.isEmpty(et_content_input.getText().toString())) {
            ToastUtil.show(context, "请填写培训内容");
            return;
        }

        // uploadfile collects the local images to send to storage. imagesUrl collects the
        // server-relative URLs of images that already exist.
        ArrayList<File> uploadfile = new ArrayList<>();
        final List<String> imagesUrl = new ArrayList<>();
        // 图片
        if (selImageList != null && selImageList.size() > 0) {
            // A fresh list is built on every press, so an earlier failed attempt leaves no stale
            // attachments behind.
            imageList = new ArrayList<>();
            for (int i = 0; i < selImageList.size(); i++) {
                ImageItem imageItem = selImageList.get(i);
                AttachmentsEntity attachmentsEntity = new AttachmentsEntity();
                attachmentsEntity.setName(imageItem.getName());
                attachmentsEntity.setUrl(imageItem.getPath());
                // The size field is stored as a decimal string.
                attachmentsEntity.setSize(imageItem.size + "");
                attachmentsEntity.setType(imageItem.getMimeType());
                imageList.add(attachmentsEntity);
                String imagePath = imageItem.path;
                if (!StringUtil.isEmpty(imagePath) && (!imagePath.contains("http://") && !imagePath.contains("https://"))) {
                    imagePath = imagePath.replaceAll("file://", "");
                    File imageFile = new File(imagePath);
                    uploadfile.add(imageFile);
                } else {
                    // Remote images lose the host prefix added in initView, so only the relative
                    // URL is sent back.
                    imagePath = imagePath.replaceAll(HttpConstantApi.getInstance().getImageAddress(), "");
                    imagesUrl.add(imagePath);
                }
            }

            // handleFile is called even when uploadfile is empty, so the save path always goes
            // through this callback once images exist.
            QiNiuApiClient.handleFile(uploadfile, new UIListener<String>() {
                @Override
                public void callBack(String value, boolean isSuccess) {
                    try {
                        if (isSuccess) {
                            // On success the value is a JSON array of uploaded URLs, appended
                            // after the kept URLs. With two kept images and one new upload,
                            // imagesUrl becomes [a, b, c].
                            String[] imageUrls = JSON.parseArray(value).toArray(new String[0]);
                            imagesUrl.addAll(Arrays.asList(imageUrls));
                            StringUtils.join(imagesUrl.toArray(), ",");
                        }
                        if (imagesUrl != null && imagesUrl.size() > 0) {
                            for (int j = 0; j < imagesUrl.size(); j++) {
                                // Entry j of imageList gets URL j. In the example, attachments 0,
                                // 1 and 2 receive a, b and c by index.
                                imageList.get(j).setUrl(imagesUrl.get(j));
                            }
                        } else {
                            // With no URLs at all, no attachments are sent.
                            imageList.clear();
                        }
                        submitBtn();
                    } catch (Exception e) {
                        // An exception here only prints a stack trace, so submitBtn is not reached
                        // and the screen stays open.
                        e.printStackTrace();
                    }
                }

                @Override
                public void callFailBack(int errorCode, String message, Throwable e) {
                    // An upload failure shows a toast and does not submit.
                    ToastUtil.show(TrainRecordSaveActivity.this, "上传图片失败");
                }
            });
        } else {
            // With no images, the record goes out with imageList as it stands, which is still null
            // for a new record.
            submitBtn();
        }
    }

    private void submitBtn() {
        // Builds a new record from the form. The time label gets ":00" so the server receives a
        // full yyyy-MM-dd HH:mm:ss value.
        TrainRecordEntity trainRecord = new TrainRecordEntity();

        // 计划id
        trainRecord.setPlanId(planId);
        // 主题
        trainRecord.setTheme(et_theme.getText().toString());
        // 培训形式
        String text = tv_train_shape.getText().toString();
        // The text is matched against the three fixed labels, so shapesList must use the same
        // strings. Any other label leaves the shape unset.
        if (text.equals("讲座")) {
            trainRecord.setShape(1);
        } else if (text.equals("小讲课")) {
            trainRecord.setShape(2);
        } else if (text.equals("大讲课")) {
            trainRecord.setShape(3);
        }
        // 主讲人
        trainRecord.setSpeaker(et_speaker.getText().toString());
        // 培训时间
        trainRecord.setTrainTime(tv_train_time.getText().toString() + ":00");
        // 培训内容
        trainRecord.setContent(et_content_input.getText().toString());
        // 上传的图片
        trainRecord.setImageList(imageList);
        // No progress dialog is shown on this path, unlike the update path.
        GongXueYunApi.getInstance().saveTrainRecord(trainRecord, new UIListener<String>() {
            @Override
            public void callBack(String content, boolean isSuccess) {
                if (isSuccess) {
                    // Only a successful save clears the temporary image files and the shared item
                    // list before closing.
                    closeImagesPath();
                    finish();
                } else {
                    // A false isSuccess carries the server message in content. A transport failure
                    // carries it in message instead.
                    ToastUtil.show(TrainRecordSaveActivity.this.context, content);
                }
            }

            @Override
            public void callFailBack(int errorCode, String message, Throwable e) {
                ToastUtil.show(TrainRecordSaveActivity.this.context, message);
            }
        });
    }
    /*************
     * 创建培训记录 结束
     ***************/

    /*************
     * 修改培训记录 开始
     ***************/
    private void updatejobRound() {
        // Uses the same checks and image split as savejobRound, but ends in submitUpdateBtn, which
        // changes the passed entity.
        if (StringUtil.isEmpty(et_theme.getText().toString())) {
            ToastUtil.show(context, "请填写主题");
            return;
        }

        if (StringUtil.isEmpty(et_speaker.getText().toString())) {
            ToastUtil.show(context, "请填写主讲人");
            return;
        }

        if (StringUtil.isEmpty(tv_train_shape.getText().toString())) {
            ToastUtil.show(context, "请选择培训形式");
            return;
        }

        if (StringUtil.isEmpty(tv_train_time.getText().toString())) {
            ToastUtil.show(context, "请选择培训时间");
            return;
        }

        if (StringUtil.isEmpty(et_content_input.getText().toString())) {
            ToastUtil.show(context, "请填写内容");
            return;
        }

        ArrayList<File> uploadfile = new ArrayList<>();
        final List<String> imagesUrl = new ArrayList<>();
        // 图片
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
                String imagePath = imageItem.path;
                if (!StringUtil.isEmpty(imagePath) && (!imagePath.contains("http://") && !imagePath.contains("https://"))) {
                    imagePath = imagePath.replaceAll("file://", "");
                    File imageFile = new File(imagePath);
                    uploadfile.add(imageFile);
                } else {
                    imagePath = imagePath.replaceAll(HttpConstantApi.getInstance().getImageAddress(), "");
                    imagesUrl.add(imagePath);
                }
            }

            QiNiuApiClient.handleFile(uploadfile, new UIListener<String>() {
                @Override
                public void callBack(String value, boolean isSuccess) {
                    try {
                        if (isSuccess) {
                            String[] imageUrls = JSON.parseArray(value).toArray(new String[0]);
                            imagesUrl.addAll(Arrays.asList(imageUrls));
                            StringUtils.join(imagesUrl.toArray(), ",");
                        }
                        if (imagesUrl != null && imagesUrl.size() > 0) {
                            for (int j = 0; j < imagesUrl.size(); j++) {
                                imageList.get(j).setUrl(imagesUrl.get(j));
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
                public void callFailBack(int errorCode, String message, Throwable e) {
                    ToastUtil.show(TrainRecordSaveActivity.this, "上传图片失败");
                }
            });
        } else {
            // With no images, an empty list is sent, so the update removes every attachment the
            // record had.
            imageList = new ArrayList<>();
            submitUpdateBtn();
        }
    }

    private void submitUpdateBtn() {
        // The dialog is not cancelable and is hidden in both callbacks.
        showProgressDialog("修改中...", false);
        // The incoming entity is changed in place, so its id and any fields the form does not
        // touch are sent unchanged.
        entity.setPlanId(planId);
        entity.setTheme(et_theme.getText().toString());
        entity.setSpeaker(et_speaker.getText().toString());

        String text = tv_train_shape.getText().toString();
        if (text.equals("讲座")) {
            entity.setShape(1);
        } else if (text.equals("小讲课")) {
            entity.setShape(2);
        } else if (text.equals("大讲课")) {
            entity.setShape(3);
        }
        // Same time completion as the create path: the 16-character label plus ":00".
        entity.setTrainTime(tv_train_time.getText().toString() + ":00");
        entity.setContent(et_content_input.getText().toString());
        entity.setImageList(imageList);
        // The server reply decides whether the screen closes; on failure the edited entity keeps
        // the new values for the next try.
        GongXueYunApi.getInstance().updateTrainRecord(entity, new UIListener<String>() {
            @Override
            public void callBack(String content, boolean isSuccess) {
                // The dialog is hidden before the result is shown, so a failed update leaves the
                // form usable.
                hintProgressDialog();
                if (isSuccess) {
                    ToastUtil.show(context, "修改成功");
                    finish();
                } else {
                    ToastUtil.show(context, content);
                }
            }

            @Override
            public void callFailBack(int errorCode, String message, Throwable e) {
                ToastUtil.show(context, message);
                hintProgressDialog();
            }
        });
    }
    /*************
     * 修改培训记录 结束
     ***************/

    /**
     * 清除文件路径
     */
    private void closeImagesPath() {
        // A failure partway through the deletes skips the rest of this block. The shared item list
        // below is still cleared because it sits outside the try.
        try {
            FileUtils fileUtils = new FileUtils();
            // Removes the publish image directory, the temporary publish image and the GPUImage
            // directory that image editing may have left.
            fileUtils.deleteFileDrid(fileUtils.getImagePublishPath());
            fileUtils.deleteFile(fileUtils.getImagePublishPath() + "/publishImagetemp.jpg");
            fileUtils.deleteFileDrid(new FileUtils().getGPUImagePath() + "/GPUImage");
            // selImageList is cleared here, but the adapter is not notified, because this runs
            // only as the screen closes.
            selImageList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // MyApp keeps its own item list across screens; clearing it keeps old picks out of the
        // next screen that uses it.
        MyApp.getApplication().getItemlist().clear();
    }

    /**
     * 返回键事件处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Cleans up only on the first back press and not on auto-repeat. Both branches still pass
        // the key to the superclass, so back behaves as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            closeImagesPath();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData; without it the bus would keep a reference to
        // this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        selImageList.clear();
    }

    /**********
     * 图片控件 开始
     **********/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PublishViewColseAddClickEvent event) {
        try {
            String tag = event.getTag();
            // The adapter sends one of three tags; any other tag is ignored.
            switch (tag) {
                case "delImage":
                    int delindex = event.getIndex();
                    // An out-of-range index throws, and the catch below turns that into a logged
                    // no-op.
                    selImageList.remove(delindex);
                    publishImageAdapter.setImages(selImageList);
                    publishImageAdapter.notifyDataSetChanged();
                    break;
                case "addImage":
                    openImagePickerActivity();
                    break;
                case "itemImage":
                    int index = event.getIndex();
                    openImagePreview(index);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开图片预览
     */
    private void openImagePreview(int position) {
        Intent intent = new Intent(this, ImagePreviewDelActivity.class);
        // The list is passed by its concrete ArrayList type, so selImageList must stay an
        // ArrayList for this cast to hold.
        intent.putExtra("extra_image_items", (ArrayList<ImageItem>) selImageList);
        intent.putExtra("selected_image_position", position);
        intent.putExtra("extra_from_items", true);
        startActivityForResult(intent, 101);
    }

    private void openImagePickerActivity() {
        int imgcount = selImageList.size();
        // Only the remaining slots are allowed. With 3 images chosen the limit becomes 6; with
        // none it stays 9.
        int count = maxImgCount;
        if (imgcount != 0)
            count = maxImgCount - imgcount;

        // The ImagePicker singleton is shared, so this limit replaces the one set in
        // initImagePicker for any later picker use.
        ImagePicker.getInstance().setSelectLimit(count);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grid picker returns RESULT_CODE_ITEMS, and its picks are appended to the current
        // list.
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
            // Any other result code is handled only for the preview request. The returned list
            // replaces selImageList, which applies deletions made in the preview.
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
        // The selected images are kept across recreation. onRestoreInstanceState swaps in a new
        // list object and hands it to the adapter built in initView.
        outState.putSerializable("itemImagelist", (Serializable) selImageList);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A null bundle value would leave selImageList null and break the later size and clear
        // calls.
        selImageList = (List<ImageItem>) savedInstanceState.getSerializable("itemImagelist");
        publishImageAdapter.setImages(selImageList);
        publishImageAdapter.notifyDataSetChanged();
    }
    /**********
     * 图片控件 结束
     **********/

    /**********
     * 监听器
     **********/
    private class TextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Counts every character, so the counter can go above the maximum when nothing else
            // limits input.
            String str = s.length() + "/" + contentMaxLength;
            countTV.setText(str);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Posted so the line count is read after layout has reflowed the new text.
            et_content_input.post(new Runnable() {
                @Override
                public void run() {
                    int count = et_content_input.getLineCount();
                    // The field grows only past 8 lines and is never shrunk here when text is
                    // removed.
                    if (count > 8) {
                        et_content_input.setLines(count);
                    }
                }
            });
        }

    }

    @Override
    public int getLayoutId() {
        // BaseXActivity inflates this layout, which must contain every id bound or looked up
        // above.
        return R.layout.activity_train_record_create;
    }

}
