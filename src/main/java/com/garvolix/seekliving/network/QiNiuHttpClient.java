/*
 * Uploads a list of files to Qiniu storage through one `UploadManager` set up when the class
 * loads, and reports the names of the uploads that succeeded, in input order, as a JSON array.
 * `handleFile` names each file with `FileUtil.getFileMD5Name`, fetches a new Qiniu token first if
 * the stored one has expired, then calls `postFiles`. `postFiles` starts a thread with its own
 * looper, on which `getUploadFile` starts one `postFileToQiniu` upload per file. Two maps shared
 * by those callbacks track which uploads are still pending and which have succeeded; when none are
 * pending, failures produce a toast through `mHandler` and the listener gets the result.
 */
package com.garvolix.seekliving.network;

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
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.FileUtil;
import com.garvolix.seekliving.utils.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class QiNiuHttpClient {
    /**
     * Shared by every upload and built once in the static block below.
     */
    private static UploadManager uploadManager;
    // 上传失败提示
    static Handler mHandler;

    static {
        // 配置参数 (an upload address in environment.properties takes the place of the SDK's own hosts)
        String upload = HttpConstantApi.getInstance().getUploadAddress();
        Configuration uploadConfiguration = new Configuration.Builder()
                .chunkSize(512 * 1024)  //分片上传时的块大小
                .putThreshhold(1024 * 1024) //超过该大小时分片上传
                .connectTimeout(10) //秒
                .useHttps(upload == null || upload.startsWith("https:"))  //使用https
                .responseTimeout(10) //秒，表示单次请求的服务端响应超时时间
                .zone(upload == null ? FixedZone.zone0 : new FixedZone(new String[]{upload.replaceFirst("^https?://", "")}))
                .build();
        uploadManager = new UploadManager(uploadConfiguration);
        // `new Handler()` binds to the looper of the thread that loads this class, and the toast
        // is shown on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
                if (what == 1) {
                    // Shows the total and the failure count, e.g. arg1=5, arg2=2 gives
                    // "共5张图片，上传失败2张".
                    ToastUtil.show(MyApp.getApplication(), "共" + msg.arg1 + "张图片，上传失败" + msg.arg2 + "张");
                }
            }
        };
    }

    /**
     * 单个文件向七牛云上传
     *
     * @param file 待上传的文件
     * @param fileName 七牛云上 upload/ 下的文件名
     */
    private static void postFileToQiniu(File file, String fileName, final UIListener<String> uiListener) {

        try {
            // The whole file is read into memory. On an IOException the listener is told the upload
            // failed, so handleFile's countdown still finishes.
            byte[] inputData = FileUtil.readBytes(new FileInputStream(file));
            //七牛云上的资源唯一路径
            String keyPath = "upload/" + fileName;
            //七牛云上传token
            String token = CommonPreferenceConfig.getInstance(MyApp.getApplication()).getQiniuToken();
            // Each file is stored under the key "upload/"+fileName, using the cached Qiniu token.
            // The SDK's `ResponseInfo` text is passed on as the data, and `isOK()` becomes the
            // flag.
            uploadManager.put(inputData, keyPath, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    //七牛云的回调，判断是否上传成功
                    if (info.isOK()) {
                        uiListener.callBack(info.toString(),true);
                    } else {
                        uiListener.callBack(info.toString(),false);
                    }
                }
            }, new UploadOptions(null, null, false,
                    new UpProgressHandler() {
                        @Override
                        public void progress(String key, double percent) {
                            //上传进度，不做处理
                        }
                    }, null));
        } catch (final IOException e) {
            e.printStackTrace();
            // Reported on the main thread, as the SDK reports an upload's completion.
            AsyncRun.runInMain(() -> uiListener.callBack(e.toString(), false));
        }


    }

    /**
     * 文件上传
     *
     * @param filelist 待上传的文件集合list
     * @param uiListener 返回上传结果
     */
    public static void handleFile(final ArrayList<File> filelist, final UIListener<String> uiListener) {
        // `linkMap` keeps insertion order, and failed indices are removed from it, so its values
        // end up as the successful names in input order; `listTemp` holds the indices still
        // pending.
        final LinkedHashMap<Integer, String> linkMap = new LinkedHashMap<>(); //key=角标，value=MD5+后缀名(.jpg/.png)
        final Map<Integer, String> listTemp = new HashMap<>();
        // A null or empty list reports `callBack(null, false)` right away, with no upload and no
        // token request.
        if (filelist != null && filelist.size() != 0) {
            for (int i = 0; i < filelist.size(); i++) {
                String fileMD5Name = FileUtil.getFileMD5Name(filelist.get(i));
                linkMap.put(i, fileMD5Name);
                listTemp.put(i, fileMD5Name);
            }
            // A token whose expiry is at or before now gets a fresh token before uploading. If
            // fetching it fails, callFailBack reports the failure to the caller.
            if (CommonPreferenceConfig.getInstance(MyApp.getApplication()).getQiniuExpiredTime() <= System.currentTimeMillis()){
                String pfId = PreferenceConfig.getInstance(MyApp.getApplication()).getPfprofileId();
                // The `res` flag from the token request is not checked: any `callBack` starts the
                // upload.
                PostHttpClient.getInstance().getQiniuToken(pfId,new UIListener<String>(){
                    @Override
                    public void callBack(String data, boolean res){
                        postFiles(filelist,linkMap,listTemp,uiListener);//重新获取token后，进行文件上传
                    }

                    @Override
                    public void callFailBack(int code, String msg, Throwable err) {
                        uiListener.callFailBack(code, msg, err);
                    }
                });
            }else{
                postFiles(filelist,linkMap,listTemp,uiListener);
            }
        } else {
            uiListener.callBack(null,false);
        }
    }

    /**
     * Runs the uploads on a new thread that prepares its own looper, so the `Handler` created in
     * `getUploadFile` has a queue. `Looper.loop()` then keeps the thread serving that queue.
     */
    private static void postFiles(final ArrayList<File> filelist, final LinkedHashMap<Integer, String> linkMap, final Map<Integer, String> listTemp, final UIListener<String> uiListener){
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Looper.prepare();
                    getUploadFile(filelist, linkMap, listTemp, uiListener);
                    Looper.loop();
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传图片逻辑解决方案
     *
     * @param filelist  选取的图片list
     * @param linkMap   key=角标，value=MD5+后缀名(.jpg/.png)
     * @param listTemp  key=角标，value=MD5+后缀名(.jpg/.png) (每上传完一张就删除对应标识)
     * @param uiListener 返回上传成功的文件名列表(JSON)
     */
    private static void getUploadFile(final ArrayList<File> filelist, final LinkedHashMap<Integer, String> linkMap,
                                      final Map<Integer, String> listTemp, final UIListener<String> uiListener) {
        //多张图片上传，(网络请求  加到 message queue)
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Starts every upload without waiting; the completions arrive later in any order,
                // which is why each callback captures its own `index`.
                for (int i = 0; i < filelist.size(); i++) {
                    final int index = i;
                    //向每一张图片进行请求
                    postFileToQiniu(filelist.get(i), linkMap.get(i), new UIListener<String>() {
                        @Override
                        public void callBack(String data, boolean res) {
                            // A failed upload drops its index from `linkMap`; success or failure,
                            // the index leaves `listTemp`.
                            if (!res) {
                                linkMap.remove(index);  //剔除失败的对应角标图片, 都为上传结束后对成功和失败的情况进行处理
                            }
                            listTemp.remove(index);     //每上传完一张图片，删除一个map中的标记
                            // The last completion does the reporting. For example, with 5 files
                            // and 2 failures `linkMap` keeps 3 entries, so `fail` = 5 − 3 = 2.
                            if (listTemp.size() == 0) { //所有图片上传完成
                                int fail = filelist.size() - linkMap.size();    //上传失败的个数
                                if (fail > 0) {     //上传图片有失败的，进行失败弹框提示
                                    Message note = new Message();
                                    note.what = 1;
                                    note.arg1 = filelist.size();    //上传图片的个数
                                    note.arg2 = fail;               //上传失败张数
                                    mHandler.sendMessage(note);
                                }
                                //按原顺序取出上传成功的文件名
                                List<String> valList = new ArrayList<>();
                                // Walks the keys in insertion order. If indices 0, 2 and 4
                                // succeed, the result lists their names in that order.
                                for (Integer key : linkMap.keySet()) {
                                    String value = linkMap.get(key);
                                    valList.add(value);
                                }
                                String result = GsonUtils.toJson(valList);
                                // Called with true even when every upload failed, in which case
                                // the result is "[]".
                                uiListener.callBack(result,true);
                            }
                        }

                        // `postFileToQiniu` only ever calls `callBack`, so nothing arrives here.
                        @Override
                        public void callFailBack(int code, String msg, Throwable err) {
                        }
                    });
                }
            }
        });
    }

}
