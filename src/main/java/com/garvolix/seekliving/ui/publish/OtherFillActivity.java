/*
 * Shows a form whose rows are built from form metadata fetched from the server for the "type"
 * passed in the intent, lets the user fill it in, and posts the filled form on EventBus. The first
 * form in the response becomes checkedFormData, and initAdapterModels maps each of its properties'
 * form type to a row item in the PublishAdapter. Taps on select, date and switch rows open picker
 * screens or a time dialog. onActivityResult writes the picked text into the matching row's
 * property and keeps any ids or coordinates in fields. The confirm button runs completeOpeator,
 * which checks required and optional values, copies the kept ids and coordinates into SyncData
 * properties, posts the event and closes the screen.
 */
package com.garvolix.seekliving.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.moguding_3_0.mvp.manager.FinishActivityManager;
import com.garvolix.seekliving.moguding_3_0.ui.employmentReport.SelectEnterpriseActivity;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.network.entity.FormTypeEnum;
import com.garvolix.seekliving.network.entity.SchoolEntity;
import com.garvolix.seekliving.network.entity.SchoolIndustryTypeEntity;
import com.garvolix.seekliving.network.entity.SchoolMajorEntity;
import com.garvolix.seekliving.network.entity.SchoolPostEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.internship.entity.CompanyItemEntity;
import com.garvolix.seekliving.ui.publish.adapter.PublishAdapter;
import com.garvolix.seekliving.ui.publish.item.PublishEditViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishLineViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishMultiEditViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishSelectViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishSwitchViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishTextContentViewItem;
import com.garvolix.seekliving.util.dialog.SelectTimeDialog;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布 -> 填充页
 */
public class OtherFillActivity extends TitleBarActivity {
    /**
     * Read from the intent; it is sent as a parameter of the metadata request and later set as the
     * tag of the posted event.
     */
    private String type;
    private String titlename;

    /**
     * Wraps the content area; it shows loading until the metadata arrives, then hides, or switches
     * to the empty view when no form comes back.
     */
    private LoadingLayout loadingLayout;
    private ListView other_lv;

    private PublishAdapter publishAdapter;
    /**
     * Starts as an empty list so it is never null before the request returns; on success it is
     * replaced by the loaded form's metadata list.
     */
    private List<FormMetaProperty> formMeta_list;

    /**
     * Null until the metadata request succeeds; the confirm button does nothing while it is null,
     * and it is the form carried by the posted event.
     */
    protected FormMataData checkedFormData;

