/*
 * Builds a JSON POST command for the /report/add action. Its KEY_ constants name the request
 * fields, which ReportApiClient fills.
 */
package com.garvolix.seekliving.network.http.report.add;

import android.content.Context;

import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpJsonPostCmd;

public class ReportAddCmd extends BaseHttpJsonPostCmd {
    
    /**
     * This path has a leading slash, unlike the tagVersion action; the base class joins it to the
     * server address.
     */
    private static final String CMD_URL = "/report/add";
    
    public static final String KEY_ITEMID = "itemID";
    
    public static final String KEY_ITEMTYPE = "itemType";
    
    public static final String KEY_DESCRIPTION = "description";
    
    public static ReportAddCmd create(Context context, JsonRequestParameters parameters) {
        // The factory always passes version "1.0".
        return new ReportAddCmd(context, "1.0", parameters);
    }
    
    public ReportAddCmd(Context context, String version, JsonRequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

}
