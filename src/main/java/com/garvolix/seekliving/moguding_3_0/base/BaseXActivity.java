/*
 * Shared base for the app's screens, covering startup checks, session teardown and small helpers.
 * At initData it registers the push alias on a worker thread. On Android 6+ targets it asks for
 * location, storage, phone-state and camera permissions, and then fetches an anti-fraud device
 * token from XinyanDeviceSDK at most once per calendar day. Between onResume and onPause it
 * listens for an "OffLine" broadcast, which runs exitClear to wipe preferences, caches and local
 * tables and return to the login screen. Subclasses also get a version check, a loading dialog
 * held in mypDialog whose dismissal disposes pending EasyRequestHttp requests, a
 * CompositeDisposable cleared in onDestroy, JSON helpers that unwrap a "data" field, and a filter
 * that drops fast repeated taps.
 */
package com.garvolix.seekliving.moguding_3_0.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.StartMainActivity;
import com.garvolix.seekliving.config.CommonPreferenceConfig;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.Notice;
import com.garvolix.seekliving.db.CardDbEntity;
import com.garvolix.seekliving.db.CommonConfigEntity;
import com.garvolix.seekliving.db.DynamicFileEntity;
import com.garvolix.seekliving.db.StudentDbEntity;
import com.garvolix.seekliving.login.UserLoginActivity;
import com.garvolix.seekliving.moguding_3_0.SPUserInfoUtil;
import com.garvolix.seekliving.moguding_3_0.db.AttendanceClockDbEntity;
import com.garvolix.seekliving.moguding_3_0.db.AttendanceSyncTimeDbEntity;
import com.garvolix.seekliving.moguding_3_0.db.DaoTable;
import com.garvolix.seekliving.moguding_3_0.db.FreeSignDbEntity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.mvp.manager.FinishActivityManager;
import com.garvolix.seekliving.moguding_3_0.mvp.mvp.XActivity;
import com.garvolix.seekliving.moguding_3_0.network3.EasyRequestHttp;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.resume.listener.OnDeleteClickListener;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.XinYanHttpClient;
import com.garvolix.seekliving.network.entity.CheckVersionEntity;
import com.garvolix.seekliving.network.xinyan.CollectBean;
import com.garvolix.seekliving.network.xinyan.CollectResult;
import com.garvolix.seekliving.ui.update.DowloadVersionDialog;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.util.UmengUtils;
import com.garvolix.seekliving.util.dialog.MyLoadingNoBgDialog;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.UMShareAPI;
import com.xinyan.android.device.sdk.XinyanDeviceSDK;
import com.xinyan.android.device.sdk.interfaces.OnDeviceListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

public abstract class BaseXActivity extends XActivity {
    public static final int REQUEST_CODE_CONTEXT_MENU = 3;
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * 图片展示
     */
    public static final int REQUEST_CODE_IMAGE_PREVIEW = 101;
    public static final int REQUEST_CODE_IMAGE_SELECT = 100;
    /**
     * Static, so one Handler bound to the main looper is shared by every BaseXActivity instance
     * and outlives each of them.
     */
    private static Handler handler;

