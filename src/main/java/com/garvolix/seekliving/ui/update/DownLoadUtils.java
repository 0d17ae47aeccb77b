/*
 * Wraps the system DownloadManager so an APK can be queued into the public "moguding" directory,
 * then looked up again by the id that enqueue returns: its status, local path, file Uri, and a
 * readable failure or pause reason. getInstance shares one instance, which keeps the Context
 * passed by the first caller and fetches the DownloadManager once in the constructor. Every query
 * method goes through that manager. Callers must keep the id returned by download and pass it back
 * to the query methods. getApkInfo and compare parse an archive and check it against the installed
 * package, to decide whether a downloaded file is a newer build of this app.
 */
package com.garvolix.seekliving.ui.update;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import com.garvolix.seekliving.util.file.FileUtils;
import com.garvolix.seekliving.utils.ToastUtil;

import java.io.File;

public class DownLoadUtils {
    
    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully built
     * instance rather than a half-built one.
     */
    private static volatile DownLoadUtils	instance	= null;
    private Context			      mContext;
    private DownloadManager		      mDownloadManager;
    
    /**
     * The constructor is public, so callers can build separate instances next to the shared one;
     * DownloadReceiver does this for path lookups.
     */
    public DownLoadUtils(Context context) {
        
        this.mContext = context;
        mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }
    
    /**
     * The first null check skips the lock once the instance exists, and the second check inside
     * the lock stops two threads that both saw null from building two instances. Every call after
     * the first ignores its context argument.
     */
    public static DownLoadUtils getInstance(Context context) {
        
        if (instance == null) {
            synchronized (DownLoadUtils.class) {
                if (instance == null) {
                    instance = new DownLoadUtils(context);
                }
            }
        }
        return instance;
    }
    
    /**
     * 开始下载
     * 
     * @param url  下载链接
     * @param title  标题
     * @param apkName  保存的apk文件名
     * @return long 系统分配的下载id
     */
    public long download(String url, String title, String apkName) {
        
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File file = Environment.getExternalStoragePublicDirectory("moguding");
        // The directory is created up front so the public-directory destination set on the next
        // line already exists when the download starts.
        FileUtils.createSDDirNoDefault(file.getAbsolutePath());
        // The file is saved as apkName plus ".apk", so an apkName of "v2" is stored as
        // moguding/v2.apk in public external storage.
        request.setDestinationInExternalPublicDir("moguding", apkName + ".apk");
        request.setTitle(title);
        request.setDescription("下载完后请点击打开");
        // The notification stays visible while the download runs and after it completes, so the
        // user can tap it to open the file.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");
        request.setVisibleInDownloadsUi(true);
        request.allowScanningByMediaScanner();
        // The id stays -1 when enqueue throws, after a toast is shown, so callers should treat a
        // negative id as no download queued.
        long downloadId = -1L;
        try {
            downloadId = mDownloadManager.enqueue(request);
        } catch (Exception e) {
            ToastUtil.show(mContext, "找不到下载文件");
        }
        return downloadId;
    }
    
