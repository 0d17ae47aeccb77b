/*
 * Defines the command that posts a JSON parameter body to the activity/add action. create fixes
 * the version at "1.0", while the public constructor lets a caller pass any version string.
 */
package com.garvolix.seekliving.network.http.activity.add;

import android.content.Context;

import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpJsonPostCmd;

/**
 * Publishes a job show: image, description, tags, topic, privacy and price, sent as a JSON body;
 * the reply is a plain BaseHttpHeaderResult.
 */
public class AddCmd extends BaseHttpJsonPostCmd {

    private static final String CMD_URL = "activity/add";

    public static AddCmd create(Context context, JsonRequestParameters parameters) {
        return new AddCmd(context, "1.0", parameters);
    }

    public AddCmd(Context context, String version, JsonRequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    /**
     * CMD_URL goes both to the base constructor and out of this method, so both always name the
     * same action. No result class or response factory is overridden, so the base class's defaults
     * apply.
     */
    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }
}
