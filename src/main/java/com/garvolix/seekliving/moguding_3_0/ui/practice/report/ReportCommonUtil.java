/*
 * showOperatorDialog builds a two-entry action sheet, and its listener picks the action by each
 * entry's type key. Share opens the ShareUtils board with the title, the content and a link ending
 * in the report id. That board's friend choice sends the report, packed as a HomeAttention, to
 * ChatGroupAndFriendActivity. Report opens ReportPostActivity with the author's id and the report
 * id. Both listeners capture the stored context and the entity, so these live as long as the
 * dialog.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ReportEntity;
import com.garvolix.seekliving.moguding_3_0.ui.group.ChatGroupAndFriendActivity;
import com.garvolix.seekliving.moguding_3_0.weight.OperatorButtonDialog;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.ui.setting.ReportPostActivity;
import com.garvolix.seekliving.utils.ShareUtils;
import com.garvolix.seekliving.widget.OperatorType;

import java.util.ArrayList;

/**
 * "More" actions of a practice report in the report list: share it, or report (举报) it.
 */
public class ReportCommonUtil {
    /** Must be an Activity for sharing, since the share helper needs one. */
    private final Context mContext;

    public ReportCommonUtil(Context context) {
        this.mContext = context;
    }

    public void showOperatorDialog(final ReportEntity entity) {
        ArrayList<OperatorType> operatorList = new ArrayList<>();
        // The fourth argument is the key the click listener compares against, and entries appear
        // in the order added, share first.
        operatorList.add(new OperatorType(R.drawable.listview_item_selector, R.string.share_text,
                R.color.app_black_content_color, "share"));
        operatorList.add(new OperatorType(R.drawable.listview_item_selector, R.string.report_text,
                R.color.app_black_content_color, "report"));
        OperatorButtonDialog dialog = new OperatorButtonDialog(mContext, operatorList);
        dialog.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {
            @Override
            public void onButtonClick(OperatorType type) {
                // The literal goes first, so a null type does not throw, and a type matching
                // neither key does nothing.
                if ("share".equals(type.getType())) {
                    share(entity);
                } else if ("report".equals(type.getType())) {
                    ReportPostActivity.openReport(mContext, entity.getUserId(), entity.getReportId());
                }
            }
        });
        dialog.showDialog();
    }

    private void share(final ReportEntity entity) {
        ShareUtils shareUtils = new ShareUtils((Activity) mContext, 1);
        shareUtils.setOnActionShareListener(new ShareUtils.OnActionShareListener() {
            @Override
            public void onShareDynamicClick() {
            }

            @Override
            public void onShareFriendClick() {
                Intent intent = new Intent(mContext, ChatGroupAndFriendActivity.class);
                intent.putExtra("type", "shareFriend");
                // The report is repackaged as a HomeAttention for the chat picker: pkid carries
                // the report id, and pfid and pfname carry the author.
                HomeAttention shared = new HomeAttention();
                shared.setPkid(entity.getReportId());
                shared.setTitle(entity.getTitle());
                shared.setHeadimg(entity.getHeadImg());
                shared.setPfid(entity.getUserId());
                shared.setPfname(entity.getUsername());
                intent.putExtra("homeAttention", shared);
                mContext.startActivity(intent);
            }
        });
        String title = entity.getTitle();
        // A null or empty title is replaced by the app name, so an untitled report is shared under
        // the app's name.
        if (TextUtils.isEmpty(title)) {
            title = mContext.getString(R.string.app_name);
        }
        // The link is ShareUtils.shareUrl with the report id appended directly, with no separator,
        // e.g. id "r42" gives shareUrl + "r42".
        shareUtils.showShareMenuBoard(title, entity.getContent(), ShareUtils.shareUrl + entity.getReportId());
    }
}
