/*
 * Describes the POST to the "task/find" action that searches tasks by location, city and keyword.
 * Callers put latitude, longitude, city, keyword and paging values under the KEY_ names, and
 * create sets version "1.0". The overrides tell the base class to parse the reply as an
 * HttpTaskListResult inside a DefaultHttpResponse.
 */
package com.garvolix.seekliving.network.http.task.find;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;
import com.garvolix.seekliving.network.http.base.HttpTaskListResult;

public class TaskFindCmd extends BaseHttpPostCmd {

    private final static String CMD_URL = "task/find";

    /**
     * Latitude and Longitude start with a capital letter and the other keys do not; each string
     * must match the server's field name exactly.
     */
    public final static String KEY_LATITUDE = "Latitude";

    public static final String KEY_LONGITUDE = "Longitude";

    public static final String KEY_CITY = "city";

    public static final String KEY_KEYWORD = "keyword";

    public static final String KEY_PAGE = "page";

    public static final String KEY_SIZE = "size";

    public static TaskFindCmd create(Context context, RequestParameters requestParameters) {
        return new TaskFindCmd(context, "1.0", requestParameters);
    }

    public TaskFindCmd(Context context, String version, RequestParameters requestParameters) {
        super(context, version, CMD_URL, requestParameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return HttpTaskListResult.class;
    }

    /**
     * Keep this generic type in step with getResultClass, so the parsed body has the type that
     * TaskFindComplete casts to.
     */
    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<HttpTaskListResult>();
    }
}
