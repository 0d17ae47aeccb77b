/*
 * Sends a paged request to activity/getByFriend for the id given under the userID key, with page,
 * size and beginTimeStamp for paging. The reply is read as a GetByUserResult, so it goes through
 * the same binding as the other activity feeds. create pins the version to "1.0".
 */
package com.garvolix.seekliving.network.http.activity.getByFriend;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;
import com.garvolix.seekliving.network.http.activity.getByUser.GetByUserResult;

public class GetByFriendCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "activity/getByFriend";

    /**
     * Whatever its constant name, this parameter goes out under the key userID.
     */
    public static final String KEY_TEAMID = "userID";
    public static final String KEY_PAGE = "page";

    public static final String KEY_SIZE = "size";
    public static final String KEY_BEGINTIMESTAMP = "beginTimeStamp";

    public GetByFriendCmd(Context context, String version, RequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    public static GetByFriendCmd create(Context context, RequestParameters parameters) {
        return new GetByFriendCmd(context, "1.0", parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return GetByUserResult.class;
    }

    /**
     * Response holder typed to GetByUserResult, matching getResultClass above.
     */
    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<GetByUserResult>();
    }
}
