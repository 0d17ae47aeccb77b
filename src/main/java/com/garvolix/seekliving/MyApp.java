/*
 * Sets up the process-wide state when the app starts and keeps it. onCreate stores static
 * references to the instance, context and a main-thread Handler first, because later steps such as
 * notification building read them. It then initialises push, image loading, HTTP, the web view
 * core, WeChat, maps, lifecycle tracking, screen units, crash reporting and the RxJava error hook.
 * Push messages flow from the Umeng handlers into showUmengPushNotify, which parses the JSON
 * payload, posts an EventBus event and builds a notification whose tap intent goes to
 * NotificationBroadcastReceiver. Activity start/stop callbacks count visible activities to track
 * foreground state, and uncaughtException logs the crash to a file and schedules a restart before
 * exiting.
 */
package com.garvolix.seekliving;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.RomUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.garvolix.seekliving.config.CommonPreferenceConfig;
import com.garvolix.seekliving.dataobject.PublishProductItem;

import com.garvolix.seekliving.moguding_3_0.broadcast.NotificationBroadcastReceiver;
import com.garvolix.seekliving.moguding_3_0.entity.event.DealCustomMessageEvent;
import com.garvolix.seekliving.moguding_3_0.mvp.manager.FinishActivityManager;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.NotificationEntity;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.file.FileSizeUtil;
import com.garvolix.seekliving.util.file.FileUtils;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.xinyan.android.device.sdk.XinyanDeviceSDK;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.xutils.x;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 全局Application类
 */


public class MyApp extends Application implements Thread.UncaughtExceptionHandler {
    /**
     * Set in onCreate and returned by getApplication(); it is null until onCreate runs, so static
     * callers must not use it earlier.
     */
    private static MyApp application;
    private static Context context;
    private static Handler handler;
    /**
     * Shared across calls; writeErrorFileToSD takes the crash log directory from it.
     */
    private static FileUtils fileUtil = new FileUtils();
    private String customMessage;
    /**
     * An in-memory list that screens share through this application object. The setter replaces
     * the reference, so callers holding the old list no longer see later changes.
     */
    private List<PublishProductItem> itemlist = new ArrayList<>();
    private XinyanDeviceSDK mXinyanDeviceSDK;

    public List<PublishProductItem> getItemlist() {
        return itemlist;
    }

    public void setItemlist(List<PublishProductItem> itemlist) {
        this.itemlist = itemlist;
    }




