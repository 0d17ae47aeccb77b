/*
 * Shows one free-application record, found by the jobFreeId passed in the intent, as a read-only
 * form with its reason, its type, an optional description and its attached images. Each attachment
 * name is added to the server image address and downloaded by Glide on its own thread. The local
 * file path is then passed to a main-thread Handler, which appends an ImageItem to selImageList
 * and updates the image grid. selImageList and the adapter must exist before the fetch starts, and
 * initData keeps that order. Tapping a grid cell either opens the ImagePicker gallery or a
 * preview, and onActivityResult merges their results back into the same list.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoaderCorners;
import com.garvolix.seekliving.imagepicker.ui.ImageGridActivity;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewShowActivity;
import com.garvolix.seekliving.moguding_3_0.mvp.mvp.XActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.internship.adapter.ImagePickerAdapter;
import com.garvolix.seekliving.ui.internship.entity.FreeQuartersEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class FreeQuartersDetailActivity extends XActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener, View.OnClickListener {
    private String jobFreeId;
    private EditText etAskcause;
    private ImageView titlebarBackImg;
    private RecyclerView recyclerView;
    private TextView tvDirection;
    private EditText etDirection;
    private TextView titlebarTitle;
    private TextView titlebarOtherTx;
    private LinearLayout llDirection;
    private ImagePickerAdapter adapter;
    /**
     * Upper limit on the number of images, given to both the adapter and the ImagePicker
     * singleton.
     */
    private int maxImgCount = 9;               //允许选择图片最大数
    /**
     * Position value that onItemClick treats as the add-image cell instead of a real image.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Backing list shared with ImagePickerAdapter; downloads, picker results and preview results
     * all change this one list.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    ArrayList<ImageItem> images = null;
    @Override
    public int getLayoutId() {
        return R.layout.activity_free_quarters_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initWidget creates selImageList and adapter, so it must run before
        // fetchFreeQuartersDetail, whose callback and handler use both.
        initView();
        initWidget();
        initImagePicker();
        jobFreeId = getIntent().getStringExtra("jobFreeId");
        fetchFreeQuartersDetail();

    }

    private void initView() {
        etAskcause = (EditText) findViewById(R.id.et_askcause);
        llDirection = (LinearLayout) findViewById(R.id.ll_direction);
        tvDirection = (TextView) findViewById(R.id.tv_direction);
        etDirection = (EditText) findViewById(R.id.et_direction);
        titlebarTitle = (TextView) findViewById(R.id.titlebar_title);
        titlebarOtherTx = (TextView) findViewById(R.id.titlebar_other_tx);
        titlebarBackImg = (ImageView)findViewById(R.id.titlebar_back_img);

        // The description field starts hidden and only appears for one particular aboutType value.
        etDirection.setVisibility(View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Lets a long reason scroll inside its box.
        etAskcause.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Both direction widgets are disabled, which makes the record read-only on this screen.
        etDirection.setEnabled(false);
        tvDirection.setEnabled(false);

        titlebarTitle.setText("免申请详情");
        titlebarOtherTx.setText("操作记录");
        titlebarOtherTx.setTextColor(Color.parseColor("#69B0FF"));
        titlebarOtherTx.setVisibility(View.VISIBLE);
        titlebarOtherTx.setOnClickListener(this);
        titlebarBackImg.setOnClickListener(this);

    }

    private void fetchFreeQuartersDetail() {
        // Without an id no request is sent, and the screen stays empty.
        if (TextUtils.isEmpty(jobFreeId)) {
            return;
        }
        GongXueYunApi.getInstance().freeQuartersDetail(jobFreeId, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean state) {
                if (state) {
                    String freeQuartersDate = JSON.parseObject(response).getString("data");
                    FreeQuartersEntity freeQuartersEntity = new Gson().fromJson(freeQuartersDate, FreeQuartersEntity.class);
                    if (freeQuartersEntity != null) {
                        // Values are filled into the form only when both the request and the Gson
                        // parse of "data" succeed; callFailBack does nothing at all.
                        etAskcause.setText(freeQuartersEntity.getReason());

                        String aboutType = freeQuartersEntity.getAboutType();
                        tvDirection.setText(aboutType);
                        // Only for this one aboutType value is the free-text about field shown and
                        // filled in; for any other value it stays hidden.
                        if (aboutType.equals("其他")) {
                            etDirection.setVisibility(View.VISIBLE);
                            etDirection.setText(freeQuartersEntity.getAbout());
                        } else {
                            etDirection.setVisibility(View.GONE);
                        }
                        // The list is cleared before the new downloads start, so fetching again
                        // does not add the same attachments twice.
                        selImageList.clear();
                        String attachments = freeQuartersEntity.getAttachments();
                        if (!TextUtils.isEmpty(attachments)) {
                            // Attachments come as comma-separated names. For example,
                            // "a.jpg,b.jpg" starts two downloads, of the image address plus
                            // "a.jpg" and the image address plus "b.jpg", while a name with no
                            // comma is downloaded once.
                            if (attachments.contains(",")) {
                                String[] split = attachments.split(",");
                                for (String s : split) {
                                    String ImageUrl = HttpConstantApi.getInstance().getImageAddress() + s;
                                    downloadOnly(ImageUrl);
                                }

                            } else {
                                String ImageUrl = HttpConstantApi.getInstance().getImageAddress() + attachments;
                                downloadOnly(ImageUrl);
                            }
                        }


                    }
                }
            }


            @Override
            public void callFailBack(int errCode, String msg, Throwable t) {

            }
        });
    }

    /**
     * Glide's get() blocks until the file is ready, so each download runs on a new thread of its
     * own. Because the threads finish independently, images are added in the order they complete,
     * which may differ from the order in the attachment string.
     */
    private void downloadOnly(final String ImageUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = null;
                try {
                    target = Glide
                            .with((Activity) context)
                            .load(ImageUrl)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    // Only the absolute path of the cached file is sent on, in a Bundle under
                    // "path" with what set to 1.
                    String path = target.getAbsolutePath();
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putString("path", path);
                    msg.setData(data);
                    handler.obtainMessage();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (1 == msg.what) {
                Bundle data = msg.getData();
                String path = data.getString("path");
                ImageItem imageItem = new ImageItem();
                imageItem.setPath(path);
                // Every downloaded attachment is marked image/jpeg, whatever its real file type.
                imageItem.setMimeType("image/jpeg");
                selImageList.add(imageItem);
                adapter.setImages(selImageList);
                Log.e("msg", "------handleMessage");
            }

        }
    };

    private void initImagePicker() {
        // Configures the shared ImagePicker singleton: camera button on, no cropping, multiple
        // selection, and a limit of maxImgCount.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoaderCorners());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setMultiMode(true);
    }

    private void initWidget() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount,true);
        adapter.setOnItemClickListener(this);
        // The images are laid out in a grid of three columns.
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
                // The preview gets the adapter's current images and the tapped position, so it
                // opens on that image.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result is added to the existing images, while a preview result replaces the
        // whole list with the list the preview returns.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // The back image closes the screen, and the title-bar text opens JobLogActivity with this
        // record's id as logId and type 0.
        switch (v.getId()) {
            case R.id.titlebar_back_img:
                finish();
                break;
            case R.id.titlebar_other_tx:
                Intent intent = new Intent(context, JobLogActivity.class);
                intent.putExtra("logId", jobFreeId);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
        }


    }

    /**
     * No presenter is supplied; this screen calls GongXueYunApi directly.
     */
    @Override
    public Object newP() {
        return null;
    }
}
