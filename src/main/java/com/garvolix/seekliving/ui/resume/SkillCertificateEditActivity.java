/*
 * Runs the screen that creates, edits or deletes one résumé skill certificate: a name, a
 * description and up to nine pictures. The certificate arrives in the launching Intent or starts
 * empty, and initData turns it into rows of a ListView adapter. Tapping a row opens a separate
 * text editor; the entered text comes back as an EventBus EditEvent that is written into
 * skillCertificateEntity and redrawn in its row. Picture additions and removals arrive through
 * picker results and PublishViewColseAddClickEvent, and are kept in selImageList and
 * delAttachmentList. Saving uses the add or update endpoint depending on whether the certificate
 * already has an id. On success a ResumeEditEvent is posted and closeActivity removes temporary
 * image files.
 */
package com.garvolix.seekliving.ui.resume;

import android.content.Intent;
import android.os.Bundle;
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
import com.garvolix.seekliving.network.entity.ResumeAttachmentEntity;
import com.garvolix.seekliving.network.entity.SkillCertificateEntity;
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

public class SkillCertificateEditActivity extends TitleBarActivity {

    /**
     * Row key and EditEvent tag for the certificate name; also passed to the editor as "eventtag"
     * so the result can be routed back to the right field.
     */
    private static final String NAME_KEY = "name";
    /**
     * Row key and EditEvent tag for the description; the description row may be either the
     * horizontal or the vertical item type, and both carry this key.
     */
    private static final String DESP_KEY = "description";
    private ListView skill_lv;
    private ResumeProductionEditAdapter rAdapter;

    private PreferenceConfig preferenceConfig;

    /**
     * The certificate being edited; EditEvents write into it and the save, update and delete calls
     * send it. A non-empty skillCertificateId marks an already saved certificate.
     */
    private SkillCertificateEntity skillCertificateEntity;

    private LoadingLayout loadingLayout;

