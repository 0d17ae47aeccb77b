/*
 * Loads one report into a fastjson object and shows it through bind. On submit the form is written
 * back into the same object, so server fields that are not on the form travel back unchanged. bind
 * derives from state and role which parts show and whether the form is editable. onClickEvent,
 * input and choose fill the fields; submit uploads new local images, then save sends the report.
 * Images live in one list shared with the grid adapter, and province and city are kept apart from
 * the area text because the joined text cannot be split again.
 */
package com.garvolix.seekliving.moguding_3_0.ui.employmentReport;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.ui.ImageGridActivity;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewDelActivity;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.QiNiuApiClient;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.CitySelectActivity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.City;
import com.garvolix.seekliving.moguding_3_0.weight.customdialog.BottomPopupWindow;
import com.garvolix.seekliving.moguding_3_0.weight.customdialog.EditDialog;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.ui.internship.adapter.ImagePickerAdapter;
import com.garvolix.seekliving.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Employment report (就业上报, /practice/jobUp/v1/*). A student fills in and submits (or, after a
 * rejection, corrects) his report; with extra "employmentId" a teacher sees a student's report and
 * passes or rejects it. state: 0 under review, 1 passed, 2 rejected.
 */
public class EmploymentReportCreateActivity extends TitleBarXActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * Request codes that onActivityResult uses to tell the picker, preview and city results apart.
     */
    private static final int REQUEST_SELECT_IMAGE = 100;
    private static final int REQUEST_PREVIEW_IMAGE = 101;
    private static final int REQUEST_CITY = 102;
    /**
     * Upper bound on attachments; the picker limit is this number minus the images already
     * present.
     */
    private static final int MAX_IMAGES = 9;
    /**
     * SECTORS, PROPERTIES and CATEGORIES are the choices offered by three pickers, and the chosen
     * text itself is what submit sends.
     */
    private static final String[] SECTORS = {"签就业协议形式就业", "签劳动合同形式就业", "其他录用形式就业", "自主创业", "自由职业", "升学", "出国、出境"};
    private static final String[] PROPERTIES = {"机关", "事业单位", "国有企业", "三资企业", "民营企业", "部队", "其他"};
    private static final String[] CATEGORIES = {"工程技术人员", "经济业务人员", "金融业务人员", "教学人员", "卫生专业技术人员", "办事人员", "商业和服务业人员", "生产和运输设备操作人员", "其他人员"};

    @BindView(R.id.employment_sector_tv)
    TextView employment_sector_tv;
    @BindView(R.id.companyName_tv)
    TextView companyName_tv;
    @BindView(R.id.social_code_tv)
    TextView social_code_tv;
    @BindView(R.id.company_contact_et)
    EditText company_contact_et;
    @BindView(R.id.company_scale_et)
    EditText company_scale_et;
    @BindView(R.id.company_phone_et)
    EditText company_phone_et;
    @BindView(R.id.company_email_et)
    EditText company_email_et;
    @BindView(R.id.company_zipcode_et)
    EditText company_zipcode_et;
    @BindView(R.id.company_property_tv)
    TextView company_property_tv;
    @BindView(R.id.company_trade_tv)
    TextView company_trade_tv;
    @BindView(R.id.company_area_tv)
    TextView company_area_tv;
    @BindView(R.id.company_address_et)
    EditText company_address_et;
    @BindView(R.id.jobpost_tv)
    TextView jobpost_tv;
    @BindView(R.id.postname_et)
    EditText postname_et;
    @BindView(R.id.isMatch_tv)
    TextView isMatch_tv;
    @BindView(R.id.salary_et)
    EditText salary_et;
    @BindView(R.id.agreement_no_et)
    EditText agreement_no_et;
    @BindView(R.id.employment_image_ll)
    LinearLayout employment_image_ll;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.audit_pass_ll)
    LinearLayout audit_pass_ll;
    @BindView(R.id.audit_reject_ll)
    LinearLayout audit_reject_ll;
    @BindView(R.id.reject_tv)
    TextView reject_tv;
    @BindView(R.id.submit_ll)
    LinearLayout submit_ll;
    @BindView(R.id.submit_btn)
    Button submit_btn;
    @BindView(R.id.opeator_ll)
    LinearLayout opeator_ll;
    @BindView(R.id.reject_btn)
    TextView reject_btn;
    @BindView(R.id.pass_btn)
    TextView pass_btn;
    @BindView(R.id.audit_state_iv)
    ImageView audit_state_iv;

    /** The report as the server knows it (field names of /practice/jobUp/v1/*). */
    private JSONObject report = new JSONObject();
    /**
     * Present only when a teacher opens a student's report; it selects the teacher request and is
     * the id that audit sends.
     */
    private String employmentId;
    private boolean teacher;
    /**
     * Recomputed by bind; it gates the pickers and submit in onClickEvent and makes the image
     * preview read-only.
     */
    private boolean editable = true;
    /**
     * The same list object is handed to the image adapter; bind, the picker and the preview all
     * change it in place and then call setImages.
     */
    private final List<ImageItem> images = new ArrayList<>();
    private ImagePickerAdapter imageAdapter;
    /**
     * Set by bind from the report and by the city picker; submit sends these, not the area text.
     */
    private String province;
    private String city;

    @Override
    public int getLayoutId() {
        return R.layout.activity_employment_report_create;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleName("就业上报");
        employmentId = getIntent().getStringExtra("employmentId");
        // Any user type other than the student value counts as a teacher, which turns off editing
        // and may show the audit bar.
        teacher = !RoleTypeEnum.STUDENT.getValue().equals(SPUtils.getInstance().getString("user_type"));
        ImagePicker.getInstance().setMultiMode(true);
        imageAdapter = new ImagePickerAdapter(this, images, MAX_IMAGES);
        imageAdapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(imageAdapter);
        // Shared by both load requests. A successful answer replaces report with its data object,
        // keeps the old one when data is absent, and rebinds; a rejected answer shows the server
        // message.
        UIListener<String> loaded = new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                if (success) {
                    JSONObject data = JSON.parseObject(result).getJSONObject("data");
                    if (data != null) {
                        report = data;
                    }
                    bind();
                } else {
                    ToastUtil.show(MyApp.getContext(), result);
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable error) {
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
            }
        };
        // An employmentId means a teacher viewing someone's report; without it the student's own
        // report is requested.
        if (!TextUtils.isEmpty(employmentId)) {
            GongXueYunApi.getInstance().practiceJobUpTeaInfo(employmentId, loaded);
        } else {
            GongXueYunApi.getInstance().practiceJobUpStuInfo(loaded);
        }
        // Binds the empty report at once, so the form starts blank and editable for a student
        // until the answer arrives and bind runs again.
        bind();
    }

    /**
     * Copies the report into the views and sets visibility from state, which is null when the
     * report has no state, as for the empty starting report.
     */
    private void bind() {
        Integer state = report.getInteger("state");
        employment_sector_tv.setText(report.getString("sectorValue"));
        companyName_tv.setText(report.getString("companyName"));
        social_code_tv.setText(report.getString("companyCode"));
        company_contact_et.setText(report.getString("contactName"));
        company_scale_et.setText(report.getString("peopleNum"));
        company_phone_et.setText(report.getString("contactMobile"));
        company_email_et.setText(report.getString("companyEmail"));
        company_zipcode_et.setText(report.getString("zipcode"));
        company_property_tv.setText(report.getString("companyTypeValue"));
        company_trade_tv.setText(report.getString("tradeValue"));
        province = report.getString("province");
        city = report.getString("city");
        company_area_tv.setText(join(province, city, report.getString("area")));
        company_address_et.setText(report.getString("address"));
        jobpost_tv.setText(report.getString("categoryValue"));
        postname_et.setText(report.getString("jobName"));
        // isMajorRight "1" shows 是, "0" shows 否, and anything else leaves the field blank; submit
        // maps these back.
        isMatch_tv.setText("0".equals(report.getString("isMajorRight")) ? "否" : "1".equals(report.getString("isMajorRight")) ? "是" : "");
        salary_et.setText(report.getString("salary"));
        agreement_no_et.setText(report.getString("agreementNumber"));
        images.clear();
        // attachments is a comma-separated list of relative paths. Each non-empty entry gets the
        // image address prefix for display, so "a.jpg,,b.jpg" yields two images.
        String attachments = report.getString("attachments");
        if (!TextUtils.isEmpty(attachments)) {
            for (String url : attachments.split(",")) {
                if (!url.isEmpty()) {
                    ImageItem item = new ImageItem();
                    item.path = HttpConstantApi.getInstance().getImageAddress() + url;
                    images.add(item);
                }
            }
        }
        imageAdapter.setImages(images);

        // States 0 and 1 show the audit banner, with the pass image only for 1; state 2 shows the
        // rejection box instead, with the reason from content.
        audit_pass_ll.setVisibility(state != null && state != 2 ? View.VISIBLE : View.GONE);
        audit_state_iv.setImageResource(state != null && state == 1 ? R.drawable.la_audit_pass : R.drawable.job_img_verify);
        audit_reject_ll.setVisibility(state != null && state == 2 ? View.VISIBLE : View.GONE);
        reject_tv.setText("驳回理由：" + (report.getString("content") == null ? "" : report.getString("content")));
        // A student can edit only an unsubmitted or rejected report. A teacher never edits, and
        // gets the pass and reject buttons only while the report is under review.
        editable = !teacher && (state == null || state == 2);
        submit_ll.setVisibility(editable ? View.VISIBLE : View.GONE);
        opeator_ll.setVisibility(teacher && state != null && state == 0 ? View.VISIBLE : View.GONE);
        imageAdapter.setShow(!editable);
        // Only the text inputs are disabled here; the picker rows stay clickable and are blocked
        // in onClickEvent instead.
        for (EditText et : new EditText[]{company_contact_et, company_scale_et, company_phone_et, company_email_et,
                company_zipcode_et, company_address_et, postname_et, salary_et, agreement_no_et}) {
            et.setEnabled(editable);
        }
    }

    /**
     * Joins the non-empty parts with single spaces: ("浙江省", null, "西湖区") gives "浙江省 西湖区", and
     * all-empty parts give "".
     */
    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (!TextUtils.isEmpty(p)) {
                sb.append(sb.length() > 0 ? " " : "").append(p);
            }
        }
        return sb.toString();
    }

    @OnClick({R.id.submit_btn, R.id.reject_btn, R.id.pass_btn, R.id.sector_ll, R.id.company_ll, R.id.companycode_ll,
            R.id.company_property_ll, R.id.company_trade_ll, R.id.company_area_ll, R.id.jobpost_ll, R.id.ismatch_ll})
    public void onClickEvent(View view) {
        // Pass and reject are handled before the editable check, because they sit in the teacher's
        // bar, which bind shows only while the form itself is read-only.
        int id = view.getId();
        if (id == R.id.pass_btn) {
            audit(1, "");
            return;
        }
        if (id == R.id.reject_btn) {
            // Reject first asks for a reason, then sends state 2 with the dialog's text.
            input("驳回理由", "请填写驳回理由", text -> audit(2, text));
            return;
        }
        // Every other row is ignored once the report is under review, passed, or opened by a
        // teacher.
        if (!editable) {
            return;
        }
        if (id == R.id.submit_btn) {
            submit();
        } else if (id == R.id.sector_ll) {
            choose(SECTORS, employment_sector_tv);
        } else if (id == R.id.company_ll) {
            input("单位名称", "请输入单位名称", companyName_tv::setText);
        } else if (id == R.id.companycode_ll) {
            input("统一社会信用代码", "请输入统一社会信用代码", social_code_tv::setText);
        } else if (id == R.id.company_property_ll) {
            choose(PROPERTIES, company_property_tv);
        } else if (id == R.id.company_trade_ll) {
            chooseTrade();
        } else if (id == R.id.company_area_ll) {
            // The chosen city comes back through onActivityResult under REQUEST_CITY.
            startActivityForResult(new Intent(this, CitySelectActivity.class), REQUEST_CITY);
        } else if (id == R.id.jobpost_ll) {
            choose(CATEGORIES, jobpost_tv);
        } else if (id == R.id.ismatch_ll) {
            choose(new String[]{"是", "否"}, isMatch_tv);
        }
    }

    private interface OnText {
        void onText(String text);
    }

    /**
     * Opens a text dialog; the dialog is dismissed before the callback gets its message, and
     * cancel passes no listener.
     */
    private void input(String title, String hint, final OnText onText) {
        final EditDialog dialog = new EditDialog(this).builder();
        dialog.setTitle(title);
        dialog.setHint(hint);
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("确定", v -> {
            dialog.dismiss();
            onText.onText(dialog.getMsg());
        });
        dialog.show();
    }

    /**
     * Adds one sheet item per option; each item writes its own option text into target, so the
     * text shown is exactly what submit later reads.
     */
    private void choose(String[] options, final TextView target) {
        BottomPopupWindow sheet = new BottomPopupWindow(this).builder().setCanceled(true);
        for (final String option : options) {
            sheet.addSheetItem(option, 0xFF333333, which -> target.setText(option));
        }
        sheet.show();
    }

    /** Trades come from the dictionary "industry". */
    private void chooseTrade() {
        // The industry list is fetched anew on every tap and only then shown, as the dictValue of
        // each entry. A missing data array gives an empty sheet, and a rejected answer shows
        // nothing.
        GongXueYunApi.getInstance().getAllIndustryData(new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                if (!success) {
                    return;
                }
                JSONArray array = JSON.parseObject(result).getJSONArray("data");
                List<String> trades = new ArrayList<>();
                for (int i = 0; array != null && i < array.size(); i++) {
                    trades.add(array.getJSONObject(i).getString("dictValue"));
                }
                choose(trades.toArray(new String[0]), company_trade_tv);
            }

            @Override
            public void callFailBack(int code, String msg, Throwable error) {
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
            }
        });
    }

    private static String text(TextView tv) {
        // Trimming means a field of only spaces counts as empty in the required check.
        return tv.getText().toString().trim();
    }

    private void submit() {
        // The fields are checked in order, so only the first empty one is reported; for example, a
        // sector picked but no company name shows 请填写单位名称.
        TextView[] required = {employment_sector_tv, companyName_tv, company_area_tv, postname_et};
        String[] names = {"就业类别", "单位名称", "单位所在地", "岗位名称"};
        for (int i = 0; i < required.length; i++) {
            if (text(required[i]).isEmpty()) {
                ToastUtil.show(this, "请填写" + names[i]);
                return;
            }
        }
        // Values are written into the loaded report, so fields the form does not show, such as
        // employmentId and area, go back as the server sent them unless a city pick cleared area.
        report.put("sectorValue", text(employment_sector_tv));
        report.put("companyName", text(companyName_tv));
        report.put("companyCode", text(social_code_tv));
        report.put("contactName", text(company_contact_et));
        report.put("peopleNum", text(company_scale_et));
        report.put("contactMobile", text(company_phone_et));
        report.put("companyEmail", text(company_email_et));
        report.put("zipcode", text(company_zipcode_et));
        report.put("companyTypeValue", text(company_property_tv));
        report.put("tradeValue", text(company_trade_tv));
        report.put("province", province);
        report.put("city", city);
        report.put("address", text(company_address_et));
        report.put("categoryValue", text(jobpost_tv));
        report.put("jobName", text(postname_et));
        // A blank field becomes null rather than a code.
        report.put("isMajorRight", "是".equals(text(isMatch_tv)) ? "1" : "否".equals(text(isMatch_tv)) ? "0" : null);
        report.put("salary", text(salary_et));
        report.put("agreementNumber", text(agreement_no_et));
        // The dialog stays up until save's answer or an upload failure hides it.
        showProgressDialog();
        final List<String> uploaded = new ArrayList<>();
        ArrayList<File> files = new ArrayList<>();
        for (ImageItem item : images) {
            if (item.path != null && item.path.startsWith("http")) {
                uploaded.add(item.path.replace(HttpConstantApi.getInstance().getImageAddress(), ""));
            } else if (item.path != null) {
                files.add(new File(item.path.replace("file://", "")));
            }
        }
        // No new files means no upload: the kept paths go straight to save.
        if (files.isEmpty()) {
            save(uploaded);
            return;
        }
        QiNiuApiClient.handleFile(files, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                if (success) {
                    // Upload keys are appended after the kept ones, so existing images stay ahead
                    // of new ones.
                    uploaded.addAll(JSON.parseArray(result, String.class));
                }
                // save touches views and the dialog, so it is posted to the UI thread.
                runOnUiThread(() -> save(uploaded));
            }

            @Override
            public void callFailBack(int code, String msg, Throwable error) {
                runOnUiThread(() -> {
                    hintProgressDialog();
                    ToastUtil.show(MyApp.getContext(), "上传图片失败");
                });
            }
        });
    }

    private void save(List<String> attachments) {
        // Attachments go back as one comma-separated string, the shape bind parses; no images
        // gives an empty string.
        report.put("attachments", TextUtils.join(",", attachments));
        UIListener<String> saved = new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                hintProgressDialog();
                if (success) {
                    ToastUtil.show(MyApp.getContext(), "提交成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(MyApp.getContext(), result);
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable error) {
                hintProgressDialog();
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
            }
        };
        // An employmentId in the report, which the form never sets, chooses update over save; save
        // receives the JSON text, while update receives the object itself.
        if (TextUtils.isEmpty(report.getString("employmentId"))) {
            GongXueYunApi.getInstance().practiceJobUpSave(report.toJSONString(), saved);
        } else {
            GongXueYunApi.getInstance().practiceJobUpUpdate(report, saved);
        }
    }

    /** state 1 passes, 2 rejects (with the reason). */
    private void audit(int state, String content) {
        // Sends the intent's employmentId; success returns RESULT_OK to the caller and closes the
        // screen, and a rejection shows the server's message.
        GongXueYunApi.getInstance().practiceJobUpAudit(employmentId, state, content, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                if (success) {
                    ToastUtil.show(MyApp.getContext(), "审核成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(MyApp.getContext(), result);
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable error) {
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // The add cell opens the picker limited to the free slots; for example, 4 images leave
        // room for 5 more.
        if (position == ImagePickerAdapter.IMAGE_ITEM_ADD) {
            ImagePicker.getInstance().setSelectLimit(MAX_IMAGES - images.size());
            startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_SELECT_IMAGE);
        } else {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            // The preview gets a copy, so its deletions reach this screen only through the result
            // handled in onActivityResult.
            intent.putExtra("extra_image_items", new ArrayList<>(images));
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            intent.putExtra("extra_read", !editable);
            startActivityForResult(intent, REQUEST_PREVIEW_IMAGE);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or preview returns no data and changes nothing.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_SELECT_IMAGE && data.hasExtra("extra_result_items")) {
            // Picked images are appended to those already shown.
            ArrayList<ImageItem> picked = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (picked != null) {
                images.addAll(picked);
                imageAdapter.setImages(images);
            }
        } else if (requestCode == REQUEST_PREVIEW_IMAGE && data.hasExtra("extra_image_items")) {
            ArrayList<ImageItem> kept = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
            if (kept != null) {
                // The preview result is the full list of kept images, so it replaces the current
                // list.
                images.clear();
                images.addAll(kept);
                imageAdapter.setImages(images);
            }
        } else if (requestCode == REQUEST_CITY && resultCode == 18) {
            City picked = (City) data.getSerializableExtra("intent_data_key");
            if (picked != null) {
                province = picked.getProvince();
                city = picked.getName();
                report.put("area", null);
                company_area_tv.setText(join(province, city));
            }
        }
    }
}
