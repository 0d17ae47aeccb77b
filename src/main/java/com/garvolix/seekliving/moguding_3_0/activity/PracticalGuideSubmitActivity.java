/*
 * Shows a form that records one internship guidance entry. The user picks students on another
 * screen, chooses one of three guidance modes and a date, enters a title of at most 15 characters
 * and the content, and can attach up to nine images. On submit, the fields are checked in order.
 * Local image files are uploaded through QiNiuApiClient, while images already on the server keep
 * their host-relative paths, and the combined attachments go to practiceGuideSave. Image add,
 * delete and preview requests arrive as EventBus events. Results from the picker, preview and
 * student screens are merged into selImageList, which the grid adapter shares.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoader;
import com.garvolix.seekliving.imagepicker.ui.ImageGridActivity;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewDelActivity;
import com.garvolix.seekliving.imagepicker.view.CropImageView;
import com.garvolix.seekliving.moguding_3_0.Constant;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.QiNiuApiClient;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.publish.adapter.PublishImageAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.file.FileUtils;
import com.garvolix.seekliving.util.widget.NoScrollGridView;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.widget.XEditText;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实习指导填写
 */

public class PracticalGuideSubmitActivity extends BaseXActivity {

    /**
     * Hands null to the base class; every network call in this screen goes straight through
     * GongXueYunApi or QiNiuApiClient instead.
     */
    @Override
    public Object newP() {
        return null;
    }

    @BindView(R.id.tv_submit_practice_guide)
    TextView tvSubmitPracticeGuide;
    @BindView(R.id.tv_guide_way)
    TextView tvGuideWay;
    @BindView(R.id.et_guide_content)
    TextView etGuideContent;
    @BindView(R.id.tv_guide_time)
    TextView tvGuideTime;
    @BindView(R.id.tv_guide_name)
    TextView tvGuideName;
    @BindView(R.id.et_guide_title)
    XEditText etGuideTitle;
    @BindView(R.id.tv_Guide_count)
    TextView tv_Guide_count;

    /**
     * Read from the launching intent, forwarded to the student selection screen, and sent with the
     * submission.
     */
    private String planId;
    /**
     * Ids returned by the student selection screen; at submit time they are joined with commas
     * into studentId.
     */
    private String[] studentIdArray;
    private Bundle bundle;
    private OptionsPickerView pvNoLinkOptions;
    private TimePickerView timeOptions;
    /**
     * Holds 1, 2 or 3 for the chosen picker entry and stays 0 until a choice is made.
     */
    private int guideWayType;//指导方式
    /**
     * Full timestamp sent to the server; it stays null until the date picker fires, which submit
     * checks.
     */
    private String guideTimeSubmit;//指导日期
    private String studentId;
    private String guideTime;
    /**
     * Rebuilt from selImageList on each submit, one attachment per selected image, in the same
     * order.
     */
    private ArrayList<AttachmentsEntity> imageList;
    /**
     * The adapter reads this list, so every change here is followed by setImages and
     * notifyDataSetChanged.
     */
    private List<ImageItem> selImageList = new ArrayList<>(); //当前选择的所有图片
    private NoScrollGridView publish_gv;
    private PublishImageAdapter publishImageAdapter;
    /**
     * Used by the adapter and the picker; openImagePickerActivity lowers the picker limit by the
     * number of images already chosen.
     */
    private int maxImgCount = 9;//最多选择图片的个数

