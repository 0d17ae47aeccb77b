/*
 * Shows one saved salary record, identified by the salaryId intent extra, and displays its
 * attachment photos. The record is fetched, its fields are bound to text views, and each
 * comma-separated attachment name is prefixed with the image host and downloaded through Glide on
 * its own thread. Each finished download is posted to the main-thread handler, which appends it to
 * selImageList and refreshes the grid. Tapping a photo opens a preview at that position.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoaderCorners;
import com.garvolix.seekliving.imagepicker.ui.ImageGridActivity;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewShowActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.internship.adapter.ImagePickerAdapter;
import com.garvolix.seekliving.ui.internship.entity.SalaryListItemEntity;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

/**
 * description:工资单详情
 */
public class SalaryDetailsActivity extends TitleBarActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    /**
     * Position that onItemClick treats as the add-image tile rather than an index into the images.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    private TextView tvCompanyName, tvJobName, tvSalarynum, tvTime;
    private LoadingLayout loadingLayout;

    private ImagePickerAdapter adapter;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private int maxImgCount = 9;               //允许选择图片最大数
    private RecyclerView recyclerView;
    /**
     * Defaults to empty and is replaced by the intent extra before the info request is sent.
     */
    private String salaryId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initImagePicker must follow initView because it attaches the adapter to the recycler
        // view, and initData comes last so the request callback finds the views and adapter ready.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internshippayroll_details);
        initTitleView();
        initLoading();
        initView();
        initImagePicker();
        initData();
    }

    private void initTitleView() {
        showBackImage(true);
        setBackgroundRes(R.color.app_white_color);
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleSizeColor(R.color.app_black_content_color);
        setTitleName(R.string.internshippayrolldetails);
        showOtherText(false);
    }

    private void initView() {
        tvCompanyName = (TextView) findViewById(R.id.tv_companyName);
        tvJobName = (TextView) findViewById(R.id.tv_jobName);
        tvSalarynum = (TextView) findViewById(R.id.tv_salarynum);
        tvTime = (TextView) findViewById(R.id.tv_time);
        //上传图片
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

    }

    private void initLoading() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_content));
            loadingLayout.showLoading();
        }
    }

    /**
     * The request is sent even when there is no intent, in which case salaryId stays empty.
     */
    private void initData() {
        if (getIntent() != null) {
            //工资单ID
            salaryId = getIntent().getStringExtra("salaryId");
        }
        requestHttpPracticeSalaryInfo();
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoaderCorners());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //不进行裁剪
        imagePicker.setSaveRectangle(false);                  //裁剪后的图片不是是否是矩形，否者跟随裁剪框的比例
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setMultiMode(true);
        initWidget();
    }

    private void initWidget() {
        selImageList = new ArrayList<>();
        // The extra true argument is passed on to ImagePickerAdapter, unlike the add screen, which
        // uses the three-argument constructor.
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount, true);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                //打开选择,本次允许选择的数量
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewShowActivity.class);
                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    private void requestHttpPracticeSalaryInfo() {
        // Success parses the "data" object into SalaryListItemEntity, binds it and hides the
        // loader; an unsuccessful response or a failure shows the empty view instead.
        GongXueYunApi.getInstance().practiceSalaryInfo(salaryId, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean success) {
                if (success) {
                    /**
                     * 解析实习工资条详情
                     * 1. 转JSON,获取data
                     * 2. 解析详情信息
                     */
                    JSONObject jsonObject = JSON.parseObject(response);
                    String data = jsonObject.getString("data");
                    SalaryListItemEntity salaryListItemEntity = GsonUtils.fromJson(data, SalaryListItemEntity.class);
                    bindData(salaryListItemEntity);
                    loadingLayout.hideLoading();
                }else{
                    loadingLayout.showEmptyView();
                }
            }

            @Override
            public void callFailBack(int errCode, String errMsg, Throwable errorException) {
                loadingLayout.showEmptyView();
            }
        });
    }

    /**
     * A null entity leaves every field blank. A null count is shown as "0". The date string is
     * parsed and reformatted through TimesUtils.
     */
    private void bindData(SalaryListItemEntity salaryListItemEntity) {
        if (salaryListItemEntity != null) {
            //公司名称
            String companyName = salaryListItemEntity.getCompanyName();
            tvCompanyName.setText(companyName);
            //实习岗位
            String jobName = salaryListItemEntity.getJobName();
            tvJobName.setText(jobName);
            //工资单数量
            Integer number = salaryListItemEntity.getNumber();
            if (number == null) {
                tvSalarynum.setText("0");
            } else {
                tvSalarynum.setText(String.valueOf(number));
            }
            //上传日期
            String salaryDate = salaryListItemEntity.getSalaryDate();
            tvTime.setText(TimesUtils.getDateStr(TimesUtils.getDateTime(salaryDate)));
            //解析工资照片attachments,并且缓存到本地
            String attachments = salaryListItemEntity.getAttachments();
            if (!TextUtils.isEmpty(attachments)) {
                // Attachments are a comma-separated list of names, e.g. "a.jpg,b.jpg" yields two
                // downloads; a value without a comma is downloaded as a single name.
                if (attachments.contains(",")) {
                    String[] split = attachments.split(",");
                    for (String value : split) {
                        downloadOnly(HttpConstantApi.getInstance().getImageAddress() + value);
                    }
                } else {
                    downloadOnly(HttpConstantApi.getInstance().getImageAddress() + attachments);
                }
            }
        }
    }

    /**
     * only download
     */
    private void downloadOnly(final String ImageUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String path = ((File) Glide.with(SalaryDetailsActivity.this)
                            .load(ImageUrl)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get())
                            .getAbsolutePath();  // 缓存图片的本地地址
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("path", path);
                    message.setData(bundle);
                    handler.obtainMessage();
                    // what = 1 is the only message code handleMessage acts on; the cached file
                    // path travels in the bundle under "path".
                    message.what = 1;
                    handler.sendMessage(message);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String path = msg.getData().getString("path");
                ImageItem imageItem = new ImageItem();
                imageItem.setPath(path);
                imageItem.setMimeType("image/jpeg");
                selImageList.add(imageItem);
                adapter.setShow(true);
                adapter.setImages(selImageList);
                Log.e("msg", "------handleMessage");
            }
        }
    };
}
