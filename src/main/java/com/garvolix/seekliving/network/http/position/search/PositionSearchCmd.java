/*
 * Describes the POST request that searches positions. It fixes the relative action path and offers
 * parameter-name constants, including KEY_LABELID. It names PositionSearchResult as the reply
 * type, which matches the cast in PositionSearchComplete.
 */
package com.garvolix.seekliving.network.http.position.search;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

/**
 * @Description： 查询职位信息
 */
public class PositionSearchCmd extends BaseHttpPostCmd {

    /**
     * Relative action path, handed to the superclass constructor and returned again from
     * getUrlAction.
     */
    private static final String CMD_URL = "position/search";

    public static final String KEY_LATITUDE = "Latitude";
    public static final String KEY_LONGITUDE = "Longitude";
    public static final String KEY_LOCATION = "location";
    public static final String KEY_KEYWORD = "keyword";
    public static final String KEY_BEGINTIMESTAMP = "beginTimeStamp";
    public static final String KEY_SIZE = "size";
    public static final String KEY_PAGE = "page";
    public static final String KEY_LABELID = "labelID";

    public static PositionSearchCmd create(Context context, RequestParameters rp) {
        // Uses the fixed method string "1.0"; the public constructor takes any other.
        return new PositionSearchCmd(context, "1.0", rp);
    }

    public PositionSearchCmd(Context context, String method, RequestParameters rp) {
        super(context, method, CMD_URL, rp);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        // Kept the same as the type in newResponse and the cast in PositionSearchComplete.
        return PositionSearchResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<PositionSearchResult>();
    }
}
