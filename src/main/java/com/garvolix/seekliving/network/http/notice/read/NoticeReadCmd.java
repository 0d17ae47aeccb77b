/*
 * POST request for "notice/read" that, unlike the job GET commands, also passes the Context to its
 * base class. The reply is decoded as NoticeReadResult, which NoticeReadComplete then casts.
 */
package com.garvolix.seekliving.network.http.notice.read;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class NoticeReadCmd extends BaseHttpPostCmd {
    private static final String CMD_URL = "notice/read";

    public NoticeReadCmd(Context context, String version, RequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    /**
     * The version is fixed at "1.0"; parameters go straight to the base command, and
     * NoticeApiClient sends them empty.
     */
    public static NoticeReadCmd create(Context context, RequestParameters parameters) {
        return new NoticeReadCmd(context, "1.0", parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return NoticeReadResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<NoticeReadResult>();
    }

}
