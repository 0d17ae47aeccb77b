/*
 * Shows a QR code image for one department rotation's assessment item, with the department and job
 * name above it. initData reads the intent extras before requesting the code, because getQRBitmap
 * sends appraiseItemId, planId, jobId and jobRoundId, which getBundleData fills in. The response's
 * "data" field holds a base64 PNG data URI. The prefix is stripped, the rest is decoded into a
 * bitmap and placed in the image view, and failures are shown as toasts.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.BitmapUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.HashMap;

public class CompanyMultipeActivity extends TitleBarXActivity {
    @BindView(R.id.titlebar_back_img)
    ImageView titlebar_back_img;
    @BindView(R.id.tv_office_name)
    TextView tv_office_name;
    private String titleName;
    private String appraiseItemId;
    private String planId, jobId, jobRoundId, studentId;
    @BindView(R.id.iv_QRcode)
    ImageView iv_QRcode;
    private boolean isGradeScore;
    private String itemKey;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_multipe;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        getBundleData();
        titlebar_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getQRBitmap();
    }

    /**
     * Also sets the title bar text and the department label from the extras, so it must run after
     * the views are bound.
     */
    private void getBundleData() {
        Intent intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        setTitleName(titleName);
        appraiseItemId = intent.getStringExtra("appraiseItemId");
        planId = intent.getStringExtra("planId");
        jobId = intent.getStringExtra("jobId");
        jobRoundId = intent.getStringExtra("jobRoundId");
        studentId = intent.getStringExtra("studentId");
        isGradeScore = intent.getBooleanExtra("isGradeScore", false);
        itemKey = intent.getStringExtra("itemKey");
        String office = intent.getStringExtra("office");
        String jobName = intent.getStringExtra("jobName");
        // With no jobName only the office is shown; otherwise both are joined with a slash, for
        // example "Surgery" and "Nurse" give "Surgery/Nurse".
        if (StringUtil.isEmpty(jobName)) {
            tv_office_name.setText(office);
        } else {
            String officeContent = (office + "/" + jobName);
            tv_office_name.setText(officeContent);
        }
    }

    private void getQRBitmap() {
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("appraiseItemId", appraiseItemId);
        queryMap.put("planId", planId);
        queryMap.put("jobId", jobId);
        queryMap.put("jobRoundId", jobRoundId);
        GongXueYunApi.getInstance().getQRCode(queryMap, new UIListener<String>() {
            @Override
            public void callBack(String data, boolean success) {
                if (success) {
                    com.alibaba.fastjson.JSONObject jobj = JSON.parseObject(data);
                    String content = jobj.getString("data");
                    // Removes the data URI header so only the base64 payload is decoded, for
                    // example "data:image/png;base64,ABC" becomes "ABC".
                    content = content.replace("data:image/png;base64,", "");
                    Bitmap bitmap = BitmapUtil.base64ToBitmap(content);
                    iv_QRcode.setImageBitmap(bitmap);
                } else {
                    ToastUtil.show(context, data);
                }
            }

            @Override
            public void callFailBack(int method, String info, Throwable arg0) {
                ToastUtil.show(context, info);
            }
        });
    }
}
