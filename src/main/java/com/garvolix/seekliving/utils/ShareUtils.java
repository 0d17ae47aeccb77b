/*
 * Shows a UMeng share board for a web link and routes each click on it. The two custom buttons go
 * to a caller-supplied listener. Every standard platform gets a UMWeb card built from the title,
 * content, URL and image URL, and toasts report how the share ended. For the friend button, a user
 * whose stored role is PROFILE gets a hint dialog instead. Confirming it fetches the card
 * configuration, picks the authorization page from it and opens that page in a web view. A reused
 * loading dialog covers that request. The listener and image URL fields are read when a button is
 * clicked, not when the board opens.
 */
package com.garvolix.seekliving.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.network.entity.CardViewEntity;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.util.dialog.MyLoadingNoBgDialog;
import com.garvolix.seekliving.widget.HintDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareUtils {
    private Activity context;
    private ShareAction shareAction;
    public static final String shareUrl = HttpConstantApi.WEBSITEURL + "/share/";
    private OnActionShareListener onActionShareListener;
    /**
     * This is the thumbnail source for shared links. If it is left empty, the app icon drawable is
     * used.
     */
    private String imageUrl = "";
    /**
     * The loading dialog is created on first use and then reused. It is public, so callers can
     * also show or dismiss it.
     */
    public MyLoadingNoBgDialog mypDialog;


    /**
     * A model of 1 adds the two custom buttons, whose keywords "dynamic" and "friend" the board
     * callback matches. Any other value shows only the five platforms.
     */
    public ShareUtils(Activity context, int model) {
        this.context = context;
        if (shareAction == null) {
            //model=1时额外显示动态和好友按钮
            shareAction = new ShareAction(context).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
            if (model == 1) {
                shareAction.addButton("蘑菇丁", "dynamic", "share_friend_icon", "share_friend_icon").addButton("好友", "friend", "nim_avatar_group", "nim_avatar_group");
            }
        }
    }

    public void setOnActionShareListener(OnActionShareListener onActionShareListener) {
        this.onActionShareListener = onActionShareListener;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Each call installs a fresh click callback that captures these three strings, then opens the
     * board. Nothing happens if the share action is null.
     */
    public void showShareMenuBoard(final String sharedTitle, final String sharedContent, final String sharedUrl) {
        if (null != shareAction) {
            shareAction.setShareboardclickCallback(new ShareBoardlistener() {
                @Override
                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                    // The copy buttons are matched on mShowWord and only show a toast. The custom
                    // buttons are matched on mKeyword.
                    if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
                        Toast.makeText(context, "复制文本按钮", Toast.LENGTH_LONG).show();
                    } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                        Toast.makeText(context, "复制链接按钮", Toast.LENGTH_LONG).show();
                    } else if (snsPlatform.mKeyword.equals("dynamic")) {
                        if (null != onActionShareListener) {
                            onActionShareListener.onShareDynamicClick();
                        }
                    } else if (snsPlatform.mKeyword.equals("friend")) {
                        if (null != onActionShareListener) {
                            //PROFILE角色不能直接聊天，弹出提示
                            String roletype = PreferenceConfig.getInstance(context).getRoletype();
                            // An empty role falls through to the normal friend callback.
                            if (!StringUtil.isEmpty(roletype) && roletype.equals(RoleTypeEnum.PROFILE.getValue())) {
                                showBanChatDialog();
                            } else {
                                onActionShareListener.onShareFriendClick();
                            }
                        }
                    } else {
                        UMWeb web = new UMWeb(sharedUrl);
                        //微信朋友圈分享
                        if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            if (!StringUtil.isEmpty(sharedContent)) {
                                web.setTitle(sharedContent);
                            } else {
                                web.setTitle(context.getString(R.string.app_name));
                            }
                        } else {
                            if (!StringUtil.isEmpty(sharedTitle)) {
                                web.setTitle(sharedTitle);
                            } else {
                                web.setTitle(context.getString(R.string.app_name));
                            }
                        }
                        if (!StringUtil.isEmpty(sharedContent)) {
                            web.setDescription(sharedContent);
                        } else {
                            web.setDescription(context.getString(R.string.app_name));
                        }
                        if (!StringUtil.isEmpty(imageUrl)) {
                            UMImage image = new UMImage(context, imageUrl);
                            web.setThumb(image);
                        } else {
                            UMImage image = new UMImage(context, R.drawable.app_icon);
                            web.setThumb(image);
                        }
                        // A new ShareAction sends straight to the clicked platform instead of
                        // reopening the board. Its outcome comes back through the toast listener.
                        new ShareAction(context).withMedia(web).setPlatform(share_media).setCallback(callBackShareListener(context)).share();
                    }
                }
            }).open();
        }
    }


    public void showProgressDialog() {
        try {
            // The dialog is built once, and later calls show the same instance. Any error from
            // showing it is printed and ignored.
            if (mypDialog == null) {
                mypDialog = new MyLoadingNoBgDialog(context, "加载中...", R.style.MyDialogNobg);
                mypDialog.show();
            } else {
                mypDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提示未绑定不能单聊，确认后跳转到授权页
     */
    private void showBanChatDialog() {
        // Confirming requests the page whose type is "authurl". Cancelling does nothing.
        HintDialog mHintDialog = new HintDialog(context);
        mHintDialog.showBtn(context.getString(R.string.cannot_single_chat_because_no_bind), null, true, true);
        mHintDialog.setConfirmText(R.string.auth_go_text);
        mHintDialog.setCancelText(R.string.cancel_text);
        mHintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                getForwordUrl("authurl");
            }
        });

    }

    /**
     * Shows the loading dialog, then asks the server for the forwordView cards of the stored
     * profile id. Both the fail and the success callbacks dismiss the dialog first. strtype
     * selects which HTML entry is opened.
     */
    private void getForwordUrl(final String strtype) {
        showProgressDialog();
        final String htmlType = "html";
        final String terchType = "teachermarking";
        final String pfid = PreferenceConfig.getInstance(context).getPfprofileId();
        if (Tools.isNetworkConnected(context)) {
            PostHttpClient.getInstance().getCardFor("forwordView", pfid, "1", "", "", new UIListener<CardViewEntity>() {
                @Override
                public void callFailBack(int code, String result, Throwable e) {
                    if (null != mypDialog && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                }

                @Override
                public void callBack(CardViewEntity data, boolean succeful) {
                    if (null != mypDialog && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                    if (succeful) {
                        try {
                            ArrayList<Card> viewlist = data.getView();
                            Card card = viewlist.get(0);
                            String cardkey = card.getCardkey();
                            // Only the first card is checked, and only when its key is CARD034.
                            // Otherwise no page opens.
                            if ("CARD034".equals(cardkey)) {
                                String resurl = "";
                                String resdataname = "";
                                String resremarks = "";
                                List<CardDetail> configdetail = card.getConfigdetail();
                                for (int j = 0; j < configdetail.size(); j++) {
                                    CardDetail detail = configdetail.get(j);
                                    String remarks = detail.getRemarks();
                                    String forwordtype = detail.getForwordtype();
                                    String forwordurl = detail.getForwordurl();
                                    // A detail qualifies when its forward type is "html" and its
                                    // remarks, parsed to a map, hold a type equal to strtype. If
                                    // several qualify, the last one wins. If none do, the URL,
                                    // title and remarks stay empty strings.
                                    if (forwordtype.equals(htmlType)) {
                                        Map<String, String> idMap = StringUtil.StringToMap(remarks);
                                        if (idMap != null) {
                                            if (idMap.size() > 0 && idMap.containsKey("type") && idMap.get("type").equals(strtype)) {
                                                resdataname = detail.getDataname();
                                                resremarks = remarks;
                                                resurl = forwordurl;
                                            }
                                        }
                                    }
                                }
                                if (strtype.equals(terchType)) {
                                    // For teachermarking, the viewer's profile id is appended as
                                    // an extra query parameter. For example, "page?a=1" with pfid
                                    // 42 becomes "page?a=1&toPfid=42".
                                    resurl += "&toPfid=" + pfid;
                                }

                                HtmlWebViewActivity.start(context, resurl, resdataname, resremarks, "");
                            }


                        } catch (Exception e) {
                            // Any exception while reading the response, such as an empty view
                            // list, is printed and no page opens.
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else if (null != mypDialog && mypDialog.isShowing()) {
            // With no network, no request is made, so the dialog shown at the start is closed at
            // once.
            mypDialog.dismiss();
        }

    }

    /**
     * Returns a listener that toasts the platform name with a success, failure or cancel message.
     * onStart does nothing, and error messages are also logged.
     */
    private UMShareListener callBackShareListener(final Context context) {
        UMShareListener mShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                //分享开始的回调
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Log.d("plat", "platform" + platform);

                Toast.makeText(context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
            }
        };
        return mShareListener;
    }

    //分享监听回调事件
    public interface OnActionShareListener {

        /**
         * Called for the "dynamic" button, and only when a listener has been set.
         */
        void onShareDynamicClick();

        /**
         * Called for the "friend" button when a listener is set and the stored role is not
         * PROFILE.
         */
        void onShareFriendClick();

    }
}