    // 选中的图片列表
    private List<ImageItem> selImageList = new ArrayList<ImageItem>();
    private FileUtils fileUtils;
    /**
     * Attachment ids removed during this session; sent to the server only by
     * updateSkillCertificate, as a JSON array.
     */
    private ArrayList<String> delAttachmentList = new ArrayList<>();
    private int maxImgCount = 9; //允许选择图片最大数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the init calls matters: getBundleData must fill the entity before initData
        // reads it, initLoadingLayout must create loadingLayout before initData hides it, and
        // initView must find the ListView before initData sets its adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_production_edit);
        // Registration here is matched by unregister in onDestroy, so the EventBus handlers
        // receive events only while the activity exists.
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
     * Configures the shared ImagePicker singleton for square crops the width of the display, with
     * camera and multi-select turned on. The select limit set here is later overwritten by
     * openImagePickerActivity with the number of slots still free.
     */
    private void initImagePicker() {
        int width = Tools.getDisplayWidth(this);

        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new XUtils3ImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(width);   //裁剪框的宽度
        imagePicker.setFocusHeight(width);  //裁剪框的高度
        imagePicker.setOutPutX(width);//保存文件的宽度
        imagePicker.setOutPutY(width);//保存文件的高度
        imagePicker.setMultiMode(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press runs closeActivity, so temporary files are removed before
        // finishing. Key repeats from a held back key are passed to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            closeActivity();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PublishViewColseAddClickEvent event) {
        String tag = event.getTag();
        switch (tag) {
            case "addImage":
                openImagePickerActivity();
                break;
            case "delImage":
                int index = event.getIndex();
                String imagePath = selImageList.get(index).path;
                String resumeAttachmentId = selImageList.get(index).name;
                if(!StringUtil.isEmpty(imagePath)) {
                    selImageList.remove(index);
                    delAttachmentList.add(resumeAttachmentId);
                    refreshImage9();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.EditEvent event) {
        String tag = event.getTag();
        String showText;
        switch (tag){
            case DESP_KEY:
                showText = event.getName();
                skillCertificateEntity.setDescription(showText);
                refreshContentItem(DESP_KEY, skillCertificateEntity.getDescription());
                break;
            case NAME_KEY:
                showText = event.getName();
                skillCertificateEntity.setName(showText);
                refreshContentItem(NAME_KEY, skillCertificateEntity.getName());
                break;
            default:
                break;
        }
    }

    /**
     * Relies on the fixed row order from initData: index 0 is a divider, 1 is the name and 2 is
     * the description. A matching horizontal item at index 1 only has its text set. A matching
     * horizontal item at index 2 is swapped for a vertical item at the same position, so a filled
     * description shows below its label. A vertical item already in place just gets the new text.
     */
    private void refreshContentItem(String tag,String text) {
        for (int i = 0; i < rAdapter.getCount(); i++) {
            BaseAdapterItem item = rAdapter.getItem(i);

            if (item instanceof ProductionEditContentItem) {
                ProductionEditContentItem contentItem = (ProductionEditContentItem) item;
                if (contentItem.getKeyCode().equals(tag)) {
                    if (contentItem == rAdapter.getItem(1)) {
                        contentItem.setContent(text);
                        break;
                    }
                    // 描述有内容后改为竖向显示
                    if (contentItem == rAdapter.getItem(2)) {
                        rAdapter.removeModel(contentItem);
                        ProductionEditContentVerticalItem contentVerticalItem = new ProductionEditContentVerticalItem(
                                R.string.skillcertificate_desp, text,
                                R.string.please_input, true, tag);
                        rAdapter.addModel(2, contentVerticalItem);
                        break;
                    }
                }
                // A horizontal item has been handled whether or not it matched, so the
                // vertical-item check below is skipped for it.
                continue;
            }

            if (item instanceof ProductionEditContentVerticalItem) {
                ProductionEditContentVerticalItem verticalItem = (ProductionEditContentVerticalItem) item;
                if (verticalItem.getKeyCode().equals(tag)) {
                    verticalItem.setContent(text);
                }
                continue;
            }
        }
        // The adapter is notified once after the loop, which covers both an in-place text change
        // and a row swap.
        rAdapter.notifyDataSetChanged();
    }

    private void getBundleData() {
        // A fresh entity is the default, so a screen opened without the extra starts a new
        // certificate with no id.
        skillCertificateEntity = new SkillCertificateEntity();
        Intent intent = getIntent();
        if (intent.hasExtra("skillCertificateEntity")) {
            skillCertificateEntity = (SkillCertificateEntity) intent
                    .getSerializableExtra("skillCertificateEntity");
        }

    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            View contentView = findViewById(R.id.production_edit_content_ll);
            // Wraps the content view so a loading state covers it until initData finishes and
            // calls hideLoading.
            loadingLayout = LoadingLayout.wrap(contentView);
            loadingLayout.showLoading();
        }

    }

    private void initTitle() {
        // 顶部返回按钮
        showBackImage(true);
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        // 设置标题
        setTitleName(R.string.skills_certificate);

        // 保存按钮
        setOtherText(R.string.save_text);

        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new certificate (no id) must have both a name and a description before it is
                // added; only the first missing field is reported. A certificate that already has
                // an id goes straight to the update call without these checks.
                if(StringUtil.isEmpty(skillCertificateEntity.getSkillCertificateId())) {
                    if(StringUtil.isEmpty(skillCertificateEntity.getName())) {
                        ToastUtil.show(SkillCertificateEditActivity.this, "请填写技能证书名称");
                    } else if(StringUtil.isEmpty(skillCertificateEntity.getDescription())) {
                        ToastUtil.show(SkillCertificateEditActivity.this, "请填写技能证书描述");
                    }  else {
                        saveSkillCertificate();
                    }

                } else {
                    updateSkillCertificate();
                }

            }
        });
    }


    private void saveSkillCertificate(){
        showProgressDialog();
        String accessToken = preferenceConfig.getPfprofileId();
        String profileId = preferenceConfig.getPfprofileId();
        ArrayList<File> imagefList = new ArrayList<>();
        if (selImageList != null && selImageList.size() > 0) {
            for (int i = 0; i < selImageList.size(); i++) {
                String  imagePath = selImageList.get(i).path;
                if (!StringUtil.isEmpty(imagePath) && !imagePath.contains("http://") && !imagePath.contains("https://")) {
                    imagePath = imagePath.replaceAll("file://", "");
                    File file = new File(imagePath);
                    imagefList.add(file);
                }
            }
        }
        PostHttpClient.getInstance().addSkillCertificate(accessToken, profileId, skillCertificateEntity, imagefList, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isOk) {
                if (isOk) {
                    Type type = new TypeToken<SkillCertificateEntity>(){}.getType();
                    // On success the response body is parsed as the saved certificate and replaces
                    // the local entity, so the posted event carries the server's copy, including
                    // its new id.
                    skillCertificateEntity = new Gson().fromJson(result, type);

                    ToastUtil.show(SkillCertificateEditActivity.this, "保存成功");

                    Event.ResumeEditEvent reEvent = new Event.ResumeEditEvent();
                    reEvent.setTag("addSkillCertificate");
                    reEvent.setSkillCertificateEntity(skillCertificateEntity);
                    // Tag "addSkillCertificate" tells subscribers to append this certificate
                    // rather than replace an existing one.
                    EventBus.getDefault().post(reEvent);

                    closeActivity();
                } else {
                    ToastUtil.show(SkillCertificateEditActivity.this, "保存失败");
                }
                // The progress dialog is dismissed whether or not isOk is true. When isOk is false
                // the screen stays open.
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }

            }

            @Override
            public void callFailBack(int code, String msg, Throwable ex) {
                ToastUtil.show(SkillCertificateEditActivity.this, "保存失败");
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    private void updateSkillCertificate(){
        showProgressDialog();
        String accessToken = preferenceConfig.getPfprofileId();
        // Stays an empty string when nothing was removed; otherwise it becomes a JSON array of the
        // removed attachment ids.
        String delAttachmentJson = "";
        if(delAttachmentList != null && delAttachmentList.size() > 0) {
            delAttachmentJson = GsonUtils.toJson(delAttachmentList);
        }
        ArrayList<File> imagefList = new ArrayList<>();
        if (selImageList != null && selImageList.size() > 0) {
            for (int i = 0; i < selImageList.size(); i++) {
                String  imagePath = selImageList.get(i).path;
                // Same filtering as in saveSkillCertificate: only newly picked local files are
                // uploaded, and remote URLs already on the server are skipped.
                if (!StringUtil.isEmpty(imagePath) && !imagePath.contains("http://") && !imagePath.contains("https://")) {
                    imagePath = imagePath.replaceAll("file://", "");
                    File file = new File(imagePath);
                    imagefList.add(file);
                }
            }
        }
        PostHttpClient.getInstance().updateSkillCertificate(accessToken, delAttachmentJson, skillCertificateEntity, imagefList, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isOk) {
                if (isOk) {
                    ToastUtil.show(SkillCertificateEditActivity.this, "更新成功");

                    Event.ResumeEditEvent reEvent = new Event.ResumeEditEvent();
                    reEvent.setTag("updateSkillCertificate");
                    // Rebuilds the attachment list locally instead of reloading it: existing
                    // attachments whose id is not in delAttachmentList are kept, then the
                    // attachments returned by the server are appended. For example, existing [A,
                    // B] with A removed and a server reply of [C] gives [B, C].
                    List<ResumeAttachmentEntity> modifyAttachmentList = new ArrayList<>();
                    List<ResumeAttachmentEntity> resumeAttachmentList = skillCertificateEntity.getResumeAttachmentList();
                    if (resumeAttachmentList != null) {
                        if(delAttachmentList != null && delAttachmentList.size() > 0) {
                            for(ResumeAttachmentEntity attachmentEntity : resumeAttachmentList) {
                                if(!delAttachmentList.contains(attachmentEntity.getResumeAttachmentId())) {
                                    modifyAttachmentList.add(attachmentEntity);
                                }
                            }
                        } else {
                            modifyAttachmentList.addAll(resumeAttachmentList);
                        }
                    }
                    Type type = new TypeToken<List<ResumeAttachmentEntity>>() {}.getType();
                    // The update response body is parsed as a list of attachments (the newly
                    // uploaded ones), unlike the add call, which returns a whole certificate.
                    List<ResumeAttachmentEntity> returnAttachmentList = new Gson().fromJson(result, type);
                    modifyAttachmentList.addAll(returnAttachmentList);
                    skillCertificateEntity.setResumeAttachmentList(modifyAttachmentList);
                    reEvent.setSkillCertificateEntity(skillCertificateEntity);
                    EventBus.getDefault().post(reEvent);
                    closeActivity();
                }
                // When isOk is false no message is shown; the dialog is dismissed and the screen
                // stays open.
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }

            }

            @Override
            public void callFailBack(int code, String msg, Throwable ex) {
                ToastUtil.show(SkillCertificateEditActivity.this, R.string.msg_no_network);
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    /**
     * Reached only through the confirmation dialog in showDeleteProductionHint. The delete button
     * exists only for certificates that have an id.
     */
    private void deleteSkillCertificate(){
        showProgressDialog();
        String accessToken = preferenceConfig.getPfprofileId();
        String skillCertificateId = skillCertificateEntity.getSkillCertificateId();
        PostHttpClient.getInstance().deleteSkillCertificate(accessToken, skillCertificateId, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isOk) {
                if (isOk) {
                    ToastUtil.show(SkillCertificateEditActivity.this, "删除成功");

                    Event.ResumeEditEvent reEvent = new Event.ResumeEditEvent();
                    // Tag "delSkillCertificate" carries the entity so subscribers can find and
                    // remove the matching certificate.
                    reEvent.setTag("delSkillCertificate");
                    reEvent.setSkillCertificateEntity(skillCertificateEntity);
                    EventBus.getDefault().post(reEvent);
                    closeActivity();
                }
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }

            }

            @Override
            public void callFailBack(int code, String msg, Throwable ex) {
                ToastUtil.show(SkillCertificateEditActivity.this, R.string.msg_no_network);
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    private void initView() {
        skill_lv = (ListView) findViewById(R.id.production_edit_lv);
        skill_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Horizontal rows open an editor chosen by their key: the name allows at most 30
                // characters in a single-line editor, and the description allows at most 1000 in a
                // multi-line editor.
                BaseAdapterItem item = rAdapter.getItem(position);

                if (item instanceof ProductionEditContentItem) {
                    ProductionEditContentItem contentItem = (ProductionEditContentItem) item;
                    String keyCode = contentItem.getKeyCode();
                    switch (keyCode){
                        case DESP_KEY:
                            openMultiLineEditActivity(DESP_KEY,
                                    R.string.skillcertificate_desp,
                                    1000, skillCertificateEntity.getDescription());
                            break;
                        case NAME_KEY:
                            openEditActivity(NAME_KEY,
                                    R.string.skillcertificate_name,
                                    30, skillCertificateEntity.getName(), 1);
                            break;
                        default:
                            break;
                    }
                }

                // Only the description is ever shown as a vertical row, so any vertical row opens
                // the description editor.
                if (item instanceof ProductionEditContentVerticalItem) {
                    openMultiLineEditActivity(DESP_KEY,
                            R.string.skillcertificate_desp,
                            1000, skillCertificateEntity.getDescription());
                }

            }
        });

    }

    /**
     * Starts the single-line editor. The extras carry the EditEvent tag, the field label, the
     * length limit, the current text and the input type. The hint text is built from the field
     * label and the limit.
     */
    private void openEditActivity(String tag, int resId, int maxCount, String content, int inputType) {
        Intent skillEditIntent = new Intent(this, EditActivity.class);
        skillEditIntent.putExtra("eventtag", tag);
        skillEditIntent.putExtra("dataname", getString(resId));
        skillEditIntent.putExtra("maxCount", maxCount);

        // For the name field the hint is built from the name label and "30".
        String hintStr = this.getString(R.string.post_edit_hint, getString(resId), String.valueOf(maxCount));
        String inputRequireHint = this.getString(R.string.post_edit_require_tips, getString(resId));

        skillEditIntent.putExtra("hintStr", hintStr);
        skillEditIntent.putExtra("inputRequireHint", inputRequireHint);
        skillEditIntent.putExtra("content", content);
        skillEditIntent.putExtra("inputType", inputType);
        startActivity(skillEditIntent);
    }

    /**
     * Same extras as openEditActivity except the input type, and it starts the multi-line editor
     * instead.
     */
    private void openMultiLineEditActivity(String tag, int resId, int maxCount, String content) {
        Intent multiLineEditIntent = new Intent(this, MultiLineEditActivity.class);
        multiLineEditIntent.putExtra("eventtag", tag);
        multiLineEditIntent.putExtra("dataname", getString(resId));
        multiLineEditIntent.putExtra("maxCount", maxCount);

        String hintStr = this.getString(R.string.post_edit_hint, getString(resId), String.valueOf(maxCount));
        String inputRequireHint = this.getString(R.string.post_edit_require_tips, getString(resId));

        multiLineEditIntent.putExtra("hintStr", hintStr);
        multiLineEditIntent.putExtra("inputRequireHint", inputRequireHint);
        multiLineEditIntent.putExtra("content", content);
        startActivity(multiLineEditIntent);

    }


    /**
     * Builds the rows in the fixed order that refreshContentItem depends on: divider, name,
     * description, pictures, an optional delete button, divider.
     */
    private void initData() {
        rAdapter = new ResumeProductionEditAdapter(this);

        // 顶部分割线
        BaseAdapterLine10Item signLine1 = new BaseAdapterLine10Item();
        rAdapter.addModel(signLine1);

        // 技能证书名称
        ProductionEditContentItem skillCertificateNameItem = new ProductionEditContentItem(
                R.string.skillcertificate_name,
                skillCertificateEntity.getName(),
                R.string.please_input, true, NAME_KEY);
        rAdapter.addModel(skillCertificateNameItem);

        // 技能证书描述
        String skillCertificateDes = skillCertificateEntity.getDescription();
        // A description that already has text is shown as a vertical row straight away. An empty
        // one uses the horizontal row, which refreshContentItem swaps for a vertical row after the
        // first edit.
        if (!StringUtil.isEmpty(skillCertificateDes)) {
            ProductionEditContentVerticalItem skillCertificateDesItem = new ProductionEditContentVerticalItem(
                    R.string.skillcertificate_desp,
                    skillCertificateDes,
                    R.string.please_input, true, DESP_KEY);
            rAdapter.addModel(skillCertificateDesItem);
        } else {
            ProductionEditContentItem skillCertificateDesItem = new ProductionEditContentItem(
                    R.string.skillcertificate_desp,
                    skillCertificateDes,
                    R.string.please_input, true, DESP_KEY);
            rAdapter.addModel(skillCertificateDesItem);
        }

        // 证书图片
        ResumeImageEditViewItem picCompressPicItem = setImageViewItem();
        rAdapter.addModel(picCompressPicItem);

        // 已保存的技能证书显示删除按钮
        if(!StringUtil.isEmpty(skillCertificateEntity.getSkillCertificateId())) {
            ResumeEditBtnItem deleteBtnItem = setBtnViewItem();
            rAdapter.addModel(deleteBtnItem);
        }

        // 底部分割线
        BaseAdapterLine10Item signLine2 = new BaseAdapterLine10Item();
        rAdapter.addModel(signLine2);

        skill_lv.setAdapter(rAdapter);
        loadingLayout.hideLoading();
    }

    private ResumeEditBtnItem setBtnViewItem() {
        ResumeEditBtnItem deleteBtnItem = new ResumeEditBtnItem(R.string.delete_text);
        deleteBtnItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteProductionHint();
            }
        });
        return deleteBtnItem;
    }

    /**
     * Seeds selImageList from the certificate's saved attachments before the image row is built.
     * It also stores each attachment's id in ImageItem.name, which the delete paths later read
     * back. A relative URL is prefixed with the image host, for example "x/1.jpg" becomes the host
     * address followed by "x/1.jpg". A URL that already contains the host is left as it is, so the
     * prefix is not added twice.
     */
    private ResumeImageEditViewItem setImageViewItem() {
        List<ResumeAttachmentEntity> resumeAttachmentList = skillCertificateEntity.getResumeAttachmentList();
        if (resumeAttachmentList != null) {
            for(int i=0; i < resumeAttachmentList.size(); i++) {
                ResumeAttachmentEntity attachmentEntity = resumeAttachmentList.get(i);
                String imagefAddress = HttpConstantApi.getInstance().getImageAddress();
                if (!attachmentEntity.getUrl().contains(imagefAddress)) {
                    // This rewrites the URL on the entity's own attachment object, so the full URL
                    // also stays in the list that updateSkillCertificate rebuilds.
                    attachmentEntity.setUrl(imagefAddress + attachmentEntity.getUrl());
                }
                ImageItem imageItem = new ImageItem();
                imageItem.path = attachmentEntity.getUrl();
                imageItem.name = attachmentEntity.getResumeAttachmentId();
                selImageList.add(imageItem);
            }
        }

        ResumeImageEditViewItem picCompressPicItem = new ResumeImageEditViewItem(this, R.string.show_text, selImageList, maxImgCount
                , false, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap position indexes selImageList directly. A preview opens only when there
                // is at least one picture and the tapped entry has a path.
                if (selImageList.size() > 0 && !StringUtil.isEmpty(selImageList.get(position).path)) {
                    openImagePreview(position);
                }
            }
        });
        return picCompressPicItem;
    }


    private void openImagePreview(int position) {
        Intent intent = new Intent(this, ImagePreviewDelActivity.class);
        // Request code 101 is matched in onActivityResult, where the list returned from the
        // preview replaces the current selection.
        intent.putExtra("extra_image_items", (ArrayList<ImageItem>) selImageList);
        intent.putExtra("selected_image_position", position);
        intent.putExtra("extra_from_items", true);
        startActivityForResult(intent, 101);
    }


    private void openImagePickerActivity() {
        // Limits the picker to the free slots. For example, with 3 pictures already chosen the
        // limit becomes 9 - 3 = 6, and with none it is the full 9.
        int currentSize = selImageList.size();
        int min = maxImgCount;
        if (currentSize != 0) {
            min = maxImgCount - currentSize;
        }
        ImagePicker.getInstance().setSelectLimit(min);
        Intent intent = new Intent(SkillCertificateEditActivity.this, ImageGridActivity.class);
        // Request code 100 is matched in onActivityResult, where the picked pictures are appended
        // to selImageList.
        startActivityForResult(intent, 100);
    }

    private void closeActivity() {
        // Removes the compressed-image folder, the temporary camera photo and the GPUImage folder,
        // then clears the selection. Any exception is only printed, so the clearing of the
        // app-wide list and finish() below still run.
        try {
            String mDirPath = fileUtils.getImagePublishPath();
            //删除压缩图片目录图片
            fileUtils.deleteFileDrid(mDirPath);

            //删除拍摄临时文件
            String filePath = fileUtils.getImagePublishPath() + "/publishImagetemp.jpg";
            fileUtils.deleteFile(filePath);

            //删除gpuimage图片
            String gpuImageDirPath = new FileUtils().getGPUImagePath() + "/GPUImage";
            fileUtils.deleteFileDrid(gpuImageDirPath);

            selImageList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyApp.getApplication().getItemlist().clear();

        finish();
    }

    private void showDeleteProductionHint() {
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                deleteSkillCertificate();
            }

            @Override
            public void onCancel() {
            }
        });
        // A confirm tap calls deleteSkillCertificate; cancel does nothing.
        hintDialog.showBtn(R.string.hint_delete, 0, false, true);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if(images != null) {
                    selImageList.addAll(images);
                    refreshImage9();
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == 101) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if(images != null){
                    // Any picture in the current selection that is missing from the preview's
                    // returned list counts as deleted and its name is recorded. The check uses
                    // ImageItem.equals through List.contains.
                    for (ImageItem item : selImageList) {
                        if (!images.contains(item)) {
                            delAttachmentList.add(item.name);
                        }
                    }
                    // The selection is replaced in place rather than reassigned, because the image
                    // row holds a reference to this same list object.
                    selImageList.clear();
                    selImageList.addAll(images);
                    refreshImage9();
                }
            }
        }
    }

    /**
     * Hands the current selection to the first picture row found and redraws the list. Nothing
     * happens if the adapter has not been built yet.
     */
    private void refreshImage9() {
        if (rAdapter != null && rAdapter.getCount() != 0) {
            for (int i = 0; i < rAdapter.getCount(); i++) {
                BaseAdapterItem item = rAdapter.getItem(i);
                if (item instanceof ResumeImageEditViewItem) {
                    ResumeImageEditViewItem imageItem = (ResumeImageEditViewItem) item;
                    imageItem.setItemlist(selImageList);
                    rAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