    /**
     * Both stay 0 until an address is picked; completeOpeator writes them into the SyncData
     * "latitude" and "longitude" properties, so an unpicked address gives "0.0".
     */
    private double lat = 0;
    private double lng = 0;
    /**
     * These ids come back from the enterprise, major and industry pickers and stay null until
     * picked; completeOpeator copies them into the matching SyncData properties.
     */
    private String enterpriseId;
    private String majorId;
    private String industryTypeCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_fill);
        formMeta_list = new ArrayList<>();
        // The order matters: the title needs the bundle values, and the loading layout and adapter
        // must exist before the request callback uses them.
        getBundleData();
        initTitle();
        initLoadingLayout();
        initContentView();
        initData();
    }

    /**
     * A field keeps its null default when its extra is absent.
     */
    private void getBundleData() {
        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
        if (intent.hasExtra("titlename")) {
            titlename = intent.getStringExtra("name");
        }
    }

    private void initTitle() {
        showBackImage(true);
        showOtherText(true);
        setOtherText(R.string.sure_text);
        // This title is only shown until the loaded form's describe replaces it.
        setTitleName(titlename);
        setBackListener(onClick());
        setOtherImgListener(onClick());
    }

    /**
     * One listener serves both title buttons and dispatches on the clicked view's id.
     */
    private View.OnClickListener onClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.title_back_iv:
                        finish();
                        break;
                    case R.id.title_other_iv:
                        // Before the form has loaded there is nothing to validate or post, so the
                        // tap is ignored.
                        if (checkedFormData == null) {
                            return;
                        }
                        // The button stays disabled so a second tap cannot submit twice;
                        // completeOpeator enables it again on each validation failure, and on
                        // success the screen finishes.
                        setOtherClickable(false);
                        completeOpeator();
                        break;
                }
            }
        };
    }

    /**
     *  加载动画
     */
    private void initLoadingLayout() {
        // The null check makes a repeated call a no-op, so the content is wrapped only once.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.other_fill_content_ll));
            loadingLayout.showLoading();
        }
    }

    private void initContentView() {
        other_lv = (ListView) findViewById(R.id.other_lv);
        publishAdapter = new PublishAdapter(this);
        other_lv.setAdapter(publishAdapter);

        other_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are told apart by item class and then by the property's physics name; names
                // not listed here do nothing when tapped.
                BaseAdapterItem item = (BaseAdapterItem) publishAdapter.getItem(position);
                if (item instanceof PublishSelectViewItem) {
                    PublishSelectViewItem selectViewItem = (PublishSelectViewItem) item;
                    FormMetaProperty metaProperty = selectViewItem.getFormMetaAttributes();
                    String physicsName = metaProperty.getFormPhysicsName();
                    // Each name opens its own picker, whose result is matched in onActivityResult
                    // by the request code that the picker was started with.
                    if (physicsName.equals("companyName")) {
                        openSelectEnterprise();
                    } else if (physicsName.equals("majorName")) {
                        openSelectMajor();
                    } else if (physicsName.equals("job")) {
                        openSelectPost();
                    } else if (physicsName.equals("industryType")) {
                        openSelectIndustryType();
                    } else if (physicsName.equals("schoolName")) {
                        openSelectSchool();
                    } else if (physicsName.equals("assignFriend")) {
                        openSelectFriend();
                    }

                } else if (item instanceof PublishTextContentViewItem) {
                    PublishTextContentViewItem textContentViewItem = (PublishTextContentViewItem) item;
                    FormMetaProperty metaProperty = textContentViewItem.getFormMetaAttributes();
                    String type = metaProperty.getFormType();
                    // Only DATE text rows open the time dialog; other text content rows ignore
                    // taps.
                    if (type.equals(FormTypeEnum.DATE.getValue())) {
                        showSelectTimeDialog(metaProperty);
                    }

                } else if (item instanceof PublishSwitchViewItem) {
                    PublishSwitchViewItem switchViewItem = (PublishSwitchViewItem) item;
                    FormMetaProperty metaProperty = switchViewItem.getFormMetaAttributes();
                    String physicsName = metaProperty.getFormPhysicsName();
                    if (physicsName.equals("address")) {
                        // The adapter position is passed instead of a metadata index, because
                        // properties with a sub type or an unmatched form type get no row, so the
                        // two indices can differ.
                        openAddressPoi(position);
                    }
                }
            }
        });
    }

    private void initData() {
        requestHttpFormData();
    }

    private void requestHttpFormData() {
        // Without a network the request is not sent and only a toast is shown.
        if (!Tools.isNetworkConnected(this)) {
            ToastUtil.show(this, R.string.network_close);
            return;
        }
        PreferenceConfig config = PreferenceConfig.getInstance(MyApp.getApplication());
        // The profile id comes from stored preferences and the form type from the intent extra.
        PostHttpClient.getInstance().getFormMetaData("1", type, config.getPfprofileId(), new UIListener<List<FormMataData>>() {
            @Override
            public void callFailBack(int code, String errorMessage, Throwable throwable) {
                // On failure any progress dialog from the base class is dismissed before the error
                // toast.
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                ToastUtil.show(OtherFillActivity.this, R.string.network_interface_exception);
            }

            @Override
            public void callBack(List<FormMataData> formMataDatas, boolean success) {
                if (success) {
                    if (formMataDatas != null && formMataDatas.size() != 0) {
                        // Only the first returned form is used; a null or empty list shows the
                        // empty view instead.
                        checkedFormData = formMataDatas.get(0);
                        formMeta_list.clear();
                        // The rows will hold these property objects, so values the user enters are
                        // set on the entries of this list.
                        formMeta_list = checkedFormData.getMetadata();
                        String describe = checkedFormData.getDescribe();
                        // The form's describe text replaces the title taken from the intent.
                        setTitleName(describe);
                        initAdapterModels("");
                        loadingLayout.hideLoading();
                    } else {
                        loadingLayout.showEmptyView(0, R.string.empty_content_text);
                    }
                } else {
                    ToastUtil.show(OtherFillActivity.this, "接口请求失败");
                }

            }

        });
    }


    /**
     * Clearing first lets the rows be rebuilt without duplicates; props is handed to every select
     * row, and this activity passes an empty string.
     */
    private void initAdapterModels(String props) {
        publishAdapter.clearModel();
        for (int i = 0; i < formMeta_list.size(); i++) {
            FormMetaProperty formMetaAttributes = formMeta_list.get(i);
            String type = formMetaAttributes.getFormType();
            String formSubType = formMetaAttributes.getFormSubType();
            // Properties with a non-empty sub type get no row here and are also skipped by the
            // required checks in completeOpeator.
            if (StringUtil.isEmpty(formSubType)) {
                if (type.equals(FormTypeEnum.EDIT.getValue())) { //单行文本
                    publishAdapter.addModel(new PublishEditViewItem(formMetaAttributes, InputType.TYPE_CLASS_TEXT));
                } else if (type.equals(FormTypeEnum.PHONE.getValue())) { //单行文本，仅能输入phone
                    publishAdapter.addModel(new PublishEditViewItem(formMetaAttributes, InputType.TYPE_CLASS_PHONE));
                } else if (type.equals(FormTypeEnum.SELECT.getValue())) { //下拉框
                    publishAdapter.addModel(new PublishSelectViewItem(formMetaAttributes, props));
                } else if (type.equals(FormTypeEnum.DATE.getValue())) { //日期
                    publishAdapter.addModel(new PublishTextContentViewItem(formMetaAttributes));
                } else if (type.equals(FormTypeEnum.MULTIEDIT.getValue())) { //多行文本
                    publishAdapter.addModel(new PublishMultiEditViewItem(formMetaAttributes));
                } else if (type.equals(FormTypeEnum.SWITCH.getValue())) { //开关
                    // The order of the branches only decides which item class a type gets; a type
                    // outside these seven gets no row.
                    publishAdapter.addModel(new PublishSwitchViewItem(formMetaAttributes));
                } else if (type.equals(FormTypeEnum.LINE.getValue())) { //分割线
                    publishAdapter.addModel(new PublishLineViewItem(formMetaAttributes));
                }
            }

        }
        // One refresh after the loop redraws the list once instead of once per added row.
        publishAdapter.notifyDataSetChanged();
    }

    /**
     * 完成填充元素
     */
    private void completeOpeator() {
        // state becomes true when any checked property is optional ("o"); empty becomes true when
        // any optional property has a value, so it means "not all empty".
        boolean state = false;
        boolean empty = false;
        // Properties are checked in list order, so the first unfilled required one decides which
        // tip is shown.
        for (int i = 0; i < formMeta_list.size(); i++) {
            FormMetaProperty formMetaAttributes = formMeta_list.get(i);
            String formPhysicsName = formMetaAttributes.getFormName();
            String isRequire = formMetaAttributes.getIsRequire();
            String requireTips = formMetaAttributes.getRequireTips();
            String sigleValue = formMetaAttributes.getSigleValue();
            String isSubmit = formMetaAttributes.getIsSubmit();
            String type = formMetaAttributes.getFormType();
            String formPhysicsName1 = formMetaAttributes.getFormPhysicsName();
            String formSubType = formMetaAttributes.getFormSubType();
            if (StringUtil.isEmpty(formSubType)) {
                if (!StringUtil.isEmpty(isRequire)) {
                    if ("y".equals(isRequire)) {
                        // A required ("y") property with no value stops the submit, for example a
                        // blank "y" field whose tips text is shown as the toast.
                        if (StringUtil.isEmpty(sigleValue)) {
                            ToastUtil.show(this, requireTips);
                            setOtherClickable(true);
                            return;
                        }

                    } else if ("o".equals(isRequire)) {
                        state = true;
                        // at least one optional field has content
                        if (!StringUtil.isEmpty(sigleValue)) {
                            empty = true;
                        }

                    }
                }
            }

            // SyncData properties are filled whether or not they have a sub type, and names not
            // listed in the switch are left unchanged.
            if (type.equals(FormTypeEnum.SyncData.getValue())) {
                switch (formPhysicsName1) {
                    case "latitude":
                        // The coordinates are stored as text; for example a latitude of 31.2
                        // becomes "31.2".
                        formMetaAttributes.setSigleValue(String.valueOf(lat));
                        break;
                    case "longitude":
                        formMetaAttributes.setSigleValue(String.valueOf(lng));
                        break;
                    case "enterpriseId":
                        formMetaAttributes.setSigleValue(enterpriseId);
                        break;
                    case "majorId":
                        formMetaAttributes.setSigleValue(majorId);
                        break;
                    case "industryTypeCode":
                        formMetaAttributes.setSigleValue(industryTypeCode);
                        break;
                    case "pfId":
                        formMetaAttributes.setSigleValue(PreferenceConfig.getInstance(this).getPfprofileId());
                        break;
                }
            }

        }

        // With two optional properties both blank, state is true and empty is false, so the toast
        // is shown; if either has a value, empty is true and the submit goes on.
        if (state && !empty) {
            ToastUtil.show(this, "您还没添加任何内容");
            setOtherClickable(true);
            return;
        }

        // The event carries the form type as its tag and the loaded form, whose properties now
        // hold the entered and synced values.
        Event.PublishViewColseAddClickEvent event = new Event.PublishViewColseAddClickEvent();
        event.setTag(type);
        event.setFormMataData(checkedFormData);
        EventBus.getDefault().post(event);
        // An enterprise picker screen still open on the activity manager's stack is closed
        // together with this screen.
        if (FinishActivityManager.getManager().findActivity(SelectEnterpriseActivity.class)) {
            FinishActivityManager.getManager().finishActivity(SelectEnterpriseActivity.class);
        }
        this.finish();
    }


    /**
     * 时间选择
     */
    private void showSelectTimeDialog(final FormMetaProperty metaProperty) {
        // The chosen time string becomes the property's value, and the refresh redraws the row to
        // show it.
        SelectTimeDialog dialog = new SelectTimeDialog(this, new SelectTimeDialog.OnTimeCertainListener() {
            @Override
            public void onTimeCertain(String certainTime) {
                metaProperty.setSigleValue(certainTime);
                publishAdapter.notifyDataSetChanged();
            }
        }, metaProperty.getFormType());

        dialog.show(getFragmentManager(), "SelectTimeDialog");
    }


    /**
     * 跳转到地址 位置切换界面
     */
    private void openAddressPoi(int index) {
        Intent intent = new Intent(this, AddressPoiActivity.class);
        // The position is sent so the address screen can hand it back, which tells the result
        // handler which switch row to update.
        intent.putExtra("index", index);
        startActivityForResult(intent, 18);
    }


    private void openSelectFriend() {
        Intent intent = new Intent(this, PublishSelectFriendActivity.class);
        // Each picker gets its own code both as the request code and as a "resultCode" extra;
        // onActivityResult handles a result only when the result code equals the same number.
        intent.putExtra("resultCode", 17);
        startActivityForResult(intent, 17);
    }

    /**
     * 跳转到选择企业功能
     */
    private void openSelectEnterprise() {
        Intent intent = new Intent(this, SelectEnterpriseActivity.class);
        intent.putExtra("resultCode", 19);
        startActivityForResult(intent, 19);
    }

    /**
     * 跳转到选择专业
     */
    private void openSelectMajor() {
        Intent intent = new Intent(this, SelectMajorActivity.class);
        intent.putExtra("resultCode", 20);
        startActivityForResult(intent, 20);
    }

    /**
     * 跳转到选择岗位
     */
    private void openSelectPost() {
        Intent intent = new Intent(this, SelectPostActivity.class);
        intent.putExtra("resultCode", 21);
        startActivityForResult(intent, 21);
    }

    /**
     * 跳转到选择主营行业
     */
    private void openSelectIndustryType() {
        Intent intent = new Intent(this, SelectIndustryTypeActivity.class);
        intent.putExtra("resultCode", 23);
        startActivityForResult(intent, 23);
    }

    /**
     * 跳转到选择学校
     */
    private void openSelectSchool() {
        Intent intent = new Intent(this, SelectSchoolActivity.class);
        intent.putExtra("resultCode", 22);
        startActivityForResult(intent, 22);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs the request and result codes to be the same picker code; any other
        // pair, such as a cancelled picker, is ignored.
        if (20 == requestCode && 20 == resultCode) {
            if (data != null) {
                SchoolMajorEntity major = (SchoolMajorEntity) data.getSerializableExtra("major");
                // The major id is kept for the SyncData "majorId" property, while the row shows
                // the major's name.
                majorId = major.getGxy_practiceMajorId();

                // The loop stops at the first select row with this physics name, so only one row
                // is updated; if no row matches, only the kept id changes.
                for (int i = 0; i < publishAdapter.getCount(); i++) {
                    BaseAdapterItem item = (BaseAdapterItem) publishAdapter.getItem(i);
                    if (item instanceof PublishSelectViewItem) {
                        PublishSelectViewItem selectViewItem = (PublishSelectViewItem) item;
                        FormMetaProperty metaProperty = selectViewItem.getFormMetaAttributes();
                        if (metaProperty.getFormPhysicsName().equals("majorName")) {
                            metaProperty.setSigleValue(major.getMajorName());
                            publishAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }

            }

        } else if (21 == requestCode && 21 == resultCode) {
            if (data != null) {
                // Only the post name is used; no id is kept from this picker.
                SchoolPostEntity post = (SchoolPostEntity) data.getSerializableExtra("post");

                for (int i = 0; i < publishAdapter.getCount(); i++) {
                    BaseAdapterItem item = (BaseAdapterItem) publishAdapter.getItem(i);
                    if (item instanceof PublishSelectViewItem) {
                        PublishSelectViewItem selectViewItem = (PublishSelectViewItem) item;
                        FormMetaProperty metaProperty = selectViewItem.getFormMetaAttributes();
                        if (metaProperty.getFormPhysicsName().equals("job")) {
                            metaProperty.setSigleValue(post.getPostName());
                            publishAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }

            }

        } else if (23 == requestCode && 23 == resultCode) {
            if (data != null) {
                SchoolIndustryTypeEntity industry = (SchoolIndustryTypeEntity) data.getSerializableExtra("industrytype");
                // The industry code is kept for the SyncData "industryTypeCode" property, while
                // the row shows the industry's item text.
                industryTypeCode = industry.getCode();

                for (int i = 0; i < publishAdapter.getCount(); i++) {
                    BaseAdapterItem item = (BaseAdapterItem) publishAdapter.getItem(i);
                    if (item instanceof PublishSelectViewItem) {
                        PublishSelectViewItem selectViewItem = (PublishSelectViewItem) item;
                        FormMetaProperty metaProperty = selectViewItem.getFormMetaAttributes();
                        if (metaProperty.getFormPhysicsName().equals("industryType")) {
                            metaProperty.setSigleValue(industry.getItem());
                            publishAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }

            }

        } else if (22 == requestCode && 22 == resultCode) {
            if (data != null) {
                // Only the school name is used; no id is kept from this picker.
                SchoolEntity school = (SchoolEntity) data.getSerializableExtra("school");

                for (int i = 0; i < publishAdapter.getCount(); i++) {
                    BaseAdapterItem item = (BaseAdapterItem) publishAdapter.getItem(i);
                    if (item instanceof PublishSelectViewItem) {
                        PublishSelectViewItem selectViewItem = (PublishSelectViewItem) item;
                        FormMetaProperty metaProperty = selectViewItem.getFormMetaAttributes();
                        if (metaProperty.getFormPhysicsName().equals("schoolName")) {
                            metaProperty.setSigleValue(school.getSchoolName());
                            publishAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }

            }

        } else if (19 == requestCode && 19 == resultCode) {
            if (data != null) {
                CompanyItemEntity company = (CompanyItemEntity) data.getSerializableExtra("enterprise");
                // The company id is kept for the SyncData "enterpriseId" property, while the row
                // shows the company name.
                enterpriseId = company.getPracticeCompanyId();

                // The same first-match search as for the other pickers, here for the "companyName"
                // row.
                for (int i = 0; i < publishAdapter.getCount(); i++) {
                    BaseAdapterItem item = (BaseAdapterItem) publishAdapter.getItem(i);
                    if (item instanceof PublishSelectViewItem) {
                        PublishSelectViewItem selectViewItem = (PublishSelectViewItem) item;
                        FormMetaProperty metaProperty = selectViewItem.getFormMetaAttributes();
                        if (metaProperty.getFormPhysicsName().equals("companyName")) {
                            metaProperty.setSigleValue(company.getCompanyName());
                            publishAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }

            }

        } else if (18 == requestCode && 18 == resultCode) {
            if (data != null) {
                // The coordinates are kept for the SyncData "latitude" and "longitude" properties.
                lat = data.getDoubleExtra("lat", 0);
                lng = data.getDoubleExtra("lng", 0);
                // The address screen hands back the adapter position of the tapped switch row,
                // which shows the picked address.
                PublishSwitchViewItem switchViewItem = (PublishSwitchViewItem) publishAdapter.getItem(data.getIntExtra("index", 0));
                // The address text goes into the switch row's property and is shown after the
                // refresh.
                switchViewItem.getFormMetaAttributes().setSigleValue(data.getStringExtra("address"));
                publishAdapter.notifyDataSetChanged();
            }

        } else if (17 == requestCode && 17 == resultCode) {
            if (data != null) {
                // The picker sends names and ids comma-joined in the same order. The row shows the
                // names and keeps the ids as its array value.
                for (int i = 0; i < publishAdapter.getCount(); i++) {
                    BaseAdapterItem item = (BaseAdapterItem) publishAdapter.getItem(i);
                    if (item instanceof PublishSelectViewItem) {
                        PublishSelectViewItem selectViewItem = (PublishSelectViewItem) item;
                        FormMetaProperty metaProperty = selectViewItem.getFormMetaAttributes();
                        if (metaProperty.getFormPhysicsName().equals("assignFriend")) {
                            metaProperty.setSigleValue(data.getStringExtra("friendNames"));
                            // The ids are split on commas, so "7,9" becomes the array {"7", "9"}.
                            metaProperty.setArrayValue(data.getStringExtra("friendIds").split(","));
                            publishAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }

            }

        }


    }
}
