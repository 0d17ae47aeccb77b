/*
 * Shows the invitation share screen with three buttons for Sina Weibo, WeChat and QQ. Each button
 * sends the same title, text, local image path, image URL and link through ShareUtil.showShare;
 * only the platform name differs. During setup a bundled asset image is copied into the app's
 * private files directory, and its path becomes the shared image. The share parameters are built
 * on the first tap and reused after that. ShareSDK is initialized in onStart and stopped in
 * onStop.
 */
package com.garvolix.seekliving.ui.main.me.invitation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.utils.ShareUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShareInvitationActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvMyInviteCode;
    private ImageButton ibSinaShare;
    private ImageButton ibWechatShare;
    private ImageButton ibQqShare;
    /**
     * Private tags that onClick passes to share to pick a platform. Only the fact that the three
     * values differ matters.
     */
    private final int WECHAT_SHARE = 0x20;
    private final int QQ_SHARE = 0x21;
    private final int SINA_SHARE = 0x22;
    /**
     * Null until the first call to share, then reused for every later share on any platform.
     */
    private ParamBuilder paramBuilder;
    /**
     * Assigned by copyImag during onCreate, before any click can reach share, which reads its
     * absolute path.
     */
    private File desFile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_invitation);

        initTitleBar();

        initView();

        initListener();
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_share_invitation_title, DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder().setTitleRes(R.string.share_invitation_title).setLeftItemLeftImageRes(R.drawable.icon_back_white).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        })));
    }

    private void initView() {
        tvMyInviteCode = (TextView) findViewById(R.id.tv_my_invite_code);
        ibSinaShare = (ImageButton) findViewById(R.id.ib_sina_share);
        ibWechatShare = (ImageButton) findViewById(R.id.ib_wechat_share);
        ibQqShare = (ImageButton) findViewById(R.id.ib_qq_share);

        // The copy runs on the main thread during setup. When the file is already present, the
        // call returns straight away.
        copyImag("icon_share_twodimension_code.png");
    }

    private void initListener() {
        ibSinaShare.setOnClickListener(this);
        ibWechatShare.setOnClickListener(this);
        ibQqShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_sina_share:
                share(SINA_SHARE);
                break;
            case R.id.ib_wechat_share:
                share(WECHAT_SHARE);
                break;
            case R.id.ib_qq_share:
                share(QQ_SHARE);
                break;
            default:
                break;
        }
    }

    private void share(int type){
        if(paramBuilder == null){
            paramBuilder = new ParamBuilder();
            paramBuilder.setShareTitle("讨生活");
            paramBuilder.setShareContent("亲，现在邀请你一起讨生活，邀请码是");
            // desFile is non-null here because initView has already called copyImag.
            paramBuilder.setShareImagePath(desFile.getAbsolutePath());
            paramBuilder.setShareImageUrl("");
            paramBuilder.setShareUrl("http://www.share-site.example");
        }
        // A type with no matching case reaches the default branch and nothing is shared. The
        // parameters built above are kept anyway.
        switch (type){
            case WECHAT_SHARE:
                ShareUtil.showShare(ShareInvitationActivity.this,Wechat.NAME,paramBuilder.getShareTitle(),paramBuilder.getShareContent(),paramBuilder.getShareImagePath(),paramBuilder.getShareImageUrl(),paramBuilder.getShareUrl());
                break;
            case QQ_SHARE:
                ShareUtil.showShare(ShareInvitationActivity.this,QQ.NAME,paramBuilder.getShareTitle(),paramBuilder.getShareContent(),paramBuilder.getShareImagePath(),paramBuilder.getShareImageUrl(),paramBuilder.getShareUrl());
                break;
            case SINA_SHARE:
                ShareUtil.showShare(ShareInvitationActivity.this,SinaWeibo.NAME,paramBuilder.getShareTitle(),paramBuilder.getShareContent(),paramBuilder.getShareImagePath(),paramBuilder.getShareImageUrl(),paramBuilder.getShareUrl());
                break;
            default:
                break;
        }
    }

    private void copyImag(String imgName){
        // getFilesDir is app-private internal storage, so the copied file survives restarts, and
        // the exists check below skips the copy on later launches.
        File desDir = this.getFilesDir();

        System.out.println("desDir->" + desDir.getAbsolutePath());

        InputStream in = null;
        FileOutputStream out = null;

        desFile = new File(desDir.getAbsolutePath() + "/" + imgName);

        // An existing file is kept as it is, even if a newer asset carries the same name.
        if (desFile.exists()){
            System.out.println("二维码"+imgName+"已经存在,无需拷贝!");
            return;
        }


        try {
            in = getAssets().open(imgName);
            // The output path is built from the same parts as desFile, so the bytes land in the
            // file that desFile names.
            out = new FileOutputStream(desDir.getAbsolutePath() + "/" + imgName);
            byte[] buffer = new byte[1024];
            int len;

            // Copies in 1024-byte chunks. read returns -1 at the end of the asset and may fill
            // less than the whole buffer, so each pass writes only len bytes.
            while ((len = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, len);
            }

        } catch (IOException e)
        {
            // On a read or write error the stack trace is printed and execution continues into the
            // finally block.
            e.printStackTrace();
        } finally
        {

            try
            {
                // Either stream can still be null if opening failed before it was assigned, so
                // each one is null-checked before close.
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        System.out.println("拷贝二维码"+imgName+"成功!");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 初始化sharesdk SDK
        ShareSDK.initSDK(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ShareSDK.stopSDK(this);
    }

    /**
     * A plain holder for the five share values. Each setter returns the same instance so calls can
     * chain, though share sets them one statement at a time.
     */
    public static class ParamBuilder {
        private String shareTitle;
        private String shareContent;
        private String shareImagePath;
        private String shareImageUrl;
        private String shareUrl;

        public String getShareTitle() {
            return shareTitle;
        }

        public ParamBuilder setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
            return this;
        }

        public String getShareContent() {
            return shareContent;
        }

        public ParamBuilder setShareContent(String shareContent) {
            this.shareContent = shareContent;
            return this;
        }

        public String getShareImagePath() {
            return shareImagePath;
        }

        public ParamBuilder setShareImagePath(String shareImagePath) {
            this.shareImagePath = shareImagePath;
            return this;
        }

        public String getShareImageUrl() {
            return shareImageUrl;
        }

        public ParamBuilder setShareImageUrl(String shareImageUrl) {
            this.shareImageUrl = shareImageUrl;
            return this;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public ParamBuilder setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
            return this;
        }
    }
}
