/*
 * Wraps ShareSDK for platform authorization and sharing. Instance methods use the context and
 * PlatformActionListener handed to getInstance, which builds a new ShareUtil on each call; the
 * no-arg getInstance leaves both null. Authorization and the static share path turn SDK callbacks
 * into Handler messages carrying the LOGIN_PLATFORM_* codes, so results are handled on the thread
 * that created the Handler. showShare instead fills in the OnekeyShare dialog per platform, and
 * the length helpers trim text to the Sina and Tencent Weibo limits.
 */
package com.garvolix.seekliving.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garvolix.seekliving.R;

import java.util.HashMap;

public class ShareUtil {
    public interface OnLoginPlatFormListener {
        void loginSuccess(Platform platform);

        void loginError(Platform platform);
    }

    /** 新浪微薄分享文字有字数限制，最多可以140字 */
    private static final int SINA_WEIBO_CONTENT_LENGTH = 140;
    /**
     * Character limit applied by getTencentWeiboContent, counted in Java chars like the Sina
     * limit.
     */
    private static final int TENCENT_WEIBO_CONTENT_LENGTH = 128;
    /**
     * 平台授权成功
     */
    private static final int LOGIN_PLATFORM_SUCCESS = 1;
    /**
     * 平台授权失败
     */
    private static final int LOGIN_PLATFORM_ERROR = 2;
    /**
     * 取消授权
     */
    private static final int LOGIN_PLATFORM_CANCEL = 3;
    /**
     * Neutral value meaning no share result is pending; showShareToast shows nothing for it.
     */
    private static final int LOGIN_PLATFORM_OTHER = 4;
    /**
     * Global share result read by showShareToast; within this class only showShareToast writes it,
     * always back to LOGIN_PLATFORM_OTHER.
     */
    public static int ShareStatus = LOGIN_PLATFORM_OTHER;
    /**
     * Handed to the SDK by the instance share methods for Sina, Tencent Weibo, QZone and QQ; it is
     * null when the no-arg getInstance built the object.
     */
    private PlatformActionListener paListener;
    private Context context;
    /**
     * Holds the most recent instance; each getInstance call overwrites it instead of reusing it.
     */
    private static ShareUtil shareUtil;

    public static ShareUtil getInstance(Context context, PlatformActionListener paListener) {
        shareUtil = new ShareUtil(context, paListener);
        return shareUtil;
    }

    /**
     * With this instance, methods that read the stored context pass null to ShareSDK.getPlatform;
     * only methods taking their own Context, such as loginPlatformQQ, initShareSDK and
     * shareWechat, get a real one.
     */
    public static ShareUtil getInstance() {
        shareUtil = new ShareUtil();
        return shareUtil;
    }

    private ShareUtil(Context context, PlatformActionListener paListener) {
        this.context = context;
        this.paListener = paListener;
    }

    private ShareUtil() {
    }

    /**
     * 初始化分享SDK
     */
    public void initShareSDK(Context context) {
        ShareSDK.initSDK(context);
    }

    /**
     * 停止分享SDK
     */
    public void stopShareSDK(Context context) {
        ShareSDK.stopSDK(context);
    }

    /**
     * 授权QQ 取授权数据
     */
    public void loginPlatformQQ(Context context, OnLoginPlatFormListener loginPlatFormListener) {
        loginPlatForm(context, QQ.NAME, loginPlatFormListener);
    }

    /**
     * 授权sina微薄
     */
    public void loginPlatformSinaWeibo(Context context, OnLoginPlatFormListener loginPlatFormListener) {
        loginPlatForm(context, SinaWeibo.NAME, loginPlatFormListener);
    }

