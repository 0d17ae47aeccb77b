/*
 * Looks up a company by the name passed in the Intent, shows its details with the rows of empty
 * fields hidden, and on confirmation broadcasts the result. initView reads the extras and starts
 * getCompanyInfo. The callback parses the response's "data" into a CompanyItemEntity, and bindData
 * then fills the rows. The confirm button finishes the picker activity chosen by eventtag, posts
 * an Event.EditEvent carrying the entity under that tag, and then finishes this screen.
 */
package com.garvolix.seekliving.moguding_3_0.ui.employmentReport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.activity.FindCompanyActivity;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.mvp.manager.FinishActivityManager;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.internship.entity.CompanyItemEntity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * 显示企业详情  正确获取企业信息后 将返回的数据显示在页面中
 *
 */
public class EnterpriseDetailsActivity extends TitleBarXActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise_details;
    }

    /**
     * Each LinearLayout is a row container paired with the TextView after it; bindData hides a row
     * when its field is empty.
     */
    private LinearLayout name_ll,socialcredit_ll,address_ll,phone_ll,zipcode_ll,email_ll,company_industry_ll,company_property_ll;
    private TextView company_name_tv,company_socialcredit_tv,company_address_tv,company_phone_tv,company_zipcode_tv,company_email_tv,company_industry_tv,company_property_tv;

    /**
     * Stays null until a response parses. The confirm button posts whatever value it holds at that
     * moment.
     */
    private CompanyItemEntity enterpirseEntity;//实习单位企业  实体类
    /**
     * Taken from the "eventtag" extra. It chooses which picker activity confirmation closes and is
     * also the tag on the posted event.
     */
    private String eventtag;
    private LoadingLayout loadingLayout;


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The loading layout is created first because the request callback calls hideLoading and
        // showEmptyView on it.
        initLoadingLayout();
        initTitle();
        initView();
    }


    /**
     * 初始化title
     */
    private void initTitle() {
        showBackImage(true);
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setTitleName(R.string.enterprise_details_text);
        showOtherText(false);
        showTitleLine(true);
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            // Shows the loading state over enterprise_details_ll until the callback replaces it
            // with the details or the empty view.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.enterprise_details_ll));
            loadingLayout.showLoading();
        }
    }

    private void initView() {
        Intent intent = getIntent();
        // Only the name is sent to getCompanyInfo.
        String dataCompanyName = intent.getStringExtra("enterpriseName");// 单位名称
        String code = intent.getStringExtra("enterpriseCode");// 单位code
        eventtag = intent.getStringExtra("eventtag");

        requestHttpGetCompanyInfo(dataCompanyName, code);

        name_ll = (LinearLayout) findViewById(R.id.name_ll);
        company_name_tv = (TextView) findViewById(R.id.company_name_tv);

        socialcredit_ll = (LinearLayout) findViewById(R.id.socialcredit_ll);
        company_socialcredit_tv = (TextView) findViewById(R.id.company_socialcredit_tv);

        address_ll = (LinearLayout) findViewById(R.id.address_ll);
        company_address_tv = (TextView) findViewById(R.id.company_address_tv);

        phone_ll = (LinearLayout) findViewById(R.id.phone_ll);
        company_phone_tv = (TextView) findViewById(R.id.company_phone_tv);

        zipcode_ll = (LinearLayout) findViewById(R.id.zipcode_ll);
        company_zipcode_tv = (TextView) findViewById(R.id.company_zipcode_tv);

        email_ll = (LinearLayout) findViewById(R.id.email_ll);
        company_email_tv = (TextView) findViewById(R.id.company_email_tv);

        company_industry_ll = (LinearLayout) findViewById(R.id.company_industry_ll);
        company_industry_tv = (TextView) findViewById(R.id.company_industry_tv);

        company_property_ll = (LinearLayout) findViewById(R.id.company_property_ll);
        company_property_tv = (TextView) findViewById(R.id.company_property_tv);

        Button sure_btn = (Button) findViewById(R.id.sure_btn);
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "companyName" closes SelectEnterpriseActivity and "FindCompanyActivity" closes
                // FindCompanyActivity. Any other tag closes neither, but the event is still
                // posted.
                if (eventtag.equals("companyName")) {
                    FinishActivityManager.getManager().finishActivity(SelectEnterpriseActivity.class);
                } else if (eventtag.equals("FindCompanyActivity")) {
                    FinishActivityManager.getManager().finishActivity(FindCompanyActivity.class);
                }
                // Subscribers tell apart where the selection came from by the tag, and read the
                // company from the event.
                Event.EditEvent event = new Event.EditEvent();
                event.setTag(eventtag);
                event.setCompanyItemEntity(enterpirseEntity);
                EventBus.getDefault().post(event);

                finish();
            }
        });
    }

    /**
     * 查询企业信息
     */
    private void requestHttpGetCompanyInfo(String dataCompanyName, String code) {
        GongXueYunApi.getInstance().getCompanyInfo(dataCompanyName, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isOk) {
                // On success, loading is hidden first. A data value of exactly "{}" then shows a
                // toast asking for the full company name and switches to the empty view. A non-ok
                // result shows the empty view without a toast.
                if (isOk) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String data = jsonObject.getString("data");
                    // bindData runs only when parsing yields an entity; a null result leaves the
                    // rows as the layout defines them.
                    enterpirseEntity = GsonUtils.fromJson(data, CompanyItemEntity.class);
                    if (enterpirseEntity != null) {
                        bindData();
                    }

                    loadingLayout.hideLoading();

                    if (data.equals("{}")) {
                        ToastUtil.show(EnterpriseDetailsActivity.this, "未找到该企业，请返回上一页填写完整企业名称后，点击右上角保存");
                        loadingLayout.showEmptyView();
                    }
                }else{
                    loadingLayout.showEmptyView();
                }
            }

            @Override
            public void callFailBack(int errorType, String responeString, Throwable error) {
                // Network failure shows a toast plus the empty view, and leaves enterpirseEntity
                // unchanged.
                ToastUtil.show(EnterpriseDetailsActivity.this, R.string.network_interface_exception);
                loadingLayout.showEmptyView();
            }
        });
    }

    /**
     * 根据返回的 企业实体数据 对页面进行赋值
     */
    private void bindData() {
        // Each field below follows the same rule: a non-empty value shows its row and sets its
        // text, and an empty value sets the row to GONE.
        String companyName = enterpirseEntity.getCompanyName();// 企业名称
        if (!com.netease.nim.uikit.common.util.string.StringUtil.isEmpty(companyName)) {
            name_ll.setVisibility(View.VISIBLE);
            company_name_tv.setText(companyName);
        } else {
            name_ll.setVisibility(View.GONE);
        }

        String companyCode = enterpirseEntity.getCompanyCode();// 社会信用代码
        if (!StringUtil.isEmpty(companyCode)) {
            socialcredit_ll.setVisibility(View.VISIBLE);
            company_socialcredit_tv.setText(companyCode);
        } else {
            socialcredit_ll.setVisibility(View.GONE);
        }

        String address = enterpirseEntity.getAddress();// 通信地址
        if (!StringUtil.isEmpty(address)) {
            address_ll.setVisibility(View.VISIBLE);
            company_address_tv.setText(address);
        } else {
            address_ll.setVisibility(View.GONE);
        }

        String contactPhone = enterpirseEntity.getContactPhone();// 联系电话
        if (!StringUtil.isEmpty(contactPhone)) {
            phone_ll.setVisibility(View.VISIBLE);
            company_phone_tv.setText(contactPhone);
        } else {
            phone_ll.setVisibility(View.GONE);
        }

        String zipcode = enterpirseEntity.getZipcode();// 邮政编码
        if (!StringUtil.isEmpty(zipcode)) {
            zipcode_ll.setVisibility(View.VISIBLE);
            company_zipcode_tv.setText(zipcode);
        } else {
            zipcode_ll.setVisibility(View.GONE);
        }

        String companyEmail = enterpirseEntity.getCompanyEmail();// 企业邮箱
        if (!StringUtil.isEmpty(companyEmail)) {
            email_ll.setVisibility(View.VISIBLE);
            company_email_tv.setText(companyEmail);
        } else {
            email_ll.setVisibility(View.GONE);
        }

        // Hiding the row first and showing it only for a non-empty trade gives the same result as
        // the if/else used for the fields above.
        company_industry_ll.setVisibility(View.GONE);// 企业所属行业
        String trade = enterpirseEntity.getTrade();
        if (!StringUtil.isEmpty(trade)) {
            company_industry_ll.setVisibility(View.VISIBLE);
            company_industry_tv.setText(trade);
        }

        String companyType = enterpirseEntity.getCompanyType();// 企业性质
        // Same hide-then-show pattern as the industry row, applied to the company type.
        company_property_ll.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(companyType)) {
            company_property_ll.setVisibility(View.VISIBLE);
            company_property_tv.setText(companyType);
        }
    }
}
