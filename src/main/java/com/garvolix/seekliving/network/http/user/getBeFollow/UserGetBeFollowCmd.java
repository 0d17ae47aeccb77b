/*
 * Describes a paged POST to "user/getBeFollow" at API version "1.0". Its reply is parsed as
 * UserGetFollowResult, taken from the getFollow package rather than defined here. Callers supply a
 * user ID, page and size, with beginTimeStamp sent alongside.
 */
package com.garvolix.seekliving.network.http.user.getBeFollow;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;
import com.garvolix.seekliving.network.http.user.getFollow.UserGetFollowResult;

public class UserGetBeFollowCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "user/getBeFollow";

    public static UserGetBeFollowCmd create(Context context, RequestParameters rps) {
        return new UserGetBeFollowCmd(context, "1.0", rps);
    }

    public UserGetBeFollowCmd(Context context, String apiVersion,
                              RequestParameters rps) {
        super(context, apiVersion, CMD_URL, rps);
    }

    /**
     * Parameter names for the user ID and paging. The paging keys are spelled the same as the
     * matching keys in UserFindCmd.
     */
    public static final String KEY_USERID = "userID";
    public static final String KEY_PAGE = "page";
    public static final String KEY_SIZE = "size";
    public static final String KEY_BEGINTIMESTAMP = "beginTimeStamp";


    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    /**
     * getResultClass and newResponse must both name UserGetFollowResult so that they agree on the
     * reply type.
     */
    @Override
    public Class<?> getResultClass() {
        return UserGetFollowResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<UserGetFollowResult>();
    }
}
