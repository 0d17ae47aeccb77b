package com.garvolix.seekliving.network.base;

import android.content.Context;

import com.garvolix.libs.http.IHttpConfig;
import com.garvolix.seekliving.config.UserConfig;

public class HttpConfig implements IHttpConfig {

    private static HttpConfig mInstance = null;
    public static final String VERSION = "1.0";
    public static final String OUTER_SERVER_ADDRESS = "http://www.app-server.example:8088/svc/app/";
    public static final String WITHIN_SERVER_ADDRESS = "http://203.0.113.10:8088/svc/app/";
    public static final String ALI_OUTER_SERVER_ADDRESS="http://203.0.113.10:8088/svc/app/";

    public static final String KEY_COLLECT = "collect";
    public static final String KEY_TITLE = "title";
    public static final String KEY_TYPE = "type";

    private String serverAddress = OUTER_SERVER_ADDRESS;

    public static HttpConfig getInstance() {
        if (mInstance == null) {
            mInstance = new HttpConfig();
        }
        return mInstance;
    }

    protected HttpConfig() {
    }

    @Override
    public void setCurrentVersion(String version) {
    }

    @Override
    public String getCurrentVersion() {
        return null;
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public String getEncryptPassword() {
        return null;
    }

    @Override
    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String address) {
        this.serverAddress = address;
    }

    @Override
    public String getAccessToken() {
        return null;
    }

    public String getKey(Context context) {
        UserConfig config = UserConfig.getInstance(context);
        return config.getKey();
    }

    public int getPageSize() {
        return 10;
    }

    public int getPageSize5() {
        return 5;
    }

    public int resetPage(int paramPage, int recordCount) {
        int size = getPageSize();
        int newPage = recordCount >= size ? paramPage + 1 : paramPage;
        return newPage;
    }

    public int resetPage5(int paramPage, int recordCount) {
        int size = getPageSize5();
        int newPage = recordCount >= size ? paramPage + 1 : paramPage;
        return newPage;
    }
}
