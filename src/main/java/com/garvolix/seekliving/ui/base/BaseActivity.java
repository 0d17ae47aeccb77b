/*
 * Shared base for the app's screens. On creation each instance registers with
 * FinishActivityManager and starts Umeng push registration on a worker thread. On Android 6.0 and
 * later it asks for any missing runtime permissions before fetching a Xinyan device token; below
 * 6.0 it fetches the token directly. The rest are helpers that subclasses call: one reusable
 * loading dialog in mypDialog, fragment add, show and hide by tag, version checking, login, logout
 * with local cache cleanup, and a title bar whose four slots are filled from server card data and
 * routed to BarOperatorClick. Network helpers report through UIListener callbacks, which dismiss
 * mypDialog in both their success and failure paths. The Umeng device token and the Xinyan save
 * time are kept in preferences and read back by later calls.
 */
package com.garvolix.seekliving.ui.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.noober.background.BackgroundLibrary;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.StartMainActivity;
import com.garvolix.seekliving.config.CommonPreferenceConfig;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.Notice;
import com.garvolix.seekliving.db.CardDbEntity;
import com.garvolix.seekliving.db.CardDetailDBEntity;
import com.garvolix.seekliving.db.CommonConfigEntity;
import com.garvolix.seekliving.db.DynamicFileEntity;
import com.garvolix.seekliving.db.StudentDbEntity;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.login.UserLoginActivity;
import com.garvolix.seekliving.moguding_3_0.db.AttendanceClockDbEntity;
import com.garvolix.seekliving.moguding_3_0.db.AttendanceSyncTimeDbEntity;
import com.garvolix.seekliving.moguding_3_0.db.DaoTable;
import com.garvolix.seekliving.moguding_3_0.db.FreeSignDbEntity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.moguding_3_0.mvp.manager.FinishActivityManager;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.setting.UserInfoSettingActivity;
import com.garvolix.seekliving.network.InterfaceSuccessListener;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.PostHttpsOkClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.XinYanHttpClient;
import com.garvolix.seekliving.network.entity.BarTypeEnum;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardConfigEntity;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.network.entity.CardViewEntity;
import com.garvolix.seekliving.network.entity.CheckVersionEntity;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.LoginUserEntity;
import com.garvolix.seekliving.network.entity.ProfileInfo;
import com.garvolix.seekliving.network.entity.QrCodeType;
import com.garvolix.seekliving.network.xinyan.CollectBean;
import com.garvolix.seekliving.network.xinyan.CollectResult;
import com.garvolix.seekliving.qrcode.QrCodeScanActivity;
import com.garvolix.seekliving.ui.message.UserSearchActivity;
import com.garvolix.seekliving.ui.update.DowloadVersionDialog;
import com.garvolix.seekliving.ui.user.UserEditActivity;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.util.UmengUtils;
import com.garvolix.seekliving.util.dialog.ContextMenuDialog;
import com.garvolix.seekliving.util.dialog.MyLoadingNoBgDialog;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.SaveAdvAsyncTask;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.widget.PublishSelectWindow;
import com.garvolix.seekliving.widget.ShowProfileQrCodeDialog;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.UMShareAPI;
import com.xinyan.android.device.sdk.XinyanDeviceSDK;
import com.xinyan.android.device.sdk.interfaces.OnDeviceListener;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

