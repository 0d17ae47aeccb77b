/*
 * Sets up the title bar and back button and requests the record through GongXueYunApi. It then
 * fills the layout's text views and an image column from the returned LookOutModel.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.model.LookOutModel;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.ToastUtil;

/**
 * One company visit (lookout) record, given by the "tourCompanyId" extra: title, who and when,
 * company, address, text and pictures.
 */
public class LookOutRecordDetailsActivity extends BaseXActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_lookout_record_details;
    }

    @Override
    public Object newP() {
        // There is no presenter; the screen calls GongXueYunApi itself.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.titlebar_title)).setText("巡访详情");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra is passed on as null.
        GongXueYunApi.getInstance().practiceTourInfo(getIntent().getStringExtra("tourCompanyId"),
                new UIListener<String>() {
                    @Override
                    public void callBack(String result, boolean isSuccess) {
                        // The "data" field is read as text and mapped with Gson. If the field is
                        // missing, Gson returns null, which ends in the deleted-record toast.
                        LookOutModel model = isSuccess ? new Gson().fromJson(
                                JSON.parseObject(result).getString("data"), LookOutModel.class) : null;
                        if (model != null) {
                            show(model);
                        } else {
                            // On failure, result carries the message shown.
                            ToastUtil.show(LookOutRecordDetailsActivity.this, isSuccess ? "该记录可能已删除" : result);
                        }
                    }

                    @Override
                    public void callFailBack(int errorNo, String strMsg, Throwable t) {
                        ToastUtil.show(LookOutRecordDetailsActivity.this, R.string.msg_no_network);
                    }
                });
    }

    private void show(LookOutModel model) {
        ((TextView) findViewById(R.id.lookout_title_tv)).setText(model.getTitle());
        // Creator and time are joined by two spaces. With no creator the line starts with those
        // spaces; with no time it is just the name.
        String user = model.getCreateByName() == null ? "" : model.getCreateByName();
        if (!TextUtils.isEmpty(model.getCreateTime())) {
            user = user + "  " + model.getCreateTime();
        }
        ((TextView) findViewById(R.id.lookout_user_tv)).setText(user);
        ((TextView) findViewById(R.id.lookout_company_tv)).setText(model.getCompanyName());
        ((TextView) findViewById(R.id.lookout_address_tv)).setText(model.getAddress());
        ((TextView) findViewById(R.id.lookout_content_tv)).setText(model.getContent());
        LinearLayout imagesLl = (LinearLayout) findViewById(R.id.lookout_images_ll);
        // Cleared first, so showing a record again does not stack images.
        imagesLl.removeAllViews();
        if (model.getImageList() == null) {
            return;
        }
        // 200 dp converted to pixels: at density 3.0, each image is 600 px high.
        int height = (int) (200 * getResources().getDisplayMetrics().density);
        for (AttachmentsEntity image : model.getImageList()) {
            // Entries without a URL get no view.
            if (TextUtils.isEmpty(image.getUrl())) {
                continue;
            }
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imagesLl.addView(iv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            // Each URL is prefixed with the image host address.
            Glide.with(this).load(HttpConstantApi.getInstance().getImageAddress() + image.getUrl()).into(iv);
        }
    }
}
