/*
 * Serves as a shared resume screen with a name row, a date row, a description row and a photo
 * grid, where subclasses supply every label, hint, visibility flag and the starting photo list
 * through the abstract methods. bindUI reads those values once to configure the three
 * CommonItemView rows and the three-column RecyclerView. Tapping the add cell opens
 * ImageGridActivity with request code 100. The picked paths become files that go to
 * QiNiuApiClient, and the returned URLs are pushed onto the front of selectPhotos, which then
 * becomes the adapter's list. inputName and intentDesc launch the text editors under request code
 * 0x1.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoader;
import com.garvolix.seekliving.imagepicker.ui.ImageGridActivity;
import com.garvolix.seekliving.imagepicker.view.GridSpacingItemDecoration;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.QiNiuApiClient;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.EditDto;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.WorkImageItem;
import com.garvolix.seekliving.moguding_3_0.weight.CommonItemView;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.Loggers;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.tkrefreshlayout.utils.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Subclasses answer the abstract label and flag methods during bindUI, so those methods must not
 * depend on state set later in the lifecycle.
 */
public abstract class ResumeBaseWorksHonorActivity extends BaseXActivity {

    @BindView(R.id.mTitleBar)
    TextView mTitleBar;
    @BindView(R.id.mBackImg)
    ImageView mBackImg;

    /**
     * bindUI calls this twice: once with the value discarded, and once in setNameContainer to fill
     * the title bar. Implementations therefore run twice per screen.
     */
    public abstract String setMainTitle();

    /**
     * This is the first call in bindUI and its return value is ignored, so any intent state it
     * loads is in place before the label, visibility and getImageItems methods are read.
     */
    protected abstract Object getIntentData();

    public AlertDialog alertDialog;
    /**
     * Set in bindUI from the boolean extra intent_data_key3, and false when that extra is absent.
     */
    private boolean isSubmitFlag = false;
    public @BindView(R.id.mAwardTimeCiv) CommonItemView mAwardTimeCiv;

    //是否显示 名称组件模块
    protected abstract boolean setNameContainerGone();
    //奖项名称
    protected abstract String setCategoryName();

    //奖项名称 hint
    protected abstract String setCategoryNameHint();
   //是否显示 日期组件模块
    protected abstract boolean setSecondContainerGone();

    //颁发时间
    protected abstract String setSecondName();

    //颁发时间 hint
    protected abstract String setSecondNameHint();

    //是否显示 描述组件模块
    protected abstract boolean setDescriptionContainerGone();

    //描述
    protected abstract String setDescriptionName();

    //描述 hint
    protected abstract String setDescriptionNameHint();

    public @BindView(R.id.mHonorNameCiv) CommonItemView mHonorNameCiv;
    public @BindView(R.id.mHonorDescCiv) CommonItemView mHonorDescCiv;
    /**
     * Photo grid with three cells per row, configured once in setRecyclerViewContainer.
     */
    public @BindView(R.id.mPhotoRv) RecyclerView mPhotoRv;
    public @BindView(R.id.mConfirmTv) TextView mConfirmTv;
    @BindView(R.id.mDeleteTv)TextView mDeleteTv;
    private TimePickerView pvCustomBirthday;

    @Override
    public int getLayoutId() {
        return R.layout.activity_honor_award_layout;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        //intent data submit status
        getIntentData();
        isSubmitFlag = getIntent().getBooleanExtra("intent_data_key3", false);
        setMainTitle();
        // Each set...Gone flag works as a show flag: true makes its row VISIBLE and false makes it
        // GONE. Title and hint are applied either way.
        setNameContainer();
        setSecondContainer();
        setDescriptionContainer();
        //photo select
        setRecyclerViewContainer();
    }

