// Stand-in for UMeng Share (com.umeng.socialize), which no registry serves. open() lists the platforms and
// added buttons in a dialog. Nothing is sent by this stand-in: share() hands the link to the platform's app as
// a plain-text ACTION_SEND when that app is installed (then onResult), otherwise it reports onError.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private final List<SnsPlatform> board = new ArrayList<>();
    private final List<SHARE_MEDIA> boardMedia = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        for (SHARE_MEDIA m : list) {
            board.add(new SnsPlatform(m.label, m.name(), null));
            boardMedia.add(m);
        }
        return this;
    }

    /**
     * grayIcon is ignored and icon is kept only as a name, so the dialog shows text alone; UMeng's
     * share board draws these as drawable icons.
     */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        board.add(new SnsPlatform(showWord, keyword, icon));
        boardMedia.add(null);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        String[] names = new String[board.size()];
        for (int i = 0; i < names.length; i++) names[i] = board.get(i).mShowWord;
        new AlertDialog.Builder(activity).setItems(names, (dialog, which) -> {
            SHARE_MEDIA m = boardMedia.get(which);
            if (boardListener != null) boardListener.onclick(board.get(which), m);
            else if (m != null) setPlatform(m).share();
        }).show();
    }

    public void share() {
        if (callback != null) callback.onStart(platform);
        if (platform == null || !UMShareAPI.isInstalled(activity, platform)) {
            if (callback != null) callback.onError(platform, new Throwable((platform == null ? "" : platform.label) + " 客户端未安装"));
            return;
        }
        // The thumbnail is never used: only title, description and URL go into the text, where
        // UMeng sends a web card with the thumb.
        StringBuilder text = new StringBuilder();
        if (web != null) {
            if (web.getTitle() != null) text.append(web.getTitle()).append('\n');
            if (web.getDescription() != null) text.append(web.getDescription()).append('\n');
            if (web.getUrl() != null) text.append(web.getUrl());
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(platform.packageName)
                .putExtra(Intent.EXTRA_SUBJECT, web == null ? null : web.getTitle())
                .putExtra(Intent.EXTRA_TEXT, text.toString().trim());
        try {
            activity.startActivity(send);
            if (callback != null) callback.onResult(platform);
        } catch (RuntimeException e) {
            if (callback != null) callback.onError(platform, e);
        }
    }
}
