/*
 * Builds the GET request for the "job/apply" action, handing caller-built parameters to
 * BaseHttpGetCmd; the factory fixes the version at "1.0".
 */
package com.garvolix.seekliving.network.http.job.apply;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpGetCmd;

public class ApplyCmd extends BaseHttpGetCmd {
    private static final String CMD_URL = "job/apply";
    /**
     * Parameter key under which callers put the job identifier in the RequestParameters.
     */
    public static final String KEY_JOBID = "jobID";

    public ApplyCmd(String version, RequestParameters parameters) {
        super(version, CMD_URL, parameters);
    }

    public static ApplyCmd create(RequestParameters parameters) {
        return new ApplyCmd("1.0", parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }
}
