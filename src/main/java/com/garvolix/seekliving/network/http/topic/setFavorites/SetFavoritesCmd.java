/*
 * Describes the POST command that saves the user's favorite topics by naming its action path, its
 * result class and its response type.
 */
package com.garvolix.seekliving.network.http.topic.setFavorites;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class SetFavoritesCmd extends BaseHttpPostCmd {
    private static final String CMD_URL = "topic/setFavorites";
    /**
     * Key under which TopicApiClient.setFavorites places the topic list in the request parameters.
     */
    public static final String KEY_TOPICLIST = "topicList";

    /**
     * Fixes the apiVersion argument at "1.0" for callers that build the command through this
     * factory.
     */
    public static SetFavoritesCmd create(Context context, RequestParameters parameters) {
        return new SetFavoritesCmd(context, "1.0", parameters);
    }

    public SetFavoritesCmd(Context context, String apiVersion, RequestParameters parameters) {
        super(context, apiVersion, CMD_URL, parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    /**
     * SetFavoritesComplete casts its response object to this class, so the two must agree.
     */
    @Override
    public Class<?> getResultClass() {
        return SetFavoritesResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<>();
    }
}
