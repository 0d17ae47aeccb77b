/*
 * Shows the settings menu and routes each row's click to its screen or action through one onClick
 * switch on view ids. It also shows the image loader's disk cache size, which is recomputed after
 * the cache is cleared. The sign-reminder row appears only for roles containing "student".
 * onCreate must call initView before initData, because initData reads sign_remind_ll, which
 * initView assigns.
 */
package com.garvolix.seekliving.ui.setting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.exitactivity.Exit;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.setting.accountsafe.AccountSafeActivity;
import com.garvolix.seekliving.ui.setting.privacy.UserPrivacyActivity;
import com.garvolix.seekliving.ui.setting.signRemind.SignRemindSettingActivity;
import com.garvolix.seekliving.user.UserInfoClauseActivity;
import com.garvolix.seekliving.util.file.FileSizeUtil;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;

public class UserInfoSettingActivity extends TitleBarActivity
        implements View.OnClickListener {

    private TextView cache_size;
    private LinearLayout sign_remind_ll;
    /**
     * Disk cache directory of the image loader. It is read once in initView and reused to refresh
     * the size label after clearing.
     */
    String cachePath;

    /**
     * Launches this screen with a plain intent; it needs no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, UserInfoSettingActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_setting);
        initTitle();
        initView();
        initData();
    }

    private void initTitle() {
        showBackImage(true);
        showOtherImage(false);
        setTitleName("设置");
    }

    public void initView() {
        RelativeLayout wxhCommentLayout = (RelativeLayout) findViewById(R.id.wxh_comment);
        RelativeLayout clauseLayout = (RelativeLayout) findViewById(R.id.relative_clause);
        RelativeLayout feedbackLayout = (RelativeLayout) findViewById(R.id.feedback);
        RelativeLayout clearCacheLayout = (RelativeLayout) findViewById(R.id.clear_cache);
        LinearLayout privacyLayout = (LinearLayout) findViewById(R.id.privacy_ll);

        cache_size = (TextView) findViewById(R.id.cache_size);
        Button exitButton = (Button) findViewById(R.id.exit_btn);
        sign_remind_ll = (LinearLayout) findViewById(R.id.sign_remind_ll);
        sign_remind_ll.setOnClickListener(this);
        // The label shows whatever FileSizeUtil reports for this directory when the screen is
        // created; only the clear-cache row refreshes it afterwards.
        cachePath = ImageLoader.getInstance().getDiskCache().getDirectory().toString();
        cache_size.setText(FileSizeUtil.getCacheSize(cachePath));
        wxhCommentLayout.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        clauseLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.account_safe_ll)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each of the eight views registered in initView has a case below.
        switch (v.getId()) {
            case R.id.account_safe_ll:
                AccountSafeActivity.start(this);
                break;
            case R.id.sign_remind_ll:
                startActivity(new Intent(this, SignRemindSettingActivity.class));
                break;
            case R.id.privacy_ll:
                openUserPrivacy();
                break;
            case R.id.clear_cache:
                // Clears both the disk and memory caches, then reads the directory size again so
                // the label shows the emptied cache.
                ImageLoaderUtil.getInstance().clearDiskCache();
                ImageLoaderUtil.getInstance().clearMemoryCache();
                cache_size.setText(FileSizeUtil.getCacheSize(cachePath));
                break;
            case R.id.feedback:
                startActivity(new Intent(this, SettingFeedBackActivity.class));
                break;
            case R.id.wxh_comment:
                // Opens this app's page in an installed app store through the market scheme. If
                // nothing handles it, startActivity throws ActivityNotFoundException, which is
                // caught, so the tap does nothing.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.relative_clause:
                startActivity(new Intent(this, UserInfoClauseActivity.class));
                break;
            case R.id.exit_btn:
                // The exit button only starts the Exit activity and does not finish this screen.
                Intent intent1 = new Intent();
                intent1.setClass(this, Exit.class);
                startActivity(intent1);
                break;
        }
    }

    private void openUserPrivacy() {
        startActivity(new Intent(this, UserPrivacyActivity.class));
    }

    private void initData() {
        String roleType = PreferenceConfig.getInstance(this).getRoletype();
        // The row is shown only when the stored role type is non-empty and contains "student", so
        // "student" or "student_x" both qualify. An empty role or one without "student" hides it.
        if (!StringUtils.isEmpty(roleType) && roleType.contains("student")) {
            sign_remind_ll.setVisibility(View.VISIBLE);
        } else {
            sign_remind_ll.setVisibility(View.GONE);
        }
    }
}
