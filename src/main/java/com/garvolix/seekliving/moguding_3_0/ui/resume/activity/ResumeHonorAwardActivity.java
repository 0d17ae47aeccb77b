/*
 * Edits one resume entry of three kinds chosen by the int extra TYPE: 0 an honor award with name,
 * description, month and pictures, 1 a skill certificate with name, description and pictures, 2 a
 * skill specialty with name and mastery degree. bindUI reads the extras, builds the picture grid
 * and viewer, relabels the rows for the kind and fills them from a passed ResumeHonorBean, which
 * every editor and dialog then writes into. Names and descriptions are edited in child activities
 * whose results return through onActivityResult. Pictures are added, previewed and deleted through
 * EventBus events and the image picker; new local files are uploaded and the bean's key arrays are
 * kept in step. Confirm and delete either call the server directly when isSubmitFlag is set, or
 * hand the bean back to the caller with result code 19.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoader;
import com.garvolix.seekliving.imagepicker.ui.ImageGridActivity;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewDelActivity;
import com.garvolix.seekliving.imagepicker.view.CropImageView;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.CustomLoadingUIProvider2;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.DecorationLayout;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.GlideSimpleLoader;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.MessagePicturesLayout;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.Utils;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.QiNiuApiClient;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.DegreeEnum;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.EditDto;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ResumeHonorBean;
import com.garvolix.seekliving.moguding_3_0.ui.resume.utils.DateUtils;
import com.garvolix.seekliving.moguding_3_0.weight.CommonItemView;
import com.garvolix.seekliving.moguding_3_0.weight.customdialog.BottomPopupWindow;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.UIListenerImp;
import com.garvolix.seekliving.ui.publish.adapter.PublishImageAdapter;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.file.FileUtils;
import com.garvolix.seekliving.util.widget.NoScrollGridView;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 荣誉奖励
 */

public class ResumeHonorAwardActivity extends BaseXActivity {
    /**
     * Entry kind from the intent: 0 honor, 1 certificate, 2 specialty. It picks the labels, the
     * editors each row opens and the server call submitData makes.
     */
    private int TYPE = 0;

    @BindView(R.id.mHonorNameCiv)
    CommonItemView mHonorNameCiv;
    @BindView(R.id.mHonorDescCiv)
    CommonItemView mHonorDescCiv;
    @BindView(R.id.mAwardTimeCiv)
    CommonItemView mAwardTimeCiv;
    @BindView(R.id.mConfirmTv)
    TextView mConfirmTv;
    @BindView(R.id.mDeleteTv)
    TextView mDeleteTv;
    @BindView(R.id.l_pictures)
    MessagePicturesLayout l_pictures;
    @BindView(2131690036)
    ImageView mBackImg;
    @BindView(R.id.mPhotoRv)
    RecyclerView mPhotoRv;
    @BindView(2131690674)
    TextView mTitleBar;
    private AlertDialog alertDialog;
    /**
     * Bean that every editor writes into. It is never null after handlerData, which creates an
     * empty one when none was passed, so the listeners can call its setters.
     */
    private ResumeHonorBean currentBean;
    /**
     * When true, confirm and delete call the server themselves. When false, the bean is returned
     * to the calling activity instead.
     */
    private boolean isSubmitFlag = false;
    private TimePickerView pvCustomBirthday;

    private boolean isTranslucentStatus;
    private ImageWatcherHelper iwHelper;
    private DecorationLayout layDecoration;

    private NoScrollGridView  publish_gv;
    /**
     * 已选择的图片
     */
    private List<ImageItem> selImageList = new ArrayList<ImageItem>();
    private PublishImageAdapter publishImageAdapter;

    /**
     * Picture cap, used as the picker's limit and by the grid adapter. openImagePickerActivity
     * lowers the picker limit by the number of pictures already shown.
     */
    private int maxImgCount = 6;

    @Override
    public int getLayoutId() {
        return R.layout.activity_honor_award_layout;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // Registered here and unregistered in onDestroy. onEventMainThread receives the grid's
        // add, delete and preview events.
        EventBus.getDefault().register(this);
        TYPE = getIntent().getIntExtra("intent_data_key", 0);
        currentBean =  (ResumeHonorBean) getIntent().getSerializableExtra("intent_data_key2");
        isSubmitFlag = getIntent().getBooleanExtra("intent_data_key3",false);

        // Order matters: initImage9View must run before handlerType, because handlerType hides
        // publish_gv for TYPE 2.
        initImagePicker();
        initImage9View();
        initPicViewHelper();
        handlerType();
        handlerData();
    }
    /**
     * 初始化图片控件
     */
    private void initImage9View() {
        View PicView = findViewById(R.id.image_view);
        publish_gv = (NoScrollGridView) PicView.findViewById(R.id.publish_gv);
         // The adapter is given selImageList itself. Later code mutates this list and calls
         // setImages and notifyDataSetChanged to redraw.
         publishImageAdapter = new PublishImageAdapter(selImageList, this, maxImgCount);
        publish_gv.setAdapter(publishImageAdapter);
    }