/**
 * Abstract, so it is only used through subclasses. Dialogs and the permission flag are per
 * instance, while handler and resendPos are static and therefore shared by every screen.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public static final String COPY_IMAGE = "EASEMOBIMG";

    /**
     * Request code for the ContextMenuDialog opened by a long press on the profile QR code. This
     * class only forwards results to UMShareAPI, so any handling for this code belongs in a
     * subclass's onActivityResult.
     */
    public static final int REQUEST_CODE_CONTEXT_MENU = 3;

    //--上传图片的Activity返回得到的RequestCode与ResultCode
    public static final int PHOTO_PICKED_WITH_DATA = 3021;//从相册上传
    private static final int PHOTO_PICKED_WITH_DATA2 = 3022;//从相册选取图片
    public static final int CAMERA_WITH_DATA = 3023;//用相机拍照上传
    private static final int CAMERA_WITH_DATA2 = 3024;//用相机拍照上传
    /**
     * Never reassigned and private, so getTabItemCount returns 4 on every instance.
     */
    private int tabItemCount = 4;

    public static final int REQUEST_CODE_IMAGE_SELECT = 100;//选择图片requestCode
    public static final int REQUEST_CODE_IMAGE_PREVIEW = 101;//查看大图requestCode
    public static final int RESULT_CODE_COPY = 1;//联系人详情复制群标签
    public static final int RESULT_CODE_DELETE = 2;//联系人详情删除联系人
    public static final int RESULT_CODE_FORWARD = 3;//聊天详情--转发消息
    public static final int RESULT_CODE_OPEN = 4;//联系人详情打开群标签
    public static final int RESULT_CODE_DWONLOAD = 5;//下载
    public static final int RESULT_CODE_TO_CLOUD = 6;//发送同步到号邻的消息
    public static final int RESULT_CODE_EXIT_GROUP = 7;//退出群
    public static final int REQUEST_CODE_COPY_AND_PASTE = 11; //点击浮点按钮选择发送文件或图片的requestCode

    public static final int IMAGE_ITEM_ADD = -1;

    /**
     * Passed to requestPermissions; onRequestPermissionsResult ignores results that carry any
     * other code.
     */
    private static final int PERMISSON_REQUESTCODE = 0;

    /**
     * Static, so getHandler creates one main-looper Handler lazily and then shares it with all
     * instances of every subclass.
     */
    private static Handler handler = null;
    /**
     * The loading dialog for this activity. showDialog reuses it, showProgressDialog(boolean)
     * replaces it, and the network callbacks dismiss it.
     */
    public MyLoadingNoBgDialog mypDialog;//页面进度条弹窗
    /**
     * Holds the PostHttpClient singleton from construction, but the methods below call
     * PostHttpClient.getInstance() directly rather than this field.
     */
    public PostHttpClient postHttpClient = PostHttpClient.getInstance();
    /**
     * Static, so a value written by one screen is visible to every other screen.
     */
    public static int resendPos;

    /**
     * Assigned a new dialog on each showProfileQrCode call, so it refers only to the most recent
     * one.
     */
    public ShowProfileQrCodeDialog qrCodeDialog;

    protected final Handler getHandler() {
        // The handler is bound to getMainLooper(), so anything posted through it runs on the UI
        // thread, such as the device-info request in xinyanToken.
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        return handler;
    }

    //--返回
    public void openbreak(View v) {
        finish();
    }

    /**
     * 显示进度框
     */
    public void showProgressDialog() {
        showDialog("加载中...");
    }

    public void showProgressDialog(String msg) {
        showDialog(msg);
    }

    private void showDialog(String content) {
        // Any exception from building or showing the dialog is printed and swallowed, so the
        // caller gets no signal when nothing appears.
        try {
            // The text only reaches a newly created dialog. If mypDialog already exists, it is
            // shown again with the text it was built with, so showProgressDialog("x") after an
            // earlier showProgressDialog() still shows the first text.
            if (mypDialog == null) {
                mypDialog = new MyLoadingNoBgDialog(this, content, R.style.MyDialogNobg);
                mypDialog.show();
            } else {
                mypDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgressDialog(boolean showBackEnable) {
        try {
            // Unlike showDialog, this always dismisses and replaces the dialog so the cancel flag
            // lands on a fresh instance. Passing false blocks both back-press and outside-touch
            // cancelling; checkVersion does this for the about screen.
            if (mypDialog != null) {
                mypDialog.dismiss();
            }
            mypDialog = new MyLoadingNoBgDialog(this, "加载中...", R.style.MyDialogNobg);
            mypDialog.setCanceledOnTouchOutside(showBackEnable);
            mypDialog.setCancelable(showBackEnable);
            mypDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public int getTabItemCount() {
        return this.tabItemCount;
    }

    /**
     * 第一种添加Fragment方式【在整个content中添加】
     *
     * @param frag
     */
    public void startFragment(BaseFragment frag) {
        // The fragment's simple class name is its tag, so at most one fragment of a class is added
        // this way; a call while one is present does nothing. It covers android.R.id.content and
        // goes on the back stack, so back removes it.
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        Fragment oldFragment = getSupportFragmentManager().findFragmentByTag(
                frag.getClass().getSimpleName());
        if (oldFragment == null) {
            transaction.add(android.R.id.content, frag, frag.getClass().getSimpleName());
            transaction.addToBackStack("");
            transaction.commit();
        }
    }

    public void startFragmentAnimation(BaseFragment frag) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        Fragment oldFragment = getSupportFragmentManager().findFragmentByTag(
                frag.getClass().getSimpleName());
        if (oldFragment == null) {
            // Animations must be set before add to apply to it. This two-argument form covers only
            // enter and exit, not the pop animations used when back removes the fragment.
            transaction.setCustomAnimations(R.anim.open_from_right, R.anim.exit_from_left);
            transaction.add(android.R.id.content, frag, frag.getClass().getSimpleName());
            transaction.addToBackStack("");
            transaction.commit();
        }
    }

    /**
     * 第二种添加fragment方式
     *
     * @param viewId
     * @param frag
     * @param key
     */
    public void addTabFragment(int viewId, BaseFragment frag, String key) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment tenpf = getSupportFragmentManager().findFragmentByTag(key);
        // Adds only when this instance is not attached and no fragment already holds key, so
        // repeated calls with the same key are ignored.
        if (!frag.isAdded()) {
            if (tenpf == null) {
                transaction.add(viewId, frag, key);
                transaction.addToBackStack("");
                // Skipped while finishing. commitAllowingStateLoss lets the add go through after
                // state has been saved, and executePendingTransactions applies it at once, so
                // findFragmentByTag or showFragment can see it right after this call.
                if (!this.isFinishing()) {
                    transaction.commitAllowingStateLoss();
                    getSupportFragmentManager().executePendingTransactions();
                }
            }
        }
    }

    /**
     * 显示Fragment
     * @param key
     */
    public void showFragment(String key) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // Whatever fragment holds key is cast to BaseFragment, so a fragment of another class
        // under that tag throws ClassCastException. A missing tag leaves the transaction
        // uncommitted and changes nothing.
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager()
                .findFragmentByTag(key);
        if (fragment != null) {
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * 隐藏Fragment
     * @param key
     */
    public void hideFragment(String key) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager()
                .findFragmentByTag(key);
        if (fragment != null) {
            transaction.hide(fragment);
            // Plain commit is applied later and throws IllegalStateException if called after the
            // activity has saved its state, whereas showFragment allows state loss and executes at
            // once.
            transaction.commit();
        }
    }


    /**
     * 替换Fragment
     *
     * @param viewId
     * @param frag
     */
    public void replaceFragment(int viewId, BaseFragment frag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replaces whatever occupies viewId with no back stack entry, so back does not bring the
        // old fragment back. No tag is given, so showFragment and hideFragment cannot find it.
        transaction.replace(viewId, frag);
        transaction.commit();
    }

    public void addFragment(int id, BaseFragment baseFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Tagged with the full name from getName, unlike the simple name used by startFragment, so
        // the two methods do not see each other's fragments. There is no duplicate check, so each
        // call adds another instance.
        transaction.add(id, baseFragment, baseFragment.getClass().getName());
        transaction.addToBackStack("");
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle arg0) {
        // Runs before super.onCreate so the library's view inflation hook is installed before
        // AppCompat sets up its own and before any subclass inflates a layout.
        BackgroundLibrary.inject(this);
        super.onCreate(arg0);
        // Each instance registers here. onDestroy hands it back to the manager, and exitClear
        // calls finishAllActivity to close those still held.
        FinishActivityManager.getManager().addActivity(this);
        // Called on every creation of every screen, so push registration and the alias are sent
        // again whenever a screen opens.
        umengPush();

        // Runtime permissions apply only when both the device and the target SDK are at least 6.0.
        // Otherwise permissions are granted at install, and the Xinyan token is requested
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            // Read from the manager right after this activity was added. When the simple name is
            // StartMainActivity, nothing is checked and no token is fetched from here.
            String clsName = FinishActivityManager.getManager().currentActivity().getClass().getSimpleName();

            if (!clsName.equals(StartMainActivity.class.getSimpleName())) {
                // isNeedCheck is true for each new instance, because field initialisers run before
                // onCreate. It only turns false in this instance after a request was denied. When
                // a request is made, the token fetch waits for onRequestPermissionsResult.
                if (isNeedCheck) {
                    //6.0才用动态权限
                    checkPermissions(needPermissions);
                }
            }
        } else {
            getXinyanToken(false, null);
        }


    }

    /**
     * Each call starts a new thread. Registration, the alias and the tags happen only when SPUtils
     * holds a non-empty userId, while onAppStart is called either way.
     */
    private void umengPush() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                final PushAgent mPushAgent = PushAgent.getInstance(BaseActivity.this);
                String userId = SPUtils.getInstance().getString("userId");
                if (!StringUtil.isEmpty(userId)) {
                    // A successful registration stores its device token under umeng_device_token,
                    // which updateDevice later sends to the server. Until this callback arrives,
                    // that preference has no value.
                    mPushAgent.register(new IUmengRegisterCallback() {
                        @Override
                        public void onSuccess(String deviceToken) {
                            //注册成功会返回device token
                            CommonPreferenceConfig.getInstance(BaseActivity.this).saveSharedPerferences("umeng_device_token", deviceToken);
                            LogUtils.i("umengPush", deviceToken);
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            LogUtils.d("umengPush", "register failed: " + s + " " + s1);
                        }
                    });
                    // Binds pushes to the stored user id under the alias type kUMessageAliasType;
                    // exitClear deletes the same alias and type on logout.
                    mPushAgent.addAlias(userId, "kUMessageAliasType", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                            LogUtils.i("umengPush", "isSuccess:" + isSuccess + "," + message);
                            if (isSuccess) {
                                LogUtils.i("umengPush", "alias was set successfully.");
                            }
                        }
                    });

                    UmengUtils.addTags(BaseActivity.this);

                }
                mPushAgent.onAppStart();
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // destroyed feeds isDestroyedCompatible on platforms before 4.2, where
        // Activity.isDestroyed is not available.
        super.onDestroy();
        FinishActivityManager.getManager().finishActivity(this);
        destroyed = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the runtime subclass's simple name. onPause ends the same name, so each
        // page start is paired with an end.
        UmengUtils.onPageStart(this.getClass().getSimpleName());
        UmengUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtils.onPageEnd(this.getClass().getSimpleName());
        UmengUtils.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * OnTrimMemory callback
     *
     * @param level TRIM LEVEL
     */
    @Override
    public void onTrimMemory(int level) {
        LogUtils.i(BaseActivity.class.getSimpleName(), "------onTrimMemory----level--" + level);
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        LogUtils.i(BaseActivity.class.getSimpleName(), "------onTrimMemory------");
        super.onLowMemory();
    }

    /**
     * @param tag
     */
    public void checkVersion(final String tag) {
        // Offline calls do nothing at all, not even a toast, whatever the tag.
        if (Tools.isNetworkConnected(this)) {
            // "about" is the only tag with visible feedback: a non-cancellable dialog and toasts.
            // Any other tag only prints to standard output. tag must not be null, since every
            // branch calls equals on it.
            if (tag.equals("about")) {
                showProgressDialog(false);
            }
            // Requests parameter list type "2". The response's data field is parsed into
            // CheckVersionEntity, whose paraCode holds the server's version string.
            GongXueYunApi.getInstance().systemParamterList("2", new UIListener<String>() {
                @Override
                public void callBack(String result, boolean success) {
                    if (success) {
                        // The dialog is only shown for the about tag, so only that tag dismisses
                        // it.
                        if (tag.equals("about")) {
                            //--关闭进度条
                            if (mypDialog != null && mypDialog.isShowing()) {
                                mypDialog.dismiss();
                            }

                        }
                        if (result != null) {
                            // The raw result must be JSON with a data field; fastjson extracts it,
                            // and GsonUtils maps it to the entity.
                            String data = JSON.parseObject(result).getString("data");
                            //--判断是否有版本更新
                            CheckVersionEntity checkVersionEntity = GsonUtils.fromJson(data, CheckVersionEntity.class);
                            if (null != checkVersionEntity) {
                                // An empty paraCode stops here with a toast on every tag, not only
                                // on about.
                                String address = checkVersionEntity.getParaCode();
                                //--当前版本号
                                String currentversion = Tools.getVersionName(MyApp.getContext());
                                if (TextUtils.isEmpty(address)) {
                                    ToastUtil.show(MyApp.getContext(), "服务器返回版本号格式错误");
                                    return;
                                }

                                //--服务器版本号与当前版本号作比较
                                int compack = StringUtil.compareVersion(address, currentversion);
                                // Only a compareVersion result of 1 starts an update. For example,
                                // a server version newer than the installed one gives 1 and leads
                                // to initUpdate. An equal or older version gives another value
                                // and, on the about screen, the up-to-date toast.
                                if (compack == 1) {
                                    String paramname = checkVersionEntity.getParaName();
                                    String updatemsg = checkVersionEntity.getParaContent();
                                    String controlZt = checkVersionEntity.getParaKey();

                                    // paraKey is parsed as the int control type, so a non-numeric
                                    // value throws NumberFormatException here. paraName is passed
                                    // as the message and paraContent as the download address.
                                    initUpdate(paramname, updatemsg, tag, Integer.parseInt(controlZt));
                                } else {
                                    if (tag.equals("about")) {
                                        ToastUtil.show(BaseActivity.this, "已是最新版本");
                                    } else {
                                        System.out.println("已是最新版本");
                                    }
                                }
                            }
                        }
                    } else {
                        // A false success flag is treated like a failed check: the dialog closes
                        // and, for about, a network hint is shown.
                        if (tag.equals("about")) {
                            //--关闭进度条
                            if (mypDialog != null && mypDialog.isShowing()) {
                                mypDialog.dismiss();
                            }
                        }
                        if (tag.equals("about")) {
                            ToastUtil.show(BaseActivity.this, "检查版本失败，请检查网络是否工作正常！");
                        } else {
                            System.out.println("检查版本失败，请检查网络是否工作正常！");
                        }
                    }
                }

                @Override
                public void callFailBack(int code, String msg, Throwable error) {
                    if (tag.equals("about")) {
                        //--关闭进度条
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                    if (tag.equals("about")) {
                        ToastUtil.show(BaseActivity.this, "更新接口调用失败");
                    } else {
                        System.out.println("更新接口调用失败");
                    }
                }
            });

        }
    }

    /**
     * 初始化更新
     *
     * @param appupdatemsg 更新信息
     * @param nowVersionNo 下载地址
     */
    private void initUpdate(String appupdatemsg, String nowVersionNo, String tag, int controlTypeInt) {
        Intent intent;
        // From the main tab, control type 3 opens nothing. Every other combination opens
        // DowloadVersionDialog with the message, download address, tag and control type as extras;
        // for example, tag "about" with type 3 still opens it.
        if (tag.equals("maintab") && controlTypeInt == 3) {

        } else {
            intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("updataMsg", appupdatemsg);
            bundle.putString("apkUrl", nowVersionNo);
            bundle.putString("tag", tag);
            bundle.putInt("controlType", controlTypeInt);
            intent.putExtras(bundle);
            intent.setClass(this, DowloadVersionDialog.class);
            startActivity(intent);
        }

    }

    /**
     * 读取 dataBase.json 文件
     */
    public String initJsonData() {
        // Reads the dataBase.json asset in 2048-byte blocks and returns the whole text, or null
        // when opening or reading throws IOException.
        try {
            StringBuffer sb = new StringBuffer();
            InputStream is = getAssets().open("dataBase.json");
            int len = -1;
            byte[] buf = new byte[2048];
            while ((len = is.read(buf)) != -1) {
                sb.append(new String(buf, 0, len, "UTF-8"));
            }
            is.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 监听手机按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The home key is consumed and the task is moved to the back instead of going through the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            moveTaskToBack(true);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Every result is forwarded to UMShareAPI so its share or login callbacks complete;
            // any exception it throws is printed and ignored.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * 服务器返回的了profileID 与本地沙河中缓存 比较 不一样 删除卡片缓存
     */
    public void judgeCustomFunctionCache(String serviceProfileId) {
        String cacheProfileId = CommonPreferenceConfig.getInstance(this).getValue("custom_function_pfid");
        // Card rows are cleared only when both ids are non-empty and differ. For example, cache
        // "A" with server "B" deletes card_detail_data, while an empty cache, as on a first login,
        // deletes nothing.
        if (!StringUtil.isEmpty(serviceProfileId) && !StringUtil.isEmpty(cacheProfileId)) {
            if (!serviceProfileId.equals(cacheProfileId)) {

                try {
                    DaoTable dataHelper = new DaoTable(this);
                    DbManager dbManager = dataHelper.getDbManager();
                    TableEntity<CardDetailDBEntity> tableEntity = dbManager.getTable(CardDetailDBEntity.class);
                    // Deletes only if the table exists, so a database without the card table does
                    // not throw.
                    if (tableEntity != null && tableEntity.tableIsExist()) {
                        dataHelper.deleteAll("card_detail_data");
                    }
                } catch (DbException exception) {
                    exception.printStackTrace();
                }


            }
        }
        // Saved in every case, including an empty id, so the next call compares against this
        // value.
        CommonPreferenceConfig.getInstance(BaseActivity.this).saveSharedPerferences("custom_function_pfid", serviceProfileId);
    }

    /**
     * 退出后清除数据
     */
    public void exitClear() {
        // The user id is read before anything is cleared, because the alias removal below needs
        // it.
        try {
            String profileid = SPUtils.getInstance().getString("userId");
            // The logout request is asynchronous and its outcome is only logged, so the local
            // cleanup below proceeds whether or not the server call succeeds.
            userlogout();
            PushAgent mPushAgent = PushAgent.getInstance(this);
            if (!StringUtil.isEmpty(profileid)) {
                //别名 推送服务关闭
                mPushAgent.deleteAlias(profileid, "kUMessageAliasType", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        LogUtils.i("umengPush", "isSuccess:" + isSuccess + "," + message);
                        if (isSuccess) {
                            LogUtils.i("umengPush", "alias was remove successfully.");
                        }
                    }
                });
            }
            //--手机账号
            String account = PreferenceConfig.getInstance(this).getMyaccount();
            // The phone account survives the wipe: it is read, every PreferenceConfig value is
            // cleared, then it is written back.
            PreferenceConfig.getInstance(this).clear();

            PreferenceConfig.getInstance(this).setMyaccount(account);
            finish();

            //--跳转到登录页面
            startActivity(new Intent(this, UserLoginActivity.class));

            // The login screen was started just before this. Its onCreate only runs after this
            // method returns, so it is not yet registered with the manager when finishAllActivity
            // runs.
            FinishActivityManager.getManager().finishAllActivity();
            // Disk and memory image caches are both emptied, so no image cached under this user
            // remains.
            ImageLoaderUtil.getInstance().clearDiskCache();
            ImageLoaderUtil.getInstance().clearMemoryCache();

            //--清除数据
            DaoTable dataHelper = new DaoTable(this);
            // Each local table is emptied only if it exists. A DbException from any of them jumps
            // to the catch, so tables later in the list keep their rows.
            DbManager dbManager = dataHelper.getDbManager();
            TableEntity<Notice> tableEntityNotice = dbManager.getTable(Notice.class);
            if (tableEntityNotice != null && tableEntityNotice.tableIsExist()) {
                dataHelper.deleteAll("notice_detail_data");
            }
            TableEntity<CardDbEntity> tableEntityCardView = dbManager.getTable(CardDbEntity.class);
            if (tableEntityCardView != null && tableEntityCardView.tableIsExist()) {
                dataHelper.deleteAll("card_view_data");
            }
            TableEntity<DynamicFileEntity> tableEntityFile = dbManager.getTable(DynamicFileEntity.class);
            if (tableEntityFile != null && tableEntityFile.tableIsExist()) {
                dataHelper.deleteAll("dynamic_file_data");
            }
            //--实习周报等的 学生缓存
            TableEntity<StudentDbEntity> tableEntityStudent = dbManager.getTable(StudentDbEntity.class);
            if (tableEntityStudent != null && tableEntityStudent.tableIsExist()) {
                dataHelper.deleteAll("student_data");
            }
            TableEntity<CommonConfigEntity> commomTable = dbManager.getTable(CommonConfigEntity.class);
            if (commomTable != null && commomTable.tableIsExist()) {
                dataHelper.deleteAll("common_config_data");
            }
            TableEntity<InternshipPlanDbEntity> tableEntityPlan = dbManager.getTable(InternshipPlanDbEntity.class);
            if (tableEntityPlan != null && tableEntityPlan.tableIsExist()) {
                dataHelper.deleteAll("internship_plan_data");
            }
            TableEntity<AttendanceClockDbEntity> tableEntityClock = dbManager.getTable(AttendanceClockDbEntity.class);
            if (tableEntityClock != null && tableEntityClock.tableIsExist()) {
                dataHelper.deleteAll("attendance_sign_data");
            }
            TableEntity<AttendanceSyncTimeDbEntity> tableEntitySyncTime = dbManager.getTable(AttendanceSyncTimeDbEntity.class);
            if (tableEntitySyncTime != null && tableEntitySyncTime.tableIsExist()) {
                dataHelper.deleteAll("attendance_synctime_data");
            }
            //--------无岗印考勤
            TableEntity<FreeSignDbEntity> freeSignDbEntityTable = dbManager.getTable(FreeSignDbEntity.class);
            if (freeSignDbEntityTable != null && freeSignDbEntityTable.tableIsExist()) {
                dataHelper.deleteAll("free_sign_data");
            }

        } catch (DbException exception) {
            exception.printStackTrace();
        }
    }

    //--退出登录
    private void userlogout() {
        // The server result is only logged, and a failure is ignored entirely.
        GongXueYunApi.getInstance().userLogout(new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                if (success) {
                    LogUtils.i("logout", "成功");
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable error) {
            }
        });
    }

    /**
     * 用户登录
     *
     * @param phone
     * @param password
     */
    public void userlogin(String phone, String password, String tag) {

        try {
            // Shows the shared dialog, which both callbacks dismiss.
            showProgressDialog();
            PostHttpClient.getInstance().Login(phone, password, PreferenceConfig.getInstance(BaseActivity.this).getBusinessid(), new UIListener<LoginUserEntity>() {
                @Override
                public void callBack(LoginUserEntity result, boolean success) {
                    if (mypDialog != null) {
                        mypDialog.dismiss();
                    }
                    if (success) {
                        String profileid = result.getProfileid();

                        // The returned profile id is checked against the cached one first, so card
                        // detail rows from a different account are dropped before the home screen
                        // loads.
                        judgeCustomFunctionCache(profileid);
                        // A login counts only with a non-empty access token; success without one
                        // shows the generic failure toast. With a token, updateDevice sends the
                        // device details, and nothing waits for that result.
                        if (result.getAccesstoken() != null && !result.getAccesstoken().equals("")) {
                            //--获取device token和设备型号描述
                            updateDevice(result.getProfileid());
                            String nickName = result.getNickname();
                            String userName = result.getUsername();
                            String showName = nickName;
                            // An empty nickname falls back to the user name. A null nickname is
                            // kept as it is, since only "" matches.
                            if (!"".equals(nickName)) {

                            } else {//昵称没有  显示姓名
                                showName = userName;
                            }
                            ToastUtil.show(BaseActivity.this, getString(R.string.login_lable_3) + " " + showName + " " + getString(R.string.login_lable_4));
                            // Opens HomeActivity and posts a MyCloseClickEvent tagged "close" on
                            // EventBus for subscribers to act on; this activity itself is not
                            // finished here.
                            startActivity(new Intent(BaseActivity.this, HomeActivity.class));
                            Event.MyCloseClickEvent myCloseClickEvent = new Event.MyCloseClickEvent();
                            myCloseClickEvent.setTag("close");
                            EventBus.getDefault().post(myCloseClickEvent);

                            // The tag "register" marks the first login after sign-up:
                            // register_perfect is set to true and a Umeng register event is sent
                            // with the profile id.
                            if (!StringUtil.isEmpty(tag) && tag.equals("register")) {//注册完成后第一次登陆
                                CommonPreferenceConfig.getInstance(BaseActivity.this).putBoolean("register_perfect", true);
                                UmengUtils.onRegisterEvent(BaseActivity.this, profileid);
                            }
                        } else {
                            ToastUtil.show(BaseActivity.this, "登录失败");
                        }
                    } else {
                        // On a server-side failure, the message carried by the result is shown, or
                        // login_lable_6 when that message is empty.
                        String errormessage = result.getMessage();
                        if (!StringUtil.isEmpty(errormessage)) {
                            ToastUtil.show(BaseActivity.this, errormessage);
                        } else {
                            ToastUtil.show(BaseActivity.this, getString(R.string.login_lable_6));
                        }
                    }
                }

                @Override
                public void callFailBack(int code, String msg, Throwable error) {
                    // A transport failure only closes the dialog; no toast is shown.
                    if (mypDialog != null) {
                        mypDialog.dismiss();

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * deviceTag joins the device model, system version and app version name with "+". deviceNum is
     * the token saved by umengPush, which has no value until registration has succeeded. Both
     * callbacks are empty, so the server's answer is ignored.
     */
    public void updateDevice(String userId) {
        ProfileInfo profileInfo = new ProfileInfo();
        profileInfo.setUserid(userId);//个人信息id
        String deviceToken = CommonPreferenceConfig.getInstance(BaseActivity.this).getValue("umeng_device_token");
        profileInfo.setDeviceNum(deviceToken);//umeng 的deviceToke 移动终端用户的设备唯一标识，用来接收单播推送
        String deviceNumTag = Tools.getDeviceModel() + "+" + Tools.getSystemVersion() + "+" + Tools.getVersionName(BaseActivity.this);
        profileInfo.setDeviceTag(deviceNumTag);//设备型号描述
        PostHttpClient.getInstance().updateUserInfo(profileInfo, null, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {

            }

            @Override
            public void callFailBack(int code, String msg, Throwable error) {

            }
        });

    }


    /**
     * @param pfid                     个人信息id
     * @param interfaceSuccessListener 获取数据字典接口成功监听
     */
    public void requestHttpAppUserDictionary(String pfid, final InterfaceSuccessListener<String> interfaceSuccessListener) {
        //登录后重新获取数据字典
        PreferenceConfig.getInstance(BaseActivity.this).saveBoolean("interface_dictionary", true);

        // The interface_dictionary flag is set to true before the request and stays true even if
        // it fails. The listener may be null and is called only on success.
        PostHttpsOkClient.getInstance().appUserDictionary(pfid, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                if (success && interfaceSuccessListener != null) {
                    interfaceSuccessListener.callSuccessBack(result, success);
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable error) {

            }
        });
    }


    /**
     * 根据图片的url路径保存图片
     *
     * @param url
     */
    public void savePicture(CardConfigEntity entity, String url) {
        // An empty url does nothing. Otherwise the download runs only when external storage
        // reports MEDIA_MOUNTED, and SaveAdvAsyncTask stores it under getFilesDir()/advimg/ with
        // the entity. When storage is not mounted, sd_nokonw is shown instead.
        if (!StringUtil.isEmpty(url)) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                SaveAdvAsyncTask saveAdv = new SaveAdvAsyncTask(this, entity, getFilesDir() + "/advimg/");
                saveAdv.execute(url);
            } else {
                ToastUtil.show(this, R.string.sd_nokonw);
            }

        }
    }

    /**
     * 教师评语 获取url地址
     */
    protected void getForwordUrl(String key, final String toPfid) {
        // Offline calls do nothing. The forwordView card request uses the current profile id, and
        // only the first card is used, and only when its key is CARD034.
        if (Tools.isNetworkConnected(this)) {
            showProgressDialog();
            final String myPfid = PreferenceConfig.getInstance(this).getPfprofileId();
            PostHttpClient.getInstance().getCardFor("forwordView", myPfid, "1", "", "", new UIListener<CardViewEntity>() {

                @Override
                public void callFailBack(int code, String msg, Throwable error) {
                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                }

                @Override
                public void callBack(CardViewEntity result, boolean success) {
                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                    if (success) {
                        try {
                            ArrayList<Card> view = result.getView();
                            Card card = view.get(0);
                            String cardkey = card.getCardkey();
                            if ("CARD034".equals(cardkey)) {

                                List<CardDetail> config_detail = card.getConfigdetail();

                                String href = "";
                                String clickName = "";
                                String remarks = "";
                                // Among html-type details, the one whose remarks map has a type
                                // equal to key supplies href, name and remarks. If several match,
                                // the last one wins; if none match, href stays empty but the web
                                // view still opens.
                                for (int j = 0; j < config_detail.size(); j++) {
                                    final CardDetail config_detail_entity = config_detail.get(j);
                                    String remarks_ = config_detail_entity.getRemarks();
                                    String forwordtype = config_detail_entity.getForwordtype();
                                    String forwordurl = config_detail_entity.getForwordurl();

                                    //--链接类型:code:原生,html:原生html,web:外网链接,login:跳转登录

                                    if (forwordtype.equals("html")) {
                                        Map<String, String> dataMap = StringUtil.StringToMap(remarks_);
                                        if (dataMap != null && dataMap.size() > 0 && dataMap.containsKey("type") && dataMap.get("type").equals(key)) {
                                            href = forwordurl;
                                            clickName = config_detail_entity.getDataname();
                                            remarks = remarks_;
                                        }
                                    }


                                }

                                // For teachermarking, the target profile is appended with "&". For
                                // example, href "...?id=1" with toPfid "42" becomes
                                // "...?id=1&toPfid=42".
                                if (key.equals("teachermarking")) {
                                    //--跳到浏览评语
                                    href += "&toPfid=" + toPfid;
                                }

                                HtmlWebViewActivity.start(BaseActivity.this, href, clickName, remarks, "");
                            }

                        } catch (Exception exception) {
                            // Any exception, such as an empty card list or a detail without
                            // forwordtype, is printed, and the user stays on the current screen.
                            exception.printStackTrace();
                        }

                    }
                }
            });
        }
    }

    /**
     * 初始化标题内容
     */
    public void initTitleLeftRight(ArrayList<Card> view) {

        // All eight slot views are hidden first, so any slot the data does not configure stays
        // hidden. The layout must contain every one of these ids, or findViewById returns null and
        // setVisibility throws.
        ImageView leftIv01 = (ImageView) getContentView().findViewById(R.id.left1_iv);
        leftIv01.setVisibility(View.GONE);
        TextView leftTv01 = (TextView) getContentView().findViewById(R.id.left1_tv);
        leftTv01.setVisibility(View.GONE);

        ImageView leftIv02 = (ImageView) getContentView().findViewById(R.id.left2_iv);
        leftIv02.setVisibility(View.GONE);
        TextView leftTv02 = (TextView) getContentView().findViewById(R.id.left2_tv);
        leftTv02.setVisibility(View.GONE);
        ImageView rightIv01 = (ImageView) getContentView().findViewById(R.id.right1_iv);
        rightIv01.setVisibility(View.GONE);
        TextView rightTv01 = (TextView) getContentView().findViewById(R.id.right1_tv);
        rightTv01.setVisibility(View.GONE);
        ImageView rightIv02 = (ImageView) getContentView().findViewById(R.id.right2_iv);
        rightIv02.setVisibility(View.GONE);
        TextView rightTv02 = (TextView) getContentView().findViewById(R.id.right2_tv);
        rightTv02.setVisibility(View.GONE);

        // Only the first card is read. Each detail's remarks are parsed with formatToMap into
        // location, type and display, and a detail is skipped when its remarks are empty or lack a
        // location.
        if (view != null && view.size() > 0) {
            Card card = view.get(0);//只有一个card对象
            List<CardDetail> detailList = card.getConfigdetail();
            if (detailList != null && detailList.size() > 0) {
                for (CardDetail cardDetailEntity : detailList) {
                    String remarks = cardDetailEntity.getRemarks();
                    String dataname = cardDetailEntity.getDataname();
                    if (!StringUtil.isEmpty(remarks)) {//需要比较的remarks格式需要约定好
                        Map<String, String> dataMap = StringUtil.formatToMap(remarks);
                        if (dataMap.containsKey("location")) {
                            String location = dataMap.get("location");//限制字段
                            String type = dataMap.get("type");
                            String display = dataMap.get("display");
                            // Example: location=right01, display=icon and a type equal to
                            // BarTypeEnum.Scan's value shows the scan icon in right1_iv and opens
                            // the QR scanner on click. A display other than icon or text, or an
                            // unknown location, leaves the slot hidden. A later detail for the
                            // same slot overwrites an earlier one.
                            switch (location) {
                                case "left01":// 左边第一个
                                    if (display.equals("icon")) {//图标
                                        setTitleImageResource(leftIv01, type);//设置图标
                                        leftIv01.setVisibility(View.VISIBLE);
                                        leftIv01.setOnClickListener(onClickListener(type));
                                    } else if (display.equals("text")) {
                                        leftTv01.setText(dataname);
                                        leftTv01.setVisibility(View.VISIBLE);
                                        leftTv01.setOnClickListener(onClickListener(type));
                                    }
                                    break;
                                case "left02":// 左边第二个
                                    if (display.equals("icon")) {
                                        setTitleImageResource(leftIv02, type);
                                        leftIv02.setVisibility(View.VISIBLE);
                                        leftIv02.setOnClickListener(onClickListener(type));
                                    } else if (display.equals("text")) {
                                        leftTv02.setText(dataname);
                                        leftTv02.setVisibility(View.VISIBLE);
                                        leftTv02.setOnClickListener(onClickListener(type));
                                    }
                                    break;
                                case "right01":// 右边第一个

                                    if (display.equals("icon")) {
                                        setTitleImageResource(rightIv01, type);
                                        rightIv01.setVisibility(View.VISIBLE);
                                        rightIv01.setOnClickListener(onClickListener(type));
                                    } else if (display.equals("text")) {
                                        rightTv01.setText(dataname);
                                        rightTv01.setVisibility(View.VISIBLE);
                                        rightTv01.setOnClickListener(onClickListener(type));
                                    }
                                    break;
                                case "right02":// 右边第二个
                                    if (display.equals("icon")) {
                                        setTitleImageResource(rightIv02, type);
                                        rightIv02.setVisibility(View.VISIBLE);
                                        rightIv02.setOnClickListener(onClickListener(type));
                                    } else if (display.equals("text")) {
                                        rightTv02.setText(dataname);
                                        rightTv02.setVisibility(View.VISIBLE);
                                        rightTv02.setOnClickListener(onClickListener(type));
                                    }
                                    break;
                            }
                        }
                    }
                }
            }

        }

    }

    /**
     * Each slot gets its own listener that captures its type, so a click reaches BarOperatorClick
     * with that slot's type.
     */
    private View.OnClickListener onClickListener(final String type) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BarOperatorClick(type);
            }
        };
    }

    /**
     * A type matching none of the six BarTypeEnum values leaves the image unchanged, though
     * initTitleLeftRight still makes the view visible.
     */
    private void setTitleImageResource(ImageView imageView, String value) {
        if (value.equals(BarTypeEnum.Scan.getValue())) {//扫一扫
            imageView.setImageResource(R.drawable.icon_qrcode_scan);
        } else if (value.equals(BarTypeEnum.Friend.getValue())) {//添加好友
            imageView.setImageResource(R.drawable.icon_add_people);
        } else if (value.equals(BarTypeEnum.Qrcode.getValue())) {//二维码名片
            imageView.setImageResource(R.drawable.me_qrcode_icon);
        } else if (value.equals(BarTypeEnum.Profile.getValue())) {//编辑
            imageView.setImageResource(R.drawable.me_edit_icon);
        } else if (value.equals(BarTypeEnum.Setting.getValue())) {//设置
            imageView.setImageResource(R.drawable.icon_setting);
        } else if (value.equals(BarTypeEnum.Add.getValue())) {//添加
            imageView.setImageResource(R.drawable.icon_add);
        }
    }

    /**
     * 标题统一处理
     *
     * @param key
     */
    public void BarOperatorClick(String key) {
        // Maps the same six bar types to actions that setTitleImageResource maps to icons; any
        // other key does nothing. The profile id is only used by the edit action.
        final String myPfid = PreferenceConfig.getInstance(this).getPfprofileId();
        if (key.equals(BarTypeEnum.Scan.getValue())) {//扫一扫
            QrCodeScanActivity.start(this);

        } else if (key.equals(BarTypeEnum.Friend.getValue())) {//添加好友
            UserSearchActivity.start(this);

        } else if (key.equals(BarTypeEnum.Qrcode.getValue())) {//二维码名片
            showProfileQrCode();

        } else if (key.equals(BarTypeEnum.Profile.getValue())) {//编辑
            UserEditActivity.start(this, myPfid);

        } else if (key.equals(BarTypeEnum.Setting.getValue())) {//设置
            UserInfoSettingActivity.start(this);

        } else if (key.equals(BarTypeEnum.Add.getValue())) {//添加
            onClickPublish();

        }
    }

    private void showProfileQrCode() {
        // Builds a new dialog on every call. A long press opens ContextMenuDialog with type 100
        // and an empty imgurl, expecting a result under REQUEST_CODE_CONTEXT_MENU. Returning false
        // leaves the long click unconsumed.
        qrCodeDialog = new ShowProfileQrCodeDialog(this, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startActivityForResult(new Intent(BaseActivity.this, ContextMenuDialog.class)
                        .putExtra("imgurl", "")
                        .putExtra("type", 100), REQUEST_CODE_CONTEXT_MENU);

                return false;
            }
        });
        // The QR content is WEBSITEURL, the QrCodeProfile value and the stored userId, joined by
        // "/".
        qrCodeDialog.setProfileInfo(HttpConstantApi.WEBSITEURL + "/" + QrCodeType.QrCodeProfile.getValue() + "/" + SPUtils.getInstance().getString("userId"));
        if (!qrCodeDialog.isShowing()) {
            qrCodeDialog.showDialog();
        }
    }

    private void onClickPublish() {
        // The dialog shown here is closed in requestHttpGetFormData's callbacks, because
        // isShowPublish is true.
        showProgressDialog();
        requestHttpGetFormData(true);
    }

    /**
     * With isShowPublish false, both callbacks do nothing, so the form metadata would be fetched
     * and dropped.
     */
    private void requestHttpGetFormData(final boolean isShowPublish) {
        PostHttpClient.getInstance().getFormMetaData("1",
                "", PreferenceConfig.getInstance(this).getPfprofileId(), new UIListener<List<FormMataData>>() {

                    @Override
                    public void callFailBack(int code, String msg, Throwable error) {
                        if (isShowPublish) {
                            if (mypDialog != null && mypDialog.isShowing()) {
                                mypDialog.dismiss();
                            }
                            ToastUtil.show(BaseActivity.this, R.string.network_interface_exception);
                        }

                    }

                    @Override
                    public void callBack(List<FormMataData> result, boolean success) {

                        if (isShowPublish) {
                            //--关闭进度条
                            if (mypDialog != null && mypDialog.isShowing()) {
                                mypDialog.dismiss();
                            }
                            if (success) {
                                // A null or empty list shows nothing and gives no toast.
                                if (result != null && result.size() != 0)
                                    showMoreWindow(getContentView(), result);
                            } else {
                                ToastUtil.show(BaseActivity.this, R.string.network_interface_error);
                            }

                        }

                    }
                });
    }

    //--显示发表动态更多界面
    private void showMoreWindow(View position, List<FormMataData> list) {
        // The publish popup is anchored to the content view and filled from the form metadata
        // list.
        PublishSelectWindow morePickPopWindow = new PublishSelectWindow(BaseActivity.this);
        morePickPopWindow.init();//初始化数据
        morePickPopWindow.showPublishWindow(position, list);
    }

    private View getContentView() {
        return findViewById(android.R.id.content);
    }

    /**
     * Unless immediately is true, the token is fetched at most once per getDateLong text. A
     * xinyan_save_time of 0 means nothing has been saved yet. A saved time whose text equals that
     * of now returns at once, without calling the listener. Only a successful collection updates
     * the time, so failures are retried on the next call.
     */
    public void getXinyanToken(boolean immediately, final UIListener<String> deviceUiListener) {

        if (!immediately) {
            long saveTime = CommonPreferenceConfig.getInstance(this).getValue("xinyan_save_time", 0L);

            if (saveTime != 0) {
                String l = TimesUtils.getDateLong(saveTime);
                String l2 = TimesUtils.getDateLong(System.currentTimeMillis());
                if (l.equals(l2)) {
                    return;
                }
            }
        }

        xinyanToken(deviceUiListener);
    }

    /**
     * Runs the SDK on a new thread, preferring the instance held by the application and falling
     * back to the SDK's own getInstents.
     */
    private void xinyanToken(final UIListener<String> deviceUiListener) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                XinyanDeviceSDK xinyanDeviceSDK = MyApp.getApplication().getmXinyanDeviceSDK();
                if (null == xinyanDeviceSDK) {
                    xinyanDeviceSDK = XinyanDeviceSDK.getInstents();
                }
                // The listener is set before execute() is called, so no early result is missed.
                xinyanDeviceSDK.setOnDeviceListener(new OnDeviceListener() {

                    @Override
                    public void callback(String result) {

                        // The callback text is parsed as CollectBean, and the token is stored only
                        // when success is true and the result carries a non-empty token. Every
                        // other case writes "(0x01)" or "(0x02)" under xinyan_error_code and
                        // leaves the token and save time untouched.
                        if (!StringUtil.isEmpty(result)) {
                            CollectBean resultBean = GsonUtils.fromJson(result, CollectBean.class);
                            if (resultBean != null) {
                                if (resultBean.isSuccess()) {
                                    CollectResult collectResult = resultBean.getResult();
                                    if (collectResult != null) {
                                        String token = collectResult.getToken();//采集成功才会返回token
                                        if (!StringUtil.isEmpty(token)) {
                                            LogUtils.i("xinyan", "token saved");
                                            CommonPreferenceConfig.getInstance(BaseActivity.this).saveValue("token", token);
                                            CommonPreferenceConfig.getInstance(BaseActivity.this).saveValue("xinyan_save_time", System.currentTimeMillis());
                                            // The device-info request, with a listener that may be
                                            // null, runs on the main looper through getHandler,
                                            // whatever thread the SDK calls back on.
                                            getHandler().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    XinYanHttpClient.getInstance().getDeviceInfo(deviceUiListener);
                                                }
                                            });
                                        } else {
                                            CommonPreferenceConfig.getInstance(BaseActivity.this).saveValue("xinyan_error_code", "(0x02)");
                                        }
                                    } else {
                                        CommonPreferenceConfig.getInstance(BaseActivity.this).saveValue("xinyan_error_code", "(0x02)");
                                    }
                                } else {
                                    CommonPreferenceConfig.getInstance(BaseActivity.this).saveValue("xinyan_error_code", "(0x01)");
                                }
                            } else {
                                CommonPreferenceConfig.getInstance(BaseActivity.this).saveValue("xinyan_error_code", "(0x01)");
                            }
                        } else {
                            CommonPreferenceConfig.getInstance(BaseActivity.this).saveValue("xinyan_error_code", "(0x01)");
                        }

                    }
                });

                // Starts collection; its outcome arrives only through the listener set above.
                xinyanDeviceSDK.execute("YOUR_XINYAN_MEMBER_ID");

            }
        }).start();


    }

    //------以下 获取地理位置
    //所需的全部权限===START

    private boolean isNeedCheck = true; //是否闭拥有权限
    /**
     * The full set that onCreate checks; findDeniedPermissions filters it to those still needed.
     * It is protected and non-final, so a subclass can assign a different array.
     */
    protected String[] needPermissions = { //拥有的权限
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA
    };

    //检查相关权限===START
    private void checkPermissions(String... permissions) {
        try {
            // Calls to the framework go through reflection on the runtime class, which finds the
            // public Activity methods. Any Throwable is swallowed, so a failed lookup ends with no
            // request and no token fetch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {

                List<String> needRequestPermissonList = findDeniedPermissions(permissions);
                if (null != needRequestPermissonList && needRequestPermissonList.size() > 0) {
                    String[] array = needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]);
                    Method method = getClass().getMethod("requestPermissions", new Class[]{String[].class, int.class});

                    // Only the missing permissions are requested, with code 0; the token fetch
                    // then waits for onRequestPermissionsResult.
                    method.invoke(this, array, PERMISSON_REQUESTCODE);
                } else {
                    // With nothing missing, the token fetch starts at once, still subject to the
                    // once-per-day check.
                    getXinyanToken(false, null);
                }
            }
        } catch (Throwable e) {

        }

    }

    /**
     * 检查权限列表获取权限
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            try {
                for (String perm : permissions) {
                    Method checkSelfMethod = getClass().getMethod("checkSelfPermission", String.class);
                    Method shouldShowRequestPermissionRationaleMethod = getClass().getMethod("shouldShowRequestPermissionRationale",
                            String.class);
                    // A permission goes on the list when it is not granted, or when
                    // shouldShowRequestPermissionRationale returns true. If an exception occurs
                    // part way through, the list holds only the permissions checked so far.
                    if ((Integer) checkSelfMethod.invoke(this, perm) != PackageManager.PERMISSION_GRANTED
                            || (Boolean) shouldShowRequestPermissionRationaleMethod.invoke(this, perm)) {

                        needRequestPermissonList.add(perm);
                    }
                }
            } catch (Throwable e) {

            }
        }
        return needRequestPermissonList;
    }


    /**
     * 检查是否全部授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty array counts as all granted. For example, {GRANTED, DENIED} returns false at
        // the second entry.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(value = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denial shows the settings dialog and stops this instance from asking again, and no
        // token is fetched. A full grant fetches the token.
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
                isNeedCheck = false;
            } else {
                getXinyanToken(false, null);
            }
        }
    }

    /**
     * 显示提示信息
     */
    private void showMissingPermissionDialog() {
        // Not cancellable, so it closes only through the cancel or settings button.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(BaseActivity.this);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }


    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // Opens this app's details page in system settings, addressed by a package: URI built from
        // getPackageName(), where the permissions can be granted by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }


    ////------以上 获取地理位置


    private boolean destroyed = false;

    public boolean isDestroyedCompatible() {
        // From API 17 on, the platform's isDestroyed answers. Earlier versions use the flag set in
        // onDestroy, or report true as soon as the activity is finishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isDestroyedCompatible17();
        } else {
            return destroyed || super.isFinishing();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean isDestroyedCompatible17() {
        return super.isDestroyed();
    }

    //--没有net连接 隐藏弹窗
    public void hintProgressDialog() {
        // Dismisses without discarding mypDialog, so a later showProgressDialog() shows the same
        // instance again.
        if (mypDialog != null && mypDialog.isShowing()) {
            mypDialog.dismiss();
        }
    }
}
