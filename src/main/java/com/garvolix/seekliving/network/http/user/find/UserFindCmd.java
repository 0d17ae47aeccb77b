/*
 * Describes the user search request as a POST to "user/find" at API version "1.0", and reports
 * UserFindResult as the type of its reply. Callers fill RequestParameters using the KEY_
 * constants, then pass them to create.
 */
package com.garvolix.seekliving.network.http.user.find;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class UserFindCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "user/find";

    public static UserFindCmd create(Context context, RequestParameters rps) {
        return new UserFindCmd(context, "1.0", rps);
    }

    public UserFindCmd(Context context, String apiVersion,
                       RequestParameters rps) {
        super(context, apiVersion, CMD_URL, rps);
    }

    /**
     * Request parameter names. Latitude and Longitude are capitalized while the other keys are
     * not.
     */
    public static final String KEY_KEYWORD = "keyword";
    public static final String KEY_LATITUDE = "Latitude";
    public static final String KEY_LONGITUDE = "Longitude";
    public static final String KEY_CITY = "city";
    public static final String KEY_PAGE = "page";
    public static final String KEY_SIZE = "size";
    public static final String KEY_BEGINTIMESTAMP = "beginTimeStamp";


    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    /**
     * Must name the same type that UserFindComplete casts its result to.
     */
    @Override
    public Class<?> getResultClass() {
        return UserFindResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<UserFindResult>();
    }
}