    private void initImagePicker() {
        // The crop frame and the output are square, with both sides equal to the display width in
        // pixels; on a 1080-pixel-wide screen the saved image is 1080 by 1080.
        int width = Tools.getDisplayWidth(this);
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                  //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(width);                     //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(width);                   //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(width);                        //保存文件的宽度。单位像素
        imagePicker.setOutPutY(width);                       //保存文件的高度。单位像素
        imagePicker.setMultiMode(true);
    }



    /**
     * 改变状态栏
     */
    private void fitsSystemWindow(Activity activity, View root) {
        // If the first child of the content view already fits system windows, its padding is
        // copied onto root. Otherwise root asks for the window insets to be applied again.
        boolean fitsSystemWindows = false;
        View content = activity.findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) content;
            View childView = parent.getChildAt(0);
            if (childView != null) {
                if (ViewCompat.getFitsSystemWindows(childView)) {
                    root.setPadding(childView.getPaddingLeft(), childView.getPaddingTop(), childView.getPaddingRight(), childView.getPaddingBottom());
                    fitsSystemWindows = true;
                }
            }
        }
        if (!fitsSystemWindows) {
            ViewCompat.requestApplyInsets(root);
        }
    }

    private void initPicViewHelper() {
        layDecoration = new DecorationLayout(this);
        // isTranslucentStatus is never assigned in this class, so it stays false and the
        // status-bar height is passed as the top offset.
        iwHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader()) // 一般来讲， ImageWatcher 需要占据全屏的位置
                .setTranslucentStatus(!isTranslucentStatus ? Utils.calcStatusBarHeight(this) : 0) // 如果是透明状态栏，不需要设置这个
                .setErrorImageRes(R.mipmap.error_picture) // 配置error图标 如果不介意使用lib自带的图标，并不一定要调用这个API
                .setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
                    @Override
                    public void onPictureLongPress(ImageView v, final Uri url, final int pos) {

                    }
                })
                .setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
                    @Override
                    public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int actionTag) {
                        Log.e("IW", "onStateChangeUpdate ["+position+"]["+uri+"]["+animatedValue+"]["+actionTag+"]");
                    }

                    @Override
                    public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionTag) {
                    }
                })
                .setOtherView(layDecoration) // 添加一层蒙版，可以不设置
                .addOnPageChangeListener(layDecoration) // 绑定页签改变的监听器，你可以决定页签改变时蒙版的行为
                .setLoadingUIProvider(new CustomLoadingUIProvider2()) // 自定义loading视图，可以不设置
        ;
        layDecoration.attachImageWatcher(iwHelper);
    }

    private void handlerData() {
        if (currentBean != null) {
            // The bean's own type field, not TYPE, decides which fields are shown. A bean returned
            // earlier carries the type stamped by the confirm button.
            if (currentBean.getType() == 0) {
                mHonorNameCiv.setValue(currentBean.getHonorName());
                mHonorDescCiv.setValue(currentBean.getDescription());
                if(!StringUtil.isEmpty(currentBean.getHonorTime())){
                    // Only the first seven characters of the stored time are shown. substring
                    // would throw on a non-empty value shorter than seven characters.
                    mAwardTimeCiv.setValue(currentBean.getHonorTime().substring(0,7));
                }
            } else if (currentBean.getType() == 1) {
                mHonorNameCiv.setValue(currentBean.getCertificateName());
                mHonorDescCiv.setValue(currentBean.getDescription());
            } else if (currentBean.getType() == 2) {
                mHonorNameCiv.setValue(currentBean.getSpecialName());
                // For specialties, the third row holds the mastery degree text instead of a time.
                mAwardTimeCiv.setValue(getDegreeData(currentBean.getDegree()));
            }

            // A passed bean means an existing entry, so deleting is offered. This is the only
            // place the button is made visible.
            mDeleteTv.setVisibility(View.VISIBLE);

            if(currentBean.getHonorImgArray() != null && currentBean.getType() == 0){
                for (String honorImg : currentBean.getHonorImgArray()) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setName(honorImg);
                    // Stored server keys become full addresses by prefixing the image base
                    // address, and the bare key is kept as the item name. onActivityResult strips
                    // the same prefix off again.
                    imageItem.setPath(HttpConstantApi.getInstance().getImageAddress()+honorImg);
                    selImageList.add(imageItem);
                }
                publishImageAdapter.setImages(selImageList);
            }else if(currentBean.getCertificateImgArray() != null && currentBean.getType() == 1){
                for (String certificateImg : currentBean.getCertificateImgArray()) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setName(certificateImg);
                    imageItem.setPath(HttpConstantApi.getInstance().getImageAddress()+certificateImg);
                    selImageList.add(imageItem);
                }
                publishImageAdapter.setImages(selImageList);
            }

        } else {
            // A new entry starts from an empty bean, so later setters never hit null.
            currentBean = new ResumeHonorBean();
        }
    }

    /**
     * Maps a degree code to its display text. Any code that matches none of the three constants
     * shows the COMMONLY text.
     */
    private String getDegreeData(int degree) {
        String data = "";
        if (degree == DegreeEnum.COMMONLY.getCode()) {
            data = DegreeEnum.COMMONLY.getDesc();
        } else if (degree == DegreeEnum.SKILLED.getCode()) {
            data = DegreeEnum.SKILLED.getDesc();
        } else if (degree == DegreeEnum.PROFICIENT.getCode()) {
            data = DegreeEnum.PROFICIENT.getDesc();
        } else {
            data = DegreeEnum.COMMONLY.getDesc();
        }
        return data;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        mBackImg.setOnClickListener(v -> finish());
        mHonorNameCiv.setOnClickListener(v -> {
            switch (TYPE) {
                case 0:
                    // The row is refreshed from the bean before the name editor opens. The typed
                    // value arrives later in onActivityResult with result code 16.
                    mHonorNameCiv.setValue(currentBean.getHonorName());
                    inputName("荣誉名称", "请输入荣誉名称");
                    break;
                case 1:
                    mHonorNameCiv.setValue(currentBean.getCertificateName());
                    inputName("技能证书名称", "请输入技能证书名称");
                    break;
                case 2:
                    mHonorNameCiv.setValue(currentBean.getSpecialName());
                    inputName("技能特长名称", "请输入技能特长名称");
                    break;
            }
        });

        mHonorDescCiv.setOnClickListener(v -> {
            if (TYPE == 0) {
                // The current text is passed so the editor opens with it. TYPE 2 has no
                // description row, so nothing happens there.
                intentDesc("荣誉奖励描述", "请输入荣誉奖励描述", mHonorDescCiv.getValue());
            } else if (TYPE == 1) {
                intentDesc("技能证书描述", "请输入技能证书描述", mHonorDescCiv.getValue());
            }
        });

        mAwardTimeCiv.setOnClickListener(v -> {
            // The same row is a year-month picker for honors and a degree sheet for specialties;
            // certificates hide it.
            if (TYPE == 0) {
                showTimeDialog("获奖时间");
            } else if (TYPE == 2) {
                showSpecialtyDialog();
            }
        });

        mConfirmTv.setOnClickListener(v -> {
            if (isSubmitFlag) {
                submitData();
            } else {
                // Only this path stamps TYPE into the bean. It then returns the bean with result
                // code 19 under the same extra key the caller used to pass it in.
                currentBean.setType(TYPE);
                Intent intent = new Intent();
                intent.putExtra("intent_data_key", currentBean);
                setResult(19, intent);
                finish();
            }
        });
        mDeleteTv.setOnClickListener(v -> {
            alertDialog = new AlertDialog.Builder(context)
                    .setTitle("警告")
                    .setMessage("是否确认删除?删除后不可恢复")
                    .setNegativeButton("取消", (dialog, which) -> alertDialog.dismiss())
                    .setPositiveButton("确定", (dialog, which) -> {
                        if (isSubmitFlag) {
                            deleteData();
                        } else {
                            Intent intent = new Intent();
                            // The caller learns of the deletion through the bean's delete flag,
                            // because the same result code 19 is also used for saves.
                            currentBean.setDelete(true);
                            intent.putExtra("intent_data_key", currentBean);
                            setResult(19, intent);
                            finish();
                        }
                    }).create();
            alertDialog.show();
        });
    }

    private void deleteData() {
        // With the delete flag set, the same add/update/delete server call as a save is made.
        // submitData chooses the endpoint by TYPE.
        currentBean.setDelete(true);
        submitData();
    }

    private void submitData() {
        // Dispatches by TYPE; any other value sends nothing.
        if (TYPE == 0) {
            addUpdateDeleteHonorData();
        } else if (TYPE == 1) {
            addUpdateDeleteCertificateData();
        } else if (TYPE == 2) {
            addUpdateDeleteSpecialData();
        }
    }


    private void addUpdateDeleteSpecialData() {
        // Each of the three server calls reports back only through updateSuccess.
        GongXueYunApi.getInstance().addUpdateDeleteSpecialData(currentBean, new UIListenerImp() {
            @Override
            public void callBack(String result, boolean success) {
                updateSuccess(success);
            }
        });
    }

    private void addUpdateDeleteCertificateData() {
        GongXueYunApi.getInstance().addUpdateDeleteCertificateData(currentBean, new UIListenerImp() {
            @Override
            public void callBack(String result, boolean success) {
                updateSuccess(success);
            }
        });
    }

    private void addUpdateDeleteHonorData() {
        GongXueYunApi.getInstance().addUpdateDeleteHonorData(currentBean, new UIListenerImp() {
            @Override
            public void callBack(String result, boolean success) {
                updateSuccess(success);
            }
        });
    }

    private void updateSuccess(boolean success) {
        // Only a success shows the toast and closes the screen. A failed call leaves the screen
        // open with the edits intact.
        if (success) {
            ToastUtils.showShort("提交成功");
            finish();
        }
    }


    private void showTimeDialog(String title) {
        // The range runs from 1 January 1980 to today, and the wheel starts at today. Calendar
        // months are zero-based, so 0 is January.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1980, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));

        pvCustomBirthday = new TimePickerBuilder(this, (date, v) -> {
            // The row shows one format while the bean stores another. handlerData later displays
            // only the first seven characters of the stored value.
            mAwardTimeCiv.setValue(DateUtils.getTimeString(date, DateUtils.FORMAT_14));
            currentBean.setHonorTime(DateUtils.getTimeString(date, DateUtils.FORMAT_3));
        })
                .setDate(endDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.resume_birthday_pickerview_custom_layout, v -> {
                    final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                    final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                    TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                    tvTitle.setText(title);
                    tvFinish.setOnClickListener(v12 -> {
                        // returnData hands the wheel's date to the select callback above before
                        // the picker is dismissed. Cancel dismisses without it, so the row and the
                        // bean stay unchanged.
                        pvCustomBirthday.returnData();
                        pvCustomBirthday.dismiss();
                    });
                    ivCancel.setOnClickListener(v1 -> pvCustomBirthday.dismiss());
                })
                .setType(new boolean[]{true, true, false, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.parseColor("#EEEEEE"))
                .build();
        pvCustomBirthday.show();
    }

    private void showSpecialtyDialog() {
        // Each sheet item writes both the shown text and the degree code, keeping the row and the
        // bean in step. getDegreeData maps the code back to text when the entry is reopened.
        new BottomPopupWindow(this).builder()
                .setCancelable(false)
                .setCanceled(true)
                .addSheetItem(DegreeEnum.COMMONLY.getDesc(), ContextCompat.getColor(this, R.color.color_black_ff333333),
                        new BottomPopupWindow.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                mAwardTimeCiv.setValue(DegreeEnum.COMMONLY.getDesc());
                                currentBean.setDegree(DegreeEnum.COMMONLY.getCode());
                            }
                        })
                .addSheetItem(DegreeEnum.SKILLED.getDesc(), ContextCompat.getColor(this, R.color.color_black_ff333333),
                        new BottomPopupWindow.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                mAwardTimeCiv.setValue(DegreeEnum.SKILLED.getDesc());
                                currentBean.setDegree(DegreeEnum.SKILLED.getCode());
                            }
                        })
                .addSheetItem(DegreeEnum.PROFICIENT.getDesc(), ContextCompat.getColor(this, R.color.color_black_ff333333),
                        new BottomPopupWindow.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                mAwardTimeCiv.setValue(DegreeEnum.PROFICIENT.getDesc());
                                currentBean.setDegree(DegreeEnum.PROFICIENT.getCode());
                            }
                        }).show();
    }

    /**
     * 文本描述信息
     *
     * @param title
     * @param hint
     * @param content
     */
    protected void intentDesc(String title, String hint, String content) {
        // Shares request code 1 with inputName. onActivityResult tells the two apart by result
        // code; its code-18 branch stores the description.
        Intent intent = new Intent(this, ResumeInternshipExperienceEditActivity.class);
        intent.putExtra("intent_data_key", title);
        intent.putExtra("intent_data_key2", hint);
        intent.putExtra("intent_data_key3", content);
        startActivityForResult(intent, 1);
    }

    /**
     * name
     *
     * @param title
     * @param hint
     */
    private void inputName(String title, String hint) {
        Intent intent = new Intent(this, ResumeEditNameActivity.class);
        EditDto editDto = new EditDto();
        editDto.setTitle(title);
        editDto.setHint(hint);
        // Names are limited to 20 characters in the editor.
        editDto.setMaxLength(20);
        intent.putExtra("intent_data_key", editDto);
        startActivityForResult(intent, 1);
    }

    private void handlerType() {
        // Relabels the shared rows for the kind. Certificates hide the time row, and specialties
        // hide the description row and the picture grid.
        if (TYPE == 0) {
            mTitleBar.setText("荣誉奖励");
            mHonorNameCiv.setTitle("荣誉名称");
            mHonorNameCiv.setHint("请填写");
            mHonorDescCiv.setTitle("荣誉获奖描述");
            mHonorDescCiv.setHint("请填写");
            mAwardTimeCiv.setTitle("获奖时间");
            mAwardTimeCiv.setHint("请选择");
        } else if (TYPE == 1) {
            mTitleBar.setText("技能证书");
            mHonorNameCiv.setTitle("技能证书名称");
            mHonorNameCiv.setHint("请填写");
            mHonorDescCiv.setTitle("技能证书描述");
            mHonorDescCiv.setHint("请填写");
            mAwardTimeCiv.setVisibility(View.GONE);
        } else if (TYPE == 2) {
            mTitleBar.setText("技能特长");
            mHonorNameCiv.setTitle("技能特长名称");
            mHonorNameCiv.setHint("请填写");
            mHonorDescCiv.setVisibility(View.GONE);
            mAwardTimeCiv.setTitle("掌握程度");
            mAwardTimeCiv.setHint("请选择");
            publish_gv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without returned data there is nothing to apply, so no field changes.
        if (data == null) {
            return;
        }
        if (requestCode == 1) {
            if (resultCode == 16) {
                EditDto editDto = (EditDto) data.getSerializableExtra("intent_data_key");
                mHonorNameCiv.setValue(editDto.getContent());
                // The name is written to all three name fields whatever TYPE is. handlerData reads
                // back only the one that matches the bean's type.
                currentBean.setHonorName(editDto.getContent());
                currentBean.setCertificateName(editDto.getContent());
                currentBean.setSpecialName(editDto.getContent());
            } else if (resultCode == 18) {
                String content = data.getStringExtra("intent_data_key");
                mHonorDescCiv.setValue(content);
                currentBean.setDescription(content);
            }
        }
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == 100) {
                // Picked items are appended after the pictures already shown.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null){
                    selImageList.addAll(images);
                    publishImageAdapter.setImages(selImageList);
                    publishImageAdapter.notifyDataSetChanged();

                    ArrayList<File> files = new ArrayList<>();
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < selImageList.size(); i++) {
                        String path = selImageList.get(i).path;
                        if (StringUtil.isEmpty(path) || path.contains("http://") || path.contains("https://")) {
                            path = path.replaceAll(HttpConstantApi.getInstance().getImageAddress(), "");
                            list.add(path);
                        } else {
                            path = path.replaceAll("file://", "");
                            files.add(new File(path));
                        }
                    }
                    // On success, the result is parsed as a JSON array of keys and appended after
                    // the existing keys.
                    QiNiuApiClient.handleFile(files, new UIListener<String>() {
                        @Override
                        public void callBack(String result, boolean success) {
                            if (success) {
                                String[] hs = JSON.parseArray(result).toArray(new String[0]);
                                list.addAll(Arrays.asList(hs));
                                StringUtils.join(list.toArray(), ",");
                                // The merged keys, existing server keys followed by the upload's
                                // keys, are written to both the honor and certificate arrays, so
                                // the array read for the current TYPE is filled.
                                String[] all = list.toArray(new String[0]);
                                currentBean.setHonorImgArray(all);
                                currentBean.setCertificateImgArray(all);
                            }
                        }

                        @Override
                        public void callFailBack(int code, String desc, Throwable error) {
                            // On failure, the pictures stay in the grid but the bean's key arrays
                            // keep their previous values.
                            ToastUtils.showShort("图片上传失败");
                        }
                    });
                }

            }
        } else if (data != null && requestCode == 101) {
            // The preview screen's returned list replaces the shown list.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
            if (images != null){
                // keepImageKeys must run before clear, because it matches the returned paths
                // against the current positions in selImageList.
                keepImageKeys(images);
                selImageList.clear();
                selImageList.addAll(images);
                publishImageAdapter.setImages(selImageList);
                publishImageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 处理图片的删除、添加和预览点击事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PublishViewColseAddClickEvent event) {
        try {
            // Any exception, such as an index outside the list, is caught and printed here.
            switch (event.getTag()) {
                case "delImage":
                    int index = event.getIndex();
                    // A copy without the removed item is built first, so keepImageKeys can compare
                    // it against the still-unchanged selImageList.
                    List<ImageItem> kept = new ArrayList<>(selImageList);
                    kept.remove(index);
                    keepImageKeys(kept);
                    selImageList.remove(index);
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

    /**
     * Assumes the keys line up with selImageList by position: key i belongs to item i. Example:
     * keys [a,b,c], items p0,p1,p2 and kept p0,p2 give [a,c]. Only the first min(keys, items)
     * positions are checked, and when the TYPE's array is null nothing changes.
     */
    private void keepImageKeys(List<ImageItem> kept) {
        String[] keys = TYPE == 1 ? currentBean.getCertificateImgArray() : currentBean.getHonorImgArray();
        if (keys == null) {
            return;
        }
        List<String> paths = new ArrayList<>();
        for (ImageItem item : kept) {
            paths.add(item.path);
        }
        List<String> left = new ArrayList<>();
        for (int i = 0; i < keys.length && i < selImageList.size(); i++) {
            if (paths.contains(selImageList.get(i).path)) {
                left.add(keys[i]);
            }
        }
        String[] arr = left.toArray(new String[0]);
        // The filtered keys go to both arrays, the same way the upload callback writes them.
        currentBean.setHonorImgArray(arr);
        currentBean.setCertificateImgArray(arr);
    }

    /**
     * 预览图片
     * @param index
     */
    private void openImagePreview(int index){
        Intent intent = new Intent(this, ImagePreviewDelActivity.class);
        // Request code 101 sends the preview result to the replace branch in onActivityResult.
        intent.putExtra("extra_image_items", (ArrayList<ImageItem>) selImageList);
        intent.putExtra("selected_image_position", index);
        intent.putExtra("extra_from_items", true);
        startActivityForResult(intent, 101);
    }

    /**
     * 打开图片选择
     */
    private void openImagePickerActivity() {
        // The picker allows only the remaining slots. With 2 of 6 shown the limit is 4; with 6
        // shown it becomes 0.
        int size = selImageList.size();
        int selectLimit = maxImgCount;
        if (size != 0) {
            selectLimit = maxImgCount - size;
        }
        ImagePicker.getInstance().setSelectLimit(selectLimit);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The picture list is saved under itemImagelist and restored below.
        outState.putSerializable("itemImagelist", (Serializable) selImageList);
        LogUtils.e("onDestroy", "onSaveInstanceState");
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the field with the list saved in onSaveInstanceState.
        selImageList = (List) savedInstanceState.getSerializable("itemImagelist");
        LogUtils.e("onDestroy", "onRestoreInstanceState");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) clears temporary files. Both branches then
        // fall through to the default key handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            closeImagesPath();
            return super.onKeyDown(keyCode, event);
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * 删除没用的图片
     */
    private void closeImagesPath() {
        // Deletes the publish image folder, its temporary JPEG and the GPUImage folder, then
        // empties the shown list. An exception skips the remaining steps and is only printed.
        try {
            FileUtils fileuti = new FileUtils();
            fileuti.deleteFileDrid(fileuti.getImagePublishPath());
            fileuti.deleteFile(fileuti.getImagePublishPath() + "/publishImagetemp.jpg");
            fileuti.deleteFileDrid(new FileUtils().getGPUImagePath() + "/GPUImage");
            selImageList.clear();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try, so the app-wide item list is cleared even when file deletion
        // throws.
        MyApp.getApplication().getItemlist().clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("onDestroy", "onDestroy");
        // Unregisters the subscriber that was registered in bindUI.
        EventBus.getDefault().unregister(this);
        selImageList.clear();

    }
}
