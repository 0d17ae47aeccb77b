/*
 * Shows a share, report and delete menu for one attendance clock record and carries out the chosen
 * action through the Context passed in. showOperatorDialog sends "share" to operatorShare, which
 * builds a title, an image and a URL and can open the friend picker. It opens the report screen
 * for "report" and, for "delete", a confirmation dialog that then calls the delete API. The
 * loading dialog in mypDialog is created once, reused for later requests and dismissed in every
 * callback. A successful delete posts an AttendanceClockEventMsg on the default EventBus carrying
 * the deleted id.
 */
package com.garvolix.seekliving.moguding_3_0.ui.sign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.entity.event.AttendanceClockEventMsg;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttendanceClockEntity;
import com.garvolix.seekliving.moguding_3_0.ui.group.ChatGroupAndFriendActivity;
import com.garvolix.seekliving.moguding_3_0.weight.OperatorButtonDialog;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.setting.ReportPostActivity;
import com.garvolix.seekliving.util.dialog.MyLoadingNoBgDialog;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.ShareUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.widget.HintDialog;
import com.garvolix.seekliving.widget.OperatorType;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class SignCommonUtil {

    private Context mContext;

    public SignCommonUtil(Context mContext){
        this.mContext = mContext;
    }

    /**
     * Every entry gets the same selector background and black text colour. text is a string
     * resource id, and type is the key that onButtonClick switches on.
     */
    public void addOperatorList(int text, String type, ArrayList<OperatorType> operatorList) {
        operatorList.add(new OperatorType(R.drawable.listview_item_selector, text,
                R.color.app_black_content_color, type));
    }


    /**
     * 签到的操作，如 ：分享，举报，删除
     */
    public void showOperatorDialog(final AttendanceClockEntity attendanceClockEntity) {
        ArrayList<OperatorType> operatorList = new ArrayList<>();
        //分享
        addOperatorList(R.string.share_text, "share", operatorList);
        //举报
        addOperatorList(R.string.report_text, "report", operatorList);
        //删除
        addOperatorList(R.string.delete_text, "delete", operatorList);

        OperatorButtonDialog operatorButtonDialog = new OperatorButtonDialog(mContext, operatorList);
        operatorButtonDialog.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {
            @Override
            public void onButtonClick(OperatorType type) {
                String currentType = type.getType();
                // The case strings must match the type keys given to addOperatorList; a type
                // matching no case does nothing.
                switch (currentType) {
                    case "share":
                        //分享
                        operatorShare(attendanceClockEntity);
                        break;
                    case "report":
                        //举报
                        ReportPostActivity.openReport(mContext, attendanceClockEntity.getUserId(), attendanceClockEntity.getAttendanceId());
                        break;
                    case "delete":
                        //删除

                        showDeletePublishHint(attendanceClockEntity.getAttendanceId());
                        break;
                }
            }
        });
        operatorButtonDialog.showDialog();


    }

    /**
     * 分享操作
     */
    public void operatorShare(final AttendanceClockEntity attendanceClockEntity) {
        // The cast means mContext must be an Activity, otherwise sharing fails with a
        // ClassCastException.
        ShareUtils mShareUtils = new ShareUtils((Activity) mContext, 1);
        mShareUtils.setOnActionShareListener(new ShareUtils.OnActionShareListener() {
            @Override
            public void onShareDynamicClick() {
            }

            @Override
            public void onShareFriendClick() {
                //分享给朋友
                openChatTeamAndFriendActivity(attendanceClockEntity);
            }
        });

        String title = "";
        String content = attendanceClockEntity.getDescription();

        // The title is the first ten characters at most of the description, so a 25-character
        // description gives its first 10 and a 4-character one gives all 4. The full description
        // is still passed as the share content.
        if (!StringUtil.isEmpty(content)) {
            int showSize = content.length();
            if (showSize > 10) {
                showSize = 10;
            }
            title = content.substring(0, showSize);
        }
        String attachments = attendanceClockEntity.getAttachments();
        if (!StringUtils.isEmpty(attachments)) {
            // The limit of -1 keeps empty pieces, which the loop then skips. The first non-empty
            // entry that is not "/upload/null" or "/upload/" becomes the 200-size image and ends
            // the loop, so ",/upload/a.jpg,/upload/b.jpg" shares only a.jpg. If no entry
            // qualifies, no image URL is set.
            String[] attachmentArr = attachments.split(",", -1);
            for (String tmpAttachment : attachmentArr) {
                if (!StringUtil.isEmpty(tmpAttachment) && !tmpAttachment.equals("/upload/null") && !tmpAttachment.equals("/upload/")) {
                    mShareUtils.setImageUrl(ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(tmpAttachment, 200));
                    break;
                }
            }
        }

        // Reached with an empty title when the description is null or empty; the app name is used
        // instead.
        if (TextUtils.isEmpty(title)) {
            title = mContext.getString(R.string.app_name);
        }
        // The shared link is the fixed share prefix followed directly by the attendance id.
        String shareUrl = ShareUtils.shareUrl + attendanceClockEntity.getAttendanceId();
        mShareUtils.showShareMenuBoard(title, content, shareUrl);
    }

    /**
     * 签到发送给朋友
     *
     * @param entity
     */
    private void openChatTeamAndFriendActivity(AttendanceClockEntity entity) {
        Intent intent = new Intent(mContext, ChatGroupAndFriendActivity.class);
        intent.putExtra("type", "shareFriend");
        // The whole record travels to the friend picker as the "homeAttention" extra, tagged by
        // "type" = "shareFriend".
        intent.putExtra("homeAttention", entity);
        mContext.startActivity(intent);
    }

    /**
     * 删除提示框
     */
    private void showDeletePublishHint(String pubid) {
        HintDialog mHintDialog = new HintDialog(mContext);
        mHintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The delete request is sent only after the user confirms; cancelling does
                // nothing.
                requestHttpAttendenceDelete(pubid);
            }

            @Override
            public void onCancel() {

            }
        });
        mHintDialog.showBtn(R.string.hint_delete, 0, false, true);
    }

    public MyLoadingNoBgDialog mypDialog;

    /**
     * Creates the dialog on the first call and reuses that instance afterwards. Any exception from
     * creating or showing it is printed and swallowed, so the request still goes ahead without the
     * indicator.
     */
    public void showProgressDialog() {
        try {
            if (mypDialog == null) {
                mypDialog = new MyLoadingNoBgDialog(mContext, "加载中...", R.style.MyDialogNobg);
                mypDialog.show();
            } else {
                mypDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 签到删除
     */
    private void requestHttpAttendenceDelete(final String attendenceId) {
        // The progress dialog is shown before the request starts, and both callbacks below dismiss
        // it whatever the outcome.
        showProgressDialog();
        GongXueYunApi.getInstance().attendenceDelete(attendenceId, new UIListener<String>() {
            @Override
            public void callBack(String obj, boolean isSuccess) {
                if (isSuccess) {
                    ToastUtil.show(mContext, "删除成功");

                    AttendanceClockEventMsg msg = new AttendanceClockEventMsg();
                    msg.setTag("deleteRefresh");
                    msg.setAttendanceId(attendenceId);
                    // The event carries the "deleteRefresh" tag and the deleted id, so subscribers
                    // to AttendanceClockEventMsg can tell which record to drop.
                    EventBus.getDefault().post(msg);

                } else {
                    // When the request returns but fails, the server's message is shown if there
                    // is one, and a generic failure text otherwise.
                    if(!StringUtils.isEmpty(obj)) {
                        ToastUtil.show(mContext, obj);
                    }else{
                        ToastUtil.show(mContext, "删除失败");
                    }
                }
                if(mypDialog != null && mypDialog.isShowing()){
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int errCode, String errMessage, Throwable error) {
                // On a transport-level failure, errCode and errMessage are ignored and only the
                // generic failure text is shown.
                ToastUtil.show(mContext, "删除失败");
                if(mypDialog != null && mypDialog.isShowing()){
                    mypDialog.dismiss();
                }
            }
        });
    }
}