    /**
     * 授权
     */
    @SuppressLint("HandlerLeak")
    private void loginPlatForm(Context context, String platFormName, final OnLoginPlatFormListener loginPlatFormListener) {
        // The no-arg Handler binds to the calling thread's Looper, so loginPlatForm must run on a
        // thread that has one, usually the main thread, and the listener callbacks run there.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Platform platform = (Platform) msg.obj;
                switch (msg.what) {
                    case LOGIN_PLATFORM_SUCCESS:
                        loginPlatFormListener.loginSuccess(platform);
                        break;
                    case LOGIN_PLATFORM_ERROR:
                        loginPlatFormListener.loginError(platform);
                        break;
                    // A cancel is also reported through loginError, so the listener cannot tell a
                    // cancel from a failure; any other what value is ignored.
                    case LOGIN_PLATFORM_CANCEL:
                        loginPlatFormListener.loginError(platform);
                        break;
                }
            }
        };
        Platform platForm = ShareSDK.getPlatform(context, platFormName);
        // Any account the platform already holds is removed before authorize() runs.
        platForm.removeAccount();
        platForm.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platForm, int i, Throwable throwable) {

                // Each SDK result is posted to the Handler with what set to the status code and
                // obj set to the platform, so the listener is called on the Handler's thread.
                Message message = handler.obtainMessage();
                message.what = LOGIN_PLATFORM_ERROR;
                message.obj = platForm;
                handler.sendMessage(message);
            }

            @Override
            public void onComplete(Platform platForm, int i, HashMap<String, Object> hashMap) {

                Message message = handler.obtainMessage();
                message.what = LOGIN_PLATFORM_SUCCESS;
                message.obj = platForm;
                handler.sendMessage(message);
            }

            @Override
            public void onCancel(Platform platForm, int i) {

                Message message = handler.obtainMessage();
                message.what = LOGIN_PLATFORM_CANCEL;
                message.obj = platForm;
                handler.sendMessage(message);
            }
        });
        // The outcome arrives only through the listener set just above.
        platForm.authorize();
    }

    /**
     * 根据不同的平台标识到相对应的平台分享
     * 
     * @param plat
     *            平台标识
     */
    public void share(String plat, String text, String imagePath) {

        // plat must be non-null; an unknown name matches no branch and nothing is shared. The two
        // Wechat branches use the stored context, pass plat itself as the title and imagePath as
        // the image URL.
        if (plat.equals(SinaWeibo.NAME)) {
            shareSinaWeibo(text, imagePath);
        } else if (plat.equals(TencentWeibo.NAME)) {
            shareTencentWeibo(text, imagePath);
        } else if (plat.equals(QZone.NAME)) {
            shareQZone(text, imagePath);
        } else if (plat.equals(QQ.NAME)) {
            shareQQ(text, imagePath);
        } else if (plat.equals(Wechat.NAME)) {
            shareWechat(context, text, plat, imagePath);
        } else if (plat.equals(WechatMoments.NAME)) {
            shareWechatMoments(context, text, plat, imagePath);
        }
    }

    /**
     * 分享到新浪微薄
     */
    public void shareSinaWeibo(String text, String imagePath) {
        // Sends only the text, and the result goes to the paListener given at getInstance.
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.text = text;
        Platform weibo = ShareSDK.getPlatform(context, SinaWeibo.NAME);
        weibo.setPlatformActionListener(paListener);
        weibo.share(sp);
    }

    /**
     * Static variant that needs no instance: the text is title plus shareUrl trimmed by
     * getSinaWeiboContent, and results go through the setListener handler instead of a caller's
     * listener.
     */
    public static void shareSinaWeibo(Context c, String title, String imageUrl, String shareUrl) {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.text = getSinaWeiboContent(title, shareUrl);
        sp.imageUrl = imageUrl;
        Platform weibo = ShareSDK.getPlatform(c, SinaWeibo.NAME);
        setListener(c, weibo);
        weibo.share(sp);
    }

    /**
     * Turns ShareStatus into a toast, then resets it to LOGIN_PLATFORM_OTHER so one result is
     * shown at most once.
     */
    public static void showShareToast(Context context) {
        switch (ShareStatus) {
            case LOGIN_PLATFORM_SUCCESS:
                ToastUtil.show(context, "分享成功！");
                break;
            case LOGIN_PLATFORM_ERROR:
                ToastUtil.show(context, "分享失败！");
                break;
            case LOGIN_PLATFORM_CANCEL:
                ToastUtil.show(context, "取消分享！");
                break;
        }
        ShareStatus = LOGIN_PLATFORM_OTHER;
    }

    /**
     * Forwards each SDK result as a LOGIN_PLATFORM_* message with the platform in obj to a Handler
     * made on the calling thread, which must have a Looper.
     */
    private static void setListener(Context context, Platform weibo) {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case LOGIN_PLATFORM_SUCCESS:
                        break;
                    case LOGIN_PLATFORM_ERROR:
                        break;
                    case LOGIN_PLATFORM_CANCEL:
                        break;
                }
            }
        };
        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Message message = handler.obtainMessage();
                message.what = LOGIN_PLATFORM_ERROR;
                message.obj = platform;
                handler.sendMessage(message);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Message message = handler.obtainMessage();
                message.what = LOGIN_PLATFORM_SUCCESS;
                message.obj = platform;
                handler.sendMessage(message);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Message message = handler.obtainMessage();
                message.what = LOGIN_PLATFORM_CANCEL;
                message.obj = platform;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 分享到腾讯微薄
     */
    public void shareTencentWeibo(String text, String imagePath) {
        // Unlike the Sina instance method, this one also attaches a local image through imagePath.
        TencentWeibo.ShareParams sp = new TencentWeibo.ShareParams();
        sp.text = text;
        sp.imagePath = imagePath;
        Platform weibo = ShareSDK.getPlatform(context, TencentWeibo.NAME);
        weibo.setPlatformActionListener(paListener);
        weibo.share(sp);
    }

    /**
     * 分享到QQ空间
     */
    public void shareQZone(String text, String imagePath) {
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.text = text;
        sp.imagePath = imagePath;
        Platform weibo = ShareSDK.getPlatform(context, QZone.NAME);
        weibo.setPlatformActionListener(paListener);
        weibo.share(sp);
    }

    /**
     * 分享到qq好友
     */
    public void shareQQ(String text, String imageUrl) {
        // The text doubles as the title, and the second argument is sent as a remote imageUrl, not
        // a local path.
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.text = text;
        sp.imageUrl = imageUrl;
        sp.title = text;
        Platform weibo = ShareSDK.getPlatform(context, QQ.NAME);
        weibo.setPlatformActionListener(paListener);
        weibo.share(sp);
    }

    /**
     * 分享到微信好友
     */
    public void shareWechat(Context c, String text, String title, String imageUrl) {
        // Uses the Context argument and setListener rather than the stored context and paListener,
        // so it also works on an instance from the no-arg getInstance.
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.text = text;
        sp.title = title;
        sp.imageUrl = imageUrl;
        Platform weibo = ShareSDK.getPlatform(c, Wechat.NAME);
        setListener(c, weibo);
        weibo.share(sp);
    }

    /**
     * 分享到微信朋友圈
     */
    public void shareWechatMoments(Context c, String text, String title, String imageUrl) {
        // Same flow as shareWechat, aimed at the WechatMoments platform.
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.text = text;
        sp.title = title;
        sp.imageUrl = imageUrl;
        Platform weibo = ShareSDK.getPlatform(c, WechatMoments.NAME);
        setListener(c, weibo);
        weibo.share(sp);
    }

    /**
     * 显示分享(使用控件分享)
     */
    public static void showShare(Context context, String platform, String title, String content, String imagePath, String imageUrl, String shareUrl) {

        // Each branch fills only the fields its platform uses, and most replace an empty title or
        // content with the app_name string: for Wechat with title "" and content "Hi", the dialog
        // gets title app_name and text "Hi".
        OnekeyShare oks = new OnekeyShare();
        if (QZone.NAME.equals(platform)) {
            oks.setTitle(StringUtils.isEmpty(title) ? context.getString(R.string.app_name) : title);
            oks.setTitleUrl(shareUrl);
            oks.setSite(context.getString(R.string.app_name));
            oks.setSiteUrl(shareUrl);
            oks.setText(StringUtils.isEmpty(content) ? context.getString(R.string.app_name) : content);
            oks.setImagePath(imagePath);
            oks.setImageUrl(imageUrl);
        } else if (SinaWeibo.NAME.equals(platform)) {
            // Here title and content are given their defaults first, so the text below is title +
            // content + shareUrl, cut to 140 chars by getSinaWeiboContent.
            title = StringUtils.isEmpty(title) ? context.getString(R.string.app_name) : title;
            content = StringUtils.isEmpty(content) ? context.getString(R.string.app_name) : content;
            oks.setTitle(getSinaWeiboTitle(title));
            oks.setText(getSinaWeiboContent(title, content + shareUrl));
            oks.setImagePath(imagePath);
            oks.setImageUrl(imageUrl);
            oks.setSiteUrl(shareUrl);
            oks.setUrl(shareUrl);
        } else if (WechatMoments.NAME.equals(platform)) {
        	// This branch takes its title from content, not from title.
        	oks.setTitle(StringUtils.isEmpty(content) ? context.getString(R.string.app_name) : content);
            oks.setText(StringUtils.isEmpty(content) ? context.getString(R.string.app_name) : content);
            oks.setImagePath(imagePath);
            oks.setImageUrl(imageUrl);
            oks.setUrl(shareUrl);
        } else if (Wechat.NAME.equals(platform)) {
            oks.setTitle(StringUtils.isEmpty(title) ? context.getString(R.string.app_name) : title);
            oks.setText(StringUtils.isEmpty(content) ? context.getString(R.string.app_name) : content);
            oks.setImagePath(imagePath);
            oks.setImageUrl(imageUrl);
            oks.setUrl(shareUrl);
        } else if (TencentWeibo.NAME.equals(platform)) {
            // No app_name fallback here; the text is title followed by shareUrl, trimmed to 128
            // chars by getTencentWeiboContent.
            oks.setTitle(title);
            oks.setText(getTencentWeiboContent(title, shareUrl));
            oks.setImageUrl(imageUrl);
        } else if (QQ.NAME.equals(platform)) {
            oks.setTitle(StringUtils.isEmpty(title) ? context.getString(R.string.app_name) : title);
            oks.setTitleUrl(shareUrl);
            oks.setText(StringUtils.isEmpty(content) ? context.getString(R.string.app_name) : content);
            oks.setImagePath(imagePath);
            oks.setImageUrl(imageUrl);
        } else {
            // Any other platform, null included, gets the raw title as both title and text.
            oks.setTitle(title);
            oks.setText(title);
        }
        oks.setSilent(false);
        // With a null platform no platform is set, so the user picks one in the dialog.
        if (platform != null) {
            // setDialogMode then shows the share UI as a dialog for the chosen or user-picked
            // platform.
            oks.setPlatform(platform);
        }
        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();
        oks.show(context);
    }

    private static String getSinaWeiboTitle(String title) {
        // Keeps the first 140 chars of a longer title; null or shorter titles pass through
        // unchanged, so a 150-char title returns chars 0 to 139.
        return (title == null || title.length() <= SINA_WEIBO_CONTENT_LENGTH) ? title : title.substring(0, SINA_WEIBO_CONTENT_LENGTH);
    }

    private static String getSinaWeiboContent(String title, String content) {
        if (title != null && content != null) {
            // The buffer is built first only to measure title plus content before deciding whether
            // to trim.
            StringBuffer shareContent = new StringBuffer(title);
            shareContent.append(content);

            if (shareContent.length() > SINA_WEIBO_CONTENT_LENGTH) {// 新浪微薄
                // 分享文字有字数限制，最多可以140字
                shareContent.delete(0, shareContent.length());
                // Content stays whole and title is cut to the room left: title 130 chars and
                // content 30 give 160, count = 110, result 110 + 30 = 140 chars. When content
                // alone is 140 or more, count is 0 and content alone is returned as is.
                int count = Math.max(0, SINA_WEIBO_CONTENT_LENGTH - content.length());
                shareContent.append(title.substring(0, count));
                shareContent.append(content);
                return shareContent.toString();
            }
        }
        // Reached when the combined text fits within 140 chars or when either argument is null.
        return title + content;
    }

    private static String getTencentWeiboContent(String title, String content) {
        // Trimming happens only when title is non-null and title plus content is longer than 128
        // chars.
        if (title != null) {
            StringBuffer shareContent = new StringBuffer(title);
            shareContent.append(content);

            if (shareContent.length() > TENCENT_WEIBO_CONTENT_LENGTH) {// 腾讯微薄
                // 分享文字有字数限制，最多可以128字
                shareContent.delete(0, shareContent.length());
                // Same rule with 128: title 120 and content 20 give 140, count = 108, result 108 +
                // 20 = 128 chars.
                int count = Math.max(0, TENCENT_WEIBO_CONTENT_LENGTH - content.length());
                shareContent.append(title.substring(0, count));
                shareContent.append(content);
                return shareContent.toString();
            }
        }
        return title;
    }
}
