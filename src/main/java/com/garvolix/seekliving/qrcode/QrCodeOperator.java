/*
 * Handles the actions offered on an image and the routing of any decoded QR text.
 * openOperatorDialog loads the image and tries to decode a QR code off the main thread. When
 * decoding succeeds it adds an identify action, then shows a dialog of the given actions.
 * identifyQRCode splits the text into a type and a trailing value and opens a profile, an
 * expired-group notice, or a NIM team chat or join screen; anything it does not recognize is
 * opened as a web page. The held context must be an Activity for the profile route, which casts
 * and finishes it.
 */
package com.garvolix.seekliving.qrcode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import com.blankj.utilcode.util.SPUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.moguding_3_0.activity.PersonalSpaceActivity;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.ui.group.ApplyJoinTeamActivity;
import com.garvolix.seekliving.moguding_3_0.weight.OperatorButtonDialog;
import com.garvolix.seekliving.network.entity.QrCodeType;
import com.garvolix.seekliving.qrcode.zxing.QRCodeDecoder;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.SaveImageAsyncTask;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.widget.OperatorType;

import java.util.List;

/**
 * 二维码扫描和识别结果操作处理类
 */

public class QrCodeOperator {

    /**
     * Used to start activities, read resources and build the dialog; the profile branch casts it
     * to Activity.
     */
    private Context mContext;

    public QrCodeOperator(Context context) {
        this.mContext = context;
    }

    /**
     * The lint warning is suppressed for the anonymous AsyncTask, which keeps a reference to this
     * operator and its context until it finishes.
     */
    @SuppressLint("StaticFieldLeak")
    public void openOperatorDialog(final String img, final List<OperatorType> operatorList) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Runs on a background thread because loading the image URL into a bitmap blocks;
                // the decoded text may be empty when no code is found.
                Bitmap bitmap = ImageLoaderUtil.getInstance().loadUrl2Bitmap(mContext, img, ImageLoaderUtil.getInstance().getOptions());
                return QRCodeDecoder.syncDecodeQRCode(bitmap);
            }

            @Override
            protected void onPostExecute(final String result) {
                try {
                    // The caller's list is mutated, so reusing the same list across calls appends
                    // the identify entry again each time.
                    if (!StringUtil.isEmpty(result)) {
                        operatorList.add(new OperatorType(R.drawable.listview_item_selector, R.string.identify_qrcode_by_picture, R.color.app_black_content_color,"identifyQRCode"));
                    }
                    // No dialog is shown at all when the list is empty and no QR code was found.
                    if (operatorList.size() > 0) {
                        OperatorButtonDialog dialog = new OperatorButtonDialog(mContext, operatorList);
                        dialog.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {
                            @Override
                            public void onButtonClick(OperatorType ot) {
                                String type = ot.getType();
                                // Buttons are matched by their type string, so entries in
                                // operatorList only have an effect when they use "savePicture" or
                                // "identifyQRCode".
                                if (type.equals("savePicture")) {
                                    savePicture(img);
                                } else if (type.equals("identifyQRCode")) {
                                    // result is the text decoded in doInBackground, captured as
                                    // final for this click handler.
                                    identifyQRCode(result);
                                }
                            }
                        });
                        dialog.showDialog();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    public void identifyQRCode(String data) {
        if (!StringUtil.isEmpty(data)) {
            try {
                // For example, "h/P/123" splits into three parts with type P and value "123". With
                // fewer than three parts every check is skipped and the text falls through to the
                // web page.
                String url_info[] = data.split("/",-1);
                if(url_info.length >= 3)  {
                    String startUrlType = url_info[url_info.length - 2];
                    if (!StringUtil.isEmpty(startUrlType)) {
                        if (startUrlType.equals(QrCodeType.QrCodeProfile.getValue())) {
                            // Profile codes open the user's space when the id is non-empty, then
                            // finish the hosting activity either way.
                            String userId = url_info[url_info.length - 1];
                            if (!StringUtil.isEmpty(userId)) {
                                openUserInfoDetail(userId);
                            }

                            ((Activity)mContext).finish();
                            return;
                        }else if (startUrlType.equals(QrCodeType.QrCodeGroup.getValue())){
                            // Group codes of this type are not joined; a confirm page saying the
                            // code has expired is shown instead.
                            String url = HttpConstantApi.WEBSITEURL + "/app/qrcode/confirm?text="
                                    + mContext.getString(R.string.team_qrcode_expired);
                            HtmlWebViewActivity.start(mContext, url, mContext.getString(R.string.qrcode_scan_result), "", "");
                            return;
                        }else if (startUrlType.equals(QrCodeType.QrCodeNimGroup.getValue())) {
                            // The current user's NIM account id is read from the default SPUtils
                            // store under "neteaseImId".
                            String neteaseImId = SPUtils.getInstance().getString("neteaseImId");
                            final String teamId = url_info[url_info.length - 1];
                            NIMClient.getService(TeamService.class).queryTeamMember(teamId, neteaseImId)
                                    .setCallback(new RequestCallback<TeamMember>() {
                                        @Override
                                        public void onSuccess(TeamMember teamMember) {
                                            boolean isInTeam = teamMember.isInTeam();
                                            // In this callback only members are taken into the
                                            // team chat.
                                            if(isInTeam) {
                                                NimUIKit.startTeamSession(mContext, teamId);
                                            }
                                        }

                                        @Override
                                        public void onFailed(int code) {
                                            // A 404 code counts as not being in the team and leads
                                            // to the join-request screen; other codes show the
                                            // join-error page.
                                            if (code == 404){// 用户不在群组中
                                                openAddTeamActivity(teamId);
                                            } else
                                            {// 查询异常，请查看具体 code
                                                String url = HttpConstantApi.WEBSITEURL + "/app/qrcode/confirm?text="
                                                        + mContext.getString(R.string.team_qrcode_join_error);
                                                HtmlWebViewActivity.start(mContext, url, mContext.getString(R.string.qrcode_scan_result), "", "");
                                            }
                                        }

                                        @Override
                                        public void onException(Throwable throwable) {

                                        }
                                    });
                            // Returns right away, because the outcome is handled asynchronously in
                            // the callbacks above.
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                // Parsing errors are only printed, and control then falls through to opening the
                // text as a web page.
                e.printStackTrace();
            }
        }
        // Reached for empty text, too few parts, an empty type or an unknown type.
        HtmlWebViewActivity.start(mContext, data, mContext.getString(R.string.qrcode_scan_result), "", "");
    }

    private void openAddTeamActivity(String teamId) {
        Intent addTeamIntent = new Intent(mContext, ApplyJoinTeamActivity.class);
        addTeamIntent.putExtra("teamId", teamId);
        // NEW_TASK lets the start succeed even when mContext is not an Activity context.
        addTeamIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(addTeamIntent);
    }

    private void openUserInfoDetail(String userId) {
        Intent intent = new Intent(mContext, PersonalSpaceActivity.class);
        intent.putExtra("userId", userId);
        mContext.startActivity(intent);
    }

    private void savePicture(String shareImg) {
        if (!StringUtil.isEmpty(shareImg)) {
            String state = Environment.getExternalStorageState();
            // Saving only starts when external storage is mounted; otherwise a toast is shown and
            // nothing is written.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                // The save runs in SaveImageAsyncTask, with the image URL as its single parameter.
                SaveImageAsyncTask task = new SaveImageAsyncTask(mContext);
                String[] params = {shareImg};
                task.execute(params);
            } else {
                ToastUtil.show(mContext, R.string.sd_nokonw);
            }
        }
    }

}
