/*
 * Process-wide HTTP settings reached through `getInstance`, which creates one instance on first
 * use. Every base command reads the server address from it on each request, so `setServerAddress`
 * redirects all later calls. Several `IHttpConfig` methods are no-ops that return null. The
 * request key comes from `UserConfig` each time, and the interface and image addresses are
 * delegated to `HttpConstantApi`. Paging helpers use fixed sizes of 10 and 5.
 */
package com.garvolix.seekliving.network.base;

import android.content.Context;

import com.garvolix.libs.http.IHttpConfig;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;

public class HttpConfig implements IHttpConfig {

    private static HttpConfig mInstance = null;
    public static final String VERSION = "1.0";
    public static final String OUTER_SERVER_ADDRESS = "http://www.app-server.example:8088/svc/app/";
    public static final String WITHIN_SERVER_ADDRESS = "http://203.0.113.10:8088/svc/app/";
    public static final String ALI_OUTER_SERVER_ADDRESS="http://203.0.113.10:8088/svc/app/";

    public static final String KEY_COLLECT = "collect";
    public static final String KEY_TITLE = "title";
    public static final String KEY_TYPE = "type";

    /**
     * Starts as `OUTER_SERVER_ADDRESS`. The other address constants are only used if someone
     * passes them to `setServerAddress`.
     */
    private String serverAddress = OUTER_SERVER_ADDRESS;

    /** pfid of the platform's own operator account, which may also deny or delete others' posts. */
    public static final String moguding_pfid = "moguding";

    /** Debug build switch of the 2.x screens (test-server hint on the about page). */
    public static boolean isDebug;

    /**
     * Lazily built on the first call. Later calls return the same object, so address changes are
     * shared.
     */
    public static HttpConfig getInstance() {
        if (mInstance == null) {
            mInstance = new HttpConfig();
        }
        return mInstance;
    }

    /**
     * Protected, so outside this package and its subclasses the instance comes only from
     * `getInstance`.
     */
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
        // Looked up on every call, so a key changed in `UserConfig` is used by the next request.
        UserConfig config = UserConfig.getInstance(context);
        return config.getKey();
    }

    /**
     * The interface server for the 2.x gateway clients, the same one HttpConstantApi selects. When the
     * configured address names its scheme it is kept, and it wins over the scheme the client passes.
     */
    public String getInterfaceIPAddress() {
        return HttpConstantApi.getInstance().getInterfaceIPAddress();
    }

    /** Base URL that relative file and image keys are appended to. */
    public String getImageAddress() {
        return HttpConstantApi.getInstance().getImageAddress();
    }

    public int getPageSize() {
        return 10;
    }

    public int getPageSize5() {
        return 5;
    }

    public int resetPage(int paramPage, int recordCount) {
        // Moves to the next page only when the last fetch filled a whole page. With size 10, page
        // 3 and 10 records gives 4, while 7 records keeps it at 3.
        int size = getPageSize();
        int newPage = recordCount >= size ? paramPage + 1 : paramPage;
        return newPage;
    }

    public int resetPage5(int paramPage, int recordCount) {
        // Same rule with a page size of 5. Page 2 with 5 records gives 3, while 4 records stays at
        // 2.
        int size = getPageSize5();
        int newPage = recordCount >= size ? paramPage + 1 : paramPage;
        return newPage;
    }
}