    private void setRecyclerViewContainer() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mPhotoRv.setLayoutManager(gridLayoutManager);
        // The 12dp gap is converted to pixels for the current display density before the
        // decoration uses it.
        mPhotoRv.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dp2px(this, 12.0F), true));
        //getImageItems list
        adapter = new BaseWorksHonorAdapter(getImageItems());
        mPhotoRv.setAdapter(adapter);
    }

    private void setDescriptionContainer() {
        mHonorDescCiv.setTitle(setDescriptionName());
        mHonorDescCiv.setHint(setDescriptionNameHint());
        if (setDescriptionContainerGone()) {
            mHonorDescCiv.setVisibility(View.VISIBLE);
        } else {
            mHonorDescCiv.setVisibility(View.GONE);
        }
    }
    private void setSecondContainer() {
        mAwardTimeCiv.setTitle(setSecondName());
        mAwardTimeCiv.setHint(setSecondNameHint());
        if (setSecondContainerGone()) {
            mAwardTimeCiv.setVisibility(View.VISIBLE);
        } else {
            mAwardTimeCiv.setVisibility(View.GONE);
        }
    }
    private void setNameContainer() {
        // The title bar text comes from setMainTitle here, not from the separate call in bindUI.
        mTitleBar.setText(setMainTitle());
        mHonorNameCiv.setTitle(setCategoryName());
        mHonorNameCiv.setHint(setCategoryNameHint());
        if (setNameContainerGone()) {
            mHonorNameCiv.setVisibility(View.VISIBLE);
        } else {
            mHonorNameCiv.setVisibility(View.GONE);
        }
    }


    @Override
    public void bindEvent() {
        super.bindEvent();
        mBackImg.setOnClickListener((view) -> finish());
    }

    //等待子类实现 需要填充到ui组件的数据
    protected abstract List<WorkImageItem> getImageItems();

    /**
     * A false result does nothing, so the screen stays open with no message.
     */
    public void updateSuccess(boolean success) {
        if (success){
            ToastUtils.showShort("提交成功");
            finish();
        }
    }

    /**
     * Passes title, hint and current text as three string extras under request code 0x1. The base
     * onActivityResult takes no action for that code.
     */
    protected void intentDesc(String title, String hint, String content) {
        Intent intent = new Intent(this, ResumeInternshipExperienceEditActivity.class);
        intent.putExtra("intent_data_key", title);
        intent.putExtra("intent_data_key2", hint);
        intent.putExtra("intent_data_key3", content);
        startActivityForResult(intent, 0x1);
    }

    protected void inputName(String title, String hint) {
        Intent intent = new Intent(this, ResumeEditNameActivity.class);
        EditDto editDto = new EditDto();
        editDto.setTitle(title);
        editDto.setHint(hint);
        // ResumeEditNameActivity turns this into an InputFilter.LengthFilter and a "/20" counter
        // label.
        editDto.setMaxLength(20);
        intent.putExtra("intent_data_key", editDto);
        startActivityForResult(intent, 0x1);
    }

    /**
     * Same as the two-argument form, but the editor opens with content already filled in. Content
     * longer than 20 characters is cut to 20 there.
     */
    protected void inputName(String title, String hint, String content) {
        Intent intent = new Intent(this, ResumeEditNameActivity.class);
        EditDto editDto = new EditDto();
        editDto.setTitle(title);
        editDto.setHint(hint);
        editDto.setMaxLength(20);
        editDto.setContent(content);
        intent.putExtra("intent_data_key", editDto);
        startActivityForResult(intent, 0x1);
    }

    /**
     * An item whose URL is null is drawn as the add cell. Any other item shows its uploaded image
     * with a delete badge.
     */
    class BaseWorksHonorAdapter extends BaseQuickAdapter<WorkImageItem, BaseViewHolder> {

        public BaseWorksHonorAdapter(@Nullable List<WorkImageItem> data) {
            super(R.layout.adapter_base_works_honor_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WorkImageItem item) {
            // With no holder there is no view to fill, so binding is skipped.
            if (helper == null) return;
            ImageView mConvertIv = helper.getView(R.id.mConvertIv);
            ImageView mCancelIv = helper.getView(R.id.mCancelIv);
            // A null URL marks the add cell. Its tap opens the picker and its delete badge is
            // hidden.
            if (item.getUrl() == null) {
                mConvertIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // selectPhotos holds the photos plus this add cell.
                        if (selectPhotos.size() > 6){
                            ToastUtils.showShort("图片最多只能选择6张");
                            return;
                        }
                        openPhotoSelectImg();
                    }
                });
                mConvertIv.setImageResource(R.drawable.icon_base_works_honor_add_image);
                mCancelIv.setVisibility(View.GONE);
            } else {
                // Deleting asks for confirmation first. Cancel closes the dialog and leaves the
                // list unchanged.
                mCancelIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(ResumeBaseWorksHonorActivity.this)
                                .setMessage("确定要删除这种照片吗")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The position is read when the user confirms, not when
                                        // the cell was bound, so it reflects any inserts or
                                        // removals made in between.
                                        selectPhotos.remove(helper.getAdapterPosition());
                                        notifyItemRemoved(helper.getAdapterPosition());
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create().show();

                    }
                });
                // A recycled view may still carry the add cell's listener. Clearing it stops a tap
                // on a photo from opening the picker.
                mConvertIv.setOnClickListener(null);
                // The full image address is the server's image prefix followed by the stored
                // relative URL. conpany_def_icon shows until the image loads or if loading fails.
                new GlideImageLoader().loadImage(HttpConstantApi.getInstance().getImageAddress() + item.getUrl(), mConvertIv, R.drawable.conpany_def_icon, 1);
                mCancelIv.setVisibility(View.VISIBLE);
            }
        }

        /**
         * At most 7 cells (6 photos and the add cell) of the backing list are shown.
         */
        @Override
        public int getItemCount() {
            // Math.min caps the count: a list of 9 shows 7 cells, and a list of 4 shows all 4.
            return Math.min(getData().size(), 7);
        }
    }

    /**
     * Sent to the picker as the IMAGES extra each time it opens.
     */
    ArrayList<ImageItem> selImageList = new ArrayList<>();
    //选择的图片
    public List<WorkImageItem> selectPhotos = new ArrayList<>();
    /**
     * Created in setRecyclerViewContainer during bindUI. uploadPic calls setNewData on it after an
     * upload succeeds.
     */
    private BaseWorksHonorAdapter adapter;

    private void openPhotoSelectImg() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("IMAGES", selImageList);
        // Request code 100 is the only code whose picker result onActivityResult turns into an
        // upload.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying ImagePicker.RESULT_CODE_ITEMS are handled. Any other result,
        // including those from the 0x1 editors, passes through after super.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == 100) {
                // Items with an empty or null path are skipped, so imageFiles can be shorter than
                // images.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                ArrayList<File> imageFiles = new ArrayList<>();
                for (ImageItem imageItem : images) {
                    if (!TextUtils.isEmpty(imageItem.path)) {
                        imageFiles.add(new File(imageItem.path));
                    }
                }
                // The list is passed on even when empty.
                uploadPic(imageFiles);
            } else {
                // Reached when the picker's result code arrives with no data, or under a request
                // code other than 100.
                ToastUtils.showShort("没有数据");
            }
        }
    }

    private void uploadPic(ArrayList<File> images) {
        // The progress dialog stays up until one of the two callbacks dismisses it.
        showProgressDialog(true);
        QiNiuApiClient.handleFile(images, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean flag) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                if (flag) {
                    // The result is parsed as a JSON array of URL strings. Each URL is inserted at
                    // index 0, so the returned order is reversed and new photos go ahead of older
                    // ones. For example, urls [a, b] added to [x] give [b, a, x].
                    String[] urls = JSON.parseArray(result).toArray(new String[0]);
                    for (String item : urls) {
                        selectPhotos.add(0,new WorkImageItem(item));
                    }
                    Loggers.e("上传图片成功地址：" + Arrays.toString(urls));
                    // From here the adapter shows selectPhotos itself, replacing the list from
                    // getImageItems.
                    adapter.setNewData(selectPhotos);
                } else {
                    // A false flag from a completed call keeps selectPhotos and the grid
                    // unchanged.
                    ToastUtil.show(MyApp.getContext(), "图片上传失败");
                }

            }

            @Override
            public void callFailBack(int arg0, String arg1, Throwable arg2) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                ToastUtil.show(context, R.string.network_interface_error);
            }
        });
    }

    /**
     * An empty or null path skips loading and leaves the ImageView unchanged.
     */
    private void loadImageByFile(String picPath, ImageView imageView, int shape) {
        if (!TextUtils.isEmpty(picPath)) {
            File file = new File(picPath);
            new GlideImageLoader().loadImageByFile(file, imageView,shape,1);
        }
    }
}
