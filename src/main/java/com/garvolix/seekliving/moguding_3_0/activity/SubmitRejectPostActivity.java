/*
 * The reason is trimmed and required. Without a reject_job_type, the screen only hands the reason
 * back to its caller. With a type, it calls attendanceReplaceAudit for signAudit and
 * auditPracticePostTea otherwise, sending state "2" with the reason. On success it posts a
 * RejectPostEvent tagged by type, finishes the named caller through FinishActivityManager and
 * finishes itself; on failure the screen stays open with the entered text.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.entity.event.RejectPostEvent;
import com.garvolix.seekliving.moguding_3_0.mvp.manager.FinishActivityManager;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.message.SupplementSignNoticeActivity;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks a teacher for the reason of a rejection. With extras "reject_job_id" and
 * "reject_job_type" (freeSign, internshipPost, jobUpdate, JobEndPost, jobFreePost, signAudit) it
 * submits the rejection itself, posts a RejectPostEvent, and closes the detail screen named by
 * "class_name". Without them it returns the reason as result extra "rejectReason" (RESULT_OK).
 */
public class SubmitRejectPostActivity extends TitleBarXActivity {
    /**
     * Only the counter shows it; this code does not cut input at 200 characters.
     */
    private static final int MAX_LENGTH = 200;
    /**
     * Sent as the audit state; the sign-audit call takes it as the int 2.
     */
    private static final String REJECT_STATE = "2";

    private EditText etReason;

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_reject_post;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleName("驳回原因");
        etReason = findViewById(R.id.et_reject_reason);
        TextView tvCount = findViewById(R.id.tv_count);
        tvCount.setText("0/" + MAX_LENGTH);
        etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw characters, spaces included, before the trim done on submit.
                tvCount.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        Button submit = findViewById(R.id.btn_submit);
        submit.setOnClickListener(v -> submit());
    }

    private void submit() {
        // Whitespace-only input counts as empty.
        String reason = etReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            ToastUtil.show(this, "请输入驳回原因");
            return;
        }
        String id = getIntent().getStringExtra("reject_job_id");
        String type = getIntent().getStringExtra("reject_job_type");
        // reject_job_type alone decides the mode; reject_job_id is not checked.
        if (TextUtils.isEmpty(type)) {
            setResult(RESULT_OK, new Intent().putExtra("rejectReason", reason));
            finish();
            return;
        }
        // One listener serves both API calls, and each path hides the progress dialog first.
        UIListener<String> listener = new UIListener<String>() {
            @Override
            public void callBack(String s, boolean ok) {
                hintProgressDialog();
                if (!ok) {
                    // On failure, s is the server's message; an empty one falls back to a generic
                    // text.
                    ToastUtil.show(SubmitRejectPostActivity.this, TextUtils.isEmpty(s) ? "驳回失败" : s);
                    return;
                }
                ToastUtil.show(SubmitRejectPostActivity.this, "已驳回");
                EventBus.getDefault().post(new RejectPostEvent(tagOf(type)));
                // The detail screen that opened this one is closed before this screen finishes.
                closeCaller(getIntent().getStringExtra("class_name"));
                finish();
            }

            @Override
            public void callFailBack(int code, String msg, Throwable tr) {
                hintProgressDialog();
                ToastUtil.show(SubmitRejectPostActivity.this, "驳回失败，请检查网络");
            }
        };
        showProgressDialog();
        if ("signAudit".equals(type)) {
            // Sign audit is a batch call, so the single id goes in as a one-item list.
            GongXueYunApi.getInstance().attendanceReplaceAudit(Collections.singletonList(id), reason, Integer.parseInt(REJECT_STATE), listener);
        } else {
            GongXueYunApi.getInstance().auditPracticePostTea(type, id, REJECT_STATE, reason, listener);
        }
    }

    private static String tagOf(String type) {
        // Maps the type to the event tag: "jobUpdate" gives "20" like "internshipPost", and
        // "signAudit" or any unknown type gives "50".
        switch (type) {
            case "freeSign":
                return "10";
            case "internshipPost":
            case "jobUpdate":
                return "20";
            case "JobEndPost":
                return "30";
            case "jobFreePost":
                return "40";
            default:
                return "50";
        }
    }

    private static void closeCaller(String className) {
        // Needed because switching on a null String throws NullPointerException.
        if (className == null) return;
        FinishActivityManager manager = FinishActivityManager.getManager();
        // Unknown class names close nothing.
        switch (className) {
            case "FreeQuartersSaveActivity":
                manager.finishActivity(FreeQuartersSaveActivity.class);
                break;
            case "FreeSignAddActivity":
                manager.finishActivity(FreeSignAddActivity.class);
                break;
            case "JobEndActivity":
                manager.finishActivity(JobEndActivity.class);
                break;
            case "InternshipPostDetailActivity":
                // This name closes both InternshipPostDetailActivity and
                // NewInternshipPostDetailActivity.
                manager.finishActivity(InternshipPostDetailActivity.class);
                manager.finishActivity(NewInternshipPostDetailActivity.class);
                break;
            case "SupplementSignNoticeActivity":
                manager.finishActivity(SupplementSignNoticeActivity.class);
                break;
        }
    }
}
