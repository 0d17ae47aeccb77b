/*
 * Builds a form for adding a patrol record: the user picks a company, enters a title and body
 * text, and may pick an address and up to nine images before submitting. Picking and previewing
 * images run as separate activities, and their results feed selImageList, which the grid adapter
 * displays. The address picker returns with request code 18, while the chosen company arrives
 * through an EventBus event. On submit the fields are checked in order and a progress dialog
 * opens. With images, the local files are uploaded through QiNiuApiClient first, the returned
 * names are wrapped into imageList, and only then does issueBtn post the record; without images it
 * posts directly.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoaderCorners;
import com.garvolix.seekliving.imagepicker.ui.ImageGridActivity;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewDelActivity;
import com.garvolix.seekliving.location.AMapGDLocationClient;
import com.garvolix.seekliving.location.LocationModel;
import com.garvolix.seekliving.location.OnLocationListener;
import com.garvolix.seekliving.moguding_3_0.Constant;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.model.ImageListListBean;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.QiNiuApiClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.internship.adapter.ImagePickerAdapter;
import com.garvolix.seekliving.ui.internship.entity.CompanyItemEntity;
import com.garvolix.seekliving.ui.publish.AddressPoiActivity;
import com.garvolix.seekliving.ui.publish.adapter.PublishImageAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.widget.NoScrollGridView;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class LookOutRecordAddActivity extends BaseXActivity
        implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    /**
     * Request codes passed to startActivityForResult so onActivityResult can tell the picker's
     * result from the preview's; IMAGE_ITEM_ADD is the position value that onItemClick treats as
     * the add tile rather than an image.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int IMAGE_ITEM_ADD = -1;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_count)
    TextView countTV;
    @BindView(R.id.tv_attribute_name)
    TextView tv_attribute_name;
    @BindView(R.id.et_attribute_input)
    EditText et_content_input;
    @BindView(R.id.tv_company_content)
    TextView tvCompanyContent;
    @BindView(R.id.tv_lookout_title)
    TextView tvLookoutTitle;
    private NoScrollGridView publish_gv;
    /**
     * One list backs the grid adapter: picker results are appended to it, preview results replace
     * it, and submit uploads from it.
     */
    private List<ImageItem> selImageList = new ArrayList<>(); //当前选择的所有图片
    /**
     * Overall image cap; before each picker launch the per-session limit is set to this minus the
     * images already selected.
     */
    private int maxImgCount = 9;
    private ImagePickerAdapter adapter;
    private ImagePicker imagePicker;
    private ArrayList<ImageItem> images = null;
    /**
     * Used only as the right-hand side of the counter text, for example "120/2000".
     */
    private int contentMaxLength = 2000;
    private AMapGDLocationClient locationClient;
    private String addressPoi;
    /**
     * Set from the address picker result or the location callback; they stay 0 and empty when
     * neither has run.
     */
    private double lng = 0d;
    private double lat = 0d;
    private String addressDetail = "";
    private PublishImageAdapter publishImageAdapter;
    private boolean isHttpWeek = false;
    /**
     * Local files collected for upload, rebuilt on every submit that has images.
     */
    private ArrayList<File> files = new ArrayList<File>();
    /**
     * Image entries sent with the record; uploadPic clears this list and refills it from the
     * upload result before issueBtn runs.
     */
    private List<ImageListListBean> imageList = new ArrayList<>();
    /**
     * Form values are captured into fields on submit so that the asynchronous upload callback can
     * post them later.
     */
    private String lookoutTitle;
    private String lookoutContent;
    private String lookoutAddress;
    private CompanyItemEntity companyItemEntity;
    private String companyName;
    private String companyNameContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lookout_record_add;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initImagePicker();
        initContentEdit();
        initRv();
        EventBus.getDefault().register(this);
    }

    private void initRv() {
        // The adapter receives the same selImageList instance that onActivityResult edits and
        // hands back through setImages; the grid shows three columns per row.
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    private void initImagePicker() {
        // Configures the shared ImagePicker instance for multi-select with the camera on and
        // cropping off; onItemClick lowers the select limit before each launch.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoaderCorners());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(false);
        imagePicker.setSelectLimit(maxImgCount);
        imagePicker.setMultiMode(true);
    }

    private void initContentEdit() {
        // Starts the counter at "0/2000" and the address row at its placeholder text; submit
        // compares the address against that placeholder to detect that no address was chosen.
        tv_attribute_name.setVisibility(View.GONE);
        et_content_input.setHint(R.string.p_content_lookout_hint);
        et_content_input.addTextChangedListener(getWatcherListener());
        String countText = "0" + "/" + contentMaxLength;
        countTV.setText(countText);
        tvAddress.setText(R.string.p_address_text);
    }

    @NotNull
    private TextWatcher getWatcherListener() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over the maximum, so 37 characters gives "37/2000".
                String countText = s.length() + "/" + contentMaxLength;
                countTV.setText(countText);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once the text wraps past eight lines, the view is set to exactly that many lines
                // so it grows with the text; at eight lines or fewer its height is left unchanged.
                int lineCount = et_content_input.getLineCount();
                if (lineCount > 8) {
                    et_content_input.setLines(lineCount);
                }
            }
        };
    }

    /**
     * 选择
     */
    @Override
    public void onItemClick(View view, int position) {
        // For the add tile with 4 images already chosen, the picker is limited to 9 - 4 = 5. Any
        // other position opens the preview at that index, and the list returned from it replaces
        // the selection.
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
     * 返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the address picker, both the request code and the result code are 18, and missing
        // coordinates default to 0. The early return keeps this result out of the image branches
        // below.
        if (18 == requestCode && 18 == resultCode) {
            if (data != null) {
                String address = data.getStringExtra("address");
                lng = data.getDoubleExtra("lng", 0);
                lat = data.getDoubleExtra("lat", 0);
                addressDetail = data.getStringExtra("addressDetail");
                addressPoi = address;
                tvAddress.setText(address);
            }
            return;
        }
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // New picks are appended to what is already selected.
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // The preview returns the full list that remains after any deletions, so the
                // selection is cleared and replaced rather than merged.
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }

    @OnClick({R.id.back, R.id.issue_btn, R.id.rl_company, R.id.address_view})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.rl_company:
                // The company is not read from this activity result; it arrives in
                // onEventMainThread.
                Intent intent = new Intent();
                intent.setClass(context, FindCompanyActivity.class);
                startActivityForResult(intent, Constant.FIND_COMPANY);
                break;
            case R.id.back:
                this.finish();
                break;
            case R.id.issue_btn:
            //提交巡防记录
            companyNameContent = tvCompanyContent.getText().toString();
            lookoutTitle = tvLookoutTitle.getText().toString();
            lookoutContent = et_content_input.getText().toString();
            lookoutAddress = tvAddress.getText().toString();
            if (TextUtils.isEmpty(companyNameContent)) {
                ToastUtil.show(MyApp.getContext(), "请选择企业");
                return;
            }
            if (TextUtils.isEmpty(lookoutTitle)) {
                ToastUtil.show(MyApp.getContext(), "请选填写巡防标题");
                return;
            }
            if (TextUtils.isEmpty(lookoutContent)) {
                ToastUtil.show(MyApp.getContext(), "请选填写巡防内容");
                return;
            }
            if (lookoutAddress.equals(MyApp.getContext().getString(R.string.p_address_text))) {
                lookoutAddress = "";
            }
            // The dialog stays open until the upload callback or the post callback closes it.
            showProgressDialog(false);
            // With images, the post happens inside the upload callback; without images, imageList
            // is posted as it stands.
            if (selImageList != null && selImageList.size() > 0) {
                uploadPic(selImageList);
            } else {
                issueBtn(lookoutTitle, lookoutContent, companyNameContent, lookoutAddress, imageList);
            }
            break;
            case R.id.address_view:
                openAddressPoi();
                break;
            default:
                break;

        }
    }

    /**
     * Opens the address picker with no address allowed, using request code 18, which
     * onActivityResult matches.
     */
    private void openAddressPoi() {
        Intent intent = new Intent(this, AddressPoiActivity.class);
        intent.putExtra("canNoAddress", true);
        startActivityForResult(intent, 18);
    }

    private void uploadPic(List<ImageItem> photoPaths) {
        files.clear();
        imageList.clear();
        if (photoPaths != null && photoPaths.size() > 0) {
            for (int i = 0; i < photoPaths.size(); i++) {
                String path = photoPaths.get(i).path;
                if (!StringUtil.isEmpty(path) && !path.contains("http://") && !path.contains("https://")) {
                    path = path.replaceAll("file://", "");
                    File file = new File(path);
                    files.add(file);
                }
            }
        }
        // On success the result is parsed as a JSON array of names, and each name becomes an
        // ImageListListBean url before issueBtn posts the values captured on submit. On failure
        // the dialog closes, a toast appears and nothing is posted.
        QiNiuApiClient.handleFile(files, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                if (isSuccess) {
                    String[] picNames = JSON.parseArray(result).toArray(new String[0]);
                    Log.e("picName-----", "picNames---" + Arrays.toString(picNames));
                    for (String pic : picNames) {
                        ImageListListBean imageListBean = new ImageListListBean();
                        imageListBean.setUrl(pic);
                        imageList.add(imageListBean);
                    }
                    issueBtn(lookoutTitle, lookoutContent, companyNameContent, lookoutAddress, imageList);
                }
            }

            @Override
            public void callFailBack(int eCode, String errorMag, Throwable throwable) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                ToastUtil.show(context, R.string.network_interface_error);
            }
        });
    }

    /**
     * Posts the record through GongXueYunApi. On success it returns RESULT_OK to the launching
     * screen and finishes; when the server reports failure, the result string is shown as the
     * toast text.
     */
    private void issueBtn(String lookoutTitle, String lookoutContent, String companyNameContent, String lookoutAddress, List<ImageListListBean> imageList) {
        Log.e("picName-----", "imageList---" + imageList);
        GongXueYunApi.getInstance().practiceTour(lookoutTitle, lookoutContent, companyNameContent, lookoutAddress, imageList, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                hintProgressDialog();
                if (isSuccess) {
                    ToastUtil.show(MyApp.getContext(), "新增巡防记录成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(MyApp.getContext(), result);
                }
            }

            @Override
            public void callFailBack(int i, String errorMag, Throwable throwable) {
                hintProgressDialog();
                ToastUtil.show(MyApp.getContext(), MyApp.getContext().getResources().getString(R.string.network_interface_exception));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.EditEvent event) {
        // Both accepted tags set the company in the same way. An empty or unknown tag keeps the
        // previous companyName, which is written to the view regardless.
        String typeName = event.getTag();
        if (!TextUtils.isEmpty(typeName)) {
            if (typeName.equals("FindCompanyActivity")) {
                companyItemEntity = event.getCompanyItemEntity();
                companyName = companyItemEntity.getCompanyName();
            } else if (typeName.equals("search_save_tag")) {
                companyItemEntity = event.getCompanyItemEntity();
                companyName = companyItemEntity.getCompanyName();
            }
        }
        tvCompanyContent.setText(companyName);
    }

    /**
     * Requests a single fix, because the listener stops the client on the first location. The
     * label joins province, city and POI name with spaces and drops the province when it equals
     * the city: province "P", city "C" and POI "Q" give "P C Q", while province and city both "C"
     * give "C Q". If every part is empty, the full address is shown instead.
     */
    private void initAMap() {
        try {
            locationClient = new AMapGDLocationClient(this);
            locationClient.setLocationListener(new OnLocationListener() {
                @Override
                public void onReceiveLocation(LocationModel locationModel) {
                    locationClient.stop();
                    String city = locationModel.getCity();
                    String province = locationModel.getProvince();
                    String poiName = locationModel.getPoiName();
                    String address = "";
                    if (province.equals(city)) {

                        if (!StringUtil.isEmpty(city)) {
                            address += city + (StringUtil.isEmpty(poiName) ? "" : " ");
                        }
                        if (!StringUtil.isEmpty(poiName)) {
                            address += poiName;
                        }
                    } else {
                        if (!StringUtil.isEmpty(province)) {
                            address += province + (StringUtil.isEmpty(poiName) ? "" : " ");
                        }
                        if (!StringUtil.isEmpty(city)) {
                            address += city + (StringUtil.isEmpty(poiName) ? "" : " ");
                        }
                        if (!StringUtil.isEmpty(poiName)) {
                            address += poiName;
                        }
                    }
                    if (StringUtil.isEmpty(address)) {
                        address = locationModel.getAddress();
                    }
                    lng = locationModel.getLongitude();
                    lat = locationModel.getLatitude();
                    addressDetail = locationModel.getAddress();
                    tvAddress.setText(address);
                }

                @Override
                public void onFailReceiveLocation(String errorMsg) {
                    System.out.println(errorMsg);
                }
            });
            locationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