    /**
     * Labels for the mode picker; the chosen label is compared as text to pick guideWayType.
     */
    private List<String> guideWays = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_practice_guide_submit_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        planId = getIntent().getStringExtra("planId");
        //限制输入长度
        etGuideTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});

        initOption();
        initImagePicker();

        reasonAddTextChangedListener();

        //软键盘弹出时平移窗口
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Builds the two pickers, turns any existing attachments into ImageItems, and attaches the
     * grid adapter to the shared selection list.
     */
    private void initOption() {
        guideWay();
        guideTime();
        selImageList.clear();
        //图片
        if (imageList != null && imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                AttachmentsEntity entity = imageList.get(i);
                ImageItem item = new ImageItem();
                item.setName(entity.getName());
                // Prefixing the image host makes the path remote; submitPracticeGuide later strips
                // the same prefix to get back the relative URL.
                item.setPath(HttpConstantApi.getInstance().getImageAddress() + entity.getUrl());
                item.setMimeType(entity.getType());
                selImageList.add(item);
            }
        }
        // The grid sits inside the container with id image_view, so it is found through that
        // container and not bound by ButterKnife.
        publish_gv = (NoScrollGridView) findViewById(R.id.image_view).findViewById(R.id.publish_gv);
        publishImageAdapter = new PublishImageAdapter(selImageList, this, maxImgCount);
        publish_gv.setAdapter(publishImageAdapter);
    }

    /**
     * Configures the shared ImagePicker for multi-select with a square crop and square output as
     * wide as the screen, e.g. 1080x1080 on a 1080 px wide display.
     */
    private void initImagePicker() {
        int screenWidth = Tools.getDisplayWidth(this);
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader()); //设置图片加载器
        imagePicker.setShowCamera(true); //设置显示拍照按钮
        imagePicker.setCrop(true); //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount); //设置选中数量
        imagePicker.setStyle(CropImageView.Style.RECTANGLE); //裁剪框的形状
        imagePicker.setFocusWidth(screenWidth); //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(screenWidth); //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(screenWidth); //保存文件的宽度。单位像素
        imagePicker.setOutPutY(screenWidth); //保存文件的高度。单位像素
        imagePicker.setMultiMode(true);
    }

    @OnClick({R.id.icon_nav, R.id.tv_guide_way, R.id.tv_guide_time, R.id.tv_submit_practice_guide, R.id.rl_select_guide_stu})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_submit_practice_guide://提交
                submitPracticeGuide();
                break;
            case R.id.rl_select_guide_stu://指导学生
                bundle = new Bundle();
                bundle.putString("planId", planId);
                launchForResult(SelectGuideStuActivity.class, bundle, Constant.SELECT_GUIDE_REQUEST_CODE);
                break;
            case R.id.tv_guide_way://指导方式
                pvNoLinkOptions.show();
                break;
            case R.id.tv_guide_time://指导日期
                timeOptions.show();
                break;
            case R.id.icon_nav://返回
                finish();
                break;
        }
    }

    private void submitPracticeGuide() {
        // Checks students, mode, date, title and content in that order and stops at the first
        // failure with a toast. The student and mode checks compare the labels against their
        // placeholder text.
        String guideSuggestion = etGuideContent.getText().toString();
        String guideTitle = etGuideTitle.getTextEx();
        if (tvGuideName.getText().toString().equals("请选择指导学生")) {
            ToastUtil.show(MyApp.getContext(), "请选择指导学生");
            return;
        }
        if (tvGuideWay.getText().toString().equals("请选择")) {
            ToastUtil.show(MyApp.getContext(), "请选择指导方式");
            return;
        }
        if (TextUtils.isEmpty(guideTimeSubmit)) {
            ToastUtil.show(MyApp.getContext(), "请选择指导日期");
            return;
        }
        if (TextUtils.isEmpty(guideTitle)) {
            ToastUtil.show(MyApp.getContext(), "请填写指导标题");
            return;
        }
        if (TextUtils.isEmpty(guideSuggestion)) {
            ToastUtil.show(MyApp.getContext(), "请填写指导内容");
            return;
        }
        // Joins the ids with commas, e.g. {"a","b"} becomes "a,b".
        if (studentIdArray != null && studentIdArray.length > 0) {
            studentId = StringUtils.join(studentIdArray, ",");
        }

        // hintProgressDialog closes this dialog in the upload failure callback and in both submit
        // callbacks.
        showProgressDialog("提交中...");

        // resultList gathers local files to upload; imageUrls gathers paths of images already on
        // the server, with the host prefix removed.
        ArrayList<File> resultList = new ArrayList<>();
        List<String> imageUrls = new ArrayList<>();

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

                String path = imageItem.path;
                if (!StringUtil.isEmpty(path) && !path.contains("http://") && !path.contains("https://")) {
                    resultList.add(new File(path.replaceAll("file://", "")));
                } else {
                    imageUrls.add(path.replaceAll(HttpConstantApi.getInstance().getImageAddress(), ""));
                }
            }
            //上传到七牛
            QiNiuApiClient.handleFile(resultList, new UIListener<String>() {
                @Override
                public void callFailBack(int errCode, String errMsg, Throwable e) {
                    hintProgressDialog();
                    ToastUtils.showShort("上传图片失败");
                }

                @Override
                public void callBack(String imagePath, boolean success) {
                    try {
                        if (success) {
                            // For example, ["x.jpg","y.jpg"] parses into two strings.
                            String[] s = JSON.parseArray(imagePath).toArray(new String[]{});
                            imageUrls.addAll(Arrays.asList(s));
                            StringUtils.join(imageUrls.toArray(), ",");
                        }

                        // The URLs are written into imageList by position; when imageUrls is empty
                        // the attachments are cleared, so none are sent.
                        if (imageUrls != null && imageUrls.size() > 0) {
                            for (int i = 0; i < imageUrls.size(); i++) {
                                imageList.get(i).setUrl(imageUrls.get(i));
                            }
                        } else {
                            imageList.clear();
                        }
                        submit_practice_guide(guideWayType, guideTitle, guideSuggestion, guideTimeSubmit, studentId, planId, imageList);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            // With no images selected, the entry is sent straight away with no upload step.
            submit_practice_guide(guideWayType, guideTitle, guideSuggestion, guideTimeSubmit, studentId, planId, imageList);
        }
    }

    /**
     * 实习指导-指导日期
     * guideTime
     */
    private void guideTime() {
        timeOptions = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                guideTimeSubmit = TimesUtils.getDateStr(date, "yyyy-MM-dd HH:mm:ss");
                guideTime = TimesUtils.getDateStr(date, "yyyy-MM-dd");
                tvGuideTime.setText(guideTime);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText(getString(R.string.start_date))
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .isDialog(false)
                .build();
    }

    /**
     * 实习指导-提交
     */
    private void submit_practice_guide(int guideWay, String guideTitle, String guideSuggestion, String guideTime, String studentId, String planId, ArrayList<AttachmentsEntity> picture) {
        GongXueYunApi.getInstance().practiceGuideSave(guideWay, guideTitle, guideSuggestion, guideTime, studentId, planId, picture, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSucceed) {
                hintProgressDialog();
                if (isSucceed) {
                    setResult(RESULT_OK);
                    closeImagesPath();
                    finish();
                } else {
                    ToastUtil.show(MyApp.getContext(), result);
                }
            }

            @Override
            public void callFailBack(int errorCode, String message, Throwable e) {
                hintProgressDialog();
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_exception);
            }
        });
    }

    /**
     * 指导方式
     */
    private void guideWay() {
        guideWays.clear();
        guideWays.add("微信/QQ指导");
        guideWays.add("电话指导");
        guideWays.add("现场指导");

        //条件选择器
        pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String selectGuideWay = guideWays.get(options1);
                tvGuideWay.setText(selectGuideWay);
                if (!TextUtils.isEmpty(selectGuideWay)) {
                    if (selectGuideWay.equals("微信/QQ指导")) {
                        guideWayType = 1;
                    } else if (selectGuideWay.equals("电话指导")) {
                        guideWayType = 2;
                    } else if (selectGuideWay.equals("现场指导")) {
                        guideWayType = 3;
                    }
                }

            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                })
                .build();
        // The two nulls leave the picker with only one column.
        pvNoLinkOptions.setPicker(guideWays, null, null);
        pvNoLinkOptions.setSelectOptions(0);

    }

    /**
     * This value is only displayed in the counter; no input filter on the content field uses it.
     */
    private int askMaxCount = 2000;

    private void reasonAddTextChangedListener() {
        etGuideContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //描述文本框的输入字符数目变化的监听
                if (askMaxCount != 0) {
                    // For example, 57 typed characters show "57/2000".
                    tv_Guide_count.setText(s.length() + "/" + askMaxCount);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Deletes the temporary folders and image file used while composing, then clears the selection
     * and the application-wide item list. A deletion error is printed, and the application list is
     * still cleared afterwards.
     */
    private void closeImagesPath() {
        try {
            FileUtils util = new FileUtils();
            util.deleteFileDrid(util.getImagePublishPath());
            util.deleteFile(util.getImagePublishPath() + "/publishImagetemp.jpg");
            util.deleteFileDrid(new FileUtils().getGPUImagePath() + "/GPUImage");
            selImageList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyApp.getApplication().getItemlist().clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first back press, not a key repeat, temporary images are removed before the
        // default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            closeImagesPath();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initData so the destroyed screen gets no more adapter
        // events.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        selImageList.clear();
    }

    //图片操作
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PublishViewColseAddClickEvent event) {
        try {
            switch (event.getTag()) {
                case "delImage":
                    int currentNum = event.getIndex();
                    selImageList.remove(currentNum);
                    publishImageAdapter.setImages(selImageList);
                    publishImageAdapter.notifyDataSetChanged();
                    break;
                case "addImage":
                    openImagePickerActivity();
                    break;
                case "itemImage":
                    openImagePreview(event.getIndex());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //预览选中的图片
    private void openImagePreview(int currentNum) {
        // Passes the whole selection and the start index; the preview screen returns the edited
        // list under request code 101.
        Intent intent = new Intent(this, ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", (ArrayList<ImageItem>) selImageList);
        intent.putExtra("selected_image_position", currentNum);
        intent.putExtra("extra_from_items", true);
        startActivityForResult(intent, 101);
    }

    //选择图片
    private void openImagePickerActivity() {
        // Limits the next pick to the free slots, e.g. with 3 images chosen the limit becomes 9 -
        // 3 = 6.
        int selSize = selImageList.size();
        int currentMaxCount = maxImgCount;
        if (selSize != 0) {
            currentMaxCount = maxImgCount - selSize;
        }
        ImagePicker.getInstance().setSelectLimit(currentMaxCount);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == Constant.SELECT_GUIDE_REQUEST_CODE) {
            studentIdArray = data.getStringArrayExtra("studentIdArray");
            String[] studentNameArray = data.getStringArrayExtra("studentNameArray");
            String join = StringUtils.join(studentNameArray, ",");

            tvGuideName.setText(join);

            LogUtils.e(studentIdArray.toString());
        }
        // Picker results are added to the current selection; preview results replace it. Request
        // 101 is handled only when the result code is not RESULT_CODE_ITEMS.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) { //发表界面（添加图片）
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    publishImageAdapter.setImages(selImageList);
                    publishImageAdapter.notifyDataSetChanged();
                }
            }
        } else if (data != null && requestCode == 101) { //预览界面返回
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
            if (images != null) {
                selImageList.clear();
                selImageList.addAll(images);
                publishImageAdapter.setImages(selImageList);
                publishImageAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存已选图片
        outState.putSerializable("itemImagelist", (Serializable) selImageList);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        //恢复已选图片
        List<ImageItem> itemlist = (List<ImageItem>) savedInstanceState.getSerializable("itemImagelist");
        // The adapter still holds the list it was created with, so it is given the restored list.
        selImageList = itemlist;
        publishImageAdapter.setImages(selImageList);
        publishImageAdapter.notifyDataSetChanged();
    }

}
