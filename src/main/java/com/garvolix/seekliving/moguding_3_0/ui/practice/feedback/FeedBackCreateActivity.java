/*
 * Builds a screen for composing and submitting a problem-feedback entry filed under an internship
 * plan, with a title, body text, up to nine images, a contact name and a phone number. Setup binds
 * the views first, then loads plans from the "planList" preference or fetches them from the
 * network, configures the shared ImagePicker singleton and registers with EventBus. The field
 * planId is shared state: the default-plan binding, the sticky planChange event and the plan popup
 * all write it, and the publish button reads it. Image add, delete and preview requests arrive as
 * EventBus events and return through onActivityResult with request codes 100 and 101, all changing
 * selImageList, which the adapter displays. Submitting checks the title and body, uploads through
 * GongXueYunApi and finishes with FEEDBACKCREATE_RESULTCODE on success.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoader;
import com.garvolix.seekliving.imagepicker.ui.ImageGridActivity;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewDelActivity;
import com.garvolix.seekliving.imagepicker.view.CropImageView;
import com.garvolix.seekliving.moguding_3_0.PlanHelper;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanShadowPopupView;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.edit.EmojiDisableLengthFilter;
import com.garvolix.seekliving.ui.publish.adapter.PublishImageAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.widget.NoScrollGridView;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.widget.XEditText;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问题反馈--发布
 */