    /**
     * 读取apk文件的包信息
     * 
     * @param filePath apk文件路径
     * @return 包信息，解析失败返回null
     */
    public PackageInfo getApkInfo(Context ctx, String filePath) {
        
        PackageManager pm = ctx.getPackageManager();
        // GET_ACTIVITIES also fills in the activity list, and the result is null when the file
        // cannot be parsed as an APK.
        PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath,
                PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            return packageInfo;
        }
        return null;
        
    }
    
    /**
     * 比较新安装包与当前包的版本大小
     * 
     * @return true 需要更新 false不需要更新
     */
    public boolean compare(PackageInfo info, Context ctx) {
        
        // A null info, for example from a failed getApkInfo parse, means no update.
        if (info == null) {
            return false;
        }
        String packageName = ctx.getPackageName();
        
        // 1. 检查包名
        if (!packageName.equals(info.packageName)) {
            return false;
        }
        
        // 2. 检查版本号
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(packageName, 0);
            // The check is strictly greater, so an archive with versionCode 12 against an
            // installed 11 gives true, while 11 against 11 gives false.
            if (info.versionCode > packageInfo.versionCode) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If this app's own package cannot be found, the method falls through and returns
            // false.
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * 判断是否可以下载---APP是否被禁用
     * <p>
     * 可能由于某些原因,Download Provider 被禁用.
     * </p>
     *
     * @return {@code true}, 如果下载provider可以下载. {@code false} 如果下载provider不可以下载.
     */
    public boolean canDownload(Context mContext) {
        
        try {
            // Reads the enabled setting of the system download provider package. Any of the three
            // disabled states gives false, and the default or enabled state gives true. An
            // exception, such as the package being absent, also gives false.
            int state = mContext.getPackageManager().getApplicationEnabledSetting(
                    "com.android.providers.downloads");
            return !(state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * 查询下载状态.
     * 
     * @param downloadId 系统分配的唯一下载ID.
     * @return 下载状态状态码. 如果没找到返回 -1
     */
    public int getDownloadStatus(long downloadId) {
        
        // Filtering by id yields at most one row.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = mDownloadManager.query(query);
        try {
            if (c != null && c.moveToFirst()) {
                int columnIndex = c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
                // Returns one of the DownloadManager.STATUS_* constants. The -1 below, returned
                // when no row exists for the id, is distinct from all of them.
                return c.getInt(columnIndex);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return -1;
    }
    
    /**
     *跳转到系统的下载管理页面
     */
    public void skipToDownloadManager() {
        
        // Opens the system app-details screen for the download provider, where the user can enable
        // it again after canDownload has returned false.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:com.android.providers.downloads"));
        mContext.startActivity(intent);
    }
    
    /**
     * 获取下载地址
     *
     * @param downloadId
     * @return
     */
    @SuppressWarnings("deprecation")
    public String queryDownloadUrl(long downloadId) {
        
        // The method returns this empty string when no row matches the id.
        String url = "";
        // 查询下载的文件
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = mDownloadManager.query(query);
        if (cursor.moveToFirst()) {
            int rowLocalUri = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
            int rowLocalFilename = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
            String file_uri = cursor.getString(rowLocalUri);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = Uri.parse(file_uri);
                url = uri.getPath();
            } else {

                url = cursor.getString(rowLocalFilename);
            }
            cursor.close();
        }
        return url;
    }
    
    /**
     * 根据返回的id查询下载的文件信息
     * 
     * @param downloadId 文件id
     * @return 文件的本地路径，类似file://...
     */
    public String getDownloadPath(long downloadId) {
        
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = mDownloadManager.query(query);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI);
                // Returns the raw Uri string, unlike queryDownloadUrl, which reduces it to a path.
                // The method returns null when no row matches.
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
    
    /**
     * 下载下来的文件地址
     * 
     * @param downloadId
     * @return
     */
    public Uri getDownloadUri(long downloadId) {
        
        // The manager returns a Uri only for a download that finished successfully, and null
        // otherwise.
        return mDownloadManager.getUriForDownloadedFile(downloadId);
    }
    
    /**
     * Exposes the shared manager to callers that need operations this class does not wrap.
     */
    public DownloadManager getDownloadManager() {
        
        return mDownloadManager;
    }
    
    /**
     * 取到下载失败时的原因
     *
     * @param id 任务ID
     * @return 描述字符串
     */
    public String getFailedReason(long id) {
        
        String failedReason = "";
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        // Filtering by both id and STATUS_FAILED means a row appears only if that download really
        // failed; otherwise the empty string at the end is returned.
        query.setFilterByStatus(DownloadManager.STATUS_FAILED);
        Cursor c = mDownloadManager.query(query);
        int columnReason = c.getColumnIndex(DownloadManager.COLUMN_REASON);
        int columnTitle = c.getColumnIndex(DownloadManager.COLUMN_TITLE);
        int columnTotal = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
        int columnDownload = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
        // The cursor starts before the first row, so moveToNext lands on the first and only row.
        if (c.moveToNext()) {
            String title = c.getString(columnTitle);
            int size = c.getInt(columnTotal);
            int downloadSize = c.getInt(columnDownload);
            int reason = c.getInt(columnReason);
            // Any reason code not listed in the switch, such as ERROR_CANNOT_RESUME or
            // ERROR_UNKNOWN, keeps "Unknown".
            failedReason = "Unknown";
            switch (reason) {
                case DownloadManager.ERROR_FILE_ERROR:
                    failedReason = "找不到该文件";
                    break;
                case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                    failedReason = "收到一个HTTP代码,下载管理器不能处理";
                    break;
                case DownloadManager.ERROR_HTTP_DATA_ERROR:
                    failedReason = "服务器异常";
                    break;
                case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                    failedReason = "有太多的重定向";
                    break;
                case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                    failedReason = "存储空间不足";
                    break;
                case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                    failedReason = "没有发现外部存储设备";
                    break;
                case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                    failedReason = "目标文件已存在，且不会覆盖文件";
                    break;
                default:
                    break;
            }
            // For title "App", ERROR_INSUFFICIENT_SPACE and 300 of 1000 bytes, this gives
            // "App\n存储空间不足\nDownloaded 300 / 1000". The total shows -1 if it was never known.
            return title + "\n" + failedReason + "\nDownloaded " + downloadSize + " / "
                    + size;
        }
        return "";
    }
    
    /**
     * 取到暂停时的原因<br>
     * 1. 下载停顿了一下，因为一些网络错误发生和下载管理器之前等待重试请求。<br>
     * 2. 这个下载正在等待网络连接。<br>
     * 3. 下载超过移动网络的大小限制，正在等待WIFI连接。<br>
     * 
     * @param id 任务ID
     * @return 描述字符串
     */
    public String getPausedReason(long id) {
        
        String pausedReason = "";
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        // As in getFailedReason, the status filter means only a download that is paused right now
        // returns a description.
        query.setFilterByStatus(DownloadManager.STATUS_PAUSED);
        Cursor c = mDownloadManager.query(query);
        int columnReason = c.getColumnIndex(DownloadManager.COLUMN_REASON);
        int columnTitle = c.getColumnIndex(DownloadManager.COLUMN_TITLE);
        int columnTotal = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
        int columnDownload = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
        if (c.moveToNext()) {
            String title = c.getString(columnTitle);
            int size = c.getInt(columnTotal);
            int downloadSize = c.getInt(columnDownload);
            int reason = c.getInt(columnReason);
            switch (reason) {
                case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                    pausedReason = "下载超过大小限制在移动网络下载和下载管理器正在等待一个WIFI连接";
                    break;
                case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                    pausedReason = "下载等待网络连接";
                    break;
                case DownloadManager.PAUSED_WAITING_TO_RETRY:
                    pausedReason = "下载停顿了一下,因为一些网络错误发生和下载管理器之前等待重试请求";
                    break;
                // PAUSED_UNKNOWN and any unlisted code both map to "Unknown".
                case DownloadManager.PAUSED_UNKNOWN:
                default:
                    pausedReason = "Unknown";
                    break;
            }
            // Uses the same three-line format as getFailedReason: title, reason, then downloaded
            // and total bytes.
            return title + "\n" + pausedReason + "\nDownloaded " + downloadSize + " / "
                    + size;
        }
        return "";
    }
    
}
