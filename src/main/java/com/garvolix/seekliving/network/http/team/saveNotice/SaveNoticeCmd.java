/*
 * Describes the POST that saves a team notice: it supplies the parameter names for team, title,
 * content, user and publisher, and pairs the command with SaveNoticeResult. SaveNoticeComplete
 * then maps a successful reply to SaveNoticeBinding.
 */
package com.garvolix.seekliving.network.http.team.saveNotice;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class SaveNoticeCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "team/saveNotice";

    public final static String KEY_TEAMUUID = "teamUUID";

    public final static String KEY_NOTICETITLE = "noticeTitle";

    public final static String KEY_NOTICECONTENT = "noticeContent";

    public final static String KEY_USERUUID = "userUUID";

    /**
     * Spelled with a leading capital, unlike the other keys; callers should use this constant
     * rather than retype the name.
     */
    public final static String KEY_PUBLISHER = "Publisher";

    /**
     * Builds the command with version "1.0".
     */
    public static SaveNoticeCmd create(Context context, RequestParameters paramaters) {
        return new SaveNoticeCmd(context, "1.0", paramaters);
    }

    public SaveNoticeCmd(Context context, String version, RequestParameters paramaters) {
        super(context, version, CMD_URL, paramaters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return SaveNoticeResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<SaveNoticeResult>();
    }

}
