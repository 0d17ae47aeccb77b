/*
 * Describes the company-detail POST call: its relative action path, API version 1.0, and the
 * result class that the response body is mapped to.
 */
package com.garvolix.seekliving.network.http.company.detail;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class CompanyDetailCmd extends BaseHttpPostCmd {

    /**
     * Relative action path, passed to the base constructor and also returned from getUrlAction.
     */
    private static final String CMD_URL = "company/detail";

    /**
     * Parameter key for the company ID, which CompanyApiClient fills in.
     */
    public static final String KEY_COMPANYID = "companyID";

    public static CompanyDetailCmd create(Context context, RequestParameters requestParameters) {
        // Fixes the API version at 1.0 for every caller of create.
        return new CompanyDetailCmd(context, "1.0", requestParameters);
    }

    public CompanyDetailCmd(Context context, String apiVersion,
                            RequestParameters requestParameters) {
        super(context, apiVersion, CMD_URL, requestParameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        // Type that the response body is mapped to; it must match the cast in
        // CompanyDetailComplete.
        return CompanyDetailResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        // Response wrapper typed to the same result class.
        return new DefaultHttpResponse<CompanyDetailResult>();
    }
}
