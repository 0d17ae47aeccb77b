/*
 * Shows one enterprise's details, looked up by the name and code passed in the launching Intent,
 * and hands the fetched record back through EventBus when the user confirms. onCreate first wraps
 * the content in a loading layout, then sets up the title bar, binds the views, and only then
 * reads the Intent extras and starts the request. That order means the request callback finds
 * loadingLayout and every row view already assigned. A successful response is parsed into
 * enterpirseEntity, and each detail row is shown or hidden depending on whether its value is
 * empty. The confirm button posts an EditEvent carrying that entity and the Intent's eventtag.
 */
package com.garvolix.seekliving.ui.practicePost;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.SchoolEnterpirseEntity;
import com.garvolix.seekliving.ui.base.AppManager;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.publish.SelectEnterpriseActivity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import de.greenrobot.event.EventBus;

public class EnterpriseDetailsActivity extends TitleBarActivity {

    /**
     * Wraps enterprise_details_ll and starts in the loading state; only the request callbacks
     * switch it to content or to the empty view.
     */
    private LoadingLayout loadingLayout;

    private LinearLayout name_ll;//企业名称布局
    private TextView company_name_tv;//企业名称
    private LinearLayout socialcredit_ll;//统一社会信用代码布局
    private TextView company_socialcredit_tv;//统一社会信用代码
    private LinearLayout address_ll;//单位地址布局
    private TextView company_address_tv;//单位地址
    private LinearLayout phone_ll;//企业电话布局
    private TextView company_phone_tv;//企业电话
    private LinearLayout zipcode_ll;//邮政编码布局
    private TextView company_zipcode_tv;//邮政编码
    private LinearLayout email_ll;//邮箱布局
    private TextView company_email_tv;//邮箱
    private LinearLayout company_industry_ll;//单位行业布局
    private TextView company_industry_tv;//单位行业
    private LinearLayout company_property_ll;//单位属性布局
    private TextView company_property_tv;//单位属性
    /**
     * Holds the parsed server record and stays null until a successful response parses; the
     * confirm button posts whatever it holds at that moment.
     */
    private SchoolEnterpirseEntity enterpirseEntity;
    /**
     * Tag from the "eventtag" extra, copied into the posted event; the value "companyName" also
     * closes SelectEnterpriseActivity on confirm.
     */
    private String eventtag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_details);
        // initLoadingLayout must follow setContentView because it looks up enterprise_details_ll,
        // and initData runs last because its callback uses loadingLayout and the row views.
        initLoadingLayout();
        initTitle();
        initView();
        initData();
    }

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
    }

    private void initLoadingLayout() {
        // The null check keeps the content from being wrapped a second time if this is called
        // again.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.enterprise_details_ll));
            loadingLayout.showLoading();
        }
    }

    private void initView() {
        name_ll = (LinearLayout)findViewById(R.id.name_ll);
        company_name_tv = (TextView)findViewById(R.id.company_name_tv);


        socialcredit_ll = (LinearLayout)findViewById(R.id.socialcredit_ll);
        company_socialcredit_tv = (TextView)findViewById(R.id.company_socialcredit_tv);

        address_ll = (LinearLayout)findViewById(R.id.address_ll);
        company_address_tv = (TextView)findViewById(R.id.company_address_tv);

        phone_ll = (LinearLayout)findViewById(R.id.phone_ll);
        company_phone_tv = (TextView)findViewById(R.id.company_phone_tv);

        zipcode_ll = (LinearLayout)findViewById(R.id.zipcode_ll);
        company_zipcode_tv = (TextView)findViewById(R.id.company_zipcode_tv);

        email_ll = (LinearLayout)findViewById(R.id.email_ll);
        company_email_tv = (TextView)findViewById(R.id.company_email_tv);

        company_industry_ll = (LinearLayout)findViewById(R.id.company_industry_ll);
        company_industry_tv = (TextView)findViewById(R.id.company_industry_tv);

        company_property_ll = (LinearLayout)findViewById(R.id.company_property_ll);
        company_property_tv = (TextView)findViewById(R.id.company_property_tv);

        Button sure_btn = (Button)findViewById(R.id.sure_btn);
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For the "companyName" tag, AppManager is asked to finish
                // SelectEnterpriseActivity as well before the event is posted.
                if(eventtag.equals("companyName")){
                    AppManager.getAppManager().finishActivity(SelectEnterpriseActivity.class);
                }

                Event.EditEvent editEvent = new Event.EditEvent();
                editEvent.setTag(eventtag);
                editEvent.setSchoolEnterpirseEntity(enterpirseEntity);
                // The event is posted before this activity finishes, carrying the entity from the
                // last successful response together with the tag.
                EventBus.getDefault().post(editEvent);
                EnterpriseDetailsActivity.this.finish();
            }
        });

    }

    private void initData() {
        Intent intent = getIntent();
        // The "enterpriseName" and "enterpriseCode" extras go straight into the lookup; an absent
        // extra arrives as null.
        String enterpriseName = intent.getStringExtra("enterpriseName");
        String unifiedSocialCreditCode = intent.getStringExtra("enterpriseCode");
        eventtag = intent.getStringExtra("eventtag");

        requestHttpGetEnterprise(enterpriseName, unifiedSocialCreditCode);
    }

    /**
     * 获取企业信息
     * @param name
     * @param code
     */
    private void requestHttpGetEnterprise(String name, String code) {
        // There are three outcomes. A true result parses and shows the data. A false result toasts
        // the response text itself and shows the empty view. A transport failure toasts a generic
        // network message and also shows the empty view.
        PostHttpClient.getInstance().getEnterprise(name, code, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean result) {
                if (result) {
                    // If parsing yields null, bindData is skipped and the rows keep their layout
                    // defaults, but the loading state is still hidden.
                    enterpirseEntity = GsonUtils.fromJson(response, SchoolEnterpirseEntity.class);
                    if(enterpirseEntity != null){
                        bindData();
                    }
                    loadingLayout.hideLoading();
                } else {
                    ToastUtil.show(EnterpriseDetailsActivity.this, response);
                    loadingLayout.showEmptyView();
                }
            }

            @Override
            public void callFailBack(int resultCode, String errorDesc, Throwable e) {
                ToastUtil.show(EnterpriseDetailsActivity.this,R.string.network_interface_exception);
                loadingLayout.showEmptyView();
            }
        });
    }

    /**
     * All eight rows follow the same rule: a non-empty value makes its row VISIBLE and sets its
     * text, and an empty value makes the row GONE. For example, an empty phone hides phone_ll
     * while the other rows are unaffected.
     */
    private void bindData(){
        String enterpriseName = enterpirseEntity.getEnterpriseName();
        if (!StringUtil.isEmpty(enterpriseName)) {
            name_ll.setVisibility(View.VISIBLE);
            company_name_tv.setText(enterpriseName);
        }else{
            name_ll.setVisibility(View.GONE);
        }

        String unifiedSocialCreditCode = enterpirseEntity.getUnifiedSocialCreditCode();
        if (!StringUtils.isEmpty(unifiedSocialCreditCode)) {
            socialcredit_ll.setVisibility(View.VISIBLE);
            company_socialcredit_tv.setText(unifiedSocialCreditCode);
        }else{
            socialcredit_ll.setVisibility(View.GONE);
        }

        String address = enterpirseEntity.getAddress();
        if (!StringUtils.isEmpty(address)) {
            address_ll.setVisibility(View.VISIBLE);
            company_address_tv.setText(address);
        }else{
            address_ll.setVisibility(View.GONE);
        }

        String phone = enterpirseEntity.getPhone();
        if (!StringUtils.isEmpty(phone)) {
            phone_ll.setVisibility(View.VISIBLE);
            company_phone_tv.setText(phone);
        }else{
            phone_ll.setVisibility(View.GONE);
        }

        String zipCode = enterpirseEntity.getZipCode();
        if (!StringUtils.isEmpty(zipCode)) {
            zipcode_ll.setVisibility(View.VISIBLE);
            company_zipcode_tv.setText(zipCode);
        }else{
            zipcode_ll.setVisibility(View.GONE);
        }

        String email = enterpirseEntity.getEmail();
        if (!StringUtils.isEmpty(email)) {
            email_ll.setVisibility(View.VISIBLE);
            company_email_tv.setText(email);
        }else{
            email_ll.setVisibility(View.GONE);
        }

        // This row is hidden first and re-shown only when a name exists, which ends in the same
        // state as the if/else form used for the rows above.
        company_industry_ll.setVisibility(View.GONE);
        String unitIndustryCategoryName = enterpirseEntity.getUnitIndustryCategoryName();
        if (!StringUtils.isEmpty(unitIndustryCategoryName)) {
            company_industry_ll.setVisibility(View.VISIBLE);
            company_industry_tv.setText(unitIndustryCategoryName);
        }
        String unitPropertyName = enterpirseEntity.getUnitPropertyName();
        // Same hide-then-show pattern as the industry row; a missing property name leaves
        // company_property_ll GONE.
        company_property_ll.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(unitPropertyName)) {
            company_property_ll.setVisibility(View.VISIBLE);
            company_property_tv.setText(unitPropertyName);
        }
    }

}
