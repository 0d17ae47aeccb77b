/*
 * Shows one file-upload item from the launching intent, with its description, rejection reason,
 * template attachments and existing pictures, and lets the user edit a picture list of up to
 * maxImgCount images before saving it again. The pictures live in selImageList, which the grid
 * adapter, the picker and preview screens, the EventBus add/delete/preview events and saved
 * instance state all read or replace. On submit, local pictures are uploaded through
 * QiNiuApiClient and the returned URLs are merged with the remote ones in selection order. The
 * item is then saved through ApiManager.studentFileSave, and the screen closes on success.
 * getBundleData must run before initImage9View, which reads the imageList it fills.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.browser.WebBrowserActivity;
import com.garvolix.seekliving.http.ApiManager;
import com.garvolix.seekliving.http.ApiResponse;
import com.garvolix.seekliving.http.HttpCallBackIml;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoader;
import com.garvolix.seekliving.imagepicker.ui.ImageGridActivity;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewDelActivity;
import com.garvolix.seekliving.imagepicker.view.CropImageView;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.entity.bean.StudentUploadFileReviewBean;
import com.garvolix.seekliving.moguding_3_0.entity.param.StudentSaveParam;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.QiNiuApiClient;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.Image;
import com.garvolix.seekliving.moguding_3_0.network3.entity.LeaveEntity;
import com.garvolix.seekliving.moguding_3_0.ui.file.DynamicFileLookActivity;
import com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload.adapter.FileTemplateAdapter;
import com.garvolix.seekliving.moguding_3_0.weight.loading.ViewUtil;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.publish.adapter.PublishImageAdapter;
import com.garvolix.seekliving.util.event.Event;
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

public class PraticeInsPolicyCrateActivity extends TitleBarXActivity {

    public static final int LEAVE_RESULTCODE = 1000;
    public static final String RESULT_CODE = "resultCode";

    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    @BindView(R.id.tv_bottom)
    TextView tv_bottom;

    @BindView(R.id.tv_description)
    TextView tv_description;

    @BindView(R.id.mReasionTv)
    TextView mReasionTv;

    @BindView(R.id.mTemplateRv)
    RecyclerView mTemplateRv;

    @BindView(R.id.mTemplateLl)
    LinearLayout mTemplateLl;

    private FileTemplateAdapter fileTemplateAdapter;

    /**
     * Item being shown and saved, read from the "entity" intent extra; it supplies every field of
     * the save request.
     */
    private StudentUploadFileReviewBean entity;

    /**
     * Server picture records: first the entity's own list, which seeds the grid, then rebuilt by
     * submit in selection order with the uploaded URLs.
     */
    private List<Image> imageList;

    private PublishImageAdapter publishImageAdapter; // 图片
    private NoScrollGridView publish_gv; // 图片
    /**
     * Grid contents in display order; local items carry a file path, remote ones the image address
     * followed by the stored relative url.
     */
    private List<ImageItem> selImageList = new ArrayList<>();
    /**
     * Cap shared by the grid adapter and the picker's select limit.
     */
    private int maxImgCount = 9; // 添加图片的个数

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_upload_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Paired with unregister in onDestroy; without it the grid's add, delete and preview
        // events never reach this screen.
        EventBus.getDefault().register(this);
        // getBundleData creates fileTemplateAdapter and sets imageList, which setListener and
        // initImage9View depend on.
        getBundleData();
        initTitleView();
        initImage9View();
        initImagePicker();

        setListener();
    }

    /**
     * Fills description, title, rejection reason and the template list from the entity, and hides
     * the template section unless the list has items.
     */
    private void getBundleData() {
        entity = (StudentUploadFileReviewBean) getIntent().getSerializableExtra("entity");
        if (entity != null) {
            if (!TextUtils.isEmpty(entity.getDescription())) {
                tv_description.setText(entity.getDescription());
            }
            if (!TextUtils.isEmpty(entity.getTypeName())) {
                this.setTitleName(entity.getTypeName());
            }

            imageList = entity.getImageList();
        }

        // The reason label is set only when a reason is present.
        if (!TextUtils.isEmpty(entity.getReason())) {
            mReasionTv.setText("驳回：" + entity.getReason());
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mTemplateRv.setLayoutManager(layoutManager);
        fileTemplateAdapter = new FileTemplateAdapter(entity.getAttachmentListTemp());
        mTemplateRv.setAdapter(fileTemplateAdapter);
        // A null list and an empty list both hide the template section.
        if(entity.getAttachmentListTemp()!=null){
            ViewUtil.visibleOrGone(mTemplateLl, !entity.getAttachmentListTemp().isEmpty());
        }else {
            ViewUtil.visibleOrGone(mTemplateLl, false);
        }
    }

    private void setListener() {
        // A template click builds the full URL from the image address plus the item's url. Names
        // ending in "zip" or "rar" open in DynamicFileLookActivity as an AttachmentsEntity, and
        // anything else loads in the web browser. Example: url "t/form.rar" becomes address +
        // "t/form.rar", which ends with "rar", so it goes to the file viewer.
        fileTemplateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Image item = fileTemplateAdapter.getData().get(position);
                String itemUrl = HttpConstantApi.getInstance().getImageAddress() + item.getUrl();

                if (itemUrl.endsWith("zip") || itemUrl.endsWith("rar")) {
                    AttachmentsEntity entity = new AttachmentsEntity();
                    entity.setUrl(itemUrl);
                    entity.setName(item.getName());
                    entity.setType(item.getType());
                    entity.setSize(item.getSize());

                    Intent it = new Intent(PraticeInsPolicyCrateActivity.this, DynamicFileLookActivity.class);
                    it.putExtra("picEntity", (android.os.Parcelable) entity);
                    startActivity(it);
                    // Returning here keeps the archive from also being loaded in the browser.
                    return;
                }

                WebBrowserActivity.loadUrl(PraticeInsPolicyCrateActivity.this, itemUrl, item.getName());
            }
        });
    }

    // 初始化图片选择器
    private void initImagePicker() {
        // ImagePicker is a shared instance, so these settings hold for later launches until
        // changed. The crop box and output are both the display width in pixels; a 1080-pixel-wide
        // screen gives 1080x1080.
        int width = Tools.getDisplayWidth(this);
        int imgWH = width;
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(imgWH);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(imgWH);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(imgWH);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(imgWH);//保存文件的高度。单位像素
        imagePicker.setMultiMode(true);
    }

    private void initTitleView() {

        this.setBackImg(R.drawable.icon_back_black);
        // Back only finishes the screen; edits to the picture list are not saved.
        this.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Finds the grid inside the included image_view layout. It seeds selImageList with the
     * entity's pictures, turning each relative url into a full http path so submit treats them as
     * remote.
     */
    private void initImage9View() {
        publish_gv = (NoScrollGridView) (findViewById(R.id.image_view).findViewById(R.id.content_gv));
        publishImageAdapter = new PublishImageAdapter(selImageList, this, maxImgCount);
        publish_gv.setAdapter(publishImageAdapter);

        if (imageList != null && imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                ImageItem imageItem = new ImageItem();
                imageItem.setName(imageList.get(i).getName());
                imageItem.setPath(HttpConstantApi.getInstance().getImageAddress() + imageList.get(i).getUrl());
                selImageList.add(imageItem);
            }
            publishImageAdapter.setImages(selImageList);
        }
    }

    /**
     * Appends one grid item per comma-separated name, each path being the image address plus the
     * name. The -1 limit keeps trailing empty pieces, so "a.jpg," yields two items.
     */
    private void bindUpdateData(LeaveEntity updateEntity) {
        if (updateEntity != null) {
            String attachments = updateEntity.getAttachments();
            if (!StringUtils.isEmpty(attachments)) {
                String[] infos = attachments.split(",", -1);
                for (String name : infos) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setName(name);
                    imageItem.setPath(HttpConstantApi.getInstance().getImageAddress() + name);
                    selImageList.add(imageItem);
                }
                publishImageAdapter.setImages(selImageList);
            }
        }

    }

    /**
     * 上传信息
     */
    private void fileUpSave(List<Image> imageList) {
        StudentSaveParam param = new StudentSaveParam();
        param.setCreateName(entity.getCreateName());
        param.setApplyState(entity.getApplyState());
        param.setCreateTime(entity.getCreateTime());
        param.setDescription(entity.getDescription());
        param.setImageList(imageList);
        param.setPlanId(entity.getPlanId());
        param.setTypeId(entity.getTypeId());
        param.setTypeName(entity.getTypeName());


        ApiManager.studentFileSave(this, param, new HttpCallBackIml<String>() {
            @Override
            public void onSuccess(String object) {
                ToastUtils.showShort("上传成功");
                finish();
            }

            @Override
            public void onFail(Throwable t, ApiResponse<String> errorResponse) {
                hintProgressDialog();
                super.onFail(t, errorResponse);
            }
        });
    }

    /**************
     * 点击事件
     *****************/
    @Override
    @OnClick({R.id.tv_bottom})
    public void onClickEvent(View v) {
        // tv_bottom is the only click bound to this handler.
        switch (v.getId()) {
            case R.id.tv_bottom: {
                submit();
            }
            break;
            default:
                break;
        }
    }

    private void submit() {
        showProgressDialog();
        // Three parallel lists: files holds local pictures to upload, localIndexes their positions
        // in selImageList, and imageUrls one slot per picture, null for local ones until the
        // upload fills them. Example: [local A, remote B, local C] gives files [A, C],
        // localIndexes [0, 2] and imageUrls [null, "b.jpg", null].
        final ArrayList<File> files = new ArrayList<File>();
        final List<String> imageUrls = new ArrayList<String>();
        final List<Integer> localIndexes = new ArrayList<Integer>();
        if (selImageList != null && selImageList.size() > 0) {
            // Rebuilt so there is exactly one record per grid item in the same order; each
            // record's url is overwritten in the callback.
            imageList = new ArrayList<>();
            for (int i = 0; i < selImageList.size(); i++) {
                ImageItem imageItem = selImageList.get(i);
                Image image = new Image(imageItem.getName(), "" + imageItem.size, imageItem.getMimeType(), imageItem.getPath());
                imageList.add(image);

                String iPath = imageItem.path;
                if (!StringUtil.isEmpty(iPath) && !iPath.contains("http://") && !iPath.contains("https://")) {
                    files.add(new File(iPath.replaceAll("file://", "")));
                    localIndexes.add(i);
                    imageUrls.add(null);
                } else {
                    // Remote paths drop the image address, so the server gets the relative url;
                    // address + "b.jpg" becomes "b.jpg".
                    iPath = iPath.replaceAll(HttpConstantApi.getInstance().getImageAddress(), "");
                    imageUrls.add(iPath);
                }
            }
        }
        // The callback pairs the k-th returned URL with the k-th uploaded file, then with its grid
        // position through localIndexes.
        QiNiuApiClient.handleFile(files, new UIListener<String>() {
            @Override
            public void callBack(String responseObj, boolean success) {
                try {
                    if (success) {
                        // The response is read as a JSON array of strings. The loop stops at the
                        // shorter of the two lists, so any local slot left unmatched keeps a null
                        // URL.
                        String[] resultArray = JSON.parseArray(responseObj).toArray(new String[0]);
                        // Uploaded URLs fill the positions of the local images, so imageUrls
                        // stays in selection order.
                        for (int k = 0; k < resultArray.length && k < localIndexes.size(); k++) {
                            imageUrls.set(localIndexes.get(k), resultArray[k]);
                        }
                        StringUtils.join(imageUrls.toArray(), ",");
                    }
                    // If success is false, the local slots stay null and are saved that way, next
                    // to the remote URLs.
                    if (imageUrls != null && imageUrls.size() > 0) {
                        for (int i = 0; i < imageUrls.size(); i++) {
                            // URLs are assigned to imageList by position; both lists are in
                            // selection order.
                            imageList.get(i).setUrl(imageUrls.get(i));
                        }
                    } else {
                        // With no URLs at all, the entity is saved with an empty image list (a new
                        // one: imageList is null when the entity came without pictures).
                        imageList = new ArrayList<>();
                    }

                    // The entity is updated too, so it matches what is sent.
                    entity.setImageList(imageList);
                    fileUpSave(imageList);
                } catch (Exception e) {
                    // Any exception here only prints; no save request is sent.
                    e.printStackTrace();
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable e) {
                // When the upload fails, nothing is saved and the screen stays open so the user
                // can retry.
                hintProgressDialog();
                ToastUtil.show(PraticeInsPolicyCrateActivity.this, "上传图片失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the register call in initData.
        EventBus.getDefault().unregister(this);
        selImageList.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PublishViewColseAddClickEvent addClickEvent) {
        try {
            // Grid events are handled on the main thread by tag: addImage opens the picker,
            // delImage removes the item at the event index and refreshes, itemImage opens the
            // preview. Other tags are ignored, and exceptions such as a bad delete index are only
            // printed.
            switch (addClickEvent.getTag()) {
                case "addImage":
                    openImagePickerActivity();
                    break;
                case "delImage":
                    int index = addClickEvent.getIndex();
                    selImageList.remove(index);
                    publishImageAdapter.setImages(selImageList);
                    publishImageAdapter.notifyDataSetChanged();
                    break;
                case "itemImage":
                    openImagePreview(addClickEvent.getIndex());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openImagePreview(int index) {
        // Passes the whole list and the start position. Request code 101 is matched in
        // onActivityResult, where the preview's list replaces selImageList so deletions made there
        // take effect.
        Intent intent = new Intent(this, ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", (ArrayList<ImageItem>) selImageList);
        intent.putExtra("selected_image_position", index);
        intent.putExtra("extra_from_items", true);
        startActivityForResult(intent, 101);
    }

    private void openImagePickerActivity() {
        int actualNum = selImageList.size();//选中图片的数量。
        int selectMaxNum = maxImgCount;//选择图片的最大数量
        //还可以选择的最大图片数量 = 最大数量-选中图片的数量
        int maxSelLimit = actualNum != 0 ? maxImgCount - actualNum : selectMaxNum;

        // Changes the shared picker's limit for this launch, replacing the value set in
        // initImagePicker.
        ImagePicker.getInstance().setSelectLimit(maxSelLimit);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results (request 100) are appended to the list; results with any other code are
        // only accepted from the preview (request 101) and replace the whole list.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> imageItemList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (imageItemList != null) {
                    selImageList.addAll(imageItemList);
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
        // The grid is stored under "itemImagelist", the key onRestoreInstanceState reads back.
        outState.putSerializable("itemImagelist", (Serializable) selImageList);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The restored list replaces the field and is handed to the adapter created in
        // initImage9View.
        selImageList = (List<ImageItem>) savedInstanceState.getSerializable("itemImagelist");
        publishImageAdapter.setImages(selImageList);
        publishImageAdapter.notifyDataSetChanged();
    }
}