    private ApplicationInfo applicationInfo = null;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs here rather than in onCreate so that classes in secondary dex files can be loaded
        // before any other initialisation touches them.
        MultiDex.install(this);
    }

    public static MyApp getApplication() {
        return application;
    }

    public void exit() {
        try {
            // Exceptions while finishing activities are only printed. The finally block makes sure
            // the process exits either way.
            FinishActivityManager.getManager().finishAllActivity();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only asks the VM to collect garbage; nothing is released explicitly.
        System.gc();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Date date = new Date();
        // Builds a timestamp such as "2020-01-02 03:04:05" that goes into the crash entry with the
        // device model and SDK level.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = formatter.format(date);
        // Each entry ends with a dashed separator, so repeated crashes appended to the same file
        // stay readable one by one.
        String errorMs = "手机型号：" + Build.MODEL + " 系统版本：" + Build.VERSION.SDK + " "
                + Build.VERSION.RELEASE + " 错误时间:" + dateStr + ";"
                + ex.getMessage() + "\n-----------------------------------------\n";
        writeErrorFileToSD(errorMs);
        Intent intent = new Intent(this.getApplicationContext(),
                StartMainActivity.class);
        // The restart targets StartMainActivity, and the alarm below fires it one second from now
        // using wall-clock time.
        PendingIntent restartIntent = PendingIntent.getActivity(
                this.getApplicationContext(), 0, intent,
                PendingIntent.FLAG_NO_CREATE);
        AlarmManager mgr = (AlarmManager) this
                .getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC,
                System.currentTimeMillis() + 1000, restartIntent); // 1秒钟后重启应用

        // 结束所有Activity并退出程序
        this.exit();
        onLowMemory();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void writeErrorFileToSD(String str) {
        String status = Environment.getExternalStorageState();
        // Writing is skipped when external storage is not mounted, so a crash on such a device
        // leaves no log file.
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            Log.d("TestFile", "SD card is not avaiable/writeable right now.");
            return;
        }

        try {
            // The log always goes to errorfile.txt in the FileUtils directory and is created on
            // first use.
            String path = fileUtil.getDirPath() + "/";
            String name = "errorfile.txt";
            File file = new File(path + name);
            if (!file.exists()) {
                Log.d("TestFile", "Create the file:" + name);
                file.createNewFile();
            }
            // Opened in append mode, so each crash adds a new entry instead of overwriting the
            // earlier ones.
            FileOutputStream out = new FileOutputStream(file, true);
            byte[] bytes = str.getBytes();
            out.write(bytes);
            out.close();

        } catch (Exception e) {
            Log.e("TestFile", "Error on writeFilToSD.");
            e.printStackTrace();
        }
    }

    /**
     * Shows a long toast centred on screen using the application context, so it needs no activity.
     */
    public void makeText(String s) {
        Toast toast = Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Both statics are assigned at the start of onCreate and stay null before that.
     */
    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return handler;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Location values that other code stores here. They stay 0.0 and null until a setter is
     * called.
     */
    private double latitude;
    private double longitude;
    private String address;
    private String city;

    @Override
    public void onCreate() {
        super.onCreate();
        // These must be assigned before performInit and httpSetting: showUmengPushNotify uses the
        // static context, and httpSetting calls the static getApplication().
        application = this;
        context = getApplicationContext();
        handler = new Handler();
        try {
            x.Ext.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns an empty string when the name cannot be found, and performInit then takes the
        // main-process path.
        String processName = getCurProcessName(this);
        Log.i("applicationcurProcess", processName);

        // Push has to be initialised in every process, including the separate "channel" push
        // process, so this step comes before the other setup.
        performInit(processName);

        httpSetting();

        initX5();

        regToWx();

        // 百度地图
        SDKInitializer.initialize(this);
        // 设置使用的坐标类型为BD09LL
        SDKInitializer.setCoordType(CoordType.BD09LL);

        // 注册activity生命周期监听
        MyApp.this.registerActivityLifecycleCallbacks(getCallback());

        //配置设备单位
        configUnits();

        //异常捕获 接入bugly
        CrashReport.initCrashReport(getApplicationContext());

        // Installed last; until this line runs, an undeliverable RxJava error would still reach
        // the default handling.
        setRxJavaErrorHandler();

    }

    @NotNull
    private ActivityLifecycleCallbacks getCallback() {
        // Every callback logs the activity's simple class name. Only started, resumed and stopped
        // also change the foreground state.
        return new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle saveInstanceState) {
                LogUtils.i(activity.getClass().getSimpleName(), activity.toString() + "----------onActivityCreated-------------");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                LogUtils.i(activity.getClass().getSimpleName(), activity.toString() + "----------onActivityStarted-------------");
                // activityCount 从0变为1时，说明程序回到前台
                activityCount++;
                // A 0→1 transition means the app came back from the background, and it is the only
                // case that posts the "refreshBackToForeground" event for screens to reload.
                if (activityCount == 1) {
                    // 从后台启动app
                    LogUtils.i("---onActivity", "程序从后台唤醒");
                    try {
                        // 发送一个eventbus,通知刷新界面
                        Event.HometClassBtnClickEvent btnClickEvent = new Event.HometClassBtnClickEvent();
                        btnClickEvent.setTag("refreshBackToForeground");
                        EventBus.getDefault().post(btnClickEvent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                LogUtils.i(activity.getClass().getSimpleName(), activity.toString() + "----------onActivityResumed-------------");
                // Every resume marks the app as foreground and clears the time it went to the
                // background.
                isForeground = true;
                screenOnTime = 0;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                LogUtils.i(activity.getClass().getSimpleName(), activity.toString() + "----------onActivityPaused-------------");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                LogUtils.i(activity.getClass().getSimpleName(), activity.toString() + "----------onActivityStopped-------------");
                activityCount--;
                // A 1→0 transition records when the app went to the background, so other code can
                // work out how long it stayed away.
                if (activityCount == 0) {
                    isForeground = false;
                    screenOnTime = System.currentTimeMillis();
                    LogUtils.i("---onActivity", "程序进入后台");

                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle saveInstanceState) {
                LogUtils.i(activity.getClass().getSimpleName(), activity.toString() + "----------onActivitySaveInstanceState-------------");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                LogUtils.i(activity.getClass().getSimpleName(), activity.toString() + "----------onActivityDestroyed-------------");
            }
        };
    }

    private IWXAPI iwxapi;

    public IWXAPI getIwxapi() {
        return iwxapi;
    }

    private void initX5() {
        // The callbacks only log whether the X5 web view core loaded; startup does not wait for
        // them.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            public void onCoreInitFinished() {
            }

            public void onViewInitFinished(boolean is_success) {
                Log.e("@@", "加载内核是否成功:" + is_success);
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(MyApp.this, cb);
    }

    /**
     * Changed only by the lifecycle callbacks on the main thread. isForeground and screenOnTime
     * are public so other classes can read them.
     */
    private int activityCount = 0;
    // 前后台切换标志位
    public boolean isForeground = false;
    // 进入后台的时间，前台时为0
    public long screenOnTime = 0;

    private void regToWx() {
        //微信 appid
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

        iwxapi.registerApp("YOUR_WECHAT_APP_ID"); // 将app 注册到微信
    }

    private void setRxJavaErrorHandler() {
        //RxJava2 错误异常.----------------
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                Log.e("RxJava2", "throw Exception: dispose");
                // 在错误之后，让管道继续工作，不会导致中断
            }
        });
    }

    /**
     * 各个平台的配置，建议放在全局Application或者程序入口
     */
    static {
        // A static initialiser runs when the class loads, before onCreate, so the share/login
        // platform keys are registered before any activity can use them.
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "https://api.weibo.com/oauth2/default.html");
    }

    public XinyanDeviceSDK getmXinyanDeviceSDK() {
        return mXinyanDeviceSDK;
    }

    private void initXinYan() {
        try {
            // Sets up the device SDK with contact reading turned off and debug mode following
            // HttpConstantApi.isDebug. A failure is only printed and leaves mMXinyanDeviceSDK null
            // for the getter.
            mXinyanDeviceSDK = XinyanDeviceSDK.getInstents().init(this);
            mXinyanDeviceSDK.isGetContacts(false);
            mXinyanDeviceSDK.isDebug(HttpConstantApi.isDebug);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取当前进程名，获取不到时返回空字符串
    private String getCurProcessName(Context context) {
        try {
            // Compares this process's pid with each running process entry. A null list or no match
            // gives "".
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
            if (processInfos == null) {
                return "";
            }
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private void performInit(String processName) {
        try {
            // Only a process named exactly "channel" skips image-loader setup. Any other name,
            // including "", gets both push and image loading.
            if (!StringUtil.isEmpty(processName) && processName.equals("channel")) {
                // 推送进程只初始化推送
                initUmengPush();
            } else {
                initUmengPush();
                initImageLoader();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUmengPush() {
        // Umeng logging follows the app's debug flag, so release builds stay quiet.
        UMConfigure.setLogEnabled(HttpConstantApi.isDebug);
        UMConfigure.init(this, 1, "YOUR_UMENG_MESSAGE_SECRET");
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setNotificationPlaySound(1);
        pushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, UMessage msg) {
                // The SDK may call this handler off the main thread, so the work is posted to the
                // main looper before it touches notifications.
                new Handler(MyApp.this.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String custom = msg.custom;
                            LogUtils.i("umengPush", custom);
                            // The message is reported as clicked as soon as it arrives, before a
                            // notification is shown.
                            UTrack.getInstance(MyApp.this.getApplicationContext()).trackMsgClick(msg);
                            // 魅族机型替换感叹号
                            if (RomUtils.isMeizu() && !TextUtils.isEmpty(custom)) {
                                if (custom.contains("!")) {
                                    custom = custom.replace("!", ".");
                                } else if (custom.contains("！")) {
                                    custom = custom.replace("！", "。");
                                }
                            }
                            // Passing "dealWithCustomMessage" makes showUmengPushNotify post the
                            // notification itself.
                            MyApp.this.showUmengPushNotify(msg.ticker, custom, "dealWithCustomMessage");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public Notification getNotification(Context context, UMessage message) {
                try {
                    LogUtils.i("umengPush", message.custom);
                    // Here the built notification is returned for the SDK to display rather than
                    // posted directly. If parsing fails it is null, and the SDK's default
                    // notification is used.
                    Notification notification = MyApp.this.showUmengPushNotify(message.ticker, message.custom,
                            "getNotification");
                    if (notification != null) {
                        return notification;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.getNotification(context, message);
            }
        });
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage message) {
                LogUtils.i("umengPush", message.custom);
            }
        });
        // On success the device token is saved under "umeng_device_token", so other code can read
        // it later without registering again.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                CommonPreferenceConfig.getInstance(MyApp.getApplication())
                        .saveSharedPerferences("umeng_device_token", deviceToken);
                LogUtils.i("umengPush-------注册成功", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.d("umengPush-------注册失败", "register failed: " + s + " " + s1);
            }
        });
    }

    // 解析推送内容并生成通知，来自 dealWithCustomMessage 时直接显示
    private Notification showUmengPushNotify(String ticker, String custom, String from) {
        Notification notification;
        try {
            // The custom payload must be JSON that maps to NotificationEntity. Invalid JSON or a
            // null payload ends up in the catch, which returns null.
            NotificationEntity entity = GsonUtils.fromJson(custom, NotificationEntity.class);
            String title = entity.getTitle();
            String text = entity.getText();
            String type = entity.getType();
            // The type is posted on EventBus before the notification is built, so subscribers
            // react to every parsed message whether or not showing it succeeds.
            EventBus.getDefault().post(new DealCustomMessageEvent(type));
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O on, a notification needs a channel. The code registers
                // "channel_001" with low importance on every call, and registering an existing id
                // again does not create a duplicate.
                NotificationChannel channel = new NotificationChannel("channel_001", "name", NotificationManager.IMPORTANCE_LOW);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                notificationManager.createNotificationChannel(channel);
                Notification.Builder builder = new Notification.Builder(context);
                builder.setAutoCancel(true);
                PendingIntent pendingIntent = getPendingIntent(type, entity);
                builder.setChannelId("channel_001").setContentTitle(title).setContentText(text)
                        .setWhen(System.currentTimeMillis()).setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.app_icon);
                // Uses the message ticker when it has one and falls back to the body text, so the
                // status-bar ticker is never left empty by a missing ticker.
                if (!StringUtil.isEmpty(ticker)) {
                    builder.setTicker(ticker);
                } else {
                    builder.setTicker(text);
                }
                notification = builder.build();
            } else {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setAutoCancel(true);
                PendingIntent pendingIntent = getPendingIntent(type, entity);
                // On older versions the notification is also marked ongoing, and the channel id is
                // set for consistency with the newer branch.
                builder.setContentTitle(title).setContentText(text).setSmallIcon(R.drawable.app_icon).setOngoing(true)
                        .setWhen(System.currentTimeMillis()).setContentIntent(pendingIntent).setChannelId("channel_001");
                if (!StringUtil.isEmpty(ticker)) {
                    builder.setTicker(ticker);
                } else {
                    builder.setTicker(text);
                }
                notification = builder.build();
            }
            if (from.equals("dealWithCustomMessage")) {
                // The id comes from the current time cut to an int, so notifications posted in
                // different milliseconds get different ids and do not replace each other.
                notificationManager.notify((int) System.currentTimeMillis(), notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
            notification = null;
        }
        return notification;
    }

    private PendingIntent getPendingIntent(String messageType, NotificationEntity entity) {
        // When the user taps the notification, the broadcast reaches NotificationBroadcastReceiver
        // with action "notification_clicked", a fixed "type" of 1, the message type and the parsed
        // entity, and the receiver decides where to go from these.
        Intent intent = new Intent(this, NotificationBroadcastReceiver.class);
        intent.setAction("notification_clicked");
        intent.putExtra("type", 1);
        intent.putExtra("messageType", messageType);
        intent.putExtra("content", entity);
        // Each notification gets its own request code from the current time, so its intent and
        // extras stay separate from earlier ones. FLAG_ONE_SHOT lets each PendingIntent fire once.
        return PendingIntent.getBroadcast(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT);
    }

    private void initImageLoader() {
        try {
            ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this);
            // Five loader threads at priority 3, with LIFO order, so the most recently requested
            // images, usually the ones on screen, load first.
            builder.threadPoolSize(5);
            builder.threadPriority(3);
            // Keeps only one decoded size of each image URI in memory.
            builder.denyCacheImageMultipleSizesInMemory();
            builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
            // The disk cache is capped at 104857600 bytes (100 × 1024 × 1024 = 100 MB), and file
            // names are MD5 hashes of the image URIs.
            builder.diskCacheSize(104857600);
            builder.tasksProcessingOrder(QueueProcessingType.LIFO);
            // 可用内存(MB)
            long availableMemory = FileSizeUtil.getAvailableMemory(getApplicationContext()) / 1048576L;
            if (availableMemory > 0L) {
                // Uses two thirds of the available megabytes. For example, 1536 MB available gives
                // cacheSize 1024, and 1024 × 1024 × 1024 = 1073741824 bytes.
                int cacheSize = (int) (availableMemory * 2L / 3L);
                builder.memoryCache(new LruMemoryCache(cacheSize * 1024 * 1024));
            }
            builder.memoryCache(new WeakMemoryCache());
            ImageLoader.getInstance().init(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
            // If anything in the custom configuration throws, the loader is set up through
            // ImageLoaderUtil instead, so ImageLoader is not left uninitialised.
            ImageLoaderUtil.getInstance().initImageLoader(this);
        }
    }

    private void httpSetting() {
        EasyHttp.init(this);
        // Every request is resolved against this base address from HttpConstantApi, so it must be
        // configured before any EasyHttp call is made.
        String interfaceIPAddress = HttpConstantApi.getInstance().getInterfaceIPAddress();
        HttpHeaders headers = new HttpHeaders();
        HttpParams params = new HttpParams();
        // Each request carries the app version name as a common parameter called "appVersion".
        params.put("appVersion", Tools.getVersionName(getApplication()));
        // Read, write and connect timeouts are 60000 ms (60 s). Failed requests are retried up to
        // 3 times, starting with a 500 ms delay that the retry-increase setting raises by 500 ms.
        // The response cache holds up to 52428800 bytes (50 MB), and setCacheVersion(1) labels
        // that cache with version 1.
        EasyHttp.getInstance().debug("easyHttp", false).setReadTimeOut(60000L).setWriteTimeOut(60000L)
                .setConnectTimeout(60000L).setRetryCount(3).setRetryDelay(500).setRetryIncreaseDelay(500)
                .setBaseUrl(interfaceIPAddress).setCacheDiskConverter(new SerializableDiskConverter())
                .setCacheMaxSize(52428800L).setCacheVersion(1)
                .addConverterFactory(GsonConverterFactory.create()).addCommonHeaders(headers).addCommonParams(params);
    }

    private HttpLoggingInterceptor httpLogInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> {
            try {
                Log.i("OKHttp", message);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("OKHttp", message);
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    private void configUnits() {
        // Turns off dp support in AutoSize and uses millimetres as the subunit, so layouts sized
        // in mm are the ones scaled to fit the screen.
        AutoSizeConfig.getInstance().getUnitsManager().setSupportDP(false).setSupportSubunits(Subunits.MM);
    }

}
