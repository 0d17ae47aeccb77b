/*
 * Shows one internship agreement as a list of labelled rows and lets a reviewer pass or reject it.
 * The agreement is fetched by load(), kept in entity, and rendered by bind(), which rebuilds every
 * row from scratch each time it runs. The type extra, read once in initData(), decides three
 * things: which request load() sends, whether the audit bar is shown, and whether the title bar
 * offers edit or change. audit() posts the decision, writes the new status into the same entity
 * and calls bind() again, so the screen updates without a second fetch.
 */
package com.garvolix.seekliving.ui.practicePost;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewShowActivity;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.NotificationType;
import com.garvolix.seekliving.network.entity.PracticePostEntity;
import com.garvolix.seekliving.network.entity.PracticePostImgEntity;
import com.garvolix.seekliving.ui.practicePost.adapter.PracticePostDetailsAdapter;
import com.garvolix.seekliving.ui.practicePost.item.PostDetailContentItem;
import com.garvolix.seekliving.ui.practicePost.item.PostDetailContentVerticalItem;
import com.garvolix.seekliving.ui.practicePost.item.PostDetailHeadItem;
import com.garvolix.seekliving.ui.practicePost.item.PostDetailTitleItem;
import com.garvolix.seekliving.ui.practicePost.item.PostImage9ViewItem;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.ArrayList;

/**
 * An internship agreement (internship post). Extra "type": "current" = the user's own current
 * agreement (can be edited or changed); "auditStudent" = a student's current agreement (extra
 * "userId" or "pfid"); anything else shows agreement "agreementId". In "audit"/"auditStudent" mode,
 * and from an "auditPracticePost" notice, a pending agreement can be passed or rejected.
 */
public class PracticePostDetailsActivity extends TitleBarXActivity {
    /**
     * Audit status codes, both sent to the server by audit() and compared with getAuditStatus();
     * only PENDING agreements can be audited, and PASS decides whether the owner edits or changes.
     */
    private static final String PASS = "1", PENDING = "2", REJECT = "3";

