/*
 * Downloads the file of one DynamicFileEntity on a background thread into a "file" folder under
 * the FileUtils directory, resuming from bytes already on disk. onPreExecute resets the counters.
 * doInBackground fetches the size over the network when the entity stores none, then download()
 * picks the target file, sends the request (with a Range header when resuming) and copy() streams
 * the body in 8 KB chunks. Each chunk written through ProgressReportingRandomAccessFile publishes
 * a percentage, which onProgressUpdate filters before notifying the listener. The interrupt flag,
 * errStausCode and the stored exception are shared by these steps, and onPostExecute reads them to
 * choose between errorDownload and finishDownload.
 */
package com.garvolix.seekliving.moguding_3_0.ui.file.download;

import com.garvolix.seekliving.ui.main.me.team.file.download.AndroidHttpClient;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.garvolix.seekliving.db.DynamicFileEntity;
import com.garvolix.seekliving.moguding_3_0.db.DaoTable;
import com.garvolix.seekliving.util.file.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public class DownloadTask extends AsyncTask<Void, Integer, Long> {

    /**
     * 30 000 ms; copy() applies this limit only while no transfer speed has been measured.
     */
    public final static int TIME_OUT = 1000 * 30;                    //timeout 30s
    /**
     * Codes kept in errStausCode and passed to errorDownload; ERROR_NONE means no failure was
     * recorded, so an interrupted task with this code reports nothing.
     */
    public static final int ERROR_NONE = 0;
    public static final int ERROR_SD_NO_MEMORY = 1;                    //sdcard 剩余空间
    public static final int ERROR_BLOCK_INTERNET = 2;                //internet阻塞
    public static final int ERROR_UNKONW = 3;                            //未知异常
    private final static int BUFFER_SIZE = 1024 * 8;
    private DownloadTaskListener listener;
    private File file;
    private DynamicFileEntity dynamicFileEntity;
    private AndroidHttpClient client = null;
    private RandomAccessFile outputStream;
    /**
     * Expected byte count of the whole file, taken from the entity or else from the response's
     * content length, which is negative when the server reports none.
     */
    private long totalSize = 0;
    /**
     * Bytes known to be on disk, seeded from the stored completed size and advanced by every
     * write, so percentages include resumed bytes.
     */
    private long previousFileSize;
    private Throwable exception;
    /**
     * Bytes per second measured by copy().
     */
    private long networkSpeed;
    private int errStausCode = ERROR_NONE;
    /**
     * Set by onCancelled, by copy() on lost connectivity or a stall, and by download() when
     * storage is short; copy() stops reading once it is true.
     */
    private boolean interrupt = false;
    private DaoTable daoTable;
    /**
     * Last percentage passed on to the listener; onProgressUpdate only raises it.
     */
    private int progress = 0;
    private Context context;

    public DownloadTask(Context ctx, DynamicFileEntity entity,
                        DownloadTaskListener listener) throws MalformedURLException {
        daoTable = new DaoTable(ctx);
        this.context = ctx;
        this.dynamicFileEntity = entity;
        this.listener = listener;
    }

    /**
     * 获取下载进度百分比
     *
     * @return
     */
    public int getDownloadPercent() {
        return progress;
    }

    public DynamicFileEntity getDynamicFileEntity() {
        return dynamicFileEntity;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getDownloadSpeed() {
        return networkSpeed;
    }

    public long getPreviousFileSize() {
        return previousFileSize;
    }

    @Override
    protected void onPreExecute() {
        totalSize = 0;
        progress = 0;
        previousFileSize = 0;
        if (null != listener) {
            listener.preDownload();
        }
    }

    @Override
    protected Long doInBackground(Void... voids) {
        try {
            long result = 0;
            totalSize = dynamicFileEntity.getFileSize();
            // A stored size of 0 means unknown: it is fetched with a separate request and
            // persisted so later runs skip that request.
            if (totalSize == 0) {
                //			 获取网络资源内容长度
                totalSize = getNetworkFileSize(dynamicFileEntity.getFilePath());
                dynamicFileEntity.setFileSize(totalSize);
                daoTable.update(dynamicFileEntity);
            }
            previousFileSize = dynamicFileEntity.getCompleteSize();
            // Reports the resumed share first, e.g. 400 of 1000 bytes stored gives 40.
            publishProgress((int) ((previousFileSize * 100) / totalSize));
            // A cancel that arrived during the size request stops the task here, before any
            // transfer.
            if (interrupt) {
                return 0L;
            }
            // If the size is known and the stored completed size already reaches the total,
            // nothing is fetched and the stored size is returned.
            if (previousFileSize < totalSize || totalSize == -1) {
                result += download();
            } else {
                result = dynamicFileEntity.getFileSize();
            }

            return result;
        } catch (Exception e) {
            // 防止连接服务器异常时，AndroidHttpClient对象不回收
            if (null != client) {
                client.close();
            }
            exception = e;
            errStausCode = ERROR_UNKONW;
            // A null result with exception set makes onPostExecute report ERROR_UNKONW.
            return null;
        }
    }

    /**
     * 根据此方法更新进度条状态
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        // Only jumps of more than one point are forwarded: from 10, a value of 11 is dropped while
        // 12 sets progress to 12 and notifies; lower values are ignored.
        int progressTemp = values[0] - progress;
        if (progressTemp > 1) {
            progress = values[0];
            if (null != listener && !interrupt) {
                listener.updateProcess(DownloadTask.this);
            }
        }
    }

    @Override
    protected void onPostExecute(Long result) {
        // Interrupted runs report only a recorded failure such as no storage, no network or a
        // stall; a plain cancellation keeps ERROR_NONE and notifies nobody.
        if (interrupt) {
            if (errStausCode != ERROR_NONE && null != listener) {
                listener.errorDownload(errStausCode);
            }
            return;
        }
        // exception is recorded by doInBackground's catch and by a failed size request.
        if (exception != null) {
            Log.v(null, "Download failed.", exception);
            if (null != listener) {
                listener.errorDownload(errStausCode);
            }
            return;
        }
        if (null != listener) {
            listener.finishDownload(DownloadTask.this);
        }
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        // copy() checks this flag before each read, so the transfer ends after the chunk in
        // progress.
        interrupt = true;
    }

    /**
     * 获取网络资源内容长度
     *
     * @param url
     * @return
     */
    private long getNetworkFileSize(String url) {
        // Returns 0 on any failure, recording the exception and ERROR_UNKONW; otherwise the
        // entity's content length, negative if unknown.
        long networkFileSize = 0;
        try {
            long networkFileSizeMs = 0;
            // Kept in the field so doInBackground's catch can close it if this request throws.
            client = AndroidHttpClient.newInstance("DownloadTask");
            HttpGet get = new HttpGet(url);
            networkFileSizeMs = client.execute(get).getEntity().getContentLength();
            networkFileSize = networkFileSizeMs;
            client.close();
        } catch (Exception e) {
            if (null != client) {
                client.close();
            }
            exception = e;
            errStausCode = ERROR_UNKONW;
        }
        return networkFileSize;
    }

    private long download() throws Exception {
        FileUtils fileUtils = new FileUtils();
        FileUtils.createSDDirNoDefault(fileUtils.getDirPath() + "/file");//创建文件夹
        String path = dynamicFileEntity.getFilePath();
        // The extension is the text after the last dot of the remote path, lowercased:
        // ".../report.PDF" yields "pdf", saved as the entity's file name plus ".pdf".
        String entendName = path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();
        File fileDir = new File(fileUtils.getDirPath() + "/file/");
        file = new File(fileDir, dynamicFileEntity.getFileName() + "." + entendName);
        // Rejects an entity file name that resolves outside the download folder, such as one
        // containing "../".
        if (!isInsideDirectory(fileDir, file)) {
            throw new IOException("Invalid file name: " + file.getName());
        }
        HttpGet get = new HttpGet(dynamicFileEntity.getFilePath());
        client = AndroidHttpClient.newInstance("DownloadTask");
        // This first request is always sent; when resuming, a second request with a Range header
        // replaces its response.
        HttpResponse response = client.execute(get);
        long result = 0;
        //	断点续传
        if (file.length() > 0 && dynamicFileEntity.getFileSize() > 0 && dynamicFileEntity.getFileSize() > file.length()) {
            get.addHeader("Range", "bytes=" + file.length() + "-");
            result += file.length();
            response = client.execute(get);
        } else if (file.exists() && dynamicFileEntity.getCompleteSize() == file.length() && dynamicFileEntity.getCompleteSize() > 0) {
            Log.v(null, "Output file already exists. Skipping download.");
            return 0;
        }
        long mSpace = getAvailableStorage();
        // On this branch the flag and code make onPostExecute report ERROR_SD_NO_MEMORY.
        if (dynamicFileEntity.getCompleteSize() - file.length() > mSpace) {
            errStausCode = ERROR_SD_NO_MEMORY;// 因为磁盘满了, 所以下载失败
            interrupt = true;
            client.close();
            return 0;
        }
        try {
            // Mode "rw" keeps existing bytes; copy() seeks to the end to append.
            outputStream = new ProgressReportingRandomAccessFile(file, "rw");
        } catch (FileNotFoundException e) {
            Log.v(null, "OutputStream Error");
        }

        InputStream input;
        try {
            input = response.getEntity().getContent();
        } catch (IOException e) {
            errStausCode = ERROR_UNKONW;
            client.close();
            return 0;
        }
        int len = copy(input, outputStream);

        long downloaded = (len + result);
        // Unless the size is -1 or the task was interrupted, earlier bytes plus copied bytes must
        // equal the stored size, e.g. 400 + 600 = 1000; otherwise doInBackground reports
        // ERROR_UNKONW.
        if (downloaded != dynamicFileEntity.getFileSize() && dynamicFileEntity.getFileSize() != -1 && !interrupt)
            throw new IOException("Download incomplete: " + len + " != " + dynamicFileEntity.getCompleteSize());
        // Progress is persisted only when bytes were copied, so a later task resumes from
        // downloaded.
        if (len > 0) {
            dynamicFileEntity.setCompleteSize(downloaded);
            daoTable.update(dynamicFileEntity);
        }
        outputStream.close();
        client.close();
        client = null;

        Log.v(null, "Download completed successfully.");

        // Returns only the bytes copied in this run, not the resumed ones.
        return len;

    }


    private static boolean isInsideDirectory(File dir, File target) throws IOException {
        // Canonical paths resolve "..", and the trailing separator stops a sibling such as "file2"
        // from matching the "file" prefix.
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return target.getCanonicalPath().startsWith(base);
    }

    public int copy(InputStream input, RandomAccessFile out) throws Exception,
            IOException {

        byte[] buffer = new byte[BUFFER_SIZE];

        BufferedInputStream in = new BufferedInputStream(input, BUFFER_SIZE);
        int count = 0, n = 0;
        long startTime = -1;
        Log.v(null, "length" + out.length());
        // Writing starts after existing bytes, so a resumed body continues the partial file.
        out.seek(out.length());
        try {
            while (!interrupt) {
                //	读取缓冲区内容
                n = in.read(buffer, 0, BUFFER_SIZE);
                if (n == -1) {
                    break;
                }

                out.write(buffer, 0, n);
                count += n;

                // Speed is bytes since startTime per second: 16384 bytes in 2000 ms gives 8192.
                if (startTime > 0) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 0) {
                        networkSpeed = (count * 1000L) / elapsed;
                    }
                }

                // Connectivity is checked after every chunk; losing it ends the copy with
                // ERROR_BLOCK_INTERNET.
                if (!isOnline()) {
                    interrupt = true;
                    errStausCode = ERROR_BLOCK_INTERNET;
                    break;
                }

                // startTime is set on the first chunk; the stall limit applies only while the
                // computed speed is still 0.
                if (networkSpeed == 0) {
                    //	超时
                    if (startTime > 0
                            && (System.currentTimeMillis() - startTime) > TIME_OUT) {
                        errStausCode = ERROR_BLOCK_INTERNET;
                        interrupt = true;
                    } else if (startTime < 0) {
                        startTime = System.currentTimeMillis();
                    }
                }
            }
        } finally {
            // Both streams are closed even when reading throws; a close failure records
            // ERROR_UNKONW.
            try {
                out.close();
            } catch (IOException e) {
                errStausCode = ERROR_UNKONW;
                Log.e(null, e.getMessage(), e);
            }

            try {
                in.close();
            } catch (IOException e) {
                errStausCode = ERROR_UNKONW;
                Log.e(null, e.getMessage(), e);
            }
        }

        return count;
    }

    /**
     * Return the number of available bytes
     *
     * @return The number of available bytes
     */
    public static long getAvailableStorage() {
        String storageDirectory = Environment.getExternalStorageDirectory()
                .toString();
        Log.v(null, "getAvailableStorage. storageDirectory : "
                + storageDirectory);
        try {
            StatFs stat = new StatFs(storageDirectory);
            // Both factors are widened to long before multiplying so large volumes do not overflow
            // int.
            long avaliableSize = ((long) stat.getAvailableBlocks() * (long) stat
                    .getBlockSize());
            Log.v(null, "getAvailableStorage. avaliableSize : " + avaliableSize);
            return avaliableSize;
        } catch (RuntimeException ex) {
            // A StatFs failure reports 0 free bytes, so any positive remaining need counts as no
            // space.
            Log.e(null, "getAvailableStorage - exception. return 0");
            return 0;
        }
    }

    private boolean isOnline() {
        try {
            ConnectivityManager conManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
            // Connecting counts as online; any exception counts as offline.
            return (networkInfo != null && networkInfo
                    .isConnectedOrConnecting());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Write sink whose writes advance previousFileSize and publish progress on the task.
     */
    private final class ProgressReportingRandomAccessFile extends
            RandomAccessFile {

        public ProgressReportingRandomAccessFile(File file,
                                                 String mode) throws FileNotFoundException {
            super(file, mode);
        }

        @Override
        public void write(byte[] buffer, int byteOffset, int byteCount)
                throws IOException {
            super.write(buffer, byteOffset, byteCount);
            // With a zero or negative total nothing is published; otherwise 500 bytes so far of
            // 1000 publishes 50.
            if (totalSize > 0) {
                previousFileSize += byteCount;
                publishProgress((int) ((previousFileSize * 100) / totalSize));
            }
        }

    }
}
