/*
 * Shows a project's detail page with a collapsible description and a three-column grid for
 * choosing up to nine images. initData reads the title from the Intent, configures the image
 * picker, sets the title and builds the grid. The chosen images live in selImageList, which the
 * adapter is given. onActivityResult grows that list after a pick or replaces its contents after a
 * preview, and hands it back to the adapter each time.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoaderCorners;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewDelActivity;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.ui.internship.adapter.ImagePickerAdapter;

import java.util.ArrayList;

public class ProjectExercisesDetailsActivity extends TitleBarXActivity {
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

    @BindView(R.id.score_total_tv)
    TextView score_total_tv;
    @BindView(R.id.score_progressBar)
    ProgressBar score_progressBar;

    private String titleName;  //标题名称
    /**
     * Starts false; each click on expand_or_collapse_tv flips it.
     */
    private boolean isExpand;
    //图片选择
    private ImagePickerAdapter imagePickerAdapter;
    /**
     * Both the picker's selection limit and the adapter's capacity come from this value, so the
     * two stay equal.
     */
    private int maxImgCount = 9;               //允许选择图片最大数
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes let onActivityResult tell a pick result from a preview result.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        getBundleData();
        initImagePicker();
        initTitleView();
        initContentView();
    }

    private void getBundleData() {
        Intent intent = getIntent();
        titleName = intent.getStringExtra("titleName");
    }

    /**
     * Bound through the activity's ViewBinding to expand_or_collapse_tv only; the id check ignores
     * any other view. First click: isExpand becomes true, the description shows all lines and the
     * label reads 收起; a second click returns it to one line and 展开.
     */
    @OnClick({R.id.expand_or_collapse_tv})
    @Override
    public void onClickEvent(View v) {
        int i = v.getId();
        if (i == R.id.expand_or_collapse_tv) {
            isExpand = !isExpand;
            if (isExpand) {
                projectdes_tv.setMaxLines(Integer.MAX_VALUE);
                expand_or_collapse_tv.setText("收起");
            } else {
                projectdes_tv.setMaxLines(1);
                expand_or_collapse_tv.setText("展开");
            }
        }
    }

    private void initImagePicker() {
        // Settings are applied to the object from ImagePicker.getInstance(), so they stay in
        // effect for any later code that uses that same instance.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoaderCorners());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setMultiMode(true);
    }

    /**
     * 初始化标题栏View
     */
    private void initTitleView() {
        setTitleName(titleName);
    }

    /**
     * 初始化图片选择列表
     */
    private void initContentView() {
        // Span 3 lays thumbnails three per row, so nine images fill three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        selImageList = new ArrayList<>();
        // The adapter is handed selImageList itself; later code keeps that same list, changing it
        // in place and passing it to setImages.
        imagePickerAdapter = new ImagePickerAdapter(this, selImageList, maxImgCount, true);

        imagePickerAdapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, ImagePreviewDelActivity.class);
                // Cast to ArrayList so the list goes through the Serializable overload of
                // putExtra; the preview opens at the tapped position and reports back under
                // REQUEST_CODE_PREVIEW.
                intent.putExtra("extra_image_items", (ArrayList<ImageItem>) imagePickerAdapter.getImages());
                intent.putExtra("selected_image_position", position);
                intent.putExtra("extra_from_items", true);
                startActivityForResult(intent, REQUEST_CODE_PREVIEW);
            }
        });

        recyclerView.setAdapter(imagePickerAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode first, then checks requestCode and data, so a result with another
        // code or a null Intent changes nothing.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    // A pick appends: with 2 images already chosen and 3 returned, the list holds
                    // 5.
                    selImageList.addAll(images);
                    imagePickerAdapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // After a preview the returned list replaces the current contents: if it holds
                    // 2 items, 2 remain, whatever was there before.
                    selImageList.clear();
                    selImageList.addAll(images);
                    imagePickerAdapter.setImages(selImageList);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_project_exercises_details;
    }


}