    private PracticePostDetailsAdapter adapter;
    /**
     * Null until load() succeeds and again after a failed or empty response; audit() relies on
     * this to refuse a decision with no agreement loaded.
     */
    private PracticePostEntity entity;
    /**
     * Set once from the intent before load(), then read by load() and on every bind().
     */
    private String type;
    /**
     * Owned by the activity and refilled by bind(); the same list is both shown in the image grid
     * and passed to the preview screen, so both always see the same images.
     */
    private final ArrayList<ImageItem> images = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_practice_post_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Passing needs no remark and is sent straight away, while rejecting first asks for a
        // reason through a dialog.
        super.initData(savedInstanceState);
        type = getIntent().getStringExtra("type");
        setTitleName("实习岗位");
        adapter = new PracticePostDetailsAdapter(this);
        ((ListView) findViewById(R.id.list_lv)).setAdapter(adapter);
        findViewById(R.id.btn_pass).setOnClickListener(v -> audit(PASS, ""));
        findViewById(R.id.btn_reject).setOnClickListener(v -> askRejectReason());
        load();
    }

    private void load() {
        // The same listener serves all three request kinds below. On a non-ok result, model
        // carries the server's message, which is shown as the toast.
        UIListener<String> listener = new UIListener<String>() {
            @Override
            public void callBack(String model, boolean ok) {
                hintProgressDialog();
                // An ok response with an empty body is treated like a missing agreement rather
                // than handed to Gson.
                entity = ok && !TextUtils.isEmpty(model) ? new Gson().fromJson(model, PracticePostEntity.class) : null;
                if (entity == null) {
                    ToastUtil.show(PracticePostDetailsActivity.this, ok ? "暂无实习岗位" : model);
                    return;
                }
                bind();
            }

            @Override
            public void callFailBack(int code, String msg, Throwable tr) {
                hintProgressDialog();
                ToastUtil.show(PracticePostDetailsActivity.this, R.string.msg_no_network);
            }
        };
        // The dialog is shown before the request so that both callbacks can always hide it.
        showProgressDialog();
        String agreementId = getIntent().getStringExtra("agreementId");
        if ("current".equals(type)) {
            PostHttpClient.getInstance().getCurrentInternshipAgreement(PreferenceConfig.getInstance(this).getPfprofileId(), listener);
        } else if (TextUtils.isEmpty(agreementId)) {
            String pfid = getIntent().getStringExtra("userId");
            if (TextUtils.isEmpty(pfid)) pfid = getIntent().getStringExtra("pfid");
            PostHttpClient.getInstance().getCurrentInternshipAgreement(pfid, listener);
        } else {
            PostHttpClient.getInstance().getInternshipAgreement(agreementId, listener);
        }
    }

    /**
     * Joins two optional parts with one space and drops a null part. For example, ("Guangdong",
     * "Shenzhen") gives "Guangdong Shenzhen", (null, "Shenzhen") gives "Shenzhen", and (null,
     * null) gives "".
     */
    private static String join(String a, String b) {
        return ((a == null ? "" : a + " ") + (b == null ? "" : b)).trim();
    }

    /**
     * Adds a plain label/value row, turning a null value into "" so that the row never receives
     * null.
     */
    private void add(int label, String value) {
        adapter.addModel(new PostDetailContentItem(label, value == null ? "" : value));
    }

    private void bind() {
        PracticePostEntity e = entity;
        // Clearing first lets bind() run again after an audit without duplicating rows.
        adapter.clearModel();
        adapter.addModel(new PostDetailHeadItem(e.getHeadimg(), e.getNickname(), e.getAuditStatus(), type,
                R.string.company_info, e.getLable()));
        add(R.string.company_name, e.getEnterpriseName());
        add(R.string.company_socialcredit_code, e.getUnifiedSocialCreditCode());
        add(R.string.company_industry_category, e.getUnitIndustryCategoryName());
        add(R.string.company_property, e.getUnitPropertyName());
        add(R.string.company_provincecity, join(e.getEnterpriseProvince(), e.getEnterpriseCity()));
        // The address, post name and post address use the vertical row type, unlike the other
        // fields.
        adapter.addModel(new PostDetailContentVerticalItem(R.string.company_address, e.getCompanyAddress(), 0));
        add(R.string.company_contact, e.getLinkman());
        add(R.string.company_phone, e.getLinkmanPhone());
        add(R.string.company_email, e.getEnterpriseEmail());
        add(R.string.company_zipcode, e.getEnterpriseZipCode());
        adapter.addModel(new PostDetailTitleItem(R.string.post_info));
        adapter.addModel(new PostDetailContentVerticalItem(R.string.post_name, e.getInternshipPostName(), 0));
        add(R.string.post_provincecity, join(e.getProvince(), e.getCity()));
        adapter.addModel(new PostDetailContentVerticalItem(R.string.post_address, e.getAddress(), 0));
        // "2" shows 自主联系 and any other non-empty code shows 统一安排; a missing code leaves the row
        // blank.
        add(R.string.internship_mode, TextUtils.isEmpty(e.getInternshipMode()) ? "" : "2".equals(e.getInternshipMode()) ? "自主联系" : "统一安排");
        add(R.string.post_startDate, e.getStartDate());
        add(R.string.post_endDate, e.getEndDate());
        // The suffix is only appended when a salary exists, so an absent salary never shows a bare
        // suffix.
        add(R.string.post_salary, TextUtils.isEmpty(e.getSalary()) ? "" : e.getSalary() + getString(R.string.post_salary_suffix));
        add(R.string.company_teacher, e.getEpTeacherName());
        add(R.string.company_teacher_phone, e.getEpTeacherPhone());
        // "0" maps to 否 and any other non-empty value to 是.
        add(R.string.company_isMatch, TextUtils.isEmpty(e.getIsMatch()) ? "" : "0".equals(e.getIsMatch()) ? "否" : "是");
        // The change reason row is only added when a reason exists.
        if (!TextUtils.isEmpty(e.getChangeReason())) {
            adapter.addModel(new PostDetailContentVerticalItem(R.string.post_change_reason, e.getChangeReason(), 0));
        }
        // The list is rebuilt on every bind, so images from an earlier render never linger.
        images.clear();
        if (e.getImgList() != null) {
            String host = HttpConstantApi.getInstance().getImageAddress();
            for (PracticePostImgEntity img : e.getImgList()) {
                if (TextUtils.isEmpty(img.getAttUrl())) continue;
                ImageItem item = new ImageItem();
                // An absolute URL is kept as it is, while a relative one gets the image host
                // prepended. For example, "/img/a.jpg" becomes host + "/img/a.jpg".
                item.path = img.getAttUrl().startsWith("http") ? img.getAttUrl() : host + img.getAttUrl();
                item.name = img.getAttId();
                images.add(item);
            }
        }
        // The image section and its title appear only when at least one entry had a URL.
        if (!images.isEmpty()) {
            adapter.addModel(new PostDetailTitleItem(R.string.post_file_img));
            adapter.addModel(new PostImage9ViewItem(this, images, 9, true, (parent, view, position, id) -> {
                Intent intent = new Intent(this, ImagePreviewShowActivity.class);
                // Tapping a cell opens the preview on the tapped position, with the whole list
                // passed along.
                intent.putExtra("extra_image_items", images);
                intent.putExtra("selected_image_position", position);
                intent.putExtra("extra_from_items", true);
                startActivity(intent);
            }));
        }
        adapter.notifyDataSetChanged();
        // The pass/reject bar needs both an audit mode and a pending status. After a decision,
        // audit() changes the status, so the next bind hides the bar.
        boolean canAudit = ("audit".equals(type) || "auditStudent".equals(type) || NotificationType.AuditPracticePost.getValue().equals(type))
                && PENDING.equals(e.getAuditStatus());
        findViewById(R.id.audit_ll).setVisibility(canAudit ? View.VISIBLE : View.GONE);
        if ("current".equals(type)) {
            // Before an agreement is passed its owner edits it in place ("update"); once it is
            // passed, the owner can only file a change ("change").
            boolean editable = !PASS.equals(e.getAuditStatus());
            setOtherText(editable ? "编辑" : "变更");
            setOtherImgListener(v -> {
                Intent intent = new Intent(this, PracticePostCreateActivity.class);
                intent.putExtra("type", editable ? "update" : "change");
                // This reads the field at tap time, so it sends the agreement as it was last
                // bound.
                intent.putExtra("practicePostEntity", entity);
                startActivity(intent);
            });
        }
    }

    private void askRejectReason() {
        EditText input = new EditText(this);
        input.setHint("请输入驳回原因");
        new AlertDialog.Builder(this).setTitle("驳回").setView(input)
                .setNegativeButton(R.string.cancel_text, null)
                .setPositiveButton(R.string.confirm_text, (d, w) -> {
                    // The reason is trimmed, so input made only of spaces counts as empty and is
                    // refused with a toast instead of being sent.
                    String reason = input.getText().toString().trim();
                    if (TextUtils.isEmpty(reason)) ToastUtil.show(this, "请输入驳回原因");
                    else audit(REJECT, reason);
                }).show();
    }

    private void audit(String status, String remark) {
        // This guards taps made before the load has finished or after it has failed.
        if (entity == null) return;
        showProgressDialog();
        PostHttpClient.getInstance().auditPracticePost(entity.getGxy_internshipAgreementId(), status, remark, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean ok) {
                hintProgressDialog();
                if (ok) {
                    ToastUtil.show(PracticePostDetailsActivity.this, PASS.equals(status) ? "审核通过" : "已驳回");
                    // The local status is updated and the screen is re-rendered instead of being
                    // reloaded. This hides the audit bar and refreshes the head row's status.
                    entity.setAuditStatus(status);
                    bind();
                } else {
                    // An empty server message falls back to a generic failure text.
                    ToastUtil.show(PracticePostDetailsActivity.this, TextUtils.isEmpty(result) ? "审核失败" : result);
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable tr) {
                hintProgressDialog();
                ToastUtil.show(PracticePostDetailsActivity.this, R.string.msg_no_network);
            }
        });
    }
}
