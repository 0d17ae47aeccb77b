/*
 * Renders a privacy-authorization message: the attachment's pfname and pfid form a sentence asking
 * whether that administrator may see the user's internship data, with the name turned into a link
 * to the administrator's personal space. The agree and refuse buttons each open a confirm dialog.
 * Confirming sends state "1" or "2" for the "practiceDataVisible" setting through
 * PostHttpsOkClient.privacyAllow. A loading dialog stays up until either network callback
 * dismisses it. The pfid field ties the bound message to the click handlers, which are set once in
 * inflateContentView.
 */
package com.garvolix.seekliving.nim.session.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.activity.PersonalSpaceActivity;
import com.garvolix.seekliving.network.PostHttpsOkClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.nim.session.extension.PravicyApplyAttachment;
import com.garvolix.seekliving.util.dialog.MyLoadingNoBgDialog;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.widget.HintDialog;

/**
 * 隐私授权
 */
public class MsgViewHolderPravicyCustom extends MsgViewHolderBase {
    private TextView message_item_desc;
    private TextView message_agree_btn;
    private TextView message_refuse_btn;
    /**
     * Set on each bind and read only when a dialog is confirmed, so the buttons act on whichever
     * message this holder showed last.
     */
    private String pfid;
    /**
     * Created on first use by showProgressDialog and reused afterwards.
     */
    private MyLoadingNoBgDialog mypDialog;

    public MsgViewHolderPravicyCustom(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        message_item_desc = (TextView) view.findViewById(R.id.message_item_desc);
        message_agree_btn = (TextView) view.findViewById(R.id.message_agree_btn);
        message_agree_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agree sends state 1 and refuse sends state 2; the prefix only fills in the
                // dialog's question.
                showPravicyApplyHint(1, "同意");
            }
        });
        message_refuse_btn = (TextView) view.findViewById(R.id.message_refuse_btn);
        message_refuse_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPravicyApplyHint(2, "拒绝");
            }
        });
    }

    private void showPravicyApplyHint(final int state, String prefix) {
        HintDialog hintDialog = new HintDialog(context);
        hintDialog.setConfirmText(R.string.sure_text);
        hintDialog.setCancelText(R.string.cancel_text);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // pfid is read at confirm time, not when the dialog was opened.
                privacyAllow(pfid, String.valueOf(state));
            }

            @Override
            public void onCancel() {
            }
        });
        hintDialog.showBtn("是否" + prefix + "管理员获取实习管理权限申请?",
                0, false, true);
    }

    @Override
    protected void bindContentView() {
        PravicyApplyAttachment attachment = (PravicyApplyAttachment) message.getAttachment();
        String pfname = attachment.getPfname();
        pfid = attachment.getPfid();
        String content = "管理员" + pfname + "需要查看您的" + "实习数据（签到、周报等），" + "您是否同意？" + "您也可以通过隐私设置去修改该设置。";
        // The text is set first because buildMemberName builds its span from the text currently in
        // message_item_desc.
        message_item_desc.setText(StringUtil.emojiDealWith(message_item_desc, content));
        buildMemberName(pfname, attachment.getPfid());

        // Without LinkMovementMethod, the ClickableSpan on the name would not receive taps.
        message_item_desc.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void buildMemberName(String memberName, final String pfid) {
        try {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(message_item_desc.getText());
            // The span covers the first occurrence of the name; if the shown text still starts
            // with 管理员, the name "Li" gives start 3 and end 5. A missing name gives start -1, and
            // the resulting setSpan exception is caught, leaving the text without a link.
            int start = message_item_desc.getText().toString().indexOf(memberName);
            int end = start + memberName.length();
            stringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(NimUIKit.getContext(), PersonalSpaceActivity.class);
                    intent.putExtra("userId", pfid);
                    // NEW_TASK lets startActivity succeed from the NimUIKit context when that
                    // context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NimUIKit.getContext().startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // The span draws the name in a fixed link colour with no underline.
                    ds.setColor(Color.parseColor("#4a79a5"));
                    ds.setUnderlineText(false);
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            message_item_desc.setText(stringBuilder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void privacyAllow(String userPfid, String privacyState) {
        showProgressDialog();
        PostHttpsOkClient.getInstance().privacyAllow(userPfid, "practiceDataVisible", privacyState,
                new UIListener<String>() {
                    @Override
                    public void callBack(String msg, boolean success) {
                        // A non-empty server message is shown as a toast. Both the success and
                        // failure callbacks dismiss the loading dialog, so it never stays up after
                        // a reply.
                        if (!StringUtil.isEmpty(msg)) {
                            ToastUtil.show(context, msg);
                        }
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }

                    @Override
                    public void callFailBack(int code, String msg, Throwable error) {
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                });
    }

    public void showProgressDialog() {
        // Any exception from creating or showing the dialog is only printed, so the request still
        // goes out without a progress indicator.
        try {
            if (mypDialog == null) {
                mypDialog = new MyLoadingNoBgDialog(context, "加载中...", R.style.MyDialogNobg);
                mypDialog.show();
            } else {
                mypDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_pravicy;
    }
}
