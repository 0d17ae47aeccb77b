/*
 * Edits one resume project-work entry (finish date, name, description and up to nine images), then
 * saves it to the server as a new entry or as an update, or deletes it. The entry arrives as a
 * serialized intent extra and is shown as adapter rows that bindAdapter builds. It changes in
 * place as results come back from the date dialog, from the text editors through EventBus
 * EditEvent, and from the image picker or preview through onActivityResult. When a request
 * succeeds, a ResumeEditEvent tagged with the kind of change is posted and closeActivity removes
 * temporary image files before finishing.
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
import com.garvolix.seekliving.network.entity.IndividualProductionEntity;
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
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人简历-编辑 项目作品
 */
public class ResumeProductionEditActivity extends TitleBarActivity {

    /**
     * Each key is both a row's key code and the event tag given to the text editors, so row clicks
     * and incoming EditEvents are matched by these same strings.
     */
    private static final String NAME_KEY = "name";
    private static final String DESP_KEY = "description";
    private static final String DATE_KEY = "finishDate";

    /**
     * Wraps the content container. It is shown in initLoadingLayout and hidden at the end of
     * initData once the rows are bound.
     */
    private LoadingLayout loadingLayout;
    /**
     * Entry being edited. A non-empty individualProductionId means it already exists on the
     * server, which picks update over save and adds the delete button row.
     */
    private IndividualProductionEntity productionEntity;
    private ResumeProductionEditAdapter productionEditAdapter;
    private ListView production_edit_lv;

