/*
 * Uploads a batch of files to Qiniu storage and reports the stored names. handleFile names each
 * file by FileUtil.getFileMD5Name, fetches a fresh upload token over EasyRequestHttp and stores it
 * in CommonPreferenceConfig. postFiles then starts a looper thread on which getUploadFile sends
 * every file through postFileToQiniu with the shared UploadManager. Two index-keyed maps shared by
 * the completion callbacks track pending and successful uploads. When none remain pending, a toast
 * reports any failures and the listener receives the successful names as a JSON array.
 */
package com.garvolix.seekliving.moguding_3_0.network3;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.utils.AsyncRun;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.config.CommonPreferenceConfig;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.FileUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class QiNiuApiClient {
    /**
     * Built once in the static block and reused by every upload, so its configuration is fixed
     * when the class loads.
     */
    private static UploadManager uploadManager;

    static {
        // Files larger than 1 MiB are uploaded in 512 KiB chunks. For example, a 3 MiB file
        // becomes 6 chunks (only files put by path: put(byte[]) below is always one form upload).
        // Both timeouts are 10 seconds. An upload address in environment.properties (e.g.
        // http://127.0.0.1:18090) takes the place of the SDK's own hosts.
        String upload = HttpConstantApi.getInstance().getUploadAddress();
        Configuration config = new Configuration.Builder()
                // chunkSize 分片上传时每片的大小
                .chunkSize(512 * 1024)
                // putThreshhold 启用分片上传阀值
                .putThreshhold(1024 * 1024)
                // connectTimeout 链接超时
                .connectTimeout(10)
                // useHttps 是否使用https上传
                .useHttps(upload == null || upload.startsWith("https:"))
                // responseTimeout 服务器响应超时
                .responseTimeout(10)
                // zone 上传区域
                .zone(upload == null ? FixedZone.zone0 : new FixedZone(new String[]{upload.replaceFirst("^https?://", "")}))
                .build();
        // 重用uploadManager
        uploadManager = new UploadManager(config);
    }

    private static void postFileToQiniu(File file, String key, final UIListener<String> uiListener) {
        try {
            // The whole file is loaded into memory before upload; a read failure lands in the
            // IOException branch below.
            byte[] bytes = FileUtil.readBytes(new FileInputStream(file));
            // The stored key gets a prefix, e.g. name x becomes upload/x, while the batch result
            // later reports the unprefixed name.
            key = "upload/" + key;
            // Uses the token saved by handleFile just before this batch started.
            String token = CommonPreferenceConfig.getInstance(MyApp.getApplication()).getQiniuToken();
            uploadManager.put(bytes, key, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                            // Either way the listener gets the ResponseInfo text, not the server's
                            // JSON response.
                            if (info.isOK()) {
                                uiListener.callBack(info.toString(), true);
                            } else {
                                uiListener.callBack(info.toString(), false);
                            }
                        }
                    }, new UploadOptions(null, null, false, new UpProgressHandler() {
                        @Override
                        public void progress(String key, double percent) {

                        }
                    }, null));
        } catch (final IOException e) {
            e.printStackTrace();
            // Reported on the main thread, as the SDK reports an upload's completion.
            AsyncRun.runInMain(() -> uiListener.callBack(e.toString(), false));
        }
    }

    @SuppressLint("HandlerLeak")
     static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {//处理消息
            if (msg.what == 1) {
                ToastUtil.show(MyApp.getApplication(), "共" + msg.arg1 + "张图片，上传失败" + msg.arg2 + "张");
            }
        }
    };

    public static void handleFile(final ArrayList<File> files, final UIListener<String> uiListener) {
        // linkMap keeps index order and ends holding only successful names; map holds indexes
        // still pending and empties as completions arrive. Keys are indexes, so two files with the
        // same MD5 name still count separately.
        final LinkedHashMap<Integer, String> linkMap = new LinkedHashMap<>();
        final Map<Integer, String> map = new HashMap<>();
        // An empty or null list fails at once with a null body and requests no token.
        if (files == null || files.size() == 0) {
            uiListener.callBack(null, false);
            return;
        } else {
            for (int i = 0; i < files.size(); i++) {
                String fileMD5Name = FileUtil.getFileMD5Name(files.get(i));
                linkMap.put(i, fileMD5Name);
                map.put(i, fileMD5Name);
            }
        }
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        // A new upload token is fetched before every batch. If the fetch fails or the token is
        // empty, the listener's callFailBack is called.
        EasyRequestHttp.getInstance().post(jsonObject, "/session/upload/v1/token", new UIListener<String>() {
            @Override
            public void callBack(String json, boolean isSuccess) {
                if (isSuccess) {
                    try {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(json);
                        String token = jsonObject.getString("data");
                        if (!StringUtil.isEmpty(token)) {
                            CommonPreferenceConfig.getInstance(MyApp.getApplication()).setQiniuToken(token);
                            postFiles(files, linkMap, map, uiListener);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached when the token call reports a non-200 code, the data field is empty, or
                // parsing fails; code 0 with the raw text marks this case. A 401 reply calls
                // neither method.
                uiListener.callFailBack(0, json, null);
            }

            @Override
            public void callFailBack(int code, String msg, Throwable e) {
                uiListener.callFailBack(code, msg, e);
            }
        });
    }

    /**
     * Runs the uploads on a new thread that has its own Looper. The Looper is quit when the
     * batch finishes.
     */
    private static void postFiles(final ArrayList<File> files, final LinkedHashMap<Integer, String> linkMap, final Map<Integer, String> map, final UIListener<String> uiListener) {
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Looper.prepare must run before getUploadFile so its Handler binds to this
                    // thread; loop then runs the posted work and blocks until the last completion
                    // quits it.
                    Looper.prepare();
                    getUploadFile(files, linkMap, map, uiListener);
                    Looper.loop();
                }
            });
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void getUploadFile(final ArrayList<File> files, final LinkedHashMap<Integer, String> linkMap, final Map<Integer, String> map, final UIListener<String> uiListener) {
        // 创建Handler
        final Looper looper = Looper.myLooper();
        // The Runnable is queued now but only runs once Looper.loop starts in postFiles.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The upload completion callbacks may run on different threads, so the maps are
                // updated while holding the lock on map.
                for (int i = 0; i < files.size(); i++) {
                    final int index = i;
                    postFileToQiniu(files.get(i), linkMap.get(i),
                            new UIListener<String>() {
                                @Override
                                public void callBack(String json, boolean isSuccess) {
                                    synchronized (map) {
                                        if (!isSuccess) {
                                            linkMap.remove(index);//删除失败的
                                        }
                                        map.remove(index);
                                        if (map.size() == 0) {//全部完成了
                                            // Failures are those removed from linkMap, e.g. 5
                                            // files with 2 failures leaves 3 names, fSize 2, and a
                                            // toast for 5 and 2.
                                            int fSize = files.size() - linkMap.size();
                                            if (fSize > 0) {
                                                Message message = new Message();
                                                message.what = 1;
                                                message.arg1 = files.size();
                                                message.arg2 = fSize;
                                                mHandler.sendMessage(message);
                                            }
                                            ArrayList<String> result = new ArrayList<String>();
                                            // LinkedHashMap iterates in insertion order, so the
                                            // names come out in the files' original index order.
                                            for (int key : linkMap.keySet()) {
                                                result.add(linkMap.get(key));
                                            }
                                            String text = GsonUtils.toJson(result);
                                            // Quitting ends Looper.loop so the upload thread can
                                            // finish.
                                            if (looper != null) {
                                                looper.quit();
                                            }
                                            // Reports success once all uploads complete, even when
                                            // every one failed, in which case the array is empty.
                                            uiListener.callBack(text, true);
                                        }
                                    }
                                }

                                @Override
                                public void callFailBack(int code, String msg, Throwable e) {

                                }
                            }
                    );
                }
            }
        });

    }
}
