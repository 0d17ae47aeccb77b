/*
 * Describes the POST request that fetches position tag data. It fixes the relative action path and
 * offers the version parameter name. It names TagListResult as the reply type, which matches the
 * cast in TagListComplete.
 */
package com.garvolix.seekliving.network.http.position.tagList;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

/**
 * @Description： 职位标签信息更新接口
 */
public class TagListCmd extends BaseHttpPostCmd {

    /**
     * Handed to the superclass constructor and returned again from getUrlAction.
     */
    private static final String CMD_URL = "position/tagList";

    public static final String KEY_VERSION = "version";

    public static TagListCmd create(Context context, RequestParameters rp) {
        // Uses the fixed method string "1.0".
        return new TagListCmd(context, "1.0", rp);
    }

    public TagListCmd(Context context, String method, RequestParameters rp) {
        super(context, method, CMD_URL, rp);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return TagListResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<TagListResult>();
    }
}
