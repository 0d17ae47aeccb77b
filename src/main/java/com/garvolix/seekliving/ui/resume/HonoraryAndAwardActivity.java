/*
 * Edits one honorary award entry of a resume (name, award date, description and up to nine
 * images), then creates, updates or deletes it on the server. The entity comes from the intent,
 * and bindAdapter rebuilds the list rows from it. Edit screens, the date dialog, the image row and
 * the picker screens report back through EventBus events, a callback or onActivityResult. Each of
 * these changes honoraryAwardEntity or selImageList and then refreshes the rows. Save checks the
 * fields, then adds the award if it has no id and updates it otherwise. On success a
 * ResumeEditEvent carrying the entity is posted and closeActivity clears cached images and
 * finishes.
 */
package com.garvolix.seekliving.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.XUtils3ImageLoader;
import com.garvolix.seekliving.imagepicker.ui.ImageGridActivity;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewDelActivity;
import com.garvolix.seekliving.imagepicker.view.CropImageView;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.HonoraryAwardEntity;
import com.garvolix.seekliving.network.entity.ResumeAttachmentEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterLine10Item;
import com.garvolix.seekliving.ui.edit.EditActivity;
import com.garvolix.seekliving.ui.edit.MultiLineEditActivity;
import com.garvolix.seekliving.ui.resume.adapter.ResumeProductionEditAdapter;
import com.garvolix.seekliving.ui.resume.item.ProductionEditContentItem;
import com.garvolix.seekliving.ui.resume.item.ProductionEditContentVerticalItem;
import com.garvolix.seekliving.ui.resume.item.ResumeEditBtnItem;
import com.garvolix.seekliving.ui.resume.item.ResumeImageEditViewItem;
import com.garvolix.seekliving.util.dialog.SelectTimeDialog;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.file.FileUtils;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.HintDialog;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every piece of screen state lives in honoraryAwardEntity and selImageList. Rows only show entity
 * changes after bindAdapter runs again, or after a row is patched in place, as the date dialog
 * does.
 */
public class HonoraryAndAwardActivity extends TitleBarActivity {

    /**
     * Each key is used three times: as a row key code in bindAdapter, as the eventtag extra sent
     * to the edit screens, and as the tag matched in the EditEvent handler. Changing one value
     * alone breaks that round trip.
     */
    private static final String NAME_KEY = "name";
    private static final String DATE_KEY = "date";
    private static final String DESP_KEY = "desp";
    private FileUtils fileUtils;
    /**
     * The award has an honoraryAwardId only once it exists on the server. That id switches save
     * from add to update and makes bindAdapter show the delete row.
     */
    private HonoraryAwardEntity honoraryAwardEntity;
    private ResumeProductionEditAdapter rAdapter;
    private ListView lv;
    private PreferenceConfig preferenceConfig;
    private LoadingLayout loadingLayout;

