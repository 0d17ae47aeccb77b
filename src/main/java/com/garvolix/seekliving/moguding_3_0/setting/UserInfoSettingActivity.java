/*
 * Settings screen listing account safety, sign reminders, privacy, cache clearing, feedback,
 * app-store rating, terms and logout. initData runs initTitle, then initView, then the private
 * initData. initView finds the rows, registers this activity as their click listener and shows the
 * image cache size. The private initData shows the sign reminder row only for student roles.
 * onClick routes each row id to its action. Logout goes through a confirm dialog that requests
 * logout from the server, clears local state and posts a finish event without waiting for the
 * server's reply.
 */
package com.garvolix.seekliving.moguding_3_0.setting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.CommonPreferenceConfig;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.setting.accountsafe.AccountSafeActivity;
import com.garvolix.seekliving.moguding_3_0.user.UserInfoClauseActivity;
import com.garvolix.seekliving.moguding_3_0.weight.customdialog.CustomDialog;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.ui.setting.privacy.UserPrivacyActivity;
import com.garvolix.seekliving.ui.setting.signRemind.SignRemindSettingActivity;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.file.FileSizeUtil;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:  个人信息设置界面
 */
public class UserInfoSettingActivity extends TitleBarXActivity implements View.OnClickListener {

    private TextView cache_size;
    private String cachePath;
    private LinearLayout sign_remind_ll;
    private View viewLine;

    /**
     * Launches this screen from any caller that holds a context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UserInfoSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initTitle();
        initView();
        // Must run after initView, which assigns the sign reminder row and the divider line that
        // this overload shows or hides.
        initData();
    }

    private void initTitle() {
        showBackImage(true);
        showOtherImage(false);
        setTitleName("设置");
    }

    public void initView() {
        RelativeLayout wxh_comment = (RelativeLayout) findViewById(R.id.wxh_comment);
        RelativeLayout rl_clause = (RelativeLayout) findViewById(R.id.relative_clause);
        RelativeLayout feedback = (RelativeLayout) findViewById(R.id.feedback);
        RelativeLayout clear_cache = (RelativeLayout) findViewById(R.id.clear_cache);

        LinearLayout privacy_ll = (LinearLayout) findViewById(R.id.privacy_ll);

        // The divider line is hidden and shown together with the sign reminder row in initData.
        viewLine = findViewById(R.id.view_line);
        cache_size = (TextView) findViewById(R.id.cache_size);

        Button exit_btn = (Button) findViewById(R.id.exit_btn);

        sign_remind_ll = (LinearLayout) findViewById(R.id.sign_remind_ll);
        sign_remind_ll.setOnClickListener(this);

        // Reads the directory of Universal Image Loader's disk cache; the same path is measured
        // again after clearing.
        cachePath = ImageLoader.getInstance().getDiskCache().getDirectory().toString();

        cache_size.setText(FileSizeUtil.getCacheSize(cachePath));

        wxh_comment.setOnClickListener(this);
        exit_btn.setOnClickListener(this);
        rl_clause.setOnClickListener(this);
        feedback.setOnClickListener(this);
        clear_cache.setOnClickListener(this);

        privacy_ll.setOnClickListener(this);

        LinearLayout account_safe_ll = (LinearLayout) findViewById(R.id.account_safe_ll);
        account_safe_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case matches a row id registered in initView; any other id passes through without
        // action.
        switch (v.getId()) {
            case R.id.account_safe_ll:
                AccountSafeActivity.start(this);
                break;
            case R.id.sign_remind_ll:
                startActivity(new Intent(this, SignRemindSettingActivity.class));
                break;
            case R.id.privacy_ll://个人隐私
                openUserPrivacy();
                break;
            case R.id.clear_cache:
                // Clears the caches of both image loaders, then recomputes the size text from the
                // same directory so the row shows the new value.
                ImageLoaderUtil.getInstance().clearDiskCache();
                ImageLoaderUtil.getInstance().clearMemoryCache();
                Glide.get(this).clearMemory();//清除Glide的缓存,切记一定要在主线程调用!
                ToastUtil.show(context, "清除成功");
                cache_size.setText(FileSizeUtil.getCacheSize(cachePath));
                break;
            case R.id.feedback://意见反馈
                startActivity(new Intent(this, SettingFeedBackActivity.class));
                break;
            case R.id.wxh_comment://应用市场评论
                // The rating flag is stored before the launch, so it is set even when no store app
                // can open the link.
                CommonPreferenceConfig.getInstance(this).putBoolean("app_ratting", true);
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // When no app handles the market scheme, startActivity throws
                // ActivityNotFoundException, which is only logged, and the tap does nothing
                // further.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.relative_clause:
                startActivity(new Intent(this, UserInfoClauseActivity.class));
                break;
            case R.id.exit_btn: //退出
                exitBtn();
                break;
        }
    }

    /**
     * 退出帐号
     */
    private void exitBtn() {

        // Dialog built from exit_dialog with two clickable ids: exitBtn1 only closes it, and
        // exitBtn0 logs out.
        final CustomDialog customDialog = new CustomDialog(context, R.layout.exit_dialog, new int[]{R.id.exitBtn1, R.id.exitBtn0}, R.style.DialogOutAndInStyle, false, false, Gravity.CENTER);

        customDialog.setOnDialogItemClickListener(new CustomDialog.OnCustomDialogItemClickListener() {

            @Override
            public void OnCustomDialogItemClick(CustomDialog dialog,
                                                View view) {
                int code = view.getId();
                switch (code) {
                    case R.id.exitBtn1:
                        customDialog.dismiss();
                        break;
                    case R.id.exitBtn0: //退出
                        customDialog.dismiss();
                        try {
                            // userlogout only starts an asynchronous request; exitClear and the
                            // finish event run right away, whatever the server answers.
                            userlogout();
                            exitClear();

                            // An event tagged finish is posted on the default EventBus for its
                            // subscribers.
                            Event.HometClassBtnClickEvent event = new Event.HometClassBtnClickEvent();
                            event.setTag("finish");
                            EventBus.getDefault().post(event);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        customDialog.show();
    }


    /**
     * 个人隐私
     */
    private void openUserPrivacy() {
        startActivity(new Intent(this, UserPrivacyActivity.class));
    }


    private void initData() {
        String roletype = PreferenceConfig.getInstance(this).getRoletype();
        // Substring test on the stored role string, so any role value containing the student value
        // counts; an empty or null role hides the row.
        if (!StringUtil.isEmpty(roletype) && roletype.contains(RoleTypeEnum.STUDENT.getValue())) {
            sign_remind_ll.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        } else {
            sign_remind_ll.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
    }


    private void userlogout() {
        GongXueYunApi.getInstance().userLogout(new UIListener<String>() {
            @Override
            public void callFailBack(int code, String msg, Throwable exception) {

            }

            @Override
            public void callBack(String data, boolean isOk) {
                // Only a successful reply resets the stored resume keys.
                if (isOk) {
                    LogUtils.i("logout", "成功");
                    deleteResumeRecord();
                }
            }
        });
    }

    private void deleteResumeRecord() {
        // Resets completion to 0 and empties the expected JSON and located city entries in
        // SPUtils' default preferences file.
        SPUtils.getInstance().put("resume_complete", 0);
        SPUtils.getInstance().put("expected_json", "");
        SPUtils.getInstance().put("bai_du_location_city", "");
    }

}
