/*
 * Builds a GET request whose path embeds the job identifier, so jobID "42" gives the action
 * "job/42", and decodes the reply as JobGetDetailsResult.
 */
package com.garvolix.seekliving.network.http.job.getDetails;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.seekliving.network.base.BaseHttpGetCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class GetDetailsCmd extends BaseHttpGetCmd {
    private static final String CMD_URL = "job/";
    /**
     * Kept so getUrlAction can rebuild the same path that was passed to super.
     */
    private String jobID = "";

    public GetDetailsCmd(String version, String jobID) {
        // No RequestParameters are passed; the identifier travels only in the path.
        super(version, CMD_URL + jobID, null);
        this.jobID = jobID;
    }

    public static GetDetailsCmd create(Context context, String jobID) {
        return new GetDetailsCmd("1.0", jobID);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL + jobID;
    }

    @Override
    public Class<?> getResultClass() {
        return JobGetDetailsResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<JobGetDetailsResult>();
    }

}
