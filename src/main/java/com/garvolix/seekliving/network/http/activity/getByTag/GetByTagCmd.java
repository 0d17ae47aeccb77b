/*
 * Defines the form-parameter POST command for activity/getByTag. create fixes the version at
 * "1.0". The three overrides must agree: the action string, the result class the parser fills, and
 * the response object that carries it. Reusing GetByUserResult means a tag listing and a user
 * listing parse into the same type.
 */
package com.garvolix.seekliving.network.http.activity.getByTag;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;
import com.garvolix.seekliving.network.http.activity.getByUser.GetByUserResult;

/**
 * Job shows carrying a tag (parameters tag, page, size, beginTimeStamp), parsed into the shared GetByUserResult shape.
 */
public class GetByTagCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "activity/getByTag";

    public static GetByTagCmd create(Context context, RequestParameters parameters) {
        return new GetByTagCmd(context, "1.0", parameters);
    }

    public GetByTagCmd(Context context, String version, RequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    /**
     * The parser can only see this Class object at runtime, so it decides the type the reply
     * becomes.
     */
    @Override
    public Class<?> getResultClass() {
        return GetByUserResult.class;
    }

    /**
     * The type argument is erased at runtime, so it does not steer parsing; change it together
     * with getResultClass or the two fall out of step.
     */
    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<GetByUserResult>();
    }
}
