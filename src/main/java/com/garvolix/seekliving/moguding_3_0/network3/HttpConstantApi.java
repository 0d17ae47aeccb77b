/*
 * Holds the server addresses the network code uses. getInterfaceIPAddress chooses the API base: in
 * debug builds the isTest preference picks between two fixed addresses, otherwise the test key of
 * assets/environment.properties is used. The file and upload addresses are read from the same file
 * when the single instance is first built, so the application context must exist before
 * getInstance is first called.
 */
package com.garvolix.seekliving.moguding_3_0.network3;

import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.MyApp;

import java.io.IOException;
import java.util.Properties;

public class HttpConstantApi {
    private String API_SERVER_URL = "https://api.service.example:9000"; // 线上接口地址
    private String DEV_SERVER_URL = "http://203.0.113.10:9000"; //测试地址（用于开发）
    public static String WEBSITEURL = "https://web.service.example";
    private String  qiniuUrl = property("files", "https://files.service.example/upload/"); // 文件地址
    private String uploadUrl = property("upload", null); // 上传地址，没有时用七牛自己的上传域名

    /**
     * Defaults to false, which makes getInterfaceIPAddress read environment.properties.
     */
    public static boolean isDebug;
    /**
     * 获取接口服务器地址
     */
    public String getInterfaceIPAddress() {
        String interfaceIpAddress = "";
        if (isDebug) {
            // isTest defaults to true, so a debug build with no stored choice uses DEV_SERVER_URL.
            if (SPUtils.getInstance().getBoolean("isTest",true)) {
                interfaceIpAddress = DEV_SERVER_URL;
            } else {
                interfaceIpAddress = API_SERVER_URL;
            }
        } else {
           interfaceIpAddress= getString(interfaceIpAddress);
        }
        Log.e("interfaceIpAddress", interfaceIpAddress+"");
        return interfaceIpAddress;
    }

    private String getString(String interfaceIpAddress) {
        //读取key-value键值对
        Properties properties = new Properties();
        try {
            properties.load(MyApp.getContext().getAssets().open("environment.properties"));
            // If the file loads but has no test key, String.valueOf(null) yields the text "null";
            // if loading fails, the empty string passed in is returned unchanged.
            interfaceIpAddress = String.valueOf(properties.get("test"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return interfaceIpAddress;
    }

    /** The value of key in assets/environment.properties, or value when the key is absent or the file cannot be read. */
    private String property(String key, String value) {
        Properties properties = new Properties();
        try {
            properties.load(MyApp.getContext().getAssets().open("environment.properties"));
            value = properties.getProperty(key, value);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return value;
    }

    private static HttpConstantApi mInstance;

    public static HttpConstantApi getInstance() {
        // Lazy and unsynchronized; the first call reads environment.properties twice, once for
        // each field initializer that calls property.
        if (mInstance == null) {
            mInstance = new HttpConstantApi();
        }
        return mInstance;
    }

    public String getImageAddress(){
        return qiniuUrl;
    }

    public String getUploadAddress(){
        return uploadUrl;
    }

}
