/*
 * Builds a POST command for the position/tagVersion action. The reply is decoded into a
 * TagVersionResult and held in a DefaultHttpResponse.
 */
package com.garvolix.seekliving.network.http.position.tagVersion;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class TagVersionCmd extends BaseHttpPostCmd {
    private static final String CMD_URL = "position/tagVersion";
    
    
    public static TagVersionCmd create(Context context, RequestParameters parameters) {
        // The factory always sends version "1.0"; call the constructor directly to send a
        // different version.
        return new TagVersionCmd(context, "1.0", parameters);
    }
    
    public TagVersionCmd(Context context, String version, RequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        // Both this class and the type argument in newResponse name TagVersionResult, so the
        // decoded reply has one type throughout.
        return TagVersionResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<TagVersionResult>();
    }
    
}
