/*
 * Collects up to nine images and a total score on a screen whose description can be expanded or
 * collapsed, and shows the score on a coloured progress bar. initData runs once in a fixed order:
 * window setup, reading the title from the launching Intent, configuring the shared ImagePicker
 * instance, setting the title, then wiring the score watcher and the image grid. The grid adapter
 * and onActivityResult share selImageList. Picking images appends to it, returning from preview
 * replaces it, and each change is handed back to the adapter with setImages. The score watcher
 * keeps the typed value within 0 to 100 and picks the bar colour from it.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoaderCorners;
import com.garvolix.seekliving.imagepicker.ui.ImageGridActivity;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewDelActivity;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.ui.internship.adapter.ImagePickerAdapter;
import com.garvolix.seekliving.utils.StringUtil;

import java.util.ArrayList;

/**
 * @description 项目作业评分
 */

public class ProjectExercisesSubmitActivity extends TitleBarXActivity {

    @BindView(R.id.projectname_tv)
    TextView projectname_tv;
    @BindView(R.id.projectTime_tv)
    TextView projectTime_tv;
    @BindView(R.id.companyTeacher_tv)
    TextView companyTeacher_tv;
    @BindView(R.id.companyphone_tv)
    TextView companyphone_tv;
    @BindView(R.id.projectdes_tv)
    TextView projectdes_tv;
    @BindView(R.id.expand_or_collapse_tv)
    TextView expand_or_collapse_tv;
    @BindView(R.id.upload_image_tv)
    TextView upload_image_tv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.score_total_et)
    EditText score_total_et;
    @BindView(R.id.score_progressBar)
    ProgressBar score_progressBar;
    @BindView(R.id.submit_btn)
    Button submit_btn;

    private ImagePickerAdapter imagePickerAdapter;
    /**
     * Upper bound on images in total; passed to the adapter as its capacity and, minus the current
     * count, used as the picker's limit on each launch.
     */
    private int maxImgCount = 9;               //允许选择图片最大数

    /**
     * The same list instance is held by the adapter and edited in place by onActivityResult, so it
     * is created once in initContentView and never reassigned.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * Adapter position that the click listener treats as the add-image tile rather than a real
     * image.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * onActivityResult pairs these request codes with the picker's result codes to tell selection
     * results (100) from preview results (101).
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    private String titleName;
    /**
     * Starts false, so the first tap on the toggle expands the description.
     */
    private boolean isExpand;


    @Override
    public int getLayoutId() {
        return R.layout.activity_project_exercises_submit;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        AchievementUtils.initWindow(this);
        // titleName must be read before initTitleView uses it, and the picker is configured before
        // initContentView makes the add tile clickable.
        getBundleData();
        initImagePicker();
        initTitleView();
        initContentView();
    }

    @OnClick({R.id.expand_or_collapse_tv, R.id.submit_btn})
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.expand_or_collapse_tv:
                // The state flips first and is then applied: expanded lifts the line cap,
                // collapsed returns to one line, and the label switches between 收起 and 展开.
                isExpand = !isExpand;
                if (isExpand) {
                    projectdes_tv.setMaxLines(Integer.MAX_VALUE);
                    expand_or_collapse_tv.setText("收起");
                } else {
                    projectdes_tv.setMaxLines(1);
                    expand_or_collapse_tv.setText("展开");
                }
                break;
        }
    }

    private void getBundleData() {
        // getStringExtra yields null when the launching Intent has no titleName extra.
        titleName = getIntent().getStringExtra("titleName");
    }

    /*初始化图片选择*/
    private void initImagePicker() {
        // Settings go onto the shared instance from getInstance; the select limit set here is
        // replaced by the remaining-slot count each time the add tile is tapped.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoaderCorners());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setMultiMode(true);
    }

    private void initTitleView() {
        setTitleName(titleName);
    }

    private void initContentView() {

        /*底部分数设置*/
        score_total_et.addTextChangedListener(new TotalScoreEditChangedListener());

        /*图片上传列表*/
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        selImageList = new ArrayList<>();
        // The adapter gets the same list that onActivityResult edits, with maxImgCount as its
        // capacity.
        imagePickerAdapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        imagePickerAdapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // IMAGE_ITEM_ADD opens the picker limited to the free slots, e.g. 4 images chosen
                // gives 9 - 4 = 5. Any other position opens a preview of the adapter's images at
                // that index; its returned list later replaces the selection.
                switch (position) {
                    case IMAGE_ITEM_ADD:
                        /*添加图片到列表*/
                        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                        Intent intent1 = new Intent(context, ImageGridActivity.class);
                        startActivityForResult(intent1, REQUEST_CODE_SELECT);
                        break;
                    default:
                        /*点击图片位置*/
                        /*打开预览*/
                        Intent intentPreview = new Intent(context, ImagePreviewDelActivity.class);
                        intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) imagePickerAdapter.getImages());
                        intentPreview.putExtra("selected_image_position", position);
                        intentPreview.putExtra("extra_from_items", true);
                        startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                        break;
                }
            }
        });
        recyclerView.setAdapter(imagePickerAdapter);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch also checks its own request code, so a result code arriving for the other
        // request changes nothing, as does a null Intent or missing list.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    // Hands the grown list to the adapter so the grid reflects the new images.
                    imagePickerAdapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            /*预览图片返回*/
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // Clearing before addAll makes the selection equal the returned list;
                    // appending alone would duplicate images that were kept.
                    selImageList.clear();
                    selImageList.addAll(images);
                    imagePickerAdapter.setImages(selImageList);
                }
            }
        }
    }

    /*分数获取*/
    class TotalScoreEditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Normalises and clamps on every edit: a parsable value is rewritten in canonical form
            // ("007" becomes "7"), above 100 becomes "100", below 0 becomes "0" ("-5" becomes
            // "0"). Text that fails to parse, such as empty, "-" or a number beyond int range,
            // leaves value at 0 and is kept as typed.
            int value = 0;
            try {
                value = Integer.parseInt(s.toString());
                s = String.valueOf(value);
            } catch (NumberFormatException e) {
            }
            if (value > 100) {
                s = String.valueOf(100);
            } else if (value < 0) {
                s = String.valueOf(0);
            }
            // setText re-enters this watcher; the equality check ends the loop, e.g. "150" is
            // replaced by "100", and the nested call finds "100" unchanged and stops.
            if (!score_total_et.getText().toString().equals(s.toString())) {
                score_total_et.setText(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Unparsable text counts as 0 here; a value still above 100 shows a toast and returns
            // before the bar is updated.
            if (!TextUtils.isEmpty(s.toString())) {
                int inputValue;
                try {
                    inputValue = Integer.parseInt(s.toString());
                } catch (Exception e) {
                    inputValue = 0;
                }
                if (inputValue > 100) {
                    ToastUtils.showShort("分数不能超过100");
                    return;
                }
            }
            // The colour splits at 60: 75 sets progress 75 with the yellow drawable, 59 sets 59
            // with the red one. Unparsable text falls back to 0 and red, and empty text resets the
            // bar to 0 and red.
            if (!StringUtil.isEmpty(s.toString())) {
                Integer score;
                try {
                    score = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    score = 0;
                }
                score_progressBar.setProgress(score);
                if (score >= 60) {
                    score_progressBar.setProgress(score);
                    score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_yellow_progress));
                } else {
                    score_progressBar.setProgress(score);
                    score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_red_progress));
                }
            } else {
                score_progressBar.setProgress(0);
                score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_red_progress));
            }
        }
    }

}