    /**
     * Holds both server images (full URL in path, attachment id in name, filled by initData) and
     * newly picked local images. The grid row, preview and uploads all read this one list.
     */
    private List<ImageItem> selImageList = new ArrayList<>();
    /**
     * Ids of attachments the user removed, taken from ImageItem.name. Only the update request
     * sends them, as a JSON array, and its success handler uses them to filter the local
     * attachment list.
     */
    private ArrayList<String> delAttachmentList = new ArrayList<>();
    /**
     * Upper bound on images. The picker limit is derived from it as the remaining free slots.
     */
    private int maxImgCount = 9;
    private FileUtils fileUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the entity must be read before initData uses it, the loading layout
        // must exist before initData hides it, and initView creates the ListView that initData
        // attaches the adapter to.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_production_edit);
        // Registered before any editor or picker can be opened so that EditEvent and
        // PublishViewColseAddClickEvent reach the handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        fileUtils = new FileUtils();
        getBundleData();
        initLoadingLayout();
        initTitle();
        initView();
        initData();
        initImagePicker();
    }

    /**
     * 初始化图片选择
     */
    private void initImagePicker() {
        // Screen width is used for the crop frame and the output in both dimensions, giving a
        // square crop, e.g. a 1080-pixel-wide screen yields 1080×1080 output.
        int width = Tools.getDisplayWidth(this);
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new XUtils3ImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        // Only the starting limit; openImagePickerActivity resets it to the free slots on each
        // launch.
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(width);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(width);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(width);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(width);//保存文件的高度。单位像素
        imagePicker.setMultiMode(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PublishViewColseAddClickEvent event) {

        // Tag "addImage" opens the picker; "delImage" removes the image at the event's index.
        switch (event.getTag()) {
            case "addImage":
                openImagePickerActivity();
                break;
            case "delImage":
                int delPosition = event.getIndex();
                String delUrl = selImageList.get(delPosition).path;
                String delId = selImageList.get(delPosition).name;
                // A slot is removed only if it has a non-empty path. Its name is then queued in
                // delAttachmentList for the next update request, and the grid is redrawn from the
                // shortened list.
                if (!StringUtil.isEmpty(delUrl)) {
                    selImageList.remove(delPosition);
                    delAttachmentList.add(delId);   //删除的附件id
                    refreshImage9();
                }
                break;
        }
    }

    /**
     * 刷新九宫格图片
     */
    private void refreshImage9() {
        // Nothing to refresh until bindAdapter has added rows.
        if (productionEditAdapter == null || productionEditAdapter.getCount() == 0) {
            return;
        }
        // Only the first image row gets the list; the adapter is notified once and the loop stops.
        for (int i = 0; i < productionEditAdapter.getCount(); i++) {
            BaseAdapterItem item = productionEditAdapter.getItem(i);
            if (item instanceof ResumeImageEditViewItem) {
                ((ResumeImageEditViewItem) item).setItemlist(selImageList);
                productionEditAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.EditEvent event) {
        switch (event.getTag()) {
            // A name change updates the entity and the text of the existing name row in place,
            // without rebuilding the adapter.
            case NAME_KEY:
                String name = event.getName();
                productionEntity.setName(name);
                for (int i = 0; i < productionEditAdapter.getCount(); i++) {
                    BaseAdapterItem item = productionEditAdapter.getItem(i);
                    if (item instanceof ProductionEditContentItem) {
                        ProductionEditContentItem keyNameItem = (ProductionEditContentItem) item;
                        // Matching by key code is needed because several rows share the
                        // ProductionEditContentItem type.
                        if (keyNameItem.getKeyCode().equals(NAME_KEY)) {
                            keyNameItem.setContent(name);
                            break;
                        }
                    }
                }
                productionEditAdapter.notifyDataSetChanged();
                break;
            case DESP_KEY:
                // The description goes through bindAdapter rather than an in-place update because
                // its row type depends on the text: empty uses ProductionEditContentItem,
                // non-empty uses ProductionEditContentVerticalItem, so the row must be replaced.
                String description = event.getName();
                productionEntity.setDescription(description);
                bindAdapter();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the back key is handled here (repeat count 0) and goes through
        // the same cleanup as the title back button; repeats fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            closeActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭activity
     */
    private void closeActivity() {

        try {
            // Removes the publish image directory, a temp JPEG under the same path and the
            // GPUImage directory, which hold the image files this screen's picking and cropping
            // may have left.
            String bp = fileUtils.getImagePublishPath();
            fileUtils.deleteFileDrid(bp);
            bp = fileUtils.getImagePublishPath() + "/publishImagetemp.jpg";
            fileUtils.deleteFile(bp);
            bp = fileUtils.getGPUImagePath() + "/GPUImage";
            fileUtils.deleteFileDrid(bp);
            selImageList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the app-wide item list is cleared and the screen finishes
        // even when a file deletion throws.
        MyApp.getApplication().getItemlist().clear();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void getBundleData() {
        // An empty entity is the default when no extra is passed, which is the "add new" case. Its
        // missing id later routes saving to requestHttpSaveProduction.
        productionEntity = new IndividualProductionEntity();
        Intent intent = getIntent();
        if (intent.hasExtra("individualProduction")) {
            productionEntity = (IndividualProductionEntity) intent.getSerializableExtra("individualProduction");
        }
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            // The wrap happens only once; later calls keep the existing layout.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.production_edit_content_ll));
            loadingLayout.showLoading();
        }
    }

    private void initTitle() {
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        setTitleName(R.string.work_show);
        setOtherText(R.string.save_text);
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no entity there is nothing to send, and the button stays enabled.
                if (productionEntity == null)
                    return;
                // The save button is disabled before anything else to block a second tap. Every
                // validation or request failure below enables it again, and success closes the
                // screen.
                setOtherClickable(false);
                // Checks follow the row order (finish date, then name, then description), and only
                // the first missing field is reported.
                if (StringUtil.isEmpty(productionEntity.getFinishDate())) {
                    ToastUtil.show(ResumeProductionEditActivity.this, getString(R.string.post_edit_select_tips, getString(R.string.production_time)));
                    setOtherClickable(true);
                    return;
                }
                if (StringUtil.isEmpty(productionEntity.getName())) {
                    ToastUtil.show(ResumeProductionEditActivity.this, getString(R.string.post_edit_require_tips, getString(R.string.production_name)));
                    setOtherClickable(true);
                    return;
                }
                if (StringUtil.isEmpty(productionEntity.getDescription())) {
                    ToastUtil.show(ResumeProductionEditActivity.this, getString(R.string.post_edit_require_tips, getString(R.string.production_desp)));
                    setOtherClickable(true);
                    return;
                }
                // Entries that already have a server id are updated; the others are created.
                if (!StringUtil.isEmpty(productionEntity.getIndividualProductionId())) {
                    requestHttpUpdateProduction();
                } else {
                    requestHttpSaveProduction();
                }
            }
        });
    }

    private void initView() {
        production_edit_lv = (ListView) findViewById(R.id.production_edit_lv);
        production_edit_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows other than the two content types, such as spacers, image or button rows,
                // fall through both checks and do nothing.
                BaseAdapterItem item = productionEditAdapter.getItem(position);
                if (item instanceof ProductionEditContentItem) {
                    String keyCode = ((ProductionEditContentItem) item).getKeyCode();
                    switch (keyCode) {
                        case NAME_KEY:
                            // The name is limited to 30 characters of plain text. The result comes
                            // back as an EditEvent tagged NAME_KEY.
                            openEditActivity(NAME_KEY, R.string.production_name, 30, productionEntity.getName(), InputType.TYPE_CLASS_TEXT);
                            break;
                        case DATE_KEY:
                            showSelectTimeDialog();
                            break;
                        case DESP_KEY:
                            // The description allows up to 1000 characters. Both content row types
                            // open the same editor, because bindAdapter renders the description as
                            // either type.
                            openMultiLineActivity(DESP_KEY, R.string.production_desp, 1000, productionEntity.getDescription(), getString(R.string.production_desp_hint));
                            break;
                    }
                }
                if (item instanceof ProductionEditContentVerticalItem) {
                    String keyCode = ((ProductionEditContentVerticalItem) item).getKeyCode();
                    switch (keyCode) {
                        case DESP_KEY:
                            openMultiLineActivity(DESP_KEY, R.string.production_desp, 1000, productionEntity.getDescription(), getString(R.string.production_desp_hint));
                            break;
                    }
                }
            }
        });
    }

    private void initData() {
        productionEditAdapter = new ResumeProductionEditAdapter(this);
        production_edit_lv.setAdapter(productionEditAdapter);
        // 如果有资源地址，进行展示
        List<ResumeAttachmentEntity> itemlist = productionEntity.getResumeAttachmentList();
        if (itemlist != null) {
            for (int i = 0; i < itemlist.size(); i++) {
                ResumeAttachmentEntity attamentEntity = itemlist.get(i);
                String addressString = HttpConstantApi.getInstance().getImageAddress();
                // A URL that lacks the image host prefix gets it prepended, e.g. a relative path p
                // becomes address + p. This also changes the entity's own attachment objects, so
                // later events carry full URLs.
                if (!attamentEntity.getUrl().contains(addressString)) {
                    attamentEntity.setUrl(addressString + attamentEntity.getUrl());
                }
                ImageItem imageItem = new ImageItem();
                imageItem.path = attamentEntity.getUrl();
                // The attachment id is stored in name because the delete paths record item.name as
                // the id to send to the server.
                imageItem.name = attamentEntity.getResumeAttachmentId();
                selImageList.add(imageItem);
            }
        }
        bindAdapter();
        loadingLayout.hideLoading();
    }

    private void bindAdapter() {
        // Rows are always rebuilt from scratch in a fixed order: spacer, finish date, name,
        // description, images, optional delete button, spacer.
        productionEditAdapter.clearModel();
        productionEditAdapter.addModel(new BaseAdapterLine10Item());
        productionEditAdapter.addModel(new ProductionEditContentItem(R.string.production_time,
                productionEntity.getFinishDate(), R.string.please_select, true, DATE_KEY));
        productionEditAdapter.addModel(new ProductionEditContentItem(R.string.production_name,
                productionEntity.getName(), R.string.please_input, true, NAME_KEY));
        String description = productionEntity.getDescription();
        if (!StringUtil.isEmpty(description)) {
            ProductionEditContentVerticalItem verticalItem = new ProductionEditContentVerticalItem(R.string.production_desp,
                    description, R.string.please_input, true, DESP_KEY);
            productionEditAdapter.addModel(verticalItem);
        } else {
            productionEditAdapter.addModel(new ProductionEditContentItem(R.string.production_desp,
                    description, R.string.please_input, true, DESP_KEY));
        }
        productionEditAdapter.addModel(setImageViewItem());
        // The delete button appears only for entries that exist on the server, since deletion
        // needs their id.
        if (!StringUtil.isEmpty(productionEntity.getIndividualProductionId())) {
            productionEditAdapter.addModel(setBtnViewItem());
        }
        productionEditAdapter.addModel(new BaseAdapterLine10Item());
        productionEditAdapter.notifyDataSetChanged();
    }

    /**
     * 图片模块
     */
    private ResumeImageEditViewItem setImageViewItem() {
        // The row gets the shared selImageList and the maxImgCount limit. Its click listener opens
        // the preview for a tapped slot.
        return new ResumeImageEditViewItem(this, R.string.show_text, selImageList,
                maxImgCount, false, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Empty slots, such as an add placeholder with no path, are ignored so only real
                // images open in the preview.
                if (selImageList.size() > 0 && !StringUtil.isEmpty(selImageList.get(position).path)) {
                    openImagePreview(position);
                }
            }
        });
    }

    /**
     * 删除按钮模块
     */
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

    /**
     * 图片预览
     */
    private void openImagePreview(int position) {
        Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
        // The cast holds because selImageList is created as an ArrayList, which makes it
        // serializable as an extra.
        intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) selImageList);
        intentPreview.putExtra("selected_image_position", position);
        intentPreview.putExtra("extra_from_items", true);
        // Request code 101 matches the preview branch in onActivityResult, which reads back the
        // images the user kept.
        startActivityForResult(intentPreview, 101);
    }

    /**
     * 跳转图片选择
     */
    private void openImagePickerActivity() {
        int pickerNum;
        // The limit is the number of free slots, e.g. with 3 images 9 − 3 = 6 more may be picked;
        // an empty list gets the full 9.
        if (selImageList.size() == 0) {
            pickerNum = maxImgCount;
        } else {
            pickerNum = maxImgCount - selImageList.size();
        }
        ImagePicker.getInstance().setSelectLimit(pickerNum);
        Intent intent = new Intent(this, ImageGridActivity.class);
        // Request code 100 matches the picker branch in onActivityResult, which appends the chosen
        // images.
        startActivityForResult(intent, 100);
    }

    /**
     * 跳转到多行文本编辑界面
     */
    private void openMultiLineActivity(String eventTag, int titleRes, int limit, String content, String hint) {
        Intent it = new Intent(this, MultiLineEditActivity.class);
        // The result comes back through EventBus as an EditEvent carrying this tag. The same hint
        // text is used as both placeholder and required-field message.
        it.putExtra("eventtag", eventTag);
        it.putExtra("dataname", getString(titleRes));
        it.putExtra("maxCount", limit);
        it.putExtra("hintStr", hint);
        it.putExtra("inputRequireHint", hint);
        it.putExtra("content", content);
        startActivity(it);
    }

    /**
     * 跳转到单行文本编辑界面
     */
    private void openEditActivity(String eventTag, int titleRes, int limit, String content, int inputType) {
        Intent it = new Intent(this, EditActivity.class);
        it.putExtra("eventtag", eventTag);
        it.putExtra("dataname", getString(titleRes));
        it.putExtra("maxCount", limit);
        // The hint is formatted from the field title and the limit, e.g. the name field passes its
        // title and "30".
        it.putExtra("hintStr", getString(R.string.post_edit_hint, getString(titleRes), String.valueOf(limit)));
        it.putExtra("inputRequireHint", getString(R.string.post_edit_require_tips, getString(titleRes)));
        it.putExtra("content", content);
        it.putExtra("inputType", inputType);
        startActivity(it);
    }

    /**
     * 选择时间
     */
    private void showSelectTimeDialog() {
        SelectTimeDialog imgSelectDialog = new SelectTimeDialog(this,
                new SelectTimeDialog.OnTimeCertainListener() {
                    @Override
                    public void onTimeCertain(String time) {
                        // Only the entity and the date row change; other rows are left alone, then
                        // the adapter redraws.
                        productionEntity.setFinishDate(time);
                        for (int i = 0; i < productionEditAdapter.getCount(); i++) {
                            BaseAdapterItem item = productionEditAdapter.getItem(i);
                            if (item instanceof ProductionEditContentItem) {
                                ProductionEditContentItem contentItem = (ProductionEditContentItem) item;
                                if (contentItem.getKeyCode().equals(DATE_KEY)) {
                                    contentItem.setContent(time);
                                    break;
                                }
                            }
                        }
                        productionEditAdapter.notifyDataSetChanged();
                    }
                }, "date");
        // Preselects the current finish date (if any) so reopening the dialog starts from the
        // saved value.
        imgSelectDialog.setSelectDate(productionEntity.getFinishDate());
        imgSelectDialog.show(getFragmentManager(), "SelectTimeDialog");
    }

    /**
     * 保存项目作品
     */
    private void requestHttpSaveProduction() {
        showProgressDialog();
        // Both userId and pfprofileId are read from the same preference getter.
        String userId = PreferenceConfig.getInstance(this).getPfprofileId();
        String pfprofileId = PreferenceConfig.getInstance(this).getPfprofileId();
        String name = productionEntity.getName();
        String description = productionEntity.getDescription();
        String finishDate = productionEntity.getFinishDate();

        // Only local images are uploaded. Paths containing an http or https scheme are images
        // already on the server and are skipped.
        ArrayList<File> imgList = new ArrayList<File>();
        if (selImageList != null && selImageList.size() > 0) {
            for (int i = 0; i < selImageList.size(); i++) {
                String image = selImageList.get(i).path;
                if (!StringUtil.isEmpty(image) && !image.contains("http://") && !image.contains("https://")) {
                    String replaceImage = image.replaceAll("file://", "");
                    File file = new File(replaceImage);
                    imgList.add(file);
                }
            }
        }

        PostHttpClient.getInstance().addIndividualProduction(userId, pfprofileId,
                name, description, finishDate, imgList,
                new UIListener<String>() {
                    @Override
                    public void callBack(String result, boolean isSuccess) {
                        if (isSuccess) {
                            ToastUtil.show(ResumeProductionEditActivity.this, "保存成功");
                            // On success the response body is parsed as the new entry, and that
                            // entry, not the local one, travels with the "addProduction" event.
                            IndividualProductionEntity resultEntity = GsonUtils.fromJson(result, IndividualProductionEntity.class);
                            Event.ResumeEditEvent resumeEditEvent = new Event.ResumeEditEvent();
                            resumeEditEvent.setTag("addProduction");
                            resumeEditEvent.setProductionEntity(resultEntity);
                            EventBus.getDefault().post(resumeEditEvent);
                            closeActivity();
                        } else {
                            // On a server-side failure the returned text is shown as the message
                            // and saving can be retried.
                            ToastUtil.show(ResumeProductionEditActivity.this, result);
                            setOtherClickable(true);
                        }
                        // The progress dialog from showProgressDialog is dismissed on both success
                        // and failure.
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }

                    @Override
                    public void callFailBack(int requestId, String msg, Throwable e) {
                        // Network-level failure: a generic no-network message is shown and the
                        // save button is enabled again.
                        ToastUtil.show(ResumeProductionEditActivity.this, R.string.msg_no_network);
                        setOtherClickable(true);
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 更新项目作品
     */
    private void requestHttpUpdateProduction() {
        showProgressDialog();
        String pfprofileId = PreferenceConfig.getInstance(this).getPfprofileId();
        String individualProductionId = productionEntity.getIndividualProductionId();

        String name = productionEntity.getName();
        String description = productionEntity.getDescription();
        String finishDate = productionEntity.getFinishDate();

        // Stays an empty string when nothing was removed; otherwise the ids are sent as one JSON
        // array string.
        String delAttachmentIds = "";
        if (delAttachmentList != null && delAttachmentList.size() > 0) {
            delAttachmentIds = GsonUtils.toJson(delAttachmentList);
        }
        // Only newly picked local files are uploaded, using the same rule as the save request;
        // server images already on the entry are kept by not listing them for deletion.
        ArrayList<File> imgList = new ArrayList<>();
        if (selImageList != null && selImageList.size() > 0) {
            for (int i = 0; i < selImageList.size(); i++) {
                String image = selImageList.get(i).path;
                if (!StringUtil.isEmpty(image) && !image.contains("http://") && !image.contains("https://")) {
                    String replaceImage = image.replaceAll("file://", "");
                    File file = new File(replaceImage);
                    imgList.add(file);
                }
            }
        }
        PostHttpClient.getInstance().updateIndividualProduction(pfprofileId,
                individualProductionId, name, description, finishDate, delAttachmentIds, imgList,
                new UIListener<String>() {
                    @Override
                    public void callBack(String result, boolean isSuccess) {
                        if (isSuccess) {
                            ToastUtil.show(ResumeProductionEditActivity.this, "更新成功");
                            Event.ResumeEditEvent resumeEditEvent = new Event.ResumeEditEvent();
                            resumeEditEvent.setTag("updateProduction");

                            List<ResumeAttachmentEntity> resultEntityList = new ArrayList<>();
                            // The local attachment list is rebuilt instead of reloaded: old
                            // attachments minus deleted ids, plus those the server returns. E.g.
                            // old [A, B, C] with B deleted and [D] returned gives [A, C, D].
                            List<ResumeAttachmentEntity> attachmentList = productionEntity.getResumeAttachmentList();
                            if (attachmentList == null) {
                                attachmentList = new ArrayList<>();
                            }
                            if (delAttachmentList != null && delAttachmentList.size() > 0) {
                                //去掉删除的附件
                                HashSet delAttachmentSet = new HashSet();
                                // A set makes each id lookup in the filter loop constant-time.
                                delAttachmentSet.addAll(delAttachmentList);
                                // A production that had no attachments to begin with is treated
                                // as having an empty list.
                                for (ResumeAttachmentEntity entity : attachmentList) {
                                    if (!delAttachmentSet.contains(entity.getResumeAttachmentId())) {
                                        resultEntityList.add(entity);
                                    }
                                }
                            } else {
                                resultEntityList.addAll(attachmentList);
                            }

                            Type type = new TypeToken<List<ResumeAttachmentEntity>>() {
                            }.getType();
                            Gson gson = new Gson();
                            // The update response is read as the list of newly uploaded
                            // attachments, which are appended after the kept ones.
                            List<ResumeAttachmentEntity> entityList = gson.fromJson(result, type);
                            resultEntityList.addAll(entityList);
                            productionEntity.setResumeAttachmentList(resultEntityList);

                            // The locally updated entity, with its rebuilt attachment list, is
                            // what the "updateProduction" event carries.
                            resumeEditEvent.setProductionEntity(productionEntity);
                            EventBus.getDefault().post(resumeEditEvent);
                            closeActivity();
                        } else {
                            ToastUtil.show(ResumeProductionEditActivity.this, result);
                            setOtherClickable(true);
                        }
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }

                    @Override
                    public void callFailBack(int requestId, String msg, Throwable e) {
                        ToastUtil.show(ResumeProductionEditActivity.this, R.string.msg_no_network);
                        setOtherClickable(true);
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }

                });

    }

    /**
     * 提示用户是否删除项目作品
     */
    private void showDeleteProductionHint() {
        // Deletion runs only after the user confirms; cancelling does nothing.
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                requestHttpDeleteProduction();
            }

            @Override
            public void onCancel() {
            }
        });
        hintDialog.showBtn(R.string.hint_delete, 0, false, true);
    }

    /**
     * 删除项目作品
     */
    private void requestHttpDeleteProduction() {
        showProgressDialog();
        String pfprofileId = PreferenceConfig.getInstance(this).getPfprofileId();
        // The server id is sent together with the profile id. The delete button that leads here
        // exists only when that id is non-empty.
        String individualProductionId = productionEntity.getIndividualProductionId();
        PostHttpClient.getInstance().delIndividualProduction(pfprofileId, individualProductionId,
                new UIListener<String>() {
                    @Override
                    public void callBack(String result, boolean isSuccess) {
                        if (isSuccess) {
                            ToastUtil.show(ResumeProductionEditActivity.this, "删除成功");
                            Event.ResumeEditEvent resumeEditEvent = new Event.ResumeEditEvent();
                            resumeEditEvent.setTag("delProduction");
                            // The "delProduction" event carries the current entity so receivers
                            // can tell which entry was removed.
                            resumeEditEvent.setProductionEntity(productionEntity);
                            EventBus.getDefault().post(resumeEditEvent);
                            closeActivity();
                        } else {
                            ToastUtil.show(ResumeProductionEditActivity.this, result);
                            setOtherClickable(true);
                        }
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }

                    @Override
                    public void callFailBack(int requestId, String msg, Throwable e) {
                        ToastUtil.show(ResumeProductionEditActivity.this, R.string.msg_no_network);
                        setOtherClickable(true);
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code tells picker results (RESULT_CODE_ITEMS) from preview results
        // (RESULT_CODE_BACK), and the request code is checked too so each branch only handles its
        // own screen.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    // Picked images are appended. The picker limit set in openImagePickerActivity
                    // keeps the total at or below maxImgCount.
                    selImageList.addAll(images);
                    refreshImage9();
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == 101) {
                // The preview returns the images the user kept. Any current image missing from it
                // counts as deleted.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // Images are compared by path, e.g. current [a, b, c] with kept [a, c] puts
                    // b's name into delAttachmentList.
                    HashSet<String> keptPaths = new HashSet<>();
                    for (ImageItem item : images) {
                        keptPaths.add(item.path);
                    }
                    for (ImageItem item : selImageList) {
                        if (!keptPaths.contains(item.path)) {
                            delAttachmentList.add(item.name);   //删除的附件id
                        }
                    }
                    // The kept list then replaces the current one, and the grid is redrawn from
                    // it.
                    selImageList.clear();
                    selImageList.addAll(images);
                    refreshImage9();
                }
            }
        }
    }

}
