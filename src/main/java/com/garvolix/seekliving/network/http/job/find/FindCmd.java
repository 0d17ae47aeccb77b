/*
 * Describes the GET request for the "job/find" action and tells the base command to decode its
 * reply as a JobFindResult inside a DefaultHttpResponse. JobFindComplete later casts the decoded
 * object to that same class.
 */
package com.garvolix.seekliving.network.http.job.find;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpGetCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class FindCmd extends BaseHttpGetCmd {

    private static final String CMD_URL = "job/find";

    /**
     * Search parameter keys for filling RequestParameters before create is called; the
     * capitalisation differs between keys (Latitude versus keyword), so use these constants rather
     * than retyping the names.
     */
    public static final String KEY_LATITUDE = "Latitude";
    public static final String KEY_LONGITUDE = "Longitude";
    public static final String KEY_KEYWORD = "keyword";
    public static final String KEY_CITY = "city";
    public static final String KEY_SIZE = "size";
    public static final String KEY_PAGE = "page";

    public FindCmd(String version, RequestParameters parameters) {
        super(version, CMD_URL, parameters);
    }

    public static FindCmd create(Context context, RequestParameters parameters) {
        return new FindCmd("1.0", parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    /**
     * getResultClass and newResponse both name JobFindResult, so the decoded reply and the
     * response wrapper agree on type.
     */
    @Override
    public Class<?> getResultClass() {
        return JobFindResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<JobFindResult>();
    }

}