public class FeedBackCreateActivity extends TitleBarXActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_create;
    }

    /**
     * Starts this screen for a result, using FEEDBACKCREATE_RESULTCODE as the request code; a
     * successful save also passes the same constant to setResult, so the caller sees 1000 as both
     * the request code and the result code.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FeedBackCreateActivity.class);
        activity.startActivityForResult(intent, FEEDBACKCREATE_RESULTCODE);
    }

    public static final int FEEDBACKCREATE_RESULTCODE = 1000;
    private XEditText et_title_input;
    private AppCompatEditText et_content_input;
    private TextView countTV;
    /**
     * Character cap for the body, used both by the body's input filter and by the counter text,
     * which reads "n/2000".
     */
    private int contentMaxLength = 2000;

    private NoScrollGridView publish_gv;

    private XEditText et_contact_input;
    private XEditText et_contactphone_input;
    private TextView practice_plan_tv;

    private PublishImageAdapter publishImageAdapter;

    // 选中的图片集合
    private List<ImageItem> selImageList = new ArrayList<>();  //当前选择的所有图片
    /**
     * Upper bound on attached images, passed both to the adapter and to the picker's selection
     * limit.
     */
    private int maxImgCount = 9;

    private List<InternshipPlanDbEntity> planEntityList;
    private CustomPlanShadowPopupView popupView;
    /**
     * Plan this feedback is filed under; while it is empty, the publish button does nothing.
     */
    private String planId;

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Reads any planId extra first, but bindPlanData in initData overwrites it with the
        // default plan whenever a non-empty plan list is found.
        getBundleData();
        // 初始化标题
        initTitleView();
        // 初始化内容
        initContentView();
        // Has to run after initContentView, because it uses publish_gv and practice_plan_tv, which
        // are only looked up there.
        initData();
        // 初始化图片选择器
        initImagePicker();
        // Registration happens after the views are bound, so a sticky plan event delivered now
        // can safely update practice_plan_tv.
        EventBus.getDefault().register(this);
    }

    private void getBundleData() {
        Intent intent = getIntent();
        // Without the extra, planId keeps its previous value, which is null on first creation.
        if (intent.hasExtra("planId")) {
            planId = intent.getStringExtra("planId");
        }
    }

    // EventBus接收计划切换的粘性事件
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlant user) {
        // Only events flagged "planChange" change the plan; because the subscription is sticky, a
        // change posted before this screen registered is still delivered here.
        if (user.getFlag().equals("planChange")) {
            planId = user.getPlanId();
            String planName = user.getPlanName();
            practice_plan_tv.setText(planName);
        }
    }

    private void initImagePicker() {
        // The crop frame and the saved output are both a square the width of the display; for
        // example, a 1080-pixel-wide screen gives 1080×1080 images.
        int cardWidth = Tools.getDisplayWidth(this);
        // ImagePicker is a single shared instance, so these settings stay in force after this
        // method returns; openImagePickerActivity later lowers the selection limit on the same
        // instance.
        ImagePicker imagePicker = ImagePicker.getInstance();
        // 自定义的图片选择加载器 需要自己配置
        imagePicker.setImageLoader(new GlideImageLoader());
        // 开启相机功能
        imagePicker.setShowCamera(true);
        // 是否裁剪
        imagePicker.setCrop(true);
        // 是否按矩形区域保存
        imagePicker.setSaveRectangle(true);
        // 选中数量限制
        imagePicker.setSelectLimit(maxImgCount);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        // 裁剪框的宽度。单位像素
        imagePicker.setFocusWidth(cardWidth);
        // 裁剪框的高度。单位像素
        imagePicker.setFocusHeight(cardWidth);
        // 保存文件的宽度。单位像素
        imagePicker.setOutPutX(cardWidth);
        // 保存文件的高度。单位像素
        imagePicker.setOutPutY(cardWidth);
        imagePicker.setMultiMode(true);
    }

    /**
     * 功能（头部）
     *
     */
    private void initTitleView() {
        setBackImg(R.drawable.icon_back_black);
        setTitleName("问题反馈");
        setOtherText(R.string.publish_text);
        // The publish action is wired to the title bar's "other" slot; practiceFeedbackSave
        // disables it during a submission and enables it again afterwards.
        setOtherClickable(true);
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no plan selected, a tap is silently ignored, with no toast.
                if (!TextUtils.isEmpty(planId)) {
                    practiceFeedbackSave();
                }
            }
        });
    }

    /**
     * 内容（正文）
     *
     */
    private void initContentView(){
        practice_plan_tv = findViewById(R.id.practice_plan_tv);
        // The listener returned by onClickListener checks the view id, so only this plan row opens
        // the popup.
        practice_plan_tv.setOnClickListener(onClickListener());

        //--------标题
        initTitleEdit();
        //--------内容
        initContentEdit();
        //--------图片
        initImage9View();
        //--------联系人
        initContactEdit();
        //--------联系电话
        initContactPhoneEdit();
    }

    /**
     * 点击
     *
     * @return
     */
    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.practice_plan_tv) {   //计划
                    pullDownPlantPop();
                }
            }
        };
    }

    /**
     * 标题
     *
     */
    private void initTitleEdit() {
        View titleV = findViewById(R.id.title_ll);
        TextView tv_attribute_name = titleV.findViewById(R.id.tv_attribute_name);
        tv_attribute_name.setText(R.string.p_title_text);

        et_title_input = titleV.findViewById(R.id.et_attribute_input);
        et_title_input.setHint(R.string.p_title_hint);
        et_title_input.setInputType(InputType.TYPE_CLASS_TEXT);
        // setFilters replaces any filters the layout defined with one EmojiDisableLengthFilter
        // built with 30 as its limit; the contact and phone fields use the same setup.
        et_title_input.setFilters(new InputFilter[]{new EmojiDisableLengthFilter(30)});
    }

    /**
     * 内容
     *
     */
    private void initContentEdit() {
        View contentV = findViewById(R.id.content_ll);
        TextView tv_attribute_name = contentV.findViewById(R.id.tv_attribute_name);
        tv_attribute_name.setVisibility(View.GONE);
        et_content_input = contentV.findViewById(R.id.et_attribute_input);
        et_content_input.setHint(R.string.p_content_feedback_hint);
        // The filter gets contentMaxLength, so the counter's denominator and the enforced limit
        // always match.
        et_content_input.setFilters(new InputFilter[]{new EmojiDisableLengthFilter(contentMaxLength)});  //设置最大可输入字数
        et_content_input.addTextChangedListener(new TextChangeListener());  //添加输入统计

        countTV = contentV.findViewById(R.id.tv_count);
        // Shows "0/2000" before any typing, because TextChangeListener only updates the counter on
        // later edits.
        String countStr = "0" + "/" + contentMaxLength;
        countTV.setText(countStr);
    }

    /**
     * 图片
     *
     */
    private void initImage9View(){
        View imageV = findViewById(R.id.image_ll);
        publish_gv = imageV.findViewById(R.id.publish_gv);
    }

    /**
     * 联系人
     *
     */
    private void initContactEdit() {
        View titleV = findViewById(R.id.contact_ll);
        TextView tv_attribute_name = titleV.findViewById(R.id.tv_attribute_name);
        tv_attribute_name.setText(R.string.p_contact_text);

        et_contact_input = titleV.findViewById(R.id.et_attribute_input);
        et_contact_input.setHint(R.string.p_contact_hint);
        et_contact_input.setInputType(InputType.TYPE_CLASS_TEXT);
        et_contact_input.setFilters(new InputFilter[]{new EmojiDisableLengthFilter(30)});
    }

    /**
     * 联系电话
     *
     */
    private void initContactPhoneEdit(){
        View titleV = findViewById(R.id.phone_ll);
        TextView tv_attribute_name = titleV.findViewById(R.id.tv_attribute_name);
        tv_attribute_name.setText(R.string.p_contactphone_text);

        et_contactphone_input = titleV.findViewById(R.id.et_attribute_input);
        et_contactphone_input.setHint(R.string.p_contactphone_hint);
        et_contactphone_input.setInputType(InputType.TYPE_CLASS_PHONE);
        et_contactphone_input.setFilters(new InputFilter[]{new EmojiDisableLengthFilter(30)});
    }

    private void initData() {
        // The adapter receives the same list instance as selImageList; every later change mutates
        // that instance in place, then calls setImages and notifyDataSetChanged.
        publishImageAdapter = new PublishImageAdapter(selImageList, this, maxImgCount);
        publish_gv.setAdapter(publishImageAdapter);

        initPlanData();
    }

    private void initPlanData() {
        // Plans are cached as JSON under "planList" with an empty default; Gson returns null for
        // an empty string, which leads to the network fetch below.
        String planjson = SPUtils.getInstance().getString("planList", "");
        Type type = new TypeToken<List<InternshipPlanDbEntity>>() {
        }.getType();
        Gson gson = new Gson();
        planEntityList = gson.fromJson(planjson, type);
        bindPlanData(planEntityList);
        // Falls back to the network only when the cache is missing or parses to an empty list.
        if (planEntityList != null && planEntityList.size() > 0) {
            bindPlanData(planEntityList);
        } else {
            fetchPlanStu();
        }
    }

    private void fetchPlanStu() {
        // On success, the callback replaces planEntityList and, if the list is non-empty, rebinds
        // the default plan; the failure callback does nothing, so the plan text and planId stay as
        // they were.
        PlanInterfaceCallBack.getInstance().fetchPlanStu("");
        PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
            @Override
            public void doSuccessCallback(List<InternshipPlanDbEntity> planEntities) {
                planEntityList = planEntities;
                if (planEntities != null && planEntities.size() > 0) {
                    bindPlanData(planEntities);
                }
            }

            @Override
            public void doFailCallBack(String msg) {

            }
        });
    }

    private void bindPlanData(List<InternshipPlanDbEntity> planList) {
        if (planList != null && planList.size() > 0) {
            // PlanHelper picks the default plan from the list; its name becomes the label, and its
            // id replaces planId.
            InternshipPlanDbEntity planEntity = new PlanHelper(context).getDefaultPlan(planList);
            practice_plan_tv.setText(planEntity.getPlanName());
            planId = planEntity.getPlanId();
        }
    }

    /**
     * 功能（计划）---弹窗
     *
     */
    private void pullDownPlantPop() {
        // Stops a second popup from stacking on one that is already showing; dismissCallback
        // clears the reference so the next tap builds a new popup.
        if (popupView != null && popupView.isShow()) {
            return;
        }
        popupView = (CustomPlanShadowPopupView) new XPopup.Builder(FeedBackCreateActivity.this)
                .atView(findViewById(R.id.practice_plan_ll))
                .dismissOnTouchOutside(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        showCallback();
                        // Every opening refetches the plans; when the fetch succeeds, bindPlanData
                        // resets the label and planId to the default plan.
                        fetchPlanStu();
                    }

                    @Override
                    public void onDismiss() {
                        dismissCallback();
                    }
                })
                .asCustom(new CustomPlanShadowPopupView(this, planEntityList, planId));
        popupView.show();
    }

    private void showCallback() {
        // Swaps the arrow drawable on the right side while the popup is open; dismissCallback puts
        // the original one back.
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_plan, 0, R.drawable.job_xiala2, 0);
    }

    private void dismissCallback() {
        popupView = null;
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_plan, 0, R.drawable.job_xiala, 0);
    }

    private void ItemClickListener() {
        popupView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                // The position indexes planEntityList directly, so the popup's rows must stay in
                // the same order as this field.
                InternshipPlanDbEntity planEntity = planEntityList.get(position);
                planId = planEntity.getPlanId();
                practice_plan_tv.setText(planEntity.getPlanName());
            }
        });
    }

    /**
     * 问题反馈保存
     *
     */
    private void practiceFeedbackSave() {
        // Disabled first to block double submissions; each early return and both network callbacks
        // enable it again.
        setOtherClickable(false);   //发布按钮不可点击

        String title = et_title_input.getText().toString();
        if (StringUtils.isEmpty(title)) {
            // The title field's hint string doubles as the validation message.
            ToastUtil.show(this, R.string.p_title_hint);
            setOtherClickable(true);
            return;
        }
        String content = et_content_input.getText().toString();
        if (StringUtils.isEmpty(content)) {
            ToastUtil.show(this, R.string.p_content_feedback_hint);
            setOtherClickable(true);
            return;
        }

        // Both network callbacks dismiss the dialog through mypDialog.
        showProgressDialog(); //显示进度对话框

        ArrayList<File> files = new ArrayList<>();
        //找到所有文件
        if (selImageList != null && selImageList.size() > 0) {
            for (int i = 0; i < selImageList.size(); i++) {
                ImageItem item = selImageList.get(i);
                files.add(new File(item.path.replaceAll("file://", "")));
            }
        }
        // Contact name and phone are not validated and may be sent as empty strings.
        String contact = et_contact_input.getText().toString();
        String contactphone = et_contactphone_input.getText().toString();

        // The argument order puts the phone before the contact name.
        GongXueYunApi.getInstance().practiceFeedbackSave(title, content, contactphone, contact, planId,
                files, new UIListener<String>() {
                    @Override
                    public void callBack(String result, boolean flag) {
                        // A false flag shows the same failure toast as callFailBack and enables
                        // publishing again, so the user can retry.
                        if (flag) {
                            ToastUtil.show(FeedBackCreateActivity.this, "问题反馈添加成功");
                            // Sets the result code and finishes; the dialog dismissal below still
                            // runs after finish().
                            setResult(FEEDBACKCREATE_RESULTCODE);
                            finish();
                        } else {
                            ToastUtil.show(FeedBackCreateActivity.this, "问题反馈添加失败");
                            setOtherClickable(true);
                        }
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }

                    @Override
                    public void callFailBack(int resultCode, String result, Throwable exception) {
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                        ToastUtil.show(FeedBackCreateActivity.this, "问题反馈添加失败");
                        setOtherClickable(true);
                    }
                });
    }

    @Override   //销毁
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so events stop reaching this finished screen.
        EventBus.getDefault().unregister(this);
        selImageList.clear();
    }

    /**
     * 根据不同的按钮点击事件做不同的处理
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PublishViewColseAddClickEvent event) {
        try {
            // The tag selects the action; exceptions such as a null tag in the string switch, or
            // an out-of-range delete index, are caught and printed rather than crashing the
            // screen.
            switch (event.getTag()) {
                case "addImage": //添加图片
                    openImagePickerActivity();
                    break;
                case "delImage":    //删除图片
                    int delIndex = event.getIndex(); //当前位置
                    // delIndex is an int, so this calls remove by position rather than remove by
                    // object.
                    selImageList.remove(delIndex);
                    publishImageAdapter.setImages(selImageList);
                    publishImageAdapter.notifyDataSetChanged();
                    break;
                case "itemImage":   //查看大图
                    openImagePreview(event.getIndex());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 图片查看大图
    private void openImagePreview(int index) {
        Intent intent = new Intent(this, ImagePreviewDelActivity.class);
        // 大图已选照片集合
        intent.putExtra("extra_image_items", (ArrayList<ImageItem>) selImageList);
        // 当前大图第一张点击位置
        intent.putExtra("selected_image_position", index);
        intent.putExtra("extra_from_items", true);
        // Request code 101 routes the returned list to the replace branch in onActivityResult.
        startActivityForResult(intent, 101);
    }

    // 选择图片
    private void openImagePickerActivity() {
        int selectCount = selImageList.size(); //未进入选图页面 已经选中的条数
        // The limit is the number of free slots; for example, with 3 images already chosen, the
        // picker allows 6, and with none chosen, 9.
        int currentCount = selectCount == 0 ? maxImgCount : (maxImgCount - selectCount);  //设置 可选
        ImagePicker.getInstance().setSelectLimit(currentCount);
        //未选满 选图
        Intent intent = new Intent(this, ImageGridActivity.class);
        // Request code 100 routes the returned images to the append branch in onActivityResult.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's RESULT_CODE_ITEMS appends images, but only for request 100; any other
        // result code combined with request 101 takes the preview branch, which replaces the whole
        // selection.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                //添加
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");//这个图片集合是集合类
                if (images != null) {
                    // Appends, so images picked in earlier visits are kept alongside the new ones.
                    selImageList.addAll(images);  //保存
                    publishImageAdapter.setImages(selImageList);
                    publishImageAdapter.notifyDataSetChanged();
                }
            }
        } else {
            if (data != null && requestCode == 101) {
                //删除
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // Clears and refills the same list instead of assigning a new one, so the
                    // adapter and the ArrayList cast in openImagePreview keep referring to it.
                    selImageList.clear();  //先清除 集合中的所有图像
                    selImageList.addAll(images); //添加新集合
                    publishImageAdapter.setImages(selImageList);  //添加到适配器 中
                    publishImageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    // 保存实例状态时调用
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存选择的图片
        outState.putSerializable("itemImagelist", (Serializable) selImageList);
    }

    @Override    //恢复数据储存设置
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        //获取选中图片
        List<ImageItem> restored = (List<ImageItem>) savedInstanceState.getSerializable("itemImagelist");
        if (restored != null) {
            selImageList.clear();
            selImageList.addAll(restored);
            publishImageAdapter.setImages(selImageList);
            publishImageAdapter.notifyDataSetChanged();
        }
    }

    private class TextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the current length against the cap; for example, 120 characters gives
            // "120/2000".
            String nuw = s.length() + "" + "/" + contentMaxLength;
            countTV.setText(nuw);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Posted so that getLineCount reflects the layout after the edit; above 8 lines the
            // field grows to fit, and at 8 or fewer its line setting is left unchanged.
            et_content_input.post(new Runnable() {
                @Override
                public void run() {
                    int lineCount = et_content_input.getLineCount();
                    if (lineCount > 8) {
                        et_content_input.setLines(lineCount);
                    }
                }
            });
        }
    }
}
