/*
 * GET request for "job/isApply" that sends caller-built parameters and decodes the reply as
 * JobIsApplyResult, which IsApplyComplete casts and checks.
 */
package com.garvolix.seekliving.network.http.job.isApply;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpGetCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class IsApplyCmd extends BaseHttpGetCmd {
    private static final String CMD_URL = "job/isApply";
    /**
     * Same key name, "jobID", as ApplyCmd.KEY_JOBID, so both requests carry the job identifier
     * under one name.
     */
    public static final String KEY_JOBID = "jobID";

    public IsApplyCmd(String version, RequestParameters parameters) {
        super(version, CMD_URL, parameters);
    }

    public static IsApplyCmd create(RequestParameters parameters) {
        return new IsApplyCmd("1.0", parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return JobIsApplyResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<JobIsApplyResult>();
    }

}