    /**
     * Holds server images, whose path is a full http(s) URL and whose name is the attachment id
     * (set in initData), plus locally picked files. Save and preview tell the two kinds apart by
     * the http(s) prefix of path.
     */
    private List<ImageItem> selImageList = new ArrayList<ImageItem>();
    /**
     * On update these ids are sent as a JSON array, and after success they are filtered out of the
     * entity's attachment list.
     */
    private ArrayList<String> delAttachmentList = new ArrayList<String>();//用来存放需要删除的图片IDs
    /**
     * Also handed to the image row and used to cap the picker selection in
     * openImagePickerActivity.
     */
    private int maxImgCount = 9;//允许选择图片最大数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. getBundleData must set the entity before initData reads it.
        // initLoadingLayout must run before initData, which hides the loading view. initView must
        // assign lv before initData sets its adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_production_edit);
        // Registration is needed for both onEventMainThread handlers and is undone in onDestroy.
        EventBus.getDefault().register(this);
        preferenceConfig = PreferenceConfig.getInstance(this);
        fileUtils = new FileUtils();
        getBundleData();
        initLoadingLayout();
        initTitle();
        initView();
        initData();
        initImagePicker();
    }

    /**
     * 配置图片库选择工具
     */
    private void initImagePicker() {

        // The screen width gives a square crop box and output size, so a 1080-pixel-wide screen
        // yields a 1080 by 1080 crop and saved image.
        int mScreenWidth = Tools.getDisplayWidth(this);

        // ImagePicker is a shared singleton, so these settings persist. openImagePickerActivity
        // later overwrites the select limit each time it runs.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new XUtils3ImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                        //显示拍照按钮
        imagePicker.setCrop(true);                              //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                     //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(mScreenWidth);                //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(mScreenWidth);               //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(mScreenWidth);                //保存文件的宽度。单位像素
        imagePicker.setOutPutY(mScreenWidth);               //保存文件的高度。单位像素
        imagePicker.setMultiMode(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //重载返回键关闭当前页面而不是主页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event goes through closeActivity, so cached images are cleared
        // just as with the title back button; repeated key events fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            closeActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /***
     * 关闭当前页面需要的操作
     */
    private void closeActivity() {
        // All deletions share one try block, so an exception in any of them skips the later
        // deletions and selImageList.clear(). Clearing the app item list and finish() sit outside
        // the block and still run.
        try {
            // 获取返回页时清除保存的图片
            // 创建的时候使用的动态路径deleteImagePath为了进行上传操作
            String deleteImagePath = fileUtils.getImagePublishPath();
            fileUtils.deleteFileDrid(deleteImagePath);
            // 发布的时候如果采用裁剪功能deleteImagePathCropper用来裁剪存储的图片缓存
            String deleteImagePathCropper = fileUtils.getImagePublishPath() + "/publishImagetemp.jpg";
            fileUtils.deleteFile(deleteImagePathCropper);
            // 发布的时候如果采用滤镜功能deleteImagePathGPU用来滤镜处理存储的图片缓存
            String deleteImagePathGPU = fileUtils.getGPUImagePath() + "/GPUImage";
            fileUtils.deleteFileDrid(deleteImagePathGPU);
            selImageList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyApp.getApplication().getItemlist().clear();
        finish();
    }

    private void getBundleData() {
        // An entity is created first, so without the extra the screen edits a new, unsaved award.
        // The extra key must match the key the caller puts in.
        honoraryAwardEntity = new HonoraryAwardEntity();
        Intent intent = getIntent();
        if (intent.hasExtra("honoraryAwardEntity")) {
            honoraryAwardEntity = (HonoraryAwardEntity) intent.getSerializableExtra("honoraryAwardEntity");
        }
    }

    private void initLoadingLayout() {
        // The null check means a second call neither wraps the layout again nor restarts the
        // loading view. initData hides it once the rows are bound.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.production_edit_content_ll));
            loadingLayout.showLoading();
        }
    }

    /**
     * 修改图片设置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PublishViewColseAddClickEvent event) {
        // "delImage" carries the index of the tapped image in selImageList. "addImage" opens the
        // picker, and any other tag is ignored.
        switch (event.getTag()) {
            case "delImage":
                int pos = event.getIndex();
                String imageUrl = selImageList.get(pos).path;
                String imageId = selImageList.get(pos).name;
                // Removal happens only for a non-empty path. The image's name, which for server
                // images is the attachment id, is then queued for deletion on the next update.
                if (!StringUtil.isEmpty(imageUrl)) {
                    selImageList.remove(pos);
                    delAttachmentList.add(imageId);
                    refreshImage9();
                }
                break;
            case "addImage":
                openImagePickerActivity();
                break;
        }
    }

    /**
     * 从编辑页面返回的设置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.EditEvent event) {
        // These tags are the eventtag extras sent by openEditActivity and openMultiLineActivity.
        // bindAdapter rebuilds every row so the description row can switch between its single-line
        // and vertical forms. The date never arrives here; the date dialog sets it.
        switch (event.getTag()) {
            case NAME_KEY://获奖名称
                String name = event.getName();
                honoraryAwardEntity.setName(name);
                bindAdapter();
                break;
            case DESP_KEY://奖励描述
                String desp = event.getName();
                honoraryAwardEntity.setDescription(desp);
                bindAdapter();
                break;
        }
    }


    /**
     * 打开图片选择器
     */
    private void openImagePickerActivity() {
        // The limit is what remains of maxImgCount. For example, 3 images already chosen give 9 -
        // 3 = 6, and none chosen gives 9.
        int currentSize = selImageList.size();
        int selectLimitSize = maxImgCount;
        if (currentSize != 0) {
            selectLimitSize = maxImgCount - currentSize;
        }
        // Because the picker is a singleton, this replaces the limit set in initImagePicker for
        // every later use.
        ImagePicker.getInstance().setSelectLimit(selectLimitSize);
        Intent intent = new Intent(HonoraryAndAwardActivity.this, ImageGridActivity.class);
        // Request code 100 is matched in onActivityResult together with
        // ImagePicker.RESULT_CODE_ITEMS.
        startActivityForResult(intent, 100);
    }

    private void initTitle() {
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        setTitleName(R.string.honors_and_awards);
        setOtherText(R.string.save_text);
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save button is disabled while the request runs and re-enabled when
                // validation or the request fails. Fields are checked in order: name, then date,
                // then description.
                if (honoraryAwardEntity != null) {
                    setOtherClickable(false);
                    if (StringUtil.isEmpty(honoraryAwardEntity.getName())) {
                        ToastUtil.show(HonoraryAndAwardActivity.this, "请填写获奖名称");
                        setOtherClickable(true);
                        return;
                    } else if (StringUtil.isEmpty(honoraryAwardEntity.getAwardDate())) {
                        ToastUtil.show(HonoraryAndAwardActivity.this, "请选择时间");
                        setOtherClickable(true);
                        return;
                    } else if (StringUtil.isEmpty(honoraryAwardEntity.getDescription())) {
                        ToastUtil.show(HonoraryAndAwardActivity.this, "请填写奖励描述");
                        setOtherClickable(true);
                        return;
                    } else if (StringUtil.isEmpty(honoraryAwardEntity.getHonoraryAwardId())) {
                        saveHonorarayAward();
                    } else {
                        updateHonoraryAward();
                    }
                }
            }
        });

    }

    /**
     * 更新获奖荣誉
     * 注意：这里的图片更新使用的是新增+删除的更新方式
     * 已删除的图片信息delAttachmentIds
     * 新增图片信息需要采用文件传递的方式
     */
    private void updateHonoraryAward() {
        // The progress dialog is dismissed in both the success and failure callbacks.
        showProgressDialog();
        String token = preferenceConfig.getPfprofileId();
        String delAttachmentIds = "";
        if (delAttachmentList != null && delAttachmentList.size() > 0) {
            // For example, removed ids A and B become a JSON array of both ids. When nothing was
            // removed, the empty string is sent.
            delAttachmentIds = GsonUtils.toJson(delAttachmentList);
        }

        //只上传本地新增的图片
        ArrayList<File> addAttachmentList = new ArrayList<>();
        if (selImageList != null && selImageList.size() > 0) {
            for (int i = 0; i < selImageList.size(); i++) {
                String path = selImageList.get(i).path;
                if (!StringUtil.isEmpty(path) && !path.contains("http://") && !path.contains("https://")) {
                    path = path.replaceAll("file://", "");
                    addAttachmentList.add(new File(path));
                }

            }
        }

        // The boolean in callBack reports whether the server accepted the request. callFailBack
        // covers requests that did not complete.
        PostHttpClient.getInstance().updateHonoraryAward(token, delAttachmentIds, honoraryAwardEntity, addAttachmentList, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean b) {
                if (b) {
                    ToastUtil.show(HonoraryAndAwardActivity.this, "更新成功");
                    Event.ResumeEditEvent event = new Event.ResumeEditEvent();
                    event.setTag("updateaward");
                    //更新图片的时候，
                    //需要删除指定的图片
                    //没有删除的图片则是原先的图片
                    //新增的图片内容也需要加入图片列表
                    //在这里处理再通知页面
                    // result返回是的新增的附件列表
                    List<ResumeAttachmentEntity> rawAttachmentList = honoraryAwardEntity.getResumeAttachmentList();
                    if (rawAttachmentList == null) {
                        rawAttachmentList = new ArrayList<>();
                    }
                    List<ResumeAttachmentEntity> resRawAttachmentList = new ArrayList<>();
                    //剔除已删除的图片
                    if (delAttachmentList != null && delAttachmentList.size() > 0) {
                        for (ResumeAttachmentEntity entity : rawAttachmentList) {
                            //如果原有图片包含已删除列表里的id则不需要加入结果列表
                            if (!delAttachmentList.contains(entity.getResumeAttachmentId())) {
                                resRawAttachmentList.add(entity);
                            }
                        }
                    } else {
                        resRawAttachmentList.addAll(rawAttachmentList);
                    }
                    //新增加的图片内容
                    Type type = new TypeToken<List<ResumeAttachmentEntity>>() {
                    }.getType();
                    // Worked case: the entity held attachments A, B and C, delAttachmentList holds
                    // B, and result lists one new attachment D, so the entity ends with A, C and
                    // D.
                    List<ResumeAttachmentEntity> newAddAttachmentList = new Gson().fromJson(result, type);
                    resRawAttachmentList.addAll(newAddAttachmentList);
                    //更新到实体中
                    honoraryAwardEntity.setResumeAttachmentList(resRawAttachmentList);

                    //通知上一个页面
                    event.setHonoraryAwardEntity(honoraryAwardEntity);
                    // The event is posted before closeActivity, so the previous screen receives
                    // the merged entity tagged updateaward.
                    EventBus.getDefault().post(event);
                    closeActivity();
                } else {
                    ToastUtil.show(HonoraryAndAwardActivity.this, "更新失败");
                    // Re-enabling save lets the user retry after a rejected update; the
                    // network-failure path below does the same.
                    setOtherClickable(true);
                }
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int i, String s, Throwable throwable) {
                ToastUtil.show(HonoraryAndAwardActivity.this, R.string.msg_no_network);
                setOtherClickable(true);
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });

    }

    /**
     * 新增获奖荣誉
     */
    private void saveHonorarayAward() {
        showProgressDialog();
        String token = preferenceConfig.getPfprofileId();
        // pfid is read from the same preference as token, so both arguments carry the same value.
        String pfid = preferenceConfig.getPfprofileId();
        // Local files are filtered the same way as in updateHonoraryAward; server images are never
        // re-uploaded.
        ArrayList<File> addAttachmentList = new ArrayList<>();
        if (selImageList != null && selImageList.size() > 0) {
            for (int i = 0; i < selImageList.size(); i++) {
                String path = selImageList.get(i).path;
                if (!StringUtil.isEmpty(path) && !path.contains("http://") && !path.contains("https://")) {
                    path = path.replaceAll("file://", "");
                    addAttachmentList.add(new File(path));
                }

            }
        }
        PostHttpClient.getInstance().addHonoraryAward(token, pfid, honoraryAwardEntity, addAttachmentList, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean b) {
                if (b) {
                    Type type = new TypeToken<HonoraryAwardEntity>() {
                    }.getType();
                    // The server's returned award replaces the local entity, so the posted
                    // addaward event carries the server's version rather than the form data.
                    honoraryAwardEntity = new Gson().fromJson(result, type);
                    ToastUtil.show(HonoraryAndAwardActivity.this, "保存成功");
                    Event.ResumeEditEvent event = new Event.ResumeEditEvent();
                    event.setTag("addaward");
                    event.setHonoraryAwardEntity(honoraryAwardEntity);
                    EventBus.getDefault().post(event);
                    closeActivity();
                } else {
                    ToastUtil.show(HonoraryAndAwardActivity.this, "保存失败");
                    setOtherClickable(true);
                }
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int i, String s, Throwable throwable) {
                ToastUtil.show(HonoraryAndAwardActivity.this, R.string.msg_no_network);
                setOtherClickable(true);
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }


    private void initView() {
        // Rows with a key code dispatch on that key. The vertical row, used once a description
        // exists, always opens the description editor.
        lv = (ListView) findViewById(R.id.production_edit_lv);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaseAdapterItem item = rAdapter.getItem(position);
                if (item instanceof ProductionEditContentItem) {
                    String keyCode = ((ProductionEditContentItem) item).getKeyCode();
                    switch (keyCode) {
                        case NAME_KEY://获奖名称
                            // The name is limited to 30 characters of plain text, while the
                            // description in the multi-line editor allows 1000.
                            openEditActivity(NAME_KEY, R.string.award_name, 30, honoraryAwardEntity.getName(), InputType.TYPE_CLASS_TEXT);
                            break;
                        case DATE_KEY://日期
                            showSelectTimeDialog();
                            break;
                        case DESP_KEY://获奖描述
                            openMultiLineActivity(DESP_KEY, R.string.award_desp, 1000, honoraryAwardEntity.getDescription(), getString(R.string.award_desp_hint));
                            break;
                    }
                } else if (item instanceof ProductionEditContentVerticalItem) {
                    openMultiLineActivity(DESP_KEY, R.string.award_desp, 1000, honoraryAwardEntity.getDescription(), getString(R.string.award_desp_hint));
                }
            }
        });
    }

    /**
     * 打开编辑框用来编辑获奖名称
     * 使用输入框的方式
     */
    private void openEditActivity(String key, int title, int max, String content, int inputType) {
        Intent intent = new Intent(this, EditActivity.class);

        // eventtag comes back as the EditEvent tag. The hint and required-field tips are formatted
        // from the title and the maximum length.
        intent.putExtra("eventtag", key);
        intent.putExtra("dataname", getString(title));
        intent.putExtra("maxCount", max);
        intent.putExtra("hintStr", getString(R.string.post_edit_hint, getString(title), String.valueOf(max)));
        intent.putExtra("inputRequireHint", getString(R.string.post_edit_require_tips, getString(title)));
        intent.putExtra("content", content);
        intent.putExtra("inputType", inputType);
        startActivity(intent);
    }

    /**
     * 展示删除的提示信息
     */
    private void showDeleteProductionHint() {
        final HintDialog mHintDialog = new HintDialog(this);
        // Only confirming deletes the award on the server; cancelling leaves everything unchanged.
        mHintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                delHonoraryAward();
            }

            @Override
            public void onCancel() {

            }
        });
        mHintDialog.showBtn(R.string.hint_delete, 0, false, true);
    }

    /**
     * 删除对应的获奖荣誉
     */
    private void delHonoraryAward() {
        showProgressDialog();
        // This runs only from the delete row, which bindAdapter adds only when the award already
        // has an id.
        String token = preferenceConfig.getPfprofileId();
        String honoraryAwardId = honoraryAwardEntity.getHonoraryAwardId();
        PostHttpClient.getInstance().delHonoraryAward(token, honoraryAwardId, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean b) {
                if (b) {
                    // The delaward event is posted before closing so the previous screen can drop
                    // this award. Delete never disables the save button, so its failure paths only
                    // show a toast.
                    ToastUtil.show(HonoraryAndAwardActivity.this, "删除成功");
                    Event.ResumeEditEvent event = new Event.ResumeEditEvent();
                    event.setTag("delaward");
                    event.setHonoraryAwardEntity(honoraryAwardEntity);
                    EventBus.getDefault().post(event);
                    closeActivity();
                } else {
                    ToastUtil.show(HonoraryAndAwardActivity.this, "删除失败");
                }
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int i, String s, Throwable throwable) {
                ToastUtil.show(HonoraryAndAwardActivity.this, R.string.msg_no_network);
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });

    }

    private void initData() {
        rAdapter = new ResumeProductionEditAdapter(this);
        lv.setAdapter(rAdapter);
        // Server attachments are turned into ImageItems, with path holding the full URL and name
        // holding the attachment id used for delete tracking.
        List<ResumeAttachmentEntity> attachList = honoraryAwardEntity.getResumeAttachmentList();
        if (attachList != null) {
            for (int i = 0; i < attachList.size(); i++) {
                ResumeAttachmentEntity entity = attachList.get(i);
                String preAddress = HttpConstantApi.getInstance().getImageAddress();
                // A URL lacking the image address gets it prefixed, so a relative /img/a.jpg
                // becomes the image address followed by /img/a.jpg. The entity is changed in
                // place, and the contains check stops a second prefix.
                if (!entity.getUrl().contains(preAddress)) {
                    entity.setUrl(preAddress + entity.getUrl());
                }
                ImageItem item = new ImageItem();
                item.path = entity.getUrl();
                item.name = entity.getResumeAttachmentId();
                selImageList.add(item);
            }
        }
        bindAdapter();
        // loadingLayout was created in initLoadingLayout, which onCreate runs before this method.
        loadingLayout.hideLoading();
    }


    private void bindAdapter() {
        // Rows are rebuilt from scratch in order: spacer, name, date, description, images, delete
        // button if saved, spacer. refreshImage9 and the date dialog find rows by type or key
        // rather than by position.
        rAdapter.clearModel();
        rAdapter.addModel(new BaseAdapterLine10Item());
        //获奖名称
        BaseAdapterItem itemName = new ProductionEditContentItem(R.string.award_name, honoraryAwardEntity.getName(), R.string.please_input, true, NAME_KEY);
        rAdapter.addModel(itemName);
        //日期
        BaseAdapterItem openDate = new ProductionEditContentItem(R.string.award_time, honoraryAwardEntity.getAwardDate(), R.string.please_select, true, DATE_KEY);
        rAdapter.addModel(openDate);
        //奖励描述
        String desp = honoraryAwardEntity.getDescription();
        // A non-empty description uses the vertical row so the full text shows. An empty one uses
        // the single-line row with its placeholder.
        if (!StringUtil.isEmpty(desp)) {
            BaseAdapterItem itemDesp = new ProductionEditContentVerticalItem(R.string.award_desp, desp, R.string.please_input, true, DESP_KEY);
            rAdapter.addModel(itemDesp);
        } else {
            BaseAdapterItem itemDesp = new ProductionEditContentItem(R.string.award_desp, desp, R.string.please_input, true, DESP_KEY);
            rAdapter.addModel(itemDesp);
        }
        //图片示意
        BaseAdapterItem itemShow = setImageViewItem();
        rAdapter.addModel(itemShow);
        //如果已经保存了，则执行删除的按钮
        if (!StringUtil.isEmpty(honoraryAwardEntity.getHonoraryAwardId())) {
            BaseAdapterItem itemBtn = setBtnViewItem();
            rAdapter.addModel(itemBtn);
        }
        rAdapter.addModel(new BaseAdapterLine10Item());
        rAdapter.notifyDataSetChanged();
    }

    private ResumeEditBtnItem setBtnViewItem() {
        ResumeEditBtnItem btnItem = new ResumeEditBtnItem(R.string.delete_text);
        btnItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteProductionHint();
            }
        });
        return btnItem;
    }

    private ResumeImageEditViewItem setImageViewItem() {
        //图片示意
        ResumeImageEditViewItem itemShow = new ResumeImageEditViewItem(this, R.string.show_text, selImageList, maxImgCount, false, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // These checks skip the preview when the list is empty or the tapped entry has no
                // path.
                if (selImageList.size() > 0) {
                    String url = selImageList.get(position).path;
                    if (!StringUtil.isEmpty(url)) {
                        openImagePreview(position);
                    }
                }
            }
        });
        return itemShow;
    }


    /**
     * 预览图片
     *
     * @param position 当前预览图片位置
     */
    private void openImagePreview(int position) {
        Intent intent = new Intent(this, ImagePreviewDelActivity.class);
        // The whole list goes to the preview, which can remove items. It returns with
        // RESULT_CODE_BACK and request 101, and onActivityResult compares that list with
        // selImageList.
        intent.putExtra("extra_image_items", (ArrayList<ImageItem>) selImageList);
        intent.putExtra("selected_image_position", position);
        intent.putExtra("extra_from_items", true);
        startActivityForResult(intent, 101);
    }

    /**
     * 显示日期选择器
     */
    private void showSelectTimeDialog() {
        SelectTimeDialog timeDialog = new SelectTimeDialog(this, new SelectTimeDialog.OnTimeCertainListener() {
            @Override
            public void onTimeCertain(String chooseTime) {
                // The entity is updated and the date row is patched in place instead of rebuilding
                // every row. The literal "date" must equal DATE_KEY for the row to be found.
                honoraryAwardEntity.setAwardDate(chooseTime);
                for (int i = 0; i < rAdapter.getCount(); i++) {
                    BaseAdapterItem baseAdapterItem = rAdapter.getItem(i);
                    if (baseAdapterItem instanceof ProductionEditContentItem) {
                        ProductionEditContentItem item = (ProductionEditContentItem) baseAdapterItem;
                        if (item.getKeyCode().equals("date")) {
                            item.setContent(chooseTime);
                            break;
                        }
                    }
                }
                rAdapter.notifyDataSetChanged();
            }
        }, "date");
        // The current award date is passed to the dialog as the preselected value.
        timeDialog.setSelectDate(honoraryAwardEntity.getAwardDate());
        timeDialog.show(getFragmentManager(), "SelectTimeDialog");
    }


    /**
     * @param extraKey 传递参数的key
     * @param title    标题
     * @param count    允许输入的最大长度
     * @param content  填充到编辑框的默认值
     * @param hintDesp 输入提示
     */
    private void openMultiLineActivity(String extraKey, int title, int count, String content, String hintDesp) {
        Intent intent = new Intent(this, MultiLineEditActivity.class);
        intent.putExtra("eventtag", extraKey);
        intent.putExtra("dataname", getString(title));
        intent.putExtra("maxCount", count);
        // The same hint text fills both the input hint and the required-field tip. eventtag comes
        // back as the EditEvent tag.
        intent.putExtra("hintStr", hintDesp);
        intent.putExtra("inputRequireHint", hintDesp);
        intent.putExtra("content", content);
        startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are told apart by result code first, then by the request code given when the
        // screen was opened.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    // Picked images are appended with local paths, so the next save uploads them.
                    selImageList.addAll(images);
                    refreshImage9();
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == 101) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // Server images removed in the preview are recorded in delAttachmentList
                    // before the list is replaced.
                    for (ImageItem oldItem : selImageList) {
                        // Example: server images A and B plus a local C, with the preview
                        // returning A and C, records only B's id. A removed local image is not
                        // recorded, since it never reached the server.
                        boolean kept = false;
                        for (ImageItem newItem : images) {
                            if (oldItem.path != null && oldItem.path.equals(newItem.path)) {
                                kept = true;
                                break;
                            }
                        }
                        if (!kept && oldItem.path != null && (oldItem.path.contains("http://") || oldItem.path.contains("https://"))) {
                            delAttachmentList.add(oldItem.name);
                        }
                    }
                    // The preview's list replaces the selection entirely, so its order and
                    // contents become the new selection.
                    selImageList.clear();
                    selImageList.addAll(images);
                    refreshImage9();
                }
            }
        }
    }

    private void refreshImage9() {
        // The image row is found by type and given selImageList, then the list is redrawn. Nothing
        // happens before the adapter has any rows.
        if (rAdapter != null && rAdapter.getCount() != 0) {

            for (int i = 0; i < rAdapter.getCount(); i++) {
                BaseAdapterItem item = rAdapter.getItem(i);
                if (item instanceof ResumeImageEditViewItem) {
                    ((ResumeImageEditViewItem) item).setItemlist(selImageList);
                    rAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

}
