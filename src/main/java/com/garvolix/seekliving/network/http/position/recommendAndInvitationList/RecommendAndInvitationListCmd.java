/*
 * Describes the POST request for the user's own recommendations and invitations. It fixes the
 * relative action path and offers parameter-name constants for building the RequestParameters. It
 * names RecommendAndInvitationListResult as the reply type, which matches the cast in
 * RecommendAndInvitationListComplete.
 */
package com.garvolix.seekliving.network.http.position.recommendAndInvitationList;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

/**
 * @Description： 查询本人的邀请和推荐
 */
public class RecommendAndInvitationListCmd extends BaseHttpPostCmd {

    /**
     * Relative action path, passed to the superclass constructor and returned again from
     * getUrlAction, so both read the same value.
     */
    private static final String CMD_URL = "position/recommendAndInvitationList";

    public static final String KEY_LATITUDE = "Latitude";
    public static final String KEY_LONGITUDE = "Longitude";
    public static final String KEY_LOCATION = "location";
    public static final String KEY_KEYWORD = "keyword";
    public static final String KEY_BEGINTIMESTAMP = "beginTimeStamp";
    public static final String KEY_SIZE = "size";
    public static final String KEY_PAGE = "page";
    public static final String KEY_TYPE = "type";

    public static RecommendAndInvitationListCmd create(Context context, RequestParameters rp) {
        // Always passes the fixed method string "1.0"; the public constructor accepts any other.
        return new RecommendAndInvitationListCmd(context, "1.0", rp);
    }

    public RecommendAndInvitationListCmd(Context context, String method, RequestParameters rp) {
        super(context, method, CMD_URL, rp);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        // Kept the same as the type parameter in newResponse and the cast in
        // RecommendAndInvitationListComplete.
        return RecommendAndInvitationListResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<RecommendAndInvitationListResult>();
    }
}
