/*
 * Lets a reviewer enter a reason and reject a leave. Submitting a non-empty reason sends an audit
 * with state "2" for the leave id passed in the intent extra "intent_data_key". On success it
 * posts an AuditEventMsg tagged "auditLeave" that carries the state and the leave id, sets
 * RESULT_OK and finishes. If the server rejects the request, it shows the server's message, or a
 * fixed failure text when that message is empty.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.leave;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.entity.event.AuditEventMsg;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.weight.ClearEditText;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.ToastUtil;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 请假驳回理由
 */

public class LeaveRejectReasonActivity extends BaseXActivity {

    @BindView(R.id.titlebar_title)
    TextView titlebar_title;
    @BindView(R.id.mRejectionReasonEt)
    ClearEditText mRejectionReasonEt;
    @BindView(R.id.mSubmitTv)
    TextView mSubmitTv;

    private String leaveId;

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        titlebar_title.setText("驳回理由");
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        mSubmitTv.setOnClickListener(v -> {
            // The leave id is read from the intent each time submit is tapped.
            leaveId = getIntent().getStringExtra("intent_data_key");
            // An empty reason only shows a toast and sends nothing. A reason of only spaces is
            // still sent, because TextUtils.isEmpty checks only the length.
            if (TextUtils.isEmpty(mRejectionReasonEt.getText().toString())){
                ToastUtil.show(this, "驳回理由不能为空");
            } else {
                requestHttpPracticeLeaveAudit(mRejectionReasonEt.getText().toString(), "2");
            }
        });
    }

    private void requestHttpPracticeLeaveAudit(String reason, String state) {
        GongXueYunApi.getInstance().practiceLeaveAudit(leaveId, reason, state, new UIListener<String>() {
            @Override
            public void callBack(String s, boolean flag) {
                if (flag) {
                    ToastUtil.show(LeaveRejectReasonActivity.this, "审核成功");
                    AuditEventMsg auditEventMsg = new AuditEventMsg();
                    auditEventMsg.setTag("auditLeave");
                    auditEventMsg.setType(state);
                    auditEventMsg.setDataid(leaveId);
                    // Subscribers can match the tag "auditLeave" and the leave id to update their
                    // copy of this leave.
                    EventBus.getDefault().post(auditEventMsg);

                    setResult(RESULT_OK);
                    finish();
                } else {
                    if (!StringUtils.isEmpty(s)) {
                        ToastUtil.show(LeaveRejectReasonActivity.this, s);
                    } else {
                        ToastUtil.show(LeaveRejectReasonActivity.this, "审核失败");
                    }
                }
                // The base class's dialog is closed after every callBack reply; callFailBack only
                // shows the failure toast.
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int errorCode, String msg, Throwable e) {
                ToastUtil.show(LeaveRejectReasonActivity.this, "审核失败");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_leave_reject_reason;
    }
}
