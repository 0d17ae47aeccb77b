/*
 * Lets a student file a salary record for an internship plan by entering an amount and month and
 * attaching photos. The plan id and name come from the launching intent, and a lookup by plan
 * fills in company, job and a default amount and sets jobId. Chosen images sit in selImageList,
 * shared with the grid adapter and updated from picker and preview results. On submit, local image
 * files are uploaded first; the returned URLs are joined and passed to salarySave, which posts the
 * record and finishes with RESULT_OK.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoaderCorners;
import com.garvolix.seekliving.imagepicker.ui.ImageGridActivity;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewDelActivity;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.QiNiuApiClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.internship.adapter.ImagePickerAdapter;
import com.garvolix.seekliving.ui.internship.entity.JobInfoEntity;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.XEditText;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SalaryAddActivity extends TitleBarXActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    /**
     * Position that onItemClick treats as the add-image tile rather than an index into the
     * adapter's images.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    /**
     * Request codes that let onActivityResult tell a picker result (append) from a preview result
     * (replace).
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    private TextView tvInternshipname, tvCompanyName, tvJobName, tvTime, btnSumbit;
    private XEditText tvSalarynum;
    private Context context;
    private TimePickerView timeOptions;
    private LoadingLayout loadingLayout;
    /**
     * salaryNum is captured in sumbit and read later by salarySave, so both must see the same
     * value.
     */
    private String planName, attachment, salaryNum;

    private ImagePickerAdapter adapter;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * Upper bound on attached images, applied both to the picker limit and to the adapter.
     */
    private int maxImgCount = 9;               //允许选择图片最大数
    private RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_internshippayroll_add;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initTitleView();
        initLoading();
        initView();
        initOptions();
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
        setTitleName(R.string.internshippayrollad);
        showOtherText(false);
    }

    private void initView() {
        tvInternshipname = (TextView) findViewById(R.id.tv_internshipname);
        tvCompanyName = (TextView) findViewById(R.id.tv_companyName);
        tvJobName = (TextView) findViewById(R.id.tv_jobName);
        tvSalarynum = (XEditText) findViewById(R.id.tv_salarynum);
        tvTime = (TextView) findViewById(R.id.tv_time);
        //上传图片
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        btnSumbit= (Button) findViewById(R.id.btn_sumbit);
        btnSumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sumbit();
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeOptions.show();
            }
        });
    }

    private void initLoading() {
        // The null guard wraps the content view only once, even if this method is called again.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_content));
            loadingLayout.showLoading();
        }
    }

    /**
     * Both start empty; jobId stays empty until the job lookup succeeds, and sumbit refuses to
     * continue while it is empty.
     */
    String planId = "";//  当前计划的planId
    String jobId = "";//  当前计划的jobId

    /**
     * Fills the plan name at once and then loads the job for planId asynchronously. The loading
     * layout is hidden on success, on an unsuccessful response and on failure alike, so the screen
     * never stays on the spinner.
     */
    private void initData() {
        if (getIntent() != null) {
            planId = getIntent().getStringExtra("planId");
            planName = getIntent().getStringExtra("planName");
            tvInternshipname.setText(planName);
            //请求实习岗位信息
            GongXueYunApi.getInstance().getInfoByStu(planId, new UIListener<String>() {
                @Override
                public void callBack(String response, boolean success) {
                    if (success) {
                        // The job record is nested under the response's "data" key and is
                        // converted to JobInfoEntity with Gson.
                        String data = JSON.parseObject(response).getString("data");
                        Type type = new TypeToken<JobInfoEntity>() {
                        }.getType();
                        Gson gson = new Gson();
                        JobInfoEntity jobInfoEntity = gson.fromJson(data, type);
                        // jobId and the pre-filled salary are set only when the record parses to a
                        // non-null entity.
                        if (response != null && jobInfoEntity != null) {
                            tvCompanyName.setText(jobInfoEntity.getCompanyName());
                            tvJobName.setText(jobInfoEntity.getJobName());
                            jobId = jobInfoEntity.getJobId();
                            //默认展示工资数量
                            tvSalarynum.setText(jobInfoEntity.getSalary());
                        }
                    } else {
                        ToastUtil.show(context, "获取当前实习岗位信息失败");
                    }
                    loadingLayout.hideLoading();
                }

                @Override
                public void callFailBack(int errCode, String errMsg, Throwable errorException) {
                    ToastUtil.show(context, "获取当前实习岗位信息失败");
                    loadingLayout.hideLoading();
                }
            });
        }
    }

    /**
     * The month picker starts on the current date and is limited to dates from the start of 1900
     * up to today. Only the year and month columns are shown, and the chosen value is written into
     * tvTime as "yyyy-MM", which salarySave later sends unchanged as the salary date.
     */
    private void initOptions() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // The end is set from the current year, month and day, so future months cannot be picked.
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        timeOptions = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvTime.setText(TimesUtils.getDateStr(date, "yyyy-MM"));
            }
        }).setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setTitleText(getString(R.string.production_time))
                .setOutSideCancelable(false)// 默认设置false ，点击屏幕其他地方弹出框是否消失
                .isCyclic(false)// 是否循环滚动
                .setLabel("", "", "", "", "", "")// 设置空字符串以隐藏单位提示
                .isCenterLabel(false) // 是否只显示中间选中项的label文字，false则每项item全部都带有label
                .isDialog(false)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
    }

    /**
     * Checks run in order: job loaded, amount entered, at least one image. The first check that
     * fails shows a toast and returns before anything is uploaded.
     */
    private void sumbit() {
        salaryNum = tvSalarynum.getText().toString();
        //实习岗位校验
        if (TextUtils.isEmpty(jobId)) {
            ToastUtil.show(MyApp.getContext(), "请先填写实习岗位");
            return;
        }
        //工资单校验
        if (TextUtils.isEmpty(salaryNum)) {
            ToastUtil.show(context, "请填写工资单");
            return;
        }
        // selImageList is created in initWidget, so an empty list here means no photo has been
        // attached yet.
        if (selImageList != null && selImageList.size() == 0) {
            ToastUtil.show(MyApp.getContext(), "请上传工资附照");
            return;
        }
        final ArrayList<File> files = new ArrayList<>();
        if (selImageList != null && selImageList.size() > 0) {
            for (int i = 0; i < selImageList.size(); i++) {
                final String path = selImageList.get(i).path;
                if (!StringUtils.isEmpty(path)) {
                    if (path.contains("http://") || path.contains("https://")) {
                        continue;
                    }
                    String replaceStr = path.replaceAll("file://", "");
                    files.add(new File(replaceStr));
                }
            }
        }
        // The dialog stays up through the upload and the save call; each failure branch closes it.
        showProgressDialog("图片上传中...");
        //上传工资照片
        QiNiuApiClient.handleFile(files, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean success) {
                // The response is a JSON array of URLs joined with commas, e.g. ["a.jpg","b.jpg"]
                // gives "a.jpg,b.jpg". On success=false the progress dialog is closed and an error
                // is shown.
                if (success) {
                    // The upload result is read as a JSON array before its entries are joined.
                    List<Object> urlList = JSON.parseArray(response);
                    String fileUrl = StringUtils.join(urlList.toArray(new String[0]), ",");
                    LogUtils.e(fileUrl);
                    ToastUtil.show(MyApp.getContext(), "图片上传成功");
                    salarySave(fileUrl);
                } else {
                    hintProgressDialog();
                    ToastUtil.show(context, R.string.network_interface_error);
                }
            }

            @Override
            public void callFailBack(int errCode, String errMsg, Throwable errorException) {
                hintProgressDialog();
                ToastUtil.show(context, R.string.network_interface_error);
            }
        });
    }

    /**
     * 上传工资单
     */
    private void salarySave(String attachments) {
        // The month text comes straight from tvTime, so it is whatever the picker last wrote
        // there.
        String salaryDate = tvTime.getText().toString();
        showProgressDialog();
        // Sends month, amount, jobId, the joined attachment URLs and planId. On success RESULT_OK
        // tells the caller a record was added before the screen closes; otherwise the raw response
        // text is shown.
        GongXueYunApi.getInstance().PracticeSalarySave(salaryDate, salaryNum, jobId, attachments, planId, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean success) {
                hintProgressDialog();
                if (success) {
                    ToastUtil.show(context, "提交成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(context, response);
                }
            }

            @Override
            public void callFailBack(int errCode, String errMsg, Throwable errorException) {
                hintProgressDialog();
                ToastUtil.show(context, "提交失败");
            }
        });
    }

    /**
     * List 按分隔符拼接
     */
    public static String listToString2(List<String> list, char element) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i)).append(element);
        }

        // 判断是否为空
        if (list.isEmpty()) {
            return "";
        }
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    /**
     * Configures the shared ImagePicker singleton for multi-select without cropping, with a camera
     * button and a limit of maxImgCount, then builds the three-column grid.
     */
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
        // The same list instance is handed to the adapter and edited in place by onActivityResult.
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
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
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    /**
     * Holds the last list returned by the picker or preview screen.
     */
    ArrayList<ImageItem> images = null;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }


}