    /**
     * Built lazily on first use; xinyanToken uses it to hop from its worker thread back to the
     * main thread before calling XinYanHttpClient.
     */
    protected final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        return handler;
    }

    /**
     * Does nothing at all when there is no network, not even a toast. Tag "about" marks a
     * user-started check: it gets a non-cancelable loading dialog and toasts, while any other tag
     * only prints results to standard output. needStartUpdate is reset to false before every
     * request.
     */
    public void checkVersion(final String tag) {
        if (Tools.isNetworkConnected(this)) {// 检查版本时,检查有网络再进行
            SPUtils.getInstance().put("needStartUpdate", false);
            if (tag.equals("about"))
                showProgressDialog(false);
            GongXueYunApi.getInstance().systemParamterList("2", new UIListener<String>() {
                @Override
                public void callBack(String response, boolean success) {
                    if (success) {
                        if (tag.equals("about") && mypDialog != null && mypDialog.isShowing())
                            mypDialog.dismiss();
                        if (response != null) {
                            // The response body wraps a "data" field that is parsed into
                            // CheckVersionEntity; a null response or a null entity ends the check
                            // silently.
                            JSONObject object = JSON.parseObject(response);
                            String data = object.getString("data");
                            CheckVersionEntity entity = GsonUtils.fromJson(data, CheckVersionEntity.class);
                            if (entity != null) {
                                // paraCode is the server's version and is compared with the
                                // installed versionName. Only a compareVersion result of exactly 1
                                // opens the update screen; any other result is treated as already
                                // up to date.
                                if (StringUtil.compareVersion(entity.getParaCode(), Tools.getVersionName(context)) == 1) {
                                    String updataMsg = entity.getParaName();
                                    String apkUrl = entity.getParaContent();
                                    String paraKey = entity.getParaKey();
                                    // paraKey must be a decimal integer string; its value becomes
                                    // controlType, which initUpdate uses to decide whether the
                                    // main tab shows the prompt.
                                    initUpdate(updataMsg, apkUrl, tag, Integer.parseInt(paraKey));
                                } else {
                                    if (tag.equals("about"))
                                        ToastUtil.show(BaseXActivity.this, "已是最新版本");
                                    else System.out.println("已是最新版本");
                                }
                            }
                        }
                    } else {
                        // The request returned but reported failure; the "about" dialog must be
                        // dismissed here as well, because showProgressDialog(false) made it
                        // non-cancelable.
                        if (tag.equals("about") && mypDialog != null && mypDialog.isShowing())
                            mypDialog.dismiss();
                        if (tag.equals("about"))
                            ToastUtil.show(BaseXActivity.this, "检查版本失败，请检查网络是否工作正常！");
                        else System.out.println("检查版本失败，请检查网络是否工作正常！");
                    }
                }

                // Transport or server failure: the same dismiss-then-report handling as the
                // unsuccessful branch, with a different message.
                @Override
                public void callFailBack(int code, String message, Throwable tr) {
                    if (tag.equals("about") && mypDialog != null && mypDialog.isShowing())
                        mypDialog.dismiss();
                    if (tag.equals("about"))
                        ToastUtil.show(BaseXActivity.this, "更新接口调用失败");
                    else System.out.println("更新接口调用失败");
                }
            });
        }
    }

    /**
     * The condition reduces to "skip only when tag is maintab and controlType is 3". For example,
     * ("about", 3) opens DowloadVersionDialog, ("maintab", 3) does not, and ("maintab", 2) does.
     * All four values are passed to that screen as extras.
     */
    private void initUpdate(String updataMsg, String apkUrl, String tag, int controlType) {
        if ((!tag.equals("maintab")) || (tag.equals("maintab") && controlType != 3)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("updataMsg", updataMsg);
            bundle.putString("apkUrl", apkUrl);
            bundle.putString("tag", tag);
            bundle.putInt("controlType", controlType);
            intent.putExtras(bundle);
            intent.setClass(this, DowloadVersionDialog.class);
            startActivity(intent);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Push registration starts first and runs on its own thread, so the permission work below
        // does not wait for it.
        umengPush();
        // Runtime permissions exist only when both the device and targetSdkVersion are at least
        // 23; otherwise permissions were granted at install and the token can be fetched straight
        // away.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M)) {
            // The top activity reported by FinishActivityManager is checked, not necessarily this
            // one. When it is StartMainActivity, or when the user already denied the request
            // (isNeedCheck false), no request is made and no token is fetched from here.
            Activity activity = FinishActivityManager.getManager().currentActivity();
            if(activity!=null) {
                String className = activity.getClass().getSimpleName();
                if (!className.equals(StartMainActivity.class.getSimpleName())&&isNeedCheck) {
                    checkPermissions(needPermissions);
                }
            }
        } else {
            getXinyanToken(false, null);
        }
    }

    /**
     * Runs off the main thread. Only when a userId is saved does it register for push, bind the
     * userId as an alias of type "kUMessageAliasType" (the same pair exitClear deletes) and add
     * tags. onAppStart is called in every case.
     */
    private void umengPush() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PushAgent mPushAgent = PushAgent.getInstance(BaseXActivity.this);
                final String userId = SPUtils.getInstance().getString("userId");
                if (!StringUtil.isEmpty(userId)) {
                    // 注册
                    mPushAgent.register(new IUmengRegisterCallback() {
                        @Override
                        public void onSuccess(String deviceToken) {
                            // 注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                            CommonPreferenceConfig.getInstance(BaseXActivity.this).saveSharedPerferences("umeng_device_token", deviceToken);
                            LogUtils.i("umengPush", deviceToken);
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            LogUtils.d("umengPush", "register failed: " + s + " " + s1);
                        }
                    });
                    mPushAgent.setAlias(userId, "kUMessageAliasType", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                            LogUtils.i("umengPush", "isSuccess:" + isSuccess + "," + message);
                            if (isSuccess) {
                                LogUtils.i("umengPush", "alias was set successfully.");
                            }
                        }
                    });
                    UmengUtils.addTags(BaseXActivity.this);
                }
                mPushAgent.onAppStart();
            }
        }).start();
    }

    public void showProgressDialog() {
        showDialog("加载中...");
    }

    public void showProgressDialog(String message) {
        showDialog(message);
    }

    /**
     * The message is used only when mypDialog is first built; if a dialog already exists, it is
     * shown again with the text and cancel settings it already had. Exceptions from show are
     * swallowed.
     */
    private void showDialog(String message) {
        try {
            if (mypDialog == null) {
                mypDialog = new MyLoadingNoBgDialog(this, message, R.style.MyDialogNobg);
                mypDialog.show();
            } else {
                mypDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Dismisses and rebuilds the dialog, unlike showDialog, so the cancel flag and default text
     * always take effect. With cancel false, neither the back key nor an outside touch can close
     * it.
     */
    public void showProgressDialog(boolean cancel) {
        try {
            // 初始化Dialog
            if (mypDialog != null) {
                mypDialog.dismiss();
            }
            mypDialog = new MyLoadingNoBgDialog(this, "加载中...", R.style.MyDialogNobg);
            mypDialog.setCanceledOnTouchOutside(cancel);// 点击Dialog之外是否可取消
            mypDialog.setCancelable(cancel); // 点击返回键是否可取消
            mypDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Attaches a cancel hook only when the dialog exists and is cancelable; cancelling it then
     * routes to onCancelProgress.
     */
    private void onCancelListener(boolean cancel) {
        if (!cancel) return;
        if (mypDialog == null) return;
        mypDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                onCancelProgress();
            }
        });
    }

    /**
     * Disposes whatever requests EasyRequestHttp is tracking; subclasses may override it to add
     * their own cleanup.
     */
    public void onCancelProgress() {
        EasyRequestHttp.getInstance().disposable();
    }

    public void showProgressDialog(String message, boolean cancel) {
        try {
            // 初始化Dialog
            if (mypDialog != null) {
                mypDialog.dismiss();
            }
            mypDialog = new MyLoadingNoBgDialog(this, message, R.style.MyDialogNobg);
            mypDialog.setCanceledOnTouchOutside(cancel);// 点击Dialog之外是否可取消
            mypDialog.setCancelable(cancel); // 点击返回键是否可取消
            mypDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Pending requests are disposed only when a dialog is actually showing; if the dialog is
     * already gone, nothing is cancelled.
     */
    public void hintProgressDialog() {
        if (mypDialog != null && mypDialog.isShowing()) {
            mypDialog.dismiss();
            EasyRequestHttp.getInstance().disposable();
        }
    }

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to this class's own request.
     */
    private static final int PERMISSON_REQUESTCODE = 0;

    /**
     * Protected and non-final, so a subclass can change the set before initData runs
     * checkPermissions with it.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA
    };
    /**
     * Cleared after a denial so later checks from initData stop asking again in this instance.
     */
    private boolean isNeedCheck = true;
    /**
     * Set in onDestroy; it backs isDestroyedCompatible on devices below API 17, where
     * Activity.isDestroyed is unavailable.
     */
    private boolean destroyed = false;
    /**
     * Holds the last delete dialog so its negative-button lambda can dismiss it; each
     * showDeleteDialog call replaces it.
     */
    public AlertDialog alertDialog;

    /**
     * Default layout id 0; screens that have a layout override this.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Default of no presenter; subclasses that use one override this.
     */
    @Override
    public Object newP() {
        return null;
    }

    /**
     * Cancels every subscription added through addDisposable and drops any EventBus registration,
     * so subclasses that register for events need not unregister themselves.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        clearDisposable();//如果不是继承初始化操作的页面,又不在前面的 isDestroed()中 finish, 需要在 原有地方复制
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume(); // 继承，不可删
        UmengUtils.onPageStart(this.getClass().getSimpleName());
        UmengUtils.onResume(this);
        // A new receiver is created and registered on every resume and unregistered in onPause, so
        // the "OffLine" broadcast is handled only while the screen is in the foreground.
        registerBroadcast();
    }

    private void registerBroadcast(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("OffLine");//用来通知退出登录
        receiver = new MyReceiver();
        registerReceiver(receiver,intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtils.onPageEnd(this.getClass().getSimpleName());
        UmengUtils.onPause(this);
        // Pairs with registerBroadcast in onResume; it unregisters the receiver created on the
        // latest resume.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onTrimMemory(int level) {
        LogUtils.i(BaseXActivity.class.getSimpleName(), "------onTrimMemory----level--" + level);
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        LogUtils.i(BaseXActivity.class.getSimpleName(), "------onTrimMemory------");
        super.onLowMemory();
    }

    /**
     * Reads assets/dataBase.json in 2 KB chunks, decoding each chunk as UTF-8, and returns the
     * whole text. It returns null when the asset cannot be opened or read.
     */
    public String initJsonData() {
        String resultString = null;
        try {
            StringBuffer sb = new StringBuffer();
            InputStream is = getAssets().open("dataBase.json");
            int len = -1;
            byte[] buf = new byte[1024 * 2];
            while ((len = is.read(buf)) != -1) {
                sb.append(new String(buf, 0, len, "UTF-8"));
            }
            is.close();
            resultString = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resultString;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A HOME key delivered here sends the whole task to the background instead of passing the
        // key on, and is reported as consumed.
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
            // Forwards results to UMShareAPI so share and social-login flows receive their
            // callbacks; any exception it throws is only printed.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the user out locally, step by step. It clears IM credentials and the NIMClient session,
     * removes the push alias, clears user info and the 2.x session preferences, resets plan and
     * menu keys, opens the login screen while finishing every activity, clears image caches and
     * then empties each local table that exists. Only DbException is caught, so a failure in the
     * table stage leaves the earlier steps already done.
     */
    public void exitClear() {
        try {
            // Captured before any clearing so deleteAlias removes the same alias that umengPush
            // set from this userId.
            String useId = SPUtils.getInstance().getString("userId");
            SPUtils.getInstance().remove("neteaseImId");
            SPUtils.getInstance().remove("imToken");
            NIMClient.getService(AuthService.class).logout();
            PushAgent mPushAgent = PushAgent.getInstance(this);
            if (!StringUtil.isEmpty(useId)) {
                mPushAgent.deleteAlias(useId, "kUMessageAliasType", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        LogUtils.i("umengPush", "isSuccess:" + isSuccess + "," + message);
                        if (isSuccess) {
                            LogUtils.i("umengPush", "alias was remove successfully.");
                        }
                    }
                });
            }
            SPUserInfoUtil.clearInfo();
            PreferenceConfig.getInstance(this).clear(); // the 2.x session the login opened
            //实习计划数据删除
            SPUtils.getInstance().remove("planId");
            // attendanceInit and default_plan_remind are reset to fixed values instead of being
            // removed, so the next user starts from these defaults.
            SPUtils.getInstance().put("attendanceInit", false);
            SPUtils.getInstance().put("default_plan_remind", true);
            //审批菜单数据删除
            SPUtils.getInstance().remove("PracticeAuditMenu");
            SPUtils.getInstance().remove("current_roles");

            SPUtils.getInstance().remove("main_card_item_student");
            SPUtils.getInstance().remove("main_card_item_teacher");
            // The login screen is started before finishAllActivities closes the current stack, so
            // the app is never left without a screen to show.
            startActivity(new Intent(context, UserLoginActivity.class));
            ActivityUtils.finishAllActivities();
            ImageLoaderUtil.getInstance().clearDiskCache();
            ImageLoaderUtil.getInstance().clearMemoryCache();
            DaoTable daoTable = new DaoTable(this);
            DbManager dbManager = daoTable.getDbManager();
            // Each table is checked with tableIsExist before deleteAll, so tables that were never
            // created are skipped. The name passed to deleteAll has to match the table the entity
            // maps to.
            TableEntity<Notice> notice = dbManager.getTable(Notice.class);
            if (notice != null && notice.tableIsExist()) {
                daoTable.deleteAll("notice_detail_data");
            }
            TableEntity<CardDbEntity> card = dbManager.getTable(CardDbEntity.class);
            if (card != null && card.tableIsExist()) {
                daoTable.deleteAll("card_view_data");
            }
            TableEntity<DynamicFileEntity> dynamic = dbManager.getTable(DynamicFileEntity.class);
            if (dynamic != null && dynamic.tableIsExist()) {
                daoTable.deleteAll("dynamic_file_data");
            }
            TableEntity<StudentDbEntity> student = dbManager.getTable(StudentDbEntity.class);
            if (student != null && student.tableIsExist()) {
                daoTable.deleteAll("student_data");
            }
            TableEntity<CommonConfigEntity> common = dbManager.getTable(CommonConfigEntity.class);
            if (common != null && common.tableIsExist()) {
                daoTable.deleteAll("common_config_data");
            }
            TableEntity<InternshipPlanDbEntity> internshipPlan = dbManager
                    .getTable(InternshipPlanDbEntity.class);
            if (internshipPlan != null && internshipPlan.tableIsExist()) {
                daoTable.deleteAll("internship_plan_data");
            }
            TableEntity<AttendanceClockDbEntity> attendanceSign = dbManager
                    .getTable(AttendanceClockDbEntity.class);
            if (attendanceSign != null && attendanceSign.tableIsExist()) {
                daoTable.deleteAll("attendance_sign_data");
            }
            TableEntity<AttendanceSyncTimeDbEntity> attendanceSynctime = dbManager
                    .getTable(AttendanceSyncTimeDbEntity.class);
            if (attendanceSynctime != null && attendanceSynctime.tableIsExist()) {
                daoTable.deleteAll("attendance_synctime_data");
            }
            TableEntity<FreeSignDbEntity> freeSignDb = dbManager
                    .getTable(FreeSignDbEntity.class);
            if (freeSignDb != null && freeSignDb.tableIsExist()) {
                daoTable.deleteAll("free_sign_data");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the server the session ended; only success is logged, and a failure is ignored.
     */
    private void userlogout() {
        GongXueYunApi.getInstance().userLogout(new UIListener<String>() {
            @Override
            public void callBack(String response, boolean success) {
                if (success) {
                    LogUtils.i("logout", "成功");
                }
            }

            @Override
            public void callFailBack(int code, String message, Throwable tr) {

            }
        });
    }

    // android 6.0 全新权限策略
    @TargetApi(23)
    private void checkPermissions(String... permissions) {
        // Permissions are requested through reflection, and every Throwable is swallowed. If
        // reflection fails, no request is made and no token is fetched. When nothing is missing,
        // the token is fetched at once; otherwise it waits for onRequestPermissionsResult.
        try {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M)) {
                List<String> needRequestPermissonList = findDeniedPermissions(permissions);
                if (null != needRequestPermissonList
                        && needRequestPermissonList.size() > 0) {
                    String[] array = needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]);
                    // getMethod on the runtime class finds the public
                    // Activity.requestPermissions(String[], int), so subclasses resolve to the
                    // same method.
                    Method method = getClass().getMethod("requestPermissions", new Class[]{String[].class, int.class});

                    method.invoke(this, array, PERMISSON_REQUESTCODE);
                } else {
                    getXinyanToken(false, null);
                }
            }
        } catch (Throwable e) {
        }
    }

    // 获取权限集中需要申请权限的列表
    @TargetApi(23)
    private List<String> findDeniedPermissions(String[] permissions) {
        // A permission is listed when it is not granted or when
        // shouldShowRequestPermissionRationale is true. For example, a granted CAMERA with no
        // rationale is skipped, while a denied READ_PHONE_STATE is added. Below API 23 the list is
        // empty, and if reflection fails partway it holds only the permissions checked so far.
        List<String> needRequestPermissonList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            try {
                for (String perm : permissions) {
                    Method checkSelfMethod = getClass().getMethod("checkSelfPermission", String.class);
                    Method shouldShowRequestPermissionRationaleMethod = getClass().getMethod("shouldShowRequestPermissionRationale",
                            String.class);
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

    // 检测是否所有的权限都已经授权
    private boolean verifyPermissions(int[] grantResults) {
        // An empty grantResults array passes, so an interrupted request is treated as fully
        // granted and leads to a token fetch.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSON_REQUESTCODE) {
            // Any single denial shows the settings prompt and turns off further checks; full
            // approval fetches the device token.
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
                isNeedCheck = false;
            } else {
                getXinyanToken(false, null);
            }
        }
    }

    // 显示缺失权限提示
    private void showMissingPermissionDialog() {
        // The dialog cannot be dismissed with back or an outside touch. The user either closes it
        // with the cancel button or goes to this app's system settings page to grant permissions
        // by hand.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);

        // 拒绝, 关闭对话框
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setPositiveButton(R.string.setting,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    // 启动应用的设置
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" scheme with this app's package name opens this app's details page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * From API 17 on it uses the platform's isDestroyed. Below that, it reports true once
     * onDestroy has set the flag or once the activity is finishing.
     */
    public boolean isDestroyedCompatible() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isDestroyedCompatible17();
        } else {
            return destroyed || super.isFinishing();
        }
    }

    /**
     * Android 4.2以后，Activity 增加了 isDestroyed 方法，但是为了向下兼容，这里一并实现。
     */
    public static boolean isDestroy(Activity activity) {
        // Works for any activity and treats null or finishing as destroyed, so callers can test
        // before touching UI from an async callback.
        if (null == activity || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    @TargetApi(17)
    private boolean isDestroyedCompatible17() {
        return super.isDestroyed();
    }

    /**
     * 防欺诈,获取设备信息
     *
     * @param isRefresh        true立即获取token,false只有上次获取不在当天时再获取token
     * @param deviceInfoUIListener 获取设备信息的回调
     */
    public void getXinyanToken(boolean isRefresh, UIListener<String> deviceInfoUIListener) {
        if (!isRefresh) {
            long lastTime = CommonPreferenceConfig.getInstance(this).getValue("xinyan_save_time", 0L);
            if (lastTime == 0L || (!TimesUtils.getDateLong(lastTime).equals(TimesUtils.getDateLong(System.currentTimeMillis())))) {
                xinyanToken(deviceInfoUIListener);
            }
        } else xinyanToken(deviceInfoUIListener);
    }

    /**
     * Runs the collection on a worker thread, using the application's XinyanDeviceSDK instance or
     * the SDK singleton when the application has none. The listener is set before execute so the
     * callback is not missed. A valid token is saved with its time, and then device info is
     * requested with the caller's listener, which may be null, as it is from initData.
     */
    private void xinyanToken(UIListener<String> deviceInfoUIListener) {
        final UIListener<String> uiListener = deviceInfoUIListener;
        new Thread(new Runnable() {//启动获取传感器信息
            @Override
            public void run() {
                XinyanDeviceSDK mSeosSdk = MyApp.getApplication().getmXinyanDeviceSDK();
                if (mSeosSdk == null) mSeosSdk = XinyanDeviceSDK.getInstents();
                mSeosSdk.setOnDeviceListener(new OnDeviceListener() {//回调
                    @Override
                    public void callback(String result) {
                        if (!StringUtil.isEmpty(result)) {
                            CollectBean data = GsonUtils.fromJson(result, CollectBean.class);
                            if (data != null && data.isSuccess()) {
                                CollectResult collectRet = data.getResult();
                                if (collectRet != null) {
                                    String token = collectRet.getToken();
                                    if (!StringUtil.isEmpty(token)) {
                                        LogUtils.i("xinyan", "token received");
                                        CommonPreferenceConfig.getInstance(BaseXActivity.this).saveValue("token", token);
                                        CommonPreferenceConfig.getInstance(BaseXActivity.this).saveValue("xinyan_save_time", System.currentTimeMillis());

                                        // Posting through getHandler moves the getDeviceInfo call
                                        // onto the main looper, whichever thread delivered the SDK
                                        // callback.
                                        BaseXActivity.this.getHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                XinYanHttpClient.getInstance().getDeviceInfo(uiListener);
                                            }
                                        });
                                    } else {
                                        // Failures record a code under "xinyan_error_code". An
                                        // empty or unsuccessful result stores one code and a
                                        // missing result or token stores the other; neither case
                                        // touches xinyan_save_time.
                                        CommonPreferenceConfig.getInstance(BaseXActivity.this).saveValue("xinyan_error_code", "(0x02)");
                                    }
                                } else {
                                    CommonPreferenceConfig.getInstance(BaseXActivity.this).saveValue("xinyan_error_code", "(0x02)");
                                }
                            } else {
                                CommonPreferenceConfig.getInstance(BaseXActivity.this).saveValue("xinyan_error_code", "(0x01)");
                            }
                        } else {
                            CommonPreferenceConfig.getInstance(BaseXActivity.this).saveValue("xinyan_error_code", "(0x01)");
                        }
                    }
                });
                // Starts collection; the listener registered above receives the outcome.
                mSeosSdk.execute("YOUR_XINYAN_APP_ID");//发起采集
            }
        }).start();
    }

    // 使CompositeDisposable可被BaseXActivity类使用
    public CompositeDisposable mCompositeDisposable;

    // 如果外部调用addDisposable方法,该方法就将disposable对象监听加入mCompositeDisposable
    public void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);//将所有disposable放入,集中处理
    }

    public void clearDisposable() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();//保证activity结束时取消所有正在执行的订阅
        }
    }

    // 过滤子View快速重复点击
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (TimesUtils.isFastDoubleClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Reacts to the "OffLine" broadcast by showing the kicked-out message, filled with "移动端", and
     * then running exitClear.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ToastUtil.show(context,String.format(context.getResources().getString(R.string.kickout_content), "移动端"));
            exitClear();
        }
    }
    /**
     * Replaced with a new instance on every onResume.
     */
    private MyReceiver receiver;

    /**
     * fastjson pulls the "data" field out as a string, and Gson parses that string as List<clazz>
     * using the type built by TypeToken.getParameterized. For example, {"data":[{"id":1}]} with an
     * item class yields a one-element list. A missing "data" field gives a null string, and Gson
     * returns null for it.
     */
    public <T> List<T> parseListObj(String json, Class<T> clazz){
        String str = JSON.parseObject(json).getString("data");
        Type type = TypeToken.getParameterized(List.class, clazz).getType();
        return new Gson().fromJson(str, type);
    }

    /**
     * Same unwrapping as parseListObj, but it parses "data" as a single clazz object.
     */
    public <T> T parseObj(String json, Class<T> clazz){
        String str = JSON.parseObject(json).getString("data");
        return new Gson().fromJson(str, clazz);
    }

    public void showDeleteDialog(OnDeleteClickListener onDeleteClickListener)
    {
        // Built from context and kept in alertDialog so the cancel lambda can dismiss it.
        // Confirming calls the listener's onClick.
        alertDialog = new AlertDialog.Builder(context)
                .setTitle("警告")
                .setMessage("是否确认删除?删除后不可恢复")
                .setNegativeButton("取消", (dialog, which) -> alertDialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> onDeleteClickListener.onClick())
                .create();
        alertDialog.show();
    }
}
